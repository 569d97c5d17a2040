/*
 * Checks the state left by the launch in GameTestBase and how the activity forwards errors,
 * permissions, results and lifecycle to the channel SDK. storageGranted reads the granted field,
 * so a test can call launchGame again with the storage permission refused. That second call builds
 * a new activity within the same test, and game then refers to it.
 */
package com.android.ninefun.mmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Launch and activity forwarding. */
public class LaunchTest extends GameTestBase {

    /**
     * Read when launchGame runs, so it must be set before that call.
     */
    private boolean granted = true;

    @Override
    protected boolean storageGranted() {
        return granted;
    }

    @Test
    public void launchShowsSplashAndInitialisesTheChannelSdk() {
        TextView initText = game.findViewById(R.id.text_res_right_down);
        assertEquals(View.VISIBLE, ((View) initText.getParent()).getVisibility());
        assertEquals(game.getString(R.string.app_game_init), initText.getText().toString());
        // The start video view is gone once its completion has run.
        assertEquals(null, game.findViewById(R.id.video_start_anim));
        // The channel info joins the channel id and the child channel id with a comma.
        assertEquals("EFUN_SEA,AD_SEA_GP", game.getChanelInfo());
        assertTrue(engineOutput().contains("updateShowUserCenter(true"));
    }

    @Test
    public void anUncaughtErrorOnTheMainThreadReachesTheHandlerInstalledBefore() {
        Thread main = Looper.getMainLooper().getThread();
        List<Throwable> seen = new ArrayList<Throwable>();
        // Installed before the second launch, so the game's own handler has to pass the error on
        // to this one.
        main.setUncaughtExceptionHandler((thread, error) -> seen.add(error));
        launchGame();
        RuntimeException crash = new RuntimeException("crash");
        main.getUncaughtExceptionHandler().uncaughtException(main, crash);
        assertEquals(Collections.singletonList(crash), seen);
    }

    @Test
    public void refusedForGoodLeadsToTheAppSettingsAgainAndAgain() {
        granted = false;
        launchGame();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The denial is fed back with the same request code the game used.
        assertEquals(111, shadowOf(game).getLastRequestedPermission().requestCode);
        game.onRequestPermissionsResult(111, storage, new int[]{PackageManager.PERMISSION_DENIED});

        // A refusal for good brings a second dialog that leads to the app settings.
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings != ask && settings.isShowing());
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent open = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, open.getAction());

        // Coming back from the settings without the permission shows yet another dialog, so the
        // prompt repeats.
        shadowOf(game).receiveResult(open, Activity.RESULT_CANCELED, null);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != settings && again.isShowing());
    }

    @Test
    public void lifecycleAndResultsReachTheChannelSdk() {
        // Opening the login binds one SDK service connection, and destroying the activity must
        // unbind it.
        GL2JNILib.OpenXUI(appGame.AXT_LOGIN, null);
        idle();
        assertEquals(1, shadowOf(game.getApplication()).getBoundServiceConnections().size());
        controller.pause().stop();
        // This permission result and the activity result below only check that each is forwarded
        // to the SDK log.
        game.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        game.onActivityResult(5, Activity.RESULT_OK, null);
        controller.restart().resume().pause().stop().destroy();
        String sdkLog = ShadowLog.getLogsForTag("EfunSDK").toString();
        for (String call : new String[]{"onPause", "onStop", "permission", "onActivityResult", "onResume", "onDestroy"}) {
            assertTrue(call, sdkLog.contains(call));
        }
        assertEquals(0, shadowOf(game.getApplication()).getBoundServiceConnections().size());
    }
}
