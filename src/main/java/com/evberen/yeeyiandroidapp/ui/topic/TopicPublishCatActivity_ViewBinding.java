/*
 * Binds the single list view of TopicPublishCatActivity by looking up topic_index_list in the
 * given view, or in the activity's decor view by default. unbind clears the field and the target,
 * so a second unbind throws IllegalStateException.
 */
package com.evberen.yeeyiandroidapp.ui.topic;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;

public class TopicPublishCatActivity_ViewBinding implements Unbinder {

    private TopicPublishCatActivity target;

    public TopicPublishCatActivity_ViewBinding(TopicPublishCatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TopicPublishCatActivity_ViewBinding(TopicPublishCatActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType is expected to fail when the layout lacks the id or the view is
        // not a ListView.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.topic_index_list, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        TopicPublishCatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}
