package com.talnora.sdk.entrance.entity;

import com.talnora.web.ads.inter.EfunAdsWeb;

/**
 * How the ads wall opens: whether it is called before the login, the width ratios of its web
 * view before and after the login, and who is told when it closes (may be null).
 */
public class EfunAdsWallEntity {

    private final boolean callBeforeLogin;
    private final float beforeLoginRatio;
    private final float afterLoginRatio;
    private final EfunAdsWeb.CloseCallBack closeCallBack;

    public EfunAdsWallEntity(boolean callBeforeLogin, float beforeLoginRatio, float afterLoginRatio,
            EfunAdsWeb.CloseCallBack closeCallBack) {
        this.callBeforeLogin = callBeforeLogin;
        this.beforeLoginRatio = beforeLoginRatio;
        this.afterLoginRatio = afterLoginRatio;
        this.closeCallBack = closeCallBack;
    }

    public boolean isCallBeforeLogin() {
        return callBeforeLogin;
    }

    public float getBeforeLoginRatio() {
        return beforeLoginRatio;
    }

    public float getAfterLoginRatio() {
        return afterLoginRatio;
    }

    public EfunAdsWeb.CloseCallBack getCloseCallBack() {
        return closeCallBack;
    }
}
