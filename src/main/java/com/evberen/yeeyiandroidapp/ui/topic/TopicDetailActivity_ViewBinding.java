/*
 * Connects TopicDetailActivity to the views of its layout. The constructors look up each required
 * view by resource id, cast it and store it in a field of the activity, and attach debounced click
 * listeners that all forward to the activity's single onViewClicked(View) handler. The binding
 * keeps the activity and one reference per clickable view, so unbind() can later clear the
 * activity's view fields and remove every listener it installed. The layout must exist before
 * construction, and unbind() works only once; a second call throws.
 */
package com.evberen.yeeyiandroidapp.ui.topic;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.CustomCommentLayout;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;
import com.evberen.yeeyiandroidapp.view.TimelinePicsView;
import com.evberen.yeeyiandroidapp.widget.ColorImageView;

/**
 * Implements ButterKnife's Unbinder so the owner can release every binding through one unbind()
 * call; an instance serves one activity and cannot be reused after unbinding.
 */
public class TopicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind() sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private TopicDetailActivity target;

  /**
   * Each *View field keeps a clickable view whose listener this class installed, so unbind() can
   * detach it. There are 29 such fields, and 15 of them belong to views that have no matching
   * field on the activity.
   */
  private View tvModuleNameView;

  private View ivAddCommentView;

  private View etCommentView;

  private View ivShareView;

  private View llMyCollectView;

  private View llOtherCollectView;

  private View llOtherFontView;

  private View llMyFontView;

  private View llAdminStopCommentView;

  private View llAdminDeleteView;

  private View llAdminComplainView;

  private View llOtherComplainView;

  private View rlNativeTopAdView;

  private View rlNativeBottomAdView;

  private View ivMoreActionView;

  private View vBlank2View;

  private View tvMenuCancelView;

  private View llytShareCardView;

  private View llytShareWechatView;

  private View llytShareWechatMomentsView;

  private View llytShareWechatFavoriteView;

  private View llytShareQqView;

  private View llytShareQqZoneView;

  private View llytShareSinaWeiboView;

  private View llytShareEmailView;

  private View llytShareCopyPasteView;

  private View llOtherChatView;

  private View llMyDeleteView;

  private View tvJubaoView;

  /**
   * Binds against the window's decor view, so the search covers the whole window. The activity's
   * content view must already be set, or the required lookups find nothing and throw.
   */
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If any required id is missing or holds a view of the wrong type, the constructor throws
   * partway through. The activity fields assigned before that point stay set, and no Unbinder is
   * returned to release them.
   */
  public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
    this.target = target;

    // Reused temporary for views that need both a field and a listener, or only a listener.
    View view;
    // findRequiredViewAsType finds the view under source and casts it to the given class. The
    // quoted text only names the field in the exception raised when the id is absent or the view
    // has another type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.topicWholeContentRL = Utils.findRequiredViewAsType(source, R.id.topicWholeContent, "field 'topicWholeContentRL'", CustomScrollView.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.llyt_comment_layout, "field 'mCommentLayout'", CustomCommentLayout.class);
    target.networkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'networkErrorView'", LinearLayout.class);
    target.commentBottomView = Utils.findRequiredViewAsType(source, R.id.commentToolBox, "field 'commentBottomView'", LinearLayout.class);
    // Kept as a plain View, so no cast is applied and any view type under this id is accepted.
    target.mHotLayout = Utils.findRequiredView(source, R.id.llyt_category_empty, "field 'mHotLayout'");
    target.mHotListView = Utils.findRequiredViewAsType(source, R.id.hot_listview, "field 'mHotListView'", ListViewForScrollView.class);
    target.mPicturesView = Utils.findRequiredViewAsType(source, R.id.pictures, "field 'mPicturesView'", TimelinePicsView.class);
    target.ll_user_info = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'll_user_info'", LinearLayout.class);
    // A click-bound view is found once, cast separately for the activity field, and stored in the
    // binding field before its listener is set, so unbind() later clears that same instance. The
    // description names both the field and the handler for the error text.
    view = Utils.findRequiredView(source, R.id.tv_module_name, "field 'tv_module_name' and method 'onViewClicked'");
    target.tv_module_name = Utils.castView(view, R.id.tv_module_name, "field 'tv_module_name'", TextView.class);
    tvModuleNameView = view;
    // The anonymous listener captures target. Every clickable view in this class forwards to the
    // same onViewClicked, so the handler can tell sources apart only by the View it receives, for
    // example by its id. DebouncingOnClickListener drops a click that arrives before the previous
    // click's re-enable has run, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_addComment, "field 'iv_addComment' and method 'onViewClicked'");
    target.iv_addComment = Utils.castView(view, R.id.iv_addComment, "field 'iv_addComment'", ImageView.class);
    ivAddCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The thumb-up and favorite views get fields but no listener from this class, unlike the
    // comment and share controls around them.
    target.rl_bottom_thumbUp = Utils.findRequiredViewAsType(source, R.id.rl_bottom_thumbUp, "field 'rl_bottom_thumbUp'", RelativeLayout.class);
    target.iv_bottom_thumbUp = Utils.findRequiredViewAsType(source, R.id.iv_bottom_thumbUp, "field 'iv_bottom_thumbUp'", ImageView.class);
    // The comment text field is also routed through the shared click handler, so taps on it take
    // the same debounced path as the buttons.
    view = Utils.findRequiredView(source, R.id.et_comment, "field 'et_comment' and method 'onViewClicked'");
    target.et_comment = Utils.castView(view, R.id.et_comment, "field 'et_comment'", EditText.class);
    etCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rl_thumbUp = Utils.findRequiredViewAsType(source, R.id.rl_thumbUp, "field 'rl_thumbUp'", RelativeLayout.class);
    target.tv_thumbUp = Utils.findRequiredViewAsType(source, R.id.tv_thumbUp, "field 'tv_thumbUp'", TextView.class);
    target.rl_favorite = Utils.findRequiredViewAsType(source, R.id.rl_favorite, "field 'rl_favorite'", RelativeLayout.class);
    target.iv_favorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'iv_favorite'", ImageView.class);
    target.iv_v = Utils.findRequiredViewAsType(source, R.id.iv_v, "field 'iv_v'", ImageView.class);
    target.iv_share_card = Utils.findRequiredViewAsType(source, R.id.iv_share_card, "field 'iv_share_card'", ImageView.class);
    target.iv_share_wechat = Utils.findRequiredViewAsType(source, R.id.iv_share_wechat, "field 'iv_share_wechat'", ImageView.class);
    target.iv_share_friend = Utils.findRequiredViewAsType(source, R.id.iv_share_friend, "field 'iv_share_friend'", ImageView.class);
    target.iv_share_qq = Utils.findRequiredViewAsType(source, R.id.iv_share_qq, "field 'iv_share_qq'", ImageView.class);
    target.iv_share_more = Utils.findRequiredViewAsType(source, R.id.iv_share_more, "field 'iv_share_more'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClicked'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Stored untyped like mHotLayout, so only View methods can be used on it without a cast.
    target.mMenuParentLayout = Utils.findRequiredView(source, R.id.llyt_menu_layout, "field 'mMenuParentLayout'");
    target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);
    target.hsv_other_function = Utils.findRequiredViewAsType(source, R.id.hsv_other_function, "field 'hsv_other_function'", HorizontalScrollView.class);
    target.ll_my_function = Utils.findRequiredViewAsType(source, R.id.ll_my_function, "field 'll_my_function'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_my_collect, "field 'll_my_collect' and method 'onViewClicked'");
    target.ll_my_collect = Utils.castView(view, R.id.ll_my_collect, "field 'll_my_collect'", LinearLayout.class);
    llMyCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Must be a ColorImageView in the layout; a plain ImageView under this id fails the type check
    // when binding.
    target.iv_my_collect = Utils.findRequiredViewAsType(source, R.id.iv_my_collect, "field 'iv_my_collect'", ColorImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_other_collect, "field 'll_other_collect' and method 'onViewClicked'");
    target.ll_other_collect = Utils.castView(view, R.id.ll_other_collect, "field 'll_other_collect'", LinearLayout.class);
    llOtherCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_other_collect = Utils.findRequiredViewAsType(source, R.id.iv_other_collect, "field 'iv_other_collect'", ColorImageView.class);
    // Font entries exist in both the other and the my menu rows, and both call the same handler.
    view = Utils.findRequiredView(source, R.id.ll_other_font, "field 'll_other_font' and method 'onViewClicked'");
    target.ll_other_font = Utils.castView(view, R.id.ll_other_font, "field 'll_other_font'", LinearLayout.class);
    llOtherFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_font, "field 'll_my_font' and method 'onViewClicked'");
    target.ll_my_font = Utils.castView(view, R.id.ll_my_font, "field 'll_my_font'", LinearLayout.class);
    llMyFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The font seek bar is only bound here; this class attaches no change listener to it.
    target.mFontSeekLayout = Utils.findRequiredView(source, R.id.llyt_font_seekbar, "field 'mFontSeekLayout'");
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", SeekBar.class);
    target.ll_admin_function = Utils.findRequiredViewAsType(source, R.id.ll_admin_function, "field 'll_admin_function'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_admin_stop_comment, "field 'll_admin_stop_comment' and method 'onViewClicked'");
    target.ll_admin_stop_comment = Utils.castView(view, R.id.ll_admin_stop_comment, "field 'll_admin_stop_comment'", LinearLayout.class);
    llAdminStopCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_admin_delete, "field 'll_admin_delete' and method 'onViewClicked'");
    target.ll_admin_delete = Utils.castView(view, R.id.ll_admin_delete, "field 'll_admin_delete'", LinearLayout.class);
    llAdminDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_admin_complain, "field 'll_admin_complain' and method 'onViewClicked'");
    target.ll_admin_complain = Utils.castView(view, R.id.ll_admin_complain, "field 'll_admin_complain'", LinearLayout.class);
    llAdminComplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_other_complain, "field 'll_other_complain' and method 'onViewClicked'");
    target.ll_other_complain = Utils.castView(view, R.id.ll_other_complain, "field 'll_other_complain'", LinearLayout.class);
    llOtherComplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_action_like_favorite = Utils.findRequiredViewAsType(source, R.id.ll_action_like_favorite, "field 'll_action_like_favorite'", LinearLayout.class);
    target.llyt_quick_share = Utils.findRequiredViewAsType(source, R.id.llyt_quick_share, "field 'llyt_quick_share'", LinearLayout.class);
    // The Google ad containers and their default images are bound without click handling, while
    // the native ad containers are wired to the shared handler.
    target.rl_google_top_ad = Utils.findRequiredViewAsType(source, R.id.rl_google_top_ad, "field 'rl_google_top_ad'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_native_top_ad, "field 'rl_native_top_ad' and method 'onViewClicked'");
    target.rl_native_top_ad = Utils.castView(view, R.id.rl_native_top_ad, "field 'rl_native_top_ad'", RelativeLayout.class);
    rlNativeTopAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_native_top_ad = Utils.findRequiredViewAsType(source, R.id.iv_native_top_ad, "field 'iv_native_top_ad'", ImageView.class);
    target.rl_google_bottom_ad = Utils.findRequiredViewAsType(source, R.id.rl_google_bottom_ad, "field 'rl_google_bottom_ad'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_native_bottom_ad, "field 'rl_native_bottom_ad' and method 'onViewClicked'");
    target.rl_native_bottom_ad = Utils.castView(view, R.id.rl_native_bottom_ad, "field 'rl_native_bottom_ad'", RelativeLayout.class);
    rlNativeBottomAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_native_bottom_ad = Utils.findRequiredViewAsType(source, R.id.iv_native_bottom_ad, "field 'iv_native_bottom_ad'", ImageView.class);
    target.iv_google_top_ad_default = Utils.findRequiredViewAsType(source, R.id.iv_google_top_ad_default, "field 'iv_google_top_ad_default'", ImageView.class);
    target.iv_google_bottom_ad_default = Utils.findRequiredViewAsType(source, R.id.iv_google_bottom_ad_default, "field 'iv_google_bottom_ad_default'", ImageView.class);
    target.mJuBaoLy = Utils.findRequiredViewAsType(source, R.id.jubao_ly, "field 'mJuBaoLy'", LinearLayout.class);
    // From here on, views get only a listener. The activity has no field for them, so the binding
    // field is the only stored reference, and the description names just the method.
    view = Utils.findRequiredView(source, R.id.iv_more_action, "method 'onViewClicked'");
    ivMoreActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_blank2, "method 'onViewClicked'");
    vBlank2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_cancel, "method 'onViewClicked'");
    tvMenuCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Share entries: card, three WeChat variants, QQ, QQ Zone, Sina Weibo, email and copy, nine in
    // all, each forwarding to onViewClicked. Adding one needs both a binding field and a matching
    // release pair in unbind().
    view = Utils.findRequiredView(source, R.id.llyt_share_Card, "method 'onViewClicked'");
    llytShareCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_Wechat, "method 'onViewClicked'");
    llytShareWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_WechatMoments, "method 'onViewClicked'");
    llytShareWechatMomentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_WechatFavorite, "method 'onViewClicked'");
    llytShareWechatFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_QQ, "method 'onViewClicked'");
    llytShareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_QQZone, "method 'onViewClicked'");
    llytShareQqZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_SinaWeibo, "method 'onViewClicked'");
    llytShareSinaWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_Email, "method 'onViewClicked'");
    llytShareEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_share_CopyPaste, "method 'onViewClicked'");
    llytShareCopyPasteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The chat, delete and report entries complete the 15 listener-only views.
    view = Utils.findRequiredView(source, R.id.ll_other_chat, "method 'onViewClicked'");
    llOtherChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_delete, "method 'onViewClicked'");
    llMyDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last binding. Any new clickable view must also be added to the release sequence at the end
    // of unbind().
    view = Utils.findRequiredView(source, R.id.tv_jubao, "method 'onViewClicked'");
    tvJubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method can still reach the
    // activity.
    TopicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step failed, a second call would report
    // the bindings as already cleared.
    this.target = null;

    // Nulling these 54 fields drops the activity's references to the view tree. Activity code that
    // dereferences them afterwards throws NullPointerException.
    target.progressBar = null;
    target.topicWholeContentRL = null;
    target.mCommentLayout = null;
    target.networkErrorView = null;
    target.commentBottomView = null;
    target.mHotLayout = null;
    target.mHotListView = null;
    target.mPicturesView = null;
    target.ll_user_info = null;
    target.tv_module_name = null;
    target.iv_addComment = null;
    target.rl_bottom_thumbUp = null;
    target.iv_bottom_thumbUp = null;
    target.et_comment = null;
    target.rl_thumbUp = null;
    target.tv_thumbUp = null;
    target.rl_favorite = null;
    target.iv_favorite = null;
    target.iv_v = null;
    target.iv_share_card = null;
    target.iv_share_wechat = null;
    target.iv_share_friend = null;
    target.iv_share_qq = null;
    target.iv_share_more = null;
    target.iv_share = null;
    target.mMenuParentLayout = null;
    target.ll_function = null;
    target.hsv_other_function = null;
    target.ll_my_function = null;
    target.ll_my_collect = null;
    target.iv_my_collect = null;
    target.ll_other_collect = null;
    target.iv_other_collect = null;
    target.ll_other_font = null;
    target.ll_my_font = null;
    target.mFontSeekLayout = null;
    target.mSeekBar = null;
    target.ll_admin_function = null;
    target.ll_admin_stop_comment = null;
    target.ll_admin_delete = null;
    target.ll_admin_complain = null;
    target.ll_other_complain = null;
    target.ll_content = null;
    target.ll_action_like_favorite = null;
    target.llyt_quick_share = null;
    target.rl_google_top_ad = null;
    target.rl_native_top_ad = null;
    target.iv_native_top_ad = null;
    target.rl_google_bottom_ad = null;
    target.rl_native_bottom_ad = null;
    target.iv_native_bottom_ad = null;
    target.iv_google_top_ad_default = null;
    target.iv_google_bottom_ad_default = null;
    target.mJuBaoLy = null;

    // Each listener is an anonymous class holding the activity, so removing it stops the view from
    // keeping the activity reachable. The view reference is dropped right after.
    tvModuleNameView.setOnClickListener(null);
    tvModuleNameView = null;
    ivAddCommentView.setOnClickListener(null);
    ivAddCommentView = null;
    etCommentView.setOnClickListener(null);
    etCommentView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    llMyCollectView.setOnClickListener(null);
    llMyCollectView = null;
    llOtherCollectView.setOnClickListener(null);
    llOtherCollectView = null;
    llOtherFontView.setOnClickListener(null);
    llOtherFontView = null;
    llMyFontView.setOnClickListener(null);
    llMyFontView = null;
    llAdminStopCommentView.setOnClickListener(null);
    llAdminStopCommentView = null;
    llAdminDeleteView.setOnClickListener(null);
    llAdminDeleteView = null;
    llAdminComplainView.setOnClickListener(null);
    llAdminComplainView = null;
    llOtherComplainView.setOnClickListener(null);
    llOtherComplainView = null;
    rlNativeTopAdView.setOnClickListener(null);
    rlNativeTopAdView = null;
    rlNativeBottomAdView.setOnClickListener(null);
    rlNativeBottomAdView = null;
    ivMoreActionView.setOnClickListener(null);
    ivMoreActionView = null;
    vBlank2View.setOnClickListener(null);
    vBlank2View = null;
    tvMenuCancelView.setOnClickListener(null);
    tvMenuCancelView = null;
    llytShareCardView.setOnClickListener(null);
    llytShareCardView = null;
    llytShareWechatView.setOnClickListener(null);
    llytShareWechatView = null;
    llytShareWechatMomentsView.setOnClickListener(null);
    llytShareWechatMomentsView = null;
    llytShareWechatFavoriteView.setOnClickListener(null);
    llytShareWechatFavoriteView = null;
    llytShareQqView.setOnClickListener(null);
    llytShareQqView = null;
    llytShareQqZoneView.setOnClickListener(null);
    llytShareQqZoneView = null;
    llytShareSinaWeiboView.setOnClickListener(null);
    llytShareSinaWeiboView = null;
    llytShareEmailView.setOnClickListener(null);
    llytShareEmailView = null;
    llytShareCopyPasteView.setOnClickListener(null);
    llytShareCopyPasteView = null;
    llOtherChatView.setOnClickListener(null);
    llOtherChatView = null;
    llMyDeleteView.setOnClickListener(null);
    llMyDeleteView = null;
    // Final pair. The sequence must match the 29 listener registrations in the constructor, since
    // a missing pair would leave that view's listener holding the activity.
    tvJubaoView.setOnClickListener(null);
    tvJubaoView = null;
  }
}
