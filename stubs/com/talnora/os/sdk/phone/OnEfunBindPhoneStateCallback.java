// Stand-in for the phone-binding library's callback: hears the outcome of a phone/e-mail binding.
package com.talnora.os.sdk.phone;

public interface OnEfunBindPhoneStateCallback {

    void stateCallback(String msg);
}
