/*
 * Renders a list of hot comments, each row showing the commenter, the comment text with its first
 * reply picture, a type badge and a card for the news article the comment belongs to. getView
 * inflates a row once and stores a ViewHolder in its tag. Later calls reuse that holder and rebind
 * it to the item at the new position. The holder's click listeners are created once and read the
 * currently bound bean when tapped, so a tap always acts on the last item bound to that row. Like
 * state is read from and saved to CacheUtils by comment id. setNewsStyle and setNewsScript feed
 * the content handed to the news detail screen.
 */
package com.evberen.yeeyiandroidapp.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.HotCommentBean;
import com.evberen.yeeyiandroidapp.network.model.LikeBean;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsSubCommentsListActivity;
import com.evberen.yeeyiandroidapp.ui.news.YoutubeDetailActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.view.CollapsedTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HotCommentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Shared row data. addDataList and clearData change this list in place, while setList swaps in
     * the caller's list itself.
     */
    private List<HotCommentBean.CommentList> mDataList;
    /**
     * Copied into the news content passed to NewsDetailActivity when a news card is tapped; it
     * stays null until setNewsStyle is called.
     */
    private String mNewsStyle;
    private String mNewsScript;

    /**
     * Optional host callback for opening sub-comments; when it is null the adapter starts that
     * screen itself.
     */
    private OnHotItemClickListener onHotItemClickListener;

    public interface OnHotItemClickListener {
        void onStartNewsSubCommentsListActivity(Intent intent);
    }

    public HotCommentAdapter(Context context, List<HotCommentBean.CommentList> list, OnHotItemClickListener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDataList = list;
        onHotItemClickListener = listener;
    }

    public void setNewsStyle(String newsStyle) {
        this.mNewsStyle = newsStyle;
    }

    public void setNewsScript(String newsScript) {
        this.mNewsScript = newsScript;
    }

    /**
     * The clear runs before the null check, so a call with isClear true and a null list still
     * empties the adapter. Nothing is redrawn here, so the caller must notify the view.
     */
    public void addDataList(List<HotCommentBean.CommentList> dataList, boolean isClear) {
        if (isClear) mDataList.clear();
        if (dataList == null) return;
        mDataList.addAll(dataList);
    }

    public void clearData() {
        if (mDataList != null) {
            mDataList.clear();
        }
    }

    /**
     * Stamps every entity with the same current time via setNotifyDataSetChangedTmp and does not
     * notify the view.
     */
    public void updateItemDate() {
        long currentTimeMillis = System.currentTimeMillis();
        for (HotCommentBean.CommentList entity : mDataList) {
            entity.setNotifyDataSetChangedTmp(currentTimeMillis);
        }
    }

    /**
     * After this, addDataList and clearData change the list the caller passed in.
     */
    public void setList(List<HotCommentBean.CommentList> data) {
        mDataList = data;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * The id is just the position, so it does not follow an item when the list is reordered or
     * refilled.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_hot_comment, parent, false);
            holder = new ViewHolder(convertView);
            // The holder is stored under a resource id key, so other tags on the same view are
            // left alone.
            convertView.setTag(R.id.hot_comment_viewholder, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.hot_comment_viewholder);
        }
        // Runs on every call, so a recycled holder's mBean switches to the item at this position.
        holder.initValue(mDataList.get(position), position);
        return convertView;
    }


    /**
     * One holder per row view. Its fields reset every view state on each bind, because the row may
     * have shown a different comment before.
     */
    private class ViewHolder {
        CircleImageView mFaceIv;
        TextView mNameTv, mDateTv, mGroupTv, mLikesTv, mNewsContentTv, mNewsDateTv, mNumTv;
        CollapsedTextView mContentTv;
        ImageView mTypeIv, mNewsIv, mLikesIv, mPlayIv;
        TextView mSourceTv;
        HotCommentBean.CommentList mBean;
        /**
         * Loaded once per holder and replayed on the like icon each time a like is sent.
         */
        private Animation animation;
        boolean isLikes;
        RelativeLayout newsIvRl;
        RelativeLayout newsRl;

        public ViewHolder(View convertView) {
            mFaceIv = convertView.findViewById(R.id.face_iv);
            mNameTv = convertView.findViewById(R.id.name_tv);
            mDateTv = convertView.findViewById(R.id.date_tv);
            mGroupTv = convertView.findViewById(R.id.group_tv);
            mLikesTv = convertView.findViewById(R.id.likes_tv);
            mLikesIv = convertView.findViewById(R.id.likes_iv);
            mContentTv = convertView.findViewById(R.id.content_tv);
            mTypeIv = convertView.findViewById(R.id.hot_type_iv);
            mNewsContentTv = convertView.findViewById(R.id.news_content_tv);
            mNewsIv = convertView.findViewById(R.id.news_iv);
            mSourceTv = convertView.findViewById(R.id.sourceTv);
            mNewsDateTv = convertView.findViewById(R.id.news_dateTv);
            mNumTv = convertView.findViewById(R.id.numTv);
            newsIvRl = convertView.findViewById(R.id.news_iv_rl);
            mPlayIv = convertView.findViewById(R.id.iv_play);
            newsRl = convertView.findViewById(R.id.news_rl);

            mContentTv.setShowType(2);
            mContentTv.setShowUrl(true);
            mContentTv.setOnClickListener(commentClickListener);
            mFaceIv.setOnClickListener(faceClickListener);
            mLikesIv.setOnClickListener(likesClickListener);
            newsRl.setOnClickListener(newsClickListener);
            animation = AnimationUtils.loadAnimation(mContext, R.anim.add_one);
        }

        public void initValue(HotCommentBean.CommentList bean, int position) {
            mBean = bean;
            // The comment time arrives as a string and is parsed to a long before being shown as
            // elapsed time. The article pubdate below is passed in directly.
            ImageUtils.setFaceViewWithUrl(mFaceIv.getContext(), bean.getFace(), mFaceIv);
            mNameTv.setText(bean.getUsername());
            mDateTv.setText(DateTimeUtil.getTimeLapse(SystemUtils.strToLong(bean.getAddtime())));
            if (!TextUtils.isEmpty(bean.getGroupname())) {
                mGroupTv.setText(bean.getGroupname());
            } else {
                mGroupTv.setText("");
            }

            // Only the first reply picture is shown; passing null clears any picture left over
            // from the previous bean.
            if (bean.getReplyPic() != null && bean.getReplyPic().size() > 0) {
                mContentTv.setImgUrl(bean.getReplyPic().get(0));
            } else {
                mContentTv.setImgUrl(null);
            }
            mContentTv.setText(bean.getContent());
            // Visibility is reset here because the default branch hides the badge on a reused
            // holder.
            mTypeIv.setVisibility(View.VISIBLE);
            // Base type 1 and 2 each get their own badge drawable, and any other value hides the
            // badge.
            switch (bean.getBaseType()) {
                case 1:
                    mTypeIv.setImageDrawable(mTypeIv.getContext().getResources().getDrawable(R.drawable.hot_comment_type1));
                    break;
                case 2:
                    mTypeIv.setImageDrawable(mTypeIv.getContext().getResources().getDrawable(R.drawable.hot_comment_type2));
                    break;
                default:
                    mTypeIv.setVisibility(View.GONE);
                    break;
            }
            // Each bound item must carry news info with a non-null source string, since both are
            // dereferenced without checks.
            mNewsContentTv.setText(bean.getNewsInfo().getTitle());
            mSourceTv.setText(bean.getNewsInfo().getFroms().trim());
            mNewsDateTv.setText(DateTimeUtil.getTimeLapse(bean.getNewsInfo().getPubdate()));


            // The count is shown only when it is non-empty and parses above zero. For example,
            // "12" is formatted with comment_format, while "" or "0" hides the view.
            if (!TextUtils.isEmpty(bean.getNewsInfo().getCounts()) && SystemUtils.strToInt(bean.getNewsInfo().getCounts()) > 0) {
                String format = mContext.getString(R.string.comment_format);
                mNumTv.setText(String.format(format, bean.getNewsInfo().getCounts()));
                mNumTv.setVisibility(View.VISIBLE);
            } else {
                mNumTv.setVisibility(View.GONE);
            }
            // These defaults are restored before the branch below, because only some branches
            // change them.
            newsIvRl.setVisibility(View.VISIBLE);
            mPlayIv.setVisibility(View.GONE);
            // Precedence: a pic_style of "none" hides the image even for a video. Next, a common
            // video of type 1 with a URL shows its video picture plus the play icon. Otherwise a
            // non-ad shows pic, and an ad shows ad_pic.
            if (!TextUtils.isEmpty(mBean.getNewsInfo().getPic_style()) && mBean.getNewsInfo().getPic_style().equals("none")) {
                newsIvRl.setVisibility(View.GONE);
            }
            else if (bean.getNewsInfo().getIsCommonVideo() == 1 && bean.getNewsInfo().getVideoType() == 1 && bean.getNewsInfo().getVideoUrl() != null) {
                ImageUtils.setImageViewWithUrl(mContext, bean.getNewsInfo().getVideoPic(), mNewsIv);
                mPlayIv.setVisibility(View.VISIBLE);
            } else if (bean.getNewsInfo().getIsAds() == 0) {
                ImageUtils.setImageViewWithUrl(mContext, bean.getNewsInfo().getPic(), mNewsIv);
            } else {
                ImageUtils.setImageViewWithUrl(mContext, bean.getNewsInfo().getAd_pic(), mNewsIv);
            }

            // Runs last, so the like icon and count match the cached like state of this comment
            // id.
            updateLikesView();
        }

        /**
         * A user id of 0 marks an anonymous commenter, so a toast is shown instead of opening a
         * profile.
         */
        private View.OnClickListener faceClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBean != null) {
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
            public void onClick(View view) {
                if (mBean != null) {
                    Intent intent = new Intent(mContext, NewsSubCommentsListActivity.class);
                    // The root id and article id are stored as strings on the bean and converted
                    // to ints for the extras.
                    intent.putExtra("rootid", SystemUtils.strToInt(mBean.getRootid()));
                    intent.putExtra("aid", SystemUtils.strToInt(mBean.getAid()));
                    intent.putExtra("canReplyReturnValue", 1);
                    // The host listener is preferred so it can launch the screen itself. Without
                    // it, mContext is cast to Activity, so the adapter must then be built with an
                    // Activity context.
                    if (onHotItemClickListener != null) {
                        onHotItemClickListener.onStartNewsSubCommentsListActivity(intent);
                    } else {
                        ((Activity) mContext).startActivityForResult(intent, 4353);
                    }
                }
            }
        };

        private View.OnClickListener likesClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBean != null) {
                    //判断是否已经点过赞了
                    isLikes = CacheUtils.isNewsReplyLiked(mBean.getCid());
                    if (!isLikes) {
                        // The animation plays right away, before the request returns and whatever
                        // its outcome.
                        mLikesIv.startAnimation(animation);
                        // Captured because the holder may be rebound to another item before the
                        // response arrives.
                        final HotCommentBean.CommentList likedBean = mBean;
                        RequestCallback<LikeBean> callback = new RequestCallback<LikeBean>() {

                            @Override
                            public void onResponse(Call<LikeBean> call, Response<LikeBean> response) {
                                super.onResponse(call, response);
                                // Status 0 counts as success. The comment id is cached as liked,
                                // and the server's new count is stored as the string in the bean's
                                // up field.
                                if (response.body() != null && response.body().getStatus() == 0) {
                                    CacheUtils.saveNewsReplyLike(likedBean.getCid());
                                    likedBean.setUp(SystemUtils.intToStr(response.body().getLikeNum()));
                                    // The view is refreshed only if this holder still shows the
                                    // liked bean. Otherwise the new count appears when that item
                                    // is next bound.
                                    if (mBean == likedBean) {
                                        updateLikesView();
                                    }
                                }
                            }

                            // A failure only defers to the base callback; the icon stays unliked
                            // and nothing is cached.
                            @Override
                            public void onFailure(Call<LikeBean> call, Throwable t) {
                                super.onFailure(call, t);
                            }
                        };
                        // The comment id string is parsed to an int for the request.
                        RequestManager.getInstance().commentLikeRequest(callback, SystemUtils.strToInt(mBean.getCid()));
                    } else {
                        Toast.makeText(mContext, R.string.ding_already, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        private View.OnClickListener newsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBean != null) {
                    Intent intent = new Intent();
                    // This uses the same video test as the play icon in initValue, but pic_style
                    // is not consulted. A video opens YoutubeDetailActivity with its title, id,
                    // URL and picture.
                    if (mBean.getNewsInfo().getIsCommonVideo() == 1 && mBean.getNewsInfo().getVideoType() == 1 && mBean.getNewsInfo().getVideoUrl() != null) {
                        intent.putExtra("newsTitle", mBean.getNewsInfo().getTitle());
                        intent.putExtra("aid", mBean.getNewsInfo().getAid());
                        intent.putExtra("url", mBean.getNewsInfo().getVideoUrl());
                        intent.putExtra("videoPic", mBean.getNewsInfo().getVideoPic());
                        intent.setClass(view.getContext(), YoutubeDetailActivity.class);
                    } else {
                        intent.setClass(view.getContext(), NewsDetailActivity.class);
                        intent.putExtra("aid", mBean.getNewsInfo().getAid());
                        // Title, pubdate, the four type fields, and the adapter's style and script
                        // are written into the bean's own content object before it is sent as the
                        // NewsContent extra.
                        mBean.getNewsInfo().getContentAry().setTitle(mBean.getNewsInfo().getTitle());
                        mBean.getNewsInfo().getContentAry().setPubdate(mBean.getNewsInfo().getPubdate());
                        mBean.getNewsInfo().getContentAry().setType_1(mBean.getNewsInfo().getType_1());
                        mBean.getNewsInfo().getContentAry().setType_2(mBean.getNewsInfo().getType_2());
                        mBean.getNewsInfo().getContentAry().setType_3(mBean.getNewsInfo().getType_3());
                        mBean.getNewsInfo().getContentAry().setType_4(mBean.getNewsInfo().getType_4());
                        mBean.getNewsInfo().getContentAry().setStyle(mNewsStyle);
                        mBean.getNewsInfo().getContentAry().setScript(mNewsScript);
                        intent.putExtra("NewsContent", mBean.getNewsInfo().getContentAry());
                    }
                    view.getContext().startActivity(intent);
                }
            }
        };

        /**
         * A liked comment gets the selected drawable and blue text, otherwise the plain drawable
         * and grey text.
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
                // A count that parses to 0 shows blank text. For example, "0" gives "" and "5"
                // gives "5".
                if (SystemUtils.strToInt(mBean.getUp()) == 0) {
                    mLikesTv.setText("");
                } else {
                    mLikesTv.setText(mBean.getUp());
                }
            }
        }
    }

}
