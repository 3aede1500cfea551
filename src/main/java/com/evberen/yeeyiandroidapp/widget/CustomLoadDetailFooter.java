/*
 * Text footer that shows its label as a vertical column, one character per line.
 */
package com.evberen.yeeyiandroidapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 横向列表左拉到头时出现的尾部：竖排的“查看更多”
 */
public class CustomLoadDetailFooter extends AppCompatTextView {

    public CustomLoadDetailFooter(Context context) {
        this(context, null);
    }

    public CustomLoadDetailFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("查看更多");
        // A width of one em forces each character onto its own line, which makes the text run from
        // top to bottom.
        setEms(1);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#999999"));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // 10dp converted to pixels, used as side padding only.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }
}
