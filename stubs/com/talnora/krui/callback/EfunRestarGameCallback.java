// Stand-in for the Korean UI library's restart-game callback: keeps the user of the current
// login in memory (handed on by the SDK entrance when a login succeeds, cleared on logout) so
// that the ads wall can ask for it.
package com.talnora.krui.callback;

import android.content.Context;

import com.talnora.platform.login.comm.bean.LoginParameters;

public class EfunRestarGameCallback {

    private static LoginParameters user;

    public static void setUser(LoginParameters loginParameters) {
        user = loginParameters;
    }

    /** The logged-in user, or null when nobody is logged in. */
    public static LoginParameters getUser(Context context) {
        return user;
    }
}
