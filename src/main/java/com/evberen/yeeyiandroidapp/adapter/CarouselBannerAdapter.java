/*
 * Feeds news items into a banner carousel, one full-size image page per item. onCreateHolder
 * builds each page as a plain ImageView in code, and onBindView loads the item's ad picture into
 * it with Glide, showing a default drawable while loading and on error. getBannerData exposes the
 * list the base adapter holds.
 */
package com.evberen.yeeyiandroidapp.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class CarouselBannerAdapter extends BannerAdapter<NewsItem, CarouselBannerAdapter.BannerViewHolder> {

    public CarouselBannerAdapter(List<NewsItem> mData) {
        super(mData);
    }

    /**
     * Returns mDatas, the list held by the base adapter from the constructor.
     */
    public List<NewsItem> getBannerData() {
        return mDatas;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        ViewGroup.LayoutParams View = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(View);
        // FIT_XY stretches the picture to fill the whole page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, NewsItem data, int position, int size) {
        // Binding the request to the item view lets Glide tie the load to that view; the same
        // drawable covers both the loading and the failed state.
        Glide.with(holder.itemView)
                .load(data.getAd_pic())
                .error(R.drawable.base_load_default_img)
                .placeholder(R.drawable.base_load_default_img)
                .into(holder.imageView);
    }

    /**
     * Holds the page's ImageView, which is also its root view.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
