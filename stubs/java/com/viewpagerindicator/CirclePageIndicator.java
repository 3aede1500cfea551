// Stand-in for ViewPagerIndicator (com.viewpagerindicator): a row of circles under an androidx
// ViewPager, one per page, with the current page's circle filled.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View {

    private ViewPager mViewPager;
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;

    private final ViewPager.SimpleOnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    /**
     * The attributes are ignored here, so the radius and colours stay fixed. The library instead
     * reads them from XML and the theme.
     */
    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mFillPaint.setColor(0xFF666666);
        mFillPaint.setStyle(Paint.Style.FILL);
        mStrokePaint.setColor(0xFFBBBBBB);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(mRadius / 3);
    }

    /**
     * In this stub, a ViewPager without an adapter is accepted and the indicator just draws
     * nothing. The library throws IllegalStateException in that case.
     */
    public void setViewPager(ViewPager view) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = view;
        if (view != null) {
            view.addOnPageChangeListener(mPageListener);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mRadius * 2 + getPaddingTop() + getPaddingBottom() + mStrokePaint.getStrokeWidth() * 2 + 1);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        float spacing = mRadius * 3;
        float total = (count - 1) * spacing;
        float startX = (getWidth() - total) / 2f;
        float cy = getHeight() / 2f;
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            float cx = startX + i * spacing;
            canvas.drawCircle(cx, cy, mRadius, i == current ? mFillPaint : mStrokePaint);
        }
    }
}
