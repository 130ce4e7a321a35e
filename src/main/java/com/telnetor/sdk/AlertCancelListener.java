/*
 * When the alert dialog is cancelled by back or outside tap, delegates closing to the owner's
 * dismissAlertDialog.
 */
package com.telnetor.sdk;

import android.content.DialogInterface;

/**
 * 取消提醒对话框：关闭对话框
 */
public class AlertCancelListener implements DialogInterface.OnCancelListener {
	private final ParentActivity owner;

	public AlertCancelListener(ParentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.dismissAlertDialog();
	}
}
