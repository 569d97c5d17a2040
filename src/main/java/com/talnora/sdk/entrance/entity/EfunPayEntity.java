package com.talnora.sdk.entrance.entity;

import com.talnora.core.callback.EfunPayCallBack;

/**
 * An order to pay: user, server, role, level, the game's order number and the product; the
 * callback hears whether it was paid.
 */
public class EfunPayEntity {

    private final String userId;
    private final String serverCode;
    private final String roleId;
    private final String roleName;
    private final String roleLevel;
    private final String orderNo;
    private final String productId;
    private final EfunPayCallBack payCallBack;

    public EfunPayEntity(String userId, String serverCode, String roleId, String roleName,
            String roleLevel, String orderNo, String productId, EfunPayCallBack payCallBack) {
        this.userId = userId;
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.orderNo = orderNo;
        this.productId = productId;
        this.payCallBack = payCallBack;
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

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductId() {
        return productId;
    }

    public EfunPayCallBack getPayCallBack() {
        return payCallBack;
    }
}
