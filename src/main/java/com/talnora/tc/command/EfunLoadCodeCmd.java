/*
 * Builds the signed phone_code.shtml request; the phone number is both the signature key and a
 * form parameter.
 */
package com.talnora.tc.command;

import android.content.Context;

/*注册时获取手机验证码*/
public class EfunLoadCodeCmd extends EfunTcUiCmd {

    private static final long serialVersionUID = 1L;

    public EfunLoadCodeCmd(Context context, String phone) {
        super(context, "phone_code.shtml", phone);
        params.put("phone", phone);
    }
}
