/*
 * Sends the engine's pay request through the launched game and checks both the order data given to
 * the SDK and the result the game's SDK listener hears. The first test logs in, wraps the SDK's
 * listener in a recording proxy, opens the pay UI and compares the message of the newest alert
 * dialog with the order and user id. The second test reads the pay parameters back from the line
 * the SDK logs. It then sends three broken orders and expects none of them to open a dialog or
 * reach billing.
 */
package com.android.ninefun.mmo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldafen.superlib.common.PackSdkCode;
import com.beldafen.superlib.listener.IPackSdkListener;
import com.zalvivik.efunsdk.EfunSdk;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Pay: the engine's order reaches the billing stand-in, which answers unpaid. */
public class PayTest extends LoginUiTestBase {

    /**
     * A complete order; the broken orders below are made from it by text replacement, so the exact
     * substrings for serverName and price must stay as written. roleId 9876543210 is above
     * Integer.MAX_VALUE, so the checks show it is passed on without being cut to an int.
     */
    static final String ORDER = "{\"productId\":\"gem60\",\"price\":30,\"productName\":\"60 gems\","
            + "\"productDesc\":\"a bag\",\"orderNo\":\"A-1\",\"chanelUUID\":\"acc9\",\"roleId\":9876543210,"
            + "\"serverId\":\"3\",\"roleLevel\":12,\"serverName\":\"S3\",\"roleName\":\"Hero\"}";

    /** Records the pay results the game's SDK listener hears. */
    private List<PackSdkCode> hearPayResults() throws Exception {
        // Replaces the private listener field on the SDK singleton, so this must run after login
        // has set the game's listener and before the pay request. Each call wraps whatever
        // listener is current at that moment.
        Field field = EfunSdk.class.getDeclaredField("packSdkListener");
        field.setAccessible(true);
        final IPackSdkListener game = (IPackSdkListener) field.get(EfunSdk.getInstance());
        final List<PackSdkCode> heard = new ArrayList<>();
        field.set(EfunSdk.getInstance(), Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IPackSdkListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onPayResult")) {
                        heard.add((PackSdkCode) args[0]);
                    }
                    return method.invoke(game, args);
                }));
        return heard;
    }

    @Test
    public void orderReachesTheBillingStandInWhichAnswersUnpaid() throws Exception {
        String userId = loginOnThisDevice();
        List<PackSdkCode> heard = hearPayResults();
        GL2JNILib.OpenXUI(appGame.AXT_PAY, ORDER);
        idle();
        String shown = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        assertEquals("userId: " + userId + "\nserverId: 3\nroleId: 9876543210\nroleName: Hero\nroleLevel: 12"
                + "\norderNo: A-1\nproductId: gem60", shown);
        assertEquals(List.of(PackSdkCode.PAY_FAILUER), heard);
    }

    @Test
    public void payParamsComeFromTheJsonAndAnyBadKeyAbortsThePayment() {
        GL2JNILib.OpenXUI(appGame.AXT_PAY, ORDER);
        idle();
        String logged = ShadowLog.getLogsForTag("EfunSdk").stream().filter(l -> l.msg.startsWith("pay :"))
                .findFirst().get().msg;
        JSONObject pp = JSON.parseObject(logged.substring("pay :".length()));
        assertEquals("A-1", pp.getString("cpOrderNo"));
        assertEquals("A-1", pp.getString("extension"));
        assertEquals("acc9", pp.getString("accountId"));
        assertEquals(30, pp.getIntValue("price"));
        assertEquals("9876543210", pp.getString("roleId"));

        Dialog first = ShadowDialog.getLatestDialog();
        // The broken orders are a missing serverName key, a price that is not a number, and text
        // that is not JSON at all.
        for (String bad : new String[]{ORDER.replace("\"serverName\":\"S3\",", ""),
                ORDER.replace("\"price\":30", "\"price\":\"free\""), "{order"}) {
            GL2JNILib.OpenXUI(appGame.AXT_PAY, bad);
            idle();
        }
        // The same dialog object as after the good order means none of the bad orders opened one.
        // The single billing log entry is the good order's, and each bad order logged one error.
        assertEquals(first, ShadowDialog.getLatestDialog());
        assertEquals(1, ShadowLog.getLogsForTag("stub.billing").size());
        assertEquals(3, ShadowLog.getLogsForTag("pay Err").size());
    }
}
