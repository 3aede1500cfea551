/*
 * Binds the discovery fragment's push layout, search icon, tab layout and body container from an
 * inflated root view, and clears those same four fields on unbind, which throws if called a second
 * time.
 */
package com.evberen.yeeyiandroidapp.fragment.tabs;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.evberen.yeeyiandroidapp.R;

public class DiscoveryFragment_ViewBinding implements Unbinder {
    private DiscoveryFragment target;

    public DiscoveryFragment_ViewBinding(DiscoveryFragment target, View source) {
        this.target = target;

        // Each lookup is required and typed; a missing ID or a mismatched view type throws an
        // exception that names the field.
        target.mPushLy = Utils.findRequiredViewAsType(source, R.id.push_ly, "field 'mPushLy'", LinearLayout.class);
        target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
        target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabsLayout'", CommonTabLayout.class);
        target.fl_body = Utils.findRequiredViewAsType(source, R.id.fl_body, "field 'fl_body'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        DiscoveryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the target check above catches a repeated unbind.
        this.target = null;

        target.mPushLy = null;
        target.iv_search = null;
        target.tabsLayout = null;
        target.fl_body = null;
    }
}
