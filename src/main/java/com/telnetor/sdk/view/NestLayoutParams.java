/*
 * Plain LinearLayout params with no fields of their own, so a child measures and places exactly as
 * in a LinearLayout.
 */
package com.telnetor.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layout params of a NestRadioGroup's children.
 */
public class NestLayoutParams extends LinearLayout.LayoutParams {

	/**
	 * Width and height are pixel sizes or MATCH_PARENT or WRAP_CONTENT.
	 */
	public NestLayoutParams(int width, int height) {
		super(width, height);
	}

	/**
	 * Reads the layout_ attributes from the XML that declares the child.
	 */
	public NestLayoutParams(Context c, AttributeSet attrs) {
		super(c, attrs);
	}
}
