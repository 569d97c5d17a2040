// Stand-in for the outside login library's login-management switch bean (own code, replacement).
package com.talnora.platform.login.comm.bean;

import org.json.JSONObject;

/** The "management" part of the switch server's answer: code "1000" when it is open. */
public class SwitchManagementBean {

    private final JSONObject json;

    public SwitchManagementBean(JSONObject json) {
        this.json = json;
    }

    public String getCode() {
        return json.optString("code", "");
    }
}
