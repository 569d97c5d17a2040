/*
 * Drives the dialogs the engine opens through GL2JNILib.OpenXUI and Restart, and reads them back
 * with ShadowDialog. A click goes through ExitTest.click, and endsProcess tells whether that click
 * called System.exit. engineOutput shows which native callbacks each choice made.
 */
package com.android.ninefun.mmo;

import static com.android.ninefun.mmo.ExitTest.click;
import static com.android.ninefun.mmo.ExitTest.endsProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Engine dialogs: re-download, resource update, error boxes, restart, exit alert. */
public class EngineDialogsTest extends GameTestBase {

    /**
     * Idles so the UI thread builds the dialog the request posted, then insists the latest dialog
     * is showing, so later assertions read a live one.
     */
    private AlertDialog open(int type, String param) {
        GL2JNILib.OpenXUI(type, param);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Gives the positive and negative labels joined by a slash, e.g. "Retry/Exit".
     */
    private static String buttons(AlertDialog dialog) {
        return dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "/"
                + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText();
    }

    @Test
    public void downloadOpensTheUrlAndUpgradeTellsTheEngine() {
        // The engine's thread may ask twice before the UI thread runs either request.
        GL2JNILib.OpenXUI(appGame.AXT_UPGRADE, "12 MB of new resources");
        // Both requests are queued before open idles, so both dialogs show and the download dialog
        // is the latest.
        AlertDialog download = open(appGame.AXT_DOWNLOAD, "{\"url\":\"http://127.0.0.1/game.apk\",\"tip\":\"New build\"}");
        assertEquals("New build", message(download));
        // The positive button of the download dialog starts ACTION_VIEW on the url taken from the
        // JSON parameter.
        click(DialogInterface.BUTTON_POSITIVE).run();
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/game.apk", view.getDataString());

        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The upgrade dialog was shown just before the download dialog, so it is second from the
        // end of the shown list.
        AlertDialog upgrade = (AlertDialog) shown.get(shown.size() - 2);
        assertEquals("12 MB of new resources", message(upgrade));
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the upgrade reaches the engine as nativeUpdateRes.
        assertTrue(engineOutput().contains("nativeUpdateRes()"));
    }

    @Test
    public void errorBoxTypesSetTextsAndOnlyTypeTwoCanBeDeclined() {
        // Type 1 shows the storage message with Retry/Exit; Retry keeps the process and calls
        // nativeAndroidWarningClick.
        AlertDialog storage = open(appGame.AXT_ERROR_POP_BOX, "{\"type\":1}");
        assertEquals(game.getString(R.string.invalid_space_size), message(storage));
        assertEquals("Retry/Exit", buttons(storage));
        assertFalse(endsProcess(click(DialogInterface.BUTTON_POSITIVE)));
        assertTrue(engineOutput().contains("nativeAndroidWarningClick()"));

        // Type 3 shows the download error, and its negative button ends the process.
        AlertDialog broken = open(appGame.AXT_ERROR_POP_BOX, "{\"type\":3}");
        assertEquals(game.getString(R.string.game_download_err_warning), message(broken));
        assertTrue(endsProcess(click(DialogInterface.BUTTON_NEGATIVE)));

        // Type 2 warns about the mobile network; Cancel only shows a toast and leaves this dialog
        // up, without exiting.
        AlertDialog mobile = open(appGame.AXT_ERROR_POP_BOX, "{\"type\":2}");
        assertEquals(game.getString(R.string.game_mobile_network_warning), message(mobile));
        assertEquals("OK/Cancel", buttons(mobile));
        assertFalse(endsProcess(click(DialogInterface.BUTTON_NEGATIVE)));
        assertEquals(game.getString(R.string.need_download_res_2_play_game), ShadowToast.getTextOfLatestToast());
        assertTrue(mobile.isShowing());
    }

    @Test
    public void restartSchedulesTheLaunchAndExitAlertAsksFirst() {
        // The restart dialog is already the latest right after the call, without idling.
        GL2JNILib.Restart();
        AlertDialog restart = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.up_end_restart_tip), message(restart));
        // Confirming ends the process after setting an alarm whose PendingIntent relaunches
        // appGame.
        assertTrue(endsProcess(click(DialogInterface.BUTTON_POSITIVE)));
        AlarmManager alarms = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm relaunch = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(appGame.class.getName(),
                shadowOf(relaunch.operation).getSavedIntent().getComponent().getClassName());

        // Type 200 opens the exit prompt. Its negative button keeps the game, and the same prompt
        // opened again ends the process on positive.
        AlertDialog exit = open(200, "");
        assertEquals(game.getString(R.string.exit_game_content_tip), message(exit));
        assertFalse(endsProcess(click(DialogInterface.BUTTON_NEGATIVE)));
        open(200, "");
        assertTrue(endsProcess(click(DialogInterface.BUTTON_POSITIVE)));
    }
}
