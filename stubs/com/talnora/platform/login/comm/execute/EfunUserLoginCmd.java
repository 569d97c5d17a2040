// Stand-in for the outside login library's account login command (own code, replacement).
package com.talnora.platform.login.comm.execute;

import android.content.Context;

/** Logs in with an account name and password. */
public class EfunUserLoginCmd extends EfunLoginBaseCmd {

    private static final long serialVersionUID = 1L;

    public EfunUserLoginCmd(Context context, String userName, String password, String advertisersName,
            String partnerName) {
        super(context, "user_login.shtml", userName);
        params.put("loginName", userName);
        params.put("password", password(password));
        params.put("advertisersName", advertisersName);
        params.put("partnerName", partnerName);
    }
}
