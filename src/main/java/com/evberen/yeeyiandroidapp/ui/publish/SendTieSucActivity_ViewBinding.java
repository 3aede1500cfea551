/*
 * Binds the six views of SendTieSucActivity from the window's decor view, or from a given root
 * view, and clears them in unbind(). Each lookup checks both that the id exists and that the view
 * has the expected type, so all six must be present in the layout. Once unbind() has run, the
 * activity's click handling would find null fields.
 */
package com.evberen.yeeyiandroidapp.ui.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class SendTieSucActivity_ViewBinding implements Unbinder {
    private SendTieSucActivity target;

    public SendTieSucActivity_ViewBinding(SendTieSucActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SendTieSucActivity_ViewBinding(SendTieSucActivity target, View source) {
        this.target = target;

        target.closepage = Utils.findRequiredViewAsType(source, R.id.closepage, "field 'closepage'", ImageView.class);
        target.see_tie = Utils.findRequiredViewAsType(source, R.id.see_tie, "field 'see_tie'", TextView.class);
        target.llyt_menu_layout = Utils.findRequiredViewAsType(source, R.id.llyt_menu_layout, "field 'llyt_menu_layout'", LinearLayout.class);
        target.tv_menu_cancel = Utils.findRequiredViewAsType(source, R.id.tv_menu_cancel, "field 'tv_menu_cancel'", TextView.class);
        target.mandate_tv = Utils.findRequiredViewAsType(source, R.id.mandate_tv, "field 'mandate_tv'", TextView.class);
        // The field name differs from the id: refreshRuleTv is bound to R.id.refreshRule, and the
        // quoted text names the field for error messages.
        target.refreshRuleTv = Utils.findRequiredViewAsType(source, R.id.refreshRule, "field 'refreshRuleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SendTieSucActivity target = this.target;
        // A repeated unbind() throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field bound in the constructor is nulled here; adding a binding needs a matching
        // line in both places.
        target.closepage = null;
        target.see_tie = null;
        target.llyt_menu_layout = null;
        target.tv_menu_cancel = null;
        target.mandate_tv = null;
        target.refreshRuleTv = null;
    }
}
