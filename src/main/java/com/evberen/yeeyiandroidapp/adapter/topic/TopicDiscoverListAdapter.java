/*
 * Binds a mixed feed of discussion topics and advertisements to list rows. A row can be a plain
 * topic, a short-video topic, an ad drawn in one of several picture styles, a video ad or a Google
 * banner. getItemViewType reads each item's flags and picks one of eight row kinds; getView
 * inflates the matching layout once per recycled view and hands binding to a ViewHolder. The
 * ViewHolder wires follow, like, chat, share, comment and delete actions to network requests,
 * activities and the listeners set on the adapter. Follow, like and chat outcomes are sent to the
 * tracking store only when the host has set a source other than FROM_OTHER.
 */
package com.evberen.yeeyiandroidapp.adapter.topic;

import android.content.Context;
import android.content.Intent;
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

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evberen.yeeyiandroidapp.R;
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

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The adapter never calls notifyDataSetChanged from its list mutators; callers must call it after
 * setList, addList, clearList or removeItem. The network callbacks for follow and unfollow do call
 * it themselves.
 */
public class TopicDiscoverListAdapter extends BaseAdapter {

    /**
     * Source constants for setFrom; FROM_OTHER turns off tracking in saveTrackingData, and the
     * other two turn it on.
     */
    public final static int FROM_OTHER = 0;
    public final static int FROM_TOPIC = 1;
    public final static int FROM_FRIEND = 2;
    /**
     * Row kinds returned by getItemViewType for non-ad topics; the ad kinds use the bare numbers 0
     * to 3, 6 and 8.
     */
    public static final int TOPIC_TYPE = 4;
    public static final int TOPIC_VIDEO_TYPE = 5;

    /**
     * Stays FROM_OTHER, so nothing is tracked, until the host calls setFrom.
     */
    private int from = FROM_OTHER;

    /**
     * Written into every tracking record as pageTypeId by constructClickData.
     */
    private int mPosition;
    private int currentVolum;

    private List<TopicItem> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ItemClickListener mListener;
    private OnMoreActionListener mMoreActionListener;
    private ItemDeleteListener mDeleteListener;

    private boolean mNoImageMode = false; // 是否关闭图片模式
    private String mKeyword; // 搜索关键词
    private OnGoogleAdClickListener onGoogleAdClickListener;

    /**
     * Reads the no-image setting only once, here, so a change to that setting takes effect only in
     * a newly built adapter.
     */
    public TopicDiscoverListAdapter(Context context) {
        super();

        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mList = new ArrayList<>();
        mNoImageMode = SystemUtils.getImageMode();
    }

    public void setSearchKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public void setCurrentVolum(int currentVolum) {
        this.currentVolum = currentVolum;
    }

    public void setClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    public void setDeleteListener(ItemDeleteListener listener) {
        this.mDeleteListener = listener;
    }

    public void setOnMoreActionListener(OnMoreActionListener l) {
        this.mMoreActionListener = l;
    }

