/*
 * Stand-in for the cocos2d-x engine's helper, which is not rebuilt here: only the device model.
 */
package org.cocos2dx.lib;

import android.os.Build;

public class Cocos2dxHelper {

	public static String getDeviceModel() {
		return Build.MODEL;
	}
}
