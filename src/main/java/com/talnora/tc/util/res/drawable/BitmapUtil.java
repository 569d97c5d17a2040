package com.talnora.tc.util.res.drawable;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * Drawables of the login UI by name.
 */
public class BitmapUtil {

    /** The id of the drawable with this name (0 when there is none). */
    public static int createDrawable(Context context, String name) {
        return EfunResourceUtil.findDrawableIdByName(context, name);
    }
}
