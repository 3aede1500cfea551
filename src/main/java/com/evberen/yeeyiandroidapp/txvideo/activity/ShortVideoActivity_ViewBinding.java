/*
 * Connects three ShortVideoActivity fields to their views by ID and clears them again. The
 * one-argument constructor searches from the activity's window decor view. Each lookup through
 * Utils.findRequiredViewAsType requires the view to exist and have the given type. unbind may run
 * only once: it nulls the fields, and a second call throws IllegalStateException.
 */
package com.evberen.yeeyiandroidapp.txvideo.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.EvberenViewPager;

import pl.droidsonroids.gif.GifImageView;

public class ShortVideoActivity_ViewBinding implements Unbinder {
  private ShortVideoActivity target;

  public ShortVideoActivity_ViewBinding(ShortVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShortVideoActivity_ViewBinding(ShortVideoActivity target, View source) {
    this.target = target;

    target.mRootViewPager = Utils.findRequiredViewAsType(source, R.id.rootViewPager, "field 'mRootViewPager'", EvberenViewPager.class);
    target.mLecturesIv = Utils.findRequiredViewAsType(source, R.id.short_video_lectures_iv, "field 'mLecturesIv'", GifImageView.class);
    target.mLecturesRl = Utils.findRequiredViewAsType(source, R.id.short_video_lectures_rl, "field 'mLecturesRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShortVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootViewPager = null;
    target.mLecturesIv = null;
    target.mLecturesRl = null;
  }
}
