/*
 * Role data plus an optional vip level. When vipLevel is empty, EfunSDK.efunCustomerService sends
 * the role level instead, so vipLevel "" with roleLevel "30" yields 30.
 */
package com.talnora.sdk.entrance.entity;

/**
 * The user and role the customer-service page opens for.
 */
public class EfunCustomerServiceEntity extends EfunRoleEntity {

    private final String vipLevel;

    public EfunCustomerServiceEntity(String userId, String serverCode, String roleId,
            String roleName, String roleLevel, String vipLevel) {
        super(userId, serverCode, roleId, roleName, roleLevel);
        this.vipLevel = vipLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }
}
