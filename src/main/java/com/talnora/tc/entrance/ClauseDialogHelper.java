/*
 * Shows a terms-acceptance dialog at the end of a login until the user accepts once for a login
 * type, then hands the login result to the listener held by SdkManager. Callers set the shared
 * singleton state first: EfunUIFunction.efunLogin supplies the context, and the login type,
 * fragment tag and open switch come through the setters. Acceptance is stored in Efun.db as a true
 * flag under the login type string, and isClauseDialogShow reads it back on the next login.
 * Accepting stores the flag, logs a registration analytics event and calls onFinishLoginProcess;
 * refusing logs out and restarts PageContainer.
 */
package com.talnora.tc.entrance;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.tc.control.SdkManager;
import com.talnora.tc.ui.PageContainer;
import com.talnora.tc.ui.view.ClauseDialogView;
import com.talnora.tc.util.res.drawable.EfunFirebaseAnalyticsHelper;

public class ClauseDialogHelper {
    /**
     * The login type strings also serve as the Efun.db keys for the acceptance flag, so changing a
     * value makes users of that type see the dialog again.
     */
    public static final String Login_Type_Efun = "Login_Type_Efun";
    public static final String Login_Type_Facebook = "Login_Type_Facebook";
    public static final String Login_Type_Google = "Login_Type_Google";
    public static final String Login_Type_Mac = "Login_Type_Mac";
    public static final String Login_Type_Baha = "Login_Type_Baha";
    public static final String Login_Type_EfunApp ="Login_Type_EfunApp";

    public static final String Fragment_Tag_Login = "Fragment_Tag_Login";
    public static final String Fragment_Tag_StackLogin = "Fragment_Tag_StackLogin";


    private Context mContext;
    private String loginType;
    /**
     * refuseClause compares this with Fragment_Tag_Login to decide whether IS_AUTOLOGIN is written
     * before the restart.
     */
    private String fragmentTag;//判断是否悬浮或登录 <br>true用于是否自动登录处理
    /**
     * Only the exact string "false" turns the dialog off; null or any other value leaves it on.
     */
    private String isOpenSwitch;

    private static ClauseDialogHelper mClauseDialogHelper;

    private ClauseDialogHelper() {
    }

    /**
     * The single instance is created lazily, so the context and login settings set here persist
     * from one login to the next until overwritten.
     */
    public static ClauseDialogHelper getInstance() {
        if (mClauseDialogHelper == null) {
            mClauseDialogHelper = new ClauseDialogHelper();
        }
        return mClauseDialogHelper;
    }

    public void setDialogContext(Context context) {
        mContext = context;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getFragmentTag() {
        return fragmentTag;
    }

    public void setFragmentTag(String tag) {
        this.fragmentTag = tag;
    }

    public String getIsOpenSwitch() {
        return isOpenSwitch;
    }

    public void setIsOpenSwitch(String isOpenSwitch) {
        this.isOpenSwitch = isOpenSwitch;
    }


    /**
     * When isClauseDialogShow is true, this shows the dialog and waits for a button or the back
     * key. Otherwise it completes the login at once. The login parameters are captured by the
     * confirm handler and reach the listener only on confirm.
     */
    public void handleLoginCallback(final LoginParameters loginParameters) {

        if (isClauseDialogShow()) {

            final Dialog clauseDialog = new Dialog(mContext, android.R.style.Theme_Dialog);
            clauseDialog.setCanceledOnTouchOutside(false);
            clauseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            clauseDialog.getWindow().setBackgroundDrawableResource(
                    EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_announce_shape"));
            clauseDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The repeat-count test ignores the repeated events of a held back key.
                    // Returning false leaves the event unconsumed.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        refuseClause();
                        clauseDialog.dismiss();
                    }

                    return false;
                }
            });

