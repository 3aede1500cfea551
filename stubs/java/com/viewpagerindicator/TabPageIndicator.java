// Stand-in for ViewPagerIndicator (com.viewpagerindicator): a horizontally scrolling row of text
// tabs, one per page of the bound androidx ViewPager (titles from getPageTitle). Tapping a tab
// selects its page; the selected tab is marked and scrolled into view.
package com.viewpagerindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class TabPageIndicator extends HorizontalScrollView {

    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mSelectedTabIndex;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mListener != null) {
                mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
            if (mListener != null) {
                mListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mListener != null) {
                mListener.onPageScrollStateChanged(state);
            }
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    /**
     * This stub ignores attributes and the theme style, and tab colours, text size and padding are
     * fixed in notifyDataSetChanged. The library instead styles its tabs from the theme.
     */
    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 每个 Tab 的布局参数，默认按文字宽度再平分余下的宽度；放不下时整行横向滚动 */
    protected LinearLayout.LayoutParams getTabLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
    }

    /**
     * In this stub, a pager whose adapter is null is bound but gets no tabs. The library throws
     * IllegalStateException when given such a pager.
     */
    public void setViewPager(ViewPager view) {
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = view;
        if (view != null) {
            view.addOnPageChangeListener(mPageListener);
        }
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /** 按适配器重建 Tab */
    public void notifyDataSetChanged() {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        mTabLayout.removeAllViews();
        int count = adapter.getCount();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        ColorStateList colors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{0xFF1E88E5, 0xFF666666});
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(pad, 0, pad, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(colors);
            tab.setFocusable(true);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(index);
                    }
                    selectTab(index);
                }
            });
            mTabLayout.addView(tab, getTabLayoutParams());
        }
        if (mSelectedTabIndex >= count) {
            mSelectedTabIndex = Math.max(0, count - 1);
        }
        setCurrentItem(mViewPager.getCurrentItem() < count ? mViewPager.getCurrentItem() : mSelectedTabIndex);
        requestLayout();
    }

    /**
     * In this stub, when no pager is bound this only marks the tab. The library throws
     * IllegalStateException instead.
     */
    public void setCurrentItem(int item) {
        mSelectedTabIndex = item;
        if (mViewPager != null && mViewPager.getAdapter() != null
                && item < mViewPager.getAdapter().getCount()) {
            mViewPager.setCurrentItem(item);
        }
        selectTab(item);
    }

    private void selectTab(int item) {
        mSelectedTabIndex = item;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            final View tab = mTabLayout.getChildAt(i);
            boolean selected = i == item;
            tab.setSelected(selected);
            if (selected) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                    }
                });
            }
        }
    }
}
