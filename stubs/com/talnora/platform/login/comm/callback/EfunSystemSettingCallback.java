// Stand-in for the outside login library's account-center callback (own code, replacement).
package com.talnora.platform.login.comm.callback;

/** Hears what the account center did (return code 1: the account was switched / logged out). */
public interface EfunSystemSettingCallback {
    void onProcessFinished(int returnCode, Object object);
}
