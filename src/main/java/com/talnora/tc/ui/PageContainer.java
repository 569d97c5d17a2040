/*
 * Hosts the SDK's account screens (login, bind, phone or email authentication) in one full-screen
 * activity, with every screen shown as a child of a single fragment tagged "STACK". The activity
 * keeps the window immersive and routes activity results and runtime-permission results to
 * whichever child fragment is tagged for them. It reacts to SDK responses through an Observer that
 * finishes the activity, pops screens, starts countdowns or offers a bind-or-login dialog.
 * onCreate must run first: it builds the SdkManager and commits the STACK fragment that the later
 * methods look up by tag. Callers set the static request_permission_function before a permission
 * request with code 21 is answered here.
 */
package com.talnora.tc.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.tc.constant.Constant;
import com.talnora.tc.control.SdkListener;
import com.talnora.tc.control.SdkManager;
import com.talnora.tc.google.EfunGoogleSignIn;
import com.talnora.tc.ui.fragment.AuthFragment;
import com.talnora.tc.ui.fragment.BaseFragment;
import com.talnora.tc.ui.fragment.BindFragment;
import com.talnora.tc.ui.fragment.LoginFragment;
import com.talnora.tc.ui.fragment.StackFragment;
import com.talnora.tc.ui.fragment.StackLoginFragment;
import com.talnora.tc.ui.view.ChildContent;
import com.talnora.tc.ui.view.DialogwithTwoBtnView;
import com.talnora.tc.util.res.drawable.EfunFirebaseAnalyticsHelper;
import com.talnora.tc.util.res.drawable.EfunUiHelper;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * A FragmentActivity that owns the STACK fragment and the SdkManager whose response statuses drive
 * navigation.
 */
@SuppressLint("NewApi")
public class PageContainer extends FragmentActivity {

