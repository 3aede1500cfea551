/*
 * Assigns DeleteFormActitivy's back button, publish button and form container from its layout and
 * clears them on unbind. The activity sets up the click handling itself.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class DeleteFormActitivy_ViewBinding implements Unbinder {
  private DeleteFormActitivy target;

  /**
   * Looks views up under the decor view, which works because onCreate calls setContentView before
   * binding.
   */
  public DeleteFormActitivy_ViewBinding(DeleteFormActitivy target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeleteFormActitivy_ViewBinding(DeleteFormActitivy target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout, and the message names the field.
    target.backButton = Utils.findRequiredView(source, R.id.back, "field 'backButton'");
    target.publishButton = Utils.findRequiredView(source, R.id.publish_btn, "field 'publishButton'");
    target.formContainerView = Utils.findRequiredViewAsType(source, R.id.formContainer, "field 'formContainerView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeleteFormActitivy target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.publishButton = null;
    target.formContainerView = null;
  }
}
