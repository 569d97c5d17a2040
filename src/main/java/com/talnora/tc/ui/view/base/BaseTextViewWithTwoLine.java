/*
 * Lays out a horizontal row of a 2 px line, a single-line centred text and another 2 px line, at
 * least width wide. The lines are plain coloured Views, and callers set the text through setText
 * or getTextView.
 */
package com.talnora.tc.ui.view.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text between two thin lines, e.g. "—— other logins ——", width wide.
 */
public class BaseTextViewWithTwoLine extends BaseLinearLayout {

	private TextView textView;

	public BaseTextViewWithTwoLine(Context context, int width) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setMinimumWidth(width);

		// The text view is created before the lines so the constructor can add it between them.
		textView = new TextView(context);
		textView.setTextColor(Color.parseColor("#818181"));
		textView.setGravity(Gravity.CENTER);
		textView.setSingleLine(true);

		// Each line takes a quarter of the width; the text sits between them.
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(width / 4, 2);
		lineParams.gravity = Gravity.CENTER_VERTICAL;
		addView(newLine(context), lineParams);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// A margin on each side of the text keeps it off the lines.
		textParams.leftMargin = marginSize;
		textParams.rightMargin = marginSize;
		addView(textView, textParams);
		addView(newLine(context), lineParams);
	}

	private View newLine(Context context) {
		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#d9d9d9"));
		return line;
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public TextView getTextView() {
		return textView;
	}
}
