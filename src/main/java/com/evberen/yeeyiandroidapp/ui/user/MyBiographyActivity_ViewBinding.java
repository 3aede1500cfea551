/*
 * Binds the biography screen's views onto MyBiographyActivity and routes taps on eleven views to
 * its viewClick method, on top of the title-bar bindings done by the base binding class. The
 * constructor looks up each view in the source view. It writes the content views straight into the
 * activity's fields and keeps the clickable views in its own fields so that unbind can later
 * detach their listeners. unbind reverses this: it clears the activity's fields, removes each
 * listener, then lets the base class clear its own bindings. A second call to unbind throws.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.base.BaseTitleActivity_ViewBinding;
import com.evberen.yeeyiandroidapp.view.biography.BiographyRecyclerView;

public class MyBiographyActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    /**
     * Non-null while bound; unbind sets it to null and uses that to detect a repeated call.
     */
    private MyBiographyActivity target;

    /**
     * Each clickable view is kept here only so unbind can remove its listener. All of them share
     * the single handler viewClick, which has to tell them apart by the clicked view it receives.
     */
    private View viewCreateLy;
    private View viewTopRightIv;
    private View viewLlytShareWechat;
    private View viewLlytShareWechatMoments;
    private View viewLlytShareWechatFavorite;
    private View viewLlytShareQq;
    private View viewLlytShareQqZone;
    private View viewLlytShareSinaWeibo;
    private View viewLlytShareEmail;
    private View viewLlytShareCopyPaste;
    private View viewTvMenuCancel;

    /**
     * Binds against the window's decor view, so every id below is searched in the whole activity
     * layout. The content view must already be set, or the required lookups throw.
     */
    public MyBiographyActivity_ViewBinding(MyBiographyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyBiographyActivity_ViewBinding(final MyBiographyActivity target, View source) {
        // The base binding runs first, so the title-bar views are bound before this screen's
        // views.
        super(target, source);

        this.target = target;

        // A required lookup throws IllegalStateException, carrying the quoted description, if the
        // id is absent from the layout. The AsType variant also casts the found view to the given
        // class.
        target.mNullRl = Utils.findRequiredViewAsType(source, R.id.biography_null_rl, "field 'mNullRl'", RelativeLayout.class);
        target.mListRl = Utils.findRequiredViewAsType(source, R.id.biography_rl, "field 'mListRl'", RelativeLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", BiographyRecyclerView.class);

        // Bound as a plain View, so the activity field needs no narrower type.
        target.mMenuParentLayout = Utils.findRequiredView(source, R.id.llyt_menu_layout, "field 'mMenuParentLayout'");
        target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);

        // The description names the handler method rather than a field, so a missing id reports
        // which method lost its trigger.
        viewCreateLy = Utils.findRequiredView(source, R.id.create_ly, "method 'viewClick'");
        // The debouncing listener ignores further clicks until the main thread posts its reset, so
        // a fast double tap reaches viewClick once.
        viewCreateLy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });

        viewTopRightIv = Utils.findRequiredView(source, R.id.top_right_iv, "method 'viewClick'");
        viewTopRightIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });

        // The eight share rows and the cancel item below are bound the same way, and each one ends
        // in the same viewClick call.
        viewLlytShareWechat = Utils.findRequiredView(source, R.id.llyt_share_Wechat, "method 'viewClick'");
        viewLlytShareWechat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });

        viewLlytShareWechatMoments = Utils.findRequiredView(source, R.id.llyt_share_WechatMoments, "method 'viewClick'");
        viewLlytShareWechatMoments.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });

        viewLlytShareWechatFavorite = Utils.findRequiredView(source, R.id.llyt_share_WechatFavorite, "method 'viewClick'");
        viewLlytShareWechatFavorite.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });

        viewLlytShareQq = Utils.findRequiredView(source, R.id.llyt_share_QQ, "method 'viewClick'");
        viewLlytShareQq.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });

        viewLlytShareQqZone = Utils.findRequiredView(source, R.id.llyt_share_QQZone, "method 'viewClick'");
        viewLlytShareQqZone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });

        viewLlytShareSinaWeibo = Utils.findRequiredView(source, R.id.llyt_share_SinaWeibo, "method 'viewClick'");
        viewLlytShareSinaWeibo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });

        viewLlytShareEmail = Utils.findRequiredView(source, R.id.llyt_share_Email, "method 'viewClick'");
        viewLlytShareEmail.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });

        viewLlytShareCopyPaste = Utils.findRequiredView(source, R.id.llyt_share_CopyPaste, "method 'viewClick'");
        viewLlytShareCopyPaste.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });

        viewTvMenuCancel = Utils.findRequiredView(source, R.id.tv_menu_cancel, "method 'viewClick'");
        viewTvMenuCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the target into a local before clearing the field, so the activity's views can
        // still be reached below.
        MyBiographyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a second unbind call fails the check above instead of
        // touching released views.
        this.target = null;

        target.mNullRl = null;
        target.mListRl = null;
        target.mListView = null;

        target.mMenuParentLayout = null;
        target.ll_function = null;

        // Removing each listener drops the anonymous listener's reference to the activity before
        // the view reference itself is released.
        viewCreateLy.setOnClickListener(null);
        viewCreateLy = null;

        viewTopRightIv.setOnClickListener(null);
        viewTopRightIv = null;

        viewLlytShareWechat.setOnClickListener(null);
        viewLlytShareWechat = null;

        viewLlytShareWechatMoments.setOnClickListener(null);
        viewLlytShareWechatMoments = null;

        viewLlytShareWechatFavorite.setOnClickListener(null);
        viewLlytShareWechatFavorite = null;

        viewLlytShareQq.setOnClickListener(null);
        viewLlytShareQq = null;

        viewLlytShareQqZone.setOnClickListener(null);
        viewLlytShareQqZone = null;

        viewLlytShareSinaWeibo.setOnClickListener(null);
        viewLlytShareSinaWeibo = null;

        viewLlytShareEmail.setOnClickListener(null);
        viewLlytShareEmail = null;

        viewLlytShareCopyPaste.setOnClickListener(null);
        viewLlytShareCopyPaste = null;

        viewTvMenuCancel.setOnClickListener(null);
        viewTvMenuCancel = null;

        // The base class clears its title-bar bindings last, after this screen's own references
        // are gone.
        super.unbind();
    }
}
