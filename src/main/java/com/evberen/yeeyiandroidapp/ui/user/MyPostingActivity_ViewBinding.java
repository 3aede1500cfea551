/*
 * Connects MyPostingActivity's view fields and its onViewClicked handler to the views in the
 * activity's layout, and undoes both in unbind. The constructor looks up four fields and ten
 * clickable views under the given root. Each lookup throws if the id is missing or the view has
 * the wrong type. Every clickable view gets a debouncing listener that forwards to
 * target.onViewClicked. The clickable views are kept in fields only so that unbind can detach
 * their listeners.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.PagerSlidingTabWeight;

public class MyPostingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as released.
   */
  private MyPostingActivity target;

  /**
   * These views are held only so unbind can remove their click listeners.
   */
  private View blank2View;
  private View menuCancelView;
  private View wechatView;
  private View wechatMomentsView;
  private View wechatFavoriteView;
  private View qqView;
  private View qqZoneView;
  private View sinaWeiboView;
  private View emailView;
  private View copyPasteView;

  @UiThread
  public MyPostingActivity_ViewBinding(MyPostingActivity target) {
    // Searches the whole window, so the content view must already be set, as setContentView in
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPostingActivity_ViewBinding(final MyPostingActivity target, View source) {
    this.target = target;

    View view;
    // The string arguments only name the field or method in the exception message when a view is
    // missing.
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabWeight.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.mMenuParentLayout = Utils.findRequiredView(source, R.id.llyt_menu_layout, "field 'mMenuParentLayout'");
    target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.v_blank2, "method 'onViewClicked'");
    blank2View = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners forward to the same handler, which branches on the view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_cancel, "method 'onViewClicked'");
    menuCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_Wechat, "method 'onViewClicked'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_WechatMoments, "method 'onViewClicked'");
    wechatMomentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_WechatFavorite, "method 'onViewClicked'");
    wechatFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_QQ, "method 'onViewClicked'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_QQZone, "method 'onViewClicked'");
    qqZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_SinaWeibo, "method 'onViewClicked'");
    sinaWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_Email, "method 'onViewClicked'");
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_CopyPaste, "method 'onViewClicked'");
    copyPasteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPostingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's fields so they no longer point at the released views.
    target.mPagerSlidingTabStrip = null;
    target.viewPager = null;
    target.mMenuParentLayout = null;
    target.ll_function = null;

    // Removing each listener drops the view's reference back to the activity, which the anonymous
    // listener holds.
    blank2View.setOnClickListener(null);
    blank2View = null;
    menuCancelView.setOnClickListener(null);
    menuCancelView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    wechatMomentsView.setOnClickListener(null);
    wechatMomentsView = null;
    wechatFavoriteView.setOnClickListener(null);
    wechatFavoriteView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    qqZoneView.setOnClickListener(null);
    qqZoneView = null;
    sinaWeiboView.setOnClickListener(null);
    sinaWeiboView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    copyPasteView.setOnClickListener(null);
    copyPasteView = null;
  }
}
