// Stand-in for the outside login library's register command (own code, replacement).
package com.talnora.platform.login.comm.execute;

import android.content.Context;

/** Registers an account; a phone goes with the code sent to it (vcode). */
public class EfunUserRegisterCmd extends EfunLoginBaseCmd {

    private static final long serialVersionUID = 1L;

    public EfunUserRegisterCmd(Context context, String userName, String password, String email,
            String advertisersName, String partnerName, String platForm, String phone, String vcode) {
        super(context, "user_register.shtml", userName);
        params.put("loginName", userName);
        params.put("password", password(password));
        params.put("email", email);
        params.put("phone", phone);
        params.put("vcode", vcode);
        params.put("advertisersName", advertisersName);
        params.put("partnerName", partnerName);
        params.put("platform", platForm);
    }
}
