/*
 * Sets and clears the ProgressBar field of TCTopicXListFragment2 in ButterKnife's binding pattern;
 * unbind may run only once per binding.
 */
package com.evberen.yeeyiandroidapp.txvideo.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class TCTopicXListFragment2_ViewBinding implements Unbinder {

    private TCTopicXListFragment2 target;

    public TCTopicXListFragment2_ViewBinding(TCTopicXListFragment2 target, View source) {
        this.target = target;

        // Throws if the source view has no ProgressBar under this id.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'",
                ProgressBar.class);
    }

    @Override
    public void unbind() {
        TCTopicXListFragment2 target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mProgressBar = null;
    }
}
