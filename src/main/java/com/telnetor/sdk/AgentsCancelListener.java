/*
 * On back or outside tap, dismisses the owning activity's agents payment dialog and clears its
 * agentsPayDialog field to null.
 */
package com.telnetor.sdk;

import android.content.DialogInterface;

/**
 * 取消代理商对话框：关闭对话框
 */
public class AgentsCancelListener implements DialogInterface.OnCancelListener {
	private final ParentActivity owner;

	public AgentsCancelListener(ParentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.agentsPayDialog.dismiss();
		owner.agentsPayDialog = null;
	}
}
