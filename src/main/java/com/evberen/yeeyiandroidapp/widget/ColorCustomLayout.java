/*
 * Extends CustomLayout so its background and alpha can be re-applied from a new theme. The
 * constructors that get an AttributeSet record the theme attribute ids for the background and
 * alpha. setTheme resolves each recorded id against the given theme and skips any still at -1. A
 * layout built with only a Context records nothing, so setTheme then leaves it unchanged.
 */
package com.evberen.yeeyiandroidapp.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.evberen.yeeyiandroidapp.interfaces.ColorUiInterface;
import com.evberen.yeeyiandroidapp.utils.ViewAttributeUtil;
import com.evberen.yeeyiandroidapp.view.CustomLayout;

public class ColorCustomLayout extends CustomLayout implements ColorUiInterface {

    private int attr_background = -1,
            attr_alpha = -1;

    public ColorCustomLayout(Context context) {
        super(context);
    }

    public ColorCustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        attr_background = ViewAttributeUtil.getBackgroundAttibute(attrs);
        attr_alpha = ViewAttributeUtil.getAlphaAttribute(attrs);
    }

    public ColorCustomLayout(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        attr_background = ViewAttributeUtil.getBackgroundAttibute(attrs);
        attr_alpha = ViewAttributeUtil.getAlphaAttribute(attrs);
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        if (attr_background != -1)
            ViewAttributeUtil.applyBackgroundDrawable(this, theme, attr_background);
        if (attr_alpha != -1)
            ViewAttributeUtil.applyImageAlpha(this, theme, attr_alpha);
    }

    @Override
    public View getView() {
        // Returns this layout itself for callers working through the interface.
        return this;
    }
}
