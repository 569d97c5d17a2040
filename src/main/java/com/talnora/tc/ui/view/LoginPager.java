/*
 * Builds a login form inside the base layout's container: account and password underline inputs, a
 * retrieve-password link, a confirm button, a notice line and a row of third-party login icons.
 * Every size is derived from the width passed to the constructor and from the base class's
 * orientation flag, and the whole view tree is created once, in the constructor. Callers attach
 * behaviour through the getters, read credentials with getContent, prefill them with setContent,
 * and call refreshLogin to hide icons whose platform flag is no longer 0.
 */
package com.talnora.tc.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tc.constant.Constant;
import com.talnora.tc.control.ThirdPlatformControl;
import com.talnora.tc.ui.view.base.BaseFrameLayout;
import com.talnora.tc.ui.view.base.BaseTextViewWithTwoLine;
import com.talnora.tc.ui.view.base.BaseTitleView;
import com.talnora.tc.ui.view.base.BaseUnderlineInputView;
import com.talnora.tc.util.res.drawable.EfunUITextSize;

public class LoginPager extends BaseFrameLayout {

	private ImageView baha;
	private ImageView fb;
	private ImageView free;
	private Button confirm;
	private ImageView google;
	private BaseUnderlineInputView account;
	private BaseUnderlineInputView password;

	/**
	 * Width in pixels handed in by the caller; every row height, button width and icon size in
	 * initLogin is a fraction of it.
	 */
	private int pWidth;

	/**
	 * Exposed through getRetrieve so the caller can attach the retrieve-password action; no click
	 * handling is set in this class.
	 */
	private TextView retrieve;

	public TextView getRetrieve() {
		return retrieve;
	}

	public LoginPager(Context context, int width) {
		super(context);
		// Must be stored before initLogin runs, because every size computed there reads pWidth;
		// with a width of zero the inputs and buttons get zero size.
		pWidth = width;
		initLogin();
	}

