/*
 * Wraps a LoadingDialog2 that offers password retrieval by phone or email and reports the choice
 * to a RetrieveListener. The dialog is built lazily on the first show and reused after that, and
 * this class receives its back-key and dismissal callbacks. Because dismiss and the back-key path
 * use the dialog directly, show must have been called first.
 */
package com.dortefen.loginsdk.activity.account;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.views.base.LoadingDialog2;

/**
 * 本类用于忘记密码的弹框
 */
public class ForgetPasswordDialog implements View.OnClickListener, LoadingDialog2.DialogCallback2 {
	private Context context;
	LoadingDialog2 dialog;
	private RetrieveListener listener;
	
	/**
	 * This constructor requires a context and a listener for the chosen retrieve option
	 */
	public ForgetPasswordDialog(Context context, RetrieveListener listener) {
		this.context = context;
		this.listener = listener;
	}
	
	/**
	 * Whether the dialog is showing
	 */
	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}
	
	/**
	 * Show the dialog, creating it on first use
	 */
	public void show() {

		// Later calls skip setup and reuse the same dialog, with its animations and listeners
		// already attached.
		if (dialog == null) {
			dialog = new LoadingDialog2(context, R.style.Theme_Dialog_Generic);
			
			Animation showAnimation = AnimationUtils.loadAnimation(context, R.anim.loginsdk_slide_in_bottom);
			Animation hideAnimation = AnimationUtils.loadAnimation(context, R.anim.loginsdk_slide_out_bottom);
			dialog.setAnimations(showAnimation, hideAnimation);
			
			dialog.setCallback(ForgetPasswordDialog.this);
			dialog.setContentView(R.layout.loginsdk_forget_password_view);
			

			// Background click handler
			dialog.findViewById(R.id.TransitionDialogBackground).setOnClickListener(
					new ForgetPasswordBackgroundClickListener(this));

			// Retrieve options
			dialog.findViewById(R.id.retrieve_by_phone).setOnClickListener(this);
			dialog.findViewById(R.id.retrieve_by_email).setOnClickListener(this);
			dialog.findViewById(R.id.retrieve_cancel).setOnClickListener(this);
			
			// Content area click handler
			dialog.findViewById(R.id.content_layout).setOnClickListener(
					new ForgetPasswordContentClickListener(this));
		}
		dialog.show();
	}
	
	/**
	 * Close the pop-up window
	 */
	public void dismiss() {
		dialog.dismiss();
	}
	
	@Override
	public boolean onBackKey() {
		// Returns true so the back key counts as handled while the dialog slides out.
		return hideDialog();
	}

	private boolean hideDialog() {

		dialog.dismissWithAnimation();
		return true;
	}
	
	@Override
	public void onDismissed() {
		// do nothing
	}
	
	public enum ItemType {
		Email, Phone,
	}

	public interface RetrieveListener {
		public void onRetrieve(ItemType type);
	}
	
	@Override
	public void onClick(View v) {
		// The phone option only notifies the listener; the email option notifies it and then
		// closes the dialog with the exit animation, and cancel just closes it.
		if (v.getId() == R.id.retrieve_by_phone) {
			listener.onRetrieve(ItemType.Phone);
		} else if (v.getId() == R.id.retrieve_by_email) {
			listener.onRetrieve(ItemType.Email);
			dialog.dismissWithAnimation();
		} else if (v.getId() == R.id.retrieve_cancel) {
			//取消
			dialog.dismissWithAnimation();
		}
	}
}
