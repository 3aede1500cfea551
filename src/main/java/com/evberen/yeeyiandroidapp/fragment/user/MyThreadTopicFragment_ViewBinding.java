/*
 * Binds the fragment's progress bar, network-error view and list from the given root view, failing
 * through ButterKnife's required lookups if an id is absent; unbind nulls those fields and drops
 * the target.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class MyThreadTopicFragment_ViewBinding implements Unbinder
{
	private MyThreadTopicFragment target;

	public MyThreadTopicFragment_ViewBinding(MyThreadTopicFragment target, View source)
	{
		this.target = target;

		target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
		target.mNetworkErrorView = Utils.findRequiredView(source, R.id.network_error_bg, "field 'mNetworkErrorView'");
		target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", XListView.class);
	}

	@Override
	public void unbind()
	{
		MyThreadTopicFragment target = this.target;
		// A second unbind finds the target already null and throws, so a binding can be cleared
		// only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mProgressBar = null;
		target.mNetworkErrorView = null;
		target.mListView = null;
	}
}
