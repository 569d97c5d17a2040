/*
 * Builds the register form as a vertical stack inside the mContainerLayout that BaseFrameLayout
 * creates. The base constructor runs first: it measures the screen, sets isPortrait and
 * marginSize, and asks getTitleView for a title bar; this class returns null, so the page has
 * none. The constructor then stores the width and builds every row from it. Controller code
 * reaches the fields through the getters and getContent, and starts the get-code countdown through
 * showCDT.
 */
package com.talnora.tc.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tc.ui.view.base.BaseFrameLayout;
import com.talnora.tc.ui.view.base.BaseTitleView;
import com.talnora.tc.ui.view.base.BaseUnderlineInputView;
import com.talnora.tc.util.res.drawable.EfunUITextSize;

/**
 * Register form: account, password, phone with a get-code button, verification code, the terms
 * box with its link, and the confirm button. Sizes follow the width passed in, as in LoginPager.
 */
public class RegisterPager extends BaseFrameLayout {

	private BaseUnderlineInputView account;
	private BaseUnderlineInputView password;
	private BaseUnderlineInputView phone;
	private BaseUnderlineInputView code;
	private Button checkNumBtn;
	private CheckBox checkBox;
	private TextView protocol;
	private Button confirm;
	/**
	 * The last countdown; showCDT hands it back to AuthView.countDown and keeps what that call
	 * returns.
	 */
	private CountDownTimer timer;

	/**
	 * The width every row is sized from; it is passed in rather than taken from the measured
	 * mWidth.
	 */
	private int pWidth;

	public RegisterPager(Context context, int width) {
		super(context);
		// This must be set before initRegister runs, because every size there is derived from it;
		// the base constructor has already run and set isPortrait and marginSize.
		pWidth = width;
		initRegister();
	}

	private void initRegister() {
		// Row height is 14% of the width in portrait and 11% in landscape. For example, a width of
		// 1000 gives 140 px in portrait and 110 px in landscape.
		int height = (int) (isPortrait ? pWidth * .14 : pWidth * .11);

		account = newInput("efun_ui_register_hint_account", "efun_ui_register_rule_account", height, pWidth);
		mContainerLayout.addView(account, AuthView.inputParams(height, marginSize));

		password = newInput("efun_ui_register_hint_password", "efun_ui_register_rule_password", height, pWidth);
		password.setHasEye();
		mContainerLayout.addView(password, AuthView.inputParams(height, marginSize));

		// Phone and the get-code button share a row; the button takes 30% of the width.
		int bWidth = (int) (pWidth * .3);
		// The phone field takes what the button leaves. For example, a width of 1000 gives a 300
		// px button and a 700 px field.
		phone = newInput("efun_ui_register_hint_phone", "efun_ui_register_phone_optional", height, pWidth - bWidth);
		// The phone input type brings up the phone keypad.
		phone.getInputView().setInputType(InputType.TYPE_CLASS_PHONE);
		checkNumBtn = AuthView.newButton(mContext, "efun_ui_register_get_code", "efun_ui_register_code_btn", 45);
		mContainerLayout.addView(AuthView.codeRow(phone, checkNumBtn, pWidth, bWidth, height),
				AuthView.inputParams(height, marginSize));

		// The code field gets a null inputHintName, so newInput sets no hint inside the field.
		code = newInput("efun_ui_register_hint_code", null, height, pWidth);
		// The number input type brings up a digits keyboard.
		code.getInputView().setInputType(InputType.TYPE_CLASS_NUMBER);
		mContainerLayout.addView(code, AuthView.inputParams(height, marginSize));

		// Terms box with the link that opens the terms page.
		LinearLayout clauseRow = new LinearLayout(mContext);
		clauseRow.setOrientation(LinearLayout.HORIZONTAL);
		clauseRow.setGravity(Gravity.CENTER_VERTICAL);
		checkBox = new CheckBox(mContext);
		checkBox.setText(EfunResourceUtil.findStringByName(mContext, "efun_ui_register_agree"));
		checkBox.setTextColor(Color.parseColor("#696969"));
		checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(mContext, 45));
		clauseRow.addView(checkBox);
		protocol = new TextView(mContext);
		protocol.setText(EfunResourceUtil.findStringByName(mContext, "efun_ui_register_protocol"));
		protocol.setTextColor(Color.parseColor("#ff6865"));
		protocol.setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(mContext, 45));
		clauseRow.addView(protocol);
		LinearLayout.LayoutParams clauseP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The terms row sits half a margin below the code field and is aligned to the left rather
		// than centred.
		clauseP.topMargin = marginSize / 2;
		clauseP.gravity = Gravity.LEFT;
		mContainerLayout.addView(clauseRow, clauseP);

		confirm = AuthView.newButton(mContext, "efun_ui_register_btn_confirm", "efun_ui_login_confiem_btn", 33);
		// The confirm button is 60% of the width. It is 80% of the row height in portrait and the
		// full row height in landscape, so a width of 1000 gives 600×112 in portrait and 600×110
		// in landscape.
		LinearLayout.LayoutParams confirmp = new LinearLayout.LayoutParams((int) (pWidth * .6),
				isPortrait ? (int) (height * .8) : height);
		confirmp.gravity = Gravity.CENTER_HORIZONTAL;
		confirmp.topMargin = marginSize;
		confirmp.bottomMargin = marginSize;
		mContainerLayout.addView(confirm, confirmp);
	}

	/** An input of the form with the hint inputHintName in its field (none when null). */
	private BaseUnderlineInputView newInput(String hintName, String inputHintName, int height, int width) {
		// The hint in the field is set only when inputHintName is not null.
		BaseUnderlineInputView input = AuthView.newInput(mContext, hintName, height, width);
		if (inputHintName != null) {
			input.getInputView().setHint(EfunResourceUtil.findStringByName(mContext, inputHintName));
		}
		return input;
	}

	/** Counts the get-code button down from seconds (see AuthView.countDown). */
	public void showCDT(int seconds) {
		// The timer returned here replaces the stored one, so the next call passes the latest
		// countdown to AuthView.countDown.
		timer = AuthView.countDown(checkNumBtn, seconds, timer);
	}

	/**
	 * Returns {account, password, phone, verification code}, the order SdkListener reads for a
	 * register (request 5) and LoginFragment for the phone code (request 29).
	 */
	public String[] getContent() {
		// Each value is read at call time from the underline input that wraps its field.
		return new String[] { account.getEditTextContent(), password.getEditTextContent(),
				phone.getEditTextContent(), code.getEditTextContent() };
	}

	public EditText getAccount() {
		return account.getInputView();
	}

	public EditText getPassword() {
		return password.getInputView();
	}

	public EditText getPhone() {
		return phone.getInputView();
	}

	public EditText getCode() {
		return code.getInputView();
	}

	public Button getCheckNumBtn() {
		return checkNumBtn;
	}

	public CheckBox getCheckBox() {
		return checkBox;
	}

	public TextView getProtocol() {
		return protocol;
	}

	public Button getRegisterConfirm() {
		return confirm;
	}

	@Override
	public BaseTitleView getTitleView() {
		// No title bar: BaseFrameLayout skips the title row when this returns null. It is called
		// from the base constructor, before this class's fields are set.
		return null;
	}
}
