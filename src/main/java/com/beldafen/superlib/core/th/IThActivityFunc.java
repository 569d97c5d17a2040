/*
 * Contract a channel implements to receive the game activity's lifecycle and input events; most
 * methods take the activity, while onNewIntent and onConfigurationChanged get only the intent or
 * the new configuration.
 */
package com.beldafen.superlib.core.th;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity lifecycle hooks the game forwards to the channel through FunSEAPackSdk.
 */
public interface IThActivityFunc {
    void onStart(Activity ctx);

    void onPause(Activity ctx);

    void onResume(Activity ctx);

    void onRestart(Activity ctx);

    void onKeyUp(Activity ctx);

    void onNewIntent(Intent newIntent);

    void onStop(Activity ctx);

    void onDestroy(Activity ctx);

    void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    void onBackPressed(Activity ctx);

    void onConfigurationChanged(Configuration newConfig);

    /**
     * permissions and grantResults are parallel arrays, one grant result per requested permission.
     */
    void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults);
}
