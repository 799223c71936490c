package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

/**
 * MM 计费 SDK Purchase 的替身：不连计费服务器，订购默认回答未支付，
 * 只有测试自己调用 setPaid(true) 才回答已支付
 */
public class Purchase {
	private static final int INIT_OK = 100;
	private static final int ORDER_OK = 102;
	private static final int ORDER_UNPAID = 401;

	private static Purchase instance;
	private static boolean paid = false;
	private static int orders = 0;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public static void setPaid(boolean value) {
		paid = value;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		if (!paid) {
			listener.onBillingFinish(ORDER_UNPAID, null);
			return;
		}
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("Paycode", paycode);
		info.put("OrderId", "ORDER" + (++orders));
		listener.onBillingFinish(ORDER_OK, info);
	}

	public static String getReason(int code) {
		switch (code) {
			case INIT_OK:
				return "初始化成功";
			case ORDER_OK:
				return "订购成功";
			case ORDER_UNPAID:
				return "未支付";
		}
		return "未知结果" + code;
	}
}
