package com.talnora.sdk.callback;

import android.os.Bundle;

/**
 * Told when the invitation closes, with what the invite service answered.
 */
public interface EfunInviteCallBack {
    void onCloseInvite(Bundle result);
}
