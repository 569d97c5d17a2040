/*
 * Base for the signed form commands of the login UI. The constructor fills the shared parameters
 * and reads the configured login URLs. Subclasses then add their own parameters to params. The
 * setters may override the URLs before execute. execute joins each base URL with the page and
 * posts through EfunTcUiRequest, preferred first and spare second, keeping the answer for
 * getResponse.
 */
package com.talnora.tc.command;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.tc.network.EfunTcUiRequest;

import java.util.HashMap;
import java.util.Map;

/*界面命令: 带签名的表单POST到登录地址上的一个页面*/
public abstract class EfunTcUiCmd extends EfunCommand {

    private static final long serialVersionUID = 1L;
    /**
     * Subclass constructors add to this map after super returns, so their keys sit beside
     * gameCode, timestamp, signature and language; a repeated key overwrites the earlier value.
     */
    protected final Map<String, String> params = new HashMap<String, String>();
    private final String page;
    /**
     * Both configured URLs are read once, in the constructor; a configuration change after that
     * does not reach this command.
     */
    private final String configuredUrl;
    private final String configuredSpareUrl;
    private String preferedUrl;
    private String spareUrl;
    private String result;

    /**
     * Starts the form of page with gameCode, timestamp, language and
     * signature = md5(appKey + timestamp + key + gameCode).
     */
    protected EfunTcUiCmd(Context context, String page, String key) {
        this.page = page;
        String gameCode = EfunResConfiguration.getGameCode(context);
        // One timestamp string feeds both the timestamp parameter and the signature, so the two
        // always match.
        String timeStamp = System.currentTimeMillis() + "";
        params.put("gameCode", gameCode);
        params.put("timestamp", timeStamp);
        params.put("signature", EfunStringUtil.toMd5(EfunResConfiguration.getAppKey(context) + timeStamp + key
                + gameCode, false));
        params.put("language", EfunResConfiguration.getLanguage(context));
        configuredUrl = EfunResConfiguration.getLoginPreferredUrl(context);
        configuredSpareUrl = EfunResConfiguration.getLoginSpareUrl(context);
    }

    public void setPreferedUrl(String preferedUrl) {
        this.preferedUrl = preferedUrl;
    }

    public void setSpareUrl(String spareUrl) {
        this.spareUrl = spareUrl;
    }

    @Override
    public void execute() throws Exception {
        // An empty preferred or spare URL falls back to the configured login URL of the same kind.
        String pre = TextUtils.isEmpty(preferedUrl) ? configuredUrl : preferedUrl;
        String spa = TextUtils.isEmpty(spareUrl) ? configuredSpareUrl : spareUrl;
        // Each base becomes the full page URL; an empty base stays empty and doEfunTcUiRequest
        // then skips it.
        result = EfunTcUiRequest.doEfunTcUiRequest(params, path(pre), path(spa));
    }

    private String path(String base) {
        if (TextUtils.isEmpty(base)) {
            return "";
        }
        return (base.endsWith("/") ? base : base + "/") + page;
    }

    @Override
    public String getResponse() {
        // Null before execute runs, and also when neither URL gave an answer.
        return result;
    }
}
