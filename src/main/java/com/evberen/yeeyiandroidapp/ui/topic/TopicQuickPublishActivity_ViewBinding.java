/*
 * Binds TopicQuickPublishActivity's image grid, back and publish controls, and both text fields by
 * id, from the given view or the activity's decor view. unbind nulls every bound field and the
 * target, so a second call throws IllegalStateException.
 */
package com.evberen.yeeyiandroidapp.ui.topic;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.GridViewForScrollView;

public class TopicQuickPublishActivity_ViewBinding implements Unbinder {

    private TopicQuickPublishActivity target;

    public TopicQuickPublishActivity_ViewBinding(TopicQuickPublishActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TopicQuickPublishActivity_ViewBinding(TopicQuickPublishActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id fails the binding. backButton and publishButton
        // are bound as plain Views with no type check.
        target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", GridViewForScrollView.class);
        target.backButton = Utils.findRequiredView(source, R.id.back, "field 'backButton'");
        target.publishButton = Utils.findRequiredView(source, R.id.publish_btn, "field 'publishButton'");
        target.mContentEditText = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentEditText'", EditText.class);
        target.mSubjectEditText = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'mSubjectEditText'", EditText.class);
    }

    @Override
    public void unbind() {
        TopicQuickPublishActivity target = this.target;
        // Clearing target first makes any later unbind call hit this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noScrollgridview = null;
        target.backButton = null;
        target.publishButton = null;
        target.mContentEditText = null;
        target.mSubjectEditText = null;
    }
}
