/*
 * Binds FastPublishVideoActivity's mVideoLy to R.id.video_ly, after the parent binding has bound
 * the base class's views, and clears it again on unbind.
 */
package com.evberen.yeeyiandroidapp.ui.publish;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class FastPublishVideoActivity_ViewBinding extends FastPublishActivity_ViewBinding {
  private FastPublishVideoActivity target;

  @UiThread
  public FastPublishVideoActivity_ViewBinding(FastPublishVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FastPublishVideoActivity_ViewBinding(FastPublishVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mVideoLy = Utils.findRequiredViewAsType(source, R.id.video_ly, "field 'mVideoLy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FastPublishVideoActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoLy = null;

    // The subclass field is cleared before super.unbind, which then clears the views of the base
    // class.
    super.unbind();
  }
}
