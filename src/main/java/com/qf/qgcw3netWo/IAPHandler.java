/*
 * Shows a message's obj, cast to String, as a short Toast when what is 10000; any other message is
 * ignored.
 */
package com.qf.qgcw3netWo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 处理计费结果消息，把初始化结果显示给玩家
 */
public class IAPHandler extends Handler {
	private Context context;

	public IAPHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10000) {
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	}
}
