/*
 * Calls MacloginTimesLimit.selectAction once per free-login status and records which
 * MacLoginControl callback runs. Each callback appends a word to one shared StringBuilder, so each
 * assertion checks the whole call history of the test in order. select resets ShadowDialog before
 * each call, so the dialog it returns is the one this call showed, or null when none was shown.
 * Status -1 logs in without a dialog. Status 0 shows a dialog whose positive button calls nothing.
 * Status 1 offers both choices and status 2 offers bind only. An unknown status (7) shows nothing
 * and calls nothing.
 */
package com.talnora.tc.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.talnora.platform.login.comm.bean.LoginParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The free-login statuses: -1 logs in, 0 only informs, 1 offers bind or login, 2 allows bind only. */
@RunWith(RobolectricTestRunner.class)
public class MacloginTimesLimitTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Kept for the whole test and never cleared; each word ends in a space, so the expected
     * strings are the callback words joined in call order.
     */
    private final StringBuilder calls = new StringBuilder();

    private AlertDialog select(int status) {
        LoginParameters data = new LoginParameters();
        data.setStatus(status);
        data.setMessage("status " + status);
        // Without this reset, statuses -1 and 7 would return the dialog left over from an earlier
        // status instead of null.
        ShadowDialog.reset();
        MacloginTimesLimit.selectAction(activity, data, new MacloginTimesLimit.MacLoginControl() {
            @Override
            public void macLogin() {
                calls.append("login ");
            }

            @Override
            public void macBind() {
                calls.append("bind ");
            }
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs any work the click posted to the main looper, so the callback has run before the
        // next assertion reads calls.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachStatusLeadsWhereItIsWritten() {
        assertNull(select(-1));
        assertEquals("login ", calls.toString());

        click(select(0), DialogInterface.BUTTON_POSITIVE);
        assertEquals("login ", calls.toString());

        // For status 1, positive binds and negative logs in. After "login " from -1 (status 0
        // added nothing), the two clicks give "login bind login ".
        click(select(1), DialogInterface.BUTTON_POSITIVE);
        click(select(1), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("login bind login ", calls.toString());

        AlertDialog bindOnly = select(2);
        // The bind-only dialog hides its negative button, so positive, which binds, is the only
        // choice.
        assertEquals(View.GONE, bindOnly.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(bindOnly, DialogInterface.BUTTON_POSITIVE);
        assertEquals("login bind login bind ", calls.toString());

        assertNull(select(7));
        assertEquals("login bind login bind ", calls.toString());
    }
}
