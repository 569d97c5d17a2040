/*
 * Hosts the game's native GL view and bridges the native side (GL2JNILib) to the FunSEAPackSdk
 * platform SDK and to Android UI. onCreate lays a logo screen over the GL view, plays a start
 * video or a logo fade, and then hands off to OnLogoAnimEnd, which removes the logos, shows the
 * splash/progress layer, may ask for storage permission and, for third-party builds, initialises
 * the SDK. Native callers drive the UI through OpenXUI and the other public methods. Calls that
 * touch the SDK are wrapped in runOnUiThread, while dialogs, progress updates and clipboard copies
 * are posted through HandlerOpenXUIAsyn to mOpenXUIRunnable. State is shared through static fields
 * (This, channel values, SDK and permission flags) and through the splash view references, which
 * lazyLoadUI creates and HideProgressBar drops for good.
 */
package com.android.ninefun.mmo;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.beldafen.superlib.FunSEAPackSdk;
import com.beldafen.superlib.common.GameRoleInfo;
import com.beldafen.superlib.common.InitResult;
import com.beldafen.superlib.common.LoginResult;
import com.beldafen.superlib.common.OrderData;
import com.beldafen.superlib.common.PackSdkCode;
import com.beldafen.superlib.common.PayParams;
import com.beldafen.superlib.common.ShareInfoEntity;
import com.beldafen.superlib.listener.IPackSdkListener;
import com.beldafen.superlib.widget.NativePanelClickEvent;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Anonymous callbacks throughout reach the activity through the static This rather than
 * appGame.this, so they act on whichever instance onCreate stored last.
 */
public class appGame extends FragmentActivity {
	/**
	 * Filled from the default display in onCreate before super.onCreate runs; it is not refreshed
	 * afterwards.
	 */
	public static DisplayMetrics DM;
	public static appGame This;
	public static Context mContext;
	/**
	 * Set true when the string resource is_3rd_type reads "1"; it decides in OnLogoAnimEnd whether
	 * the SDK is initialised at all.
	 */
	public static boolean mIs3RdType = false;
	/**
	 * Becomes true only when onInitResult reports INIT_SUCCESS, and nothing in this class sets it
	 * back.
	 */
	public static boolean mSDKInit = false;
	/**
	 * Set by Do3rdLoginSuc; the exit callback reads it to decide whether native code must log out
	 * before the process ends.
	 */
	public static boolean mSDKLogin = false;
	/**
	 * Cleared when the resource FUN_GAME_ENABLE_AUTH reads "0", which turns off the whole
	 * storage-permission flow.
	 */
	public static boolean mEnablePermission = true;
	/**
	 * Starts true and drops to false only on API 23+ when write-storage is not granted; a grant in
	 * onRequestPermissionsResult sets it back.
	 */
	public static boolean mHasPermission = true;
	/**
	 * Default channel values, overwritten by the SDK's init result and served by
	 * getStringResourceByName and getChanelInfo.
	 */
	private static String mChannelText = "KR";
	private static String mChannelChildId = "AD_KR";
	/**
	 * Only set on API 19+, so setSystemUI does nothing on older devices.
	 */
	View mDecorView = null;
	VideoView vStartVideoview = null;
	ImageView vLogoImageView = null;
	ImageView v3rdLogoImageView = null;
	/**
	 * Static so the animation end listeners can reach it; OnLogoAnimEnd removes it from the
	 * hierarchy and nulls it.
	 */
	public static LinearLayout v3rdLogoScreen = null;
	/**
	 * Null until lazyLoadUI inflates the splash layout, and null again once HideProgressBar
	 * removes it.
	 */
	LinearLayout vSplashScreen = null;
	VideoView vDownLoadVideoview = null;
	/**
	 * Holds one entry; index 0 is what the permission checks read, and startRequestPermission
	 * sends the whole array with request code 111.
	 */
	private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
	
