/*
 * Logs in through each third-party button of the stacked login page and checks that the engine
 * hears a login after the terms are accepted. Activities that the page starts for a result are
 * built by hand from the intent the page started. Their results are fed back to the page with
 * receiveResult. The Baha test follows the local server's redirect by hand, and the platform-app
 * test registers an authorising app so the button has one to start.
 */
package com.android.ninefun.mmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;

import com.talnora.tc.ui.FacebookActivity;
import com.talnora.tc.ui.PageContainer;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Facebook, Google, Baha and platform-app logins from the stacked login page. */
public class ThirdLoginTest extends LoginUiTestBase {

    @Test
    public void facebookActivityAnswers1002AndThePageLogsIn() {
        PageContainer page = openLoginPage();
        stackLogin(page).getFbBtn().performClick();
        // The button starts FacebookActivity for a result. The test builds that activity itself
        // and waits until it finishes on its own, with result code 1002.
        ShadowActivity.IntentForResult fb = shadowOf(page).getNextStartedActivityForResult();
        final Activity facebook = Robolectric.buildActivity(FacebookActivity.class, fb.intent).setup().get();
        waitFor(facebook::isFinishing);
        assertEquals(1002, shadowOf(facebook).getResultCode());
        // Hands the activity's code and result intent back to the page; only after this do the
        // terms dialog and the login follow, and the page then finishes.
        shadowOf(page).receiveResult(fb.intent, 1002, shadowOf(facebook).getResultIntent());
        acceptTerms();
        waitForLogins(1);
        assertTrue(page.isFinishing());
    }

    @Test
    public void googleSignInLogsIn() {
        stackLogin(openLoginPage()).getGoogleLoginBtn().performClick();
        acceptTerms();
        waitForLogins(1);
    }

    @Test
    public void bahaPageRedirectHandsTheUidOn() throws Exception {
        stackLogin(openLoginPage()).getBahaBtn().performClick();
        idle();
        WebView web = find(content(ShadowDialog.getLatestDialog()), WebView.class);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.endsWith("/baha/login?consumer_key=" + game.getString(R.string.efunBahaConsumerKey)));
        // Redirects are not followed, so the Location header can be handed to the web view client
        // as if the web view were navigating there.
        HttpURLConnection server = (HttpURLConnection) new URL(page).openConnection();
        server.setInstanceFollowRedirects(false);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.getHeaderField("Location"));
        acceptTerms();
        waitForLogins(1);
    }

    @Test
    public void platformAppAuthorisesWith63333Or62222OpensTheAccountPage() {
        stackLogin(openLoginPage()).getFreeLoginBtn().performClick();
        acceptTerms();
        waitForLogins(1);
        // Registers an activity for this action, so the platform-app button has an app to start
        // for a result.
        String auth = "com.talnora.game.tw.authorizationgametoplatform";
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.talnora.game.tw";
        app.activityInfo.name = "Authorize";
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(auth), app);

        PageContainer page = openLoginPage();
        stackLogin(page).getEfunBtn().performClick();
        ShadowActivity.IntentForResult ask = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(auth, ask.intent.getAction());
        assertEquals(1007, ask.requestCode);
        // Result 62222 makes the LOGIN fragment of the current stack page visible again. The 63333
        // result with a USERSIGN extra then logs in with that value.
        shadowOf(page).receiveResult(ask.intent, 62222, new Intent());
        idle();
        assertTrue(page.getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("LOGIN").isVisible());

        shadowOf(page).receiveResult(ask.intent, 63333, new Intent().putExtra("USERSIGN", "10001"));
        acceptTerms();
        waitForLogins(2);
        // split puts the text before the first call at index 0, so index 2 holds the second
        // login's arguments.
        assertTrue(engineOutput().split("nativeDo3rdLogin")[2].contains("\"10001\""));
    }
}
