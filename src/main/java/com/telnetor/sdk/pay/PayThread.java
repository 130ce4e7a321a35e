/*
 * Runs the blocking PayTask.pay call off the calling thread and retries while the result is empty.
 * It then sends one what=1 message carrying the result text to the owner's handler.
 */
package com.telnetor.sdk.pay;

import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

public class PayThread extends Thread {
	private String payInfo = null;
	final Alipay owner;
	/**
	 * Counts retries for the current payment. It is reset to 0 before the message is sent.
	 */
	private int count = 0;

	public PayThread(Alipay alipay, String orderInfo) {
		super();
		this.owner = alipay;
		this.payInfo = orderInfo;
	}

	@Override
	public void run() {
		PayTask payTask = new PayTask(this.owner.activity);
		String result = payTask.pay(this.payInfo);
		Message msg = null;
		// Retry up to three times while the pay task returns nothing
		if (TextUtils.isEmpty(result) && this.count < 3) {
			try {
				this.count++;
				Thread.sleep(50L);
				// Retries by calling run recursively with a new PayTask. A count below 3 allows up
				// to four pay calls in total, after which the empty result is sent anyway.
				run();
				return;
			} catch (Exception e) {
				// If the sleep or the retry throws, a message with a null result is sent instead.
				// handleResult treats that as a failure.
				this.count = 0;
				msg = new Message();
				msg.what = 1;
				msg.obj = null;
				this.owner.mHandler.sendMessage(msg);
				return;
			}
		}
		this.count = 0;
		msg = new Message();
		msg.what = 1;
		msg.obj = result;
		this.owner.mHandler.sendMessage(msg);
	}
}
