/*
 * Connects NewsCmCardShareActivity to its layout: the constructor looks up each annotated view by
 * id and stores it in the activity's fields, then attaches click listeners to eight buttons, all
 * forwarding to the activity's single onClick. The button views are also kept in private fields so
 * unbind can detach their listeners and drop every reference. Binding has to happen after the
 * content view is set, because lookups search the views present at construction, and unbind may
 * run only once.
 */
package com.evberen.yeeyiandroidapp.ui.other.cardShare;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class NewsCmCardShareActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind, which nulls it to mark the binding as cleared.
     */
    private NewsCmCardShareActivity target;

    public NewsCmCardShareActivity_ViewBinding(NewsCmCardShareActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    public NewsCmCardShareActivity_ViewBinding(NewsCmCardShareActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
        // another type, so a layout change breaks binding at once instead of leaving a null field
        // to fail later.
        target.mCardLy = Utils.findRequiredViewAsType(source, R.id.card_ly, "field 'mCardLy'", LinearLayout.class);
        target.mTitleIv = Utils.findRequiredViewAsType(source, R.id.title_iv, "field 'mTitleIv'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.card_news_title, "field 'mTitleTv'", TextView.class);
        target.mCommentsTv = Utils.findRequiredViewAsType(source, R.id.comments_tv, "field 'mCommentsTv'", TextView.class);
        target.mUserTv = Utils.findRequiredViewAsType(source, R.id.user_tv, "field 'mUserTv'", TextView.class);
        target.mQrCodeImage = Utils.findRequiredViewAsType(source, R.id.qrCode_image, "field 'mQrCodeImage'", ImageView.class);
        target.mStatementTv = Utils.findRequiredViewAsType(source, R.id.statement_tv, "field 'mStatementTv'", TextView.class);
        target.mQrCodeTv = Utils.findRequiredViewAsType(source, R.id.qrCode_tv, "field 'mQrCodeTv'", TextView.class);
        target.mIconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'mIconIv'", ImageView.class);
        target.mBottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'mBottomRl'", RelativeLayout.class);
        target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
        // One local is reused for each button, while the matching private field keeps each
        // reference for unbind.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_menu_cancel, "method 'onClick'");
        tvMenuCancelView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // on a share button does not start two shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_save_Card, "method 'onClick'");
        llytSaveCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_share_Wechat, "method 'onClick'");
        llytShareWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_share_WechatMoments, "method 'onClick'");
        llytShareWechatMomentsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_share_QQ, "method 'onClick'");
        llytShareQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_share_QQZone, "method 'onClick'");
        llytShareQqZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_share_SinaWeibo, "method 'onClick'");
        llytShareSinaWeiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_share_WechatFavorite, "method 'onClick'");
        llytShareWechatFavoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        NewsCmCardShareActivity target = this.target;
        // A second unbind throws, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields releases the views, so the activity no longer points into
        // the layout after unbinding.
        target.mCardLy = null;
        target.mTitleIv = null;
        target.mTitleTv = null;
        target.mCommentsTv = null;
        target.mUserTv = null;
        target.mQrCodeImage = null;
        target.mStatementTv = null;
        target.mQrCodeTv = null;
        target.mIconIv = null;
        target.mBottomRl = null;
        target.mImg = null;

        // Listeners are removed before the references are dropped; each anonymous listener
        // captures target, so leaving them attached would keep the activity reachable from its
        // views.
        tvMenuCancelView.setOnClickListener(null);
        tvMenuCancelView = null;
        llytSaveCardView.setOnClickListener(null);
        llytSaveCardView = null;
        llytShareWechatView.setOnClickListener(null);
        llytShareWechatView = null;
        llytShareWechatMomentsView.setOnClickListener(null);
        llytShareWechatMomentsView = null;
        llytShareQqView.setOnClickListener(null);
        llytShareQqView = null;
        llytShareQqZoneView.setOnClickListener(null);
        llytShareQqZoneView = null;
        llytShareSinaWeiboView.setOnClickListener(null);
        llytShareSinaWeiboView = null;
        llytShareWechatFavoriteView.setOnClickListener(null);
        llytShareWechatFavoriteView = null;
    }

    /**
     * Set in the constructor and read in unbind; Java allows fields to be declared after the code
     * that uses them.
     */
    private View tvMenuCancelView;
    private View llytSaveCardView;
    private View llytShareWechatView;
    private View llytShareWechatMomentsView;
    private View llytShareQqView;
    private View llytShareQqZoneView;
    private View llytShareSinaWeiboView;
    private View llytShareWechatFavoriteView;
}
