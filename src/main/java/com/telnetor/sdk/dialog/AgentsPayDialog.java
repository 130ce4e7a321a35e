/*
 * Extends the SimpleDialog builder with four agent fields and a cancelable flag; create appends a
 * formatted agent line to the message before fill applies the shared settings.
 */
package com.telnetor.sdk.dialog;

import android.content.Context;

import com.telnetor.sdk.R;

/**
 * 请用户通过代理商充值的对话框：标题、说明，以及代理商名称、联系人、手机和座机
 */
public class AgentsPayDialog extends SimpleDialog {

	protected AgentsPayDialog(Context context) {
		super(context);
	}

	/**
	 * Passing its own type as B lets inherited setters such as setTitle return this builder.
	 */
	public static class Builder extends SimpleDialog.Builder<AgentsPayDialog.Builder> {
		private String agentsName = null;
		private String contacts = null;
		private String cellPhone = null;
		private String landlines = null;
		private boolean cancelable = true;

		public Builder(Context context) {
			super(context);
		}

		public Builder setAgentsName(String agentsName) {
			this.agentsName = agentsName;
			return this;
		}

		public Builder setContacts(String contacts) {
			this.contacts = contacts;
			return this;
		}

		public Builder setCellPhone(String cellPhone) {
			this.cellPhone = cellPhone;
			return this;
		}

		public Builder setLandlines(String landlines) {
			this.landlines = landlines;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		@Override
		public AgentsPayDialog create() {
			// Reads the message set so far and writes the longer one back, so setMessage must come
			// first and each create call appends the agent line again.
			setMessage(message + "\n" + context.getString(R.string.pay_agents_info,
					agentsName, contacts, cellPhone, landlines));
			AgentsPayDialog dialog = fill(new AgentsPayDialog(context));
			dialog.setCancelable(cancelable);
			return dialog;
		}
	}
}
