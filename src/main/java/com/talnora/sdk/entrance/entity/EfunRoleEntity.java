/*
 * Holds the user and game role that a request is made for, as five strings fixed at construction.
 * Subclasses such as the pay and platform entities add their own data on top of them.
 */
package com.talnora.sdk.entrance.entity;

/**
 * The user and the game role a request is made for.
 */
public abstract class EfunRoleEntity {

    private final String userId;
    private final String serverCode;
    private final String roleId;
    private final String roleName;
    private final String roleLevel;

    /**
     * Protected, so the class is only built through a subclass; values are stored as given, null
     * included.
     */
    protected EfunRoleEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel) {
        this.userId = userId;
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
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
}
