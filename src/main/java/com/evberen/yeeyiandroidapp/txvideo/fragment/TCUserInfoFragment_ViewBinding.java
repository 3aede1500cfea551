/*
 * Connects TCUserInfoFragment to the views of its inflated profile layout and releases them again.
 * The constructor resolves each id under source and writes thirty-nine typed references into the
 * fragment's fields. It also gives sixteen views debounced click listeners that all call the
 * fragment's onViewClicked with the tapped view. Click targets are also kept in this object's
 * view_ fields, because some of them, such as private chat and the share rows, have no fragment
 * field. unbind runs at most once: it nulls the fragment fields and then removes each listener.
 */
package com.evberen.yeeyiandroidapp.txvideo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.JudgeNestedScrollView;
import com.evberen.yeeyiandroidapp.view.PagerSlidingTabWeight;
import com.evberen.yeeyiandroidapp.view.flowlayout.TagFlowLayout;
import com.evberen.yeeyiandroidapp.widget.ColorCircleImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The only operations are construction, which binds, and unbind, which undoes it.
 */
public class TCUserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is how unbind detects that the
   * bindings were already cleared.
   */
  private TCUserInfoFragment target;

  /**
   * One field for each of the sixteen click targets. They let unbind detach listeners even from
   * views the fragment never stores, like ll_private_chat and the share rows.
   */
  private View view_iv_more_action;
  private View view_btn_share;
  private View view_btn_edit;
  private View view_v_blank2;
  private View view_tv_menu_cancel;
  private View view_llyt_share_Wechat;
  private View view_llyt_share_WechatMoments;
  private View view_llyt_share_WechatFavorite;
  private View view_llyt_share_QQ;
  private View view_llyt_share_QQZone;
  private View view_llyt_share_SinaWeibo;
  private View view_llyt_share_Email;
  private View view_llyt_share_CopyPaste;
  private View view_ll_add_black;
  private View view_ll_private_chat;
  private View view_rl_chat;

  /**
   * source must contain every id below. A missing id or a view of an unexpected class throws at
   * once, and the quoted description names the affected field or method. Renaming an id or
   * changing a view type in the layout therefore requires editing this constructor.
   */
  public TCUserInfoFragment_ViewBinding(final TCUserInfoFragment target, View source) {
    this.target = target;

    View view;
    // The header avatar is split into its container rlHeadAvatar and the circular image
    // userAvatar, each bound to its own id.
    target.rlHeadAvatar = Utils.findRequiredViewAsType(source, R.id.rl_head_avatar, "field 'rlHeadAvatar'", RelativeLayout.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.head_avatar, "field 'userAvatar'", ColorCircleImageView.class);
    // ivHeader is cast to TextView, so the element with id iv_header must be a TextView or a
    // subclass.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", TextView.class);
    target.contentHeader = Utils.findRequiredViewAsType(source, R.id.contentHeader, "field 'contentHeader'", RelativeLayout.class);
    // backBtn, mMenuParentLayout and tabsTitle_line are bound as plain View with no cast, so any
    // view class satisfies them.
    target.backBtn = Utils.findRequiredView(source, R.id.back, "field 'backBtn'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.userGroupView = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'userGroupView'", TextView.class);
    target.ivV = Utils.findRequiredViewAsType(source, R.id.iv_v, "field 'ivV'", ImageView.class);
    target.rlinfo1 = Utils.findRequiredViewAsType(source, R.id.rl_info1, "field 'rlinfo1'", LinearLayout.class);
    target.ll_chat_and_follow = Utils.findRequiredViewAsType(source, R.id.ll_chat_and_follow, "field 'll_chat_and_follow'", LinearLayout.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    // The postings, follow, fans and register-time counters are separate TextViews with no
    // listener; only views bound further down react to taps.
    target.tvPostings = Utils.findRequiredViewAsType(source, R.id.tv_postings, "field 'tvPostings'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'tvRegisterTime'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mMenuParentLayout = Utils.findRequiredView(source, R.id.llyt_menu_layout, "field 'mMenuParentLayout'");
    // The fragment field id_tv_unbind_black is filled from the view whose id is tv_cancel_black.
    // The field and id names differ, so search by the id when tracing this view in the layout.
    target.id_tv_unbind_black = Utils.findRequiredViewAsType(source, R.id.tv_cancel_black, "field 'id_tv_unbind_black'", TextView.class);
    // Two tab strips are bound, tabs here and tabsTitle further down, both PagerSlidingTabWeight,
    // alongside the ViewPager with id pager.
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabWeight.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    // rl_1 to rl_5 are five RelativeLayouts bound one-to-one by id; none of them gets a listener
    // here.
    target.rl_1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl_1'", RelativeLayout.class);
    target.rl_2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
    target.rl_3 = Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'rl_3'", RelativeLayout.class);
    target.rl_4 = Utils.findRequiredViewAsType(source, R.id.rl_4, "field 'rl_4'", RelativeLayout.class);
    target.rl_5 = Utils.findRequiredViewAsType(source, R.id.rl_5, "field 'rl_5'", RelativeLayout.class);
    target.myauth_list = Utils.findRequiredViewAsType(source, R.id.myauth_list, "field 'myauth_list'", LinearLayout.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_approved, "field 'mFlowLayout'", TagFlowLayout.class);
    // The scroll container is cast to the custom JudgeNestedScrollView, so a plain
    // NestedScrollView in the layout would fail the cast.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);
    target.mPagerSlidingTabStripTitle = Utils.findRequiredViewAsType(source, R.id.tabsTitle, "field 'mPagerSlidingTabStripTitle'", PagerSlidingTabWeight.class);
    target.tabsTitle_line = Utils.findRequiredView(source, R.id.tabsTitle_line, "field 'tabsTitle_line'");
    target.ll_edit_and_share = Utils.findRequiredViewAsType(source, R.id.ll_edit_and_share, "field 'll_edit_and_share'", LinearLayout.class);
    // From here on each view is a click target. Those with a field in the description are fetched
    // untyped, cast, stored on the fragment and also kept in a view_ field.
    view = Utils.findRequiredView(source, R.id.iv_more_action, "field 'ivMoreAction' and method 'onViewClicked'");
    target.ivMoreAction = Utils.castView(view, R.id.iv_more_action, "field 'ivMoreAction'", ImageView.class);
    view_iv_more_action = view;
    // Debounced: a second click that arrives before the main thread runs the re-enable posted
    // after the first is ignored, so a quick double tap on the more-actions icon reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same onViewClicked receives all sixteen click sources, so the fragment has to tell
        // them apart by the id of p0.
        target.onViewClicked(p0);
      }
    });
    // The share and edit buttons are TextViews that are both stored on the fragment and routed to
    // the shared handler.
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onViewClicked'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", TextView.class);
    view_btn_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btn_edit' and method 'onViewClicked'");
    target.btn_edit = Utils.castView(view, R.id.btn_edit, "field 'btn_edit'", TextView.class);
    view_btn_edit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // v_blank2 and tv_menu_cancel are click-only: no fragment field is written, and the listener
    // plus the view_ field are all that bind them.
    view = Utils.findRequiredView(source, R.id.v_blank2, "method 'onViewClicked'");
    view_v_blank2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_cancel, "method 'onViewClicked'");
    view_tv_menu_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The eight share rows, Wechat through CopyPaste, follow the click-only pattern and differ
    // only by id. A new share option needs an id lookup here, a view_ field and a detach line in
    // unbind.
    view = Utils.findRequiredView(source, R.id.llyt_share_Wechat, "method 'onViewClicked'");
    view_llyt_share_Wechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_WechatMoments, "method 'onViewClicked'");
    view_llyt_share_WechatMoments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_WechatFavorite, "method 'onViewClicked'");
    view_llyt_share_WechatFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_QQ, "method 'onViewClicked'");
    view_llyt_share_QQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_QQZone, "method 'onViewClicked'");
    view_llyt_share_QQZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_SinaWeibo, "method 'onViewClicked'");
    view_llyt_share_SinaWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_Email, "method 'onViewClicked'");
    view_llyt_share_Email = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_CopyPaste, "method 'onViewClicked'");
    view_llyt_share_CopyPaste = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_add_black is both stored on the fragment and clickable.
    view = Utils.findRequiredView(source, R.id.ll_add_black, "field 'll_add_black' and method 'onViewClicked'");
    target.ll_add_black = Utils.castView(view, R.id.ll_add_black, "field 'll_add_black'", LinearLayout.class);
    view_ll_add_black = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_private_chat is only clickable, while rl_chat below is also stored on the fragment.
    view = Utils.findRequiredView(source, R.id.ll_private_chat, "method 'onViewClicked'");
    view_ll_private_chat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_chat, "field 'rl_chat' and method 'onViewClicked'");
    target.rl_chat = Utils.castView(view, R.id.rl_chat, "field 'rl_chat'", RelativeLayout.class);
    view_rl_chat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes the constructor. A second call throws IllegalStateException because the first call set
   * target to null.
   */
  @Override
  public void unbind() {
    // Copying to a local before nulling this.target lets the clearing below still reach the
    // fragment.
    TCUserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all thirty-nine fragment fields set in the constructor, so fragment code that reads
    // them after unbind sees null rather than stale views.
    target.rlHeadAvatar = null;
    target.userAvatar = null;
    target.ivHeader = null;
    target.contentHeader = null;
    target.backBtn = null;
    target.tvTitle = null;
    target.userGroupView = null;
    target.ivV = null;
    target.rlinfo1 = null;
    target.ll_chat_and_follow = null;
    target.btnFollow = null;
    target.tvSignature = null;
    target.tvPostings = null;
    target.tvFollow = null;
    target.tvFans = null;
    target.tvRegisterTime = null;
    target.progressBar = null;
    target.refreshLayout = null;
    target.mMenuParentLayout = null;
    target.id_tv_unbind_black = null;
    target.mPagerSlidingTabStrip = null;
    target.viewPager = null;
    target.rl_1 = null;
    target.rl_2 = null;
    target.rl_3 = null;
    target.rl_4 = null;
    target.rl_5 = null;
    target.myauth_list = null;
    target.mFlowLayout = null;
    target.scrollView = null;
    target.ll_function = null;
    target.mPagerSlidingTabStripTitle = null;
    target.tabsTitle_line = null;
    target.ll_edit_and_share = null;
    target.ivMoreAction = null;
    target.btn_share = null;
    target.btn_edit = null;
    target.ll_add_black = null;
    target.rl_chat = null;

    // The listeners are anonymous classes holding the final target, so clearing them cuts the path
    // from the views back to the fragment; every view_ field is then nulled as well.
    view_iv_more_action.setOnClickListener(null);
    view_iv_more_action = null;
    view_btn_share.setOnClickListener(null);
    view_btn_share = null;
    view_btn_edit.setOnClickListener(null);
    view_btn_edit = null;
    view_v_blank2.setOnClickListener(null);
    view_v_blank2 = null;
    view_tv_menu_cancel.setOnClickListener(null);
    view_tv_menu_cancel = null;
    view_llyt_share_Wechat.setOnClickListener(null);
    view_llyt_share_Wechat = null;
    view_llyt_share_WechatMoments.setOnClickListener(null);
    view_llyt_share_WechatMoments = null;
    view_llyt_share_WechatFavorite.setOnClickListener(null);
    view_llyt_share_WechatFavorite = null;
    view_llyt_share_QQ.setOnClickListener(null);
    view_llyt_share_QQ = null;
    view_llyt_share_QQZone.setOnClickListener(null);
    view_llyt_share_QQZone = null;
    view_llyt_share_SinaWeibo.setOnClickListener(null);
    view_llyt_share_SinaWeibo = null;
    view_llyt_share_Email.setOnClickListener(null);
    view_llyt_share_Email = null;
    view_llyt_share_CopyPaste.setOnClickListener(null);
    view_llyt_share_CopyPaste = null;
    view_ll_add_black.setOnClickListener(null);
    view_ll_add_black = null;
    view_ll_private_chat.setOnClickListener(null);
    view_ll_private_chat = null;
    view_rl_chat.setOnClickListener(null);
    view_rl_chat = null;
  }
}
