// Stand-in for the outside core library's device-info helper (own code, replacement).
package com.talnora.core.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;

import java.util.UUID;

public class EfunLocalUtil {

    /** Android hides the real MAC behind this value. */
    private static final String HIDDEN_MAC = "02:00:00:00:00:00";
    private static final String DEVICE_ID_KEY = "EFUN_LOCAL_DEVICE_ID";

    /**
     * The device's id for free (device) login: the Wi-Fi MAC where Android still gives it, else
     * the Android id, else an id made once and kept in "Efun.db".
     */
    public static String getLocalMacAddress(Context context) {
        String id = null;
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            id = info == null ? null : info.getMacAddress();
        } catch (Exception e) {
            EfunLogUtil.logW("mac address: " + e);
        }
        if (TextUtils.isEmpty(id) || HIDDEN_MAC.equals(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(id)) {
            id = EfunDatabase.getSimpleString(context, "Efun.db", DEVICE_ID_KEY);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                EfunDatabase.saveSimpleInfo(context, "Efun.db", DEVICE_ID_KEY, id);
            }
        }
        return id;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The app's versionName, "" when unknown. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
