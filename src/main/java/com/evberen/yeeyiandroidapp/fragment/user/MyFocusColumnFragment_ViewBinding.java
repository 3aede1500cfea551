/*
 * Binds the three views MyFocusColumnFragment uses, looking each up by id in the inflated root,
 * and clears them again on unbind.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

import me.maxwin.view.XListView;

public class MyFocusColumnFragment_ViewBinding implements Unbinder {
    private MyFocusColumnFragment target;

    public MyFocusColumnFragment_ViewBinding(MyFocusColumnFragment target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing or the view has a different type.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'mListView'", XListView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mNoDataBg = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'mNoDataBg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyFocusColumnFragment target = this.target;
        // unbind may run only once; a second call throws because target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mProgressBar = null;
        target.mNoDataBg = null;
    }
}
