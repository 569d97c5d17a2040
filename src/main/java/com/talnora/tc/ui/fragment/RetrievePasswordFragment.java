package com.talnora.tc.ui.fragment;

import android.text.TextUtils;

/**
 * 找回密码: asks the server to send the password of an account to its phone or e-mail (request 7).
 */
public class RetrievePasswordFragment extends FormFragment {

	public RetrievePasswordFragment() {
		// account, phone, e-mail
		super("efun_ui_retrieve_title", "efun_ui_retrieve_btn_confirm", 7, false, "efun_ui_login_hint_account",
				"efun_ui_auth_hint_phone", "efun_ui_auth_hint_email");
	}

	@Override
	protected String check(String[] values) {
		if (TextUtils.isEmpty(values[0])) {
			return "toast_empty_account";
		} else if (TextUtils.isEmpty(values[1]) && TextUtils.isEmpty(values[2])) {
			return "toast_empty_phone_or_email";
		}
		return null;
	}

	@Override
	protected String getCurrentTag() {
		return "FORGET_PASSWORD";
	}
}
