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
	private TextView protocal;
	private Button confirm;
	private CountDownTimer timer;

	private int pWidth;

	public RegisterPager(Context context, int width) {
		super(context);
		pWidth = width;
		initRegister();
	}

	private void initRegister() {
		int height = (int) (isPortrait ? pWidth * .14 : pWidth * .11);

		account = newInput("efun_ui_register_hint_account", "efun_ui_register_rule_account", height, pWidth);
		mContainerLayout.addView(account, inputParams(height));

		password = newInput("efun_ui_register_hint_password", "efun_ui_register_rule_password", height, pWidth);
		password.setHasEye();
		mContainerLayout.addView(password, inputParams(height));

		// Phone and the get-code button share a row; the button takes 30% of the width.
		LinearLayout phoneRow = new LinearLayout(mContext);
		phoneRow.setOrientation(LinearLayout.HORIZONTAL);
		int bWidth = (int) (pWidth * .3);
		phone = newInput("efun_ui_register_hint_phone", "efun_ui_register_phone_optional", height, pWidth - bWidth);
		phone.getInputView().setInputType(InputType.TYPE_CLASS_PHONE);
		phoneRow.addView(phone, new LinearLayout.LayoutParams(pWidth - bWidth, height));
		checkNumBtn = new Button(mContext);
		checkNumBtn.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_register_code_btn"));
		checkNumBtn.setText(EfunResourceUtil.findStringByName(mContext, "efun_ui_register_get_code"));
		checkNumBtn.setTextColor(Color.WHITE);
		checkNumBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(mContext, 45));
		checkNumBtn.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams bP = new LinearLayout.LayoutParams(bWidth, (int) (height * .8));
		bP.gravity = Gravity.CENTER_VERTICAL;
		phoneRow.addView(checkNumBtn, bP);
		mContainerLayout.addView(phoneRow, inputParams(height));

		code = newInput("efun_ui_register_hint_code", null, height, pWidth);
		code.getInputView().setInputType(InputType.TYPE_CLASS_NUMBER);
		mContainerLayout.addView(code, inputParams(height));

		// Terms box with the link that opens the terms page.
		LinearLayout clauseRow = new LinearLayout(mContext);
		clauseRow.setOrientation(LinearLayout.HORIZONTAL);
		clauseRow.setGravity(Gravity.CENTER_VERTICAL);
		checkBox = new CheckBox(mContext);
		checkBox.setText(EfunResourceUtil.findStringByName(mContext, "efun_ui_register_agree"));
		checkBox.setTextColor(Color.parseColor("#696969"));
		checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(mContext, 45));
		clauseRow.addView(checkBox);
		protocal = new TextView(mContext);
		protocal.setText(EfunResourceUtil.findStringByName(mContext, "efun_ui_register_protocol"));
		protocal.setTextColor(Color.parseColor("#ff6865"));
		protocal.setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(mContext, 45));
		clauseRow.addView(protocal);
		LinearLayout.LayoutParams clauseP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		clauseP.topMargin = marginSize / 2;
		clauseP.gravity = Gravity.LEFT;
		mContainerLayout.addView(clauseRow, clauseP);

		confirm = new Button(mContext);
		confirm.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_login_confiem_btn"));
		confirm.setText(EfunResourceUtil.findStringByName(mContext, "efun_ui_register_btn_confirm"));
		confirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(mContext, 33));
		confirm.setTextColor(Color.WHITE);
		confirm.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams confirmp = new LinearLayout.LayoutParams((int) (pWidth * .6),
				isPortrait ? (int) (height * .8) : height);
		confirmp.gravity = Gravity.CENTER_HORIZONTAL;
		confirmp.topMargin = marginSize;
		confirmp.bottomMargin = marginSize;
		mContainerLayout.addView(confirm, confirmp);
	}

	private BaseUnderlineInputView newInput(String hintName, String inputHintName, int height, int width) {
		BaseUnderlineInputView input = new BaseUnderlineInputView(mContext, height, width);
		input.setHintText(EfunResourceUtil.findStringByName(mContext, hintName));
		if (inputHintName != null) {
			input.getInputView().setHint(EfunResourceUtil.findStringByName(mContext, inputHintName));
		}
		input.getHintView().setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(mContext, 38));
		input.getInputView().setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(mContext, 39));
		return input;
	}

	private LinearLayout.LayoutParams inputParams(int height) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		lp.topMargin = marginSize / 2;
		return lp;
	}

	/**
	 * Counts the get-code button down from seconds; it is disabled meanwhile and shows the seconds
	 * left, then gets its text back.
	 */
	public void showCDT(int seconds) {
		if (timer != null) {
			timer.cancel();
		}
		checkNumBtn.setEnabled(false);
		checkNumBtn.setText(seconds + "s");
		timer = new CountDownTimer(seconds * 1000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				checkNumBtn.setText((millisUntilFinished + 999) / 1000 + "s");
			}

			@Override
			public void onFinish() {
				checkNumBtn.setEnabled(true);
				checkNumBtn.setText(EfunResourceUtil.findStringByName(mContext, "efun_ui_register_get_code"));
			}
		};
		timer.start();
	}

	/**
	 * Returns {account, password, phone, verification code}, the order SdkListener reads for a
	 * register (request 5) and LoginFragment for the phone code (request 29).
	 */
	public String[] getContent() {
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

	public TextView getProtocal() {
		return protocal;
	}

	public Button getRegisterConfirm() {
		return confirm;
	}

	@Override
	public BaseTitleView getTitleView() {
		return null;
	}
}
