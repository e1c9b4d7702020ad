/*
 * Stand-in for the JqGame SDK's role report; the SDK is not rebuilt here.
 */
package com.belvenor.jqgamesdk.bean.cp;

public class RoleInfo {
	private String uid;
	private String gameServerId;
	private String roleLev;
	private String roleName;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setGameServerId(String gameServerId) {
		this.gameServerId = gameServerId;
	}

	public void setRoleLev(String roleLev) {
		this.roleLev = roleLev;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	@Override
	public String toString() {
		return "uid=" + uid + " gameServerId=" + gameServerId + " roleLev=" + roleLev + " roleName=" + roleName;
	}
}
