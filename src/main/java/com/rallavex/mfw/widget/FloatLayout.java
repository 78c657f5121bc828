/*
 * Lays out children at the absolute x/y positions of their AbsoluteLayout.LayoutParams; both
 * constructors only pass through to the base class.
 */
package com.rallavex.mfw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

/**
 * Children placed at x/y positions (AbsoluteLayout.LayoutParams).
 */
@SuppressWarnings("deprecation")
public class FloatLayout extends AbsoluteLayout {

	public FloatLayout(Context context) {
		super(context);
	}

	public FloatLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
