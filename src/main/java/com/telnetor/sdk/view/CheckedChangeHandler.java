package com.telnetor.sdk.view;

import android.widget.CompoundButton;

/**
 * Put on every button of a NestRadioGroup: a button that becomes checked becomes the group's
 * checked button, which unchecks the previous one and tells the group's listener.
 */
public class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
	private final NestRadioGroup group;

	public CheckedChangeHandler(NestRadioGroup group) {
		this.group = group;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked && !group.ignoreCheckedChange) {
			group.check(buttonView.getId());
		}
	}
}
