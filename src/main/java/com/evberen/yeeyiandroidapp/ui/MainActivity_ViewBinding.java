/*
 * Binds MainActivity's two guide views by id, from the window's decor view or a given root, and
 * nulls them on unbind; a missing id throws, naming the field, and a second unbind throws.
 */
package com.evberen.yeeyiandroidapp.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // These are plain View lookups, so no type check is made.
    target.vAppGuide1 = Utils.findRequiredView(source, R.id.v_app_guide1, "field 'vAppGuide1'");
    target.vAppGuide2 = Utils.findRequiredView(source, R.id.v_app_guide2, "field 'vAppGuide2'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vAppGuide1 = null;
    target.vAppGuide2 = null;
  }
}
