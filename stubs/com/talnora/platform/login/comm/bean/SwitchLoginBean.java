// Stand-in for the outside login library's login switch bean (own code, replacement).
package com.talnora.platform.login.comm.bean;

import org.json.JSONObject;

/** The "login" part of the switch server's answer. */
public class SwitchLoginBean {

    private final JSONObject json;

    public SwitchLoginBean(JSONObject json) {
        this.json = json;
    }

    public String getCode() {
        return json.optString("code", "");
    }

    /** Comma-separated login ways (mac, fb, google, baha, eapp); "" keeps every way. */
    public String getLoginways() {
        return json.optString("loginways", "");
    }

    /** "1" when an activation (pre-heat) code is required before the login. */
    public String getUserSwitchEnable() {
        return json.optString("userSwitchEnable", "");
    }

    /** The whole login part as JSON text (other switches such as isOpenAgreementMode). */
    public String getRawdata() {
        return json.toString();
    }
}
