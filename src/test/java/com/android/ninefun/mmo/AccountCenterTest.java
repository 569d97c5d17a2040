/*
 * Drives the in-game account manager dialog through the engine's OpenXUI entry and checks binding
 * and switching. Each test first logs in on this device through the base class, opens the manager
 * with AXT_USER_CENTER and clicks buttons found by their localized labels. A bind counts as done
 * once the dialog closes and a toast names the bound account. The switch button clears the stored
 * login type and makes the engine log out, and a listener passed to startAccountManager receives
 * the switch as click value 0.
 */
package com.android.ninefun.mmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

import com.talnora.tc.entrance.EfunUIFunction;
import com.talnora.tc.ui.FacebookActivity;
import com.talnora.tc.ui.view.BindView;
import com.talnora.tc.ui.view.cb.OnLogoutListener;
import com.talnora.tc.util.res.drawable.EfunUiHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** User center: the in-game account manager binds the account or switches it. */
public class AccountCenterTest extends LoginUiTestBase {

    /**
     * idle() runs before the lookup so the queued UI work can post the dialog; the assertion fails
     * at once if nothing is showing.
     */
    private Dialog openAccountManager() {
        GL2JNILib.OpenXUI(appGame.AXT_USER_CENTER, null);
        idle();
        Dialog manager = ShadowDialog.getLatestDialog();
        assertTrue(manager.isShowing());
        return manager;
    }

    /**
     * Clicks the manager's bind button and returns the BindView placed in the dialog's content;
     * callers then fill and confirm it.
     */
    private BindView bindForm(Dialog manager) {
        button(content(manager), text("efun_ui_manager_ingame_bind")).performClick();
        idle();
        return find(content(manager), BindView.class);
    }

    @Test
    public void bindsThisDeviceInGameThenSwitchingLogsOut() {
        loginOnThisDevice();
        Dialog manager = openAccountManager();
        BindView bind = bindForm(manager);
        // Entries 3 and 4 of the form's text content are read before anything is filled, so they
        // come from the login and context that opened the form.
        assertEquals("device login chosen, in game", "503 true", bind.getTextContent()[3] + " " + bind.getTextContent()[4]);
        fill(bind, "player01", "secret1");
        bind.getConfirmBtn().performClick();
        waitFor(() -> !manager.isShowing());
        assertEquals("Bound to the account player01", ShadowToast.getTextOfLatestToast());

        // The first dialog closed after binding, so this open shows a new dialog.
        Dialog again = openAccountManager();
        button(content(again), text("efun_ui_manager_ingame_switch")).performClick();
        idle();
        assertFalse(again.isShowing());
        // An empty login type shows the switch dropped the stored login; the engine's logout line
        // can arrive later, which is why the test waits for it.
        assertEquals("", EfunUiHelper.getLoginType(game));
        waitForEngine("[engine] nativeLogout()");
    }

    @Test
    public void facebookBindInGameGoesOnWithTheSignInResult() {
        loginOnThisDevice();
        Dialog manager = openAccountManager();
        BindView bind = bindForm(manager);
        RadioGroup types = find(bind, RadioGroup.class);
        types.check(types.findViewWithTag("500").getId());
        fill(bind, "player02", "secret2");
        bind.getConfirmBtn().performClick();
        // With the radio tagged 500 checked, confirm does not bind at once: it starts
        // FacebookActivity for a result, and the test then runs that activity itself.
        IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), signIn.intent.getComponent().getClassName());
        FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class, signIn.intent).setup().get();
        waitFor(facebook::isFinishing);

        // Hands the finished activity's result code and intent back to the game, as the system
        // would, so the bind can go on with them.
        shadowOf(game).receiveResult(signIn.intent, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        waitFor(() -> !manager.isShowing());
        assertEquals("Bound to the account player02", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutListenerHearsTheSwitchAsClickZero() {
        List<Integer> clicks = new ArrayList<>();
        // The cast selects the OnLogoutListener type for the method reference; each click value
        // the listener receives is appended in order.
        EfunUIFunction.startAccountManager(game, (OnLogoutListener) clicks::add);
        View manager = content(ShadowDialog.getLatestDialog());
        button(manager, text("efun_ui_manager_ingame_switch")).performClick();
        assertEquals("[0]", clicks.toString());
    }
}
