/*
 * Connects OtherUserActivity3 to its layout. The constructor looks up each view by id, stores most
 * of them in the activity's fields and routes clicks on seventeen views to target.onViewClicked,
 * passing the clicked view. Views that only carry a click handler are kept in this object's own
 * fields, because the activity holds no reference to them. unbind reverses all of this: it clears
 * the activity's fields and removes each click listener, and it can run only once. Every lookup is
 * required, so the layout must already be set when the constructor runs.
 */
package com.evberen.yeeyiandroidapp.ui.otherUser;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.PagerSlidingTabStrip;
import com.evberen.yeeyiandroidapp.view.flowlayout.TagFlowLayout;
import com.evberen.yeeyiandroidapp.widget.ColorCircleImageView;

public class OtherUserActivity3_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the binding as cleared.
   */
  private OtherUserActivity3 target;

  /**
   * Click targets kept only so unbind can remove their listeners. The share rows, the cancel item,
   * the blank view and the private-chat view are not stored on the activity at all.
   */
  private View viewBtnEdit;
  private View viewBtnShare;
  private View viewIvMoreAction;
  private View viewLlAddBlack;
  private View viewLlFunction;
  private View viewRlChat;
  private View viewLlytShareWechat;
  private View viewLlytShareWechatmoments;
  private View viewLlytShareQq;
  private View viewLlytShareEmail;
  private View viewLlytShareQqzone;
  private View viewLlytShareCopypaste;
  private View viewLlytShareSinaweibo;
  private View viewLlytShareWechatfavorite;
  private View viewTvMenuCancel;
  private View viewVBlank2;
  private View viewLlPrivateChat;

  @UiThread
  public OtherUserActivity3_ViewBinding(OtherUserActivity3 target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherUserActivity3_ViewBinding(final OtherUserActivity3 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type, and the
    // quoted description names the field in that error.
    target.backre = Utils.findRequiredViewAsType(source, R.id.backre, "field 'backre'", RelativeLayout.class);
    target.toolsre = Utils.findRequiredViewAsType(source, R.id.toolsre, "field 'toolsre'", RelativeLayout.class);
    // backBtn gets a plain View, with no type cast and no click handler.
    target.backBtn = Utils.findRequiredView(source, R.id.back, "field 'backBtn'");
    // A view that has both a field and a click handler is looked up once, then cast for the field
    // and kept uncast for unbind.
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btn_edit' and method 'onViewClicked'");
    target.btn_edit = Utils.castView(view, R.id.btn_edit, "field 'btn_edit'", TextView.class);
    viewBtnEdit = view;
    // Clicks are debounced: after a click from any debounced listener, further clicks are dropped
    // until a re-enable posted to the view has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onViewClicked'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", TextView.class);
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mMenuParentLayout is only stored; its clicks are not routed anywhere.
    target.mMenuParentLayout = Utils.findRequiredView(source, R.id.llyt_menu_layout, "field 'mMenuParentLayout'");
    view = Utils.findRequiredView(source, R.id.iv_more_action, "field 'ivMoreAction' and method 'onViewClicked'");
    target.ivMoreAction = Utils.castView(view, R.id.iv_more_action, "field 'ivMoreAction'", ImageView.class);
    viewIvMoreAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.head_avatar, "field 'userAvatar'", ColorCircleImageView.class);
    target.rlHeadAvatar = Utils.findRequiredViewAsType(source, R.id.rl_head_avatar, "field 'rlHeadAvatar'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivV = Utils.findRequiredViewAsType(source, R.id.iv_v, "field 'ivV'", ImageView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.userGroupView = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'userGroupView'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_approved, "field 'mFlowLayout'", TagFlowLayout.class);
    target.tvPostings = Utils.findRequiredViewAsType(source, R.id.tv_postings, "field 'tvPostings'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'tvRegisterTime'", TextView.class);
    target.ll_chat_and_follow = Utils.findRequiredViewAsType(source, R.id.ll_chat_and_follow, "field 'll_chat_and_follow'", LinearLayout.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", TextView.class);
    target.id_tv_unbind_black = Utils.findRequiredViewAsType(source, R.id.tv_cancel_black, "field 'id_tv_unbind_black'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_black, "field 'll_add_black' and method 'onViewClicked'");
    target.ll_add_black = Utils.castView(view, R.id.ll_add_black, "field 'll_add_black'", LinearLayout.class);
    viewLlAddBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_edit_and_share = Utils.findRequiredViewAsType(source, R.id.ll_edit_and_share, "field 'll_edit_and_share'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_function, "field 'll_function' and method 'onViewClicked'");
    target.ll_function = Utils.castView(view, R.id.ll_function, "field 'll_function'", LinearLayout.class);
    viewLlFunction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Two tab strips are bound, to tabs and tabs2, alongside the single pager.
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mPagerSlidingTabStrip2 = Utils.findRequiredViewAsType(source, R.id.tabs2, "field 'mPagerSlidingTabStrip2'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.rl_chat, "field 'rl_chat' and method 'onViewClicked'");
    target.rl_chat = Utils.castView(view, R.id.rl_chat, "field 'rl_chat'", RelativeLayout.class);
    viewRlChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // From here on, views are bound only for clicks: no activity field receives them, and the
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.llyt_share_Wechat, "method 'onViewClicked'");
    viewLlytShareWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_WechatMoments, "method 'onViewClicked'");
    viewLlytShareWechatmoments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_QQ, "method 'onViewClicked'");
    viewLlytShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_Email, "method 'onViewClicked'");
    viewLlytShareEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_QQZone, "method 'onViewClicked'");
    viewLlytShareQqzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_CopyPaste, "method 'onViewClicked'");
    viewLlytShareCopypaste = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_SinaWeibo, "method 'onViewClicked'");
    viewLlytShareSinaweibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_WechatFavorite, "method 'onViewClicked'");
    viewLlytShareWechatfavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_cancel, "method 'onViewClicked'");
    viewTvMenuCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // v_blank2 is a click target too, so taps on it reach onViewClicked like taps on the menu
    // items.
    view = Utils.findRequiredView(source, R.id.v_blank2, "method 'onViewClicked'");
    viewVBlank2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_private_chat, "method 'onViewClicked'");
    viewLlPrivateChat = view;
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
    OtherUserActivity3 target = this.target;
    // A second call fails at once instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding counts as cleared even if a later step throws.
    this.target = null;

    // Clears every view field set in the constructor, so the activity holds no views after
    // unbinding.
    target.backre = null;
    target.toolsre = null;
    target.backBtn = null;
    target.btn_edit = null;
    target.btn_share = null;
    target.mMenuParentLayout = null;
    target.ivMoreAction = null;
    target.userAvatar = null;
    target.rlHeadAvatar = null;
    target.tvTitle = null;
    target.ivV = null;
    target.tvSignature = null;
    target.userGroupView = null;
    target.mFlowLayout = null;
    target.tvPostings = null;
    target.tvFollow = null;
    target.tvFans = null;
    target.tvRegisterTime = null;
    target.ll_chat_and_follow = null;
    target.btnFollow = null;
    target.id_tv_unbind_black = null;
    target.ll_add_black = null;
    target.ll_edit_and_share = null;
    target.ll_function = null;
    target.mPagerSlidingTabStrip = null;
    target.mPagerSlidingTabStrip2 = null;
    target.viewPager = null;
    target.rl_chat = null;
    target.progressBar = null;

    // Removing each listener drops the listener's reference to the activity. Every stored view had
    // a listener set in the constructor, so none of these fields is null on the first unbind.
    viewBtnEdit.setOnClickListener(null);
    viewBtnEdit = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewIvMoreAction.setOnClickListener(null);
    viewIvMoreAction = null;
    viewLlAddBlack.setOnClickListener(null);
    viewLlAddBlack = null;
    viewLlFunction.setOnClickListener(null);
    viewLlFunction = null;
    viewRlChat.setOnClickListener(null);
    viewRlChat = null;
    viewLlytShareWechat.setOnClickListener(null);
    viewLlytShareWechat = null;
    viewLlytShareWechatmoments.setOnClickListener(null);
    viewLlytShareWechatmoments = null;
    viewLlytShareQq.setOnClickListener(null);
    viewLlytShareQq = null;
    viewLlytShareEmail.setOnClickListener(null);
    viewLlytShareEmail = null;
    viewLlytShareQqzone.setOnClickListener(null);
    viewLlytShareQqzone = null;
    viewLlytShareCopypaste.setOnClickListener(null);
    viewLlytShareCopypaste = null;
    viewLlytShareSinaweibo.setOnClickListener(null);
    viewLlytShareSinaweibo = null;
    viewLlytShareWechatfavorite.setOnClickListener(null);
    viewLlytShareWechatfavorite = null;
    viewTvMenuCancel.setOnClickListener(null);
    viewTvMenuCancel = null;
    viewVBlank2.setOnClickListener(null);
    viewVBlank2 = null;
    viewLlPrivateChat.setOnClickListener(null);
    viewLlPrivateChat = null;
  }
}
