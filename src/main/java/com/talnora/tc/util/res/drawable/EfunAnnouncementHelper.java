/*
 * Keeps one shared WebView and its URL in static fields, so a notice page can be loaded ahead of
 * time and shown later. initmWebView must run with a non-empty URL before getmWebView returns
 * anything but null. Each later call with a URL replaces the view and starts a fresh load.
 */
package com.talnora.tc.util.res.drawable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.customtabs.CustomTabsIntent;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnora.core.tools.EfunLogUtil;

/**
 * 
 * 公告的帮助类，用于存放公告中需要的全局变量
 * */
public class EfunAnnouncementHelper {
	
	protected static boolean DISABLE_SSL_CHECK_FOR_TESTING = false;
	private static String noticeUrl; //公告Url
	private static WebView mWebView; //加载显示公告的Web

	public static String getNoticeUrl() {
		return noticeUrl;
	}
	public static WebView getmWebView() {
		EfunLogUtil.logI("efun EfunAnnouncementHelper","getmWebView "+(mWebView==null?"null":"not null "));
		return mWebView;
	}
	/**
	 * 初始化mWebView
	 * @param context
	 * @param url
	 */
	public static void initmWebView(final Context context,String url) {
		EfunLogUtil.logI("efun EfunAnnouncementHelper","initmWebView url : "+url);
		// A null or empty URL leaves the stored URL and WebView untouched.
		if(!TextUtils.isEmpty(url)){
			noticeUrl = url;
			// The previous WebView is destroyed unless a notice dialog still shows it.
			if (mWebView != null && mWebView.getParent() == null) {
				// Destroying only a detached view avoids tearing down one that is still on screen.
				mWebView.destroy();
			}
			mWebView = new WebView(context);
			try {
				mWebView.clearCache(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			WebSettings webSettings = mWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			// 设置是否支持缩放  
	        webSettings.setBuiltInZoomControls(false);
	        webSettings.setSupportZoom(false);
	        mWebView.setWebViewClient(new WebViewClient() {
				
				// Links open in Custom Tabs instead of this view; returning true tells the WebView
				// not to load the link itself.
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					try {
						final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder().enableUrlBarHiding();
						final CustomTabsIntent customTabsIntent = builder.build();
						if (context instanceof Activity) {
							customTabsIntent.launchUrl(context, Uri.parse(url));
						} else {
							final Intent intent = customTabsIntent.intent;
							// Starting an activity from a non-Activity context needs NEW_TASK; the
							// overload taking the animation bundle exists from API 16.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setData(Uri.parse(url));
							if (Build.VERSION.SDK_INT >= 16) {
								context.startActivity(intent, customTabsIntent.startAnimationBundle);
							} else {
								context.startActivity(intent);
							}
						}
					} catch (Exception e) {
						EfunLogUtil.logE("error while init OverrideUrlLoading!");
						e.printStackTrace();
						// If Custom Tabs cannot be launched, the link loads inside this WebView
						// instead.
						view.loadUrl(url);
					}
					return true;
				}
				// Any certificate error cancels that load rather than proceeding.
				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
					//SSL证书校验失败，直接取消连接
					handler.cancel();
				}
			});
			/* 设置滚动条不显示 */
			mWebView.setVerticalScrollBarEnabled(false);
			mWebView.setHorizontalScrollBarEnabled(false);
			mWebView.setWebChromeClient(new WebChromeClient());
			/* 设置背景色 */
			mWebView.setBackgroundColor(Color.TRANSPARENT);
			if (!TextUtils.isEmpty(url)) {
				mWebView.loadUrl(url);
			}
		}
		
	}
}
