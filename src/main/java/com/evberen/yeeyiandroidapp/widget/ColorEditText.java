/*
 * An EditText whose background, text appearance and text color can be re-applied from a new theme.
 * The constructors that get an AttributeSet record the theme attribute id for each of the three.
 * setTheme resolves each recorded id against the given theme and skips any still at -1. An
 * instance built with only a Context records nothing, so setTheme does nothing for it.
 */
package com.evberen.yeeyiandroidapp.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.evberen.yeeyiandroidapp.interfaces.ColorUiInterface;
import com.evberen.yeeyiandroidapp.utils.ViewAttributeUtil;

public class ColorEditText extends EditText implements ColorUiInterface {

    /**
     * One attribute id per themed property; -1 means the XML did not supply it.
     */
    private int attr_background = -1,
            attr_textApperance = -1,
            attr_textColor = -1;

    public ColorEditText(Context context) {
        super(context);
    }

    public ColorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        attr_background = ViewAttributeUtil.getBackgroundAttibute(attrs);
        attr_textApperance = ViewAttributeUtil.getTextApperanceAttribute(attrs);
        attr_textColor = ViewAttributeUtil.getTextColorAttribute(attrs);
    }

    public ColorEditText(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        attr_background = ViewAttributeUtil.getBackgroundAttibute(attrs);
        attr_textApperance = ViewAttributeUtil.getTextApperanceAttribute(attrs);
        attr_textColor = ViewAttributeUtil.getTextColorAttribute(attrs);
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        if (attr_background != -1)
            ViewAttributeUtil.applyBackgroundDrawable(this, theme, attr_background);
        // The text appearance is applied before the text color, so the separately recorded color
        // is set last.
        if (attr_textApperance != -1)
            ViewAttributeUtil.applyTextAppearance(this, theme, attr_textApperance);
        if (attr_textColor != -1)
            ViewAttributeUtil.applyTextColor(this, theme, attr_textColor);
    }

    @Override
    public View getView() {
        // Returns this view itself for callers working through the interface.
        return this;
    }
}
