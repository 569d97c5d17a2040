/*
 * Shows an auto-login screen with a five-second countdown, then signs in with the stored account
 * through an SdkListener request chosen by the saved login type. During the countdown, the back
 * key or either button switches to the normal login page through startEfunLogin. That method
 * clears the login cache, logs out of Facebook and sets changeFlag, so a finishing timer sends
 * nothing, before opening PageContainer. A failed request also falls back to that page, while a
 * successful one just closes this activity. onDestroy cancels the timer, and a configuration
 * change rebuilds the view and rewires its buttons.
 */
package com.talnora.tc.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.tc.control.SdkListener;
import com.talnora.tc.control.SdkManager;
import com.talnora.tc.ui.view.AutoLoginView;
import com.talnora.tc.util.res.drawable.EfunUiHelper;
import com.facebook.efun.EfunFacebookProxy;

public class AutoLoginActivity extends Activity implements View.OnClickListener,
		ActivityCompat.OnRequestPermissionsResultCallback {

	private static final String TAG = "AutoLoginActivity";
	private AutoLoginView autoLoginView;

	/**
	 * Created anew each time startAutoLogin runs.
	 */
	protected SdkManager mManager;
	CountDownTimer mTimer;
	/**
	 * Set to true once the user leaves for the normal login page and never reset; the timer's
	 * onFinish checks it and skips the request.
	 */
	private boolean changeFlag = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 21) {
			setTheme(android.R.style.Theme_Material_Light);
		} else if (Build.VERSION.SDK_INT >= 14) {
			setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
		} else {
			setTheme(android.R.style.Theme);
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (android.os.Build.VERSION.SDK_INT > 18) {
			getWindow().getDecorView()
					.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // hide
																			// statusBar
									| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // hide
																					// navBar
									| View.SYSTEM_UI_FLAG_FULLSCREEN // hide
																		// statusBar
									| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide
																			// navBar
									| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

		}

		// The view must exist before init, because init reads its buttons.
		autoLoginView = new AutoLoginView(this);
		setContentView(autoLoginView);

		init();
		startAutoLogin();
	}

	private void startAutoLogin() {

		// Read once and captured as finals for use in the timer callback.
		final String[] accountInfo = EfunUiHelper.getAccountInfo(this);
		final String loginType = EfunUiHelper.getLoginType(this);

		mManager = new SdkListener();

		//自动登陆页面显示5秒倒计时
		mTimer = new CountDownTimer(5000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {

				// The remaining time is truncated, not rounded: with 3,998 ms left, seconds is 3
				// and the hint shows (3秒).
				int seconds = (int) (millisUntilFinished / 1000);

				autoLoginView.setHintText("(" + seconds + "秒)");
			}

			@Override
			public void onFinish() {
				autoLoginView.setHintText("");
				EfunLogUtil.logI("changeFlag--- > " + changeFlag);
				// The user already left for the normal login page, so no request is sent.
				if (changeFlag) {
					return;
				}
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						SdkManager.Request request = new SdkManager.Request();
						// efun maps to type 30 with the saved account info, fb to 23, google to
						// 24, baha to 25 and eapp to 28; any other value, null included, leaves
						// the type unset but still sends the request.
						if ("efun".equals(loginType)) {
							request.setRequestType(30);
							request.setContentValues(accountInfo);
						} else if ("fb".equals(loginType)) {
							request.setRequestType(23);
						} else if ("google".equals(loginType)) {
							request.setRequestType(24);
						} else if ("baha".equals(loginType)) {
							request.setRequestType(25);
						} else if ("eapp".equals(loginType)) {
							request.setRequestType(28);
						}
						request.setRequestListener(new SdkManager.Request.RequestListener() {

							@Override
							public void onRequestResult(boolean isSuccess) {
								// On success only this screen closes; on failure the normal login
								// page opens with IS_AUTOLOGIN recorded.
								if (isSuccess) {
									EfunLogUtil.logI("efun autologin", "自动登陆成功，关闭自动登陆页面");
									AutoLoginActivity.this.finish();
								} else {
									EfunLogUtil.logI("efun autologin", "自动登陆失败，进入一般登陆页面");
									startEfunLogin(true);
								}
							}
						});
						mManager.sdkRequest(AutoLoginActivity.this, request);
					}
				});
			}
		};
		mTimer.start();

	}

	private void init() {
		// Either button may be absent from the view, so each is wired only if present.
		Button change = autoLoginView.getChangeBtn();
		if (change != null) {
			change.setOnClickListener(this);
		}
		Button changePass = autoLoginView.getChangePassBtn();
		if (changePass != null) {
			changePass.setOnClickListener(this);
		}
	}

	@Override
	public void onBackPressed() {
		// Back leads to the normal login page rather than simply closing the screen.
		startEfunLogin(true);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		if (v == autoLoginView.getChangeBtn()) {
			startEfunLogin(true);
		} else if (v == autoLoginView.getChangePassBtn()) {
			// The change-password flag is stored before switching pages so it is already set when
			// the login page reads the database.
			EfunDatabase.saveSimpleInfo(this, "Efun.db",
					"IS_AUTOLOGIN_CHANGEPASSWORD",
					true);
			startEfunLogin(true);
		}
	}

	/**
	 * Every caller in this class passes true.
	 */
	private void startEfunLogin(boolean isAutoLogin) {

		EfunUiHelper.cleanLoginCache(this);
		new EfunFacebookProxy(this).fbLogout(this);
		// Set before the page switch so that a timer finishing later returns early.
		changeFlag = true;
		Intent it = new Intent(AutoLoginActivity.this, PageContainer.class);
		if (isAutoLogin) {
			EfunDatabase.saveSimpleInfo(this, "Efun.db",
					"IS_AUTOLOGIN", true);
		}
		startActivity(it);
		finish();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		EfunLogUtil.logI("efun autologin requestCode --> ",requestCode+"");
		// Only request code 1000001 restarts the auto-login flow, with a new timer and manager.
		if(requestCode == 1000001){
			startAutoLogin();
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EfunLogUtil.logI("efun autologin","onDestroy");
		// Cancelling stops onFinish from firing a login request after the activity is gone.
		if(mTimer != null){
			mTimer.cancel();
			EfunLogUtil.logI("CountDownTimer cancel");
		}
	}

	/* 画面の回転でビューを作り直す */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		EfunLogUtil.logD(TAG, newConfig.toString());
		// The timer reads the autoLoginView field on every tick, so its hint moves to the new
		// view, and onClick compares against the new view's buttons.
		autoLoginView = new AutoLoginView(AutoLoginActivity.this);
		init();
		setContentView(autoLoginView);
	}
}
