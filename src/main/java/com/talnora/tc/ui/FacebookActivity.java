/*
 * Runs a Facebook sign-in behind a loading dialog and reports the outcome to the caller through
 * setResult. After login it saves the user id, then fetches the profile and saves the name, gender
 * and a profile picture URL. A bind request, marked by the "bind" extra, returns
 * BIND_FACEBOOK_LOGIN at once; other requests first fetch and save business ids, then return
 * COMMON_FACEBOOK_LOGIN. Each result intent carries the Facebook uid under "data", and every error
 * or cancel finishes without setting a result.
 */
package com.talnora.tc.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.tc.constant.Constant;
import com.talnora.tc.util.res.drawable.EfunUiHelper;
import com.facebook.efun.EfunFacebookProxy;
import com.facebook.internal.ImageRequest;

/**
 * @Description: 获取FB相关资源，处理结果回调
 */

public class FacebookActivity extends Activity {

	private static final String Tag = "efun fb login";
	/**
	 * Created in onCreate; onActivityResult depends on it being set.
	 */
	private EfunFacebookProxy efp;
	/**
	 * Taken from the "bind" extra and false when absent; it chooses which result code is returned.
	 */
	private boolean isBindCome;
	/**
	 * Shown in onCreate and dismissed only in onDestroy, so it covers the whole login.
	 */
	private ProgressDialog dialog;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(Build.VERSION.SDK_INT >= 21){
			setTheme(android.R.style.Theme_Material_Light);
		}else if(Build.VERSION.SDK_INT >= 14){
			setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
		}else{
			setTheme(android.R.style.Theme);
		}
		isBindCome = getIntent().getBooleanExtra("bind", false);
		dialog = new ProgressDialog(this);
		dialog.setMessage("Loading...");
		dialog.show();
		
		efp = new EfunFacebookProxy(this);
		efp.fbLogin(this, new EfunFacebookProxy.EfunFbLoginCallBack() {

			@Override
			public void onSuccess(final EfunFacebookProxy.User user) {
				final String facebook_uid = user.getUserId();
				EfunLogUtil.logI(Tag, "facebook_uid --> "+facebook_uid);
				// The uid is saved before the profile is fetched, so it stays stored even if that
				// fetch fails.
				EfunDatabase.saveSimpleInfo(FacebookActivity.this, "Efun.db", "EFUN_FB_LOGIN_ID", facebook_uid);
				efp.getMyProfile(FacebookActivity.this, new EfunFacebookProxy.EfunFbLoginCallBack() {

					@Override
					public void onSuccess(EfunFacebookProxy.User myProfile) {
						EfunLogUtil.logI("facebook用户信息： "+myProfile.toString());
						/* 存取用户信息 */
						EfunDatabase.saveSimpleInfo(FacebookActivity.this, "Efun.db", 
								"EFUN_FB_LOGIN_USER_NAME", myProfile.getName());
						EfunDatabase.saveSimpleInfo(FacebookActivity.this, "Efun.db", 
								"EFUN_FB_USER_GENDER", myProfile.getGender());
						
						/* 存取用户头像 */
						String facebook_pic_url = ImageRequest.getProfilePictureUri(facebook_uid, 300, 300).toString();
						// Appends the String.hashCode of the picture URI, which may be negative,
						// as a hashcode parameter, so the stored URL changes whenever that URI
						// changes.
						if(myProfile.getPictureUri() != null){
							facebook_pic_url = facebook_pic_url + "&hashcode=" + myProfile.getPictureUri().toString().hashCode();
						}
						EfunUiHelper.saveFbIconUrl(FacebookActivity.this, facebook_pic_url);
						
						// Final so the business-id callback can return the same intent.
						final Intent it = new Intent();
						it.putExtra("data", facebook_uid);
						if (isBindCome) {
							setResult(Constant.ActivityResult.BIND_FACEBOOK_LOGIN,
									it);
							FacebookActivity.this.finish();
						}else {
							efp.requestBusinessId(FacebookActivity.this, new EfunFacebookProxy.EfunFbBusinessIdCallBack() {

								@Override
								public void onSuccess(String businessId) {
									EfunLogUtil.logD(Tag, "requestBusinessId --> "+ businessId);
									EfunDatabase.saveSimpleInfo(FacebookActivity.this, "Efun.db", "EFUN_APP_BUSINESS_IDS", businessId);
									setResult(Constant.ActivityResult.COMMON_FACEBOOK_LOGIN,	it);
									FacebookActivity.this.finish();
								}

								@Override
								public void onError() {
									// Here the login itself succeeded, yet the activity closes
									// without any result code.
									FacebookActivity.this.finish();
								}
								
							});
						}
					}

					@Override
					public void onError(String msg) {
						EfunLogUtil.logE("获取FB个人信息失败  --> "+msg);
						FacebookActivity.this.finish();
					}

					@Override
					public void onCancel() {
						FacebookActivity.this.finish();
					}
					
				});
				
			}

			@Override
			public void onError(String message) {

				EfunLogUtil.logE("efun fb loginerror message --> "+message);
				FacebookActivity.this.finish();
			}

			@Override
			public void onCancel() {
				
				EfunLogUtil.logI(Tag, "facebook login cancel");
				FacebookActivity.this.finish();
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passing results to the proxy lets it complete its login and profile callbacks.
		efp.onActivityResult(this, requestCode, resultCode, data);
	}
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		// Dismissed here so the dialog does not outlive its window.
		dialog.dismiss();
	}

}
