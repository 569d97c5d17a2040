/*
 * Terms page that shows EfunClauseView and handles only its back icon, which pops the page off the
 * host's stack; it registers under the tag CLAUSE.
 */
package com.talnora.tc.ui.fragment;

import android.view.View;

import com.talnora.tc.ui.view.EfunClauseView;

/**
 * 用户协议
 */
public class EfunClauseFragment extends BaseFragment {

	private EfunClauseView mClauseView;
	
	@Override
	protected View getContentView() {
		return new EfunClauseView(mContext);
	}

	@Override
	protected void initViews() {
		mClauseView = (EfunClauseView) mView;
	}

	@Override
	protected void initDatas() {
		
	}

	@Override
	protected void initListeners() {
		// Unlike the other pages, there is no null check here, so EfunClauseView must provide a
		// back icon.
		mClauseView.getBackIV().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mClauseView.getBackIV()) {
			finishFragment();
		}
	}

	@Override
	protected String getCurrentTag() {
		return "CLAUSE";
	}


}
