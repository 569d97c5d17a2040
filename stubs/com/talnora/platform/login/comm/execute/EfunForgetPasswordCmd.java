// Stand-in for the outside login library's retrieve-password command (own code, replacement).
package com.talnora.platform.login.comm.execute;

import android.content.Context;

/** Asks for a new password, sent to the account's bound e-mail or phone. */
public class EfunForgetPasswordCmd extends EfunLoginBaseCmd {

    private static final long serialVersionUID = 1L;

    public EfunForgetPasswordCmd(Context context, String userName, String email, String phone) {
        super(context, "user_findPwd.shtml", userName);
        params.put("loginName", userName);
        params.put("email", email);
        params.put("phone", phone);
    }
}
