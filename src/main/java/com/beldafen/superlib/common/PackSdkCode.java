package com.beldafen.superlib.common;

/**
 * Result codes the pack SDK reports through IPackSdkListener.
 */
public enum PackSdkCode {
    INIT_SUCCESS,
    INIT_FAILURE,
    LOGIN_SUCCESS,
    LOGIN_FAILUER,
    LOGIN_CANCEL,
    SWITCH_ACCOUNT_SUCCESS,
    PAY_SUCCESS,
    PAY_FAILUER,
    LOGOUT_SUCCESS,
    LOGOUT_CANCEL,
    LOGOUT_ERROR,
    EXIT_SUCCESS,
    EXIT_FAILURE
}
