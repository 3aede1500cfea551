/*
 * A PagerSlidingTabStrip variant whose tabs share the strip width equally instead of using the
 * base layout. Each tab, when clicked, selects its page in the inherited pager.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class PagerSlidingTabWeight extends PagerSlidingTabStrip{

    public PagerSlidingTabWeight(Context context) {
        super(context);
    }

    public PagerSlidingTabWeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabWeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured per tab, so each click selects the page at the index the
                // tab was added with.
                pager.setCurrentItem(position);
            }
        });

        // Zero width with weight 1 gives every tab an equal share. For example, 4 tabs in a 400px
        // container get 100px each, minus any padding.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        tabView.setLayoutParams(lp);
        // These params are passed to addView so that the weighted width applies,
        // rather than the strip's own expanded or default params.
        tabsContainer.addView(tabView, position, lp);
    }
}
