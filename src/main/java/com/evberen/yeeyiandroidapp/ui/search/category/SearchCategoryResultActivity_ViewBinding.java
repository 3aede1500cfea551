/*
 * Binds SearchCategoryResultActivity's views for ButterKnife. The base binding constructor first
 * binds the shared search box, panel and category views; this class then binds the expandable tab
 * view, its border text, an XListView, the network-error and empty-data panels, and the progress
 * bar. unbind clears this class's fields first and then hands off to the base unbind, and the
 * stored target lets it run only once.
 */
package com.evberen.yeeyiandroidapp.ui.search.category;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.dropdownmenu.view.ExpandTabView;
import com.evberen.yeeyiandroidapp.widget.ColorTextView;

import me.maxwin.view.XListView;

public class SearchCategoryResultActivity_ViewBinding extends SearchCategoryBaseActivity_ViewBinding {
    private SearchCategoryResultActivity target;

    public SearchCategoryResultActivity_ViewBinding(SearchCategoryResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchCategoryResultActivity_ViewBinding(SearchCategoryResultActivity target, View source) {
        // super must run first: it binds the shared header views, which this layout must also
        // contain, and it fails if any of them is missing.
        super(target, source);
        this.target = target;

        target.expandTabView = Utils.findRequiredViewAsType(source, R.id.expandtab_view, "field 'expandTabView'", ExpandTabView.class);
        target.expandtab_view_border = Utils.findRequiredViewAsType(source, R.id.expandtab_view_border, "field 'expandtab_view_border'", ColorTextView.class);
        // This mListView is an XListView found by newsListView, separate from the RecyclerView
        // field of the same name in NewSearchCategoryActivity.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'mListView'", XListView.class);
        target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'mNetworkErrorView'", LinearLayout.class);
        target.mEmptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'mEmptyDataView'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SearchCategoryResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expandTabView = null;
        target.expandtab_view_border = null;
        target.mListView = null;
        target.mNetworkErrorView = null;
        target.mEmptyDataView = null;
        target.mProgressBar = null;

        // Clears the inherited bindings after this class's own; the base unbind throws if they
        // were already cleared.
        super.unbind();
    }
}
