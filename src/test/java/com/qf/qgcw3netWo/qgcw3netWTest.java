/*
 * Robolectric tests for the qgcw3netW activity and IAPListener, run against the Purchase stub.
 * Before each test a new activity starts from the launch intent, callCpp is replaced by a shadow
 * that records "type:message" strings, and System.out is sent to a buffer so the printed billing
 * results can be checked. buy() drives the static buyProp and returns only what that purchase
 * printed. The stub's paid flag is static, so restore() clears it after each test.
 */
package com.qf.qgcw3netWo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = qgcw3netWTest.Shadowqgcw3netW.class)
public class qgcw3netWTest {

	// 记录游戏从 callCpp 收到的结果
	@Implements(qgcw3netW.class)
	public static class Shadowqgcw3netW extends ShadowActivity {
		/**
		 * Static, so it outlives each activity; launch() clears it before every test.
		 */
		static List<String> calls = new ArrayList<String>();

		@Implementation
		protected static void callCpp(int type, String message) {
			calls.add(type + ":" + message);
		}
	}

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private qgcw3netW game;

	@Before
	public void launch() {
		Shadowqgcw3netW.calls.clear();
		// 进度对话框是静态的，每个测试的新 Activity 要用新的对话框
		ReflectionHelpers.setStaticField(qgcw3netW.class, "mProgressDialog", null);
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.qf.qgcw3netWo");
		game = Robolectric.buildActivity(qgcw3netW.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Redirected only after setup, so anything printed while launching stays out of the
		// buffer.
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restore() {
		System.setOut(stdout);
		// Without this, a test that sets paid would leave later tests buying as paid.
		Purchase.setPaid(false);
	}

	/**
	 * Resets the buffer so the result holds only this purchase's output, and requires that the
	 * latest dialog is closed once the looper is idle.
	 */
	private String buy(int id) {
		out.reset();
		qgcw3netW.buyProp(id);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return out.toString();
	}

	@Test
	public void startShowsInitResult() {
		assertEquals("初始化结果：初始化成功", ShadowToast.getTextOfLatestToast());
		ViewGroup content = game.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof LuaGLSurfaceView);
	}

	@Test
	public void buyPropTellsTheGame() {
		// While unpaid the stub answers 401, printed as 未支付, and the game is expected to get
		// 1:failed.
		assertTrue(buy(3).contains("未支付"));
		Purchase.setPaid(true);
		assertTrue(buy(0).contains("Paycode:YOUR_PAYCODE_01"));
		assertTrue(buy(9).contains("Paycode:YOUR_PAYCODE_08"));
		assertEquals("[1:failed, 1:success, 1:success]", Shadowqgcw3netW.calls.toString());
	}

	@Test
	public void paidResultRules() {
		Purchase.setPaid(true);
		// The test expects these eight ids, in order, to map to paycodes 01 to 08, e.g. i = 7 is
		// id 9 and gives YOUR_PAYCODE_08; ids 1 and 4 are not checked.
		int[] ids = {0, 2, 3, 5, 6, 7, 8, 9};
		for (int i = 0; i < ids.length; i++) {
			assertTrue(buy(ids[i]).contains("Paycode:YOUR_PAYCODE_0" + (i + 1)));
		}
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("OrderId", " ");
		info.put("Paycode", "P1");
		out.reset();
		// Calls the listener directly with code 102 and an OrderId of one space; the output must
		// show the Paycode but no OrderID label.
		new IAPListener(game, new IAPHandler(game)).onBillingFinish(102, info);
		assertTrue(out.toString().contains("Paycode:P1"));
		assertFalse(out.toString().contains("OrderID"));
	}

	@Test
	public void queryAndUnsubscribeReports() {
		IAPListener listener = new IAPListener(game, new IAPHandler(game));
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("OrderId", "");
		info.put("Paycode", "P2");
		// 101 with a Paycode must print the already-bought line; 401 with null info and 100 only
		// need the stub's reason text at the end of each printed line.
		listener.onQueryFinish(101, info);
		listener.onQueryFinish(401, null);
		listener.onUnsubscribeFinish(100);
		// out is not reset here, so the indexes assume launch printed nothing after the redirect.
		String[] lines = out.toString().split("\n");
		assertEquals("查询成功,该商品已购买,Paycode:P2", lines[0]);
		assertTrue(lines[1].endsWith("未支付"));
		assertTrue(lines[2].endsWith("初始化成功"));
	}
}
