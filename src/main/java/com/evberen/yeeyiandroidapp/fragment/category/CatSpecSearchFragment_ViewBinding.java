/*
 * Finds the RecyclerView and empty-data panel of a CatSpecSearchFragment by id in the root view
 * and assigns them; unbind nulls both fields.
 */
package com.evberen.yeeyiandroidapp.fragment.category;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class CatSpecSearchFragment_ViewBinding implements Unbinder {
    private CatSpecSearchFragment target;

    public CatSpecSearchFragment_ViewBinding(CatSpecSearchFragment target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
        target.mEmptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'mEmptyDataView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CatSpecSearchFragment target = this.target;
        // Calling unbind twice throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mEmptyDataView = null;
    }
}
