/*
 * ButterKnife's Unbinder for SearchResultActivity: it finds its views and click targets and later
 * releases them. The constructor stores six views in the activity's fields and gives ten views a
 * debouncing click listener that forwards to onViewClicked. Those ten views are kept in fields so
 * that unbind can detach their listeners. unbind also nulls the activity's bound fields, and it
 * may run only once per binding.
 */
package com.evberen.yeeyiandroidapp.ui.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.ClearEditText;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private SearchResultActivity target;

  /**
   * Held only so unbind can remove the listeners it set on these views.
   */
  private View viewBlank2;
  private View viewMenuCancel;
  private View viewShareWechat;
  private View viewShareWechatMoments;
  private View viewShareWechatFavorite;
  private View viewShareQq;
  private View viewShareQqZone;
  private View viewShareSinaWeibo;
  private View viewShareEmail;
  private View viewShareCopyPaste;

  /**
   * Uses the window's decor view as the root, so any id in the activity's layout can be found.
   */
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.mMagicTitle = Utils.findRequiredViewAsType(source, R.id.magic_title, "field 'mMagicTitle'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'mViewPager'", ViewPager.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext_search, "field 'mEditText'", ClearEditText.class);
    // Looked up without a type check because the field is a plain View.
    target.mMenuParentLayout = Utils.findRequiredView(source, R.id.llyt_menu_layout, "field 'mMenuParentLayout'");
    target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.v_blank2, "method 'onViewClicked'");
    viewBlank2 = view;
    // The debouncing listener ignores a further click on any debounced view until the main thread
    // re-enables clicks, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The other click targets all forward to the same method, whose switch tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.tv_menu_cancel, "method 'onViewClicked'");
    viewMenuCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_Wechat, "method 'onViewClicked'");
    viewShareWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_WechatMoments, "method 'onViewClicked'");
    viewShareWechatMoments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_WechatFavorite, "method 'onViewClicked'");
    viewShareWechatFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_QQ, "method 'onViewClicked'");
    viewShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_QQZone, "method 'onViewClicked'");
    viewShareQqZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_SinaWeibo, "method 'onViewClicked'");
    viewShareSinaWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_Email, "method 'onViewClicked'");
    viewShareEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_CopyPaste, "method 'onViewClicked'");
    viewShareCopyPaste = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchResultActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads these fields gets null and throws if it calls them.
    target.mMagicTitle = null;
    target.mViewPager = null;
    target.mProgressBar = null;
    target.mEditText = null;
    target.mMenuParentLayout = null;
    target.ll_function = null;

    // Removing the listeners drops their reference to the activity; each view field is then
    // nulled.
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
    viewShareQq.setOnClickListener(null);
    viewShareQq = null;
    viewShareQqZone.setOnClickListener(null);
    viewShareQqZone = null;
    viewShareSinaWeibo.setOnClickListener(null);
    viewShareSinaWeibo = null;
    viewShareEmail.setOnClickListener(null);
    viewShareEmail = null;
    viewShareCopyPaste.setOnClickListener(null);
    viewShareCopyPaste = null;
  }
}
