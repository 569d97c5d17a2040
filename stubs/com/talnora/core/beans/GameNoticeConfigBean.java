// Stand-in for the outside core library's game-notice config bean (own code, replacement).
package com.talnora.core.beans;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * The notice part of the dynamic-URL answer: {"open", "noticeUrl", "gameUrl", "platform",
 * "versions", "packages", "testUsers"}; list fields are comma-separated, empty meaning "all".
 */
public class GameNoticeConfigBean {

    private final JSONObject json;

    public GameNoticeConfigBean(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public String getNoticeUrl() {
        return json.optString("noticeUrl", "");
    }

    public String getGameUrl() {
        return json.optString("gameUrl", "");
    }

    /**
     * Open when the notice is switched on and meant for this platform, version and package; a
     * test user sees it even while it is switched off.
     */
    public boolean isOpen(String platform, String versionName, String packageName, String userName) {
        if (userName != null && userName.length() > 0 && listed("testUsers", userName, false)) {
            return true;
        }
        return json.optBoolean("open", false) && listed("platform", platform, true)
                && listed("versions", versionName, true) && listed("packages", packageName, true);
    }

    private boolean listed(String key, String value, boolean emptyMeansAll) {
        String list = json.optString(key, "").trim();
        if (list.length() == 0) {
            return emptyMeansAll;
        }
        return Arrays.asList(list.split("\\s*,\\s*")).contains(value);
    }
}
