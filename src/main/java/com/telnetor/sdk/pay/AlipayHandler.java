package com.telnetor.sdk.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings PayThread's raw result (what=1) back to the UI thread and hands it to Alipay.handleResult.
 */
public class AlipayHandler extends Handler {
	private final Alipay owner;

	public AlipayHandler(Alipay owner) {
		super(Looper.getMainLooper());
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			owner.handleResult((String) msg.obj);
		}
	}
}
