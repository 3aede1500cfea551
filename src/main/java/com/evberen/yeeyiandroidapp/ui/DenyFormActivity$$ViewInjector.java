/*
 * Looks up the back button, publish button and form container by resource id in the given source
 * and assigns them to the activity's fields. reset sets all three fields back to null.
 */
package com.evberen.yeeyiandroidapp.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;

public class DenyFormActivity$$ViewInjector<T extends DenyFormActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'backButton'");
    target.backButton = view;

    view = finder.findRequiredView(source, R.id.publish_btn, "field 'publishButton'");
    target.publishButton = view;

    view = finder.findRequiredView(source, R.id.formContainer, "field 'formContainerView'");
    // The container is cast to LinearLayout because the activity field is declared with that type.
    target.formContainerView = (LinearLayout) finder.castView(view, R.id.formContainer, "field 'formContainerView'");
  }

  @Override public void reset(T target) {
    target.backButton = null;
    target.publishButton = null;
    target.formContainerView = null;
  }
}
