// Stand-in for the outside login library's notice switch bean (own code, replacement).
package com.talnora.platform.login.comm.bean;

import org.json.JSONObject;

/** The "notice" part of the switch server's answer: code "1000" when a notice is open. */
public class SwitchNoticeBean {

    private final JSONObject json;

    public SwitchNoticeBean(JSONObject json) {
        this.json = json;
    }

    public String getCode() {
        return json.optString("code", "");
    }

    /** The full notice page. */
    public String getNotice() {
        return json.optString("notice", "");
    }

    /** The notice page for store (Google) builds. */
    public String getGameUrl() {
        return json.optString("gameUrl", "");
    }
}
