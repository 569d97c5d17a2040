package com.talnora.tc.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.tc.ui.view.ChildContent;

/**
 * Holds the login pages as a stack of child fragments. The stacked login page (STACKLOGIN) is the
 * bottom page; PageContainer.addFragment pushes the others onto the child back stack and goBack
 * pops the top one.
 */
public class StackFragment extends Fragment {

	private static final int CHILD_LAYOUT_ID = 789457;
	private ChildContent childContent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		childContent = new ChildContent(getActivity(), CHILD_LAYOUT_ID);
		return childContent;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The game's bind-phone request opens the AUTH page alone, as the bottom page.
		boolean auth = "AUTH".equals(getActivity().getIntent().getStringExtra("page"));
		if (getChildFragmentManager().findFragmentByTag(auth ? "AUTH" : "STACKLOGIN") == null) {
			getChildFragmentManager().beginTransaction()
					.replace(CHILD_LAYOUT_ID, auth ? new AuthFragment() : new StackLoginFragment(), auth ? "AUTH" : "STACKLOGIN")
					.commitAllowingStateLoss();
		}
	}

	public ChildContent getChildFragment() {
		return childContent;
	}

	/**
	 * Pops the page on top; the bottom page stays.
	 */
	public void goBack() {
		FragmentManager fm = getChildFragmentManager();
		EfunLogUtil.logI("efun StackFragment", "goBack, pages on the back stack: " + fm.getBackStackEntryCount());
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStack();
		}
	}
}
