/*
 * Connects SearchResultFragment's annotated view fields to the views of an inflated layout and
 * disconnects them later. The constructor looks up each id in the given root view and assigns the
 * view to the matching field; unbind nulls those fields and the stored target.
 */
package com.evberen.yeeyiandroidapp.ui.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evberen.yeeyiandroidapp.R;

public class SearchResultFragment_ViewBinding implements Unbinder {
    private SearchResultFragment target;

    public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from the
        // layout or the view has another type.
        target.mRootLy = Utils.findRequiredViewAsType(source, R.id.root_ly, "field 'mRootLy'", RelativeLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
        target.mRefreshLy = Utils.findRequiredViewAsType(source, R.id.refresh_ly, "field 'mRefreshLy'", SmartRefreshLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mNoDataBg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'mNoDataBg'", LinearLayout.class);
        target.mNetWorkBg = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'mNetWorkBg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SearchResultFragment target = this.target;
        // Because target is cleared here, a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLy = null;
        target.mListView = null;
        target.mRefreshLy = null;
        target.mProgressBar = null;
        target.mNoDataBg = null;
        target.mNetWorkBg = null;
    }
}
