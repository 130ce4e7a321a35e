/*
 * When the message dialog's button is pressed, closing is handed to the owning activity's
 * dismissSimpleDialog method.
 */
package com.telnetor.sdk;

import android.content.DialogInterface;

/**
 * 消息对话框的按钮：关闭对话框
 */
public class SimpleClickListener implements DialogInterface.OnClickListener {
	private final ParentActivity owner;

	public SimpleClickListener(ParentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.dismissSimpleDialog();
	}
}
