/*
 * Binds a list of forum topic items to ListView rows, choosing one of two row layouts per item and
 * filling each row through a holder that is created once per inflated view and kept in the view's
 * tag. Each bind takes one of three paths. Promoted items fill an ad title, cover, source and up
 * to three extra images. Non-promoted items whose row holds a video player set up a video ad. All
 * other items fill author, subject with clickable tags, counts, times, pictures and a video cover,
 * and attach click handlers. The follow, like and chat handlers send requests through the shared
 * request manager, update the bound item on success and record tracking events built from the item
 * and its list position, while item clicks and login prompts go to optional listeners set by the
 * caller.
 */
package com.evberen.yeeyiandroidapp.adapter.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.AddFriendBean;
import com.evberen.yeeyiandroidapp.entity.CancelFriendBean;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.OnMoreActionListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.TagListBean;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.network.model.TopicLike;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.ui.topic.TagListActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicCommentListActivity;
import com.evberen.yeeyiandroidapp.ui.user.chat.OpenChatActivityUtil;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.ColorUiUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.DensityUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Rows come straight from mList by index; getView stamps each item with its index so the tracking
 * records built later can report where in the list the click happened.
 */
public class TagListAdapter extends BaseAdapter {

    /**
     * Values returned by getItemViewType; ListView requires them to lie in 0 to getViewTypeCount()
     * - 1, so a new type needs a new constant and a larger count.
     */
    public static final int TOPIC_TYPE = 0;
    public static final int TOPIC_VIDEO_TYPE = 1;

    protected Context mContext;
    protected List<TopicItem> mList;
    protected LayoutInflater mLayoutInflater;
    /**
     * Read once from system settings in the constructor; when true every image slot is cleared
     * instead of loaded, and a later change to the setting only applies to an adapter created
     * afterwards.
     */
    protected boolean mNoImageMode = false;

    /**
     * Receives share clicks and login requests; every use checks it for null first, so leaving it
     * unset silently drops those actions.
     */
    private OnMoreActionListener mMoreActionListener;
    /**
     * Sent as the page type id in every tracking record built by constructClickData.
     */
    private int mPosition;
    /**
     * Receives item clicks from the row, the picture area and the untagged parts of the subject;
     * when null those clicks do nothing.
     */
    private ItemClickListener mListener;

    public TagListAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
        mNoImageMode = SystemUtils.getImageMode();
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

    /**
     * Replaces the backing list by reference, so later addList, clearList and removeItem calls
     * change the caller's list too. None of the list mutators call notifyDataSetChanged, so the
     * caller must do it after changing the data.
     */
    public void setList(List<TopicItem> list) {
        this.mList = list;
    }

    /**
     * Appends to whichever list is current, which after setList is the caller's list; a null
     * argument makes addAll throw.
     */
    public void addList(List<TopicItem> list) {
        mList.addAll(list);
    }

    public void clearList(){
        mList.clear();
    }

    public List<TopicItem> getList(){
        return mList;
    }

    /**
     * Guards only against an empty list; position must still be a valid index or remove throws
     * IndexOutOfBoundsException.
     */
    public void removeItem(int position){
        if(mList.size()>0) {
            mList.remove(position);
        }
    }

    public void setOnMoreActionListener(OnMoreActionListener listener) {
        this.mMoreActionListener = listener;
    }

    public void setClickListener(ItemClickListener listener){

        this.mListener = listener;
    }


