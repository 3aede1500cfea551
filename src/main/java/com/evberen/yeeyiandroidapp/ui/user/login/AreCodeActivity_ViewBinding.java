/*
 * Binds AreCodeActivity's list view for ButterKnife: the constructor lets the base class bind its
 * views, then looks up the RecyclerView in the given root, which by default is the window's decor
 * view. unbind clears the field and then the base bindings, and a second unbind throws
 * IllegalStateException.
 */
package com.evberen.yeeyiandroidapp.ui.user.login;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.base.BaseTitleActivity_ViewBinding;

public class AreCodeActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private AreCodeActivity target;

    @UiThread
    public AreCodeActivity_ViewBinding(AreCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AreCodeActivity_ViewBinding(AreCodeActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout has no view with this id; the quoted text names the field in that
        // error.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AreCodeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call hit the check above.
        this.target = null;

        target.mListView = null;

        super.unbind();
    }
}
