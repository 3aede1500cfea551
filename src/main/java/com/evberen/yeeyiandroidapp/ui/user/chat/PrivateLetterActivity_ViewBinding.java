/*
 * Wires PrivateLetterActivity's views. It fills the btn_send_to, mListView and tv_friend_list
 * fields, and routes clicks on the send button, the friend-list text and the search field to
 * onViewClicked. The three clickable views are kept in fields of their own so that unbind can
 * detach their listeners after clearing the activity's fields. unbind works once and throws if
 * called again.
 */
package com.evberen.yeeyiandroidapp.ui.user.chat;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.evberen.yeeyiandroidapp.R;

public class PrivateLetterActivity_ViewBinding implements Unbinder {
  private PrivateLetterActivity target;

  /**
   * Held so unbind can remove the click listeners. The search field has no activity field, so
   * searchView is its only reference here.
   */
  private View sendToView;
  private View friendListView;
  private View searchView;

  public PrivateLetterActivity_ViewBinding(PrivateLetterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivateLetterActivity_ViewBinding(final PrivateLetterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_send_to, "field 'btn_send_to' and method 'onViewClicked'");
    target.btn_send_to = Utils.castView(view, R.id.btn_send_to, "field 'btn_send_to'", Button.class);
    sendToView = view;
    // A debouncing listener ignores a tap that comes right after another, so a quick double tap
    // doesn't fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.zhanNeiXinList, "field 'mListView'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_friend_list, "field 'tv_friend_list' and method 'onViewClicked'");
    target.tv_friend_list = Utils.castView(view, R.id.tv_friend_list, "field 'tv_friend_list'", TextView.class);
    friendListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search field is bound only for its click, but it is still required: a layout without
    // et_search fails here.
    view = Utils.findRequiredView(source, R.id.et_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivateLetterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_send_to = null;
    target.mListView = null;
    target.tv_friend_list = null;

    // Clearing each listener drops its hold on target, since every listener calls back into the
    // activity.
    sendToView.setOnClickListener(null);
    sendToView = null;
    friendListView.setOnClickListener(null);
    friendListView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
