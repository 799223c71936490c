/*
 * Turns the purchase SDK's callbacks into app actions. An init result is sent as message 10000 to
 * the IAPHandler. A billing result counts as success for codes 102, 104 and 1001 and as failure
 * for any other code. In both cases a summary string is built from the info map and printed, and
 * the outcome is queued onto the Cocos2d-x GL thread, where the progress dialog is dismissed and
 * qgcw3netW.callCpp(1, "success" or "failed") is called. Query and unsubscribe results are only
 * printed.
 */
package com.qf.qgcw3netWo;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * 实现计费接口，在回调中处理初始化、订购、查询和退订的结果
 */
public class IAPListener implements OnPurchaseListener {
	/**
	 * The target for the init-result message; no other callback here sends a message to it.
	 */
	private IAPHandler iapHandler;
	private Context context;
	private final String TAG = "IAPListener";
	
	public IAPListener(Context context, IAPHandler iapHandler){
		this.context = context;
		this.iapHandler = iapHandler;
	}
	/**
	 * The four download and apply hooks are left empty, so only init, billing, query and
	 * unsubscribe results have any effect.
	 */
	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {
	
	} 

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		String result = "初始化结果：" + Purchase.getReason(code);
		// The message carries what 10000 and has the reason text in obj, and sendToTarget delivers
		// it to IAPHandler.handleMessage on that handler's looper.
		Message message = iapHandler.obtainMessage(10000);
		message.obj = result;
		message.sendToTarget();
	}

	@Override
	public void onBillingFinish(int code, HashMap info) {
		Log.d(TAG, "billing finish, status code = " + code);
		
		String result = "\u8ba2\u8d2d\u7ed3\u679c\uff1a\u8ba2\u8d2d\u6210\ufffd??";
		iapHandler.obtainMessage(10001);
		
		// 102、104、1001 视为订购成功
		if (code == 102 || code == 104 || code == 1001) {
			// 根据需求处理业务逻辑
			if (info != null) {
				// Each optional info field is appended only when it is present and not blank. For
				// example, info holding only OrderId "A1" adds just the OrderID part to the
				// prefix.
				String leftday = (String) info.get("LeftDay");
				if (leftday != null && leftday.trim().length() != 0) {
					result = result + ",\u5269\u4f59\u65f6\u95f4 \ufffd?? " + leftday;
				}
				String orderID = (String) info.get("OrderId");
				if (orderID != null && orderID.trim().length() != 0) {
					result = result + ",OrderID \ufffd?? " + orderID;
				}
				String paycode = (String) info.get("Paycode");
				if(paycode != null && paycode.trim().length()!=0){
					result = result + ",Paycode:" + paycode;
				}
				String tradeID = (String) info.get("TradeID");
				if(tradeID != null && tradeID.trim().length()!=0){
					result = result + ",tradeID:" + tradeID;
				}
				String orderType = (String) info.get("OrderType");
				if(orderType != null && orderType.trim().length()!=0){
					result = result + ",ORDERTYPE:" + orderType;
				}
			}
			// Success is reported even when info is null, so callers must not depend on the order
			// fields.
			buySuccessJava();
		} else {
			// On failure the prefix is replaced by the SDK's reason for the code, and the native
			// side receives "failed".
			result = "\u8ba2\u8d2d\u7ed3\u679c\ufffd??" + Purchase.getReason(code);
			Log.i("ding gou","failed");
			buyFailedJava();
		}

		// The billing summary only goes to stdout; the native side gets just the success or
		// failure flag.
		System.out.println(result);
	}	
	
	/**
	 * queueEvent runs the Runnable on the GL thread. Success dismisses the dialog before notifying
	 * native code, while failure notifies native code first.
	 */
	public void buySuccessJava(){
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				qgcw3netW.dismissProgressDialog();
				qgcw3netW.callCpp(1,"success");
			}
		});
	}
	
	public void buyFailedJava(){
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				qgcw3netW.callCpp(1, "failed");
				qgcw3netW.dismissProgressDialog();
			}
		});
	}

	@Override
	public void onQueryFinish(int code, HashMap info) {
		Log.d(TAG, "license finish, status code = " + code);
		iapHandler.obtainMessage(10002);
		String result = "查询成功,该商品已购买";
		// Only code 101 is reported as an existing purchase. Any other code prints the SDK's
		// reason text.
		if(code == 101 ){
			String leftday = (String) info.get("LeftDay");
			if (leftday != null && leftday.trim().length() != 0) {
				result = result + ",\u5269\u4f59\u65f6\u95f4 \ufffd?? " + leftday;
			}
			String orderID = (String) info.get("OrderId");
			if(orderID != null && orderID.trim().length()!=0){
				result = result + ",OrderID \ufffd?? " + orderID;
			}
			String paycode = (String) info.get("Paycode");
			if(paycode != null && paycode.trim().length()!=0){
				result = result + ",Paycode:" + paycode;
			}
		}else{
			result = "\u67e5\u8be2\u7ed3\u679c\ufffd??"+ Purchase.getReason(code);
		}
		
		System.out.println(result);
	}
	@Override
	public void onUnsubscribeFinish(int code) {
		// The unsubscribe result is printed and not passed on to any handler or native code.
		String result = "\ufffd??\u8ba2\u7ed3\u679c\uff1a" + Purchase.getReason(code);
		System.out.println(result);
	}
}
