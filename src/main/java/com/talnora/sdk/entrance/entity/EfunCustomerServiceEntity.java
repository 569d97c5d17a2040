package com.talnora.sdk.entrance.entity;

/**
 * The user and role the customer-service page opens for.
 */
public class EfunCustomerServiceEntity {

    private final String userId;
    private final String serverCode;
    private final String roleId;
    private final String roleName;
    private final String roleLevel;
    private final String vipLevel;

    public EfunCustomerServiceEntity(String userId, String serverCode, String roleId,
            String roleName, String roleLevel, String vipLevel) {
        this.userId = userId;
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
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

    public String getVipLevel() {
        return vipLevel;
    }
}
