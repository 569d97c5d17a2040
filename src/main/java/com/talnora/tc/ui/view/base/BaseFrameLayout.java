package com.talnora.tc.ui.view.base;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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

	protected LinearLayout mLayout;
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
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		mWidth = dm.widthPixels;
		mHeight = dm.heightPixels;
		isPortrait = mHeight >= mWidth;
		index = isPortrait ? 1 : 0;
		marginSize = (int) (Math.min(mWidth, mHeight) * 0.02);

		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		addView(mLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mTitleView = getTitleView();
		if (mTitleView != null) {
			LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getTitleHeight());
			titleParams.setMargins(0, getTitleMargins(), 0, getTitleMargins());
			mLayout.addView(mTitleView, titleParams);
		}

		mContainerLayout = new LinearLayout(context);
		mContainerLayout.setOrientation(LinearLayout.VERTICAL);
		mContainerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mLayout.addView(mContainerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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
