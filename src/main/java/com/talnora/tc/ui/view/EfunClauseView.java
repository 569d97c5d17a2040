/*
 * Builds the terms page: a white container holding a scrolling text whose content comes from the
 * SdkManager of the hosting context. The title bar comes from AuthView's shared builder.
 */
package com.talnora.tc.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnora.tc.constant.Constant;
import com.talnora.tc.ui.PageContainer;
import com.talnora.tc.ui.view.base.BaseFrameLayout;
import com.talnora.tc.ui.view.base.BaseTitleView;
import com.talnora.tc.util.res.drawable.EfunUITextSize;

/**
 * Terms page opened from the register form: a title bar with back, and the terms text that the
 * page's SdkManager supplies (sdkClauseContent), scrolling.
 */
public class EfunClauseView extends BaseFrameLayout {

	private TextView content;

	public EfunClauseView(Context context) {
		super(context);
		initClause();
	}

	private void initClause() {
		mContainerLayout.setBackgroundColor(Color.WHITE);
		content = new TextView(mContext);
		content.setTextColor(Color.parseColor("#696969"));
		content.setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(mContext, 45));
		content.setPadding(marginSize, marginSize, marginSize, marginSize);
		// The cast requires the view to be created with a PageContainer as its context; any other
		// context throws ClassCastException here. The text is fetched once, at construction.
		content.setText(((PageContainer) mContext).getSdkManager().sdkClauseContent(mContext));
		// The ScrollView lets terms longer than the screen be read in full.
		ScrollView scroll = new ScrollView(mContext);
		scroll.addView(content);
		mContainerLayout.addView(scroll, new LinearLayout.LayoutParams(
				(int) (mWidth * Constant.ViewSize.EFUN_COMMON_INPUT_LAYOUT_WIDTH[index]), LayoutParams.MATCH_PARENT));
	}

	@Override
	public BaseTitleView getTitleView() {
		return AuthView.newTitleView(mContext, "efun_ui_clause_title", false);
	}
}
