// Stand-in for the outside core library's permission helper (own code, replacement).
package com.talnora.core.tools;

import android.content.pm.PackageManager;

public class PermissionUtil {

    /** True when there is at least one result and every one of them is granted. */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults == null || grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
