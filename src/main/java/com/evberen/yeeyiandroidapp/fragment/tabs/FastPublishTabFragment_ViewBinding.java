/*
 * Connects the fragment's annotated fields and its click handler to views in the inflated layout.
 * The constructor looks up each id, stores the view in the matching field, and attaches a
 * debouncing click listener that forwards to onViewClicked for eight of them. It keeps its own
 * references to the clickable views so unbind can later remove the listeners after the fragment's
 * fields are cleared. unbind may run only once per instance.
 */
package com.evberen.yeeyiandroidapp.fragment.tabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class FastPublishTabFragment_ViewBinding implements Unbinder {
  private FastPublishTabFragment target;

  /**
   * Kept only so unbind can detach the listeners; the fragment may already have lost its own
   * references by then.
   */
  private View rlShareView;
  private View rlFriendView;
  private View rlClassificationView;
  private View rlBaoliaoView;
  private View tvPublishView;
  private View keyHelpView;
  private View rlMandateView;
  private View rlVideoView;

  public FastPublishTabFragment_ViewBinding(final FastPublishTabFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the message names the field and the
    // method to help find the missing view.
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share' and method 'onViewClicked'");
    target.rl_share = Utils.castView(view, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    rlShareView = view;
    // Each listener is an anonymous class that captures the fragment, so it keeps the fragment
    // reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_friend, "field 'rl_friend' and method 'onViewClicked'");
    target.rl_friend = Utils.castView(view, R.id.rl_friend, "field 'rl_friend'", RelativeLayout.class);
    rlFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_classification, "field 'rl_classification' and method 'onViewClicked'");
    target.rl_classification = Utils.castView(view, R.id.rl_classification, "field 'rl_classification'", RelativeLayout.class);
    rlClassificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_baoliao, "field 'rl_baoliao' and method 'onViewClicked'");
    target.rl_baoliao = Utils.castView(view, R.id.rl_baoliao, "field 'rl_baoliao'", RelativeLayout.class);
    rlBaoliaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views take no clicks, so they are looked up and cast in one call and need no saved
    // reference.
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tv_publish' and method 'onViewClicked'");
    target.tv_publish = Utils.castView(view, R.id.tv_publish, "field 'tv_publish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.key_help, "field 'key_help' and method 'onViewClicked'");
    target.key_help = Utils.castView(view, R.id.key_help, "field 'key_help'", LinearLayout.class);
    keyHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.alamicon = Utils.findRequiredViewAsType(source, R.id.alamicon, "field 'alamicon'", ImageView.class);
    target.tv_word = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tv_word'", TextView.class);
    target.tv_word1 = Utils.findRequiredViewAsType(source, R.id.tv_word1, "field 'tv_word1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mandate, "field 'mMandatePublishLy' and method 'onViewClicked'");
    target.mMandatePublishLy = Utils.castView(view, R.id.rl_mandate, "field 'mMandatePublishLy'", RelativeLayout.class);
    rlMandateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // rl_video has no field in the fragment; only its click is bound, and its view is saved solely
    // for unbind.
    view = Utils.findRequiredView(source, R.id.rl_video, "method 'onViewClicked'");
    rlVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FastPublishTabFragment target = this.target;
    // A second call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call fails on the check above.
    this.target = null;

    target.rl_share = null;
    target.rl_friend = null;
    target.rl_classification = null;
    target.rl_baoliao = null;
    target.tv_week = null;
    target.tv_day = null;
    target.tv_date = null;
    target.tv_publish = null;
    target.key_help = null;
    target.alamicon = null;
    target.tv_word = null;
    target.tv_word1 = null;
    target.mMandatePublishLy = null;

    // Removing each listener drops the views' hold on the fragment through the anonymous classes;
    // the saved references are then cleared too.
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
    keyHelpView.setOnClickListener(null);
    keyHelpView = null;
    rlMandateView.setOnClickListener(null);
    rlMandateView = null;
    rlVideoView.setOnClickListener(null);
    rlVideoView = null;
  }
}
