/*
 * Dispatches numbered account requests to asynchronous server commands and on-screen dialogs, then
 * reports the results back. These requests cover logins on several platforms, registration,
 * account binding, password changes, verification codes, and announcement and activation dialogs.
 * sdkRequest holds two request types until the storage permission is settled; every other type
 * goes straight to startSdkRequest, whose switch reads positional strings from the request's
 * content values. Each command gets the preferred and spare URLs read at request start, runs
 * through EfunCommandExecute, and answers in a callback that parses a LoginParameters result code.
 * Successful logins pass through getUserPicture, which resolves an icon URL and then finishes
 * through autoLoginFeedback, sdkNotifyChange and loginCallback.
 */
package com.talnora.tc.control;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunScreenUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.execute.EfunBindCmd;
import com.talnora.platform.login.comm.execute.EfunBindEmailPhoneCmd;
import com.talnora.platform.login.comm.execute.EfunChangePasswordCmd;
import com.talnora.platform.login.comm.execute.EfunForgetPasswordCmd;
import com.talnora.platform.login.comm.execute.EfunGetVerificationCodeCmd;
import com.talnora.platform.login.comm.execute.EfunThirdPlatLoginOrRegCmd2;
import com.talnora.platform.login.comm.execute.EfunUserLoginCmd;
import com.talnora.platform.login.comm.execute.EfunUserRegisterCmd;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.tc.command.EfunActivationCmd;
import com.talnora.tc.command.EfunLoadCodeCmd;
import com.talnora.tc.command.EfunUserInfoCmd;
import com.talnora.tc.command.MacloginTimesLimit;
import com.talnora.tc.entrance.ClauseDialogHelper;
import com.talnora.tc.ui.PageContainer;
import com.talnora.tc.ui.fragment.BindFragment;
import com.talnora.tc.ui.view.ActivationCodeView;
import com.talnora.tc.ui.view.AnnouncementView;
import com.talnora.tc.util.res.drawable.EfunAnnouncementHelper;
import com.talnora.tc.util.res.drawable.EfunBahaLoginHelper;
import com.talnora.tc.util.res.drawable.EfunDynamicHelper;
import com.talnora.tc.util.res.drawable.EfunFirebaseAnalyticsHelper;
import com.talnora.tc.util.res.drawable.EfunUiHelper;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.efun.EfunFacebookProxy;
import com.facebook.internal.ImageRequest;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps per-request state in instance fields of one shared object rather than passing it along.
 * startSdkRequest refreshes the screen flags, listener, success flag and URLs, and the command
 * callbacks read those fields later, after the call that set them has returned.
 */
public class SdkListener extends SdkManager {
    private static final String tag = "efun login";
    /**
     * Set only by request type 20. While true, the announcement dialog is still built but not
     * shown, and getUserPicture leaves its progress dialog up on a Facebook success. Nothing in
     * this class sets it back to false.
     */
    boolean isDestroy = false;
    private static SdkListener sdkListener;
    /**
     * Advertiser and partner names are loaded from Efun.db only while the field is still empty, so
     * the first non-empty values found are reused by every later command of this singleton.
     */
    private String advertisersName;
    private String partnerName;
    protected boolean isPortrait;
    protected boolean isPhone;
    /**
     * The screen helper and the orientation and phone flags derived from it are refreshed at each
     * startSdkRequest, and again inside createDialog.
     */
    private EfunScreenUtil screenUtil;
    /**
     * Kept in a field so that a later type 20 request can dismiss an announcement opened by an
     * earlier type 15 request.
     */
    private Dialog announceDialog;
    /**
     * Reset to false at the start of each request and set to true only inside the login callbacks
     * on a success code. autoLoginFeedback reports whatever value it holds at the moment it runs.
     */
    private boolean isLoginSuccess = false;
    /**
     * Preferred and spare server URLs handed to each command. They are read again from
     * EfunDynamicHelper on every request, and commands read the fields at the moment they are
     * built.
     */
    private String preLoginUrl;
    private String spaLoginUrl;
    /**
     * Listener of the current request. autoLoginFeedback does nothing while it is null.
     */
    private SdkManager.Request.RequestListener requestListener;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static SdkListener getInstance() {
        if (sdkListener == null) {
            sdkListener = new SdkListener();
        }
        return sdkListener;
    }

