// Stand-in for the Adjust tracker: records each event in the log (tag "stub.tracker").
package com.talnora.ads.adjust;

import android.content.Context;
import android.util.Log;

public class EfunAdjustProxy {

    private static final EfunAdjustProxy INSTANCE = new EfunAdjustProxy();

    public static EfunAdjustProxy getInstance() {
        return INSTANCE;
    }

    public void adjustEventTracking(Context context, String event) {
        Log.i("stub.tracker", "adjust event " + event);
    }

    public void addNextDayLoginEvent(Context context) {
        Log.i("stub.tracker", "adjust login seen for the next-day check");
    }
}
