/*
 * Stand-in for the cocos2d-x engine's activity, which is not rebuilt here: it shows the view that
 * onCreateView() returns and hands out the context, with no engine behind the view.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class Cocos2dxActivity extends Activity {
	private static Cocos2dxActivity sContext;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		// Only sets the returned view as the content; cocos2d-x's own onCreate also loads the
		// native engine and starts the view's renderer.
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	/**
	 * Hides the system bars again, as the engine does after an SDK screen has shown them.
	 */
	public static void setSystemUI() {
		sContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sContext.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}
		});
	}
}
