package com.talnora.tc.ui.view.base;

import android.content.Context;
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
		mContext = context;
		int[] screen = measure(context);
		mWidth = screen[0];
		mHeight = screen[1];
		index = screen[2];
		isPortrait = index == 1;
		marginSize = screen[3];
	}

	/**
	 * The screen of context in pixels: {width, height, index (1 in portrait, 0 in landscape),
	 * margin (2% of the shorter side)}.
	 */
	static int[] measure(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels, dm.heightPixels >= dm.widthPixels ? 1 : 0,
				(int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.02) };
	}
}
