/*
 * Opens the login container with an SdkManager whose startSdkRequest records requests instead of
 * sending them, then drives the register form and the manager page. outcome clicks a button and
 * reports either "sent N" for the first recorded request or the text of the latest toast. Expected
 * toasts are read from string resources by name, so the tests do not depend on the wording.
 */
package com.talnora.tc.ui.fragment;

import static com.android.ninefun.mmo.LoginUiTestBase.button;
import static com.android.ninefun.mmo.LoginUiTestBase.fill;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tc.control.SdkManager;
import com.talnora.tc.ui.PageContainer;
import com.talnora.tc.ui.view.RegisterPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The account and password rules of the register form and the manager page. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * Filled only by the overridden startSdkRequest and cleared before each click, so it holds
     * just the requests that one click sent.
     */
    private final List<SdkManager.Request> sent = new ArrayList<>();
    private PageContainer container;

    @Before
    public void openLoginPage() {
        ActivityController<PageContainer> controller = Robolectric.buildActivity(PageContainer.class);
        // The manager is set on the controller's activity before setup(), so it is already in
        // place when the activity's lifecycle starts.
        controller.get().setSdkManager(new SdkManager() {
            @Override
            protected void startSdkRequest(Context context, Request request) {
                sent.add(request);
            }

            @Override
            public String sdkClauseContent(Context context) {
                return "";
            }
        });
        container = controller.setup().get();
        idle();
    }

    private BaseFragment open(BaseFragment page, String tag) {
        container.addFragment(page, tag);
        idle();
        return page;
    }

    /** The toast the click gives, or "sent N" when it sends request N. */
    private String outcome(View button) {
        // Both are reset so that a toast or request from the previous case cannot be read as this
        // case's outcome.
        ShadowToast.reset();
        sent.clear();
        button.performClick();
        idle();
        // A sent request takes precedence: even if a toast was also shown, the outcome is "sent "
        // plus the first request's type.
        return sent.isEmpty() ? ShadowToast.getTextOfLatestToast() : "sent " + sent.get(0).getRequestType();
    }

    private String text(String name) {
        // Resolves a string by its resource name through EfunResourceUtil, then reads it from the
        // container.
        return container.getString(EfunResourceUtil.findStringIdByName(container, name));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerTakesALetterThenFiveToSeventeenWordCharactersAndSixToEighteenForThePassword() {
        LoginFragment login = (LoginFragment) open(new LoginFragment(), "LOGIN");
        RegisterPager form = ((com.talnora.tc.ui.view.LoginView) login.getView()).getRegisterPager();
        // The box is checked once before all cases, so the valid pairs can reach request 5.
        form.getCheckBox().setChecked(true);
        // Accepted: "abcdef" (6 characters) and "a_2345678901234567" (a letter plus 17, i.e. 18)
        // with an 18-character password. Rejected accounts: 5 characters, 19 characters, a leading
        // digit, and a hyphen. Rejected passwords: 5 and 19 characters.
        String[][] cases = {
                {"abcdef", "123456", "sent 5"},
                {"a_2345678901234567", "123456789012345678", "sent 5"},
                {"abcde", "123456", text("toast_match_account")},
                {"a23456789012345678X", "123456", text("toast_match_account")},
                {"1abcdef", "123456", text("toast_match_account")},
                {"abc-def", "123456", text("toast_match_account")},
                {"abcdef", "12345", text("toast_match_password")},
                {"abcdef", "1234567890123456789", text("toast_match_password")},
        };
        for (String[] c : cases) {
            form.getAccount().setText(c[0]);
            form.getPassword().setText(c[1]);
            assertEquals(c[0] + "/" + c[1], c[2], outcome(form.getRegisterConfirm()));
        }
    }

    @Test
    public void managerPageWantsANewPasswordOfSixToEighteenTypedTwiceAlike() {
        View page = open(new AccountManagerFragment(), "MANAGER").getView();
        // The confirm button is found by its label text.
        Button change = button(page, text("efun_ui_manager_btn_confirm"));
        // Columns are account, old password, new password, repeated new password and expected
        // outcome. A 5-character new password, two different new passwords and an empty old
        // password each give their own toast; a valid form sends request 6.
        String[][] cases = {
                {"abcdef", "old123", "new12", "new12", text("toast_length_not_match_password")},
                {"abcdef", "old123", "new123", "new124", text("toast_password_not_match")},
                {"abcdef", "", "new123", "new123", text("toast_empty_password")},
                {"abcdef", "old123", "new123", "new123", "sent 6"},
        };
        for (String[] c : cases) {
            // Only the first four entries are typed into the page; the fifth is the expected
            // outcome.
            fill(page, Arrays.copyOf(c, 4));
            assertEquals(String.join("/", c), c[4], outcome(change));
        }
    }
}
