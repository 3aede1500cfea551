/*
 * Looks up the three shared views for a base holder and clears them again on unbind. The name and
 * marker views are optional, so they stay null when a layout lacks them. This is why the base
 * holder checks them before use.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class BiographyBaseViewHolder_ViewBinding implements Unbinder {

    private BiographyBaseViewHolder target;

    public BiographyBaseViewHolder_ViewBinding(BiographyBaseViewHolder target, View source) {
        this.target = target;
        target.mNameTv = Utils.findOptionalViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        target.mMustTv = Utils.findOptionalViewAsType(source, R.id.must_tv, "field 'mMustTv'", TextView.class);
        target.mLineV = source.findViewById(R.id.line_v);
    }

    @Override
    public void unbind() {
        BiographyBaseViewHolder target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNameTv = null;
        target.mMustTv = null;
        target.mLineV = null;
    }
}
