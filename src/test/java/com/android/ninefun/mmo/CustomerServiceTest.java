/*
 * Tests the customer service web page opened from the engine, the same service shown as a dialog,
 * and the platform service binding. The engine's AXT_SDK_CUSTOMSERVICE call passes role data as
 * JSON; EfunCustomerService loads a URL built from the stored login, the role, the device and the
 * language, and the page talks back through a JavaScript bridge reached by reflection. The bridge
 * gives gameInfo only to pages under the service base, and its close call ends the screen or
 * dialog. The last test binds the platform connection to a service in another package and checks
 * that unbinding releases it.
 */
package com.android.ninefun.mmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.stub.server.PlatformServer;
import com.talnora.tc.bean.EfunCustomerServiceBean;
import com.talnora.tc.entrance.EfunUIFunction;
import com.talnora.tc.service.EfunCustomerService;
import com.talnora.tc.ui.view.CustomServiceView;
import com.talnora.tc.util.res.drawable.EfunUiHelper;
import com.talnora.tc.util.res.drawable.StartGameConnection;
import com.talnora.tc.widget.EfunServiceDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Customer service from the engine, and the service as a dialog and the platform connection. */
public class CustomerServiceTest extends LoginUiTestBase {

    /** The service URL the dynamic-URL answer of the server stand-in gives: its own base. */
    private static String base() {
        return "http://127.0.0.1:" + PlatformServer.get().getPort() + "/";
    }

    /** The page's JS bridge, answering for a page the web view has started to load. */
    static Object bridge(WebView web, String pageUrl) {
        // Reporting a page start first tells the bridge which page is loaded; null skips this and
        // keeps the page already known.
        if (pageUrl != null) {
            shadowOf(web).getWebViewClient().onPageStarted(web, pageUrl, null);
        }
        return shadowOf(web).getJavascriptInterface(CustomServiceView.EFUN_JS_ANDROID_SERVICE);
    }

    static Object call(Object bridge, String method) throws Exception {
        // The bridge is held only as an Object, so its no-argument methods are looked up by name
        // and invoked by reflection.
        return bridge.getClass().getMethod(method).invoke(bridge);
    }

    @Test
    public void serviceScreenLoadsTheUserAndRoleAndAnswersItsOwnPages() throws Exception {
        String uid = loginOnThisDevice();
        // The role name holds a space and an &, to check it is form-encoded as Li+Na+%26+Co.
        GL2JNILib.OpenXUI(appGame.AXT_SDK_CUSTOMSERVICE,
                "{\"roleId\":\"r7\",\"roleName\":\"Li Na & Co\",\"roleLevel\":\"42\",\"serverId\":\"s3\"}");
        idle();
        Intent open = shadowOf(game).getNextStartedActivity();
        EfunCustomerService screen = Robolectric.buildActivity(EfunCustomerService.class, open).setup().get();
        WebView web = find(screen.getWindow().getDecorView(), WebView.class);
        String url = shadowOf(web).getLastLoadedUrl();
        // The service page never allows mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // The query carries, in order, fromType, uid, the stored sign and timestamp, gameCode,
        // server and role id, loginType mac after a login on this device, the encoded roleName,
        // roleLevel as viplvl, deviceinfo from manufacturer, model and OS version, then language.
        assertEquals(base() + "cs_gameService.shtml?fromType=app&uid=" + uid + "&sign=" + EfunUiHelper.getLoginSign(game)
                + "&timestamp=" + EfunUiHelper.getLoginTimeStamp(game) + "&gameCode=mmo&serverCode=s3&roleid=r7"
                + "&loginType=mac&roleName=Li+Na+%26+Co&viplvl=42&deviceinfo=android_" + Build.MANUFACTURER + "_"
                + Build.MODEL + "_" + EfunLocalUtil.getOsVersion() + "&language=en_US", url);

        JSONObject info = new JSONObject((String) call(bridge(web, url), "gameInfo"));
        assertEquals(uid, info.getString("uid"));
        // gameInfo gives roleName still encoded, the same as in the URL.
        assertEquals("Li+Na+%26+Co", info.getString("roleName"));
        // A page on another host gets an empty string instead of the user's data.
        assertEquals("", call(bridge(web, "http://other.example/cs_gameService.shtml"), "gameInfo"));
        call(bridge(web, null), "close");
        idle();
        assertTrue(screen.isFinishing());

        // A second screen built from the same intent checks that the setting button also finishes
        // it.
        EfunCustomerService again = Robolectric.buildActivity(EfunCustomerService.class, open).setup().get();
        find(again.getWindow().getDecorView(), CustomServiceView.class).getSetBtn().performClick();
        idle();
        assertTrue(again.isFinishing());
    }

    @Test
    public void serviceShowsAsADialogAndNeedsABeanAndAContext() throws Exception {
        EfunCustomerServiceBean bean = new EfunCustomerServiceBean();
        bean.setEfunUserId("10001");
        // Passing false shows the service as an EfunServiceDialog over the game instead of
        // starting a new screen.
        EfunUIFunction.startCustomerService(game, bean, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EfunServiceDialog && dialog.isShowing());
        WebView web = find(content(dialog), WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(base() + "cs_gameService.shtml?fromType=app&uid=10001&"));
        // The bean has no role name, so the parameter is present but empty.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("&roleName=&"));
        call(bridge(web, null), "close");
        idle();
        assertFalse(dialog.isShowing());

        ShadowLog.clear();
        // A null bean or a null context starts nothing, neither a dialog nor an activity, and only
        // writes a log line for each.
        EfunUIFunction.startCustomerService(game, null, false);
        EfunUIFunction.startCustomerService(null, bean, true);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(null, shadowOf(game).getNextStartedActivity());
        String log = ShadowLog.getLogs().toString();
        assertTrue(log.contains("EfunCustomerServiceBean is null") && log.contains("attached is null"));
    }

    @Test
    public void platformServiceIsBoundAndReleased() {
        Application app = RuntimeEnvironment.getApplication();
        // Binding starts the platform service by action and package and holds one
        // StartGameConnection; unbinding moves it to the unbound list.
        EfunUIFunction.bindConnection(game);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("com.talnora.platform.aidl.startgameservice", service.getAction());
        assertEquals("com.talnora.game.tw", service.getPackage());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertTrue(shadowOf(app).getBoundServiceConnections().get(0) instanceof StartGameConnection);

        EfunUIFunction.unBindConnection(game);
        assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
