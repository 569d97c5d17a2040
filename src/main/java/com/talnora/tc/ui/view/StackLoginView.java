/*
 * Builds a stacked login screen on a white container: a centred logo, a vertical pair of Google
 * and Facebook buttons, a notice line and a small row of image buttons. Sizes come from the base
 * class's mHeight, mWidth, orientation flag and index, and init builds the whole tree once from
 * either constructor. Callers attach actions through the getters and call refreshLogin to hide
 * icons whose platform flag has become non-zero.
 */
package com.talnora.tc.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tc.constant.Constant;
import com.talnora.tc.control.ThirdPlatformControl;
import com.talnora.tc.ui.view.base.BaseFrameLayout;
import com.talnora.tc.ui.view.base.BaseTextViewWithTwoLine;
import com.talnora.tc.ui.view.base.BaseTitleView;

public class StackLoginView extends BaseFrameLayout {
	
	
	
	private ImageView freeBtn;
	private ImageView efunBtn;
	private ImageView bahaBtn;
	private Button fbLoginBtn;
	private Button googleLoginBtn;
	


	public StackLoginView(Context context) {
		super(context);
		init();
		
	}
	
	public StackLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);//这里调用了父类的有参数构造函数
		init();
		
	}

	private void init() {
		int lHeight = 0;
		mContainerLayout.setBackgroundColor(Color.WHITE);

		LinearLayout logoL = new LinearLayout(mContext);
		logoL.setGravity(Gravity.CENTER_HORIZONTAL);

		
	
		// Both branches give the logo strip 17% of mHeight, so orientation does not change it; an
		// mHeight of 1000 gives 170 px.
		if(!isPortrait){
			lHeight = (int) (mHeight * .17);
		}else if(isPortrait){
			lHeight = (int) (mHeight * .17);
		}
		
		LinearLayout.LayoutParams upP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, lHeight);
		// Four margins above and one below the logo strip push the logo down from the top of the
		// container.
		upP.topMargin = marginSize * 4;
		upP.bottomMargin = marginSize;
		mContainerLayout.addView(logoL, upP);

		ImageView logoView = new ImageView(mContext);
		logoView.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_logo"));
		// Logo height is a per-layout fraction of mHeight from Constant, and its width is that
		// height times a second factor, so the two stay in proportion.
		int height = (int) (mHeight * Constant.ViewSize.EFUN_LOGO_HEIGHT[index]);
		int width = (int) (height * Constant.ViewSize.EFUN_LOGIN_WIDTH[index]);
		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(width, height);
		logoL.addView(logoView, logoParams);
		LinearLayout twoLogin = new LinearLayout(mContext);
		twoLogin.setOrientation(LinearLayout.VERTICAL);
		int twoHeight ;
		// Button height is 8% of mHeight in portrait and 12% in landscape, and width is 5.69 times
		// that height; an mHeight of 1000 in portrait gives 80 x 455 px (80 * 5.69 = 455.2).
		if(isPortrait){
			twoHeight=(int) (mHeight * .08);
		}else{
			twoHeight=(int) (mHeight * .12);
		}
		int twoWidth=(int) (twoHeight*5.69);
		googleLoginBtn=new Button(mContext);
		googleLoginBtn.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_login_stack_google_btn"));
		googleLoginBtn.setText(EfunResourceUtil.findStringByName(mContext, "efun_ui_login_stack_google"));
		fbLoginBtn=new Button(mContext);
		fbLoginBtn.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_login_stack_longfb_btn"));
		fbLoginBtn.setText(EfunResourceUtil.findStringByName(mContext, "efun_ui_login_stack_fb"));
		LinearLayout.LayoutParams googleP = new LinearLayout.LayoutParams(twoWidth, twoHeight);
		// Half a margin separates the Google button from the Facebook button below it; the
		// Facebook params add no margin.
		googleP.bottomMargin=marginSize/2;
		LinearLayout.LayoutParams fbP = new LinearLayout.LayoutParams(twoWidth, twoHeight);
		twoLogin.addView(googleLoginBtn, googleP);
		twoLogin.addView(fbLoginBtn, fbP);
		LinearLayout.LayoutParams twoP=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    twoP.gravity=Gravity.CENTER_HORIZONTAL;
		mContainerLayout.addView(twoLogin, twoP);

		// The notice is 90% of the button width, which is 409 px in the 455 px example.
		BaseTextViewWithTwoLine third_login = new BaseTextViewWithTwoLine(mContext, (int) (twoWidth*.9));
		third_login.setText(EfunResourceUtil.findStringByName(mContext, "efun_ui_login_tv_notice"));

		third_login.setPadding(0, 0, 0, 0);
		// Text size is mHeight divided by 46 in portrait and mWidth divided by 46 otherwise; a
		// dimension of 1000 gives roughly 21 px.
		third_login.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, (isPortrait?mHeight:mWidth) / 46);

		LinearLayout.LayoutParams third_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		third_params.topMargin = (int)(marginSize * 2.5);
	    third_params.bottomMargin = marginSize /2;
		third_params.gravity = Gravity.CENTER_HORIZONTAL;
		mContainerLayout.addView(third_login, third_params);

		LinearLayout thirdbtn_layout = new LinearLayout(mContext);
		efunBtn = new ImageView(mContext);
		efunBtn.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_login_stack_efun"));
		freeBtn = new ImageView(mContext);
		freeBtn.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_login_free"));
		bahaBtn = new ImageView(mContext);
		bahaBtn.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_login_baha"));

		int iWidth=(int) (twoWidth* 0.17);
		int iHeight = iWidth;

		LinearLayout.LayoutParams imagep = new LinearLayout.LayoutParams(iWidth, iHeight, 1);
		imagep.gravity = Gravity.CENTER_HORIZONTAL;
		// A flag of 0 means shown. The efunBtn icon is added unconditionally between free and
		// baha, and baha also needs a non-empty efunBahaConsumerKey string resource.
		if(ThirdPlatformControl.instance().getIsMacBtnVisible() == 0){
			thirdbtn_layout.addView(freeBtn, imagep);
		}
		
		
		thirdbtn_layout.addView(efunBtn, imagep);
		if(ThirdPlatformControl.instance().getIsBahaBtnVisible() == 0&&!TextUtils.isEmpty(EfunResourceUtil.findStringByName(mContext, "efunBahaConsumerKey"))){
						thirdbtn_layout.addView(bahaBtn, imagep);

		}
	
		LinearLayout.LayoutParams thirdP =new LinearLayout.LayoutParams((int)(twoWidth*0.7) , iHeight);
		thirdP.gravity=Gravity.CENTER_HORIZONTAL;
		mContainerLayout.addView(thirdbtn_layout, thirdP);

	}

	@Override
	public BaseTitleView getTitleView() {
		return null;
	}
	
	public Button getGoogleLoginBtn() {
		return googleLoginBtn;
	}

	/**
	 * Replaces only the field reference; the button already added to the layout in init stays
	 * where it is.
	 */
	public void setGoogleLoginBtn(Button googleLoginBtn) {
		this.googleLoginBtn = googleLoginBtn;
	}
	public ImageView getFreeLoginBtn() {
		return freeBtn;
	}

	public ImageView getEfunBtn() {
		return efunBtn;
	}

	/**
	 * Same as the other setters: the view placed in the row by init is not replaced.
	 */
	public void setEfunBtn(ImageView efunBtn) {
		this.efunBtn = efunBtn;
	}

	public Button getFbBtn() {
		return this.fbLoginBtn;
	}

	public ImageView getBahaBtn() {
		return bahaBtn;
	}

	public void setBahaBtn(ImageView bahaBtn) {
		this.bahaBtn = bahaBtn;
	}

	/**
	 * Only hides: the free and baha icons go to GONE when their flags are non-zero, and nothing is
	 * shown again. efunBtn and the two large buttons are never touched. baha is hidden only when
	 * its consumer key string is non-empty.
	 */
	public void refreshLogin() {
		// 刷新第三方平台按钮的显示控制
		if (ThirdPlatformControl.instance().getIsMacBtnVisible() != 0) {
			freeBtn.setVisibility(View.GONE);
		}
		
		if (ThirdPlatformControl.instance().getIsBahaBtnVisible() != 0&&!TextUtils.isEmpty(EfunResourceUtil.findStringByName(mContext, "efunBahaConsumerKey"))) {
			bahaBtn.setVisibility(View.GONE);
		}
	}

}
