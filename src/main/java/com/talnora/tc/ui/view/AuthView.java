package com.talnora.tc.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tc.constant.Constant;
import com.talnora.tc.ui.view.base.BaseFrameLayout;
import com.talnora.tc.ui.view.base.BaseTitleView;
import com.talnora.tc.ui.view.base.BaseUnderlineInputView;
import com.talnora.tc.util.res.drawable.EfunUITextSize;

/**
 * Phone/e-mail binding page (AUTH): a phone with its get-code button, an e-mail with its own, the
 * verification code and the bind button. The static helpers build the title bar, inputs, buttons
 * and get-code countdowns of the other login pages the same way.
 */
public class AuthView extends BaseFrameLayout {

	private BaseUnderlineInputView phone;
	private BaseUnderlineInputView email;
	private BaseUnderlineInputView code;
	private Button phoneCodeBtn;
	private Button emailCodeBtn;
	private Button confirm;
	private CountDownTimer phoneTimer;
	private CountDownTimer emailTimer;

	public AuthView(Context context) {
		super(context);
		initAuth();
	}

	private void initAuth() {
		int pWidth = (int) (mWidth * Constant.ViewSize.EFUN_COMMON_INPUT_LAYOUT_WIDTH[index]);
		LinearLayout form = newForm(mContainerLayout, pWidth);
		int height = (int) (isPortrait ? pWidth * .14 : pWidth * .11);
		int bWidth = (int) (pWidth * .3);

		phone = newInput(mContext, "efun_ui_auth_hint_phone", height, pWidth - bWidth);
		phone.getInputView().setInputType(InputType.TYPE_CLASS_PHONE);
		phoneCodeBtn = newButton(mContext, "efun_ui_register_get_code", "efun_ui_register_code_btn");
		form.addView(codeRow(phone, phoneCodeBtn, pWidth, bWidth, height), inputParams(height, marginSize));

		email = newInput(mContext, "efun_ui_auth_hint_email", height, pWidth - bWidth);
		email.getInputView().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		emailCodeBtn = newButton(mContext, "efun_ui_register_get_code", "efun_ui_register_code_btn");
		form.addView(codeRow(email, emailCodeBtn, pWidth, bWidth, height), inputParams(height, marginSize));

		code = newInput(mContext, "efun_ui_register_hint_code", height, pWidth);
		code.getInputView().setInputType(InputType.TYPE_CLASS_NUMBER);
		form.addView(code, inputParams(height, marginSize));

		confirm = newButton(mContext, "efun_ui_auth_btn_confirm", "efun_ui_login_confiem_btn");
		form.addView(confirm, confirmParams(pWidth, height, marginSize));
	}

	/** The input and its get-code button in a row; the button is bWidth wide and 80% of height high. */
	static LinearLayout codeRow(BaseUnderlineInputView input, Button button, int pWidth, int bWidth, int height) {
		LinearLayout row = new LinearLayout(input.getContext());
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.addView(input, new LinearLayout.LayoutParams(pWidth - bWidth, height));
		LinearLayout.LayoutParams bP = new LinearLayout.LayoutParams(bWidth, (int) (height * .8));
		bP.gravity = Gravity.CENTER_VERTICAL;
		row.addView(button, bP);
		return row;
	}

	/**
	 * Counts the get-code button of flag down from seconds ("FLAG_PHONE" the phone's, "FLAG_EMAIL"
	 * the e-mail's).
	 */
	public void showCDT(int seconds, String flag) {
		if ("FLAG_PHONE".equals(flag)) {
			phoneTimer = countDown(phoneCodeBtn, seconds, phoneTimer);
		} else {
			emailTimer = countDown(emailCodeBtn, seconds, emailTimer);
		}
	}

