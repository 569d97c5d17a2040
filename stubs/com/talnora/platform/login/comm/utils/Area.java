// Stand-in for the outside login library's service areas (own code, replacement).
package com.talnora.platform.login.comm.utils;

/** A service area and the account names it accepts. */
public enum Area {
    /** Hong Kong / Taiwan: a letter, then 5 to 17 letters, digits or underscores. */
    HK_TW("^[a-zA-Z][a-zA-Z0-9_]{5,17}$");

    final String accountPattern;

    Area(String accountPattern) {
        this.accountPattern = accountPattern;
    }
}
