/*
 * Binds one search-result row for a TopicItem in one of three layouts: an ad card when the item's
 * isAds flag is 1, a video-ad card when the inflated layout contains a video player, and otherwise
 * a full topic post with author, text, counters and action buttons. The constructor looks every
 * view up once through initView(View). Views that the inflated layout lacks come back null, which
 * is why the ad and video parts check for null. initView(int, Object) must then run on every bind:
 * it replaces mBean, and the click listeners read mBean only when they fire, so a click acts on
 * whatever item the holder currently shows. Follow, like, comment, chat and "more" actions need a
 * logged-in user and report through the optional OnMoreActionListener when there is none.
 */
package com.evberen.yeeyiandroidapp.adapter.search.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.AddFriendBean;
import com.evberen.yeeyiandroidapp.entity.CancelFriendBean;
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
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.CollapsedTextView;
import com.evberen.yeeyiandroidapp.view.TimelinePicsView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Every item click this holder reports, from the root view, the subject text or the picture area,
 * goes to onItemClick with position -2 and the current bean.
 */
public class SearchTopicViewHolder extends SearchBaseViewHolder {

    /**
     * The item root view itself; its click listener is set on every bind, whichever branch ran.
     */
    View mParentLayout;
    ImageView mAvatarView;
    TextView mUserNameView;
    CollapsedTextView mSubjectView;
    TextView mCommentsNumView;
    TimelinePicsView mPicturesView;
    ImageView mTopic1ImageView;
    ImageView mTopic2ImageView;
    ImageView mTopic3ImageView;
    TextView mGroupView;
    TextView mModuleView;             //小尾巴模块名
    View mTopMarginView;
    View mBottomMarginView;
    TextView mReadCountView;
    ImageView mLikeView;
    TextView mLikeCountView;
    ImageView mShareView;
    View mLikeLayout;

    TextView mAdTitleView;
    TextView mAdSourceView;
    ImageView mAdCoverView;
    TextView mAdsView;
    ImageView mAdsDeleteView;


    /**
     * Taken from the item view and used for resources, toasts, image loading and starting
     * activities.
     */
    private Context mContext;

    /**
     * The item most recently bound; listeners look it up at click time, so it must be set before
     * any of them can fire.
     */
    private TopicItem mBean;
    /**
     * Read once in the constructor; when true, showImage and showAdsImage clear image views
     * instead of loading URLs. A change to the setting only reaches holders created afterwards.
     */
    private boolean mNoImageMode = false;
    /**
     * May be null; every use checks it first, so missing login, share and "more" events are simply
     * dropped.
     */
    private OnMoreActionListener mMoreActionListener;
    /**
     * Looked up with the same id as mAdsDeleteView, so both fields point at the same view. In the
     * topic layout it is the "more" button, shown only for posts by other users who are not
     * friends.
     */
    ImageView iv_delete;
    LinearLayout pictures_container;        //图片区域
    View mCommentContainer;
    View mUserContainerView;

    private RelativeLayout rl_ads_container;
    LinearLayout ll_chat;
    TextView tv_time;
    View iv_v;

    //小视频部分代码
    private ImageView mVideo_image;
    private RelativeLayout mVideo_ly;
    private JCVideoPlayerStandard jcVideoPlayer;

