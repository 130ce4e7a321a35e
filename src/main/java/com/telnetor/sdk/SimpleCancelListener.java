/*
 * When the message dialog is cancelled by back or outside tap, the owner's dismissSimpleDialog
 * closes it.
 */
package com.telnetor.sdk;

import android.content.DialogInterface;

/**
 * 取消消息对话框：关闭对话框
 */
public class SimpleCancelListener implements DialogInterface.OnCancelListener {
	private final ParentActivity owner;

	public SimpleCancelListener(ParentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.dismissSimpleDialog();
	}
}
