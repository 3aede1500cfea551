/*
 * Adapts a list of NewsItem records to ListView rows, choosing one of nine row layouts from each
 * item's type and binding it through a per-row ViewHolder. Most types show a title, cover, source,
 * date, comment count, labels and up to three topic images. Type 4 shows a category grid, type 5 a
 * topic grid and type 8 a Google banner ad. Clicks in the grids write tracking records, report a
 * click point to the server and then open a screen. The host sets listeners, the search keyword
 * and the page position before the list draws.
 */
package com.evberen.yeeyiandroidapp.adapter.news;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryGridAdapter;
import com.evberen.yeeyiandroidapp.adapter.topic.TopicGridAdapter;
import com.evberen.yeeyiandroidapp.entity.category.CatClassifySec1;
import com.evberen.yeeyiandroidapp.entity.topic.NewsTopicBean;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.ItemDeleteListener;
import com.evberen.yeeyiandroidapp.interfaces.OnGoogleAdClickListener;
import com.evberen.yeeyiandroidapp.interfaces.OnVideoActionListener;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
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
import com.evberen.yeeyiandroidapp.utils.TrackingUtils;
import com.evberen.yeeyiandroidapp.view.GridViewForScrollView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsList3Adapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, so the caller's changes to the list show on the next redraw;
     * getCount and getItem both read it directly.
     */
    private List<NewsItem> mList;
    NewsItem item;
    private String mKeyword;
    private int currentVolum;
    /**
     * Page index set by the host through setPosition; both constructClickData overloads write it
     * as pageTypeId in every tracking record.
     */
    private int mPosition;

    /**
     * Called with the row's item when the delete icon of a row is tapped; a null listener makes
     * that tap do nothing.
     */
    private ItemDeleteListener mDeleteListener;
    private ItemClickListener mVideoClickListener;
    /**
     * Receives the item when the video thumbnail or surface is tapped; the click handlers call it
     * with no null check, so video rows need it set first.
     */
    private OnVideoActionListener videoActionListener;
    private OnGoogleAdClickListener onGoogleAdClickListener;

    /**
     * Inflation uses the given context, and topic rows cast it to NewMainActivity, so rows of type
     * 5 need that activity as the context.
     */
    public NewsList3Adapter(Context context, List<NewsItem> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = data;
    }

    public void setCurrentVolum(int currentVolum) {
        this.currentVolum = currentVolum;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setDeleteListener(ItemDeleteListener deleteListener) {
        mDeleteListener = deleteListener;
    }

    public void setVideoClickListener(OnVideoActionListener listener) {
        videoActionListener = listener;
    }

    public void setOnGoogleAdClickListener(OnGoogleAdClickListener listener) {
        onGoogleAdClickListener = listener;
    }

    public void setSearchKeyword(String keyword) {
        mKeyword = keyword;
    }

    /**
     * Only swaps the reference; the ListView redraws with the new data only after the caller calls
     * notifyDataSetChanged.
     */
    public void setList(List<NewsItem> data) {
        mList = data;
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
    public int getViewTypeCount() {
        // Must cover every type getItemViewType can return (0 to 8), since ListView keeps one
        // recycle pool per type and rejects types outside this count.
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        NewsItem item = mList.get(position);
        int type = item.getType();
        // Types outside 0..8 fall back to the image-right layout (type 1); for example a type of
        // 12 or -1 gives 1, so recycling never sees an unknown type.
        return (type >= 0 && type < getViewTypeCount()) ? type : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A view is inflated only when there is nothing to recycle; ListView passes back only
        // views of the same type, so the tagged holder always matches the layout.
        if (convertView == null) {

            if (getItemViewType(position) == 0) {
                convertView = mInflater.inflate(R.layout.item_news_type0, parent, false);

            } else if (getItemViewType(position) == 1) {
                convertView = mInflater.inflate(R.layout.item_news_type_image_right, parent, false);
            } else if (getItemViewType(position) == 2) {
                convertView = mInflater.inflate(R.layout.item_news_type2, parent, false);
            } else if (getItemViewType(position) == 3) {
                convertView = mInflater.inflate(R.layout.item_news_type3, parent, false);
            } else if (getItemViewType(position) == 4) {
                convertView = mInflater.inflate(R.layout.item_news_category, parent, false);
            } else if (getItemViewType(position) == 5) {
                convertView = mInflater.inflate(R.layout.item_news_topic, parent, false);
            } else if (getItemViewType(position) == 6) {
                convertView = mInflater.inflate(R.layout.item_news_type6, parent, false);
            } else if (getItemViewType(position) == 7) {
                convertView = mInflater.inflate(R.layout.item_news_type7, parent, false);
            } else if (getItemViewType(position) == 8) {
                convertView = mInflater.inflate(R.layout.item_news_type8, parent, false);
            } else {
                convertView = mInflater.inflate(R.layout.item_news_type_image_right, parent, false);
            }

            viewHolder = new ViewHolder();
            // Every id is looked up once per inflated view; ids a layout lacks stay null, which is
            // why initValue checks each view before touching it.
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NewsItem item = (NewsItem) getItem(position);
        // Stores the row index on the item so the grid click handlers can later report it through
        // item.getPosition() as the tracking row.
        item.setPosition(position);
        viewHolder.initValue(item);
        return convertView;
    }

    /**
     * Caches the child views of one row and rebinds them for whatever item the recycled row shows
     * next; it reads the adapter's listeners, keyword and context.
     */
    private class ViewHolder {
        private TextView mTitleView;
        private TextView mSourceView;
        private TextView mDateView;
        private TextView mAdsView;
        private ImageView mAdsDeleteView;
        private TextView mCommentCountView;
        private TextView mSpecialView;
        private TextView mPushTopView;
        private ImageView mCoverView;
        private JCVideoPlayerStandard jcVideoPlayer;
        private ImageView mTopic1ImageView;
        private ImageView mTopic2ImageView;
        private ImageView mTopic3ImageView;
        private TextView tv_topic;

        private GridViewForScrollView mGridView;
        private CategoryGridAdapter mGridAdapter;

        private GridViewForScrollView mTopicGridView;
        private TopicGridAdapter mTopicGridAdapter;

        private RelativeLayout rl_google_ads;
        private ImageView iv_google_ad_default;


        private void initView(View convertView) {
            mTitleView = (TextView) convertView.findViewById(R.id.tv_title);
            mSourceView = (TextView) convertView.findViewById(R.id.tv_source);
            mDateView = (TextView) convertView.findViewById(R.id.tv_date);
            mAdsView = (TextView) convertView.findViewById(R.id.tv_hot);
            mPushTopView = (TextView) convertView.findViewById(R.id.tv_top);
            mAdsDeleteView = (ImageView) convertView.findViewById(R.id.iv_delete);
            mSpecialView = (TextView) convertView.findViewById(R.id.tv_special);
            mCommentCountView = (TextView) convertView.findViewById(R.id.tv_comment_count);
            mCoverView = (ImageView) convertView.findViewById(R.id.iv_cover);
            jcVideoPlayer = (JCVideoPlayerStandard) convertView.findViewById(R.id.videoplayer);
            mTopic1ImageView = (ImageView) convertView.findViewById(R.id.iv_topic_1);
            mTopic2ImageView = (ImageView) convertView.findViewById(R.id.iv_topic_2);
            mTopic3ImageView = (ImageView) convertView.findViewById(R.id.iv_topic_3);
            tv_topic = (TextView) convertView.findViewById(R.id.tv_topic);
            mGridView = (GridViewForScrollView) convertView.findViewById(R.id.gv_category_hot);
            mTopicGridView = (GridViewForScrollView) convertView.findViewById(R.id.gv_topic_hot);
            rl_google_ads = (RelativeLayout) convertView.findViewById(R.id.rl_google_ads);
            iv_google_ad_default = (ImageView) convertView.findViewById(R.id.iv_google_ad_default);
        }

        private void initValue(NewsItem item) {
            // Dispatches on the item's raw type rather than on getItemViewType, so an out-of-range
            // type takes the general branch with the type 1 layout's views.
            if (item.getType() == 4) {
                initCategory(item);

            } else if (item.getType() == 5) {
                initTopic(item);
            } else if (item.getType() == 8) {
                initGoogleAds(item);
            } else {
                // Items already read (isRead 1) get the grey title colour; the else branch resets
                // black so a recycled row does not keep the grey.
                if (item.getIsRead() == 1) {
                    mTitleView.setTextColor(mContext.getResources().getColor(R.color.grey_99));
                } else {
                    mTitleView.setTextColor(mContext.getResources().getColor(R.color.black_33));
                }

                // The match is literal and case-sensitive, and wraps every occurrence; with
                // keyword "rent", "Cheap rent" becomes "Cheap <font color='#E8541E'>rent</font>"
                // before Html.fromHtml renders it.
                if (mKeyword != null && !mKeyword.isEmpty()) {
                    String oldString = item.getTitle();
                    String keyword = "<font color='#E8541E'>" + mKeyword + "</font>";
                    String newString = oldString.replace(mKeyword, keyword);
                    mTitleView.setText(Html.fromHtml(newString));
                } else {
                    mTitleView.setText(item.getTitle());
                }
                // Read once per bind; when true, showImage and showAdsImage clear the views
                // through setListImageViewNull instead of loading any URL.
                boolean imageMode = SystemUtils.getImageMode();
                if (mCoverView != null) {
                    // A common video with videoType 1 and a URL shows its video picture; other
                    // items show the plain picture, or the ad picture when isAds is set.
                    if (item.getIsCommonVideo() == 1 && item.getVideoType() == 1 && item.getVideoUrl() != null) {
                        showImage(mCoverView, item.getVideoPic(), imageMode);
                    } else {
                        if (item.getIsAds() == 0) {
                            showImage(mCoverView, item.getPic(), imageMode);
                        } else {
                            // Type 2 ads stretch the cover to full width with 15dp side margins,
                            // keep the aspect through adjustViewBounds, then load with
                            // self-adapting height; LinearLayout params need the cover's parent in
                            // that layout to be a LinearLayout.
                            if (item.getType() == 2) {
                                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ll.setMargins(DensityUtil.dp2px(15), 0, DensityUtil.dp2px(15), 0);
                                mCoverView.setLayoutParams(ll);
                                mCoverView.setAdjustViewBounds(true);
                                mCoverView.setScaleType(ImageView.ScaleType.FIT_XY);
                                showAdsImage(mCoverView, item.getAd_pic(), imageMode);
                            } else {
                                showAdsImage(mCoverView, item.getAd_pic(), imageMode);
                            }
                        }
                    }
                }

                if (jcVideoPlayer != null) {
                    // Both the thumbnail and the surface container forward taps to the host
                    // listener, so the host decides what playing a video means.
                    jcVideoPlayer.thumbImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            videoActionListener.onVideoClick(item);
                        }
                    });

                    jcVideoPlayer.findViewById(R.id.surface_container).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            videoActionListener.onVideoClick(item);
                        }
                    });

                    if (item.getIsAdVideo() == 1 && !TextUtils.isEmpty(item.getVideourl())) {
                        String v_url = item.getVideourl();
                        if (item.getVideourl().startsWith("https:")) {
                            v_url = item.getVideourl().replaceAll("https:", "http:");
                        }
                            Log.e("lyy","v_url======================"+v_url);
                            Log.e("lyy0","cVideoPlayer.currentScreen========================="+jcVideoPlayer.currentScreen);
                        // The thumbnail is loaded from the ad picture only when setUp returns
                        // true; when it returns false the player keeps its current thumbnail.
                        if (jcVideoPlayer.setUp(v_url, 0, "")) {
                            Glide.with(mContext).load(item.getAd_pic()).into(jcVideoPlayer.thumbImageView);
                        }
                    }
                }

                if (mDateView != null) {
                    // Only news items (isNews not 0) show the time since publication; the others
                    // hide the date view.
                    if (item.getIsNews() != 0) {
                        mDateView.setText(DateTimeUtil.getTimeLapse(item.getPubdate()));
                        mDateView.setVisibility(View.VISIBLE);
                    } else {
                        mDateView.setVisibility(View.GONE);
                    }
                }

                if (mSpecialView != null) {
                    // The special marker is shown only for items that are neither news nor ads.
                    if (item.getIsNews() == 0 && item.getIsAds() == 0) {
                        mSpecialView.setVisibility(View.VISIBLE);
                    } else {
                        mSpecialView.setVisibility(View.GONE);
                    }
                }

                if (mSourceView != null) {
                    if (!TextUtils.isEmpty(item.getFroms())) {
                        mSourceView.setText(item.getFroms().trim());
                    }
                }

                if (mCommentCountView != null) {
                    // The source width budget shrinks by 244dp when a comment count is shown and
                    // by 198dp when not; on a 1080px screen at density 3 that gives 348px or
                    // 486px.
                    int maxWidth = 0;
                    if (!TextUtils.isEmpty(item.getCounts()) && SystemUtils.strToInt(item.getCounts()) > 0) {
                        String format = mContext.getString(R.string.comment_format);
                        mCommentCountView.setText(String.format(format, item.getCounts()));
                        mCommentCountView.setVisibility(View.VISIBLE);

                        maxWidth = SystemUtils.getScreenWidth() - SystemUtils.dip2px(244);
                    } else {
                        mCommentCountView.setVisibility(View.GONE);

                        maxWidth = SystemUtils.getScreenWidth() - SystemUtils.dip2px(198);
                    }
                    // 设置防止文字溢出
                    if (mSourceView != null) {
                        // The width cap applies only to type 1 rows, where source and comment
                        // count share a line.
                        if (item.getType() == 1) {
                            mSourceView.setMaxWidth(maxWidth);
                        }
                    }
                }

                if (mAdsView != null && mAdsDeleteView != null) {
                    // The ad label shows for ad items, and the video-ad check below turns it on
                    // again for ad videos even when isAds is 0.
                    if (item.getIsAds() == 1) {
                        mAdsView.setVisibility(View.VISIBLE);
                    } else {
                        mAdsView.setVisibility(View.GONE);
                    }
                    if (item.getIsAdVideo() == 1) {
                        mAdsView.setVisibility(View.VISIBLE);
                    }
                    // The delete icon is tied to isHot rather than isAds; its click hands the
                    // current item to the delete listener.
                    if (item.getIsHot() == 1) {
                        mAdsDeleteView.setVisibility(View.VISIBLE);
                    } else {
                        mAdsDeleteView.setVisibility(View.GONE);
                    }
                    mAdsDeleteView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mDeleteListener != null) {
                                mDeleteListener.onDelete(item);
                            }
                        }
                    });
                }

                if (mPushTopView != null) {
                    // Label types 1 to 5 pick the label text; 0 hides the view, and any other
                    // value leaves it as the recycled row had it.
                    if (item.getLabelType() == 0) {
                        mPushTopView.setVisibility(View.GONE);
                    } else {
                        if (item.getLabelType() == 1) {
                            mPushTopView.setText(R.string.push_top);
                            mPushTopView.setVisibility(View.VISIBLE);
                        } else if (item.getLabelType() == 2) {
                            mPushTopView.setText(R.string.news_exclusive);
                            mPushTopView.setVisibility(View.VISIBLE);
                        } else if (item.getLabelType() == 3) {
                            mPushTopView.setText(R.string.news_hot_comment);
                            mPushTopView.setVisibility(View.VISIBLE);
                        } else if (item.getLabelType() == 4) {
                            mPushTopView.setText(R.string.news_hot_spot);
                            mPushTopView.setVisibility(View.VISIBLE);
                        } else if (item.getLabelType() == 5) {
                            mPushTopView.setText(R.string.news_burst);
                            mPushTopView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Each topic slot shows only when the list has enough entries; with two images,
                // slots one and two load and slot three is hidden.
                if (item.getTopic_image() != null && !item.getTopic_image().isEmpty()) {
                    if (mTopic1ImageView != null) {
                        if (item.getTopic_image().size() >= 1) {
                            showImage(mTopic1ImageView, item.getTopic_image().get(0), imageMode);
                            mTopic1ImageView.setVisibility(View.VISIBLE);
                        } else {
                            mTopic1ImageView.setVisibility(View.GONE);
                        }
                    }
                    if (mTopic2ImageView != null) {
                        if (item.getTopic_image().size() >= 2) {
                            showImage(mTopic2ImageView, item.getTopic_image().get(1), imageMode);
                            mTopic2ImageView.setVisibility(View.VISIBLE);
                        } else {
                            mTopic2ImageView.setVisibility(View.GONE);
                        }
                    }
                    if (mTopic3ImageView != null) {
                        if (item.getTopic_image().size() >= 3) {
                            showImage(mTopic3ImageView, item.getTopic_image().get(2), imageMode);
                            mTopic3ImageView.setVisibility(View.VISIBLE);
                        } else {
                            mTopic3ImageView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // With no topic images all three slots are hidden so a recycled row keeps none
                    // of the previous images.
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

            }
        }

        private void initCategory(NewsItem item) {
            // Builds a fresh grid adapter on each bind; when the item has no forms, the grid keeps
            // whatever adapter the recycled row had.
            if (mGridView != null || item != null) {
                if (item.getNews_forms() != null && !item.getNews_forms().isEmpty()) {
                    mGridAdapter = new CategoryGridAdapter(mContext, item.getNews_forms());
                    mGridAdapter.setClickItemListener(new CategoryGridAdapter.ClickItemListener() {
                        @Override
                        public void onClickItem(CatClassifySec1 bean, int pos) {
                            //数据埋点
                            saveTrackingData(constructClickData(bean, item.getPosition(), pos), null);

                            if (bean.getFid() != 9999) {
                                if (TextUtils.isEmpty(bean.getUrl())) {
                                    Intent intent = new Intent(mContext, CategoryListActivity.class);
                                    intent.putExtra("id", String.valueOf(bean.getFid()));
                                    intent.putExtra("name", bean.getForumname());
                                    intent.putExtra("typeid", String.valueOf(bean.getTypeid()));
                                    intent.putExtra("cityValue", SharedUtils.getCityValue(mContext));
                                    intent.putExtra("cityName", GlobalInfo.getInstance().getCityName());
                                    mContext.startActivity(intent);
                                } else {
                                    if (mVideoClickListener != null) {
                                        mVideoClickListener.onClickItem(bean);
                                    }
                                }

                            } else {
                                if (bean.getUrl().startsWith("yeeyiapp://")) {
                                    jumpDetailActivity(bean.getUrl());
                                } else {
                                    Intent intent = new Intent(mContext, WebviewActivity.class);
                                    intent.putExtra("url", bean.getUrl());
                                    mContext.startActivity(intent);
                                }
                            }
                            // Grid cells 0 to 4 map to five click-point names; cells at index 5 or
                            // above send no click point.
                            switch (pos) {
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
        }

        private void initGoogleAds(NewsItem item) {
            // The default image stays visible until onAdLoaded hides it, so a failed load leaves
            // the placeholder showing.
            iv_google_ad_default.setVisibility(View.VISIBLE);
            final AdView mAdView = new AdView(mContext);
            // Old banners are removed before a new AdView is added, so a recycled row holds only
            // the banner for its current item.
            rl_google_ads.removeAllViews();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl_google_ads.addView(mAdView, layoutParams);
            mAdView.setAdSize(AdSize.LARGE_BANNER);
            // The ad unit comes from the item, so each ad row can request a different unit.
            mAdView.setAdUnitId(item.getUnit_id());

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.e("adView", "adView : onAdLoaded.........................");
                    iv_google_ad_default.setVisibility(View.GONE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e("adView", "adView : onAdFailedToLoad.........................errorCode : " + errorCode);
                }

                @Override
                public void onAdOpened() {
                    Log.e("adView", "adView : onAdOpened........................." + item.getAd_id());
                    if (onGoogleAdClickListener != null) {
                        onGoogleAdClickListener.onAdClick(item);
                    }
                }

                @Override
                public void onAdClicked() {
                    Log.e("adView", "adView : onAdClicked.........................");
                }

                @Override
                public void onAdLeftApplication() {
                    Log.e("adView", "adView : onAdLeftApplication.........................");
                }

                @Override
                public void onAdClosed() {
                    Log.e("adView", "adView : onAdClosed.........................");
                }
            });
        }

        private void initTopic(final NewsItem item) {
            if (mTopicGridView != null || item != null) {
                if (item.getNews_topics() != null && !item.getNews_topics().isEmpty()) {
                    // The header tap switches the main activity to the topic tab with no topic
                    // selected; this cast fails unless the adapter's context is NewMainActivity.
                    tv_topic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((NewMainActivity) mContext).gotoTopicTab(null);
                        }
                    });
                    mTopicGridAdapter = new TopicGridAdapter(mContext, item.getNews_topics());
                    // A topic tap first writes the tracking record and then opens that topic in
                    // the main activity's topic tab.
                    mTopicGridAdapter.setClickItemListener(new TopicGridAdapter.ClickItemListener() {
                        @Override
                        public void onClickItem(NewsTopicBean bean) {
                            //数据埋点
                            saveTrackingData(constructClickData(bean, item.getPosition()), null);
                            ((NewMainActivity) mContext).gotoTopicTab(bean);
                        }
                    });
                    mTopicGridView.setAdapter(mTopicGridAdapter);
                }
            }
        }

        /**
         * Regular images load through ImageUtils with the URL as given; in image mode the view is
         * cleared instead.
         */
        private void showImage(ImageView imageView, String imagUrl, boolean imageMode) {
            if (imageMode) {
                ImageUtils.setListImageViewNull(mContext, imageView);
            } else {
                ImageUtils.setImageViewWithUrl(mContext, imagUrl, imageView);
            }
        }

        /**
         * Ad images load with height adapted to the image, unlike showImage; image mode still
         * clears the view.
         */
        private void showAdsImage(ImageView imageView, String adsUrl, boolean imageMode) {
            if (imageMode) {
                ImageUtils.setListImageViewNull(mContext, imageView);
            } else {
                ImageUtils.setImageViewWithHeigntSelfAdaption(mContext, adsUrl, imageView);
            }
        }

        private void jumpDetailActivity(String url) {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                String act = uri.getQueryParameter("act");
                String idValue = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(act) && !TextUtils.isEmpty(idValue)) {
                    if (act.equals("getNewsContent")) {
                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                        // News detail takes the id as an int, so a non-numeric id makes
                        // Integer.valueOf throw NumberFormatException here; the other screens take
                        // the string.
                        intent.putExtra("aid", Integer.valueOf(idValue));
                        mContext.startActivity(intent);
                    } else if (act.equals("getTopicContent")) {
                        Intent intent = new Intent(mContext, TopicDetailActivity.class);
                        intent.putExtra("tid", idValue);
                        mContext.startActivity(intent);
                    } else if (act.equals("getCategoryContent")) {
                        Intent intent = new Intent(mContext, CategoryContentActivity.class);
                        intent.putExtra("tid", idValue);
                        mContext.startActivity(intent);
                    } else if (act.equals("getTaskCent")) {
                        Intent intent = new Intent(mContext, MandateContentActivity.class);
                        intent.putExtra("tid", idValue);
                        mContext.startActivity(intent);
                    }
                }
            }
        }

        /**
         * Reports which grid cell was tapped using the act name; neither the response nor a
         * failure changes anything on screen.
         */
        private void setPoint(String act) {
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
            }, act);
        }
    }

    /**
     * Each part is optional: an empty or null list adds no common items, and a null timeData adds
     * no time item; the grid handlers pass only a list.
     */
    protected void saveTrackingData(List<CommonData> commonList, TimeData timeData) {
        if (commonList != null && commonList.size() > 0) {
            TrackingUtils.getInstance().addCommonItems(mContext, commonList);
        }
        if (timeData != null) {
            TrackingUtils.getInstance().addTimeItem(mContext, timeData);
        }
    }

    /**
     * Row and cell are stored 1-based: row index 3 and cell index 0 give dataPoint "4" and
     * divisionPoint "1". Link cells (fid 9999) get bizIdType 1 and bizAdType 4; other cells get
     * bizAdType 0.
     */
    private List<CommonData> constructClickData(CatClassifySec1 bean, int position, int pos) {
        List<CommonData> list = new ArrayList<CommonData>();
        //普通列表点击位置埋点
        CommonData commonData = new CommonData();
        commonData.pvUvType = 2;
        commonData.form = "A";
        commonData.attr = "b";
        commonData.classify = "1";
        commonData.pageType = "C";
        commonData.pageTypeId = String.valueOf(mPosition);
        // The stored city value must be a decimal integer string, since Integer.parseInt throws
        // NumberFormatException otherwise.
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        commonData.dataPoint = String.valueOf(position + 1);
        commonData.divisionPoint = String.valueOf(pos + 1);
        if (bean.getFid() == 9999) {
            commonData.bizId = 0;
            commonData.bizIdType = 1;
            commonData.bizAdType = 4;
        } else {
            commonData.bizId = 0;
            commonData.bizAdType = 0;
        }
        commonData.bizPlateId = bean.getFid();
        commonData.bizPlateTypeId = bean.getTypeid();
        list.add(commonData);
        return list;
    }

    /**
     * Same record as the category version, but the cell comes from the topic bean's own position
     * and the plate type from its type_id; bizAdType is always 0.
     */
    private List<CommonData> constructClickData(NewsTopicBean bean, int position) {
        List<CommonData> list = new ArrayList<CommonData>();
        //普通列表点击位置埋点
        CommonData commonData = new CommonData();
        commonData.pvUvType = 2;
        commonData.form = "A";
        commonData.attr = "b";
        commonData.classify = "1";
        commonData.pageType = "C";
        commonData.pageTypeId = String.valueOf(mPosition);
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        commonData.dataPoint = String.valueOf(position + 1);
        // A topic at bean position 2 gives divisionPoint "3".
        commonData.divisionPoint = String.valueOf(bean.getPosition() + 1);
        commonData.bizId = 0;
        commonData.bizPlateId = bean.getFid();
        commonData.bizPlateTypeId = bean.getType_id();
        commonData.bizAdType = 0;
        list.add(commonData);
        return list;
    }
}
