/*
 * Builds the activation-code dialog in code: a dimmed full-screen layout centres a white panel,
 * and the panel stacks two centred texts, the single-line code input and the button. The panel's
 * width follows screen width and orientation. Callers attach their own click handling through
 * getJihuo and read the typed code with getActivationEditText. The view itself sends nothing.
 */
package com.talnora.tc.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tc.constant.Constant;
import com.talnora.tc.ui.view.base.BaseLinearLayout;
import com.talnora.tc.util.res.drawable.EfunUITextSize;

/**
 * 觉醒码 (activation / pre-heat code) dialog: a title, a hint, the code input and the activate
 * button, on a dimmed full screen. The server checks the code.
 */
public class ActivationCodeView extends BaseLinearLayout {

	private EditText codeInput;
	private Button jihuo;

	public ActivationCodeView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.parseColor("#99000000"));
		// Panel width is 80% of mWidth in portrait and 50% in landscape; for example, mWidth 1080
		// in portrait gives 864 pixels.
		int dWidth = (int) (mWidth * (isPortrait ? 0.8 : 0.5));
		// The button width is the panel width times the table entry for index, doubled. Its height
		// below is that width times one fixed ratio, so the button keeps its shape on every screen
		// size.
		int bWidth = (int) (dWidth * Constant.ViewSize.ACTIVATION_GET_BTN_WIDTH[index] * 2);

		BaseLinearLayout panel = new BaseLinearLayout(context);
		panel.setOrientation(VERTICAL);
		panel.setGravity(Gravity.CENTER_HORIZONTAL);
		panel.setBackgroundColor(Color.WHITE);
		panel.setPadding(marginSize * 2, marginSize * 2, marginSize * 2, marginSize * 2);

		// The title uses text size 46 and the hint message 38, in EfunUITextSize units. The hint
		// gets a top margin so it sits apart from the title.
		panel.addView(newText("efun_ui_activation_title", 46));
		LayoutParams hintP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		hintP.topMargin = marginSize;
		panel.addView(newText("efun_ui_activation_msg", 38), hintP);

		codeInput = new EditText(context);
		codeInput.setSingleLine(true);
		codeInput.setTextColor(Color.parseColor("#696969"));
		codeInput.setHint(EfunResourceUtil.findStringByName(context, "efun_ui_activation_hint"));
		LayoutParams inputP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		inputP.topMargin = marginSize;
		panel.addView(codeInput, inputP);

		jihuo = AuthView.newButton(context, "efun_ui_activation_btn", "efun_ui_login_confiem_btn");
		LayoutParams bP = new LayoutParams(bWidth, (int) (bWidth * Constant.ViewSize.ACTIVATION_GET_BTN_HEIGHT));
		bP.topMargin = marginSize * 2;
		panel.addView(jihuo, bP);

		addView(panel, new LayoutParams(dWidth, LayoutParams.WRAP_CONTENT));
	}

	private TextView newText(String name, float size) {
		TextView text = new TextView(mContext);
		text.setText(EfunResourceUtil.findStringByName(mContext, name));
		text.setTextColor(Color.parseColor("#696969"));
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(mContext, size));
		text.setGravity(Gravity.CENTER);
		return text;
	}

	/** The activate button. */
	public Button getJihuo() {
		return jihuo;
	}

	/** The code typed in, without surrounding spaces. */
	public String getActivationEditText() {
		// Because of trim(), a code made only of spaces comes back as an empty string.
		return codeInput.getText().toString().trim();
	}

	/** The local code: this build holds none, so every typed code is checked by the server. */
	public String getJihuoma() {
		return null;
	}
}
