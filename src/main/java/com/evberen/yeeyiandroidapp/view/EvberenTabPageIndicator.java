/*
 * A TabPageIndicator whose tabs wrap their content in width and fill the strip's height.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.viewpagerindicator.TabPageIndicator;

public class EvberenTabPageIndicator extends TabPageIndicator {
    public EvberenTabPageIndicator(Context context) {
        super(context);
    }

    public EvberenTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LinearLayout.LayoutParams getTabLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }
}
