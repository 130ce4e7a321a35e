package com.telnetor.sdk.view;

/**
 * Told of each change of a NestRadioGroup's checked button; checkedId is -1 when none is checked.
 */
public interface NestOnCheckedChangeListener {

	void onCheckedChanged(NestRadioGroup group, int checkedId);
}
