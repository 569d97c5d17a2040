// Stand-in for the Google sign-in wrapper: signs in one local account taken from the settings
// efunGoogleLocalUserId / efunGoogleLocalUserName (res/values/settings.xml) and answers on the
// main thread; without an id in the settings the sign-in fails.
package com.talnora.google;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.tools.EfunResourceUtil;

public class GoogleSignIn {

    public interface GoogleSignInCallBack {
        void success(String id, String displayName, String email);

        void failure();
    }

    private final FragmentActivity activity;
    private GoogleSignInCallBack pending;

    public GoogleSignIn(FragmentActivity activity) {
        this.activity = activity;
    }

    public void startSignIn(GoogleSignInCallBack callBack) {
        pending = callBack;
        final String id = EfunResourceUtil.findStringByName(activity, "efunGoogleLocalUserId");
        final String name = EfunResourceUtil.findStringByName(activity, "efunGoogleLocalUserName");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GoogleSignInCallBack callBack = pending;
                pending = null;
                if (callBack == null) {
                    return;
                }
                Log.i("stub.google", "sign-in " + id);
                if (TextUtils.isEmpty(id)) {
                    callBack.failure();
                } else {
                    callBack.success(id, name, "");
                }
            }
        });
    }

    /** The stand-in opens no sign-in screen, so no result is waited for. */
    public void handleActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    /** A sign-in still under way when the screen goes gets no answer. */
    public void handleActivityDestroy(Context context) {
        pending = null;
    }
}
