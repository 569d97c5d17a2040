// Stand-in for the outside login library's switch answer (own code, replacement).
package com.talnora.platform.login.comm.bean;

import org.json.JSONObject;

/** The switches the switch server answered; a switch it did not answer is null. */
public class SwitchParameters {

    private final JSONObject json;

    public SwitchParameters(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public SwitchNoticeBean getSwitchNoticeBean() {
        JSONObject part = json.optJSONObject("notice");
        return part == null ? null : new SwitchNoticeBean(part);
    }

    public SwitchLoginBean getSwitchLoginBean() {
        JSONObject part = json.optJSONObject("login");
        return part == null ? null : new SwitchLoginBean(part);
    }

    public SwitchManagementBean getSwitchManagementBean() {
        JSONObject part = json.optJSONObject("management");
        return part == null ? null : new SwitchManagementBean(part);
    }
}
