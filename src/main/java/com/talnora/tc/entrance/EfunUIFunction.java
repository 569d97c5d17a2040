/*
 * Static entry points for the login flow, customer service, the in-game account center and logout.
 * efunLogin binds the platform service, stores the login listener in SdkManager and gives
 * ClauseDialogHelper its context. It then either sends an SDK request of type 15 through
 * SdkListener or goes straight to EfunUiHelper.selectLoginActivity. bindConnection and
 * unBindConnection share one static connection, so at most one binding is held at a time and each
 * new bind releases the old one.
 */
package com.talnora.tc.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.callback.EfunSystemSettingCallback;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.tc.bean.EfunCustomerServiceBean;
import com.talnora.tc.control.SdkListener;
import com.talnora.tc.control.SdkManager;
import com.talnora.tc.service.EfunCustomerService;
import com.talnora.tc.ui.view.AccountManagerInGame;
import com.talnora.tc.ui.view.cb.OnLogoutListener;
import com.talnora.tc.util.res.drawable.EfunUiHelper;
import com.talnora.tc.util.res.drawable.StartGameConnection;
import com.talnora.tc.widget.EfunServiceDialog;
import com.facebook.efun.EfunFacebookProxy;

/**
 *  efun 页面方法调取接口
 *<br/>
 *<br/>实际包含，登录/ 客服功能 /个人中心
 */
public class EfunUIFunction {
    /**
     * Null when nothing is bound; unBindConnection resets it to null after unbinding.
     */
    private static StartGameConnection connection;
    /**
     * 启动客服中心
     */
    public static void startCustomerService(final Context activity,final EfunCustomerServiceBean serviceBean) {
        // Defaults to opening the customer service Activity rather than the dialog.
        startCustomerService(activity, serviceBean, true);
    }

    /**
     * 启动客服中心
     * @param isActivity true：通过Activity启动客服中心页面；false：通过Dialog启动客服中心页面
     */
    public static void startCustomerService(final Context activity,
            final EfunCustomerServiceBean serviceBean, final boolean isActivity) {
        // Either null argument logs an error and returns without opening anything.
        if (serviceBean == null) {
            EfunLogUtil.logE("EfunCustomerServiceBean is null");
            return;
        }
        if (activity == null) {
            EfunLogUtil.logE("Activity which CustomerServiceDialog attached is null");
            return;
        }

            if (isActivity) {
                Intent i = new Intent(activity, EfunCustomerService.class);
                i.putExtra("EfunCustomerServiceBean", serviceBean);
                activity.startActivity(i);
            } else {
                EfunServiceDialog dia = new EfunServiceDialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, serviceBean);
                dia.show();
            }
    }

    /**
     * 启动个人中心
     */
    public static void startAccountManager(final Context activity, final OnLogoutListener mLogoutListener) {
        AccountManagerInGame.initClick(activity,new EfunSystemSettingCallback() {
            @Override
            public void onProcessFinished(int returnCode, Object data) {
                // Only return code 1 reaches the logout listener, always as onFunctionClick(0);
                // other codes are dropped.
                if(returnCode==1){
                    mLogoutListener.onFunctionClick(0);
                }
            }
        });
    }

    /**
     * 启动个人中心
     */
    public static void startAccountManager(final Context activity, final EfunSystemSettingCallback mLogoutListener) {
        AccountManagerInGame.initClick(activity,mLogoutListener);
    }

    public static void onLoginActivityResult(Context activity,int requestCode , int resultCode , Intent data){
    	AccountManagerInGame.onActivityResultInGame(activity,requestCode, resultCode, data);
    }

    /**
     * The context must be an Activity, since it is cast for the Facebook logout. The local login
     * cache is cleared first.
     */
    public static void efunLogout(Context activity) {
        //清除本地登录数据
        EfunUiHelper.cleanLoginCache(activity);
        //清除Facebook授权
        new EfunFacebookProxy(activity).fbLogout((Activity) activity);
    }

    public static void efunLogin(Context context, boolean isShowAnnounce, OnEfunLoginListener listener) {
        // The listener and the dialog context are set before either path starts, so
        // ClauseDialogHelper has both when the login later finishes.
        bindConnection(context);

        SdkManager.setEfunLoginListener(listener);
        ClauseDialogHelper.getInstance().setDialogContext(context);

        EfunLogUtil.logW("isShowAnnounce:"+isShowAnnounce);
        if (isShowAnnounce) {
            SdkManager.Request announceRequest = new SdkManager.Request();
            announceRequest.setRequestType(15);
            SdkListener.getInstance().sdkRequest(context, announceRequest);
        } else {
            EfunUiHelper.selectLoginActivity(context);
        }
    }

    public static void bindConnection(Context context){
        EfunLogUtil.logI("綁定平台service");
        // The action and the fixed package together name the service to bind.
        Intent service = new Intent("com.talnora.platform.aidl.startgameservice");
        service.setPackage("com.talnora.game.tw");
        // A connection from an earlier call is released before it is replaced.
        if (connection != null) {
            unBindConnection(context);
        }
        connection = new StartGameConnection(context);
        if (connection != null){
            try {
                // 开启后台服务,开启成功后执行Connection的onServiceConnected方法
                context.bindService(service, connection, Context.BIND_AUTO_CREATE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            EfunLogUtil.logI("綁定平台service為null");
        }
    }

    public static void unBindConnection(Context context){
        EfunLogUtil.logI("解綁平台service");
        if (connection != null){
            try {
                // An unbind failure, such as the service not being bound, is printed and ignored.
                // The field is cleared either way, so the next bind starts fresh.
                context.unbindService(connection);
            }catch (Exception e){
                e.printStackTrace();
            }
            connection = null;
        }else {
            EfunLogUtil.logI("解綁平台service為null");
        }
    }
}
