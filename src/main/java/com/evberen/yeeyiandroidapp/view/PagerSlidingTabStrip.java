/*
 * Draws a horizontally scrolling row of title tabs for a ViewPager and keeps it in step with the
 * pager. setViewPager must be called first: it registers the private page listener and calls
 * notifyDataSetChanged, which builds one TextView per adapter page through addTab. The listener's
 * callbacks update currentPosition, currentPositionOffset and selectedPosition. onDraw reads these
 * to slide the indicator line, and updateTabStyles reads them to color the selected title. Each
 * callback is then passed on to the optional delegate listener.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 的标签栏：每页一个标题，点击切换页面，当前页标题变色并在下面画一条指示线。
 * 子类可重写 addTab 改变标签的摆放。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Holds one child per page, in page order, so a child's index equals its page index;
     * scrollToChild and onDraw rely on this.
     */
    protected LinearLayout tabsContainer;
    protected ViewPager pager;
    /**
     * When true, every tab gets zero width and weight 1, so the tabs share the strip equally;
     * otherwise each tab wraps its text.
     */
    protected boolean shouldExpand = true;
    protected LinearLayout.LayoutParams defaultTabLayoutParams;
    protected LinearLayout.LayoutParams expandedTabLayoutParams;

    /**
     * A single instance, so setViewPager can remove it before adding it again.
     */
    private final PageListener pageListener = new PageListener();
    private ViewPager.OnPageChangeListener delegatePageListener;
    private int tabCount;
    private int currentPosition;
    /**
     * The fraction, from 0 to 1, of the swipe from currentPosition toward the next page, as
     * reported by onPageScrolled.
     */
    private float currentPositionOffset;
    /**
     * The page whose title uses selectedTextColor; it changes only on selection or rebuild, while
     * currentPosition also follows the drag.
     */
    private int selectedPosition;

    private final Paint rectPaint = new Paint();
    private int indicatorColor = Color.parseColor("#4280E3");
    private int textColor = Color.parseColor("#666666");
    private int selectedTextColor = Color.parseColor("#4280E3");
    private final int indicatorHeight;
    private final int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the tab container to the strip's width when the tabs are narrower, so weighted
        // tabs can fill it.
        setFillViewport(true);
        // The line is drawn in onDraw, which a ViewGroup skips while willNotDraw is set.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels; at density 3 the line is 6 px high and each tab gets 12 px of
        // side padding.
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (4 * density);
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Removing the listener first keeps it registered only once when setViewPager is called
        // again with the same pager.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    /**
     * Call this again after the adapter's page count or titles change; it reads pager, so
     * setViewPager must have run.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // 还没有设置 adapter 时没有标签
        tabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            // A null title becomes empty text, so the tab still exists and indices stay aligned
            // with pages.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            addTab(i, tab);
        }
        // Both positions reset to the pager's page, so the line and the highlighted title match it
        // right after a rebuild.
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        updateTabStyles();
    }

    /**
     * position is both the page opened on click and the child index, and the drawing code reads
     * tabs by that index.
     */
    protected void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tabView, position, shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
    }

    /**
     * Only TextView children are recolored, so other tab views keep their own styling.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(i == selectedPosition ? selectedTextColor : textColor);
            }
        }
    }

    /**
     * Scrolls so the tab's left edge plus offset sits at the strip's left edge; it does nothing
     * when that position has no tab.
     */
    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        // For example, a tab at left 300 with offset 60 scrolls to x 360, and HorizontalScrollView
        // clamps this to the scrollable range.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing in the layout editor, and whenever the current position has no tab, such
        // as before the tabs are built.
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        final int height = getHeight();
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // 滑动时指示线在当前页和下一页之间移动
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // The scroll grows with the swipe in proportion to the current tab's width, so one
                // full page swipe moves the strip by one tab width.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once the swipe settles, snaps so the current page's tab starts at the left edge,
            // dropping any partial offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            currentPosition = position;
            // Clears the drag offset so the line sits fully under the selected tab until the next
            // scroll callback.
            currentPositionOffset = 0f;
            updateTabStyles();
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }
}
