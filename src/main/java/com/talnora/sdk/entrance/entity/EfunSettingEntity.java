package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.EfunSystemSettingCallback;

/**
 * A request for the in-game account manager: the callback hears what the user did there
 * (code 1: switched account, i.e. logged out).
 */
public class EfunSettingEntity {

    private final EfunSystemSettingCallback systemSettingCallback;

    public EfunSettingEntity(EfunSystemSettingCallback systemSettingCallback) {
        this.systemSettingCallback = systemSettingCallback;
    }

    public EfunSystemSettingCallback getSystemSettingCallback() {
        return systemSettingCallback;
    }
}
