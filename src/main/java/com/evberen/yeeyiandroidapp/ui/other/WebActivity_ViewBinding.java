/*
 * Binds WebActivity's view fields to views found by id in a layout tree, and clears them again on
 * unbind. The one-argument constructor searches the activity's window decor view, so the content
 * view must already be set; the two-argument form searches any root it is given. Each lookup is
 * required, and construction stops with an exception naming the field when a lookup fails. unbind
 * nulls the same fifteen fields and may run only once per binding.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Holds the activity only until unbind, so that a second unbind can be detected.
 */
public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    public WebActivity_ViewBinding(WebActivity target) {
        // Delegates with the decor view, which holds the layout installed by setContentView;
        // calling this before that finds no views and fails.
        this(target, target.getWindow().getDecorView());
    }

    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        // Untyped lookups such as this one keep the field as a plain View. Typed lookups also cast
        // the view, and fail if the layout declares a different class for that id.
        target.shareBtn = Utils.findRequiredView(source, R.id.tv_top_share, "field 'shareBtn'");
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.networkView = Utils.findRequiredView(source, R.id.network_error_bg, "field 'networkView'");
        target.topic_pic_content = Utils.findRequiredViewAsType(source, R.id.topic_pic_content, "field 'topic_pic_content'", LinearLayout.class);
        target.jcVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'jcVideoPlayer'", JCVideoPlayerStandard.class);
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", CustomScrollView.class);
        target.contentHeader = Utils.findRequiredViewAsType(source, R.id.contentHeader, "field 'contentHeader'", LinearLayout.class);
        target.contentHeader1 = Utils.findRequiredViewAsType(source, R.id.contentHeader1, "field 'contentHeader1'", LinearLayout.class);
        target.rel_title = Utils.findRequiredViewAsType(source, R.id.rel_title, "field 'rel_title'", LinearLayout.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.back2 = Utils.findRequiredViewAsType(source, R.id.back2, "field 'back2'", ImageView.class);
        target.mMenuParentLayout = Utils.findRequiredView(source, R.id.llyt_menu_layout, "field 'mMenuParentLayout'");
        target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied and the field nulled before clearing, so a repeated unbind throws
        // instead of running again.
        WebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareBtn = null;
        target.titleView = null;
        target.webView = null;
        target.progressBar = null;
        target.networkView = null;
        target.topic_pic_content = null;
        target.jcVideoPlayer = null;
        target.scroll_view = null;
        target.contentHeader = null;
        target.contentHeader1 = null;
        target.rel_title = null;
        target.tv_time = null;
        target.back2 = null;
        target.mMenuParentLayout = null;
        target.ll_function = null;
    }
}
