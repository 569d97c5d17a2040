/*
 * Holds a single shared gateway that game code calls for every channel SDK operation: init loads
 * the channel configuration through ComponentFactory, builds the channel implementation, and hands
 * it the activity, configuration and listener. Every later channel call, from login and pay to
 * lifecycle events and sharing, is forwarded to that implementation only when it exists, so calls
 * made before init, or after an init that failed before the implementation was built, are logged
 * and dropped. Web pages are shown through a separate FunWebviewKit that init also sets up.
 */
package com.beldafen.superlib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.beldafen.superlib.common.ChannelConfig;
import com.beldafen.superlib.common.GameRoleInfo;
import com.beldafen.superlib.common.PackSdkCode;
import com.beldafen.superlib.common.PayParams;
import com.beldafen.superlib.common.ShareInfoEntity;
import com.beldafen.superlib.component.ComponentFactory;
import com.beldafen.superlib.core.sea.ISEASdkFunc;
import com.beldafen.superlib.listener.IActivityCallback;
import com.beldafen.superlib.listener.IPackSdkListener;
import com.beldafen.superlib.widget.FunWebviewKit;
import com.beldafen.superlib.widget.NativePanelClickEvent;

import java.util.Arrays;

/**
 * @description pack core Fun api
 */
public class FunSEAPackSdk {

  /**
   * Set only by init; stays null until then, and checkInstance tests it before every forwarded
   * call.
   */
  private ISEASdkFunc channelSdk;
  private ChannelConfig channelConfigData;

  /**
   * Created eagerly when the class loads, so every caller of getInstance shares the same channel
   * implementation and configuration.
   */
  private static final FunSEAPackSdk packSdk = new FunSEAPackSdk();

  private FunWebviewKit mWebviewKit;

  public static FunSEAPackSdk getInstance() {
    return packSdk;
  }

