/*
 * Connects the four views of the topic home layout to the matching fields of TopicIndex2Activity
 * and disconnects them again. The one-argument constructor searches the window's decor view, and
 * each lookup fails with an error naming the field when the id is missing or the view has another
 * type.
 */
package com.evberen.yeeyiandroidapp.ui.topic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.ViewPagerNotSoller;

public class TopicIndex2Activity_ViewBinding implements Unbinder {
    private TopicIndex2Activity target;

    public TopicIndex2Activity_ViewBinding(TopicIndex2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TopicIndex2Activity_ViewBinding(TopicIndex2Activity target, View source) {
        this.target = target;

        target.mPublishView = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'mPublishView'", TextView.class);
        target.mSwitchLayout = Utils.findRequiredViewAsType(source, R.id.llyt_topic_switch, "field 'mSwitchLayout'", LinearLayout.class);
        target.mDiscoverView = Utils.findRequiredViewAsType(source, R.id.tv_discover, "field 'mDiscoverView'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPagerNotSoller.class);
    }

    @Override
    public void unbind() {
        TopicIndex2Activity target = this.target;
        // A second unbind is rejected; clearing target first makes any later call fail here
        // instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPublishView = null;
        target.mSwitchLayout = null;
        target.mDiscoverView = null;
        target.mViewPager = null;
    }
}
