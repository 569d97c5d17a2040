// Stand-in for the floating platform window: instead of the platform's floating menu it puts a
// small label over the activity showing the role it was given (and logs it, tag "stub.floatwin").
package com.talnora.floatwin;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class EfunFloatWindow {

    private static final String TAG = "stub.floatwin";

    public static void show(Activity activity, Bundle role) {
        String text = "Platform: " + role.getString("roleName", "") + " Lv." + role.getString("roleLevel", "")
                + " (role " + role.getString("roleId", "") + ", server " + role.getString("serverId", "")
                + ", user " + role.getString("userId", "") + ")";
        Log.i(TAG, text);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        TextView label = (TextView) content.findViewWithTag(TAG);
        if (label == null) {
            label = new TextView(activity);
            label.setTag(TAG);
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(0xCC1565C0);
            label.setPadding(12, 6, 12, 6);
            content.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        label.setText(text);
    }
}
