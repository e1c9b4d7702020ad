/*
 * Keeps the channel id and name in public static fields that any caller can overwrite. Lua text
 * goes straight to the engine's bridge, with no check or queueing.
 */
package com.belvenor.mwxf;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * This build's channel, and the way from Java into the game's Lua.
 */
public class AndroidUtils {
	public static int channelID = 1;
	public static String channelName = "jqgame";

	public static String ChannelName() {
		return channelName;
	}

	/**
	 * Hands the Lua text to the engine, which runs it.
	 */
	public static void excuteLuaCode(String luaCode) {
		Cocos2dxLuaJavaBridge.executeString(luaCode);
	}
}
