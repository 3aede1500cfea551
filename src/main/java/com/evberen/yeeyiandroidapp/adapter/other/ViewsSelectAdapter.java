/*
 * Shows a grid of media items where the user can start the camera, tick images up to a limit taken
 * from Config.getLimitByType(limitType), or pick a single video through ViewsSelectListener.
 * getView reuses rows through ViewHolder, whose initView binds one ImageBean, loads its thumbnail
 * asynchronously and decides whether an overlay covers the tile. Taps on the image go to
 * photoShootClick, imageClick or videoClick depending on the item. Changes to the checkbox enforce
 * the limit. The adapter-wide flag isSelectedVideo drops to false once an image is ticked and
 * returns to true when the last one is unticked. Each flip calls notifyDataSetChanged so that
 * video tiles are rebound with or without their overlay.
 */
package com.evberen.yeeyiandroidapp.adapter.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ViewsSelectListener;
import com.evberen.yeeyiandroidapp.ui.other.PicSelectActivity;

import org.obrovo.app.imagelib.entity.ImageBean;
import org.obrovo.app.imagelib.tools.Config;
import org.obrovo.app.imagelib.tools.NativeImageLoader;
import org.obrovo.app.imagelib.view.MyImageView;

public class ViewsSelectAdapter extends PicSelectAdapter {

    /**
     * 是否允许选择视频（选中图片后置为 false）
     */
    private boolean isSelectedVideo = true;
    /**
     * Set from outside through setExistVideo; while true, initView covers every video tile no
     * matter what isSelectedVideo says.
     */
    private boolean isExistVideo = false;

    /**
     * Receives the chosen video bean; it may be null, and videoClick checks for that before
     * calling it.
     */
    ViewsSelectListener viewsSelectListener;

    public ViewsSelectAdapter(Context mContext, GridView mGridView, PicSelectActivity.OnImageSelectedCountListener onImageSelectedCountListener, int limitType, ViewsSelectListener viewsSelectListener) {
        super(mContext, mGridView, onImageSelectedCountListener, limitType);
        this.viewsSelectListener = viewsSelectListener;
    }

