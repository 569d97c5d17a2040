/*
 * Callbacks a game implements to learn how each pack SDK request ended; every one carries a
 * PackSdkCode and a message, and init, login, account switch and pay also carry their result data.
 */
package com.beldafen.superlib.listener;

import com.beldafen.superlib.common.InitResult;
import com.beldafen.superlib.common.LoginResult;
import com.beldafen.superlib.common.OrderData;
import com.beldafen.superlib.common.PackSdkCode;

/**
 * Results of the pack SDK calls, reported by the channel back to the game.
 */
public interface IPackSdkListener {
    void onInitResult(PackSdkCode code, String message, InitResult resultData);

    void onLoginResult(PackSdkCode code, String message, LoginResult loginResult);

    void onSwitchAccountResult(PackSdkCode code, String message, LoginResult loginResult);

    void onPayResult(PackSdkCode code, String message, OrderData orderData);

    void onLogoutResult(PackSdkCode code, String message);

    void onExitResult(PackSdkCode code, String message);
}