  /**
   * pack sdk initialize method
   * @param context 渠道activity上下文对象
   * @param packSdkListener 初始化回调接口
   */
  public void init(final FragmentActivity context, final IPackSdkListener packSdkListener) {

    mWebviewKit = FunWebviewKit.getInstance();

    // Wraps the main thread's uncaught exception handler: an uncaught exception there is logged
    // as a warning, then passed to the handler installed earlier.
    final Thread.UncaughtExceptionHandler previousHandler = context.getMainLooper().getThread().getUncaughtExceptionHandler();
    context.getMainLooper().getThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
      @Override
      public void uncaughtException(Thread thread, Throwable ex) {
        Log.w("FunPackSdk", Arrays.toString(ex.getStackTrace()));
        previousHandler.uncaughtException(thread, ex);
      }
    });

    // Any Exception from loading the configuration, building the implementation or the channel's
    // own init reaches the listener as INIT_FAILURE instead of propagating to the caller.
    try {

      ComponentFactory.getInstance().init(context);

      channelConfigData = ComponentFactory.getInstance().getChannelConfigData();

      // If this cast or anything earlier throws, channelSdk stays null; if only the channel init
      // on the next line throws, channelSdk is already set and later calls still reach it.
      channelSdk = getChannelImpl();

      channelSdk.init(context, channelConfigData, packSdkListener);

    } catch (Exception e) {
      packSdkListener.onInitResult(PackSdkCode.INIT_FAILURE, "INIT_FAILURE", null);
      e.printStackTrace();
    }

  }

  /**
   * @return 获取的渠道名称
   */
  public String getChannelName() {
    // Returns an empty string, not null, while no configuration has been loaded.
    return channelConfigData == null ? "" : channelConfigData.getChannel();
  }

  /**
   * @return 获取的渠道配置对象
   */
  public ChannelConfig getChannelConfig() {
    return channelConfigData;
  }


  /**
   * 实例化渠道接口实现类
   * @return 渠道接口实现类
   */
  private ISEASdkFunc getChannelImpl() {
    // The factory's component must implement ISEASdkFunc, otherwise this throws
    // ClassCastException, which init turns into INIT_FAILURE.
    return (ISEASdkFunc) ComponentFactory.getInstance().initComponent();
  }

  public void setActivityCallback(IActivityCallback activityCallback) {
    if(checkInstance()) {
      channelSdk.setActivityCallback(activityCallback);
    }
  }

  /**
   * Shared guard for the forwarding methods: true only when a channel implementation exists,
   * otherwise a warning is logged and the caller skips its call.
   */
  private boolean checkInstance() {
    if (channelSdk == null) {
      Log.w("FunPackSdk", "channelSdk instance is null");
      return false;
    }
    return true;
  }

  public void login(FragmentActivity context) {
    if(checkInstance()) {
      Log.i("Activity:", context.toString());
      Log.i("instance:", channelSdk.toString());
      channelSdk.login(context);
    }
  }

  public void pay(FragmentActivity context, PayParams payParams) {
    if(checkInstance()) {
      channelSdk.pay(context, payParams);
    }
  }

  public void logout(FragmentActivity context) {
    if(checkInstance()) {
      channelSdk.logout(context);
    }
  }

  public void exit(FragmentActivity context) {
    if(checkInstance()) {
      channelSdk.exit(context);
    }
  }


  public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
    if(checkInstance()) {
      channelSdk.onActivityResult(context, requestCode, resultCode, data);
    }
  }

  public void onResume(FragmentActivity ctx) {
    if(checkInstance()) {
      channelSdk.onResume(ctx);
    }
  }


  public void onPause(FragmentActivity ctx) {
    if(checkInstance()) {
      channelSdk.onPause(ctx);
    }
  }


  public void onStart(FragmentActivity ctx) {
    if(checkInstance()) {
      channelSdk.onStart(ctx);
    }

  }

  public void onStop(FragmentActivity ctx) {
    if(checkInstance()) {
      channelSdk.onStop(ctx);
    }
  }


  public void onNewIntent(Intent newIntent) {
    if(checkInstance()) {
      channelSdk.onNewIntent(newIntent);
    }
  }

  /**
   * The web view is hidden before the channel's destroy runs, and only when a channel
   * implementation exists.
   */
  public void onDestory(FragmentActivity ctx) {
    if(checkInstance()) {
      if (mWebviewKit != null) {
        mWebviewKit.hide();
      }
      channelSdk.onDestroy(ctx);
    }
  }


  public void onBackPressed(FragmentActivity ctx) {
    if(checkInstance()) {
      channelSdk.onBackPressed(ctx);
    }
  }

  public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
    if(checkInstance()) {
      channelSdk.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }
  }

  public void trackEvent(Activity context, String eventCode) {
    if(checkInstance()) {
      channelSdk.trackEvent(context, eventCode);
    }
  }

  /**
   * Does not go through checkInstance; it relies on mWebviewKit, which is assigned only in init,
   * so init must run first.
   */
  public void toUrl(Activity context, String url) {
    mWebviewKit.initWebview(context);
    mWebviewKit.show(url);
  }

  public void toUrlWithCallback(Activity context, String url, NativePanelClickEvent panelClickEvent) {
    mWebviewKit.initWebview(context);
    // The click handler is set before show so it is already in place when the page appears.
    mWebviewKit.setPanelClickEvent(panelClickEvent);
    mWebviewKit.show(url);
  }

  public void bindPhone(Activity context) {
    if(checkInstance()) {
      channelSdk.bindPhone(context);
    }
  }

  public void toUserCenter(Activity context) {
    if(checkInstance()) {
      channelSdk.toUserCenter(context);
    }
  }

  public void invite(Activity context, String serverId, String roleId, String roleName, String roleLv){
    if(checkInstance()) {
      channelSdk.invite(context, serverId, roleId, roleName, roleLv);
    }
  }

  public void share(Activity context, int shareType, ShareInfoEntity shareEntity) {
    if(checkInstance()) {
      channelSdk.share(context, shareType, shareEntity);
    }
  }

  public void enterGameDataSubmit(final Activity context, final GameRoleInfo roleInfo) {
    if (checkInstance()) {
      channelSdk.enterGameDataSubmit(context, roleInfo);
    }
  }

  public void showCustomService(Activity context, String serverId, String roleId, String roleName, String roleLv){
    if (checkInstance()) {
      channelSdk.showCustomService(context, serverId, roleId, roleName, roleLv); 
    }
  }


}
