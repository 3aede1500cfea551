/*
 * Binds the list view of BiographyWorkActivity on top of the BaseTitleActivity bindings and clears
 * it again on unbind.
 */
package com.evberen.yeeyiandroidapp.ui.biography;

import android.view.View;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.base.BaseTitleActivity_ViewBinding;
import com.evberen.yeeyiandroidapp.view.biography.BiographyRecyclerView;

public class BiographyWorkActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private BiographyWorkActivity target;

    public BiographyWorkActivity_ViewBinding(BiographyWorkActivity target) {
        // Looks views up in the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public BiographyWorkActivity_ViewBinding(BiographyWorkActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", BiographyRecyclerView.class);
    }

    @Override
    public void unbind() {
        BiographyWorkActivity target = this.target;
        // A second unbind throws; the target is dropped before the field is cleared and the base
        // bindings are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;

        super.unbind();
    }
}