    /**
     * ListView only hands back a convertView that was created for the same view type, so the
     * holder found in its tag matches the inflated layout. Inflation and view lookup run once per
     * new row; every call then rebinds the holder to the item at position, replacing text, images
     * and listeners.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder ;
        if(convertView == null){
            int type = getItemViewType(position);
            if (type == TOPIC_TYPE) {
                LogUtil.debug_d("帖子类型","普通");
                convertView = mLayoutInflater.inflate(R.layout.item_topic_common_list,parent,false);
            }else if (type == TOPIC_VIDEO_TYPE){
                LogUtil.debug_d("帖子类型","小视频");
                //小视频布局
                convertView = mLayoutInflater.inflate(R.layout.item_topic_video_common_list,parent,false);
            }else {
                LogUtil.debug_d("帖子类型","其他");
                convertView = mLayoutInflater.inflate(R.layout.item_topic_common_list,parent,false);
            }

            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        TopicItem item = mList.get(position);
        // Stamps the list index on the item; constructClickData reports it as index + 1, so the
        // first row is tracked as 1 and the tenth as 10.
        item.setPosition(position);
        holder.initValue(item,position);

        return convertView;
    }

    /**
     * Must equal the number of distinct values getItemViewType returns, here TOPIC_TYPE and
     * TOPIC_VIDEO_TYPE.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a non-promoted item with tidType 2 gets the video layout; promoted items and every
        // other tidType use the common layout. Example: isAds 0 and tidType 2 gives 1, while isAds
        // 1 and tidType 2 gives 0.
        if (mList.get(position).getIsAds() == 0) {   //如果是帖子列表
            //判断是否是视频帖子
            if (mList.get(position).getTidType() == 2) {//视频帖子
                return TOPIC_VIDEO_TYPE;
            } else {
                return TOPIC_TYPE;  //图片帖子
            }
        }
        return TOPIC_TYPE;
    }

    private void gotoSendMsg(int uid) {
        // Marks the private conversation with this user as read in the messaging client before
        // opening the chat screen; both calls key the conversation by the user id as a string.
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, String.valueOf(uid));
        OpenChatActivityUtil.openChatActivity(mContext, String.valueOf(uid));

    }

    /**
     * 保存埋点数据
     * @param commonList 通用数据
     * @param timeData 参与数据
     */
    private void saveTrackingData(List<CommonData> commonList, TimeData timeData){
        // Every caller in this class passes a one-element list and a null time record, so only the
        // common-item branch runs for them.
        if (commonList != null && commonList.size() > 0) {
            TrackingUtils.getInstance().addCommonItems(mContext, commonList);
        }
        if (timeData != null) {
            TrackingUtils.getInstance().addTimeItem(mContext, timeData);
        }
    }

    /**
     * 构造埋点通用数据
     * @param topicItem 帖子信息
     * @param actionType 点击类型
     * @param status 点击类型对应状态
     * @return 埋点数据集合
     */
    private List<CommonData> constructClickData(TopicItem topicItem,int actionType,int status) {
        // Builds exactly one record per call. The city value, the ad id and the tid are parsed
        // with Integer.parseInt, so each must be a decimal integer string or a
        // NumberFormatException escapes into the click handler that asked for tracking.
        List<CommonData> list = new ArrayList<>();
        CommonData commonData = new CommonData();
        commonData.pvUvType = 2;
        commonData.form = "A";
        commonData.attr = "b";
        commonData.classify = "2";
        commonData.pageType = "T";
        commonData.pageTypeId = String.valueOf(mPosition);
        commonData.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        // Example: the item bound at index 4 is reported as data point "5".
        commonData.dataPoint = String.valueOf(topicItem.getPosition()+1);//列表位置
        commonData.divisionPoint = "";

        // Promoted items, flagged by isAds 1 or isAdVideo 1, are keyed by their ad id with id type
        // 1 and ad type 7; other items are keyed by tid with id type 3 and ad type 0.
        if (topicItem.getIsAds()==1 || topicItem.getIsAdVideo()==1) {
            commonData.bizId = Integer.parseInt(topicItem.getAd_id());
            commonData.bizIdType = 1;
            commonData.bizAdType = 7;
        }else {
            commonData.bizId = Integer.parseInt(topicItem.getTid());
            commonData.bizIdType = 3;
            commonData.bizAdType = 0;
        }
        commonData.bizPlateId = topicItem.getFid();
        commonData.bizPlateTypeId = topicItem.getTypeid();

        // Callers use action 5 for follow, 2 for like and 7 for chat; status is 1 for success, 2
        // for failure, a needed login or an existing like, and 3 for a completed unfollow. Any
        // other action leaves all three status fields and the covered uid unset.
        if (actionType == 5) {//关注
            commonData.bizAttentionStatus = status;
            commonData.bizCoverUid = topicItem.getAuthorid();
        }else if (actionType == 2) {//DING
            commonData.bizLikeStatus = status;
        }else if (actionType == 7) {//聊天
            commonData.bizMsgStatus = status;
            commonData.bizCoverUid = topicItem.getAuthorid();
        }

        list.add(commonData);

        return list;

    }


    /**
     * Caches the row's subviews so lookups happen once per inflated view. A field whose view is
     * absent from the inflated layout stays null, which is why the ad, video and picture fields
     * are null-checked before use on some paths.
     */
    private class ViewHolder{
        View mParentLayout;//item布局

        ImageView mAvatarView;
        TextView mUserNameView;
        CollapsedTextView mSubjectView;
        View mCommentContainer;//评论容器
        TextView mCommentsNumView;
        TimelinePicsView mPicturesView;//帖子图片布局
        LinearLayout pictures_container;
        TextView mModuleView;
        ImageView iv_delete;
        TextView mGroupView;
        View mUserContainerView;
        TextView mReadCountView;
        ImageView mLikeView;//DING按钮
        TextView mLikeCountView;//DING次数
        View mLikeLayout;//DING容器
        View mTopMarginView;
        View mBottomMarginView;
        LinearLayout ll_chat;
        TextView tv_time;//发帖时间
        ImageView mShareView;//分享按钮
        TextView mAdsView;//广告标识
        ImageView mAdsDeleteView;
        TextView mAdTitleView;//广告标题
        ImageView mAdCoverView;//广告图片
        TextView mAdSourceView;//广告来源
        View iv_v;

