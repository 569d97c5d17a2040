/*
 * Tests that an engine request sent through GL2JNILib.OpenXUI loads its URL into a WebView shown
 * over the game window. Closing the page by its button, or a panel click sent from the page's JS
 * bridge, removes that WebView again. The panel click also makes the engine receive a panel-open
 * call.
 */
package com.android.ninefun.mmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.beldafen.superlib.widget.FunWebviewKit;

import org.junit.Test;

/** Web pages: the engine's URL opens over the game; a panel click in the page reaches the engine. */
public class WebPageTest extends LoginUiTestBase {

    /**
     * The page is looked up again on each call instead of being kept, so the assertNull checks
     * after closing test that the WebView has really left the window.
     */
    private WebView page() {
        return find(game.getWindow().getDecorView(), WebView.class);
    }

    @Test
    public void urlOpensOverTheGameAndCloses() {
        GL2JNILib.OpenXUI(appGame.AXT_OPENURL, "http://127.0.0.1/event.html");
        // Runs the UI work that OpenXUI posted, so the page exists before it is inspected.
        idle();
        assertEquals("http://127.0.0.1/event.html", shadowOf(page()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, ((View) page().getParent()).getVisibility());
        // Clicks the first Button found under the page's parent view; the test treats that button
        // as the page's close control.
        find((View) page().getParent(), Button.class).performClick();
        assertNull(page());
    }

    @Test
    public void panelClickInThePageOpensTheEnginePanel() {
        GL2JNILib.OpenXUI(appGame.AXT_OPENURL_WITH_CALLBACK, "http://127.0.0.1/shop.html");
        idle();
        assertEquals("http://127.0.0.1/shop.html", shadowOf(page()).getLastLoadedUrl());
        ((FunWebviewKit.PanelBridge) shadowOf(page()).getJavascriptInterface(FunWebviewKit.JS_NAME)).clickToPanel("12");
        // Waits for the engine side to see the panel-open call with the id 12 that was passed to
        // clickToPanel, before checking that the page is gone.
        waitForEngine("nativeOpenFlashDlg(12");
        assertNull(page());
    }
}
