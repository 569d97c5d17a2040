/*
 * Covers a second AXT_LOGIN when an earlier login is stored: AutoLoginActivity counts down and
 * logs in by the stored type, its buttons leave for the login page, and a failed attempt falls
 * back to it. The fields keep the latest auto login activity and PageContainer so the helpers can
 * build the next page from the intent the auto login started. The base class counts logins that
 * reached the engine, and each test checks that count.
 */
package com.android.ninefun.mmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.talnora.stub.server.PlatformServer;
import com.talnora.tc.ui.AutoLoginActivity;
import com.talnora.tc.ui.PageContainer;
import com.talnora.tc.ui.view.AutoLoginView;
import com.talnora.tc.ui.view.LoginView;
import com.talnora.tc.ui.view.RegisterPager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Auto login: a second AXT_LOGIN with a stored login. */
public class AutoLoginTest extends LoginUiTestBase {

    private AutoLoginActivity auto;
    private PageContainer page;

    /**
     * Keeps the activity in the field so pageLeftFor can read the intent it started.
     */
    private AutoLoginView openAutoLogin() {
        auto = openFromLogin(AutoLoginActivity.class);
        return find(auto.getWindow().getDecorView(), AutoLoginView.class);
    }

    /** The page the auto login left for. */
    private String pageLeftFor() {
        // Builds the PageContainer from that intent and returns the tag of the first visible child
        // page, such as LOGIN or MANAGER; get() throws if none is visible.
        page = Robolectric.buildActivity(PageContainer.class, started(auto)).setup().get();
        idle();
        return page.getCurrentStackFragment().getChildFragmentManager().getFragments()
                .stream().filter(f -> f.isVisible()).findFirst().get().getTag();
    }

    /**
     * Joins every TextView text under the view with |, so a countdown label can be matched as a
     * whole entry such as |(2秒)|.
     */
    private static String texts(View view) {
        List<TextView> texts = new ArrayList<TextView>();
        collect(view, TextView.class, texts);
        return texts.stream().map(t -> t.getText().toString()).collect(Collectors.joining("|"));
    }

    /**
     * A Google login followed by the terms stores a login of that type and brings the count to 1.
     */
    private void googleLogin() {
        stackLogin(openLoginPage()).getGoogleLoginBtn().performClick();
        acceptTerms();
        waitForLogins(1);
    }

    @Test
    public void countsDownFiveSecondsThenLogsInByTheStoredType() {
        googleLogin();
        AutoLoginView view = openAutoLogin();
        // After a Google login the auto login view has no change-password button.
        assertNull(view.getChangePassBtn());
        // After two idle seconds one text entry reads (2秒); three more end the countdown and a
        // second login reaches the engine.
        idleFor(2);
        assertTrue(texts(view), texts(view).contains("|(2秒)|"));
        idleFor(3);
        waitFor(auto::isFinishing);
        waitForLogins(2);
    }

    @Test
    public void changeAccountAndChangePasswordLeaveForTheLoginPage() {
        // Registering through the account page stores an account login, so the auto login below
        // offers the change-password button.
        page = openLoginPage();
        stackLogin(page).getEfunBtn().performClick();
        idle();
        RegisterPager register = find(page.getWindow().getDecorView(), LoginView.class).getRegisterPager();
        register.getAccount().setText("player01");
        register.getPassword().setText("secret123");
        register.getCheckBox().setChecked(true);
        register.getRegisterConfirm().performClick();
        acceptTerms();
        waitForLogins(1);

        openAutoLogin().getChangeBtn().performClick();
        assertEquals("LOGIN", pageLeftFor());
        find(page.getWindow().getDecorView(), LoginView.class).getLoginPager().getLoginConfirm().performClick();
        waitForLogins(2);

        openAutoLogin().getChangePassBtn().performClick();
        assertEquals("MANAGER", pageLeftFor());
        // Leaving for the manager logs nobody in, so the count stays at 2.
        assertEquals(2, logins());
    }

    @Test
    public void aFailedAutoLoginOpensTheLoginPage() {
        googleLogin();
        openAutoLogin();
        // Stopping the server before the countdown ends makes the auto login fail: a network
        // toast, the LOGIN page and no new login.
        PlatformServer.stop();
        idleFor(5);
        waitFor(auto::isFinishing);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("network"));
        assertEquals("LOGIN", pageLeftFor());
        assertEquals(1, logins());
    }
}
