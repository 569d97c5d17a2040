// Stand-in for the outside login library's bind command (own code, replacement).
package com.talnora.platform.login.comm.execute;

import android.content.Context;

/** Binds a device or third-party id (thirdPlate mac, fb, google, baha) to a new account name. */
public class EfunBindCmd extends EfunLoginBaseCmd {

    private static final long serialVersionUID = 1L;

    public EfunBindCmd(Context context, String thirdPlateId, String userName, String password, String email,
            String thirdPlate, String platForm, String advertisersName, String partnerName) {
        super(context, "user_bind.shtml", userName);
        params.put("thirdPlateId", thirdPlateId);
        params.put("thirdPlate", thirdPlate);
        params.put("loginName", userName);
        params.put("password", password(password));
        params.put("email", email);
        params.put("platform", platForm);
        params.put("advertisersName", advertisersName);
        params.put("partnerName", partnerName);
    }
}
