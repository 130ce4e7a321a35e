/*
 * When the payment success dialog's button is pressed, closing is handed to the owner's
 * dismissPaySuccessDialog method.
 */
package com.telnetor.sdk;

import android.content.DialogInterface;

/**
 * 支付成功对话框的按钮：关闭对话框
 */
public class PaySuccessClickListener implements DialogInterface.OnClickListener {
	private final ParentActivity owner;

	public PaySuccessClickListener(ParentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.dismissPaySuccessDialog();
	}
}
