/*
 * Builds the account page: a tab row over a scrolling frame that stacks the login and register
 * forms, with only one of them visible. Tab taps and direct calls both end in showRegister, which
 * flips the forms' visibility and keeps the matching tab checked, so tabs and forms stay in
 * agreement. Callers reach the forms through getLoginPager and getRegisterPager to wire their
 * buttons.
 */
package com.talnora.tc.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tc.constant.Constant;
import com.talnora.tc.ui.view.base.BaseFrameLayout;
import com.talnora.tc.ui.view.base.BaseTitleView;
import com.talnora.tc.util.res.drawable.EfunUITextSize;

/**
 * Account page: title bar (back, settings), two tabs, and under them the login form (LoginPager)
 * or the register form (RegisterPager). The login tab shows first.
 */
public class LoginView extends BaseFrameLayout {

	private LoginPager loginPager;
	private RegisterPager registerPager;
	private RadioButton loginTab;
	private RadioButton registerTab;

	public LoginView(Context context) {
		super(context);
		initLoginView();
	}

	private void initLoginView() {
		mContainerLayout.setBackgroundColor(Color.WHITE);
		int pWidth = (int) (mWidth * Constant.ViewSize.EFUN_COMMON_INPUT_LAYOUT_WIDTH[index]);

		RadioGroup tabs = new RadioGroup(mContext);
		tabs.setOrientation(RadioGroup.HORIZONTAL);
		loginTab = newTab("efun_ui_login_tab_login");
		registerTab = newTab("efun_ui_login_tab_register");
		// Width 0 with weight 1 on each tab splits the row in half.
		RadioGroup.LayoutParams tabP = new RadioGroup.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		tabs.addView(loginTab, tabP);
		tabs.addView(registerTab, new RadioGroup.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		LinearLayout.LayoutParams tabsP = new LinearLayout.LayoutParams(pWidth,
				(int) (mHeight * Constant.ViewSize.EFUN_LOGIN_RADIOGROUP_HEIGHT[index]));
		tabsP.bottomMargin = marginSize;
		mContainerLayout.addView(tabs, tabsP);

		FrameLayout pages = new FrameLayout(mContext);
		loginPager = new LoginPager(mContext, pWidth);
		registerPager = new RegisterPager(mContext, pWidth);
		// The register form starts hidden; a GONE view takes no space, so only the visible form
		// sizes the frame.
		registerPager.setVisibility(View.GONE);
		pages.addView(loginPager, new FrameLayout.LayoutParams(pWidth, LayoutParams.WRAP_CONTENT));
		pages.addView(registerPager, new FrameLayout.LayoutParams(pWidth, LayoutParams.WRAP_CONTENT));

		// The forms can be taller than a landscape screen, so they scroll.
		ScrollView scroll = new ScrollView(mContext);
		scroll.addView(pages, new FrameLayout.LayoutParams(pWidth, LayoutParams.WRAP_CONTENT));
		mContainerLayout.addView(scroll, new LinearLayout.LayoutParams(pWidth, LayoutParams.MATCH_PARENT));

		// The listener is set before the initial check, so check() below runs showRegister(false).
		// The starting visibility is therefore set through the same path as a tap.
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A tab checked in code also lands here. showRegister then finds the tab already
				// checked and does not set it again, so the calls do not loop.
				showRegister(checkedId == registerTab.getId());
			}
		});
		tabs.check(loginTab.getId());
	}

	private RadioButton newTab(String textName) {
		RadioButton tab = new RadioButton(mContext);
		// Generated ids let RadioGroup track the checked tab and let the listener compare
		// checkedId with registerTab's id.
		tab.setId(View.generateViewId());
		// A transparent button drawable hides the radio circle, so the tab shows only its selector
		// background and text.
		tab.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		tab.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_login_tab_selector"));
		tab.setText(EfunResourceUtil.findStringByName(mContext, textName));
		tab.setTextColor(mContext.getResources().getColorStateList(
				EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_login_tab_text_color")));
		tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(mContext, 40));
		tab.setGravity(Gravity.CENTER);
		tab.setPadding(0, 0, 0, 0);
		return tab;
	}

	/**
	 * Shows the register form (true) or the login form (false), and checks the matching tab.
	 */
	public void showRegister(boolean register) {
		loginPager.setVisibility(register ? View.GONE : View.VISIBLE);
		registerPager.setVisibility(register ? View.VISIBLE : View.GONE);
		RadioButton tab = register ? registerTab : loginTab;
		// Checking only when unchecked avoids firing the group listener a second time. setChecked
		// on one tab inside the group unchecks the other.
		if (!tab.isChecked()) {
			tab.setChecked(true);
		}
	}

	public LoginPager getLoginPager() {
		return loginPager;
	}

	public RegisterPager getRegisterPager() {
		return registerPager;
	}

	@Override
	public BaseTitleView getTitleView() {
		return AuthView.newTitleView(mContext, "efun_ui_login_title", true);
	}
}
