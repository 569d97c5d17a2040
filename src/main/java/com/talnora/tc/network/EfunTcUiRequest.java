package com.talnora.tc.network;

import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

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
            result = EfunLoginHelper.postForm(preferedUrl, params);
        }
        if (TextUtils.isEmpty(result) && !TextUtils.isEmpty(spareUrl)) {
            EfunLogUtil.logW("efun tc request", "preferred url gave no answer, trying " + spareUrl);
            result = EfunLoginHelper.postForm(spareUrl, params);
        }
        return result;
    }
}
