/*
 * Decides what happens after a no-registration login from the status and message carried in
 * LoginParameters. Status -1 continues straight away, 0 only shows the server message, 1 lets the
 * user choose between binding and continuing, and 2 allows binding only. Any other status is just
 * logged. The caller supplies a MacLoginControl, and selectAction reaches its macLogin or macBind
 * either directly or from a dialog button. Because the dialogs are built on the given context,
 * that context must be able to host an AlertDialog.
 */
package com.talnora.tc.command;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.platform.login.comm.bean.LoginParameters;

/*免注册登陆次数控制*/
public class MacloginTimesLimit {

    /**
     * Log tag shared by every message written from selectAction.
     */
    private static final String tag = "efun login mac";

    /**
     * 免注册登陆次数提示语句
     * 
     * @param context
     * @param loginData
     * @param control
     */
    public static void selectAction(Context context, LoginParameters loginData,
            MacLoginControl control) {
        // Only -1, 0, 1 and 2 lead anywhere. The message text is shown as-is in every dialog case.
        int status = loginData.getStatus();// 免注册登陆状态
        String hintLoginMsg = loginData.getMessage();
        EfunLogUtil.logI(tag, "status --> "+status);
        switch (status) {
        case -1:
            // 正常登陆,不需要弹出提示
            EfunLogUtil.logI(tag, "免注册登入正常,不需要弹出提示");
            // This is the only case that calls back without any user interaction.
            control.macLogin();
            break;
        case 0:
            // 免注册账号已绑定,提示使用绑定的效丰账号登入
            EfunLogUtil.logI(tag, "免注册账号已绑定，提示使用绑定的efun账号登入");
            // The confirm listener is empty, so in this case neither callback runs and the login
            // flow stops at the dialog.
            new AlertDialog.Builder(context)
                    .setMessage(hintLoginMsg)
                    .setPositiveButton(
                            EfunResourceUtil.findStringByName(context,
                                    "hint_confirm"),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                }
                            }).create().show();
            break;
        case 1:
            // 提示绑定账号提示
            EfunLogUtil.logI(tag, "免注册达到提示限制，弹出选择提示");
            // The dialog is cancelable by default, so dismissing it without pressing a button
            // calls neither macBind nor macLogin.
            new AlertDialog.Builder(context)
                    .setMessage(hintLoginMsg)
                    .setPositiveButton(
                            EfunResourceUtil.findStringByName(context,
                                    "hint_bind_free_go_bind"),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                    control.macBind();
                                }
                            })
                    .setNegativeButton(
                            EfunResourceUtil.findStringByName(context,
                                    "hint_bind_free_go_login"),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                    // Continuing follows the same macLogin path as status -1.
                                    control.macLogin();
                                }
                            }).show();
            break;
        case 2:
            // 提示绑定账号提示
            EfunLogUtil.logI(tag, "免注册达到登入上限，必须绑定账号");
            // Only a bind button is offered, so pressing a button always ends in macBind.
            new AlertDialog.Builder(context)
                    .setMessage(hintLoginMsg)
                    .setPositiveButton(
                            EfunResourceUtil.findStringByName(context,
                                    "hint_bind_free_go_bind"),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                    control.macBind();
                                }
                            }).show();
            break;
        default:
            // An unknown status shows no dialog and calls no callback.
            EfunLogUtil.logE(tag+"  "+"出现未知错误，status --> "+status);
            break;
        }
    }

    /**
     * 切换到其他mac操作
     * 
     */
    public interface MacLoginControl {
        // 实现免注册登陆
        public void macLogin();

        // 实现免注册绑定
        public void macBind();
    }

}
