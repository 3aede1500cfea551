/*
 * Wires an OtherUserActivity to its layout. The constructor looks up each view by id under a root
 * view and stores it in the activity's fields. It also gives each clickable view a debounced
 * listener that forwards the click to target.onViewClicked. Views that only need a click handler
 * are kept in this object's own fields, which exist so unbind can detach their listeners later.
 * unbind must follow the constructor and runs once: it clears the activity's view fields and the
 * listeners, and a second call throws IllegalStateException.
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

public class OtherUserActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here is how unbind detects that it was
   * already called.
   */
  private OtherUserActivity target;

  /**
   * Each of these holds a clickable view whose listener references the activity; only unbind reads
   * them, to detach the listener and then drop the reference.
   */
  private View viewBtnShare;
  private View viewBtnEdit;
  private View viewBtnFollow;
  private View viewIvMoreAction;
  private View viewLlAddBlack;
  private View viewRlChat;
  private View viewRlPosting;
  private View viewRlFollow;
  private View viewRlFans;
  private View viewVBlank2;
  private View viewTvMenuCancel;
  private View viewLlytShareWechat;
  private View viewLlytShareWechatmoments;
  private View viewLlytShareWechatfavorite;
  private View viewLlytShareQq;
  private View viewLlytShareQqzone;
  private View viewLlytShareSinaweibo;
  private View viewLlytShareEmail;
  private View viewLlytShareCopypaste;
  private View viewLlPrivateChat;

  @UiThread
  public OtherUserActivity_ViewBinding(OtherUserActivity target) {
    // Uses the decor view as the search root, so any id in the window's view tree can be found.
    // The content view must already be set, otherwise the required lookups fail and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherUserActivity_ViewBinding(final OtherUserActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the activity field where
    // there is one, remembered for unbind, then given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the field description, when the
    // id is absent or the view is not of the given class, so a layout mismatch fails here at bind
    // time rather than later as a null.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.head_avatar, "field 'userAvatar'", ColorCircleImageView.class);
    target.ivV = Utils.findRequiredViewAsType(source, R.id.iv_v, "field 'ivV'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    // The field name and the id differ: userGroupView holds the view with id tv_group.
    target.userGroupView = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'userGroupView'", TextView.class);
    target.tvPostings = Utils.findRequiredViewAsType(source, R.id.tv_postings, "field 'tvPostings'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'tvRegisterTime'", TextView.class);
    // Bound as a plain View and given no listener by this binding, so any view type with this id
    // is accepted.
    target.backBtn = Utils.findRequiredView(source, R.id.back, "field 'backBtn'");
    // The description names both the field and the handler, so a missing view reports both uses in
    // the exception; castView then checks the type separately.
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onViewClicked'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", TextView.class);
    viewBtnShare = view;
    // DebouncingOnClickListener drops a click on any debounced view that arrives before the main
    // thread has re-enabled clicks after the previous one, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the captured constructor parameter, so this listener keeps the activity reachable
        // until unbind removes it; the clicked view is passed through because one handler serves
        // every button.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btn_edit' and method 'onViewClicked'");
    target.btn_edit = Utils.castView(view, R.id.btn_edit, "field 'btn_edit'", TextView.class);
    viewBtnEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onViewClicked'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", TextView.class);
    viewBtnFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    // Same pattern as the share, edit and follow buttons, but the field type is ImageView, so the
    // layout view must be an ImageView or castView throws.
    view = Utils.findRequiredView(source, R.id.iv_more_action, "field 'ivMoreAction' and method 'onViewClicked'");
    target.ivMoreAction = Utils.castView(view, R.id.iv_more_action, "field 'ivMoreAction'", ImageView.class);
    viewIvMoreAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlHeadAvatar = Utils.findRequiredViewAsType(source, R.id.rl_head_avatar, "field 'rlHeadAvatar'", RelativeLayout.class);
    target.ll_chat_and_follow = Utils.findRequiredViewAsType(source, R.id.ll_chat_and_follow, "field 'll_chat_and_follow'", LinearLayout.class);
    target.ll_edit_and_share = Utils.findRequiredViewAsType(source, R.id.ll_edit_and_share, "field 'll_edit_and_share'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_add_black, "field 'll_add_black' and method 'onViewClicked'");
    target.ll_add_black = Utils.castView(view, R.id.ll_add_black, "field 'll_add_black'", LinearLayout.class);
    viewLlAddBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is id_tv_unbind_black but the view id is tv_cancel_black; search the layout by the
    // id when changing it.
    target.id_tv_unbind_black = Utils.findRequiredViewAsType(source, R.id.tv_cancel_black, "field 'id_tv_unbind_black'", TextView.class);
    target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);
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
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'mHeader'", RelativeLayout.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_approved, "field 'mFlowLayout'", TagFlowLayout.class);
    // Bound as a plain View without a cast, so the menu container may be any view type.
    target.mMenuParentLayout = Utils.findRequiredView(source, R.id.llyt_menu_layout, "field 'mMenuParentLayout'");
    // This and the following clickable views have no activity field. The description mentions only
    // the handler, and the reference lives only in viewRlPosting and its siblings, for unbind.
    view = Utils.findRequiredView(source, R.id.rl_posting, "method 'onViewClicked'");
    viewRlPosting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_follow, "method 'onViewClicked'");
    viewRlFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fans, "method 'onViewClicked'");
    viewRlFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_blank2, "method 'onViewClicked'");
    viewVBlank2 = view;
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
    // Every share entry is a separate view but all reach the same handler, where the passed view
    // is the only way to tell which one was tapped.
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
    view = Utils.findRequiredView(source, R.id.llyt_share_WechatFavorite, "method 'onViewClicked'");
    viewLlytShareWechatfavorite = view;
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
    view = Utils.findRequiredView(source, R.id.llyt_share_QQZone, "method 'onViewClicked'");
    viewLlytShareQqzone = view;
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
    view = Utils.findRequiredView(source, R.id.llyt_share_Email, "method 'onViewClicked'");
    viewLlytShareEmail = view;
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
    // The last lookup; if any earlier required view was missing the constructor has already
    // thrown, so none of the listener fields is left null.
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
    // Copies target to a local so the lines below can still reach the activity after this.target
    // is cleared.
    OtherUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so that a second unbind is rejected by the check above rather
    // than repeating the teardown.
    this.target = null;

    // Nulls each view field set in the constructor so the activity no longer holds views of the
    // old layout; activity code that reads these fields after unbind gets null.
    target.userAvatar = null;
    target.ivV = null;
    target.tvTitle = null;
    target.tvSignature = null;
    target.userGroupView = null;
    target.tvPostings = null;
    target.tvFollow = null;
    target.tvFans = null;
    target.tvRegisterTime = null;
    target.backBtn = null;
    target.btn_share = null;
    target.btn_edit = null;
    target.btnFollow = null;
    target.mPagerSlidingTabStrip = null;
    target.viewPager = null;
    target.ivMoreAction = null;
    target.rlHeadAvatar = null;
    target.ll_chat_and_follow = null;
    target.ll_edit_and_share = null;
    target.ll_add_black = null;
    target.id_tv_unbind_black = null;
    target.ll_function = null;
    target.rl_chat = null;
    target.progressBar = null;
    target.mHeader = null;
    target.mFlowLayout = null;
    target.mMenuParentLayout = null;

    // Each listener is removed before the reference is dropped, because the listener holds the
    // activity and the view may outlive this binding; all these fields were set in the
    // constructor, so none is null on the first call.
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnEdit.setOnClickListener(null);
    viewBtnEdit = null;
    viewBtnFollow.setOnClickListener(null);
    viewBtnFollow = null;
    viewIvMoreAction.setOnClickListener(null);
    viewIvMoreAction = null;
    viewLlAddBlack.setOnClickListener(null);
    viewLlAddBlack = null;
    viewRlChat.setOnClickListener(null);
    viewRlChat = null;
    viewRlPosting.setOnClickListener(null);
    viewRlPosting = null;
    viewRlFollow.setOnClickListener(null);
    viewRlFollow = null;
    viewRlFans.setOnClickListener(null);
    viewRlFans = null;
    viewVBlank2.setOnClickListener(null);
    viewVBlank2 = null;
    viewTvMenuCancel.setOnClickListener(null);
    viewTvMenuCancel = null;
    viewLlytShareWechat.setOnClickListener(null);
    viewLlytShareWechat = null;
    viewLlytShareWechatmoments.setOnClickListener(null);
    viewLlytShareWechatmoments = null;
    viewLlytShareWechatfavorite.setOnClickListener(null);
    viewLlytShareWechatfavorite = null;
    viewLlytShareQq.setOnClickListener(null);
    viewLlytShareQq = null;
    viewLlytShareQqzone.setOnClickListener(null);
    viewLlytShareQqzone = null;
    viewLlytShareSinaweibo.setOnClickListener(null);
    viewLlytShareSinaweibo = null;
    viewLlytShareEmail.setOnClickListener(null);
    viewLlytShareEmail = null;
    viewLlytShareCopypaste.setOnClickListener(null);
    viewLlytShareCopypaste = null;
    viewLlPrivateChat.setOnClickListener(null);
    viewLlPrivateChat = null;
  }
}
