/*
 * Binds WebviewActivity's nine view fields to views looked up by id, and clears them on unbind.
 * Building it from the activity alone searches the window decor view, so the content view must
 * already be set. Every lookup is required and throws when the id is absent or the view has the
 * wrong type. unbind runs once and throws on any later call.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.evberen.yeeyiandroidapp.R;

public class WebviewActivity_ViewBinding implements Unbinder {
    private WebviewActivity target;

    public WebviewActivity_ViewBinding(WebviewActivity target) {
        // Uses the decor view as the search root, which holds the layout installed by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
        this.target = target;

        target.shareBtn = Utils.findRequiredView(source, R.id.tv_top_share, "field 'shareBtn'");
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.networkView = Utils.findRequiredView(source, R.id.network_error_bg, "field 'networkView'");
        target.contentHeader1 = Utils.findRequiredViewAsType(source, R.id.contentHeader1, "field 'contentHeader1'", LinearLayout.class);
        // The back field is cast to IconTextView, so the layout's view with this id must be that
        // class or a subclass.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", IconTextView.class);
        target.mMenuParentLayout = Utils.findRequiredView(source, R.id.llyt_menu_layout, "field 'mMenuParentLayout'");
        target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WebviewActivity target = this.target;
        // A null target means unbind already ran; the field is cleared first so that this check
        // catches every repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareBtn = null;
        target.titleView = null;
        target.webView = null;
        target.progressBar = null;
        target.networkView = null;
        target.contentHeader1 = null;
        target.back = null;
        target.mMenuParentLayout = null;
        target.ll_function = null;
    }
}
