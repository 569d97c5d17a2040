/*
 * Reaches the bind page through the free login's limit and tries two ways to bind from it. The
 * helper logs in three times without an account; the third shows an AlertDialog whose positive
 * button opens a BindView in the same PageContainer, filled with a name and password. After
 * confirm, a two-button dialog offers logging in again or binding a phone, and the phone route
 * runs an AuthView with SMS and e-mail codes.
 */
package com.android.ninefun.mmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talnora.stub.server.PlatformServer;
import com.talnora.tc.ui.PageContainer;
import com.talnora.tc.ui.view.AuthView;
import com.talnora.tc.ui.view.BindView;
import com.talnora.tc.ui.view.DialogwithTwoBtnView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bind account from the free login's limit, then log in again or bind a phone / e-mail. */
public class BindAccountTest extends LoginUiTestBase {

    /**
     * Holds the container of the third free login, in whose window the bind and auth views appear.
     */
    private PageContainer page;

    /** Three free logins: the third reaches the limit, whose bind button opens the bind page. */
    private BindView bindPage() {
        // Only the first free login asks for the terms; waitForLogins(2) makes sure both earlier
        // logins reached the engine before the third one hits the limit.
        stackLogin(openLoginPage()).getFreeLoginBtn().performClick();
        acceptTerms();
        stackLogin(openLoginPage()).getFreeLoginBtn().performClick();
        waitForLogins(2);
        page = openLoginPage();
        stackLogin(page).getFreeLoginBtn().performClick();
        ((AlertDialog) waitForNewDialog(ShadowDialog.getLatestDialog())).getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
        waitFor(() -> find(page.getWindow().getDecorView(), BindView.class) != null);
        BindView bind = find(page.getWindow().getDecorView(), BindView.class);
        fill(bind, "player01", "secret123");
        return bind;
    }

    @Test
    public void deviceBindThenLoginAgainWithTheBoundAccount() {
        BindView bind = bindPage();
        // Before any radio is chosen, entry 3 of the text content is 503.
        assertEquals("503", bind.getTextContent()[3]);
        bind.getConfirmBtn().performClick();
        // The login choice logs in with the bound account; after the terms this is the third login
        // and the container finishes.
        waitForDialogView(DialogwithTwoBtnView.class).getLogin().performClick();
        acceptTerms();
        waitForLogins(3);
        assertTrue(page.isFinishing());
    }

    @Test
    public void googleBindThenPhoneAndEmailCodesBindThePhone() {
        BindView bind = bindPage();
        RadioGroup types = find(bind, RadioGroup.class);
        ((RadioButton) types.findViewWithTag("501")).setChecked(true);
        bind.getConfirmBtn().performClick();
        waitForDialogView(DialogwithTwoBtnView.class).getBind().performClick();
        waitFor(() -> find(page.getWindow().getDecorView(), AuthView.class) != null);
        final AuthView auth = find(page.getWindow().getDecorView(), AuthView.class);

        // Phone and e-mail each get a code; their countdowns start at 60s and 120s.
        fill(auth, "0912345678", "player01@example.com");
        auth.getPhoneCodeBtn().performClick();
        waitFor(() -> !auth.getPhoneCodeBtn().isEnabled());
        assertEquals("60s", auth.getPhoneCodeBtn().getText().toString());
        auth.getEmailCodeBtn().performClick();
        waitFor(() -> !auth.getEmailCodeBtn().isEnabled());
        assertEquals("120s", auth.getEmailCodeBtn().getText().toString());

        // Only the phone code is entered, read from the server's last SMS, and the e-mail field is
        // left empty.
        fill(auth, "0912345678", "", PlatformServer.get().lastMessageTo("0912345678"));
        auth.getConfirmBtn().performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("0912345678 is now bound"));
        // The auth view is gone but the container stays open and the login count is unchanged, so
        // binding a phone does not log in again.
        assertNull(find(page.getWindow().getDecorView(), AuthView.class));
        assertFalse(page.isFinishing());
        assertEquals(2, logins());
    }
}
