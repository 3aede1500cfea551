/*
 * Looks up the three views that ChannelEditActivity uses inside a root view and assigns each one
 * to the activity's package-visible field, then clears them in unbind. Each lookup throws if the
 * id is missing or the view is not of the requested class, so the layout must contain all three
 * views.
 */
package com.evberen.yeeyiandroidapp.ui.news;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class ChannelEditActivity_ViewBinding implements Unbinder {
  private ChannelEditActivity target;

  public ChannelEditActivity_ViewBinding(ChannelEditActivity target) {
    // Without an explicit root view, the whole window decor view of the activity is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ChannelEditActivity_ViewBinding(ChannelEditActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mChannelActionHint = Utils.findRequiredViewAsType(source, R.id.tv_channel_action, "field 'mChannelActionHint'", TextView.class);
    target.mEditDoneBtn = Utils.findRequiredViewAsType(source, R.id.tv_edit_done, "field 'mEditDoneBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    ChannelEditActivity target = this.target;
    // unbind works only once, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mRecyclerView = null;
    target.mChannelActionHint = null;
    target.mEditDoneBtn = null;
  }
}
