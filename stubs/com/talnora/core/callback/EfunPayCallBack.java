// Stand-in for the outside core library's payment callback (own code, replacement).
package com.talnora.core.callback;

import android.os.Bundle;

public interface EfunPayCallBack {

    void onPaySuccess(Bundle result);

    void onPayFailure(Bundle result);
}
