/*
 * Binds three views of DeleteFormActitivy by resource id into its fields and clears them again.
 * inject uses findRequiredView, which fails when an id is absent from the layout, and casts the
 * form container to LinearLayout; reset nulls all three fields.
 */
package com.evberen.yeeyiandroidapp.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;

public class DeleteFormActitivy$$ViewInjector<T extends DeleteFormActitivy> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'backButton'");
    target.backButton = view;
    view = finder.findRequiredView(source, R.id.publish_btn, "field 'publishButton'");
    target.publishButton = view;
    view = finder.findRequiredView(source, R.id.formContainer, "field 'formContainerView'");
    target.formContainerView = (LinearLayout) finder.castView(view, R.id.formContainer, "field 'formContainerView'");
  }

  @Override public void reset(T target) {
    target.backButton = null;
    target.publishButton = null;
    target.formContainerView = null;
  }
}
