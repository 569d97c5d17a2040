/*
 * Supplies server URLs and starts the notice, login and management switches. Each URL getter asks
 * EfunDynamicUrl for its data on every call and returns "" when that data is missing, so callers
 * never get null from them. checkDynamicUrl starts the dynamic URL setup and then, without waiting
 * for it, asks for the switch settings; the switch callback sets up the notice web view, the login
 * ways and the agreement-dialog flag. initNotice and getNoticeUrl choose a notice URL by a second
 * route, through GameNoticeConfigBean. The static newYuReEnable is the only shared state; it is
 * written by the login switch callback or the setter.
 */
package com.talnora.tc.util.res.drawable;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.beans.GameNoticeConfigBean;
import com.talnora.core.beans.UrlBean;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.platform.login.comm.bean.SwitchLoginBean;
import com.talnora.platform.login.comm.bean.SwitchManagementBean;
import com.talnora.platform.login.comm.bean.SwitchNoticeBean;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.talnora.tc.entrance.ClauseDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：动态域名帮助类/Comments<br/>
 */
public class EfunDynamicHelper {

    /**
     * Stays null until a login switch reply with code "1000" arrives or setNewYuReEnable is
     * called, so getNewYuReEnable can return null.
     */
    private static String newYuReEnable;

    /**
     * 得到UrlBean对像/get UrlBean
     * @param con
     * @return
     */
    private static UrlBean getUrlBean(Context con){
        // Nothing is cached here: each getter below calls this again and reads whatever
        // EfunDynamicUrl holds at that moment.
        return EfunDynamicUrl.getUrlBean(con);
    }

    /**
     * Returns "" rather than null when the bean is missing or the field is empty, and logs only a
     * non-empty value; every getter down to getEfunQuestionPreferredUrl follows this same pattern.
     */
    public static String getEfunAdsPreferredUrl(Context con) {
        UrlBean urlBean = getUrlBean(con);
        String url = "";
        if (urlBean != null && !EfunStringUtil.isEmpty(urlBean.getEfunAdsPreferredUrl())) {
            url = urlBean.getEfunAdsPreferredUrl();
            EfunLogUtil.logD("AdsPreferredUrl : " + url);
        }
        return url;
    }

    public static String getEfunAdsSpareUrl(Context con) {
        UrlBean urlBean = getUrlBean(con);
        String url = "";
        if (urlBean != null && !EfunStringUtil.isEmpty(urlBean.getEfunAdsSpareUrl())) {
            url =  urlBean.getEfunAdsSpareUrl();
            EfunLogUtil.logD("getEfunAdsSpareUrl : " + url);
        }
        return url;
    }

    public static String getEfunFbPreferredUrl(Context con) {
        UrlBean urlBean = getUrlBean(con);
        String url = "";
        if (urlBean != null && !EfunStringUtil.isEmpty(urlBean.getEfunFbPreferredUrl())) {
            url =  urlBean.getEfunFbPreferredUrl();
            EfunLogUtil.logD("getEfunFbPreferredUrl : " + url);
        }
        return url;
    }

    public static String getEfunFbSpareUrl(Context con) {
        UrlBean urlBean = getUrlBean(con);
        String url = "";
        if (urlBean != null && !EfunStringUtil.isEmpty(urlBean.getEfunFbSpareUrl())) {
            url =  urlBean.getEfunFbSpareUrl();
            EfunLogUtil.logD("getEfunFbSpareUrl : " + url);
        }
        return url;
    }

    public static String getEfunGamePreferredUrl(Context con) {
        UrlBean urlBean = getUrlBean(con);
        String url = "";
        if (urlBean != null && !EfunStringUtil.isEmpty(urlBean.getEfunGamePreferredUrl())) {
            url = urlBean.getEfunGamePreferredUrl();
            EfunLogUtil.logD("getEfunGamePreferredUrl : " + url);
        }
        return url;
    }

    public static String getEfunGameSpareUrl(Context con) {
        UrlBean urlBean = getUrlBean(con);
        String url = "";
        if (urlBean != null && !EfunStringUtil.isEmpty(urlBean.getEfunGameSpareUrl())) {
            url = urlBean.getEfunGameSpareUrl();
            EfunLogUtil.logD("getEfunGameSpareUrl : " + url);
        }
        return url;
    }

    public static String getEfunLoginPreferredUrl(Context con) {
        UrlBean urlBean = getUrlBean(con);
        String url = "";
        if (urlBean != null && !EfunStringUtil.isEmpty(urlBean.getEfunLoginPreferredUrl())) {
            url = urlBean.getEfunLoginPreferredUrl();
            EfunLogUtil.logD("getEfunLoginPreferredUrl : " + url);
        }
        return url;
    }

    public static String getEfunLoginSpareUrl(Context con) {
        UrlBean urlBean = getUrlBean(con);
        String url = "";
        if (urlBean != null && !EfunStringUtil.isEmpty(urlBean.getEfunLoginSpareUrl())) {
            url =  urlBean.getEfunLoginSpareUrl();
            EfunLogUtil.logD("getEfunLoginSpareUrl : " + url);
        }
        return url;
    }

