package com.talnora.tc.ui.view.cb;

import android.app.Dialog;

/**
 * What the customer-service view asks of the screen that hosts it.
 */
public interface CustomServiceCallback {

	/** Shows a dialog the page asked for (a JS alert), while the host is still alive. */
	void onShow(Dialog dialog);

	/** Closes the host screen. */
	void finish();
}
