/*
 * Wires the eight form and status views of SendSosInfoActivity to the views in its layout, and
 * releases them on unbind. The one-argument constructor uses the activity window's decor view as
 * the search root and hands off to the two-argument one. Each field is looked up by id and cast to
 * the expected widget type. unbind() nulls the same fields again, so the activity must not touch
 * them afterwards.
 */
package com.evberen.yeeyiandroidapp.ui.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class SendSosInfoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind(); null afterwards, which is how a second unbind() is
     * detected.
     */
    private SendSosInfoActivity target;

    public SendSosInfoActivity_ViewBinding(SendSosInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SendSosInfoActivity_ViewBinding(SendSosInfoActivity target, View source) {
        this.target = target;

        // Butter Knife throws if the id is missing from the hierarchy or the view has another
        // type, so every listed view must exist in the layout; the quoted text names the field in
        // that error message.
        target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
        target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
        target.et_crash_people = Utils.findRequiredViewAsType(source, R.id.et_crash_people, "field 'et_crash_people'", EditText.class);
        target.et_crash_phone = Utils.findRequiredViewAsType(source, R.id.et_crash_phone, "field 'et_crash_phone'", EditText.class);
        target.et_message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'et_message'", EditText.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SendSosInfoActivity target = this.target;
        // A second unbind() fails loudly instead of silently re-clearing fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here; a new bound field needs a line in
        // both places.
        target.tv_send = null;
        target.et_user_name = null;
        target.et_phone = null;
        target.et_address = null;
        target.et_crash_people = null;
        target.et_crash_phone = null;
        target.et_message = null;
        target.progressBar = null;
    }
}
