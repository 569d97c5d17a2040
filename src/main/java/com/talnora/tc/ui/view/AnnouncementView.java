package com.talnora.tc.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tc.constant.Constant;
import com.talnora.tc.ui.view.base.BaseLinearLayout;
import com.talnora.tc.util.res.drawable.EfunAnnouncementHelper;
import com.talnora.tc.util.res.drawable.EfunUITextSize;

/**
 * 公告: the notice title, the notice page and the button that closes it. The page is the WebView
 * EfunAnnouncementHelper has already loaded with the url, else a new one loading it.
 */
public class AnnouncementView extends BaseLinearLayout {

	private WebView webView;
	private Button sureBtn;

	public AnnouncementView(Context context, String url) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		TextView title = new TextView(context);
		title.setText(EfunResourceUtil.findStringByName(context, "efun_ui_announce_title"));
		title.setTextColor(Color.parseColor("#686868"));
		title.getPaint().setFakeBoldText(true);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, EfunUITextSize.getTextSizeByPX(context, 42));
		title.setGravity(Gravity.CENTER);
		addView(title, new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (mHeight * Constant.ViewSize.TITLE_ANNOUNCEMENT_HEIGHT[index])));

		webView = EfunAnnouncementHelper.getmWebView();
		if (webView == null || !url.equals(EfunAnnouncementHelper.getNoticeUrl())) {
			webView = new WebView(context);
			webView.setBackgroundColor(Color.TRANSPARENT);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(url);
		} else if (webView.getParent() != null) {
			((ViewGroup) webView.getParent()).removeView(webView);
		}
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		int bHeight = (int) (mHeight * Constant.ViewSize.ANNOUNCEMENT_BUTTON_HEIGHT[index]);
		sureBtn = AuthView.newButton(context, "efun_ui_announce_sure", "efun_ui_login_confiem_btn");
		LayoutParams bP = new LayoutParams((int) (bHeight * Constant.ViewSize.COMMON_BUTTON_CLAUSE_SURE_WIDTH[index]), bHeight);
		bP.topMargin = marginSize;
		bP.bottomMargin = marginSize;
		addView(sureBtn, bP);
	}

	public Button getSureBtn() {
		return sureBtn;
	}

	/** Takes the page out, so the shared WebView can be shown again by the next dialog. */
	public void removeViews() {
		removeView(webView);
	}
}
