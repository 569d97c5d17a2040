// Stand-in for the outside core library's simple key-value store (own code, replacement).
package com.talnora.core.db;

import android.content.Context;
import android.content.SharedPreferences;

/** Simple values kept in the SharedPreferences file named by the caller (e.g. "Efun.db"). */
public class EfunDatabase {

    private static SharedPreferences prefs(Context context, String dbName) {
        return context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
    }

    public static void saveSimpleInfo(Context context, String dbName, String key, String value) {
        prefs(context, dbName).edit().putString(key, value).commit();
    }

    public static void saveSimpleInfo(Context context, String dbName, String key, boolean value) {
        prefs(context, dbName).edit().putBoolean(key, value).commit();
    }

    public static void saveSimpleInfo(Context context, String dbName, String key, long value) {
        prefs(context, dbName).edit().putLong(key, value).commit();
    }

    /** "" when nothing is stored under the key. */
    public static String getSimpleString(Context context, String dbName, String key) {
        return prefs(context, dbName).getString(key, "");
    }

    public static boolean getSimpleBoolean(Context context, String dbName, String key) {
        return prefs(context, dbName).getBoolean(key, false);
    }

    public static long getSimpleLong(Context context, String dbName, String key) {
        return prefs(context, dbName).getLong(key, 0L);
    }
}
