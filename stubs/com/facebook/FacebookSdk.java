// Stand-in for the Facebook SDK entry point: the local sign-in stand-in needs no set-up, so
// initialising does nothing.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
