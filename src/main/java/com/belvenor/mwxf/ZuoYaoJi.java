/*
 * One NewGameHandler is bound to this activity and passed first to CommonSDK_Utils.init and then
 * to the game-start report. The engine's default GL view is replaced by a LuaGLSurfaceView.
 */
package com.belvenor.mwxf;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The launcher activity. It hands its handler to the SDK bridge and the data reports, which only
 * Java can do, and passes its lifecycle on to the SDK bridge.
 */
public class ZuoYaoJi extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NewGameHandler handler = new NewGameHandler(this);
		CommonSDK_Utils.init(this, handler);
		GameSendDataPT.SendGameStart(handler);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		return new LuaGLSurfaceView(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonSDK_Utils.SDKonResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		CommonSDK_Utils.SDKonPause();
	}

	@Override
	protected void onDestroy() {
		// The SDK is torn down before the activity's own teardown runs.
		CommonSDK_Utils.SDKdestory();
		super.onDestroy();
	}
}
