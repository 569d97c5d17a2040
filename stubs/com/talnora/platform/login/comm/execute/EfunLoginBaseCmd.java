// Stand-in for the outside login library's common login command (own code, replacement).
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A login command: POSTs its form (with gameCode, timestamp and
 * signature = md5(appKey + timestamp + key + gameCode)) to its path on the preferred URL, then the
 * spare one, then the configured login URL; the answer is the server's JSON text (null when none
 * answered).
 */
public abstract class EfunLoginBaseCmd extends EfunCommand {

    private static final long serialVersionUID = 1L;

    protected final Map<String, String> params = new LinkedHashMap<String, String>();
    private final String path;
    private final String configuredUrl;
    private String preferredUrl;
    private String sparedUrl;
    private String response;

    /** key: the value the signature covers (account name, third-party id). */
    protected EfunLoginBaseCmd(Context context, String path, String key) {
        this.path = path;
        configuredUrl = EfunResConfiguration.getLoginPreferredUrl(context);
        String gameCode = EfunResConfiguration.getGameCode(context);
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put("gameCode", gameCode);
        params.put("timestamp", timestamp);
        params.put("signature", EfunStringUtil.toMd5(EfunResConfiguration.getAppKey(context) + timestamp
                + (key == null ? "" : key) + gameCode, false));
        params.put("platform", "android");
        params.put("packageName", context.getPackageName());
        params.put("language", EfunResConfiguration.getLanguage(context));
    }

    /** The password as sent: its md5, "" when empty. */
    protected static String password(String password) {
        return password == null || password.length() == 0 ? "" : EfunStringUtil.toMd5(password, false);
    }

    public void setPreferredUrl(String preferredUrl) {
        this.preferredUrl = preferredUrl;
    }

    public void setSparedUrl(String sparedUrl) {
        this.sparedUrl = sparedUrl;
    }

    @Override
    public void execute() throws Exception {
        Map<String, String> form = new LinkedHashMap<String, String>(params);
        form.putAll(getListenerParameters());
        response = EfunLoginHelper.post(path, form, preferredUrl, sparedUrl, configuredUrl);
    }

    @Override
    public String getResponse() {
        return response;
    }
}
