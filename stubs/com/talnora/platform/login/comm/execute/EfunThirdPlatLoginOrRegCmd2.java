// Stand-in for the outside login library's third-party/device login command (own code, replacement).
package com.talnora.platform.login.comm.execute;

import android.content.Context;

/**
 * Logs in with a third-party or device id (thirdPlate mac, fb, google, baha, eapp), registering it
 * on first use; businessIds: the Facebook business ids ("" for the others).
 */
public class EfunThirdPlatLoginOrRegCmd2 extends EfunLoginBaseCmd {

    private static final long serialVersionUID = 1L;

    public EfunThirdPlatLoginOrRegCmd2(Context context, String thirdPlateId, String advertisersName,
            String partnerName, String platForm, String thirdPlate, String businessIds) {
        super(context, "user_thirdLoginOrReg.shtml", thirdPlateId);
        params.put("thirdPlateId", thirdPlateId);
        params.put("thirdPlate", thirdPlate);
        params.put("businessIds", businessIds);
        params.put("advertisersName", advertisersName);
        params.put("partnerName", partnerName);
        params.put("platform", platForm);
    }
}
