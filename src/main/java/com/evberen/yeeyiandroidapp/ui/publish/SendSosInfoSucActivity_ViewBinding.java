/*
 * Binds the two close controls of SendSosInfoSucActivity, closebtn as a TextView and closepage as
 * an ImageView, from the window's decor view unless another root is given. unbind() clears the
 * target reference first and then both fields.
 */
package com.evberen.yeeyiandroidapp.ui.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class SendSosInfoSucActivity_ViewBinding implements Unbinder {
    private SendSosInfoSucActivity target;

    public SendSosInfoSucActivity_ViewBinding(SendSosInfoSucActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SendSosInfoSucActivity_ViewBinding(SendSosInfoSucActivity target, View source) {
        this.target = target;

        // Throws if either id is absent or of another type, so the layout must contain both.
        target.closebtn = Utils.findRequiredViewAsType(source, R.id.closebtn, "field 'closebtn'", TextView.class);
        target.closepage = Utils.findRequiredViewAsType(source, R.id.closepage, "field 'closepage'", ImageView.class);
    }

    @Override
    public void unbind() {
        SendSosInfoSucActivity target = this.target;
        // Calling unbind() twice throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closebtn = null;
        target.closepage = null;
    }
}
