package com.talnora.sdk.entrance.constant;

/**
 * The store channel of the package. EfunSDK.efunChannelType stores its name, which the login UI
 * reads back as its channel ("CHANNEL_GOOGLE" picks the Google package's notice URL).
 */
public enum EfunChannelType {
    CHANNEL_GOOGLE,
    CHANNEL_EFUN
}
