/*
 * Binds ScanActivity's four view fields by resource id and clears them again in unbind. When built
 * from the activity alone, it searches the window's decor view. Each lookup throws if its id is
 * missing or the view is not of the stated class. unbind works once; a second call throws because
 * the target has already been nulled.
 */
package com.evberen.yeeyiandroidapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.EvberenScanView;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    this.target = target;

    target.mScanView = Utils.findRequiredViewAsType(source, R.id.scanView, "field 'mScanView'", EvberenScanView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.vTitle, "field 'mTitleTv'", TextView.class);
    target.mLeftImage = Utils.findRequiredViewAsType(source, R.id.vLeftImage, "field 'mLeftImage'", ImageView.class);
    target.mTitleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'mTitleRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's fields are cleared, since no listeners are set by this binding.
    target.mScanView = null;
    target.mTitleTv = null;
    target.mLeftImage = null;
    target.mTitleRl = null;
  }
}
