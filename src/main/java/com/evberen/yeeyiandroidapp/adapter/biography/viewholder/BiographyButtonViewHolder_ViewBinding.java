/*
 * Sets the button holder's label field from the row view after the shared fields, and clears it on
 * unbind. The label view is required in the layout.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class BiographyButtonViewHolder_ViewBinding extends BiographyBaseViewHolder_ViewBinding {

    private BiographyButtonViewHolder target;

    public BiographyButtonViewHolder_ViewBinding(BiographyButtonViewHolder target, View source) {
        super(target, source);
        this.target = target;
        target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    }

    @Override
    public void unbind() {
        BiographyButtonViewHolder target = this.target;
        // A second unbind throws. The label is cleared before the shared fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTv = null;

        super.unbind();
    }
}
