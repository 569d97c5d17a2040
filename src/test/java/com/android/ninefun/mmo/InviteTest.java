/*
 * Logs in on this device, then asks for an invite through OpenXUI with the role given as JSON. The
 * invite receiver's log tag and the SDK tag must both carry the user id and every role field. The
 * SDK log must also report the invitation closed as sent.
 */
package com.android.ninefun.mmo;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Invite: the engine's role goes with the logged-in user to the Facebook invite stand-in. */
public class InviteTest extends LoginUiTestBase {

    @Test
    public void invitationCarriesUserAndRoleAndIsClosed() {
        String userId = loginOnThisDevice();
        GL2JNILib.OpenXUI(appGame.AXT_SDK_INVITE,
                "{\"roleId\":\"77\",\"roleName\":\"Hero\",\"roleLevel\":\"12\",\"serverId\":\"3\"}");
        idle();
        String sent = ShadowLog.getLogsForTag("stub.facebook").toString();
        String closed = ShadowLog.getLogsForTag("EfunSDK").toString();
        for (String pair : new String[]{"userId=" + userId, "serverId=3", "roleId=77", "roleName=Hero", "roleLevel=12"}) {
            assertTrue(pair + " in " + sent, sent.contains(pair));
            assertTrue(pair + " in " + closed, closed.contains(pair));
        }
        assertTrue(closed.contains("invitation closed") && closed.contains("invite=sent"));
    }
}
