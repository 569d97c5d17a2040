/*
 * Covers the text field the engine asks for with showKeyboard and then polls with
 * isKeyboardRequired, getKeyboardText and isReturnkeyboard. input finds the EditText among the
 * content view's children. finishes counts onKeyboardFinish calls in the engine output. The flags
 * carry over between calls: a show sets the required flag and clears the return flag, and Done
 * does the reverse.
 */
package com.android.ninefun.mmo;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Test;

/** Text input the engine asks for (KeyboardHandler). */
public class KeyboardTest extends GameTestBase {

    private EditText input() {
        ViewGroup content = game.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof EditText) {
                return (EditText) content.getChildAt(i);
            }
        }
        throw new AssertionError("no input on the game");
    }

    private int finishes() {
        // The limit of -1 keeps trailing empty pieces, so a log ending with the call still counts.
        // The number of pieces minus one is the number of calls.
        return engineOutput().split("onKeyboardFinish\\(\\)", -1).length - 1;
    }

    @Test
    public void inputShowsOverTheRectangleAndTheDoneKeyTellsTheEngine() {
        assertEquals(0, GL2JNILib.isKeyboardRequired());
        // Mode 1 is plain text with max length 8. The corners 10,20 and 110,60 become the margins
        // 10,20 and a size of 100x40.
        GL2JNILib.showKeyboard(1, "hello", 8, 10, 20, 110, 60);
        idle();
        EditText edit = input();
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals("hello", edit.getText().toString());
        FrameLayout.LayoutParams rect = (FrameLayout.LayoutParams) edit.getLayoutParams();
        assertEquals("10,20 100x40", rect.leftMargin + "," + rect.topMargin + " " + rect.width + "x" + rect.height);
        assertEquals(8, ((InputFilter.LengthFilter) edit.getFilters()[0]).getMax());
        assertEquals(InputType.TYPE_CLASS_TEXT, edit.getInputType());
        assertEquals(1, GL2JNILib.isKeyboardRequired());

        GL2JNILib.setKeyboardText("abc");
        idle();
        assertEquals("abc", edit.getText().toString());
        // This text empties the field instead of being shown.
        GL2JNILib.setKeyboardText("9fangclearkeyboard");
        idle();
        assertEquals("", new String(GL2JNILib.getKeyboardText()));
        // The length-8 filter cuts "  long name" to "  long n", and the reported text drops the
        // leading spaces, giving "long n".
        edit.setText("  long name");
        assertEquals("long n", new String(GL2JNILib.getKeyboardText()));
        assertEquals(0, GL2JNILib.isReturnkeyboard());

        // Done sets the return flag, clears the required flag, hides the field and makes one
        // finish call.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals(1, GL2JNILib.isReturnkeyboard());
        assertEquals(0, GL2JNILib.isKeyboardRequired());
        assertEquals(View.GONE, edit.getVisibility());
        assertEquals(1, finishes());

        // Mode 2 switches to password input. A max length of 0 means no length filter, and a new
        // show clears the return flag.
        GL2JNILib.showKeyboard(2, "", 0, 0, 0, 50, 50);
        idle();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, edit.getInputType());
        assertEquals(0, edit.getFilters().length);
        assertEquals(0, GL2JNILib.isReturnkeyboard());

        // one hardware Enter: its key-down, then the same Enter as Done, then its key-up
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
        // One hardware Enter gives a single finish call, not one for each key event and one for
        // Done.
        assertEquals(1, GL2JNILib.isReturnkeyboard());
        assertEquals(2, finishes());

        GL2JNILib.showKeyboard(2, "", 0, 0, 0, 50, 50);
        idle();
        // Mode 0 hides the field and clears the required flag.
        GL2JNILib.showKeyboard(0, "", 0, 0, 0, 0, 0);
        idle();
        assertEquals(View.GONE, edit.getVisibility());
        assertEquals(0, GL2JNILib.isKeyboardRequired());
    }
}
