/*
 * Looks up the views of a news detail screen by resource id and stores each one into a field of
 * the NewsDetailActivity it is given, then clears those same fields on request. Construction does
 * every lookup in one pass over a single source view tree, and unbind reverses it by nulling the
 * same fields and dropping the stored activity. The only shared state is the target reference,
 * which is non-null from construction until the first unbind and null afterwards. Construct it
 * only once the activity's layout is in place, and call unbind at most once.
 */
package com.evberen.yeeyiandroidapp.ui.news;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.AutoNewLineFeedLayout;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;
import com.evberen.yeeyiandroidapp.view.DrawableTextView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;
import com.evberen.yeeyiandroidapp.view.NewsCommentLayout;
import com.evberen.yeeyiandroidapp.view.NewsCommentView;
import com.evberen.yeeyiandroidapp.view.NewsDetailWebView;
import com.evberen.yeeyiandroidapp.view.report.ReportView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Implements ButterKnife's Unbinder, so the holder of this object can release every bound view
 * through one call instead of knowing each field.
 */
public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set by the two-argument constructor and reset to
   * null by unbind, which uses that null to detect a repeated call.
   */
  private NewsDetailActivity target;

  /**
   * Searches the whole window, because the decor view sits above the activity's content and every
   * id from the activity's layout is reachable from it. The content view must already be set, or
   * the first required lookup finds nothing and throws.
   */
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches source for each id in turn and assigns the match to an activity field. Those fields
   * must be visible from this package for the direct assignments to compile. The quoted text
   * passed with each id only feeds the error message that ButterKnife's Utils raises as an
   * IllegalStateException when the id is absent.
   */
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    // Lookups run top to bottom. If one throws, every field above it is already set and every
    // field below keeps its old value, so a single id missing from the layout aborts binding
    // partway with no rollback.
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.llyt_comment_layout, "field 'mCommentLayout'", NewsCommentLayout.class);
    target.mNewsCommentView = Utils.findRequiredViewAsType(source, R.id.NewsCommentView, "field 'mNewsCommentView'", NewsCommentView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The field name and the id differ here and in several later lines, such as mHotLayout reading
    // llyt_category_empty and mHeadIv reading image. A search by field name therefore won't find
    // the layout entry; match on the R.id value when renaming either side.
    target.newsContentRL = Utils.findRequiredViewAsType(source, R.id.newsWholeContent, "field 'newsContentRL'", CustomScrollView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.activityRootView = Utils.findRequiredViewAsType(source, R.id.activityRoot, "field 'activityRootView'", RelativeLayout.class);
    target.networkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'networkErrorView'", LinearLayout.class);
    target.commentBottomView = Utils.findRequiredViewAsType(source, R.id.commentToolBox, "field 'commentBottomView'", LinearLayout.class);
    // Untyped lookup: the result is a plain View with no class check, so the field must be
    // declared as View or a supertype for this to compile. The same holds for mFontSettingBtn,
    // mFontSeekLayout, mHotLayout, mCommentLin and mCoverUpView, and the layout may change their
    // widget class freely.
    target.mMenuParentLayout = Utils.findRequiredView(source, R.id.llyt_menu_layout, "field 'mMenuParentLayout'");
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mFontSettingBtn = Utils.findRequiredView(source, R.id.llyt_font_setting, "field 'mFontSettingBtn'");
    target.ll_my_collect = Utils.findRequiredViewAsType(source, R.id.ll_my_collect, "field 'll_my_collect'", LinearLayout.class);
    target.iv_my_collect = Utils.findRequiredViewAsType(source, R.id.iv_my_collect, "field 'iv_my_collect'", ImageView.class);
    target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);
    target.mFontSeekLayout = Utils.findRequiredView(source, R.id.llyt_font_seekbar, "field 'mFontSeekLayout'");
    target.mEditorView = Utils.findRequiredViewAsType(source, R.id.tv_editor, "field 'mEditorView'", TextView.class);
    target.iv_share_card = Utils.findRequiredViewAsType(source, R.id.iv_share_card, "field 'iv_share_card'", ImageView.class);
    target.iv_share_wechat = Utils.findRequiredViewAsType(source, R.id.iv_share_wechat, "field 'iv_share_wechat'", ImageView.class);
    target.iv_share_friend = Utils.findRequiredViewAsType(source, R.id.iv_share_friend, "field 'iv_share_friend'", ImageView.class);
    target.iv_share_qq = Utils.findRequiredViewAsType(source, R.id.iv_share_qq, "field 'iv_share_qq'", ImageView.class);
    target.iv_share_more = Utils.findRequiredViewAsType(source, R.id.iv_share_more, "field 'iv_share_more'", ImageView.class);
    target.iv_more_action = Utils.findRequiredViewAsType(source, R.id.iv_more_action, "field 'iv_more_action'", ImageView.class);
    // A typed lookup casts to the given class. If the layout declares a different widget at this
    // id, for example a TextView where ImageView is expected, binding fails here with an
    // IllegalStateException rather than with a ClassCastException later in the activity.
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.image, "field 'mHeadIv'", ImageView.class);
    target.mHeadTopTv = Utils.findRequiredViewAsType(source, R.id.newsSource, "field 'mHeadTopTv'", TextView.class);
    target.mHeadBottomTv = Utils.findRequiredViewAsType(source, R.id.newsDate, "field 'mHeadBottomTv'", TextView.class);
    target.mUserLy = Utils.findRequiredViewAsType(source, R.id.user_ly, "field 'mUserLy'", RelativeLayout.class);
    target.rl_thumbUp = Utils.findRequiredViewAsType(source, R.id.rl_thumbUp, "field 'rl_thumbUp'", RelativeLayout.class);
    target.tv_thumbUp = Utils.findRequiredViewAsType(source, R.id.tv_thumbUp, "field 'tv_thumbUp'", TextView.class);
    target.rl_favorite = Utils.findRequiredViewAsType(source, R.id.rl_favorite, "field 'rl_favorite'", RelativeLayout.class);
    target.iv_favorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'iv_favorite'", ImageView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.iv_addComment = Utils.findRequiredViewAsType(source, R.id.iv_addComment, "field 'iv_addComment'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.rl_bottom_collect = Utils.findRequiredViewAsType(source, R.id.rl_bottom_collect, "field 'rl_bottom_collect'", RelativeLayout.class);
    target.iv_bottom_collect = Utils.findRequiredViewAsType(source, R.id.iv_bottom_collect, "field 'iv_bottom_collect'", ImageView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.rl_head_ads = Utils.findRequiredViewAsType(source, R.id.rl_head_ads, "field 'rl_head_ads'", LinearLayout.class);
    target.tv_ads_1 = Utils.findRequiredViewAsType(source, R.id.tv_ads_1, "field 'tv_ads_1'", TextView.class);
    target.tv_ads_2 = Utils.findRequiredViewAsType(source, R.id.tv_ads_2, "field 'tv_ads_2'", TextView.class);
    target.rl_bottom_ad = Utils.findRequiredViewAsType(source, R.id.rl_bottom_ad, "field 'rl_bottom_ad'", RelativeLayout.class);
    target.iv_bottom_ad = Utils.findRequiredViewAsType(source, R.id.iv_bottom_ad, "field 'iv_bottom_ad'", ImageView.class);
    target.ll_action_like_favorite = Utils.findRequiredViewAsType(source, R.id.ll_action_like_favorite, "field 'll_action_like_favorite'", LinearLayout.class);
    target.llyt_quick_share = Utils.findRequiredViewAsType(source, R.id.llyt_quick_share, "field 'llyt_quick_share'", LinearLayout.class);
    target.mHotLayout = Utils.findRequiredView(source, R.id.llyt_category_empty, "field 'mHotLayout'");
    target.mHotListView = Utils.findRequiredViewAsType(source, R.id.hot_listview, "field 'mHotListView'", ListViewForScrollView.class);
    target.labelTextView = Utils.findRequiredViewAsType(source, R.id.labelTextView, "field 'labelTextView'", AutoNewLineFeedLayout.class);
    target.topic_pic_content = Utils.findRequiredViewAsType(source, R.id.topic_pic_content, "field 'topic_pic_content'", LinearLayout.class);
    // A third-party player widget is bound the same way as the platform views, so the layout must
    // declare exactly this class, or a subclass of it, at the videoplayer id.
    target.jcVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'jcVideoPlayer'", JCVideoPlayerStandard.class);
    target.rel_title = Utils.findRequiredViewAsType(source, R.id.rel_title, "field 'rel_title'", LinearLayout.class);
    target.contentHeader = Utils.findRequiredViewAsType(source, R.id.contentHeader, "field 'contentHeader'", RelativeLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.back1 = Utils.findRequiredViewAsType(source, R.id.back1, "field 'back1'", ImageView.class);
    target.related_topic_section = Utils.findRequiredViewAsType(source, R.id.related_topic_section, "field 'related_topic_section'", LinearLayout.class);
    // The top, middle and bottom ad slots each bind a Google container, a native container and a
    // native ImageView. Their default ImageViews follow a few lines below, so a new slot needs
    // four lookups here and four matching null assignments in unbind.
    target.rl_google_top_ad = Utils.findRequiredViewAsType(source, R.id.rl_google_top_ad, "field 'rl_google_top_ad'", RelativeLayout.class);
    target.rl_native_top_ad = Utils.findRequiredViewAsType(source, R.id.rl_native_top_ad, "field 'rl_native_top_ad'", RelativeLayout.class);
    target.iv_native_top_ad = Utils.findRequiredViewAsType(source, R.id.iv_native_top_ad, "field 'iv_native_top_ad'", ImageView.class);
    target.rl_google_middle_ad = Utils.findRequiredViewAsType(source, R.id.rl_google_middle_ad, "field 'rl_google_middle_ad'", RelativeLayout.class);
    target.rl_native_middle_ad = Utils.findRequiredViewAsType(source, R.id.rl_native_middle_ad, "field 'rl_native_middle_ad'", RelativeLayout.class);
    target.iv_native_middle_ad = Utils.findRequiredViewAsType(source, R.id.iv_native_middle_ad, "field 'iv_native_middle_ad'", ImageView.class);
    target.rl_google_bottom_ad = Utils.findRequiredViewAsType(source, R.id.rl_google_bottom_ad, "field 'rl_google_bottom_ad'", RelativeLayout.class);
    target.rl_native_bottom_ad = Utils.findRequiredViewAsType(source, R.id.rl_native_bottom_ad, "field 'rl_native_bottom_ad'", RelativeLayout.class);
    target.iv_native_bottom_ad = Utils.findRequiredViewAsType(source, R.id.iv_native_bottom_ad, "field 'iv_native_bottom_ad'", ImageView.class);
    target.iv_google_top_ad_default = Utils.findRequiredViewAsType(source, R.id.iv_google_top_ad_default, "field 'iv_google_top_ad_default'", ImageView.class);
    target.iv_google_middle_ad_default = Utils.findRequiredViewAsType(source, R.id.iv_google_middle_ad_default, "field 'iv_google_middle_ad_default'", ImageView.class);
    target.iv_google_bottom_ad_default = Utils.findRequiredViewAsType(source, R.id.iv_google_bottom_ad_default, "field 'iv_google_bottom_ad_default'", ImageView.class);
    target.mReportView = Utils.findRequiredViewAsType(source, R.id.reportView, "field 'mReportView'", ReportView.class);
    target.mStatementTv = Utils.findRequiredViewAsType(source, R.id.statement_tv, "field 'mStatementTv'", TextView.class);
    target.mCommentLin = Utils.findRequiredView(source, R.id.comment_lin, "field 'mCommentLin'");
    // The web view that shows the article is a project widget class, so its layout tag must name
    // NewsDetailWebView, or a subclass, for the cast to pass.
    target.mDetailView = Utils.findRequiredViewAsType(source, R.id.news_detail_webview, "field 'mDetailView'", NewsDetailWebView.class);
    target.mPlayVideoLy = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'mPlayVideoLy'", FrameLayout.class);
    target.mColumnRl = Utils.findRequiredViewAsType(source, R.id.column_rl, "field 'mColumnRl'", RelativeLayout.class);
    target.mColumnLeftTv = Utils.findRequiredViewAsType(source, R.id.column_left_tv, "field 'mColumnLeftTv'", DrawableTextView.class);
    target.mColumnRightTv = Utils.findRequiredViewAsType(source, R.id.column_right_tv, "field 'mColumnRightTv'", DrawableTextView.class);
    target.mCoverUpView = Utils.findRequiredView(source, R.id.cover_up_view, "field 'mCoverUpView'");
    // After this final lookup returns, every field is populated and the binding is complete.
    // Nothing else runs, so no listener is attached and no view state is changed here.
    target.mSmartLy = Utils.findRequiredViewAsType(source, R.id.smart_ly, "field 'mSmartLy'", SmartRefreshLayout.class);
  }

  /**
   * Releases the bindings by reading target into a local, refusing a repeated call, and then
   * clearing the stored reference before clearing each field.
   */
  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for the field clearing below once this.target
    // has been reset to null.
    NewsDetailActivity target = this.target;
    // A second call, or any call after the target was cleared, fails here before any field is
    // touched, so the fields are cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this object no longer holds the
    // activity even though the clearing still continues through the local.
    this.target = null;

    // Every field assigned in the constructor is set back to null here, in the same order, so the
    // activity keeps no view references after unbind. Only the references change; the views
    // themselves are left as they were. A field added to the constructor needs a matching line
    // here, or it keeps pointing at its view.
    target.mCommentLayout = null;
    target.mNewsCommentView = null;
    target.progressBar = null;
    target.newsContentRL = null;
    target.ll_content = null;
    target.activityRootView = null;
    target.networkErrorView = null;
    target.commentBottomView = null;
    target.mMenuParentLayout = null;
    target.mSeekBar = null;
    target.mFontSettingBtn = null;
    target.ll_my_collect = null;
    target.iv_my_collect = null;
    target.ll_function = null;
    target.mFontSeekLayout = null;
    target.mEditorView = null;
    target.iv_share_card = null;
    target.iv_share_wechat = null;
    target.iv_share_friend = null;
    target.iv_share_qq = null;
    target.iv_share_more = null;
    target.iv_more_action = null;
    target.mHeadIv = null;
    target.mHeadTopTv = null;
    target.mHeadBottomTv = null;
    target.mUserLy = null;
    target.rl_thumbUp = null;
    target.tv_thumbUp = null;
    target.rl_favorite = null;
    target.iv_favorite = null;
    target.et_comment = null;
    target.iv_addComment = null;
    target.iv_share = null;
    target.rl_bottom_collect = null;
    target.iv_bottom_collect = null;
    target.tv_comment_count = null;
    target.rl_head_ads = null;
    target.tv_ads_1 = null;
    target.tv_ads_2 = null;
    target.rl_bottom_ad = null;
    target.iv_bottom_ad = null;
    target.ll_action_like_favorite = null;
    target.llyt_quick_share = null;
    target.mHotLayout = null;
    target.mHotListView = null;
    target.labelTextView = null;
    target.topic_pic_content = null;
    target.jcVideoPlayer = null;
    target.rel_title = null;
    target.contentHeader = null;
    target.tv_time = null;
    target.back1 = null;
    target.related_topic_section = null;
    // The ad containers and images are cleared like the other fields, so any code that reads them
    // after unbind sees null and must check for it.
    target.rl_google_top_ad = null;
    target.rl_native_top_ad = null;
    target.iv_native_top_ad = null;
    target.rl_google_middle_ad = null;
    target.rl_native_middle_ad = null;
    target.iv_native_middle_ad = null;
    target.rl_google_bottom_ad = null;
    target.rl_native_bottom_ad = null;
    target.iv_native_bottom_ad = null;
    target.iv_google_top_ad_default = null;
    target.iv_google_middle_ad_default = null;
    target.iv_google_bottom_ad_default = null;
    target.mReportView = null;
    target.mStatementTv = null;
    target.mCommentLin = null;
    target.mDetailView = null;
    target.mPlayVideoLy = null;
    target.mColumnRl = null;
    target.mColumnLeftTv = null;
    target.mColumnRightTv = null;
    target.mCoverUpView = null;
    // This is the last cleared field and it mirrors the last lookup in the constructor, which
    // makes a missing pair easy to spot by comparing the two lists end to end.
    target.mSmartLy = null;
  }
}
