/*
 * Binds the list_view view to BiographyUserInfoActivity's mListView field after the superclass
 * binds its own views, looking it up in the window's decor view unless another root view is given.
 * unbind clears the field before calling the superclass's unbind.
 */
package com.evberen.yeeyiandroidapp.ui.biography;

import android.view.View;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.base.BaseTitleActivity_ViewBinding;
import com.evberen.yeeyiandroidapp.view.biography.BiographyRecyclerView;

public class BiographyUserInfoActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private BiographyUserInfoActivity target;

    public BiographyUserInfoActivity_ViewBinding(BiographyUserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BiographyUserInfoActivity_ViewBinding(BiographyUserInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", BiographyRecyclerView.class);
    }

    @Override
    public void unbind() {
        BiographyUserInfoActivity target = this.target;
        // A second unbind finds target already cleared and throws instead of clearing the field
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;

        super.unbind();
    }
}
