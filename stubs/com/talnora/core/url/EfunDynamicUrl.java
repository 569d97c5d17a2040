// Stand-in for the outside core library's dynamic-URL client (own code, replacement).
package com.talnora.core.url;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talnora.core.beans.GameNoticeConfigBean;
import com.talnora.core.beans.UrlBean;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.tc.util.res.drawable.OnLoginDynamicUrlListener;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the dynamic-URL server (POST gameCode, packageName, versionName, platform to
 * "<base>dynamic_urls.shtml", preferred base first, then the spare one) for the service URLs and
 * keeps its answer {"code":"1000", "urls":{name:url...}, "notice":{...}} in "Efun.db".
 */
public class EfunDynamicUrl {

    private static final String KEY = "EFUN_DYNAMIC_URL_JSON";

    public static void initDynamicUrl(final Context context, String gameCode, final String preUrl,
            final String spaUrl, final OnLoginDynamicUrlListener listener) {
        final Context app = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        final Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("gameCode", gameCode);
        params.put("packageName", context.getPackageName());
        params.put("versionName", EfunLocalUtil.getVersionName(context));
        params.put("platform", "android");
        if (listener != null) {
            listener.onStart();
        }
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = request(preUrl, params);
                if (answer == null) {
                    answer = request(spaUrl, params);
                }
                final boolean ok = answer != null;
                if (ok) {
                    EfunDatabase.saveSimpleInfo(app, "Efun.db", KEY, answer);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (ok) {
                            listener.onSuccess();
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }, "efun-dynamic-url");
        worker.setDaemon(true);
        worker.start();
    }

    /** The answer's JSON when it is one with code "1000", else null. */
    private static String request(String base, Map<String, String> params) {
        String answer = EfunLoginHelper.post("dynamic_urls.shtml", params, base);
        try {
            if (answer == null || "1000".equals(new JSONObject(answer).optString("code"))) {
                return answer;
            }
        } catch (Exception e) {
            // not JSON: refused below
        }
        EfunLogUtil.logW("dynamic url refused: " + answer);
        return null;
    }

    private static JSONObject stored(Context context, String part) {
        String json = EfunDatabase.getSimpleString(context, "Efun.db", KEY);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json).optJSONObject(part);
        } catch (Exception e) {
            return null;
        }
    }

    /** Null until a dynamic-URL answer has been stored. */
    public static UrlBean getUrlBean(Context context) {
        JSONObject urls = stored(context, "urls");
        return urls == null ? null : new UrlBean(urls);
    }

    public static String getDynamicUrl(Context context, String name, String defaultValue) {
        JSONObject urls = stored(context, "urls");
        String url = urls == null ? "" : urls.optString(name, "");
        return TextUtils.isEmpty(url) ? defaultValue : url;
    }

    /** Null when the stored answer has no notice config. */
    public static GameNoticeConfigBean getGameNoticeConfigBean(Context context) {
        JSONObject notice = stored(context, "notice");
        return notice == null ? null : new GameNoticeConfigBean(notice);
    }
}