        //专题广告独有
        ImageView mTopic1ImageView;
        ImageView mTopic2ImageView;
        ImageView mTopic3ImageView;

        //小视频
        private RelativeLayout rl_ads_container;
        private RelativeLayout mVideo_ly;//视频帖子布局
        private ImageView mVideo_image;//视频封面

        private JCVideoPlayerStandard jcVideoPlayer;//帖子视频播放

        /**
         * Looks up every view either layout might contain. The module view's right margin is set
         * to 14dp here, once per inflated row rather than on each bind; its params are cast to
         * LinearLayout params, so its parent must be a LinearLayout.
         */
        private void initView(final View v){
            mParentLayout = v;

            mUserContainerView = v.findViewById(R.id.llyt_user_container);
            mAvatarView = (ImageView) v.findViewById(R.id.image);
            mUserNameView = (TextView) v.findViewById(R.id.username);
            mSubjectView = (CollapsedTextView) v.findViewById(R.id.subject);
            mCommentsNumView = (TextView) v.findViewById(R.id.subCommentsNum);
            mPicturesView = (TimelinePicsView) v.findViewById(R.id.pictures);
            mModuleView = (TextView) v.findViewById(R.id.tv_module_name);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mModuleView.getLayoutParams();
            layoutParams.setMargins(0, 0, SystemUtils.dip2px(14), 0);
            mModuleView.setLayoutParams(layoutParams);
            mCommentContainer = v.findViewById(R.id.comment_container);
            mTopMarginView = v.findViewById(R.id.v_margin_top);
            mBottomMarginView = v.findViewById(R.id.v_margin_bottom);
            mGroupView = (TextView) v.findViewById(R.id.tv_group);
            mReadCountView = (TextView) v.findViewById(R.id.tv_read_count);
            mLikeLayout = v.findViewById(R.id.like_container);
            mLikeView = (ImageView) v.findViewById(R.id.like);
            mLikeCountView = (TextView) v.findViewById(R.id.likeNum);
            mShareView = (ImageView) v.findViewById(R.id.iv_share);

            mAdTitleView = (TextView) v.findViewById(R.id.tv_title);
            mAdSourceView = (TextView) v.findViewById(R.id.tv_source);
            mAdCoverView = (ImageView) v.findViewById(R.id.iv_cover);
            mAdsView = (TextView) v.findViewById(R.id.tv_hot);
            mAdsDeleteView = (ImageView) v.findViewById(R.id.iv_delete);

            mTopic1ImageView = (ImageView) v.findViewById(R.id.iv_topic_1);
            mTopic2ImageView = (ImageView) v.findViewById(R.id.iv_topic_2);
            mTopic3ImageView = (ImageView) v.findViewById(R.id.iv_topic_3);
            iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
            pictures_container = (LinearLayout) v.findViewById(R.id.pictures_container);

            ll_chat = (LinearLayout) v.findViewById(R.id.ll_chat);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            iv_v = v.findViewById(R.id.iv_v);
            rl_ads_container = (RelativeLayout)v.findViewById(R.id.rl_ads_container);

            jcVideoPlayer = (JCVideoPlayerStandard)v.findViewById(R.id.videoplayer);
            //小视频
            mVideo_ly = (RelativeLayout)v.findViewById(R.id.video_ly);
            mVideo_image = (ImageView)v.findViewById(R.id.video_image);
        }


