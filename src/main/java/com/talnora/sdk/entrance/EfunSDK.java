package com.talnora.sdk.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.efun.EfunFacebookProxy;
import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.floatwin.EfunFloatWindow;
import com.talnora.interfaces.feature.share.util.EfunFacebookShare;
import com.talnora.interfaces.feature.share.util.EfunLineShare;
import com.talnora.interfaces.feature.share.util.EfunWhatsAppShare;
import com.talnora.krui.callback.EfunRestarGameCallback;
import com.talnora.pay.EfunBillingProxy;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.EfunSystemSettingCallback;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.sdk.entrance.constant.EfunChannelType;
import com.talnora.sdk.entrance.entity.EfunBindPhoneEntity;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunRoleEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.tc.bean.EfunCustomerServiceBean;
import com.talnora.tc.constant.Constant;
import com.talnora.tc.control.SdkListener;
import com.talnora.tc.entrance.EfunUIFunction;
import com.talnora.tc.ui.PageContainer;
import com.talnora.tc.util.res.drawable.EfunAnnouncementHelper;
import com.talnora.tc.util.res.drawable.EfunDynamicHelper;
import com.talnora.tc.util.res.drawable.EfunFirebaseAnalyticsHelper;

/**
 * Entrance of the login/payment SDK: hands each call of the channel adapter to the login UI
 * (com.talnora.tc) or to the service that does it (Facebook, trackers, billing, the floating
 * platform window).
 */
public class EfunSDK {

    private static final String TAG = "EfunSDK";
    /** Request code of the phone/e-mail binding page started by efunBindPhone. */
    public static final int REQUEST_BIND_PHONE = 2101;

    private static final EfunSDK efunSDK = new EfunSDK();

    private EfunChannelType channelType = EfunChannelType.CHANNEL_GOOGLE;
    private EfunBindPhoneEntity bindPhoneEntity;

    public static EfunSDK getInstance() {
        return efunSDK;
    }

    /**
     * Stores the channel under the login UI's channel key, where it picks the notice URL.
     */
    public void efunChannelType(Context context, EfunChannelType type) {
        EfunLogUtil.logI(TAG, "channel type " + type);
        channelType = type;
        EfunDatabase.saveSimpleInfo(context, "Efun.db", Constant.DatabaseValue.EFUN_CHANNEL_KEY,
                type.name());
    }

    /**
     * Fetches the dynamic URLs and the notice, login and management switches.
     */
    public void initial(Context context) {
        EfunLogUtil.logI(TAG, "initial, channel " + channelType);
        EfunDynamicHelper.checkDynamicUrl(context);
    }

    /**
     * Opens the login UI, with the announcement first when the switches gave a notice. A
     * successful login is also kept as the current user of the web pages.
     */
    public void efunLogin(Activity context, EfunLoginEntity entity) {
        final OnEfunLoginListener listener = entity.getLoginListener();
        boolean showAnnounce = !TextUtils.isEmpty(EfunAnnouncementHelper.getNoticeUrl());
        EfunUIFunction.efunLogin(context, showAnnounce, new OnEfunLoginListener() {
            @Override
            public void onFinishLoginProcess(LoginParameters loginParameters) {
                if ("1000".equals(loginParameters.getCode()) || "1006".equals(loginParameters.getCode())) {
                    EfunRestarGameCallback.setUser(loginParameters);
                }
                listener.onFinishLoginProcess(loginParameters);
            }
        });
    }

    /**
     * Clears the stored login and the Facebook sign-in, then tells the entity's listener.
     */
    public void efunLogout(Activity context, EfunLogoutEntity entity) {
        EfunUIFunction.efunLogout(context);
        EfunRestarGameCallback.setUser(null);
        entity.getLogoutListener().afterLogout();
    }

    public void efunShowPlatform(Activity context, EfunPlatformEntity entity) {
        EfunFloatWindow.show(context, role(entity));
    }

    /** The user and role as the platform window, the invitation and the billing read them. */
    private static Bundle role(EfunRoleEntity entity) {
        Bundle role = new Bundle();
        role.putString("userId", entity.getUserId());
        role.putString("serverId", entity.getServerCode());
        role.putString("roleId", entity.getRoleId());
        role.putString("roleName", entity.getRoleName());
        role.putString("roleLevel", entity.getRoleLevel());
        return role;
    }

    /**
     * Opens the customer-service screen for the user and role; the level goes in as the vip level
     * when the entity has none; the screen takes game code and language from the settings.
     */
    public void efunCustomerService(Activity context, EfunCustomerServiceEntity entity) {
        EfunCustomerServiceBean bean = new EfunCustomerServiceBean();
        bean.setEfunUserId(entity.getUserId());
        bean.setEfunServerCode(entity.getServerCode());
        bean.setEfunRoleId(entity.getRoleId());
        bean.setEfunRoleName(entity.getRoleName());
        String vipLevel = entity.getVipLevel();
        bean.setEfunViplvl(TextUtils.isEmpty(vipLevel) ? entity.getRoleLevel() : vipLevel);
        EfunUIFunction.startCustomerService(context, bean);
    }

