/*
 * Tracks the device's connectivity for the engine. A broadcast receiver, registered for
 * connectivity and wifi state changes, re-reads the active network and the wifi connection into
 * volatile fields, and the getters return those fields without calling the system.
 * registerReceivers must run first, once appGame.This is set; it fills the fields at once, and
 * unregisterReceivers stops the updates. The status bar height is looked up on every call instead.
 */
package com.android.ninefun.mmo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

/**
 * Network and screen facts of the device for the engine. One instance per process: appGame
 * registers its receivers in onCreate and GL2JNILib reads what they keep up to date.
 */
public class DeviceHelper {

    /** Values of getNetworkType. */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    /**
     * Created lazily under the class lock in createInstance, so concurrent first calls still share
     * one object.
     */
    private static DeviceHelper sInstance;

    /**
     * Written on the main thread by the receiver and read by other threads without locking, hence
     * volatile.
     */
    public volatile boolean mHasWifi = false;
    private volatile int mNetworkType = NETWORK_NONE;
    private volatile String mMacAddress = "";
    private volatile String mIpAddress = "";
    private Context mContext;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every matching broadcast recomputes all four values, whichever action arrived.
            update(context);
        }
    };

    public static synchronized DeviceHelper createInstance() {
        if (sInstance == null) {
            sInstance = new DeviceHelper();
        }
        return sInstance;
    }

    public int getNetworkType() {
        return mNetworkType;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    /** The wifi connection's IPv4 address, "0.0.0.0" when it has none. */
    public String getIpAddress() {
        return mIpAddress;
    }

    /** Height of the status bar in pixels, 0 when the system has none. */
    public int getStatusBarInfo() {
        Resources res = appGame.This.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public void registerReceivers() {
        mContext = appGame.This;
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mContext.registerReceiver(mReceiver, filter);
        // Fills the values now rather than leaving the defaults until the first broadcast.
        update(mContext);
    }

    public void unregisterReceivers() {
        // A second unregister would throw, so the null context marks that the receiver is already
        // gone.
        if (mContext != null) {
            mContext.unregisterReceiver(mReceiver);
            mContext = null;
        }
    }

    private void update(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected also counts as NONE.
        if (info == null || !info.isConnected()) {
            mNetworkType = NETWORK_NONE;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            mNetworkType = NETWORK_WIFI;
        } else {
            mNetworkType = NETWORK_MOBILE;
        }
        mHasWifi = mNetworkType == NETWORK_WIFI;
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();
        // Wifi details are read even when the active network is mobile, so the MAC and IP describe
        // the wifi interface.
        String mac = wifiInfo == null ? null : wifiInfo.getMacAddress();
        mMacAddress = mac == null ? "" : mac;
        mIpAddress = Formatter.formatIpAddress(wifiInfo == null ? 0 : wifiInfo.getIpAddress());
    }
}
