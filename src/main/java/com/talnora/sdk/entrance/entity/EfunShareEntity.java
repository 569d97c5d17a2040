/*
 * Carries the data for one share through plain setters. The caller sets the type, then only the
 * fields that this kind of share uses.
 */
package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;

/**
 * What EfunSDK.efunShare shares and where: local pictures through Facebook, or a text, link and
 * local image sent to Line or WhatsApp. The share types keep the game's share type numbers.
 */
public class EfunShareEntity {

    /**
     * The three accepted type numbers; setShareType checks nothing, and the default 0 matches none
     * of them.
     */
    public static final int SHARE_TYPE_FACEBOOK = 5;
    public static final int SHARE_TYPE_LINE = 6;
    public static final int SHARE_TYPE_WHATSAPP = 7;

    /**
     * Every field stays 0 or null until its setter runs, so a reader must expect nulls for
     * anything the caller left out.
     */
    private int shareType;
    private String shareLinkUrl;
    private String shareContent;
    private String shareImagePath;
    private Bitmap[] shareLocalBitmaps;
    private EfunShareCallback shareCallback;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getShareLinkUrl() {
        return shareLinkUrl;
    }

    public void setShareLinkUrl(String shareLinkUrl) {
        this.shareLinkUrl = shareLinkUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImagePath() {
        return shareImagePath;
    }

    public void setShareImagePath(String shareImagePath) {
        this.shareImagePath = shareImagePath;
    }

    public Bitmap[] getShareLocalBitmaps() {
        return shareLocalBitmaps;
    }

    /**
     * Keeps the array reference it is given, so later changes the caller makes to that array show
     * through this entity.
     */
    public void setShareLocalBitmaps(Bitmap[] shareLocalBitmaps) {
        this.shareLocalBitmaps = shareLocalBitmaps;
    }

    public EfunShareCallback getShareCallback() {
        return shareCallback;
    }

    public void setShareCallback(EfunShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }
}
