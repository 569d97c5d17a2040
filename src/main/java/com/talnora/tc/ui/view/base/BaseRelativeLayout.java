package com.talnora.tc.ui.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that measures the screen when it is built, so subclasses can size their children
 * from mHeight in their constructors.
 */
public class BaseRelativeLayout extends RelativeLayout {

	protected Context mContext;
	protected int mHeight;
	protected boolean isPortrait;
	protected int marginSize;
	// Index into the {landscape, portrait} pairs of Constant.ViewSize.
	protected int index;

	public BaseRelativeLayout(Context context) {
		super(context);
		initScreen(context);
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScreen(context);
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScreen(context);
	}

	private void initScreen(Context context) {
		mContext = context;
		int[] screen = BaseLinearLayout.measure(context);
		mHeight = screen[1];
		index = screen[2];
		isPortrait = index == 1;
		marginSize = screen[3];
	}
}
