/*
 * Base for the profile's tab fragments. It holds a scroll listener that the owner sets through
 * setScrollTabHolder.
 */
package com.evberen.yeeyiandroidapp.fragment.otherUser;

import com.evberen.yeeyiandroidapp.fragment.base.BaseFragment;
import com.evberen.yeeyiandroidapp.interfaces.otherUser.ActivityScrollListener;
import com.evberen.yeeyiandroidapp.interfaces.otherUser.ScrollTabHolder;

public abstract class ScrollTabHolderFragment extends BaseFragment implements
		ScrollTabHolder {

	public static final int LIST_TYPE_XLIST = 1;

	protected ActivityScrollListener mScrollListener;

	public void setScrollTabHolder(ActivityScrollListener listener) {
		mScrollListener = listener;
	}

}
