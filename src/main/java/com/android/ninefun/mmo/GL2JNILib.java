/*
 * Connects the native "gl2jni-lib" engine to the Android side through static methods only: loading
 * the class loads the library and then builds one DeviceHelper, and both stay in static state for
 * the process. Java-side queries return text as byte arrays in the platform default charset and
 * flags as int 1/0, while requests for UI, sharing and restarts are forwarded to appGame.This. The
 * keyboard handler is shared static state that is created lazily, and every keyboard query answers
 * 0 or a single zero byte until it exists. The EGL shared-context methods act only when
 * GL2JNIView.ContextFactoryInst is set, and the declared native methods are the entry points the
 * Java side uses to drive the engine.
 */
package com.android.ninefun.mmo;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.microedition.khronos.egl.EGLContext;

public class GL2JNILib {

    static {
        // Static initializers run in textual order, so the native library is loaded before mDevice
        // is created in the block below.
        System.loadLibrary("gl2jni-lib");
    }

    /**
     * Created once at class initialization and used by the network, MAC and status-bar queries.
     */
    private static DeviceHelper mDevice = null;

    static {
        mDevice = DeviceHelper.createInstance();
    }

    public static AssetManager getAssets() {
        return GL2JNIView.mAssets;
    }

    /**
     * The bytes carry no terminator; the length of the array is the length of the name.
     */
    public static byte[] getGamePackageName() {
        return appGame.This.getPackageName().getBytes();
    }

    public static byte[] getGameVersionName() {
        byte[] nameByte = null;
        // A missing package or a null versionName both end in the catch, so callers get an empty
        // array rather than an exception.
        try {

            PackageInfo packageInfo = appGame.This.getPackageManager()
                    .getPackageInfo(appGame.This.getPackageName(),
                            PackageManager.GET_CONFIGURATIONS);
            nameByte = packageInfo.versionName.getBytes();
        } catch (Exception e) {
            nameByte = "".getBytes();
        }
        return nameByte;
    }

    public static void initializeUI() {
        // Replaces any earlier handler, so a value held by the previous one is no longer
        // reachable.
        mKeyboardHandler = new KeyboardHandler();
    }

    public static int isKeyboardRequired() {
        boolean enableEditbox = mKeyboardHandler != null
                && mKeyboardHandler.isRequired();
        return enableEditbox ? 1 : 0;
    }

    public static int getNetworkType() {
        return mDevice.getNetworkType();
    }

    public static int getNetworkType2() {
        // Always 0, whatever the device's network state.
        return 0;
    }

    public static byte[] getKeyboardText() {
        // Without a handler the result is a single zero byte; with one it is the trimmed text with
        // no terminator, which can be empty.
        byte[] bytes = {0};
        if (mKeyboardHandler != null) {
            String value = mKeyboardHandler.getValue();
            bytes = value.trim().getBytes();
        }
        return bytes;
    }

    public static void showKeyboard(int type,
                                    String defaultvalue,
                                    int nMaxInputNum,
                                    int l,
                                    int t,
                                    int r,
                                    int b) {
        Log.w("9fun", "GL2JNILib--showKeyboard");
        // The handler is created on first use, so a show request never needs an earlier
        // initializeUI call.
        if (mKeyboardHandler == null) {
            initializeUI();
            if (mKeyboardHandler == null) return;
        }
        // Type 0 hides the keyboard; any other type shows it, and only type 2 passes true as the
        // third argument. The bounds l, t, r, b are passed through unchanged.
        if (type != 0) {
            mKeyboardHandler.show(defaultvalue, nMaxInputNum, type == 2,
                    l,
                    t,
                    r,
                    b);
        } else {
            mKeyboardHandler.hide();
        }
    }

    public static void setKeyboardText(String text) {
        // Does nothing when no handler exists yet, so text set before the first showKeyboard call
        // is dropped.
        if (mKeyboardHandler != null) {
            // This sentinel clears the text instead of being shown. text must not be null, or
            // equals throws.
            if (text.equals("9fangclearkeyboard")) {
                text = "";
                mKeyboardHandler.setValue(text);
            } else
                mKeyboardHandler.setValue(text);
        }
    }

    public static int isReturnkeyboard() {
        boolean editboxIsReturn = mKeyboardHandler != null
                && mKeyboardHandler.isReturn();
        return editboxIsReturn ? 1 : 0;
    }

