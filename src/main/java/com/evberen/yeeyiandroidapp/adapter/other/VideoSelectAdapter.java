/*
 * Shows video items in a grid, each with its thumbnail and a duration label in mm:ss form, built
 * on the shared state of PicSelectAdapter (context, grid, selectedImages and the measured
 * thumbnail size). Each view caches its child views in a ViewHolder. Thumbnails come from
 * NativeImageLoader either at once as a return value or later through a callback that finds the
 * view by its path tag. Tapping a thumbnail passes the item to the OnVideoClient, and the checkbox
 * is hidden.
 */
package com.evberen.yeeyiandroidapp.adapter.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.other.PicSelectActivity;
import com.evberen.yeeyiandroidapp.ui.other.VideoSelectActivity;

import org.obrovo.app.imagelib.entity.ImageBean;
import org.obrovo.app.imagelib.tools.NativeImageLoader;
import org.obrovo.app.imagelib.view.MyImageView;

public class VideoSelectAdapter extends PicSelectAdapter {

    /**
     * Holds the child views of one inflated item so that recycled views skip findViewById.
     */
    public static class ViewHolder {
        public MyImageView mImageView;
        public CheckBox mCheckBox;
        public TextView mDateTv;
    }
    /**
     * Receives the ImageBean of whichever thumbnail is tapped.
     */
    VideoSelectActivity.OnVideoClient mOnVideoClient;

    public VideoSelectAdapter(Context context, GridView mGridView, PicSelectActivity.OnImageSelectedCountListener onImageSelectedCountListener,
                              int imageSelectedNum, VideoSelectActivity.OnVideoClient onVideoClient) {
        super(context, mGridView, onImageSelectedCountListener, imageSelectedNum);
        mOnVideoClient = onVideoClient;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ImageBean ib = (ImageBean) getItem(position);
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.the_picture_selection_video_item, null);
            holder.mImageView = (MyImageView) view.findViewById(R.id.child_image);
            holder.mCheckBox = (CheckBox) view.findViewById(R.id.child_checkbox);
            holder.mDateTv = (TextView) view.findViewById(R.id.date_tv);
            // Stores the measured size in the shared fields so that later loads ask for that size;
            // a zero width or height keeps the earlier value.
            holder.mImageView.setOnMeasureListener(new MyImageView.OnMeasureListener() {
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
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
            // Resets a recycled view to the placeholder so it does not show the previous item's
            // thumbnail while the new one loads.
            holder.mImageView.setImageResource(R.drawable.friends_sends_pictures_no);
        }
        // Stays empty if reading the duration throws; for example minute 3 and second 7 give
        // "03:07".
        String date = "";
        try {
            int minute = ib.getDate_m();
            int second = ib.getDate_s();
            date =String.format("%02d:%02d",minute,second);
        } catch (Exception e) {
        }
        holder.mDateTv.setText(date);
        // The callback finds its view by this path tag, so a view recycled to another path returns
        // null and is left alone.
        holder.mImageView.setTag(ib.getPath());
        holder.mCheckBox.setVisibility(View.GONE);
        final Point mPoint = new Point(imageViewWidth, imageViewHeight);

        // A bitmap returned here is shown at once below; when null, the placeholder is shown and
        // the callback sets the image later.
        Bitmap bmp = NativeImageLoader.getInstance().loadNativeVideoImage(ib.getPath(), mPoint, new NativeImageLoader.NativeImageCallBack() {

            @Override
            public void onImageLoader(Bitmap bitmap, String path) {
                ImageView mImageView = (ImageView) mGridView.findViewWithTag(ib.getPath());
                if (bitmap != null && mImageView != null) {
                    mImageView.setImageBitmap(bitmap);
                }
            }
        });

        // Drop any earlier entry with the same path, then add the current item
        if (selectedImages.size() > 0) {
            for (int i = 0; i < selectedImages.size(); i++) {
                if (((ImageBean) getItem(position)).getPath().equals(selectedImages.get(i).getPath())) {
                    selectedImages.remove(i);
                }
            }
        }
        // Every bound item is recorded here, whatever its checked state.
        selectedImages.add((ImageBean) getItem(position));
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnVideoClient.selectVideo(ib);
            }
        });
        // Keeps the hidden checkbox in step with the item's checked flag.
        if (ib.isChecked()) {
            holder.mCheckBox.setChecked(true);
        } else {
            holder.mCheckBox.setChecked(false);
        }
        if (bmp != null) {
            holder.mImageView.setImageBitmap(bmp);
        } else {
            holder.mImageView.setImageResource(R.drawable.friends_sends_pictures_no);
        }
        return view;
    }
}
