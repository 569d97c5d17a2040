/*
 * Builds the account-binding form: account and password inputs, a row of radio buttons for the
 * bind type, and the confirm button, laid out with AuthView's shared helpers. Each radio button
 * carries its numeric type code as a tag, and the one matching the current login type is
 * pre-checked. getTextContent turns the form into a fixed five-string array for the caller. The
 * isInGame flag given to the constructor only travels through that array.
 */
package com.talnora.tc.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tc.constant.Constant;
import com.talnora.tc.ui.view.base.BaseFrameLayout;
import com.talnora.tc.ui.view.base.BaseTitleView;
import com.talnora.tc.ui.view.base.BaseUnderlineInputView;
import com.talnora.tc.util.res.drawable.EfunUITextSize;
import com.talnora.tc.util.res.drawable.EfunUiHelper;

/**
 * 绑定账号: the account and password to bind to, and what to bind: the device (503), Facebook
 * (500), Google (501) or Baha (502). The type of the current login is chosen first.
 */
public class BindView extends BaseFrameLayout {

	/**
	 * The three arrays are parallel: entry i of TYPE_PLATFORMS, TYPES and TYPE_NAMES describes one
	 * bind type. Adding or reordering a type therefore means changing all three together.
	 */
	private static final String[] TYPE_PLATFORMS = { Constant.Platform.MAC, Constant.Platform.FB,
			Constant.Platform.GOOGLE, Constant.Platform.BAHA };
	private static final int[] TYPES = { 503, 500, 501, 502 };
	private static final String[] TYPE_NAMES = { "efun_ui_bind_type_mac", "efun_ui_bind_type_fb",
			"efun_ui_bind_type_google", "efun_ui_bind_type_baha" };

	private boolean isInGame;
	private BaseUnderlineInputView account;
	private BaseUnderlineInputView password;
	private RadioGroup types;
	private Button confirm;

	public BindView(Context context, boolean isInGame) {
		super(context);
		this.isInGame = isInGame;
		initBind();
	}

	private void initBind() {
		int pWidth = (int) (mWidth * Constant.ViewSize.EFUN_COMMON_INPUT_LAYOUT_WIDTH[index]);
		LinearLayout form = AuthView.newForm(mContainerLayout, pWidth);
		int height = (int) (isPortrait ? pWidth * .14 : pWidth * .11);

		account = AuthView.newInput(mContext, "efun_ui_login_hint_account", height, pWidth);
		form.addView(account, AuthView.inputParams(height, marginSize));
		password = AuthView.newInput(mContext, "efun_ui_login_hint_password", height, pWidth);
		password.setHasEye();
		form.addView(password, AuthView.inputParams(height, marginSize));

		types = new RadioGroup(mContext);
		types.setOrientation(RadioGroup.HORIZONTAL);
		String loginType = EfunUiHelper.getLoginType(mContext);
		for (int i = 0; i < TYPES.length; i++) {
			// Baha needs its consumer key, as on the login pages.
			if (TYPES[i] == 502 && TextUtils.isEmpty(EfunResourceUtil.findStringByName(mContext, "efunBahaConsumerKey"))) {
				continue;
			}
			RadioButton type = new RadioButton(mContext);
			// Each button needs a unique id for RadioGroup's single-choice checking and for the
			// check() call below.
			type.setId(View.generateViewId());
			// The tag is the type code as a string, for example "501" for Google, which
			// getTextContent returns unchanged.
			type.setTag(String.valueOf(TYPES[i]));
			type.setText(EfunResourceUtil.findStringByName(mContext, TYPE_NAMES[i]));
			type.setTextColor(Color.parseColor("#696969"));
			type.setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(mContext, 38));
			types.addView(type, new RadioGroup.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			// If loginType matches none of the platforms, nothing is checked and the type later
			// reads as "-1".
			if (TYPE_PLATFORMS[i].equals(loginType)) {
				types.check(type.getId());
			}
		}
		form.addView(types, AuthView.inputParams(LayoutParams.WRAP_CONTENT, marginSize * 2));

		confirm = AuthView.newButton(mContext, "efun_ui_bind_btn_confirm", "efun_ui_login_confiem_btn");
		form.addView(confirm, AuthView.confirmParams(pWidth, height, marginSize));
	}

	/**
	 * Returns {account, password, password again, bind type ("-1" when none is chosen), in game},
	 * the order SdkListener reads for the bind requests.
	 */
	public String[] getTextContent() {
		// getCheckedRadioButtonId returns -1 when nothing is checked. findViewById then returns
		// null, which yields the "-1" type.
		View checked = types.findViewById(types.getCheckedRadioButtonId());
		String type = checked == null ? "-1" : (String) checked.getTag();
		String pw = password.getEditTextContent();
		// The same password fills both the password and the repeat slot, since the form has only
		// one password input.
		return new String[] { account.getEditTextContent(), pw, pw, type, String.valueOf(isInGame) };
	}

	public Button getConfirmBtn() {
		return confirm;
	}

	@Override
	public BaseTitleView getTitleView() {
		return AuthView.newTitleView(mContext, "efun_ui_bind_title", false);
	}
}
