/*
 * Binds TopicListFragment2's RecyclerView from the inflated layout by id and releases it again in
 * unbind; the binding holds the fragment only from construction until its single permitted unbind
 * call.
 */
package com.evberen.yeeyiandroidapp.fragment.topic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class TopicListFragment2_ViewBinding implements Unbinder {
  private TopicListFragment2 target;

  public TopicListFragment2_ViewBinding(TopicListFragment2 target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopicListFragment2 target = this.target;
    // A second unbind fails here, because the first call cleared target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
