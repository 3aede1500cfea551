/*
 * Adapts a list of NewsItem objects to a ListView, picking one of nine row layouts from each
 * item's type and binding it through a ViewHolder kept in the row view's tag. getView inflates a
 * layout only when no recycled view is passed in, records the row position on the item, then hands
 * it to initValue. initValue sends types 4, 5 and 8 to the category grid, topic grid or Google ad
 * container; other types get title, cover, video, date, source, comment count, ad and label views.
 * Views the chosen layout lacks are skipped. Taps on category and topic grid cells record tracking
 * data through TrackingUtils before opening a screen or tab, and category taps also post a click
 * point through RequestManager.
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
import com.evberen.yeeyiandroidapp.network.model.NewsContentAryBean;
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
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新闻列表
 */

public class NewsListForGoogleAdAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read resources and start activities; the topic click handlers cast it
     * to NewMainActivity, so rows of type 5 need this adapter to be built with that activity.
     */
    private Context mContext;
    /**
     * Held by reference, not copied; updateItem edits its items in place, and setList swaps it out
     * wholesale.
     */
    private List<NewsItem> mList;
    private LayoutInflater mInflater;
    /**
     * Called with the row's item when the delete icon is tapped; when null the tap does nothing.
     */
    private ItemDeleteListener mDeleteListener;              // 删除 监听
    /**
     * When non-empty, every literal occurrence of it in a title is wrapped in a coloured font tag
     * at bind time.
     */
    private String mKeyword;
    /**
     * Defaults to true; when false the date view is hidden on every row, whatever the item's
     * pubdate.
     */
    private boolean isShowDate = true;                       // 日期 显示
    /**
     * Called for category grid cells whose fid is not 9999 and whose url is non-empty; when null
     * such taps open nothing.
     */
    private ItemClickListener mVideoClickListener;           // 图片分类点击 监听
    private OnGoogleAdClickListener onGoogleAdClickListener;
    /**
     * Written as pageTypeId into every tracking record both constructClickData overloads build.
     */
    private int mPosition;
    /**
     * Prebuilt ad views keyed by list position, the same number getView stores on each item; when
     * null, type 8 rows are left as inflated.
     */
    private HashMap<Integer, View> mViewMap;
    private int currentVolum;
    /**
     * Receives the row's item when a video player's thumbnail or surface is tapped; the handlers
     * call it directly, so it must be set before any row with a video player is tapped.
     */
    private OnVideoActionListener videoActionListener;
    NewsItem item;

    /**
     * The inflater is derived from the context once and reused for every row.
     */
    public NewsListForGoogleAdAdapter(Context context, List<NewsItem> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mList = list;
    }

    public void setShowDate(boolean showDate) {
        this.isShowDate = showDate;
    }

    public void setCurrentVolum(int currentVolum) {
        this.currentVolum = currentVolum;
    }

    /**
     * Stored only for tracking: it becomes pageTypeId in click data, not a row index.
     */
    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void setDeleteListener(ItemDeleteListener listener) {
        this.mDeleteListener = listener;
    }

    /**
     * Stores the listener that video-player taps report to; it does not set mVideoClickListener.
     */
    public void setVideoClickListener(OnVideoActionListener listener) {
        videoActionListener = listener;
    }

    public void setOnGoogleAdClickListener(OnGoogleAdClickListener listener) {
        onGoogleAdClickListener = listener;
    }


    /**
     * Read in initValue, so a new keyword shows only when rows are next bound.
     */
    public void setSearchKeyword(String Keyword) {
        this.mKeyword = Keyword;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must do so for the list to redraw with the
     * new data.
     */
    public void setList(List<NewsItem> list) {
        this.mList = list;
    }

    /**
     * 存储google广告view
     *
     * @param viewMap
     */
    public void setGoogleViewMap(HashMap<Integer, View> viewMap) {
        // Keys must be list positions, matching what getView stores with NewsItem.setPosition,
        // since initGoogleAdView looks ads up by that value.
        this.mViewMap = viewMap;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the nine layouts chosen in getView, types 0 to 8. ListView requires the view
        // type to lie in 0..getViewTypeCount()-1, so getItemViewType maps a type of 9 or above, or
        // below 0, to 1, whose image-right layout getView also inflates for it.
        return 9;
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
        // The id is just the position, so it is not stable when items are inserted or removed.
        return position;
    }

    /**
     * Copies freshly loaded content into the item at position, but only if that item still has the
     * given aid. For example, if position 3 now holds aid 100 and the call carries aid 101, the
     * item is left unchanged. An out-of-range position also returns without change.
     */
    public void updateItem(int position, NewsContentAryBean newsBean, int aid) {
        try {
            if (position >= 0 && position < mList.size()) {
                NewsItem item = (NewsItem) getItem(position);
                if (item.getAid() != aid) {
                    return;
                }
                item.setTitle(newsBean.getTitle());
                item.setPubdate(newsBean.getPubdate());
                item.setType_1(newsBean.getType_1());
                item.setType_2(newsBean.getType_2());
                item.setType_3(newsBean.getType_3());
                item.setType_4(newsBean.getType_4());
                item.setContentAry(newsBean);
                // The item was already mutated in place; setting it back keeps the same reference,
                // and notifyDataSetChanged makes the visible rows rebind.
                mList.set(position, item);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception, for example from a null newsBean, is swallowed, so the call returns
            // quietly; fields already copied before the failure stay changed.
            return;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An item's type is read fresh on every call, so changing it on a bound item changes which
        // recycled views it may receive.
        int type = mList.get(position).getType();
        return (type >= 0 && type < getViewTypeCount()) ? type : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // ListView only passes back a convertView of the same view type, so a reused holder's
        // fields always match the layout it was built from.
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
                convertView = mInflater.inflate(R.layout.item_news_ad_container, parent, false);
            } else {
                convertView = mInflater.inflate(R.layout.item_news_type_image_right, parent, false);
            }
            // Built once per inflated row; ids missing from the chosen layout leave the matching
            // holder fields null.
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Storing the position on the item lets the ad lookup and the tracking records built in
        // click handlers use the row index later.
        NewsItem item = (NewsItem) getItem(position);
        item.setPosition(position);
        holder.initValue(item);
        return convertView;
    }

    /**
     * 保存 跟踪数据
     *
     * @param commonList
     * @param timeData
     */
    protected void saveTrackingData(List<CommonData> commonList, TimeData timeData) {
        // An empty or null list is skipped, and timeData is optional; each non-empty part goes to
        // the TrackingUtils singleton.
        if (commonList != null && commonList.size() > 0) {
            TrackingUtils.getInstance().addCommonItems(mContext, commonList);
        }
        if (timeData != null) {
            TrackingUtils.getInstance().addTimeItem(mContext, timeData);
        }
    }

    /**
     * One instance per inflated row, reused on every rebind of that row, so every bind must reset
     * any view state a previous item may have changed.
     */
    private class ViewHolder {
        private TextView mTitleView;
        private TextView mSourceView;
        private TextView mDateView;
        private TextView mAdsView;
        private TextView mPushTopView;
        private ImageView mAdsDeleteView;
        private TextView mSpecialView;
        private TextView mCommentCountView;
        private ImageView mCoverView;
        /**
         * video
         */
        private JCVideoPlayerStandard jcVideoPlayer;
        private ImageView mTopic1ImageView;
        private ImageView mTopic2ImageView;
        private ImageView mTopic3ImageView;
        private TextView tv_topic;
        private GridViewForScrollView mGridView;          // 九宫格
        private CategoryGridAdapter mGridAdapter;         // 九宫格 适配器
        private GridViewForScrollView mTopicGridView;     // 话题 九宫格
        private TopicGridAdapter mTopicGridAdapter;       // 话题 九宫格 适配器
        private RelativeLayout rl_ads_container;

        /**
         * Looks up every id regardless of layout. initValue uses some views without a null check,
         * so tv_title must exist for plain rows, tv_topic and gv_topic_hot for type 5, and
         * rl_ads_container for type 8.
         */
        private void initView(View rootView) {
            mTitleView = (TextView) rootView.findViewById(R.id.tv_title);
            mSourceView = (TextView) rootView.findViewById(R.id.tv_source);
            mDateView = (TextView) rootView.findViewById(R.id.tv_date);
            mAdsView = (TextView) rootView.findViewById(R.id.tv_hot);
            mPushTopView = (TextView) rootView.findViewById(R.id.tv_top);
            mAdsDeleteView = (ImageView) rootView.findViewById(R.id.iv_delete);
            mSpecialView = (TextView) rootView.findViewById(R.id.tv_special);
            mCommentCountView = (TextView) rootView.findViewById(R.id.tv_comment_count);
            mCoverView = (ImageView) rootView.findViewById(R.id.iv_cover);
            /*视频*/
            jcVideoPlayer = (JCVideoPlayerStandard) rootView.findViewById(R.id.videoplayer);
            mTopic1ImageView = (ImageView) rootView.findViewById(R.id.iv_topic_1);
            mTopic2ImageView = (ImageView) rootView.findViewById(R.id.iv_topic_2);
            mTopic3ImageView = (ImageView) rootView.findViewById(R.id.iv_topic_3);
            tv_topic = (TextView) rootView.findViewById(R.id.tv_topic);
            mGridView = (GridViewForScrollView) rootView.findViewById(R.id.gv_category_hot);
            mTopicGridView = (GridViewForScrollView) rootView.findViewById(R.id.gv_topic_hot);
            rl_ads_container = ((RelativeLayout) rootView.findViewById(R.id.rl_ads_container));
        }

        private void initValue(final NewsItem item) {
            // Types 4, 5 and 8 return early, so none of the title, image, date or label logic
            // below runs for them.
            if (item.getType() == 4) {
                initCategory(item);
                return;
            } else if (item.getType() == 5) {
                initTopic(item);
                return;
            } else if (item.getType() == 8) {
                initGoogleAdView(item);
                return;
            }

            // An isRead of 1 greys the title; any other value uses the dark colour, which also
            // resets a recycled row.
            if (item.getIsRead() == 1) {
                mTitleView.setTextColor(mContext.getResources().getColor(R.color.grey_99));
            } else {
                mTitleView.setTextColor(mContext.getResources().getColor(R.color.black_33));
            }

            // 标题
            if (mKeyword != null && !mKeyword.isEmpty()) {
                String title = item.getTitle();
                String keyword = "<font color='#E8541E'>" + mKeyword + "</font>";
                String newTitle = title.replace(mKeyword, keyword);
                mTitleView.setText(Html.fromHtml(newTitle));
            } else {
                mTitleView.setText(item.getTitle());
            }

            // When this returns true, showImage and showAdsImage clear the views through
            // ImageUtils instead of loading any url.
            boolean isImageMode = SystemUtils.getImageMode();
            if (mCoverView != null) {

                /**
                 * 普通视频判断
                 */
                if (item.getIsCommonVideo() == 1 && item.getVideoType() == 1 && item.getVideoUrl() != null) {
                    showImage(mCoverView, item.getVideoPic(), isImageMode);
                } else if (item.getIsAds() == 0) {
                    showImage(mCoverView, item.getPic(), isImageMode);
                } else {
                    //广告
                    //广告类型
                    if (item.getType() == 2) {
                        // Type 2 ads are stretched to full width with 15dp side margins; these are
                        // LinearLayout params, so iv_cover's parent in the type 2 layout must be a
                        // LinearLayout.
                        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        imgParam.setMargins(DensityUtil.dp2px(15), 0, DensityUtil.dp2px(15), 0);
                        mCoverView.setLayoutParams(imgParam);
                        mCoverView.setAdjustViewBounds(true);
                        mCoverView.setScaleType(ImageView.ScaleType.FIT_XY);
                        showAdsImage(mCoverView, item.getAd_pic(), isImageMode);
                    } else {
                        showAdsImage(mCoverView, item.getAd_pic(), isImageMode);
                    }
                }
            }

            /**
             * video
             */
            if (jcVideoPlayer != null) {
                // Listeners are replaced on every bind so they capture the current item rather
                // than the one a recycled row showed before.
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
                    Log.e("lyy", "v_url======================" + v_url);
                    Log.e("lyy0", "cVideoPlayer.currentScreen========================="
                            + jcVideoPlayer.currentScreen);

                    // The thumbnail is loaded from ad_pic only when setUp returns true.
                    if (jcVideoPlayer.setUp(v_url, 0, "")) {
                        Glide.with(mContext)
                                .load(item.getAd_pic())
                                .into(jcVideoPlayer.thumbImageView);
                    }
                }

            }

            // 日期
            if (mDateView != null) {
                // The date is shown only when isNews is non-zero, isShowDate is set and pubdate is
                // at least 0; a pubdate of -1 hides it, while 0 is still formatted.
                if (item.getIsNews() != 0 && isShowDate && item.getPubdate() > -1) {
                    mDateView.setText(DateTimeUtil.getTimeLapse(item.getPubdate()));
                    mDateView.setVisibility(View.VISIBLE);
                } else {
                    mDateView.setVisibility(View.GONE);
                }
            }

            // 专家
            if (mSpecialView != null) {
                // The special label shows only for items that are neither news nor ads.
                if (item.getIsNews() == 0 && item.getIsAds() == 0) {
                    mSpecialView.setVisibility(View.VISIBLE);
                } else {
                    mSpecialView.setVisibility(View.GONE);
                }
            }

            // 来源
            if (mSourceView != null) {
                // A null source is shown as empty text, so a recycled row never keeps the previous
                // item's source.
                String froms = item.getFroms() != null ? item.getFroms() : "";
                mSourceView.setText(froms.trim());
            }

            // 评论数
            if (mCommentCountView != null) {
                // counts is a string. It is shown only if it converts to a positive number through
                // strToInt, so "0" or an empty value hides the view; the raw string, not the
                // converted number, is inserted into the format.
                if (!TextUtils.isEmpty(item.getCounts()) && SystemUtils.strToInt(item.getCounts()) > 0) {
                    String hintFormat_num = mContext.getString(R.string.comment_format);
                    mCommentCountView.setText(String.format(hintFormat_num, item.getCounts()));
                    mCommentCountView.setVisibility(View.VISIBLE);
                } else {
                    mCommentCountView.setVisibility(View.GONE);
                }
            }

            // 广告
            if (mAdsView != null && mAdsDeleteView != null) {
                // The ad tag is visible when isAds is 1 or isAdVideo is 1, even if isAds is 0.
                if (item.getIsAds() == 1) {
                    mAdsView.setVisibility(View.VISIBLE);
                } else {
                    mAdsView.setVisibility(View.GONE);
                }
                //视频广告也要显示
                if (item.getIsAdVideo() == 1) {
                    mAdsView.setVisibility(View.VISIBLE);
                }

                // The delete icon follows isHot, not isAds.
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

            // 置顶
            if (mPushTopView != null) {
                // labelType 0 hides the label and 1 to 7 pick a text. Any other value changes
                // neither text nor visibility, so a recycled row keeps what it showed before.
                if (item.getLabelType() == 0) {
                    mPushTopView.setVisibility(View.GONE);
                } else if (item.getLabelType() == 1) {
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
                } else if (item.getLabelType() == 6) {
                    mPushTopView.setText(R.string.news_recommend);
                    mPushTopView.setVisibility(View.VISIBLE);
                } else if (item.getLabelType() == 7) {
                    mPushTopView.setText(R.string.news_colnumn);
                    mPushTopView.setVisibility(View.VISIBLE);
                }
            }

            // 图片话题
            if (item.getTopic_image() != null && !item.getTopic_image().isEmpty()) {
                if (mTopic1ImageView != null) {
                    if (item.getTopic_image().size() >= 1) {
                        showImage(mTopic1ImageView, item.getTopic_image().get(0), isImageMode);
                        mTopic1ImageView.setVisibility(View.VISIBLE);
                    } else {
                        mTopic1ImageView.setVisibility(View.GONE);
                    }
                }

                if (mTopic2ImageView != null) {
                    if (item.getTopic_image().size() >= 2) {
                        showImage(mTopic2ImageView, item.getTopic_image().get(1), isImageMode);
                        mTopic2ImageView.setVisibility(View.VISIBLE);
                    } else {
                        mTopic2ImageView.setVisibility(View.GONE);
                    }
                }

                if (mTopic3ImageView != null) {
                    if (item.getTopic_image().size() >= 3) {
                        showImage(mTopic3ImageView, item.getTopic_image().get(2), isImageMode);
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
        }

        /**
         * 九宫格 分类
         *
         * @param item
         */
        private void initCategory(final NewsItem item) {
            if (mGridView != null || item != null) {
                if (item.getNews_forms() == null || item.getNews_forms().isEmpty()) {
                    return;
                }
                // A new grid adapter is built on every bind from news_forms; a null or empty list
                // returns first, leaving the grid's current adapter in place.
                mGridAdapter = new CategoryGridAdapter(mContext, item.getNews_forms());
                mGridAdapter.setClickItemListener(new CategoryGridAdapter.ClickItemListener() {
                    @Override
                    public void onClickItem(CatClassifySec1 catClassifySec1, int position) {
                        // The tracking record is saved before navigating; item.getPosition() is
                        // the list row and position is the tapped cell's index.
                        saveTrackingData(constructClickData(catClassifySec1, item.getPosition(), position), null);

                        if (catClassifySec1.getFid() != 9999) {
                            if (TextUtils.isEmpty(catClassifySec1.getUrl())) {
                                Intent mIntent = new Intent(mContext, CategoryListActivity.class);
                                mIntent.putExtra("id", String.valueOf(catClassifySec1.getFid()));
                                mIntent.putExtra("name", catClassifySec1.getForumname());
                                mIntent.putExtra("typeid", String.valueOf(catClassifySec1.getTypeid()));
                                mIntent.putExtra("cityValue", SharedUtils.getCityValue(mContext));
                                mIntent.putExtra("cityName", GlobalInfo.getInstance().getCityName());
                                mContext.startActivity(mIntent);
                            } else {
                                if (mVideoClickListener != null) mVideoClickListener.onClickItem(catClassifySec1);
                            }
                        } else {
                            if (catClassifySec1.getUrl().startsWith("yeeyiapp://")) {
                                jumpDetailActivity(catClassifySec1.getUrl());
                            } else {
                                Intent intent = new Intent(mContext, WebviewActivity.class);
                                intent.putExtra("url", catClassifySec1.getUrl());
                                mContext.startActivity(intent);
                            }
                        }

                        // Only cell indexes 0 to 4 post a click point; for example, index 2 posts
                        // "center" and index 5 posts nothing.
                        switch (position) {
                            case 0:
                                setPoint("left1");      // newsClickPoint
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
                            default:
                                break;
                        }
                    }
                });
                mGridView.setAdapter(mGridAdapter);
            }
        }

        /**
         * Moves the prebuilt ad view for this row's position into the row's container. A view can
         * have only one parent, and addView throws if it already has one, so the view is detached
         * from any earlier container first.
         */
        private void initGoogleAdView(final NewsItem item) {
            if (mViewMap == null) return;
            RelativeLayout parent = (RelativeLayout)mViewMap.get(item.getPosition());

            // Clearing the container drops an ad from another position left behind when this row
            // view is recycled.
            if (rl_ads_container.getChildCount() > 0) {
                rl_ads_container.removeAllViews();
            }
            if (parent.getParent() != null) {
                ((ViewGroup) parent.getParent()).removeView(parent);
            }

            rl_ads_container.addView(parent);
        }


        /**
         * 话题
         *
         * @param item
         */
        private void initTopic(final NewsItem item) {
            // The topic header opens the topic tab with null, while a grid cell opens it with its
            // bean; both go through NewMainActivity, and both are rebuilt on every bind.
            if (mTopicGridView != null || item != null) {
                if (item.getNews_topics() == null || item.getNews_topics().isEmpty()) {
                    return;
                }

                tv_topic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((NewMainActivity) mContext).gotoTopicTab(null);
                    }
                });

                mTopicGridAdapter = new TopicGridAdapter(mContext, item.getNews_topics());
                mTopicGridAdapter.setClickItemListener(new TopicGridAdapter.ClickItemListener() {
                    @Override
                    public void onClickItem(NewsTopicBean bean) {
                        saveTrackingData(constructClickData(bean, item.getPosition()), null);
                        ((NewMainActivity) mContext).gotoTopicTab(bean);
                    }
                });
                mTopicGridView.setAdapter(mTopicGridAdapter);
            }
        }

        /**
         * Either clears the view through ImageUtils or loads url into it, depending on the image
         * mode read once per bind in initValue.
         */
        private void showImage(ImageView view, String url, boolean isImageMode) {
            if (isImageMode) {
                ImageUtils.setListImageViewNull(mContext, view);
            } else {
                ImageUtils.setImageViewWithUrl(mContext, url, view);
            }
        }

        /**
         * Same switch as showImage, but ads load through the height-adapting loader so their
         * aspect ratio sets the view height.
         */
        private void showAdsImage(ImageView view, String url, boolean isImageMode) {
            if (isImageMode) {
                ImageUtils.setListImageViewNull(mContext, view);
            } else {
                ImageUtils.setImageViewWithHeigntSelfAdaption(mContext, url, view);
            }
        }

        /**
         * 跳转 界面
         *
         * @param url
         */
        private void jumpDetailActivity(String url) {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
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

        private void setPoint(String point) {
            // The request runs asynchronously; the response status is read but not acted on, and
            // failures are ignored, so a click point never blocks or alters navigation.
            Callback<BasicResult> callback = new Callback<BasicResult>() {
                @Override
                public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        response.body().getStatus();
                    }
                }

                @Override
                public void onFailure(Call<BasicResult> call, Throwable t) {}
            };
            RequestManager.getInstance().newsClickPointRequest(callback, point);
        }
    }

    /**
     * 保存 分类点击 数据
     *
     * @param catClassifySec1
     * @param position
     * @return
     */
    private List<CommonData> constructClickData(CatClassifySec1 catClassifySec1,
                                                int position,
                                                int divisionPosition) {
        // Builds one record for a category cell tap. Integer.parseInt throws if the stored city
        // value is not numeric. divisionPoint is the 1-based cell index, so cell 0 becomes "1".
        List<CommonData> dataList = new ArrayList<>();
        CommonData commonData = new CommonData();

        commonData.pvUvType = 2;
        commonData.form = "A";
        commonData.attr = "b";
        commonData.classify = "1";
        commonData.pageType = "C";
        commonData.pageTypeId = String.valueOf(mPosition);
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        commonData.dataPoint = "N1";
        commonData.divisionPoint = String.valueOf(divisionPosition + 1);

        // Cells with fid 9999 get bizIdType 1 and bizAdType 4; other cells get bizAdType 0 and
        // leave bizIdType at whatever CommonData starts with.
        if (catClassifySec1.getFid() == 9999) {
            commonData.bizId = 0;
            commonData.bizIdType = 1;
            commonData.bizAdType = 4;
        } else {
            commonData.bizId = 0;
            commonData.bizAdType = 0;
        }

        commonData.bizPlateId = catClassifySec1.getFid();
        commonData.bizPlateTypeId = catClassifySec1.getTypeid();
        dataList.add(commonData);
        return dataList;
    }

    /**
     * 保存 话题点击 数据
     *
     * @param catClassifySec1
     * @param position
     * @return
     */
    private List<CommonData> constructClickData(NewsTopicBean catClassifySec1, int position) {
        // Builds one record for a topic cell tap. dataPoint is the 1-based list row and
        // divisionPoint is the bean's own position plus one; for example, row 6 with bean position
        // 0 gives "7" and "1".
        List<CommonData> dataList = new ArrayList<>();
        CommonData commonData = new CommonData();

        commonData.pvUvType = 2;
        commonData.form = "A";
        commonData.attr = "b";
        commonData.classify = "1";
        commonData.pageType = "C";
        commonData.pageTypeId = String.valueOf(mPosition);
        // Like the category version, this throws NumberFormatException if the stored city value is
        // not a whole number.
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        commonData.dataPoint = String.valueOf(position + 1);
        commonData.divisionPoint = String.valueOf((catClassifySec1.getPosition() + 1));
        commonData.bizId = 0;
        commonData.bizPlateId = catClassifySec1.getFid();
        commonData.bizPlateTypeId = catClassifySec1.getType_id();
        commonData.bizAdType = 0;
        dataList.add(commonData);
        return dataList;
    }
}
