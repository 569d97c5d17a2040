/*
 * Builds the auto-login screen as a centred white column in the base layout's container. Its
 * content depends on the stored login type, read once at construction. An account login shows the
 * stored user name and gets a second button; any other type shows the type string itself. The view
 * only displays state: the caller pushes countdown text through setHintText and attaches click
 * handling to the buttons it gets back. getTitleView returns null rather than a title bar.
 */
package com.talnora.tc.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tc.constant.Constant;
import com.talnora.tc.ui.view.base.BaseFrameLayout;
import com.talnora.tc.ui.view.base.BaseTitleView;
import com.talnora.tc.util.res.drawable.EfunUITextSize;
import com.talnora.tc.util.res.drawable.EfunUiHelper;

/**
 * Auto-login screen: logo, who is logging in, "logging in" with the countdown hint, a progress
 * bar, and the change-account button. The change-password button is there only for an account
 * (efun) login, the one kind of login that has a password.
 */
public class AutoLoginView extends BaseFrameLayout {

	private TextView hintText;
	private Button changeBtn;
	private Button changePassBtn;

	public AutoLoginView(Context context) {
		super(context);
		initAutoLogin();
	}

	private void initAutoLogin() {
		mContainerLayout.setBackgroundColor(Color.WHITE);
		mContainerLayout.setGravity(Gravity.CENTER);
		// The login type is read only here, so a later change of type is not reflected; a new
		// AutoLoginView is needed for that.
		String loginType = EfunUiHelper.getLoginType(mContext);
		boolean isEfun = Constant.Platform.EFUN.equals(loginType);

		ImageView logo = new ImageView(mContext);
		logo.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_logo"));
		int lHeight = (int) (mHeight * Constant.ViewSize.EFUN_LOGO_HEIGHT[index]);
		// Logo height is a share of mHeight, and its width is that height times a width ratio, so
		// the logo keeps its proportions across screens.
		LinearLayout.LayoutParams logoP = new LinearLayout.LayoutParams(
				(int) (lHeight * Constant.ViewSize.EFUN_LOGIN_WIDTH[index]), lHeight);
		logoP.bottomMargin = marginSize * 2;
		mContainerLayout.addView(logo, logoP);

		// For an account login the welcome shows the stored user name. For any other login it
		// shows loginType exactly as stored.
		TextView welcome = newText(EfunResourceUtil.findStringByName(mContext, "efun_ui_autologin_welcome")
				+ " " + (isEfun ? EfunUiHelper.takeUserName(mContext) : loginType));
		mContainerLayout.addView(welcome);

		LinearLayout loggingRow = new LinearLayout(mContext);
		loggingRow.setGravity(Gravity.CENTER);
		loggingRow.addView(newText(EfunResourceUtil.findStringByName(mContext, "efun_ui_autologin_logging")));
		// Starts empty and is filled by setHintText, so until the first call only the "logging in"
		// text shows.
		hintText = newText("");
		loggingRow.addView(hintText);
		LinearLayout.LayoutParams rowP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rowP.topMargin = marginSize;
		mContainerLayout.addView(loggingRow, rowP);

		ProgressBar progress = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
		// Indeterminate because no progress value is ever set on it; the bar just animates.
		progress.setIndeterminate(true);
		int bHeight = (int) (mHeight * Constant.ViewSize.EFUN_AUTO_CHANGE_BTN_HEIGHT[index]);
		// Button width comes from button height by one fixed ratio. The progress bar reuses that
		// width so the bar and the buttons line up.
		int bWidth = (int) (bHeight * Constant.ViewSize.EFUN_AUTO_CHANGE_BTN_WIDTH);
		LinearLayout.LayoutParams pbP = new LinearLayout.LayoutParams(bWidth,
				(int) (mHeight * Constant.ViewSize.EFUN_AUTO_PB_HEIGHT[index]));
		pbP.topMargin = marginSize;
		pbP.bottomMargin = marginSize * 2;
		mContainerLayout.addView(progress, pbP);

		changeBtn = newButton("efun_ui_autologin_change_account");
		mContainerLayout.addView(changeBtn, new LinearLayout.LayoutParams(bWidth, bHeight));
		// changePassBtn stays null for non-account logins, so callers must check getChangePassBtn
		// for null before attaching a listener.
		if (isEfun) {
			changePassBtn = newButton("efun_ui_autologin_change_password");
			LinearLayout.LayoutParams passP = new LinearLayout.LayoutParams(bWidth, bHeight);
			passP.topMargin = marginSize;
			mContainerLayout.addView(changePassBtn, passP);
		}
	}

	private TextView newText(String text) {
		TextView tv = new TextView(mContext);
		tv.setText(text);
		tv.setTextColor(Color.parseColor("#696969"));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(mContext, 40));
		return tv;
	}

	private Button newButton(String textName) {
		// Both buttons share one background drawable and text size 40, instead of the shared
		// helper's default of 36.
		return AuthView.newButton(mContext, textName, "efun_ui_autologin_change_btn", 40);
	}

	/** The countdown text beside "logging in", e.g. "(3秒)". */
	public void setHintText(String text) {
		hintText.setText(text);
	}

	public Button getChangeBtn() {
		return changeBtn;
	}

	/** Null unless the stored login is an account (efun) login. */
	public Button getChangePassBtn() {
		return changePassBtn;
	}

	@Override
	public BaseTitleView getTitleView() {
		return null;
	}
}
