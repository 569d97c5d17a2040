/*
 * Exercises the account login flows the engine opens: the stacked choice page, registration with
 * form checks and an SMS code countdown, password login, password retrieval and change, auto login
 * and logout. Accounts are created directly on the local PlatformServer through the registration
 * command, and stored logins are written into preferences so later steps start from a logged-in
 * state. Pages are reached through the PageContainer's current stack fragment, whose child
 * fragment manager holds them by tags such as STACKLOGIN, LOGIN, FORGET_PASSWORD and MANAGER.
 * Results are judged by the container finishing, the stored name and login type, toasts and engine
 * output lines.
 */
package com.android.ninefun.mmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.talnora.core.db.EfunDatabase;
import com.talnora.platform.login.comm.execute.EfunUserRegisterCmd;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.stub.server.PlatformServer;
import com.talnora.tc.control.ThirdPlatformControl;
import com.talnora.tc.ui.AutoLoginActivity;
import com.talnora.tc.ui.PageContainer;
import com.talnora.tc.ui.view.LoginView;
import com.talnora.tc.ui.view.RegisterPager;
import com.talnora.tc.ui.view.StackLoginView;
import com.talnora.tc.util.res.drawable.EfunUiHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Login through the SDK with an account, from the engine's OpenXUI. */
public class AccountLoginTest extends LoginUiTestBase {

