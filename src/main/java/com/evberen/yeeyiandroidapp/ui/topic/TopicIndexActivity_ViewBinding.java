/*
 * Connects the four views of the topic home layout to TopicIndexActivity's fields and disconnects
 * them again; unlike the TopicIndex2Activity binding, the pager is looked up as a plain ViewPager.
 * The one-argument constructor searches the window's decor view.
 */
package com.evberen.yeeyiandroidapp.ui.topic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class TopicIndexActivity_ViewBinding implements Unbinder {
    private TopicIndexActivity target;

    public TopicIndexActivity_ViewBinding(TopicIndexActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TopicIndexActivity_ViewBinding(TopicIndexActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // text names the field in that error.
        target.mPublishView = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'mPublishView'", TextView.class);
        target.mSwitchLayout = Utils.findRequiredViewAsType(source, R.id.llyt_topic_switch, "field 'mSwitchLayout'", LinearLayout.class);
        target.mDiscoverView = Utils.findRequiredViewAsType(source, R.id.tv_discover, "field 'mDiscoverView'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        TopicIndexActivity target = this.target;
        // A second unbind is rejected, and clearing target first makes later calls fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPublishView = null;
        target.mSwitchLayout = null;
        target.mDiscoverView = null;
        target.mViewPager = null;
    }
}
