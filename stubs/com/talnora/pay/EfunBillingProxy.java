// Stand-in for the billing library: it takes no payment. It shows the order it received in a
// dialog, logs it (tag "stub.billing") and answers unpaid through onPayFailure on the main thread.
package com.talnora.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talnora.core.callback.EfunPayCallBack;

public class EfunBillingProxy {

    private static final String[] KEYS = {"userId", "serverId", "roleId", "roleName", "roleLevel", "orderNo", "productId"};

    public static void pay(Activity activity, Bundle order, final EfunPayCallBack callBack) {
        final Bundle result = order == null ? new Bundle() : new Bundle(order);
        StringBuilder text = new StringBuilder();
        for (String key : KEYS) {
            text.append(key).append(": ").append(result.getString(key, "")).append('\n');
        }
        Log.i("stub.billing", "order " + text.toString().trim().replace('\n', ','));
        new AlertDialog.Builder(activity).setTitle("Billing (stand-in): not paid")
                .setMessage(text.toString().trim()).setPositiveButton("OK", null).show();
        result.putString("code", "unpaid");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onPayFailure(result);
                }
            }
        });
    }
}
