package com.talnora.tc.network;

import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/*界面请求: 表单POST到首选地址, 失败时用备用地址*/
public class EfunTcUiRequest {

    /**
     * POSTs the parameters as a form to the preferred URL and, when that gives no answer, to the
     * spare one. Returns the answer's text, or null when neither answered.
     */
    public static String doEfunTcUiRequest(Map<String, String> params, String preferedUrl, String spareUrl) {
        String result = null;
        if (!TextUtils.isEmpty(preferedUrl)) {
            result = post(preferedUrl, params);
        }
        if (TextUtils.isEmpty(result) && !TextUtils.isEmpty(spareUrl)) {
            EfunLogUtil.logW("efun tc request", "preferred url gave no answer, trying " + spareUrl);
            result = post(spareUrl, params);
        }
        return result;
    }

    private static String post(String url, Map<String, String> params) {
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
                EfunLogUtil.logW("efun tc request", url + " answered " + conn.getResponseCode());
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
            EfunLogUtil.logW("efun tc request", url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
