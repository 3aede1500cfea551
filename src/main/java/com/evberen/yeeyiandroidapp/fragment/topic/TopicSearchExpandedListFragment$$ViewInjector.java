/*
 * Generated ButterKnife binder that finds six views of TopicSearchExpandedListFragment's layout by
 * id, casts each to its field's type and assigns it, then clears those fields again on reset.
 */
package com.evberen.yeeyiandroidapp.fragment.topic;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;

public class TopicSearchExpandedListFragment$$ViewInjector<T extends com.evberen.yeeyiandroidapp.fragment.topic.TopicSearchExpandedListFragment> implements ButterKnife.Injector<T> {
    /**
     * Each view is required: findRequiredView fails, naming the field in its message, when the id
     * is absent from source, and castView converts it to the field's declared type, which is why
     * the target's fields cannot be private.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.search_default_container, "field 'searchDefaultContainer'");
        target.searchDefaultContainer = finder.castView(view, R.id.search_default_container, "field 'searchDefaultContainer'");
        view = finder.findRequiredView(source, R.id.search_static_list, "field 'listView'");
        target.listView = finder.castView(view, R.id.search_static_list, "field 'listView'");
        view = finder.findRequiredView(source, R.id.list_search, "field 'listSearch'");
        target.listSearch = finder.castView(view, R.id.list_search, "field 'listSearch'");
        view = finder.findRequiredView(source, R.id.txt_empty, "field 'txtEmpty'");
        target.txtEmpty = finder.castView(view, R.id.txt_empty, "field 'txtEmpty'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.search_history_list, "field 'listSearchHistory'");
        target.listSearchHistory = finder.castView(view, R.id.search_history_list, "field 'listSearchHistory'");
    }

    /**
     * Sets the same six fields back to null, so the fragment drops every reference to the bound
     * views.
     */
    @Override public void reset(T target) {
        target.searchDefaultContainer = null;
        target.listView = null;
        target.listSearch = null;
        target.txtEmpty = null;
        target.progressBar = null;
        target.listSearchHistory = null;
    }
}