            final ClauseDialogView mDialogView = new ClauseDialogView(mContext);
            // Cancel means the user declines the terms: logout and a restart of PageContainer,
            // with no listener call.
            mDialogView.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refuseClause();
                    clauseDialog.dismiss();
                }
            });

            mDialogView.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The acceptance is stored before the login listener runs, so any check made
                    // during or after the callback skips the dialog for this login type. As in
                    // the other branch, without a listener nothing is stored.
                    if (SdkManager.getEfunLoginListener() != null) {
                        setCurrentTypeLogined();
                        logRegistrationFirebase();
                        SdkManager.getEfunLoginListener().onFinishLoginProcess(
                                loginParameters);
                    } else {
                        EfunLogUtil.logI("efun", "ClauseDialogHelper : getEfunLoginListener is null");
                    }
                    clauseDialog.dismiss();

                }
            });
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            clauseDialog.addContentView(mDialogView, params);
            clauseDialog.show();
        }  else {
            // Here the flag is written again even if it is already true. The registration event is
            // logged on every login that skips the dialog, including repeat logins of an accepted
            // type.
            if (SdkManager.getEfunLoginListener() != null) {
                setCurrentTypeLogined();
                logRegistrationFirebase();
                SdkManager.getEfunLoginListener().onFinishLoginProcess(
                        loginParameters);
            }else{
                EfunLogUtil.logI("efun", "ClauseDialogHelper : getEfunLoginListener is null");
            }
        }
    }

    /**
     * <br>描述：弹出声明的时候，用户选择不同意条款.
     */
    @SuppressWarnings("deprecation")
	protected void refuseClause() {
        // The refusal event is logged first, then the login cache and Facebook session are
        // cleared, then PageContainer is started. mContext must be an Activity because efunLogout
        // casts it.
        EfunFirebaseAnalyticsHelper.logEvent(mContext,"refuse_clause");
        EfunUIFunction.efunLogout(mContext);

        Intent it = new Intent(mContext, PageContainer.class);
        // IS_AUTOLOGIN is set to true only for the Fragment_Tag_Login tag. For any other tag,
        // including null, it is left unchanged.
        if (Fragment_Tag_Login.equals(getFragmentTag())){
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "IS_AUTOLOGIN", true);
        }
        mContext.startActivity(it);
    }

    private boolean isClauseDialogShow() {
        // Example: with mContext set, loginType Login_Type_Google, isOpenSwitch null and no true
        // flag stored under Login_Type_Google, all four tests pass and the dialog shows. After a
        // confirm stores the flag, the same call returns false. An empty login type always skips
        // the dialog.
        return mContext != null && !TextUtils.isEmpty(getLoginType())
                && !"false".equals(getIsOpenSwitch()) && !isCurrentTypeLogined();
    }

    /**
     * <br>描述：记录当前登录方式已接受条款，之后不再弹出条款.
     */
    private void setCurrentTypeLogined() {

        // Without a login type or context nothing is written, so the acceptance is not remembered.
        if (!TextUtils.isEmpty(getLoginType()) && mContext != null) {
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", getLoginType(), true);
        }
    }

    /**
     * <br>描述：当前登录方式是否已登录过（已接受条款）.
     */
    private boolean isCurrentTypeLogined() {
        // getSimpleBoolean is read only when both guards pass. A missing type or context counts as
        // not accepted.
        return !TextUtils.isEmpty(getLoginType()) && mContext != null &&
                EfunDatabase.getSimpleBoolean(mContext, "Efun.db", getLoginType());
    }

    /**
     * <br>描述：打印 条款接受 or deny事件
     * <br>按登录类型做埋点
     */
    private void logRegistrationFirebase() {

        // The static denypermission flag picks the deny-suffixed event names. Login_Type_Mac has
        // an event only in the non-deny branch, and Login_Type_Baha or any unlisted type logs
        // nothing in either branch.
        if (EfunFirebaseAnalyticsHelper.denypermission) {
            if (Login_Type_Efun.equals(getLoginType())) {
                EfunFirebaseAnalyticsHelper.registration(mContext, "registration_efun_deny");
            } else if (Login_Type_EfunApp.equals(getLoginType())) {
                EfunFirebaseAnalyticsHelper.registration(mContext, "registration_efunapp_deny");
            } else if (Login_Type_Facebook.equals(getLoginType())) {
                EfunFirebaseAnalyticsHelper.registration(mContext, "registration_facebook_deny");
            } else if (Login_Type_Google.equals(getLoginType())) {
                EfunFirebaseAnalyticsHelper.registration(mContext, "registration_google_deny");
            }
        } else {
            if (Login_Type_Efun.equals(getLoginType())) {
                EfunFirebaseAnalyticsHelper.registration(mContext, "registration_efun");
            } else if (Login_Type_EfunApp.equals(getLoginType())) {
                EfunFirebaseAnalyticsHelper.registration(mContext, "registration_efunapp");
            } else if (Login_Type_Facebook.equals(getLoginType())) {
                EfunFirebaseAnalyticsHelper.registration(mContext, "registration_facebook");
            } else if (Login_Type_Google.equals(getLoginType())) {
                EfunFirebaseAnalyticsHelper.registration(mContext, "registration_google");
            } else if (Login_Type_Mac.equals(getLoginType())) {
                EfunFirebaseAnalyticsHelper.registration(mContext, "registration_free");
            }
        }
    }
}
