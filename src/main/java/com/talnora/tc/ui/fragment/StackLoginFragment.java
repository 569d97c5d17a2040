/*
 * Entry page listing login choices in StackLoginView: Google, free login, a platform login,
 * Facebook and Baha. Its buttons start a sign-in, send an SdkManager request, or open
 * LoginFragment. The platform button first checks for an app that handles an authorization intent
 * and starts it through the host activity. The outcome returns through handleActivityResult, where
 * a granted result is sent as request type 27 and a cancelled one falls back to LoginFragment.
 */
package com.talnora.tc.ui.fragment;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.tc.constant.Constant;
import com.talnora.tc.control.SdkManager;
import com.talnora.tc.entrance.ClauseDialogHelper;
import com.talnora.tc.google.EfunGoogleSignIn;
import com.talnora.tc.ui.FacebookActivity;
import com.talnora.tc.ui.PageContainer;
import com.talnora.tc.ui.view.StackLoginView;
import com.talnora.tc.util.res.drawable.EfunFirebaseAnalyticsHelper;
import com.talnora.tc.util.res.drawable.EfunUiHelper;

public class StackLoginFragment extends BaseFragment {

    /**
     * Used as the log tag for this page's messages.
     */
    private static final String TAG = "efun stackLoginFragment";
    private StackLoginView mstackLoginView;

    @Override
    protected View getContentView() {
        EfunLogUtil.logI("LoginFragment getContentView");
        return new StackLoginView(getActivity());
    }

    @Override
    protected void initViews() {
        mstackLoginView = (StackLoginView) mView;
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initListeners() {

        // Each button is wired only if the view supplies it.
        if (mstackLoginView.getGoogleLoginBtn() != null)
            mstackLoginView.getGoogleLoginBtn().setOnClickListener(this);
        if (mstackLoginView.getFreeLoginBtn() != null)
            mstackLoginView.getFreeLoginBtn().setOnClickListener(this);
        if (mstackLoginView.getEfunBtn() != null)
            mstackLoginView.getEfunBtn().setOnClickListener(this);
        if (mstackLoginView.getFbBtn() != null)
            mstackLoginView.getFbBtn().setOnClickListener(this);
        if (mstackLoginView.getBahaBtn() != null)
            mstackLoginView.getBahaBtn().setOnClickListener(this);

        // One-shot flag that jumps straight to LoginFragment; it is cleared first, so the re-run
        // from onLoginWaysResponse does not open LoginFragment again.
        if (EfunDatabase.getSimpleBoolean(mContext, "Efun.db", "IS_AUTOLOGIN")) {
            EfunLogUtil.logI(TAG, "从自动登陆页进入，自动跳转efun登陆页");
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "IS_AUTOLOGIN", false);

            startFragment(new LoginFragment(), "LOGIN");
        }

    }

