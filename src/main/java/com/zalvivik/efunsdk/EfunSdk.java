/*
 * Adapts a vendor login, payment and social SDK, reached through the EfunSDK singleton, to the
 * IPackSdkListener contract of the host layer. init must run first: it stores the listener that
 * init, login, logout, pay and exit results are reported to, picks a distribution channel and
 * starts the vendor SDK. A successful login stores the vendor user id in mUserId. The floating
 * window, customer service, invite, phone binding and payment calls all pass that id on, so they
 * carry an empty id until a login succeeds. Results arrive later in anonymous vendor callbacks and
 * are mapped to PackSdkCode values, while the lifecycle and permission methods just forward to the
 * vendor SDK.
 */
package com.zalvivik.efunsdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.interfaces.feature.share.util.EfunFacebookShare;
import com.talnora.interfaces.feature.share.util.EfunLineShare;
import com.talnora.interfaces.feature.share.util.EfunWhatsAppShare;
import com.talnora.os.sdk.phone.OnEfunBindPhoneStateCallback;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.platform.login.comm.callback.EfunSystemSettingCallback;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.sdk.callback.EfunInviteCallBack;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunChannelType;
import com.talnora.sdk.entrance.constant.EfunInvitationType;
import com.talnora.sdk.entrance.entity.EfunBindPhoneEntity;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.beldafen.superlib.common.ChannelConfig;
import com.beldafen.superlib.common.InitResult;
import com.beldafen.superlib.common.LoginResult;
import com.beldafen.superlib.common.PackSdkCode;
import com.beldafen.superlib.common.PayParams;
import com.beldafen.superlib.common.ShareInfoEntity;
import com.beldafen.superlib.listener.IPackSdkListener;

import java.io.FileInputStream;

public class EfunSdk {

    private static final String TAG = "EfunSdk";
    /**
     * Activity given to init. Every other method uses the Activity passed to it instead.
     */
    private Activity context;
    /**
     * Channel settings, read in init for the "channel" and "childChannel" parameters.
     */
    private ChannelConfig config;
    /**
     * Set by init. Every callback that reports to the host reads it, so init has to run before any
     * of those results can arrive.
     */
    private IPackSdkListener packSdkListener;
    /**
     * Vendor user id as text. It is written only on a successful login and is empty before then.
     * Neither logout nor toUserCenter resets it, so it keeps the last logged-in id.
     */
    private String mUserId = "";
    /**
     * Returns the shared instance that is created when the class loads and held in efunSdk.
     */
    public static EfunSdk getInstance(){
        return efunSdk;
    }

    /**
     * Public and non-final, so reassigning it changes what getInstance returns.
     */
    public static EfunSdk efunSdk = new EfunSdk();

    /**
     * Sets the channel type, starts the vendor SDK, then reports INIT_SUCCESS right after initial
     * returns, without checking any outcome from it.
     */
    public void init(Activity context, ChannelConfig config, IPackSdkListener packSdkListener){
        Log.i(TAG,"into efun init");
        this.context = context;
        this.packSdkListener = packSdkListener;
        this.config = config;

        String childChannelId = config.getParam("childChannel");
        // Only "AD_SEA_EFUN" selects CHANNEL_EFUN. "AD_SEA_GP" and any other value use
        // CHANNEL_GOOGLE, and the channel type is set before initial runs.
        switch (childChannelId){
            case "AD_SEA_GP":
                EfunSDK.getInstance().efunChannelType(context, EfunChannelType.CHANNEL_GOOGLE);
                break;
            case "AD_SEA_EFUN":
                EfunSDK.getInstance().efunChannelType(context, EfunChannelType.CHANNEL_EFUN);
                break;
            default:
                EfunSDK.getInstance().efunChannelType(context, EfunChannelType.CHANNEL_GOOGLE);
                break;
        }
        EfunSDK.getInstance().initial(context);
        // The result takes the "channel" parameter as its id, turns the forum entry off and reads
        // the child channel id from config again.
        InitResult resultData = new InitResult(config.getParam("channel"), true);
        resultData.setShowBbs(false);
        resultData.setChildChannelId(config.getParam("childChannel"));
        packSdkListener.onInitResult(PackSdkCode.INIT_SUCCESS, "INIT_SUCCESS", resultData);
    }

