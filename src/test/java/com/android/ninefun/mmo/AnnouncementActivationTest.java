/*
 * Checks that AXT_LOGIN shows a notice or an activation code dialog before it starts the login
 * PageContainer. Each test sets up the local PlatformServer, launches the game and waits until
 * startup has loaded the notice URL or the activation flag, so the condition for the dialog is in
 * place when login opens. No activity may start while the dialog is up.
 */
package com.android.ninefun.mmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.talnora.stub.server.PlatformServer;
import com.talnora.tc.ui.PageContainer;
import com.talnora.tc.ui.view.ActivationCodeView;
import com.talnora.tc.ui.view.AnnouncementView;
import com.talnora.tc.util.res.drawable.EfunAnnouncementHelper;
import com.talnora.tc.util.res.drawable.EfunDynamicHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Announcement and activation code before the login page. */
public class AnnouncementActivationTest extends LoginUiTestBase {

    @Test
    public void theNoticeShowsBeforeTheLoginPage() {
        PlatformServer.get().setNotice("Maintenance at 05:00");
        launchGame();
        waitFor(() -> EfunAnnouncementHelper.getNoticeUrl() != null);
        GL2JNILib.OpenXUI(appGame.AXT_LOGIN, null);
        idle();
        AnnouncementView notice = waitForDialogView(AnnouncementView.class);
        // Nothing has started yet; the login page starts only after the notice's confirm button.
        assertNull(shadowOf(game).getNextStartedActivity());
        notice.getSureBtn().performClick();
        idle();
        assertEquals(PageContainer.class.getName(), started(game).getComponent().getClassName());
    }

    @Test
    public void activationMustPassBeforeTheLoginPage() {
        PlatformServer.get().setActivationRequired(true);
        String code = PlatformServer.get().issueActivationCode();
        launchGame();
        // Startup stores the activation flag as the string 1 once the server requires activation.
        waitFor(() -> "1".equals(EfunDynamicHelper.getNewYuReEnable()));
        GL2JNILib.OpenXUI(appGame.AXT_LOGIN, null);
        idle();
        ActivationCodeView activation = waitForDialogView(ActivationCodeView.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = find(activation, EditText.class);

        // A code the server never issued gives a toast and starts no page.
        input.setText("A000000");
        activation.getJihuo().performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid activation code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());

        // The issued code closes the dialog, and only then does the login page start.
        input.setText(code);
        activation.getJihuo().performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals(PageContainer.class.getName(), started(game).getComponent().getClassName());

        // A second AXT_LOGIN goes straight to the login page, so an activation that passed is not
        // asked for again.
        GL2JNILib.OpenXUI(appGame.AXT_LOGIN, null);
        idle();
        assertEquals(PageContainer.class.getName(), started(game).getComponent().getClassName());
    }
}