    /**
     * Does not refresh the grid itself, so the new value only shows on tiles bound after the next
     * notify or scroll.
     */
    public void setExistVideo(boolean existVideo) {
        isExistVideo = existVideo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.the_picture_selection_views_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A recycled row still shows the previous item's thumbnail, so it is reset to the
            // placeholder before the new bitmap arrives.
            viewHolder.mImageView.setImageResource(R.drawable.friends_sends_pictures_no);
        }
        viewHolder.initView((ImageBean) getItem(position), position);
        return convertView;
    }

    public class ViewHolder {
        public MyImageView mImageView;
        public CheckBox mCheckBox;
        public TextView mDateTv;
        public View mBaffles;

        private ImageBean mImageBean;

        /**
         * Decode size used until MyImageView reports its measured size; initView passes these
         * values to the image loader as a Point.
         */
        int imageViewWidth = 118;
        int imageViewHeight = 118;

        public ViewHolder(View convertView) {
            mImageView = convertView.findViewById(R.id.child_image);
            mCheckBox = convertView.findViewById(R.id.child_checkbox);
            mDateTv = convertView.findViewById(R.id.date_tv);
            mBaffles = convertView.findViewById(R.id.baffles);
            // 遮挡层拦截点击
            mBaffles.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera tile is checked first because it is neither an image nor a video;
                    // every other item is an image or, failing that, a video.
                    if (mImageBean.isPhotoShoot()) {
                        // 启动相机
                        photoShootClick();
                    } else if (mImageBean.isViewsIsImage()) {
                        imageClick();
                    } else {
                        videoClick();
                    }

                }

            });
            mImageView.setOnMeasureListener(new MyImageView.OnMeasureListener() {
                @Override
                public void onMeasureSize(int width, int height) {
                    // A zero size from a pass that has not finished measuring is ignored, keeping
                    // the last known value.
                    if (width > 0) {
                        imageViewWidth = width;
                    }
                    if (height > 0) {
                        imageViewHeight = height;
                    }
                }
            });
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // This listener also fires when initView or imageClick call setChecked and the
                    // state actually changes. The null check covers changes before the first bind,
                    // and the camera tile never takes part in selection.
                    if (mImageBean != null && !mImageBean.isPhotoShoot()) {
                        int checkedCount = onImageSelectedCountListener.getImageSelectedCount();
                        int limitCount = Config.getLimitByType(limitType);
                        // Refuses a new tick once the limit is reached and puts the box back to
                        // the bean's own state. For example, with a limit of 9 and 9 already
                        // chosen, ticking a tenth image shows the toast and the box returns to
                        // unchecked.
                        if ((checkedCount == limitCount) && isChecked) {
                            showToast();
                            mCheckBox.setChecked(mImageBean.isChecked());
                        } else {
                            if (!mImageBean.isChecked() && isChecked) {
                                addAnimation(mCheckBox);
                            }
                            mImageBean.setChecked(isChecked);

                            if (isChecked) {
                                // The position comes from the count read above, minus one; for
                                // example, a reported count of 3 gives position 2.
                                mImageBean.setPosition(checkedCount - 1);
                                // The first ticked image forbids video selection, and the full
                                // refresh lets initView put overlays on the video tiles.
                                if (isSelectedVideo) {
                                    isSelectedVideo = false;
                                    notifyDataSetChanged();
                                }
                            } else {
                                mImageBean.setPosition(0);
                                // When the reported count is 1 at the moment of unticking, video
                                // selection is allowed again and video tiles are rebound
                                // uncovered.
                                if (checkedCount == 1 && !isSelectedVideo) {
                                    isSelectedVideo = true;
                                    notifyDataSetChanged();
                                }
                            }

                            // With overlays enabled, reaching or leaving the limit changes which
                            // unchecked images are covered, so every tile is rebound.
                            if (isShowBaffles) {
                                notifyDataSetChanged();
                            }
                        }
                        // Runs for both accepted and refused changes, so the listener always sees
                        // the latest state.
                        onImageSelectedListener.notifyChecked();
                    }
                }
            });
        }

        /**
         * 界面自己照相
         */
        private void photoShootClick() {
            int checkedCount = onImageSelectedCountListener.getImageSelectedCount();
            // The camera is blocked only when overlays are enabled and the limit is reached; with
            // overlays off it opens even at the limit.
            if (isShowBaffles && checkedCount == Config.getLimitByType(limitType)) {
                showToast();
            } else {
                onImageSelectedListener.startCamera();
            }
        }

        /**
         * 点击的是照片
         */
        private void imageClick() {
            // 拿到已经选择过的数量
            int checkedCount = onImageSelectedCountListener.getImageSelectedCount();
            // 拿到当前是否选中
            boolean isCurrenChecked = mCheckBox.isChecked();

            // At the limit, a ticked image can still be unticked, but an unticked one only gets
            // the toast. The final setChecked call on the box then fires the checkbox listener,
            // which updates the position and the video flag.
            if (checkedCount == Config.getLimitByType(limitType)) {
                if (isCurrenChecked) {
                    if (!mImageBean.isChecked() && isCurrenChecked) {
                        addAnimation(mCheckBox);
                    }
                    mImageBean.setChecked(!isCurrenChecked);
                    if (isShowBaffles) {
                        notifyDataSetChanged();
                    }
                } else {
                    showToast();
                    mImageBean.setChecked(isCurrenChecked);
                }

                if (mImageBean.isChecked()) {
                    mCheckBox.setChecked(true);
                } else {
                    mCheckBox.setChecked(false);
                }
            } else {
                mImageView.setClickable(true);

                if (!mImageBean.isChecked() && isCurrenChecked) {
                    addAnimation(mCheckBox);
                }
                // Below the limit the tap simply inverts the current box state. The setChecked
                // that follows goes through the checkbox listener in the same way as at the limit.
                mImageBean.setChecked(!isCurrenChecked);

                if (mImageBean.isChecked()) {
                    mCheckBox.setChecked(true);
                } else {
                    mCheckBox.setChecked(false);
                }

            }
            onImageSelectedListener.notifyChecked();
        }

        /**
         * 点击的是视频
         */
        private void videoClick() {
            // Video tiles have no checkbox. At the limit the tap only shows the toast; otherwise
            // the bean is handed to the listener without being marked checked here.
            int checkedCount = onImageSelectedCountListener.getImageSelectedCount();
            if (checkedCount == Config.getLimitByType(limitType)) {
                showToast();
                return;
            }
            if (viewsSelectListener != null) {
                viewsSelectListener.onSelectVideo(mImageBean);
            }
        }

        /**
         * Binds one item into a possibly recycled row: state from the earlier item is reset first,
         * and the thumbnail is then requested from the cache or loader.
         */
        public void initView(final ImageBean data, final int position) {
            mImageBean = data;
            // The path tag lets the async callbacks find this view with findViewWithTag. If the
            // row has been recycled to another path in the meantime, the lookup fails and the late
            // bitmap is discarded.
            mImageView.setTag(data.getPath());
            // All optional parts start hidden so a recycled row does not keep the previous item's
            // label, overlay or checkbox.
            mDateTv.setVisibility(View.GONE);
            mBaffles.setVisibility(View.GONE);
            mCheckBox.setVisibility(View.GONE);
            int checkCount = onImageSelectedCountListener.getImageSelectedCount();
            Bitmap bitmap;
            if (data.isPhotoShoot()) {
                //界面自己相机
                mImageView.setImageResource(R.drawable.tk_photo);
            } else {
                boolean isChecked = data.isChecked();
                if (isChecked) {
                    mCheckBox.setChecked(true);
                } else {
                    mCheckBox.setChecked(false);
                }
                // The size is whatever was last measured for this holder, or 118 by 118 before any
                // measurement.
                final Point point = new Point(imageViewWidth, imageViewHeight);
                if (data.isViewsIsImage()) {
                    mCheckBox.setVisibility(View.VISIBLE);
                    // The returned bitmap is used at once below when it is not null. Otherwise the
                    // placeholder shows until the callback sets the image on the view that still
                    // carries this path.
                    bitmap = NativeImageLoader.getInstance().loadNativeImage(data.getPath(),
                            point, new NativeImageLoader.NativeImageCallBack() {

                                @Override
                                public void onImageLoader(Bitmap bitmap, String path) {
                                    ImageView mImageView = mGridView.findViewWithTag(data.getPath());

                                    if (bitmap != null && mImageView != null) {
                                        mImageView.setImageBitmap(bitmap);
                                    }
                                }
                            });

                    // Only unchecked images are covered, and only when overlays are enabled and
                    // the count equals the limit. For example, with 9 of 9 chosen, checked tiles
                    // stay free to untick while all others are covered.
                    if (checkCount == Config.getLimitByType(limitType)) {
                        if (isShowBaffles && !mCheckBox.isChecked()) {
                            mBaffles.setVisibility(View.VISIBLE);
                        } else {
                            mBaffles.setVisibility(View.GONE);
                        }
                    } else {
                        mBaffles.setVisibility(View.GONE);
                    }
                } else {
                    // Video tiles show their duration instead of a checkbox; for example, minutes
                    // 3 and seconds 7 give "03:07". If reading or formatting fails, the label
                    // stays empty.
                    mDateTv.setVisibility(View.VISIBLE);
                    String resultTime = "";
                    try {
                        int date_m = data.getDate_m();
                        int date_s = data.getDate_s();
                        resultTime = String.format("%02d:%02d", date_m, date_s);
                    } catch (Exception e) {

                    }
                    mDateTv.setText(resultTime);

                    bitmap = NativeImageLoader.getInstance().loadNativeVideoImage(data.getPath(), point, new NativeImageLoader.NativeImageCallBack() {

                        @Override
                        public void onImageLoader(Bitmap bitmap, String path) {
                            ImageView mImageView = mGridView.findViewWithTag(data.getPath());

                            if (bitmap != null && mImageView != null) {
                                mImageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                    // A video tile is uncovered only when no image is chosen, no video already
                    // exists, and getTime() returns at least 3; otherwise the overlay blocks taps
                    // on it.
                    if (isSelectedVideo && !isExistVideo && data.getTime() >= 3) {
                        mBaffles.setVisibility(View.GONE);
                    } else {
                        mBaffles.setVisibility(View.VISIBLE);
                    }

                }
                // Entries whose path matches this item are dropped before the item is appended.
                // Every bound item other than the camera tile, checked or not, thus ends up in
                // selectedImages.
                if (selectedImages.size() > 0) {
                    for (int i = 0; i < selectedImages.size(); i++) {
                        if (((ImageBean) getItem(position)).getPath().equals(selectedImages.get(i).getPath())) {
                            selectedImages.remove(i);
                        }
                    }
                }
                selectedImages.add((ImageBean) getItem(position));

                // 找到对应的图片
                if (bitmap != null) {
                    // A non-null result means the loader could supply the bitmap synchronously.
                    mImageView.setImageBitmap(bitmap);
                } else {
                    mImageView.setImageResource(R.drawable.friends_sends_pictures_no);
                }
            }
        }
    }
}
