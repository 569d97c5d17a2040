/*
 * Invitation request: the role fields from EfunRoleEntity plus the type, message and close
 * callback. EfunSDK.efunInvitation adds the message to the role bundle under "message" and hands
 * the Facebook proxy's result to the callback.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunInviteCallBack;
import com.talnora.sdk.entrance.constant.EfunInvitationType;

/**
 * An invitation sent for a role: where it goes, who sends it and an optional message.
 */
public class EfunInvitationEntity extends EfunRoleEntity {

    /**
     * Only logged by EfunSDK.efunInvitation; the invite goes through Facebook whatever this holds.
     */
    private final EfunInvitationType invitationType;
    private final String inviteMessage;
    /**
     * EfunSDK calls this when the invite closes without checking for null, so it must be set.
     */
    private final EfunInviteCallBack inviteCallBack;

    public EfunInvitationEntity(EfunInvitationType invitationType, String userId, String serverCode,
            String roleId, String roleName, String roleLevel, String inviteMessage,
            EfunInviteCallBack inviteCallBack) {
        super(userId, serverCode, roleId, roleName, roleLevel);
        this.invitationType = invitationType;
        this.inviteMessage = inviteMessage;
        this.inviteCallBack = inviteCallBack;
    }

    public EfunInvitationType getInvitationType() {
        return invitationType;
    }

    public String getInviteMessage() {
        return inviteMessage;
    }

    public EfunInviteCallBack getInviteCallBack() {
        return inviteCallBack;
    }
}
