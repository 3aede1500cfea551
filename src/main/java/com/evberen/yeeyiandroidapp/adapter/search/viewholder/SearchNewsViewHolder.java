/*
 * Binds one search-result NewsItem into a list row and routes its taps. initView picks a branch by
 * item type: type 4 fills a category grid, type 5 fills a topic grid, and any other type fills the
 * title, the cover or ad image, the ad video, date, source, comment count, label badge and up to
 * three topic images. The constructor looks up the child views once. Most of them are null-checked
 * before use, because a given row layout may not contain them. Row taps, and taps on the video
 * thumbnail and surface, go to the base class's list item listener with -1 and the mNewsItem that
 * the latest initView stored.
 */
package com.evberen.yeeyiandroidapp.adapter.search.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryGridAdapter;
import com.evberen.yeeyiandroidapp.adapter.topic.TopicGridAdapter;
import com.evberen.yeeyiandroidapp.entity.category.CatClassifySec1;
import com.evberen.yeeyiandroidapp.entity.topic.NewsTopicBean;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryListActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.DensityUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.view.GridViewForScrollView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class SearchNewsViewHolder extends SearchBaseViewHolder{

    /**
     * Taken once from the item view and used for resources, image loading and starting activities.
     * The topic grid clicks cast it to NewMainActivity.
     */
    private Context mContext;

    private TextView mTitleView, mSourceView, mDateView, mAdsView, mPushTopView, tv_topic;
    private ImageView mAdsDeleteView;
    private TextView mSpecialView;
    private TextView mCommentCountView;
    private ImageView mCoverView;
    private JCVideoPlayerStandard jcVideoPlayer;
    /**
     * Never assigned elsewhere in this class, so it stays true and only the item's news flag and
     * publish date decide whether the date shows.
     */
    private boolean isShowDate = true;


    /**
     * Replaced on every initView. The click listeners read this field when tapped, so they report
     * the item bound at tap time, not the one bound when the listener was created.
     */
    private NewsItem mNewsItem;

    //分类
    private GridViewForScrollView mGridView;
    /**
     * Rebuilt on every type-4 bind that has a non-empty form list, and the previous adapter is
     * dropped.
     */
    private CategoryGridAdapter mGridAdapter;

    //专题
    private GridViewForScrollView mTopicGridView;
    /**
     * Rebuilt on every type-5 bind that has a non-empty topic list, replacing the previous
     * adapter.
     */
    private TopicGridAdapter mTopicGridAdapter;

    private View mLine;
    private RelativeLayout mBottomRl;
    private ImageView mTopic1ImageView;
    private ImageView mTopic2ImageView;


    private ImageView mTopic3ImageView;

    /**
     * findViewById returns null for ids the inflated layout lacks, which is why later code checks
     * most of these fields before using them. The row click listener is set once here and reads
     * mNewsItem only when a tap happens.
     */
    public SearchNewsViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();

        mTitleView = (TextView) itemView.findViewById(R.id.tv_title);
        mSourceView = (TextView) itemView.findViewById(R.id.tv_source);
        mDateView = (TextView) itemView.findViewById(R.id.tv_date);
        mAdsView = (TextView) itemView.findViewById(R.id.tv_hot);
        mPushTopView = (TextView) itemView.findViewById(R.id.tv_top);
        mAdsDeleteView = (ImageView) itemView.findViewById(R.id.iv_delete);
        mSpecialView = (TextView) itemView.findViewById(R.id.tv_special);
        mCommentCountView = (TextView) itemView.findViewById(R.id.tv_comment_count);
        mCoverView = (ImageView) itemView.findViewById(R.id.iv_cover);
        jcVideoPlayer = (JCVideoPlayerStandard) itemView.findViewById(R.id.videoplayer);

        mTopic1ImageView = itemView.findViewById(R.id.iv_topic_1);
        mTopic2ImageView = itemView.findViewById(R.id.iv_topic_2);
        mTopic3ImageView = itemView.findViewById(R.id.iv_topic_3);
        tv_topic = itemView.findViewById(R.id.tv_topic);
        mGridView = (GridViewForScrollView) itemView.findViewById(R.id.gv_category_hot);
        mTopicGridView = (GridViewForScrollView) itemView.findViewById(R.id.gv_topic_hot);

        mLine = itemView.findViewById(R.id.search_line);
        mBottomRl = (RelativeLayout) itemView.findViewById(R.id.bottom_rl);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getOnListItemClickListener() != null){
                    // The first argument is -1 rather than the adapter position, and the bound
                    // item is passed alongside it.
                    getOnListItemClickListener().onItemClick(-1, mNewsItem);
                }
            }
        });
    }

    @Override
    protected void bindView(View itemView) {
    }

    @Override
    public void initView(int position, Object item) {
        mNewsItem = (NewsItem) item;
        // Types 4 and 5 are grid rows and return early. None of the news fields below are touched
        // for them, and the news views keep whatever this holder showed last.
        if (mNewsItem.getType() == 4) {
            initCategory(mNewsItem);
            return;
        } else if (mNewsItem.getType() == 5) {
            initTopic(mNewsItem);
            return;
        }

        // isRead 1 gives the grey title colour and any other value gives the dark one. Both
        // branches set a colour because a recycled holder keeps its previous colour.
        if (mNewsItem.getIsRead() == 1) {
            mTitleView.setTextColor(mContext.getResources().getColor(R.color.grey_99));
        } else {
            mTitleView.setTextColor(mContext.getResources().getColor(R.color.black_33));
        }
        //关键字高亮显示
        setKeyText(mTitleView, mNewsItem.getTitle());


        // Read once per bind and passed to every image helper below. When it is true, the helpers
        // call setListImageViewNull instead of loading the URL.
        boolean is_show_image = SystemUtils.getImageMode();
        if (mCoverView != null) {
            //视频贴片
            if (mNewsItem.getIsCommonVideo() == 1 && mNewsItem.getVideoType() == 1 && mNewsItem.getVideoUrl() != null) {
                showImage(mCoverView, mNewsItem.getVideoPic(), is_show_image);
            } else {
                //普通帖子贴片
                if (mNewsItem.getIsAds() == 0) {
                    showImage(mCoverView, mNewsItem.getPic(), is_show_image);
                } else {
                    if (mNewsItem.getType() == 2) {
                        // Type-2 ads stretch the cover to full width with 15dp side margins and
                        // wrap-content height, scaled with FIT_XY. This LinearLayout params object
                        // assumes the cover sits in a LinearLayout.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(DensityUtil.dp2px(15), 0, DensityUtil.dp2px(15), 0);
                        mCoverView.setLayoutParams(layoutParams);
                        mCoverView.setAdjustViewBounds(true);
                        mCoverView.setScaleType(ImageView.ScaleType.FIT_XY);
                        showAdsImage(mCoverView, mNewsItem.getAd_pic(), is_show_image);
                    } else {
                        showAdsImage(mCoverView, mNewsItem.getAd_pic(), is_show_image);
                    }
                }
            }
        }

        if (jcVideoPlayer != null) {
            // The listeners are reattached on each bind. A tap on the thumbnail or on the surface
            // container is reported exactly like a row tap.
            jcVideoPlayer.thumbImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getOnListItemClickListener() != null) {
                        getOnListItemClickListener().onItemClick(-1, mNewsItem);
                    }
                }
            });
            jcVideoPlayer.findViewById(R.id.surface_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnListItemClickListener() != null) {
                        getOnListItemClickListener().onItemClick(-1, mNewsItem);
                    }
                }
            });

            // Only ad videos (isAdVideo 1) with a non-empty videourl are set up on the player.
            if (mNewsItem.getIsAdVideo() == 1 && !TextUtils.isEmpty(mNewsItem.getVideourl())) {
                String v_url = mNewsItem.getVideourl();
                if (mNewsItem.getVideourl().startsWith("https:")) {
                    v_url = mNewsItem.getVideourl().replaceAll("https:", "http:");
                }
                Log.e("qrx", "v_url======================" + v_url);
                Log.e("qrx0", "cVideoPlayer.currentScreen=========================" + jcVideoPlayer.currentScreen);
                boolean setUp = jcVideoPlayer.setUp(v_url, 0, "");
                if (setUp) {
                    // The ad picture is loaded as the player thumbnail only when setUp returns
                    // true.
                    Glide.with(mContext).load(mNewsItem.getAd_pic()).into(jcVideoPlayer.thumbImageView);
                }
            }

        }


        if (mDateView != null) {
            // The date is hidden when the item is not news (isNews 0) or the publish date is -1 or
            // less. For example, pubdate -1 hides it, while a positive pubdate is shown as the
            // time lapse text from DateTimeUtil.
            if (mNewsItem.getIsNews() == 0 || !isShowDate
                    || mNewsItem.getPubdate() <= -1) {
                mDateView.setVisibility(View.GONE);
            } else {
                mDateView.setText(DateTimeUtil.getTimeLapse(mNewsItem.getPubdate()));
                mDateView.setVisibility(View.VISIBLE);
            }
        }

        if (mSpecialView != null) {
            // An item that is neither news nor an ad shows the special label, hides the bottom bar
            // and gives the divider a 10dp top margin. Every other item reverses this with a zero
            // top margin. The margins are changed in place on the divider's existing params, which
            // are cast to LinearLayout params.
            if(mNewsItem.getIsNews() == 0 && mNewsItem.getIsAds() == 0){
                mSpecialView.setVisibility(View.VISIBLE);
                if(mBottomRl != null)
                    mBottomRl.setVisibility(View.GONE);

                if(mLine != null){
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLine.getLayoutParams();
                    params.setMargins(SystemUtils.dip2px(10), SystemUtils.dip2px(10), SystemUtils.dip2px(10), 0);
                }
            } else {
                mSpecialView.setVisibility(View.GONE);
                if(mBottomRl != null)
                    mBottomRl.setVisibility(View.VISIBLE);
                if(mLine != null){
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLine.getLayoutParams();
                    params.setMargins(SystemUtils.dip2px(10), 0, SystemUtils.dip2px(10), 0);
                }
            }

            }

        if (mSourceView != null) {
            // A null source is shown as empty text, and non-null text is trimmed before display.
            String from = mNewsItem.getFroms();
            if (from == null) {
                from = "";
            }
            mSourceView.setText(from.trim());
        }

        if (mCommentCountView != null) {
            // The count is shown only when counts is non-empty and SystemUtils.strToInt gives more
            // than zero. For example, "0" hides it, while "12" is put into the comment_format
            // string.
            if (!TextUtils.isEmpty(mNewsItem.getCounts()) && (SystemUtils.strToInt(mNewsItem.getCounts()) > 0)) {
                String formatStr = mContext.getString(R.string.comment_format);
                mCommentCountView.setText(String.format(formatStr, mNewsItem.getCounts()));
                mCommentCountView.setVisibility(View.VISIBLE);
            } else {
                mCommentCountView.setVisibility(View.GONE);
            }
        }

        if (mPushTopView != null) {
            // labelType 0 hides the badge, and each of 1 to 7 sets one label text and shows it.
            // Any other value changes neither text nor visibility, so the badge keeps its state
            // from the previous bind.
            if (mNewsItem.getLabelType() == 0) {
                mPushTopView.setVisibility(View.GONE);
            } else {
                if (mNewsItem.getLabelType() == 1) {
                    mPushTopView.setText(R.string.push_top);
                    mPushTopView.setVisibility(View.VISIBLE);
                } else if (mNewsItem.getLabelType() == 2) {
                    mPushTopView.setText(R.string.news_exclusive);
                    mPushTopView.setVisibility(View.VISIBLE);
                } else if (mNewsItem.getLabelType() == 3) {
                    mPushTopView.setText(R.string.news_hot_comment);
                    mPushTopView.setVisibility(View.VISIBLE);
                } else if (mNewsItem.getLabelType() == 4) {
                    mPushTopView.setText(R.string.news_hot_spot);
                    mPushTopView.setVisibility(View.VISIBLE);
                } else if (mNewsItem.getLabelType() == 5) {
                    mPushTopView.setText(R.string.news_burst);
                    mPushTopView.setVisibility(View.VISIBLE);
                } else if (mNewsItem.getLabelType() == 6) {
                    mPushTopView.setText(R.string.news_recommend);
                    mPushTopView.setVisibility(View.VISIBLE);
                } else if (mNewsItem.getLabelType() == 7) {
                    mPushTopView.setText(R.string.news_colnumn);
                    mPushTopView.setVisibility(View.VISIBLE);
                }
            }
        }

        // When the topic image list is null or empty, all three image views are hidden.
        // Otherwise each slot shows only if the list has enough entries, for example 2
        // images show slots 1 and 2 and hide slot 3.
        if (mNewsItem.getTopic_image() != null && !mNewsItem.getTopic_image().isEmpty()) {
            if (mTopic1ImageView != null) {
                if (mNewsItem.getTopic_image().size() >= 1) {
                    showImage(mTopic1ImageView, mNewsItem.getTopic_image().get(0), is_show_image);
                    mTopic1ImageView.setVisibility(View.VISIBLE);
                } else {
                    mTopic1ImageView.setVisibility(View.GONE);
                }
            }
            if (mTopic2ImageView != null) {
                if (mNewsItem.getTopic_image().size() >= 2) {
                    showImage(mTopic2ImageView, mNewsItem.getTopic_image().get(1), is_show_image);
                    mTopic2ImageView.setVisibility(View.VISIBLE);
                } else {
                    mTopic2ImageView.setVisibility(View.GONE);
                }
            }
            if (mTopic3ImageView != null) {
                if (mNewsItem.getTopic_image().size() >= 3) {
                    showImage(mTopic3ImageView, mNewsItem.getTopic_image().get(2), is_show_image);
                    mTopic3ImageView.setVisibility(View.VISIBLE);
                } else {
                    mTopic3ImageView.setVisibility(View.GONE);
                }
            }
        } else {
            if (mTopic1ImageView != null) {
                mTopic1ImageView.setVisibility(View.GONE);
            }
            if (mTopic2ImageView != null) {
                mTopic2ImageView.setVisibility(View.GONE);
            }
            if (mTopic3ImageView != null) {
                mTopic3ImageView.setVisibility(View.GONE);
            }
        }
        // Every non-grid row shows the divider, because grid rows returned before reaching this
        // point.
        if (mLine != null) {
            mLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the topic grid only when the item has topics, so a null or empty list leaves the grid
     * with its previous adapter. The header text and each grid cell cast mContext to
     * NewMainActivity, so this row needs that activity as its context. The header opens the topic
     * tab with null, and a cell opens it with that cell's topic.
     */
    private void initTopic(NewsItem newsItem) {
        if (mTopicGridView != null || newsItem != null) {
            if (newsItem.getNews_topics() != null && !newsItem.getNews_topics().isEmpty()) {
                tv_topic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((NewMainActivity) mContext).gotoTopicTab(null);
                    }
                });
                mTopicGridAdapter = new TopicGridAdapter(mContext, newsItem.getNews_topics());
                mTopicGridAdapter.setClickItemListener(new TopicGridAdapter.ClickItemListener() {
                    @Override
                    public void onClickItem(NewsTopicBean newsTopicBean) {
                        ((NewMainActivity) mContext).gotoTopicTab(newsTopicBean);
                    }
                });
                mTopicGridView.setAdapter(mTopicGridAdapter);

            }
        }
    }

    private void initCategory(NewsItem newsItem) {
        if (mGridView != null || newsItem != null) {
            if (newsItem.getNews_forms() != null && !newsItem.getNews_forms().isEmpty()) {
                mGridAdapter = new CategoryGridAdapter(mContext, newsItem.getNews_forms());
                mGridAdapter.setClickItemListener(new CategoryGridAdapter.ClickItemListener() {
                    @Override
                    public void onClickItem(CatClassifySec1 catClassifySec1, int position) {
                        if (catClassifySec1.getFid() != 9999) {
                            if (TextUtils.isEmpty(catClassifySec1.getUrl())) {
                                Intent intent = new Intent(mContext, CategoryListActivity.class);
                                intent.putExtra("id", String.valueOf(catClassifySec1.getFid()));
                                intent.putExtra("name", catClassifySec1.getForumname());
                                intent.putExtra("typeid", String.valueOf(catClassifySec1.getTypeid()));
                                intent.putExtra("cityValue", SharedUtils.getCityValue(mContext));
                                intent.putExtra("cityName", GlobalInfo.getInstance().getCityName());
                                mContext.startActivity(intent);
                            }
                        } else {
                            if (catClassifySec1.getUrl().startsWith("yeeyiapp://")) {
                                //圈内打开详情页
                                jumpDetailActivity(catClassifySec1.getUrl());
                            } else {
                                Intent intent = new Intent(mContext, WebviewActivity.class);
                                intent.putExtra("url", catClassifySec1.getUrl());
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
                mGridView.setAdapter(mGridAdapter);
            }
        }
    }


    /**
     * Reads the act and id query parameters and starts the matching detail screen. Nothing opens
     * when either parameter is empty or act matches none of the four names. For example,
     * act=getTopicContent&id=42 starts TopicDetailActivity with tid "42". Only getNewsContent
     * turns id into an Integer, so a non-numeric id there throws NumberFormatException.
     */
    private void jumpDetailActivity(String urlStr) {
        if (!TextUtils.isEmpty(urlStr)) {
            Uri uri = Uri.parse(urlStr);
            String act = uri.getQueryParameter("act");
            String id = uri.getQueryParameter("id");
            if (!TextUtils.isEmpty(act) && !TextUtils.isEmpty(id)) {
                if (act.equals("getNewsContent")) {
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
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
    }

    /**
     * When isShow is true, picUrl is not loaded and setListImageViewNull is called instead. When
     * it is false, picUrl is loaded into the view.
     */
    private void showImage(ImageView imageView, String picUrl, boolean isShow) {
        if (isShow) {
            ImageUtils.setListImageViewNull(mContext, imageView);
        } else {
            ImageUtils.setImageViewWithUrl(mContext, picUrl, imageView);
        }
    }

    /**
     * Uses the same switch as showImage, but loads the ad picture through
     * setImageViewWithHeigntSelfAdaption rather than the plain URL loader.
     */
    private void showAdsImage(ImageView imageView, String picUrl, boolean isShow) {
        if (isShow) {
            ImageUtils.setListImageViewNull(mContext, imageView);
        } else {
            ImageUtils.setImageViewWithHeigntSelfAdaption(mContext, picUrl, imageView);
        }
    }
}
