/*
 * Shows the selected images and short videos of an upload in a grid with a trailing add cell,
 * using the selection list, inflater, context and limit type inherited from PhotoGridAdapter.
 * getView reuses cell views through a ViewHolder stored as the view's tag, loads each item's
 * thumbnail with Glide, and wires a delete button that removes the item and reports it to
 * onItemEvent. closeUploadVideo empties the selection and calls the inherited update.
 */
package com.evberen.yeeyiandroidapp.adapter.category;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.txvideo.model.ShortVideoInfoBean;

import java.util.List;

import org.obrovo.app.imagelib.entity.ImageBean;
import org.obrovo.app.imagelib.tools.Config;

public class VideoImgGridAdapter extends PhotoGridAdapter{

    public class ViewHolder {
        public ImageView image;
        public ImageView iv_delete;
        public ImageView iv_play;
    }


    /**
     * The selection and type go to the superclass; the event listener is kept for delete
     * callbacks.
     */
    public VideoImgGridAdapter(Context context, List<ImageBean> selectedImages, int type, PhotoGridAdapter.onItemEvent onItemEvent) {
        super(context,selectedImages,type);
        this.onItemEvent=onItemEvent;
    }

    public void closeUploadVideo(){
        selectedImages.clear();
        update();
    }
    //获取已选中的图片数
    public int getSelectedCount() {
        return selectedImages.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VideoImgGridAdapter.ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grid, parent, false);
            viewHolder = new VideoImgGridAdapter.ViewHolder();
            viewHolder.image = (ImageView) convertView
                    .findViewById(R.id.item_grida_image);
            viewHolder.iv_delete = (ImageView) convertView
                    .findViewById(R.id.iv_delete);
            viewHolder.iv_play = (ImageView) convertView
                    .findViewById(R.id.item_grida_play);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VideoImgGridAdapter.ViewHolder) convertView.getTag();
        }


        Log.d(TAG, "------size()=" + selectedImages.size() + " position=" + position + ";view=" + viewHolder.image);
        viewHolder.image.setVisibility(View.VISIBLE);
        // The cell at index selectedImages.size() is the add cell; it is hidden once that index
        // equals the limit for limitType, so a limit of 1 with one video selected hides it.
        if (position == selectedImages.size()) {
            viewHolder.image.setImageBitmap(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.icon_addpic_unfocused));

            if (position == Config.getLimitByType(limitType)) {
                viewHolder.image.setVisibility(View.GONE);
            }
            viewHolder.iv_delete.setVisibility(View.GONE);
            viewHolder.iv_play.setVisibility(View.GONE);
        } else {
            final ImageBean imageBean = selectedImages.get(position);
            String path = imageBean.getPath();
            String loadPath=path;
            // Short videos load their cover path instead of the file path.
            if (imageBean instanceof ShortVideoInfoBean) {
                loadPath=((ShortVideoInfoBean)imageBean).getCoverPath();
            }
            Glide.with(context)
                    .load(loadPath)
                    .error(R.drawable.base_load_default_img)
                    .placeholder(R.drawable.base_load_default_img)
                    .dontAnimate()
                    .fitCenter()
                    .into(viewHolder.image);
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
            viewHolder.iv_play.setVisibility(View.VISIBLE);
            // position is captured at bind time; notifyDataSetChanged after the removal rebinds
            // every cell, so later cells pick up their new indexes.
            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedImages.remove(position);
                    if(onItemEvent!=null){
                        onItemEvent.onDelete(imageBean);
                    }
                    notifyDataSetChanged();
                }
            });
        }

        return convertView;
    }




}
