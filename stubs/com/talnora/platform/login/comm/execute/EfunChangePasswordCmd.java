// Stand-in for the outside login library's change-password command (own code, replacement).
package com.talnora.platform.login.comm.execute;

import android.content.Context;

/** Changes an account's password (the old one must match). */
public class EfunChangePasswordCmd extends EfunLoginBaseCmd {

    private static final long serialVersionUID = 1L;

    public EfunChangePasswordCmd(Context context, String userName, String password, String newPassword) {
        super(context, "user_changePwd.shtml", userName);
        params.put("loginName", userName);
        params.put("password", password(password));
        params.put("newPassword", password(newPassword));
    }
}
