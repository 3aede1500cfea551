/*
 * An ImageSpan that centres its drawable vertically on the text line. getSize reshapes the line's
 * font metrics so the line is as tall as the drawable, with the drawable's middle a quarter font
 * height above the baseline. draw then places the drawable midway between the line's top and
 * bottom.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

public class EvberenImageSpan extends ImageSpan {

    public EvberenImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    public EvberenImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public EvberenImageSpan(Drawable d) {
        super(d);
    }

    public EvberenImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    public EvberenImageSpan(Drawable d, String source) {
        super(d, source);
    }

    public EvberenImageSpan(Drawable d, String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
    }

    public EvberenImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public EvberenImageSpan(Context context, Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public EvberenImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public EvberenImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    /**
     * The width comes from the right edge of the bounds. When fm is given, the drawable height is
     * split around the baseline. For example, a 40px drawable and a 32px font give half 20 and
     * quarter 8, so top and ascent become -28 and bottom and descent become 12, 40px in all.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int halfDrHeight = (rect.bottom - rect.top) / 2;
            int quarterFontHeight = fontHeight / 4;

            int descentFm = halfDrHeight - quarterFontHeight;
            fm.top = fm.ascent = -(halfDrHeight + quarterFontHeight);
            fm.bottom = descentFm;
            fm.descent = descentFm;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Saving first lets restore undo the translation, so later drawing on the same canvas is
        // not shifted.
        canvas.save();

        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        // This centres the drawable in the line box; for example, top 0, bottom 60 and a 40px
        // drawable give a shift of 10.
        int transY = (bottom - top - rect.bottom) / 2 + top;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();

    }
}
