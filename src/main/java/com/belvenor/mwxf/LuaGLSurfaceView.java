/*
 * Cocos2dxGLSurfaceView subclass that only passes the context to its parent.
 */
package com.belvenor.mwxf;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {

    public LuaGLSurfaceView(Context context) {
        super(context);
    }
}
