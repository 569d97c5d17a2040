/*
 * Checks what the engine-facing GL2JNILib queries report about the device, on the game launched by
 * GameTestBase. Robolectric shadows set each input first: secure settings, build fields, StatFs
 * block counts, the active network and the Wi-Fi info. Each query's byte answer is then turned
 * into a String and compared. The network test also shows that answers follow a connectivity
 * broadcast only while the activity lives; after it is destroyed, a later broadcast leaves the
 * type at none.
 */
package com.android.ninefun.mmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

/** Device queries from the engine. */
public class DeviceQueryTest extends GameTestBase {

    /**
     * The queries answer with byte arrays. This decodes them with the platform default charset,
     * which is enough for the ASCII values compared here.
     */
    private static String s(byte[] bytes) {
        return new String(bytes);
    }

    @Test
    public void osSettingsStringsAndPackageFacts() throws IOException {
        // device_id reports the secure ANDROID_ID, so that value is set before the query.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", s(GL2JNILib.GetOsSettingsByName("device_id")));
        assertEquals("Android " + Build.VERSION.RELEASE + ", API " + Build.VERSION.SDK_INT,
                s(GL2JNILib.GetOsSettingsByName("os_version")));
        ShadowBuild.setManufacturer("abc");
        ShadowBuild.setModel("abc 2nd x1");
        // The model "abc 2nd x1" starts with the manufacturer "abc", so the name is the model
        // alone, with every word's first letter upper-cased: "Abc 2Nd X1".
        assertEquals("Abc 2Nd X1", s(GL2JNILib.GetOsSettingsByName("device_name")));
        ShadowBuild.setModel("x1 2nd");
        // The model "x1 2nd" does not start with the manufacturer, so the capitalised manufacturer
        // is put in front and the model keeps its case: "Abc x1 2nd".
        assertEquals("Abc x1 2nd", s(GL2JNILib.GetOsSettingsByName("device_name")));
        // device_info is the device name plus the OS text, with each space written as %20 and no
        // space after the comma, followed by the channel and child channel ids in a second pair of
        // brackets.
        assertEquals("Abc%20x1%202nd%20(Android%20" + Build.VERSION.RELEASE + ",API%20" + Build.VERSION.SDK_INT
                + ")(EFUN_SEA,AD_SEA_GP)", s(GL2JNILib.GetOsSettingsByName("device_info")));
        // os_color yields empty bytes here rather than failing.
        assertEquals("", s(GL2JNILib.GetOsSettingsByName("os_color")));

        // In the sandbox the status bar height comes back positive, while the navigation bar
        // reports 0.
        assertTrue(GL2JNILib.GetOsValueByName("status_bar_info") > 0);
        assertEquals(0, GL2JNILib.GetOsValueByName("nav_bar_info"));

        assertEquals("EFUN_SEA", s(GL2JNILib.GetStringResourceByName("channel")));
        assertEquals("AD_SEA_GP", s(GL2JNILib.GetStringResourceByName("channelChildId")));
        assertEquals(game.getString(R.string.app_name), s(GL2JNILib.GetStringResourceByName("app_name")));
        // An unknown resource name gives an empty string, not an exception.
        assertEquals("", s(GL2JNILib.GetStringResourceByName("no_such_string")));

        assertEquals(game.getApplicationInfo().sourceDir, s(GL2JNILib.getApkPath()));
        assertEquals("1.0", s(GL2JNILib.getGameVersionName()));
        assertEquals("com.android.ninefun.mmo", s(GL2JNILib.getGamePackageName()));
        // getAssets gives the APK's asset manager; its root listing must hold the channel config
        // file.
        assertTrue(Arrays.asList(GL2JNILib.getAssets().list("")).contains("channel_config.properties"));
    }

    @Test
    public void sdCardStatusPicksExternalThenInternalStorageAboveTheNeededSpace() {
        // need is the required space in StatFs blocks, so the block counts registered below
        // compare directly against it.
        int need = Integer.parseInt(game.getString(R.string.res_space_size)) / ShadowStatFs.BLOCK_SIZE;
        // External storage has need + 1 free blocks, one above the threshold, so status 0 chooses
        // external storage even though internal storage is too small.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), need * 2, need + 1, need + 1);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), need * 2, need, need);
        assertEquals(0, GL2JNILib.GetSDCardStatus());
        // At exactly need blocks external storage no longer qualifies, and internal is also at
        // need, so status 2 means neither is usable; the test requires more than need.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), need * 2, need, need);
        assertEquals(2, GL2JNILib.GetSDCardStatus());
        // Only internal storage now has need + 1 blocks, which gives status 1.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), need * 2, need + 1, need + 1);
        assertEquals(1, GL2JNILib.GetSDCardStatus());
    }

    /**
     * Sets the active network's type and state, then sends CONNECTIVITY_ACTION and idles so the
     * game's receiver has updated what getNetworkType returns.
     */
    private void network(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected));
        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void networkFactsFollowConnectivityWhileTheGameLives() throws IOException {
        WifiManager wm = (WifiManager) game.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("02:1a:2b:3c:4d:5e");
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        // getNetworkMac and getNetworkIp read this Wi-Fi connection info while the network type is
        // Wi-Fi.
        shadowOf(wm).setConnectionInfo(info);
        network(ConnectivityManager.TYPE_WIFI, true);
        assertEquals(DeviceHelper.NETWORK_WIFI, GL2JNILib.getNetworkType());
        assertEquals("02:1a:2b:3c:4d:5e", s(GL2JNILib.getNetworkMac()));
        assertEquals("192.168.1.23", s(GL2JNILib.getNetworkIp()));

        network(ConnectivityManager.TYPE_MOBILE, true);
        assertEquals(DeviceHelper.NETWORK_MOBILE, GL2JNILib.getNetworkType());
        // On mobile the test only requires that the address text contains no colon.
        assertFalse(s(GL2JNILib.getNetworkIp()).contains(":"));
        network(ConnectivityManager.TYPE_WIFI, false);
        assertEquals(DeviceHelper.NETWORK_NONE, GL2JNILib.getNetworkType());

        // Once the activity is destroyed, the Wi-Fi broadcast below leaves the type at
        // NETWORK_NONE.
        controller.pause().stop().destroy();
        network(ConnectivityManager.TYPE_WIFI, true);
        assertEquals(DeviceHelper.NETWORK_NONE, GL2JNILib.getNetworkType());
    }
}
