package com.beldafen.superlib.listener;

/**
 * Callback a game may hand to a channel through FunSEAPackSdk.setActivityCallback.
 */
public interface IActivityCallback {
}
