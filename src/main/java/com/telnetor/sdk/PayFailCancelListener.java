/*
 * On back or outside tap, dismisses the owning activity's payment failure dialog and sets its
 * payFailDialog field to null.
 */
package com.telnetor.sdk;

import android.content.DialogInterface;

/**
 * 取消支付失败对话框：关闭对话框
 */
public class PayFailCancelListener implements DialogInterface.OnCancelListener {
	private final ParentActivity owner;

	public PayFailCancelListener(ParentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.payFailDialog.dismiss();
		owner.payFailDialog = null;
	}
}
