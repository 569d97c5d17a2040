package com.talnora.tc.ui.fragment;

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
 * A form page: a title bar with back, one input per hint (the last account filled into the first)
 * and a confirm button that sends the values as a request once check finds them fine.
 */
abstract class FormFragment extends BaseFragment {

	private final String titleName;
	private final String confirmName;
	private final int requestType;
	private final boolean passwords;
	private final String[] hintNames;
	private BaseFrameLayout mFormView;
	private BaseUnderlineInputView[] inputs;
	private Button confirm;

	/** passwords: the inputs after the first (the account) are passwords, with an eye. */
	FormFragment(String titleName, String confirmName, int requestType, boolean passwords, String... hintNames) {
		this.titleName = titleName;
		this.confirmName = confirmName;
		this.requestType = requestType;
		this.passwords = passwords;
		this.hintNames = hintNames;
	}

	/** The toast of the first rule the values (in the order of the hints) break, or null. */
	protected abstract String check(String[] values);

	@Override
	protected View getContentView() {
		return new BaseFrameLayout(mContext) {
			{
				int pWidth = (int) (mWidth * Constant.ViewSize.EFUN_COMMON_INPUT_LAYOUT_WIDTH[index]);
				int height = (int) (isPortrait ? pWidth * .14 : pWidth * .11);
				LinearLayout form = AuthView.newForm(mContainerLayout, pWidth);
				inputs = new BaseUnderlineInputView[hintNames.length];
				for (int i = 0; i < inputs.length; i++) {
					inputs[i] = AuthView.newInput(mContext, hintNames[i], height, pWidth);
					if (passwords && i > 0) {
						inputs[i].setHasEye();
					}
					form.addView(inputs[i], AuthView.inputParams(height, marginSize));
				}
				confirm = AuthView.newButton(mContext, confirmName, "efun_ui_login_confiem_btn");
				form.addView(confirm, AuthView.confirmParams(pWidth, height, marginSize));
			}

			@Override
			public BaseTitleView getTitleView() {
				return AuthView.newTitleView(mContext, titleName, false);
			}
		};
	}

	@Override
	protected void initViews() {
		mFormView = (BaseFrameLayout) mView;
	}

	@Override
	protected void initDatas() {
		inputs[0].getInputView().setText(EfunUiHelper.getAccountInfo(mContext)[0]);
	}

	@Override
	protected void initListeners() {
		mFormView.getBackIV().setOnClickListener(this);
		confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mFormView.getBackIV()) {
			finishFragment();
		} else if (v == confirm) {
			String[] values = new String[inputs.length];
			for (int i = 0; i < inputs.length; i++) {
				values[i] = inputs[i].getEditTextContent();
			}
			String toast = check(values);
			if (toast != null) {
				toast(toast);
			} else {
				SdkManager.Request request = new SdkManager.Request();
				request.setRequestType(requestType);
				request.setContentValues(values);
				mManager.sdkRequest(mContext, request);
			}
		}
	}
}
