// Stand-in for the outside login library's login callback (own code, replacement).
package com.talnora.platform.login.comm.callback;

import com.talnora.platform.login.comm.bean.LoginParameters;

/** Hears the end of a login: code "1000"/"1006" success, "1101" cancelled, else failed. */
public interface OnEfunLoginListener {
    void onFinishLoginProcess(LoginParameters loginParameters);
}
