/*
 * Builds an AlertDialog with an optional title, a message and a single negative button; the
 * generic Builder stores the settings and fill copies them onto any SimpleDialog subclass, which
 * create and AgentsPayDialog.Builder both use.
 */
package com.telnetor.sdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.telnetor.sdk.R;

/**
 * 一条消息、可选标题和一个按钮的对话框。按钮交给点击监听，返回键或点外面交给取消监听。
 */
public class SimpleDialog extends AlertDialog {

	protected SimpleDialog(Context context) {
		super(context);
	}

	/**
	 * B is the builder's own type, so that a subclass's setters chain on with its own methods.
	 */
	@SuppressWarnings("unchecked")
	public static class Builder<B extends Builder<B>> {
		protected final Context context;
		private String title = null;
		protected String message = null;
		/**
		 * The button's text resource; it defaults to the shared OK string.
		 */
		private int cancelButton = R.string.ok;
		private DialogInterface.OnClickListener clickListener = null;
		private DialogInterface.OnCancelListener cancelListener = null;

		public Builder(Context context) {
			this.context = context;
		}

		public B setTitle(String title) {
			this.title = title;
			return (B) this;
		}

		public B setMessage(String message) {
			this.message = message;
			return (B) this;
		}

		/**
		 * Resolves the resource immediately and stores the resulting text.
		 */
		public B setMessage(int messageResId) {
			return setMessage(context.getString(messageResId));
		}

		public B setCancelButton(int textResId) {
			cancelButton = textResId;
			return (B) this;
		}

		public B setOnClickListener(DialogInterface.OnClickListener listener) {
			clickListener = listener;
			return (B) this;
		}

		public B setOnCancelListener(DialogInterface.OnCancelListener listener) {
			cancelListener = listener;
			return (B) this;
		}

		protected <D extends SimpleDialog> D fill(D dialog) {
			dialog.setTitle(title);
			dialog.setMessage(message);
			// The one button is the negative slot; AlertDialog closes itself after the click, so a
			// null listener still leaves a working button.
			dialog.setButton(BUTTON_NEGATIVE, context.getString(cancelButton), clickListener);
			// Runs on back press or outside tap; a null listener just cancels.
			dialog.setOnCancelListener(cancelListener);
			return dialog;
		}

		public SimpleDialog create() {
			return fill(new SimpleDialog(context));
		}
	}
}
