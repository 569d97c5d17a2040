package com.android.ninefun.mmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.AccessToken;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tc.entrance.ClauseDialogHelper;
import com.talnora.tc.ui.PageContainer;
import com.talnora.tc.ui.view.ClauseDialogView;
import com.talnora.tc.ui.view.StackLoginView;
import com.talnora.tc.ui.view.base.BaseUnderlineInputView;
import com.talnora.tc.util.res.drawable.EfunAnnouncementHelper;
import com.talnora.tc.util.res.drawable.EfunDynamicHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Login UI jobs from the engine's AXT_LOGIN on the launched game, and the UI helpers of the tests. */
public abstract class LoginUiTestBase extends GameTestBase {

    /** The switches a test changed stay in the JVM's statics: start the next test as a new process. */
    @After
    public void forgetSwitches() throws Exception {
        Field notice = EfunAnnouncementHelper.class.getDeclaredField("noticeUrl");
        notice.setAccessible(true);
        notice.set(null, null);
        EfunDynamicHelper.setNewYuReEnable(null);
        ClauseDialogHelper.getInstance().setIsOpenSwitch("true");
        AccessToken.setCurrentAccessToken(null);
    }

    /** The engine asks for a login; the screen the chain starts, of the given type, is built as Android would. */
    protected <T extends Activity> T openFromLogin(Class<T> type) {
        GL2JNILib.OpenXUI(appGame.AXT_LOGIN, null);
        idle();
        Intent intent = started(game);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The login page the engine's login opens, once its stacked page shows. */
    protected PageContainer openLoginPage() {
        final PageContainer page = openFromLogin(PageContainer.class);
        waitFor(() -> stackLogin(page) != null);
        return page;
    }

    /** Logs in through the stacked login page's free button and accepts the terms; the user id. */
    protected String loginOnThisDevice() {
        stackLogin(openLoginPage()).getFreeLoginBtn().performClick();
        acceptTerms();
        waitForEngine("[engine] nativeDo3rdLogin(");
        Matcher login = Pattern.compile("nativeDo3rdLogin\\(\"(\\d+)::").matcher(engineOutput());
        login.find();
        return login.group(1);
    }

    protected static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    protected static StackLoginView stackLogin(Activity page) {
        return find(page.getWindow().getDecorView(), StackLoginView.class);
    }

    /** The first view of the type in the tree, or null. */
    public static <T> T find(View root, Class<T> type) {
        List<T> all = new ArrayList<T>();
        collect(root, type, all);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The first button in the tree with the label, or null. */
    public static Button button(View root, String label) {
        List<Button> all = new ArrayList<Button>();
        collect(root, Button.class, all);
        return all.stream().filter(b -> label.equals(b.getText().toString())).findFirst().orElse(null);
    }

    /** The string resource of the name. */
    protected String text(String name) {
        return game.getString(EfunResourceUtil.findStringIdByName(game, name));
    }

    protected static View content(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** Types the texts into the form's inputs in order. */
    public static void fill(View form, String... texts) {
        List<BaseUnderlineInputView> inputs = new ArrayList<BaseUnderlineInputView>();
        collect(form, BaseUnderlineInputView.class, inputs);
        for (int i = 0; i < texts.length; i++) {
            inputs.get(i).getInputView().setText(texts[i]);
        }
    }

    /** Every view of the type in the tree, in order. */
    public static <T> void collect(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            collect(((ViewGroup) root).getChildAt(i), type, found);
        }
    }

    /** Waits for a showing dialog that holds a view of the type; returns the view. */
    public static <T> T waitForDialogView(Class<T> type) {
        waitFor(() -> dialogView(type) != null);
        return dialogView(type);
    }

    /** The view of the type in the latest dialog while it shows, or null. */
    protected static <T> T dialogView(Class<T> type) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : find(content(d), type);
    }

    /** Waits for a showing dialog other than the given one. */
    protected static Dialog waitForNewDialog(Dialog old) {
        waitFor(() -> ShadowDialog.getLatestDialog() != old && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    protected static void acceptTerms() {
        waitForDialogView(ClauseDialogView.class).getConfirmButton().performClick();
        idle();
    }

    /** Waits until the engine stand-in was told of the given number of logins. */
    protected void waitForLogins(int count) {
        waitFor(() -> logins() >= count);
    }

    protected int logins() {
        return engineOutput().split("nativeDo3rdLogin\\(", -1).length - 1;
    }
}
