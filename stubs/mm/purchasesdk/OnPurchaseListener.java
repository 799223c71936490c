/*
 * Callback interface for Purchase results.
 */
package mm.purchasesdk;

import java.util.HashMap;

/**
 * MM 计费 SDK 回调接口的替身：只有 IAPListener 实现的回调
 */
public interface OnPurchaseListener {
	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap info);

	void onQueryFinish(int code, HashMap info);

	void onUnsubscribeFinish(int code);
}
