// Stand-in for the ads web library's wall: instead of loading the ads page it shows a plain
// dialog, as wide as the ratio for before or after login (the "isSystemNotice" flag that the
// caller stores in the "Efun.web.show" preferences), telling the user, the violation flag and the
// "don't show today" tip it was given; closing it calls the close callback.
package com.talnora.web.ads.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.web.ads.inter.EfunAdsWeb;

public class EfunOpenWeb implements EfunAdsWeb {

    private static String userId = "";
    private static String timestamp = "";
    private static String sign = "";

    private double beforeLoginRatio = 1;
    private double afterLoginRatio = 1;
    private boolean koreaUnauthorized;

    /** The user the wall's page is asked for. */
    public static void ininUrlBean(Context context, String userId, String timestamp, String sign) {
        EfunOpenWeb.userId = userId;
        EfunOpenWeb.timestamp = timestamp;
        EfunOpenWeb.sign = sign;
    }

    @Override
    public void setWebViewWidth(double beforeLoginRatio, double afterLoginRatio) {
        this.beforeLoginRatio = beforeLoginRatio;
        this.afterLoginRatio = afterLoginRatio;
    }

    @Override
    public void setKoreaUnauthorized(boolean unauthorized) {
        this.koreaUnauthorized = unauthorized;
    }

    @Override
    public void efunStartNoticeWall(Activity activity, final CloseCallBack closeCallBack, String notShowTips) {
        boolean beforeLogin = activity.getSharedPreferences("Efun.web.show", 0).getBoolean("isSystemNotice", false);
        double ratio = beforeLogin ? beforeLoginRatio : afterLoginRatio;
        String text = "Ads wall (stand-in)\nuser: " + userId + " timestamp: " + timestamp + " sign: " + sign
                + "\nbefore login: " + beforeLogin + ", width ratio: " + ratio
                + "\nunauthorized (violation): " + koreaUnauthorized + "\n" + notShowTips;
        Log.i("stub.adsweb", text.replace('\n', ' '));

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView content = new TextView(activity);
        content.setText(text);
        layout.addView(content);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (closeCallBack != null) {
                    closeCallBack.webViewClosed();
                }
            }
        });
        dialog.show();
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * (ratio > 0 ? Math.min(ratio, 1) : 1));
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
