package com.beldafen.superlib.widget;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * A web page shown over the game: a WebView filling the activity with a close button on top.
 * The page can ask for a native panel through the JavaScript object named JS_NAME, for example
 * {@code FunWebviewKit.clickToPanel("12")}; the id goes to the NativePanelClickEvent that is set.
 */
public class FunWebviewKit {

    public static final String JS_NAME = "FunWebviewKit";
    private static final String TAG = "FunWebviewKit";

    private static final FunWebviewKit webviewKit = new FunWebviewKit();

    private Activity activity;
    private FrameLayout panel;
    private WebView webView;
    private NativePanelClickEvent panelClickEvent;

    public static FunWebviewKit getInstance() {
        return webviewKit;
    }

    /**
     * Builds a new hidden web panel over the activity, replacing any panel shown before; the
     * panel click event is cleared.
     */
    public void initWebview(Activity activity) {
        hide();
        this.activity = activity;
        this.panelClickEvent = null;
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new PanelBridge(), JS_NAME);

        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        panel = new FrameLayout(activity);
        panel.setBackgroundColor(Color.BLACK);
        panel.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        panel.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        panel.setVisibility(View.GONE);
        activity.addContentView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPanelClickEvent(NativePanelClickEvent panelClickEvent) {
        this.panelClickEvent = panelClickEvent;
    }

    /**
     * Shows the panel built by initWebview and loads the url in it.
     */
    public void show(String url) {
        if (panel == null) {
            Log.w(TAG, "show before initWebview: " + url);
            return;
        }
        Log.i(TAG, "show " + url);
        panel.setVisibility(View.VISIBLE);
        panel.bringToFront();
        webView.loadUrl(url);
    }

    /**
     * Removes the panel from the activity and releases its WebView; nothing happens when none is
     * shown.
     */
    public void hide() {
        if (panel == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) panel.getParent();
        if (parent != null) {
            parent.removeView(panel);
        }
        webView.destroy();
        panel = null;
        webView = null;
    }

    /**
     * Called by the page on the WebView's JavaScript thread; the click is handed on, and the
     * panel closed so the native panel shows, on the UI thread.
     */
    public class PanelBridge {
        @JavascriptInterface
        public void clickToPanel(final String panelId) {
            final Activity host = activity;
            final NativePanelClickEvent event = panelClickEvent;
            Log.i(TAG, "clickToPanel " + panelId);
            if (host == null || event == null) {
                return;
            }
            host.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hide();
                    event.clickToPanel(panelId);
                }
            });
        }
    }
}
