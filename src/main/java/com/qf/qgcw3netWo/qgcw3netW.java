/*
 * Hosts the Cocos2d-x Lua game and drives in-app purchases for it. onCreate stores the activity
 * and the purchase singleton in static fields, creates the listener and initialises the SDK.
 * buyProp maps a prop id to a paycode and posts it to the handler. The handler shows the shared
 * progress dialog and calls purchase.order, and IAPListener later dismisses the dialog and reports
 * to native code through callCpp. buyProp relies on the static fields, so it works only after
 * onCreate has run.
 */
package com.qf.qgcw3netWo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class qgcw3netW extends Cocos2dxActivity {

	/**
	 * Implemented in one of the native libraries loaded by the static block. IAPListener calls it
	 * with type 1 and "success" or "failed".
	 */
	public native static void callCpp(int type,String message);
	
	//该展示对话框我们全局保存，以便在静态方法中关闭
	private static ProgressDialog mProgressDialog;
	/**
	 * The Bundle key that buyProp writes the paycode under and handleMessage reads it from.
	 */
	static final String MY_DEF_VL_code = "purchase_code";
	/**
	 * Set in onCreate; buyProp dereferences it to reach the handler.
	 */
	public static qgcw3netW activity;
	/**
	 * Kept across calls. An id without a case, such as 1 or 4, reuses the previous paycode, or ""
	 * on the first call.
	 */
	private static String paycode = "";
	
	//购买的命令：计费
	static final int MY_DEF_OP_purchase_order = 1;
	
	static final int MY_DEF_CALL_CPP_SUCCESS =3; 
	static final int MY_DEF_CALL_CPP_FAILED =4; 
	
	//在这个位置填写您的APPID和APPKEY
	private static final String APPID = // 移动MM购买计费所需的AppId
		"YOUR_APPID";
	private static final String APPKEY = // 移动MM购买计费所需的AppKey
		"YOUR_APPKEY";
	
	public static Purchase purchase;//计费对象
	
	//实现计费接口的对象
	private static IAPListener mListener;
	
	//处理购买消息，发起计费流程
	Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Only what == 1 starts an order; every message, handled or not, reaches
            // super.handleMessage unless order throws.
            switch (msg.what) {
                case MY_DEF_OP_purchase_order: {//计费
                	Bundle data = msg.getData();
                	String paycode = data.getString(MY_DEF_VL_code);
                	
                	// The dialog is shown before ordering and stays up until buySuccessJava or
                	// buyFailedJava dismisses it.
                	showProgressDialog();
                	
                	// 发起购买的流程
                	try {
                	    Log.i("purchase.order", "purchase.order"+paycode);
                	    
                		purchase.order(activity, paycode, mListener);                     
						
        			}catch (Exception e1) {
        				e1.printStackTrace();
        				// On an exception, the method returns without logging "Done" and without
        				// calling super.handleMessage.
        				return;
        			}
                	
                    Log.i("purchase order", "Done");
                    
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		 // 将Handler实例传给计费流程，用于返回结果Message的处理与UI界面的交互
		IAPHandler mHandler = new IAPHandler(activity);
		// 获取单实例的计费接口，并调用其中的init完成初始化操作
		mListener = new IAPListener(activity, mHandler);
		purchase = Purchase.getInstance();
		
	
		// Each step is caught separately, so init is still attempted when setAppInfo throws.
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			purchase.init(activity, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * For example, id 2 selects the second paycode. The message is handled on the handler's
	 * looper, which is the thread that created the activity, not the caller's thread.
	 */
	public static void buyProp(int id){

		Log.i("buyProp", "java buy prop begin");
		
			switch(id){
			
				case 0:
					paycode = "YOUR_PAYCODE_01";
					break;
				case 2:
					paycode = "YOUR_PAYCODE_02";
					break;
				case 3:
					paycode = "YOUR_PAYCODE_03";
					break;
				case 5:
					paycode = "YOUR_PAYCODE_04";
					break;
				case 6:
					paycode = "YOUR_PAYCODE_05";
					break;
				case 7:
					paycode = "YOUR_PAYCODE_06";
					break;
				case 8:
					paycode = "YOUR_PAYCODE_07";
					break;
				case 9:
					paycode = "YOUR_PAYCODE_08";
					break;
			}
		
		Log.i("buyProp", "java buy prop end");
		
		Message message = new Message();
		Bundle data = new Bundle();
		data.putString(MY_DEF_VL_code, paycode);
		message.setData(data);
		message.what = MY_DEF_OP_purchase_order;
		activity.handler.sendMessage(message);
	}
	
	//加载游戏运行的Lib
	static {
         // Runs once when the class initialises, so the library holding callCpp is loaded before
         // any call to it.
         System.loadLibrary("casdkjni");
         System.loadLibrary("cmcc_haze");
         System.loadLibrary("cmcc_rusteze");
         System.loadLibrary("cocos2dlua");
         System.loadLibrary("identifyapp");

    }
	
	public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
		return new LuaGLSurfaceView(this);
	}
	
	/**
	 * A single static dialog is created lazily with the first activity as its context, and it is
	 * shown only when hidden so repeated orders don't stack dialogs.
	 */
	private void showProgressDialog(){
		if(mProgressDialog == null){
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if(!mProgressDialog.isShowing()){
			mProgressDialog.show();
		}
	}
	
	/**
	 * Static so the listener can call it without an activity reference. It does nothing when no
	 * dialog exists or it is already hidden.
	 */
	public static void dismissProgressDialog(){
		if(mProgressDialog != null && mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
	}
}
