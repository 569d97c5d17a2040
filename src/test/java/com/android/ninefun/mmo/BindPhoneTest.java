/*
 * Binds a phone for a user logged in on this device, opened either from the engine's
 * AXT_SDK_BIND_PHONE or from efunBindPhone with a callback. Both start a PageContainer for a
 * result with REQUEST_BIND_PHONE; openBinding keeps that request in a field and builds the
 * activity from its intent so its AuthView can be driven. A correct code finishes the page with
 * RESULT_OK and a toast, while a wrong one keeps it open, and going back reports cancel to the
 * callback.
 */
package com.android.ninefun.mmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunBindPhoneEntity;
import com.talnora.stub.server.PlatformServer;
import com.talnora.tc.ui.PageContainer;
import com.talnora.tc.ui.view.AuthView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Bind phone: the logged-in user binds a phone with a verification code. */
public class BindPhoneTest extends LoginUiTestBase {

    private IntentForResult opened;

    /**
     * The page is returned through a one-element array so the test can wait on the built activity
     * after this method returns.
     */
    private AuthView openBinding(PageContainer[] page) {
        opened = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(EfunSDK.REQUEST_BIND_PHONE, opened.requestCode);
        page[0] = Robolectric.buildActivity(PageContainer.class, opened.intent).setup().get();
        idle();
        return find(page[0].getWindow().getDecorView(), AuthView.class);
    }

    /**
     * Fills only the phone field, asks for a code and returns the SMS the server recorded for that
     * phone.
     */
    private String codeFor(AuthView auth, String phone) {
        fill(auth, phone);
        auth.getPhoneCodeBtn().performClick();
        waitFor(() -> PlatformServer.get().lastMessageTo(phone) != null);
        return PlatformServer.get().lastMessageTo(phone);
    }

    @Test
    public void getsACodeAndBindsThePhone() {
        loginOnThisDevice();
        GL2JNILib.OpenXUI(appGame.AXT_SDK_BIND_PHONE, null);
        idle();
        PageContainer[] page = new PageContainer[1];
        AuthView auth = openBinding(page);
        String code = codeFor(auth, "0912345678");
        assertEquals("60s", auth.getPhoneCodeBtn().getText().toString());
        fill(auth, "0912345678", "", code);
        auth.getConfirmBtn().performClick();
        waitFor(page[0]::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page[0]).getResultCode());
        assertEquals("0912345678 is now bound to the account", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCodeKeepsThePageAndBackTellsTheCallbackCancel() {
        loginOnThisDevice();
        List<String> states = new ArrayList<>();
        EfunSDK.getInstance().efunBindPhone(game, new EfunBindPhoneEntity("", states::add));
        PageContainer[] page = new PageContainer[1];
        AuthView auth = openBinding(page);
        String code = codeFor(auth, "0987654321");
        // Picks a code that cannot match the one sent: 222222 if the sent code is 111111,
        // otherwise 111111.
        fill(auth, "0987654321", "", code.equals("111111") ? "222222" : "111111");
        // The reset makes the wait below see only this click's toast.
        ShadowToast.reset();
        auth.getConfirmBtn().performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong or expired verification code", ShadowToast.getTextOfLatestToast());
        assertFalse(page[0].isFinishing());

        // Back sets RESULT_CANCELED; the test passes that result to the game itself, and only then
        // does the callback record cancel.
        page[0].onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page[0]).getResultCode());
        shadowOf(game).receiveResult(opened.intent, shadowOf(page[0]).getResultCode(), null);
        assertEquals("[cancel]", states.toString());
    }
}
