/*
 * Main account page combining a login pager and a register pager inside LoginView. Every click is
 * routed through a single onClick chain. Each branch either validates the form fields and sends a
 * typed SdkManager request, starts another page on the host's stack, or launches a Facebook or
 * Google sign-in. Listeners for third-party buttons are attached only while ThirdPlatformControl
 * reports them visible. For that reason, onLoginWaysResponse re-runs initListeners after the
 * available login ways change. Facebook and Yahoo ids return through handleActivityResult and are
 * sent as their own request types.
 */
package com.talnora.tc.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.utils.Area;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.tc.constant.Constant;
import com.talnora.tc.control.SdkManager;
import com.talnora.tc.control.ThirdPlatformControl;
import com.talnora.tc.entrance.ClauseDialogHelper;
import com.talnora.tc.google.EfunGoogleSignIn;
import com.talnora.tc.ui.FacebookActivity;
import com.talnora.tc.ui.PageContainer;
import com.talnora.tc.ui.view.LoginPager;
import com.talnora.tc.ui.view.LoginView;
import com.talnora.tc.ui.view.RegisterPager;
import com.talnora.tc.util.res.drawable.EfunFirebaseAnalyticsHelper;
import com.talnora.tc.util.res.drawable.EfunUiHelper;

public class LoginFragment extends BaseFragment {

    private LoginView mLoginView;

    @Override
    protected View getContentView() {
        EfunLogUtil.logI("LoginFragment getContentView");
        return new LoginView(getActivity());
    }

    @Override
    protected void initViews() {
        mLoginView = (LoginView) mView;
    }

    @Override
    protected void initDatas() {

        // Prefills the login pager with the array returned by EfunUiHelper.getAccountInfo.
        String[] accountInfo = EfunUiHelper.getAccountInfo(mContext);

        mLoginView.getLoginPager().setContent(accountInfo);
    }

