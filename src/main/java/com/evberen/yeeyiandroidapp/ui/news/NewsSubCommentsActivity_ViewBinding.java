/*
 * Looks up six views under a root view, stores them in the matching fields of a
 * NewsSubCommentsActivity, and clears those fields again in unbind. The constructor does all of
 * the binding at once. After that, unbind may run once per binding.
 */
package com.evberen.yeeyiandroidapp.ui.news;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.CommentLayout;

import me.maxwin.view.XListView;

/**
 * Implement the ViewBinder using ButterKnife
 */
public class NewsSubCommentsActivity_ViewBinding implements Unbinder {
    private NewsSubCommentsActivity target;

    public NewsSubCommentsActivity_ViewBinding(NewsSubCommentsActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public NewsSubCommentsActivity_ViewBinding(NewsSubCommentsActivity target, View source) {
        this.target = target;
        target.commentListView = Utils.findRequiredViewAsType(source, R.id.subCommentsTable, "field 'commentListView'", XListView.class);
        target.editComment = Utils.findRequiredViewAsType(source, R.id.editComment, "field 'editComment'", EditText.class);
        target.editCommentUpLayer = Utils.findRequiredViewAsType(source, R.id.edit_comment_up_layer, "field 'editCommentUpLayer'", TextView.class);
        target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.llyt_comment_layout, "field 'mCommentLayout'", CommentLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        // Bound as a plain View with no type check, so the layout may use any view class for this
        // id.
        target.mNetworkErrorView = Utils.findRequiredView(source, R.id.network_error_bg, "field 'mNetworkErrorView'");
    }

    @Override
    public void unbind() {
        NewsSubCommentsActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference before it clears the activity's fields.
        this.target = null;

        target.commentListView = null;
        target.editComment = null;
        target.editCommentUpLayer = null;
        target.mCommentLayout = null;
        target.mProgressBar = null;
        target.mNetworkErrorView = null;
    }
}
