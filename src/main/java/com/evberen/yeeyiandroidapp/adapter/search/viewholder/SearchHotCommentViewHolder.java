/*
 * Renders one hot-comment search result: the commenter's avatar, name and comment age, the comment
 * text with the search keyword and first reply picture, a type badge, a card for the news article
 * the comment belongs to, and a like counter. initView stores the item in mBean and fills every
 * view. The four listeners set in the constructor read mBean at click time, so they act on
 * whichever item was bound last. Taps on the comment and on the news card are handed to the list
 * item click listener with codes -6 and -5, while avatar and like taps are handled here. The like
 * state comes from CacheUtils, keyed by comment id.
 */
package com.evberen.yeeyiandroidapp.adapter.search.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.LikeBean;
import com.evberen.yeeyiandroidapp.network.model.SearchNewsBean;
import com.evberen.yeeyiandroidapp.ui.news.NewsSubCommentsListActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.view.CollapsedTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 搜索热门评论
 */
public class SearchHotCommentViewHolder extends SearchBaseViewHolder {


    CircleImageView mFaceIv;
    TextView mNameTv;
    TextView mDateTv;
    TextView mLikesTv;
    ImageView mLikesIv;
    CollapsedTextView mContentTv;
    ImageView mTypeIv;
    TextView mNewsContentTv;
    ImageView mNewsIv;
    TextView mSourceTv;
    TextView mNewsDateTv;
    TextView mNumTv;
    RelativeLayout mNewsIvRl;
    ImageView mPlayIv;
    RelativeLayout mNewsRl;
    View mLineView;


    /**
     * Item last passed to initView; it is null until the first bind, and every listener checks for
     * that before acting.
     */
    SearchNewsBean.SearchHotCommentItem mBean;
    /**
     * Like state last read from the cache for mBean; it is refreshed on each like tap and each
     * redraw rather than kept in sync.
     */
    boolean isLikes;

    /**
     * The plus-one animation is loaded once per holder and replayed on the like icon for each new
     * like.
     */
    private Animation animation;

    public SearchHotCommentViewHolder(View view) {
        super(view);
        mFaceIv = (CircleImageView) view.findViewById(R.id.face_iv);
        mNameTv = (TextView) view.findViewById(R.id.name_tv);
        mDateTv = (TextView) view.findViewById(R.id.date_tv);
        mLikesTv = (TextView) view.findViewById(R.id.likes_tv);
        mLikesIv = (ImageView) view.findViewById(R.id.likes_iv);
        mContentTv = (CollapsedTextView) view.findViewById(R.id.content_tv);
        mTypeIv = (ImageView) view.findViewById(R.id.hot_type_iv);
        mNewsContentTv = (TextView) view.findViewById(R.id.news_content_tv);
        mNewsIv = (ImageView) view.findViewById(R.id.news_iv);
        mSourceTv = (TextView) view.findViewById(R.id.sourceTv);
        mNewsDateTv = (TextView) view.findViewById(R.id.news_dateTv);
        mNumTv = (TextView) view.findViewById(R.id.numTv);
        mNewsIvRl = (RelativeLayout) view.findViewById(R.id.news_iv_rl);
        mPlayIv = (ImageView) view.findViewById(R.id.iv_play);
        mNewsRl = (RelativeLayout) view.findViewById(R.id.news_rl);
        mLineView = view.findViewById(R.id.line_view);

        // Display options of the comment text are fixed per holder; only the keyword, image and
        // text change per item in initView.
        mContentTv.setShowType(2);
        mContentTv.setShowUrl(true);
        mContentTv.setOnClickListener(commentClickListener);
        mFaceIv.setOnClickListener(faceClickListener);
        mLikesIv.setOnClickListener(likesClickListener);
        mNewsRl.setOnClickListener(newsClickListener);

        animation = AnimationUtils.loadAnimation(mContext, R.anim.add_one);
        mLineView.setVisibility(View.VISIBLE);
    }

