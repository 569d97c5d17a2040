/*
 * Hosts a full-screen customer-service screen: onCreate picks a theme by API level, hides the
 * title, status and navigation bars, keeps the screen on, then builds a CustomServiceView from the
 * EfunCustomerServiceBean carried by the launching intent. The view reports back through a
 * callback that shows dialogs only while the activity is still alive and finishes the activity on
 * the UI thread. Activity results and destruction are passed on to the view, so layout must
 * already be set by onCreate when either arrives.
 */
package com.talnora.tc.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.tc.bean.EfunCustomerServiceBean;
import com.talnora.tc.ui.view.CustomServiceView;
import com.talnora.tc.ui.view.cb.CustomServiceCallback;

/**
 * @Description: 客户服务
 */

public class EfunCustomerService extends Activity {

	/**
	 * Created once in onCreate; onActivityResult and onDestroy both forward to it.
	 */
	private CustomServiceView layout;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// API 21 and up gets Material Light, 14 to 20 gets Holo Light with a dark action bar, and
		// older devices get the base theme; the same choice is made again below.
		if (Build.VERSION.SDK_INT >= 21) {
			setTheme(android.R.style.Theme_Material_Light);
		} else if (Build.VERSION.SDK_INT >= 14) {
			setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
		} else {
			setTheme(android.R.style.Theme);
		}
		// requestWindowFeature has to run before setContentView further down, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The immersive sticky flag exists only from API 19, hence the check for above 18.
		if(android.os.Build.VERSION.SDK_INT > 18) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE 
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN //hide statusBar
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION //hide navBar
					| View.SYSTEM_UI_FLAG_FULLSCREEN //hide statusBar
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //hide navBar 
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			
			// Whenever the bars become visible again, for example after a swipe, the listener
			// reapplies the same flags so they are hidden once more.
			getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					
					EfunLogUtil.logD("efun visibility",visibility+"");
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE 
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN //hide statusBar
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION //hide navBar
							| View.SYSTEM_UI_FLAG_FULLSCREEN //hide statusBar
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //hide navBar 
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
				}
			});
		}
		if (Build.VERSION.SDK_INT >= 21) {
			setTheme(android.R.style.Theme_Material_Light);
		} else if (Build.VERSION.SDK_INT >= 14) {
			setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
		} else {
			setTheme(android.R.style.Theme);
		}
		// The launching intent must carry the bean under this key, because the log call below
		// dereferences it without a null check.
		EfunCustomerServiceBean customerBean = (EfunCustomerServiceBean) getIntent().getSerializableExtra("EfunCustomerServiceBean");
		EfunLogUtil.logI("EfunCustomerServiceBean --> "+customerBean.toString());
		layout = new CustomServiceView(this,customerBean,new CustomServiceCallback() {
			@Override
			public void onShow(final Dialog dialog) {
				//只在页面未结束时显示对话框
				if(EfunCustomerService.this != null && !EfunCustomerService.this.isFinishing() && dialog != null){
					dialog.show();
				}
			}
			
			// Wrapped in runOnUiThread so the view may call it from any thread; on the UI thread
			// it runs at once.
			@Override
			public void finish() {
				EfunCustomerService.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						EfunCustomerService.this.finish();
					}
				});
			}
		});
		setContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		layout.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		layout.onDestroy();
	}
}
