/*
 * Starts the app the way a launcher does and prints the latest Toast text instead of asserting it,
 * so this test only fails on a launch error.
 */
package com.qf.qgcw3netWo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 启动游戏：像桌面启动器一样打开 com.qf.qgcw3netWo，打印玩家看到的初始化结果
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.qf.qgcw3netWo");
		Robolectric.buildActivity(qgcw3netW.class, intent).setup();
		// Runs the work posted to the main looper during setup; without it the init Toast may not
		// have been shown yet.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(ShadowToast.getTextOfLatestToast());
	}
}
