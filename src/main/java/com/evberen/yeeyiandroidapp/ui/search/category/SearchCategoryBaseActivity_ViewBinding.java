/*
 * Binds SearchCategoryBaseActivity's search box, pull-down panel, header row, category grid and
 * header label for ButterKnife, and nulls them on unbind. Subclass bindings extend this class and
 * call its constructor first, so base fields are set before theirs.
 */
package com.evberen.yeeyiandroidapp.ui.search.category;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.ClearEditText;

public class SearchCategoryBaseActivity_ViewBinding implements Unbinder {
    private SearchCategoryBaseActivity target;

    public SearchCategoryBaseActivity_ViewBinding(SearchCategoryBaseActivity target) {
        // With no source view given, the window's decor view is used as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    public SearchCategoryBaseActivity_ViewBinding(SearchCategoryBaseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name when a view is missing or has
        // another type. Each of these ids must therefore exist in the layout of any activity bound
        // this way.
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext_search, "field 'mEditText'", ClearEditText.class);
        target.mPullDownRl = Utils.findRequiredViewAsType(source, R.id.pull_down_rl, "field 'mPullDownRl'", RelativeLayout.class);
        target.mHeaderDownLy = Utils.findRequiredViewAsType(source, R.id.header_down_ly, "field 'mHeaderDownLy'", LinearLayout.class);
        target.mCategoryListView = Utils.findRequiredViewAsType(source, R.id.category_list_view, "field 'mCategoryListView'", RecyclerView.class);
        target.mHeaderTv = Utils.findRequiredViewAsType(source, R.id.header_tv, "field 'mHeaderTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchCategoryBaseActivity target = this.target;
        // Checking and then nulling the stored target makes unbind a one-time call; a second call
        // throws IllegalStateException. Subclass bindings call this last, after clearing their own
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.mPullDownRl = null;
        target.mHeaderDownLy = null;
        target.mCategoryListView = null;
        target.mHeaderTv = null;
    }
}
