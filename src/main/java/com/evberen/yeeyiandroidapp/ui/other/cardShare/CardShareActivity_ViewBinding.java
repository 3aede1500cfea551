/*
 * Wires CardShareActivity's eight view fields and eight clickable menu items to views found by id,
 * and undoes both on unbind. Every click listener forwards to the activity's single onClick, which
 * tells the items apart by view id. The clickable views are kept in fields only so that unbind can
 * detach their listeners. unbind clears the fields and listeners once and throws if called again.
 */
package com.evberen.yeeyiandroidapp.ui.other.cardShare;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class CardShareActivity_ViewBinding implements Unbinder {
    private CardShareActivity target;

    /**
     * Kept so that unbind can remove the listeners; the activity itself has no fields for these
     * views.
     */
    private View menuCancelView;
    private View saveCardView;
    private View wechatView;
    private View wechatMomentsView;
    private View qqView;
    private View qqZoneView;
    private View sinaWeiboView;
    private View wechatFavoriteView;

    public CardShareActivity_ViewBinding(CardShareActivity target) {
        // Searches the decor view, so the content view must be set first; onCreate calls
        // ButterKnife.bind only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The target is final so the anonymous listeners can capture it and call onClick.
     */
    public CardShareActivity_ViewBinding(final CardShareActivity target, View source) {
        this.target = target;

        target.mCardLy = Utils.findRequiredViewAsType(source, R.id.card_ly, "field 'mCardLy'", LinearLayout.class);
        target.mTopImage = Utils.findRequiredViewAsType(source, R.id.card_top_image, "field 'mTopImage'", ImageView.class);
        target.mContentImage = Utils.findRequiredViewAsType(source, R.id.card_content_image, "field 'mContentImage'", ImageView.class);
        target.mContentText = Utils.findRequiredViewAsType(source, R.id.card_content_text, "field 'mContentText'", TextView.class);
        target.mQrCodeImage = Utils.findRequiredViewAsType(source, R.id.qrCode_image, "field 'mQrCodeImage'", ImageView.class);
        target.mLocaLy = Utils.findRequiredViewAsType(source, R.id.card_loca_ly, "field 'mLocaLy'", LinearLayout.class);
        target.mLocaTv = Utils.findRequiredViewAsType(source, R.id.card_loca_tv, "field 'mLocaTv'", TextView.class);
        target.mPlayIv = Utils.findRequiredViewAsType(source, R.id.play_iv, "field 'mPlayIv'", ImageView.class);

        // One reused local carries each clickable view from lookup to its field and its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_menu_cancel, "method 'onClick'");
        menuCancelView = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables clicks on the
        // main thread. A fast double tap therefore does not run onClick twice, for example writing
        // two card files.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.llyt_save_Card, "method 'onClick'");
        saveCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.llyt_share_Wechat, "method 'onClick'");
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.llyt_share_WechatMoments, "method 'onClick'");
        wechatMomentsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.llyt_share_QQ, "method 'onClick'");
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.llyt_share_QQZone, "method 'onClick'");
        qqZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.llyt_share_SinaWeibo, "method 'onClick'");
        sinaWeiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.llyt_share_WechatFavorite, "method 'onClick'");
        wechatFavoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CardShareActivity target = this.target;
        // A repeated unbind throws here, since target is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardLy = null;
        target.mTopImage = null;
        target.mContentImage = null;
        target.mContentText = null;
        target.mQrCodeImage = null;
        target.mLocaLy = null;
        target.mLocaTv = null;
        target.mPlayIv = null;

        // Detaching the listeners releases the anonymous classes that hold the activity, so a view
        // that outlives the binding no longer calls into it.
        menuCancelView.setOnClickListener(null);
        menuCancelView = null;
        saveCardView.setOnClickListener(null);
        saveCardView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
        wechatMomentsView.setOnClickListener(null);
        wechatMomentsView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        qqZoneView.setOnClickListener(null);
        qqZoneView = null;
        sinaWeiboView.setOnClickListener(null);
        sinaWeiboView = null;
        wechatFavoriteView.setOnClickListener(null);
        wechatFavoriteView = null;
    }
}
