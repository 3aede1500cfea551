/*
 * Connects TopicPublishActivity's view fields to views found by id in the given root, or in the
 * window's decor view when only the activity is passed, and clears them again on unbind. Every
 * lookup is required, so a missing id fails at bind time rather than leaving a null field.
 */
package com.evberen.yeeyiandroidapp.ui.topic;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.GridViewForScrollView;

public class TopicPublishActivity_ViewBinding implements Unbinder {
    private TopicPublishActivity target;

    public TopicPublishActivity_ViewBinding(TopicPublishActivity target) {
        // The decor view contains the whole window, so every view set by setContentView can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public TopicPublishActivity_ViewBinding(TopicPublishActivity target, View source) {
        this.target = target;

        target.backButton = Utils.findRequiredView(source, R.id.back, "field 'backButton'");
        target.publishButton = Utils.findRequiredView(source, R.id.publish_btn, "field 'publishButton'");
        target.contentEditText = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentEditText'", EditText.class);
        target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", GridViewForScrollView.class);
        target.formContainerView = Utils.findRequiredViewAsType(source, R.id.formContainer, "field 'formContainerView'", LinearLayout.class);
        target.alertTextBelow = Utils.findRequiredViewAsType(source, R.id.alertText_below, "field 'alertTextBelow'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_label, "field 'titleText'", TextView.class);
    }

    @Override
    public void unbind() {
        TopicPublishActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws; each binding can be
        // unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backButton = null;
        target.publishButton = null;
        target.contentEditText = null;
        target.noScrollgridview = null;
        target.formContainerView = null;
        target.alertTextBelow = null;
        target.titleText = null;
    }
}
