/*
 * Adapts the pack SDK's channel interface to EfunSdk by forwarding each call to its singleton,
 * mostly with the same arguments. Seven methods have empty bodies and do nothing: onStart,
 * onRestart, onKeyUp, onNewIntent, onBackPressed, onConfigurationChanged and setActivityCallback.
 * Some calls are forwarded under other names: custom service goes to toEfunCustomService, and
 * entering the game shows the floating window.
 */
package com.zalvivik.efunsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.beldafen.superlib.common.ChannelConfig;
import com.beldafen.superlib.common.GameRoleInfo;
import com.beldafen.superlib.common.PayParams;
import com.beldafen.superlib.common.ShareInfoEntity;
import com.beldafen.superlib.core.sea.ISEASdkFunc;
import com.beldafen.superlib.listener.IActivityCallback;
import com.beldafen.superlib.listener.IPackSdkListener;

/**
 * @description implements the ISEASdkFunc interface on top of EfunSdk
 */
public class EfunPackSdkImpl implements ISEASdkFunc {

  /**
   * Empty, so FunSEAPackSdk.onStart has no effect with this channel.
   */
  @Override
  public void onStart(Activity ctx) {

  }

  @Override
  public void onPause(Activity ctx) {
    EfunSdk.getInstance().onPause(ctx);
  }

  @Override
  public void onResume(Activity ctx) {
    EfunSdk.getInstance().onResume(ctx);

  }

  @Override
  public void onRestart(Activity ctx) {

  }

  @Override
  public void onKeyUp(Activity ctx) {

  }

  @Override
  public void onNewIntent(Intent newIntent) {

  }

  @Override
  public void init(Activity context, ChannelConfig channelConfigData, IPackSdkListener packSdkListener) {
    // The listener is passed through unchanged, so any init result comes from EfunSdk, not from
    // this class.
    EfunSdk.getInstance().init(context, channelConfigData, packSdkListener);
  }

  @Override
  public void onStop(Activity ctx) {
    EfunSdk.getInstance().onStop(ctx);
  }

  @Override
  public void onDestroy(Activity ctx) {
    EfunSdk.getInstance().onDestroy(ctx);
  }

  @Override
  public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
    EfunSdk.getInstance().onActivityResult(context, requestCode, resultCode, data);
  }

  @Override
  public void login(Activity context) {
    EfunSdk.getInstance().login(context);
  }

  @Override
  public void logout(Activity context) {
    EfunSdk.getInstance().logout(context);
  }

  @Override
  public void exit(Activity context) {
    EfunSdk.getInstance().exit(context);
  }

  @Override
  public void onBackPressed(Activity ctx) {

  }

  @Override
  public void pay(Activity context, PayParams payParams) {
    EfunSdk.getInstance().pay(context, payParams);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {

  }

  /**
   * The callback is ignored and not stored.
   */
  @Override
  public void setActivityCallback(IActivityCallback actCallback) {

  }

  @Override
  public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
    EfunSdk.getInstance().onRequestPermissionsResult(context, requestCode, permissions, grantResults);

  }

  @Override
  public void showCustomService(Activity context, String serverId, String roleId, String roleName, String roleLv) {
    EfunSdk.getInstance().toEfunCustomService(context, serverId, roleId, roleName, roleLv);
  }

  @Override
  public void trackEvent(Activity context, String eventCode) {
    EfunSdk.getInstance().trackEvent(context, eventCode);
  }

  @Override
  public void enterGameDataSubmit(Activity context, final GameRoleInfo roleInfo) {
    // roleInfo must be non-null because its getters are called directly; the server id is turned
    // into text with String.valueOf, so a server id of 1001 becomes "1001".
    EfunSdk.getInstance().showFloatWin(context,String.valueOf(roleInfo.getServerId())
            , roleInfo.getRoleId()
            , roleInfo.getRoleName(),roleInfo.getRoleLevel());
  }

  @Override
  public void invite(Activity context, String serverId, String roleId, String roleName, String roleLv) {
    // EfunSdk.invite receives roleId before serverId, the reverse of the order of this method's
    // own parameters.
    EfunSdk.getInstance().invite(context, roleId, serverId, roleName, roleLv);
  }

  @Override
  public void share(Activity context, int shareType, ShareInfoEntity shareEntity) {
    EfunSdk.getInstance().share(context, shareType, shareEntity);
  }

  @Override
  public void bindPhone(Activity context) {
    EfunSdk.getInstance().bindPhone(context);
  }

  @Override
  public void toUserCenter(Activity context) {
    EfunSdk.getInstance().toUserCenter(context);
  }
}
