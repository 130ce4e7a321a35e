/*
 * On the button, dismisses the owning activity's payment failure dialog, then sets its
 * payFailDialog field to null.
 */
package com.telnetor.sdk;

import android.content.DialogInterface;

/**
 * 支付失败对话框的按钮：关闭对话框
 */
public class PayFailClickListener implements DialogInterface.OnClickListener {
	private final ParentActivity owner;

	public PayFailClickListener(ParentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.payFailDialog.dismiss();
		owner.payFailDialog = null;
	}
}
