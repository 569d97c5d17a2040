/*
 * Base for the SDK's account pages hosted in a PageContainer activity. onCreateView takes the
 * shared SdkManager from the host and builds the page view through getContentView.
 * onActivityCreated then runs initViews, initDatas and initListeners in that order, so subclasses
 * can cast mView before filling data or wiring clicks. The navigation helpers forward to the
 * host's fragment stack, and every one of them casts getActivity() to PageContainer, so the host
 * must be one.
 */
package com.talnora.tc.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tc.control.SdkManager;
import com.talnora.tc.ui.PageContainer;

/**
 * Gives empty defaults for clicks and login-way responses, so a subclass overrides only what it
 * handles.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener,PageContainer.LoginWaysResponse{
	
	public Context mContext;
	protected View mView;
	protected SdkManager mManager;
	
	protected boolean isLoginFragmentClick = false;
	
	protected abstract View getContentView();
	
	protected abstract void initViews();
	
	protected abstract void initDatas();

	protected abstract void initListeners();

	protected abstract String getCurrentTag();
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Set on attach, before onCreateView, so subclasses can already use mContext inside
		// getContentView.
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		EfunLogUtil.logI("onCreateView");
		// mManager is assigned before getContentView so subclass views and later clicks can send
		// requests through it.
		mManager = ((PageContainer)getActivity()).getSdkManager();
		mView = getContentView();
		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		EfunLogUtil.logI("onActivityCreated");
		// This order matters: initViews casts mView into a typed field that initDatas and
		// initListeners then dereference.
		initViews();
		initDatas();
		initListeners();
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * 关闭Activity
	 */
	public void finishActivity() {
		getActivity().finish();
	}
	
	/**
	 * Returns the context captured on attach, which is null until onAttach runs.
	 */
	@Override
	public Context getContext(){
		return mContext;
	}
	
	public void toast(String toastString) {
		// The argument is a string resource name, not display text; it is looked up by name and
		// shown as a long toast.
		int resource = EfunResourceUtil.findStringIdByName(mContext, toastString);
		Toast.makeText(getActivity(), resource, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Pops this page by asking the host's current stack fragment to go back.
	 */
	public void finishFragment(){
		((PageContainer)getActivity()).getCurrentStackFragment().goBack();
	}
	
	public void startFragment(Fragment fragmentTo,String tag) {
		((PageContainer)getActivity()).addFragment(fragmentTo,tag);
	}
	
	public void startFragment(Fragment fragmentTo,String tag,String parentTag) {
		((PageContainer)getActivity()).addFragment(fragmentTo,tag,parentTag);
	}
	
	/**
	 * Asks the host to refresh the page registered under this subclass's tag.
	 */
	public void refreshFragment(){
		((PageContainer)getActivity()).refreshFragment(getCurrentTag());
	}

	@Override
	public void onLoginWaysResponse() {
		
	}
	
	/**
	 * The default ignores results; pages that start activities for a result override it.
	 */
	protected void handleActivityResult(int requestCode,int resultCode,Intent data){
	}
	
}
