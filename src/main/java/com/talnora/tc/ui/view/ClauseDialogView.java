/*
 * Builds a terms dialog panel: a white vertical box holding a bold title, a WebView that loads the
 * fixed agreement page, and a row with cancel and confirm buttons. The constructor creates every
 * view once in initViews and then sizes and arranges them in initLayouts, using the inherited
 * mWidth and mHeight. onConfigurationChanged runs initLayouts again with the new screen size, so
 * the same view instances are detached and re-added with fresh dimensions. Callers attach click
 * handling through getCancelButton and getConfirmButton.
 */
package com.talnora.tc.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tc.ui.view.base.BaseLinearLayout;
import com.talnora.tc.util.res.drawable.EfunUITextSize;
import com.talnora.tc.util.res.drawable.EfunUiScreenUtil;

public class ClauseDialogView extends BaseLinearLayout{

	private static String url = "https://m.agreement-host.example/sdkagreement.html";
	
	private WebView mWebView;
	
	/**
	 * Only when this is true does onReceivedSslError let a page with a certificate error continue;
	 * with its default false value such loads are cancelled.
	 */
	private static boolean DISABLE_SSL_CHECK_FOR_TESTING = false;
	
	private LinearLayout layout;
	private LinearLayout buttonLayout;
	private Button confirmButton;
	private Button cancelButton;
	private TextView title;
	
	private LayoutParams lParams;
	
	/**
	 * Panel size in pixels, recomputed on every initLayouts call from the screen size passed to
	 * it.
	 */
	private int dWidth;
	private int dHeight;
	
	/**
	 * Width of each button; the button height and its left and right margins are each 42% of this
	 * value.
	 */
	private int bWidth;
	
	private int mWebViewHeight;
	
	/**
	 * Vertical gap placed above and below both the title and the button row.
	 */
	private int margin;
	
	/**
	 * Kept so onConfigurationChanged can cast it to Activity; the constructor therefore needs an
	 * Activity context for rotation handling to work.
	 */
	private Context context;

	/**
	 * Views must exist before initLayouts runs, because initLayouts only sizes and attaches them.
	 */
	public ClauseDialogView(Context context) {
		super(context);
		this.context=context;
		
		initViews();
		initLayouts(mWidth, mHeight);
	}

