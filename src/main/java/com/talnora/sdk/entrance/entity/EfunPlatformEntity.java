package com.talnora.sdk.entrance.entity;

/**
 * The role shown in the floating platform window (the vip level it is given is not shown).
 */
public class EfunPlatformEntity extends EfunRoleEntity {

    public EfunPlatformEntity(String userId, String serverCode, String roleId, String roleName,
            String roleLevel, String vipLevel) {
        super(userId, serverCode, roleId, roleName, roleLevel);
    }
}
