// Stand-in for the outside login library's switch client (own code, replacement).
package com.talnora.platform.login.comm.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the switch server ("switch_unify.shtml" on the login URLs) for the named switches and keeps
 * the last answer with code "1000" in "Efun.db"; the callback gets it on the main thread.
 */
public class EfunSwitchHelper {

    private static final String KEY = "EFUN_UNIFY_SWITCH_JSON";

    /** Forgets the stored switches. */
    public static void cleanUnifySwitch(Context context) {
        EfunDatabase.saveSimpleInfo(context, "Efun.db", KEY, "");
    }

    /** typeNames: comma-separated switch names, such as "notice,login,management". */
    public static void switchInitByTypeNames(final Context context, String typeNames,
            final OnEfunSwitchCallBack callBack) {
        final Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("typeNames", typeNames);
        params.put("gameCode", EfunResConfiguration.getGameCode(context));
        params.put("platform", "android");
        params.put("packageName", context.getPackageName());
        params.put("versionName", EfunLocalUtil.getVersionName(context));
        params.put("language", EfunResConfiguration.getLanguage(context));
        UrlBean urls = EfunDynamicUrl.getUrlBean(context);
        final String pre = urls == null ? "" : urls.getEfunLoginPreferredUrl();
        final String spa = urls == null ? "" : urls.getEfunLoginSpareUrl();
        final String conf = EfunResConfiguration.getLoginPreferredUrl(context);
        EfunCommand cmd = new EfunCommand() {
            private String answer;

            @Override
            public void execute() throws Exception {
                answer = EfunLoginHelper.post("switch_unify.shtml", params, pre, spa, conf);
            }

            @Override
            public String getResponse() {
                return answer;
            }
        };
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                JSONObject json = null;
                try {
                    String answer = command.getResponse();
                    if (!TextUtils.isEmpty(answer) && "1000".equals(new JSONObject(answer).optString("code"))) {
                        EfunDatabase.saveSimpleInfo(context, "Efun.db", KEY, answer);
                    }
                    String stored = EfunDatabase.getSimpleString(context, "Efun.db", KEY);
                    json = TextUtils.isEmpty(stored) ? null : new JSONObject(stored);
                } catch (Exception e) {
                    json = null;
                }
                if (callBack != null) {
                    callBack.switchCallBack(new SwitchParameters(json));
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(context, cmd);
    }
}
