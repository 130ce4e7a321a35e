/*
 * A LinearLayout that acts as a radio group whose buttons may sit inside nested child layouts. It
 * keeps one checkedId, with -1 meaning none, and unchecks the previous button whenever another
 * becomes checked. Each change is reported to a NestOnCheckedChangeListener. ignoreCheckedChange
 * is raised around every setChecked call the group makes itself, so that those changes can be told
 * apart from user taps. init installs the group's own hierarchy listener, and a listener supplied
 * later is stored on that delegate rather than replacing it.
 */
package com.telnetor.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

public class NestRadioGroup extends LinearLayout {

	/**
	 * Depth-first search in child order that returns v itself if it is a CompoundButton, otherwise
	 * the first one found, or null. For example, [TextView, Frame[RadioButton a], RadioButton b]
	 * yields a.
	 */
	static CompoundButton firstButton(View v) {
		if ((v instanceof CompoundButton)) {
			return (CompoundButton) v;
		}
		if ((v instanceof ViewGroup)) {
			ViewGroup vg = (ViewGroup) v;
			int childCount = vg.getChildCount();
			for (int i = 0; i < childCount; ++i) {
				CompoundButton button = firstButton(vg.getChildAt(i));
				if (button != null) {
					return button;
				}
			}
		}
		return null;
	}

	int checkedId = -1;
	boolean ignoreCheckedChange = false;
	private NestOnCheckedChangeListener onCheckedChangeListener;
	CompoundButton.OnCheckedChangeListener checkedChangeListener;
	private HierarchyChangeDelegate hierarchyChangeListener;
	HierarchyPassThrough checkedChangeRelay;

	public NestRadioGroup(Context context) {
		super(context);
		init();
	}

	public NestRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Updates checkedId before notifying, so the listener sees the new value through
	 * getCheckedRadioButtonId.
	 */
	private void dispatchCheckedChanged(int viewId) {
		checkedId = viewId;
		if (onCheckedChangeListener != null) {
			onCheckedChangeListener
					.onCheckedChanged(NestRadioGroup.this, checkedId);
		}
	};

	final void setButtonChecked(int viewId, boolean state) {
		// findViewById searches the whole subtree. If the id belongs to a container, the first
		// button inside it is changed. A missing view is ignored.
		View view = findViewById(viewId);
		CompoundButton ck = null;
		if (null == view) {
			return;
		}
		ck = firstButton(view);
		if (ck != null) {
			ck.setChecked(state);
		}
		return;
	}

	private void init() {
		checkedId = -1;
		// Both constructors call this. The hierarchy delegate must exist before the public
		// setOnHierarchyChangeListener below can store a listener on it. The delegate is installed
		// through super so that override is bypassed.
		checkedChangeListener = new CheckedChangeHandler(this);
		checkedChangeRelay = new HierarchyPassThrough(this);
		hierarchyChangeListener = new HierarchyChangeDelegate(this);
		super.setOnHierarchyChangeListener(hierarchyChangeListener);
	}

	public void addView(View child, int index,
			android.view.ViewGroup.LayoutParams params) {
		// A child that arrives already checked becomes the checked button and the previous one is
		// unchecked. A button with no id reports View.NO_ID, which is -1, and that leaves nothing
		// recorded as checked.
		CompoundButton ck = firstButton(child);
		if (ck != null) {
			if (ck.isChecked()) {
				ignoreCheckedChange = true;
				if (checkedId != -1) {
					setButtonChecked(checkedId, false);
				}
				ignoreCheckedChange = false;
				dispatchCheckedChanged(ck.getId());
			}
		}
		super.addView(child, index, params);
	}

	public void check(int id) {
		// -1 always goes through and dispatches -1 even when nothing is checked. Re-checking the
		// current id does nothing. The buttons are set while ignoreCheckedChange is true, so the
		// listener hears the new id once.
		if (id == -1 || (id != checkedId)) {
			ignoreCheckedChange = true;
			if (checkedId != -1) {
				setButtonChecked(checkedId, false);
			}
			if (id != -1) {
				setButtonChecked(id, true);
			}
			ignoreCheckedChange = false;
			dispatchCheckedChanged(id);
		}
	}

	protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
		// ViewGroup replaces params that fail this check by calling
		// generateLayoutParams(LayoutParams).
		return p instanceof NestLayoutParams;
	}

	public void clearCheck() {
		check(-1);
	}

	protected android.widget.LinearLayout.LayoutParams generateDefaultLayoutParams() {
		return new NestLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	public NestLayoutParams generateLayoutParams(AttributeSet attrs) {
		return new NestLayoutParams(getContext(), attrs);
	}

	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		// Reapplies a checked state recorded by addView during inflation and reports it once.
		if (checkedId != -1) {
			ignoreCheckedChange = true;
			setButtonChecked(checkedId, true);
			ignoreCheckedChange = false;
			dispatchCheckedChanged(checkedId);
		}
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if ((this instanceof ViewGroup)) {
			int childCount = getChildCount();
			// Only the first button found in each direct child is toggled. Other buttons deeper in
			// that same child keep their enabled state.
			for (int i = 0; i < childCount; ++i) {
				CompoundButton ck = firstButton(getChildAt(i));
				if (ck != null) {
					ck.setEnabled(enabled);
				}
			}
			return;
		}
	}

	public void setOnCheckedChangeListener(NestOnCheckedChangeListener listener) {
		onCheckedChangeListener = listener;
	}

	public void setOnHierarchyChangeListener(
			ViewGroup.OnHierarchyChangeListener listener) {
		// Stores the caller's listener on the delegate, so the group's own hierarchy listener
		// stays installed.
		hierarchyChangeListener.onHierarchyChangeListener = listener;
	}
}
