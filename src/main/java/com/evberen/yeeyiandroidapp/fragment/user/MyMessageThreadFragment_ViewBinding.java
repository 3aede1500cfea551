/*
 * Binds three views from an inflated layout onto fields of a MyMessageThreadFragment. The
 * constructor looks each one up by resource id in the source view and fails if any is absent or of
 * the wrong type. unbind nulls the same fields so the fragment stops holding the views.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class MyMessageThreadFragment_ViewBinding implements Unbinder {
    private MyMessageThreadFragment target;


    public MyMessageThreadFragment_ViewBinding(MyMessageThreadFragment target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mNetworkErrorView = Utils.findRequiredView(source, R.id.network_error_bg, "field 'mNetworkErrorView'");
        target.newsListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'newsListView'", XListView.class);
    }

    @Override
    public void unbind() {
        MyMessageThreadFragment target = this.target;
        // A second unbind call finds target already cleared and throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.mNetworkErrorView = null;
        target.newsListView = null;
    }
}
