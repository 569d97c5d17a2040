/*
 * Builds a login container that holds the login page and the account-manager page, then fakes a
 * finished request. It does this by putting a Request of a given type into the container's
 * SdkListener as tempRequest and calling sdkNotifyChange. Each test then checks whether the
 * container finishes, or how many entries are left on the current stack fragment's child back
 * stack. A further test feeds server answers to EfunUiHelper.StrToLoginParameters and checks what
 * it parses.
 */
package com.talnora.tc.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.tc.ui.PageContainer;
import com.talnora.tc.ui.fragment.AccountManagerFragment;
import com.talnora.tc.ui.fragment.LoginFragment;
import com.talnora.tc.util.res.drawable.EfunUiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What the login page does when a request has finished, and how a request's answer is read. */
@RunWith(RobolectricTestRunner.class)
public class RequestStatusTest {

    /**
     * Replaced on every twoPagesUp call, so each loop iteration works on a new activity.
     */
    private PageContainer container;

    /** A login page with the account page and the manager page on top of the stacked page. */
    private PageContainer twoPagesUp() {
        container = Robolectric.buildActivity(PageContainer.class).setup().get();
        // Fragment transactions are committed asynchronously on the main looper, so each add is
        // settled before the next one stacks on top of it.
        idle();
        container.addFragment(new LoginFragment(), "LOGIN");
        idle();
        container.addFragment(new AccountManagerFragment(), "MANAGER");
        idle();
        return container;
    }

    private void finished(int requestType) {
        // Assumes the container's manager is an SdkListener; tempRequest is the request whose
        // completion sdkNotifyChange reports.
        SdkListener manager = (SdkListener) container.getSdkManager();
        SdkManager.Request request = new SdkManager.Request();
        request.setRequestType(requestType);
        manager.tempRequest = request;
        manager.sdkNotifyChange();
        idle();
    }

    private int pagesOnTop() {
        // After twoPagesUp this count is 2, which is why 29 leaving 2 means nothing was popped.
        return container.getCurrentStackFragment().getChildFragmentManager().getBackStackEntryCount();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginsAndRegisterCloseThePage() {
        // Every request type listed here must make the container finish.
        for (int type : new int[]{1, 2, 3, 5, 13, 17, 27}) {
            twoPagesUp();
            finished(type);
            assertTrue("request " + type, container.isFinishing());
        }
    }

    @Test
    public void passwordRequestsPopTwoPagesTheCodeNoneOthersOne() {
        // Password requests 6 and 7 pop both entries, leaving 0.
        for (int type : new int[]{6, 7}) {
            twoPagesUp();
            finished(type);
            assertEquals("request " + type, 0, pagesOnTop());
        }
        twoPagesUp();
        // Request 29 pops nothing. Request 10, sent next on the same container, pops one entry (2
        // to 1) and does not finish the activity.
        finished(29);
        assertEquals(2, pagesOnTop());
        finished(10);
        assertEquals(1, pagesOnTop());
        assertFalse(container.isFinishing());
    }

    @Test
    public void answersThatAreNoLoginAnswerGiveNoCode() {
        // Null, empty, plain text, HTML and a JSON array all give null rather than an object.
        for (String bad : new String[]{null, "", "Bad Gateway", "<html></html>", "[\"1000\"]"}) {
            assertNull(bad, EfunUiHelper.StrToLoginParameters(bad));
        }
        // A JSON object without "code" still parses: the code becomes "" and userId stays null.
        LoginParameters noCode = EfunUiHelper.StrToLoginParameters("{\"message\":\"busy\"}");
        assertEquals("", noCode.getCode());
        assertNull(noCode.getUserId());
        LoginParameters login = EfunUiHelper.StrToLoginParameters(
                "{\"code\":\"1000\",\"userid\":10001,\"sign\":\"s\",\"timestamp\":42}");
        // Numeric userid and timestamp come back as Long. The status, absent from the answer,
        // reads -1, the value that MacloginTimesLimit treats as a direct login.
        assertEquals(Long.valueOf(10001), login.getUserId());
        assertEquals(Long.valueOf(42), login.getTimestamp());
        assertEquals(-1, login.getStatus());
    }
}
