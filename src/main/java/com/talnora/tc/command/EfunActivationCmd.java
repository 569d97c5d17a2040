/*
 * Builds the signed activation request for activation.shtml, adding the code, its type and the
 * device id.
 */
package com.talnora.tc.command;

import android.content.Context;

import com.talnora.core.tools.EfunLocalUtil;

/*预热激活码验证: type "1" 本地激活码, "0" 服务器发放的激活码*/
public class EfunActivationCmd extends EfunTcUiCmd {

    private static final long serialVersionUID = 1L;

    public EfunActivationCmd(Context context, String activationCode, String type) {
        // Reading the device id once and passing it through the private constructor makes the same
        // value serve as both the signature key and the deviceId parameter.
        this(context, EfunLocalUtil.getLocalMacAddress(context));
        params.put("activationCode", activationCode);
        params.put("type", type);
    }

    private EfunActivationCmd(Context context, String deviceId) {
        super(context, "activation.shtml", deviceId);
        params.put("deviceId", deviceId);
    }
}
