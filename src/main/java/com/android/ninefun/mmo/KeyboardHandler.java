package com.android.ninefun.mmo;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The text input the engine asks for: an EditText laid over the engine's rectangle on appGame.
 * The engine calls from its own thread, so the view work is posted to the UI thread while the
 * text and the flags are read directly. The done key ends the input and tells the engine.
 */
public class KeyboardHandler {

    private EditText mEditText;
    private volatile String mValue = "";
    private volatile boolean mRequired = false;
    private volatile boolean mReturn = false;

    /**
     * Shows the input over (l, t, r, b) with the default text and at most nMaxInputNum
     * characters (none when 0 or less); bPassword hides what is typed.
     */
    public void show(final String defaultValue, final int nMaxInputNum, final boolean bPassword,
                     final int l, final int t, final int r, final int b) {
        final String text = defaultValue == null ? "" : defaultValue;
        mValue = text;
        mReturn = false;
        mRequired = true;
        appGame.This.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EditText edit = getEditText();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(r - l, b - t);
                params.gravity = Gravity.LEFT | Gravity.TOP;
                params.leftMargin = l;
                params.topMargin = t;
                edit.setLayoutParams(params);
                edit.setInputType(bPassword
                        ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                        : InputType.TYPE_CLASS_TEXT);
                edit.setFilters(nMaxInputNum > 0
                        ? new InputFilter[]{new InputFilter.LengthFilter(nMaxInputNum)}
                        : new InputFilter[0]);
                edit.setText(text);
                edit.setSelection(edit.getText().length());
                edit.setVisibility(View.VISIBLE);
                edit.requestFocus();
                getInputMethodManager().showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public void hide() {
        mRequired = false;
        appGame.This.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mEditText != null) {
                    getInputMethodManager().hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                    mEditText.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setValue(final String value) {
        mValue = value;
        appGame.This.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mEditText != null) {
                    mEditText.setText(value);
                    mEditText.setSelection(mEditText.getText().length());
                }
            }
        });
    }

    public String getValue() {
        return mValue;
    }

    /** True once the input was ended with the done key, until it is shown again. */
    public boolean isReturn() {
        return mReturn;
    }

    /** True while the input is shown. */
    public boolean isRequired() {
        return mRequired;
    }

    private void onDone() {
        mReturn = true;
        hide();
        GL2JNILib.onKeyboardFinish();
    }

    private InputMethodManager getInputMethodManager() {
        return (InputMethodManager) appGame.This.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private EditText getEditText() {
        if (mEditText == null) {
            mEditText = new EditText(appGame.This);
            mEditText.setSingleLine(true);
            mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mValue = s.toString();
                }
            });
            mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || (event != null
                            && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        // a hardware Enter can come as its key-down and again as Done: one finish
                        if (mRequired) {
                            onDone();
                        }
                        return true;
                    }
                    return false;
                }
            });
            appGame.This.addContentView(mEditText, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        return mEditText;
    }
}