	/**
	 * Stops old, the button's last count, and counts the get-code button down from seconds: it is
	 * disabled meanwhile and shows the seconds left, then gets its text back. Returns the count.
	 */
	static CountDownTimer countDown(final Button button, int seconds, CountDownTimer old) {
		if (old != null) {
			old.cancel();
		}
		button.setEnabled(false);
		button.setText(seconds + "s");
		CountDownTimer timer = new CountDownTimer(seconds * 1000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				button.setText((millisUntilFinished + 999) / 1000 + "s");
			}

			@Override
			public void onFinish() {
				button.setEnabled(true);
				button.setText(EfunResourceUtil.findStringByName(button.getContext(), "efun_ui_register_get_code"));
			}
		};
		timer.start();
		return timer;
	}

	/** Returns {phone, e-mail, verification code}. */
	public String[] getContent() {
		return new String[] { phone.getEditTextContent(), email.getEditTextContent(), code.getEditTextContent() };
	}

	public Button getPhoneCodeBtn() {
		return phoneCodeBtn;
	}

	public Button getEmailCodeBtn() {
		return emailCodeBtn;
	}

	public Button getConfirmBtn() {
		return confirm;
	}

	@Override
	public BaseTitleView getTitleView() {
		return newTitleView(mContext, "efun_ui_auth_title", false);
	}

	/**
	 * A white title bar with back and the text of the string titleName, and the setting button when
	 * hasSet.
	 */
	public static BaseTitleView newTitleView(Context context, final String titleName, final boolean hasSet) {
		return new BaseTitleView(context) {

			@Override
			public String titleText() {
				return EfunResourceUtil.findStringByName(mContext, titleName);
			}

			@Override
			public int backGroundColor() {
				return Color.WHITE;
			}

			@Override
			public String titleName() {
				return null;
			}

			@Override
			public int[] getBackSize() {
				int h = (int) (mHeight * Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
				return new int[] { h, h };
			}

			// The text title wraps its content, so it needs no size.
			@Override
			public int[] getTitleSize() {
				return new int[2];
			}

			@Override
			public int[] getSetSize() {
				if (!hasSet) {
					return new int[2];
				}
				int h = (int) (mHeight * Constant.ViewSize.TITLE_SET_HEIGHT[index]);
				return new int[] { (int) (h * 2.5), h };
			}

			@Override
			public boolean hasSetButton() {
				return hasSet;
			}
		};
	}

	/** A white, scrolling column of width in container; the form's views go into it. */
	public static LinearLayout newForm(LinearLayout container, int width) {
		container.setBackgroundColor(Color.WHITE);
		LinearLayout form = new LinearLayout(container.getContext());
		form.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(container.getContext());
		scroll.addView(form);
		container.addView(scroll, new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
		return form;
	}

	/** An input with the label of the string hintName, in the sizes of the login form. */
	public static BaseUnderlineInputView newInput(Context context, String hintName, int height, int width) {
		BaseUnderlineInputView input = new BaseUnderlineInputView(context, height, width);
		input.setHintText(EfunResourceUtil.findStringByName(context, hintName));
		input.getHintView().setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(context, 38));
		input.getInputView().setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(context, 39));
		return input;
	}

	/** A button with the white text of the string textName on the drawable bgName. */
	public static Button newButton(Context context, String textName, String bgName) {
		return newButton(context, textName, bgName, 36);
	}

	/** The same with the text size textSize (in EfunUITextSize units). */
	static Button newButton(Context context, String textName, String bgName, float textSize) {
		Button b = new Button(context);
		b.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, bgName));
		b.setText(EfunResourceUtil.findStringByName(context, textName));
		b.setTextColor(Color.WHITE);
		b.setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(context, textSize));
		b.setPadding(0, 0, 0, 0);
		return b;
	}

	public static LinearLayout.LayoutParams inputParams(int height, int margin) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		lp.topMargin = margin / 2;
		return lp;
	}

	/** The confirm button: 60% of the form wide, 80% of an input high, centred. */
	public static LinearLayout.LayoutParams confirmParams(int pWidth, int height, int margin) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (pWidth * .6), (int) (height * .8));
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		lp.topMargin = margin;
		lp.bottomMargin = margin;
		return lp;
	}
}
