// Stand-in for PanelSwitchHelper (com.effective.android.panel): a frame that holds a panel's
// content (for example an emoji keyboard). Its android:tag names the id of the view that opens it,
// e.g. android:tag="comment_emotion" for @id/comment_emotion.
package com.effective.android.panel.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PanelView extends FrameLayout implements IPanelView {

    public PanelView(Context context) {
        super(context);
    }

    public PanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getBindingTriggerViewId() {
        // Trigger read from the tag, not an attribute.
        Object tag = getTag();
        if (tag == null) {
            return NO_ID;
        }
        return getResources().getIdentifier(tag.toString(), "id", getContext().getPackageName());
    }
}
