/*
 * Binds the views of the YouTube detail screen to fields of a YoutubeDetailActivity and later
 * releases them. The constructor looks up each view by resource id under a root view and assigns
 * it to the matching activity field. unbind clears the same fields in the same order and detaches
 * this binder from the activity. Binding must happen after the activity's layout is inflated.
 * unbind may run only once per binder, since a second call finds no target and throws.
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

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.AutoNewLineFeedLayout;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;
import com.evberen.yeeyiandroidapp.view.DrawableTextView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;
import com.evberen.yeeyiandroidapp.view.NewsCommentLayout;
import com.evberen.yeeyiandroidapp.view.NewsCommentView;
import com.evberen.yeeyiandroidapp.view.NewsDetailWebView;
import com.evberen.yeeyiandroidapp.view.report.ReportView;

public class YoutubeDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in; it is held until unbind, which sets it to null and
     * uses that null to detect a repeated call.
     */
    private YoutubeDetailActivity target;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's window
     * hierarchy can be found; call it only after setContentView, or the lookups below find nothing
     * and throw.
     */
    public YoutubeDetailActivity_ViewBinding(YoutubeDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Taking an explicit root lets the same bindings run against any view that contains the
     * expected ids, not just the activity window.
     */
    public YoutubeDetailActivity_ViewBinding(YoutubeDetailActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call looks up the id under source and casts the view to the
        // given class. It throws an IllegalStateException quoting the field description when the
        // view is missing or of another type, so a layout change that drops or retypes one of
        // these ids fails here at creation rather than later with a null field.
        target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.llyt_comment_layout, "field 'mCommentLayout'", NewsCommentLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.newsContentRL = Utils.findRequiredViewAsType(source, R.id.newsWholeContent, "field 'newsContentRL'", CustomScrollView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.activityRootView = Utils.findRequiredViewAsType(source, R.id.activityRoot, "field 'activityRootView'", RelativeLayout.class);
        target.networkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'networkErrorView'", LinearLayout.class);
        target.commentBottomView = Utils.findRequiredViewAsType(source, R.id.commentToolBox, "field 'commentBottomView'", LinearLayout.class);
        // findRequiredView only checks that the view exists and keeps it as a plain View, so any
        // widget type may back mMenuParentLayout, mFontSettingBtn, mFontSeekLayout, mHotLayout and
        // mCommentLin.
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
        // Here the id and field names differ: the header image comes from R.id.image and the two
        // text lines from R.id.newsSource and R.id.newsDate, so renaming a layout id means editing
        // the id here, not the field.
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
        target.rl_head_ads = Utils.findRequiredViewAsType(source, R.id.rl_head_ads, "field 'rl_head_ads'", LinearLayout.class);
        target.tv_ads_1 = Utils.findRequiredViewAsType(source, R.id.tv_ads_1, "field 'tv_ads_1'", TextView.class);
        target.tv_ads_2 = Utils.findRequiredViewAsType(source, R.id.tv_ads_2, "field 'tv_ads_2'", TextView.class);
        target.rl_bottom_ad = Utils.findRequiredViewAsType(source, R.id.rl_bottom_ad, "field 'rl_bottom_ad'", RelativeLayout.class);
        target.iv_bottom_ad = Utils.findRequiredViewAsType(source, R.id.iv_bottom_ad, "field 'iv_bottom_ad'", ImageView.class);
        target.ll_action_like_favorite = Utils.findRequiredViewAsType(source, R.id.ll_action_like_favorite, "field 'll_action_like_favorite'", LinearLayout.class);
        target.llyt_quick_share = Utils.findRequiredViewAsType(source, R.id.llyt_quick_share, "field 'llyt_quick_share'", LinearLayout.class);
        // mHotLayout is bound to R.id.llyt_category_empty, whose name does not match the field;
        // the hot list below it is typed as ListViewForScrollView, so the layout must use that
        // class or a subclass.
        target.mHotLayout = Utils.findRequiredView(source, R.id.llyt_category_empty, "field 'mHotLayout'");
        target.mHotListView = Utils.findRequiredViewAsType(source, R.id.hot_listview, "field 'mHotListView'", ListViewForScrollView.class);
        target.labelTextView = Utils.findRequiredViewAsType(source, R.id.labelTextView, "field 'labelTextView'", AutoNewLineFeedLayout.class);
        target.related_topic_section = Utils.findRequiredViewAsType(source, R.id.related_topic_section, "field 'related_topic_section'", LinearLayout.class);
        target.youtubeContent = Utils.findRequiredViewAsType(source, R.id.youtubeContent, "field 'youtubeContent'", LinearLayout.class);
        target.mReportView = Utils.findRequiredViewAsType(source, R.id.reportView, "field 'mReportView'", ReportView.class);
        target.mNewsCommentView = Utils.findRequiredViewAsType(source, R.id.NewsCommentView, "field 'mNewsCommentView'", NewsCommentView.class);
        target.mStatementTv = Utils.findRequiredViewAsType(source, R.id.statement_tv, "field 'mStatementTv'", TextView.class);
        target.mCommentLin = Utils.findRequiredView(source, R.id.comment_lin, "field 'mCommentLin'");
        // The detail web view must be a NewsDetailWebView and the video container a FrameLayout; a
        // plain WebView or another layout type in the XML makes the cast check fail.
        target.mDetailView = Utils.findRequiredViewAsType(source, R.id.news_detail_webview, "field 'mDetailView'", NewsDetailWebView.class);
        target.mPlayVideoLy = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'mPlayVideoLy'", FrameLayout.class);
        target.mColumnRl = Utils.findRequiredViewAsType(source, R.id.column_rl, "field 'mColumnRl'", RelativeLayout.class);
        target.mColumnLeftTv = Utils.findRequiredViewAsType(source, R.id.column_left_tv, "field 'mColumnLeftTv'", DrawableTextView.class);
        target.mColumnRightTv = Utils.findRequiredViewAsType(source, R.id.column_right_tv, "field 'mColumnRightTv'", DrawableTextView.class);
    }

    /**
     * Releases every bound view reference so the activity no longer points at its views after this
     * call; the fields are cleared in the same order they were bound, one for each assignment in
     * the constructor.
     */
    @Override
    public void unbind() {
        YoutubeDetailActivity target = this.target;
        // Reading the field into a local first lets the check and the clearing use one value; a
        // second unbind sees null here and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binder also drops its own reference to the activity.
        this.target = null;

        // After this point any activity code that touches these fields gets null, so unbind should
        // run only after the activity has finished using them.
        target.mCommentLayout = null;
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
        target.related_topic_section = null;
        target.youtubeContent = null;
        target.mReportView = null;
        target.mNewsCommentView = null;
        target.mStatementTv = null;
        target.mCommentLin = null;
        target.mDetailView = null;
        target.mPlayVideoLy = null;
        target.mColumnRl = null;
        target.mColumnLeftTv = null;
        target.mColumnRightTv = null;
    }
}
