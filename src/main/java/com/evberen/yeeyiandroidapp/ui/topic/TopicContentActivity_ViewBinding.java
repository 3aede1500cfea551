/*
 * Binds TopicContentActivity's view fields to views found by id under a root view, in
 * ButterKnife's generated-binder form. Each findRequired call throws when its view is missing, or
 * when it has the wrong type for the cast variants. unbind nulls every bound field and drops the
 * target, and a second unbind throws.
 */
package com.evberen.yeeyiandroidapp.ui.topic;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.CommentLayout;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;

public class TopicContentActivity_ViewBinding implements Unbinder {
  private TopicContentActivity target;

  public TopicContentActivity_ViewBinding(TopicContentActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TopicContentActivity_ViewBinding(TopicContentActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.topicWholeContentRL = Utils.findRequiredViewAsType(source, R.id.topicWholeContent, "field 'topicWholeContentRL'", ScrollView.class);
    target.editComment = Utils.findRequiredViewAsType(source, R.id.editComment, "field 'editComment'", EditText.class);
    target.editCommentUpLayer = Utils.findRequiredViewAsType(source, R.id.edit_comment_up_layer, "field 'editCommentUpLayer'", TextView.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.llyt_comment_layout, "field 'mCommentLayout'", CommentLayout.class);
    target.mCommentCountView = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mCommentCountView'", TextView.class);
    target.networkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'networkErrorView'", LinearLayout.class);
    target.commentBottomView = Utils.findRequiredViewAsType(source, R.id.commentToolBox, "field 'commentBottomView'", LinearLayout.class);
    target.tv_header_divider = Utils.findRequiredViewAsType(source, R.id.tv_header_divider, "field 'tv_header_divider'", TextView.class);
    // mHotLayout is bound as a plain View, with no type check.
    target.mHotLayout = Utils.findRequiredView(source, R.id.llyt_category_empty, "field 'mHotLayout'");
    target.mHotListView = Utils.findRequiredViewAsType(source, R.id.hot_listview, "field 'mHotListView'", ListViewForScrollView.class);

    target.mFavoriteBottomView = Utils.findRequiredViewAsType(source, R.id.favourite, "field 'mFavoriteBottomView'", TextView.class);
    target.mFavoriteButtonView = Utils.findRequiredViewAsType(source, R.id.favouriteComponent, "field 'mFavoriteButtonView'", TextView.class);
    target.mLikeButtonView = Utils.findRequiredViewAsType(source, R.id.thumbUp, "field 'mLikeButtonView'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicContentActivity target = this.target;
    // A null target means unbind has already run, so a second call fails here and does not
    // silently pass.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is dropped before the fields are cleared, so the binder stops holding the
    // activity.
    this.target = null;

    target.progressBar = null;
    target.topicWholeContentRL = null;
    target.editComment = null;
    target.editCommentUpLayer = null;
    target.mCommentLayout = null;
    target.mCommentCountView = null;
    target.networkErrorView = null;
    target.commentBottomView = null;
    target.tv_header_divider = null;
    target.mHotLayout = null;
    target.mHotListView = null;

    target.mFavoriteBottomView = null;
    target.mFavoriteButtonView = null;
    target.mLikeButtonView = null;
  }
}
