/*
 * Keeps the UI's login state as simple key/value entries in one EfunDatabase file. save stores
 * null as "" and take returns "" for a missing key, so the string getters never return null.
 * selectLoginActivity reads the stored login type, the not-first-login flag and the activation
 * value to choose between the activation request, AutoLoginActivity and PageContainer.
 * cleanLoginCache clears the fields that choice depends on, and sendLaunchStatistic sends an
 * asynchronous request whose answer is only logged.
 */
package com.talnora.tc.util.res.drawable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.tc.command.EfunTcUiCmd;
import com.talnora.tc.constant.Constant;
import com.talnora.tc.control.SdkListener;
import com.talnora.tc.control.SdkManager;
import com.talnora.tc.ui.AutoLoginActivity;
import com.talnora.tc.ui.PageContainer;

/**
 * The login data the UI keeps in "Efun.db" (account, login type, sign, timestamp, ...) and the
 * choice of the login screen.
 */
public class EfunUiHelper {

    /**
     * Every key of this class lives under this one database name.
     */
    private static final String DB = "Efun.db";

    public static LoginParameters StrToLoginParameters(String response) {
        return EfunLoginHelper.StrToLoginParameters(response);
    }

    private static void save(Context context, String key, String value) {
        EfunDatabase.saveSimpleInfo(context, DB, key, value == null ? "" : value);
    }

    private static String take(Context context, String key) {
        String value = EfunDatabase.getSimpleString(context, DB, key);
        return value == null ? "" : value;
    }

    /** The last account and password of an account login: {account, password}, never null. */
    public static String[] getAccountInfo(Context context) {
        // Both values are "" when no account login has been saved.
        return new String[]{take(context, Constant.DatabaseValue.LOGIN_USERNAME),
                take(context, Constant.DatabaseValue.LOGIN_PASSWORD)};
    }

    public static void saveAccountInfo(Context context, String userName, String password) {
        save(context, Constant.DatabaseValue.LOGIN_USERNAME, userName);
        save(context, Constant.DatabaseValue.LOGIN_PASSWORD, password);
    }

    /** The account or third-party id of the last login. */
    public static void saveUserName(Context context, String userName) {
        save(context, Constant.DatabaseValue.EUFN_USER_NAME, userName);
    }

    public static String takeUserName(Context context) {
        return take(context, Constant.DatabaseValue.EUFN_USER_NAME);
    }

    /** The type of the last login: efun, mac, fb, google, baha or eapp. */
    public static void saveLoginType(Context context, String loginType) {
        save(context, Constant.DatabaseValue.EUFN_LOGIN_TYPE, loginType);
    }

    public static String getLoginType(Context context) {
        return take(context, Constant.DatabaseValue.EUFN_LOGIN_TYPE);
    }

    public static void saveLoginTimeStamp(Context context, String timestamp) {
        save(context, Constant.DatabaseValue.EUFN_LOGIN_TIMESTAMP, timestamp);
    }

    public static String getLoginTimeStamp(Context context) {
        return take(context, Constant.DatabaseValue.EUFN_LOGIN_TIMESTAMP);
    }

    public static void saveLoginSign(Context context, String sign) {
        save(context, Constant.DatabaseValue.EUFN_LOGIN_SIGN, sign);
    }

    public static String getLoginSign(Context context) {
        return take(context, Constant.DatabaseValue.EUFN_LOGIN_SIGN);
    }

    /** True once a login has succeeded and until the login cache is cleaned. */
    public static void saveNotFirstLogin(Context context, boolean notFirstLogin) {
        // Despite the key name, the stored value is notFirstLogin: true means a login has
        // happened.
        EfunDatabase.saveSimpleInfo(context, DB, Constant.DatabaseValue.IS_FIRST_LOGIN, notFirstLogin);
    }

    private static boolean isNotFirstLogin(Context context) {
        return EfunDatabase.getSimpleBoolean(context, DB, Constant.DatabaseValue.IS_FIRST_LOGIN);
    }

    public static String getChannel(Context context) {
        return take(context, Constant.DatabaseValue.EFUN_CHANNEL_KEY);
    }