    /**
     * Returns null when no page with that tag is attached to the current stack fragment.
     */
    private static Fragment page(PageContainer container, String tag) {
        return container.getCurrentStackFragment().getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Counts back stack entries above the root page; 0 means every pushed page, such as retrieval
     * or the manager, has been popped.
     */
    private static int pagesOnTop(PageContainer container) {
        return container.getCurrentStackFragment().getChildFragmentManager().getBackStackEntryCount();
    }

    /**
     * idle() lets the fragment transaction commit before the LOGIN page is looked up; without it
     * the lookup would run before the page is added.
     */
    private LoginView accountPage(PageContainer container) {
        ((StackLoginView) page(container, "STACKLOGIN").getView()).getEfunBtn().performClick();
        idle();
        return (LoginView) page(container, "LOGIN").getView();
    }

    /** Clicks and waits for the toast it gives (requests to the server stand-in finish meanwhile). */
    private String toastOf(View button) {
        // The reset makes the wait below see only a toast raised by this click, not one left over
        // from an earlier step.
        ShadowToast.reset();
        button.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Registers an account on the server stand-in as the login library does; its user id. */
    private long registered(String name, String password, String email) throws Exception {
        // Empty strings fill the unused fields; the response is parsed as JSON and its userid
        // read, so a failed registration throws here.
        EfunUserRegisterCmd cmd = new EfunUserRegisterCmd(game, name, password, email, "", "", "android", "", "");
        cmd.execute();
        return new JSONObject(cmd.getResponse()).getLong("userid");
    }

    /** What a finished account login leaves stored (as SdkListener saves it). */
    private void storedLogin(String name, String password) {
        // Writes the same keys into the same preferences and database that a login leaves, so auto
        // login and logout find a stored session.
        EfunUiHelper.saveAccountInfo(game, name, password);
        EfunUiHelper.saveUserName(game, name);
        EfunUiHelper.saveLoginType(game, "efun");
        EfunUiHelper.saveNotFirstLogin(game, true);
        EfunDatabase.saveSimpleInfo(game, "Efun.db", "Login_Type_Efun", true);
    }

    @Test
    public void loginPageShowsTheAllowedWaysAndBackCancels() {
        // Waits until startup has stored the switch JSON, then sets the allowed ways and
        // initializes the SDK again so it reads the new list.
        waitFor(() -> !EfunDatabase.getSimpleString(game, "Efun.db", "EFUN_UNIFY_SWITCH_JSON").isEmpty());
        PlatformServer.get().setLoginWays("google,fb");
        EfunSDK.getInstance().initial(game);
        // Both visibility flags live in the ThirdPlatformControl singleton, so the finally block
        // sets them back to VISIBLE for the tests that follow.
        waitFor(() -> ThirdPlatformControl.instance().getIsMacBtnVisible() == View.GONE
                && ThirdPlatformControl.instance().getIsBahaBtnVisible() == View.GONE);
        try {
            PageContainer container = openLoginPage();
            StackLoginView stack = (StackLoginView) page(container, "STACKLOGIN").getView();
            assertTrue(stack.getGoogleLoginBtn().isShown() && stack.getFbBtn().isShown() && stack.getEfunBtn().isShown());
            // A null parent shows the button was taken out of the layout, not just hidden.
            assertNull(stack.getFreeLoginBtn().getParent());
            assertNull(stack.getBahaBtn().getParent());

            // Back on the root page finishes the container and reports the closed login UI to the
            // engine with false.
            container.onBackPressed();
            idle();
            assertTrue(container.isFinishing());
            assertTrue(engineOutput().contains("[engine] nativeShowLoginUI(false)"));
        } finally {
            ThirdPlatformControl.instance().setIsMacBtnVisible(View.VISIBLE);
            ThirdPlatformControl.instance().setIsBahaBtnVisible(View.VISIBLE);
        }
    }

    @Test
    public void registerChecksTheFormCountsTheCodeDownAndRegisters() {
        PageContainer container = openLoginPage();
        LoginView login = accountPage(container);
        login.showRegister(true);
        RegisterPager form = login.getRegisterPager();
        Button register = form.getRegisterConfirm();
        // One button gives each check in turn, in this order: empty account, an account starting
        // with a digit, a three-character password, then the unticked terms box.
        assertEquals(text("toast_empty_account"), toastOf(register));
        form.getAccount().setText("1player");
        assertEquals(text("toast_match_account"), toastOf(register));
        form.getAccount().setText("player01");
        form.getPassword().setText("abc");
        assertEquals(text("toast_match_password"), toastOf(register));
        form.getPassword().setText("secret1");
        assertEquals(text("toast_empty_clause"), toastOf(register));

        form.getPhone().setText("0912345678");
        // Asking for a code makes the server record an SMS for the phone, which lastMessageTo
        // returns.
        form.getCheckNumBtn().performClick();
        waitFor(() -> PlatformServer.get().lastMessageTo("0912345678") != null);
        assertFalse(form.getCheckNumBtn().isEnabled());
        // The button stays disabled while it counts down from 60s, and after 60 idle seconds it is
        // enabled again.
        assertEquals("60s", form.getCheckNumBtn().getText().toString());
        idleFor(60);
        assertTrue(form.getCheckNumBtn().isEnabled());

        // The code is read back from the server's last message to that phone, so the form sends
        // exactly what was issued.
        form.getCode().setText(PlatformServer.get().lastMessageTo("0912345678"));
        form.getCheckBox().setChecked(true);
        register.performClick();
        waitFor(container::isFinishing);
        assertEquals("player01", EfunUiHelper.takeUserName(game));
        assertEquals("efun", EfunUiHelper.getLoginType(game));
    }

    @Test
    public void accountLoginReachesTheEngineAfterTheTerms() throws Exception {
        long uid = registered("player02", "secret2", "");
        PageContainer container = openLoginPage();
        LoginView login = accountPage(container);
        Button confirm = login.getLoginPager().getLoginConfirm();
        // Login checks come in order: empty account, empty password, then the server's
        // wrong-password answer, which leaves the LOGIN page open.
        assertEquals(text("toast_empty_account"), toastOf(confirm));
        login.getLoginPager().getAccount().setText("player02");
        assertEquals(text("toast_empty_password"), toastOf(confirm));
        login.getLoginPager().getPassword().setText("wrong22");
        assertEquals("Wrong password", toastOf(confirm));
        assertFalse(container.isFinishing());
        assertNotNull(page(container, "LOGIN"));

        login.getLoginPager().getPassword().setText("secret2");
        confirm.performClick();
        waitFor(container::isFinishing);
        // The engine hears of the login only after the terms are accepted; the expected call
        // carries uid::timestamp, the uid and the sign, each quoted, using the timestamp and sign
        // the login stored.
        acceptTerms();
        String line = "[engine] nativeDo3rdLogin(\"" + uid + "::" + EfunUiHelper.getLoginTimeStamp(game) + "\", \""
                + uid + "\", \"" + EfunUiHelper.getLoginSign(game) + "\")";
        waitForEngine(line);
    }

    @Test
    public void retrievedPasswordIsChangedOnTheManagerPageAndLogsIn() throws Exception {
        registered("player03", "secret3", "p3@mail.test");
        PageContainer container = openLoginPage();
        LoginView login = accountPage(container);
        login.getLoginPager().getRetrieve().performClick();
        idle();
        View retrieve = page(container, "FORGET_PASSWORD").getView();
        // Retrieval takes the name, an empty second field and the registered e-mail; the message
        // mailed to that address is used below as the current password.
        fill(retrieve, "player03", "", "p3@mail.test");
        button(retrieve, text("efun_ui_retrieve_btn_confirm")).performClick();
        waitFor(() -> pagesOnTop(container) == 0);
        String mailed = PlatformServer.get().lastMessageTo("p3@mail.test");
        assertNotNull(mailed);

        // Once no page is on top the stack page shows again, so the account page is opened anew
        // before its settings button is pressed.
        accountPage(container).getSetBtn().performClick();
        idle();
        View manager = page(container, "MANAGER").getView();
        // The manager form takes the name, the mailed password, then the new password twice.
        fill(manager, "player03", mailed, "changed3", "changed3");
        button(manager, text("efun_ui_manager_btn_confirm")).performClick();
        waitFor(() -> pagesOnTop(container) == 0);

        login = accountPage(container);
        // After the change the login form is already filled with the account and new password, so
        // confirm needs no typing.
        assertEquals("player03", login.getLoginPager().getAccount().getText().toString());
        assertEquals("changed3", login.getLoginPager().getPassword().getText().toString());
        login.getLoginPager().getLoginConfirm().performClick();
        waitFor(container::isFinishing);
        assertEquals("player03", EfunUiHelper.takeUserName(game));
    }

    @Test
    public void secondLoginGoesThroughTheAutoLogin() throws Exception {
        long uid = registered("player04", "secret4", "");
        storedLogin("player04", "secret4");
        // With a login stored, opening from login starts AutoLoginActivity; five idle seconds let
        // its countdown run out so it logs in by itself.
        AutoLoginActivity auto = openFromLogin(AutoLoginActivity.class);
        idleFor(5);
        waitFor(auto::isFinishing);
        // Only the start of the line is given, since the new timestamp and sign are not read here.
        waitForEngine("[engine] nativeDo3rdLogin(\"" + uid + "::");
    }

    @Test
    public void logoutClearsTheLoginAndTellsTheEngine() {
        storedLogin("player05", "secret5");
        // Clearing the log makes the check on the stub.facebook tag see only entries written by
        // this logout.
        ShadowLog.clear();
        GL2JNILib.OpenXUI(appGame.AXT_LOGOUT, null);
        idle();
        assertEquals("", EfunUiHelper.getLoginType(game));
        assertEquals("", EfunUiHelper.takeUserName(game));
        assertTrue(ShadowLog.getLogsForTag("stub.facebook").toString().contains("logout"));
        assertTrue(engineOutput().contains("[engine] nativeLogout()"));
    }
}
