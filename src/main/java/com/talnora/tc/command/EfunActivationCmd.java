package com.talnora.tc.command;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.tc.network.EfunTcUiRequest;

import java.util.HashMap;
import java.util.Map;

/*预热激活码验证: type "1" 本地激活码, "0" 服务器发放的激活码*/
public class EfunActivationCmd extends EfunCommand {

    private static final long serialVersionUID = 1L;
    private String result;
    private Map<String, String> params;
    private String preferedUrl;
    private String spareUrl;
    private String configuredUrl;

    public EfunActivationCmd(Context context, String activationCode, String type) {
        String gameCode = EfunResConfiguration.getGameCode(context);
        String deviceId = EfunLocalUtil.getLocalMacAddress(context);
        String timeStamp = System.currentTimeMillis() + "";
        params = new HashMap<String, String>();
        params.put("activationCode", activationCode);
        params.put("type", type);
        params.put("deviceId", deviceId);
        params.put("gameCode", gameCode);
        params.put("timestamp", timeStamp);
        params.put("signature", EfunStringUtil.toMd5(EfunResConfiguration.getAppKey(context) + timeStamp + deviceId
                + gameCode, false));
        params.put("language", EfunResConfiguration.getLanguage(context));
        configuredUrl = EfunResConfiguration.getLoginPreferredUrl(context);
    }

    public void setPreferedUrl(String preferedUrl) {
        this.preferedUrl = preferedUrl;
    }

    public void setSpareUrl(String spareUrl) {
        this.spareUrl = spareUrl;
    }

    @Override
    public void execute() throws Exception {
        // An empty preferred URL falls back to the configured login URL.
        String pre = TextUtils.isEmpty(preferedUrl) ? configuredUrl : preferedUrl;
        result = EfunTcUiRequest.doEfunTcUiRequest(params, path(pre), path(spareUrl));
    }

    private static String path(String base) {
        if (TextUtils.isEmpty(base)) {
            return "";
        }
        return (base.endsWith("/") ? base : base + "/") + "activation.shtml";
    }

    @Override
    public String getResponse() {
        return result;
    }
}
