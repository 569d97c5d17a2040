/*
 * Goes through device login with the LoginUiTestBase helpers against the platform server. The
 * first free login accepts the terms and reaches nativeDo3rdLogin, and the second closes its page.
 * The third gets the limit dialog instead.
 */
package com.android.ninefun.mmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talnora.tc.ui.PageContainer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Free (device) login: the server's status for the device picks what MacloginTimesLimit does. */
public class FreeLoginTest extends LoginUiTestBase {

    @Test
    public void freeLoginsReachTheEngineAndTheLimitOffersBindOrLogin() {
        stackLogin(openLoginPage()).getFreeLoginBtn().performClick();
        acceptTerms();
        waitForLogins(1);
        assertTrue(engineOutput(), engineOutput().contains("nativeDo3rdLogin(\"10001::"));

        PageContainer second = openLoginPage();
        stackLogin(second).getFreeLoginBtn().performClick();
        waitForLogins(2);
        assertTrue(second.isFinishing());

        stackLogin(openLoginPage()).getFreeLoginBtn().performClick();
        // The count stays at 2 until the dialog's negative button logs in, which makes 3.
        AlertDialog limit = (AlertDialog) waitForNewDialog(ShadowDialog.getLatestDialog());
        assertEquals(2, logins());
        limit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForLogins(3);
    }
}