	/**
	 * Created while the activity is constructed on the main thread, so posts to it run on the main
	 * looper, where view and dialog work is allowed.
	 */
	final Handler mHandle = new Handler();
	/**
	 * Dispatches on mOpenXUIType and mOpenXUIStrParam, which HandlerOpenXUIAsyn writes just before
	 * calling run; besides the AXT codes it handles private codes 100 (clipboard), 101 (logo end)
	 * and 200 (exit dialog).
	 */
	final Runnable mOpenXUIRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			switch(mOpenXUIType)
			{
			case AXT_PROGRESS_BAR:
				ShowProgressBar(mOpenXUIStrParam);
				break;
			case AXT_DOWNLOAD:
                DoReDownloadDlg(mOpenXUIStrParam);
                break;
			case AXT_UPGRADE:
				DoOpenUpResDlg(mOpenXUIStrParam);
				break;
			case AXT_OPENURL:
				showWebView(mOpenXUIStrParam);
				break;
			case AXT_OPENURL_WITH_CALLBACK:
				showWebViewWithCallBack(mOpenXUIStrParam);
				break;
			case AXT_ERROR_POP_BOX:
				DoOpenErrorDlg(mOpenXUIStrParam);
				break;
			// Code 100 comes from CopyToClipboard.
			case 100:
				DoCopyToClipboard(mOpenXUIStrParam);
				break;
			case 101:
				OnLogoAnimEnd();
				break;
			case 200:
				DoOpenExitAlert();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Last type and string delivered through HandlerOpenXUIAsyn; they are valid only for the
	 * duration of the run call that follows the write.
	 */
	int mOpenXUIType=0;
	String mOpenXUIStrParam = null;
	private DeviceHelper mDevice;
	/**
	 * 0 lets ShowProgressBar draw the splash; HideProgressBar sets it to 1, after which the
	 * int-parameter ShowProgressBar ignores every call for the rest of the activity's life.
	 */
	int mHideProgress=0;
	
	GL2JNIView mView;
	ImageView vImageViewback;
	ProgressBar vProgressBar;
	ImageView vProgressBarViewback;
	TextView vTextViewLeftUp;
	TextView vTextViewCenterUp;
	TextView vTextViewRightUp;	
	TextView vTextViewCenterBottom;
	TextView vTextViewRightDown;
	
	/**
	 * Internal touch kinds passed to onRecvEventTouch; the Actions table in onTouchEvent maps
	 * Android action codes onto these.
	 */
	public static final int ACTIONTOUCH_DOWN = 0;
	public static final int ACTIONTOUCH_DRAG	= 1;
	public static final int ACTIONTOUCH_UP		= 2;

	/* Progress Bar显示类型 */
	public static final int APT_HIDE					= 0;
	/**
	 * Progress display kinds handled by the switch in ShowProgressBar; APT_HIDE sent through the
	 * JSON entry point removes the splash instead of drawing it.
	 */
	public static final int APT_UNZIP					= 1;
	public static final int APT_UPGRADE_INIT			= 2;
	public static final int APT_UPGRADE_CHECK			= 3;
	public static final int APT_DOWNLOADING				= 4;
	public static final int APT_DOWNLOADED				= 5;
	public static final int APT_SUCCESS					= 6;
	public static final int APT_INVALID_SPACE			= 7;
	public static final int APT_UPDATE_SO				= 8;

	/**
	 * Values of the JSON "type" key read by DoOpenErrorDlg to choose title, message and buttons.
	 */
	public static final int WARNING_STORAGE_LESS        = 1;
	public static final int WARNING_MOBILE_NETWORK      = 2;
	public static final int WARNING_DOWNLOAD_BREAK      = 3;


	/**
	 * Request codes from native code: OpenXUI handles login, account, pay, role and SDK service
	 * codes itself, and sends the rest to HandlerOpenXUIAsyn, where mOpenXUIRunnable handles 2, 3,
	 * 4, 7, 14 and 23.
	 */
	public static final int AXT_LOGIN                   = 0;
	public static final int AXT_USER_CENTER             = 1;
	public static final int AXT_PROGRESS_BAR            = 2;
	public static final int AXT_DOWNLOAD                = 3;
	public static final int AXT_UPGRADE                 = 4;
	public static final int AXT_LOGOUT                  = 5;
	public static final int AXT_PAY                     = 6;
	public static final int AXT_OPENURL                 = 7;
	public static final int AXT_SUBMIT_ROLE_INFO        = 8;
	public static final int AXT_BIND_FACEBOOK           = 9;
	public static final int AXT_EXCHANGE_CARD_SDK       = 10;
	public static final int AXT_LEADER_BOARD_DATA       = 11;
	public static final int AXT_OPEN_FLOATING_ICON      = 12;
	public static final int AXT_BBS                     = 13;
	public static final int AXT_ERROR_POP_BOX           = 14;
	public static final int AXT_BIND_GOOGLE             = 15;
	public static final int AXT_BIND_GAMECENTER         = 16;
	public static final int AXT_CLOSE_FLOATING_ICON     = 17;
	public static final int AXT_SWITCH_ACCOUNT          = 18;
	public static final int AXT_SDK_BIND_PHONE          = 19;
	public static final int AXT_SDK_INVITE              = 20;
	public static final int AXT_SDK_SHARE               = 21;
	public static final int AXT_SDK_CUSTOMSERVICE       = 22;
	public static final int AXT_OPENURL_WITH_CALLBACK   = 23;

	//--------------------------------------------------------------------------------
	// Activity Lifecylce Events
	//--------------------------------------------------------------------------------

	
	@Override
	protected void onCreate(Bundle icicle)
	{
		// The static references are assigned first, ahead of super.onCreate and every later step
		// that may go through them.
		This=this;
		mContext=This;
		DM = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(DM);
		super.onCreate(icicle);

		// Immersive sticky mode exists from API 19, so the decor view is only kept and the flags
		// only applied from that level up.
		if (Build.VERSION.SDK_INT >= 19)
		{
			mDecorView = getWindow().getDecorView();
			setSystemUI();
		}

		// The GL view is the base content; the logo and splash layouts added later with
		// addContentView are drawn on top of it at full size.
		mView = new GL2JNIView(getApplication());
				
		setContentView(mView);
		
		// The helper's receivers are registered further down and unregistered in onDestroy.
		mDevice = DeviceHelper.createInstance();

		String a3rdType =  getStringResourceByName("is_3rd_type");
		if("1".equals(a3rdType))
		{
			mIs3RdType = true;
		}
 		// Only records whether permission is missing; the request dialog waits until OnLogoAnimEnd
 		// so it appears after the logos.
 		checkPermission();

		// All remaining setup, including splash creation, native UI init, receiver registration
		// and keep-screen-on, lives inside this null check.
		v3rdLogoScreen = (LinearLayout) getLayoutInflater().inflate(R.layout.logo, null);
		if (v3rdLogoScreen != null) {
			LayoutParams LayparamsLogo = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			addContentView(v3rdLogoScreen, LayparamsLogo);
			v3rdLogoScreen.setVisibility(View.VISIBLE);
			vStartVideoview = (VideoView) v3rdLogoScreen.findViewById(R.id.video_start_anim);
			vLogoImageView = (ImageView) v3rdLogoScreen.findViewById(R.id.imagelogo);
			v3rdLogoImageView = (ImageView) v3rdLogoScreen.findViewById(R.id.image3rdlogo);

			String startAnimUri = "android.resource://" + getPackageName() + "/" + R.raw.startanim;
			// With a video view the start video plays and then leads to show9funLogo; without one,
			// the third-party logo fades first and then leads to the same place.
			if (vStartVideoview != null) {
				playStartAnim(startAnimUri);
			} else {
				show3rdLogo();
			}
			// The splash is built now but left GONE, so ShowProgressBar can reveal it later
			// without inflating again.
			mHideProgress = 0;
			lazyLoadUI(UI_LOAD_TYPE.UI_PROGRESS);
			GL2JNILib.initializeUI();
			mDevice.registerReceivers();
			try
			{
				// Keeps the display on while the game runs; a failure is only printed and startup
				// goes on.
				this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			if (mDecorView != null){
				// Re-applies the immersive flags whenever the system bars change visibility, for
				// example after the user swipes them into view.
				mDecorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						setSystemUI();
					}
				});
			}
		}
	}

	/**
	 * Reads the same two resources as onCreate and records the permission state without prompting.
	 */
	private void checkPermission() {

		String aStrVal = getStringResourceByName("FUN_GAME_ENABLE_AUTH");
		if("0".equals(aStrVal))
		{
			mEnablePermission = false;
		}
		aStrVal = getStringResourceByName("is_3rd_type");
		if("1".equals(aStrVal))
		{
			mIs3RdType = true;
		}

		if(mEnablePermission)
		{
			// Runtime permissions exist from API 23; below that the permission is granted at
			// install, so mHasPermission stays true.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				int permissionState = ContextCompat.checkSelfPermission(this,permissions[0]);
				if (permissionState!= PackageManager.PERMISSION_GRANTED) {
					mHasPermission = false;
				}
			}
		}
	}

	private void setSystemUI(){
		if (mDecorView != null) {
			// Hides status and navigation bars, lays content out under them, and lets a swipe show
			// them only briefly.
			mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	/**
	 * Focus returns after dialogs and other windows, which may have restored the bars, so the
	 * flags are set again.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		setSystemUI();
	}
	/**
	 * Shows only the video view, attaches a hidden controller so no playback controls appear, and
	 * when playback completes goes straight to show9funLogo, skipping the third-party logo.
	 */
	private void playStartAnim(String path) {
		if (vStartVideoview != null)
			vStartVideoview.setVisibility(View.VISIBLE);
		if (vLogoImageView != null){
			vLogoImageView.setVisibility(View.GONE);
		}
		if (v3rdLogoImageView != null){
			v3rdLogoImageView.setVisibility(View.GONE);
		}

		MediaController mMediaController = new MediaController(this);
		mMediaController.setVisibility(View.INVISIBLE);

		vStartVideoview.setMediaController(mMediaController);
		Uri uri = Uri.parse(path);
		vStartVideoview.setVideoURI(uri);
		vStartVideoview.start();

		// Playback is requested before preparation and started again once the player is prepared.
		vStartVideoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});

		vStartVideoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				show9funLogo();
			}
		});
	}

	/**
	 * Plays the looping download animation; it relies on lazyLoadUI having set vDownLoadVideoview.
	 */
	private void playDownLoadAnim(String path) {

		MediaController mMediaController = new MediaController(this);
		mMediaController.setVisibility(View.INVISIBLE);

		vDownLoadVideoview.setMediaController(mMediaController);
		Uri uri = Uri.parse(path);
		vDownLoadVideoview.setVideoURI(uri);
		vDownLoadVideoview.start();
		vDownLoadVideoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setLooping(true);
				mp.start();
			}
		});
	}

	/**
	 * Shows only the third-party logo and fades it; when the fade ends, control passes to
	 * show9funLogo.
	 */
	private void show3rdLogo() {
		if (vStartVideoview != null) {
			vStartVideoview.setVisibility(View.GONE);
		}
		if (vLogoImageView != null){
			vLogoImageView.setVisibility(View.GONE);
		}
		if (v3rdLogoImageView != null){
			v3rdLogoImageView.setVisibility(View.VISIBLE);
		}

		if (v3rdLogoImageView != null) {
			// Fade from opaque to transparent: it waits 3500 ms and then fades over 1500 ms, so
			// the logo is on screen for about 5 s before the end listener swaps views.
			AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
			alphaAnimation.setDuration(1500);
			alphaAnimation.setStartOffset(3500);
			alphaAnimation.setRepeatCount(0);
			alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					This.show9funLogo();
				}
			});

			v3rdLogoImageView.startAnimation(alphaAnimation);
		} else {
			show9funLogo();
		}
	}
	
	/**
	 * Same 3500 ms wait and 1500 ms fade for the game logo; the end listener, or the direct call
	 * when the image view is absent, runs OnLogoAnimEnd. Taking the third-party path, both logos
	 * together last about 10 s.
	 */
	private void show9funLogo() {
		if (vStartVideoview != null)
			vStartVideoview.setVisibility(View.GONE);
		if (vLogoImageView != null){
			vLogoImageView.setVisibility(View.VISIBLE);
		}
		if (v3rdLogoImageView != null){
			v3rdLogoImageView.setVisibility(View.GONE);
		}
		if (vLogoImageView != null) {
			AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
			alphaAnimation.setDuration(1500);
			alphaAnimation.setStartOffset(3500);
			alphaAnimation.setRepeatCount(0);
			alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					This.OnLogoAnimEnd();
				}
			});
			vLogoImageView.startAnimation(alphaAnimation);
		} else {
			OnLogoAnimEnd();
		}
	}

	/**
	 * Inflates the splash only while vSplashScreen is null, so repeated calls reuse one layout; it
	 * adds the layout full screen and hides both the layout and its download video.
	 */
	private void lazyLoadUI(UI_LOAD_TYPE aType)
	{
		if ((aType == UI_LOAD_TYPE.UI_PROGRESS || aType == UI_LOAD_TYPE.UI_ALL)&&(vSplashScreen == null))
		{		
			vSplashScreen = (LinearLayout) getLayoutInflater().inflate(R.layout.splash, null);
			vImageViewback = (ImageView) vSplashScreen.findViewById(R.id.imageback);
			vDownLoadVideoview = (VideoView) vSplashScreen.findViewById(R.id.video_download_anim);
			vProgressBar = (ProgressBar) vSplashScreen.findViewById(R.id.buildRes_progress);
			vProgressBarViewback = (ImageView) vSplashScreen.findViewById(R.id.progressbg);
			vTextViewLeftUp = (TextView)vSplashScreen.findViewById(R.id.text_res_left_up);
			vTextViewCenterUp = (TextView)vSplashScreen.findViewById(R.id.text_init_desc);
			vTextViewRightUp = (TextView)vSplashScreen.findViewById(R.id.text_res_right_up);
			vTextViewRightDown = (TextView)vSplashScreen.findViewById(R.id.text_res_right_down);
			vTextViewCenterBottom = (TextView)vSplashScreen.findViewById(R.id.text_res_center_bottom);
			
			LayoutParams LayparamsSplash = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			addContentView(vSplashScreen, LayparamsSplash);
			vSplashScreen.setVisibility(View.GONE);
			vDownLoadVideoview.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Ends the logo phase and must run only once, because it dereferences v3rdLogoScreen and then
	 * nulls it; after it, only the splash layer covers the GL view.
	 */
	void OnLogoAnimEnd()
	{
		v3rdLogoScreen.setVisibility(View.GONE);
		((ViewGroup)v3rdLogoScreen.getParent()).removeView(v3rdLogoScreen);
		v3rdLogoScreen = null;
		vStartVideoview = null;
		vLogoImageView = null;
		v3rdLogoImageView = null;
		// Despite the name APT_HIDE, this call makes the splash visible with the init text at
		// lower right; with total 0 the progress bar itself stays hidden.
		ShowProgressBar(APT_HIDE,0,0,0);
		// The permission prompt appears over the splash only when the flow is enabled and
		// checkPermission found the permission missing.
		if(mEnablePermission)
		{
			if(!mHasPermission)
			{
				showDialogTipUserRequestPermission();
			}
		}
		// Only third-party builds start the SDK; every callback below arrives through this
		// listener.
		if(mIs3RdType)
		{
			FunSEAPackSdk.getInstance().init(this ,new IPackSdkListener() {
				@Override
				public void onInitResult(PackSdkCode code, String message, InitResult resultData) {
					// On success the SDK's channel values replace the defaults, and native code is
					// told whether to show the user-center entry.
					if(code==PackSdkCode.INIT_SUCCESS)
					{
						String channel=resultData.getChannel();
						boolean showUserCenter = resultData.isShowUserCenter();
						String childChannelId = resultData.getChildChannelId();
						Log.w("onInitResult","channel="+channel);
						Log.w("onInitResult","childChannelId="+childChannelId);
						mChannelText = channel;
						mChannelChildId = childChannelId;
						GL2JNILib.updateShowUserCenter(showUserCenter);
						mSDKInit=true;
					}
					else
					{
						Toast.makeText(This,"INIT_FAIL"+message,Toast.LENGTH_LONG).show();
					}
				}

				@Override
				public void onLoginResult(PackSdkCode code, String message, LoginResult loginResult) {
					// Success passes the account to native code; failure and cancel both reopen
					// native login UI, with true for failure and false for cancel.
					switch (code)
					{
						case LOGIN_SUCCESS:
							This.Do3rdLoginSuc(loginResult);
							break;
						case LOGIN_FAILUER:
							GL2JNILib.nativeShowLoginUI(true);
							break;
						case LOGIN_CANCEL:
							GL2JNILib.nativeShowLoginUI(false);
							break;
						default:
							break;
					}
				}

				@Override
				public void onSwitchAccountResult(PackSdkCode code, String message, LoginResult loginResult) {
					// A successful account switch takes the same path as a new login.
					if(code==PackSdkCode.SWITCH_ACCOUNT_SUCCESS)
					{
						This.Do3rdLoginSuc(loginResult);
					}
				}

				@Override
				public void onPayResult(PackSdkCode code, String message, OrderData orderData) {
				}

				// Only a successful logout reaches native code; cancel and error are shown as long
				// toasts.
				@Override
				public void onLogoutResult(PackSdkCode code, String message) {
					switch (code){
						case LOGOUT_SUCCESS:
							GL2JNILib.nativeLogout();
							break;
						case LOGOUT_CANCEL:
							Toast.makeText(This,"LOGOUT_CANCEL",Toast.LENGTH_LONG).show();
							break;
						case LOGOUT_ERROR:
							Toast.makeText(This,"LOGOUT_ERROR",Toast.LENGTH_LONG).show();
							break;
						default:
							break;
					}
				}

				@Override
				public void onExitResult(PackSdkCode code, String message) {

					// On a confirmed exit, the GL view is paused and the download video stopped if
					// the splash still exists, native code logs out if a login happened, and then
					// the process ends.
					switch (code){
						case EXIT_SUCCESS:
							This.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (vDownLoadVideoview    != null)
										{
										mView.onPause();
										vDownLoadVideoview.stopPlayback();
									}

									if( mSDKLogin ){
										GL2JNILib.nativeLogout();
									}

									doExit();
								}
							});

							break;
						default:
							break;
					}
				}
			});
		}
	}

	/**
	 * Null SDK fields become "", and the name sent to native code is uname + "::" + data; for
	 * example uname "abc" with null data gives "abc::".
	 */
	public  void Do3rdLoginSuc(final LoginResult  loginResult)
	{
        String sid;
        if (loginResult.getSid() == null) {
            sid = "";
        } else {
            sid = loginResult.getSid();
        }

        String userId;
        if (loginResult.getUid() == null) {
            userId = "";
        } else {
            userId = loginResult.getUid();
        }

        String userName;
        if (loginResult.getUname() == null) {
            userName = "";
        } else {
            userName = loginResult.getUname();
        }

        final String fUserName = userName + "::" + ((loginResult.getData() == null) ? "" : loginResult.getData());

		// The flag is set before the posted native call runs, so an exit in between still triggers
		// native logout.
		mSDKLogin=true;

		This.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// sid cannot be null here, so the test reduces to empty: an empty session id asks
				// native code for a guest token, and anything else is sent with the other fields
				// as bytes in the platform's default charset.
				if ((sid == null) || "".equals(sid)) {
					Log.i("Do3rdLoginSuc:", "#=============nativeDoReqGuestToken");
					GL2JNILib.nativeDoReqGuestToken();
				}
				else {
					GL2JNILib.nativeDo3rdLogin(fUserName.getBytes(),userId.getBytes(),sid.getBytes());
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Formats a byte count in binary units, using one decimal place unless the scaled value
	 * exceeds 100. For example, 500 gives "500 B", 1536 gives "1.5 KB", exactly 100 MB gives
	 * "100.0 MB" and 157286400 gives "150 MB". The format uses the default locale, so the decimal
	 * mark can vary.
	 */
	public String convertFileSize(long size) {
    	long kb = 1024;
    	long mb = (kb * 1024);
    	long gb = (mb * 1024);
    	String szInfo = "";
    	
    	if (size >= gb) 
		{
			szInfo = String.format("%.1f GB", (float) size / gb);
		}
		else if (size >= mb) 
		{
			float f = (float) size / mb;
			szInfo = String.format(f > 100 ? "%.0f MB" :"%.1f MB", f);
		}
		else if (size >= kb) 
		{
			float f = (float) size / kb;
			szInfo = String.format(f > 100 ? "%.0f KB" :"%.1f KB",f);
		}
		else
		{
			szInfo = String.format("%d B", size);
		}
		
    	return szInfo;
    }
	
	/**
	 * Opens the URL through the SDK on the UI thread; when called from the handler on the main
	 * thread, runOnUiThread runs it at once.
	 */
	private void showWebView(final String url)
	{
		This.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		FunSEAPackSdk.getInstance().toUrl(This, url);
			}
		});
	}

	/**
	 * When the user taps a panel, its id is parsed as a decimal int for nativeOpenFlashDlg; a
	 * non-numeric id throws NumberFormatException inside the callback.
	 */
	private void showWebViewWithCallBack(final String url)
	{
		This.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FunSEAPackSdk.getInstance().toUrlWithCallback(This, url, new NativePanelClickEvent() {
					@Override
					public void clickToPanel(String panelId) {
						Log.d("appgame", "#=====showWebViewWithCallBack=clickToPanel=panelId=" + panelId);
						GL2JNILib.nativeOpenFlashDlg(Integer.parseInt(panelId));
					}
				});
			}
		});
	}

	/**
	 * Draws one progress state: after rebuilding the splash if needed, it shows the layer, updates
	 * the bar, clears all five labels and then fills the labels for the given type. Unknown types
	 * leave every label blank. Nothing happens once HideProgressBar has run.
	 */
	void ShowProgressBar(int type, int now, int total,int param)
	{
		if (mHideProgress == 0)
		{
			if (vSplashScreen == null || vProgressBar == null)
				lazyLoadUI(UI_LOAD_TYPE.UI_PROGRESS);
		
			if (vSplashScreen.getVisibility() != View.VISIBLE)
			{
				vSplashScreen.setVisibility(View.VISIBLE);
			}
			
			// Unless the download animation is showing, the static background image is shown
			// instead.
			if (vDownLoadVideoview.getVisibility() !=View.VISIBLE )
			{
				vImageViewback.setVisibility(View.VISIBLE);
				vDownLoadVideoview.setVisibility(View.GONE);
			}

			if (total > 0)
			{
				vProgressBar.setVisibility(View.VISIBLE);
				// Percentage of now over total goes into secondary progress; for example now 30
				// and total 120 give 25. A total of 0 or less hides the bar and avoids the
				// division.
				vProgressBar.setSecondaryProgress((int) (((float)now /(float)total) * 100));
			}
			else
			{
				vProgressBar.setVisibility(View.GONE);
			}
			
			vTextViewRightDown.setText("");
			vTextViewRightUp.setText("");
			vTextViewCenterUp.setText("");
			vTextViewLeftUp.setText("");
			vTextViewCenterBottom.setText("");	
			
			switch (type)
			{
				case APT_HIDE:
					vTextViewRightDown.setText(R.string.app_game_init);
					break;
				case APT_UNZIP:
					// Shows the unzip position as sizes; for example 512000 and 2097152 give "500
					// KB/2.0 MB".
					vTextViewRightUp.setText((total > 0)?String.format("%s/%s", convertFileSize(now), convertFileSize(total)):"");
					vTextViewCenterUp.setText(R.string.app_game_init);
					vTextViewLeftUp.setText(R.string.res_zip_decompress_title);
					vTextViewCenterBottom.setText(R.string.res_zip_decompress_desc);
					break;
				case APT_UPGRADE_INIT:
					vTextViewLeftUp.setText(R.string.app_game_init);
					vTextViewCenterBottom.setText(R.string.app_game_hello);
					break;
				case APT_UPGRADE_CHECK:
					vTextViewLeftUp.setText(R.string.res_check_update);
					break;
				// The bar is hidden again for downloads; progress appears only as text at lower
				// right. With now and total both 0 just the background shows, and a finished
				// download also shows the bar background and the init text.
				case APT_DOWNLOADING:
					vTextViewRightDown.setText((total > 0)?String.format("%s %s/%s", getResources().getString(R.string.res_download_mp3), convertFileSize(now), convertFileSize(total)):"");
					vProgressBar.setVisibility(View.GONE);
					if(now==0 && total==0){
						vImageViewback.setVisibility(View.VISIBLE);
						vProgressBarViewback.setVisibility(View.GONE);
						vDownLoadVideoview.setVisibility(View.GONE);
					}else if(total>0 && now==total){
						vImageViewback.setVisibility(View.VISIBLE);
						vProgressBarViewback.setVisibility(View.VISIBLE);	
						vTextViewCenterUp.setText(R.string.app_game_init);
						vDownLoadVideoview.setVisibility(View.GONE);
					}
					break;
				case APT_DOWNLOADED:
					// param is shown in KB by integer division; the JSON entry point always passes
					// 0, so that path shows 0.
					vTextViewLeftUp.setText(String.format(getResources().getString(R.string.res_download_BytesReceived),param/1024));
					vTextViewCenterBottom.setText(R.string.res_download_end);
					break;
				case APT_SUCCESS:
					vTextViewCenterBottom.setText(R.string.app_game_hello);
					break;
				case APT_INVALID_SPACE:
					vTextViewCenterBottom.setText(R.string.invalid_space_size);
					break;
				case APT_UPDATE_SO:
					vTextViewRightUp.setText((total > 0)?String.format("%s/%s", convertFileSize(now), convertFileSize(total)):"");
					vTextViewLeftUp.setText(R.string.res_download_process);
					break;
			}
		}
	}

    /**
     * Parses {"type","now","total"}, for example {"type":4,"now":1024,"total":4096}; a null string
     * or type 0 removes the splash for good, and a missing key is logged with nothing drawn.
     */
    public void ShowProgressBar(String jsonStr){
		try {
			if(jsonStr!=null){
				JSONObject jsonObj = new JSONObject(jsonStr);
				int type = jsonObj.getInt("type");
				if(type!=APT_HIDE) {
					int now = jsonObj.getInt("now");
					int total = jsonObj.getInt("total");
					ShowProgressBar(type,now,total,0);
				}else{
					HideProgressBar();
				}
			}else{
				HideProgressBar();
			}
		} catch (JSONException e) {
			Log.e("ShowProgressBar Err", "JSONObject",e);
		}
	}
	
	/**
	 * A null parameter reaches ShowProgressBar(String), which removes the splash on the handler's
	 * thread.
	 */
	public void HideXUIProgressBarAsyn()
	{
		HandlerOpenXUIAsyn(AXT_PROGRESS_BAR,null);
	}
	
	/**
	 * Each call posts its own type and parameter; on the handler's thread they are stored in the
	 * fields and the shared runnable runs, so a second call made before the first runs loses
	 * nothing.
	 */
	public void HandlerOpenXUIAsyn(final int ntype, String param)
	{
		// The string is copied at post time.
		final String strParam = (param)!=null?new String(param):null;
		// The posted runnable runs later on the main looper, in post order.
		mHandle.post(new Runnable() {
			@Override
			public void run() {
				mOpenXUIType = ntype;
				mOpenXUIStrParam = strParam;
				mOpenXUIRunnable.run();
			}
		});
	}
	
	/**
	 * The flag is set before the null check, so later progress calls are ignored even if the
	 * splash was never built; the layout is detached and every reference to its children is
	 * dropped.
	 */
	public void HideProgressBar()
	{
		mHideProgress = 1;
		if (vSplashScreen != null)
		{
			vSplashScreen.setVisibility(View.GONE);
			((ViewGroup)vSplashScreen.getParent()).removeView(vSplashScreen);
			vSplashScreen = null;
			vImageViewback = null;
			vDownLoadVideoview = null;
			vProgressBar = null;	
			vProgressBarViewback = null;
			vTextViewLeftUp = null;
			vTextViewCenterUp = null;
			vTextViewRightUp = null;	
			vTextViewCenterBottom = null;
			vTextViewRightDown = null;
			
		}
	}

	/**
	 * Codes handled here either call the SDK on the UI thread or do nothing (bind, exchange card,
	 * leaderboard, floating icon, share); any other code is posted to mOpenXUIRunnable.
	 */
	public void OpenXUI(int ntype, String strParam)
	{
		Log.i("OpenXUIOpenXUI:", ((strParam!=null)?strParam:"NULL"));
		switch (ntype)
		{
            case AXT_LOGIN:
                Open3rdLogin();
                break;
            case AXT_SWITCH_ACCOUNT:
                Open3rdSwitchAccount();
                break;
            case AXT_USER_CENTER:
                intoUcenter();
                break;
            case AXT_PAY:
                pay(strParam);
                break;
			case AXT_SUBMIT_ROLE_INFO:
				submitRoleInfo(strParam);
				break;
            case AXT_BIND_FACEBOOK:
                break;
            case AXT_BIND_GOOGLE:
                break;
            case AXT_EXCHANGE_CARD_SDK:
                break;
            case AXT_LEADER_BOARD_DATA:
                break;
            case AXT_OPEN_FLOATING_ICON:
                break;
            case AXT_LOGOUT:
                logout();
                break;
            case AXT_SDK_BIND_PHONE:
                This.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                  FunSEAPackSdk.getInstance().bindPhone(This);
                    }
                });
                break;
            case AXT_SDK_INVITE:
                // Invite needs roleId, roleName, roleLevel and serverId in the JSON; a null
                // parameter does nothing, and a missing key logs the exception with no invite
                // shown.
                try
                {
                    Log.i("AXT_SDK_INVITE:", "strParam="+strParam);
                    if (strParam != null) {
                        JSONObject jsonObj = new JSONObject(strParam);
                        final String roleId = jsonObj.getString("roleId");
                        final String roleName = jsonObj.getString("roleName");
                        final String roleLevel = jsonObj.getString("roleLevel");
                        final String serverId = jsonObj.getString("serverId");
                        This.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                        FunSEAPackSdk.getInstance().invite(This,serverId,roleId,roleName,roleLevel);
                            }
                        });
                    }
                }
                catch (JSONException e)
                {
                    Log.e("submitRoleInfo Err", "JSONObject",e);
                }
                break;
            case AXT_SDK_SHARE:
                break;
            case AXT_SDK_CUSTOMSERVICE:
                // Uses the same four JSON keys and the same null and missing-key behaviour as the
                // invite case, but opens customer service.
                try
                {
                    Log.i("AXT_SDK_CUSTOMSERVICE:", "strParam="+strParam);
                    if (strParam != null) {
                        JSONObject jsonObj = new JSONObject(strParam);
                        final String roleId = jsonObj.getString("roleId");
                        final String roleName = jsonObj.getString("roleName");
                        final String roleLevel = jsonObj.getString("roleLevel");
                        final String serverId = jsonObj.getString("serverId");
                        This.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FunSEAPackSdk.getInstance().showCustomService(This,serverId,roleId,roleName,roleLevel);
                            }
                        });
                    }
                }
                catch (JSONException e)
                {
                    Log.e("submitRoleInfo Err", "JSONObject",e);
                }
                break;
			default:
				HandlerOpenXUIAsyn(ntype,strParam);
				break;
		}
	}
	
	/**
	 * Chooses strings from the JSON "type": low storage and a broken download offer retry or exit,
	 * while the mobile-network warning offers OK or cancel. Positive always notifies native code.
	 */
	public void DoOpenErrorDlg(String json)
	{
		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);     
		dlgBuilder.setCancelable(false);
		
		int titleStrIndex = R.string.game_error_title;
		int errStrIndex=0;
		int PositiveStrIndex=0;
		int NegativeStrIndex=0;
		int errorType=0;
		
		try
		{
			JSONObject jsonObj = new JSONObject(json);
			errorType = jsonObj.getInt("type");
			if(errorType==WARNING_STORAGE_LESS)
			{
				errStrIndex=R.string.invalid_space_size;
				PositiveStrIndex=R.string.game_error_retry;
				NegativeStrIndex= R.string.btn_text_exit;
			}
			else if(errorType==WARNING_MOBILE_NETWORK)
			{
				titleStrIndex=R.string.game_mobile_network_warning_title;
				errStrIndex=R.string.game_mobile_network_warning;
				PositiveStrIndex=R.string.gma_ok;
				NegativeStrIndex= R.string.gma_cancel;
			}
			else if (errorType==WARNING_DOWNLOAD_BREAK) {
				errStrIndex=R.string.game_download_err_warning;
				PositiveStrIndex=R.string.game_error_retry;
				NegativeStrIndex= R.string.btn_text_exit;
			}
			
		} 
		catch (JSONException e)
		{
			// A parse failure leaves errorType at 0, so the dialog is still built with the default
			// title and unset message and button ids.
			Log.e("DoReDownload Err", "JSONObject",e);
		}

		dlgBuilder.setTitle(titleStrIndex);
		dlgBuilder.setMessage(errStrIndex);
		dlgBuilder.setPositiveButton(PositiveStrIndex, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				GL2JNILib.nativeAndroidWarningClick();
						
			}
		});
		
		// For the network warning the negative listener is replaced after show, so the dialog
		// cannot close through that button.
		if(errorType==WARNING_MOBILE_NETWORK)
	    	dlgBuilder.setNegativeButton(NegativeStrIndex, null);
		else
			dlgBuilder.setNegativeButton(NegativeStrIndex, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) 
				{
					doExit();		
				}
			});

		AlertDialog alertDialog = dlgBuilder.create();
	    alertDialog.show();
	    // getButton returns the button only after show; a listener attached directly to the button
	    // keeps the dialog open and shows a toast telling the user resources must be downloaded.
	    if(errorType==WARNING_MOBILE_NETWORK)
	    {
	    	alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {  
	            @Override  
	            public void onClick(View v) {  
	                Toast.makeText(appGame.this, R.string.need_download_res_2_play_game, Toast.LENGTH_LONG).show();
	            }  
	        });
	    }
	}
	
	/**
	 * Non-cancelable prompt whose message is the given text; download asks native code to update
	 * resources, and cancel ends the process.
	 */
	public void DoOpenUpResDlg(String str)
	{
		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);     
		dlgBuilder.setCancelable(false);

		dlgBuilder.setTitle(R.string.game_res_update_title);
		dlgBuilder.setMessage(str);
		
		String szString = getResources().getString(R.string.btn_text_download_res);
		dlgBuilder.setPositiveButton(szString, new DialogInterface.OnClickListener()
	    {
	        public void onClick(DialogInterface dialog, int which) 
	        {   
	        	GL2JNILib.nativeUpdateRes();
	        }
	    });
		szString = getResources().getString(R.string.gma_cancel);
		dlgBuilder.setNegativeButton(szString, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) 
			{
				doExit();		
			}
		});

	    dlgBuilder.show();
	}
	
	
	/**
	 * Kept in a field so the click listener reads the URL at click time; each DoReDownloadDlg call
	 * resets it first.
	 */
	String mTempStrUrl;
	public void DoReDownloadDlg(String str)
	{
		// After a parse failure the URL stays null, and the open button then does nothing but
		// close the dialog; a missing tip leaves the message empty.
		mTempStrUrl=null;
		String tipStr="";
		try
		{
			JSONObject jsonObj = new JSONObject(str);
			mTempStrUrl = jsonObj.getString("url");
			tipStr = jsonObj.getString("tip");
		} 
		catch (JSONException e)
		{
			Log.e("DoReDownload Err", "JSONObject",e);
		}

		AlertDialog.Builder dlg = new AlertDialog.Builder(this);     
		dlg.setCancelable(false);

		dlg.setTitle(R.string.game_redownload_title);
		dlg.setMessage(tipStr);
		
		String szString = getResources().getString(R.string.btn_text_open_downlodUrl);
		dlg.setPositiveButton(szString, new DialogInterface.OnClickListener()
	    {
	        public void onClick(DialogInterface dialog, int which) 
	        {   
	        	if (mTempStrUrl != null)
	        	{  
	        		Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(mTempStrUrl);
					intent.setData(content_url);
					// Hands the URL to whatever app handles ACTION_VIEW; the game keeps running
					// behind it.
					startActivity(intent);
	        	}  
			}
	    });
		
		szString = getResources().getString(R.string.btn_text_exit);
		dlg.setNegativeButton(szString, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) 
			{
				doExit();		
			}
		});

	    dlg.show();
	}
	
	/* 打开登录界面 */
	public void Open3rdLogin() 
	{
		login();
	}

	/**
	 * Empty, so AXT_SWITCH_ACCOUNT currently has no effect.
	 */
	public void Open3rdSwitchAccount()
	{
	}

	/**
	 * Puts the text on the clipboard as plain text labelled "text"; it runs on the handler's
	 * thread because CopyToClipboard posts it.
	 */
	public void DoCopyToClipboard(String str)
	{
	    ClipboardManager cm = (ClipboardManager)This.getSystemService(Context.CLIPBOARD_SERVICE);  
		ClipData mClipData = ClipData.newPlainText("text", str);
		cm.setPrimaryClip(mClipData);  
	}
	
	public void CopyToClipboard(String strContent)
	{
		this.HandlerOpenXUIAsyn(100,strContent);
	}
	
	/**
	 * Builds the SDK payment from the JSON keys productId, price, productName, productDesc,
	 * orderNo, chanelUUID, roleId, serverId, roleLevel, serverName and roleName; any missing key
	 * logs the error and no payment starts.
	 */
	private void pay(String jsonStr)
	{
		if(jsonStr!=null){
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);

				final PayParams pp=new PayParams();
				pp.setProductId(jsonObj.getString("productId"));
				pp.setPrice(jsonObj.getInt("price"));
				pp.setProductName(jsonObj.getString("productName"));
				pp.setProductDesc(jsonObj.getString("productDesc"));
				pp.setCpOrderNo(jsonObj.getString("orderNo"));
				// The extension carries the same value as the order number.
				pp.setExtension(pp.getCpOrderNo());
				pp.setAccountId(jsonObj.getString("chanelUUID"));
				// roleId is read as a long and turned back into decimal text; for example 10023
				// becomes "10023".
				pp.setRoleId(String.valueOf(jsonObj.getLong("roleId")));
				pp.setServerId(jsonObj.getString("serverId"));
				pp.setRoleLevel(jsonObj.getInt("roleLevel"));
				pp.setServerName(jsonObj.getString("serverName"));
				pp.setRoleName(jsonObj.getString("roleName"));

				This.runOnUiThread(new Runnable() {
            		@Override
            		public void run() {
               		FunSEAPackSdk.getInstance().pay(This,pp);
					}
				});
			}
			catch (JSONException e)
			{
				Log.e("pay Err", "JSONObject",e);
			}
		}
	}

	private void login(){
		This.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FunSEAPackSdk.getInstance().login(This);
			}
		});
	}

	private void intoUcenter(){
		This.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FunSEAPackSdk.getInstance().toUserCenter(This);
			}
		});
	}

	private void logout(){
		This.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FunSEAPackSdk.getInstance().logout(This);
			}
		});
	}
	/**
	 * statType picks the report: 1 is role creation, 2 is level-up, 3 is entering the game and 4
	 * is extra data; other values and a null string do nothing.
	 */
	private void submitRoleInfo(String jsonStr)
	{
		try
		{
			Log.i("submitRoleInfo:", "jsonStr="+jsonStr);
			if (jsonStr != null) {
				JSONObject jsonObj = new JSONObject(jsonStr);
				int statType = jsonObj.getInt("statType");
				Log.i("submitRoleInfo:", "statType="+statType);
				
				switch (statType) {
					case 2:
						submitRoleLevelUpData(jsonObj);
						break;
					case 1:
						submitCreateNewRoleData(jsonObj);
						break;
					case 3:
						submitEnterGameData(jsonObj);
						break;
					case 4:
						submitGameExtData(jsonObj);
						break;
					default:
						break;
				}
			}
		} catch (JSONException e) {
			Log.e("submitRoleInfo Err", "JSONObject",e);
		}
	}

	/**
	 * Reports entry to the game; the level is sent as text, and serverId is read as text and
	 * parsed as an Integer, so a non-numeric id throws NumberFormatException, which the
	 * JSONException catch does not handle.
	 */
	private void submitEnterGameData(JSONObject jsonObj)
	{
		try
		{
			final GameRoleInfo nowInfo = new GameRoleInfo();
			long roleId = jsonObj.getLong("roleId");
			nowInfo.setRoleId(Long.toString(roleId));
			String roleName = jsonObj.getString("roleName");
			nowInfo.setRoleName(roleName);
			int roleLevel = jsonObj.getInt("roleLevel");
			nowInfo.setRoleLevel(Integer.toString(roleLevel));
			String strServerId = jsonObj.getString("serverId");
			nowInfo.setServerId(Integer.valueOf(strServerId));
			String serverName = jsonObj.getString("serverName");
			nowInfo.setServerName(serverName);

			This.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					FunSEAPackSdk.getInstance().enterGameDataSubmit(This,nowInfo);
				}
			});
		} catch (JSONException e) {
			Log.e("submitRoleInfo Err", "JSONObject",e);
		}
	}

	/**
	 * Only dataType 6 reaches the SDK as a tracked event; types 0, 2 and 3 read their keys and
	 * only log them, and a missing key is logged as an error.
	 */
	private void submitGameExtData(JSONObject jsonObj)
	{
		try
		{
			int dataType = jsonObj.getInt("dataType");
			Log.i("submitGameExtData:", "dataType="+dataType);
			if(6 == dataType)
			{
				final String extDataStr = jsonObj.getString("extDataStr");

				This.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						FunSEAPackSdk.getInstance().trackEvent(This,extDataStr);
					}
				});

			}
			else if(dataType == 0)
			{
				int extDataType = jsonObj.getInt("extDataType");
				final String extDataStr = jsonObj.getString("extDataStr");

				if( extDataType== 0)
				{
					Log.i("submitGameExtData:", "==trackAdbrixNewSession=extDataType="+extDataType+"===extDataStr="+extDataStr);
				}
				else if(1 == extDataType)
				{
					Log.i("submitGameExtData:", "==trackAdbrixEvent=extDataType="+extDataType+"===extDataStr="+extDataStr);
				}
			}
			else if(3 == dataType)
			{
				int extDataType = jsonObj.getInt("extDataType");
				final String extDataStr = jsonObj.getString("extDataStr");

				Log.i("submitGameExtData:", "==trackAdbrixCohort=extDataType="+extDataType+"===extDataStr="+extDataStr);

			}
			else if(2 == dataType)
			{
				int extData = jsonObj.getInt("extData");

				Log.i("submitGameExtData:", "=unlockAchievement==extData="+extData);
			}
		} catch (JSONException e) {
			Log.e("submitRoleInfo Err", "JSONObject",e);
		}

	}
	
	/**
	 * Empty, so statType 1 is accepted with no effect.
	 */
	private void submitCreateNewRoleData(JSONObject jsonObj)
	{
	}

	/**
	 * Empty, so statType 2 is accepted with no effect.
	 */
	private void submitRoleLevelUpData(JSONObject jsonObj)
	{
	}
	
	/**
	 * The SDK sees every result first; code 123 marks a return from the app settings screen, and
	 * if storage is still denied there the settings prompt appears again.
	 */
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data){  
		FunSEAPackSdk.getInstance().onActivityResult(This,requestCode,resultCode,data);
		if (requestCode == 123) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				int permissionState = ContextCompat.checkSelfPermission(this,permissions[0]);
				if (permissionState!= PackageManager.PERMISSION_GRANTED) {
					showDialogTipUserGoToAppSetting();
				}
			}
		}
    }

	//--------------------------------------------------------------------------------
	// Activity Lifecylce Events
	//--------------------------------------------------------------------------------
	@Override
	protected void onPause()
	{
		super.onPause();
		mView.onPause();
		FunSEAPackSdk.getInstance().onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mView.onResume();
		FunSEAPackSdk.getInstance().onResume(this);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		FunSEAPackSdk.getInstance().onStop(this);
	}

	@Override
	protected  void onStart(){
		super.onStart();
		FunSEAPackSdk.getInstance().onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Receivers registered in onCreate are removed before super.onDestroy; the SDK is told
	 * afterwards.
	 */
	@Override
	protected void onDestroy() 
	{
		mDevice.unregisterReceivers();
		super.onDestroy();
		FunSEAPackSdk.getInstance().onDestory(this);
	}


	/**
	 * super is not called, so Back never finishes the activity directly; the SDK is told first,
	 * since runOnUiThread runs at once on the UI thread, and then native code.
	 */
	@Override
	public void onBackPressed() {

		Log.i("onBackPressed:", "#=============onBackPressed");
		This.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FunSEAPackSdk.getInstance().onBackPressed(This);
			}
		});
		GL2JNILib.nativePressBack();
	}
	
	/**
	 * Asks the SDK to run its exit flow; a resulting EXIT_SUCCESS ends the process through the
	 * init listener.
	 */
	public void back2OpenExitAlert(String strContent)
	{
		Log.i("back2OpenExitAlert:", "#=============FunSEAPackSdk.getInstance().exit");
		This.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FunSEAPackSdk.getInstance().exit(This);
			}
		});
	}
	
	/**
	 * Reached through code 200; OK ends the process and cancel just closes the dialog.
	 */
	public void DoOpenExitAlert()
	{
		AlertDialog.Builder ExitAlert = new AlertDialog.Builder(this);     
		ExitAlert.setCancelable(false);
		ExitAlert.setMessage(R.string.exit_game_content_tip);
		ExitAlert.setPositiveButton(R.string.gma_ok, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{	
				doExit();
			}
		});

		ExitAlert.setNegativeButton(R.string.gma_cancel, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				
			}
		});
		
		ExitAlert.show();
	}
	
	/**
	 * Ends the whole process at once rather than finishing the activity.
	 */
	public void doExit()
	{
		System.exit(0);
	}

	/**
	 * On OK, schedules the app's launch intent one second later with a one-shot PendingIntent and
	 * then ends the process; the launcher intent brings the app back once the alarm fires.
	 */
	public void Restart()
	{
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setCancelable(false);

		dlg.setMessage(R.string.up_end_restart_tip);
		dlg.setPositiveButton(R.string.gma_ok, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
				PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
				AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
				doExit();
			}
		});

		dlg.show();
	}
	
	
	/**
	 * Converts Android touch actions to internal kinds through Actions, indexed by the masked
	 * action code: DOWN (0) gives press, UP (1) gives release, MOVE (2) gives drag, CANCEL (3)
	 * gives release, OUTSIDE (4) gives -1, POINTER_DOWN (5) gives press and POINTER_UP (6) gives
	 * release. The -1 entries match no case in onRecvEventTouch and are dropped. The event is
	 * always consumed.
	 */
	public boolean onTouchEvent(MotionEvent event) 
	{
		int[] Actions = { 0, 2, 1, 2, -1, 0, 2, -1, -1, -1 };  
		
		int action = event.getAction();   
		int actionCode = action & MotionEvent.ACTION_MASK;
		 
		if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP)
		{   
            // For POINTER_DOWN and POINTER_UP, the bits above ACTION_POINTER_ID_SHIFT hold the
            // index of the pointer that changed. That index reads the coordinates and the pointer's
            // id, so only that one pointer is reported, with the id that its moves carry.
            int pointerIndex = action >> MotionEvent.ACTION_POINTER_ID_SHIFT; 
            onRecvEventTouch(Actions[actionCode], (int)event.getX(pointerIndex), (int)event.getY(pointerIndex), event.getPointerId(pointerIndex));
		}
		else  
		{
			// Outside pointer changes, each of the first two pointers is reported; for example a
			// two-finger MOVE sends two drag calls, each with its pointer id.
			for (int i = 0; i < event.getPointerCount() && i < 2; i++) 
			{ 
				onRecvEventTouch(Actions[actionCode], (int)event.getX(i), (int)event.getY(i), event.getPointerId(i));
			}    
		} 
		return true;
	}

	/**
	 * Forwards one touch to native code by kind, with coordinates cut to whole pixels; any other
	 * kind is ignored.
	 */
	void onRecvEventTouch(int Evnt, int x, int y, int Id)
	{
		switch (Evnt)  
		{
			case ACTIONTOUCH_DOWN:
				GL2JNILib.touchPressed(x, y, Id);
				break;
			case ACTIONTOUCH_DRAG:
				GL2JNILib.touchMoved(x, y, Id);
				break;
			case ACTIONTOUCH_UP:
				GL2JNILib.touchReleased(x, y, Id);
				break;
		}
	}
	
	public GL2JNIView GetView()
	{
		return mView;
	}
	
	/**
	 * "channel" and "channelChildId" return the SDK or default values when non-empty and non-null;
	 * every other name is looked up as a string resource, and an unknown name yields "". For
	 * example, "channel" before SDK init returns "KR".
	 */
	public String getStringResourceByName(String aString)
	{
		String ret="";
		int idx;
		if( "channel".equals(aString) &&  !"".equals(mChannelText )  && mChannelText !=null ){
			ret = mChannelText ;
		}else if("channelChildId".equals(aString) && !"".equals(mChannelChildId)  &&  mChannelChildId!=null){
			ret = mChannelChildId;
		}else{
			String packageName = getPackageName();
			idx = getResources().getIdentifier(aString, "string", packageName);
			if(idx <=0 )
			{
				return ret;
			}
			ret = getString(idx);
		}
		return ret;
	}
	
	/**
	 * Returns the device's Settings.Secure ANDROID_ID.
	 */
	public String  getDeviceId_2() {
		return Settings.Secure.getString(this.getContentResolver(), // 获取AndroidID
                Settings.Secure.ANDROID_ID);
	}
	
	/**
	 * Comma-joined channel and child channel; before SDK init this gives "KR,AD_KR".
	 */
	public String  getChanelInfo()
	{
		return String.format("%s,%s",mChannelText, mChannelChildId);
	}

	/**
	 * Logs each argument, hands the share to the SDK on the UI thread and returns 0 at once,
	 * whatever the share's outcome.
	 */
	public int SharePhoto(int aType, String strPath,String strTitle,String strSummary,String strText,String strUrl)
	{
		Log.i("SharePhoto:", "#=============aType"+aType);
		Log.i("SharePhoto:", "#=============strPath"+strPath);
		Log.i("SharePhoto:", "#=============strTitle"+strTitle);
		Log.i("SharePhoto:", "#=============strSummary"+strSummary);
		Log.i("SharePhoto:", "#=============strText"+strText);
		Log.i("SharePhoto:", "#=============strUrl"+strUrl);
		final ShareInfoEntity nowEntity = new ShareInfoEntity();
		nowEntity.setImgLocalPath(strPath);
		nowEntity.setTitle(strTitle);
		nowEntity.setContent(strSummary);
		nowEntity.setDesc(strText);
		nowEntity.setLink(strUrl);
		This.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FunSEAPackSdk.getInstance().share(This, aType,nowEntity);

			}
		});

		return 0;
	}

	/**
	 * Only logs the path and returns 0.
	 */
	public int SharePhotoKR(String strPath)
	{
		Log.i("SharePhotoKR:", "#=============strPath"+strPath);

		return 0;
	}
	
	/**
	 * Broadcasts a media-scan request for the saved file so gallery apps pick it up.
	 */
	public void notifySavePhoto(String strPath){
		
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File savefile = new File(strPath);
		Uri uri = Uri.fromFile(savefile);
		intent.setData(uri);
		getBaseContext().sendBroadcast(intent);//这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！，记得要传你更新的file哦
		
	}


	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
	}

	/**
	 * Non-cancelable prompt: OK requests the permission, and cancel leads to the refusal dialog,
	 * whose cancel returns here, so the user either requests or quits.
	 */
	private void showDialogTipUserRequestPermission() {

		AlertDialog.Builder nowBuilder = new AlertDialog.Builder(this);
		nowBuilder.setTitle(R.string.gma_permision_storage);
		nowBuilder.setMessage(R.string.gma_permision_content);
		nowBuilder.setPositiveButton(R.string.gma_permision_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startRequestPermission();
			}
		});

		nowBuilder.setNegativeButton(R.string.gma_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showDialogRefusePermissionConfirm();
			}
		});

		nowBuilder.setCancelable(false);
		nowBuilder.show();
	}

	/**
	 * OK finishes the activity; cancel goes back to the request prompt.
	 */
	private void showDialogRefusePermissionConfirm()
	{
		AlertDialog.Builder nowBuilder = new AlertDialog.Builder(this);
		nowBuilder.setTitle(R.string.gma_permision_refuse_title);
		nowBuilder.setMessage(R.string.gma_permision_refuse_content);
		nowBuilder.setPositiveButton(R.string.gma_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		nowBuilder.setNegativeButton(R.string.gma_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showDialogTipUserRequestPermission();
			}
		});

		nowBuilder.setCancelable(false);
		nowBuilder.show();
	}

	/**
	 * The request code 111 is what onRequestPermissionsResult matches.
	 */
	private void startRequestPermission() {
		ActivityCompat.requestPermissions(this, permissions, 111);
	}

	/**
	 * The SDK gets the results first. For code 111 a grant sets mHasPermission; a denial with no
	 * rationale to show, as after "don't ask again", leads to the settings prompt, and any other
	 * denial finishes the activity.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		FunSEAPackSdk.getInstance().onRequestPermissionsResult(This,requestCode,permissions,grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// an interrupted request delivers empty result arrays
		if (requestCode == 111 && grantResults.length > 0) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					//勾选了不再提示窗口
					boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
					if (!showRationale) {
						showDialogTipUserGoToAppSetting();
					}else {
						finish();
					}
				} else {
					mHasPermission = true;
				}

			}
		}


	}

	/**
	 * Non-cancelable prompt: the settings button opens the app details page, and cancel finishes
	 * the activity.
	 */
	private void showDialogTipUserGoToAppSetting() {

		AlertDialog.Builder nowBuilder = new AlertDialog.Builder(this);
		nowBuilder.setTitle(R.string.gma_permision_storage);
		nowBuilder.setMessage(R.string.gma_permision_setting_content);
		nowBuilder.setPositiveButton(R.string.gma_permision_setting, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				goToAppSetting();
			}
		});

		nowBuilder.setNegativeButton(R.string.gma_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		nowBuilder.setCancelable(false);
		nowBuilder.show();
	}

	/**
	 * Opens this app's details page in system settings with request code 123, which
	 * onActivityResult rechecks on return.
	 */
	private void goToAppSetting() {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", getPackageName(), null);
		intent.setData(uri);
		startActivityForResult(intent, 123);
	}
	

}
