/*
 * Looks up BaseTitleActivity's title-bar and progress views by id and assigns them to its fields,
 * then clears them on unbind. The source defaults to the activity window's decor view. Unbind
 * nulls the fields once and rejects a second call.
 */
package com.evberen.yeeyiandroidapp.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class BaseTitleActivity_ViewBinding implements Unbinder {
  private BaseTitleActivity target;

  public BaseTitleActivity_ViewBinding(BaseTitleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is absent or has the wrong type, so the layout must
   * contain all five views.
   */
  public BaseTitleActivity_ViewBinding(BaseTitleActivity target, View source) {
    this.target = target;

    target.mLeftIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'mLeftIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.top_right_tv, "field 'mRightTv'", TextView.class);
    target.mRightIv = Utils.findRequiredViewAsType(source, R.id.top_right_iv, "field 'mRightIv'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BaseTitleActivity target = this.target;
    // Nulling target first makes a repeated unbind throw instead of re-clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftIv = null;
    target.mTitleTv = null;
    target.mRightTv = null;
    target.mRightIv = null;
    target.mProgressBar = null;
  }
}
