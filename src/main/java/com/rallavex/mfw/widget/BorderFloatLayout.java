/*
 * Lays out its children at the x and y coordinates held in their layout params, each shifted right
 * and down by a fixed border width, and flips a full-screen flag on every click of the layout
 * itself. Both constructors install the click listener, so the layout reacts to clicks whether it
 * is inflated from XML or built in code.
 */
package com.rallavex.mfw.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class BorderFloatLayout extends FloatLayout {
	
	int mL;
	int mT;
	int mR;
	int mB;
	
	protected boolean mIsFullScreen = false;
	/**
	 * Offset in pixels added to both edges of every child in onLayout; a child with x 10 and
	 * measured width 100 spans 13 to 113 horizontally.
	 */
	protected static final int BORDER_WIDTH = 3;
	
	public BorderFloatLayout(Context context, AttributeSet attrs){ 
		super(context,attrs); 
		initEvent();
	}
	
	public BorderFloatLayout(Context context){ 
		super(context); 
		initEvent();
	}
	
	void initEvent() {
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFullScreen(v);
			}
		});
	}

	protected void toggleFullScreen(View v) {
		WindowManager wm = ((Activity) getContext()).getWindowManager();
		Display display = wm.getDefaultDisplay();
		
		ViewGroup.LayoutParams params = getLayoutParams();
		invalidate();
		mIsFullScreen = !mIsFullScreen;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int childNum = getChildCount();
		for (int i = 0; i < childNum; ++i) {
			final View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();        
            final int cl = lp.x;
            final int ct = lp.y;
            final int cr = cl + child.getMeasuredWidth();
            final int cb = ct + child.getMeasuredHeight();        
            child.layout(cl + BORDER_WIDTH, ct + BORDER_WIDTH, cr + BORDER_WIDTH, cb + BORDER_WIDTH);
		}
	} 

}
