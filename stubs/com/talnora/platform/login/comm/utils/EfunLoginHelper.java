// Stand-in for the outside login library's helper (own code, replacement): account rule, answer
// parsing and the form POST that the login commands, switches, dynamic URLs and tc requests send
// to the platform server.
package com.talnora.platform.login.comm.utils;

import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.bean.LoginParameters;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class EfunLoginHelper {

    /** True when the account name is one the area accepts. */
    public static boolean verifyAccount(String account, Area area) {
        return account != null && area != null && account.matches(area.accountPattern);
    }

    /**
     * The platform server's JSON answer as LoginParameters (code "" when it has none); null for
     * an empty answer or one that is not a JSON object.
     */
    public static LoginParameters StrToLoginParameters(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            EfunLogUtil.logE("efun login", "not a login answer: " + response);
            return null;
        }
        LoginParameters params = new LoginParameters();
        params.setCode(json.optString("code", ""));
        params.setMessage(json.optString("message", ""));
        params.setSign(json.optString("sign", ""));
        params.setStatus(json.optInt("status", -1));
        if (json.has("userid")) {
            params.setUserId(json.optLong("userid"));
        }
        if (json.has("timestamp")) {
            params.setTimestamp(json.optLong("timestamp"));
        }
        return params;
    }

    /**
     * POSTs the form to base + path for each non-empty base in turn and returns the first answer;
     * null when none answers.
     */
    public static String post(String path, Map<String, String> params, String... bases) {
        for (String base : bases) {
            if (!TextUtils.isEmpty(base)) {
                String answer = postForm((base.endsWith("/") ? base : base + "/") + path, params);
                if (answer != null) {
                    return answer;
                }
            }
        }
        return null;
    }

    /** POSTs the form to the URL: the answer's text, or null (logged) when it gives none. */
    public static String postForm(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                EfunLogUtil.logW("efun http", url + " answered " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } catch (Exception e) {
            EfunLogUtil.logW("efun http", url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
