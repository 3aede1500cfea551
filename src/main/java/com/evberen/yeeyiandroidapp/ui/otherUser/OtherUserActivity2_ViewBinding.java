/*
 * Connects an OtherUserActivity2 screen to the views of its layout and later disconnects them. The
 * constructor looks up each view by id under a root view, stores 39 of them in the activity's
 * fields, and attaches a listener to 20 clickable views that forwards every click to the
 * activity's single onViewClicked method. The 20 clickable views are also kept in this object's
 * own fields so that unbind can later detach their listeners. Construct it once, after the
 * activity's layout is in place, and call unbind exactly once.
 */
package com.evberen.yeeyiandroidapp.ui.otherUser;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.JudgeNestedScrollView;
import com.evberen.yeeyiandroidapp.view.PagerSlidingTabWeight;
import com.evberen.yeeyiandroidapp.view.flowlayout.TagFlowLayout;
import com.evberen.yeeyiandroidapp.widget.ColorCircleImageView;

/**
 * Holds one binding between an activity and its views. The target field is non-null only while
 * bound, and unbind uses that to reject a second call.
 */
public class OtherUserActivity2_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared at the start of unbind; unbind relies on a null value
     * here to detect that the bindings were already cleared.
     */
    private OtherUserActivity2 target;

    /**
     * Each of these 20 fields holds a view that received a click listener in the constructor, so
     * unbind can remove that listener again. The last 11, from view7f09079e onward, are not stored
     * on the activity at all, so these fields are their only reference here.
     */
    private View view7f0903b9;
    private View view7f090770;
    private View view7f090130;
    private View view7f09012f;
    private View view7f090147;
    private View view7f09044f;
    private View view7f09079e;
    private View view7f09077b;
    private View view7f090779;
    private View view7f090a77;
    private View view7f0909c9;
    private View view7f0904b3;
    private View view7f0904b5;
    private View view7f0904b4;
    private View view7f0904af;
    private View view7f0904b0;
    private View view7f0904b2;
    private View view7f0904ae;
    private View view7f0904ad;
    private View view7f09046f;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * window. The content view must already be set, or the first required lookup fails.
     */
    public OtherUserActivity2_ViewBinding(OtherUserActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Performs every lookup eagerly and in the order written. Any missing id, or a view of the
     * wrong class, throws before the remaining fields are assigned, so a partly bound activity can
     * result.
     */
    public OtherUserActivity2_ViewBinding(final OtherUserActivity2 target, View source) {
        this.target = target;

        // Reused for each clickable view; it holds the looked-up view only until it is cast,
        // stored and given its listener.
        View view;
        // The quoted description is used only to build the error message when the id is absent; it
        // names the field so a layout mismatch points at the right member.
        target.backBtn = Utils.findRequiredView(source, R.id.back, "field 'backBtn'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Clickable views that also have a field are found untyped first and cast separately. That
        // way one lookup serves both the typed activity field and the listener, and the
        // description mentions both uses.
        view = Utils.findRequiredView(source, R.id.iv_more_action, "field 'ivMoreAction' and method 'onViewClicked'");
        target.ivMoreAction = Utils.castView(view, R.id.iv_more_action, "field 'ivMoreAction'", ImageView.class);
        view7f0903b9 = view;
        // The debouncing listener filters out rapid repeated clicks before doClick runs, so a
        // double tap should not trigger the handler twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All twenty listeners call the same method with the clicked view, so
                // onViewClicked must tell them apart by the view's id; adding a new clickable id
                // here also needs a matching branch there.
                target.onViewClicked(v);
            }
        });
        target.ivV = Utils.findRequiredViewAsType(source, R.id.iv_v, "field 'ivV'", ImageView.class);
        target.rlHeadAvatar = Utils.findRequiredViewAsType(source, R.id.rl_head_avatar, "field 'rlHeadAvatar'", RelativeLayout.class);
        target.tvPostings = Utils.findRequiredViewAsType(source, R.id.tv_postings, "field 'tvPostings'", TextView.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_chat, "field 'rl_chat' and method 'onViewClicked'");
        target.rl_chat = Utils.castView(view, R.id.rl_chat, "field 'rl_chat'", RelativeLayout.class);
        view7f090770 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onViewClicked'");
        target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", TextView.class);
        view7f090130 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field name and the id differ here (userGroupView comes from tv_group), so search by
        // the id string when tracing this view in the layout.
        target.userGroupView = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'userGroupView'", TextView.class);
        target.tvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'tvRegisterTime'", TextView.class);
        target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.rlinfo1 = Utils.findRequiredViewAsType(source, R.id.rl_info1, "field 'rlinfo1'", LinearLayout.class);
        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.head_avatar, "field 'userAvatar'", ColorCircleImageView.class);
        // The field name and the id differ here as well (id_tv_unbind_black comes from
        // tv_cancel_black).
        target.id_tv_unbind_black = Utils.findRequiredViewAsType(source, R.id.tv_cancel_black, "field 'id_tv_unbind_black'", TextView.class);
        target.ll_chat_and_follow = Utils.findRequiredViewAsType(source, R.id.ll_chat_and_follow, "field 'll_chat_and_follow'", LinearLayout.class);
        target.ll_edit_and_share = Utils.findRequiredViewAsType(source, R.id.ll_edit_and_share, "field 'll_edit_and_share'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btn_edit' and method 'onViewClicked'");
        target.btn_edit = Utils.castView(view, R.id.btn_edit, "field 'btn_edit'", TextView.class);
        view7f09012f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onViewClicked'");
        target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", TextView.class);
        view7f090147 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Kept as a plain View with no cast, so the layout may use any view class for this id.
        target.mMenuParentLayout = Utils.findRequiredView(source, R.id.llyt_menu_layout, "field 'mMenuParentLayout'");
        target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_add_black, "field 'll_add_black' and method 'onViewClicked'");
        target.ll_add_black = Utils.castView(view, R.id.ll_add_black, "field 'll_add_black'", LinearLayout.class);
        view7f09044f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The custom view classes bound here and below must match the layout's declared classes
        // exactly, or the typed lookup throws.
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_approved, "field 'mFlowLayout'", TagFlowLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
        target.contentHeader = Utils.findRequiredViewAsType(source, R.id.contentHeader, "field 'contentHeader'", RelativeLayout.class);
        target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabWeight.class);
        target.mPagerSlidingTabStripTitle = Utils.findRequiredViewAsType(source, R.id.tabsTitle, "field 'mPagerSlidingTabStripTitle'", PagerSlidingTabWeight.class);
        // Bound as a plain View, like backBtn, so only View methods are available on this field
        // without a cast.
        target.tabsTitle_line = Utils.findRequiredView(source, R.id.tabsTitle_line, "field 'tabsTitle_line'");
        // Typed as TextView; if the layout element with this id is an ImageView or another class,
        // the lookup throws.
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rl_1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl_1'", RelativeLayout.class);
        target.rl_2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
        target.rl_3 = Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'rl_3'", RelativeLayout.class);
        target.rl_4 = Utils.findRequiredViewAsType(source, R.id.rl_4, "field 'rl_4'", RelativeLayout.class);
        target.rl_5 = Utils.findRequiredViewAsType(source, R.id.rl_5, "field 'rl_5'", RelativeLayout.class);
        target.myauth_list = Utils.findRequiredViewAsType(source, R.id.myauth_list, "field 'myauth_list'", LinearLayout.class);
        // From here on, views are bound only for their click, with no activity field. That is why
        // the description mentions only the method.
        view = Utils.findRequiredView(source, R.id.rl_posting, "method 'onViewClicked'");
        view7f09079e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_follow, "method 'onViewClicked'");
        view7f09077b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_fans, "method 'onViewClicked'");
        view7f090779 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view shares the same handler as the rest; onViewClicked decides what a click on it
        // means.
        view = Utils.findRequiredView(source, R.id.v_blank2, "method 'onViewClicked'");
        view7f090a77 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_menu_cancel, "method 'onViewClicked'");
        view7f0909c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The eight share rows that follow all go through onViewClicked as well, so each share
        // target is chosen there by view id.
        view = Utils.findRequiredView(source, R.id.llyt_share_Wechat, "method 'onViewClicked'");
        view7f0904b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_share_WechatMoments, "method 'onViewClicked'");
        view7f0904b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_share_WechatFavorite, "method 'onViewClicked'");
        view7f0904b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_share_QQ, "method 'onViewClicked'");
        view7f0904af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_share_QQZone, "method 'onViewClicked'");
        view7f0904b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_share_SinaWeibo, "method 'onViewClicked'");
        view7f0904b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_share_Email, "method 'onViewClicked'");
        view7f0904ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_share_CopyPaste, "method 'onViewClicked'");
        view7f0904ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This is the last clickable binding; its field is also the last one released in unbind.
        view = Utils.findRequiredView(source, R.id.ll_private_chat, "method 'onViewClicked'");
        view7f09046f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Releases everything the constructor set, in two passes: first the activity's view fields,
     * then the click listeners. A second call throws IllegalStateException instead of silently
     * doing nothing.
     */
    @Override
    public void unbind() {
        // Copies the field to a local so the rest of the method can keep using the activity after
        // the field itself is cleared.
        OtherUserActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field before the work below means any later call sees null and fails at the
        // check above.
        this.target = null;

        // After this pass the activity's view fields are null, so activity code that runs after
        // unbind must not touch them without a null check.
        target.backBtn = null;
        target.tvTitle = null;
        target.ivMoreAction = null;
        target.ivV = null;
        target.rlHeadAvatar = null;
        target.tvPostings = null;
        target.tvFollow = null;
        target.tvFans = null;
        target.rl_chat = null;
        target.btnFollow = null;
        target.userGroupView = null;
        target.tvRegisterTime = null;
        target.tvSignature = null;
        target.viewPager = null;
        target.progressBar = null;
        target.rlinfo1 = null;
        target.userAvatar = null;
        target.id_tv_unbind_black = null;
        target.ll_chat_and_follow = null;
        target.ll_edit_and_share = null;
        target.btn_edit = null;
        target.btn_share = null;
        target.mMenuParentLayout = null;
        target.ll_function = null;
        target.ll_add_black = null;
        target.mFlowLayout = null;
        target.scrollView = null;
        target.contentHeader = null;
        target.mPagerSlidingTabStrip = null;
        target.mPagerSlidingTabStripTitle = null;
        target.tabsTitle_line = null;
        target.ivHeader = null;
        target.refreshLayout = null;
        target.rl_1 = null;
        target.rl_2 = null;
        target.rl_3 = null;
        target.rl_4 = null;
        target.rl_5 = null;
        target.myauth_list = null;

        // Each anonymous listener captures the activity, so removing the listeners stops the views
        // from keeping the activity reachable. The fields are then nulled so this object no longer
        // holds the views either.
        view7f0903b9.setOnClickListener(null);
        view7f0903b9 = null;
        view7f090770.setOnClickListener(null);
        view7f090770 = null;
        view7f090130.setOnClickListener(null);
        view7f090130 = null;
        view7f09012f.setOnClickListener(null);
        view7f09012f = null;
        view7f090147.setOnClickListener(null);
        view7f090147 = null;
        view7f09044f.setOnClickListener(null);
        view7f09044f = null;
        view7f09079e.setOnClickListener(null);
        view7f09079e = null;
        view7f09077b.setOnClickListener(null);
        view7f09077b = null;
        view7f090779.setOnClickListener(null);
        view7f090779 = null;
        view7f090a77.setOnClickListener(null);
        view7f090a77 = null;
        view7f0909c9.setOnClickListener(null);
        view7f0909c9 = null;
        view7f0904b3.setOnClickListener(null);
        view7f0904b3 = null;
        view7f0904b5.setOnClickListener(null);
        view7f0904b5 = null;
        view7f0904b4.setOnClickListener(null);
        view7f0904b4 = null;
        view7f0904af.setOnClickListener(null);
        view7f0904af = null;
        view7f0904b0.setOnClickListener(null);
        view7f0904b0 = null;
        view7f0904b2.setOnClickListener(null);
        view7f0904b2 = null;
        view7f0904ae.setOnClickListener(null);
        view7f0904ae = null;
        view7f0904ad.setOnClickListener(null);
        view7f0904ad = null;
        view7f09046f.setOnClickListener(null);
        view7f09046f = null;
    }
}
