// Stand-in for the outside core library's dynamic-URL bean (own code, replacement).
package com.talnora.core.beans;

import org.json.JSONObject;

/** The service URLs handed out by the dynamic-URL server ("" when one is not given). */
public class UrlBean {

    private final JSONObject urls;

    public UrlBean(JSONObject urls) {
        this.urls = urls == null ? new JSONObject() : urls;
    }

    private String get(String key) {
        return urls.optString(key, "");
    }

    public String getEfunAdsPreferredUrl() {
        return get("AdsPreferredUrl");
    }

    public String getEfunAdsSpareUrl() {
        return get("AdsSpareUrl");
    }

    public String getEfunFbPreferredUrl() {
        return get("FbPreferredUrl");
    }

    public String getEfunFbSpareUrl() {
        return get("FbSpareUrl");
    }

    public String getEfunGamePreferredUrl() {
        return get("GamePreferredUrl");
    }

    public String getEfunGameSpareUrl() {
        return get("GameSpareUrl");
    }

    public String getEfunLoginPreferredUrl() {
        return get("LoginPreferredUrl");
    }

    public String getEfunLoginSpareUrl() {
        return get("LoginSpareUrl");
    }

    public String getEfunPayPreferredUrl() {
        return get("PayPreferredUrl");
    }

    public String getEfunPaySpareUrl() {
        return get("PaySpareUrl");
    }

    public String getEfunPlatformPreferredUrl() {
        return get("PlatformPreferredUrl");
    }

    public String getEfunQuestionPreferredUrl() {
        return get("QuestionPreferredUrl");
    }
}
