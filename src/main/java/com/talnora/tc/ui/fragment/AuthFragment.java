package com.talnora.tc.ui.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.talnora.tc.control.SdkManager;
import com.talnora.tc.ui.view.AuthView;
import com.talnora.tc.util.res.drawable.EfunUiHelper;

import java.util.Observable;
import java.util.Observer;

/**
 * 手机/邮箱绑定: gets a phone code (request 22) or an e-mail code (26), then binds with the code
 * (21). After a bind it is pushed for the account just bound; opened alone by the game (intent
 * extra "page" = AUTH) it is for the user logged in, and a bind or back closes the screen with
 * RESULT_OK or RESULT_CANCELED.
 */
public class AuthFragment extends BaseFragment {

	private AuthView mAuthView;

	private final Observer boundObserver = new Observer() {
		@Override
		public void update(Observable observable, Object data) {
			if (((SdkManager.Response) observable).getStatus() == 21 && getActivity() != null) {
				getActivity().setResult(Activity.RESULT_OK);
				finishActivity();
			}
		}
	};

	@Override
	protected View getContentView() {
		return new AuthView(mContext);
	}

	@Override
	protected void initViews() {
		mAuthView = (AuthView) mView;
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initListeners() {
		mAuthView.getBackIV().setOnClickListener(this);
		mAuthView.getPhoneCodeBtn().setOnClickListener(this);
		mAuthView.getEmailCodeBtn().setOnClickListener(this);
		mAuthView.getConfirmBtn().setOnClickListener(this);
		if (isAlone() && mManager.getResponse() != null) {
			mManager.getResponse().addObserver(boundObserver);
		}
	}

	private boolean isAlone() {
		return "AUTH".equals(getActivity().getIntent().getStringExtra("page"));
	}

	@Override
	public void onClick(View v) {
		String[] content = mAuthView.getContent();
		String[] account = EfunUiHelper.getAccountInfo(mContext);
		if (isAlone()) {
			// the account or third-party id of the login; its password only for that account
			String user = EfunUiHelper.takeUserName(mContext);
			if (!user.equals(account[0])) {
				account[1] = "";
			}
			account[0] = user;
		}
		if (v == mAuthView.getBackIV()) {
			if (isAlone()) {
				finishActivity();
			} else {
				finishFragment();
			}
		} else if (v == mAuthView.getPhoneCodeBtn()) {
			if (TextUtils.isEmpty(content[0])) {
				toast("toast_empty_phone");
			} else {
				request(22, new String[] { account[0], account[1], content[0], "", "", "phone", "0" });
			}
		} else if (v == mAuthView.getEmailCodeBtn()) {
			if (TextUtils.isEmpty(content[1])) {
				toast("toast_empty_email");
			} else {
				request(26, new String[] { account[0], account[1], "", content[1], "", "email", "0" });
			}
		} else if (v == mAuthView.getConfirmBtn()) {
			if (TextUtils.isEmpty(content[0]) && TextUtils.isEmpty(content[1])) {
				toast("toast_empty_phone_or_email");
			} else if (TextUtils.isEmpty(content[2])) {
				toast("toast_empty_code");
			} else {
				request(21, new String[] { account[0], account[1], content[0], content[1], content[2] });
			}
		}
	}

	private void request(int type, String[] values) {
		SdkManager.Request request = new SdkManager.Request();
		request.setRequestType(type);
		request.setContentValues(values);
		mManager.sdkRequest(mContext, request);
	}

	public AuthView getmAuthView() {
		return mAuthView;
	}

	@Override
	protected String getCurrentTag() {
		return "AUTH";
	}
}
