/*
 * Shows a list of images full screen in a ViewPager, starting at a given item, and can hide videos
 * and let the user delete the current item. onCreate copies the passed list into mAllImages and
 * filters it into mImages. It then hands the start position to showImages, which builds the
 * adapter and positions the pager. The pager item number is reduced modulo mImages.size() to get
 * the list index, and both the counter and deleteCurrent rely on that. The back button, a fling
 * and deleting the last item all close through finish, which returns the remaining mAllImages in
 * delete mode.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.other.ImageBrowserAdapter;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.obrovo.app.imagelib.entity.ImageBean;

import uk.co.senab.photoview.gestures.OnFlingListener;

/**
 * 全屏看图：左右滑动翻页，长按保存。
 * <p>
 * Intent 参数：images 图片列表，position 从第几张开始，isdel 可以删除（删除后剩下的列表以 "M_LIST"
 * 返回），isShowVideo 为 false 时列表里的视频不显示（返回的 M_LIST 里仍保留）。
 */
public class ImageBrowserActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TextView mIndexTv;

    /**
     * 传入的全部项目（删除时同步删掉），作为 M_LIST 返回
     */
    private List<ImageBean> mAllImages;
    /**
     * 显示的图片
     */
    private List<ImageBean> mImages;
    private boolean isDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browser);

        Intent intent = getIntent();
        mAllImages = new ArrayList<>();
        List<ImageBean> images = (List<ImageBean>) intent.getSerializableExtra("images");
        if (images != null) {
            mAllImages.addAll(images);
        }
        int position = intent.getIntExtra("position", 0);
        isDel = intent.getBooleanExtra("isdel", false);
        boolean isShowVideo = intent.getBooleanExtra("isShowVideo", true);

        mImages = new ArrayList<>();
        for (int i = 0; i < mAllImages.size(); i++) {
            ImageBean bean = mAllImages.get(i);
            // The start position counts over the full list, so each hidden video before the
            // original position moves it down by one. For example, [video, image, image] with
            // position 2 and isShowVideo false gives [image, image] and position 1.
            if (isShowVideo || bean.isViewsIsImage()) {
                mImages.add(bean);
            } else if (i < intent.getIntExtra("position", 0)) {
                // 不显示的视频排在前面时，位置往前挪
                position--;
            }
        }

        mViewPager = findViewById(R.id.viewpager);
        mIndexTv = findViewById(R.id.tv_index);
        View delete = findViewById(R.id.btn_del);
        delete.setVisibility(isDel ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex();
            }
        });
        showImages(position);
    }

    /**
     * 多于一张时适配器可以无限翻页，从中间开始，这样两个方向都能翻
     */
    private void showImages(int position) {
        // A new adapter is built on every call, so after a deletion the pager shows the shortened
        // mImages.
        ImageBrowserAdapter adapter = new ImageBrowserAdapter(this, mImages);
        // A fling reported by the photo view closes the browser.
        adapter.setOnFlingListener(new OnFlingListener() {
            @Override
            public void onFling(int action) {
                finish();
            }
        });
        mViewPager.setAdapter(adapter);
        int size = mImages.size();
        if (size > 1) {
            int middle = Integer.MAX_VALUE / 2;
            // Starts near the middle of the int range, on a multiple of size, so item % size
            // equals the clamped position. For example, with size 4, middle 1073741823 % 4 = 3
            // gives base 1073741820; position 2 gives item 1073741822, and 1073741822 % 4 = 2. A
            // negative position clamps to 0.
            mViewPager.setCurrentItem(middle - middle % size + Math.max(0, Math.min(position, size - 1)), false);
        }
        updateIndex();
    }

    private int currentIndex() {
        // An empty list returns 0 instead of taking a modulo by zero.
        return mImages.isEmpty() ? 0 : mViewPager.getCurrentItem() % mImages.size();
    }

    private void updateIndex() {
        mIndexTv.setText(mImages.isEmpty() ? "" : (currentIndex() + 1) + "/" + mImages.size());
    }

    private void deleteCurrent() {
        if (mImages.isEmpty()) {
            return;
        }
        int index = currentIndex();
        // The item leaves the shown list by index, and mAllImages drops its first equal element,
        // so hidden videos stay where they were.
        ImageBean removed = mImages.remove(index);
        mAllImages.remove(removed);
        if (mImages.isEmpty()) {
            finish();
            return;
        }
        // Keeps the same index, or the new last index when the last item was deleted.
        showImages(Math.min(index, mImages.size() - 1));
    }

    @Override
    public void finish() {
        // A result is set only in delete mode; it carries mAllImages with any hidden videos still
        // present.
        if (isDel) {
            Intent data = new Intent();
            data.putExtra("M_LIST", (Serializable) mAllImages);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }
}
