/*
 * Connects TopicSearchActivity to its layout by looking up the menu container and ll_function into
 * the activity's fields, then attaching to each of ten menu views a debounced click listener that
 * forwards to onViewClicked. unbind undoes this, clearing the activity's fields and detaching
 * every listener, and it may run only once per binding. The ids bound here must match the ones
 * onViewClicked switches on, or a click reaches no case.
 */
package com.evberen.yeeyiandroidapp.ui.topic;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class TopicSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TopicSearchActivity target;

  /**
   * Each clickable view is held so unbind can remove its listener later.
   */
  private View vBlank2;

  private View tvMenuCancel;

  private View llytShareWechat;

  private View llytShareWechatMoments;

  private View llytShareWechatFavorite;

  private View llytShareQq;

  private View llytShareQqZone;

  private View llytShareSinaWeibo;

  private View llytShareEmail;

  private View llytShareCopyPaste;

  public TopicSearchActivity_ViewBinding(TopicSearchActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TopicSearchActivity_ViewBinding(final TopicSearchActivity target, View source) {
    this.target = target;

    // findRequiredView fails instead of returning null when the id is missing; the description
    // string names the field in that error.
    target.mMenuParentLayout = Utils.findRequiredView(source, R.id.llyt_menu_layout, "field 'mMenuParentLayout'");
    // Same lookup, but the view is also cast to LinearLayout to fit the field's type.
    target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.v_blank2, "method 'onViewClicked'");
    vBlank2 = view;
    // The debouncing listener ignores a click that arrives before the previous one has settled, so
    // fast repeated taps run onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_cancel, "method 'onViewClicked'");
    tvMenuCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_Wechat, "method 'onViewClicked'");
    llytShareWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_WechatMoments, "method 'onViewClicked'");
    llytShareWechatMoments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_WechatFavorite, "method 'onViewClicked'");
    llytShareWechatFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_QQ, "method 'onViewClicked'");
    llytShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_QQZone, "method 'onViewClicked'");
    llytShareQqZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_SinaWeibo, "method 'onViewClicked'");
    llytShareSinaWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_Email, "method 'onViewClicked'");
    llytShareEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_CopyPaste, "method 'onViewClicked'");
    llytShareCopyPaste = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TopicSearchActivity target = this.target;
    // Calling unbind twice throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared so it keeps no references to the views.
    target.mMenuParentLayout = null;
    target.ll_function = null;

    // Removing each listener drops the anonymous listener that holds target, so views no longer
    // reach the activity.
    vBlank2.setOnClickListener(null);
    vBlank2 = null;
    tvMenuCancel.setOnClickListener(null);
    tvMenuCancel = null;
    llytShareWechat.setOnClickListener(null);
    llytShareWechat = null;
    llytShareWechatMoments.setOnClickListener(null);
    llytShareWechatMoments = null;
    llytShareWechatFavorite.setOnClickListener(null);
    llytShareWechatFavorite = null;
    llytShareQq.setOnClickListener(null);
    llytShareQq = null;
    llytShareQqZone.setOnClickListener(null);
    llytShareQqZone = null;
    llytShareSinaWeibo.setOnClickListener(null);
    llytShareSinaWeibo = null;
    llytShareEmail.setOnClickListener(null);
    llytShareEmail = null;
    llytShareCopyPaste.setOnClickListener(null);
    llytShareCopyPaste = null;
  }
}
