/*
 * setPics keeps up to nine image URLs, makes one center-cropped ImageView per URL and loads it
 * with Glide, and hides the view when the list is empty. onMeasure and onLayout share cellSize and
 * the same column rule: a single image gets one cell two thirds of the width wide, four images sit
 * in two columns, and any other count uses three columns. A tap opens ImageBrowserActivity at the
 * tapped index. It uses the large URLs from setBigPicUrls when there are at least as many of them
 * as thumbnails.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;

import org.obrovo.app.imagelib.entity.ImageBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态、帖子里的图片九宫格：一张图时显示得大一些，多张时每行三张，最多九张。
 * 点击某张图打开大图浏览（有大图地址时看大图，否则看缩略图）。
 */
public class TimelinePicsView extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    /**
     * Thumbnail URLs, at most MAX_COUNT of them; child i shows item i.
     */
    private final List<String> mPics = new ArrayList<>();
    private final List<String> mBigPicUrls = new ArrayList<>();
    private final int mSpacing;

    public TimelinePicsView(Context context) {
        this(context, null);
    }

    public TimelinePicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setPics(List<String> pics) {
        mPics.clear();
        if (pics != null) {
            // URLs beyond the ninth are dropped.
            for (int i = 0; i < pics.size() && i < MAX_COUNT; i++) {
                mPics.add(pics.get(i));
            }
        }
        removeAllViews();
        for (int i = 0; i < mPics.size(); i++) {
            // Copied to a final local, so each click listener keeps its own index.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBrowser(position);
                }
            });
            addView(imageView);
            Glide.with(getContext()).load(mPics.get(i)).into(imageView);
        }
        setVisibility(mPics.isEmpty() ? GONE : VISIBLE);
    }

    public void setBigPicUrls(List<String> bigPicUrls) {
        mBigPicUrls.clear();
        if (bigPicUrls != null) {
            mBigPicUrls.addAll(bigPicUrls);
        }
    }

    private void openBrowser(int position) {
        // The large list is used only when it has an entry for every thumbnail; otherwise the
        // thumbnails are browsed, so position points at an existing image.
        List<String> urls = mBigPicUrls.size() >= mPics.size() ? mBigPicUrls : mPics;
        ArrayList<ImageBean> images = new ArrayList<>();
        for (String url : urls) {
            images.add(new ImageBean(url));
        }
        Intent intent = new Intent(getContext(), ImageBrowserActivity.class);
        intent.putExtra("images", (Serializable) images);
        intent.putExtra("position", position);
        intent.putExtra("isdel", false);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(getContext() instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }

    private int cellSize(int width) {
        if (getChildCount() == 1) {
            // 一张图时占三分之二宽
            return width * 2 / 3;
        }
        // For example, a width of 300 px with 12 px spacing gives cells of (300 - 24) / 3 = 92 px.
        return (width - mSpacing * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        // With no images or no room, only the vertical padding is reported as the height.
        if (count == 0 || width <= 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getPaddingTop() + getPaddingBottom());
            return;
        }
        int size = cellSize(width);
        int cellSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Five images in three columns need (5 + 2) / 3 = 2 rows.
        int columns = count == 4 ? 2 : COLUMNS;
        int rows = (count + columns - 1) / columns;
        // With 92 px cells, 12 px spacing and 2 rows, the height is 2 * 92 + 12 = 196 px plus
        // padding.
        int height = rows * size + (rows - 1) * mSpacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int size = cellSize(width);
        // 四张图排成两行两列
        int columns = count == 4 ? 2 : COLUMNS;
        for (int i = 0; i < count; i++) {
            int row = i / columns;
            int column = i % columns;
            // Cells step by their size plus the spacing; with two columns they keep the
            // three-column size, so a four-image grid is narrower than the view.
            int left = getPaddingLeft() + column * (size + mSpacing);
            int top = getPaddingTop() + row * (size + mSpacing);
            getChildAt(i).layout(left, top, left + size, top + size);
        }
    }
}
