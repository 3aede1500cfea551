/*
 * A circular image view whose image source, tint and alpha can be re-applied from a new theme. The
 * constructors that get an AttributeSet record the theme attribute ids for those three properties.
 * setTheme resolves each recorded id against the given theme. An id left at -1 is skipped. The
 * single-argument constructor records nothing, so setTheme then changes nothing.
 */
package com.evberen.yeeyiandroidapp.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.evberen.yeeyiandroidapp.interfaces.ColorUiInterface;
import com.evberen.yeeyiandroidapp.utils.ViewAttributeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class ColorCircleImageView extends CircleImageView implements ColorUiInterface {

    /**
     * Attribute ids read from the XML attributes; -1 means not present.
     */
    private int attr_img = -1,
            attr_tint = -1,
            attr_alpha = -1;

    public ColorCircleImageView(Context context) {
        super(context);
    }

    public ColorCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attr_img = ViewAttributeUtil.getSrcAttribute(attrs);
        attr_tint = ViewAttributeUtil.getTintAttribute(attrs);
        attr_alpha = ViewAttributeUtil.getAlphaAttribute(attrs);
    }

    public ColorCircleImageView(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        attr_img = ViewAttributeUtil.getSrcAttribute(attrs);
        attr_tint = ViewAttributeUtil.getTintAttribute(attrs);
        attr_alpha = ViewAttributeUtil.getAlphaAttribute(attrs);
    }


    @Override
    public void setTheme(Resources.Theme theme) {
        // The image is applied first, then the tint and alpha, so the tint works on the newly set
        // image.
        if (attr_img != -1)
            ViewAttributeUtil.applyImageDrawable(this, theme, attr_img);
        if (attr_tint != -1)
            ViewAttributeUtil.applyImageTint(this, theme, attr_tint);
        if (attr_alpha != -1)
            ViewAttributeUtil.applyImageAlpha(this, theme, attr_alpha);
    }

    @Override
    public View getView() {
        // Returns this view itself for callers working through the interface.
        return this;
    }
}