    public static String getEfunPayPreferredUrl(Context con) {
        UrlBean urlBean = getUrlBean(con);
        String url = "";
        if (urlBean != null && !EfunStringUtil.isEmpty(urlBean.getEfunPayPreferredUrl())) {
            url =  urlBean.getEfunPayPreferredUrl();
            EfunLogUtil.logD("getEfunPayPreferredUrl : " + url);
        }
        return url;
    }

    public static String getEfunPaySpareUrl(Context con) {
        UrlBean urlBean = getUrlBean(con);
        String url = "";
        if (urlBean != null && !EfunStringUtil.isEmpty(urlBean.getEfunPaySpareUrl())) {
            url = urlBean.getEfunPaySpareUrl();
            EfunLogUtil.logD("getEfunPaySpareUrl : " + url);
        }
        return url;
    }

    public static String getEfunPlatformPreferredUrl(Context con) {
        UrlBean urlBean = getUrlBean(con);
        String url = "";
        if (urlBean != null && !EfunStringUtil.isEmpty(urlBean.getEfunPlatformPreferredUrl())) {
            url =  urlBean.getEfunPlatformPreferredUrl();
            EfunLogUtil.logD("getEfunPlatformPreferredUrl : " + url);
        }
        return url;
    }

    public static String getEfunQuestionPreferredUrl(Context con) {
        UrlBean urlBean = getUrlBean(con);
        String url = "";
        if (urlBean != null && !EfunStringUtil.isEmpty(urlBean.getEfunQuestionPreferredUrl())) {
            url = urlBean.getEfunQuestionPreferredUrl();
            EfunLogUtil.logD("getEfunQuestionPreferredUrl : " + url);
        }
        return url;
    }

    /**
     * 获取efun平台上的问题反馈的webview的URL/Obtain efun platform problem feedback the URL of the webview
     * @param con
     * @return
     */
    public static String getEfunPlatFormQuestionPreferredUrl(Context con){
        // Reads a named key straight from EfunDynamicUrl with "" as the default, so no UrlBean
        // null check is needed; the value is logged even when empty.
        String url = EfunDynamicUrl.getDynamicUrl(con,"PlatFormQuestionPreferredUrl","");
        EfunLogUtil.logD("getEfunPlatFormQuestionPreferredUrl--> " + url);
        return url;
    }

    /**
     * 获取Efun平台上的web协议URL/Obtain efun platform problem usetermsi URL of the webview
     * @param con
     * @return
     */
    public static String getEfunUsetermsUrl(Context con){
        // Same lookup with the key "useterms"; an absent key gives "".
        String url = EfunDynamicUrl.getDynamicUrl(con,"useterms","");
        EfunLogUtil.logD("getEfunUsetermsUrl--> " + url);
        return url;
    }
    /**
     * 获取Efun平台上的webPrivacypolicyUrl/Obtain efun platform URL of the webPrivacypolicyUrl
     * @param con
     * @return
     */
    public static String getEfunPrivacypolicyUrl(Context con){
        // Same lookup with the key "privacypolicy"; an absent key gives "".
        String url = EfunDynamicUrl.getDynamicUrl(con,"privacypolicy","");
        EfunLogUtil.logD("getEfunPrivacypolicyUrl-->" + url);
        return url;
    }
    /**
     * 检查动态域名/Check if get the dynamicUrl
     *
     */
    public static void checkDynamicUrl(final Context context) {
//*****************动态域名的初始化 start ******************//
        EfunDynamicUrl.initDynamicUrl(context, EfunResConfiguration.getGameCode(context),
                EfunResourceUtil.findStringByName(context, "efunDynamicPreUrl"),
                EfunResourceUtil.findStringByName(context, "efunDynamicSpaUrl"),
                new OnLoginDynamicUrlListener() {

                    // All three listener callbacks are empty, so nothing waits on the dynamic URL
                    // result; the switch request below is sent right after initDynamicUrl returns,
                    // not after onSuccess.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail() {
                    }
                });
//*****************动态域名的初始化 end ******************//

//*****************开关初始化 start ******************//

