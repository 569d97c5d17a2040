/*
 * The contract a channel class must meet. ComponentFactory.initComponent creates the class named
 * in the config through newInstance, so the class needs a public no-argument constructor.
 * FunSEAPackSdk casts the result to this type and forwards each game call to it once init has run.
 */
package com.beldafen.superlib.core.sea;

import android.app.Activity;

import com.beldafen.superlib.common.ChannelConfig;
import com.beldafen.superlib.common.GameRoleInfo;
import com.beldafen.superlib.common.PayParams;
import com.beldafen.superlib.common.ShareInfoEntity;
import com.beldafen.superlib.core.th.IThActivityFunc;
import com.beldafen.superlib.listener.IActivityCallback;
import com.beldafen.superlib.listener.IPackSdkListener;

/**
 * Channel operations an implementation provides on top of the lifecycle hooks of IThActivityFunc.
 * Every method except setActivityCallback takes the calling Activity.
 */
public interface ISEASdkFunc extends IThActivityFunc {
    /**
     * Called by FunSEAPackSdk.init right after the instance is created. If it throws, the game
     * gets INIT_FAILURE, but the instance still receives later calls.
     */
    void init(final Activity context, ChannelConfig channelConfigData, final IPackSdkListener packSdkListener);

    void setActivityCallback(IActivityCallback actCallback);

    void login(Activity context);

    void pay(Activity context, PayParams payParams);

    void logout(Activity context);

    void exit(Activity context);

    void trackEvent(Activity context, String eventCode);

    void bindPhone(Activity context);

    /**
     * Takes the role as separate strings rather than a GameRoleInfo, so serverId arrives as text.
     */
    void invite(Activity context, String serverId, String roleId, String roleName, String roleLv);

    void share(Activity context, int shareType, ShareInfoEntity shareEntity);

    void enterGameDataSubmit(Activity context, GameRoleInfo roleInfo);

    void showCustomService(Activity context, String serverId, String roleId, String roleName, String roleLv);

    void toUserCenter(Activity context);
}