    public void setOnGoogleAdClickListener(OnGoogleAdClickListener onGoogleAdClickListener) {
        this.onGoogleAdClickListener = onGoogleAdClickListener;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes the caller makes
     * to that list show up in the adapter.
     */
    public void setList(List<TopicItem> list) {
        this.mList = list;
    }

    /**
     * Appends to whichever list is current, which may be the one passed to setList.
     */
    public void addList(List<TopicItem> list) {
        this.mList.addAll(list);
    }

    public void clearList() {
        this.mList.clear();
    }

    public List<TopicItem> getList() {
        return this.mList;
    }

    /**
     * The size check stops removal only on an empty list; the index must still be within range.
     */
    public void removeItem(int i) {
        if (this.mList.size() > 0) {
            this.mList.remove(i);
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

    /**
     * Ids are positions, so they shift when an item is removed and are not stable across changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must be larger than the largest number getItemViewType returns (8), or the list's view
     * recycler rejects the type.
     */
    @Override
    public int getViewTypeCount() {
        return 9;
    }

    /**
     * Flags are checked in a fixed order, and the first match wins: Google ad, video ad, non-ad
     * topic, then an ad's picture style. For example, an item with isAds 1 and pic_style "three"
     * gives 3, while one with isAds 1 and a null or unknown style gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        // A Google flag of 1 wins even if the item also carries the video-ad or ad flags.
        if (mList.get(position).getIsAdGoogle() == 1) {
            return 8;
        } else if (mList.get(position).getIsAdVideo() == 1) {
            return 6;
        } else if (mList.get(position).getIsAds() == 0) {
            if (mList.get(position).getTidType() == 2) {
                return TOPIC_VIDEO_TYPE;
            }
            return TOPIC_TYPE;
        } else {
            // Only ads reach this point; their picture style picks between the none (0), default
            // (1), large (2) and three-picture (3) layouts.
            String pictureStyle = mList.get(position).getPic_style();
            if (pictureStyle != null) {
                if (pictureStyle.equals("large")) {
                    return 2;
                }
                if (pictureStyle.equals("none")) {
                    return 0;
                }
                if (pictureStyle.equals("three")) {
                    return 3;
                }
                // A style that matches none of the known words falls back to the single-picture
                // layout, the same as a missing style.
                return 1;
            }
            return 1;
        }

    }


    /**
     * The list only passes back a convertView that was made for the same view type, so the layout
     * chosen here stays right for later items bound into it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A layout is inflated only for a new row; row kind 3 is the one handled by the final
        // else.
        if (convertView == null) {

            int viewType = getItemViewType(position);
            if (viewType == TOPIC_TYPE) {
                convertView = mLayoutInflater.inflate(R.layout.item_topic_common_list, parent, false);
            } else if (viewType == TOPIC_VIDEO_TYPE) {
                convertView = mLayoutInflater.inflate(R.layout.item_topic_video_common_list, parent, false);
            } else if (viewType == 0) {
                convertView = mLayoutInflater.inflate(R.layout.item_news_type0, parent, false);
            } else if (viewType == 1) {
                convertView = mLayoutInflater.inflate(R.layout.item_news_type1, parent, false);
            } else if (viewType == 2) {
                convertView = mLayoutInflater.inflate(R.layout.item_news_type2, parent, false);
            } else if (viewType == 6) {
                convertView = mLayoutInflater.inflate(R.layout.item_news_type6, parent, false);
            } else if (viewType == 8) {
                convertView = mLayoutInflater.inflate(R.layout.item_topic_google_ad, parent, false);
            } else {
                convertView = mLayoutInflater.inflate(R.layout.item_news_type3, parent, false);
            }
            viewHolder = new ViewHolder();
            viewHolder.initView(convertView);
            // The holder is stored on the view so that recycled rows skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Stores the row index on the item; constructClickData later turns it into the one-based
        // dataPoint.
        final TopicItem item = mList.get(position);
        item.setPosition(position);
        viewHolder.initValue(item, position);

        return convertView;
    }

    /**
     * Holds the views of one row; which of them are non-null depends on the layout that was
     * inflated, since findViewById returns null for ids the layout lacks.
     */
    private class ViewHolder {
        private JCVideoPlayerStandard jcVideoPlayer;
        CollapsedTextView mSubjectView;
        ImageView mAvatarView;
        TimelinePicsView mPicturesView;
        TextView mUserNameView;
        TextView mAdTitleView;
        TextView mAdSourceView;
        ImageView mAdCoverView;
        TextView mAdsView;
        ImageView mAdsDeleteView;
        ImageView mTopic1ImageView;
        ImageView mTopic2ImageView;
        ImageView mTopic3ImageView;
        ImageView iv_delete;
        TextView tv_time;
        TextView mCommentsNumView;
        View mCommentContainer;
        View mUserContainerView;
        TextView mModuleView;
        TextView mGroupView;
        View iv_v;
        TextView mReadCountView;
        View mLikeLayout;
        ImageView mLikeView;
        TextView mLikeCountView;
        ImageView mShareView;
        LinearLayout pictures_container;
        LinearLayout ll_chat;
        View mParentLayout;
        View mTopMarginView;
        View mBottomMarginView;
        private RelativeLayout rl_google_ads;
        private ImageView iv_google_ad_default;
        private RelativeLayout mVideo_ly;
        private ImageView mVideo_image;


        /**
         * Every id is looked up whatever the layout, so views a layout lacks stay null and
         * initValue checks them before use. The margin views and the root view are used without
         * checks, so every row layout must contain v_margin_top and v_margin_bottom.
         */
        private void initView(View convertView) {
            mParentLayout = convertView;
            mUserContainerView = convertView.findViewById(R.id.llyt_user_container);
            mAvatarView = convertView.findViewById(R.id.image);
            mUserNameView = convertView.findViewById(R.id.username);
            mSubjectView = convertView.findViewById(R.id.subject);
            mCommentsNumView = convertView.findViewById(R.id.subCommentsNum);
            mPicturesView = convertView.findViewById(R.id.pictures);
            mModuleView = convertView.findViewById(R.id.tv_module_name);
            mCommentContainer = convertView.findViewById(R.id.comment_container);
            mTopMarginView = convertView.findViewById(R.id.v_margin_top);
            mBottomMarginView = convertView.findViewById(R.id.v_margin_bottom);
            mGroupView = convertView.findViewById(R.id.tv_group);
            mReadCountView = convertView.findViewById(R.id.tv_read_count);
            mLikeLayout = convertView.findViewById(R.id.like_container);
            mLikeView = convertView.findViewById(R.id.like);
            mLikeCountView = convertView.findViewById(R.id.likeNum);
            mShareView = convertView.findViewById(R.id.iv_share);
            // 广告使用
            mAdTitleView = convertView.findViewById(R.id.tv_title);
            mAdSourceView = convertView.findViewById(R.id.tv_source);
            mAdCoverView = convertView.findViewById(R.id.iv_cover);
            mAdsView = convertView.findViewById(R.id.tv_hot);
            mAdsDeleteView = convertView.findViewById(R.id.iv_delete);
            mTopic1ImageView = convertView.findViewById(R.id.iv_topic_1);
            mTopic2ImageView = convertView.findViewById(R.id.iv_topic_2);
            mTopic3ImageView = convertView.findViewById(R.id.iv_topic_3);

            // Same id as mAdsDeleteView, so both fields point to one view; the topic branch uses
            // this one as its more-actions button.
            iv_delete = convertView.findViewById(R.id.iv_delete);
            pictures_container = convertView.findViewById(R.id.pictures_container);
            ll_chat = convertView.findViewById(R.id.ll_chat);
            tv_time = convertView.findViewById(R.id.tv_time);
            iv_v = convertView.findViewById(R.id.iv_v);
            // Non-null only in layouts that contain the video player; initValue uses its presence
            // to pick the video-ad binding.
            jcVideoPlayer = convertView.findViewById(R.id.videoplayer);
            rl_google_ads = convertView.findViewById(R.id.rl_google_ads);
            iv_google_ad_default = convertView.findViewById(R.id.iv_google_ad_default);
            mVideo_ly = convertView.findViewById(R.id.video_ly);
            mVideo_image = convertView.findViewById(R.id.video_image);
        }

        /**
         * Builds a fresh AdView on every bind and clears whatever the container held before, so a
         * recycled row never shows the previous item's banner. The placeholder image stays visible
         * until a load succeeds; a failed load only logs, so the placeholder remains.
         */
        private void initGoogleAds(final TopicItem item) {
            iv_google_ad_default.setVisibility(View.VISIBLE);
            final AdView mAdView = new AdView(mContext);
            rl_google_ads.removeAllViews();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl_google_ads.addView(mAdView, params);
            mAdView.setAdSize(AdSize.LARGE_BANNER);
            // The ad unit comes from the item, so each Google row can request a different unit.
            mAdView.setAdUnitId(item.getUnit_id());
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            // Set after loadAd is called, so the listener relies on the load result arriving
            // asynchronously rather than during loadAd.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.e("adView", "adView : onAdLoaded.........................");
                    // The placeholder is hidden only once a banner has really loaded.
                    iv_google_ad_default.setVisibility(View.GONE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    Log.e("adView", "adView : onAdFailedToLoad.........................errorCode : " + i);
                }

                @Override
                public void onAdOpened() {
                    Log.e("adView", "adView : onAdOpened.........................");
                    // Opening the ad is the only event passed on to the host, with the item that
                    // carries the unit.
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

        /**
         * Chooses the binding from the item's flags and the views present: Google ads, then
         * regular ads (isAds 1), then either the video-ad layout, when a video player view exists,
         * or the full topic binding. Whatever the branch, the margins are shown and a click on the
         * whole row goes to mListener at the end.
         */
        private void initValue(final TopicItem item, final int position) {
            // Google rows bind nothing but the banner; the shared margin and row-click setup still
            // runs below.
            if (item.getIsAdGoogle() == 1) {
                initGoogleAds(item);
            } else if (item.getIsAds() == 1) {
                if (mAdTitleView != null) {
                    mAdTitleView.setText(item.getTitle());
                }
                if (mAdCoverView != null) {

                    // 大图type=2，特殊处理
                    if (TopicDiscoverListAdapter.this.getItemViewType(position) == 2) {
                        // The large style gets a full-width cover with 15dp side margins and
                        // bounds adjusted to the picture; the height-adaptive loader then sizes it
                        // so the image keeps its shape.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(DensityUtil.dp2px(15), 0, DensityUtil.dp2px(15), 0);
                        mAdCoverView.setLayoutParams(lp);
                        mAdCoverView.setAdjustViewBounds(true);
                        mAdCoverView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // Every other ad style uses the ordinary list image loader for its cover.
                        showAdsImage(mAdCoverView, item.getAd_pic(), mNoImageMode);
                    } else {
                        showImage(mAdCoverView, item.getAd_pic(), mNoImageMode, false);
                    }

                }
                if (mAdsView != null) {
                    mAdsView.setVisibility(View.VISIBLE);
                }
                if (mAdsDeleteView != null) {
                    mAdsDeleteView.setVisibility(View.VISIBLE);
                    // The listener is set again on each bind so it always refers to the item now
                    // in the row, not a recycled one.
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
                // Topic images are shown from the list; with a null or empty list the three
                // image views are hidden.
                if (item.getTopic_image() != null && !item.getTopic_image().isEmpty()) {
                    // Each of the three slots is shown only if the list has that many entries;
                    // with two images, for example, slots one and two load and slot three is
                    // hidden.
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
                // Reached by rows that are not ads by the isAds flag; the presence of the player
                // view alone decides that the row is bound as a video ad.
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
                    if (item.getIsAdVideo() == 1) {
                        if(!TextUtils.isEmpty(item.getVideourl())) {
                            String v_url = item.getVideourl();
                            // replaceAll takes "https:" as a pattern with no special characters,
                            // so every occurrence in the address is changed to "http:", not just
                            // the scheme.
                            if (item.getVideourl().startsWith("https:")) {
                                v_url = item.getVideourl().replaceAll("https:", "http:");
                            }
                            Log.e("lyy", "v_url======================" + v_url);
                            // The thumbnail is loaded only when setUp returns true for the
                            // address.
                            if (jcVideoPlayer.setUp(v_url, JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "")) {
                                Glide.with(mContext).load(item.getAd_pic()).into(jcVideoPlayer.thumbImageView);
                            }
                        }
                    }
                } else {
                    // Topic rows use these views without null checks, so the topic layouts must
                    // contain the name, subject, counts, group, time, read-count, avatar, like,
                    // share, chat, comment and module views.
                    mUserNameView.setText(item.getAuthor());

                    // trim means leading or trailing spaces are never shown; a null subject is not
                    // handled here.
                    String subject = item.getSubject().trim();
                    mSubjectView.setTagList(item.getTagList());
                    // With a keyword, each literal match is wrapped in a colored font tag and the
                    // text is parsed as HTML. For example, subject "cheap car" with keyword "car"
                    // becomes "cheap <font color='#E8541E'>car</font>".
                    if (StringUtils.isEmpty(mKeyword)) {
                        mSubjectView.setText(subject);
                    } else {
                        String tag = "<font color='#E8541E'>" + mKeyword + "</font>";
                        subject = subject.replace(mKeyword, tag);
                        mSubjectView.setText(Html.fromHtml(subject));
                    }
                        /*
                        处理CollapsedTextView和超链接的冲突，使得超链接可以被点击
                         */
                    mSubjectView.setOnTouchListener(new View.OnTouchListener() {

                        // Takes over all touches on the subject so that a tap on a link span opens
                        // the link, and any other tap opens the item.
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            int action = event.getAction();
                            CollapsedTextView view = (CollapsedTextView) v;
                            if (action == MotionEvent.ACTION_UP) {
                                int x = (int) event.getX();
                                int y = (int) event.getY();

                                // Moves the touch point from view coordinates into the text
                                // layout's coordinates, first removing padding and then adding
                                // scroll, so getLineForVertical and getOffsetForHorizontal match
                                // the drawn text.
                                x -= view.getTotalPaddingLeft();
                                y -= view.getTotalPaddingTop();

                                x += view.getScrollX();
                                y += view.getScrollY();

                                Layout layout = view.getLayout();
                                int line = layout.getLineForVertical(y);
                                // For example, a tap at x 400 on a line only 300 wide lies past
                                // the end of the text, so it counts as a tap on the item.
                                if (layout.getLineWidth(line) < x) {  //如果点击在字符串后面，标记为没有点击到超链接
                                    if (mListener != null) {
                                        mListener.onClickItem(item);
                                    }
                                } else {  //点击在字符串上，判断点击超链接还是文字
                                    // Gets the character under the tap and looks for clickable
                                    // spans that cover just that offset.
                                    int off = layout.getOffsetForHorizontal(line, x);
                                    SpannableString str = (SpannableString) view.getText();
                                    ClickableSpan[] link = str.getSpans(off, off, ClickableSpan.class);
                                    if (link == null || link.length == 0) {
                                        if (mListener != null) {
                                            mListener.onClickItem(item); //点击在文字时应该调用库本身拦截点击事件的方法，这里直接调用mListener.onClickItem即可
                                        }
                                    } else {
                                        // When spans overlap, only the first one returned gets the
                                        // click.
                                        ClickableSpan span = link[0];
                                        if (action == MotionEvent.ACTION_UP) {
                                            span.onClick(view);
                                        }
                                    }
                                }
                            }
                            // Returning true for every action consumes the whole gesture, so the
                            // view's own click and collapse handling never sees these touches.
                            return true;
                        }
                    });
                    // Taps on the picture area open the item, the same as a tap on the row.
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

                    // The counts are set from the item on every bind; the like callback changes
                    // both the item and this view so that a later rebind shows the same number.
                    mCommentsNumView.setText(String.valueOf(item.getReplies()));
                    mLikeCountView.setText(String.valueOf(item.getLikes()));

                    // The like icon depends on login state, as worked out in updateLikeIcon.
                    updateLikeIcon(item);
                    final String groupFormat = mContext.getString(R.string.group_info);
                    // The group line shows the elapsed time plus the group name when the item has
                    // a group, and the time alone when it has none. When the dateline is empty the
                    // view is not written at all and keeps whatever text it had.
                    if (!TextUtils.isEmpty(item.getGroup_name())) {
                        if (!TextUtils.isEmpty(item.getDateline())) {
                            String time = DateTimeUtil.getTimeLapse(Long.parseLong(item.getDateline()));
                            mGroupView.setText(String.format(groupFormat, time, item.getGroup_name()));
                        }
                    } else {
                        if (!TextUtils.isEmpty(item.getDateline())) {
                            String time = DateTimeUtil.getTimeLapse(Long.parseLong(item.getDateline()));
                            mGroupView.setText(time);
                        }
                    }
                    // Uses the time of the last post when it is non-zero; otherwise it shows the
                    // creation dateline as a year-month-day date.
                    if (item.getLastpost() != 0) {
                        String lasttime = DateTimeUtil.getTimeLapse(item.getLastpost());
                        tv_time.setText(lasttime);
                    } else {
                        if (!TextUtils.isEmpty(item.getDateline())) {
                            String time = DateTimeUtil.genYearMonthDayFromUnixTimestamp(Long.parseLong(item.getDateline()));
                            tv_time.setText(time);
                        }
                    }
                    final String readCountFormat = mContext.getString(R.string.read_count);
                    mReadCountView.setText(String.format(readCountFormat, item.getViews()));

                    showImage(mAvatarView, item.getFace(), mNoImageMode, true);
                    if (mPicturesView != null) {
                        mPicturesView.setPics(item.getPic());
                        mPicturesView.setBigPicUrls(item.getBigpic());
                    }

                    // Only the short-video topic layout has this container; its size comes from
                    // the cover scale and the screen width.
                    if(mVideo_ly != null){
                        float coverScale=1;
                        // A missing or unparsable scale keeps the default of 1, which gives the
                        // 16:9 landscape frame.
                        try {
                            coverScale = Float.parseFloat(item.getCoverScale());
                        }catch (Exception e){}

                        // The frame width is the screen width less 28dp; for example, a 1080px
                        // screen at density 3 leaves 1080 − 84 = 996px.
                        float videoW = SystemUtils.getScreenWidth() - SystemUtils.dip2px(28);
                        float videoH;
                        // A scale below 1 means a portrait cover: the width is cut to two thirds
                        // and the height set to four thirds of that width, so 996 becomes 664 ×
                        // 885.
                        if (coverScale < 1){
                            videoW = videoW / 3 * 2;
                            videoH = (videoW / 3 * 4);
                            LinearLayout.LayoutParams ll_param = (LinearLayout.LayoutParams) mVideo_ly.getLayoutParams();
                            ll_param.width = (int)videoW;
                            ll_param.height = (int)videoH;

                            mVideo_ly.setLayoutParams(ll_param);

                            RelativeLayout.LayoutParams rl_param = (RelativeLayout.LayoutParams) mVideo_image.getLayoutParams();
                            rl_param.width = ll_param.width;
                            rl_param.height = ll_param.height;
                            mVideo_image.setLayoutParams(rl_param);
                        }else{
                            // Landscape or square covers keep the full width at 16:9; 996 wide
                            // gives a height of 996 / 16 × 9 = 560 after truncation.
                            videoH = (videoW / 16 * 9);
                            LinearLayout.LayoutParams ll_param = (LinearLayout.LayoutParams) mVideo_ly.getLayoutParams();
                            ll_param.width = (int)videoW;
                            ll_param.height = (int)videoH;

                            mVideo_ly.setLayoutParams(ll_param);

                            RelativeLayout.LayoutParams rl_param = (RelativeLayout.LayoutParams) mVideo_image.getLayoutParams();
                            rl_param.width = ll_param.width;
                            rl_param.height = ll_param.height;
                            mVideo_image.setLayoutParams(rl_param);
                        }

                        // The cover is the first big picture; a null or empty list leaves the
                        // address empty because the exception is swallowed.
                        String videoImgUrl = "";
                        try {
                            videoImgUrl=item.getBigpic().get(0);
                        }catch (Exception e){}
                        LogUtil.debug_d("小视频","Url:"+videoImgUrl);
                        ImageUtils.setVideoImageWithUrl(mContext,videoImgUrl,mVideo_image,item.getCoverScale());
                    }
                    // The follow button's look is set from the friend status on each bind, since
                    // the click handler below reads the button's text.
                    ColorUiUtil.setBtnSub(mModuleView, item.getFriendstatus());
                    // The author sees neither the follow button nor the more button on their own
                    // posts. Friend status 1 or 2 hides only the more button, and every other
                    // status shows both.
                    if (UserUtils.getLoginUser().getUid() == item.getAuthorid()) {
                        iv_delete.setVisibility(View.GONE);
                        mModuleView.setVisibility(View.GONE);
                    } else {
                        if (item.getFriendstatus() == 1 || item.getFriendstatus() == 2) {
                            iv_delete.setVisibility(View.GONE);
                            mModuleView.setVisibility(View.VISIBLE);
                        } else {
                            iv_delete.setVisibility(View.VISIBLE);
                            mModuleView.setVisibility(View.VISIBLE);
                        }
                    }
                    // The more button needs a login; with one, the host gets the view, the author
                    // id and the topic id, and without one it is asked to prompt a login.
                    iv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserUtils.isUserlogin()) {
                                if (mMoreActionListener != null) {
                                    mMoreActionListener.onMoreClick(v, item.getAuthorid(), item.getTid());
                                }
                            } else {
                                if (mMoreActionListener != null) {
                                    mMoreActionListener.onNeedLogin();
                                }
                            }

                        }
                    });

                    // Opens the comment list for this topic only for logged-in users, passing the
                    // topic id, the author id and the fixed reply value 3.
                    mCommentContainer.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (UserUtils.isUserlogin()) {
                                Intent intent = new Intent(TopicDiscoverListAdapter.this.mContext,
                                        TopicCommentListActivity.class);
                                intent.putExtra("cid", item.getTid());
                                intent.putExtra("authorId", item.getAuthorid());
                                intent.putExtra("canReplyReturnValue", 3);
                                TopicDiscoverListAdapter.this.mContext.startActivity(intent);
                            } else {
                                if (mMoreActionListener != null) {
                                    mMoreActionListener.onNeedLogin();
                                }
                            }
                        }
                    });

                    // An author id of 0 marks an anonymous post, which shows a warning instead of
                    // the profile.
                    mUserContainerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The id is checked when the tap happens, using the item bound at that
                            // moment.
                            if (item.getAuthorid() != 0) {
                                Intent intent = new Intent(TopicDiscoverListAdapter.this.mContext, OtherUserActivity2.class);
                                intent.putExtra("uid", item.getAuthorid());
                                TopicDiscoverListAdapter.this.mContext.startActivity(intent);
                            } else {
                                Toast.makeText(TopicDiscoverListAdapter.this.mContext, R.string.anonymous_user_warning, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // Follow and unfollow are told apart by the button's current text, so that
                    // text must match the literal compared below for a follow request to be sent;
                    // any other text sends an unfollow.
                    mModuleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            if (UserUtils.isUserlogin()) {
                                // Tracking uses action 5 with status 1 for a follow that
                                // succeeded, 2 for a follow that failed or needs a login, and 3
                                // for an unfollow.
                                if (((TextView) v).getText().equals("+关注")) {
                                    RequestCallback<AddFriendBean> requestCallback = new RequestCallback<AddFriendBean>() {
                                        @Override
                                        public void onResponse(retrofit2.Call<AddFriendBean> call, retrofit2.Response<AddFriendBean> response) {
                                            if (response.isSuccessful()) {
                                                AddFriendBean addFriendBean = response.body();
                                                // A status of 0 means the server accepted the
                                                // follow; the item takes the new friend status from
                                                // the reply and the whole list is rebound to show
                                                // it.
                                                if (addFriendBean.getStatus() == 0) {
                                                    saveTrackingData(constructClickData(item, 5, 1), null);
                                                    item.setFriendstatus(addFriendBean.getNewfriend().getFriendstatus());
                                                    // The rebind redraws every visible row from its
                                                    // item; the direct visibility change on the next
                                                    // line acts on this holder as well.
                                                    notifyDataSetChanged();
                                                    iv_delete.setVisibility(View.GONE);
                                                }else{
                                                    saveTrackingData(constructClickData(item, 5, 2), null);
                                                    Toast.makeText(mContext, addFriendBean.getMessage(), Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(retrofit2.Call<AddFriendBean> call, Throwable e) {
                                            super.onFailure(call, e);
                                            saveTrackingData(constructClickData(item, 5, 2), null);
                                        }
                                    };
                                    RequestManager.getInstance().addFriendRequest(requestCallback, item.getAuthorid());
                                } else {
                                    // The unfollow path records no tracking on failure; it only
                                    // calls the base failure handling.
                                    RequestCallback<CancelFriendBean> requestCallback = new RequestCallback<CancelFriendBean>() {
                                        @Override
                                        public void onResponse(Call<CancelFriendBean> call, Response<CancelFriendBean> response) {
                                            if (response.isSuccessful()) {
                                                // Status 3 is recorded for any successful HTTP
                                                // reply, before the body status is checked.
                                                saveTrackingData(constructClickData(item, 5, 3), null);
                                                CancelFriendBean cancelFriendBean = response.body();
                                                if (cancelFriendBean.getStatus() == 0) {
                                                    item.setFriendstatus(cancelFriendBean.getCanceledfriend().getFriendstatus());
                                                    notifyDataSetChanged();
                                                    iv_delete.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<CancelFriendBean> call, Throwable e) {
                                            super.onFailure(call, e);
                                        }
                                    };
                                    RequestManager.getInstance().cancelFriendRequest(requestCallback, item.getAuthorid());
                                }
                            } else {
                                // A tap while logged out counts as a failed follow (status 2)
                                // before the login prompt.
                                saveTrackingData(constructClickData(item, 5, 2), null);
                                if (mMoreActionListener != null) {
                                    mMoreActionListener.onNeedLogin();
                                }
                            }
                        }
                    });
                    // Tracks action 7, with 1 when logged in and the chat opens and 2 when the
                    // user is asked to log in.
                    ll_chat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserUtils.isUserlogin()) {
                                saveTrackingData(constructClickData(item, 7, 1), null);
                                gotoSendMsg(item.getAuthorid());
                            } else {
                                saveTrackingData(constructClickData(item, 7, 2), null);
                                if (mMoreActionListener != null) {
                                    mMoreActionListener.onNeedLogin();
                                }
                            }
                        }
                    });
                    mShareView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (UserUtils.isUserlogin()) {
                                if (mMoreActionListener != null) {
                                    mMoreActionListener.onShareClick(item);
                                }
                            } else {
                                if (mMoreActionListener != null) {
                                    mMoreActionListener.onNeedLogin();
                                }
                            }
                        }

                    });
                    // A like is sent only once per user: guests are checked against the locally
                    // cached likes, and logged-in users against the item's isLike flag. A repeat
                    // tap records a failed like (2, 2) and shows the already-liked message without
                    // sending a request.
                    mLikeLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Guests have no server-side like state, so the local cache keyed by
                            // topic id stands in for it.
                            if (!UserUtils.isUserlogin()) {
                                if (CacheUtils.getTopicLike(mContext, item.getTid())) {
                                    saveTrackingData(constructClickData(item, 2, 2), null);
                                    Toast.makeText(mContext, mContext.getString(R.string.ding_already), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else {
                                // Logged-in users rely on the flag the server sent with the item,
                                // or the one set by an earlier successful like.
                                if (item.getIsLike() == 1) {
                                    saveTrackingData(constructClickData(item, 2, 2), null);
                                    Toast.makeText(mContext, mContext.getString(R.string.ding_already), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            // Runs the base response handling first and then checkAccountInfo with
                            // the body before looking at the result.
                            RequestCallback<TopicLike> requestCallback = new RequestCallback<TopicLike>() {

                                @Override
                                public void onResponse(Call<TopicLike> call, retrofit2.Response<TopicLike> response) {
                                    super.onResponse(call, response);
                                    checkAccountInfo(mContext, response.body());
                                    // Only a non-null body with status 0 counts; the count shown
                                    // comes from the server's likeNum, not a local increment.
                                    if (response.body() != null && response.body().getStatus() == 0) {
                                        saveTrackingData(constructClickData(item, 2, 1), null);
                                        item.setIsLike(1);
                                        item.setLikes(response.body().getLikeNum());

                                        // For guests the like is also saved locally, so
                                        // updateLikeIcon and later taps see it after the row is
                                        // rebound.
                                        if (!UserUtils.isUserlogin()) {
                                            CacheUtils.saveTopicLike(mContext, item.getTid());
                                        }

                                        updateLikeIcon(item);
                                        mLikeCountView.setText(String.valueOf(response.body().getLikeNum()));
                                    }
                                }

                                @Override
                                public void onFailure(Call<TopicLike> call, Throwable e) {
                                    super.onFailure(call, e);
                                    saveTrackingData(constructClickData(item, 2, 2), null);
                                }
                            };
                            // Sends the uid from getLoginUser whether or not a user is logged in,
                            // with the type string "tid".
                            RequestManager.getInstance().topicLikeRequest(requestCallback, UserUtils.getLoginUser()
                                    .getUid(), item.getTid(), "tid");
                        }
                    });
                }
            }

            // Runs for every branch, Google rows included, so the margin views must exist in every
            // layout.
            mTopMarginView.setVisibility(View.VISIBLE);
            mBottomMarginView.setVisibility(View.VISIBLE);
            // The row-click listener is set again on each bind so it reports the item now shown in
            // this recycled view.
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
         * In no-image mode every list image, avatars included, gets the empty placeholder and its
         * address is ignored; otherwise isFace picks the avatar loader over the general image
         * loader.
         */
        private void showImage(ImageView imageView, String url, boolean noImageMode, boolean isFace) {
            if (noImageMode) {
                ImageUtils.setListImageViewNull(mContext, imageView);
            } else {
                if (!isFace)
                    ImageUtils.setImageViewWithUrl(mContext, url, imageView);
                else
                    ImageUtils.setFaceViewWithUrl(mContext, url, imageView);
            }
        }

        /**
         * Used only for large-style ad covers; the loader sets the height from the picture, which
         * works together with adjustViewBounds set in initValue.
         */
        private void showAdsImage(ImageView imageView, String url, boolean noImageMode) {
            if (noImageMode) {
                ImageUtils.setListImageViewNull(mContext, imageView);
            } else {
                // 特殊处理保证图片不变形
                ImageUtils.setImageViewWithHeigntSelfAdaption(mContext, url, imageView);
            }
        }

        /**
         * Uses the same rule as the like click: the local cache for guests and the item flag for
         * logged-in users, so the icon and the already-liked check always agree.
         */
        private void updateLikeIcon(TopicItem item) {
            boolean isLike = false;
            if (!UserUtils.isUserlogin()) {
                isLike = CacheUtils.getTopicLike(mContext, item.getTid());
            } else {
                isLike = item.getIsLike() == 1;
            }
            if (isLike) {
                mLikeView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_topic_like_selected));
            } else {
                mLikeView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_topic_like));
            }
        }
    }

    /**
     * Marks the private conversation with this uid as read before opening it; the library takes
     * the uid as a string key.
     */
    private void gotoSendMsg(int uid) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, "" + uid);
        OpenChatActivityUtil.openChatActivity(mContext, "" + uid);
    }

    /**
     * Records nothing while the source is FROM_OTHER; otherwise it adds click records that are
     * non-empty and a time record that is not null.
     */
    private void saveTrackingData(List<CommonData> commonItems, TimeData timeItem) {
        if (from != FROM_OTHER) {
            if (commonItems != null && commonItems.size() > 0)
                TrackingUtils.getInstance().addCommonItems(mContext, commonItems);
            if (timeItem != null)
                TrackingUtils.getInstance().addTimeItem(mContext, timeItem);
        }
    }

    /**
     * Builds a one-element list describing a single click. hotNum picks the action (5 follow, 2
     * like, 7 chat) and status is its outcome; any other hotNum leaves all three status fields
     * unset.
     */
    private List<CommonData> constructClickData(TopicItem topicItem, int hotNum, int status) {
        List<CommonData> dataList = new ArrayList<>();
        CommonData commonData = new CommonData();
        commonData.pvUvType = 2;
        commonData.form = "A";
        commonData.attr = "b";
        commonData.classify = "2";
        commonData.pageType = "T";
        commonData.pageTypeId = String.valueOf(mPosition);
        // The stored city value is parsed as an integer, so it must hold digits.
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        // One-based row number: an item bound at position 0 reports "1".
        commonData.dataPoint = String.valueOf(topicItem.getPosition() + 1);
        commonData.divisionPoint = "";
        // Ads and video ads are keyed by ad id with id type 1 and ad type 7, and topics by topic
        // id with id type 3 and ad type 0; both ids must parse as integers.
        if(topicItem.getIsAds() == 1 || topicItem.getIsAdVideo() == 1){
            commonData.bizId = Integer.parseInt(topicItem.getAd_id());
            commonData.bizIdType = 1;
            commonData.bizAdType = 7;
        }else{
            commonData.bizId = Integer.parseInt(topicItem.getTid());
            commonData.bizIdType = 3;
            commonData.bizAdType = 0;
        }
        commonData.bizPlateId = topicItem.getFid();
        commonData.bizPlateTypeId = topicItem.getTypeid();
        // For example, a successful follow (5, 1) sets the attention status to 1 and names the
        // author as the target user; a like sets only the like status.
        if (hotNum == 5) {
            commonData.bizAttentionStatus = status;
            commonData.bizCoverUid = topicItem.getAuthorid();
        } else if (hotNum == 2) {
            commonData.bizLikeStatus = status;
        } else if (hotNum == 7) {
            commonData.bizMsgStatus = status;
            commonData.bizCoverUid = topicItem.getAuthorid();
        }
        dataList.add(commonData);
        return dataList;
    }
}
