/*
 * Account binding page. The confirm click validates the account and password typed into BindView,
 * then dispatches on the bind type in the fourth field. Depending on that type it opens the
 * Facebook activity, starts a Google bind sign-in, or sends an SdkManager request. The entered
 * values are kept in a field because the Facebook id arrives later through handleActivityResult
 * and is merged with them into a request of type 9.
 */
package com.talnora.tc.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.utils.Area;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.tc.constant.Constant;
import com.talnora.tc.control.SdkManager;
import com.talnora.tc.google.EfunGoogleSignIn;
import com.talnora.tc.ui.FacebookActivity;
import com.talnora.tc.ui.PageContainer;
import com.talnora.tc.ui.view.BindView;

/**
 * 账号绑定
 */
public class BindFragment extends BaseFragment {

	private BindView mBindView;
	
	private String[] values;
	
	/**
	 * Passed to BindView when the page view is built; the no-argument constructor uses false.
	 */
	private boolean isInGame = false;
	
	
	public BindFragment(boolean isInGame){
		this.isInGame = isInGame;
	}
	
	public BindFragment(){
		this(false);
	}
	
	@Override
	protected View getContentView() {
		return new BindView(mContext,isInGame);
	}

	@Override
	protected void initViews() {
		mBindView = (BindView) mView;
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initListeners() {
		if (mBindView != null) {
			if(mBindView.getBackIV()!=null) mBindView.getBackIV().setOnClickListener(this);
			if(mBindView.getConfirmBtn()!=null) mBindView.getConfirmBtn().setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (mBindView.getBackIV() == v) {
			finishFragment();
		} else if (mBindView.getConfirmBtn() == v) {
			// Index 0 is the account, 1 the password and 3 the bind type parsed as an int; indexes
			// 2 and 4 are only forwarded.
			values = mBindView.getTextContent();
			if (TextUtils.isEmpty(values[0])) {
				toast("toast_empty_account");
			} else if (!values[0].matches("^[a-zA-Z]\\w{5,17}$")) {
				toast("toast_length_not_match_account");
			} else if (!EfunLoginHelper.verifyAccount(values[0],Area.HK_TW)) {
				toast("toast_login_format_error");
			} else if (TextUtils.isEmpty(values[1])) {
				toast("toast_empty_password");
			} else if (values[1].length() < 6 || values[1].length() > 18) {
				toast("toast_length_not_match_password");
			} else {
				SdkManager.Request request = new SdkManager.Request();
				// A bind type of -1 means none was chosen and only shows toast_select_bind_type.
				int type = Integer.parseInt(values[3]);
				EfunLogUtil.logI("bind type---> " + type);
				switch (type) {
				case -1:
					toast("toast_select_bind_type");
					break;
				case 500:
					// FaceBook平台绑定
					Intent it = new Intent(mContext,FacebookActivity.class);
					it.putExtra("bind", true);
					// The Facebook id comes back through handleActivityResult under the result
					// code BIND_FACEBOOK_LOGIN.
					startActivityForResult(it, 4033);
					break;
					
				case 501:
					// Google平台绑定
					PageContainer.googleBindValues = values;
					EfunGoogleSignIn efunGoogleSignIn = ((PageContainer)mContext).getGoogleSignIn();
					if (efunGoogleSignIn == null) {
						efunGoogleSignIn = new EfunGoogleSignIn(mContext);
						((PageContainer)mContext).setGoogleSignIn(efunGoogleSignIn);
					}
					efunGoogleSignIn.bindSignIn(values);
					break;
					
				case 502:
					// Types 502 and 503 send the full values array unchanged, as request types 16
					// and 8.
					request.setRequestType(16);
					request.setContentValues(values);
					mManager.sdkRequest(mContext, request);
					break;
				case 503:
					request.setRequestType(8);
					request.setContentValues(values);
					mManager.sdkRequest(mContext, request);
					break;
				default:
					break;
				}
			}
		}
	}
	
	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Constant.ActivityResult.BIND_FACEBOOK_LOGIN) {
			String fbId = data.getStringExtra("data");
			if (fbId != null && !"".equals(fbId)) {
				// Rebuilds the five fields with the Facebook id in slot 3 in place of the bind
				// type: {acct, pwd, v2, "500", v4} becomes {acct, pwd, v2, fbId, v4}.
				String[] requestValues = new String[] { values[0], values[1], values[2], fbId,
						values[4] };
				SdkManager.Request request = new SdkManager.Request();
				request.setRequestType(9);
				request.setContentValues(requestValues);
				mManager.sdkRequest(mContext, request);
			}
		}
	}

	@Override
	protected String getCurrentTag() {
		return "BIND";
	}
}
