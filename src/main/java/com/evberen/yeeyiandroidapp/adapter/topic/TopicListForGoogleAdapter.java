/*
 * Renders a mixed feed of topic posts, news-style ads, video ads, carousel banners and Google ad
 * slots in one ListView, and wires each row's buttons to the network, chat and tracking layers.
 * getView chooses one of nine row layouts from getItemViewType and caches the looked-up child
 * views in a ViewHolder. ViewHolder.initValue then fills only the views that exist in that layout
 * and attaches click handlers that call the listeners set by the host. Follow, like and chat
 * clicks send requests through RequestManager, change the shared TopicItem, refresh the row and
 * record a tracking event through constructClickData and saveTrackingData. Google ad rows reuse
 * prebuilt views from a map keyed by list position, so setGoogleViewMap must be called before
 * those rows are shown.
 */
package com.evberen.yeeyiandroidapp.adapter.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.CarouselBannerAdapter;
import com.evberen.yeeyiandroidapp.entity.AddFriendBean;
import com.evberen.yeeyiandroidapp.entity.CancelFriendBean;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.ItemDeleteListener;
import com.evberen.yeeyiandroidapp.interfaces.OnGoogleAdClickListener;
import com.evberen.yeeyiandroidapp.interfaces.OnMoreActionListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.network.model.TopicLike;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.ui.topic.TopicCommentListActivity;
import com.evberen.yeeyiandroidapp.ui.user.chat.OpenChatActivityUtil;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.ColorUiUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.DensityUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.StringUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.CollapsedTextView;
import com.evberen.yeeyiandroidapp.view.TimelinePicsView;
import com.evberen.yeeyiandroidapp.widget.EvberenCircleIndicator;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class TopicListForGoogleAdapter extends BaseAdapter {

    /**
     * Entry-source values for setFrom; saveTrackingData compares only against FROM_OTHER, so any
     * other value turns event recording on.
     */
    public static final int FROM_OTHER = 0;
    public static final int FROM_TOPIC = 1;
    public static final int FROM_FRIEND = 2;

    /**
     * Row view-type values returned by getItemViewType; constructClickData also uses them, with
     * FROM_FRIEND, as event codes, where 5 is follow, 2 is like and 7 is chat.
     */
    public static final int TOPIC_TYPE = 4;
    public static final int TOPIC_VIDEO_TYPE = 5;
    public static final int TOPIC_BANNER = 7;

    /**
     * Backing list for every position-based method; it starts as an empty list and setList can
     * replace it.
     */
    private List<TopicItem> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private int from = FROM_OTHER;
    /**
     * Read once in the constructor, so a change to the image mode only affects adapters created
     * afterwards.
     */
    private boolean mNoImageMode = false;
    private ItemClickListener mListener;
    private ItemDeleteListener mDeleteListener;
    private OnMoreActionListener mMoreActionListener;//更多操作处理
    private String mKeyword;
    private int currentVolum;
    private OnGoogleAdClickListener onGoogleAdClickListener;

    /**
     * Prebuilt Google ad views keyed by the list position of their TopicItem; initGoogleAdView
     * looks them up with item.getPosition().
     */
    private HashMap<Integer ,View> mViewMap;

    /**
     * Stores the map reference itself, so entries the caller adds later are still found when rows
     * bind.
     */
    public void setGoogleViewMap(HashMap<Integer ,View> viewMap){
        this.mViewMap = viewMap;
    }


    /**
     * A non-empty keyword makes initValue highlight every literal occurrence in post subjects;
     * null or empty shows the subject as plain text.
     */
    public void setSearchKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    /**
     * Reads the image mode once; the inflater comes from the same context that banners later cast
     * to LifecycleOwner.
     */
    public TopicListForGoogleAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
        mNoImageMode = SystemUtils.getImageMode();
    }

    /**
     * Only FROM_OTHER blocks tracking, so callers that want no events recorded must leave this at
     * the default.
     */
    public void setFrom(int from) {
        this.from = from;
    }



    /**
     * Entry-page index written into every tracking record as pageTypeId.
     */
    private int mPosition;

    //记录入口页面位置
    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public void setCurrentVolum(int currentVolum) {
        this.currentVolum = currentVolum;
    }

    public void setClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    public void setDeleteListener(ItemDeleteListener listener) {
        mDeleteListener = listener;
    }

    public void setOnMoreActionListener(OnMoreActionListener listener) {
        mMoreActionListener = listener;
    }

    public void setOnGoogleAdClickListener(OnGoogleAdClickListener listener) {
        onGoogleAdClickListener = listener;
    }

    /**
     * 设置列表，显示第一次加载的结果
     *
     * @param list
     */
    public void setList(List<TopicItem> list) {
        // Keeps the caller's list object rather than a copy, so addList, clearList and removeItem
        // change that same list; call notifyDataSetChanged afterwards to redraw.
        mList = list;
    }

    /**
     * 将本次加载的列表添加到全局列表中
     *
     * @param list
     */
    public void addList(List<TopicItem> list) {
        // Appends to the current backing list, which may be the caller's list passed to setList.
        mList.addAll(list);
    }


    /**
     * 清空列表
     */
    public void clearList() {
        mList.clear();
    }

    public List<TopicItem> getList() {
        return mList;
    }


    /**
     * 删除集合中某个对象
     *
     * @param position
     */
    public void removeItem(int position) {
        // Only an empty list is skipped; the caller must still pass an index within range.
        if (mList.size() > 0) {
            mList.remove(position);
        }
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
        // The position doubles as the id, so ids shift when items are removed or inserted ahead of
        // a row.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to lie in 0 to 8; the nine types used
        // are 0 to 8.
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in priority order: a Google ad flag wins over a video ad flag, which wins
        // over a banner list, and only then does the ads flag split posts from news-style ads. For
        // example, an ad with pic_style "three" returns 3, while one with a null or unknown style
        // returns 1.
        if(mList.get(position).getIsAdGoogle() == 1){
            return 8;
        }
        if (mList.get(position).getIsAdVideo() == 1){
            return 6;
        }
        if (mList.get(position).getBannerAdList()!=null){
            return TOPIC_BANNER;
        }
        if (mList.get(position).getIsAds() == 0) {
            if (mList.get(position).getTidType() == 2) {//2是视频帖
                return TOPIC_VIDEO_TYPE;
            }
            return TOPIC_TYPE;
        } else {
            String style = mList.get(position).getPic_style();
            if (style != null) {
                if (style.equals("large")) {
                    return 2;
                } else if (style.equals("none")) {
                    return 0;
                } else if (style.equals("three")) {
                    return 3;
                }
            }
            return 1;
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // ListView only hands back a recycled view of the same view type, so the holder stored in
        // its tag always matches the layout inflated here.
        if (view == null) {
            int type = getItemViewType(i);
            if (type == TOPIC_TYPE) {//普通帖
                LogUtil.debug_d("帖子类型", "普通");
                view = mLayoutInflater.inflate(R.layout.item_topic_common_list, viewGroup, false);
            } else if (type == TOPIC_VIDEO_TYPE) {//小视频
                LogUtil.debug_d("帖子类型", "小视频");
                view = mLayoutInflater.inflate(R.layout.item_topic_video_common_list, viewGroup, false);
            } else if (type == 0) {
                view = mLayoutInflater.inflate(R.layout.item_news_type0, viewGroup, false);
            } else if (type == 1) {
                view = mLayoutInflater.inflate(R.layout.item_news_type1, viewGroup, false);
            } else if (type == 2) {
                view = mLayoutInflater.inflate(R.layout.item_news_type2, viewGroup, false);
            } else if (type == 6) {
                view = mLayoutInflater.inflate(R.layout.item_news_type6, viewGroup, false);
            } else if (type == 8){
                view = mLayoutInflater.inflate(R.layout.item_topic_ad_container, viewGroup, false);
            } else if (type == TOPIC_BANNER){
                view = mLayoutInflater.inflate(R.layout.item_news_type_carousel, viewGroup, false);
            } else {
                view = mLayoutInflater.inflate(R.layout.item_news_type3, viewGroup, false);
            }
            holder = new ViewHolder();
            holder.initView(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TopicItem item = mList.get(i);
        // Stamps the current position on the item before binding; the Google ad lookup and the
        // tracking data point both read it back.
        item.setPosition(i);
        holder.initValue(item,i);
        return view;
    }


    private void gotoSendMsg(int authorid) {
        // Marks the private conversation with the author as read, then opens the chat screen; both
        // calls key the conversation by the author id turned into a string.
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, authorid + "");
        OpenChatActivityUtil.openChatActivity(mContext, authorid + "");
    }
    /**
     * Holds the child views of one row. Layouts differ, so any field whose id is missing from the
     * inflated layout stays null, which is why initValue checks most fields before use.
     */
    private class ViewHolder {
        View mParentLayout;
        View mUserContainerView;

        ImageView mAvatarView;

        TextView mUserNameView;

        CollapsedTextView mSubjectView;

        TextView mCommentsNumView;

        TimelinePicsView mPicturesView;

        TextView mAdsView;

        TextView mModuleView;


        View mCommentContainer;

        View mTopMarginView;

        View mBottomMarginView;

        TextView mGroupView;

        TextView mReadCountView;

        private RelativeLayout mVideo_ly;
        private ImageView mVideo_image;

        View mLikeLayout;

        ImageView mLikeView;

        TextView mLikeCountView;

        ImageView mShareView;

        TextView mAdTitleView;

        TextView mAdSourceView;

        ImageView mAdCoverView;

        ImageView mAdsDeleteView;

        ImageView mTopic1ImageView;

        ImageView mTopic2ImageView;

        ImageView mTopic3ImageView;

        ImageView iv_delete;

        TextView tv_time;

        LinearLayout ll_chat;

        View iv_v;


        private JCVideoPlayerStandard jcVideoPlayer;
        LinearLayout pictures_container;
        //谷歌广告容器
        private RelativeLayout rl_ads_container;


        //轮播广告
        protected View mBannerLy;
        protected Banner mBannerView;

        /**
         * findViewById returns null for ids the inflated layout lacks, so this runs unchanged for
         * every row type.
         */
        private void initView(View view) {
            mParentLayout = view;
            mUserContainerView = view.findViewById(R.id.llyt_user_container);
            mAvatarView = (ImageView) view.findViewById(R.id.image);
            mUserNameView = (TextView) view.findViewById(R.id.username);
            mSubjectView = (CollapsedTextView) view.findViewById(R.id.subject);
            mCommentsNumView = (TextView) view.findViewById(R.id.subCommentsNum);
            mPicturesView = (TimelinePicsView) view.findViewById(R.id.pictures);
            mModuleView = (TextView) view.findViewById(R.id.tv_module_name);
            mCommentContainer = view.findViewById(R.id.comment_container);
            mTopMarginView = view.findViewById(R.id.v_margin_top);
            mBottomMarginView = view.findViewById(R.id.v_margin_bottom);
            mGroupView = (TextView) view.findViewById(R.id.tv_group);
            mReadCountView = (TextView) view.findViewById(R.id.tv_read_count);
            mLikeLayout = view.findViewById(R.id.like_container);
            mLikeView = (ImageView) view.findViewById(R.id.like);
            mLikeCountView = (TextView) view.findViewById(R.id.likeNum);
            mShareView = (ImageView) view.findViewById(R.id.iv_share);
            mAdTitleView = (TextView) view.findViewById(R.id.tv_title);
            mAdSourceView = (TextView) view.findViewById(R.id.tv_source);
            mAdCoverView = (ImageView) view.findViewById(R.id.iv_cover);
            mAdsView = (TextView) view.findViewById(R.id.tv_hot);
            mAdsDeleteView = (ImageView) view.findViewById(R.id.iv_delete);
            mTopic1ImageView = (ImageView) view.findViewById(R.id.iv_topic_1);
            mTopic2ImageView = (ImageView) view.findViewById(R.id.iv_topic_2);
            mTopic3ImageView = (ImageView) view.findViewById(R.id.iv_topic_3);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            pictures_container = (LinearLayout) view.findViewById(R.id.pictures_container);
            ll_chat = (LinearLayout) view.findViewById(R.id.ll_chat);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            iv_v = view.findViewById(R.id.iv_v);
            jcVideoPlayer = (JCVideoPlayerStandard) view.findViewById(R.id.videoplayer);
            rl_ads_container = view.findViewById(R.id.rl_ads_container);

            mVideo_ly = (RelativeLayout) view.findViewById(R.id.video_ly);
            mVideo_image = (ImageView) view.findViewById(R.id.video_image);

            //初始化轮播
            mBannerLy = view.findViewById(R.id.banner_ly);
            mBannerView = view.findViewById(R.id.banner);
            // Only the carousel layout has both views, so banner setup happens once per inflated
            // carousel row and is skipped for every other layout.
            if (mBannerLy != null && mBannerView != null) {
                mBannerLy.setBackgroundColor(Color.parseColor("#F8F8F8"));

                EvberenCircleIndicator mBannerIndicatorView = new EvberenCircleIndicator(mContext);
                // Starts with an empty adapter that initValue fills later; the cast requires the
                // adapter's context to implement LifecycleOwner, such as an activity.
                mBannerView.setAdapter(new CarouselBannerAdapter(new ArrayList<>()))
                        .addBannerLifecycleObserver((LifecycleOwner) mContext)
                        .setIndicator(mBannerIndicatorView);

                mBannerView.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // Banner entries are cast to NewsItem and passed to the same item listener
                        // used for ordinary rows.
                        NewsItem item = (NewsItem) data;
                        if (mListener != null) {
                            mListener.onClickItem(item);
                        }
                    }
                });
            }
        }

        /**
         * Moves the prebuilt ad view for this item's position into this row's container; returns
         * without change when no map has been set.
         */
        private void initGoogleAdView(TopicItem mItem){
            //从外部传入的广告视图中取出并添加到容器
            if(mViewMap==null){
                return;
            }
           RelativeLayout mRelativeLayout= (RelativeLayout) mViewMap.get(mItem.getPosition());
           // Clears whatever ad view a recycled row showed for a different position.
           if(rl_ads_container.getChildCount()>0){
               rl_ads_container.removeAllViews();
           }
           // Android lets a view have only one parent, so the ad view is detached from its
           // previous row before being added, or addView would throw.
           if(mRelativeLayout.getParent()!=null){
               ((ViewGroup) mRelativeLayout.getParent()).removeView(mRelativeLayout);
           }
           rl_ads_container.addView(mRelativeLayout);
        }


        private void initValue(TopicItem item, int position) {

            // Binds one item into the cached views; Google ad rows stop here and skip the shared
            // margin and click setup at the end.
            if (item.getIsAdGoogle() == 1){
                initGoogleAdView(item);
                return;
            }

            // News-style ads: title, cover, badge, delete button, source and up to three topic
            // images, each set only if the layout has that view.
            if (item.getIsAds() == 1) {
                if (mAdTitleView != null) {
                    mAdTitleView.setText(item.getTitle());
                }

                if (mAdCoverView != null) {
                    // This compares the row's view type with FROM_FRIEND, whose value is 2, the
                    // type returned for ads with the "large" pic style; only those rows get the
                    // full-width cover with 15dp side margins and height-adaptive loading.
                    if (getItemViewType(position) == FROM_FRIEND) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(DensityUtil.dp2px(15), 0, DensityUtil.dp2px(15), 0);
                        mAdCoverView.setLayoutParams(layoutParams);
                        mAdCoverView.setAdjustViewBounds(true);
                        mAdCoverView.setScaleType(ImageView.ScaleType.FIT_XY);
                        showAdsImage(mAdCoverView, item.getAd_pic(), mNoImageMode);
                    } else {
                        showImage(mAdCoverView, item.getAd_pic(), mNoImageMode, false);
                    }
                }

                if (mAdsView != null) {
                    mAdsView.setVisibility(View.VISIBLE);
                }

                // The delete button hands the item to the delete listener, which removes it; the
                // adapter itself does nothing here.
                if (mAdsDeleteView != null) {
                    mAdsDeleteView.setVisibility(View.VISIBLE);
                    mAdsDeleteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDeleteListener != null) {
                                mDeleteListener.onDelete(item);
                            }
                        }
                    });
                }

                if (mAdSourceView != null) {
                    mAdSourceView.setText(item.getFroms());
                }

                // The topic image slots show the list's images in order; with a null or empty
                // list all three slots are hidden.
                if (item.getTopic_image() != null && !item.getTopic_image().isEmpty()) {
                    if (mTopic1ImageView != null) {
                        if (item.getTopic_image().size() >= 1) {
                            showImage(mTopic1ImageView, item.getTopic_image().get(0), mNoImageMode, false);
                            mTopic1ImageView.setVisibility(View.VISIBLE);
                        } else {
                            mTopic1ImageView.setVisibility(View.GONE);
                        }
                    }

                    if (mTopic2ImageView != null) {
                        if (item.getTopic_image().size() >= 2) {
                            showImage(mTopic2ImageView, item.getTopic_image().get(1), mNoImageMode, false);
                            mTopic2ImageView.setVisibility(View.VISIBLE);
                        } else {
                            mTopic2ImageView.setVisibility(View.GONE);
                        }
                    }

                    if (mTopic3ImageView != null) {
                        if (item.getTopic_image().size() >= 3) {
                            showImage(mTopic3ImageView, item.getTopic_image().get(2), mNoImageMode, false);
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
            } else {
                // Only the video ad layout has a player; non-ad posts and banner rows come through
                // the else branch below.
                if (jcVideoPlayer != null) {
                    if (mAdTitleView != null) {
                        mAdTitleView.setText(item.getTitle());
                    }

                    if (mAdsView != null) {
                        mAdsView.setVisibility(View.VISIBLE);
                    }

                    if (mAdSourceView != null) {
                        mAdSourceView.setText(item.getFroms());
                    }

                    // Nothing is set up when the flag is off or the URL is empty, so a recycled
                    // player may keep its previous source.
                    if (item.getIsAdVideo() == 1 && !TextUtils.isEmpty(item.getVideourl())) {

                        String v_url = item.getVideourl();
                        if (item.getVideourl().startsWith("https:")) {//若是https改为http
                            v_url = item.getVideourl().replaceAll("https:", "http:");
                        }
                        Log.e("lyy", "v_url======================" + v_url);
                        // The thumbnail is loaded from the ad picture only when the player accepts
                        // the URL.
                        if (jcVideoPlayer.setUp(v_url, 0, "")) {
                            Glide.with(mContext)
                                    .load(item.getAd_pic())
                                    .into(jcVideoPlayer.thumbImageView);
                        }
                    }
                }else {
                    // Only carousel rows have mBannerLy, so this block handles banners and returns
                    // before any post fields are touched.
                    if (mBannerLy != null) {
                        if (item.getBannerAdList().getList() != null){
                            //数量不一样或无法比较时,视为新数据
                            boolean hasNewValue = true;
                            // The interval is treated as seconds and converted to milliseconds,
                            // defaulting to 7 when not positive; a time of 5 gives 5000 and 0
                            // gives 7000.
                            int time = item.getBannerAdList().getTime() > 0 ? item.getBannerAdList().getTime() : 7;
                            time *=1000;
                            CarouselBannerAdapter adapter = (CarouselBannerAdapter) mBannerView.getAdapter();

                            // Compares the banner's current data with the new list by count and
                            // then by ad_pic at each index; any exception leaves hasNewValue true,
                            // so the data is replaced.
                            try {
                                //第一级先判断数量是否一样
                                if (adapter.getBannerData().size() == item.getBannerAdList().getList().size()) {
                                    //再判断内容是否一样
                                    boolean allSame = true;
                                    for (int index = 0; index < adapter.getBannerData().size(); index++) {
                                        if (!adapter.getBannerData().get(index).getAd_pic().equals(item.getBannerAdList().getList().get(index).getAd_pic())) {
                                            //数量一样,地址不一样,视为新数据
                                            allSame = false;
                                            break;
                                        }
                                    }
                                    if (allSame) {
                                        hasNewValue = false;
                                    }
                                }
                            } catch (Exception e) {

                            }


                            // Replacing data only when it changed keeps the banner from restarting
                            // at its first slide each time the row rebinds.
                            if (hasNewValue) {
                                mBannerView.setDatas(item.getBannerAdList().getList());
                            }
                            // Loop time and start are applied on every bind, even when the data is
                            // unchanged.
                            mBannerView.setLoopTime(time);
                            mBannerView.start();
                        }
                        return;//不继续显示
                    }

                    mUserNameView.setText(item.getAuthor());
                    // Tags are set before the text so the collapsed view can lay out both
                    // together.
                    final String subject = item.getSubject().trim();
                    //设置头部标签和尾部标签信息
                    mSubjectView.setTagList(item.getTagList());
                    // Highlight path: the keyword is matched literally via Pattern.quote, and
                    // Matcher.quoteReplacement keeps characters such as $ in the wrapped
                    // replacement from being read as group references. Subject "red car", keyword
                    // "car" becomes "red " plus car wrapped in a font tag, rendered by
                    // Html.fromHtml.
                    if (StringUtils.isEmpty(mKeyword)) {
                        mSubjectView.setText(subject);
                    } else {
                        String newSubject = "<font color='#E8541E'>" + mKeyword + "</font>";
                        newSubject = subject.replaceAll(Pattern.quote(mKeyword), Matcher.quoteReplacement(newSubject));
                        mSubjectView.setText(Html.fromHtml(newSubject));
                    }

                    // Handles taps on the subject itself: a tap on a clickable span runs that
                    // span, any other tap opens the item. Returning true for every event consumes
                    // it, so the TextView's own touch handling never runs.
                    mSubjectView.setOnTouchListener(new View.OnTouchListener() {

                        public boolean onTouch(View v, MotionEvent event) {
                            int action = event.getAction();
                            CollapsedTextView mCollapsedTextView = ((CollapsedTextView) v);
                            if (action == MotionEvent.ACTION_UP) {
                                int x = (int) event.getX();
                                int y = (int) event.getY();

                                // Converts the touch point from view coordinates into text layout
                                // coordinates by removing padding and adding scroll, which the
                                // layout's line and offset lookups expect.
                                x -= mCollapsedTextView.getTotalPaddingLeft();
                                y -= mCollapsedTextView.getTotalPaddingTop();

                                x += mCollapsedTextView.getScrollX();
                                y += mCollapsedTextView.getScrollY();

                                Layout layout = mCollapsedTextView.getLayout();
                                int line = layout.getLineForVertical(y);
                                float r = layout.getLineWidth(line);
                                // A tap to the right of the last character on its line counts as a
                                // tap on the row, not on any link.
                                if (r < x) {//手指点击的位置超出文字的范围
                                    if (mListener != null) {
                                        mListener.onClickItem(item);
                                    }
                                    return true;
                                }

                                int off = layout.getOffsetForHorizontal(line, x);

                                // Finds spans covering the tapped character; the cast requires the
                                // displayed text to be a SpannableString.
                                ClickableSpan[] link = ((SpannableString) mCollapsedTextView.getText()).getSpans(off, off,
                                        ClickableSpan.class);

                                if (null != link && link.length != 0) {
                                    ClickableSpan span2 = link[0];

                                    if (action == MotionEvent.ACTION_UP) {
                                        span2.onClick(mCollapsedTextView);
                                    }
                                } else {
                                    if (mListener != null) {
                                        mListener.onClickItem(item);
                                    }
                                }
                            }
                            return true;
                        }
                    });


                    if (pictures_container != null) {
                        pictures_container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {
                                    mListener.onClickItem(item);
                                }
                            }
                        });
                    }


                    // Reply and like counts are shown from the item, and updateLikeIcon picks the
                    // icon from cache or item state.
                    mCommentsNumView.setText(String.valueOf(item.getReplies()));

                    //设置点赞
                    mLikeCountView.setText(String.valueOf(item.getLikes()));
                    updateLikeIcon(item);

                    //设置时间
                    String timeStr = "";
                    String timePart = mContext.getString(R.string.group_info);
                    // With a group name the group_info format combines the relative time and the
                    // group; without one only the relative time is shown. A missing dateline
                    // leaves whatever text the recycled view had.
                    if (!TextUtils.isEmpty(item.getGroup_name())) {
                        if (!TextUtils.isEmpty(item.getDateline())) {
                            timeStr = DateTimeUtil.getTimeLapse(Long.parseLong(item.getDateline()));
                            mGroupView.setText(String.format(timePart, timeStr, item.getGroup_name()));
                        }
                    } else {
                        if (!TextUtils.isEmpty(item.getDateline())) {
                            timeStr = DateTimeUtil.getTimeLapse(Long.parseLong(item.getDateline()));
                            mGroupView.setText(timeStr);
                        }
                    }

                    // A non-zero last-post time is shown as a relative time; otherwise the post
                    // date is shown as year, month and day from the dateline.
                    if (item.getLastpost() != 0) {
                        timeStr = DateTimeUtil.getTimeLapse(item.getLastpost());
                        tv_time.setText(timeStr);
                    } else {
                        if (!TextUtils.isEmpty(item.getDateline())) {
                            timeStr = DateTimeUtil.genYearMonthDayFromUnixTimestamp(Long.parseLong(item.getDateline())) ;
                            tv_time.setText(timeStr);
                        }
                    }

                    //显示阅读数量
                    String readCountFormat = mContext.getString(R.string.read_count);
                    // The read_count resource is a format string that receives the view count.
                    mReadCountView.setText(String.format(readCountFormat, item.getViews()));


                    showImage(mAvatarView, item.getFace(), mNoImageMode, true);

                    if (mPicturesView != null) {
                        mPicturesView.setPics(item.getPic());

                        mPicturesView.setBigPicUrls(item.getBigpic());//初始化大图链接
                    }


                    if (mVideo_ly!=null) {

                        // Defaults to 1 so a missing or unparsable scale takes the landscape
                        // branch.
                        float coverScale = 1;
                        try {
                            coverScale = Float.parseFloat(item.getCoverScale());
                        } catch (Exception e) {

                        }
                        // Available width is the screen width less 28dp of side margins.
                        float maxWidth = SystemUtils.getScreenWidth() - SystemUtils.dip2px(28);//屏宽减去左右边距


                        // Portrait covers, with scale below 1, use two thirds of the width at a
                        // 3:4 ratio; with maxWidth 1000px the box is 666 by 888. Otherwise the box
                        // is full width at 16:9, so 1000px gives 1000 by 562.
                        if (coverScale < 1f) {
                            float newWidth = maxWidth / 3.0f * 2.0f;
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVideo_ly.getLayoutParams();
                            int ly_width = (int) (newWidth);
                            int ly_height = (int) (newWidth / 3.0f * 4.0f);
                            layoutParams.width = ly_width;
                            layoutParams.height = ly_height;
                            mVideo_ly.setLayoutParams(layoutParams);

                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideo_image.getLayoutParams();
                            params.width = ly_width;
                            params.height = ly_height;
                            mVideo_image.setLayoutParams(params);
                        } else {
                            // Container and cover image get the same size so the cover fills the
                            // box exactly.
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVideo_ly.getLayoutParams();
                            int ly_width = (int) (maxWidth);
                            int ly_height = (int) (maxWidth / 16.0f * 9.0f);
                            layoutParams.width = ly_width;
                            layoutParams.height = ly_height;
                            mVideo_ly.setLayoutParams(layoutParams);

                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideo_image.getLayoutParams();
                            params.width = ly_width;
                            params.height = ly_height;
                            mVideo_image.setLayoutParams(params);

                        }

                        // Takes the first big picture as the cover; an empty or missing list
                        // leaves the URL empty.
                        String videoPic = "";
                        try {
                            videoPic = item.getBigpic().get(0);
                        } catch (Exception e) {

                        }
                        LogUtil.debug_d("小视频", "Url:" + videoPic);
                        ImageUtils.setVideoImageWithUrl(mContext, videoPic, mVideo_image,item.getCoverScale());
                    }

                    //根据关注状态设置关注按钮
                    ColorUiUtil.setBtnSub(mModuleView, item.getFriendstatus());


                    //设置当前用户
                    if (UserUtils.getLoginUser().getUid() == (item.getAuthorid())) {
                        // Own posts hide both the more button and the follow button; for other
                        // authors friendstatus 1 or 2 hides only the more button.
                        iv_delete.setVisibility(View.GONE);
                        mModuleView.setVisibility(View.GONE);
                    } else {
                        //关注过，则更多按钮消失
                        if (item.getFriendstatus() == 1 || (item.getFriendstatus() == 2)) {
                            iv_delete.setVisibility(View.GONE);
                            mModuleView.setVisibility(View.VISIBLE);
                        } else {
                            iv_delete.setVisibility(View.VISIBLE);
                            mModuleView.setVisibility(View.VISIBLE);
                        }

                    }

                    // The more button passes the author and topic ids to the host when logged in,
                    // otherwise asks it to handle login.
                    iv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserUtils.isUserlogin()) {
                                if (mMoreActionListener != null) {
                                    mMoreActionListener.onMoreClick(v, item.getAuthorid(), item.getTid());
                                }
                            } else {
                                //未登录
                                if (mMoreActionListener != null) {
                                    mMoreActionListener.onNeedLogin();
                                }
                            }
                        }
                    });


                    //点击评论按钮，进入帖子评论界面
                    mCommentContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opening comments needs a login; the comment screen receives the
                            // topic id, author id and a fixed reply flag of 3.
                            if (UserUtils.isUserlogin()) {
                                Intent intent = new Intent(mContext, TopicCommentListActivity.class);
                                intent.putExtra("cid", item.getTid());
                                intent.putExtra("authorId", item.getAuthorid());
                                intent.putExtra("canReplyReturnValue", 3);
                                mContext.startActivity(intent);
                            } else {
                                if (mMoreActionListener != null) {
                                    mMoreActionListener.onNeedLogin();
                                }
                            }
                        }
                    });

                    // An author id of 0 means an anonymous post, so the profile page is not opened
                    // and a warning is shown.
                    mUserContainerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getAuthorid() != 0) {
                                Intent intent = new Intent(mContext, OtherUserActivity2.class);
                                intent.putExtra("uid", item.getAuthorid());
                                mContext.startActivity(intent);
                            } else {
                                Toast.makeText(mContext, R.string.anonymous_user_warning, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


                    //点击关注按钮，关注或取消关注
                    mModuleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserUtils.isUserlogin()) {
                                // The current button label decides the action: the add label sends
                                // a follow request, any other label sends an unfollow request.
                                if (((TextView) v).getText().equals("+关注")) {
                                    RequestManager.getInstance().addFriendRequest(new RequestCallback<AddFriendBean>() {
                                        @Override
                                        public void onResponse(Call<AddFriendBean> call, Response<AddFriendBean> response) {
                                            if (response.isSuccessful()) {
                                                AddFriendBean canAddFriend = response.body();
                                                // Status 0 means the follow succeeded: the new
                                                // friendstatus is stored on the shared item and the
                                                // list is redrawn; any other status shows the server
                                                // message and is tracked as a failure with code 2.
                                                if (canAddFriend.getStatus() == 0) {
                                                    saveTrackingData(constructClickData(item, TOPIC_VIDEO_TYPE, 1), null);
                                                    // Hiding the more button here matches the rule in
                                                    // the binding above, where a followed author's row
                                                    // shows no more button.
                                                    item.setFriendstatus(canAddFriend.getNewfriend().getFriendstatus());//设置为已关注
                                                    notifyDataSetChanged();
                                                    iv_delete.setVisibility(View.GONE);
                                                } else {
                                                    saveTrackingData(constructClickData(item, TOPIC_VIDEO_TYPE, 2), null);
                                                    //提示返回信息
                                                    Toast.makeText(mContext, canAddFriend.getMessage(), Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<AddFriendBean> call, Throwable t) {
                                            super.onFailure(call, t);
                                            saveTrackingData(constructClickData(item, TOPIC_VIDEO_TYPE, 2), null);
                                        }
                                    }, item.getAuthorid());
                                } else {
                                    RequestManager.getInstance().cancelFriendRequest(new RequestCallback<CancelFriendBean>() {
                                        @Override
                                        public void onResponse(Call<CancelFriendBean> call, Response<CancelFriendBean> response) {
                                            if (response.isSuccessful()) {
                                                // The unfollow is tracked with code 3 on any
                                                // successful HTTP response, before its status is
                                                // checked; only status 0 updates the item and shows
                                                // the more button again.
                                                saveTrackingData(constructClickData(item, TOPIC_VIDEO_TYPE, 3), null);
                                                CancelFriendBean canCanceledfriend = response.body();
                                                if (canCanceledfriend.getStatus() == 0) {
                                                    item.setFriendstatus(canCanceledfriend.getCanceledfriend().getFriendstatus());//设置为取消关注
                                                    notifyDataSetChanged();
                                                    iv_delete.setVisibility(View.VISIBLE);
                                                }

                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<CancelFriendBean> call, Throwable t) {
                                            super.onFailure(call, t);
                                        }
                                    }, item.getAuthorid());
                                }

                            } else {
                                // A tap while logged out is tracked as a failed follow before
                                // asking the host to log in.
                                saveTrackingData(constructClickData(item, TOPIC_VIDEO_TYPE, 2), null);
                                //未登录
                                if (mMoreActionListener != null) {
                                    mMoreActionListener.onNeedLogin();
                                }
                            }

                        }

                    });



                    //对单人发信息
                    ll_chat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserUtils.isUserlogin()) {
                                // Chat taps are tracked with event code 7, via TOPIC_BANNER, as 1
                                // when logged in or 2 when a login is needed.
                                saveTrackingData(constructClickData(item, TOPIC_BANNER, 1), null);
                                gotoSendMsg(item.getAuthorid());
                            } else {
                                saveTrackingData(constructClickData(item, TOPIC_BANNER, 2), null);
                                //未登录
                                if (mMoreActionListener != null) {
                                    mMoreActionListener.onNeedLogin();
                                }
                            }

                        }
                    });

                    mShareView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mMoreActionListener != null) {
                                mMoreActionListener.onShareClick(item);
                            }
                        }
                    });

                    mLikeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            boolean isDinged = false;
                            // Logged-out likes are remembered in a local cache keyed by topic id,
                            // while logged-in likes rely on the item's isLike flag from the
                            // server.
                            if (!UserUtils.isUserlogin()) {//如果没有登录，使用缓存保存点赞，避免重复点赞
                                if (CacheUtils.getTopicLike(mContext, item.getTid())) {
                                    isDinged = true;
                                }
                            } else {//已经登录
                                if (item.getIsLike() == 1) {
                                    isDinged = true;
                                }
                            }

                            // An existing like is tracked as a failed like and only a toast is
                            // shown; no request is sent.
                            if (isDinged) {
                                saveTrackingData(constructClickData(item, FROM_FRIEND, 2), null);
                                Toast.makeText(mContext, mContext.getString(R.string.ding_already), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // On status 0 the item gets the server's like count and isLike 1, and
                            // logged-out users also get a cache entry so the icon stays selected
                            // after rebinding.
                            RequestCallback<TopicLike> callback = new RequestCallback<TopicLike>() {
                                @Override
                                public void onResponse(Call<TopicLike> call, Response<TopicLike> response) {
                                    super.onResponse(call, response);
                                    checkAccountInfo(mContext, response.body());

                                    // The body may be null, so it is checked before reading the
                                    // status.
                                    if (response.body() != null && response.body().getStatus() == 0) {
                                        saveTrackingData(constructClickData(item, FROM_FRIEND, 1), null);

                                        item.setIsLike(1);
                                        item.setLikes(response.body().getLikeNum());
                                        // Cached only when logged out, matching how updateLikeIcon
                                        // reads the state.
                                        if (!UserUtils.isUserlogin()) {
                                            CacheUtils.saveTopicLike(mContext, item.getTid());
                                        }
                                        updateLikeIcon(item);
                                        mLikeCountView.setText(String.valueOf(response.body().getLikeNum()));
                                    }
                                }

                                @Override
                                public void onFailure(Call<TopicLike> call, Throwable t) {
                                    super.onFailure(call, t);
                                    saveTrackingData(constructClickData(item, FROM_FRIEND, 2), null);
                                }
                            };


                            // The request sends the logged-in user's uid, the topic id and the id
                            // kind "tid".
                            RequestManager.getInstance().topicLikeRequest(callback, UserUtils.getLoginUser().getUid(), item.getTid(), "tid");
                        }
                    });
                }


            }

            // The top and bottom spacer views are hidden next to a banner row and shown otherwise;
            // the first and last rows skip the missing neighbour.
            int readCountMargin = View.VISIBLE;

            if (position > 0) {
                int lastType = getItemViewType(position - 1);
                if (lastType == TOPIC_BANNER) {
                    readCountMargin = View.GONE;
                }
            }

            mTopMarginView.setVisibility(readCountMargin);

            readCountMargin = View.VISIBLE;

            // The bottom spacer checks the row below; the last row keeps it visible.
            if (position < mList.size() - 1) {
                int lastType = getItemViewType(position + 1);
                if (lastType == TOPIC_BANNER) {
                    readCountMargin = View.GONE;
                }
            }

            mBottomMarginView.setVisibility(readCountMargin);

            // The whole row opens the item through the same listener used by the subject and
            // pictures.
            mParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickItem(item);
                    }
                }
            });
        }

        /**
         * Uses the same logged-in and logged-out rule as the like click handler, so the icon
         * always agrees with what a tap would decide.
         */
        private void updateLikeIcon(TopicItem item) {
            boolean isDinged = false;

            if (!UserUtils.isUserlogin()) {//如果没有登录，使用缓存保存点赞，避免重复点赞
                if (CacheUtils.getTopicLike(mContext, item.getTid())) {
                    isDinged = true;
                }
            } else {//已经登录
                if (item.getIsLike() == 1) {
                    isDinged = true;
                }
            }

            if (isDinged) {
                mLikeView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_topic_like_selected));
            } else {
                mLikeView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_topic_like));
            }
        }

        //显示图片
        private void showImage(ImageView imageView, String url, boolean noImageMode, boolean isFaceView) {
            // In no-image mode every image slot, avatars included, gets the empty placeholder
            // instead of loading a URL.
            if (noImageMode) {
                ImageUtils.setListImageViewNull(mContext, imageView);
            } else {
                if (!isFaceView) {
                    ImageUtils.setImageViewWithUrl(mContext, url, imageView);
                } else {
                    ImageUtils.setFaceViewWithUrl(mContext, url, imageView);
                }
            }
        }

        /**
         * Same as showImage, but the loaded image keeps its own height ratio, which the
         * large-cover ad row relies on.
         */
        private void showAdsImage(ImageView imageView, String url, boolean noImageMode) {
            if (noImageMode) {
                ImageUtils.setListImageViewNull(mContext, imageView);
            } else {
                ImageUtils.setImageViewWithHeigntSelfAdaption(mContext, url, imageView);
            }
        }
    }


    //保存埋点数据

    private void saveTrackingData(List<CommonData> list, TimeData timeData) {
        // Events are recorded only when the adapter was given a source other than FROM_OTHER; a
        // null or empty list and a null timeData are each skipped.
        if (from != FROM_OTHER) {
            if (list != null && list.size() > 0) {
                TrackingUtils.getInstance().addCommonItems(mContext, list);
            }

            if (timeData != null) {
                TrackingUtils.getInstance().addTimeItem(mContext, timeData);
            }

        }
    }

    /**
     * @param item
     * @param type
     * @param pvType 对应类型的状态值
     * @return
     * type
     * 2  点赞like
     * 5  关注
     * 7  联系
     */
    private List<CommonData> constructClickData(TopicItem item, int type, int pvType) {
        // Builds one event record; the same fixed page and category values are used for every
        // click kind.
        List<CommonData> mDatas = new ArrayList<>();
        CommonData date = new CommonData();
        date.pvUvType = 2;//1和2都有
        date.form = "A";
        date.attr = "b";
        date.classify = "2";
        date.pageType = "T";
        date.pageTypeId = String.valueOf(mPosition);
        // The stored city value must be a numeric string, as it is parsed to an int.
        date.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        // The data point is the 1-based row number, so the item at position 0 is reported as 1.
        date.dataPoint = String.valueOf((item.getPosition() + 1));
        date.divisionPoint = "";

        // Ads report their ad id with id type 1 and ad type 7; posts report their topic id with id
        // type 3 and ad type 0. Both ids are parsed as ints.
        if (item.getIsAds() == 1 || item.getIsAdVideo() == 1) {//广告
            date.bizId = Integer.parseInt(item.getAd_id());
            date.bizIdType = 1;
            date.bizAdType = 7;
        } else {//普通
            date.bizId = Integer.parseInt(item.getTid());
            date.bizIdType = 3;
            date.bizAdType = 0;
        }

        date.bizPlateId = item.getFid();
        date.bizPlateTypeId = item.getTypeid();

        //根据跳入类型给数据
        if (type == TOPIC_VIDEO_TYPE) {//关注
            // Only the status field for the event kind is filled: follow and chat also record the
            // author as the covered user, while like records only its status.
            date.bizAttentionStatus = pvType;
            date.bizCoverUid = item.getAuthorid();
        } else if (type == FROM_FRIEND) {//点赞
            date.bizLikeStatus = pvType;
        } else if (type == TOPIC_BANNER) {//联系
            date.bizMsgStatus = pvType;
            date.bizCoverUid = item.getAuthorid();
        }

        // Returned as a one-element list to match saveTrackingData's list parameter.
        mDatas.add(date);
        return mDatas;
    }

}
