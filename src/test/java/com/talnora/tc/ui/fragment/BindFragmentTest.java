/*
 * Opens BindFragment in a PageContainer, types account and password pairs into its BindView,
 * clicks confirm and compares the latest toast. The cases go from an empty account, to an account
 * starting with a digit (given the length toast), an empty password and a 5-character password.
 * The last case is a valid pair with no bind type chosen, which asks for a type.
 */
package com.talnora.tc.ui.fragment;

import static org.junit.Assert.assertEquals;

import com.android.ninefun.mmo.R;
import com.talnora.tc.ui.PageContainer;
import com.talnora.tc.ui.view.BindView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.android.ninefun.mmo.LoginUiTestBase.fill;
import static com.android.ninefun.mmo.LoginUiTestBase.find;

/** The rules BindFragment checks before it binds. */
@RunWith(RobolectricTestRunner.class)
public class BindFragmentTest {

    @Test
    public void eachBadFormGetsItsToastAndNoTypeAsksForOne() {
        PageContainer page = Robolectric.buildActivity(PageContainer.class).setup().get();
        // Lets the container finish its start-up before the fragment is added.
        ShadowLooper.idleMainLooper();
        page.addFragment(new BindFragment(), "BIND");
        // Commits the fragment so that its BindView is in the window before find searches the
        // decor view.
        ShadowLooper.idleMainLooper();
        BindView bind = find(page.getWindow().getDecorView(), BindView.class);
        String[][] cases = {
                {"", "secret123", page.getString(R.string.toast_empty_account)},
                {"1player", "secret123", page.getString(R.string.toast_length_not_match_account)},
                {"player01", "", page.getString(R.string.toast_empty_password)},
                {"player01", "12345", page.getString(R.string.toast_length_not_match_password)},
                {"player01", "secret123", page.getString(R.string.toast_select_bind_type)},
        };
        for (String[] c : cases) {
            // Reset per case so the assertion reads only the toast this click produced.
            ShadowToast.reset();
            fill(bind, c[0], c[1]);
            bind.getConfirmBtn().performClick();
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
    }
}
