// Stand-in for the outside core library's resource lookup by name (own code, replacement).
package com.talnora.core.tools;

import android.content.Context;

/** Resolves resource names against the app's own package; 0 (or "") when a name is missing. */
public class EfunResourceUtil {

    private static int findIdByName(Context context, String name, String type) {
        if (context == null || name == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (id == 0) {
            EfunLogUtil.logW("no " + type + " resource named " + name);
        }
        return id;
    }

    public static int findStringIdByName(Context context, String name) {
        return findIdByName(context, name, "string");
    }

    public static String findStringByName(Context context, String name) {
        int id = findStringIdByName(context, name);
        return id == 0 ? "" : context.getString(id);
    }

    public static int findDrawableIdByName(Context context, String name) {
        return findIdByName(context, name, "drawable");
    }

    public static int findStyleIdByName(Context context, String name) {
        return findIdByName(context, name, "style");
    }
}
