/*
 * Binds the views of a TagListActivity layout to that activity's fields and sends clicks on the
 * menu, share and cancel views to its onViewClick method, following ButterKnife's Unbinder
 * contract. The constructor looks up each view by resource id under a root view. It stores the
 * field views on the target and keeps each clickable view in a private field of its own. unbind
 * reverses this once: it clears the target's fields and removes every listener, and a second call
 * throws.
 */
package com.evberen.yeeyiandroidapp.ui.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.XListViewForCoordinatorLayout;

public class TagListActivity_ViewBinding implements Unbinder {
  /**
   * Points to the bound activity until unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private TagListActivity target;

  /**
   * The clickable views are held here only so unbind can remove their listeners; this first one is
   * also stored as target.mMenuParentLayout.
   */
  private View view7f0904a1;

  private View view7f0903d6;

  private View view7f0904b3;

  private View view7f0904b5;

  private View view7f0904b4;

  private View view7f0904af;

  private View view7f0904b0;

  private View view7f0904b2;

  private View view7f0904ae;

  private View view7f0904ad;

  private View view7f0909c9;

  @UiThread
  public TagListActivity_ViewBinding(TagListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagListActivity_ViewBinding(final TagListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the quoted description is used
    // in the error message to name what was missing.
    target.mFloatQuickImageLayout = Utils.findRequiredView(source, R.id.llyt_image_quick_pub, "field 'mFloatQuickImageLayout'");
    target.mFloatQuickTextLayout = Utils.findRequiredView(source, R.id.llyt_text_quick_pub, "field 'mFloatQuickTextLayout'");
    // The AsType variant also casts the found view to the given class, failing if the view is of
    // another type.
    target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'mNetworkErrorView'", LinearLayout.class);
    target.mEmptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'mEmptyDataView'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", XListViewForCoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTagImg = Utils.findRequiredViewAsType(source, R.id.tagImg, "field 'mTagImg'", ImageView.class);
    target.mTagTitle = Utils.findRequiredViewAsType(source, R.id.tag_title, "field 'mTagTitle'", TextView.class);
    target.mTagTitleView = Utils.findRequiredView(source, R.id.title_view, "field 'mTagTitleView'");
    // This view both fills a field and takes a click listener, which is why its description names
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.llyt_menu_layout, "field 'mMenuParentLayout' and method 'onViewClick'");
    target.mMenuParentLayout = view;
    view7f0904a1 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before doClick forwards the
    // click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The share views are bound for clicks only and are not set on the target. They all call the
    // same onViewClick, which receives the clicked view so it can branch on it.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClick'");
    view7f0903d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_Wechat, "method 'onViewClick'");
    view7f0904b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_WechatMoments, "method 'onViewClick'");
    view7f0904b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_WechatFavorite, "method 'onViewClick'");
    view7f0904b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_QQ, "method 'onViewClick'");
    view7f0904af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_QQZone, "method 'onViewClick'");
    view7f0904b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_SinaWeibo, "method 'onViewClick'");
    view7f0904b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_Email, "method 'onViewClick'");
    view7f0904ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_CopyPaste, "method 'onViewClick'");
    view7f0904ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The cancel view follows the same pattern, so onViewClick handles it alongside the share
    // targets.
    view = Utils.findRequiredView(source, R.id.tv_menu_cancel, "method 'onViewClick'");
    view7f0909c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy so the field can be cleared first, which marks the binding as released
    // before the views are touched.
    TagListActivity target = this.target;
    // Guards against a double unbind. A second call would otherwise dereference the already-nulled
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so the activity stops holding references to the layout's
    // views.
    target.mFloatQuickImageLayout = null;
    target.mFloatQuickTextLayout = null;
    target.mNetworkErrorView = null;
    target.mEmptyDataView = null;
    target.mProgressBar = null;
    target.mListView = null;
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mTagImg = null;
    target.mTagTitle = null;
    target.mTagTitleView = null;
    target.mMenuParentLayout = null;

    // Each anonymous listener captures target, so removing them keeps any view that outlives this
    // binding from still reaching the activity.
    view7f0904a1.setOnClickListener(null);
    view7f0904a1 = null;
    view7f0903d6.setOnClickListener(null);
    view7f0903d6 = null;
    view7f0904b3.setOnClickListener(null);
    view7f0904b3 = null;
    view7f0904b5.setOnClickListener(null);
    view7f0904b5 = null;
    view7f0904b4.setOnClickListener(null);
    view7f0904b4 = null;
    view7f0904af.setOnClickListener(null);
    view7f0904af = null;
    view7f0904b0.setOnClickListener(null);
    view7f0904b0 = null;
    view7f0904b2.setOnClickListener(null);
    view7f0904b2 = null;
    view7f0904ae.setOnClickListener(null);
    view7f0904ae = null;
    view7f0904ad.setOnClickListener(null);
    view7f0904ad = null;
    view7f0909c9.setOnClickListener(null);
    view7f0909c9 = null;
  }
}
