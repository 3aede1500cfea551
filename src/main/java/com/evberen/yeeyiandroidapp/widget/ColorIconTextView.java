/*
 * An icon text view whose background, text color and alpha can be re-applied from a new theme. The
 * constructors that get an AttributeSet record the theme attribute ids. setTheme resolves each
 * recorded id against the given theme and skips any still at -1. The single-argument constructor
 * records nothing, so setTheme then only writes its debug log line.
 */
package com.evberen.yeeyiandroidapp.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.joanzapata.iconify.widget.IconTextView;
import com.evberen.yeeyiandroidapp.interfaces.ColorUiInterface;
import com.evberen.yeeyiandroidapp.utils.ViewAttributeUtil;

public class ColorIconTextView extends IconTextView implements ColorUiInterface {

    /**
     * attr_textAppearance is never assigned here, so it stays at -1.
     */
    private int attr_drawable = -1,
            attr_textAppearance = -1,
            attr_textColor = -1,
            attr_background = -1,
            attr_alpha = -1;

    public ColorIconTextView(Context context) {
        super(context);
    }

    public ColorIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attr_drawable and attr_background are both read with getBackgroundAttibute, so they hold
        // the same id.
        attr_drawable = ViewAttributeUtil.getBackgroundAttibute(attrs);
        attr_textColor = ViewAttributeUtil.getTextColorAttribute(attrs);
        attr_background = ViewAttributeUtil.getBackgroundAttibute(attrs);
        attr_alpha = ViewAttributeUtil.getAlphaAttribute(attrs);
    }

    public ColorIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attr_drawable = ViewAttributeUtil.getBackgroundAttibute(attrs);
        attr_textColor = ViewAttributeUtil.getTextColorAttribute(attrs);
        attr_background = ViewAttributeUtil.getBackgroundAttibute(attrs);
        attr_alpha = ViewAttributeUtil.getAlphaAttribute(attrs);
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // Logs the view id on each theme pass under the tag COLOR.
        Log.d("COLOR", "id = " + getId());
        // With both background ids equal, the same background drawable is applied both here and
        // after the text color.
        if (attr_drawable != -1)
            ViewAttributeUtil.applyBackgroundDrawable(this, theme, attr_drawable);
        if (attr_textColor != -1)
            ViewAttributeUtil.applyTextColor(this, theme, attr_textColor);
        if (attr_background != -1)
            ViewAttributeUtil.applyBackgroundDrawable(this, theme, attr_background);
        // Alpha goes through the image alpha helper.
        if (attr_alpha != -1)
            ViewAttributeUtil.applyImageAlpha(this, theme, attr_alpha);
    }

    @Override
    public View getView() {
        // Returns this view itself for callers working through the interface.
        return this;
    }
}
