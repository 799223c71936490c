/*
 * Activity base whose onCreate only installs the GL view.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Cocos2d-x 引擎 Cocos2dxActivity 的替身：不运行引擎，只显示 onCreateGLSurfaceView() 给出的视图
 */
public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateGLSurfaceView());
	}

	public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
		return new Cocos2dxGLSurfaceView(this);
	}
}
