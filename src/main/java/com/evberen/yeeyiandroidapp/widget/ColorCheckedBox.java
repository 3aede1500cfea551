/*
 * A CheckBox that can have its background and alpha re-applied when the app theme changes. The
 * constructors that get an AttributeSet record the theme attribute ids used for those two
 * properties. setTheme then re-resolves them against the theme it is given. An id of -1 means
 * nothing was recorded, so that property is skipped. The single-argument constructor records
 * nothing, which makes setTheme a no-op for that instance.
 */
package com.evberen.yeeyiandroidapp.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.evberen.yeeyiandroidapp.interfaces.ColorUiInterface;
import com.evberen.yeeyiandroidapp.utils.ViewAttributeUtil;

public class ColorCheckedBox extends CheckBox implements ColorUiInterface {

    private int attr_background = -1,
            attr_alpha = -1;

    public ColorCheckedBox(Context context) {
        super(context);
    }

    public ColorCheckedBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        attr_background = ViewAttributeUtil.getBackgroundAttibute(attrs);
        attr_alpha = ViewAttributeUtil.getAlphaAttribute(attrs);
    }

    public ColorCheckedBox(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        attr_background = ViewAttributeUtil.getBackgroundAttibute(attrs);
        attr_alpha = ViewAttributeUtil.getAlphaAttribute(attrs);
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        if (attr_background != -1)
            ViewAttributeUtil.applyBackgroundDrawable(this, theme, attr_background);
        if (attr_alpha != -1)
            ViewAttributeUtil.applyCheckboxAlpha(this, theme, attr_alpha);
    }

    @Override
    public View getView() {
        // Returns this view itself, so callers holding the interface can reach the widget.
        return this;
    }
}
