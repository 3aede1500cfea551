/*
 * Grid adapter for the picked images on the publish screen. It reports one cell more than the
 * selected list, and that last cell is an add-picture button. Image cells load their path through
 * Glide and carry a delete button that removes the bean from the shared selectedImages list,
 * notifies onItemEvent, and redraws the grid. Cells become squares sized from setCountPerRow once
 * the parent has a width, and the add cell hides when the image count reaches
 * Config.getLimitByType(limitType). The list is the caller's own, so removals made here are
 * visible to the caller as well.
 */
package com.evberen.yeeyiandroidapp.adapter.category;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evberen.yeeyiandroidapp.R;

import java.util.List;

import org.obrovo.app.imagelib.entity.ImageBean;
import org.obrovo.app.imagelib.tools.Config;

/**
 * 发布页面的图片九宫格：已选图片后面跟一个"添加图片"格子，选满上限后添加格子隐藏。
 */
public class PhotoGridAdapter extends BaseAdapter {

    public String TAG = PhotoGridAdapter.class.getSimpleName();

    protected Context context;
    protected LayoutInflater inflater;
    protected List<ImageBean> selectedImages;
    /**
     * 图片数量上限的类型，由 Config.getLimitByType 换算成张数
     */
    protected int limitType;
    protected onItemEvent onItemEvent;
    /**
     * Zero means cells keep the size given by their layout.
     */
    private int countPerRow = 0;

    /**
     * 图片被删除时通知页面
     */
    public interface onItemEvent {
        void onDelete(ImageBean bean);
    }

    public class ViewHolder {
        public ImageView image;
        public ImageView iv_delete;
    }

    public PhotoGridAdapter(Context context, List<ImageBean> selectedImages, int limitType) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selectedImages = selectedImages;
        this.limitType = limitType;
    }

    public void setOnItemEvent(onItemEvent onItemEvent) {
        this.onItemEvent = onItemEvent;
    }

    /**
     * 每行显示的格子数，格子按列宽取正方形
     */
    public void setCountPerRow(int countPerRow) {
        this.countPerRow = countPerRow;
    }

    /**
     * 选中图片变化后刷新九宫格
     */
    public void update() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra 1 is the add cell, counted even when it is hidden at the limit; with 3 images
        // the grid has 4 cells and position 3 is the add cell.
        return selectedImages.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no bean, so its item is null.
        return position < selectedImages.size() ? selectedImages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grid, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            viewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            // This grid shows still images only, so the play overlay is hidden whenever the layout
            // has one.
            View play = convertView.findViewById(R.id.item_grida_play);
            if (play != null) {
                play.setVisibility(View.GONE);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Parent width is 0 before the first layout pass, so sizing is skipped until the grid is
        // measured; with a width of 900 and 3 per row, each image becomes 300 by 300.
        if (countPerRow > 0 && parent.getWidth() > 0) {
            int size = parent.getWidth() / countPerRow;
            viewHolder.image.getLayoutParams().width = size;
            viewHolder.image.getLayoutParams().height = size;
        }

        Log.d(TAG, "------size()=" + selectedImages.size() + " position=" + position);
        // Position equals the list size only for the last cell, the add button.
        if (position == selectedImages.size()) {
            viewHolder.image.setVisibility(View.VISIBLE);
            viewHolder.image.setImageBitmap(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.icon_addpic_unfocused));
            // 选满上限后不再显示添加格子
            if (position >= Config.getLimitByType(limitType)) {
                // Example: with a limit of 9 and 9 images picked, the add cell is at position 9
                // and is hidden; with 8 images it sits at position 8 and is shown.
                viewHolder.image.setVisibility(View.GONE);
            }
            // The add cell never shows a delete button, and it is hidden explicitly because the
            // holder may come from a recycled image cell where the button was visible.
            viewHolder.iv_delete.setVisibility(View.GONE);
        } else {
            final ImageBean imageBean = selectedImages.get(position);
            viewHolder.image.setVisibility(View.VISIBLE);
            initImageView(imageBean.getPath(), viewHolder.image);
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removal goes by the bean, not by the position captured at bind time, so it
                    // still removes the right image after earlier cells were deleted.
                    selectedImages.remove(imageBean);
                    if (onItemEvent != null) {
                        onItemEvent.onDelete(imageBean);
                    }
                    // After removal the count drops by one and the add cell moves up a position;
                    // if the grid was full, it reappears.
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    /**
     * 显示一张本地图片
     */
    protected void initImageView(String path, ImageView image) {
        // Uses the same default image while loading and on error; dontAnimate skips Glide's
        // crossfade, so a recycled cell switches images at once.
        Glide.with(context)
                .load(path)
                .error(R.drawable.base_load_default_img)
                .placeholder(R.drawable.base_load_default_img)
                .dontAnimate()
                .centerCrop()
                .into(image);
    }
}
