package com.talnora.tc.ui.view.cb;

/**
 * Hears a click in the in-game account manager; 0 is the switch of account (logout).
 */
public interface OnLogoutListener {

	void onFunctionClick(int clickType);
}
