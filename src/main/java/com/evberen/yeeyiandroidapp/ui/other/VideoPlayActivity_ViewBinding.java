/*
 * Binds VideoPlayActivity's views from a view tree to its fields, and sends clicks on four text
 * views to its onViewClick through Butterknife's Unbinder contract. The one-argument constructor
 * searches the window's decor view. The two-argument constructor looks up each required view,
 * casts it and stores it on the target. It also keeps the four clickable views in private fields
 * so that unbind can detach their listeners. unbind clears every target field and listener, and it
 * works only once, because a second call throws.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.widget.video.EvberenVideoView;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value here means the bindings are already cleared.
   */
  private VideoPlayActivity target;

  /**
   * Keeps the clickable view so unbind can remove its listener after the matching target field has
   * been nulled.
   */
  private View boundTitleLeftTv;
  private View boundBottomLeftTv;
  private View boundBottomTipTv;
  private View boundBottomRightTv;

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // The search root is the whole window, so the activity's content view must be set before this
    // runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and it uses the description
    // string in that error.
    view = Utils.findRequiredView(source, R.id.title_left_tv, "field 'mTitleLeftTv' and method 'onViewClick'");
    target.mTitleLeftTv = Utils.castView(view, R.id.title_left_tv, "field 'mTitleLeftTv'", TextView.class);
    boundTitleLeftTv = view;
    // All four clickable views share one handler, so onViewClick has to tell them apart by the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_left_tv, "field 'mBottomLeftTv' and method 'onViewClick'");
    target.mBottomLeftTv = Utils.castView(view, R.id.bottom_left_tv, "field 'mBottomLeftTv'", TextView.class);
    boundBottomLeftTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_tip_tv, "field 'mBottomTipTv' and method 'onViewClick'");
    target.mBottomTipTv = Utils.castView(view, R.id.bottom_tip_tv, "field 'mBottomTipTv'", TextView.class);
    boundBottomTipTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_right_tv, "field 'mBottomRightTv' and method 'onViewClick'");
    target.mBottomRightTv = Utils.castView(view, R.id.bottom_right_tv, "field 'mBottomRightTv'", TextView.class);
    boundBottomRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // These three views are bound but not clickable, so no listener is attached and no extra field
    // is kept for them.
    target.mVideo = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'mVideo'", EvberenVideoView.class);
    target.mBottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'mBottomRl'", RelativeLayout.class);
    target.mTitleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'mTitleRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    // Guards against a second unbind, since target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLeftTv = null;
    target.mBottomLeftTv = null;
    target.mBottomTipTv = null;
    target.mBottomRightTv = null;
    target.mVideo = null;
    target.mBottomRl = null;
    target.mTitleRl = null;

    // Listeners are removed through the saved views, because the target's fields were nulled just
    // above.
    boundTitleLeftTv.setOnClickListener(null);
    boundTitleLeftTv = null;
    boundBottomLeftTv.setOnClickListener(null);
    boundBottomLeftTv = null;
    boundBottomTipTv.setOnClickListener(null);
    boundBottomTipTv = null;
    boundBottomRightTv.setOnClickListener(null);
    boundBottomRightTv = null;
  }
}
