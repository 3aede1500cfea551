/*
 * Shows category images as a banner carousel, one full-size page per CategoryImageBean. Each page
 * is an ImageView built in code with match_parent size and stretched scaling, and onBindView loads
 * the bean's image URL into it with Glide, falling back to a default drawable while loading and on
 * error.
 */
package com.evberen.yeeyiandroidapp.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.publish.CategoryImageBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class CategoryCarouselAdapter extends BannerAdapter<CategoryImageBean, CategoryCarouselAdapter.BannerViewHolder> {

    public CategoryCarouselAdapter(List<CategoryImageBean> mData) {
        super(mData);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        ViewGroup.LayoutParams View = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(View);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The holder keeps the ImageView that serves as the page's root view.
        return new CategoryCarouselAdapter.BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, CategoryImageBean data, int position, int size) {
        // Glide is bound to the item view; the default drawable is shown while the URL loads and
        // stays if the load fails.
        Glide.with(holder.itemView)
                .load(data.getImageUrl())
                .error(R.drawable.base_load_default_img)
                .placeholder(R.drawable.base_load_default_img)
                .into(holder.imageView);
    }

    /**
     * Holder whose single view is the page image itself.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
