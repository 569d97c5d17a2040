package com.talnora.tc.ui.view.cb;

/**
 * Hears the Google id of a sign-in made for binding.
 */
public interface GoogleLoginListener {

	void onLoginCompleted(String googleId);
}
