package com.telnetor.sdk.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * The hierarchy listener a NestRadioGroup keeps installed: it wires each added or removed child
 * through the group's HierarchyPassThrough, then tells the listener set by the group's user.
 */
public class HierarchyChangeDelegate implements ViewGroup.OnHierarchyChangeListener {
	private final NestRadioGroup group;
	ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener;

	public HierarchyChangeDelegate(NestRadioGroup group) {
		this.group = group;
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
		group.checkedChangeRelay.onChildViewAdded(parent, child);
		if (onHierarchyChangeListener != null) {
			onHierarchyChangeListener.onChildViewAdded(parent, child);
		}
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {
		group.checkedChangeRelay.onChildViewRemoved(parent, child);
		if (onHierarchyChangeListener != null) {
			onHierarchyChangeListener.onChildViewRemoved(parent, child);
		}
	}
}
