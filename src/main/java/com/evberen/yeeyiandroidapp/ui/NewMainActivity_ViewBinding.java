/*
 * Wires NewMainActivity to its layout. The constructor looks up six views by resource id and
 * stores them straight into the activity's fields. It then finds ten clickable views and gives
 * each a debouncing listener that forwards the clicked view to the activity's single onViewClicked
 * method. References to those ten views are kept here so that unbind can later detach their
 * listeners. unbind works once per binding: it nulls the activity's fields and the click views,
 * and a second call throws.
 */
package com.evberen.yeeyiandroidapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.tabbar.MainNavigateTabBar;

public class NewMainActivity_ViewBinding implements Unbinder {
  private NewMainActivity target;

  /**
   * Kept only so unbind can reach this view again to remove its listener; the same holds for the
   * nine fields below.
   */
  private View viewBlank2;

  private View viewMenuCancel;

  private View viewShareWechat;

  private View viewShareWechatMoments;

  private View viewShareWechatFavorite;

  private View viewShareQQ;

  private View viewShareQQZone;

  private View viewShareSinaWeibo;

  private View viewShareEmail;

  private View viewShareCopyPaste;

  /**
   * Uses the window's decor view as the search root, so every id looked up below must be present
   * somewhere in the activity's content.
   */
  public NewMainActivity_ViewBinding(NewMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewMainActivity_ViewBinding(final NewMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting the given description when the id
    // is absent, so a layout change that drops any of these ids fails here at bind time rather
    // than later with a null field.
    target.vAppGuide1 = Utils.findRequiredView(source, R.id.v_app_guide1, "field 'vAppGuide1'");
    target.vAppGuide2 = Utils.findRequiredView(source, R.id.v_app_guide2, "field 'vAppGuide2'");
    target.mNavigateTabBar = Utils.findRequiredViewAsType(source, R.id.mainTabBar, "field 'mNavigateTabBar'", MainNavigateTabBar.class);
    target.tab_post_icon = Utils.findRequiredViewAsType(source, R.id.tab_post_icon, "field 'tab_post_icon'", ImageView.class);
    target.mMenuParentLayout = Utils.findRequiredView(source, R.id.llyt_menu_layout, "field 'mMenuParentLayout'");
    target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);
    // The local variable is reused for each click view, so it is copied into its own field before
    // the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.v_blank2, "method 'onViewClicked'");
    viewBlank2 = view;
    // A DebouncingOnClickListener ignores a click that arrives before it re-enables itself, so a
    // fast double tap reaches onViewClicked once. All ten listeners pass the clicked view, which
    // lets the activity tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_cancel, "method 'onViewClicked'");
    viewMenuCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_Wechat, "method 'onViewClicked'");
    viewShareWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_WechatMoments, "method 'onViewClicked'");
    viewShareWechatMoments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_WechatFavorite, "method 'onViewClicked'");
    viewShareWechatFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_QQ, "method 'onViewClicked'");
    viewShareQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_QQZone, "method 'onViewClicked'");
    viewShareQQZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_SinaWeibo, "method 'onViewClicked'");
    viewShareSinaWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_Email, "method 'onViewClicked'");
    viewShareEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_CopyPaste, "method 'onViewClicked'");
    viewShareCopyPaste = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading the target into a local and nulling the field before anything else makes the null
    // check a guard against a second unbind.
    NewMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references to these views lets them be collected along with the old
    // layout.
    target.vAppGuide1 = null;
    target.vAppGuide2 = null;
    target.mNavigateTabBar = null;
    target.tab_post_icon = null;
    target.mMenuParentLayout = null;
    target.ll_function = null;

    // Clearing each listener releases the anonymous listener that captured the activity; only then
    // is the field itself dropped.
    viewBlank2.setOnClickListener(null);
    viewBlank2 = null;
    viewMenuCancel.setOnClickListener(null);
    viewMenuCancel = null;
    viewShareWechat.setOnClickListener(null);
    viewShareWechat = null;
    viewShareWechatMoments.setOnClickListener(null);
    viewShareWechatMoments = null;
    viewShareWechatFavorite.setOnClickListener(null);
    viewShareWechatFavorite = null;
    viewShareQQ.setOnClickListener(null);
    viewShareQQ = null;
    viewShareQQZone.setOnClickListener(null);
    viewShareQQZone = null;
    viewShareSinaWeibo.setOnClickListener(null);
    viewShareSinaWeibo = null;
    viewShareEmail.setOnClickListener(null);
    viewShareEmail = null;
    viewShareCopyPaste.setOnClickListener(null);
    viewShareCopyPaste = null;
  }
}
