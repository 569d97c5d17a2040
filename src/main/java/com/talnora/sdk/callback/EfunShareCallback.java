package com.talnora.sdk.callback;

import android.os.Bundle;

/**
 * Told whether a share went out.
 */
public interface EfunShareCallback {
    void onShareSuccess(Bundle result);

    void onShareFail(Bundle result);
}