    /**
     * Each tracker whose flag is in the entity's tracking channel records the event.
     */
    public void efunTrackingEvent(Activity context, EfunTrackingEventEntity entity) {
        String event = entity.getEventCode();
        int channel = entity.getTrackingChannel();
        EfunLogUtil.logI(TAG, "tracking event " + event + ", channel " + channel);
        if ((channel & EfunTrackingEventEntity.TRACKING_APPSFLYER) != 0) {
            EfunAF.getInstance().addGameTrackingEvent(context, event);
        }
        if ((channel & EfunTrackingEventEntity.TRACKING_FACEBOOK) != 0) {
            EfunFacebookProxy.trackingEvent(context, event);
        }
        if ((channel & EfunTrackingEventEntity.TRACKING_FIREBASE) != 0) {
            EfunFirebaseAnalyticsHelper.logEvent(context, event);
        }
        if ((channel & EfunTrackingEventEntity.TRACKING_ADJUST) != 0) {
            EfunAdjustProxy.getInstance().adjustEventTracking(context, event);
        }
    }

    /**
     * Shares through the app the entity names; without an entity nothing is shared.
     */
    public void efunShare(Activity context, EfunShareEntity entity) {
        if (entity == null) {
            EfunLogUtil.logW(TAG, "nothing to share");
            return;
        }
        switch (entity.getShareType()) {
            case EfunShareEntity.SHARE_TYPE_FACEBOOK:
                EfunFacebookShare.share(context, entity);
                break;
            case EfunShareEntity.SHARE_TYPE_LINE:
                EfunLineShare.share(context, entity);
                break;
            case EfunShareEntity.SHARE_TYPE_WHATSAPP:
                EfunWhatsAppShare.share(context, entity);
                break;
            default:
                EfunLogUtil.logW(TAG, "unknown share type " + entity.getShareType());
                break;
        }
    }

    /**
     * Sends the invitation through Facebook, the only invitation type; the entity's callback hears
     * when it closes.
     */
    public void efunInvitation(Activity context, final EfunInvitationEntity entity) {
        EfunLogUtil.logI(TAG, "invitation " + entity.getInvitationType());
        Bundle params = role(entity);
        params.putString("message", entity.getInviteMessage());
        EfunFacebookProxy proxy = new EfunFacebookProxy(context);
        proxy.fbInvite(context, params, new EfunFacebookProxy.EfunFbInviteCallBack() {
            @Override
            public void onResult(Bundle result) {
                EfunLogUtil.logI(TAG, "invitation closed " + result);
                entity.getInviteCallBack().onCloseInvite(result);
            }
        });
    }

    /**
     * Opens the phone/e-mail binding page (AUTH) of the login UI for the stored account; the
     * entity's callback hears the outcome when the page returns (see onActivityResult).
     */
    public void efunBindPhone(Activity context, EfunBindPhoneEntity entity) {
        EfunLogUtil.logI(TAG, "bind phone of user " + entity.getUserId());
        bindPhoneEntity = entity;
        Intent intent = new Intent(context, PageContainer.class);
        intent.putExtra("page", Constant.FragmentTags.AUTH);
        context.startActivityForResult(intent, REQUEST_BIND_PHONE);
    }

    /**
     * Hands the order to the billing service of the channel.
     */
    public void efunPay(Activity context, EfunPayEntity entity) {
        EfunLogUtil.logI(TAG, "pay order " + entity.getOrderNo() + " through " + channelType);
        Bundle order = role(entity);
        order.putString("orderNo", entity.getOrderNo());
        order.putString("productId", entity.getProductId());
        EfunBillingProxy.pay(context, order, entity.getPayCallBack());
    }

    /**
     * Opens the in-game account manager; the entity's callback hears code 1 when the user
     * switches the account, which logs out.
     */
    public void efunSystemSetting(Activity context, EfunSettingEntity entity) {
        final EfunSystemSettingCallback callback = entity.getSystemSettingCallback();
        EfunUIFunction.startAccountManager(context, new EfunSystemSettingCallback() {
            @Override
            public void onProcessFinished(int returnCode, Object data) {
                if (returnCode == 1) {
                    EfunRestarGameCallback.setUser(null);
                }
                callback.onProcessFinished(returnCode, data);
            }
        });
    }

    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        EfunLogUtil.logI(TAG, "onActivityResult requestCode " + requestCode + ", resultCode " + resultCode);
        if (requestCode == REQUEST_BIND_PHONE && bindPhoneEntity != null) {
            String state = resultCode == Activity.RESULT_OK ? "success" : "cancel";
            bindPhoneEntity.getBindPhoneStateCallback().stateCallback(state);
            bindPhoneEntity = null;
        }
        EfunUIFunction.onLoginActivityResult(context, requestCode, resultCode, data);
    }

    public void onResume(Activity context) {
        EfunLogUtil.logI(TAG, "onResume " + context.getLocalClassName());
    }

    public void onPause(Activity context) {
        EfunLogUtil.logI(TAG, "onPause " + context.getLocalClassName());
    }

    public void onStop(Activity context) {
        EfunLogUtil.logI(TAG, "onStop " + context.getLocalClassName());
    }

    /**
     * Releases the platform app's service bound by the login.
     */
    public void onDestroy(Activity context) {
        EfunLogUtil.logI(TAG, "onDestroy " + context.getLocalClassName());
        EfunUIFunction.unBindConnection(context);
    }

    /**
     * Request code 21 is the storage permission the login UI asked for on the game's activity (a
     * device bind in the account manager): once granted, that request runs again.
     */
    public void efunRequestPermissionResult(Activity context, int requestCode, String[] permissions,
            int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            EfunLogUtil.logI(TAG, "permission " + permissions[i] + " (request " + requestCode + "): "
                    + (grantResults[i] == PackageManager.PERMISSION_GRANTED ? "granted" : "denied"));
        }
        if (requestCode == 21 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            SdkListener.getInstance().repeatSdkRequest();
        }
    }
}
