// Stand-in for the outside core library's screen helper (own code, replacement).
package com.talnora.core.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

/** Screen size and orientation of the activity it was made for, read at each call. */
public class EfunScreenUtil {

    private final Activity activity;

    private EfunScreenUtil(Activity activity) {
        this.activity = activity;
    }

    public static EfunScreenUtil getInStance(Activity activity) {
        return new EfunScreenUtil(activity);
    }

    public int getPxWidth() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public int getPxHeight() {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** Small and normal screens are phones; large and extra-large ones are tablets. */
    public boolean isPhone(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size < Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
