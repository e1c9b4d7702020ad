/*
 * Stand-in for the cocos2d-x engine's Lua bridge, which is not rebuilt here: there is no Lua
 * engine, so the Lua text that the game would run is logged under the tag "LuaEngine".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

	public static void executeString(String luaCode) {
		Log.d("LuaEngine", luaCode);
	}
}
