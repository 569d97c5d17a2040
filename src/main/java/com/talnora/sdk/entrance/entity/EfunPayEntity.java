package com.talnora.sdk.entrance.entity;

import com.talnora.core.callback.EfunPayCallBack;

/**
 * An order to pay: user, server, role, level, the game's order number and the product; the
 * callback hears whether it was paid.
 */
public class EfunPayEntity extends EfunRoleEntity {

    private final String orderNo;
    private final String productId;
    private final EfunPayCallBack payCallBack;

    public EfunPayEntity(String userId, String serverCode, String roleId, String roleName,
            String roleLevel, String orderNo, String productId, EfunPayCallBack payCallBack) {
        super(userId, serverCode, roleId, roleName, roleLevel);
        this.orderNo = orderNo;
        this.productId = productId;
        this.payCallBack = payCallBack;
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
