/*
 * Opens the ads wall. It first stores the entity's before-login flag in shared preferences, then
 * configures an EfunOpenWeb with width ratios and the Korean violation flag. Next it seeds the URL
 * parameters from the saved login, or from empty strings when there is none. Last, it starts the
 * wall with the entity's close callback, or an empty one when the entity has none, along with the
 * "today, don't show" tip text.
 */
package com.talnora.interfaces.feature.adswall.impl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.adswall.IEfunAdsWall;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.krui.callback.EfunRestarGameCallback;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.web.ads.core.EfunOpenWeb;
import com.talnora.web.ads.inter.EfunAdsWeb;

/**
 * @Description 广告墙展示步骤 用来处理在开启web页面之前的相关参数传递并将相关参数传递给广告墙的web展示核心
 */
public class EfunAdsWallKR extends EfunBaseProduct implements IEfunAdsWall {
    @Override
    public void openAdsWall(Activity activity, EfunAdsWallEntity entity) {
        // Written before the web view starts, so anything reading the flag while the wall opens
        // sees the current value.
        setSharedPre(activity, entity.isCallBeforeLogin());
        EfunAdsWeb adsWeb = new EfunOpenWeb();

        adsWeb.setWebViewWidth(entity.getBeforeLoginRatio(), entity.getAfterLoginRatio());
        adsWeb.setKoreaUnauthorized(EfunConfigUtil.isViolation(activity));
        LoginParameters loginParams = EfunRestarGameCallback.getUser(activity);
        if (loginParams != null) {
            // The user id and timestamp are turned into strings by concatenating them with "".
            EfunOpenWeb.ininUrlBean(activity, loginParams.getUserId() + "", loginParams.getTimestamp() + "", loginParams.getSign());
        } else {
            // 为防止空指针
            EfunOpenWeb.ininUrlBean(activity, "", "", "");
        }

        // An empty callback is passed in place of null, so the wall always has a close listener.
        if (entity.getCloseCallBack() == null) {
            adsWeb.efunStartNoticeWall(activity, new EfunAdsWeb.CloseCallBack() {
                @Override
                public void webViewClosed() {
                    // 建议在此进行游戏的操作↓
                }
            }, EfunResourceUtil.findStringByName(activity, "kr_adswall_today_notshow_tips"));
        } else {
            adsWeb.efunStartNoticeWall(activity,
                    entity.getCloseCallBack(),
                    EfunResourceUtil.findStringByName(activity, "kr_adswall_today_notshow_tips"));
        }

    }

    private void setSharedPre(Activity context, boolean flag) {
        SharedPreferences sharestorage;
        SharedPreferences.Editor sharedata;
        // The file and key names must match whatever reads this flag.
        sharestorage = context.getSharedPreferences("Efun.web.show", Context.MODE_PRIVATE);
        sharedata = sharestorage.edit();
        sharedata.putBoolean("isSystemNotice", flag);
        // commit writes synchronously on the calling thread; its boolean result is ignored.
        sharedata.commit();
    }
}
