/*
 * Runs a Baha login in a full-screen translucent dialog holding a WebView. bahaLogin appends the
 * consumer key to the login URL, shows the dialog and loads the page. Every URL the WebView starts
 * or is asked to follow goes through checkRedirect. The first URL with a non-empty uid query
 * parameter dismisses the dialog, which destroys the WebView, and hands that uid to the callback.
 */
package com.talnora.tc.util.res.drawable;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnora.core.tools.EfunLogUtil;

/**
 * Baha login: opens the Baha login page (with the consumer key) in a WebView and hands the uid of
 * the page it redirects to ("...?uid=...") to the callback.
 */
public class EfunBahaLoginHelper {

    private final Context context;
    /**
     * Set on the first uid seen, so the callback does not fire again when both WebView hooks
     * report the same redirect.
     */
    private boolean finished;

    public EfunBahaLoginHelper(Context context) {
        this.context = context;
    }

    public interface BahaLoginCallback {
        void onBahaLoginFinished(String baha_uid);
    }

    public void bahaLogin(String loginUrl, String consumerKey, final BahaLoginCallback callback) {
        // With an empty URL or key, no dialog opens and the callback is never called.
        if (TextUtils.isEmpty(loginUrl) || TextUtils.isEmpty(consumerKey)) {
            EfunLogUtil.logE("efun baha", "baha login url or consumer key is empty");
            return;
        }
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        final WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading a URL that already carries the
                // uid.
                return checkRedirect(url, dialog, callback);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // This also catches URLs that never reach shouldOverrideUrlLoading, such as the
                // first load started by loadUrl.
                checkRedirect(url, dialog, callback);
            }
        });
        dialog.setContentView(webView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                webView.destroy();
            }
        });
        // The dialog is shown before the page loads.
        dialog.show();
        String url = Uri.parse(loginUrl).buildUpon().appendQueryParameter("consumer_key", consumerKey).build()
                .toString();
        EfunLogUtil.logI("efun baha", "baha login url : " + url);
        webView.loadUrl(url);
    }

    /** True when the url carries the uid of a finished login, which then goes to the callback once. */
    private boolean checkRedirect(String url, Dialog dialog, BahaLoginCallback callback) {
        Uri uri = Uri.parse(url == null ? "" : url);
        // getQueryParameter throws on non-hierarchical URIs such as mailto: links, so those count
        // as having no uid.
        String uid = uri.isHierarchical() ? uri.getQueryParameter("uid") : null;
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        if (!finished) {
            finished = true;
            EfunLogUtil.logI("efun baha", "baha uid : " + uid);
            dialog.dismiss();
            callback.onBahaLoginFinished(uid);
        }
        return true;
    }
}
