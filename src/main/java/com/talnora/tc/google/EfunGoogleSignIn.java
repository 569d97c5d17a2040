/*
 * Runs a Google sign-in through GoogleSignIn and turns the returned id into an SDK request, either
 * for a plain login or for binding the Google account. startSignIn and bindSignIn set isBind,
 * which the success callback reads to pick the branch. A bind with a GoogleLoginListener set hands
 * the id to that listener instead of sending a request. The context must be both a
 * FragmentActivity and a PageContainer, because it is cast for the sign-in and for the request.
 */
package com.talnora.tc.google;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.GoogleSignIn;
import com.talnora.tc.control.SdkManager;
import com.talnora.tc.ui.PageContainer;
import com.talnora.tc.ui.view.cb.GoogleLoginListener;

public class EfunGoogleSignIn {

    private static final String tag = "EfunGoogleSignIn";

    private GoogleLoginListener loginListener;
    private Context context;
    private GoogleSignIn googleSignIn;
    /**
     * This is read when the callback fires, not when the sign-in starts, so a new call before the
     * last one finishes changes how that result is handled.
     */
    private boolean isBind = false;

    private String[] values;

    public EfunGoogleSignIn(Context context) {
        this.context = context;
        googleSignIn = new GoogleSignIn((FragmentActivity) context);
    }

    public void startSignIn() {
        isBind = false;
        EfunLogUtil.logI("Start Google SignIn");
        getGoogleId(context);
    }

    public void bindSignIn(String[] values) {
        isBind = true;
        EfunLogUtil.logI("Start Google Bind SignIn");
        this.values = values;
        getGoogleId(context);
    }

    private void getGoogleId(final Context context) {
        if (googleSignIn != null){
            googleSignIn.startSignIn(new GoogleSignIn.GoogleSignInCallBack(){

                @Override
                public void success(String id, String displayName, String email) {
                    // An empty id is dropped silently, as is a failure below; no listener is told.
                    if(!TextUtils.isEmpty(id)){
                        SdkManager.Request request = new SdkManager.Request();
                        if (isBind){
                            if (loginListener != null) {
                                loginListener.onLoginCompleted(id);
                                return;
                            }else{
                                // values must hold at least five entries, and the Google id
                                // replaces the fourth. For example, {a, b, c, x, e} becomes {a, b,
                                // c, id, e}.
                                String[] currentStrings = {values[0],values[1],values[2],id,values[4]};
                                request.setContentValues(currentStrings);
                                request.setRequestType(14);
                            }
                        }else{
                        	String[] currentStrings = {id};
                            request.setContentValues(currentStrings);
                            request.setRequestType(13);
                        }
                        ((PageContainer) context).getSdkManager().sdkRequest(context, request);
                    }
                }

                @Override
                public void failure() {
                    EfunLogUtil.logE(tag + " G+ login failure");
                }
            });
        }
    }

    /**
     * Forwards the host activity's onActivityResult data to GoogleSignIn.
     */
    public void handleActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (googleSignIn != null){
            googleSignIn.handleActivityResult(context, requestCode, resultCode, data);
        }
    }

    public void handleActivityDestroy(Context context) {
        if (googleSignIn != null){
            googleSignIn.handleActivityDestroy(context);
        }
    }

    public void setGoogleLoginListener(GoogleLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public GoogleLoginListener getGoogleLoginListener() {
        return this.loginListener;
    }
}
