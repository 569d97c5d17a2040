package com.talnora.tc.ui.fragment;

import android.text.TextUtils;

/**
 * 账号管理: changes the password of an account (request 6); the last account is filled in.
 */
public class AccountManagerFragment extends FormFragment {

	public AccountManagerFragment() {
		// account, old password, new password, new password again
		super("efun_ui_manager_title", "efun_ui_manager_btn_confirm", 6, true, "efun_ui_login_hint_account",
				"efun_ui_manager_hint_old_password", "efun_ui_manager_hint_new_password",
				"efun_ui_manager_hint_confirm_password");
	}

	@Override
	protected String check(String[] values) {
		if (TextUtils.isEmpty(values[0])) {
			return "toast_empty_account";
		} else if (TextUtils.isEmpty(values[1])) {
			return "toast_empty_password";
		} else if (values[2].length() < 6 || values[2].length() > 18) {
			return "toast_length_not_match_password";
		} else if (!values[2].equals(values[3])) {
			return "toast_password_not_match";
		}
		return null;
	}

	@Override
	protected String getCurrentTag() {
		return "MANAGER";
	}
}
