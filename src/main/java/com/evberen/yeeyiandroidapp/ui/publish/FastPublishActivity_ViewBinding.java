/*
 * Wires the fast-publish screen's views into the fields of a FastPublishActivity and later
 * releases them, using ButterKnife's lookup helpers. The constructor finds each view by resource
 * id under a root view, casts it to the field's widget type and assigns it to the activity; unbind
 * then nulls the same nineteen fields. The stored target gives unbind the activity to clear and
 * also marks whether the bindings are still live, so the constructor and unbind each run once, in
 * that order.
 */
package com.evberen.yeeyiandroidapp.ui.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.GridViewForScrollView;
import com.evberen.yeeyiandroidapp.widget.TagEditText;

public class FastPublishActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set back to null by unbind; null means the fields were already
     * cleared.
     */
    private FastPublishActivity target;

    /**
     * Uses the window's decor view as the lookup root so every view in the content layout can be
     * found; the activity's layout must already be set, or the required lookups fail.
     */
    public FastPublishActivity_ViewBinding(FastPublishActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id, or a view of another type, makes ButterKnife throw
     * with the quoted field description in its message, so the layout and these fields must change
     * together.
     */
    public FastPublishActivity_ViewBinding(FastPublishActivity target, View source) {
        this.target = target;

        // The back button is kept as a plain View, so no cast is done and any widget type under
        // this id is accepted.
        target.backButton = Utils.findRequiredView(source, R.id.back, "field 'backButton'");
        target.publishButton = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publishButton'", TextView.class);
        // The layout must declare the app's own TagEditText under this id for the cast to pass.
        target.contentEditText = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentEditText'", TagEditText.class);
        target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", GridViewForScrollView.class);
        target.formContainerView = Utils.findRequiredViewAsType(source, R.id.formContainer, "field 'formContainerView'", LinearLayout.class);
        target.alertTextBelow = Utils.findRequiredViewAsType(source, R.id.alertText_below, "field 'alertTextBelow'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_label, "field 'titleText'", TextView.class);
        target.headTV = Utils.findRequiredViewAsType(source, R.id.headTV, "field 'headTV'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.mTagBtn = Utils.findRequiredViewAsType(source, R.id.tag_btn, "field 'mTagBtn'", ImageView.class);
        target.mTextCountTv = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'mTextCountTv'", TextView.class);
        target.mTagList = Utils.findRequiredViewAsType(source, R.id.tag_list, "field 'mTagList'", RecyclerView.class);
        target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagLayout'", RelativeLayout.class);
        target.mTagLoadingLy = Utils.findRequiredViewAsType(source, R.id.loading_ly, "field 'mTagLoadingLy'", LinearLayout.class);
        target.mTagLoadingIcon = Utils.findRequiredViewAsType(source, R.id.tag_loading_icon, "field 'mTagLoadingIcon'", ImageView.class);
        target.mTagRl = Utils.findRequiredViewAsType(source, R.id.tag_rl, "field 'mTagRl'", RelativeLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        target.mCueLy = Utils.findRequiredViewAsType(source, R.id.cueLy, "field 'mCueLy'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FastPublishActivity target = this.target;
        // A second call finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backButton = null;
        target.publishButton = null;
        target.contentEditText = null;
        target.noScrollgridview = null;
        target.formContainerView = null;
        target.alertTextBelow = null;
        target.titleText = null;
        target.headTV = null;
        target.tv_description = null;
        target.progressBar = null;
        target.mTagBtn = null;
        target.mTextCountTv = null;
        target.mTagList = null;
        target.mTagLayout = null;
        target.mTagLoadingLy = null;
        target.mTagLoadingIcon = null;
        target.mTagRl = null;
        target.mScrollView = null;
        target.mCueLy = null;
    }
}
