/*
 * Builds CustomServiceView directly from an EfunCustomerServiceBean and takes the WebView inside
 * it. The tests check which URL the view loads, and what its JS bridge's gameInfo answers for
 * pages of different origins.
 */
package com.talnora.tc.ui.view;

import static com.android.ninefun.mmo.LoginUiTestBase.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.talnora.core.db.EfunDatabase;
import com.talnora.tc.bean.EfunCustomerServiceBean;
import com.talnora.tc.ui.view.cb.CustomServiceCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The customer-service page's URL (where its base comes from, what falls back to the settings) and its JS bridge's origin check. */
@RunWith(RobolectricTestRunner.class)
public class CustomServiceViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Both callbacks are empty; the view is built only for the WebView it creates and loads.
     */
    private WebView page(EfunCustomerServiceBean bean) {
        CustomServiceView view = new CustomServiceView(activity, bean, new CustomServiceCallback() {
            @Override
            public void onShow(Dialog dialog) {
            }

            @Override
            public void finish() {
            }
        });
        return find(view, WebView.class);
    }

    private static EfunCustomerServiceBean bean(String preUrl, String gameCode, String language) {
        EfunCustomerServiceBean bean = new EfunCustomerServiceBean();
        bean.setEfunUserId("10001");
        bean.setEfunRoleName("Role");
        bean.setEfunCustomerServicePreUrl(preUrl);
        bean.setEfunGameCode(gameCode);
        bean.setEfunLanguage(language);
        return bean;
    }

    /**
     * Reports a page start to the view's WebViewClient so the bridge knows the current page URL.
     * The bridge is then fetched as a plain Object and its gameInfo method is invoked
     * reflectively.
     */
    private static String gameInfo(WebView web, String pageUrl) throws Exception {
        shadowOf(web).getWebViewClient().onPageStarted(web, pageUrl, null);
        Object bridge = shadowOf(web).getJavascriptInterface(CustomServiceView.EFUN_JS_ANDROID_SERVICE);
        return (String) bridge.getClass().getMethod("gameInfo").invoke(bridge);
    }

    @Test
    public void serviceUrlComesFromTheBeanThenTheDynamicUrlsThenTheSetting() {
        String url = shadowOf(page(bean("https://cs.example/help", "g1", "zh_TW"))).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://cs.example/help/cs_gameService.shtml?fromType=app&uid=10001&"));
        assertTrue(url, url.contains("&gameCode=g1&") && url.endsWith("&language=zh_TW"));

        // With all bean values null, the base falls back to the efunServiceUrl string resource,
        // and the URL carries gameCode=mmo and language=en_US.
        url = shadowOf(page(bean(null, null, null))).getLastLoadedUrl();
        String setting = activity.getString(activity.getResources().getIdentifier("efunServiceUrl", "string",
                activity.getPackageName()));
        assertTrue(url, url.startsWith(setting + "cs_gameService.shtml?"));
        assertTrue(url, url.contains("&gameCode=mmo&") && url.endsWith("&language=en_US"));

        // A stored dynamic-URL answer makes its question URL the base when the bean's values are
        // empty. A slash is inserted after "/cs", as the startsWith check shows.
        EfunDatabase.saveSimpleInfo(activity, "Efun.db", "EFUN_DYNAMIC_URL_JSON",
                "{\"code\":\"1000\",\"urls\":{\"PlatFormQuestionPreferredUrl\":\"http://q.example:8080/cs\"}}");
        url = shadowOf(page(bean("", "", ""))).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://q.example:8080/cs/cs_gameService.shtml?"));
    }

    @Test
    public void gameInfoAnswersOnlyPagesOfTheServiceOrigin() throws Exception {
        WebView web = page(bean("http://cs.example:8080/help/", "g1", "en"));
        // The scheme and host compare case-insensitively and the path may differ. A different
        // port, https instead of http, a longer host, a missing port (so not 8080) and a null URL
        // all give "".
        assertTrue(gameInfo(web, "HTTP://CS.example:8080/other/page.html").contains("\"uid\":\"10001\""));
        assertEquals("", gameInfo(web, "http://cs.example:9090/help/"));
        assertEquals("", gameInfo(web, "https://cs.example:8080/help/"));
        assertEquals("", gameInfo(web, "http://cs.example.evil:8080/help/"));
        assertEquals("", gameInfo(web, "http://cs.example/help/"));
        assertEquals("", gameInfo(web, null));
    }
}
