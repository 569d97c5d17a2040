package com.android.ninefun.mmo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.talnora.tc.ui.PageContainer;
import com.talnora.tc.ui.view.ClauseDialogView;
import com.talnora.tc.ui.view.StackLoginView;
import com.talnora.tc.ui.view.base.BaseUnderlineInputView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The game launched and logged in on this device (free login through the engine's AXT_LOGIN). */
public abstract class DeviceLoginTestBase extends GameTestBase {

    /** Logs in through the stacked login page's free button and accepts the terms; the user id. */
    protected String loginOnThisDevice() {
        GL2JNILib.OpenXUI(appGame.AXT_LOGIN, null);
        idle();
        PageContainer page = Robolectric.buildActivity(PageContainer.class, shadowOf(game).getNextStartedActivity())
                .setup().get();
        find(page.getWindow().getDecorView(), StackLoginView.class).getFreeLoginBtn().performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && find(content(ShadowDialog.getLatestDialog()),
                ClauseDialogView.class) != null);
        find(content(ShadowDialog.getLatestDialog()), ClauseDialogView.class).getConfirmButton().performClick();
        waitForEngine("[engine] nativeDo3rdLogin(");
        Matcher login = Pattern.compile("nativeDo3rdLogin\\(\"(\\d+)::").matcher(engineOutput());
        login.find();
        return login.group(1);
    }

    protected static View content(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    protected static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected Button button(View view, String textName) {
        String label = game.getString(game.getResources().getIdentifier(textName, "string", game.getPackageName()));
        if (view instanceof Button && label.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), textName);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Fills the form's underlined inputs in order. */
    protected static void fill(View form, String... values) {
        List<EditText> fields = inputs(form, new ArrayList<EditText>());
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
    }

    private static List<EditText> inputs(View view, List<EditText> into) {
        if (view instanceof BaseUnderlineInputView) {
            into.add(((BaseUnderlineInputView) view).getInputView());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            inputs(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }
}
