/*
 * On the dialog button, dismisses the owning activity's agents payment dialog and then sets its
 * agentsPayDialog field to null.
 */
package com.telnetor.sdk;

import android.content.DialogInterface;

/**
 * 代理商对话框的按钮：关闭对话框
 */
public class AgentsClickListener implements DialogInterface.OnClickListener {
	private final ParentActivity owner;

	public AgentsClickListener(ParentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.agentsPayDialog.dismiss();
		owner.agentsPayDialog = null;
	}
}
