/*
 * Feeds a RecyclerView with a mixed list of forum topics and news entries, and adds one trailing
 * loading footer once the list holds six or more items. getItemCount and getItemViewType decide
 * where the footer sits. onCreateViewHolder inflates one layout per type, and onBindViewHolder
 * hands each TopicItem to the matching holder after stamping its position on it. The holders read
 * adapter state (mLoadEnd, mHasIndicator, noImageMode, mListener) only when they bind or are
 * clicked, so a setter shows its effect only after the next notify or rebind. Topic rows also send
 * like requests through RequestManager and open the comment screens straight from the adapter's
 * Context.
 */
package com.evberen.yeeyiandroidapp.adapter.topic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.NewsContentAryBean;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.network.model.TopicLike;
import com.evberen.yeeyiandroidapp.ui.news.NewsCommentsActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicCommentListActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.TimelinePicsView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description：RecycleView布局时应用
 */
public class TopicList2Adapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType. The footer code is used only for the single
     * extra slot after the last list item.
     */
    private static final int TYPE_ITEM_TOPIC = 0;
    private static final int TYPE_ITEM_NEWS = 1;
    private static final int TYPE_FOOTER = 2;
    /**
     * Holds the caller's list by reference, so the caller must follow any change it makes to that
     * list with a notify call.
     */
    private List<TopicItem> list;
    private Context mContext;
    private OnItemClick mListener;

    /**
     * When true, topic rows show their bottom spacer instead of the top one.
     */
    private boolean mHasIndicator = false;
    /**
     * Decides whether the footer shows the end-of-list text (true) or the progress bar (false).
     */
    private boolean mLoadEnd = false;
    /**
     * Read once in the constructor and used only for topic avatars. News covers query
     * SystemUtils.getImageMode again on every bind.
     */
    private boolean noImageMode = false;

    public TopicList2Adapter(Context context, List<TopicItem> topicItems) {
        mContext = context;
        list = topicItems;
        noImageMode = SystemUtils.getImageMode();
    }

    public void setListener(OnItemClick onItemClick) {
        mListener = onItemClick;
    }

    public void setHasIndicator(boolean hasIndicator) {
        mHasIndicator = hasIndicator;
    }

    /**
     * Calls notifyDataSetChanged, so every visible row is rebound, not only the footer.
     */
    public void updateFootView(boolean loadEnd) {
        mLoadEnd = loadEnd;
        notifyDataSetChanged();
    }

    /**
     * Copies the fresh news fields onto the existing item, but only if the position is in range
     * and the item at that position still has the same aid. This stops a changed list from getting
     * the wrong row updated. Any exception, such as one from a null contentAryBean, is swallowed
     * and no refresh is requested.
     */
    public void updateItem(int position, NewsContentAryBean contentAryBean, int aid) {
        try {
            if (position < 0 || position >= list.size()) return;
            TopicItem topicItem = list.get(position);
            if (topicItem.getAid() != aid) return;
            topicItem.setSubject(contentAryBean.getTitle());
            topicItem.setPubdate(contentAryBean.getPubdate());
            topicItem.setType_1(contentAryBean.getType_1());
            topicItem.setType_2(contentAryBean.getType_2());
            topicItem.setType_3(contentAryBean.getType_3());
            topicItem.setType_4(contentAryBean.getType_4());
            topicItem.setContentAry(contentAryBean);
            list.set(position, topicItem);
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM_TOPIC) {
            // Inflating with a null root drops the layout's own root params. Setting match-parent
            // width here makes the row fill the list. The other two branches below do the same.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_list, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new TopicViewHolder(itemView);
        } else if (viewType == TYPE_ITEM_NEWS) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_topic, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new NewsViewHolder(itemView);
        } else if (viewType == TYPE_FOOTER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_foot_loading, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(itemView);
        }
        // An unknown view type yields a null holder. getItemViewType only produces the three
        // handled codes.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Picks the binding by holder class. The item's position is written onto it before binding
        // so that click handlers receiving the item can tell which row it came from.
        if (holder instanceof TopicViewHolder) {
            TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
            TopicItem item = list.get(position);
            item.setPosition(position);
            topicViewHolder.initValue(item);
        } else if (holder instanceof NewsViewHolder) {
            NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
            TopicItem item = list.get(position);
            item.setPosition(position);
            newsViewHolder.initValue(item);
        } else if (holder instanceof FooterViewHolder) {
            // The footer binds without touching the list, because its position is one past the
            // last list index.
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.initValue();
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;
        private TextView mLoadEndView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.foot_progressbar);
            mLoadEndView = itemView.findViewById(R.id.tv_load_end);
        }

        public void initValue() {
            // Reads mLoadEnd each time the footer binds. The footer changes only after
            // updateFootView or another notify call.
            if (mLoadEnd) {
                mLoadEndView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            } else {
                mLoadEndView.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Below six items no footer slot is added. For example, 5 items give a count of 5, while 6
        // items give 7, with index 6 being the footer.
        if (list.size() < 6) {
            return list.size();
        } else {
            return list.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position becomes the footer only when the count is at least six. With 10 items
        // the count is 11, so position 10 is the footer and position 9 is read as list.get(9).
        // With 5 items the count is 5, so position 4 is an ordinary item.
        if (position + 1 == getItemCount() && getItemCount() >= 6) {
            return TYPE_FOOTER;
        }
        TopicItem item = list.get(position);
        // Only an isNews value of 1 selects the news layout. Every other value binds as a topic.
        return item.getIsNews() == 1 ? TYPE_ITEM_NEWS : TYPE_ITEM_TOPIC;
    }

    private class NewsViewHolder extends RecyclerView.ViewHolder {
        private View mRootView;
        private TextView mCommentCountView;
        private TextView mSourceView;
        private ImageView mCoverView;
        private TextView mTitleView;
        private View mLineView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            mRootView = itemView;
            mTitleView = itemView.findViewById(R.id.tv_title);
            mSourceView = itemView.findViewById(R.id.tv_source);
            mCoverView = itemView.findViewById(R.id.iv_cover);
            mCommentCountView = itemView.findViewById(R.id.tv_comment_count);
            mLineView = itemView.findViewById(R.id.v_line);
            // The separator line is forced visible once, when the holder is created, whatever the
            // layout says.
            mLineView.setVisibility(View.VISIBLE);
        }

        /**
         * Fills a news row with its title, cover, comment count and source. The cover and count
         * are set only if their views exist in the layout.
         */
        private void initValue(TopicItem topicItem) {
            mTitleView.setText(topicItem.getSubject());
            // The image mode is fetched again on each bind, so a mode change reaches news covers
            // without rebuilding the adapter.
            boolean isNoImageMode = SystemUtils.getImageMode();
            if (mCoverView != null)
                showImage(mCoverView, topicItem.getImage(), isNoImageMode);
            if (mCommentCountView != null) {
                // The count text is shown only for a positive reply count. The count is passed to
                // comment_format as a string, and a count of 0 hides the view.
                if (topicItem.getReplies() > 0) {
                    String commentHint = mContext.getString(R.string.comment_format);
                    commentHint = String.format(commentHint, String.valueOf(topicItem.getReplies()));
                    mCommentCountView.setText(commentHint);
                    mCommentCountView.setVisibility(View.VISIBLE);
                } else {
                    mCommentCountView.setVisibility(View.GONE);
                }
            }
            if (mSourceView != null) {
                mSourceView.setText(topicItem.getFroms());
            }
            // mListener is checked at click time, so a listener set after binding still receives
            // taps. A null listener makes the tap do nothing.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onItemClick(topicItem);
                    }
                }
            });
        }

        /**
         * In no-image mode the cover gets ImageUtils' empty list image, and the URL is ignored.
         */
        private void showImage(ImageView coverView, String imageUrl, boolean isNoImageMode) {
            if (isNoImageMode) {
                ImageUtils.setListImageViewNull(mContext, coverView);
            } else {
                ImageUtils.setImageViewWithUrl(mContext, imageUrl, coverView);
            }
        }
    }

    /**
     * Holds a topic row's views, found once in the constructor and refilled by initValue on each
     * bind.
     */
    class TopicViewHolder extends RecyclerView.ViewHolder {
        public TextView usernameView;
        public TextView dateView;
        public TextView sourceView;
        public TextView addSubCommentsView;
        public TextView subjectView;
        public TextView linkSubjectView;
        public TextView subCommentsNumView;
        public TextView commentsPopupView;
        public View commentContainer;
        public TimelinePicsView picturesView;
        public View likeContainer;
        public TextView likeNumView;
        public TextView likeView;
        public ImageView imageView;
        public View rootView;
        public View topMarginView;
        public View bottomMarginView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            imageView = itemView.findViewById(R.id.image);
            usernameView = itemView.findViewById(R.id.username);
            dateView = itemView.findViewById(R.id.date);
            sourceView = itemView.findViewById(R.id.source);
            addSubCommentsView = itemView.findViewById(R.id.addSubComments);
            subjectView = itemView.findViewById(R.id.subject);
            linkSubjectView = itemView.findViewById(R.id.tv_link_subject);
            subCommentsNumView = itemView.findViewById(R.id.subCommentsNum);
            commentsPopupView = itemView.findViewById(R.id.commentsPopup);
            picturesView = itemView.findViewById(R.id.pictures);
            likeContainer = itemView.findViewById(R.id.like_container);
            likeNumView = itemView.findViewById(R.id.likeNum);
            likeView = itemView.findViewById(R.id.like);
            commentContainer = itemView.findViewById(R.id.comment_container);
            topMarginView = itemView.findViewById(R.id.v_margin_top);
            bottomMarginView = itemView.findViewById(R.id.v_margin_bottom);
        }

        public void initValue(final TopicItem item) {
            // A null item leaves the recycled row showing whatever it displayed before.
            if (item == null) {
                return;
            }
            // A null or empty author shows the literal text MEMBER_NAME.
            if (TextUtils.isEmpty(item.getAuthor())) {
                usernameView.setText("MEMBER_NAME");
            } else {
                usernameView.setText(item.getAuthor());
            }
            sourceView.setText(item.getAddress());
            updateSubject(item.getSubject());
            subCommentsNumView.setText("" + item.getReplies());
            //显示图片
            if (noImageMode) {
                ImageUtils.setUserfaceViewNull(mContext, imageView);
            } else {
                ImageUtils.setFaceViewWithUrl(mContext, item.getFace(), imageView);
            }
            // The dateline string is converted to a long by SystemUtils.strToLong, and
            // DateTimeUtil turns that into elapsed-time text.
            dateView.setText(DateTimeUtil.getTimeLapse(SystemUtils.strToLong(item.getDateline())));
            //显示回复图片
            picturesView.setPics(item.getPic());
            // Large picture URLs are replaced on every bind; an absent list gives an empty one.
            picturesView.setBigPicUrls(item.getBigpic());
            updateLike(item);
            // The same flag flips both spacers, so exactly one of the top and bottom margin views
            // is visible.
            if (mHasIndicator) {
                topMarginView.setVisibility(View.GONE);
                bottomMarginView.setVisibility(View.VISIBLE);
            } else {
                topMarginView.setVisibility(View.VISIBLE);
                bottomMarginView.setVisibility(View.GONE);
            }
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onItemClick(item);
                    }
                }
            });
        }

        private void updateSubject(String subject) {
            // The link subject view is always hidden, and the plain subject view carries the text.
            linkSubjectView.setVisibility(View.GONE);
            subjectView.setText(subject);
        }

        /**
         * Wires the like button only if both like text views exist. It then shows the stored count
         * and liked icon, and always sets the comment container's click target.
         */
        private void updateLike(final TopicItem item) {
            if (likeView != null && likeNumView != null) {
                likeContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isLike;
                        // A logged-out user's liked state comes from the local cache keyed by tid,
                        // and a logged-in user's from the item's isLike flag. updateLikeIcon
                        // applies the same rule.
                        isLike = !UserUtils.isUserlogin() ? CacheUtils.getTopicLike(mContext, item.getTid()) : (item.getIsLike() == 1);
                        if (isLike) {
                            Toast.makeText(mContext, R.string.ding_already, Toast.LENGTH_SHORT).show();
                        } else {
                            // On a status of 0 the callback marks the item liked, caches the like
                            // for logged-out users so the cache check above sees it, then
                            // refreshes the icon and shows the server's likeNum. Other statuses
                            // and failures change nothing on screen.
                            RequestCallback<TopicLike> callback = new RequestCallback<TopicLike>() {
                                @Override
                                public void onResponse(Call<TopicLike> call, Response<TopicLike> response) {
                                    super.onResponse(call, response);
                                    checkAccountInfo(mContext, response.body());
                                    if (response.body() != null && response.body().getStatus() == 0) {
                                        item.setIsLike(1);
                                        if (!UserUtils.isUserlogin()) {
                                            //对于非登录状态，将顶贴记录缓存
                                            CacheUtils.saveTopicLike(mContext, item.getTid());
                                        }
                                        updateLikeIcon(item);
                                        likeNumView.setText(String.valueOf(response.body().getLikeNum()));
                                    }
                                }

                                @Override
                                public void onFailure(Call<TopicLike> call, Throwable t) {
                                    super.onFailure(call, t);
                                }
                            };
                            RequestManager.getInstance().topicLikeRequest(callback, UserUtils.getLoginUser().getUid(), item.getTid(), "tid");
                        }
                    }
                });
                // Shows the item's stored like count. A successful like later replaces it with the
                // server's number.
                likeNumView.setText(String.valueOf(item.getLikes()));
                updateLikeIcon(item);
            }

            int fromType;
            // Defaults to the numeric tid for topics. News entries replace it with the aid and
            // take the first picture, if any, as the thumbnail. An empty or null picture list
            // leaves the thumbnail as an empty string.
            int fromId = SystemUtils.strToInt(item.getTid());
            String newsTitle = "";
            String thumbnail = "";
            if (item.getIsNews() == 1) {
                fromType = 0;
                fromId = item.getAid();
                newsTitle = item.getSubject();
                // 获取缩略图url
                if (item.getPic() != null && item.getPic().size() > 0) {
                    thumbnail = item.getPic().get(0);
                }
            } else {
                // A fromType of 1 marks a topic, and gotoSubComments sends it to the topic comment
                // list.
                fromType = 1;
            }
            gotoSubComments(commentContainer, fromType, fromId, newsTitle, thumbnail, item.getAuthorid());
        }

        /**
         * Type 0 opens NewsCommentsActivity with the aid, title, thumbnail and canReplyReturnValue
         * 1. Any other type opens TopicCommentListActivity with the id as a string under cid, plus
         * authorId and canReplyReturnValue 3.
         */
        private void gotoSubComments(View commentView, final int topicType, final int id, final String newsTitle, final String newsThumbnail, final int authorId) {
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (topicType == 0) {
                        Intent intent = new Intent(mContext, NewsCommentsActivity.class);
                        intent.putExtra("aid", id);
                        intent.putExtra("newsTitle", newsTitle);
                        intent.putExtra("thumbnail", newsThumbnail);
                        intent.putExtra("canReplyReturnValue", 1);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, TopicCommentListActivity.class);
                        intent.putExtra("cid", String.valueOf(id));
                        intent.putExtra("authorId", authorId);
                        intent.putExtra("canReplyReturnValue", 3);
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        /**
         * A liked item gets the blue color and the filled thumb token. Otherwise the item gets the
         * side_text color and the outline token.
         */
        private void updateLikeIcon(TopicItem likeItem) {
            boolean isLike;
            isLike = !UserUtils.isUserlogin() ? CacheUtils.getTopicLike(mContext, likeItem.getTid()) : (likeItem.getIsLike() == 1);
            if (isLike) {
                likeView.setTextColor(mContext.getResources().getColor(R.color.evberen_blue));
                likeView.setText("{fa-thumbs-up}");
            } else {
                likeView.setTextColor(mContext.getResources().getColor(R.color.side_text));
                likeView.setText("{fa-thumbs-o-up}");
            }
        }
    }

    /**
     * Receives the bound item when the root of either kind of row is tapped.
     */
    public interface OnItemClick {
        public void onItemClick(TopicItem item);
    }
}
