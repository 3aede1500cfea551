/*
 * Connects FriendListActivity's annotated fields and its click handler to views in its layout, and
 * undoes that on unbind. The constructor finds each required view by id, stores it in the target's
 * field, and routes taps on et_search to onViewClicked through a DebouncingOnClickListener. unbind
 * clears those fields and the listener, and throws if it is called a second time.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class FriendListActivity_ViewBinding implements Unbinder {
    private FriendListActivity target;

    /**
     * Holds the et_search view so unbind can still remove its click listener after the target's
     * fields are nulled.
     */
    private View view7f09026f;

    public FriendListActivity_ViewBinding(FriendListActivity target) {
        // Uses the window's decor view as the root, so the ids are looked up across the whole
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public FriendListActivity_ViewBinding(final FriendListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onViewClicked'");
        target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
        view7f09026f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.rv_friends = Utils.findRequiredViewAsType(source, R.id.rv_friends, "field 'rv_friends'", RecyclerView.class);
        target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'mNetworkErrorView'", LinearLayout.class);
        target.mEmptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'mEmptyDataView'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        FriendListActivity target = this.target;
        // target is nulled before the fields are cleared, so a repeated unbind reaches this check
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_search = null;
        target.rv_friends = null;
        target.mNetworkErrorView = null;
        target.mEmptyDataView = null;
        target.mProgressBar = null;

        view7f09026f.setOnClickListener(null);
        view7f09026f = null;
    }
}
