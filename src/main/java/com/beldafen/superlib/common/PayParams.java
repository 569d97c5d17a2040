/*
 * Mutable order holder that the game fills and FunSEAPackSdk.pay forwards to the channel as it is.
 * No setter checks its input, so unset strings stay null and unset ints stay 0.
 */
package com.beldafen.superlib.common;

/**
 * An order the game asks the channel to pay. Every getter is also read when the order is
 * logged as JSON.
 */
public class PayParams {

    private String productId;
    /**
     * A whole number with no unit attached here; an order built without setPrice carries 0.
     */
    private int price;
    private String productName;
    private String productDesc;
    /**
     * Passed through untouched, so any uniqueness the channel needs must come from the caller.
     */
    private String cpOrderNo;
    private String extension;
    private String accountId;
    private String roleId;
    /**
     * Text here, although GameRoleInfo keeps the server id as an int.
     */
    private String serverId;
    /**
     * An int here but a String in GameRoleInfo; like price, it reads 0 until set.
     */
    private int roleLevel;
    private String serverName;
    private String roleName;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public void setCpOrderNo(String cpOrderNo) {
        this.cpOrderNo = cpOrderNo;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