	@SuppressLint("NewApi")
	private void initViews() {
		layout = new LinearLayout(mContext);
		layout.setBackgroundColor(Color.WHITE);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		title = new TextView(mContext);
		title.getPaint().setFakeBoldText(true);
		title.setText(EfunResourceUtil.findStringByName(mContext, "efun_ui_dialog_login_clause_title"));
		title.setTextColor(Color.parseColor("#686868"));
		
		mWebView = new WebView(mContext);
		// clearCache(true) also drops cached files on disk, so the agreement is fetched again; the
		// catch keeps a failure here from stopping the dialog being built.
		try {
			mWebView.clearCache(true); 
        } catch (Exception e) {
        	e.printStackTrace();
        }
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setUseWideViewPort(true);
		settings.setDomStorageEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setSupportZoom(false);
		String cachePath = mContext.getApplicationContext().getCacheDir().getAbsolutePath();
		// setMixedContentMode exists only from API 21; it stops an https page from loading http
		// resources.
		if (Build.VERSION.SDK_INT >= 21) {
		    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		settings.setAppCachePath(cachePath);
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(true);
		
		settings.setLoadWithOverviewMode(true);
		if (Build.VERSION.SDK_INT >= 11) {
			settings.setAllowContentAccess(true);
		}
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(final WebView view,
					String url) {
				// Each link the page follows is loaded in this same WebView, and returning true
				// keeps the system from handing it to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				if (DISABLE_SSL_CHECK_FOR_TESTING) {
					handler.proceed();
				} else {
					// The default handling runs and the handler is then cancelled, so a page with
					// a certificate error stays blank.
					super.onReceivedSslError(view, handler, error);
					handler.cancel();
				}
			}
		});
		
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setScrollBarSize(55);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setWebChromeClient(new WebChromeClient());
		
		mWebView.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_announce_shape"));
		
		// Loading starts here, before the view is attached or sized; later calls to initLayouts
		// only move the view and do not reload the page.
		mWebView.loadUrl(url);
		
		
		buttonLayout = new LinearLayout(mContext);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		cancelButton = new Button(mContext);
		cancelButton.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_login_clausedialog_cancle"));
		cancelButton.setText(EfunResourceUtil.findStringByName(mContext, "efun_ui_clause_cancel"));
		
		confirmButton = new Button(mContext);
		confirmButton.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_login_clausedialog_confirm"));
		confirmButton.setText(EfunResourceUtil.findStringByName(mContext, "efun_ui_clause_confirm"));
	}
	
	/**
	 * Example for a 1920x1080 landscape screen: panel 1248x918, WebView 998x624, margin 32, button
	 * width 224.
	 */
	private void initLayouts(int mWidth,int mHeight) {
		EfunLogUtil.logI("efun", "ClauseDialogHelper initLayouts, w : " + mWidth + "  h : " + mHeight );
		// The landscape ratios apply only when width is strictly greater than height; a square
		// screen takes the portrait branch.
		if(mWidth>mHeight){
			dWidth = (int) (mWidth * 0.65);
			dHeight = (int) (mHeight * 0.85);

			bWidth = (int) (dWidth * 0.18);
			mWebViewHeight=(int)(dHeight*0.68);
			margin=(int)(dHeight*0.035);
		}else{
			dWidth = (int) (mWidth * 0.9);
			dHeight = (int) (mHeight * 0.65);

			bWidth = (int) (dWidth * 0.23);
			mWebViewHeight=(int)(dHeight*0.75);
			margin=(int)(dHeight*0.03);
		}

		// Needed because initLayouts runs again on rotation; adding a view that still has a parent
		// throws IllegalStateException.
		removeAllViews();
		layout.removeAllViews();
		buttonLayout.removeAllViews();

		lParams = new LayoutParams(dWidth,dHeight);
		addView(layout, lParams);
		
		lParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lParams.gravity=Gravity.CENTER_HORIZONTAL;
		lParams.topMargin = margin;
		lParams.bottomMargin = margin;
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(mContext, 38f));
		layout.addView(title,lParams);
		
		lParams=new LayoutParams((int)(dWidth*0.8), mWebViewHeight);
		lParams.gravity=Gravity.CENTER_HORIZONTAL;
		layout.addView(mWebView,lParams);
		
		lParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lParams.topMargin = margin;
		lParams.bottomMargin = margin;
		lParams.gravity=Gravity.CENTER_HORIZONTAL;
		layout.addView(buttonLayout,lParams);

		// With bWidth 224, each button is 224x94 with 94 pixels of margin on both sides.
		lParams=new LayoutParams(bWidth,(int)(bWidth*0.42));
		lParams.leftMargin = (int)(bWidth*0.42);
		lParams.rightMargin = (int)(bWidth*0.42);
		buttonLayout.addView(cancelButton, lParams);
		// Both buttons share one LayoutParams object, so they always get the same size and
		// margins.
		buttonLayout.addView(confirmButton, lParams);
	}

	public Button getCancelButton() {
		return cancelButton;
	}

	public Button getConfirmButton() {
		return confirmButton;
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		
		EfunUiScreenUtil mScreen = new EfunUiScreenUtil((Activity) context);
		EfunLogUtil.logI("efun", "ClauseDialogHelper , w : " + mScreen.getPxWidth() + "  h : " + mScreen.getPxHeight());
        
		// The measured pixel size is used only when its shape agrees with the reported
		// orientation, since the activity size may not have updated yet.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && mScreen.getPxWidth()>mScreen.getPxHeight()){
    		initLayouts(mScreen.getPxWidth(), mScreen.getPxHeight());
    	}else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && mScreen.getPxWidth()<mScreen.getPxHeight()){
    		initLayouts(mScreen.getPxWidth(), mScreen.getPxHeight());
    	}else{
    		// Converts dp to pixels using 160 dpi as the base: 360 dp at 480 dpi gives 1080
    		// pixels.
    		initLayouts(newConfig.screenWidthDp * newConfig.densityDpi / 160, newConfig.screenHeightDp * newConfig.densityDpi / 160);
    	}
	}

}
