/*
 * Binds NewSearchCategoryActivity's RecyclerView and ProgressBar for ButterKnife, after the base
 * binding constructor has bound the shared search views, and nulls them again on unbind.
 */
package com.evberen.yeeyiandroidapp.ui.search.category;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class NewSearchCategoryActivity_ViewBinding extends SearchCategoryBaseActivity_ViewBinding {
    private NewSearchCategoryActivity target;

    public NewSearchCategoryActivity_ViewBinding(NewSearchCategoryActivity target) {
        // With no source view given, views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public NewSearchCategoryActivity_ViewBinding(NewSearchCategoryActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        NewSearchCategoryActivity target = this.target;
        // Nulling target makes a second unbind throw. This class's fields are cleared before
        // super.unbind clears the base ones.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mProgressBar = null;

        super.unbind();
    }
}
