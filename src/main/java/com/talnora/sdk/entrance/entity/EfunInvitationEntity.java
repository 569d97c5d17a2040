package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunInviteCallBack;
import com.talnora.sdk.entrance.constant.EfunInvitationType;

/**
 * An invitation sent for a role: where it goes, who sends it and an optional message.
 */
public class EfunInvitationEntity {

    private final EfunInvitationType invitationType;
    private final String userId;
    private final String serverCode;
    private final String roleId;
    private final String roleName;
    private final String roleLevel;
    private final String inviteMessage;
    private final EfunInviteCallBack inviteCallBack;

    public EfunInvitationEntity(EfunInvitationType invitationType, String userId, String serverCode,
            String roleId, String roleName, String roleLevel, String inviteMessage,
            EfunInviteCallBack inviteCallBack) {
        this.invitationType = invitationType;
        this.userId = userId;
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.inviteMessage = inviteMessage;
        this.inviteCallBack = inviteCallBack;
    }

    public EfunInvitationType getInvitationType() {
        return invitationType;
    }

    public String getUserId() {
        return userId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getInviteMessage() {
        return inviteMessage;
    }

    public EfunInviteCallBack getInviteCallBack() {
        return inviteCallBack;
    }
}
