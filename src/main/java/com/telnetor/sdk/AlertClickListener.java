/*
 * When the alert dialog's button is pressed, closing is handed to the owning activity's
 * dismissAlertDialog method.
 */
package com.telnetor.sdk;

import android.content.DialogInterface;

/**
 * 提醒对话框的按钮：关闭对话框
 */
public class AlertClickListener implements DialogInterface.OnClickListener {
	private final ParentActivity owner;

	public AlertClickListener(ParentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.dismissAlertDialog();
	}
}
