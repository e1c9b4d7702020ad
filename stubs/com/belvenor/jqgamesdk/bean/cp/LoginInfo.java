/*
 * Stand-in for the JqGame SDK's sign-in result; the SDK is not rebuilt here.
 */
package com.belvenor.jqgamesdk.bean.cp;

public class LoginInfo {
	private String uid;
	private String token;

	public LoginInfo(String uid, String token) {
		this.uid = uid;
		this.token = token;
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}
}
