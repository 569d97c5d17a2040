/*
 * Sends Firebase analytics events through EfunGoogleProxy. Some events are sent at most once per
 * install. For those, a boolean flag is read from the "Efun.db" simple store; the event is sent
 * only when the flag is unset, and the flag is saved as true after the send. logEvent has no such
 * check and sends on every call.
 */
package com.talnora.tc.util.res.drawable;

import android.content.Context;
import android.util.Log;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.EfunGoogleProxy;

/**
 * 说明：FirebaseAnalytics上报管理器/Comments<br/>
 */

public class EfunFirebaseAnalyticsHelper {
    /**
     * These keys name the stored "sent" flags in "Efun.db", not the events sent to Firebase;
     * macLoginClick, for example, sends "click_free_registration".
     */
    public static final String EFUN_REGISTRATION_EVENT = "efun_registration_event";//注册成功只打一次log
    public static final String EFUN_MAC_LOGIN_CLICK_EVENT = "efun_mac_login_click_event";//MAC登录点击，只打一次log
    public static final String EFUN_MAC_LOGIN_SUCCEED_EVENT = "efun_mac_login_succeed_event";//mac登陆成功上报

    /**
     * Event names for registration(). All kinds share the one EFUN_REGISTRATION_EVENT flag, so
     * only the first kind of registration ever sent reaches Firebase.
     */
    public static final String REGISTRATION_EFUN = "registration_efun";//Efun注册
    public static final String REGISTRATION_FACEBOOK = "registration_facebook";//facebook注册
    public static final String REGISTRATION_GOOGLE = "registration_google";//Google注册
    public static final String REGISTRATION_EFUNAPP = "registration_efunapp";//EfunApp注册
    public static final String REGISTRATION_FREE = "registration_free";//游客一键注册

    public static final String REGISTRATION_EFUN_DENYPERMISSION = "registration_efun_deny";
    public static final String REGISTRATION_FACEBOOK_DENYPERMISSION = "registration_facebook_deny";
    public static final String REGISTRATION_GOOGLE_DENYPERMISSION = "registration_google_deny";
    public static final String REGISTRATION_EFUNAPP_DENYPERMISSION = "registration_efunapp_deny";
    /**
     * Written by setDenypermission; nothing in this class reads it.
     */
    public static boolean denypermission = false;

    /**
     * MAC登录点击上报
     * @param context
     */
    public static void macLoginClick(Context context){
        // Check, send, then save: the flag is written only after logEvent returns, so if the send
        // throws, a later call tries again.
        boolean macloginclickloged = EfunDatabase.getSimpleBoolean(context, "Efun.db", EFUN_MAC_LOGIN_CLICK_EVENT);

        if (macloginclickloged){
            EfunLogUtil.logI("efunlog","click_free_registration 已经上报过");
        }else{
            String tag = "click_free_registration";
            EfunLogUtil.logI("efunlog","trackFirebaseEvent , event : " + tag);
            EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(context,tag);
            EfunDatabase.saveSimpleInfo(context,"Efun.db",EFUN_MAC_LOGIN_CLICK_EVENT,true);
        }
    }

    /**
     * MAC登录成功上报
     * @param context
     */
    public static void macLoginSucceed(Context context){
        // Same check-send-save order as macLoginClick, with its own flag and the event
        // "free_registration".
        boolean macloginsucceedloged = EfunDatabase.getSimpleBoolean(context, "Efun.db", EFUN_MAC_LOGIN_SUCCEED_EVENT);

        if (macloginsucceedloged) {
            EfunLogUtil.logI("efunlog","free_registration 已经上报过");
        } else {
            String tag = "free_registration";
            EfunLogUtil.logI("efunlog","trackFirebaseEvent , event : " + tag);
            EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(context,tag);
            EfunDatabase.saveSimpleInfo(context,"Efun.db",EFUN_MAC_LOGIN_SUCCEED_EVENT,true);
        }
    }

    /**
     * 非注册打点
     * @param context
     * @param event 打点事件
     */
    public static void logEvent(Context context,String event){
        EfunLogUtil.logI("efunlog","trackFirebaseEvent , event : " + event);
        // Logged both through EfunLogUtil and straight to Log under the "firebase" tag, so the
        // event shows in logcat either way.
        Log.i("firebase","trackFirebaseEvent , event : " + event);
        EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(context,event);
    }
    /**
     * 注册打点
     * @param context
     * @param event 打点事件
     */
    public static void registration(Context context,String event){
        // Example: after registration(ctx, REGISTRATION_FACEBOOK) has run, registration(ctx,
        // REGISTRATION_GOOGLE) only logs locally that it was already reported and sends nothing.
        boolean registrationeventloged = EfunDatabase.getSimpleBoolean(context, "Efun.db", EFUN_REGISTRATION_EVENT);
        if (registrationeventloged){
            EfunLogUtil.logI("efunlog","registration event已经上报过");
            Log.i("firebase","registration event已经上报过");
        }else{
            EfunLogUtil.logI("efunlog","trackFirebaseEvent , event : " + event);
            Log.i("firebase","trackFirebaseEvent , event : " + event);
            EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(context, event);
            EfunDatabase.saveSimpleInfo(context,"Efun.db",EFUN_REGISTRATION_EVENT,true);
        }
    }
    public static void setDenypermission(boolean denypermission) {
        EfunFirebaseAnalyticsHelper.denypermission = denypermission;
    }
}
