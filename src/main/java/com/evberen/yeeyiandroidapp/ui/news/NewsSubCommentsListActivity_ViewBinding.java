/*
 * Wires a NewsSubCommentsListActivity to its layout: it fills eleven view fields and attaches a
 * debouncing click listener to fifteen views. Every one of those listeners forwards to the
 * activity's single onViewClicked method. The constructor does all of the lookups and listener
 * setup, and nothing else changes until unbind. Unbind reverses both halves: it nulls the
 * activity's fields, then detaches each listener and drops the binding's own reference to each
 * clickable view. Because unbind clears this.target first and throws if it is already null, the
 * teardown runs at most once.
 */
package com.evberen.yeeyiandroidapp.ui.news;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.NewsCommentView;
import com.evberen.yeeyiandroidapp.view.report.ReportView;

import me.maxwin.view.XListView;

/**
 * Implement the ViewBinder using ButterKnife
 */
public class NewsSubCommentsListActivity_ViewBinding implements Unbinder {
    private NewsSubCommentsListActivity target;

    /**
     * Each clickable view is kept here only so that unbind can remove its listener later; several
     * of them have no field on the activity.
     */
    private View thumbUpClickView;
    private View shareClickView;
    private View errorRlClickView;
    private View blankClickView;
    private View menuCancelClickView;
    private View wechatClickView;
    private View wechatMomentsClickView;
    private View wechatFavoriteClickView;
    private View qqClickView;
    private View qqZoneClickView;
    private View sinaWeiboClickView;
    private View emailClickView;
    private View copyPasteClickView;
    private View cardShareClickView;
    private View finishClickView;

    public NewsSubCommentsListActivity_ViewBinding(NewsSubCommentsListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The target is final because every anonymous listener below captures it to call back into the
     * activity.
     */
    public NewsSubCommentsListActivity_ViewBinding(final NewsSubCommentsListActivity target, View source) {
        this.target = target;

        target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
        target.commentListView = Utils.findRequiredViewAsType(source, R.id.subCommentsTable, "field 'commentListView'", XListView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mNetworkErrorView = Utils.findRequiredView(source, R.id.network_error_bg, "field 'mNetworkErrorView'");
        // The same local variable is reused for each clickable view in turn, and each view's value
        // is copied into its own field before the variable is reassigned.
        View view;
        // The view is fetched untyped, then cast, because it serves two roles: the typed field and
        // the click source. The description string names both roles so that a failed lookup
        // reports each one.
        view = Utils.findRequiredView(source, R.id.iv_bottom_thumbUp, "field 'iv_bottom_thumbUp' and method 'onViewClicked'");
        target.iv_bottom_thumbUp = Utils.castView(view, R.id.iv_bottom_thumbUp, "field 'iv_bottom_thumbUp'", ImageView.class);
        thumbUpClickView = view;
        // DebouncingOnClickListener routes a click to doClick and suppresses further clicks that
        // arrive in quick succession, so a double tap does not trigger the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All fifteen listeners call the same method with the clicked view, so the passed
                // view is the only thing that tells one control's click from another's.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClicked'");
        target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
        shareClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Plain field bindings like this one are interleaved with the click bindings, and their
        // order has no effect because each lookup is independent.
        target.commentBottomView = Utils.findRequiredViewAsType(source, R.id.commentToolBox, "field 'commentBottomView'", LinearLayout.class);
        target.mMenuParentLayout = Utils.findRequiredView(source, R.id.llyt_menu_layout, "field 'mMenuParentLayout'");
        target.mReportView = Utils.findRequiredViewAsType(source, R.id.reportView, "field 'mReportView'", ReportView.class);
        target.mNewsCommentView = Utils.findRequiredViewAsType(source, R.id.NewsCommentView, "field 'mNewsCommentView'", NewsCommentView.class);
        // The error layout is both a typed field and a click source, in the same way as the two
        // image views above.
        view = Utils.findRequiredView(source, R.id.error_rl, "field 'mErrorRl' and method 'onViewClicked'");
        target.mErrorRl = Utils.castView(view, R.id.error_rl, "field 'mErrorRl'", RelativeLayout.class);
        errorRlClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // This view is only a click source, so its description names the method alone and no
        // activity field receives it.
        view = Utils.findRequiredView(source, R.id.v_blank2, "method 'onViewClicked'");
        blankClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_menu_cancel, "method 'onViewClicked'");
        menuCancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // This and the seven lookups after it each attach the same forwarding listener to one
        // share option in the menu layout.
        view = Utils.findRequiredView(source, R.id.llyt_share_Wechat, "method 'onViewClicked'");
        wechatClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_share_WechatMoments, "method 'onViewClicked'");
        wechatMomentsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_share_WechatFavorite, "method 'onViewClicked'");
        wechatFavoriteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_share_QQ, "method 'onViewClicked'");
        qqClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_share_QQZone, "method 'onViewClicked'");
        qqZoneClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_share_SinaWeibo, "method 'onViewClicked'");
        sinaWeiboClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_share_Email, "method 'onViewClicked'");
        emailClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_share_CopyPaste, "method 'onViewClicked'");
        copyPasteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The card share view is another click-only binding, with no field on the activity.
        view = Utils.findRequiredView(source, R.id.card_share, "method 'onViewClicked'");
        cardShareClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The last click-only binding; it is also the last view whose listener unbind detaches.
        view = Utils.findRequiredView(source, R.id.finish_tv, "method 'onViewClicked'");
        finishClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local variable first, so the fields can still be cleared after
        // this.target has been set to null.
        NewsSubCommentsListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to the views. Any activity code
        // that runs after unbind and touches these fields will see null.
        target.et_comment = null;
        target.commentListView = null;
        target.mProgressBar = null;
        target.mNetworkErrorView = null;
        target.iv_bottom_thumbUp = null;
        target.iv_share = null;
        target.commentBottomView = null;
        target.mMenuParentLayout = null;
        target.mReportView = null;
        target.mNewsCommentView = null;
        target.mErrorRl = null;

        // Replacing each listener with null breaks the link from the view to the anonymous
        // listener, and therefore to the captured activity. Each view is then dropped from this
        // binding.
        thumbUpClickView.setOnClickListener(null);
        thumbUpClickView = null;
        shareClickView.setOnClickListener(null);
        shareClickView = null;
        errorRlClickView.setOnClickListener(null);
        errorRlClickView = null;
        blankClickView.setOnClickListener(null);
        blankClickView = null;
        menuCancelClickView.setOnClickListener(null);
        menuCancelClickView = null;
        wechatClickView.setOnClickListener(null);
        wechatClickView = null;
        wechatMomentsClickView.setOnClickListener(null);
        wechatMomentsClickView = null;
        wechatFavoriteClickView.setOnClickListener(null);
        wechatFavoriteClickView = null;
        qqClickView.setOnClickListener(null);
        qqClickView = null;
        qqZoneClickView.setOnClickListener(null);
        qqZoneClickView = null;
        sinaWeiboClickView.setOnClickListener(null);
        sinaWeiboClickView = null;
        emailClickView.setOnClickListener(null);
        emailClickView = null;
        copyPasteClickView.setOnClickListener(null);
        copyPasteClickView = null;
        cardShareClickView.setOnClickListener(null);
        cardShareClickView = null;
        finishClickView.setOnClickListener(null);
        // All fifteen views stored by the constructor are detached here, one pair of lines per
        // view.
        finishClickView = null;
    }
}
