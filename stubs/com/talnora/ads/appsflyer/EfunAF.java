// Stand-in for the AppsFlyer tracker: records each event in the log (tag "stub.tracker").
package com.talnora.ads.appsflyer;

import android.content.Context;
import android.util.Log;

public class EfunAF {

    private static final EfunAF INSTANCE = new EfunAF();

    public static EfunAF getInstance() {
        return INSTANCE;
    }

    public void addGameTrackingEvent(Context context, String event) {
        Log.i("stub.tracker", "appsflyer event " + event);
    }

    public void addNextDayLoginEvent(Context context) {
        Log.i("stub.tracker", "appsflyer login seen for the next-day check");
    }
}
