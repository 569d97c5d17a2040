package com.talnora.tc.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talnora.tc.constant.Constant;
import com.talnora.tc.control.SdkManager;
import com.talnora.tc.ui.view.AuthView;
import com.talnora.tc.ui.view.base.BaseFrameLayout;
import com.talnora.tc.ui.view.base.BaseTitleView;
import com.talnora.tc.ui.view.base.BaseUnderlineInputView;
import com.talnora.tc.util.res.drawable.EfunUiHelper;

/**
 * 账号管理: changes the password of an account (request 6); the last account is filled in.
 */
public class AccountManagerFragment extends BaseFragment {

	private BaseFrameLayout mManagerView;
	// account, old password, new password, new password again
	private BaseUnderlineInputView[] inputs = new BaseUnderlineInputView[4];
	private Button confirm;

	@Override
	protected View getContentView() {
		return new BaseFrameLayout(mContext) {
			{
				int pWidth = (int) (mWidth * Constant.ViewSize.EFUN_COMMON_INPUT_LAYOUT_WIDTH[index]);
				int height = (int) (isPortrait ? pWidth * .14 : pWidth * .11);
				LinearLayout form = AuthView.newForm(mContainerLayout, pWidth);
				String[] hints = { "efun_ui_login_hint_account", "efun_ui_manager_hint_old_password",
						"efun_ui_manager_hint_new_password", "efun_ui_manager_hint_confirm_password" };
				for (int i = 0; i < inputs.length; i++) {
					inputs[i] = AuthView.newInput(mContext, hints[i], height, pWidth);
					if (i > 0) {
						inputs[i].setHasEye();
					}
					form.addView(inputs[i], AuthView.inputParams(height, marginSize));
				}
				confirm = AuthView.newButton(mContext, "efun_ui_manager_btn_confirm", "efun_ui_login_confiem_btn");
				form.addView(confirm, AuthView.confirmParams(pWidth, height, marginSize));
			}

			@Override
			public BaseTitleView getTitleView() {
				return AuthView.newTitleView(mContext, "efun_ui_manager_title");
			}
		};
	}

	@Override
	protected void initViews() {
		mManagerView = (BaseFrameLayout) mView;
	}

	@Override
	protected void initDatas() {
		inputs[0].getInputView().setText(EfunUiHelper.getAccountInfo(mContext)[0]);
	}

	@Override
	protected void initListeners() {
		mManagerView.getBackIV().setOnClickListener(this);
		confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mManagerView.getBackIV()) {
			finishFragment();
		} else if (v == confirm) {
			String[] values = new String[inputs.length];
			for (int i = 0; i < inputs.length; i++) {
				values[i] = inputs[i].getEditTextContent();
			}
			if (TextUtils.isEmpty(values[0])) {
				toast("toast_empty_account");
			} else if (TextUtils.isEmpty(values[1])) {
				toast("toast_empty_password");
			} else if (values[2].length() < 6 || values[2].length() > 18) {
				toast("toast_length_not_match_password");
			} else if (!values[2].equals(values[3])) {
				toast("toast_password_not_match");
			} else {
				SdkManager.Request request = new SdkManager.Request();
				request.setRequestType(6);
				request.setContentValues(values);
				mManager.sdkRequest(mContext, request);
			}
		}
	}

	@Override
	protected String getCurrentTag() {
		return "MANAGER";
	}
}
