/*
 * Binds the four views MyFansActivity reads into its fields, searching the window's decor view
 * when only the activity is given. unbind clears those fields again. A missing id makes
 * construction throw, and a second unbind throws too.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class MyFansActivity_ViewBinding implements Unbinder {
    private MyFansActivity target;


    public MyFansActivity_ViewBinding(MyFansActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyFansActivity_ViewBinding(MyFansActivity target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.noDataBg = Utils.findRequiredView(source, R.id.no_data_bg, "field 'noDataBg'");
        target.newsListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'newsListView'", XListView.class);
        target.tv_tip_message = Utils.findRequiredViewAsType(source, R.id.tv_tip_message, "field 'tv_tip_message'", TextView.class);
    }

    @Override
    public void unbind() {
        MyFansActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated call fails the check above.
        this.target = null;

        target.mProgressBar = null;
        target.noDataBg =null;
        target.newsListView = null;
        target.tv_tip_message = null;

    }
}
