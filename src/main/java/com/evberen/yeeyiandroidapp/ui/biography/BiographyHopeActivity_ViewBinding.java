/*
 * Binds BiographyHopeActivity's list view by id on top of the base title-bar bindings, and clears
 * it again on unbind.
 */
package com.evberen.yeeyiandroidapp.ui.biography;

import android.view.View;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.base.BaseTitleActivity_ViewBinding;
import com.evberen.yeeyiandroidapp.view.biography.BiographyRecyclerView;

public class BiographyHopeActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private BiographyHopeActivity target;

    public BiographyHopeActivity_ViewBinding(BiographyHopeActivity target) {
        // Without an explicit root, views are searched from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public BiographyHopeActivity_ViewBinding(BiographyHopeActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", BiographyRecyclerView.class);

    }

    @Override
    public void unbind() {
        BiographyHopeActivity target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This class's field is cleared before the base class clears its own.
        target.mListView = null;

        super.unbind();
    }
}