    @Override
    protected void initListeners() {
        // The set and back buttons are always wired; pager buttons are null-checked because a
        // pager may not supply them.
        mLoginView.getSetBtn().setOnClickListener(this);
        mLoginView.getBackIV().setOnClickListener(this);
        LoginPager loginPager = mLoginView.getLoginPager();
        RegisterPager registerPager = mLoginView.getRegisterPager();
        if (loginPager != null && loginPager.getRetrieve() != null) loginPager.getRetrieve().setOnClickListener(this);
        if (loginPager != null && loginPager.getLoginConfirm() != null) loginPager.getLoginConfirm().setOnClickListener(this);
        if (registerPager != null && registerPager.getRegisterConfirm() != null) registerPager.getRegisterConfirm().setOnClickListener(this);
        if (registerPager != null && registerPager.getProtocol() != null) registerPager.getProtocol().setOnClickListener(this);
        if (registerPager != null && registerPager.getCheckNumBtn() != null) registerPager.getCheckNumBtn().setOnClickListener(this);

        // Only a button reported VISIBLE gets this page as listener, so a hidden button stays
        // unwired until onLoginWaysResponse calls initListeners again.
        if (ThirdPlatformControl.instance().getIsMacBtnVisible() == View.VISIBLE)
            if (loginPager != null && loginPager.getFree() != null) loginPager.getFree().setOnClickListener(this);
        if (ThirdPlatformControl.instance().getIsFacebookBtnVisible() == View.VISIBLE)
            if (loginPager != null && loginPager.getFb() != null) loginPager.getFb().setOnClickListener(this);
        if (ThirdPlatformControl.instance().getIsGoogleBtnVisible() == View.VISIBLE){
            if (loginPager != null && loginPager.getGoogle() != null) loginPager.getGoogle().setOnClickListener(this);
        }
        if (ThirdPlatformControl.instance().getIsBahaBtnVisible() == View.VISIBLE){
            if (loginPager != null && loginPager.getBaha() != null) loginPager.getBaha().setOnClickListener(this);
        }

        // One-shot flag: it is cleared before the manager page opens, so re-running initListeners
        // does not open that page a second time.
        if (EfunDatabase.getSimpleBoolean(mContext, "Efun.db", "IS_AUTOLOGIN_CHANGEPASSWORD")) {
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "IS_AUTOLOGIN_CHANGEPASSWORD", false);
            startFragment(new AccountManagerFragment(), "MANAGER");
        }

    }

    @Override
    public void onClick(View v) {
        // The flag and the clause dialog tag are set on every click, before the branch for the
        // button is chosen.
        isLoginFragmentClick = true;
        ClauseDialogHelper.getInstance().setFragmentTag("Fragment_Tag_Login");
        // Branches are tested in order and the first matching view wins; each is null-checked
        // because either pager or its buttons may be absent.
        if (mLoginView.getLoginPager() != null && mLoginView.getLoginPager().getLoginConfirm() != null && v == mLoginView.getLoginPager().getLoginConfirm()) {
            // Login checks only that account (index 0) and password (index 1) are non-empty, then
            // sends request type 1; the format rules apply only to registration.
            String[] values = mLoginView.getLoginPager().getContent();
            EfunLogUtil.logI("登陆账号 --》 " + values[0]);
            if (TextUtils.isEmpty(values[0])) {
                toast("toast_empty_account");
            } else if (TextUtils.isEmpty(values[1])) {
                toast("toast_empty_password");
            } else {
                SdkManager.Request request = new SdkManager.Request();
                request.setRequestType(1);
                request.setContentValues(values);
                mManager.sdkRequest(mContext, request);
            }
        } else if (mLoginView.getBackIV() == v) {
            finishFragment();
        } else if (mLoginView.getLoginPager() != null && mLoginView.getLoginPager().getFb() != null && v == mLoginView.getLoginPager().getFb()) {
            // Request code 4031; the id comes back in handleActivityResult under
            // COMMON_FACEBOOK_LOGIN.
            startActivityForResult(new Intent(mContext, FacebookActivity.class), 4031);
        } else if (mLoginView.getLoginPager() != null && mLoginView.getLoginPager().getFree() != null && v == mLoginView.getLoginPager().getFree()) {
            SdkManager.Request request = new SdkManager.Request();
            // Request type 2 carries no content values.
            request.setRequestType(2);
            mManager.sdkRequest(mContext, request);
            //Firebase Analytics
            EfunFirebaseAnalyticsHelper.macLoginClick(mContext);
        } else if (v == mLoginView.getSetBtn()) {
            startFragment(new AccountManagerFragment(), "MANAGER");
        } else if (mLoginView.getLoginPager() != null && mLoginView.getLoginPager().getBaha() != null && v == mLoginView.getLoginPager().getBaha()) {
            SdkManager.Request request = new SdkManager.Request();
            // Request type 17 also carries no content values.
            request.setRequestType(17);
            mManager.sdkRequest(mContext, request);
        } else if (mLoginView.getLoginPager() != null && mLoginView.getLoginPager().getGoogle() != null && v == mLoginView.getLoginPager().getGoogle()) {
            // Reuses the host's EfunGoogleSignIn, creating and storing one on the first use so
            // later clicks share it.
            EfunGoogleSignIn efunGoogleSignIn = ((PageContainer) mContext).getGoogleSignIn();
            if (efunGoogleSignIn == null) {
                efunGoogleSignIn = new EfunGoogleSignIn(mContext);
                ((PageContainer) mContext).setGoogleSignIn(efunGoogleSignIn);
            }
            efunGoogleSignIn.startSignIn();
        } else if (mLoginView.getLoginPager() != null && mLoginView.getLoginPager().getRetrieve() != null && v == mLoginView.getLoginPager().getRetrieve()) {
            startFragment(new RetrievePasswordFragment(), "FORGET_PASSWORD");
        } else if (mLoginView.getRegisterPager() != null && mLoginView.getRegisterPager().getRegisterConfirm() != null && v == mLoginView.getRegisterPager().getRegisterConfirm()) {
            // The checks run in a fixed order and stop at the first failure, so only one toast
            // shows per click.
            String[] values = mLoginView.getRegisterPager().getContent();
            CheckBox cb = mLoginView.getRegisterPager().getCheckBox();
            if (TextUtils.isEmpty(values[0])) {
                toast("toast_empty_account");
            } else if (!values[0].matches("^[a-zA-Z]\\w{5,17}$")) {
                toast("toast_match_account");
            } else if (!EfunLoginHelper.verifyAccount(values[0],Area.HK_TW)) {
                toast("toast_login_format_error");
            } else if (TextUtils.isEmpty(values[1])) {
                toast("toast_empty_password");
            } else if (values[1].length() < 6 || values[1].length() > 18) {
                toast("toast_match_password");
            } else {
                // The terms checkbox is checked last, so field errors are reported before a
                // missing consent; only then is request type 5 sent.
                if (!cb.isChecked()) {
                    toast("toast_empty_clause");
                } else {
                    SdkManager.Request request = new SdkManager.Request();
                    request.setRequestType(5);
                    request.setContentValues(values);
                    mManager.sdkRequest(mContext, request);
                }
            }
        } else if (mLoginView.getRegisterPager() != null && mLoginView.getRegisterPager().getProtocol() != null && v == mLoginView.getRegisterPager().getProtocol()) {
            ((PageContainer) mContext).addFragment(new EfunClauseFragment(), "CLAUSE");
        } else if (mLoginView.getRegisterPager() != null && mLoginView.getRegisterPager().getCheckNumBtn() != null && v == mLoginView.getRegisterPager().getCheckNumBtn()) {
            // The phone number is index 2 of the register content and is sent alone as request
            // type 29, after which showCDT(60) is called on the register pager.
            String[] values = mLoginView.getRegisterPager().getContent();
            if (TextUtils.isEmpty(values[2])) {
                toast("toast_empty_phone");
            } else {
                EfunLogUtil.logI("completephoneNumber--->" + values[2]);
                String[] s = {values[2]};
                SdkManager.Request request = new SdkManager.Request();
                request.setRequestType(29);
                request.setContentValues(s);
                mManager.sdkRequest(mContext, request);
                mLoginView.getRegisterPager().showCDT(60);
            }
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The branch is chosen by result code, not request code, and an empty or missing id sends
        // nothing; Facebook ids go as type 3, Yahoo results as type 11.
        if (resultCode == Constant.ActivityResult.COMMON_FACEBOOK_LOGIN) {
            String fbId = data.getStringExtra("data");
            if (fbId != null && !"".equals(fbId)) {
                String[] requestValues = new String[]{fbId};
                SdkManager.Request request = new SdkManager.Request();
                request.setRequestType(3);
                request.setContentValues(requestValues);
                mManager.sdkRequest(mContext, request);
            }
        } else if (resultCode == Constant.ActivityResult.COMMON_YAHOO_LOGIN) {
            String result = data.getStringExtra("data");
            if (result != null && !"".equals(result)) {
                String[] requestValues = new String[]{result};
                SdkManager.Request request = new SdkManager.Request();
                request.setRequestType(11);
                request.setContentValues(requestValues);
                mManager.sdkRequest(mContext, request);
            }
        }
    }

    @Override
    public void onLoginWaysResponse() {
        //重新绑定监听
        initListeners();
        // initListeners runs first so newly visible buttons are wired before the pager refreshes
        // and the view redraws.
        mLoginView.getLoginPager().refreshLogin();
        mLoginView.invalidate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getCurrentTag() {
        // The tag used by refreshFragment to find this page on the host.
        return "LOGIN";
    }
}