    /**
     * Opens the vendor login flow and returns at once. The outcome reaches the host only through
     * the listener below.
     */
    public void login(final Activity context){
        Log.i(TAG,"into efun login");
        EfunLoginEntity loginEntity = new EfunLoginEntity(new OnEfunLoginListener() {
            @Override
            public void onFinishLoginProcess(LoginParameters mLoginParameters) {
                // Codes "1000" and "1006" both count as success and "1101" as cancel. Anything
                // else, including a null code, is a failure. For example, code "1006" with user id
                // 42 stores "42" in mUserId and reports uid and uname "42", the sign as sid and
                // the timestamp text as data.
                if (("1000".equals(mLoginParameters.getCode()))
                        || ("1006".equals(mLoginParameters.getCode()))) {
                    mUserId = String.valueOf(mLoginParameters.getUserId());
                    LoginResult lr = new LoginResult();
                    lr.setSid(mLoginParameters.getSign());
                    lr.setUid(String.valueOf(mLoginParameters.getUserId()));
                    lr.setUname(String.valueOf(mLoginParameters.getUserId()));
                    lr.setData(String.valueOf(mLoginParameters.getTimestamp()));
                    packSdkListener.onLoginResult(PackSdkCode.LOGIN_SUCCESS, "", lr);
                }else if("1101".equals(mLoginParameters.getCode())){
                    packSdkListener.onLoginResult(PackSdkCode.LOGIN_CANCEL, "LOGIN_CANCEL", null);
                }else{
                    packSdkListener.onLoginResult(PackSdkCode.LOGIN_FAILUER, "LOGIN_FAILUER", null);
                }
            }
        });
        EfunSDK.getInstance().efunLogin(context, loginEntity);
    }

    /**
     * Asks the vendor SDK to log out. The host learns of it only when afterLogout fires.
     */
    public void logout(final Activity context){
        Log.i(TAG,"into efun logout");
        EfunLogoutEntity elEntity = new EfunLogoutEntity(new EfunLogoutListener() {
            @Override
            public void afterLogout() {
                Log.i(TAG,"execute efun logout callback");
               // Here LOGOUT_SUCCESS is reported only from this callback, never when efunLogout
               // is called.
               packSdkListener.onLogoutResult(PackSdkCode.LOGOUT_SUCCESS, "LOGOUT_SUCCESS");
            }
        });
        EfunSDK.getInstance().efunLogout(context, elEntity);
    }

    /**
     * Shows the vendor floating platform window for the given role under the stored mUserId, so it
     * belongs after a successful login.
     */
    public void showFloatWin(Activity context, String serverId, String roleId, String roleName, String roleLv){
        Log.i(TAG,"showFloatWin by params : serverId ->"+serverId+",roleId -> "+roleId+", roleName ->"+roleName+", roleLv ->"+roleLv );
        EfunPlatformEntity ptEntity = new EfunPlatformEntity(mUserId, serverId, roleId, roleName, roleLv, "");
        EfunSDK.getInstance().efunShowPlatform(context, ptEntity);
    }

    /**
     * Opens vendor customer service with the stored mUserId and the given role details, in the
     * same argument order as showFloatWin.
     */
    public void toEfunCustomService(Activity context, String serverId, String roleId, String roleName, String roleLv){
        Log.i(TAG,"toEfunCustomService by params : serverId ->"+serverId+",roleId -> "+roleId+", roleName ->"+roleName+", roleLv ->"+roleLv );
        EfunCustomerServiceEntity ecsEntity = new EfunCustomerServiceEntity(mUserId, serverId, roleId, roleName, roleLv, "");
        EfunSDK.getInstance().efunCustomerService(context, ecsEntity);
    }

