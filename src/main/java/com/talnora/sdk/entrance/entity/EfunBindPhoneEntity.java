package com.talnora.sdk.entrance.entity;

import com.talnora.os.sdk.phone.OnEfunBindPhoneStateCallback;

/**
 * A request to bind a phone or e-mail to the logged-in user; the callback hears the outcome.
 */
public class EfunBindPhoneEntity {

    private final String userId;
    private final OnEfunBindPhoneStateCallback bindPhoneStateCallback;

    public EfunBindPhoneEntity(String userId, OnEfunBindPhoneStateCallback bindPhoneStateCallback) {
        this.userId = userId;
        this.bindPhoneStateCallback = bindPhoneStateCallback;
    }

    public String getUserId() {
        return userId;
    }

    public OnEfunBindPhoneStateCallback getBindPhoneStateCallback() {
        return bindPhoneStateCallback;
    }
}
