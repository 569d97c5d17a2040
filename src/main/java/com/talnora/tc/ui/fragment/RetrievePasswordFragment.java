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
 * 找回密码: asks the server to send the password of an account to its phone or e-mail (request 7).
 */
public class RetrievePasswordFragment extends BaseFragment {

	private BaseFrameLayout mRetrieveView;
	// account, phone, e-mail
	private BaseUnderlineInputView[] inputs = new BaseUnderlineInputView[3];
	private Button confirm;

	@Override
	protected View getContentView() {
		return new BaseFrameLayout(mContext) {
			{
				int pWidth = (int) (mWidth * Constant.ViewSize.EFUN_COMMON_INPUT_LAYOUT_WIDTH[index]);
				int height = (int) (isPortrait ? pWidth * .14 : pWidth * .11);
				LinearLayout form = AuthView.newForm(mContainerLayout, pWidth);
				String[] hints = { "efun_ui_login_hint_account", "efun_ui_auth_hint_phone", "efun_ui_auth_hint_email" };
				for (int i = 0; i < inputs.length; i++) {
					inputs[i] = AuthView.newInput(mContext, hints[i], height, pWidth);
					form.addView(inputs[i], AuthView.inputParams(height, marginSize));
				}
				confirm = AuthView.newButton(mContext, "efun_ui_retrieve_btn_confirm", "efun_ui_login_confiem_btn");
				form.addView(confirm, AuthView.confirmParams(pWidth, height, marginSize));
			}

			@Override
			public BaseTitleView getTitleView() {
				return AuthView.newTitleView(mContext, "efun_ui_retrieve_title");
			}
		};
	}

	@Override
	protected void initViews() {
		mRetrieveView = (BaseFrameLayout) mView;
	}

	@Override
	protected void initDatas() {
		inputs[0].getInputView().setText(EfunUiHelper.getAccountInfo(mContext)[0]);
	}

	@Override
	protected void initListeners() {
		mRetrieveView.getBackIV().setOnClickListener(this);
		confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mRetrieveView.getBackIV()) {
			finishFragment();
		} else if (v == confirm) {
			String[] values = new String[inputs.length];
			for (int i = 0; i < inputs.length; i++) {
				values[i] = inputs[i].getEditTextContent();
			}
			if (TextUtils.isEmpty(values[0])) {
				toast("toast_empty_account");
			} else if (TextUtils.isEmpty(values[1]) && TextUtils.isEmpty(values[2])) {
				toast("toast_empty_phone_or_email");
			} else {
				SdkManager.Request request = new SdkManager.Request();
				request.setRequestType(7);
				request.setContentValues(values);
				mManager.sdkRequest(mContext, request);
			}
		}
	}

	@Override
	protected String getCurrentTag() {
		return "FORGET_PASSWORD";
	}
}
