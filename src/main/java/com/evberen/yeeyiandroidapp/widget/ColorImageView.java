/*
 * An ImageView that takes part in theme switching through ColorUiInterface. Its constructors read
 * no attributes, its three id fields stay at -1, and setTheme has an empty body, so a theme change
 * leaves the view as it is. getView returns the view itself.
 */
package com.evberen.yeeyiandroidapp.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evberen.yeeyiandroidapp.interfaces.ColorUiInterface;

public class ColorImageView extends ImageView implements ColorUiInterface {

    private int attr_img = -1,
            attr_tint = -1,
            attr_alpha = -1;

    public ColorImageView(Context context) {
        super(context);
    }

    public ColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorImageView(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
    }

    @Override
    public void setTheme(Resources.Theme theme) {
    }

    @Override
    public View getView() {
        return this;
    }
}