    /**
     * Entry point for every request. It records the context and request, notes which type
     * triggered a storage permission check, and then either starts the request at once or first
     * deals with WRITE_EXTERNAL_STORAGE. The method is synchronized on the singleton, so two
     * callers cannot interleave the field writes made here.
     */
    @Override
    public synchronized void sdkRequest(Context context, Request request) {
        // Stored in fields inherited from SdkManager, so they stay reachable after this method
        // returns.
        tempContext = context;
        tempRequest = request;
        EfunLogUtil.logI("efunlogin", "sdkRequest");
        // Records on PageContainer's static field which request asked for the permission: type 2
        // maps to 30, type 8 maps to 31, and every other type writes 0. Writing 0 clears any value
        // left over from an earlier request.
        switch (request.getRequestType()) {
            case 2:
                PageContainer.request_permission_function = 30;
                break;
            case 8:
                PageContainer.request_permission_function = 31;
                break;
            default:
                PageContainer.request_permission_function = 0;
                break;
        }
        // Only types 2 and 8 depend on storage access. The request starts at once when the type is
        // any other, when the device runs below API 23 (permissions are granted at install there),
        // or when the permission is already granted. For example, type 1 always goes straight to
        // startSdkRequest.
        if (!(request.getRequestType() == 2 || request.getRequestType() == 8)
                || Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(context,
                        "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            startSdkRequest(context, request);
        } else if (EfunDatabase.getSimpleBoolean(context, "Efun.db", EFUN_PERMISSION_PREDIALOG_SHOWED)) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 21);
        } else {
            // On the first time only, an explanation is shown and the permission is requested from
            // its positive button. The flag is saved right after show(), so later requests skip
            // this dialog even if the user closed it without tapping.
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
            mBuilder.setTitle((EfunResourceUtil.findStringIdByName(context, "efun_ui_permission_title")));
            mBuilder.setMessage(EfunResourceUtil.findStringIdByName(context, "efun_ui_permission_msg_before"));
            mBuilder.setPositiveButton((EfunResourceUtil.findStringIdByName(context, "efun_ui_permission_confirm")), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 21);
                }
            });
            mBuilder.show();
            EfunDatabase.saveSimpleInfo(context, "Efun.db", EFUN_PERMISSION_PREDIALOG_SHOWED, true);
        }
    }

    @Override
    protected void startSdkRequest(Context context, Request request) {
        EfunLogUtil.logI("efunlogin", "startSdkRequest");
        screenUtil = EfunScreenUtil.getInStance((Activity) context);
        isPortrait = screenUtil.isPortrait((Activity) context);
        isPhone = screenUtil.isPhone(context);
        requestListener = request.getRequestListener();
        // Cleared before any branch runs, so a success flag from an earlier login is not reported
        // for this request.
        isLoginSuccess = false;
        if (TextUtils.isEmpty(advertisersName)) {
            advertisersName = EfunDatabase.getSimpleString(context, "Efun.db", "ADS_ADVERTISERS_NAME");
        }
        if (TextUtils.isEmpty(partnerName)) {
            partnerName = EfunDatabase.getSimpleString(context, "Efun.db", "ADS_PARTNER_NAME");
        }
        // Captured before the switch, so the commands built in this request and its callbacks use
        // this pair of URLs unless a newer request replaces them first.
        preLoginUrl = EfunDynamicHelper.getEfunLoginPreferredUrl(context);
        spaLoginUrl = EfunDynamicHelper.getEfunLoginSpareUrl(context);

        // Index positions depend on the request type. For example, type 1 expects the username at
        // 0 and the password at 1, while type 14 reads indexes 0 to 4.
        String[] values = request.getContentValues();
        // the values may hold passwords, so only their count is logged
        if (values != null) {
            EfunLogUtil.logI("values count --> " + values.length);
        }

        EfunLogUtil.logI(tag, "getRequestType: " + request.getRequestType());
        EfunLogUtil.logI(tag, "context: " + context);
        // Login branches set ClauseDialogHelper's login type right after starting the command.
        // Because commands run asynchronously, the type is set before the server has answered.
        switch (request.getRequestType()) {
            case 1: {
                String username = values[0];
                String password = values[1];
                loginWithEfun(context, username, password);
                ClauseDialogHelper.getInstance().setLoginType("Login_Type_Efun");
                break;
            }
            case 2: {
                // A MAC login sends the device MAC address as its third-party id, so this branch
                // reads no content values.
                loginWithMac(context);
                ClauseDialogHelper.getInstance().setLoginType("Login_Type_Mac");
                break;
            }
            case 3: {
                String id = values[0];
                loginWithFacebook(context, id);
                ClauseDialogHelper.getInstance().setLoginType("Login_Type_Facebook");
                break;
            }
            // Four values are read, but resetPassword forwards only the old and new passwords to
            // the server.
            case 6: {
                String username = values[0];
                String oldPassword = values[1];
                String newPassword = values[2];
                String confirmNewPassword = values[3];
                resetPassword(context, username, oldPassword, newPassword, confirmNewPassword);
                break;
            }
            // The values arrive as username, phone, email and are passed on as username, email,
            // phone, matching the parameter order of retrievePassword.
            case 7: {
                String username = values[0];
                String phone = values[1];
                String email = values[2];
                retrievePassword(context, username, email, phone);
                break;
            }

            // Binds an account to this device's MAC id. This branch reads indexes 0, 1, 2 and 4;
            // index 3 is not read here.
            case 8: {
                String username = values[0];
                String password = values[1];
                String confirmPassword = values[2];
                String inGame = values[4];
                bindAccount(context, "mac", EfunLocalUtil.getLocalMacAddress(context), username, password, confirmPassword, "", inGame);
                break;
            }
            // Binds to the third-party id at index 3. Types 9 and 14 differ only in the platform
            // tag they pass, fb or google.
            case 9: {
                String username = values[0];
                String password = values[1];
                String confirmPassword = values[2];
                String id = values[3];
                String inGame = values[4];
                bindAccount(context, "fb", id, username, password, confirmPassword, "", inGame);
                break;
            }
            // Hands the login listener code 1101 through back().
            case 10:
                back(context);
                break;
            case 13: {
                String thirdId = values[0];
                loginWithGoogle(context, thirdId);
                ClauseDialogHelper.getInstance().setLoginType("Login_Type_Google");
                break;
            }
            case 14: {
                String username = values[0];
                String password = values[1];
                String confirmPassword = values[2];
                String thirdId = values[3];
                String inGame = values[4];
                bindAccount(context, "google", thirdId, username, password, confirmPassword, "",
                        inGame);
                break;
            }
            // Shows the announcement at the notice URL, or opens the login activity at once when
            // no URL is set. Both paths end in selectLoginActivity; on the dialog path the dismiss
            // listener makes that call.
            case 15: {
                String url = EfunAnnouncementHelper.getNoticeUrl();
                if (!TextUtils.isEmpty(url)) {
                    try {
                        // Sizes the dialog from the screen pixels. Landscape gets 65% of the width
                        // and 85% of the height; portrait gets 90% of the width and 65% of the
                        // height. A 1920x1080 landscape screen gives 1248x918, and a 1080x1920
                        // portrait screen gives 972x1248; the int casts drop any fraction.
                        int mWidth = screenUtil.getPxWidth();
                        int mHeight = screenUtil.getPxHeight();
                        if (mWidth > mHeight) {
                            mWidth = (int) (mWidth * 0.65);
                            mHeight = (int) (mHeight * 0.85);
                        } else {
                            mWidth = (int) (mWidth * 0.9);
                            mHeight = (int) (mHeight * 0.65);
                        }
                        announceDialog = new Dialog(context, EfunResourceUtil.findStyleIdByName(context, "efun_transparentDialog"));
                        announceDialog.setCanceledOnTouchOutside(true);
                        // A window feature must be requested before any content is added, so
                        // FEATURE_NO_TITLE comes ahead of addContentView.
                        announceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        announceDialog.getWindow().setBackgroundDrawableResource(
                                EfunResourceUtil.findDrawableIdByName(context, "efun_ui_announce_shape"));
                        LinearLayout.LayoutParams dialogP = new LinearLayout.LayoutParams(mWidth, mHeight);
                        if (context != null && announceDialog != null) {
                            AnnouncementView v = new AnnouncementView(context, url);
                            announceDialog.addContentView(v, dialogP);
                            // Once a type 20 request has set isDestroy, the dialog and its view
                            // are still created and wired up but are not shown.
                            if (!isDestroy) {
                                announceDialog.show();
                            }
                            // The confirm button and an outside touch both dismiss the dialog.
                            // Either way, the dismiss listener releases the view's children and
                            // opens the login activity.
                            v.getSureBtn().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    announceDialog.dismiss();
                                }
                            });
                            announceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    v.removeViews();
                                    EfunUiHelper.selectLoginActivity(context);
                                }
                            });
                        }
                    } catch (NullPointerException e) {
                        EfunLogUtil.logE("NullPointerException");
                    }
                } else {
                    EfunLogUtil.logI("Notice Url is empty");
                    EfunUiHelper.selectLoginActivity(context);
                }
                break;
            }
            // Runs the Baha web login, then binds the returned uid to the account given in the
            // content values. An empty uid ends the flow with no feedback to the listener. values
            // is read inside the callback, after startSdkRequest has already returned.
            case 16: {
                EfunBahaLoginHelper bahaLoginHelper = new EfunBahaLoginHelper(context);
                bahaLoginHelper.bahaLogin(EfunResourceUtil.findStringByName(context, "efunBahaLoginUrl"),
                        EfunResourceUtil.findStringByName(context, "efunBahaConsumerKey"),
                        new EfunBahaLoginHelper.BahaLoginCallback() {

                            @Override
                            public void onBahaLoginFinished(String baha_uid) {
                                if (!TextUtils.isEmpty(baha_uid)) {
                                    String username = values[0];
                                    String password = values[1];
                                    String confirmPassword = values[2];
                                    String inGame = values[4];
                                    bindAccount(context, "baha", baha_uid, username, password,
                                            confirmPassword, "", inGame);
                                }
                            }
                        });
                break;
            }
            // Uses the same Baha web login as type 16, but logs in with the uid instead of binding
            // it. The login type is set only once a non-empty uid arrives.
            case 17: {
                EfunBahaLoginHelper bahaLoginHelper = new EfunBahaLoginHelper(context);
                bahaLoginHelper.bahaLogin(EfunResourceUtil.findStringByName(context, "efunBahaLoginUrl"),
                        EfunResourceUtil.findStringByName(context, "efunBahaConsumerKey"),
                        new EfunBahaLoginHelper.BahaLoginCallback() {

                            @Override
                            public void onBahaLoginFinished(String baha_uid) {
                                if (!TextUtils.isEmpty(baha_uid)) {
                                    loginWithBaha(context, baha_uid);
                                    ClauseDialogHelper.getInstance().setLoginType("Login_Type_Baha");
                                }
                            }
                        });
                break;
            }
            // Binds a phone or email using the auth code at index 4. The password at index 1 is
            // passed to efunBindPhone, which does not send it to the command.
            case 21: {
                String userName = values[0];
                String password = values[1];
                String phoneNumber = values[2];
                String email = values[3];
                String authCode = values[4];
                efunBindPhone(context, userName, password, phoneNumber, email, authCode);
                break;
            }
            // Requests a verification code. Index 4 is skipped, and index 6 becomes the forceCode
            // listener parameter. Type 26 below does exactly the same.
            case 22: {
                String userName = values[0];
                String password = values[1];
                String phoneNumber = values[2];
                String email = values[3];
                String type = values[5];
                String forceCode = values[6];
                efunGetAuthCode(context, userName, password, phoneNumber, email, type, forceCode);
                break;
            }

            // Registers with the phone and the yzm value at indexes 2 and 3; email is sent as an
            // empty string.
            case 5: {
                String username = values[0];
                String password = values[1];
                String phone = values[2];
                String yzm = values[3];
                register(context, username, password, "", phone, yzm);
                ClauseDialogHelper.getInstance().setLoginType("Login_Type_Efun");
                break;
            }
            case 18: {
                // Shows a full-screen activation dialog. A code equal to the view's getJihuoma
                // value is sent with type "1", and any other non-empty code with type "0". Empty
                // input is only logged, and nothing is sent.
                final Dialog activationDialog = new Dialog(context,
                        android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                final ActivationCodeView activationCodeView = new ActivationCodeView(context);
                activationCodeView.getJihuo().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String activationCode = activationCodeView.getActivationEditText();
                        String type = "1";
                        if (!TextUtils.isEmpty(activationCode)) {
                            if (activationCode.equals(activationCodeView.getJihuoma())) {
                                EfunLogUtil.logI("local activation code");
                            } else {
                                EfunLogUtil.logI("real activation code");
                                type = "0";
                            }
                            EfunActivationCmd activationCmd = new EfunActivationCmd(context, activationCode, type);
                            activationCmd.setCommandMsg("Loading...");
                            activationCmd.setPreferedUrl(preLoginUrl);
                            activationCmd.setSpareUrl(spaLoginUrl);
                            activationCmd.setCallback(new EfunCommandCallBack() {
                                @Override
                                public void cmdCallBack(EfunCommand command) {
                                    if (command != null) {
                                        String response = command.getResponse();
                                        if (!EfunStringUtil.isEmpty(response)) {
                                            EfunLogUtil.logI("yure : " + response);
                                            try {
                                                JSONObject responseJson = new JSONObject(response);
                                                String code = responseJson.optString("code", "");
                                                EfunLogUtil.logW("code : " + code);
                                                // Codes 1000, 1006 and 2000 count as accepted: the
                                                // activation is saved as 1, the dialog closes and
                                                // the login activity opens. Any other code only
                                                // toasts the server message and leaves the dialog
                                                // open. An empty response or a JSONException changes
                                                // nothing.
                                                if ("1000".equals(code) || "1006".equals(code) || "2000".equals(code)) {
                                                    Toast.makeText(context, responseJson.optString("message"),
                                                            Toast.LENGTH_SHORT).show();
                                                    EfunUiHelper.saveActivationCode(context, 1);
                                                    activationDialog.dismiss();
                                                    EfunUiHelper.selectLoginActivity(context);
                                                } else {
                                                    Toast.makeText(context, responseJson.optString("message"),
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException jsonException) {
                                                jsonException.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            });
                            // Runs on the command executor, so the click handler returns at once
                            // and the dialog stays open until the callback closes it.
                            EfunCommandExecute.getInstance().asynExecute(context, activationCmd);
                        } else {
                            EfunLogUtil.logE("et null or activationCode empty！！");
                        }
                    }
                });
                activationDialog.setContentView(activationCodeView);
                // The dialog is not cancelable, so back and outside touches do nothing by default.
                // The key listener handles back itself: it dismisses the dialog and reports code
                // 1101 through back(). The repeat-count check makes this fire once per press, not
                // for each auto-repeat event, and returning false leaves the event unconsumed.
                activationDialog.setCancelable(false);
                activationDialog.setCanceledOnTouchOutside(false);
                activationDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                            activationDialog.dismiss();
                            back(context);
                        }
                        return false;
                    }
                });
                activationDialog.show();
                break;
            }
            // Types 23, 24, 25 and 28 repeat a login with the user name saved by EfunUiHelper
            // instead of a value taken from the request.
            case 23: {
                loginWithFacebook(context, EfunUiHelper.takeUserName(context));
                ClauseDialogHelper.getInstance().setLoginType("Login_Type_Facebook");
                break;
            }
            case 24:
                loginWithGoogle(context, EfunUiHelper.takeUserName(context));
                ClauseDialogHelper.getInstance().setLoginType("Login_Type_Google");
                break;
            case 25: {
                loginWithBaha(context, EfunUiHelper.takeUserName(context));
                ClauseDialogHelper.getInstance().setLoginType("Login_Type_Baha");
                break;
            }

            case 26: {
                String userName = values[0];
                String password = values[1];
                String phoneNumber = values[2];
                String email = values[3];
                String type = values[5];
                String forceCode = values[6];
                efunGetAuthCode(context, userName, password, phoneNumber, email, type, forceCode);
                break;
            }

            case 27: {
                String thirdPlayId = values[0];
                loginWithPlatformApp(context, thirdPlayId);
                ClauseDialogHelper.getInstance().setLoginType("Login_Type_EfunApp");
                break;
            }

            case 28: {
                loginWithPlatformApp(context, EfunUiHelper.takeUserName(context));
                ClauseDialogHelper.getInstance().setLoginType("Login_Type_EfunApp");
                break;
            }

            // Sends a verification code to a phone number alone, using EfunLoadCodeCmd instead of
            // the account-based command.
            case 29: {
                String phone = values[0];
                efunGetAuthCode(context, phone);
                break;
            }
            // Same as type 1: an account login with username and password.
            case 30: {
                String username = values[0];
                String password = values[1];
                loginWithEfun(context, username, password);
                ClauseDialogHelper.getInstance().setLoginType("Login_Type_Efun");

                break;
            }
            // Marks the session as destroyed and closes an announcement dialog if one is visible.
            // The flag also stops the announcement dialog and getUserPicture from touching windows
            // later on.
            case 20: {
                isDestroy = true;
                if (announceDialog != null && announceDialog.isShowing()) {
                    EfunLogUtil.logE("announceDialog.isShowing() : " + announceDialog.isShowing());
                    announceDialog.dismiss();
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * Notifies change listeners first, then hands the login listener a result that carries only
     * code 1101. With no listener registered, it shows a plain error toast instead.
     */
    private void back(Context context) {
        LoginParameters params = new LoginParameters();
        params.setCode("1101");
        sdkNotifyChange();
        if (getEfunLoginListener() != null) {
            getEfunLoginListener().onFinishLoginProcess(params);
        } else {
            Toast.makeText(context, "Login Error..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each login wrapper fixes the platform as android and passes the cached advertiser and
     * partner names. Only the third-party tag differs (baha, mac, google, eapp), and Facebook
     * alone goes through efunThirdPlatformLoginOrReg2.
     */
    private void loginWithBaha(Context context, String thirdId) {
        efunThirdPlatformLoginOrReg(context, thirdId, advertisersName, partnerName, "android", "baha");
    }

    private void loginWithEfun(Context context, String username, String password) {
        efunLogin(context, username, password, advertisersName, partnerName);
    }

    private void loginWithMac(Context context) {
        efunThirdPlatformLoginOrReg(context, EfunLocalUtil.getLocalMacAddress(context), advertisersName, partnerName,
                "android", "mac");
    }

    private void loginWithFacebook(Context context, String id) {
        efunThirdPlatformLoginOrReg2(context, id, advertisersName, partnerName, "android", "fb");
    }

    private void loginWithPlatformApp(Context context, String id) {
        efunThirdPlatformLoginOrReg(context, id, advertisersName, partnerName, "android", "eapp");
    }

    private void register(Context context, String username, String password, String email, String phone, String yzm) {
        efunRegister(context, username, password, email, phone, yzm, advertisersName, partnerName, "android");
    }

    private void resetPassword(Context context, String username, String oldPassword, String newPassword,
            String confirmNewPassword) {
        efunResetPassword(context, username, oldPassword, newPassword);
    }

    private void retrievePassword(Context context, String username, String email, String phone) {
        efunRetrievePassword(context, username, email, phone);
    }

    /**
     * confirmPassword is accepted but not forwarded. The id, name, password and email are sent
     * with the given platform tag and the inGame value.
     */
    private void bindAccount(Context mContext, String platform, String thirdPlateId, String username, String password,
            String confirmPassword, String email, String inGame) {
        efunBindMacOrAccount(mContext, thirdPlateId, username, password, email, platform, "android", advertisersName,
                partnerName, inGame);
    }

    private void loginWithGoogle(Context context, String thirdId) {
        efunThirdPlatformLoginOrReg(context, thirdId, advertisersName, partnerName, "android", "google");
    }

    /**
     * Binds a third-party id to the given account. On code 1000 it saves the credentials locally,
     * sets the MAC login count to 0, and stores the inGame value as the bind start type, then
     * notifies listeners. The server message is toasted for every result that is not treated as a
     * system error.
     */
    private void efunBindMacOrAccount(final Context mContext, final String thirdPlateId, final String name,
            final String password, String email, final String thirdPlate, String platForm, String advertisersName,
            String partnerName, final String inGame) {
        EfunBindCmd efunCommon = new EfunBindCmd(mContext, thirdPlateId, name, password, email, thirdPlate, platForm,
                advertisersName, partnerName);
        // Every command in this class gets the same progress_msg resource as the message it shows
        // while running.
        efunCommon.setCommandMsg(mContext.getString(EfunResourceUtil.findStringIdByName(mContext, "progress_msg")));
        efunCommon.setPreferredUrl(preLoginUrl);
        efunCommon.setSparedUrl(spaLoginUrl);
        efunCommon.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                try {
                    String response = command.getResponse();
                    LoginParameters loginParameters = EfunUiHelper.StrToLoginParameters(response);

                    // Only a null result or an empty-string code counts as a system error here. A
                    // null code reaches the else branch, where it matches no success code and only
                    // its message is toasted.
                    if ((loginParameters == null) || ("".equals(loginParameters.getCode()))) {
                        showToastSysError(mContext);
                        return;
                    } else {
                        String resultCode = loginParameters.getCode();
                        String resultMessage = loginParameters.getMessage();
                        if ("1000".equals(resultCode)) {
                            EfunUiHelper.saveAccountInfo(mContext, name, password);
                            EfunUiHelper.setMacLoginTimes(mContext, 0);
                            EfunUiHelper.saveBindStartType(mContext, inGame);
                            sdkNotifyChange();
                        }
                        Toast.makeText(mContext, resultMessage, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The command runs asynchronously, so this method returns before the callback fires.
        EfunCommandExecute.getInstance().asynExecute(mContext, efunCommon);
    }

    /**
     * Changes the password. On code 1000, the locally saved account is updated with newPassword
     * before listeners are notified.
     */
    private void efunResetPassword(final Context mContext, final String userName, String password,
            final String newPassword) {
        EfunChangePasswordCmd efunCommon = new EfunChangePasswordCmd(mContext, userName, password, newPassword);
        efunCommon.setCommandMsg(mContext.getString(EfunResourceUtil.findStringIdByName(mContext, "progress_msg")));
        efunCommon.setPreferredUrl(preLoginUrl);
        efunCommon.setSparedUrl(spaLoginUrl);
        efunCommon.setCallback(new EfunCommandCallBack() {

            @Override
            public void cmdCallBack(EfunCommand command) {
                try {
                    String response = command.getResponse();
                    LoginParameters loginParameters = EfunUiHelper.StrToLoginParameters(response);

                    if ((loginParameters == null) || ("".equals(loginParameters.getCode()))) {
                        showToastSysError(mContext);
                        return;
                    } else {
                        String resultCode = loginParameters.getCode();
                        String resultMessage = loginParameters.getMessage();
                        if ("1000".equals(resultCode)) {
                            EfunUiHelper.saveAccountInfo(mContext, userName, newPassword);
                            sdkNotifyChange();
                        }
                        Toast.makeText(mContext, resultMessage, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(mContext, efunCommon);
    }

    /**
     * Logs in with a name and password. Every failing path (empty input, an unreadable result, a
     * non-success code, an exception) ends in autoLoginFeedback reporting false. The success path
     * sets isLoginSuccess first and leaves the feedback to getUserPicture, which reports true once
     * the icon is resolved.
     */
    private void efunLogin(final Context mContext, final String userName, final String password,
            String advertisersName, String partnerName) {
        if ((!TextUtils.isEmpty(userName)) && (!TextUtils.isEmpty(password))) {
            EfunUserLoginCmd efunCommon = new EfunUserLoginCmd(mContext, userName, password, advertisersName,
                    partnerName);
            efunCommon.setCommandMsg(mContext.getString(EfunResourceUtil.findStringIdByName(mContext, "progress_msg")));
            efunCommon.setPreferredUrl(preLoginUrl);
            efunCommon.setSparedUrl(spaLoginUrl);
            efunCommon.setCallback(new EfunCommandCallBack() {
                @Override
                public void cmdCallBack(EfunCommand command) {
                    try {
                        String response = command.getResponse();
                        LoginParameters loginParameters = EfunUiHelper.StrToLoginParameters(response);

                        // Unlike the bind and password callbacks, this check uses isEmpty, so a
                        // null code also counts as a system error.
                        if ((loginParameters == null) || (TextUtils.isEmpty(loginParameters.getCode()))) {
                            showToastSysError(mContext);
                            autoLoginFeedback();
                            return;
                        } else {
                            String resultCode = loginParameters.getCode();
                            String resultMessage = loginParameters.getMessage();
                            if ("1000".equals(resultCode)) {
                                loginParameters.setLoginType("efun");
                                // Set before getUserPicture, because that method's eventual
                                // autoLoginFeedback reads this flag.
                                isLoginSuccess = true;
                                EfunUiHelper.sendLaunchStatistic(mContext, "" + loginParameters.getUserId(), userName,
                                        password);
                                EfunUiHelper.saveAccountInfo(mContext, userName, password);
                                // The user name, the tag efun, and the server timestamp (turned
                                // into a string by concatenation) and sign are saved as the last
                                // login.
                                savePlatformInfo(mContext, userName, "efun", loginParameters.getTimestamp() + "",
                                        loginParameters.getSign());
                                addNextDayLoginEvent(mContext);
                                getUserPicture(mContext, loginParameters);
                                return;
                            } else {
                                Toast.makeText(mContext, resultMessage, Toast.LENGTH_SHORT).show();
                                autoLoginFeedback();
                            }
                        }
                    } catch (Exception e) {
                        autoLoginFeedback();
                        e.printStackTrace();
                    }
                }
            });
            EfunCommandExecute.getInstance().asynExecute(mContext, efunCommon);
        } else {
            autoLoginFeedback();
        }
    }

    /**
     * Logs in or registers with a third-party id, and reports failure at once when the id is
     * empty. Codes 1000 and 1006 both count as success. MAC logins then go through
     * MacloginTimesLimit, which either finishes with the default icon or opens the bind page;
     * other tags resolve an icon through getUserPicture.
     */
    private void efunThirdPlatformLoginOrReg(final Context mContext, final String thirdPlateId,
            final String advertisersName, final String partnerName, String platForm, final String thirdPlate) {
        if (TextUtils.isEmpty(thirdPlateId)) {
            autoLoginFeedback();
        } else {
            EfunThirdPlatLoginOrRegCmd2 efunCommon = new EfunThirdPlatLoginOrRegCmd2(mContext, thirdPlateId,
                    advertisersName, partnerName, platForm, thirdPlate, "");
            efunCommon.setCommandMsg(mContext.getString(EfunResourceUtil.findStringIdByName(mContext, "progress_msg")));
            efunCommon.setPreferredUrl(preLoginUrl);
            efunCommon.setSparedUrl(spaLoginUrl);
            efunCommon.setCallback(new EfunCommandCallBack() {
                @Override
                public void cmdCallBack(EfunCommand command) {
                    try {
                        String response = command.getResponse();
                        LoginParameters loginParameters = EfunLoginHelper.StrToLoginParameters(response);

                        if ((loginParameters == null) || (loginParameters.getCode() == null)
                                || ("".equals(loginParameters.getCode()))) {
                            showToastSysError(mContext);
                            autoLoginFeedback();
                            return;
                        } else {
                            String resultCode = loginParameters.getCode();
                            String resultMessage = loginParameters.getMessage();
                            if ("1000".equals(resultCode) || "1006".equals(resultCode)) {

                                loginParameters.setLoginType(thirdPlate);

                                isLoginSuccess = true;
                                EfunUiHelper.sendLaunchStatistic(mContext, "" + loginParameters.getUserId(), "", "");
                                savePlatformInfo(mContext, thirdPlateId, thirdPlate, loginParameters.getTimestamp()
                                        + "", loginParameters.getSign());
                                // The id is attached after savePlatformInfo, so getUserPicture and
                                // loginCallback later find it on loginParameters.
                                loginParameters.setThirdPlateId(thirdPlateId);
                                addNextDayLoginEvent(mContext);
                                if ("mac".equals(thirdPlate)) {
                                    EfunLogUtil.logI("efun login", "免注册登入，进行status判断");
                                    // macLogin finishes without getUserPicture and without calling
                                    // autoLoginFeedback. macBind casts the context, so it needs a
                                    // PageContainer.
                                    MacloginTimesLimit.selectAction(mContext, loginParameters,
                                            new MacloginTimesLimit.MacLoginControl() {

                                                @Override
                                                public void macLogin() {
                                                    loginParameters.setUserIconUrl(EfunResourceUtil.findStringByName(
                                                            mContext, "efun_default_icon_url"));
                                                    sdkNotifyChange();
                                                    loginCallback(mContext, loginParameters);
                                                }

                                                @Override
                                                public void macBind() {
                                                    ((PageContainer) mContext)
                                                            .addFragment(new BindFragment(), "BIND");
                                                }
                                            });
                                } else {
                                    EfunLogUtil.logI("efun login", "非免注册登入，进行正常判断流程");
                                    getUserPicture(mContext, loginParameters);
                                }

                            } else if ("1010".equals(resultCode) && "eapp".equals(thirdPlate)) {
                                Toast.makeText(mContext,
                                        EfunResourceUtil.findStringIdByName(mContext, "toast_platform_app_login_error"),
                                        Toast.LENGTH_SHORT).show();
                                autoLoginFeedback();
                            } else if (2 ==
                            // 是否已满登入次数
                            loginParameters.getStatus()
                                    &&
                                    // 是否mac登入
                                    "mac".equals(thirdPlate)) {
                                // Reached when a MAC login fails with status 2. The server message
                                // is shown with a button that opens the bind page. This branch
                                // gives the request listener no feedback, and its cast needs a
                                // PageContainer context.
                                EfunLogUtil.logI("efun login", "免注册达到登入上限，必须绑定账号");
                                AlertDialog.Builder info = new AlertDialog.Builder(mContext);
                                info.setMessage(resultMessage);

                                info.setPositiveButton(EfunResourceUtil.findStringByName(mContext, "hint_bind_free_go_bind"),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ((PageContainer) mContext).addFragment(new BindFragment(), "BIND");
                                            }
                                        });

                                info.show();
                            } else {
                                Toast.makeText(mContext, resultMessage, Toast.LENGTH_SHORT).show();
                                autoLoginFeedback();
                            }
                        }
                    } catch (Exception e) {
                        autoLoginFeedback();
                        e.printStackTrace();
                    }
                }
            });
            EfunCommandExecute.getInstance().asynExecute(mContext, efunCommon);
        }
    }

    /**
     * Facebook variant. It also needs the business ids stored under EFUN_APP_BUSINESS_IDS in
     * Efun.db and sends them with the command. If the id or those ids are empty, it reports
     * failure without contacting the server.
     */
    private void efunThirdPlatformLoginOrReg2(final Context mContext, final String thirdPlateId,
            String advertisersName, String partnerName, String platForm, final String thirdPlate) {
        String business = EfunDatabase.getSimpleString(mContext, "Efun.db", "EFUN_APP_BUSINESS_IDS");
        EfunLogUtil.logD("bid from login cmd: " + business);
        if (TextUtils.isEmpty(thirdPlateId) || TextUtils.isEmpty(business)) {
            autoLoginFeedback();
        } else {
            EfunThirdPlatLoginOrRegCmd2 efunCommon = new EfunThirdPlatLoginOrRegCmd2(mContext, thirdPlateId,
                    advertisersName, partnerName, platForm, thirdPlate, business);
            efunCommon.setCommandMsg(mContext.getString(EfunResourceUtil.findStringIdByName(mContext, "progress_msg")));
            efunCommon.setPreferredUrl(preLoginUrl);
            efunCommon.setSparedUrl(spaLoginUrl);
            efunCommon.setCallback(new EfunCommandCallBack() {
                @Override
                public void cmdCallBack(EfunCommand command) {
                    try {
                        String response = command.getResponse();
                        LoginParameters loginParameters = EfunUiHelper.StrToLoginParameters(response);

                        if ((loginParameters == null) || (loginParameters.getCode() == null)
                                || ("".equals(loginParameters.getCode()))) {
                            showToastSysError(mContext);
                            autoLoginFeedback();
                            return;
                        } else {
                            String resultCode = loginParameters.getCode();
                            String resultMessage = loginParameters.getMessage();
                            if ("1000".equals(resultCode) || "1006".equals(resultCode)) {
                                loginParameters.setLoginType(thirdPlate);
                                isLoginSuccess = true;
                                loginParameters.setThirdPlateId(thirdPlateId);
                                // On success the same id is recorded as both the third-party id
                                // and the Facebook id.
                                loginParameters.setFbId(thirdPlateId);

                                savePlatformInfo(mContext, thirdPlateId, thirdPlate, loginParameters.getTimestamp()
                                        + "", loginParameters.getSign());
                                EfunUiHelper.sendLaunchStatistic(mContext, "" + loginParameters.getUserId(), "", "");
                                addNextDayLoginEvent(mContext);
                                getUserPicture(mContext, loginParameters);
                            } else {
                                Toast.makeText(mContext, resultMessage, Toast.LENGTH_SHORT).show();
                                autoLoginFeedback();
                            }
                        }
                    } catch (Exception e) {
                        autoLoginFeedback();
                        e.printStackTrace();
                    }
                }
            });
            EfunCommandExecute.getInstance().asynExecute(mContext, efunCommon);
        }
    }

    /**
     * Recovers a password. On code 1000, the user name is saved with an empty password, replacing
     * any stored password, and listeners are notified. The message is toasted for every result
     * that is not treated as a system error.
     */
    private void efunRetrievePassword(final Context mContext, final String userName, String email, String phone) {
        EfunForgetPasswordCmd efunCommon = new EfunForgetPasswordCmd(mContext, userName, email, phone);
        efunCommon.setCommandMsg(mContext.getString(EfunResourceUtil.findStringIdByName(mContext, "progress_msg")));
        efunCommon.setPreferredUrl(preLoginUrl);
        efunCommon.setSparedUrl(spaLoginUrl);
        efunCommon.setCallback(new EfunCommandCallBack() {

            @Override
            public void cmdCallBack(EfunCommand command) {
                try {
                    String response = command.getResponse();
                    LoginParameters loginParameters = EfunUiHelper.StrToLoginParameters(response);

                    if ((loginParameters == null) || ("".equals(loginParameters.getCode()))) {
                        showToastSysError(mContext);
                        return;
                    } else {
                        String resultCode = loginParameters.getCode();
                        String resultMessage = loginParameters.getMessage();
                        if ("1000".equals(resultCode)) {
                            EfunUiHelper.saveAccountInfo(mContext, userName, "");
                            sdkNotifyChange();
                        }
                        Toast.makeText(mContext, resultMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(mContext, efunCommon);
    }

    /**
     * Registers an account. On code 1000 the new account is saved and handled like an efun login:
     * its platform info is stored, and the icon lookup finishes the flow. On failure it toasts the
     * server message and gives no listener feedback.
     */
    private void efunRegister(final Context mContext, final String userName, final String password, String email,
            String phone, String yzm, String advertisersName, String partnerName, String platForm) {
        EfunUserRegisterCmd efunCommon = new EfunUserRegisterCmd(mContext, userName, password, email, advertisersName,
                partnerName, platForm, phone, yzm);
        efunCommon.setCommandMsg(mContext.getString(EfunResourceUtil.findStringIdByName(mContext, "progress_msg")));
        efunCommon.setPreferredUrl(preLoginUrl);
        efunCommon.setSparedUrl(spaLoginUrl);
        efunCommon.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                try {
                    String response = command.getResponse();
                    LoginParameters loginParameters = EfunUiHelper.StrToLoginParameters(response);

                    if ((loginParameters == null) || (TextUtils.isEmpty(loginParameters.getCode()))) {
                        showToastSysError(mContext);
                        return;
                    } else {
                        String resultCode = loginParameters.getCode();
                        String resultMessage = loginParameters.getMessage();
                        if ("1000".equals(resultCode)) {
                            loginParameters.setLoginType("efun");
                            EfunUiHelper.saveAccountInfo(mContext, userName, password);
                            savePlatformInfo(mContext, userName, "efun", loginParameters.getTimestamp() + "",
                                    loginParameters.getSign());
                            getUserPicture(mContext, loginParameters);
                            addNextDayLoginEvent(mContext);
                        } else {
                            Toast.makeText(mContext, resultMessage, Toast.LENGTH_SHORT).show();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(mContext, efunCommon);
    }

    /**
     * Sends the user name, auth code, phone and email. password is a parameter here but is not
     * passed to the command.
     */
    private void efunBindPhone(final Context mContext, final String userName, String password, String phoneNumber,
            String email, String authCode) {
        EfunBindEmailPhoneCmd efunCommon = new EfunBindEmailPhoneCmd(mContext, userName, authCode, phoneNumber, email);
        efunCommon.setCommandMsg(mContext.getString(EfunResourceUtil.findStringIdByName(mContext, "progress_msg")));
        efunCommon.setPreferredUrl(preLoginUrl);
        efunCommon.setSparedUrl(spaLoginUrl);
        efunCommon.setCallback(new EfunCommandCallBack() {

            @Override
            public void cmdCallBack(EfunCommand command) {
                try {
                    String response = command.getResponse();
                    LoginParameters loginParameters = EfunUiHelper.StrToLoginParameters(response);
                    if ((loginParameters == null) || ("".equals(loginParameters.getCode()))) {
                        showToastSysError(mContext);
                        return;
                    } else {
                        String resultCode = loginParameters.getCode();
                        String resultMessage = loginParameters.getMessage();
                        if ("1000".equals(resultCode)) {
                            sdkNotifyChange();
                        }
                        Toast.makeText(mContext, resultMessage, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(mContext, efunCommon);
    }

    /**
     * type is not used. value travels as the forceCode listener parameter. On code 1000 the server
     * message appears in createDialog's confirm dialog instead of a toast.
     */
    private void efunGetAuthCode(final Context mContext, String userName, String password, String phoneNumber,
            String email, String type, final String value) {
        EfunGetVerificationCodeCmd efunCommon = new EfunGetVerificationCodeCmd(mContext, userName, password,
                phoneNumber, email);
        efunCommon.setCommandMsg(mContext.getString(EfunResourceUtil.findStringIdByName(mContext, "progress_msg")));
        efunCommon.setPreferredUrl(preLoginUrl);
        efunCommon.setSparedUrl(spaLoginUrl);
        efunCommon.getListenerParameters().put("forceCode", value);
        efunCommon.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                try {
                    String response = command.getResponse();
                    LoginParameters loginParameters = EfunUiHelper.StrToLoginParameters(response);
                    if ((loginParameters == null) || ("".equals(loginParameters.getCode()))) {
                        showToastSysError(mContext);
                        return;
                    } else {
                        String resultCode = loginParameters.getCode();
                        String resultMessage = loginParameters.getMessage();
                        if ("1000".equals(resultCode)) {
                            createDialog(mContext, resultMessage);
                            sdkNotifyChange();

                        } else {
                            Toast.makeText(mContext, resultMessage, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(mContext, efunCommon);
    }

    /**
     * Phone-only overload. It handles success and failure the same way as the other overload, but
     * uses a short toast for failures.
     */
    private void efunGetAuthCode(final Context mContext, String phone) {
        EfunLoadCodeCmd cmd = new EfunLoadCodeCmd(mContext, phone);
        cmd.setPreferedUrl(preLoginUrl);
        cmd.setSpareUrl(spaLoginUrl);
        cmd.setCommandMsg(mContext.getString(EfunResourceUtil.findStringIdByName(mContext, "progress_msg")));
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                try {
                    String response = command.getResponse();
                    LoginParameters loginParameters = EfunUiHelper.StrToLoginParameters(response);
                    if ((loginParameters == null) || ("".equals(loginParameters.getCode()))) {
                        showToastSysError(mContext);
                        return;
                    } else {
                        String resultCode = loginParameters.getCode();
                        String resultMessage = loginParameters.getMessage();
                        EfunLogUtil.logI("efunGetAuthCode code --> ", resultCode);
                        EfunLogUtil.logI("efunGetAuthCode message--> ", resultMessage);
                        if ("1000".equals(resultCode)) {
                            createDialog(mContext, resultMessage);
                            sdkNotifyChange();

                        } else {
                            Toast.makeText(mContext, resultMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(mContext, cmd);
    }

    /**
     * Persists the last login: the name, which holds the third-party id for non-account logins,
     * the login type tag, and the server timestamp and sign. It also records that a login has
     * taken place.
     */
    private void savePlatformInfo(Context mContext, String userName, String logintype, String timestamp, String sign) {
        EfunUiHelper.saveUserName(mContext, userName);
        EfunUiHelper.saveLoginType(mContext, logintype);
        EfunUiHelper.saveLoginTimeStamp(mContext, timestamp);
        EfunUiHelper.saveLoginSign(mContext, sign);
        EfunUiHelper.saveNotFirstLogin(mContext, true);
    }

    /**
     * Shared message for a server response that cannot be read or has no code.
     */
    private void showToastSysError(Context mContext) {
        Toast.makeText(mContext, EfunResourceUtil.findStringIdByName(mContext, "notify_internet_time_out"), Toast.LENGTH_LONG).show();
    }

    @Override
    public String sdkClauseContent(Context context) {
        // The terms text comes from the efun_protocol string resource of the calling context.
        return context.getString(EfunResourceUtil.findStringIdByName(context, "efun_protocol"));
    }

    /**
     * Builds and shows a white message dialog with a divider and a confirm button, sized as a
     * fraction of the screen by orientation and device class. It refreshes screenUtil, isPortrait
     * and isPhone itself, overwriting the values set by startSdkRequest. The message takes 60% of
     * the height and the button 40%, with a 1-pixel divider between them.
     */
    private Dialog createDialog(Context context, String msg) {
        int mWidth;
        int mHeight;
        screenUtil = EfunScreenUtil.getInStance((Activity) context);
        isPortrait = screenUtil.isPortrait((Activity) context);
        isPhone = screenUtil.isPhone(context);
        if (isPortrait) {
            // A portrait phone at 1080x1920 gets 864x384, which leaves a 230-pixel message area
            // and a 153-pixel button.
            if (isPhone) {
                mWidth = (int) (screenUtil.getPxWidth() * 0.8);
                mHeight = (int) (screenUtil.getPxHeight() * 0.2);
            } else {
                mWidth = (int) (screenUtil.getPxWidth() * 0.5);
                mHeight = (int) (screenUtil.getPxHeight() * 0.15);
            }
        } else {
            // A landscape phone at 1920x1080 gets 960x324.
            if (isPhone) {
                mWidth = (int) (screenUtil.getPxWidth() * 0.5);
                mHeight = (int) (screenUtil.getPxHeight() * 0.3);
            } else {
                mWidth = (int) (screenUtil.getPxWidth() * 0.4);
                mHeight = (int) (screenUtil.getPxHeight() * 0.2);
            }
        }
        final Dialog dialog = new Dialog(context);
        LinearLayout dialogView = new LinearLayout(context);
        dialogView.setOrientation(LinearLayout.VERTICAL);
        dialogView.setBackgroundColor(Color.WHITE);
        // Requested before any content is added, which a window feature needs.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        TextView message = new TextView(context);
        message.setText(msg);
        message.setTextColor(Color.BLACK);
        message.setTextSize(isPhone ? 16 : 20);
        message.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams msgP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (mHeight * 0.6));

        View lineView = new View(context);
        lineView.setBackgroundColor(Color.DKGRAY);
        LinearLayout.LayoutParams lineP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);

        Button confirm = new Button(context);
        confirm.setText(EfunResourceUtil.findStringByName(context, "hint_confirm"));
        confirm.setTextSize(20);
        confirm.setTextColor(Color.BLUE);
        confirm.setBackgroundColor(Color.WHITE);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams conP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (mHeight * 0.4));

        LinearLayout.LayoutParams dialogP = new LinearLayout.LayoutParams(mWidth, mHeight);
        // The gravity is set on conP before addView, so it takes effect for the button.
        conP.gravity = Gravity.CENTER_HORIZONTAL;
        dialogView.addView(message, msgP);
        dialogView.addView(lineView, lineP);
        dialogView.addView(confirm, conP);
        dialog.addContentView(dialogView, dialogP);
        // The dialog also closes on back or an outside touch. Callers in this class ignore the
        // returned dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /**
     * Reports the current isLoginSuccess to the request's listener. Failure paths call it while
     * the flag is false; login success paths call it only after the icon is resolved.
     */
    private void autoLoginFeedback() {
        if (requestListener != null) {
            requestListener.onRequestResult(isLoginSuccess);
        }
    }

    /**
     * Shared between getUserPicture's progress dialog and the Facebook callbacks. When the user
     * cancels the dialog, the cancel handler already starts getEfunUserInfo, and this flag stops a
     * late Facebook result from starting a second completion.
     */
    boolean isdialogCancel = false;
    /**
     * Efun.db key recording that the storage permission explanation has been shown.
     */
    public static final String EFUN_PERMISSION_PREDIALOG_SHOWED = "efun_permission_predialog_showed";

    /**
     * Resolves the user's icon URL and then completes the login. A Facebook login with no current
     * token uses the saved Facebook icon URL, or the server icon when none is saved. Any login
     * while a Facebook token exists fetches the Facebook profile behind a progress dialog. In
     * every other case the server icon is fetched.
     */
    private void getUserPicture(final Context context, final LoginParameters loginParameters) {
        // Reset for each lookup, so a cancel from an earlier login does not suppress this one.
        isdialogCancel = false;
        // Initialises the Facebook SDK before AccessToken is read.
        FacebookSdk.sdkInitialize(context);
        String clientToken = "";
        if (AccessToken.getCurrentAccessToken() != null) {
            clientToken = AccessToken.getCurrentAccessToken().getToken();
        }
        // 如果token为空且为fb登入，则使用已保存的头像
        if (TextUtils.isEmpty(clientToken) && "fb".equals(loginParameters.getLoginType())) {
            String picUrl = EfunUiHelper.getFbIconUrl(context);
            if (TextUtils.isEmpty(picUrl)) {
                EfunLogUtil.logI("efun login", "fb登入时token为空，没有头像记录，请求平台头像");
                getEfunUserInfo(context, loginParameters);
            } else {
                EfunLogUtil.logI("efun login", "fb登入时token为空，使用头像记录  ： " + picUrl);
                // The saved URL comes from an earlier successful profile fetch, which stores it
                // through saveFbIconUrl.
                loginParameters.setUserIconUrl(picUrl);
                autoLoginFeedback();
                sdkNotifyChange();
                loginCallback(context, loginParameters);
            }
        } else if (!TextUtils.isEmpty(clientToken)) {
            EfunLogUtil.logI("efun login", "token null ? " + TextUtils.isEmpty(clientToken));
            EfunLogUtil.logI("efun login", "logintype : " + loginParameters.getLoginType());
            final ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage("Loading...");
            dialog.setCanceledOnTouchOutside(false);
            // The dialog can be cancelled with back but not by an outside touch. Cancelling falls
            // back to the server icon at once.
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    isdialogCancel = true;

                    EfunLogUtil.logD(tag, "fb getMyProfile dialog onCancel 尝试获取efun平台头像");
                    getEfunUserInfo(context, loginParameters);

                }
            });
            dialog.show();
            EfunFacebookProxy proxy = new EfunFacebookProxy(context);
            proxy.getMyProfile((Activity) context, new EfunFacebookProxy.EfunFbLoginCallBack() {

                @Override
                public void onSuccess(EfunFacebookProxy.User user) {
                    // The dialog is dismissed only while it is still showing, the session is not
                    // destroyed, and the activity is neither finishing nor destroyed, so no
                    // dismiss reaches a window that is going away.
                    if (dialog != null && dialog.isShowing()) {
                        if (!isDestroy) {
                            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                                EfunLogUtil.logD("efun user info", "activity isfinishing ");
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }

                    // If the user cancelled, the cancel handler already started the server lookup,
                    // so this result is ignored.
                    if (!isdialogCancel) {
                        if (user == null || user.getPictureUri() == null) {
                            EfunLogUtil.logE("efun login fb onSuccess  获取fb头像失败，尝试获取efun平台头像  ");
                            getEfunUserInfo(context, loginParameters);
                        } else {
                            String user_fbid = user.getUserId();

                            // Builds a 300x300 profile picture URI from the Facebook user id and
                            // appends the hash of the returned picture URI, so the stored URL
                            // string changes whenever that picture URI changes.
                            String picUri = ImageRequest.getProfilePictureUri(user_fbid, 300, 300).toString();

                            if (user != null && user.getPictureUri() != null) {
                                picUri = picUri + "&hashcode=" + user.getPictureUri().toString().hashCode();
                            }

                            EfunLogUtil.logD(tag, "非fb登入获取fb头像成功： " + picUri);
                            // Saved so that a later Facebook login without a token can reuse it
                            // through the first branch of this method.
                            EfunUiHelper.saveFbIconUrl(context, picUri);
                            loginParameters.setUserIconUrl(picUri);
                            autoLoginFeedback();
                            sdkNotifyChange();
                            loginCallback(context, loginParameters);
                        }

                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // The dialog is dismissed here without checking whether it is still showing.
                    // The server icon is requested unless a cancel already did that.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    EfunLogUtil.logE(tag + " 获取fb头像失败，尝试获取efun平台头像,"
                            + "错误信息 --> " + errorMessage);
                    if (!isdialogCancel) {
                        getEfunUserInfo(context, loginParameters);
                    }
                }

                @Override
                public void onCancel() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (!isdialogCancel) {
                        EfunLogUtil.logE(tag + " 获取fb头像失败，尝试获取efun平台头像");
                        getEfunUserInfo(context, loginParameters);
                    }
                }
            });
        } else {
            EfunLogUtil.logI("efun login", "没有获取到token，进行平台头像获取");
            getEfunUserInfo(context, loginParameters);
        }
    }

    /**
     * Asks the server for the icon field of this user id. A null command, an empty icon or a
     * JSONException each fall back to the efun_default_icon_url string, and the login is then
     * completed.
     */
    private void getEfunUserInfo(final Context context, final LoginParameters loginParameters) {
        // getUserId is dereferenced with toString, so loginParameters must carry a user id.
        EfunUserInfoCmd cmd = new EfunUserInfoCmd(context, loginParameters.getUserId().toString(),
                Arrays.asList(new String[]{"icon"}));
        cmd.setCommandMsg(context.getString(EfunResourceUtil.findStringIdByName(context, "progress_msg")));
        cmd.setCallback(new EfunCommandCallBack() {

            @Override
            public void cmdCallBack(EfunCommand command) {
                if (command == null) {
                    loginParameters.setUserIconUrl(EfunResourceUtil.findStringByName(context, "efun_default_icon_url"));
                } else {
                    String response = command.getResponse();
                    EfunLogUtil.logD(tag, "efun用户信息： " + response);

                    String icon = "";
                    try {
                        icon = new JSONObject(response).optString("icon");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(icon)) {
                        icon = EfunResourceUtil.findStringByName(context, "efun_default_icon_url");
                    }

                    loginParameters.setUserIconUrl(icon);
                }
                // This completion order (feedback, change notice, login callback) matches the
                // direct completions in getUserPicture.
                autoLoginFeedback();
                sdkNotifyChange();
                loginCallback(context, loginParameters);
            }
        });
        EfunCommandExecute.getInstance().asynExecute(context, cmd);
    }

    /**
     * Sends a registration event once per user id, then hands the result to ClauseDialogHelper.
     * Efun.db keeps a boolean under the uid itself. When it is absent, AppsFlyer, Facebook and
     * Adjust events go out according to resource flags, Firebase always gets one, and the uid is
     * then marked. For example, uid 123 logging in twice sends registration only the first time.
     */
    private void loginCallback(Context mContext, LoginParameters loginParameters) {
        EfunLogUtil.logI(tag, "call loginCallback");
        try {
            String uid = String.valueOf(loginParameters.getUserId());
            boolean isTracked = EfunDatabase.getSimpleBoolean(mContext, "Efun.db", uid);
            if (!isTracked) {

                if ("true".equals(EfunResourceUtil.findStringByName(mContext, "ADS_APPFLYER"))) {
                    EfunLogUtil.logI("appflyer追踪efun注册 ：registration " + uid);
                    EfunAF.getInstance().addGameTrackingEvent(mContext, "registration");
                }

                if ("true".equals(EfunResourceUtil.findStringByName(mContext, "ADS_FACEBOOK"))) {
                    EfunLogUtil.logI("facebook追踪efun registration  " + uid);
                    EfunFacebookProxy.trackingEvent((Activity) mContext, "registration");
                }

                if (!TextUtils.isEmpty(EfunResourceUtil.findStringByName(mContext, "efunAdjustAppToken"))) {
                    EfunLogUtil.logI("Adjust追踪efun注册 ：registration " + uid);
                    EfunAdjustProxy.getInstance().adjustEventTracking(mContext, "registration");
                }
                EfunFirebaseAnalyticsHelper.logEvent(mContext, "registration");
                EfunDatabase.saveSimpleInfo(mContext, "Efun.db", uid, true);
            } else {
                EfunLogUtil.logI("efun login", uid + "已上报过注册");
            }
        } catch (Exception e) {
            // Tracking errors are swallowed, so the ClauseDialogHelper call below still runs.
            e.printStackTrace();
        }
        ClauseDialogHelper.getInstance().handleLoginCallback(loginParameters);
    }

    /**
     * AppsFlyer and Adjust get every call and apply their own rules. The Firebase and Facebook
     * next_day_login events are decided here from the first saved login time.
     */
    private void addNextDayLoginEvent(Context context){
        try {
            if ("true".equals(EfunResourceUtil.findStringByName(context, "ADS_APPFLYER"))) {
                EfunAF.getInstance().addNextDayLoginEvent(context);
            }
            if (!TextUtils.isEmpty(EfunResourceUtil.findStringByName(context, "efunAdjustAppToken"))) {
                EfunAdjustProxy.getInstance().addNextDayLoginEvent(context);
            }
            boolean flag = EfunDatabase.getSimpleBoolean(context, "Efun.db",
                    "twui_nextdaylogin");
            // Once the event has been logged, this flag skips all further checks.
            if (!flag) {
                long time = EfunDatabase.getSimpleLong(context, "Efun.db",
                        "twui_nextdaylogin_time");
                // A stored time of 0 means no time has been saved yet, so the current time becomes
                // the first-login time.
                if (time == 0) {// 未保存过首次登录时间
                    EfunDatabase.saveSimpleInfo(context, "Efun.db",
                            "twui_nextdaylogin_time", System.currentTimeMillis());
                    EfunLogUtil.logD("twui addNextDayLoginEvent:first save time success");
                } else {
                    EfunLogUtil.logD("twui addNextDayLoginEvent:time=" + time);

                    long curTime = System.currentTimeMillis();
                    long t = curTime - time;
                    // 上报要求时间间隔大于24小时，小于48小时
                    if (t > 24 * 60 * 60 * 1000 && t < 48 * 60 * 60 * 1000) {
                        EfunFirebaseAnalyticsHelper.logEvent(context, "next_day_login");

                        if ("true".equals(EfunResourceUtil.findStringByName(context, "ADS_FACEBOOK"))) {
                            EfunLogUtil.logI("facebook追踪efun next_day_login  ");
                            EfunFacebookProxy.trackingEvent((Activity) context, "next_day_login");
                        }

                        EfunDatabase.saveSimpleInfo(context, "Efun.db",
                                "twui_nextdaylogin", true);
                        EfunLogUtil.logD("twui addNextDayLoginEvent:add success");
                    } else {
                        EfunLogUtil.logD("twui addNextDayLoginEvent:time not satisfy");
                    }
                }

            } else {
                EfunLogUtil.logD("twui addNextDayLoginEvent:has been added");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