    public static void saveBindStartType(Context context, String inGame) {
        save(context, Constant.DatabaseValue.EUFN_BIND_START_TYPE, inGame);
    }

    public static String getBindStartType(Context context) {
        return take(context, Constant.DatabaseValue.EUFN_BIND_START_TYPE);
    }

    public static void saveFbIconUrl(Context context, String url) {
        save(context, Constant.DatabaseValue.EFUN_FB_USER_PIC_URI, url);
    }

    public static String getFbIconUrl(Context context) {
        return take(context, Constant.DatabaseValue.EFUN_FB_USER_PIC_URI);
    }

    /** 1 once the activation (pre-heat) code of this device has been accepted. */
    public static void saveActivationCode(Context context, int activated) {
        // Stored as text. isActivated accepts only "1", so saving 0 or any other number reads back
        // as not activated.
        save(context, Constant.DatabaseValue.ACTIVATION_CODE, String.valueOf(activated));
    }

    private static boolean isActivated(Context context) {
        return "1".equals(take(context, Constant.DatabaseValue.ACTIVATION_CODE));
    }

    public static void setMacLoginTimes(Context context, int times) {
        save(context, Constant.DatabaseValue.MAC_LOGIN_COUNT, String.valueOf(times));
    }

    /** Forgets the last login (type, id, sign, timestamp); the last account stays filled in. */
    public static void cleanLoginCache(Context context) {
        saveLoginType(context, "");
        saveUserName(context, "");
        saveLoginSign(context, "");
        saveLoginTimeStamp(context, "");
        saveNotFirstLogin(context, false);
    }

    public static boolean isIntentAvailable(Context context, String action) {
        // True when at least one installed activity handles the action with the default category.
        return !context.getPackageManager()
                .queryIntentActivities(new Intent(action), PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * Opens the activation dialog while the login switch requires an activation this device has
     * not passed; else the auto login for a stored login that it can repeat, else the login page.
     */
    public static void selectLoginActivity(Context context) {
        // "1".equals is null-safe. While activation is pending, request 18 goes to SdkListener and
        // no login screen starts.
        if ("1".equals(EfunDynamicHelper.getNewYuReEnable()) && !isActivated(context)) {
            EfunLogUtil.logI("efun login", "activation required");
            SdkManager.Request request = new SdkManager.Request();
            request.setRequestType(18);
            SdkListener.getInstance().sdkRequest(context, request);
            return;
        }
        String loginType = getLoginType(context);
        // Auto login needs both the flag and one of five login types. A stored type equal to
        // Constant.Platform.MAC, or the "" left by cleanLoginCache, opens PageContainer instead.
        boolean auto = isNotFirstLogin(context) && (Constant.Platform.EFUN.equals(loginType)
                || Constant.Platform.FB.equals(loginType) || Constant.Platform.GOOGLE.equals(loginType)
                || Constant.Platform.BAHA.equals(loginType) || Constant.Platform.PLATFORM_APP.equals(loginType));
        EfunLogUtil.logI("efun login", "login type : " + loginType + ", auto login : " + auto);
        Intent intent = new Intent(context, auto ? AutoLoginActivity.class : PageContainer.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Tells the platform server that the user has launched the game (answer only logged). */
    public static void sendLaunchStatistic(final Context context, final String userId, final String userName,
            String password) {
        // The instance initializer fills params after the EfunTcUiCmd constructor has run.
        EfunTcUiCmd cmd = new EfunTcUiCmd(context, "stat_launch.shtml", userId) {
            {
                params.put("userId", userId);
                params.put("loginName", userName);
                params.put("platform", Constant.PLAT_FORM);
            }
        };
        // Both URLs of the request come from EfunDynamicHelper.
        cmd.setPreferedUrl(EfunDynamicHelper.getEfunLoginPreferredUrl(context));
        cmd.setSpareUrl(EfunDynamicHelper.getEfunLoginSpareUrl(context));
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                // The command is null-checked before its response is logged; nothing else uses the
                // answer.
                EfunLogUtil.logI("efun login", "launch statistic : " + (command == null ? null : command.getResponse()));
            }
        });
        // The request runs asynchronously, so this method returns before any answer arrives.
        EfunCommandExecute.getInstance().asynExecute(context, cmd);
    }
}
