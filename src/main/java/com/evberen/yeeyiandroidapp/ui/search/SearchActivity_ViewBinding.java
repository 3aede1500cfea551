/*
 * Binds SearchActivity's list, search box, and progress bar fields to their views by id, and on
 * unbind nulls them and the target so the binding cannot be reused.
 */
package com.evberen.yeeyiandroidapp.ui.search;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.ClearEditText;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    public SearchActivity_ViewBinding(SearchActivity target) {
        // Without an explicit root, views are looked up in the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // A view that is missing or of the wrong type fails here, reporting the quoted field name.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext_search, "field 'mEditText'", ClearEditText.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);

    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mEditText = null;
        target.mProgressBar = null;
    }
}
