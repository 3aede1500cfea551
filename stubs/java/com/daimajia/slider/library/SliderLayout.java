// Stand-in for AndroidImageSlider (com.daimajia.slider): a frame holding a ViewPagerEx whose
// pages are the added BaseSliderViews, with a dot indicator (preset or custom), an optional
// page transformer and the description animation. It does not cycle by itself.
package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {

    public enum Transformer {
        Accordion
    }

    public enum PresetIndicators {
        Center_Bottom
    }

    private final List<BaseSliderView> mSliders = new ArrayList<>();
    private final SparseArray<View> mPages = new SparseArray<>();
    private ViewPagerEx mViewPager;
    private SliderAdapter mAdapter;
    private PagerIndicator mIndicator;
    private PagerIndicator mPresetIndicator;
    private DescriptionAnimation mAnimation;

    public SliderLayout(Context context) {
        super(context);
        init(context);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SliderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Pages map one-to-one onto the slider list with no wrap-around, and nothing cycles on a
     * timer. The library's SliderLayout loops its pages through an infinite adapter and cycles
     * automatically by default.
     */
    private void init(Context context) {
        mViewPager = new ViewPagerEx(context);
        mAdapter = new SliderAdapter();
        mViewPager.setAdapter(mAdapter);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mAnimation != null) {
                    mAnimation.onNextItemAppear(mPages.get(position));
                }
            }
        });
    }

    public void addSlider(BaseSliderView slider) {
        mSliders.add(slider);
        updateSlideLayout();
    }

    public void removeAllSliders() {
        mSliders.clear();
        updateSlideLayout();
    }

    /** 重新生成页面和指示器 */
    public void updateSlideLayout() {
        mAdapter.notifyDataSetChanged();
        if (mIndicator != null) {
            mIndicator.redraw();
        }
        requestLayout();
    }

    public void setCustomIndicator(PagerIndicator indicator) {
        if (mPresetIndicator != null && mPresetIndicator != indicator) {
            mPresetIndicator.setViewPager(null);
            mPresetIndicator.setVisibility(View.GONE);
        }
        mIndicator = indicator;
        if (indicator != null) {
            indicator.setViewPager(mViewPager);
        }
    }

    public void setPresetIndicator(PresetIndicators preset) {
        if (mPresetIndicator == null) {
            mPresetIndicator = new PagerIndicator(getContext());
            addView(mPresetIndicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        mPresetIndicator.setVisibility(View.VISIBLE);
        setCustomIndicator(mPresetIndicator);
    }

    /**
     * The transformer argument is ignored and the Accordion effect is always set; the library's
     * enum offers many other transformers.
     */
    public void setPresetTransformer(Transformer transformer) {
        // Accordion: 页面从靠近的一侧收拢
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setPivotX(position < 0 ? 0 : page.getWidth());
                page.setScaleX(position < 0 ? 1f + position : 1f - position);
            }
        });
    }

    public void setCustomAnimation(DescriptionAnimation animation) {
        mAnimation = animation;
    }

    public void setCurrentPosition(int position) {
        mViewPager.setCurrentItem(position, false);
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    public void setMyBackgroundColor(int color) {
        mViewPager.setBackgroundColor(color);
    }

    private class SliderAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mSliders.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = mSliders.get(position).getView();
            mPages.put(position, v);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            if (mPages.get(position) == object) {
                mPages.remove(position);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
