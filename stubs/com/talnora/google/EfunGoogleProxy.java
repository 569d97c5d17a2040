// Stand-in for the Google services wrapper: its Firebase Analytics logger only records each
// event in the log (tag "stub.tracker").
package com.talnora.google;

import android.content.Context;
import android.util.Log;

public class EfunGoogleProxy {

    public static class EfunFirebaseAnalytics {

        public static void logEvent(Context context, String event) {
            Log.i("stub.tracker", "firebase event " + event);
        }
    }
}
