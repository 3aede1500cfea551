/*
 * Binds every view field of a MandateContentActivity to its view in the layout in one pass at
 * construction, and releases them all in unbind. The one-argument constructor searches the
 * window's decor view; the two-argument one searches whatever root it is given. Each lookup uses
 * Butter Knife's required-view helpers, which throw when the id is not found or, for typed
 * lookups, when the view is of another class. The quoted field name goes into that error message.
 * After unbind the fields are null and the binder holds no activity, so a second unbind throws.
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

/**
 * Butter Knife binder for MandateContentActivity, in the form the annotation processor generates:
 * every @BindView field is looked up once in the given view; unbind clears them.
 */
public class MandateContentActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind. unbind sets it to null, which is how
   * a repeated call is detected.
   */
  private MandateContentActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this runs. Every view in the window can then be found.
   */
  public MandateContentActivity_ViewBinding(MandateContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds the fields one after another from the given root. The first missing id or wrong view
   * class throws and stops the binding, leaving the later fields unset.
   */
  public MandateContentActivity_ViewBinding(MandateContentActivity target, View source) {
    this.target = target;

    // Typed lookups check the found view against the field's class. The quoted field name is used
    // only in the error message.
    target.networkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'networkErrorView'", LinearLayout.class);
    target.commentBottomView = Utils.findRequiredViewAsType(source, R.id.commentToolBox, "field 'commentBottomView'", LinearLayout.class);
    target.editComment = Utils.findRequiredViewAsType(source, R.id.editComment, "field 'editComment'", EditText.class);
    target.editCommentUpLayer = Utils.findRequiredViewAsType(source, R.id.edit_comment_up_layer, "field 'editCommentUpLayer'", TextView.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.llyt_comment_layout, "field 'mCommentLayout'", CommentLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_user_contact = Utils.findRequiredViewAsType(source, R.id.ll_user_contact, "field 'll_user_contact'", LinearLayout.class);
    target.ll_user_info = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'll_user_info'", LinearLayout.class);
    target.llyt_quick_share = Utils.findRequiredViewAsType(source, R.id.llyt_quick_share, "field 'llyt_quick_share'", LinearLayout.class);
    target.categoryWholeContentRL = Utils.findRequiredViewAsType(source, R.id.categoryWholeContent, "field 'categoryWholeContentRL'", CustomScrollView.class);
    target.relatedCommentsListView = Utils.findRequiredViewAsType(source, R.id.relatedCommentsListView, "field 'relatedCommentsListView'", ListViewForScrollView.class);
    // Each ad position, top, middle and bottom, binds its own pair of layouts here and its own
    // pair of images further down.
    target.rl_google_top_ad = Utils.findRequiredViewAsType(source, R.id.rl_google_top_ad, "field 'rl_google_top_ad'", RelativeLayout.class);
    target.rl_native_top_ad = Utils.findRequiredViewAsType(source, R.id.rl_native_top_ad, "field 'rl_native_top_ad'", RelativeLayout.class);
    target.rl_google_middle_ad = Utils.findRequiredViewAsType(source, R.id.rl_google_middle_ad, "field 'rl_google_middle_ad'", RelativeLayout.class);
    target.rl_native_middle_ad = Utils.findRequiredViewAsType(source, R.id.rl_native_middle_ad, "field 'rl_native_middle_ad'", RelativeLayout.class);
    target.rl_google_bottom_ad = Utils.findRequiredViewAsType(source, R.id.rl_google_bottom_ad, "field 'rl_google_bottom_ad'", RelativeLayout.class);
    target.rl_native_bottom_ad = Utils.findRequiredViewAsType(source, R.id.rl_native_bottom_ad, "field 'rl_native_bottom_ad'", RelativeLayout.class);
    // These fields are plain View, so the untyped lookup is used and no class check is made.
    target.mPhoneView = Utils.findRequiredView(source, R.id.llyt_phone, "field 'mPhoneView'");
    target.mRelatedNewsLayout = Utils.findRequiredView(source, R.id.llyt_related_news, "field 'mRelatedNewsLayout'");
    target.mRelatedThreadLayout = Utils.findRequiredView(source, R.id.llyt_related_thread, "field 'mRelatedThreadLayout'");
    target.mBottomCallView = Utils.findRequiredView(source, R.id.llyt_call, "field 'mBottomCallView'");
    target.ll_collect = Utils.findRequiredView(source, R.id.ll_collect, "field 'll_collect'");
    target.mBottomZhanneiMsgView = Utils.findRequiredView(source, R.id.llyt_zhanneixin, "field 'mBottomZhanneiMsgView'");
    target.mBottomHouseWarningView = Utils.findRequiredView(source, R.id.llyt_bottom_house_warning, "field 'mBottomHouseWarningView'");
    target.mCallPhoneView = Utils.findRequiredView(source, R.id.llyt_call_phone, "field 'mCallPhoneView'");
    target.mCopyPhoneView = Utils.findRequiredView(source, R.id.llyt_copy_phone, "field 'mCopyPhoneView'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mTopFavorite = Utils.findRequiredViewAsType(source, R.id.tv_top_favorite, "field 'mTopFavorite'", TextView.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    target.userTv = Utils.findRequiredViewAsType(source, R.id.userTv, "field 'userTv'", TextView.class);
    target.callTv = Utils.findRequiredViewAsType(source, R.id.callTv, "field 'callTv'", TextView.class);
    target.noAuth = Utils.findRequiredViewAsType(source, R.id.noAuth, "field 'noAuth'", TextView.class);
    target.rl_1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl_1'", RelativeLayout.class);
    target.rl_2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
    target.rl_3 = Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'rl_3'", RelativeLayout.class);
    target.rl_4 = Utils.findRequiredViewAsType(source, R.id.rl_4, "field 'rl_4'", RelativeLayout.class);
    target.rl_5 = Utils.findRequiredViewAsType(source, R.id.rl_5, "field 'rl_5'", RelativeLayout.class);
    target.myauth_list = Utils.findRequiredViewAsType(source, R.id.myauth_list, "field 'myauth_list'", LinearLayout.class);
    target.iv_v = Utils.findRequiredViewAsType(source, R.id.iv_v, "field 'iv_v'", ImageView.class);
    // Here and for mHotLayout the field name differs from the layout id, and the error message
    // names the field, not the id.
    target.view_no = Utils.findRequiredView(source, R.id.jiange, "field 'view_no'");
    target.mContentHouseWarningTextView = Utils.findRequiredViewAsType(source, R.id.tv_content_house_warning, "field 'mContentHouseWarningTextView'", TextView.class);
    target.mBottomHouseWarningTextView = Utils.findRequiredViewAsType(source, R.id.tv_bottom_house_warning, "field 'mBottomHouseWarningTextView'", TextView.class);
    target.mHotLayout = Utils.findRequiredView(source, R.id.llyt_category_empty, "field 'mHotLayout'");
    target.mHotListView = Utils.findRequiredViewAsType(source, R.id.hot_listview, "field 'mHotListView'", ListViewForScrollView.class);
    target.mRelatedThreadListView = Utils.findRequiredViewAsType(source, R.id.related_thread_listview, "field 'mRelatedThreadListView'", ListViewForScrollView.class);
    target.mRelatedNewsListView = Utils.findRequiredViewAsType(source, R.id.related_news_listview, "field 'mRelatedNewsListView'", ListViewForScrollView.class);
    // The image views for the three ad positions are bound last, and unbind clears them in the
    // same order.
    target.iv_native_top_ad = Utils.findRequiredViewAsType(source, R.id.iv_native_top_ad, "field 'iv_native_top_ad'", ImageView.class);
    target.iv_google_top_ad_default = Utils.findRequiredViewAsType(source, R.id.iv_google_top_ad_default, "field 'iv_google_top_ad_default'", ImageView.class);
    target.iv_native_middle_ad = Utils.findRequiredViewAsType(source, R.id.iv_native_middle_ad, "field 'iv_native_middle_ad'", ImageView.class);
    target.iv_google_middle_ad_default = Utils.findRequiredViewAsType(source, R.id.iv_google_middle_ad_default, "field 'iv_google_middle_ad_default'", ImageView.class);
    target.iv_native_bottom_ad = Utils.findRequiredViewAsType(source, R.id.iv_native_bottom_ad, "field 'iv_native_bottom_ad'", ImageView.class);
    target.iv_google_bottom_ad_default = Utils.findRequiredViewAsType(source, R.id.iv_google_bottom_ad_default, "field 'iv_google_bottom_ad_default'", ImageView.class);
  }

  /**
   * Drops the target reference first and then every bound field, so the activity keeps no
   * references to its views after this call.
   */
  @Override
  public void unbind() {
    MandateContentActivity target = this.target;
    // A second call finds the target already null and throws, so unbind can succeed only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields; the fields are then nulled through the local copy.
    this.target = null;

    // Every field bound in the constructor is set to null here, so a field added to one list has
    // to be added to the other as well.
    target.networkErrorView = null;
    target.commentBottomView = null;
    target.editComment = null;
    target.editCommentUpLayer = null;
    target.mCommentLayout = null;
    target.ll_content = null;
    target.ll_user_contact = null;
    target.ll_user_info = null;
    target.llyt_quick_share = null;
    target.categoryWholeContentRL = null;
    target.relatedCommentsListView = null;
    target.rl_google_top_ad = null;
    target.rl_native_top_ad = null;
    target.rl_google_middle_ad = null;
    target.rl_native_middle_ad = null;
    target.rl_google_bottom_ad = null;
    target.rl_native_bottom_ad = null;
    target.mPhoneView = null;
    target.mRelatedNewsLayout = null;
    target.mRelatedThreadLayout = null;
    target.mBottomCallView = null;
    target.ll_collect = null;
    target.mBottomZhanneiMsgView = null;
    target.mBottomHouseWarningView = null;
    target.mCallPhoneView = null;
    target.mCopyPhoneView = null;
    target.progressBar = null;
    target.mTopFavorite = null;
    target.tv_collect = null;
    target.userTv = null;
    target.callTv = null;
    target.noAuth = null;
    target.rl_1 = null;
    target.rl_2 = null;
    target.rl_3 = null;
    target.rl_4 = null;
    target.rl_5 = null;
    target.myauth_list = null;
    target.iv_v = null;
    target.view_no = null;
    target.mContentHouseWarningTextView = null;
    target.mBottomHouseWarningTextView = null;
    target.mHotLayout = null;
    target.mHotListView = null;
    target.mRelatedThreadListView = null;
    target.mRelatedNewsListView = null;
    target.iv_native_top_ad = null;
    target.iv_google_top_ad_default = null;
    target.iv_native_middle_ad = null;
    target.iv_google_middle_ad_default = null;
    target.iv_native_bottom_ad = null;
    target.iv_google_bottom_ad_default = null;
  }
}