    public static byte[] getApkPath() {
        PackageManager pacMgmr = appGame.This.getApplication()
                .getPackageManager();
        try {
            ApplicationInfo appinfo = pacMgmr.getApplicationInfo(
                    appGame.This.getPackageName(), 0);
            // sourceDir is the path of the installed APK; a lookup failure is turned into an
            // unchecked exception that stops the caller.
            return appinfo.sourceDir.getBytes();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(
                    "Unable to locate assets, aborting...");
        }
    }

    public static byte[] getNetworkMac() {
        return mDevice.getMacAddress().getBytes();
    }

    public static byte[] getNetworkIp() {
        // With the wifi flag set, the DeviceHelper's address is returned even if it is empty, and
        // the interface scan is skipped.
        if (mDevice.mHasWifi) {
            return mDevice.getIpAddress().getBytes();
        } else {
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                        .hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf
                            .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()
                                && !inetAddress.isLinkLocalAddress()
                                && inetAddress.isSiteLocalAddress()) {
                            return inetAddress.getHostAddress()
                                    .trim().getBytes();
                        }
                    }
                }
            } catch (Exception ex) {
                Log.d("getNetworkIp", ex.toString());
            }
        }
        // Reached when no interface has a matching address or the scan throws, giving a single
        // zero byte.
        return new byte[]{0};
    }

    public static void OpenXUI(int ntype, String strParam) {
        appGame.This.OpenXUI(ntype, strParam);
    }

    public static void Restart() {
        appGame.This.Restart();
    }

    public static native void onShareResult(int nResult, byte[] reserve);

    public static void displaySplash(int nDisplay) {
        // Only 0 hides the progress bar; other values do nothing.
        if (nDisplay == 0) {
            appGame.This.HideXUIProgressBarAsyn();
        }
    }

    public static EGLContext CreateEglContext() {
        EGLContext pCtx = null;

        appGame.This.GetView();
        // Returns null when no context factory exists, so callers must handle a null context.
        if (GL2JNIView.ContextFactoryInst != null) {
            appGame.This.GetView();
            pCtx = GL2JNIView.ContextFactoryInst.CreateSharedContext();
        }
        return pCtx;
    }

    public static void SetCurrentDglContext(EGLContext pCtx) {
        appGame.This.GetView();
        // A no-op without a factory, so the context is not made current.
        if (GL2JNIView.ContextFactoryInst != null) {
            appGame.This.GetView();
            GL2JNIView.ContextFactoryInst
                    .SetSharedContext(pCtx);
        }
    }

    public static void DestoryShareContext(EGLContext pCtx) {
        appGame.This.GetView();
        // Without a factory the context is not destroyed here.
        if (GL2JNIView.ContextFactoryInst != null) {
            appGame.This.GetView();
            GL2JNIView.ContextFactoryInst
                    .DestroySharedContext(pCtx);
        }
    }

    public static long getFreeMemory(File f) {
        StatFs statFs = new StatFs(f.getAbsolutePath());
        // Available bytes equal blocks times block size, e.g. 1000 blocks × 4096 = 4,096,000. The
        // product is a long, so large volumes do not overflow.
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }

    public static int GetSDCardStatus() {
        int nReturn;
        // return 2: no space;
        // return 1: use internal space;
        // return 0: use external space;

        String sResSpaceSize = appGame.This.getStringResourceByName("res_space_size");
        // If res_space_size does not parse, the need stays 0 and any volume with free space
        // passes.
        long needSpaceSize = 0;
        try {
            needSpaceSize = Long.parseLong(sResSpaceSize);
        } catch (NumberFormatException nfe) {
            Log.w("9fun", "GetSDCardStatus" + nfe);
        }

        long aFreeSpace = getFreeMemory(Environment.getExternalStorageDirectory());
        // Strictly greater, so free space equal to the need does not qualify. Example: need 500,
        // external 400, internal 600 gives 1.
        if (aFreeSpace > needSpaceSize) {
            nReturn = 0;
        } else {
            long localSpaceSize = getFreeMemory(Environment.getDataDirectory());
            if (localSpaceSize > needSpaceSize) {
                nReturn = 1;
            } else {
                nReturn = 2;
            }
        }

        return nReturn;
    }

    public static byte[] GetStringResourceByName(String aName) {
        String aString = appGame.This.getStringResourceByName(aName);
        // Encodes whatever string the app resource lookup returns.
        return aString.getBytes();
    }

    public static byte[] GetOsSettingsByName(String aName) {
        // Unknown names return an empty array.
        String aResult = "";
        if ("os_version".equals(aName)) {
            aResult = String.format("Android %s, API %d", Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
        } else if ("os_platform".equals(aName)) {
            aResult = System.getProperty("os.version");
        } else if ("device_name".equals(aName)) {
            aResult = getDeviceName();
        } else if ("device_info".equals(aName)) {
            aResult = String.format("%s (Android %s,API %d)(%s)", getDeviceName(), Build.VERSION.RELEASE, Build.VERSION.SDK_INT, appGame.This.getChanelInfo());
            // Spaces become %20, e.g. "Abc X1 (Android 14,API 34)(c)" becomes
            // "Abc%20X1%20(Android%2014,API%2034)(c)".
            aResult = aResult.replace(" ", "%20");
        } else if ("device_id".equals(aName)) {
            aResult = appGame.This.getDeviceId_2();
        }
        return aResult.getBytes();
    }

    public static int GetOsValueByName(String aName) {
        // Only "status_bar_info" is recognised; any other name gives 0.
        int aResult = 0;
        if (aName.equals("status_bar_info")) {
            aResult = mDevice.getStatusBarInfo();
        }
        return aResult;
    }

    public static int SharePhoto(final int shareType, final String strPath, final String strTitle, final String strSummary, final String strText, final String strUrl) {
        return appGame.This.SharePhoto(shareType, strPath, strTitle, strSummary, strText, strUrl);
    }

    public static int CopyToClipboard(final String strUrl) {
        appGame.This.CopyToClipboard(strUrl);
        // Always reports 0, because the forwarded call's outcome is not checked.
        return 0;
    }

    /**
     * Returns 0 after a copy and -1 when the source file is missing or any step throws.
     */
    public static int SavePhoto(final String strImageFile) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(strImageFile);
            if (oldfile.exists()) {
                File photoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Screenshots");
                // The result of mkdirs is ignored; if the folder cannot be made, opening the
                // output stream throws and the method returns -1.
                photoDir.mkdirs();
                long aImageTime = System.currentTimeMillis();
                // The name has one-second resolution, so two saves in the same second write the
                // same file and the later copy replaces the earlier.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                String imageDate = formatter.format(new Date(aImageTime));
                String aImageFileName = String.format("%s/Screenshot_%s.png", photoDir.getAbsolutePath(), imageDate);

                // Both streams are closed when the copy ends, also when it throws.
                try (InputStream inStream = new FileInputStream(strImageFile);//读入原文件
                     FileOutputStream fs = new FileOutputStream(aImageFileName)) {
                    byte[] buffer = new byte[1024];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; // 文件大小
                        fs.write(buffer, 0, byteread);
                    }
                }

                // Runs only after the try block has closed both streams, so the file is complete
                // when the app is notified.
                appGame.This.notifySavePhoto(aImageFileName);
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static int SharePhotoKR(final String strPath) {
        return appGame.This.SharePhotoKR(strPath);
    }

    public static void openAndroidExitAlert() {
        appGame.This.back2OpenExitAlert("");
    }

    public static native void resume();

    public static native void pause();

    public static native void init(int width, int height);

    public static native void step();

    public static native void touchPressed(int x, int y, int pointerId);

    public static native void touchMoved(int x, int y, int pointerId);

    public static native void touchReleased(int x, int y, int pointerId);

    public static native void onKeyboardFinish();

    public static native void nativeUpdateRes();

    public static native void nativePressBack();

    public static native void updateShowUserCenter(boolean show);

    public static native void nativeLogout();

    public static native void nativeAndroidWarningClick();

    public static native void nativeOpenFlashDlg(int nResId);

    public static native void nativeShowLoginUI(boolean flag);

    public static native void nativeDo3rdLogin(byte[] type, byte[] name, byte[] info);

    public static native void nativeDoAccountBindResp(byte[] guid, byte[] snStr);

    public static native void nativeChannelText(byte[] text);

    public static native void nativeDoReqGuestToken();

    public static native void nativeOnShareGamePhotoKR();

    /**
     * Empty; calls have no effect.
     */
    public static void OpenSDKMsgTips(int tipType) {
    }

    /**
     * Empty; the flag is ignored.
     */
    public static void SetReceivePushMsg(int receiveFlag) {
    }

    /**
     * Null until initializeUI or the first showKeyboard; every keyboard method checks it first.
     */
    public static KeyboardHandler mKeyboardHandler;

    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The check is case-sensitive. Manufacturer "acme" with model "acme X1" gives "Acme X1";
        // with model "X1" it gives "Acme X1" built from both parts.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases the first letter at the start and after each whitespace; non-letters keep the
     * flag set, so "1abc def" becomes "1Abc Def". Null or empty input is returned unchanged.
     */
    private static String capitalize(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }
        return phrase.toString();
    }
}
