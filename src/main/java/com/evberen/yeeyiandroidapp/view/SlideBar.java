/*
 * Splits the view's height into equal bands, one per letter: onDraw centers each letter in its
 * band, and onTouchEvent maps the touch's Y position to a band. The touched band is highlighted
 * and reported to the listener each time it changes, and lifting or cancelling the touch clears
 * the highlight.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排的字母索引条：按下或滑到某个字母时通知它的序号
 */
public class SlideBar extends View {
    private String[] letters = new String[0];
    /**
     * Index of the highlighted letter, or -1 when none is touched.
     */
    private int choose = -1;
    private final Paint paint = new Paint();
    private OnTouchLetterChangeListenner listenner;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(String[] letters) {
        // A null array becomes an empty one, so drawing and touch code can read its length
        // directly.
        this.letters = letters == null ? new String[0] : letters;
        requestLayout();
        invalidate();
    }

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listenner) {
        this.listenner = listenner;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        float singleHeight = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#4280E3") : Color.parseColor("#666666"));
            // Centers the glyphs vertically in the band; ascent is negative, so subtracting the
            // mean of ascent and descent moves the baseline down.
            float y = singleHeight * i + singleHeight / 2 - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(letters[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0 || getHeight() == 0) {
            return false;
        }
        // Height 260 with 26 letters and y 95 gives index 9. A touch below the view gives an index
        // of 26 or more, which is ignored below; the cast truncates toward zero, so a touch just
        // above the top still gives 0.
        int index = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                break;
            default:
                // Reports only when the index changes, so a finger resting on one letter does not
                // fire again.
                if (index >= 0 && index < letters.length && index != choose) {
                    choose = index;
                    if (listenner != null) {
                        listenner.onTouchLetterChange(index);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true for every action keeps MOVE and UP events coming after DOWN.
        return true;
    }

    public interface OnTouchLetterChangeListenner {
        void onTouchLetterChange(int position);
    }
}