    @Override
    public void onClick(View v) {
        // The flag and clause dialog tag are set before dispatch, as on the account page.
        isLoginFragmentClick = true;
        ClauseDialogHelper.getInstance().setFragmentTag("Fragment_Tag_StackLogin");
        // Separate if blocks, each comparing v with one button, not an else-if chain.
        if (mstackLoginView.getGoogleLoginBtn() != null && v == mstackLoginView.getGoogleLoginBtn()) {
            EfunGoogleSignIn efunGoogleSignIn = ((PageContainer) mContext).getGoogleSignIn();
            if (efunGoogleSignIn == null) {
                efunGoogleSignIn = new EfunGoogleSignIn(mContext);
                ((PageContainer) mContext).setGoogleSignIn(efunGoogleSignIn);
            }
            efunGoogleSignIn.startSignIn();
        }
        if (mstackLoginView.getFreeLoginBtn() != null && v == mstackLoginView.getFreeLoginBtn()) {
            SdkManager.Request request = new SdkManager.Request();
            request.setRequestType(2);
            mManager.sdkRequest(mContext, request);
            //Firebase Analytics
            EfunFirebaseAnalyticsHelper.macLoginClick(mContext);
        }
        if (mstackLoginView.getEfunBtn() != null && v == mstackLoginView.getEfunBtn()) {
            //如果当前有满足条件的APP
            if (EfunUiHelper.isIntentAvailable(mContext, "com.talnora.game.tw.authorizationgametoplatform")) {
                efunAuthor();
            } else {
                startFragment(new LoginFragment(), "LOGIN");
            }
        }
        if (mstackLoginView.getFbBtn() != null && v == mstackLoginView.getFbBtn()) {
            // Same request code and result path as the Facebook button on LoginFragment.
            startActivityForResult(new Intent(mContext, FacebookActivity.class), 4031);
        }
        if (mstackLoginView.getBahaBtn() != null && v == mstackLoginView.getBahaBtn()) {
            SdkManager.Request request = new SdkManager.Request();
            request.setRequestType(17);
            mManager.sdkRequest(mContext, request);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook result code is tested first; the authorization branch is matched by request
        // code and then split by result code.
        if (resultCode == Constant.ActivityResult.COMMON_FACEBOOK_LOGIN) {
            String fbId = data.getStringExtra("data");
            if (fbId != null && !"".equals(fbId)) {
                String[] requestValues = new String[]{fbId};
                SdkManager.Request request = new SdkManager.Request();
                request.setRequestType(3);
                request.setContentValues(requestValues);
                mManager.sdkRequest(mContext, request);
            }
        }
        else if (requestCode == Constant.ActivityResult.EFUNAUTH_LOGIN_REQUEST_CODE) {
            // Result code 63333 with data reads the four extras. A LOGINTYPE of "efun" also stores
            // USERNAME in Efun.db under the USERSIGN value as key. USERSIGN alone is sent as
            // request type 27.
            if (resultCode == 63333 && data != null) {
                EfunLogUtil.logI("efun 平台登陆", "用户允许授权");
                String USERUID = data.getStringExtra("USERUID");
                String USERSIGN = data.getStringExtra("USERSIGN");
                String USERNAME = data.getStringExtra("USERNAME");
                String LOGINTYPE = data.getStringExtra("LOGINTYPE");
                EfunLogUtil.logI("efun", "USERUID:" + USERUID + "\nUSERNAME:" + USERNAME + "\nLOGINTYPE:" + LOGINTYPE);
                if ("efun".equals(LOGINTYPE)) {
                    EfunDatabase.saveSimpleInfo(mContext, "Efun.db", USERSIGN, USERNAME);
                }
                SdkManager.Request request = new SdkManager.Request();
                request.setContentValues(new String[]{USERSIGN});
                request.setRequestType(27);
                mManager.sdkRequest(mContext, request);
            } else if (resultCode == 62222) {
                EfunLogUtil.logI("efun 平台登陆", "用户取消授权");
                startFragment(new LoginFragment(), "LOGIN");
            }
        }
    }

    @Override
    public void onLoginWaysResponse() {
        //重新绑定监听
        initListeners();
        // Listeners are re-attached before the view refreshes, so buttons shown by the new login
        // ways respond.
        mstackLoginView.refreshLogin();
        mstackLoginView.invalidate();
    }

    /**
     * Builds the authorization intent with a Bundle under DATA_KEY holding GAMECODE and GAMENAME;
     * if the app label cannot be found, GAMENAME stays empty.
     */
    private void efunAuthor() {
        Intent efunAuthorIntent = new Intent("com.talnora.game.tw.authorizationgametoplatform");
        Bundle efunAuthorBundle = new Bundle();
        String appName = "";
        try {
            PackageManager packageManager = mContext.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), 0);
            appName = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {

        }
        efunAuthorBundle.putString("GAMECODE", EfunResConfiguration.getGameCode(mContext));
        efunAuthorBundle.putString("GAMENAME", appName);
        efunAuthorIntent.putExtra("DATA_KEY", efunAuthorBundle);
        // Started from the host activity rather than the fragment, so the result reaches the
        // activity's onActivityResult with EFUNAUTH_LOGIN_REQUEST_CODE.
        getActivity().startActivityForResult(efunAuthorIntent, Constant.ActivityResult.EFUNAUTH_LOGIN_REQUEST_CODE);
    }

    @Override
    protected String getCurrentTag() {
        return "STACKLOGIN";
    }
}
