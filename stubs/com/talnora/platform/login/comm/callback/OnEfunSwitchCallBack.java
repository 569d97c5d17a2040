// Stand-in for the outside login library's switch callback (own code, replacement).
package com.talnora.platform.login.comm.callback;

import com.talnora.platform.login.comm.bean.SwitchParameters;

/** Hears the switches on the main thread. */
public interface OnEfunSwitchCallBack {
    void switchCallBack(SwitchParameters switchParameters);
}