    /**
     * Context and image mode are captured before the view lookup, and both stay fixed for the
     * holder's lifetime.
     */
    public SearchTopicViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mNoImageMode = SystemUtils.getImageMode();
        initView(itemView);
    }

    @Override
    protected void bindView(View rootView) {

    }

    /**
     * Should be set before the user can tap; it receives onMoreClick, onNeedLogin and onShareClick
     * from the topic layout's buttons.
     */
    public void setOnMoreActionListener(OnMoreActionListener listener) {
        mMoreActionListener = listener;
    }

    /**
     * Calls findViewById for every view any of the three layouts might hold, so missing ids give
     * null fields rather than errors. A non-null jcVideoPlayer is what later selects the video
     * branch.
     */
    private void initView(View rootView) {
        mParentLayout = rootView;
        mUserContainerView = rootView.findViewById(R.id.llyt_user_container);
        mAvatarView = (ImageView) rootView.findViewById(R.id.image);
        mUserNameView = (TextView) rootView.findViewById(R.id.username);
        mSubjectView = (CollapsedTextView) rootView.findViewById(R.id.subject);
        mCommentsNumView = (TextView) rootView.findViewById(R.id.subCommentsNum);

        mPicturesView = (TimelinePicsView) rootView.findViewById(R.id.pictures);

        mModuleView = (TextView) rootView.findViewById(R.id.tv_module_name);
        mCommentContainer = rootView.findViewById(R.id.comment_container);

        mTopMarginView = rootView.findViewById(R.id.v_margin_top);
        mBottomMarginView = rootView.findViewById(R.id.v_margin_bottom);


        mGroupView = (TextView) rootView.findViewById(R.id.tv_group);
        mReadCountView = (TextView) rootView.findViewById(R.id.tv_read_count);
        mLikeLayout = rootView.findViewById(R.id.like_container);
        mLikeView = (ImageView) rootView.findViewById(R.id.like);
        mLikeCountView = (TextView) rootView.findViewById(R.id.likeNum);
        mShareView = (ImageView) rootView.findViewById(R.id.iv_share);

        mAdTitleView = (TextView) rootView.findViewById(R.id.tv_title);
        mAdSourceView = (TextView) rootView.findViewById(R.id.tv_source);
        mAdCoverView = (ImageView) rootView.findViewById(R.id.iv_cover);
        mAdsView = (TextView) rootView.findViewById(R.id.tv_hot);
        mAdsDeleteView = (ImageView) rootView.findViewById(R.id.iv_delete);
        mTopic1ImageView = (ImageView) rootView.findViewById(R.id.iv_topic_1);
        mTopic2ImageView = (ImageView) rootView.findViewById(R.id.iv_topic_2);
        mTopic3ImageView = (ImageView) rootView.findViewById(R.id.iv_topic_3);
        iv_delete = (ImageView) rootView.findViewById(R.id.iv_delete);
        pictures_container = (LinearLayout) rootView.findViewById(R.id.pictures_container);
        ll_chat = (LinearLayout) rootView.findViewById(R.id.ll_chat);
        tv_time = (TextView) rootView.findViewById(R.id.tv_time);
        iv_v = rootView.findViewById(R.id.iv_v);
        jcVideoPlayer = (JCVideoPlayerStandard) rootView.findViewById(R.id.videoplayer);
        rl_ads_container = (RelativeLayout) rootView.findViewById(R.id.rl_ads_container);

        mVideo_ly = (RelativeLayout) rootView.findViewById(R.id.video_ly);
        mVideo_image = (ImageView) rootView.findViewById(R.id.video_image);


    }

    /**
     * The item must be a TopicItem, or the cast throws ClassCastException. The ad test comes
     * first, so an ad item takes the ad branch even in a layout that has a video player.
     */
    @Override
    public void initView(int position, final Object item) {
        super.initView(position, item);

        mBean = (TopicItem) item;

        if (mBean.getIsAds() == 1) {
            if (mAdTitleView != null) {
                mAdTitleView.setText(mBean.getTitle());
            }
            if (mAdCoverView != null) {
                // Only the ad at position 2 gets a full-width cover with 15dp side margins,
                // adjustViewBounds and FIT_XY, loaded through the height-adapting loader. Every
                // other position uses the plain loader and keeps whatever layout params the view
                // already has.
                if (position == 2) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(DensityUtil.dp2px(15), 0, DensityUtil.dp2px(15), 0);
                    mAdCoverView.setLayoutParams(params);
                    mAdCoverView.setAdjustViewBounds(true);
                    mAdCoverView.setScaleType(ImageView.ScaleType.FIT_XY);
                    showAdsImage(mAdCoverView, mBean.getAd_pic(), mNoImageMode);
                } else {
                    showImage(mAdCoverView, mBean.getAd_pic(), mNoImageMode, false);
                }
            }

            if (mAdsView != null) {
                mAdsView.setVisibility(View.VISIBLE);
            }

            if (mAdsDeleteView != null) {
                mAdsDeleteView.setVisibility(View.VISIBLE);
                mAdsDeleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            if (mAdSourceView != null) {
                mAdSourceView.setText(mBean.getFroms());
            }

            // The three topic images are hidden when the list is null or empty, so a recycled
            // holder given an ad with no images shows none.
            if ((mBean.getTopic_image() != null) && !mBean.getTopic_image().isEmpty()) {
                if (mTopic1ImageView != null) {
                    // Each slot shows one image by index. For example, a list of two URLs fills
                    // slots 1 and 2 and hides slot 3.
                    if (mBean.getTopic_image().size() >= 1) {
                        showImage(mTopic1ImageView, mBean.getTopic_image().get(0), mNoImageMode, false);
                        mTopic1ImageView.setVisibility(View.VISIBLE);
                    } else {
                        mTopic1ImageView.setVisibility(View.GONE);
                    }
                }
                if (mTopic2ImageView != null) {
                    if (mBean.getTopic_image().size() >= 2) {
                        showImage(mTopic2ImageView, mBean.getTopic_image().get(1), mNoImageMode, false);
                        mTopic2ImageView.setVisibility(View.VISIBLE);
                    } else {
                        mTopic2ImageView.setVisibility(View.GONE);
                    }
                }
                if (mTopic3ImageView != null) {
                    if (mBean.getTopic_image().size() >= 3) {
                        showImage(mTopic3ImageView, mBean.getTopic_image().get(2), mNoImageMode, false);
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
            // The video branch is picked by layout, not by the bean. Title, hot label and source
            // are filled even when no video is set up below.
            if (jcVideoPlayer!=null){
                if (mAdTitleView != null) {
                    mAdTitleView.setText(mBean.getTitle());
                }

                if (mAdsView != null) {
                    mAdsView.setVisibility(View.VISIBLE);
                }

                if (mAdSourceView != null) {
                    mAdSourceView.setText(mBean.getFroms());
                }

                // The player is set up only when isAdVideo is 1 and the URL is non-empty;
                // otherwise it keeps whatever state it already had.
                if (mBean.getIsAdVideo()==1&&!TextUtils.isEmpty(mBean.getVideourl())){
                    String v_url = mBean.getVideourl();

                    if (mBean.getVideourl().startsWith("https:")){
                         v_url = mBean.getVideourl().replaceAll("https:","http:");
                    }

                    Log.e("video","v_url======================"+v_url);
                    // setUp reports whether the player accepted the URL, and the ad picture is
                    // loaded into the player's thumbnail only when it did.
                    boolean is_setup = jcVideoPlayer.setUp(v_url, 0,
                            "");

                    if (is_setup){
                        Glide.with(mContext)
                                .load(mBean.getAd_pic())
                                .into(jcVideoPlayer.thumbImageView);
                    }
                }
            }else {
                // Topic branch: the subject is trimmed, and the tag list and search keyword are
                // handed to the collapsing text view before its text is set.
                mUserNameView.setText(mBean.getAuthor());
                String subject = mBean.getSubject().trim();

                mSubjectView.setTagList(mBean.getTagList());
                /*新增关键词高亮显示*/
                mSubjectView.setKeyword(mKeyword);
                mSubjectView.setText(subject);

            /*mSubjectView分发事件，该代码不能删除*/
                mSubjectView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        int action = motionEvent.getAction();
                        CollapsedTextView div = (CollapsedTextView) view;

                        ClickableSpan[] link;

                        if (action == MotionEvent.ACTION_UP) {
                            int x = (int) motionEvent.getX();
                            int y = (int) motionEvent.getY();

                            // Converts view coordinates to layout coordinates: padding is
                            // subtracted and scroll added. For example, a touch at x=120 with 20px
                            // left padding and no scroll gives x=100.
                            x -= div.getTotalPaddingLeft();
                            y -= div.getTotalPaddingTop();

                            x += div.getScrollX();
                            y += div.getScrollY();

                            Layout layout = div.getLayout();
                            int line = layout.getLineForVertical(y);
                            int off = layout.getOffsetForHorizontal(line, x);

                            // Touches past the end of the line's text count as an item click
                            float lineWidthPx = layout.getLineWidth(line);

                            // With x=100 and a line only 80px wide, the tap lies past the text, so
                            // it opens the item instead of any span.
                            if (lineWidthPx < x) {
                                if (getOnListItemClickListener() != null) {
                                    getOnListItemClickListener().onItemClick(-2, mBean);
                                }
                                return true;
                            }

                            // The displayed text must be a SpannableString, or this cast throws.
                            // The span found at the touched character offset gets the click; with
                            // no span there, the item click fires.
                            SpannableString spannable = (SpannableString) div.getText();
                            link = spannable.getSpans(off, off, ClickableSpan.class);

                            if (link != null && link.length != 0) {
                                ClickableSpan clickableSpan = link[0];
                                if (action == MotionEvent.ACTION_UP) {
                                    clickableSpan.onClick(div);
                                }
                            } else {
                                if (getOnListItemClickListener() != null) {

                                    getOnListItemClickListener().onItemClick(-2, mBean);
                                }
                            }
                        }
                        return true;
                    }


                });

                /*图片区域点击*/
                if (pictures_container != null) {
                    // Taps on the picture area open the item the same way as the root view.
                    pictures_container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (getOnListItemClickListener() != null) {
                                getOnListItemClickListener().onItemClick(-2, mBean);
                            }

                        }
                    });
                }


                mCommentsNumView.setText(String.valueOf(mBean.getReplies()));
                mLikeCountView.setText(String.valueOf(mBean.getLikes()));
                updateLikeIcon(mBean);
                // Group info combines the time since posting with the group name. If String.format
                // throws, the field is blanked; with no group name it shows only the time. The
                // dateline must be a numeric Unix timestamp string, since Long.parseLong is not
                // guarded.
                String info_format = mContext.getString(R.string.group_info);
                String timeString = "";
                String timeQuanString = "";
                if (!TextUtils.isEmpty(mBean.getDateline())) {
                    timeString = DateTimeUtil.getTimeLapse(Long.parseLong(mBean.getDateline()));
                }
                if (!TextUtils.isEmpty(mBean.getGroup_name())) {
                    try {

                        mGroupView.setText(String.format(info_format, timeString, mBean.getGroup_name()));

                    } catch (Exception e) {
                        mGroupView.setText("");
                    }
                } else {
                    mGroupView.setText(timeString);
                }

                // tv_time prefers the time since the last post when lastpost is non-zero, and
                // otherwise the year-month-day of the dateline. With neither, its text is left
                // unchanged.
                if (mBean.getLastpost() != 0) {
                    timeQuanString = DateTimeUtil.getTimeLapse(mBean.getLastpost());
                    tv_time.setText(timeQuanString);
                } else {
                    if (!TextUtils.isEmpty(mBean.getDateline())) {
                        timeString = DateTimeUtil.genYearMonthDayFromUnixTimestamp(Long.parseLong(mBean.getDateline()));
                        tv_time.setText(timeString);
                    }
                }
                String format = mContext.getString(R.string.read_count);

                mReadCountView.setText(String.format(format, mBean.getViews()));
                // The avatar uses the face loader, which is the only call passing isFaceCircle as
                // true.
                showImage(mAvatarView, mBean.getFace(), mNoImageMode, true);

                if (mPicturesView != null) {
                    mPicturesView.setPics(mBean.getPic());
                    mPicturesView.setBigPicUrls(mBean.getBigpic());
                }

                // The cover ratio comes from coverScale and stays 1 when it is null or not a
                // number. The width is the screen width minus 28dp. Ratios below 1 get two thirds
                // of that width at 3:4; others get the full width at 16:9. For example, w=1000px
                // gives 666x888 or 1000x562.
                if (mVideo_ly != null) {
                    float ratio = 1F;
                    try {
                        ratio = Float.parseFloat(mBean.getCoverScale());
                    } catch (Exception e) {
                    }
                    float w = SystemUtils.getScreenWidth() - SystemUtils.dip2px(28F);

                    if (ratio < 1F) {
                        w = (w / 3F) * 2F;
                        // These casts require mVideo_ly to sit in a LinearLayout and mVideo_image
                        // in a RelativeLayout; both views are given the same width and height.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVideo_ly.getLayoutParams();
                        params.width = (int) w;
                        int h = (int) (w / 3F * 4F);
                        params.height = h;
                        mVideo_ly.setLayoutParams(params);
                        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mVideo_image.getLayoutParams();
                        params2.width = (int) w;
                        params2.height = h;
                        mVideo_image.setLayoutParams(params2);
                    } else {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVideo_ly.getLayoutParams();
                        params.width = (int) w;
                        int h = (int) (w / 16F * 9F);
                        params.height = h;
                        mVideo_ly.setLayoutParams(params);
                        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mVideo_image.getLayoutParams();
                        params2.width = (int) w;
                        params2.height = h;
                        mVideo_image.setLayoutParams(params2);
                    }

                    // The cover is the first big picture; a null or empty list is caught, leaving
                    // an empty URL for the loader.
                    String url = "";
                    try {
                        url = mBean.getBigpic().get(0);
                    } catch (Exception e) {
                    }
                    LogUtil.debug_d("小视频", "Url:" + url);
                    ImageUtils.setVideoImageWithUrl(mContext, url, mVideo_image, mBean.getCoverScale());
                }

                // The follow button is styled from the author's friend status before its
                // visibility is decided below.
                ColorUiUtil.setBtnSub(mModuleView, mBean.getFriendstatus());

                // On the user's own post both the follow and "more" buttons are hidden. Friend
                // status 1 or 2 hides only "more"; any other status shows both.
                if (UserUtils.getLoginUser().getUid() == mBean.getAuthorid()) {
                    iv_delete.setVisibility(View.GONE);
                    mModuleView.setVisibility(View.GONE);
                } else {
                    if (mBean.getFriendstatus() == 1 || mBean.getFriendstatus() == 2) {
                        iv_delete.setVisibility(View.GONE);
                        mModuleView.setVisibility(View.VISIBLE);
                    } else {
                        iv_delete.setVisibility(View.VISIBLE);
                        mModuleView.setVisibility(View.VISIBLE);
                    }
                }

                // Logged-in users get onMoreClick with the author id and topic id; others trigger
                // onNeedLogin.
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserUtils.isUserlogin()) {
                            if (mMoreActionListener != null) {
                                mMoreActionListener.onMoreClick(v, mBean.getAuthorid(), mBean.getTid());
                            }
                        } else {
                            if (mMoreActionListener != null) {
                                mMoreActionListener.onNeedLogin();
                            }
                        }


                    }
                });

                // Opens the comment list for this topic, passing the topic id as "cid", the author
                // id and a reply value of 3. Logged-out users get onNeedLogin instead.
                mCommentContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserUtils.isUserlogin()) {
                            Intent intent = new Intent(mContext, TopicCommentListActivity.class);
                            intent.putExtra("cid", mBean.getTid());
                            intent.putExtra("authorId", mBean.getAuthorid());
                            intent.putExtra("canReplyReturnValue", 3);
                            mContext.startActivity(intent);
                        } else {
                            if (mMoreActionListener != null) {
                                mMoreActionListener.onNeedLogin();
                            }
                        }


                    }
                });
                // An author id of 0 marks an anonymous post: it shows a warning toast instead of
                // opening a profile.
                mUserContainerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBean.getAuthorid() != 0) {
                            Intent intent = new Intent(mContext, OtherUserActivity2.class);
                            intent.putExtra("uid", mBean.getAuthorid());
                            mContext.startActivity(intent);
                        } else {
                            Toast.makeText(mContext, R.string.anonymous_user_warning, Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                // The button's current text chooses between a follow and an unfollow request.
                // clickedBean is captured so the response updates the post that was tapped even if
                // the holder has been rebound since.
                mModuleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (UserUtils.isUserlogin()) {
                            final TopicItem clickedBean = mBean;
                            if (((TextView) v).getText().equals("+关注")) {
                                RequestCallback<AddFriendBean> callback = new RequestCallback<AddFriendBean>() {
                                    @Override
                                    public void onResponse(Call<AddFriendBean> call, Response<AddFriendBean> response) {
                                        if (response.isSuccessful()) {
                                            AddFriendBean bean = response.body();
                                            // Status 0 means success; the new friend status
                                            // updates the followed post's bean, and the button
                                            // while this holder still shows it.
                                            if (bean.getStatus() == 0) {
                                                clickedBean.setFriendstatus(bean.getNewfriend().getFriendstatus());
                                                if (clickedBean != mBean) return;
                                                ColorUiUtil.setBtnSub((TextView) v, bean.getNewfriend().getFriendstatus());
                                                // Following hides the "more" button, matching the
                                                // friend-status rule used when binding.
                                                iv_delete.setVisibility(View.GONE);
                                            } else {
                                                // A non-zero status shows the server's message; an
                                                // unsuccessful HTTP response changes nothing.
                                                Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<AddFriendBean> call, Throwable t) {
                                        // Network failures are left to the base RequestCallback
                                        // handling.
                                        super.onFailure(call, t);
                                    }
                                };

                                RequestManager.getInstance().addFriendRequest(callback, mBean.getAuthorid());
                            } else {
                                // Unfollowing mirrors the follow path. A non-zero status is
                                // ignored without a message.
                                RequestCallback<CancelFriendBean> callback = new RequestCallback<CancelFriendBean>() {
                                    @Override
                                    public void onResponse(Call<CancelFriendBean> call, Response<CancelFriendBean> response) {
                                        if (response.isSuccessful()) {

                                            CancelFriendBean bean = response.body();
                                            if (bean.getStatus() == 0) {

                                                clickedBean.setFriendstatus(bean.getCanceledfriend().getFriendstatus());
                                                if (clickedBean != mBean) return;
                                                ColorUiUtil.setBtnSub((TextView) v, bean.getCanceledfriend().getFriendstatus());
                                                // After unfollowing, the "more" button returns, as
                                                // the binding rule does for non-friends.
                                                iv_delete.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<CancelFriendBean> call, Throwable t) {
                                        super.onFailure(call, t);
                                    }
                                };

                                RequestManager.getInstance().cancelFriendRequest(callback, mBean.getAuthorid());

                            }
                        } else {
                            if (mMoreActionListener != null) {
                                mMoreActionListener.onNeedLogin();
                            }
                        }

                    }
                });

                // Chat needs a login; gotoSendMsg opens a private conversation with the author.
                ll_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserUtils.isUserlogin()) {
                            gotoSendMsg(mBean.getAuthorid());
                        } else {
                            if (mMoreActionListener != null) {
                                mMoreActionListener.onNeedLogin();
                            }
                        }

                    }
                });

                // Sharing needs no login; the whole bean goes to the listener.
                mShareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMoreActionListener != null) {
                            mMoreActionListener.onShareClick(mBean);
                        }

                    }
                });

                mLikeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Liked state comes from the local cache when logged out and from the
                        // bean's isLike flag when logged in. Only an unliked post sends a request;
                        // a liked one shows the "already" toast, so this button never unlikes.
                        if (!(!UserUtils.isUserlogin() ? CacheUtils.getTopicLike(mContext, mBean.getTid())
                                : (mBean.getIsLike() == 1))) {
                            RequestCallback<TopicLike> callback = new RequestCallback<TopicLike>() {
                                @Override
                                public void onResponse(Call<TopicLike> call, Response<TopicLike> response) {
                                    // The base handling runs first, then checkAccountInfo receives
                                    // the body, which may be null.
                                    super.onResponse(call, response);
                                    /*失败检查*/
                                    checkAccountInfo(mContext, response.body());
                                    // Only status 0 counts as success: the bean is marked liked
                                    // with the server's count, and logged-out users also get the
                                    // topic id cached so later binds show it liked.
                                    if (response.body() != null && response.body().getStatus() == 0) {
                                        mBean.setIsLike(1);
                                        mBean.setLikes(response.body().getLikeNum());
                                        if (!UserUtils.isUserlogin()) {
                                            CacheUtils.saveTopicLike(mContext, mBean.getTid());
                                        }
                                        updateLikeIcon(mBean);
                                        mLikeCountView.setText(String.valueOf(response.body().getLikeNum()));
                                    }
                                }

                                @Override
                                public void onFailure(Call<TopicLike> call, Throwable t) {
                                    super.onFailure(call, t);
                                }
                            };

                            // The request sends the login user's uid, the topic id and the type
                            // "tid", whether or not anyone is logged in.
                            RequestManager.getInstance().topicLikeRequest(callback, UserUtils.getLoginUser().getUid(), mBean.getTid(), "tid");
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.ding_already), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

        }

        // Both margin views are shown for all three layouts.
        mTopMarginView.setVisibility(View.VISIBLE);
        mBottomMarginView.setVisibility(View.VISIBLE);


        mParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnListItemClickListener() != null) {

                    getOnListItemClickListener().onItemClick(-2, mBean);
                }
            }

        });
    }

    /**
     * The private conversation's unread status is cleared before the chat opens, both keyed by the
     * uid as a string.
     */
    private void gotoSendMsg(int uid) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, uid + "");
        OpenChatActivityUtil.openChatActivity(mContext, uid + "");

    }

    /**
     * Uses the same liked-state rule as the like click, so the icon matches what a tap would do.
     */
    private void updateLikeIcon(TopicItem item) {

        boolean liked = !UserUtils.isUserlogin() ? CacheUtils.getTopicLike(mContext, item.getTid())
                : (item.getIsLike() == 1);
        if (liked) {
            mLikeView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_topic_like_selected));
        } else {
            mLikeView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_topic_like));
        }
    }

    /**
     * No-image mode clears the view whatever the URL; otherwise isFaceCircle picks the face loader
     * over the plain list-image loader.
     */
    private void showImage(ImageView imageView, String url, boolean noImgModel, boolean isFaceCircle) {
        if (noImgModel) {
            ImageUtils.setListImageViewNull(mContext, imageView);
        } else {
            if (!isFaceCircle) {
                ImageUtils.setImageViewWithUrl(mContext, url, imageView);
            } else {
                ImageUtils.setFaceViewWithUrl(mContext, url, imageView);
            }

        }
    }

    /**
     * Used only for the position-2 ad cover, where the height follows the loaded image.
     */
    private void showAdsImage(ImageView imageView, String url, boolean noImgModel) {
        if (noImgModel) {
            ImageUtils.setListImageViewNull(mContext, imageView);
        } else {
            ImageUtils.setImageViewWithHeigntSelfAdaption(mContext, url, imageView);
        }
    }
}
