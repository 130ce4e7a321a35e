package com.telnetor.sdk.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

/**
 * Passes the group's checked-change listener on to the first button inside each child that joins
 * the group (however deeply the button is nested), and takes it back when the child leaves.
 */
public class HierarchyPassThrough implements ViewGroup.OnHierarchyChangeListener {
	private final NestRadioGroup group;

	public HierarchyPassThrough(NestRadioGroup group) {
		this.group = group;
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
		CompoundButton button = NestRadioGroup.firstButton(child);
		if (button != null) {
			// the group tracks its checked button by id
			if (button.getId() == View.NO_ID) {
				button.setId(View.generateViewId());
			}
			button.setOnCheckedChangeListener(group.checkedChangeListener);
		}
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {
		CompoundButton button = NestRadioGroup.firstButton(child);
		if (button != null) {
			button.setOnCheckedChangeListener(null);
		}
	}
}
