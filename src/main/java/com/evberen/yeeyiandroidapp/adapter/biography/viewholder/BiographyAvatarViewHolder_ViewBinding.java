/*
 * Connects the avatar holder's hint text and image fields to their views after the base binding
 * has set the shared fields. Both views must exist in the row layout, or the lookup fails with the
 * given field description.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class BiographyAvatarViewHolder_ViewBinding extends BiographyBaseViewHolder_ViewBinding {

    private BiographyAvatarViewHolder target;

    public BiographyAvatarViewHolder_ViewBinding(BiographyAvatarViewHolder target, View source) {
        super(target, source);
        this.target = target;
        target.mHintsTv = Utils.findRequiredViewAsType(source, R.id.hints_tv, "field 'mHintsTv'", TextView.class);
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        BiographyAvatarViewHolder target = this.target;
        // Unbinding twice throws. The subclass fields are cleared before the base fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mHintsTv = null;
        target.mAvatarIv = null;
        super.unbind();
    }
}
