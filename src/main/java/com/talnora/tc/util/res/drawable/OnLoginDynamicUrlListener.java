package com.talnora.tc.util.res.drawable;

/**
 * Progress of the dynamic URL initialisation (EfunDynamicUrl.initDynamicUrl).
 */
public interface OnLoginDynamicUrlListener {
    void onStart();

    void onSuccess();

    void onFail();
}
