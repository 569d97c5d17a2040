// Stand-in for the outside login library's logout callback (own code, replacement).
package com.talnora.platform.login.comm.callback;

/** Hears that the logout is done. */
public interface EfunLogoutListener {
    void afterLogout();
}