    private View.OnClickListener faceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mBean != null) {
                // A user id of 0 marks an anonymous commenter whose profile cannot be opened, so a
                // toast is shown instead of starting the profile screen.
                if (mBean.getUserid() != 0) {
                    Intent intent = new Intent(mContext, OtherUserActivity2.class);
                    intent.putExtra("uid", mBean.getUserid());
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "该用户为匿名用户，无法查看其个人信息", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private View.OnClickListener commentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mBean != null) {
                // The sub-comment screen is not started here; the intent is passed with code -6 to
                // the list listener. The ids arrive as strings and go through strToInt before
                // being stored as int extras.
                Intent intent = new Intent(mContext, NewsSubCommentsListActivity.class);
                intent.putExtra("rootid", SystemUtils.strToInt(mBean.getRootid()));
                intent.putExtra("aid", SystemUtils.strToInt(mBean.getAid()));
                intent.putExtra("canReplyReturnValue", 1);
                if (getOnListItemClickListener() != null) {
                    getOnListItemClickListener().onItemClick(-6, intent);
                }
            }
        }
    };


    private View.OnClickListener newsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mBean != null) {
                if (getOnListItemClickListener() != null) {
                    // The whole item, news info included, is passed with code -5, so the listener
                    // decides what a tap on the news card opens.
                    getOnListItemClickListener().onItemClick(-5, mBean);
                }
            }
        }
    };

    /**
     * 赞
     */
    private View.OnClickListener likesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mBean != null) {
                // The cache is checked right before sending, so a comment already liked on this
                // device only shows the already-liked toast and sends no request.
                isLikes = CacheUtils.isNewsReplyLiked(mBean.getCid());
                if (isLikes) {
                    Toast.makeText(mContext, R.string.ding_already, Toast.LENGTH_SHORT).show();
                } else {
                    // The animation starts at tap time, before the server answers, so it plays
                    // even if the request later fails.
                    mLikesIv.startAnimation(animation);
                    // The tapped item is captured so that a response arriving after the holder was
                    // rebound still updates that comment's cache entry and count.
                    final SearchNewsBean.SearchHotCommentItem likedBean = mBean;
                    RequestManager.getInstance().commentLikeRequest(new RequestCallback<LikeBean>() {
                        @Override
                        public void onResponse(Call<LikeBean> call, Response<LikeBean> response) {
                            super.onResponse(call, response);
                            // Status 0 counts as success; only then is the id cached as liked and
                            // the up count replaced with the server's likeNum, converted back to a
                            // string. A null body or any other status leaves everything unchanged.
                            if (response.body() != null && response.body().getStatus() == 0) {
                                CacheUtils.saveNewsReplyLike(likedBean.getCid());
                                likedBean.setUp(SystemUtils.intToStr(response.body().getLikeNum()));
                                // The bean liked is kept; the row is redrawn only if the holder
                                // still shows it.
                                if (mBean == likedBean) {
                                    updateLikesView();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<LikeBean> call, Throwable t) {
                            // Only the base callback runs; nothing is cached, so a later tap on
                            // the same comment sends the request again.
                            super.onFailure(call, t);
                        }
                    }, SystemUtils.strToInt(mBean.getCid()));
                }
            }
        }
    };


    /**
     * Redraws the icon, count color and count text for mBean from the like cache and the bean's up
     * value; does nothing while mBean is null.
     */
    private void updateLikesView() {
        if (mBean != null) {
            isLikes = CacheUtils.isNewsReplyLiked(mBean.getCid());
            if (isLikes) {
                mLikesIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hot_comment_likes_selected));
                mLikesTv.setTextColor(mContext.getResources().getColor(R.color.evberen_blue));
            } else {
                mLikesIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hot_comment_likes));
                mLikesTv.setTextColor(mContext.getResources().getColor(R.color.grey_99));
            }

            // A count that parses to 0 shows as an empty label rather than a zero: up "0" gives
            // "", up "12" gives "12".
            if (SystemUtils.strToInt(mBean.getUp()) == 0) {
                mLikesTv.setText("");
            } else {
                mLikesTv.setText(mBean.getUp());
            }
        }

    }

    @Override
    public void initView(int position, Object obj) {
        super.initView(position, obj);
        // obj must be a SearchHotCommentItem; any other type throws ClassCastException here.
        mBean = (SearchNewsBean.SearchHotCommentItem) obj;

        ImageUtils.setFaceViewWithUrl(mFaceIv.getContext(), mBean.getFace(), mFaceIv);
        mNameTv.setText(mBean.getUsername());
        // addtime is a string and is parsed to long first, while the news pubdate below is passed
        // to getTimeLapse as it is.
        mDateTv.setText(DateTimeUtil.getTimeLapse(SystemUtils.strToLong(mBean.getAddtime())));
        mContentTv.setKeyword(mKeyword);

        // 设置imgUrl
        if (mBean.getReplyPic() != null && mBean.getReplyPic().size() > 0) {
            // Only the first reply picture is shown; null is set when the list is null or empty,
            // so the previous item's picture does not stay on the view.
            mContentTv.setImgUrl(mBean.getReplyPic().get(0));
        } else {
            mContentTv.setImgUrl(null);
        }
        mContentTv.setText(mBean.getContent());

        // The badge is made visible first because case 3 hides it. Types 1 and 2 pick a badge
        // drawable, and any other value keeps the drawable already on the view.
        mTypeIv.setVisibility(View.VISIBLE);
        switch (mBean.getBaseType()) {
            case 1:
                mTypeIv.setImageDrawable(mTypeIv.getContext().getResources().getDrawable(R.drawable.hot_comment_type1));
                break;
            case 2:
                mTypeIv.setImageDrawable(mTypeIv.getContext().getResources().getDrawable(R.drawable.hot_comment_type2));
                break;
            case 3:
                mTypeIv.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        mNewsContentTv.setText(mBean.getNewsInfo().getTitle());
        mSourceTv.setText(mBean.getNewsInfo().getFroms().trim());
        mNewsDateTv.setText(DateTimeUtil.getTimeLapse(mBean.getNewsInfo().getPubdate()));

        // counts is a string; the label shows only when it is non-empty and parses above 0. For
        // example, "5" is formatted through comment_format, while "" or "0" hides the label.
        if (!TextUtils.isEmpty(mBean.getNewsInfo().getCounts()) && (SystemUtils.strToInt(mBean.getNewsInfo().getCounts())) > 0) {
            String format = mContext.getString(R.string.comment_format);
            mNumTv.setText(String.format(format, mBean.getNewsInfo().getCounts()));
            mNumTv.setVisibility(View.VISIBLE);
        } else {
            mNumTv.setVisibility(View.GONE);
        }

        // The image area and play icon are reset before the branches, since only some branches
        // change them.
        mNewsIvRl.setVisibility(View.VISIBLE);
        mPlayIv.setVisibility(View.GONE);

        // The first matching rule wins: pic_style "none" hides the image area; otherwise a common
        // video (isCommonVideo 1, videoType 1) with a video URL and picture shows the frame plus
        // play icon; then a non-ad item with pic shows that thumbnail; then any ad_pic; otherwise
        // the area is hidden.
        if (!TextUtils.isEmpty(mBean.getNewsInfo().getPic_style())
                && mBean.getNewsInfo().getPic_style().equals("none")) {// 无图
            mNewsIvRl.setVisibility(View.GONE);
        } else if (mBean.getNewsInfo().getIsCommonVideo() == 1 && mBean.getNewsInfo().getVideoType() == 1 && mBean.getNewsInfo().getVideoUrl() != null && !TextUtils.isEmpty(mBean.getNewsInfo().getVideoPic())) {
            // 文章是一个普通视频或四格视频，且视频地址不为空，视频图片不为空,显示视频截图，加播放按钮
            ImageUtils.setImageViewWithUrl(mContext, mBean.getNewsInfo().getVideoPic(), mNewsIv);
            mPlayIv.setVisibility(View.VISIBLE);
        } else if (mBean.getNewsInfo().getIsAds() == 0 && !TextUtils.isEmpty(mBean.getNewsInfo().getPic())) {// 普通新闻,不是广告,显示新闻缩略图。
            ImageUtils.setImageViewWithUrl(mContext, mBean.getNewsInfo().getPic(), mNewsIv);
        } else if (!TextUtils.isEmpty(mBean.getNewsInfo().getAd_pic())) {// 显示广告缩略图
            ImageUtils.setImageViewWithUrl(mContext, mBean.getNewsInfo().getAd_pic(),
                    mNewsIv);
        } else {// 不显示图片
            mNewsIvRl.setVisibility(View.GONE);
        }

        // The like view is redrawn last from the cache, so a like made on an earlier bind of this
        // comment still shows as selected.
        updateLikesView();
    }
}
