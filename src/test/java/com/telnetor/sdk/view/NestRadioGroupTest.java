/*
 * Checks that NestRadioGroup keeps a single selection across buttons nested inside child layouts,
 * and reports each change to its listener, with -1 for a cleared group. The second test shows that
 * a CheckBox added directly is unchecked when another button is checked, just as a radio button
 * is.
 */
package com.telnetor.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NestRadioGroupTest {

	/**
	 * Wraps the button in a LinearLayout, so it is a grandchild of the group rather than a direct
	 * child.
	 */
	private static RadioButton nestedButton(NestRadioGroup group) {
		Context context = group.getContext();
		LinearLayout row = new LinearLayout(context);
		RadioButton button = new RadioButton(context);
		row.addView(button);
		group.addView(row);
		return button;
	}

	@Test
	public void nestedButtonsKeepOneCheckedAndTellTheListener() {
		NestRadioGroup group = new NestRadioGroup(RuntimeEnvironment.getApplication());
		RadioButton first = nestedButton(group);
		RadioButton second = nestedButton(group);
		List<Integer> heard = new ArrayList<>();
		group.setOnCheckedChangeListener((g, checkedId) -> heard.add(checkedId));

		first.performClick();
		second.performClick();
		assertFalse(first.isChecked());
		assertTrue(second.isChecked());
		assertEquals(second.getId(), group.getCheckedRadioButtonId());
		group.check(first.getId());
		assertTrue(first.isChecked());
		group.clearCheck();
		assertFalse(first.isChecked());

		// The two clicks, check(first) and clearCheck each report once, and clearCheck reports -1.
		assertEquals(List.of(first.getId(), second.getId(), first.getId(), -1), heard);
	}

	@Test
	public void aCheckBoxInTheGroupIsToggledAsARadioButtonIs() {
		NestRadioGroup group = new NestRadioGroup(RuntimeEnvironment.getApplication());
		RadioButton first = nestedButton(group);
		CheckBox box = new CheckBox(group.getContext());
		group.addView(box);

		group.check(box.getId());
		group.check(first.getId());
		assertFalse(box.isChecked());
		assertTrue(first.isChecked());
	}
}