        /**
         * Rebinds everything for one item. Because rows are recycled, any view not touched on the
         * chosen path keeps whatever the previous item left there. Listeners are set anew on each
         * bind so their closures capture the current item rather than an earlier one.
         */
        private void initValue(final TopicItem item,final int position){


            // Promoted item path: fills the ad title, cover, marker, source and topic images only,
            // and attaches no author, counter or follow handlers.
            if (item.getIsAds() == 1) {
                if (mAdTitleView != null) {
                    mAdTitleView.setText(item.getTitle());
                }
                if (mAdCoverView != null) {

                    if (getItemViewType(position) == 2) {

                        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        linearLayoutParams.setMargins(DensityUtil.dp2px(15), 0, DensityUtil.dp2px(15), 0);
                        mAdCoverView.setLayoutParams(linearLayoutParams);
                        mAdCoverView.setAdjustViewBounds(true);
                        mAdCoverView.setScaleType(ImageView.ScaleType.FIT_XY);

                        showAdsImage(mAdCoverView, item.getAd_pic(), mNoImageMode);
                    }else{

                        showImage(mAdCoverView, item.getAd_pic(), mNoImageMode,false);
                    }

                }


                // The ad marker is shown and the delete icon hidden for every promoted item.
                if (mAdsView != null) {
                    mAdsView.setVisibility(View.VISIBLE);
                }

                if(mAdsDeleteView != null) {
                    mAdsDeleteView.setVisibility(View.GONE);
                }
                if (mAdSourceView != null) {
                    mAdSourceView.setText(item.getFroms());
                }


                // Each of the three topic image slots shows the image at its index when the list
                // is long enough and is hidden otherwise. With two images the third slot is
                // hidden. A null or empty list hides all three slots.
                if (item.getTopic_image() != null && !item.getTopic_image().isEmpty()) {
                    if (mTopic1ImageView != null) {
                        if (item.getTopic_image().size() >= 1) {
                            showImage(mTopic1ImageView, item.getTopic_image().get(0), mNoImageMode,false);
                            mTopic1ImageView.setVisibility(View.VISIBLE);
                        } else {
                            mTopic1ImageView.setVisibility(View.GONE);
                        }
                    }

                    if (mTopic2ImageView != null) {
                        if (item.getTopic_image().size() >= 2) {
                            showImage(mTopic2ImageView, item.getTopic_image().get(1), mNoImageMode,false);
                            mTopic2ImageView.setVisibility(View.VISIBLE);
                        } else {
                            mTopic2ImageView.setVisibility(View.GONE);
                        }
                    }

                    if (mTopic3ImageView != null) {
                        if (item.getTopic_image().size() >= 3) {
                            showImage(mTopic3ImageView, item.getTopic_image().get(2), mNoImageMode,false);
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
            }else{

                // A non-promoted item whose layout contains a player view is bound as a video ad;
                // title, marker and source are filled first, and the player itself is set up only
                // when isAdVideo is 1 and a video URL is present.
                if(jcVideoPlayer!=null){//视频广告

                    if (mAdTitleView != null) {
                        mAdTitleView.setText(item.getTitle());
                    }
                    if (mAdsView != null) {
                        mAdsView.setVisibility(View.VISIBLE);
                    }
                    if (mAdSourceView != null) {
                        mAdSourceView.setText(item.getFroms());
                    }


                    String coverImageUrl = item.getAd_pic();
                    if(item.getIsAdVideo() == 1 ){

                        if(!TextUtils.isEmpty(item.getVideourl())){

                            String v_url =  item.getVideourl();
                            Log.e("video", "v_url======================" + v_url);

                            // setUp reports whether the player accepted the URL; the ad picture is
                            // loaded into the player's thumbnail only then, so a rejected URL
                            // leaves the thumbnail as it was.
                            if (jcVideoPlayer.setUp(v_url, 0, "")) {
                                Glide.with(mContext).load(coverImageUrl).into(jcVideoPlayer.thumbImageView);
                            }
                        }

                    }


                }else {
                    //将用户的姓名显示出来
                    mUserNameView.setText(item.getAuthor());
                    // 标题应该支持超链接跳转
                    String subject = item.getSubject().trim();
                    // The subject is trimmed just above, so the item must have a non-null subject
                    // for this path to run.
                    mSubjectView.setTagList(item.getTagList());
                    mSubjectView.setText(subject);

                    // Replaces the subject view's own touch handling: every event is consumed and
                    // returns true, and on ACTION_UP the touch point is mapped to a character so
                    // that a tap on a tag span runs that span while a tap anywhere else counts as
                    // an item click.
                    mSubjectView.setOnTouchListener(new View.OnTouchListener(){
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            boolean res = true;
                            int action = event.getAction();
                            CollapsedTextView mTextView = (CollapsedTextView) v;
                            if (action == MotionEvent.ACTION_UP) {
                                // Converts the touch point from view coordinates into text layout
                                // coordinates by removing total padding and adding the scroll
                                // offset. Example: a tap at x 120 with 20 px of left padding and
                                // no scroll gives x 100 inside the layout.
                                int x = (int) event.getX();
                                int y = (int) event.getY();
                                x -= mTextView.getTotalPaddingLeft();
                                y -= mTextView.getTotalPaddingTop();
                                x += mTextView.getScrollX();
                                y += mTextView.getScrollY();

                                Layout layout = mTextView.getLayout();
                                int line = layout.getLineForVertical(y);
                                // A tap to the right of the last glyph on its line is treated as
                                // blank space, because getOffsetForHorizontal would otherwise snap
                                // it to the line's last character and could hit a tag there.
                                // Example: line width 300 and x 340 gives an item click.
                                if(layout.getLineWidth(line)<x) {
                                    if(mListener !=null)
                                        mListener.onClickItem(item);
                                    return res;
                                }

                                int off = layout.getOffsetForHorizontal(line, x);
                                // The cast needs the view's text to be a SpannableString; any
                                // other CharSequence type throws ClassCastException. Spans
                                // covering the tapped offset are found with a zero-length range.
                                ClickableSpan[] link = ((SpannableString) mTextView
                                        .getText()).getSpans(off, off,
                                        ClickableSpan.class);
                                if (link == null || link.length == 0) {
                                    if(mListener !=null)
                                        //点击空白处
                                        mListener.onClickItem(item);
                                } else {
                                    // When spans overlap at the offset, only the first one
                                    // returned is run.
                                    ClickableSpan cSpan = link[0];
                                    if (action == MotionEvent.ACTION_UP) {
                                        //点击tag
                                        cSpan.onClick(mTextView);
                                    }
                                }
                            }
                            return res;
                        }

                    });

                    if(pictures_container!=null){

                        // Setting a click listener makes the picture container consume its taps,
                        // so it forwards them to the item listener itself.
                        pictures_container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(mListener !=null){
                                    mListener.onClickItem(item);
                                }

                            }
                        });
                    }



                    //回帖数量
                    mCommentsNumView.setText(String.valueOf(item.getReplies()));
                    //赞的个数
                    mLikeCountView.setText(String.valueOf(item.getLikes()));
                    //图标显示
                    updateLikeIcon(item);

                    // group_info is a format string filled with the time lapse and the group name,
                    // in that order. The dateline is a numeric string parsed with Long.parseLong;
                    // when it is empty the group text is not set on this bind and keeps the
                    // recycled row's value.
                    String group = mContext.getString(R.string.group_info);
                    if (!TextUtils.isEmpty(item.getGroup_name())) {
                        if (!TextUtils.isEmpty(item.getDateline())) {
                            String lapse = DateTimeUtil.getTimeLapse(Long.parseLong(item.getDateline()));
                            mGroupView.setText(String.format(group, lapse, item.getGroup_name()));
                        }
                    } else {
                        if (!TextUtils.isEmpty(item.getDateline())) {
                            String lapse = DateTimeUtil.getTimeLapse(Long.parseLong(item.getDateline()));
                            mGroupView.setText(lapse);
                        }
                    }

                    //     发帖时间
                    if (item.getLastpost() != 0) {
                        // A non-zero lastpost is shown as a time lapse; otherwise a non-empty
                        // dateline is shown as a year-month-day date. lastpost is used as a number
                        // while dateline is parsed from a string.
                        String toSpan = DateTimeUtil.getTimeLapse(item.getLastpost());
                        tv_time.setText(toSpan);
                    } else {
                        if (!TextUtils.isEmpty(item.getDateline())) {
                            String tvSpan = DateTimeUtil.genYearMonthDayFromUnixTimestamp(Long.parseLong(item.getDateline()));
                            tv_time.setText(tvSpan);
                        }
                    }
                    //浏览数
                    String readCount = mContext.getString(R.string.read_count);
                    // read_count is a format string filled with the view count.
                    mReadCountView.setText(String.format(readCount, item.getViews()));
                    // 用户头像
                    showImage(mAvatarView, item.getFace(), mNoImageMode,true);
                    //动态图片显示
                    if (mPicturesView != null) {
                        // Pictures are only set when the layout has a picture view; rows without
                        // one skip this block.
                        mPicturesView.setPics(item.getPic());
                        // Large picture URLs are replaced on every bind; with none, the picture
                        // view has none.
                        mPicturesView.setBigPicUrls(item.getBigpic());
                    }

                    //视频帖分类显示视频,小视频
                    if (mVideo_ly != null) {

                        // ratio stays 1.0 when coverScale is missing or not a number, which
                        // selects the landscape sizing below.
                        float ratio = 1.0f;
                        try {
                            ratio = Float.parseFloat(item.getCoverScale());
                        } catch (Exception e) {

                        }

                        // The frame width is the screen width minus dip2px(28), a 14dp gutter on
                        // each side. Example: if dip2px(28) is 84 on a 1080 px wide screen, the
                        // width is 996 px.
                        float videoWith = SystemUtils.getScreenWidth() - SystemUtils.dip2px(14+14);//视频布局宽度

                        // A cover ratio below 1 is laid out as portrait: the frame takes two
                        // thirds of the width in a 3:4 shape. Example: width 996 gives 664 wide
                        // and 885 high after truncating 885.33.
                        if (ratio < 1) {//竖屏小视频
                            float mVideoWith = videoWith / 3 * 2;

                            // The container and the cover image get the same size so the cover
                            // fills the frame; the casts need the container inside a LinearLayout
                            // and the image inside a RelativeLayout.
                            LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) mVideo_ly.getLayoutParams();
                            param1.width = (int) mVideoWith;
                            param1.height = (int) (mVideoWith / 3 * 4);
                            mVideo_ly.setLayoutParams(param1);

                            RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) mVideo_image.getLayoutParams();
                            param2.width = (int) mVideoWith;
                            param2.height = (int) (mVideoWith / 3 * 4);
                            mVideo_image.setLayoutParams(param2);
                        } else {
                            //横屏视频
                            LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) mVideo_ly.getLayoutParams();
                            // Landscape frames use the full width at 16:9. Example: 996 wide gives
                            // 560 high after truncating 560.25.
                            param1.width = (int) videoWith;
                            param1.height = (int) (videoWith / 16 * 9);
                            mVideo_ly.setLayoutParams(param1);

                            RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) mVideo_image.getLayoutParams();
                            param2.width = (int) videoWith;
                            param2.height = (int) (videoWith / 16 * 9);
                            mVideo_image.setLayoutParams(param2);
                        }

