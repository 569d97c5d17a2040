package com.talnora.tc.util.res.drawable;

import android.text.TextUtils;
import android.view.View;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.bean.SwitchManagementBean;
import com.talnora.tc.constant.Constant;
import com.talnora.tc.control.ThirdPlatformControl;

import java.util.Arrays;
import java.util.List;

/**
 * Applies the login switches of the switch server to the login UI.
 */
public class EfunCheckLoginHelper {

    /**
     * Shows exactly the third-party login buttons named in the comma-separated login ways
     * (mac, fb, google, baha); empty login ways leave the buttons as they are.
     */
    public static void checkLoginWays(String loginWays) {
        EfunLogUtil.logI("efun login", "loginways : " + loginWays);
        if (TextUtils.isEmpty(loginWays)) {
            return;
        }
        List<String> ways = Arrays.asList(loginWays.replace(" ", "").split(","));
        ThirdPlatformControl control = ThirdPlatformControl.instance();
        control.setIsMacBtnVisible(visibility(ways, Constant.Platform.MAC));
        control.setIsFacebookBtnVisible(visibility(ways, Constant.Platform.FB));
        control.setIsGoogleBtnVisible(visibility(ways, Constant.Platform.GOOGLE));
        control.setIsBahaBtnVisible(visibility(ways, Constant.Platform.BAHA));
    }

    private static int visibility(List<String> ways, String way) {
        return ways.contains(way) ? View.VISIBLE : View.GONE;
    }

    /**
     * The login management switch: only an open switch (code 1000) is taken into account.
     */
    public static void checkManagerFunctions(SwitchManagementBean bean) {
        if (bean == null || !"1000".equals(bean.getCode())) {
            EfunLogUtil.logI("efun login", "management switch closed");
            return;
        }
        EfunLogUtil.logI("efun login", "management switch open");
    }
}
