/*
 * Binds the six views that NewChannelEditActivity uses by looking each one up by id in a root view
 * and assigning it to the activity's package-visible field, then nulls them all in unbind. A
 * lookup throws if the id is absent or the view is not of the requested class, so the layout must
 * contain all six views. The single-argument constructor searches the window's whole decor view.
 */
package com.evberen.yeeyiandroidapp.ui.news;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class NewChannelEditActivity_ViewBinding implements Unbinder {
  private NewChannelEditActivity target;

  public NewChannelEditActivity_ViewBinding(NewChannelEditActivity target) {
    // Without an explicit root view, the activity's decor view is used.
    this(target, target.getWindow().getDecorView());
  }

  public NewChannelEditActivity_ViewBinding(NewChannelEditActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.more_recycler_view, "field 'mMoreRecyclerView'", RecyclerView.class);
    target.mMoreLy = Utils.findRequiredViewAsType(source, R.id.more_ly, "field 'mMoreLy'", LinearLayout.class);
    target.mMoreAction = Utils.findRequiredViewAsType(source, R.id.tv_more_action, "field 'mMoreAction'", TextView.class);
    target.mChannelActionHint = Utils.findRequiredViewAsType(source, R.id.tv_channel_action, "field 'mChannelActionHint'", TextView.class);
    target.mEditDoneBtn = Utils.findRequiredViewAsType(source, R.id.tv_edit_done, "field 'mEditDoneBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    NewChannelEditActivity target = this.target;
    // A second call to unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.mRecyclerView = null;
    target.mMoreRecyclerView = null;
    target.mMoreLy = null;
    target.mMoreAction = null;
    target.mChannelActionHint = null;
    target.mEditDoneBtn = null;
  }
}
