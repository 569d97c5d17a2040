/*
 * Keeps one shared object holding the visibility of the mac, Facebook, Google and Baha login
 * buttons. Every field holds an android.view.View visibility constant and starts as VISIBLE. Code
 * that learns the allowed login ways writes the fields, and the login pages read them. Nothing
 * else is stored.
 */
package com.talnora.tc.control;

import android.view.View;

/**
 * Which third-party login buttons the login pages show (View.VISIBLE or View.GONE). All are shown
 * until the login ways of the switch server set them.
 */
public class ThirdPlatformControl {

    /**
     * Created lazily by instance(); synchronized there so that two threads cannot each build their
     * own copy.
     */
    private static ThirdPlatformControl control;

    /**
     * These are the int values a view's setVisibility takes, so a page can pass them straight
     * through.
     */
    private int isMacBtnVisible = View.VISIBLE;
    private int isFacebookBtnVisible = View.VISIBLE;
    private int isGoogleBtnVisible = View.VISIBLE;
    private int isBahaBtnVisible = View.VISIBLE;

    private ThirdPlatformControl() {
    }

    /**
     * Always returns the same object after the first call, so a value set on it is seen by every
     * later caller.
     */
    public static synchronized ThirdPlatformControl instance() {
        if (control == null) {
            control = new ThirdPlatformControl();
        }
        return control;
    }

    public int getIsMacBtnVisible() {
        return isMacBtnVisible;
    }

    public void setIsMacBtnVisible(int isMacBtnVisible) {
        this.isMacBtnVisible = isMacBtnVisible;
    }

    public int getIsFacebookBtnVisible() {
        return isFacebookBtnVisible;
    }

    public void setIsFacebookBtnVisible(int isFacebookBtnVisible) {
        this.isFacebookBtnVisible = isFacebookBtnVisible;
    }

    public int getIsGoogleBtnVisible() {
        return isGoogleBtnVisible;
    }

    public void setIsGoogleBtnVisible(int isGoogleBtnVisible) {
        this.isGoogleBtnVisible = isGoogleBtnVisible;
    }

    public int getIsBahaBtnVisible() {
        return isBahaBtnVisible;
    }

    public void setIsBahaBtnVisible(int isBahaBtnVisible) {
        this.isBahaBtnVisible = isBahaBtnVisible;
    }
}
