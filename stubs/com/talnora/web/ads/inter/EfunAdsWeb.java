// Stand-in for the ads web library's interface: what the ads wall sets up before it opens.
package com.talnora.web.ads.inter;

import android.app.Activity;

public interface EfunAdsWeb {

    interface CloseCallBack {
        void webViewClosed();
    }

    /** Width of the wall as a part of the screen width, before and after login. */
    void setWebViewWidth(double beforeLoginRatio, double afterLoginRatio);

    void setKoreaUnauthorized(boolean unauthorized);

    void efunStartNoticeWall(Activity activity, CloseCallBack closeCallBack, String notShowTips);
}