    /**
     * Sends one tracking event built from eventCode. The tracking channel is fixed at 14 for every
     * event.
     */
    public void trackEvent(Activity context, String eventCode){
        Log.i(TAG,"trackEvent ->" + eventCode);
        EfunTrackingEventEntity eteEvent = new EfunTrackingEventEntity.TrackingEventBuilder(eventCode).setTrackingChannel(14).build();
        EfunSDK.getInstance().efunTrackingEvent(context, eteEvent);
    }

    /**
     * Chooses a share entity by shareType and hands it to efunShare. Share outcomes only show a
     * toast on the given Activity and are never reported to packSdkListener.
     */
    public void share(Activity context, int shareType, ShareInfoEntity shareEntity){
        
        Log.i(TAG,"toEfunCustomService by params : " + JSON.toJSONString(shareEntity) );
        EfunShareEntity efunShareEntity = null;
        // Facebook shares a bitmap decoded from the local image, while LINE and WhatsApp take the
        // link, content and image path as given.
        if(shareType == EfunShareEntity.SHARE_TYPE_FACEBOOK){
            try {
                // The file is decoded into a one-element Bitmap array; if opening or decoding
                // throws, the exception is logged and the failure toast shows.
                FileInputStream fis = new FileInputStream(shareEntity.getImgLocalPath());
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                // The stream is closed right after decoding, before the share entity is built.
                fis.close();
                Bitmap[] localPicBitmaps = new Bitmap[1];
                localPicBitmaps[0] = bitmap;
                efunShareEntity = EfunFacebookShare.getFBLocalPicShareEntity(localPicBitmaps, new EfunShareCallback(){
                    @Override
                    public void onShareSuccess(Bundle mBundle) {
                        Toast.makeText(context,"share success",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onShareFail(Bundle mBundle) {
                        Toast.makeText(context,"share failure",Toast.LENGTH_SHORT).show();
                    }
                });
            }catch (Exception e){
                Log.e(TAG, e.getMessage());
                Toast.makeText(context,"share failure",Toast.LENGTH_SHORT).show();
            }
        }else if(shareType == EfunShareEntity.SHARE_TYPE_LINE){
            efunShareEntity = EfunLineShare.getLineShareEntity(shareEntity.getLink(), shareEntity.getContent(), shareEntity.getImgLocalPath(), new EfunShareCallback(){
                @Override
                public void onShareSuccess(Bundle mBundle) {
                    Toast.makeText(context,"share success",Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onShareFail(Bundle mBundle) {
                    Toast.makeText(context,"share failure",Toast.LENGTH_SHORT).show();
                }
            });
        }else if(shareType == EfunShareEntity.SHARE_TYPE_WHATSAPP){
            efunShareEntity = EfunWhatsAppShare.getWhatsAppShareEntity(shareEntity.getLink(), shareEntity.getContent(), shareEntity.getImgLocalPath(), new EfunShareCallback(){
                @Override
                public void onShareSuccess(Bundle mBundle) {
                    Toast.makeText(context,"share success",Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onShareFail(Bundle mBundle) {
                    Toast.makeText(context,"share failure",Toast.LENGTH_SHORT).show();
                }
            });
        }

        // The vendor share call runs once, after whichever branch built the entity.
        EfunSDK.getInstance().efunShare(context, efunShareEntity);
    }

    /**
     * Opens a Facebook invitation for the given role with the stored user id. The parameters
     * arrive as roleId then serverId but go to the entity as serverId then roleId. The close
     * callback does nothing, so no result reaches the host.
     */
    public void invite(Activity context, String roleId, String serverId, String roleName, String roleLv){
        Log.i(TAG,"invite by params : serverId ->"+serverId+",roleId -> "+roleId+", roleName ->"+roleName+", roleLv ->"+roleLv );
        EfunInvitationEntity inviteEntity = new EfunInvitationEntity(EfunInvitationType.EFUN_INVITE_FACEBOOK, mUserId, serverId, roleId, roleName, roleLv, null, new EfunInviteCallBack() {
            @Override
            public void onCloseInvite(Bundle r) {

            }
        });
        EfunSDK.getInstance().efunInvitation(context, inviteEntity);
    }

    /**
     * Starts phone binding for the stored mUserId. The state messages its callback receives are
     * ignored.
     */
    public void bindPhone(Activity context){
        Log.i(TAG,"bindPhone :" );
        EfunBindPhoneEntity bindEntity = new EfunBindPhoneEntity(mUserId, new OnEfunBindPhoneStateCallback() {
            @Override
            public void stateCallback(String msg) {
            }
        });
        EfunSDK.getInstance().efunBindPhone(context, bindEntity);
    }

    /**
     * Maps PayParams onto a vendor pay entity and turns the role level into text with
     * String.valueOf. Both outcomes are reported with null data, so the host gets no order details
     * back.
     */
    public void pay(Activity context, PayParams payParams){
        Log.i(TAG,"pay :" + JSON.toJSONString(payParams) );
        EfunPayEntity entity = new EfunPayEntity(mUserId, payParams.getServerId(), payParams.getRoleId(), payParams.getRoleName(), String.valueOf(payParams.getRoleLevel()), payParams.getCpOrderNo(), payParams.getProductId(), new EfunPayCallBack() {
            @Override
            public void onPaySuccess(Bundle r) {
                packSdkListener.onPayResult(PackSdkCode.PAY_SUCCESS,"PAY_SUCCESS",null);
            }
            @Override
            public void onPayFailure(Bundle r) {
                packSdkListener.onPayResult(PackSdkCode.PAY_FAILUER,"PAY_FAILUER",null);
            }
        });
        EfunSDK.getInstance().efunPay(context, entity);

    }

    /**
     * Opens the vendor account settings screen. Besides logout, this is the only path that reports
     * LOGOUT_SUCCESS.
     */
    public void toUserCenter(Activity context){
        Log.i(TAG,"toUserCenter :" );
        EfunSDK.getInstance().efunSystemSetting(context, new EfunSettingEntity(new EfunSystemSettingCallback() {
            @Override
            public void onProcessFinished(int returnCode, Object mObject) {
                // 1: the account manager switched the account, i.e. logged out
                if (returnCode == 1) {
                    packSdkListener.onLogoutResult(PackSdkCode.LOGOUT_SUCCESS, "LOGOUT_SUCCESS");
                }
            }
        }));
    }

    /**
     * Passes activity results to the vendor SDK unchanged.
     */
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data){
        EfunSDK.getInstance().onActivityResult(context,requestCode,resultCode,data);
    }

    /**
     * This method and the next three forward lifecycle events straight to the vendor SDK and keep
     * no state of their own.
     */
    public void onResume(Activity context){
        EfunSDK.getInstance().onResume(context);
    }

    public void onStop(Activity context){
        EfunSDK.getInstance().onStop(context);
    }

    public void onPause(Activity context){
        EfunSDK.getInstance().onPause(context);
    }

    public void onDestroy(Activity context){
        EfunSDK.getInstance().onDestroy(context);
    }

    /**
     * Permission results go to the vendor SDK's efunRequestPermissionResult, which has a different
     * name from this method.
     */
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults){
        EfunSDK.getInstance().efunRequestPermissionResult(context, requestCode, permissions, grantResults);
    }

    /**
     * Shows an exit confirmation dialog. The positive button reports EXIT_SUCCESS and the negative
     * one EXIT_FAILURE. No cancel listener is set, so closing the dialog any other way reports
     * neither.
     */
    public void exit(Activity context){
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setMessage("是否立刻退出遊戲");
        builder.setTitle("退出遊戲");
        builder.setPositiveButton("確定",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                packSdkListener.onExitResult(PackSdkCode.EXIT_SUCCESS, "EXIT_SUCCESS");
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                packSdkListener.onExitResult(PackSdkCode.EXIT_FAILURE, "EXIT_FAILURE");
            }
        });
        builder.show();

    }


}
