/*
 * Finds the XListView, progress bar and network-error panel of a CategoryListFragment by id in the
 * given root view and assigns them to its fields, failing if an id is missing or the type differs;
 * unbind sets all three fields back to null.
 */
package com.evberen.yeeyiandroidapp.fragment.category;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class CategoryListFragment_ViewBinding implements Unbinder {
    private CategoryListFragment target;

    public CategoryListFragment_ViewBinding(CategoryListFragment target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", XListView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'mNetworkErrorView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CategoryListFragment target = this.target;
        // Rejects a repeated unbind, since target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mProgressBar = null;
        target.mNetworkErrorView = null;
    }
}
