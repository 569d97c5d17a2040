/*
 * Shows an in-game dialog with two buttons. Switch dismisses the dialog, logs out and reports code
 * 1 to the callback. Bind swaps the dialog's content for a BindView. Its values are checked, then
 * sent as a bind request, either directly or after a Facebook or Google sign-in that supplies the
 * third-party id. All state is static and shared: one dialog, the values last bound, and the
 * Google sign-in. The host activity must forward its activity results to onActivityResultInGame.
 */
package com.talnora.tc.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.platform.login.comm.callback.EfunSystemSettingCallback;
import com.talnora.platform.login.comm.utils.Area;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.tc.constant.Constant;
import com.talnora.tc.control.SdkListener;
import com.talnora.tc.control.SdkManager;
import com.talnora.tc.entrance.EfunUIFunction;
import com.talnora.tc.google.EfunGoogleSignIn;
import com.talnora.tc.ui.FacebookActivity;
import com.talnora.tc.ui.view.cb.GoogleLoginListener;
import com.talnora.tc.util.res.drawable.EfunUITextSize;

import java.util.Observable;
import java.util.Observer;

/**
 * 游戏内个人中心: a dialog over the game that binds the current account (BindView in game, the same
 * rules as the bind page) or switches the account (logout, then the callback hears code 1).
 */
public class AccountManagerInGame {

	/**
	 * The one dialog that initClick builds and showBind refills; the observer and the back button
	 * close it, and each initClick replaces it.
	 */
	private static Dialog dialog;
	/**
	 * Kept because the Facebook id arrives later through onActivityResultInGame, which rebuilds
	 * the request from these values.
	 */
	private static String[] bindValues;
	/**
	 * Kept so that onActivityResultInGame can hand activity results back to the sign-in that is in
	 * progress.
	 */
	private static EfunGoogleSignIn googleSignIn;

