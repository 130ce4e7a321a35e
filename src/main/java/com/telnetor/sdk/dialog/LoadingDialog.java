/*
 * The builder keeps the message, and each create call makes a new progress dialog carrying it; the
 * protected constructor leaves construction to the builder and subclasses.
 */
package com.telnetor.sdk.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求进行中显示的转圈和提示文字
 */
public class LoadingDialog extends ProgressDialog {

	protected LoadingDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private String message = null;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public LoadingDialog create() {
			LoadingDialog dialog = new LoadingDialog(context);
			dialog.setMessage(message);
			return dialog;
		}
	}
}
