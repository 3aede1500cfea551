/*
 * Finds six views of a CatSpecResultFragment by id in the given root view and stores them in its
 * fields: the network-error and empty-data panels, the progress bar, the XListView and the two
 * expand-tab views. Each lookup is required and typed, so a missing id or a view of the wrong
 * class fails at bind time. unbind clears all six fields so the fragment no longer holds the
 * views.
 */
package com.evberen.yeeyiandroidapp.fragment.category;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.widget.ColorTextView;

import me.maxwin.view.XListView;

public class CatSpecResultFragment_ViewBinding implements Unbinder {
    private CatSpecResultFragment target;

    public CatSpecResultFragment_ViewBinding(CatSpecResultFragment target, View source) {
        this.target = target;

        target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'mNetworkErrorView'", LinearLayout.class);
        target.mEmptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'mEmptyDataView'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'mListView'", XListView.class);
        target.expandtab_view_border = Utils.findRequiredViewAsType(source, R.id.expandtab_view_border, "field 'expandtab_view_border'", ColorTextView.class);
        target.expandtab_view_container = Utils.findRequiredViewAsType(source, R.id.expandtab_view_container, "field 'expandtab_view_container'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CatSpecResultFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNetworkErrorView = null;
        target.mEmptyDataView = null;
        target.mProgressBar = null;
        target.mListView = null;
        target.expandtab_view_border = null;
        target.expandtab_view_container = null;
    }
}
