// Stand-in for the outside login library's verification-code command (own code, replacement).
package com.talnora.platform.login.comm.execute;

import android.content.Context;

/**
 * Has a code sent to the phone (or, without one, the e-mail) that the account wants to bind; the
 * listener parameter "forceCode" = "1" asks for a new code even while the last one is recent.
 */
public class EfunGetVerificationCodeCmd extends EfunLoginBaseCmd {

    private static final long serialVersionUID = 1L;

    public EfunGetVerificationCodeCmd(Context context, String userName, String password, String phone,
            String email) {
        super(context, "user_sendCode.shtml", userName);
        params.put("loginName", userName);
        params.put("password", password(password));
        params.put("phone", phone);
        params.put("email", email);
    }
}
