/*
 * When the payment success dialog is cancelled by back or outside tap, the owner's
 * dismissPaySuccessDialog closes it.
 */
package com.telnetor.sdk;

import android.content.DialogInterface;

/**
 * 取消支付成功对话框：关闭对话框
 */
public class PaySuccessCancelListener implements DialogInterface.OnCancelListener {
	private final ParentActivity owner;

	public PaySuccessCancelListener(ParentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.dismissPaySuccessDialog();
	}
}
