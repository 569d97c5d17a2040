package com.talnora.tc.ui.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

/**
 * LinearLayout that measures the screen when it is built, so subclasses can size their children
 * from mWidth and mHeight in their constructors.
 */
public class BaseLinearLayout extends LinearLayout {

	protected Context mContext;
	protected int mWidth;
	protected int mHeight;
	protected boolean isPortrait;
	protected int marginSize;
	// Index into the {landscape, portrait} pairs of Constant.ViewSize.
	protected int index;

	public BaseLinearLayout(Context context) {
		super(context);
		initScreen(context);
	}

	public BaseLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScreen(context);
	}

	private void initScreen(Context context) {
		mContext = context;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		mWidth = dm.widthPixels;
		mHeight = dm.heightPixels;
		isPortrait = mHeight >= mWidth;
		index = isPortrait ? 1 : 0;
		marginSize = (int) (Math.min(mWidth, mHeight) * 0.02);
	}
}
