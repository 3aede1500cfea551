/*
 * Connects a FastPublishTabActivity to its layout: it looks up the eight bound views by id, stores
 * them in the activity's fields, and attaches click listeners to five of them that forward to the
 * activity's onViewClicked. unbind reverses this by nulling the activity's fields and detaching
 * each listener. The binding keeps its own references to the clickable views so it can still reach
 * them after the activity's fields are cleared.
 */
package com.evberen.yeeyiandroidapp.ui.publish;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class FastPublishTabActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; used to detect a second unbind call.
     */
    private FastPublishTabActivity target;

    /**
     * Held apart from the activity's fields because unbind nulls those fields first and then still
     * needs these views to remove their listeners.
     */
    private View rlShareView;
    private View rlFriendView;
    private View rlClassificationView;
    private View rlBaoliaoView;
    private View tvPublishView;

    public FastPublishTabActivity_ViewBinding(FastPublishTabActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous listener captures it to call onViewClicked.
     */
    public FastPublishTabActivity_ViewBinding(final FastPublishTabActivity target, View source) {
        this.target = target;

        View view;
        // Clickable views are found as plain Views first, so the same reference serves for the
        // listener, then cast to the field type; a missing id or wrong type throws with the quoted
        // description.
        view = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share' and method 'onViewClicked'");
        target.rl_share = Utils.castView(view, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
        rlShareView = view;
        // ButterKnife's debouncing listener drops a click that arrives before it re-enables
        // clicks, which keeps a quick double tap from starting the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_friend, "field 'rl_friend' and method 'onViewClicked'");
        target.rl_friend = Utils.castView(view, R.id.rl_friend, "field 'rl_friend'", RelativeLayout.class);
        rlFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_classification, "field 'rl_classification' and method 'onViewClicked'");
        target.rl_classification = Utils.castView(view, R.id.rl_classification, "field 'rl_classification'", RelativeLayout.class);
        rlClassificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_baoliao, "field 'rl_baoliao' and method 'onViewClicked'");
        target.rl_baoliao = Utils.castView(view, R.id.rl_baoliao, "field 'rl_baoliao'", RelativeLayout.class);
        rlBaoliaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The three date labels take no clicks, so they are cast directly and get no stored
        // reference.
        target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
        target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tv_publish' and method 'onViewClicked'");
        target.tv_publish = Utils.castView(view, R.id.tv_publish, "field 'tv_publish'", TextView.class);
        tvPublishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        FastPublishTabActivity target = this.target;
        // A second call finds target null and throws rather than touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_share = null;
        target.rl_friend = null;
        target.rl_classification = null;
        target.rl_baoliao = null;
        target.tv_week = null;
        target.tv_day = null;
        target.tv_date = null;
        target.tv_publish = null;

        // Removing the listeners drops their captured reference to the activity, so the views no
        // longer keep it reachable; this uses the stored views, since the activity's fields are
        // already null.
        rlShareView.setOnClickListener(null);
        rlShareView = null;
        rlFriendView.setOnClickListener(null);
        rlFriendView = null;
        rlClassificationView.setOnClickListener(null);
        rlClassificationView = null;
        rlBaoliaoView.setOnClickListener(null);
        rlBaoliaoView = null;
        tvPublishView.setOnClickListener(null);
        tvPublishView = null;
    }
}
