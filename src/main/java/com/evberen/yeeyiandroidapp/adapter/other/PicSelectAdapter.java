/*
 * Grid adapter for picking pictures from one album at a time. taggle swaps in an album's image
 * list, and each cell binds a thumbnail, a checkbox and an optional baffle overlay. Selection
 * state is stored on each ImageBean. Tapping the image only toggles the checkbox; the checkbox
 * listener compares the count from onImageSelectedCountListener with
 * Config.getLimitByType(limitType), updates the bean, and calls
 * onImageSelectedListener.notifyChecked. Thumbnails come from NativeImageLoader, either at once
 * from its cache or later through a callback that finds the cell by its path tag.
 * setOnImageSelectedListener must be called before any checkbox change, because that listener is
 * called without a null check.
 */
package com.evberen.yeeyiandroidapp.adapter.other;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.other.PicSelectActivity;

import java.util.ArrayList;
import java.util.List;

import org.obrovo.app.imagelib.entity.AlbumBean;
import org.obrovo.app.imagelib.entity.ImageBean;
import org.obrovo.app.imagelib.tools.Config;
import org.obrovo.app.imagelib.tools.NativeImageLoader;
import org.obrovo.app.imagelib.view.MyImageView;

/**
 * 选图网格：显示一个相册的图片，点图片或勾选框选中，数量不超过 limitType 对应的上限。
 */
public class PicSelectAdapter extends BaseAdapter {

    protected Context context;
    protected Activity activity;
    protected GridView mGridView;
    protected PicSelectActivity.OnImageSelectedCountListener onImageSelectedCountListener;
    protected PicSelectActivity.OnImageSelectedListener onImageSelectedListener;
    protected int limitType;
    /**
     * 选满后是否给未选的格子盖上遮挡层
     */
    protected boolean isShowBaffles;
    /**
     * 显示过的格子的图片（同一路径只留一个）
     */
    protected List<ImageBean> selectedImages = new ArrayList<>();

    /**
     * Target thumbnail size in pixels passed to NativeImageLoader; it starts at 118 and is
     * replaced by the real measured size once a cell's MyImageView reports a positive width or
     * height.
     */
    protected int imageViewWidth = 118;
    protected int imageViewHeight = 118;

    /**
     * Empty until taggle is called, so the grid starts with no cells.
     */
    private List<ImageBean> mList = new ArrayList<>();

    public PicSelectAdapter(Context context, GridView mGridView, PicSelectActivity.OnImageSelectedCountListener onImageSelectedCountListener, int limitType) {
        this.context = context;
        this.mGridView = mGridView;
        this.onImageSelectedCountListener = onImageSelectedCountListener;
        this.limitType = limitType;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOnImageSelectedListener(PicSelectActivity.OnImageSelectedListener onImageSelectedListener) {
        this.onImageSelectedListener = onImageSelectedListener;
    }

    public void setShowBaffles(boolean showBaffles) {
        isShowBaffles = showBaffles;
    }

    /**
     * 换成显示另一个相册
     */
    public void taggle(AlbumBean albumBean) {
        // The album's own list is kept, not copied, so checked flags set in this grid stay on that
        // album's beans.
        mList = albumBean.sets;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ImageBean bean = (ImageBean) getItem(position);
        if (convertView == null) {
            // The measure listener is attached only to newly inflated cells; it updates the shared
            // size fields, so cells bound later request thumbnails at the measured size.
            convertView = View.inflate(context, R.layout.the_picture_selection_views_item, null);
            ((MyImageView) convertView.findViewById(R.id.child_image)).setOnMeasureListener(new MyImageView.OnMeasureListener() {
                @Override
                public void onMeasureSize(int width, int height) {
                    if (width > 0) {
                        imageViewWidth = width;
                    }
                    if (height > 0) {
                        imageViewHeight = height;
                    }
                }
            });
        }
        final ImageView imageView = convertView.findViewById(R.id.child_image);
        final CheckBox checkBox = convertView.findViewById(R.id.child_checkbox);
        View baffles = convertView.findViewById(R.id.baffles);
        convertView.findViewById(R.id.date_tv).setVisibility(View.GONE);
        // The path tag lets the load callback find this cell later; a recycled cell gets the new
        // path, so a late bitmap for the old path finds no view.
        imageView.setTag(bean.getPath());

        // The old listener is removed before setChecked, so restoring the state of a recycled cell
        // does not run it as if the user had changed it.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(bean.isChecked());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores calls where nothing changed, such as the rollback below calling back
                // into this listener with false while the bean is still unchecked.
                if (isChecked == bean.isChecked()) {
                    return;
                }
                // 选满时不能再选，勾选框退回原样
                if (isChecked && onImageSelectedCountListener.getImageSelectedCount() >= Config.getLimitByType(limitType)) {
                    // Example: with a limit of 9 and 9 already selected, checking a tenth shows
                    // the toast and unchecks it; unchecking is always allowed, because only a
                    // change to checked is tested.
                    showToast();
                    checkBox.setChecked(false);
                    return;
                }
                if (isChecked) {
                    addAnimation(checkBox);
                }
                // The bean holds the state, and each bind reads it back through setChecked, so a
                // recycled cell shows its own image's state.
                bean.setChecked(isChecked);
                onImageSelectedListener.notifyChecked();
                // With baffles on, the whole grid is redrawn, because reaching or leaving the
                // limit changes the overlay on every unchecked cell.
                if (isShowBaffles) {
                    notifyDataSetChanged();
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });

        // The overlay shows only when baffles are enabled, the limit is reached, and this image is
        // not selected, so selected images stay uncovered and can still be unchecked.
        boolean full = onImageSelectedCountListener.getImageSelectedCount() >= Config.getLimitByType(limitType);
        baffles.setVisibility(isShowBaffles && full && !bean.isChecked() ? View.VISIBLE : View.GONE);

        // Returns a cached bitmap at once, or null; on null the loader calls back later with the
        // path it was asked for.
        Bitmap bitmap = NativeImageLoader.getInstance().loadNativeImage(bean.getPath(),
                new Point(imageViewWidth, imageViewHeight), new NativeImageLoader.NativeImageCallBack() {
                    @Override
                    public void onImageLoader(Bitmap bitmap, String path) {
                        // Looked up by tag instead of using imageView, because this cell may have
                        // been recycled for another path before the bitmap arrives.
                        ImageView view = mGridView.findViewWithTag(path);
                        if (bitmap != null && view != null) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // Placeholder until the callback delivers the bitmap; it also clears the previous
            // image from a recycled cell.
            imageView.setImageResource(R.drawable.friends_sends_pictures_no);
        }
        return convertView;
    }

    /**
     * 提示最多能选几张
     */
    protected void showToast() {
        // The number in the message comes from the same limit the checkbox listener checks.
        Toast.makeText(context, "最多只能选择" + Config.getLimitByType(limitType) + "张", Toast.LENGTH_SHORT).show();
    }

    /**
     * 勾选时勾选框放大一下
     */
    protected void addAnimation(View view) {
        // Scales from 1.3 down to 1 around the view's centre (0.5 and 0.5 of its own size) over
        // 200 ms.
        ScaleAnimation animation = new ScaleAnimation(1.3f, 1f, 1.3f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        view.startAnimation(animation);
    }
}
