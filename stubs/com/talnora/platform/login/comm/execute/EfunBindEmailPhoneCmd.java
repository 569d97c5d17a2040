// Stand-in for the outside login library's bind e-mail/phone command (own code, replacement).
package com.talnora.platform.login.comm.execute;

import android.content.Context;

/** Binds the phone (or, without one, the e-mail) to the account with the code sent to it. */
public class EfunBindEmailPhoneCmd extends EfunLoginBaseCmd {

    private static final long serialVersionUID = 1L;

    public EfunBindEmailPhoneCmd(Context context, String userName, String vcode, String phone, String email) {
        super(context, "user_bindEmailPhone.shtml", userName);
        params.put("loginName", userName);
        params.put("vcode", vcode);
        params.put("phone", phone);
        params.put("email", email);
    }
}