    /**
     * The activity's support FragmentManager, assigned in onCreate; it holds only the STACK
     * fragment, and every other screen lives in STACK's child manager.
     */
    private FragmentManager manager;
    private static final String TAG = "efun_PageContainer";
    /**
     * Set by callers before they request a permission with code 21. onRequestPermissionsResult
     * reads it to choose the follow-up: 30 and 31 also check for denial, and 32, 34, 35 and 37
     * start their own flows. Any other value calls repeatSdkRequest. It is reset to 0 after the
     * result is handled, except when a denial returns early.
     */
    public static int request_permission_function = 0;
    /**
     * Read only for permission function 37, where it is passed to bindSignIn when a Google sign-in
     * instance already exists.
     */
    public static String[] googleBindValues = null;
    /**
     * Created in onCreate; addFragment takes its child container id, while the transaction itself
     * goes through the instance found by the "STACK" tag.
     */
    private StackFragment stack;
    /**
     * Built once by initSdkListener as an SdkListener whose Response is watched by StatusObserver;
     * setSdkManager can replace it.
     */
    protected SdkManager mManager;
    /**
     * Created lazily in the permission flow for function 34, and released in onDestroy and on
     * status 14.
     */
    private EfunGoogleSignIn googleSignIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature is requested above, before setContentView runs, because Android
        // rejects window features requested after content is set. Below API 16 the window becomes
        // full screen through a flag; on newer versions only the action bar is hidden, when there
        // is one.
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        // Keeps the screen awake while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Immersive sticky mode: layout extends under the system bars and both bars are hidden; a
        // swipe shows them briefly, then they hide again.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // 添加系统ui变化监听
        if (Build.VERSION.SDK_INT > 18) {
            // Registered only above API 18, since IMMERSIVE_STICKY first appears in API 19. It
            // puts the flags back whenever the system reports that the status bar has returned.
            getWindow().getDecorView()
                    .setOnSystemUiVisibilityChangeListener(
                            new View.OnSystemUiVisibilityChangeListener() {
                                @Override
                                public void onSystemUiVisibilityChange(
                                        int visibility) {
                                    Log.d("efun visibility", visibility + "");
                                    // The bars count as shown when the fullscreen bit is clear.
                                    // For example, a visibility of 0 reapplies the full flag set,
                                    // while a value that still carries SYSTEM_UI_FLAG_FULLSCREEN
                                    // changes nothing.
                                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                        getWindow()
                                                .getDecorView()
                                                .setSystemUiVisibility(
                                                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                                        Log.d("efun visibility", visibility + "changed");
                                    }
                                }
                            });
        }
        // The platform theme is chosen by API level and set before setContentView, so it applies
        // to the content built below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            setTheme(android.R.style.Theme_Material_Light);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
        } else {
            setTheme(android.R.style.Theme);
        }

        // The root view; its getLayoutId() is the container into which STACK is placed.
        ChildContent tabContent = new ChildContent(this, 789456);
        setContentView(tabContent);

        // 添加对sdkmanager的监听
        initSdkListener();

        // STACK is added with replace under the tag "STACK", and every other method finds it by
        // that tag. commit() is asynchronous, so the fragment can be found by tag only after this
        // transaction has executed.
        stack = new StackFragment();
        manager = this.getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(tabContent.getLayoutId(), stack, "STACK");
        ft.commit();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.i("efun", "onWindowFocusChanged hasFocus:" + hasFocus);
        // Above API 23, an activity in multi-window mode keeps only a stable layout and leaves the
        // bars visible. Above API 18 outside multi-window, gaining focus restores full immersive
        // mode, and losing focus keeps the full-screen layout but lets the bars show.
        if (Build.VERSION.SDK_INT > 23) {
            Log.i("efun", "onWindowFocusChanged isin:" + isInMultiWindowMode());
        }
        if (Build.VERSION.SDK_INT > 23 && isInMultiWindowMode()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT > 18) {
            if (hasFocus) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    /**
     * Callback with a single no-argument method, for reporting that the available login ways have
     * been received.
     */
    public interface LoginWaysResponse {
        void onLoginWaysResponse();
    }

    /**
     * Returns whatever fragment is tagged "STACK". The result is null until the transaction
     * committed in onCreate has run.
     */
    public StackFragment getCurrentStackFragment() {
        return (StackFragment) this.manager.findFragmentByTag("STACK");
    }

    /**
     * Swaps the child container's current screen for this fragment and adds a back-stack entry, so
     * goBack or the back key can return to the previous screen. commitAllowingStateLoss lets this
     * run even after state is saved, at the cost of the change being lost if the activity is
     * restored.
     */
    public void addFragment(Fragment fragment, String tag) {
        StackFragment f = (StackFragment) manager.findFragmentByTag("STACK");
        FragmentManager fm = f.getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.addToBackStack(null);
        ft.replace(stack.getChildFragment().getLayoutId(), fragment, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Same as addFragment(fragment, tag), but first replaces the fragment's arguments with a
     * Bundle holding value under the key "data".
     */
    public void addFragment(Fragment fragment, String tag, String value) {
        StackFragment f = (StackFragment) manager.findFragmentByTag("STACK");
        FragmentManager fm = f.getChildFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("data", value);
        fragment.setArguments(bundle);
        FragmentTransaction ft = fm.beginTransaction();
        ft.addToBackStack(null);
        ft.replace(stack.getChildFragment().getLayoutId(), fragment, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Back has three outcomes. With no STACKLOGIN child, the activity simply finishes. With
     * STACKLOGIN visible, the manager gets a request of type 10 and the activity finishes.
     * Otherwise STACK pops one screen.
     */
    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
        StackFragment f = (StackFragment) manager.findFragmentByTag("STACK");
        FragmentManager fm = f.getChildFragmentManager();
        // 如果当前显示的是stackLoginFragment 则关闭activity
        if (fm.findFragmentByTag("STACKLOGIN") == null) {
            // the AUTH page opened alone by the game: back closes it
            this.finish();
        } else if (fm.findFragmentByTag("STACKLOGIN").isVisible()) {
            // The request is sent before finish() so the manager is told before this activity goes
            // away.
            SdkManager.Request request = new SdkManager.Request();
            request.setRequestType(10);
            mManager.sdkRequest(this, request);
            this.finish();
        } else {
            getCurrentStackFragment().goBack();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult requestCode : " + requestCode + "  resultCode : " + resultCode);
        // The login request code is routed to the STACKLOGIN child, which must already exist here.
        if (requestCode == Constant.ActivityResult.EFUNAUTH_LOGIN_REQUEST_CODE) {
            StackLoginFragment stackLogin = (StackLoginFragment) getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("STACKLOGIN");
            stackLogin.handleActivityResult(requestCode, resultCode, data);
        }
        // Google sign-in sees every result, whatever its request code, and filters for itself.
        if (this.getGoogleSignIn() != null) {
            this.getGoogleSignIn().handleActivityResult(this, requestCode, resultCode, data);
        }

        // These branches test resultCode rather than requestCode. A Facebook login result goes to
        // LOGIN when it is visible, otherwise to STACKLOGIN when that one is visible. If neither
        // is visible, the result is dropped.
        if (resultCode == Constant.ActivityResult.COMMON_FACEBOOK_LOGIN) {
            // 检测是登录到了那个地方
            boolean loginVisible = false;
            // Each flag stays false when its tag has no fragment, so the isVisible calls below are
            // never made on null.
            boolean stackloginVisible = false;
            if (getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("LOGIN") != null)
                loginVisible = getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("LOGIN").isVisible();
            if (getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("STACKLOGIN") != null)
                stackloginVisible = getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("STACKLOGIN").isVisible();
            EfunLogUtil.logI("efun pageContainer activityResult", "loginVisible --> " + loginVisible + "  stackloginVisible --> " + stackloginVisible);
            if (loginVisible) {
                LoginFragment login = (LoginFragment) getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("LOGIN");
                login.handleActivityResult(requestCode, resultCode, data);
            } else if (stackloginVisible) {
                StackLoginFragment stacklogin = (StackLoginFragment) getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("STACKLOGIN");
                stacklogin.handleActivityResult(requestCode, resultCode, data);
            }

        } else if (resultCode == Constant.ActivityResult.BIND_FACEBOOK_LOGIN) {
            // A Facebook bind result goes to the BIND child, which must be present.
            BindFragment bind = (BindFragment) getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("BIND");
            bind.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The lifecycle callbacks from here to onPause only log.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        // Lets the Google sign-in helper release what it holds for this activity.
        if (this.getGoogleSignIn() != null) {
            this.getGoogleSignIn().handleActivityDestroy(this);
        }

        // Sends a request of type 20 on teardown, but only when a manager exists.
        if (mManager != null) {
            SdkManager.Request req = new SdkManager.Request();
            req.setRequestType(20);
            this.mManager.sdkRequest(this, req);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult:requestCode:" + requestCode);
        Log.i(TAG, "onRequestPermissionsResult:permissions:" + permissions);
        // Only request code 21 gets a follow-up action; any other code just clears the pending
        // function.
        switch (requestCode) {
            case 21:
                // The denial check runs only for functions 30 and 31. For example, with function
                // 30 and a denied permission, the denial is recorded, the dialog is shown, and the
                // early return leaves the function at 30. A retry from the dialog then comes back
                // through this same branch.
                if (request_permission_function == 30 || request_permission_function == 31) {
                    if (!PermissionUtil.verifyPermissions(grantResults)) {
                        //记录用户拒绝了该权限申请
                        EfunFirebaseAnalyticsHelper.setDenypermission(true);
                        // 提示权限被拒绝
                        showPermissionDenyDialog(permissions, grantResults);
                        return;
                    } else {
                        EfunFirebaseAnalyticsHelper.setDenypermission(false);
                    }
                }
                // Reached when permissions were granted, or when the function needs no check. The
                // follow-up is chosen by the pending function.
                if (request_permission_function == 32) {
                    Intent it = new Intent(this, FacebookActivity.class);
                    // Facebook login starts with request code 4031; the bind variant below adds
                    // the "bind" extra and uses 4033.
                    startActivityForResult(it, 4031);
                } else if (request_permission_function == 34) {
                    EfunGoogleSignIn googleSignInManager = this.getGoogleSignIn();
                    if (googleSignInManager == null) {
                        // The sign-in helper is created on first use and kept for later results
                        // and for onDestroy.
                        googleSignInManager = new EfunGoogleSignIn(this);
                        this.setGoogleSignIn(googleSignInManager);
                    }
                    googleSignInManager.startSignIn();
                } else if (request_permission_function == 35) {
                    Intent it = new Intent(this, FacebookActivity.class);
                    it.putExtra("bind", true);
                    startActivityForResult(it, 4033);
                } else if (request_permission_function == 37) {
                    EfunGoogleSignIn googleSignInManager = this.getGoogleSignIn();
                    // Binding happens only when both the sign-in helper and googleBindValues are
                    // set; otherwise nothing is started.
                    if (googleSignInManager != null && googleBindValues != null) {
                        googleSignInManager.bindSignIn(googleBindValues);
                    }
                } else {
                    // Every other function value, including 30 and 31 once granted, goes to the
                    // manager's repeatSdkRequest.
                    mManager.repeatSdkRequest();
                }
                // Clears the pending function so the next permission result isn't handled as this
                // one.
                request_permission_function = 0;
                break;
            default:
                request_permission_function = 0;
                break;
        }
    }
    /**
     * retrigger stays true only while every permission still allows a rationale; the guard stops
     * further checks after the first false. For example, with two permissions answering true then
     * false, it ends false and the dialog offers app settings instead of asking again. A false
     * rationale usually means the user chose not to be asked again.
     */
    private void showPermissionDenyDialog(String[] permissions, int[] grantResults) {
        boolean retrigger = true;
        for (int i = 0; i < permissions.length; i++) {
            if (retrigger)
                retrigger = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
        }
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(PageContainer.this);
        // Title, message and button texts are looked up by resource name at runtime.
        mBuilder.setTitle(EfunResourceUtil.findStringIdByName(PageContainer.this, "efun_ui_permission_title"));
        mBuilder.setMessage(EfunResourceUtil.findStringIdByName(PageContainer.this, "efun_ui_permission_msg"));
        if (retrigger)
            mBuilder.setPositiveButton(EfunResourceUtil.findStringIdByName(PageContainer.this, "efun_ui_permission_again"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Asks again with code 21 so the answer returns through
                    // onRequestPermissionsResult with the same pending function. Only
                    // WRITE_EXTERNAL_STORAGE is requested here.
                    ActivityCompat.requestPermissions(PageContainer.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 21);
                }
            });
        else
            mBuilder.setPositiveButton(EfunResourceUtil.findStringIdByName(PageContainer.this, "efun_ui_permission_setting"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens this app's details page in system settings, where permissions can be
                    // granted by hand.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);

                }
            });
        // The negative button only closes the dialog.
        mBuilder.setNegativeButton(EfunResourceUtil.findStringIdByName(PageContainer.this, "efun_ui_permission_other"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        mBuilder.show();
    }
    /**
     * Builds the manager only when none is set, so it keeps one set through setSdkManager. The
     * Response starts at status 0, and StatusObserver.update runs each time the Response notifies
     * its observers.
     */
    private void initSdkListener() {
        if (mManager == null) {
            mManager = new SdkListener();
            SdkManager.Response response = new SdkManager.Response();
            response.setStatus(0);
            response.addObserver(new StatusObserver());
            mManager.setResponse(response);
        }
    }

    /**
     * 在绑定账号回调之后执行自动登录操作
     *
     */
    private void loginAfterBind() {
        // Sends a request of type 1 carrying the stored account info, so the user is logged in
        // after binding.
        SdkManager.Request request = new SdkManager.Request();
        request.setRequestType(1);
        String[] accountInfo = EfunUiHelper.getAccountInfo(PageContainer.this);
        Log.i("efun", "loginAfterBind:accountInfo-->" + accountInfo);
        request.setContentValues(accountInfo);
        this.mManager.sdkRequest(PageContainer.this, request);
    }

    /**
     * Turns each SDK response status into navigation. The first if-chain picks one of finish,
     * countdown, log-only, pop twice or pop once. A separate check afterwards may add the
     * bind-or-login dialog.
     */
    private class StatusObserver implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            SdkManager.Response response = (SdkManager.Response) observable;
            int status = response.getStatus();
            // These statuses close the whole account UI.
            if (status == 5 || status == 1 || status == 2 || status == 3 || status == 13 || status == 17 || status == 27) {
                PageContainer.this.finishActivity();
            } else if (status == 22 || status == 26) {
                EfunLogUtil.logI("獲取手機驗證碼，不回退");
                AuthFragment auth = (AuthFragment) PageContainer.this.getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("AUTH");
                if (auth != null) {
                    Log.e("efun", "獲取手機驗證碼");
                    if (status == 22) {
                        auth.getmAuthView().showCDT(60, "FLAG_PHONE");
                    } else if (status == 26) {
                        auth.getmAuthView().showCDT(120, "FLAG_EMAIL");
                    }
                }
            } else if (status == 29) {
                EfunLogUtil.logI("獲取手機驗證碼，不回退");
            } else if (status == 6 || status == 7) {
                // Statuses 6 and 7 pop two screens.
                if (PageContainer.this.getSupportFragmentManager() != null && PageContainer.this.getSupportFragmentManager().findFragmentByTag("STACK") != null) {
                    ((StackFragment) PageContainer.this.getSupportFragmentManager().findFragmentByTag("STACK")).goBack();
                    ((StackFragment) PageContainer.this.getSupportFragmentManager().findFragmentByTag("STACK")).goBack();
                }
            } else {
                // Every other status pops one screen. Status 14 first releases Google sign-in. Any
                // exception here finishes the activity instead.
                try {
                    if (status == 14) {
                        if (PageContainer.this.getGoogleSignIn() != null) {
                            PageContainer.this.getGoogleSignIn().handleActivityDestroy(PageContainer.this);
                        }
                    }
                    if (PageContainer.this.getSupportFragmentManager() != null && PageContainer.this.getSupportFragmentManager().findFragmentByTag("STACK") != null)
                        ((StackFragment) PageContainer.this.getSupportFragmentManager().findFragmentByTag("STACK")).goBack();
                } catch (Exception e) {
                    PageContainer.this.finishActivity();
                    e.printStackTrace();
                }
            }

            // This check is separate from the chain above. Status 14, for example, both pops a
            // screen and can show this dialog. The dialog is skipped when the bind start type
            // equals the compared string.
            if (status == 8 || status == 9 || status == 16 || status == 14) {
                if (!"ture".equals(EfunUiHelper.getBindStartType(PageContainer.this))) {
                    final Dialog mDialog = new Dialog(PageContainer.this);
                    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The transparent background leaves the custom view to draw its own frame.
                    mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    DialogwithTwoBtnView mView = new DialogwithTwoBtnView(PageContainer.this);
                    mView.getLogin().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Log.i("efun", "DialogwithTwoBtnView login");
                            // Login logs in with the stored account through loginAfterBind.
                            loginAfterBind();
                            mDialog.dismiss();
                        }
                    });
                    mView.getBind().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Log.i("efun", "DialogwithTwoBtnView login");
                            // Bind opens the AUTH screen on the child stack.
                            PageContainer.this.addFragment(new AuthFragment(), "AUTH");
                            mDialog.dismiss();
                        }
                    });
                    mDialog.setContentView(mView);
                    mDialog.show();
                }

            }
        }
    }

    /**
     * Public wrapper around finish() that the observer and other classes can call.
     */
    public void finishActivity() {
        this.finish();
    }

    public SdkManager getSdkManager() {
        return mManager;
    }

    /**
     * Replaces the manager. initSdkListener won't overwrite one set before it runs.
     */
    public void setSdkManager(SdkManager mManager) {
        this.mManager = mManager;
    }

    public EfunGoogleSignIn getGoogleSignIn() {
        return googleSignIn;
    }

    public void setGoogleSignIn(EfunGoogleSignIn googleSignIn) {
        this.googleSignIn = googleSignIn;
    }

    /**
     * 刷新当前显示的fragment
     */
    public void refreshFragment(String tag) {
        EfunLogUtil.logI(TAG, "刷新当前fragment:  " + tag);
        // Detaching and re-attaching the fragment in one transaction destroys and rebuilds its
        // view, which redraws it. Nothing happens when no child has the tag.
        Fragment fragment = getCurrentStackFragment().getChildFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            StackFragment f = (StackFragment) this.manager.findFragmentByTag("STACK");
            FragmentManager fm = f.getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.detach(fragment);
            ft.attach(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 横竖屏切换触发该方法
     */

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 输出当前的屏幕转态
        Log.d(TAG, newConfig.toString());
        Log.d(TAG, "new height dp --->  " + newConfig.screenHeightDp);
        Log.d(TAG, "new width dp --->  " + newConfig.screenWidthDp);
        // In multi-window mode only a stable layout is kept. Outside it, above API 18, the
        // fullscreen and no-limits window flags are set again.
        if (Build.VERSION.SDK_INT > 23 && isInMultiWindowMode()) {
            EfunLogUtil.logI(TAG, "分屏状态，设置不全屏");
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            EfunLogUtil.logI(TAG, "单屏幕状态");
            if (Build.VERSION.SDK_INT > 18) {
                WindowManager.LayoutParams params = this.getWindow()
                        .getAttributes();
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                this.getWindow().setAttributes(params);
                this.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
        // 所有的fragment触发刷新方法
        List<Fragment> fragments = getCurrentStackFragment().getChildFragmentManager().getFragments();
        // Each visible child is cast to BaseFragment and told to refresh, so every visible child
        // must extend BaseFragment. Null entries in the list are skipped.
        for (Fragment f : fragments) {
            if (f != null) {
                if (f.isVisible()) {
                    EfunLogUtil.logI(TAG, "now showing fragment:  " + f.getTag());
                    BaseFragment fragment = (BaseFragment) f;
                    fragment.refreshFragment();
                }
            }
        }
    }

    /**
     * Applies the same immersive flag set as onCreate, only above API 18.
     */
    private void setUIVisibility() {
        // 重新设置沉浸模式
        if (Build.VERSION.SDK_INT > 18) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        Log.i(TAG, "isInMultiWindowMode --> " + isInMultiWindowMode);
        // Re-applies immersive flags when leaving multi-window; in it the system bars stay visible,
        // as in the focus and configuration handlers.
        if (isInMultiWindowMode) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            setUIVisibility();
        }
    }
}
