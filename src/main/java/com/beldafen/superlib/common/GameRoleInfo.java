/*
 * Mutable holder that the game fills with setters before passing it to enterGameDataSubmit.
 * Nothing checks the values, so unset strings stay null and serverId stays 0.
 */
package com.beldafen.superlib.common;

/**
 * The role the game submits when it enters the game.
 */
public class GameRoleInfo {

    /**
     * An int here but a String in PayParams and in ISEASdkFunc.invite, so callers that fill both
     * must convert it.
     */
    private int serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }
}
