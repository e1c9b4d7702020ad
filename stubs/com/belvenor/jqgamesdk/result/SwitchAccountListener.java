/*
 * Stand-in for the JqGame SDK's switch-account listener; the SDK is not rebuilt here.
 */
package com.belvenor.jqgamesdk.result;

public interface SwitchAccountListener {
	void onLogout();
}