	private void initLogin() {

		// Row height shared by both inputs: 14% of pWidth in portrait and 11% in landscape, so a
		// pWidth of 600 gives 84 px in portrait and 66 px in landscape.
		int height = (int) (isPortrait ? pWidth * .14 : pWidth * .11);
		account = new BaseUnderlineInputView(mContext, height, pWidth);
		account.setHintText(EfunResourceUtil.findStringByName(mContext, "efun_ui_login_hint_account"));
		account.getHintView().setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(mContext, 38));
		account.getInputView().setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(mContext, 39));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		mContainerLayout.addView(account, lp);

		password = new BaseUnderlineInputView(mContext, height, pWidth);
		password.setHintText(EfunResourceUtil.findStringByName(mContext, "efun_ui_login_hint_password"));
		password.getHintView().setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(mContext, 38));
		password.getInputView().setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(mContext, 39));
		password.setHasEye();
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		lp2.gravity = Gravity.CENTER_HORIZONTAL;
		// Only landscape adds half a margin above the password row; in portrait it sits directly
		// under the account row.
		if(!isPortrait){
			lp2.topMargin = marginSize/2;
		}
		mContainerLayout.addView(password, lp2);

		retrieve = new TextView(mContext);
		retrieve.setText(EfunResourceUtil.findStringByName(mContext, "efun_ui_login_tv_retrieve_password"));
		retrieve.setTextColor(Color.parseColor("#ff6865"));
		retrieve.setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(mContext, 45));
		LinearLayout.LayoutParams retrieve_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		retrieve_params.topMargin = marginSize/2;
		retrieve_params.gravity = Gravity.RIGHT;
		mContainerLayout.addView(retrieve, retrieve_params);


		confirm = new Button(mContext);
		confirm.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_login_confiem_btn"));
		confirm.setText(EfunResourceUtil.findStringByName(mContext, "efun_ui_login_btn_confirm"));
		confirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(mContext, 33));
		confirm.setTextColor(Color.WHITE);
		confirm.setGravity(Gravity.CENTER);
		confirm.setPadding(0, 0, 0, 0);
		// Confirm is 60% of pWidth wide and, in portrait, 80% of the input row height; with a
		// pWidth of 600 in portrait that is 360 x 67 px (84 * .8 = 67.2).
		LinearLayout.LayoutParams confirmp = new LinearLayout.LayoutParams((int)(pWidth*.6),
				                                 (isPortrait ? (int) (height*.8) : height));
		confirmp.gravity = Gravity.CENTER_HORIZONTAL;
		confirmp.bottomMargin = marginSize;
		// Landscape screens under 7 inches get only a quarter margin above the button; every other
		// case gets a full margin.
		if (!isPortrait && EfunUITextSize.getScreenInch(mContext) < 7) {
			confirmp.topMargin = marginSize / 4;
		} else {
			confirmp.topMargin = marginSize;	
		}
		mContainerLayout.addView(confirm, confirmp); 

		BaseTextViewWithTwoLine third_login = new BaseTextViewWithTwoLine(mContext, (int) (pWidth * .8));
		third_login.setText(EfunResourceUtil.findStringByName(mContext, "efun_ui_login_tv_notice"));
		third_login.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(mContext, 46));
		LinearLayout.LayoutParams third_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Same screen test as the confirm button: small landscape screens halve both margins
		// around the notice, and all others use full margins.
		if(!isPortrait && EfunUITextSize.getScreenInch(mContext) < 7){
			third_params.topMargin = marginSize /2;
			third_params.bottomMargin = marginSize / 2;
		}else{
			third_params.topMargin = marginSize;
			third_params.bottomMargin = marginSize;
		}
		
		third_params.gravity = Gravity.CENTER_HORIZONTAL;
		mContainerLayout.addView(third_login, third_params);

		// 第三方登录
		LinearLayout thirdbtn_layout = new LinearLayout(mContext);
		free = new ImageView(mContext);
		free.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_login_free"));
		fb = new ImageView(mContext);
		fb.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_login_fb"));
		google = new ImageView(mContext);
		google.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_login_google"));
		baha = new ImageView(mContext);
		baha.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_login_baha"));

		// Icons are square; their side is pWidth times a per-layout factor from Constant, chosen
		// by the base class's index.
		int iWidth = (int) (pWidth * Constant.ViewSize.EFUN_THIRD_LOGO_WIDTH[index]);
		int iHeight = iWidth;

		// Weight 1 makes the added icons share the row's spare width equally; this one params
		// object is reused for the Facebook, baha and free icons.
		LinearLayout.LayoutParams imagep = new LinearLayout.LayoutParams(iWidth, iHeight, 1);
		imagep.gravity = Gravity.CENTER_HORIZONTAL;
		
		// A flag value of 0 means shown, so the row holds only the icons whose flags are 0 at
		// construction time, in the order Facebook, baha, Google, free.
		if(ThirdPlatformControl.instance().getIsFacebookBtnVisible() == 0){
			thirdbtn_layout.addView(fb, imagep);
		}
		
		// The baha icon also needs a non-empty efunBahaConsumerKey string resource; without it, it
		// is never added to the row.
		if(ThirdPlatformControl.instance().getIsBahaBtnVisible() == 0&&!TextUtils.isEmpty(EfunResourceUtil.findStringByName(mContext, "efunBahaConsumerKey"))){
			thirdbtn_layout.addView(baha, imagep);
		}
		
		if(ThirdPlatformControl.instance().getIsGoogleBtnVisible() == 0){
			// The Google icon keeps the row height, but its width is iHeight scaled by its own
			// factor from Constant, so it need not be square.
			int google_width = (int) (iHeight*Constant.ViewSize.THIRD_LOGIN_BUTTON_GOOGLE_WIDTH[index]);
			LinearLayout.LayoutParams googlep = new LinearLayout.LayoutParams(google_width, iHeight, 1);
			thirdbtn_layout.addView(google, googlep);
		}
		if(ThirdPlatformControl.instance().getIsMacBtnVisible() == 0){
			thirdbtn_layout.addView(free, imagep);
		}
	
		// The row is pWidth wide and exactly one icon tall.
		mContainerLayout.addView(thirdbtn_layout, pWidth, iHeight);

	}

	@Override
	public BaseTitleView getTitleView() {
		// This page supplies no title view, so the method returns null.
		return null;
	}

	public Button getLoginConfirm() {
		return confirm;
	}

	public ImageView getFree() {
		return free;
	}

	public ImageView getFb() {
		return fb;
	}

	public ImageView getGoogle() {
		return google;
	}

	public ImageView getBaha() {
		return baha;
	}

	public EditText getAccount() {
		return account.getInputView();
	}

	public EditText getPassword() {
		return password.getInputView();
	}

	/**
	 * accountInfo must hold the account at index 0 and the password at index 1; a null or shorter
	 * array throws.
	 */
	public void setContent(String[] accountInfo) {
		if (account != null) {
			getAccount().setText(accountInfo[0]);
		}
		if (password != null) {
			getPassword().setText(accountInfo[1]);
		}

	}

	/**
	 * Only hides: each icon whose flag is now non-zero is set to GONE, and nothing hidden is made
	 * visible again. Icons left out at construction stay absent. The baha icon is hidden only when
	 * the consumer key string is non-empty.
	 */
	public void refreshLogin() {
		// 刷新第三方平台按钮的显示控制
		if (ThirdPlatformControl.instance().getIsMacBtnVisible() != 0) {
			free.setVisibility(View.GONE);
		}
		if (ThirdPlatformControl.instance().getIsFacebookBtnVisible() != 0) {
			fb.setVisibility(View.GONE);
		}
		if (ThirdPlatformControl.instance().getIsGoogleBtnVisible() != 0) {
			google.setVisibility(View.GONE);
		}
		if (ThirdPlatformControl.instance().getIsBahaBtnVisible() != 0&&!TextUtils.isEmpty(EfunResourceUtil.findStringByName(mContext, "efunBahaConsumerKey"))) {
			baha.setVisibility(View.GONE);
		}
	}

	private void setTextSize(EditText editText){
		editText.setTextColor(Color.BLACK);
		editText.setHintTextColor(Color.GRAY);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
	}

	/**
	 * Returns a new two-element array in the order setContent expects: account first, then
	 * password, each read through the input view's getEditTextContent.
	 */
	public String[] getContent() {
		String acc = account.getEditTextContent();
		String pw = password.getEditTextContent();
		
		return new String[] { acc, pw };
	}

}
