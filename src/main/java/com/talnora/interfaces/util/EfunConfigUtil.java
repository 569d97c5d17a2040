package com.talnora.interfaces.util;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * Feature switches read from the settings (res/values/settings.xml).
 */
public class EfunConfigUtil {

    /**
     * True when the setting "efunIsViolation" is "true": the game runs without the Korean rating
     * authorisation, which the ads wall is told.
     */
    public static boolean isViolation(Context context) {
        return "true".equalsIgnoreCase(EfunResourceUtil.findStringByName(context, "efunIsViolation").trim());
    }
}
