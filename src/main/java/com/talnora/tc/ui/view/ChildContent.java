package com.talnora.tc.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A plain container with a fixed id, into which fragments are placed by that id.
 */
public class ChildContent extends FrameLayout {

	private int layoutId;

	public ChildContent(Context context, int layoutId) {
		super(context);
		this.layoutId = layoutId;
		setId(layoutId);
	}

	public int getLayoutId() {
		return layoutId;
	}
}