	/** Closes the dialog once a bind request of the game has been answered with success. */
	private static final Observer BIND_OBSERVER = new Observer() {
		@Override
		public void update(Observable observable, Object data) {
			int status = ((SdkManager.Response) observable).getStatus();
			// The status is the finished request's type, and only the four bind types (8, 9, 14
			// and 16) sent from here close the dialog; other requests on the shared response leave
			// it open.
			if ((status == 8 || status == 9 || status == 14 || status == 16) && dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	};

	public static void initClick(final Context context, final EfunSystemSettingCallback callback) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// 1 when height is at least the width (a square screen counts as portrait), otherwise 0;
		// it picks the entry of every size table below.
		int index = dm.heightPixels >= dm.widthPixels ? 1 : 0;
		int dWidth = (int) (dm.widthPixels * Constant.ViewSize.EFUN_MANAGER_DIALOG_WIDTH[index]);
		int dHeight = (int) (dm.heightPixels * Constant.ViewSize.EFUN_MANAGER_DIALOG_HEIGHT[index]);
		int bWidth = (int) (dWidth * Constant.ViewSize.EFUN_MANAGER_INGAME_BTN_WIDTH[index]);
		int bHeight = (int) (dHeight * Constant.ViewSize.EFUN_MANAGER_INGAME_BTN_HEIGHT[index]);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Transparent, so only the white menu shows and not the dialog window's own background
		// around it.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		LinearLayout menu = new LinearLayout(context);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setGravity(Gravity.CENTER_HORIZONTAL);
		menu.setBackgroundColor(Color.WHITE);
		TextView title = new TextView(context);
		title.setText(EfunResourceUtil.findStringByName(context, "efun_ui_manager_ingame_title"));
		title.setTextColor(Color.parseColor("#818181"));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(context, 42));
		title.setGravity(Gravity.CENTER);
		menu.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bHeight));

		Button bind = AuthView.newButton(context, "efun_ui_manager_ingame_bind", "efun_ui_login_confiem_btn");
		Button change = AuthView.newButton(context, "efun_ui_manager_ingame_switch", "efun_ui_dialog_btn_grey");
		LinearLayout.LayoutParams bP = new LinearLayout.LayoutParams(bWidth, bHeight);
		// Half a button height above each button, e.g. a bHeight of 120 gives a 60 px gap; both
		// buttons share this same LayoutParams object.
		bP.topMargin = bHeight / 2;
		menu.addView(bind, bP);
		menu.addView(change, bP);

		bind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBind(context);
			}
		});
		change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EfunLogUtil.logI("efun", "switch account in game");
				// Dismissing first means the dialog is gone before the logout and the game's
				// reaction to code 1 run.
				dialog.dismiss();
				EfunUIFunction.efunLogout(context);
				if (callback != null) {
					callback.onProcessFinished(1, null);
				}
			}
		});
		dialog.setContentView(menu, new ViewGroup.LayoutParams(dWidth, dHeight));
		dialog.show();
	}

	private static void showBind(final Context context) {
		final BindView bindView = new BindView(context, true);
		bindView.getBackIV().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		bindView.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bind(context, bindView.getTextContent());
			}
		});
		// Reuses the same dialog, so BIND_OBSERVER and the back button still reach it; the window
		// is widened to full screen for the larger bind form.
		dialog.setContentView(bindView);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	private static void bind(final Context context, final String[] values) {
		if (TextUtils.isEmpty(values[0])) {
			toast(context, "toast_empty_account");
		} else if (!values[0].matches("^[a-zA-Z]\\w{5,17}$")) {
			toast(context, "toast_length_not_match_account");
		} else if (!EfunLoginHelper.verifyAccount(values[0], Area.HK_TW)) {
			toast(context, "toast_login_format_error");
		} else if (TextUtils.isEmpty(values[1])) {
			toast(context, "toast_empty_password");
		} else if (values[1].length() < 6 || values[1].length() > 18) {
			// Counts characters, so "12345" (5) fails and "123456" (6) passes.
			toast(context, "toast_length_not_match_password");
		} else {
			// Stored before the switch so the Facebook result, which comes back later, can still
			// use these values.
			bindValues = values;
			// values[3] carries the chosen bind way and must parse as an int; any number other
			// than 500 to 503 only shows a toast.
			switch (Integer.parseInt(values[3])) {
			case 500:
				Intent it = new Intent(context, FacebookActivity.class);
				it.putExtra("bind", true);
				((Activity) context).startActivityForResult(it, 4033);
				break;
			case 501:
				googleSignIn = new EfunGoogleSignIn(context);
				googleSignIn.setGoogleLoginListener(new GoogleLoginListener() {
					@Override
					public void onLoginCompleted(String googleId) {
						// The Google id takes slot 3, where the bind way stood; the Facebook path
						// does the same with request 9.
						request(context, 14, new String[] { values[0], values[1], values[2], googleId, values[4] });
					}
				});
				googleSignIn.bindSignIn(values);
				break;
			case 502:
				// 502 and 503 send the values unchanged, bind way in slot 3 included.
				request(context, 16, values);
				break;
			case 503:
				request(context, 8, values);
				break;
			default:
				toast(context, "toast_select_bind_type");
				break;
			}
		}
	}

	/** The Facebook sign-in for a bind answers 1003 with the id; Google gets its results too. */
	public static void onActivityResultInGame(Context activity, int requestCode, int resultCode, Intent data) {
		if (googleSignIn != null) {
			// Every result is forwarded while a Google sign-in exists, whatever its request code.
			googleSignIn.handleActivityResult(activity, requestCode, resultCode, data);
		}
		// Only the result code and the saved values decide this; the request code is not checked.
		if (resultCode == Constant.ActivityResult.BIND_FACEBOOK_LOGIN && bindValues != null && data != null) {
			String fbId = data.getStringExtra("data");
			if (!TextUtils.isEmpty(fbId)) {
				request(activity, 9, new String[] { bindValues[0], bindValues[1], bindValues[2], fbId, bindValues[4] });
			}
		}
	}

	private static void request(Context context, int type, String[] values) {
		SdkListener manager = SdkListener.getInstance();
		// When the dialog is used outside the login pages no response may exist yet, and the
		// observer needs one to attach to.
		if (manager.getResponse() == null) {
			manager.setResponse(new SdkManager.Response());
		}
		// java.util.Observable ignores an observer that is already registered, so repeated binds
		// do not stack copies of it.
		manager.getResponse().addObserver(BIND_OBSERVER);
		SdkManager.Request request = new SdkManager.Request();
		request.setRequestType(type);
		request.setContentValues(values);
		// sdkRequest also remembers this request and context, so repeatSdkRequest can send it
		// again.
		manager.sdkRequest(context, request);
	}

	private static void toast(Context context, String name) {
		// Looks the text up by resource name and shows it as a long toast.
		Toast.makeText(context, EfunResourceUtil.findStringIdByName(context, name), Toast.LENGTH_LONG).show();
	}
}
