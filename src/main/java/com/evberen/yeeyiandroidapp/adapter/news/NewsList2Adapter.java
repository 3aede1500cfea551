/*
 * Binds a list of NewsItem objects to list rows, picking one of five row layouts from each item's
 * type and filling in the title, cover, date, source, comment count, ad and label badges, and
 * topic images. getView inflates a layout only when no recycled row is given, keeps a ViewHolder
 * in the row's tag, and calls initValue on every bind. Category items go to initCategory instead,
 * which fills a grid of forum entries whose clicks open a category list or go to the click
 * listener, and then report the tapped cell's place through a network request. Callers set the
 * delete and click listeners and the search keyword on the adapter; rows read them when they are
 * bound or clicked. updateItem refreshes one item in place after its content has been loaded.
 */
package com.evberen.yeeyiandroidapp.adapter.news;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryGridAdapter;
import com.evberen.yeeyiandroidapp.entity.category.CatClassifySec1;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.ItemDeleteListener;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.NewsContentAryBean;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryListActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsList2Adapter extends BaseAdapter {

    /**
     * Layout codes compared against NewsItem.getType(); each of the first four selects its own
     * item_news_typeN layout and TYPE_CATEGORY selects the category grid layout.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_COMPLEX = 1;
    private static final int TYPE_COMPLEX_2 = 2;
    private static final int TYPE_COMPLEX_3 = 3;
    private static final int TYPE_CATEGORY = 4;

    /**
     * The adapter keeps the caller's list reference rather than a copy, so changes the caller
     * makes to that list show up after the next notifyDataSetChanged.
     */
    private Context     mContext;
    private List<NewsItem>  mList;
    private LayoutInflater mInflater;
    private ItemDeleteListener mDeleteListener;
    /**
     * Receives category grid cells that carry a URL; cells without one open CategoryListActivity
     * directly.
     */
    private ItemClickListener mVideoClickListener;

    /**
     * When null or empty, titles are shown as plain text; otherwise each occurrence of it in a
     * title is wrapped in a coloured font tag.
     */
    private String  mKeyword;

    public NewsList2Adapter(Context context, List<NewsItem> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    /**
     * Copies the loaded content's title, date, four type fields and the content bean into the item
     * at pos, but only when that item's aid equals the given aid. This way a result that arrives
     * after the list has changed position cannot overwrite a different article. A pos outside
     * 0..size-1 or a mismatched aid changes nothing. An exception from any step ends the update
     * and is discarded, so no redraw is requested.
     */
    public void updateItem(int pos,NewsContentAryBean contentBean,int aid){
        try {
            if (pos >= 0 && pos < mList.size()) {
                NewsItem item = (NewsItem) getItem(pos);
                int oaid = item.getAid();
                if (oaid == aid) {
                    item.setTitle(contentBean.getTitle());
                    item.setPubdate(contentBean.getPubdate());
                    item.setType_1(contentBean.getType_1());
                    item.setType_2(contentBean.getType_2());
                    item.setType_3(contentBean.getType_3());
                    item.setType_4(contentBean.getType_4());
                    item.setContentAry(contentBean);
                    // The same object is stored back at pos; notifyDataSetChanged then makes the
                    // list rebind the visible rows with the new values.
                    mList.set(pos,item);
                    notifyDataSetChanged();
                }
            }
        }catch (Exception e){

        }
    }

    public void setDeleteListener(ItemDeleteListener deleteListener) {
        mDeleteListener = deleteListener;
    }

    public void setVideoClickListener(ItemClickListener clickListener) {
        mVideoClickListener = clickListener;
    }

    public void setSearchKeyword(String keyword) {
        mKeyword = keyword;
    }

    /**
     * Swaps the backing list without calling notifyDataSetChanged, so the caller must request the
     * redraw after replacing it.
     */
    public void setList(List<NewsItem> list) {
        mList = list;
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
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    // 指定布局数量
    @Override
    public int getViewTypeCount() {
        // ListView requires every value returned by getItemViewType to lie in 0..count-1, so
        // getItemViewType maps an item type from 8 upward, or below 0, to the type-1 layout; types
        // 5 to 7 fit in this range and fall back to the type-1 layout in getView.
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        int type = mList.get(position).getType();
        // For example, a type of 9 or -1 gives TYPE_COMPLEX (1), while a type of 5 is returned as
        // is and gets its own recycling pool.
        return (type >= 0 && type < getViewTypeCount()) ? type : TYPE_COMPLEX;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView hands back a convertView only from the pool of the same view type, so a
        // recycled row already has the layout this position needs.
        View view = null;
        ViewHolder holder = null;
        if (convertView == null) {
            if (getItemViewType(position) == TYPE_NORMAL) {
                view = mInflater.inflate(R.layout.item_news_type0, parent, false);
            } else if (getItemViewType(position) == TYPE_COMPLEX) {
                view = mInflater.inflate(R.layout.item_news_type1, parent, false);
            } else if (getItemViewType(position) == TYPE_COMPLEX_2) {
                view = mInflater.inflate(R.layout.item_news_type2, parent, false);
            } else if (getItemViewType(position) == TYPE_COMPLEX_3) {
                view = mInflater.inflate(R.layout.item_news_type3, parent, false);
            } else if (getItemViewType(position) == TYPE_CATEGORY) {
                view = mInflater.inflate(R.layout.item_news_category, parent, false);
            } else {
                view = mInflater.inflate(R.layout.item_news_type1, parent, false);
            }
            // Each layout has a different subset of the holder's views; findViewById returns null
            // for the ones a layout lacks, which is why initValue null-checks them.
            holder = new ViewHolder();
            holder.initView(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Values are bound on every call, including for recycled rows, so each bound field must be
        // reset for the new item.
        holder.initValue((NewsItem) getItem(position));

        return view;
    }

    /**
     * UI控件类
     */
    private class ViewHolder {
        /**
         * Any of these views can be null, depending on which layout the row was inflated from.
         */
        private TextView    mTitleView;
        private TextView    mSourceView;
        private TextView    mDateView;
        private TextView    mAdsView;
        private TextView    mPushTopView;
        private ImageView mAdsDeleteView;
        private TextView    mSpecialView;
        private TextView    mCommentCountView;
        private ImageView   mCoverView;
        private ImageView   iv_play;
        private ImageView   mTopic1ImageView;
        private ImageView   mTopic2ImageView;
        private ImageView   mTopic3ImageView;

        private   GridViewForScrollView mGridView;
        /**
         * Replaced with a fresh adapter each time a category row is bound with a non-empty forum
         * list.
         */
        private CategoryGridAdapter mGridAdapter;

        private void initView(View view) {
            mTitleView = (TextView) view.findViewById(R.id.tv_title);
            mSourceView = (TextView) view.findViewById(R.id.tv_source);
            mDateView = (TextView) view.findViewById(R.id.tv_date);
            mAdsView = (TextView) view.findViewById(R.id.tv_hot);
            mPushTopView = (TextView) view.findViewById(R.id.tv_top);
            mAdsDeleteView = (ImageView) view.findViewById(R.id.iv_delete);
            mSpecialView = (TextView) view.findViewById(R.id.tv_special);
            mCommentCountView = (TextView) view.findViewById(R.id.tv_comment_count);
            mCoverView = (ImageView) view.findViewById(R.id.iv_cover);
            mTopic1ImageView = (ImageView) view.findViewById(R.id.iv_topic_1);
            mTopic2ImageView = (ImageView) view.findViewById(R.id.iv_topic_2);
            mTopic3ImageView = (ImageView) view.findViewById(R.id.iv_topic_3);
            mGridView=(GridViewForScrollView)view.findViewById(R.id.gv_category_hot);
            iv_play=(ImageView)view.findViewById(R.id.iv_play);

        }

        private void initValue(final NewsItem item) {
            // Category rows use a grid layout that lacks the news views, so they are bound
            // separately and the rest is skipped.
            if(item.getType()==TYPE_CATEGORY){
                initCategory(item);
                return ;
            }
            if (mKeyword == null || mKeyword.isEmpty()) {
                mTitleView.setText(item.getTitle());
            } else {
                String title = item.getTitle();
                // Example: title "Sydney rent" with keyword "rent" becomes "Sydney <font
                // color='#E8541E'>rent</font>". Html.fromHtml then renders it, so any markup
                // already in the title is also interpreted.
                String keyword = "<font color='#E8541E'>" + mKeyword + "</font>";
                // 按字面替换关键词，避免正则特殊字符
                title = title.replace(mKeyword, keyword);
                mTitleView.setText(Html.fromHtml(title));
            }
            // When true, showImage puts the empty-image state on every image view instead of
            // loading from the URL.
            boolean isNoPic = SystemUtils.getImageMode();
            // 封面
            if (mCoverView != null) {
                // iv_play is hidden first and made visible only for video rows, so a recycled view
                // does not carry it over.
                if (iv_play != null) iv_play.setVisibility(View.GONE);
                // A row counts as a video only when all three conditions hold; it then shows the
                // video still and the play icon. Other rows show the ad picture when isAds is
                // non-zero and the normal picture otherwise.
                if(item.getIsCommonVideo() == 1 && item.getVideoType()== 1 && item.getVideoUrl() != null) {
                    showImage(mCoverView,item.getVideoPic(), isNoPic);
                    iv_play.setVisibility(View.VISIBLE);
                }else if (item.getIsAds() == 0) {
                    showImage(mCoverView,item.getPic(), isNoPic);
                } else {
                    showImage(mCoverView,item.getAd_pic(), isNoPic);
                }
            }

            // 更新日
            if (mDateView != null) {
                // Only news items get a relative publish time; for other items the date view is
                // hidden.
                if (item.getIsNews() != 0) {
                    mDateView.setText(DateTimeUtil.getTimeLapse(item.getPubdate()));
                    mDateView.setVisibility(View.VISIBLE);
                } else {
                    mDateView.setVisibility(View.GONE);
                }
            }

            // 注册会员专享
            if (mSpecialView != null) {
                // Shown only for items that are neither news nor ads.
                if (item.getIsNews() == 0 && item.getIsAds() == 0) {
                    mSpecialView.setVisibility(View.VISIBLE);
                } else {
                    mSpecialView.setVisibility(View.GONE);
                }
            }

            // 来源
            if (mSourceView != null) {
                // Leading and trailing spaces are trimmed; an empty source leaves the view's text
                // unchanged.
                if (!TextUtils.isEmpty(item.getFroms())) {
                    mSourceView.setText(item.getFroms().trim());
                }
            }

            // 评论数
            if (mCommentCountView != null) {
                // The count arrives as a string and is shown only if it converts to a number above
                // zero. For example, "12" is passed unchanged into the comment_format resource
                // string, while "0" or "" hides the view.
                if (!TextUtils.isEmpty(item.getCounts()) && SystemUtils.strToInt(item.getCounts()) > 0) {
                    StringBuffer buffer = new StringBuffer(mContext.getString(R.string.comment_format));
                    mCommentCountView.setText(String.format(buffer.toString(), item.getCounts()));
                    mCommentCountView.setVisibility(View.VISIBLE);
                } else {
                    mCommentCountView.setVisibility(View.GONE);
                }
            }

            // 广告
            if (mAdsView != null && mAdsDeleteView != null) {
                // The ad tag follows isAds, but the delete icon follows isHot, so the two flags
                // are independent.
                if (item.getIsAds() == 1) {
                    mAdsView.setVisibility(View.VISIBLE);
                } else {
                    mAdsView.setVisibility(View.GONE);
                }

                if (item.getIsHot() == 1) {
                    mAdsDeleteView.setVisibility(View.VISIBLE);
                } else {
                    mAdsDeleteView.setVisibility(View.GONE);
                }

                // The listener is replaced on each bind so the click deletes the item now shown in
                // this row, not one bound earlier to the recycled view.
                mAdsDeleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mDeleteListener is read at click time, so a listener set after the row
                        // was bound still receives the click.
                        if (mDeleteListener != null) {
                            mDeleteListener.onDelete(item);
                        }
                    }
                });
            }


            // labelType picks the badge text: 1 pinned, 2 to 7 the other badge strings, 0 hides
            // it. Any other value leaves the badge's text and visibility as they were.
            if(mPushTopView != null){
                if(item.getLabelType() == 0){
                    mPushTopView.setVisibility(View.GONE);
                }else if(item.getLabelType() == 1){
                    mPushTopView.setText(R.string.push_top);
                    mPushTopView.setVisibility(View.VISIBLE);
                    //不显示时间
                    if(mDateView != null) mDateView.setVisibility(View.GONE);
                }else if(item.getLabelType() == 2){
                    mPushTopView.setText(R.string.news_exclusive);
                    mPushTopView.setVisibility(View.VISIBLE);
                }else if(item.getLabelType() == 3){
                    mPushTopView.setText(R.string.news_hot_comment);
                    mPushTopView.setVisibility(View.VISIBLE);
                }else if(item.getLabelType() == 4){
                    mPushTopView.setText(R.string.news_hot_spot);
                    mPushTopView.setVisibility(View.VISIBLE);
                }else if(item.getLabelType() == 5){
                    mPushTopView.setText(R.string.news_burst);
                    mPushTopView.setVisibility(View.VISIBLE);
                }else if(item.getLabelType() == 6){
                    mPushTopView.setText(R.string.news_recommend);
                    mPushTopView.setVisibility(View.VISIBLE);
                }else if(item.getLabelType() == 7){
                    mPushTopView.setText(R.string.news_colnumn);
                    mPushTopView.setVisibility(View.VISIBLE);
                }
            }

            // Up to three topic thumbnails are filled in list order; slots beyond the list's size
            // are hidden. For example, two images show slots 1 and 2 and hide slot 3. A null or
            // empty list skips this block entirely.
            if (item.getTopic_image()!= null && !item.getTopic_image().isEmpty() ){
                if (mTopic1ImageView != null) {
                    if(item.getTopic_image().size()>=1) {
                        showImage(mTopic1ImageView,item.getTopic_image().get(0),isNoPic);
                        mTopic1ImageView.setVisibility(View.VISIBLE);
                    }else{
                        mTopic1ImageView.setVisibility(View.GONE);
                    }
                }
                if (mTopic2ImageView != null) {
                    if(item.getTopic_image().size()>=2) {
                        showImage(mTopic2ImageView,item.getTopic_image().get(1),isNoPic);
                        mTopic2ImageView.setVisibility(View.VISIBLE);
                    }else{
                        mTopic2ImageView.setVisibility(View.GONE);
                    }
                }
                if (mTopic3ImageView != null) {
                    if(item.getTopic_image().size()>=3) {
                        showImage(mTopic3ImageView,item.getTopic_image().get(2),isNoPic);
                        mTopic3ImageView.setVisibility(View.VISIBLE);
                    }else{
                        mTopic3ImageView.setVisibility(View.GONE);
                    }
                }
            }


        }
        /**
         * Fills the category grid from the item's news_forms list; a null or empty list leaves the
         * grid's adapter unchanged.
         */
        private void initCategory(NewsItem item){
            if ((mGridView == null) && item == null) {
                return;
            }
            //显示分类
            ArrayList<CatClassifySec1>sec1=item.getNews_forms();
            if(sec1!=null&&!sec1.isEmpty()){
                mGridAdapter = new CategoryGridAdapter(mContext, sec1);
                mGridAdapter.setClickItemListener(new CategoryGridAdapter.ClickItemListener() {
                    @Override
                    public void onClickItem(CatClassifySec1 item, int position) {
                        // Cells without a URL open the forum list for that cell. Its fid and
                        // typeid are sent as strings, together with the stored city value and the
                        // current city name.
                        if(TextUtils.isEmpty(item.getUrl())){
                            Intent intent = new Intent(mContext, CategoryListActivity.class);
                            intent.putExtra("id", String.valueOf(item.getFid()));
                            intent.putExtra("name", item.getForumname());
                            intent.putExtra("typeid", String.valueOf(item.getTypeid()));
                            intent.putExtra("cityValue", SharedUtils.getCityValue(mContext));
                            intent.putExtra("cityName", GlobalInfo.getInstance().getCityName());
                            mContext.startActivity(intent);
                        }else{
                            if(mVideoClickListener!=null){
                                mVideoClickListener.onClickItem(item);
                            }
                        }

                        // Grid positions 0 to 4 map to place names from left to right and are
                        // reported after the navigation; clicks at other positions report nothing.
                        switch(position){
                            case 0:
                                setPoint("left1");
                                break;
                            case 1:
                                setPoint("left2");
                                break;
                            case 2:
                                setPoint("center");
                                break;
                            case 3:
                                setPoint("right2");
                                break;
                            case 4:
                                setPoint("right1");
                                break;
                        }
                    }
                });
                mGridView.setAdapter(mGridAdapter);
            }


        }
        /**
         * Shared by the cover and topic thumbnails so that every image honours the no-picture
         * setting the same way.
         */
        private void showImage(ImageView view, String url, boolean isNoPic) {
            if (isNoPic) {
                ImageUtils.setListImageViewNull(mContext, view);
            } else {
                ImageUtils.setImageViewWithUrl(mContext, url, view);
            }
        }

        /**
         * Routes a link by its act and id query parameters; a link missing either, or with an
         * unknown act, does nothing. Example: "...?act=getNewsContent&id=42" opens
         * NewsDetailActivity with aid 42 as an int. The other acts pass id on unchanged as the
         * string extra "tid".
         */
        private void jumpDetailActivity(String url) {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                String act = uri.getQueryParameter("act");
                String id = uri.getQueryParameter("id");
                if (TextUtils.isEmpty(act) || TextUtils.isEmpty(id)) {
                    return;
                }
                if (act.equals("getNewsContent")) {
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    // Integer.valueOf throws NumberFormatException if id is not a decimal integer.
                    intent.putExtra("aid", Integer.valueOf(id));
                    mContext.startActivity(intent);
                } else if (act.equals("getTopicContent")) {
                    Intent intent = new Intent(mContext, TopicDetailActivity.class);
                    intent.putExtra("tid", id);
                    mContext.startActivity(intent);
                } else if (act.equals("getCategoryContent")) {
                    Intent intent = new Intent(mContext, CategoryContentActivity.class);
                    intent.putExtra("tid", id);
                    mContext.startActivity(intent);
                } else if (act.equals("getTaskCent")) {
                    Intent intent = new Intent(mContext, MandateContentActivity.class);
                    intent.putExtra("tid", id);
                    mContext.startActivity(intent);
                }
            }
        }
        /**
         * Sends the click position as a fire-and-forget request; the callback takes no action on
         * the result or on a failure, so the caller is never told how it went.
         */
        private void setPoint(String place){


            RequestManager.getInstance().newsClickPointRequest(new Callback<BasicResult>() {
                @Override
                public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        response.body().getStatus();
                    }
                }

                @Override
                public void onFailure(Call<BasicResult> call, Throwable t) {

                }
            },place);
        }
    }

}