        EfunSwitchHelper.cleanUnifySwitch(context);
        // The three switch types go in one comma-separated string. The callback handles each bean
        // on its own and skips any that is null, so a missing type leaves the others untouched.
        EfunSwitchHelper.switchInitByTypeNames(context, "notice,login,management", new OnEfunSwitchCallBack() {
            @Override
            public void switchCallBack(SwitchParameters switchParameters) {
                //公告、登录、登录管理开关
                //公告开关
                SwitchNoticeBean switchNoticeBean = switchParameters.getSwitchNoticeBean();
                if (null != switchNoticeBean){
                    // Only code "1000" counts as open; any other code just logs that the notice is
                    // closed.
                    if("1000".equals(switchNoticeBean.getCode())) { //开关开启
                        String url;
                        // Either of the two Google channel names selects the game URL. Any other
                        // channel value, null included, uses the notice field. getNoticeUrl below
                        // applies the same rule.
                        if ("CHANNEL_GOOGLE".equals(EfunUiHelper.getChannel(context)) || "Efun_Google".equals(EfunUiHelper.getChannel(context))) {
                            EfunLogUtil.logI("获取Google包公告url");
                            url = switchNoticeBean.getGameUrl();
                        } else {
                            EfunLogUtil.logI("获取完整包公告url");
                            url = switchNoticeBean.getNotice();
                        }
                        //获得url,去init webview
                        if (!TextUtils.isEmpty(url)){
                            EfunAnnouncementHelper.initmWebView(context,url);
                        }
                    }else{
                        EfunLogUtil.logI("efun notice","公告已關閉");
                    }
                }

                SwitchLoginBean switchLoginBean = switchParameters.getSwitchLoginBean();
                if (null != switchLoginBean) { //登录通道
                    // Any code other than "1000" does nothing at all, so newYuReEnable and the
                    // clause dialog flag keep their earlier values.
                    if("1000".equals(switchLoginBean.getCode())) {
                        EfunCheckLoginHelper.checkLoginWays(switchLoginBean.getLoginways());

                        // Saved statically so getNewYuReEnable can read it later from any caller.
                        newYuReEnable = switchLoginBean.getUserSwitchEnable();
                        //协议弹框开关
                        try {
                            // A missing "isOpenAgreementMode" key gives "true", so the agreement
                            // dialog switch is on by default. A JSON parse failure only prints the
                            // stack trace and leaves ClauseDialogHelper unchanged.
                            JSONObject json = new JSONObject(switchLoginBean.getRawdata());
                            ClauseDialogHelper.getInstance()
                                    .setIsOpenSwitch(json.optString("isOpenAgreementMode", "true"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                //登录管理开关
                SwitchManagementBean switchManagementBean = switchParameters.getSwitchManagementBean();
                if (null != switchManagementBean){
                    // The management bean is passed on whatever its code is; the code check is
                    // left to checkManagerFunctions.
                    EfunCheckLoginHelper.checkManagerFunctions(switchManagementBean);
                }
            }
        });
//**************************开关初始化 end*************************//
    }

    /**
     * Fetched again on each getNoticeUrl call, like the URL beans above.
     */
    private static GameNoticeConfigBean getGameNoticeConfigBean(Context context){
        return EfunDynamicUrl.getGameNoticeConfigBean(context);
    }

    //首页公告
    public static void initNotice(final Context context) {
        //获得url,去init webview
        String url = getNoticeUrl(context);
        // The URL is logged even when empty, which helps tell "closed" from "set".
        EfunLogUtil.logI("efun noticeUrl","noticeUrl "+url);
        // Both routes end in the same initmWebView call: this one from the config bean, the other
        // from the notice switch in checkDynamicUrl.
        if (!TextUtils.isEmpty(url)){
            EfunAnnouncementHelper.initmWebView(context,url);
        }
    }

    /**
     * Returns "" when there is no config bean or isOpen is false, so initNotice then skips the web
     * view.
     */
    public static String getNoticeUrl(Context context) {
        String url = "";
        GameNoticeConfigBean bean = getGameNoticeConfigBean(context);
        if (bean != null) {
            // The first entry of getAccountInfo is taken as the user name. isOpen decides from it
            // together with the app platform, the version name and the package name.
            String username = EfunUiHelper.getAccountInfo(context)[0];
            boolean isOpen = bean.isOpen(EfunResConfiguration.getAppPlatform(context),EfunLocalUtil.getVersionName(context),context.getPackageName(),username);
            if (isOpen) {
                // Channel rule matches the switch callback: either Google name selects getGameUrl,
                // anything else selects getNoticeUrl.
                if ("CHANNEL_GOOGLE".equals(EfunUiHelper.getChannel(context)) || "Efun_Google".equals(EfunUiHelper.getChannel(context)))
                {
                    EfunLogUtil.logI("获取Google包公告url");
                    url = bean.getGameUrl();
                } else {
                    EfunLogUtil.logI("获取完整包公告url");
                    url = bean.getNoticeUrl();
                }
            }else{
                EfunLogUtil.logI("efun notice","公告已關閉");
            }
        }
        EfunLogUtil.logI("efun公告Url--> " + url);
        return url;
    }

    /**
     * Returns null until the login switch callback or the setter has run.
     */
    public static String getNewYuReEnable() {
        return newYuReEnable;
    }

    /**
     * Overwrites the value from the switch callback; a later "1000" reply overwrites this one in
     * turn.
     */
    public static void setNewYuReEnable(String newYuReEnable) {
        EfunDynamicHelper.newYuReEnable = newYuReEnable;
    }
}
