/*
 * Shows a customer-service web page inside the container from BaseFrameLayout, and lets that page
 * read the player's data through a JavaScript bridge. initView sets up the WebView and its clients
 * and registers EfunAndroidJS. checkParams then fills the user, role, login and device fields,
 * makeInfo turns them into the JSON kept in serviceInfo, and the same values go into the query
 * string of the loaded URL. onPageStarted records currentPageUrl, and gameInfo hands out the JSON
 * only when that page has the same scheme, host and port as preUrl. The close button, the bridge's
 * close() and alert dialogs all go through serviceCallback. The host must forward onActivityResult
 * and call onDestroy.
 */
package com.talnora.tc.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnora.core.component.EfunWebChromeClient;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tc.bean.EfunCustomerServiceBean;
import com.talnora.tc.constant.Constant;
import com.talnora.tc.ui.view.base.BaseFrameLayout;
import com.talnora.tc.ui.view.base.BaseTitleView;
import com.talnora.tc.ui.view.cb.CustomServiceCallback;
import com.talnora.tc.util.res.drawable.EfunDynamicHelper;
import com.talnora.tc.util.res.drawable.EfunUiHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomServiceView extends BaseFrameLayout {

	private WebView efunWebView = null;
	private ServiceWebChromeClient chromeClient;
	/**
	 * Must be an Activity, because initView casts it when it creates the chrome client.
	 */
	private Context mActivity;
	private EfunCustomerServiceBean bean;
	private String servercode;
	private String roleid;
	private String rolename;
	private String userid;
	private String vipLevel;
	private String loginType;
	private String loginSign;
	private String loginTimeStamp;
	private String gameCode;
	private String preUrl;
	/**
	 * JSON built by makeInfo and returned to the page by gameInfo; it is built again only if it is
	 * empty.
	 */
	private String serviceInfo;
	private String spaUrl;
	private String language;
	private String deviceinfo;
	/**
	 * Written on the UI thread in onPageStarted and read by gameInfo, which WebView runs on its
	 * own background thread; volatile makes the latest value visible there.
	 */
	private volatile String currentPageUrl;
	private CustomServiceCallback serviceCallback;
	
	/**
	 * Global name under which the page's JavaScript reaches the EfunAndroidJS methods.
	 */
	public static final String EFUN_JS_ANDROID_SERVICE = "EFUN_JS_ANDROID_SERVICE";
	
	/**
	 * Only when this is true does a certificate error let the page continue loading; otherwise the
	 * load is cancelled.
	 */
	protected static boolean DISABLE_SSL_CHECK_FOR_TESTING = false;

	public CustomServiceView(Context activity, EfunCustomerServiceBean serviceBean,final CustomServiceCallback callback) {
		super(activity);
		this.mActivity = activity;
		this.serviceCallback=callback;
		this.bean = serviceBean;
		initView();
	}

	@SuppressLint("NewApi")
	private void initView() {
		
		// The title bar's set button closes the view through the callback, the same as close()
		// from JavaScript.
		getSetBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				serviceCallback.finish();
			}
		});
		
		efunWebView = new WebView(mContext);
		WebSettings settings = efunWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setUseWideViewPort(true);
		settings.setDomStorageEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		String cachePath = mActivity.getApplicationContext()
				.getCacheDir().getAbsolutePath();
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
		
		chromeClient=new ServiceWebChromeClient((Activity) mActivity);
		efunWebView.setWebChromeClient(chromeClient);
		
		efunWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				EfunLogUtil.logD("shouldOverrideUrlLoading:" + url);
				// Every navigation stays inside this WebView; returning true keeps the system from
				// opening another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Records the page URL before any of its script can run, so gameInfo checks the
				// origin of the page that is currently loading.
				currentPageUrl = url;
				EfunLogUtil.logD("onPageStarted");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				EfunLogUtil.logD("onPageFinished url:" + url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

				super.onReceivedError(view, errorCode, description, failingUrl);

				EfunLogUtil.logD("efunLog", "onReceivedError  errorCode:"
						+ errorCode);
				// Swaps the failed page for a short plain message so the view does not show the
				// WebView's built-in error page.
				view.loadData("Page not find , Please try again later",
						"text/html", "utf-8");
			}
			
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				if (DISABLE_SSL_CHECK_FOR_TESTING) {
					handler.proceed();
				} else {
					super.onReceivedSslError(view, handler, error);
					handler.cancel();
				}
			}
		});
		// Registered before loadUrl so the first page can already call gameInfo.
		efunWebView.addJavascriptInterface(new EfunAndroidJS(),EFUN_JS_ANDROID_SERVICE);
		
		// checkParams must run first, because makeInfo and the URL below read the fields it fills.
		checkParams();
		
		makeInfo();
		// Only rolename was URL-encoded in checkParams; the other values are appended as they are,
		// and an empty field becomes an empty parameter.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(preUrl+"cs_gameService.shtml?")
				.append("fromType=app")
				 .append("&uid="+userid)
				 .append("&sign="+loginSign)
				 .append("&timestamp="+loginTimeStamp)
				 .append("&gameCode="+gameCode)
				 .append("&serverCode="+servercode)
				 .append("&roleid="+roleid)
				 .append("&loginType="+loginType)
				 .append("&roleName="+rolename)
				 .append("&viplvl="+vipLevel)
				 .append("&deviceinfo="+deviceinfo)
				.append("&language="+language);
				EfunLogUtil.logD("efunLog","customer url:"+ preUrl + "cs_gameService.shtml");
		efunWebView.loadUrl(stringBuilder.toString());
		
		mContainerLayout.addView(efunWebView, -1, -1);
	}
	
	/**
	 * Empty values are only logged and loading goes on; only gameCode, language and preUrl get
	 * fallback values.
	 */
	private void checkParams(){
		EfunLogUtil.logI("EfunCustomerServiceBean --> " + bean.toString());
		userid = bean.getEfunUserId();
		if (TextUtils.isEmpty(userid)) {
			EfunLogUtil.logE("userid is empty");
		}
		
		servercode = bean.getEfunServerCode();
		if (TextUtils.isEmpty(servercode)) {
			EfunLogUtil.logE("servercode is empty");
		}
		
		roleid = bean.getEfunRoleId();
		if (TextUtils.isEmpty(roleid)) {
			EfunLogUtil.logE("roleid is empty");
		}
		rolename = bean.getEfunRoleName();
		if (TextUtils.isEmpty(rolename)) {
			EfunLogUtil.logE("rolename is empty");
		}
		try {
			// A null role name turns into an empty string; because makeInfo runs afterwards, the
			// JSON holds the encoded role name as well.
			rolename = URLEncoder.encode(rolename == null ? "" : rolename, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		vipLevel = bean.getEfunViplvl();
		if (TextUtils.isEmpty(vipLevel)) {
			EfunLogUtil.logE("vipLevel is empty");
		}
		
		loginType = EfunUiHelper.getLoginType(mContext);
		if (TextUtils.isEmpty(loginType)) {
			EfunLogUtil.logE("loginType is empty");
		}
		
		loginTimeStamp = EfunUiHelper.getLoginTimeStamp(mContext);
		if (TextUtils.isEmpty(loginTimeStamp)) {
			EfunLogUtil.logE("loginTimeStamp is empty");
		}
		
		loginSign = EfunUiHelper.getLoginSign(mContext);
		if (TextUtils.isEmpty(loginSign)) {
			EfunLogUtil.logE("loginSign is empty");
		}
		
		gameCode = bean.getEfunGameCode();
		if(TextUtils.isEmpty(gameCode)){
			gameCode = EfunResConfiguration.getGameCode(mContext);
		}
		
		language = bean.getEfunLanguage();
		if (TextUtils.isEmpty(language)) {
			language = EfunResConfiguration.getLanguage(mContext);
		}
		
		String manufacturer = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;
		String osVersion = EfunLocalUtil.getOsVersion();
		// Example format: "android_" followed by the manufacturer, the model and the OS version,
		// joined with underscores.
		deviceinfo = "android"+"_"+manufacturer+"_"+model+"_"+osVersion;
		
		// Fallback order: the bean first, then EfunDynamicHelper, then the "efunServiceUrl" string
		// resource.
		this.preUrl=bean.getEfunCustomerServicePreUrl();
		EfunLogUtil.logI("preUrl ---> "+preUrl);
		if(TextUtils.isEmpty(preUrl)){
			preUrl=EfunDynamicHelper.getEfunPlatFormQuestionPreferredUrl(mContext);
		}
		if(TextUtils.isEmpty(preUrl)){
			preUrl=EfunResourceUtil.findStringByName(mContext, "efunServiceUrl");
		}
		// Ensures a trailing slash so that appending "cs_gameService.shtml" forms a path under
		// preUrl instead of joining onto its last segment.
		if(!preUrl.endsWith("/")){
			preUrl=preUrl+"/";
		}
	}

	/**
	 * Builds the same values as the query string, plus the login sign, into one JSON object; it
	 * also stores the result in serviceInfo, which is why initView can ignore the return value.
	 */
	private String makeInfo(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("fromType", "app");
			jsonObject.put("uid", userid);
			jsonObject.put("timestamp", loginTimeStamp);
			jsonObject.put("gameCode", gameCode);
			jsonObject.put("serverCode", servercode);
			jsonObject.put("roleid", roleid);
			jsonObject.put("loginType", loginType);
			jsonObject.put("roleName", rolename);
			jsonObject.put("viplvl", vipLevel);
			jsonObject.put("deviceinfo", deviceinfo);
			jsonObject.put("language", language);
			jsonObject.put("sign", loginSign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		serviceInfo=jsonObject.toString();
		return serviceInfo;
	}

	/**
	 * Compares only the origin, so any path under the same scheme, host and port passes; an empty
	 * page URL or an empty preUrl gives false.
	 */
	private boolean isServiceOrigin(String pageUrl) {
		if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(preUrl)) {
			return false;
		}
		Uri page = Uri.parse(pageUrl);
		Uri base = Uri.parse(preUrl);
		// Ports are compared as Uri parses them: an omitted port is -1, so an explicit :443 on the
		// page and no port on preUrl do not match.
		return page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme())
				&& page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
				&& page.getPort() == base.getPort();
	}
	
	/**
	 * Passes activity results to the chrome client, which takes care of any pending file chooser
	 * request.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(chromeClient!=null){
			chromeClient.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public final class EfunAndroidJS {

		@JavascriptInterface
		public String gameInfo() {
			// Any page from another origin gets an empty string instead of the player data.
			if (!isServiceOrigin(currentPageUrl)) {
				return "";
			}
			if(TextUtils.isEmpty(serviceInfo)){
				makeInfo();
			}
			return serviceInfo;
		}
		
		@JavascriptInterface
		public void close(){
			// Lets the page close the view through the same callback that the set button uses.
			serviceCallback.finish();
		}
	}
	
	/**
	 * After this the WebView is null; calling onDestroy a second time does nothing.
	 */
	public void onDestroy() {
		if (efunWebView != null) {
			efunWebView.destroy();
			efunWebView = null;
		}
	}

	@Override
	public BaseTitleView getTitleView() {
		// Title bar with no title text and no back button (both sizes are {0, 0}), plus a close
		// button on the set side.
		return new BaseTitleView(mContext) {

					int width = 0;
					int height = 0;

					@Override
					public String titleName() {
						return "";
					}

					@Override
					public int[] getTitleSize() {
						return new int[2];
					}

					@Override
					public int[] getBackSize() {
						return new int[2];
					}

					@Override
					public int[] getSetSize() {
						// Example: with mHeight 1920 in portrait, the button is 96 pixels high and
						// (int)(96*3.2) = 307 wide.
						if (isPortrait) {
							height = (int) (mHeight * 0.05);
						} else {
							height = (int) (mHeight * 0.06);
						}

						width = (int) (height * 3.2);

						return new int[] { width, height };
					}

					@Override
					public boolean hasSetButton() {
						return true;
					}

					@Override
					public String getSetResName() {
						return "efun_ui_service_close";
					}

					@Override
					public String getSetBgName() {
						return "efun_ui_service_close";
					}

					@Override
					public String getSetTextName() {
						return "efun_ui_cs_title_set";
					}

					@Override
					public int backGroundColor() {
						return Color.WHITE;
					}

					@Override
					public String getTextColorName() {
						return "efun_ui_text_csreturn_color";
					}

		};
	}

	@Override
	protected int getTitleHeight() {
		// Title height as a share of the screen height, taken from the SERVICE_TITLE_HEIGHT entry
		// chosen by the inherited index.
		return (int) (mHeight * Constant.ViewSize.SERVICE_TITLE_HEIGHT[index]);
	}

	@Override
	protected int getTitleMargins() {
		return 0;
	}
	
	/**
	 * Replaces the page's alert() with a native dialog and keeps the file chooser handling of
	 * EfunWebChromeClient.
	 */
	public final class ServiceWebChromeClient extends EfunWebChromeClient{

		public ServiceWebChromeClient(Activity activity) {
			super(activity);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			EfunLogUtil.logD("onJsAlert:  url-->" + url + "   message-->" + message);

			AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
			builder.setTitle("提示").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
					}
				});
			// The dialog cannot be cancelled, so the only way out is the button that confirms the
			// JsResult; until then the page's alert call stays blocked.
			builder.setCancelable(false);
			AlertDialog dialog = builder.create();
			// The dialog is not shown here; serviceCallback.onShow receives it, and returning true
			// tells the WebView that the alert is handled.
			serviceCallback.onShow(dialog);
			return true;
		}
	}
}
