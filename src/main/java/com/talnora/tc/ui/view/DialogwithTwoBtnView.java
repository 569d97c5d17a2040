/*
 * Builds a dialog body in code: a white panel holding a centred message above two equal-width
 * buttons. The panel is 80% of mWidth wide in portrait or 50% in landscape. The view attaches no
 * listeners; callers wire the buttons from getLogin and getBind.
 */
package com.talnora.tc.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tc.ui.view.base.BaseLinearLayout;
import com.talnora.tc.util.res.drawable.EfunUITextSize;

/**
 * Shown after an account was bound: a message and two buttons, log in now with the bound account,
 * or go on to bind a phone or e-mail.
 */
public class DialogwithTwoBtnView extends BaseLinearLayout {

	private Button login;
	private Button bind;

	public DialogwithTwoBtnView(Context context) {
		super(context);
		int dWidth = (int) (mWidth * (isPortrait ? 0.8 : 0.5));
		// Button height is 6% of mHeight in portrait and 10% in landscape; for example, mHeight
		// 1920 in portrait gives 115 pixels.
		int bHeight = (int) (mHeight * (isPortrait ? 0.06 : 0.1));

		LinearLayout panel = new LinearLayout(mContext);
		panel.setOrientation(VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		panel.setPadding(marginSize * 2, marginSize * 2, marginSize * 2, marginSize * 2);

		TextView message = new TextView(mContext);
		message.setText(EfunResourceUtil.findStringByName(mContext, "efun_ui_bind_success_msg"));
		message.setTextColor(Color.parseColor("#696969"));
		message.setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(mContext, 40));
		message.setGravity(Gravity.CENTER);
		panel.addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(mContext);
		buttons.setOrientation(HORIZONTAL);
		// Both buttons use text size 40 instead of the helper's default of 36, and they differ
		// only in text and background.
		login = AuthView.newButton(mContext, "efun_ui_bind_dialog_login", "efun_ui_dialog_btn_grey", 40);
		bind = AuthView.newButton(mContext, "efun_ui_bind_dialog_bind", "efun_ui_login_confiem_btn", 40);
		// One params object serves both buttons. Width 0 with weight 1 splits the row evenly, and
		// the side margins leave a gap of two margins between the buttons.
		LayoutParams bP = new LayoutParams(0, bHeight, 1);
		bP.setMargins(marginSize, 0, marginSize, 0);
		buttons.addView(login, bP);
		buttons.addView(bind, bP);
		LayoutParams buttonsP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		buttonsP.topMargin = marginSize * 2;
		panel.addView(buttons, buttonsP);

		addView(panel, new LayoutParams(dWidth, LayoutParams.WRAP_CONTENT));
	}

	/** Logs in again with the bound account. */
	public Button getLogin() {
		return login;
	}

	/** Goes on to the phone/e-mail binding page. */
	public Button getBind() {
		return bind;
	}
}