                        // The first large picture is the cover; a null or empty list leaves the
                        // URL empty instead of throwing out of the bind.
                        String picUrl = "";
                        try {
                            picUrl = item.getBigpic().get(0);//封面（图片）URL
                        } catch (Exception e) {
                        }
                        LogUtil.debug_d("小视频", "Url:" + picUrl);
                        //加载帖子封面
                        ImageUtils.setVideoImageWithUrl(mContext, picUrl, mVideo_image, item.getCoverScale());

                    }

                    //set focus on state.
                    ColorUiUtil.setBtnSub(mModuleView, item.getFriendstatus());


                    //自己的帖子不显示关注
                    if (UserUtils.getLoginUser().getUid() == item.getAuthorid()) {
                        // The logged-in user's own posts hide the follow button; every other
                        // author's row shows it whatever the friend status.
                        mModuleView.setVisibility(View.GONE);
                    } else {
                        if (item.getFriendstatus() == 1 || item.getFriendstatus() == 2) {
                            mModuleView.setVisibility(View.VISIBLE);
                        } else {
                            mModuleView.setVisibility(View.VISIBLE);
                        }
                    }
                    //默认不显示删除图标
                    iv_delete.setVisibility(View.GONE);
                    // Opening the comment list needs a login; the screen receives the topic id as
                    // cid, the author id and a reply value of 3, and logged-out taps are passed to
                    // the login prompt instead.
                    mCommentContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserUtils.isUserlogin()) {
                                Intent intent = new Intent(mContext, TopicCommentListActivity.class);
                                intent.putExtra("cid", item.getTid());
                                intent.putExtra("authorId",item.getAuthorid());
                                intent.putExtra("canReplyReturnValue",3);
                                mContext.startActivity(intent);
                            } else {
                                if (mMoreActionListener != null) {
                                    mMoreActionListener.onNeedLogin();
                                }
                            }

                        }
                    });

                    mUserContainerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An author id of 0 shows the anonymous-user warning toast instead of
                            // opening a profile.
                            if (item.getAuthorid() != 0) {
                                Intent intent = new Intent(mContext, OtherUserActivity2.class);
                                intent.putExtra("uid", item.getAuthorid());
                                mContext.startActivity(intent);
                            } else {
                                Toast.makeText(mContext, R.string.anonymous_user_warning, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    //关注/取消关注按钮
                    mModuleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {

                            // The button's current text chooses the request: text equal to the
                            // follow label sends an add request and any other text sends a cancel
                            // request. Logged-out taps record a failed follow event and then ask
                            // for login.
                            if (UserUtils.isUserlogin()) {
                                //已登陆用户
                                if (((TextView) v).getText().equals("+关注")) {
                                    //如果是关注
                                    RequestCallback<AddFriendBean> einsteinAddCallback = new RequestCallback<AddFriendBean>() {
                                        @Override
                                        public void onResponse(Call<AddFriendBean> call, Response<AddFriendBean> response) {
                                            // A non-successful HTTP response records nothing and
                                            // changes nothing; a successful one is judged by the
                                            // status inside the body.
                                            if (response.isSuccessful()) {
                                                AddFriendBean addFriendBean = response.body();
                                                // Status 0 from the server is success. The item's
                                                // stored follow state is updated, and the rows are
                                                // redrawn from their items, wherever it is shown now.
                                                if (addFriendBean.getStatus() == 0) {
                                                    // 关注成功
                                                    saveTrackingData(constructClickData(item,5,1),null);
                                                    item.setFriendstatus(addFriendBean.getNewfriend().getFriendstatus());//更改关注状态
                                                    notifyDataSetChanged();
                                                } else {
                                                    //   关注失败
                                                    saveTrackingData(constructClickData(item,5,2),null);
                                                    Toast.makeText(mContext, addFriendBean.getMessage(), Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<AddFriendBean> call, Throwable t) {
                                            // A network or conversion failure is recorded as a
                                            // failed follow after the base callback has run.
                                            super.onFailure(call, t);
                                            //关注失败
                                            saveTrackingData(constructClickData(item,5,2),null);
                                        }
                                    };
                                    RequestManager.getInstance().addFriendRequest(einsteinAddCallback, item.getAuthorid());
                                } else {
                                    //取消关注
                                    RequestCallback<CancelFriendBean> einsteinCancelCallback = new RequestCallback<CancelFriendBean>() {
                                        @Override
                                        public void onResponse(Call<CancelFriendBean> call, Response<CancelFriendBean> response) {
                                            if (response.isSuccessful()) {
                                                // 取消关注成功
                                                saveTrackingData(constructClickData(item,5,3),null);
                                                CancelFriendBean cancelFriendBean = response.body();
                                                // The item keeps its old state unless the body
                                                // status is 0.
                                                if (cancelFriendBean.getStatus() == 0) {
                                                    item.setFriendstatus(cancelFriendBean.getCanceledfriend().getFriendstatus());
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<CancelFriendBean> call, Throwable t) {
                                            // Unfollow failures only run the base callback and
                                            // record no tracking event.
                                            super.onFailure(call, t);
                                        }
                                    };
                                    RequestManager.getInstance().cancelFriendRequest(einsteinCancelCallback, item.getAuthorid());
                                }
                            } else {
                                //未登陆用户
                                saveTrackingData(constructClickData(item,5,2),null);
                                if (mMoreActionListener != null) {
                                    mMoreActionListener.onNeedLogin();
                                }
                            }
                        }
                    });

                    ll_chat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Chat needs a login; each tap records a chat event with status 1 when
                            // the chat opens and status 2 when login is requested instead.
                            if (UserUtils.isUserlogin()) {
                                saveTrackingData(constructClickData(item,7,1),null);
                                gotoSendMsg(item.getAuthorid());
                            } else {
                                saveTrackingData(constructClickData(item,7,2),null);
                                if (mMoreActionListener != null) {
                                    mMoreActionListener.onNeedLogin();
                                }
                            }
                        }
                    });

                    mShareView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sharing is handed entirely to the more-action listener with the
                            // bound item; without a listener the tap does nothing.
                            if (mMoreActionListener != null) {
                                mMoreActionListener.onShareClick(item);
                            }
                        }
                    });
                    //DING操作
                    mLikeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //已经点过"DING"的提示
                            boolean isDing = false;
                            // Whether the topic is already liked comes from the local cache keyed
                            // by tid for logged-out users and from the item's isLike flag for
                            // logged-in users; updateLikeIcon uses the same rule, so the icon and
                            // this check agree.
                            if (!UserUtils.isUserlogin()) {
                                isDing = CacheUtils.getTopicLike(mContext, item.getTid());
                            } else {
                                isDing = item.getIsLike() == 1 ? true : false;
                            }
                            if (isDing) {
                                //已经"DING"过了
                                saveTrackingData(constructClickData(item,2,2),null);
                                Toast.makeText(mContext, mContext.getString(R.string.ding_already), Toast.LENGTH_SHORT).show();
                            } else {
                                // Only a topic not yet liked sends a request; an already liked one
                                // records status 2 and shows a toast without contacting the
                                // server.
                                RequestCallback<TopicLike> topicLikesCallback = new RequestCallback<TopicLike>() {
                                    @Override
                                    public void onResponse(Call<TopicLike> call, Response<TopicLike> response) {
                                        super.onResponse(call, response);
                                        checkAccountInfo(mContext, response.body());
                                        // Success needs a non-null body with status 0. The item,
                                        // the cache for logged-out users, the icon and the count
                                        // text are then updated in place without
                                        // notifyDataSetChanged; any other response records
                                        // nothing.
                                        if (response.body() != null
                                                && response.body().getStatus() == 0) {
                                            //DING成功
                                            saveTrackingData(constructClickData(item,2,1),null);
                                            item.setIsLike(1);
                                            item.setLikes(response.body().getLikeNum());
                                            if (!UserUtils.isUserlogin()) {
                                                CacheUtils.saveTopicLike(mContext, item.getTid());
                                            }
                                            updateLikeIcon(item);
                                            mLikeCountView.setText(String.valueOf(response.body().getLikeNum()));
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<TopicLike> call, Throwable t) {
                                        // A network or conversion failure is recorded as a failed
                                        // like and leaves the item unchanged.
                                        super.onFailure(call, t);
                                        //DING失败
                                        saveTrackingData(constructClickData(item,2,2),null);
                                    }
                                };

                                // The request carries the login user's uid, the topic id and the
                                // literal type "tid".
                                RequestManager.getInstance().topicLikeRequest(topicLikesCallback, UserUtils.getLoginUser().getUid(), item.getTid(), "tid");
                            }
                        }
                    });

                }
            }

            // Both spacer views are shown for every item on every path.
            mTopMarginView.setVisibility(View.VISIBLE);
            mBottomMarginView.setVisibility(View.VISIBLE);

            //所有cell点击事件
            mParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener !=null){
                        mListener.onClickItem(item);
                    }
                }
            });
        }
        /**
         *  把有#标签的内容显示颜色区分并添加点击功能
         *
         */
        protected SpannableString showTag(String str, final ArrayList<TagListBean> tagList) {
            // Marks each hashtag that names a known tag. The pattern matches "#" followed by one
            // or more CJK unified ideographs, ASCII letters, digits, underscores or hyphens, so a
            // match ends at the first space or other punctuation.
            final SpannableString ss = new SpannableString(str);
            String regex = "#[\\u4e00-\\u9fa5a-zA-Z0-9_-]+";
            Pattern webUrlPattern = Pattern.compile(regex);
            Matcher matcher = webUrlPattern.matcher(str);
            // The whole string first gets the base color span; matched tags get their own color
            // span and a click span on top of it.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            while (matcher.find()) {

                String tagstr = matcher.group();
                //去掉#号
                if (tagstr.length() > 0) {
                    tagstr = tagstr.substring(1, tagstr.length());
                }
                // A match is styled only if some entry in tagList has exactly that name; the first
                // such entry is used and break stops the search. Example: in "go #travel now" with
                // a tag named travel, both spans cover "#travel", characters 3 to 10.
                for (final TagListBean bean : tagList) {
                    if (bean.getTag_name().equals(tagstr)) {
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF527CBE")), matcher.start(), matcher.end(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        final String tmpTag = tagstr;
                        ss.setSpan(new ClickableSpan(){
                            @Override
                            public void onClick(View view) {
                                // The click scans the full list again and starts TagListActivity
                                // once for every entry whose name matches, passing that entry's
                                // tag id and the bare name.
                                for (TagListBean bean1 : tagList) {
                                    if (bean1.getTag_name().equals(tmpTag)) {
                                        LogUtil.debug_d("Tag点击", "tag内容:" + tmpTag+"   tagID:"+bean1.getTag_id());
                                        Intent intent = new Intent(mContext, TagListActivity.class);
                                        intent.putExtra("tagId",bean1.getTag_id());
                                        intent.putExtra("tag", tmpTag);
                                        mContext.startActivity(intent);
                                    }
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                //点击tag无下划线
                                ds.setColor(ds.linkColor);
                                ds.setUnderlineText(false);
                            }
                        }, matcher.start(), matcher.end(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    }
                }

            }
            return ss;
        }

        /**
         * 根据ding状态选择显示的图标
         *
         */
        private void updateLikeIcon(TopicItem item) {
            // Uses the same liked rule as the like handler: the local cache by tid when logged
            // out, the item's isLike flag when logged in.
            boolean isDing = false;
            if (!UserUtils.isUserlogin()) {
                isDing = CacheUtils.getTopicLike(mContext, item.getTid());
            } else {
                isDing = item.getIsLike() == 1 ? true : false;
            }

            if (isDing) {
                mLikeView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_topic_like_selected));
            } else {
                mLikeView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_topic_like));
            }
        }

        /**
         * In no-image mode the slot is cleared instead of loaded; otherwise isFace selects the
         * avatar loader over the general image loader.
         */
        private void showImage(ImageView imageView, String url, boolean noImageMode,boolean isFace) {
            if (noImageMode) {
                ImageUtils.setListImageViewNull(mContext, imageView);
            } else {
                if (!isFace) {
                    ImageUtils.setImageViewWithUrl(mContext, url, imageView);
                } else {
                    ImageUtils.setFaceViewWithUrl(mContext, url, imageView);
                }

            }
        }

        /**
         * Follows the same no-image rule, but loads through the utility that adapts the view's
         * height to the image.
         */
        private void showAdsImage(ImageView imageView, String url, boolean noImageMode) {
            if (noImageMode) {
                ImageUtils.setListImageViewNull(mContext, imageView);
            } else {
                ImageUtils.setImageViewWithHeigntSelfAdaption(mContext, url, imageView);
            }
        }

    }
}
