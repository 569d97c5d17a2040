/*
 * Plain holder for the four string values of a channel login. Each stays null until its setter
 * runs, and nothing here parses or checks them.
 */
package com.beldafen.superlib.common;

/**
 * A channel login: user id, user name, session sign (sid) and extra data.
 */
public class LoginResult {

    private String uid;
    private String uname;
    private String sid;
    private String data;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
