/*
 * Reads an activity's display metrics once, at construction, and reports the size in pixels and in
 * inches (pixels divided by dpi, so 1080 px at 480 xdpi is 2.25 inches). isPortrait uses a strict
 * comparison, so a square screen counts as landscape.
 */
package com.talnora.tc.util.res.drawable;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen size of an activity in pixels and inches.
 */
public class EfunUiScreenUtil {

    private final DisplayMetrics metrics;

    public EfunUiScreenUtil(Activity activity) {
        metrics = activity.getResources().getDisplayMetrics();
    }

    public int getPxWidth() {
        return metrics.widthPixels;
    }

    public int getPxHeight() {
        return metrics.heightPixels;
    }

    public float getInchWidth() {
        return metrics.widthPixels / metrics.xdpi;
    }

    public float getInchHeight() {
        return metrics.heightPixels / metrics.ydpi;
    }

    public boolean isPortrait() {
        return metrics.heightPixels > metrics.widthPixels;
    }
}
