/*
 * Binds the four views MyTagFragment needs (spinner, empty-data background, list and tip text)
 * from the source view by resource id, and fails if any is absent or of the wrong type. unbind
 * nulls those same fields.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class MyTagFragment_ViewBinding implements Unbinder {
    private MyTagFragment target;


    public MyTagFragment_ViewBinding(MyTagFragment target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.noDataBg = Utils.findRequiredView(source, R.id.no_data_bg, "field 'noDataBg'");
        target.newsListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'newsListView'", XListView.class);
        target.tv_tip_message = Utils.findRequiredViewAsType(source, R.id.tv_tip_message, "field 'tv_tip_message'", TextView.class);
    }

    @Override
    public void unbind() {
        MyTagFragment target = this.target;
        // Because target is cleared first, a repeated unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.noDataBg = null;
        target.newsListView = null;
        target.tv_tip_message = null;
    }
}
