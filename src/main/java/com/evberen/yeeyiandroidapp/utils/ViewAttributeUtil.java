/*
 * Reads theme-attribute ids from a view's layout attributes, then later resolves those ids against
 * a theme to restyle the view. Only the android namespace is read, and each getXxxAttribute helper
 * forwards a fixed attribute name to getAttributeValue. Each applyXxx method resolves one
 * attribute into a single-entry TypedArray and sets the value on the view only when the theme
 * supplies one. It then recycles the array, so a missing value leaves the view unchanged.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 换肤控件用：从布局属性里读出引用主题属性（如 android:background="?attr/xxx"）的属性 id，
 * 换主题时再从新主题里取出对应的值设给控件。属性写的不是主题引用时返回 -1。
 */
public class ViewAttributeUtil {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * 属性值形如 "?2130903040" 时返回其中的主题属性 id，否则 -1
     */
    public static int getAttributeValue(AttributeSet attrs, String name) {
        if (attrs == null) {
            return -1;
        }
        // In compiled XML a theme reference reads as "?" followed by its decimal id. Resource
        // references start with "@" and literals are plain text, so both fall through to -1.
        String value = attrs.getAttributeValue(ANDROID_NS, name);
        if (value != null && value.startsWith("?")) {
            try {
                // Text after "?" that is not a plain int gives -1 instead of throwing.
                return Integer.parseInt(value.substring(1));
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    public static int getBackgroundAttibute(AttributeSet attrs) {
        return getAttributeValue(attrs, "background");
    }

    public static int getAlphaAttribute(AttributeSet attrs) {
        return getAttributeValue(attrs, "alpha");
    }

    public static int getTextColorAttribute(AttributeSet attrs) {
        return getAttributeValue(attrs, "textColor");
    }

    public static int getTextApperanceAttribute(AttributeSet attrs) {
        return getAttributeValue(attrs, "textAppearance");
    }

    public static int getSrcAttribute(AttributeSet attrs) {
        return getAttributeValue(attrs, "src");
    }

    public static int getTintAttribute(AttributeSet attrs) {
        return getAttributeValue(attrs, "tint");
    }

    public static void applyBackgroundDrawable(View view, Resources.Theme theme, int attr) {
        // Index 0 of the TypedArray corresponds to the single attr passed in. recycle must come
        // after the last read because the array goes back to a shared pool.
        TypedArray ta = theme.obtainStyledAttributes(new int[]{attr});
        Drawable drawable = ta.getDrawable(0);
        if (drawable != null) {
            view.setBackground(drawable);
        }
        ta.recycle();
    }

    public static void applyImageDrawable(ImageView view, Resources.Theme theme, int attr) {
        TypedArray ta = theme.obtainStyledAttributes(new int[]{attr});
        Drawable drawable = ta.getDrawable(0);
        if (drawable != null) {
            view.setImageDrawable(drawable);
        }
        ta.recycle();
    }

    public static void applyImageTint(ImageView view, Resources.Theme theme, int attr) {
        TypedArray ta = theme.obtainStyledAttributes(new int[]{attr});
        // The tint applies to the image content, not to the background.
        ColorStateList tint = ta.getColorStateList(0);
        if (tint != null) {
            view.setImageTintList(tint);
        }
        ta.recycle();
    }

    /**
     * 透明度：主题里的浮点值，用于图片、布局等任何控件
     */
    public static void applyImageAlpha(View view, Resources.Theme theme, int attr) {
        TypedArray ta = theme.obtainStyledAttributes(new int[]{attr});
        // The hasValue check keeps a theme without this attribute from resetting the view to the
        // 1f default.
        if (ta.hasValue(0)) {
            view.setAlpha(ta.getFloat(0, 1f));
        }
        ta.recycle();
    }

    public static void applyCheckboxAlpha(CheckBox view, Resources.Theme theme, int attr) {
        // CheckBox alpha is applied exactly as for any other view.
        applyImageAlpha(view, theme, attr);
    }

    public static void applyTextColor(TextView view, Resources.Theme theme, int attr) {
        TypedArray ta = theme.obtainStyledAttributes(new int[]{attr});
        ColorStateList color = ta.getColorStateList(0);
        if (color != null) {
            view.setTextColor(color);
        }
        ta.recycle();
    }

    public static void applyTextAppearance(TextView view, Resources.Theme theme, int attr) {
        TypedArray ta = theme.obtainStyledAttributes(new int[]{attr});
        // 0 is the "no resource" default, so an attribute that does not point at a style leaves
        // the text appearance alone.
        int resourceId = ta.getResourceId(0, 0);
        if (resourceId != 0) {
            view.setTextAppearance(resourceId);
        }
        ta.recycle();
    }
}
