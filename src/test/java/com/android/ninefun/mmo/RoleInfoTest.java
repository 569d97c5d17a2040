/*
 * Sends role-info requests from the engine and checks what each statType and dataType combination
 * does. statType 3 with a role adds a text window, tagged for lookup, to the game's content view.
 * statType 4 with dataType 6 sends its extDataStr to three tracker channels, while the other data
 * types only log. Results are read from the view tree and from log tags.
 */
package com.android.ninefun.mmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.widget.TextView;

import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Role info: entering the game shows the platform window, extra data of type 6 is tracked. */
public class RoleInfoTest extends GameTestBase {

    /**
     * 4294967373 is above Integer.MAX_VALUE, so the window text asserted below shows the id is
     * kept at full size.
     */
    private static final String ROLE = "\"roleId\":4294967373,\"roleName\":\"Hero\",\"roleLevel\":12,\"serverName\":\"S3\"";

    private TextView platformWindow() {
        // The window is found by tag under android.R.id.content; null means it was never added.
        return game.findViewById(android.R.id.content).findViewWithTag("stub.floatwin");
    }

    private String tracked() {
        // Joins the tracker log messages with commas, giving an empty string when nothing was
        // tracked.
        return ShadowLog.getLogsForTag("stub.tracker").stream().map(l -> l.msg).collect(Collectors.joining(","));
    }

    @Test
    public void enteringTheGameShowsThePlatformWindowWithTheRole() {
        GL2JNILib.OpenXUI(appGame.AXT_SUBMIT_ROLE_INFO, "{\"statType\":3," + ROLE + ",\"serverId\":\"3\"}");
        idle();
        assertEquals("Platform: Hero Lv.12 (role 4294967373, server 3",
                platformWindow().getText().toString().replaceAll(", user .*", ""));
    }

    @Test
    public void extraDataOfType6IsTrackedOnChannel14() {
        GL2JNILib.OpenXUI(appGame.AXT_SUBMIT_ROLE_INFO, "{\"statType\":4,\"dataType\":6,\"extDataStr\":\"lv_10\"}");
        idle();
        assertEquals("facebook event lv_10,firebase event lv_10,adjust event lv_10", tracked());
    }

    @Test
    public void otherExtraDataOnlyLogsAndANonNumericServerFails() {
        GL2JNILib.OpenXUI(appGame.AXT_SUBMIT_ROLE_INFO, "{\"statType\":4,\"dataType\":0,\"extDataType\":1,\"extDataStr\":\"a\"}");
        GL2JNILib.OpenXUI(appGame.AXT_SUBMIT_ROLE_INFO, "{\"statType\":4,\"dataType\":3,\"extDataType\":0,\"extDataStr\":\"b\"}");
        GL2JNILib.OpenXUI(appGame.AXT_SUBMIT_ROLE_INFO, "{\"statType\":4,\"dataType\":2,\"extData\":5}");
        GL2JNILib.OpenXUI(appGame.AXT_SUBMIT_ROLE_INFO, "{\"statType\":1," + ROLE + ",\"serverId\":\"3\"}");
        GL2JNILib.OpenXUI(appGame.AXT_SUBMIT_ROLE_INFO, "{\"statType\":4,\"dataType\":6}");
        idle();
        String logged = ShadowLog.getLogsForTag("submitGameExtData:").stream().map(l -> l.msg)
                .collect(Collectors.joining(","));
        assertEquals("dataType=0,==trackAdbrixEvent=extDataType=1===extDataStr=a,dataType=3,"
                + "==trackAdbrixCohort=extDataType=0===extDataStr=b,dataType=2,=unlockAchievement==extData=5,dataType=6",
                logged);
        // Of the five calls above, exactly one must log under submitRoleInfo Err, and none may
        // reach the tracker.
        assertEquals(1, ShadowLog.getLogsForTag("submitRoleInfo Err").size());
        assertEquals("", tracked());

        // A server id that is not a number makes OpenXUI itself throw, and the platform window
        // must then be absent.
        assertThrows(NumberFormatException.class, () -> GL2JNILib.OpenXUI(appGame.AXT_SUBMIT_ROLE_INFO,
                "{\"statType\":3," + ROLE + ",\"serverId\":\"S3\"}"));
        idle();
        assertNull(platformWindow());
    }
}
