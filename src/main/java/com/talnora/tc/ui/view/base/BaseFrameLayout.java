package com.talnora.tc.ui.view.base;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.tc.constant.Constant;

/**
 * Page frame: the title bar from getTitleView (none when it returns null) above mContainerLayout,
 * a vertical LinearLayout that subclasses fill. The screen is measured before either is built.
 */
public abstract class BaseFrameLayout extends FrameLayout {

	protected Context mContext;
	protected int mWidth;
	protected int mHeight;
	protected boolean isPortrait;
	protected int marginSize;
	// Index into the {landscape, portrait} pairs of Constant.ViewSize.
	protected int index;

	protected BaseTitleView mTitleView;
	protected LinearLayout mContainerLayout;

	public BaseFrameLayout(Context context) {
		super(context);
		initFrame(context);
	}

	public BaseFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFrame(context);
	}

	private void initFrame(Context context) {
		mContext = context;
		int[] screen = BaseLinearLayout.measure(context);
		mWidth = screen[0];
		mHeight = screen[1];
		index = screen[2];
		isPortrait = index == 1;
		marginSize = screen[3];

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mTitleView = getTitleView();
		if (mTitleView != null) {
			LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getTitleHeight());
			titleParams.setMargins(0, getTitleMargins(), 0, getTitleMargins());
			layout.addView(mTitleView, titleParams);
		}

		mContainerLayout = new LinearLayout(context);
		mContainerLayout.setOrientation(LinearLayout.VERTICAL);
		mContainerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.addView(mContainerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Called from the constructor, before subclass fields are set; null means no title bar.
	 */
	public abstract BaseTitleView getTitleView();

	protected int getTitleHeight() {
		return (int) (mHeight * Constant.ViewSize.TITLE_HEIGHT[index]);
	}

	protected int getTitleMargins() {
		return marginSize;
	}

	public ImageView getBackIV() {
		return mTitleView == null ? null : mTitleView.getBackIV();
	}

	public Button getSetBtn() {
		return mTitleView == null ? null : mTitleView.settingBtn;
	}

	/**
	 * Activity results for pages that start other screens; nothing by default.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
