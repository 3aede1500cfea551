/*
 * Connects TCShortVideoFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each view by id inside source and stores the typed ones into the fragment's
 * fields. It also attaches debounced click listeners that all forward to the fragment's single
 * onViewClicked handler. Views that get a listener are also kept in this object's own view_ fields
 * so unbind can reach them again. unbind may run only once: it clears the fragment's fields and
 * then detaches every listener.
 */
package com.evberen.yeeyiandroidapp.txvideo.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.txvideo.view.EvberenCircleBarView;
import com.evberen.yeeyiandroidapp.view.CommentLayout;
import me.maxwin.view.XListView;

/**
 * Construction does all the binding work, so whoever holds this object only needs the unbind call
 * to release it.
 */
public class TCShortVideoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which makes a second unbind call throw
   * instead of clearing twice.
   */
  private TCShortVideoFragment target;

  /**
   * Each of the twenty view_ fields holds a view that received a click listener. Several of these
   * views, such as v_blank2, comment_black and the share rows, are not stored on the fragment at
   * all, so this reference is the only way unbind can remove their listeners.
   */
  private View view_et_comment;
  private View view_iv_addComment;
  private View view_v_blank2;
  private View view_comment_black;
  private View view_llyt_share_WechatFavorite;
  private View view_llyt_share_WechatMoments;
  private View view_llyt_share_Wechat;
  private View view_llyt_share_SinaWeibo;
  private View view_llyt_share_QQZone;
  private View view_llyt_share_QQ;
  private View view_llyt_share_Email;
  private View view_llyt_share_CopyPaste;
  private View view_ll_other_download;
  private View view_ll_other_complain;
  private View view_iv_share;
  private View view_rl_bottom_thumbUp;
  private View view_download_cancel;
  private View view_ll_my_delete;
  private View view_tv_menu_cancel;
  private View view_card_share;

  /**
   * Every lookup here is required. If source lacks one of these ids, or the view's class does not
   * match the cast, the lookup throws and names the field or method from the quoted description,
   * so the layout and this binding must change together.
   */
  public TCShortVideoFragment_ViewBinding(final TCShortVideoFragment target, View source) {
    this.target = target;

    View view;
    target.mBottomCommentRl = Utils.findRequiredViewAsType(source, R.id.short_video_bottom_comment_rootrl, "field 'mBottomCommentRl'", RelativeLayout.class);
    target.hotCommentsListView = Utils.findRequiredViewAsType(source, R.id.topicCommentsListView, "field 'hotCommentsListView'", XListView.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.llyt_comment_layout, "field 'mCommentLayout'", CommentLayout.class);
    target.iv_bottom_thumbUp = Utils.findRequiredViewAsType(source, R.id.iv_bottom_thumbUp, "field 'iv_bottom_thumbUp'", ImageView.class);
    target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);
    // sofaAlert and mMenuParentLayout are taken as plain View with no cast, so any view class in
    // the layout satisfies them.
    target.sofaAlert = Utils.findRequiredView(source, R.id.noCommentsView, "field 'sofaAlert'");
    target.mMenuParentLayout = Utils.findRequiredView(source, R.id.llyt_menu_layout, "field 'mMenuParentLayout'");
    target.mDownLoadRl = Utils.findRequiredViewAsType(source, R.id.download_rl, "field 'mDownLoadRl'", RelativeLayout.class);
    target.mDownLoadProgressView = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'mDownLoadProgressView'", EvberenCircleBarView.class);
    // A view that is both a field and a click target is first fetched untyped and then cast
    // separately, so the untyped reference can be kept for unbind. The description names both uses
    // for the error message.
    view = Utils.findRequiredView(source, R.id.et_comment, "field 'et_comment' and method 'onViewClicked'");
    target.et_comment = Utils.castView(view, R.id.et_comment, "field 'et_comment'", EditText.class);
    view_et_comment = view;
    // The debouncing listener ignores clicks that arrive before the main thread runs the re-enable
    // it posts after a click, so a fast double tap on the comment box reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view. Every listener here calls the same onViewClicked, so the
        // fragment must branch on p0's id to tell the twenty sources apart.
        target.onViewClicked(p0);
      }
    });
    // The add-comment icon follows the same pattern as the comment box: it is stored on the
    // fragment as an ImageView and routed to the shared handler.
    view = Utils.findRequiredView(source, R.id.iv_addComment, "field 'iv_addComment' and method 'onViewClicked'");
    target.iv_addComment = Utils.castView(view, R.id.iv_addComment, "field 'iv_addComment'", ImageView.class);
    view_iv_addComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // v_blank2 is bound only for its click. No fragment field receives it, so its description
    // mentions the method alone.
    view = Utils.findRequiredView(source, R.id.v_blank2, "method 'onViewClicked'");
    view_v_blank2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // comment_black uses the same click-only binding; its listener keeps the fragment reachable
    // from this view until unbind removes it.
    view = Utils.findRequiredView(source, R.id.comment_black, "method 'onViewClicked'");
    view_comment_black = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The eight share rows from here to CopyPaste are click-only and differ just in id. Adding a
    // share row needs a new lookup here, a new view_ field and the matching detach in unbind.
    view = Utils.findRequiredView(source, R.id.llyt_share_WechatFavorite, "method 'onViewClicked'");
    view_llyt_share_WechatFavorite = view;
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
    view = Utils.findRequiredView(source, R.id.llyt_share_Wechat, "method 'onViewClicked'");
    view_llyt_share_Wechat = view;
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
    view = Utils.findRequiredView(source, R.id.llyt_share_QQZone, "method 'onViewClicked'");
    view_llyt_share_QQZone = view;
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
    // The download entry is click-only, while the complain entry below is also stored on the
    // fragment as mShareComplainLy.
    view = Utils.findRequiredView(source, R.id.ll_other_download, "method 'onViewClicked'");
    view_ll_other_download = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_other_complain, "field 'mShareComplainLy' and method 'onViewClicked'");
    // Cast to LinearLayout, so the element with this id must be a LinearLayout or a subclass, or
    // the cast throws.
    target.mShareComplainLy = Utils.castView(view, R.id.ll_other_complain, "field 'mShareComplainLy'", LinearLayout.class);
    view_ll_other_complain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share icon and the bottom thumb-up area are click targets only. The thumb-up image
    // itself is bound separately above as iv_bottom_thumbUp.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    view_iv_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bottom_thumbUp, "method 'onViewClicked'");
    view_rl_bottom_thumbUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The download cancel button is both stored as mDownLoadCancel and routed to the shared
    // handler.
    view = Utils.findRequiredView(source, R.id.download_cancel, "field 'mDownLoadCancel' and method 'onViewClicked'");
    target.mDownLoadCancel = Utils.castView(view, R.id.download_cancel, "field 'mDownLoadCancel'", ImageView.class);
    view_download_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mShareDeleteLy is typed as LinearLayout, like mShareComplainLy.
    view = Utils.findRequiredView(source, R.id.ll_my_delete, "field 'mShareDeleteLy' and method 'onViewClicked'");
    target.mShareDeleteLy = Utils.castView(view, R.id.ll_my_delete, "field 'mShareDeleteLy'", LinearLayout.class);
    view_ll_my_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The menu cancel text and card_share are the last click-only targets; both are detached at
    // the end of unbind.
    view = Utils.findRequiredView(source, R.id.tv_menu_cancel, "method 'onViewClicked'");
    view_tv_menu_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_share, "method 'onViewClicked'");
    view_card_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases what the constructor bound. A second call throws IllegalStateException because target
   * is already null.
   */
  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable for the clearing steps below after this.target
    // is nulled, so the binding drops its own reference first.
    TCShortVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all fourteen fragment fields the constructor set, so the fragment no longer holds
    // these views. Any fragment code that reads them after unbind gets null.
    target.mBottomCommentRl = null;
    target.hotCommentsListView = null;
    target.mCommentLayout = null;
    target.iv_bottom_thumbUp = null;
    target.ll_function = null;
    target.sofaAlert = null;
    target.mMenuParentLayout = null;
    target.mDownLoadRl = null;
    target.mDownLoadProgressView = null;
    target.et_comment = null;
    target.iv_addComment = null;
    target.mShareComplainLy = null;
    target.mDownLoadCancel = null;
    target.mShareDeleteLy = null;

    // Each anonymous listener captures the final target parameter. Removing the listeners here is
    // what stops the views from keeping the fragment reachable.
    view_et_comment.setOnClickListener(null);
    view_et_comment = null;
    view_iv_addComment.setOnClickListener(null);
    view_iv_addComment = null;
    view_v_blank2.setOnClickListener(null);
    view_v_blank2 = null;
    view_comment_black.setOnClickListener(null);
    view_comment_black = null;
    view_llyt_share_WechatFavorite.setOnClickListener(null);
    view_llyt_share_WechatFavorite = null;
    view_llyt_share_WechatMoments.setOnClickListener(null);
    view_llyt_share_WechatMoments = null;
    view_llyt_share_Wechat.setOnClickListener(null);
    view_llyt_share_Wechat = null;
    view_llyt_share_SinaWeibo.setOnClickListener(null);
    view_llyt_share_SinaWeibo = null;
    view_llyt_share_QQZone.setOnClickListener(null);
    view_llyt_share_QQZone = null;
    view_llyt_share_QQ.setOnClickListener(null);
    view_llyt_share_QQ = null;
    view_llyt_share_Email.setOnClickListener(null);
    view_llyt_share_Email = null;
    view_llyt_share_CopyPaste.setOnClickListener(null);
    view_llyt_share_CopyPaste = null;
    view_ll_other_download.setOnClickListener(null);
    view_ll_other_download = null;
    view_ll_other_complain.setOnClickListener(null);
    view_ll_other_complain = null;
    view_iv_share.setOnClickListener(null);
    view_iv_share = null;
    view_rl_bottom_thumbUp.setOnClickListener(null);
    view_rl_bottom_thumbUp = null;
    view_download_cancel.setOnClickListener(null);
    view_download_cancel = null;
    view_ll_my_delete.setOnClickListener(null);
    view_ll_my_delete = null;
    view_tv_menu_cancel.setOnClickListener(null);
    view_tv_menu_cancel = null;
    view_card_share.setOnClickListener(null);
    view_card_share = null;
  }
}
