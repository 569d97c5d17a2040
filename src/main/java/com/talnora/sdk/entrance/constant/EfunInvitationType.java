package com.talnora.sdk.entrance.constant;

/**
 * Where EfunSDK.efunInvitation sends an invitation.
 */
public enum EfunInvitationType {
    EFUN_INVITE_FACEBOOK
}
