/*
 * Binds SosHelpActivity's back image and free_jon_vip text view from the window's decor view, or
 * from a given root view, and clears both on unbind().
 */
package com.evberen.yeeyiandroidapp.ui.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class SosHelpActivity_ViewBinding implements Unbinder {
    private SosHelpActivity target;

    public SosHelpActivity_ViewBinding(SosHelpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SosHelpActivity_ViewBinding(SosHelpActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        // Field and id are spelled differently: free_jon_vip is bound to R.id.free_join_vip.
        target.free_jon_vip = Utils.findRequiredViewAsType(source, R.id.free_join_vip, "field 'free_jon_vip'", TextView.class);
    }

    @Override
    public void unbind() {
        SosHelpActivity target = this.target;
        // unbind() may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.free_jon_vip = null;
    }
}
