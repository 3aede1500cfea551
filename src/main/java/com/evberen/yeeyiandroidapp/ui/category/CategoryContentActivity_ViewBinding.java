/*
 * Connects the search-result activity's view fields to the views in its layout, and later
 * disconnects them. Both constructors look up each view by resource id and store it in the
 * matching field on the activity, so every field is usable once binding ends. unbind() is the
 * other half of the pair: it nulls the same fields and drops the activity reference, and it can be
 * called only once per binding.
 */
package com.evberen.yeeyiandroidapp.ui.category;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.CommentLayout;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;

public class CategoryContentActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled. unbind() sets it to null, and that null is how a
   * second unbind() call is detected.
   */
  private CategoryContentActivity target;

  /**
   * Uses the window's decor view as the search root, so every id below must be in the activity's
   * window. This means the constructor must run after setContentView; any view not found makes the
   * lookup throw.
   */
  public CategoryContentActivity_ViewBinding(CategoryContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches below source for the id. findRequiredViewAsType also casts to the given
   * class, and the quoted text names the field in the exception thrown when the view is missing or
   * of the wrong type. Removing an id from the layout, or changing a view's class, therefore fails
   * here at startup rather than later with a null field.
   */
  public CategoryContentActivity_ViewBinding(CategoryContentActivity target, View source) {
    this.target = target;

    target.relatedCommentsListView = Utils.findRequiredViewAsType(source, R.id.relatedCommentsListView, "field 'relatedCommentsListView'", ListViewForScrollView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.editComment = Utils.findRequiredViewAsType(source, R.id.editComment, "field 'editComment'", EditText.class);
    target.editCommentUpLayer = Utils.findRequiredViewAsType(source, R.id.edit_comment_up_layer, "field 'editCommentUpLayer'", TextView.class);
    // The view with id llyt_comment_layout must be a CommentLayout or a subclass of it; the cast
    // check enforces this.
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.llyt_comment_layout, "field 'mCommentLayout'", CommentLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // Despite the field's suffix, the view with id categoryWholeContent must be a
    // CustomScrollView, because that is the class the cast checks.
    target.categoryWholeContentRL = Utils.findRequiredViewAsType(source, R.id.categoryWholeContent, "field 'categoryWholeContentRL'", CustomScrollView.class);
    target.networkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'networkErrorView'", LinearLayout.class);
    // Bound with findRequiredView and no class, so only the view's presence is checked and the
    // field gets a plain View. The same holds for the other layouts bound this way below.
    target.mHotLayout = Utils.findRequiredView(source, R.id.llyt_category_empty, "field 'mHotLayout'");
    target.mHotListView = Utils.findRequiredViewAsType(source, R.id.hot_listview, "field 'mHotListView'", ListViewForScrollView.class);
    target.mRelatedNewsLayout = Utils.findRequiredView(source, R.id.llyt_related_news, "field 'mRelatedNewsLayout'");
    target.mRelatedNewsListView = Utils.findRequiredViewAsType(source, R.id.related_news_listview, "field 'mRelatedNewsListView'", ListViewForScrollView.class);
    target.mRelatedThreadLayout = Utils.findRequiredView(source, R.id.llyt_related_thread, "field 'mRelatedThreadLayout'");
    target.mRelatedThreadListView = Utils.findRequiredViewAsType(source, R.id.related_thread_listview, "field 'mRelatedThreadListView'", ListViewForScrollView.class);
    target.mTopFavorite = Utils.findRequiredViewAsType(source, R.id.tv_top_favorite, "field 'mTopFavorite'", TextView.class);
    target.commentBottomView = Utils.findRequiredViewAsType(source, R.id.commentToolBox, "field 'commentBottomView'", LinearLayout.class);
    target.mPrivateMessageLy = Utils.findRequiredViewAsType(source, R.id.llyt_private_message, "field 'mPrivateMessageLy'", LinearLayout.class);
    target.mRequestLy = Utils.findRequiredViewAsType(source, R.id.request_ly, "field 'mRequestLy'", LinearLayout.class);
    target.mRequestTv = Utils.findRequiredViewAsType(source, R.id.request_tv, "field 'mRequestTv'", TextView.class);
    target.mCommentsRl = Utils.findRequiredViewAsType(source, R.id.comments_rl, "field 'mCommentsRl'", RelativeLayout.class);
    target.mBiographyCommentTv = Utils.findRequiredViewAsType(source, R.id.biography_comment_tv, "field 'mBiographyCommentTv'", TextView.class);
    target.mBottomCallView = Utils.findRequiredView(source, R.id.llyt_call, "field 'mBottomCallView'");
    target.mBottomZhanneiMsgView = Utils.findRequiredView(source, R.id.llyt_zhanneixin, "field 'mBottomZhanneiMsgView'");
    target.ll_collect = Utils.findRequiredView(source, R.id.ll_collect, "field 'll_collect'");
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    target.mPhoneView = Utils.findRequiredView(source, R.id.llyt_phone, "field 'mPhoneView'");
    target.mBottomHouseWarningView = Utils.findRequiredView(source, R.id.llyt_bottom_house_warning, "field 'mBottomHouseWarningView'");
    target.mCallPhoneView = Utils.findRequiredView(source, R.id.llyt_call_phone, "field 'mCallPhoneView'");
    target.mCopyPhoneView = Utils.findRequiredView(source, R.id.llyt_copy_phone, "field 'mCopyPhoneView'");
    target.mBottomHouseWarningTextView = Utils.findRequiredViewAsType(source, R.id.tv_bottom_house_warning, "field 'mBottomHouseWarningTextView'", TextView.class);
    target.mContentHouseWarningTextView = Utils.findRequiredViewAsType(source, R.id.tv_content_house_warning, "field 'mContentHouseWarningTextView'", TextView.class);
    target.myauth_list = Utils.findRequiredViewAsType(source, R.id.myauth_list, "field 'myauth_list'", LinearLayout.class);
    target.noAuth = Utils.findRequiredViewAsType(source, R.id.noAuth, "field 'noAuth'", TextView.class);
    // The field view_no is bound to R.id.jiange. The two names differ, so when editing the layout,
    // search by the id and not by the field name.
    target.view_no = Utils.findRequiredView(source, R.id.jiange, "field 'view_no'");
    target.callTv = Utils.findRequiredViewAsType(source, R.id.callTv, "field 'callTv'", TextView.class);
    target.userTv = Utils.findRequiredViewAsType(source, R.id.userTv, "field 'userTv'", TextView.class);
    target.iv_v = Utils.findRequiredViewAsType(source, R.id.iv_v, "field 'iv_v'", ImageView.class);
    target.rl_1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl_1'", RelativeLayout.class);
    target.rl_2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
    target.rl_3 = Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'rl_3'", RelativeLayout.class);
    target.rl_4 = Utils.findRequiredViewAsType(source, R.id.rl_4, "field 'rl_4'", RelativeLayout.class);
    target.rl_5 = Utils.findRequiredViewAsType(source, R.id.rl_5, "field 'rl_5'", RelativeLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.llyt_quick_share = Utils.findRequiredViewAsType(source, R.id.llyt_quick_share, "field 'llyt_quick_share'", LinearLayout.class);
    // The ad areas come in three positions: top, middle and bottom. Each position binds a google
    // container, a native container, a native image and, further down, a default image, so each
    // position has four fields.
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
    target.ll_user_info = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'll_user_info'", LinearLayout.class);
    target.ll_user_contact = Utils.findRequiredViewAsType(source, R.id.ll_user_contact, "field 'll_user_contact'", LinearLayout.class);
  }

  /**
   * Nulls the fields so the activity no longer holds view references after teardown.
   */
  @Override
  public void unbind() {
    // Reads target into a local and clears the field before nulling. A second call then finds null
    // and throws instead of silently doing nothing.
    CategoryContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound. Any binding added to the constructor
    // needs a matching null assignment here, or that view reference outlives unbind().
    target.relatedCommentsListView = null;
    target.tv_phone = null;
    target.tv_message = null;
    target.editComment = null;
    target.editCommentUpLayer = null;
    target.mCommentLayout = null;
    target.progressBar = null;
    target.categoryWholeContentRL = null;
    target.networkErrorView = null;
    target.mHotLayout = null;
    target.mHotListView = null;
    target.mRelatedNewsLayout = null;
    target.mRelatedNewsListView = null;
    target.mRelatedThreadLayout = null;
    target.mRelatedThreadListView = null;
    target.mTopFavorite = null;
    target.commentBottomView = null;
    target.mPrivateMessageLy = null;
    target.mRequestLy = null;
    target.mRequestTv = null;
    target.mCommentsRl = null;
    target.mBiographyCommentTv = null;
    target.mBottomCallView = null;
    target.mBottomZhanneiMsgView = null;
    target.ll_collect = null;
    target.tv_collect = null;
    target.mPhoneView = null;
    target.mBottomHouseWarningView = null;
    target.mCallPhoneView = null;
    target.mCopyPhoneView = null;
    target.mBottomHouseWarningTextView = null;
    target.mContentHouseWarningTextView = null;
    target.myauth_list = null;
    target.noAuth = null;
    target.view_no = null;
    target.callTv = null;
    target.userTv = null;
    target.iv_v = null;
    target.rl_1 = null;
    target.rl_2 = null;
    target.rl_3 = null;
    target.rl_4 = null;
    target.rl_5 = null;
    target.ll_content = null;
    target.llyt_quick_share = null;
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
    target.ll_user_info = null;
    target.ll_user_contact = null;
  }
}
