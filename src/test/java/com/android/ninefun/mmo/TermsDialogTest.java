/*
 * Tests when the terms dialog appears after a login button and what each of its buttons does. The
 * dialog comes with the first login of a type: once accepted, that type logs in without it, while
 * a different type asks again. Cancel and back both clear the stored login type, start the login
 * page again and let no login reach the engine. Confirming with no login listener only closes the
 * dialog, and the server's agreement mode set to off skips the dialog entirely.
 */
package com.android.ninefun.mmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.KeyEvent;

import com.talnora.stub.server.PlatformServer;
import com.talnora.tc.control.SdkManager;
import com.talnora.tc.entrance.ClauseDialogHelper;
import com.talnora.tc.ui.PageContainer;
import com.talnora.tc.ui.view.ClauseDialogView;
import com.talnora.tc.util.res.drawable.EfunUiHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Terms dialog after the first login of each type (ClauseDialogHelper). */
public class TermsDialogTest extends LoginUiTestBase {

    @Test
    public void anAcceptedTypeIsNotAskedAgainAnotherTypeIs() {
        stackLogin(openLoginPage()).getGoogleLoginBtn().performClick();
        acceptTerms();
        waitForLogins(1);
        GL2JNILib.OpenXUI(appGame.AXT_LOGOUT, null);
        // Waiting for nativeLogout makes sure the engine saw the logout before the next login page
        // opens.
        waitForEngine("nativeLogout");

        stackLogin(openLoginPage()).getGoogleLoginBtn().performClick();
        waitForLogins(2);
        // The second Google login was counted with no acceptance step, and no terms view is
        // showing.
        assertNull(dialogView(ClauseDialogView.class));
        GL2JNILib.OpenXUI(appGame.AXT_LOGOUT, null);
        idle();

        stackLogin(openLoginPage()).getFreeLoginBtn().performClick();
        acceptTerms();
        waitForLogins(3);
    }

    @Test
    public void cancelOrBackLogsOutAndOpensTheLoginPageAgain() {
        stackLogin(openLoginPage()).getGoogleLoginBtn().performClick();
        ClauseDialogView terms = waitForDialogView(ClauseDialogView.class);
        terms.getCancelButton().performClick();
        idle();
        assertNull(dialogView(ClauseDialogView.class));
        assertEquals("", EfunUiHelper.getLoginType(game));

        // started(game) takes the intent that the cancel queued, so the cancel must have started a
        // page that builds as PageContainer.
        PageContainer again = Robolectric.buildActivity(PageContainer.class, started(game)).setup().get();
        waitFor(() -> stackLogin(again) != null);
        stackLogin(again).getGoogleLoginBtn().performClick();
        waitForDialogView(ClauseDialogView.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a key-down back event is sent, yet the dialog must close.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("", EfunUiHelper.getLoginType(game));
        assertEquals(PageContainer.class.getName(), started(game).getComponent().getClassName());
        // Zero nativeDo3rdLogin calls after two attempts: neither cancel nor back let a login
        // through.
        assertEquals(0, logins());
    }

    @Test
    public void confirmingWhenNoLoginListenerIsSetOnlyCloses() {
        stackLogin(openLoginPage()).getGoogleLoginBtn().performClick();
        ClauseDialogView terms = waitForDialogView(ClauseDialogView.class);
        // The listener is cleared after the dialog is already showing, so only the confirm step
        // runs without it.
        SdkManager.setEfunLoginListener(null);
        terms.getConfirmButton().performClick();
        idle();
        assertNull(dialogView(ClauseDialogView.class));
        assertEquals(0, logins());
    }

    @Test
    public void theSwitchTurnedOffSkipsTheTerms() {
        // Agreement mode is set before the game launches, and the test waits until the switch
        // reads "false" before clicking the button.
        PlatformServer.get().setAgreementMode(false);
        launchGame();
        waitFor(() -> "false".equals(ClauseDialogHelper.getInstance().getIsOpenSwitch()));
        stackLogin(openLoginPage()).getGoogleLoginBtn().performClick();
        waitForLogins(1);
        assertNull(dialogView(ClauseDialogView.class));
    }
}
