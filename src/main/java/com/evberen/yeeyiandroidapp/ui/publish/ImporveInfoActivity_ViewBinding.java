/*
 * Binds ImporveInfoActivity's six view fields, the complete button and five edit texts, to their
 * ids and nulls them again on unbind. Each lookup uses findRequiredViewAsType, which fails at bind
 * time if an id is missing from the layout or its view has the wrong type.
 */
package com.evberen.yeeyiandroidapp.ui.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class ImporveInfoActivity_ViewBinding implements Unbinder {
  private ImporveInfoActivity target;

  @UiThread
  public ImporveInfoActivity_ViewBinding(ImporveInfoActivity target) {
    // The one-argument form searches the window's decor view, so the activity must already have
    // called setContentView, as ImporveInfoActivity.onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImporveInfoActivity_ViewBinding(ImporveInfoActivity target, View source) {
    this.target = target;

    target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_crash_people = Utils.findRequiredViewAsType(source, R.id.et_crash_people, "field 'et_crash_people'", EditText.class);
    target.et_crash_phone = Utils.findRequiredViewAsType(source, R.id.et_crash_phone, "field 'et_crash_phone'", EditText.class);
  }

  @Override
  public void unbind() {
    ImporveInfoActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_complete = null;
    target.et_user_name = null;
    target.et_phone = null;
    target.et_address = null;
    target.et_crash_people = null;
    target.et_crash_phone = null;
  }
}
