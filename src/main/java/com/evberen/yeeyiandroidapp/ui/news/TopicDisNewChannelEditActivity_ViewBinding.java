/*
 * Finds three required views in a TopicDisNewChannelEditActivity's layout and assigns them to its
 * fields, and unbind sets those fields back to null. No click listeners are attached here; the
 * activity wires its own listeners after binding.
 */
package com.evberen.yeeyiandroidapp.ui.news;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

/**
 * Implement the ViewBinder using ButterKnife
 */
public class TopicDisNewChannelEditActivity_ViewBinding implements Unbinder {
    private TopicDisNewChannelEditActivity target;

    public TopicDisNewChannelEditActivity_ViewBinding(TopicDisNewChannelEditActivity target) {
        // Searches from the window's decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public TopicDisNewChannelEditActivity_ViewBinding(TopicDisNewChannelEditActivity target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mChannelActionHint = Utils.findRequiredViewAsType(source, R.id.tv_channel_action, "field 'mChannelActionHint'", TextView.class);
        target.mEditDoneBtn = Utils.findRequiredViewAsType(source, R.id.tv_edit_done, "field 'mEditDoneBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        TopicDisNewChannelEditActivity target = this.target;
        // Unbinding twice throws, because the first call has already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mChannelActionHint = null;
        target.mEditDoneBtn = null;
    }
}
