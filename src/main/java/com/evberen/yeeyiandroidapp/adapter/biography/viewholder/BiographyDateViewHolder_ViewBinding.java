/*
 * Sets the date holder's hint text field from the row view after the shared fields, and clears it
 * on unbind. The view must exist and be a BiographyTextView, or the lookup fails.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.biography.BiographyTextView;

public class BiographyDateViewHolder_ViewBinding extends BiographyBaseViewHolder_ViewBinding {

    private BiographyDateViewHolder target;

    public BiographyDateViewHolder_ViewBinding(BiographyDateViewHolder target, View source) {
        super(target, source);
        this.target = target;
        target.mHintsTv = Utils.findRequiredViewAsType(source, R.id.hints_tv, "field 'mHintsTv'", BiographyTextView.class);
    }

    @Override
    public void unbind() {
        BiographyDateViewHolder target = this.target;
        // A second unbind throws. The hint field is cleared before the shared ones.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mHintsTv = null;

        super.unbind();
    }
}
