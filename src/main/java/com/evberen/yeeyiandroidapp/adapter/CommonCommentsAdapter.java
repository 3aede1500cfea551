/*
 * Renders the comments of one article (aid) as list rows: avatar, name, place with relative time,
 * text, like count, reply count and up to three inline replies. ViewHolder.initView looks up a
 * row's child views once per inflated row; initValue rebinds all values and click handlers on
 * every getView call, because rows are recycled. Likes go through RequestManager and are
 * remembered by comment id in CacheUtils, which decides the button state on each bind. Login is
 * checked at click time; logged-out clicks on reply, like and the more button go to
 * OnMoreActionListener.onNeedLogin. The adapter works on the caller's list object, and its list
 * mutators do not call notifyDataSetChanged themselves.
 */
package com.evberen.yeeyiandroidapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.CommentReplyListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentsItem;
import com.evberen.yeeyiandroidapp.network.model.CommentChildReply;
import com.evberen.yeeyiandroidapp.network.model.LikeBean;
import com.evberen.yeeyiandroidapp.ui.news.NewsCommentsActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsSubCommentsActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.OtherUserUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CommonCommentsAdapter extends BaseAdapter {
    public String TAG = CommonCommentsAdapter.class.getSimpleName();
    private LayoutInflater layoutInflater;
    private Context mContext;
    private List<CategoryCommentsItem> list;
    private CommentPopupListener commentPopupListener;
    private OnMoreActionListener onMoreActionListener;
    private CommentReplyListener commentReplyListener;
    /**
     * Read once in the constructor, so a changed image setting only reaches adapters created
     * afterwards.
     */
    private boolean noImageMode = false;
    /**
     * One flag for the whole adapter, overwritten by every bind and every like click; it does not
     * hold per-row state.
     */
    private boolean isLiked = false;
    private boolean mIsLiked = false;
    /**
     * Opaque code from the caller, forwarded unchanged to the comment screens this adapter opens.
     */
    private int canReplyReturnValue;
    private int aid;
    /**
     * Loaded once and shared by all rows' like buttons.
     */
    private Animation animation;
    public int isAdmin;

    public CommonCommentsAdapter(Context context, int aid, List<CategoryCommentsItem> list) {
        this.mContext = context;
        this.aid = aid;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.list = list;
        animation = AnimationUtils.loadAnimation(mContext, R.anim.add_one);
        this.isAdmin = 0;
        noImageMode = SystemUtils.getImageMode();
    }

    public void setCommentPopupListener(CommentPopupListener commentPopupListener) {
        this.commentPopupListener = commentPopupListener;
    }

    public void setCommentReplyListener(CommentReplyListener commentReplyListener) {
        this.commentReplyListener = commentReplyListener;
    }

    /**
     * Read when a click fires, so a value set after rows are bound still reaches the screens
     * opened later.
     */
    public void setReplyReturnValue(int code) {
        this.canReplyReturnValue = code;
    }

    public void setList(List<CategoryCommentsItem> list) {
        this.list = list;
    }

    /**
     * Appends into the list held now, which is the caller's own list object.
     */
    public void addList(List<CategoryCommentsItem> list) {
        this.list.addAll(list);
    }

    public void clearList() {
        this.list.clear();
    }

    public List<CategoryCommentsItem> getList() {
        return this.list;
    }

    /**
     * The size check only guards an empty list; an out-of-range position on a non-empty list still
     * throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        if (this.list.size() > 0) {
            this.list.remove(position);
        }
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_common_comments_layout, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field and click handler is rebound here, since a recycled row still carries the
        // previous item's values.
        holder.initValue(list.get(position), position);
        // The inline reply block may have gained or lost children, which changes the row height.
        convertView.requestLayout();
        return convertView;
    }

    /**
     * Makes the given view open the full comment list screen for the article;
     * FLAG_ACTIVITY_NEW_TASK lets the start succeed when mContext is not an Activity.
     */
    private void gotoAllCommentsList(View view, final int aid, final String thumbnail, final String newsTitle) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("aid", aid);
                intent.putExtra("thumbnail", thumbnail);
                intent.putExtra("newsTitle", newsTitle);
                intent.putExtra("canReplyReturnValue", canReplyReturnValue);
                intent.setClass(mContext, NewsCommentsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Per-row cache of child views, kept in the row's tag by getView.
     */
    private class ViewHolder {
        RelativeLayout comment_more_action;
        RelativeLayout commentContainerView;
        ImageView addSubCommentsView;
        ImageView likeView;
        ImageView imageView;
        View mParentView;
        LinearLayout subHotCommentsView;
        RelativeLayout likeContainerView;
        TextView likeNumView;
        TextView subCommentsNumView;
        TextView sourceView;
        TextView subjectView;
        TextView usernameView;


        /**
         * Must run once before initValue, which uses every field set here.
         */
        public void initView(View parentView) {
            mParentView = parentView;
            imageView = (ImageView) mParentView.findViewById(R.id.image);
            usernameView = (TextView) mParentView.findViewById(R.id.username);
            sourceView = (TextView) mParentView.findViewById(R.id.source);
            addSubCommentsView = (ImageView) mParentView.findViewById(R.id.addSubComments);
            subjectView = (TextView) mParentView.findViewById(R.id.subject);
            likeView = (ImageView) mParentView.findViewById(R.id.like);
            likeNumView = (TextView) mParentView.findViewById(R.id.likeNum);
            subCommentsNumView = (TextView) mParentView.findViewById(R.id.subCommentsNum);
            likeContainerView = (RelativeLayout) mParentView.findViewById(R.id.like_container);
            commentContainerView = (RelativeLayout) mParentView.findViewById(R.id.comment_container);
            comment_more_action = (RelativeLayout) mParentView.findViewById(R.id.comment_more_action);
            subHotCommentsView = (LinearLayout) mParentView.findViewById(R.id.subHotComments);
        }

        /**
         * Fills the row for one comment, rebuilding the inline replies and reattaching every click
         * handler.
         */
        public void initValue(final CategoryCommentsItem item, int position) {
            List<CommentChildReply> subCommentsList = item.getChildReply();
            // Clears replies added for the row's previous item; without this, a recycled row would
            // show them on top of the new ones.
            subHotCommentsView.removeAllViews();
            if (subCommentsList != null && subCommentsList.size() > 0) {
                subHotCommentsView.setVisibility(View.VISIBLE);
                // Converts dp to pixels: at density 2.0 the top margin of 10dp becomes 20px and
                // the 5dp padding becomes 10px.
                float scale = mContext.getResources().getDisplayMetrics().density;
                subHotCommentsView.setOrientation(LinearLayout.VERTICAL);
                // The cast holds only while subHotComments sits inside a RelativeLayout in the row
                // layout.
                RelativeLayout.LayoutParams subHotCommentsViewLP = (RelativeLayout.LayoutParams) subHotCommentsView.getLayoutParams();
                subHotCommentsViewLP.setMargins(0, (int) (scale * 10), 0, 0);
                subHotCommentsView.setLayoutParams(subHotCommentsViewLP);
                // One LayoutParams instance is shared by every reply text added below.
                LinearLayout.LayoutParams subCommentsViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int textPadding = (int) (scale * 5);

                subCommentsViewLP.setMargins(textPadding, textPadding, textPadding, textPadding);
                int subCommentsSize = subCommentsList.size();
                // At most three replies are shown inline; with 5 replies, indexes 0 to 2 are drawn
                // and the "check more" text is added below.
                if (subCommentsSize > 3) {
                    subCommentsSize = 3;
                }
                for (int i = 0; i < subCommentsSize; i++) {
                    CommentChildReply subComment = subCommentsList.get(i);
                    RelativeLayout subCommentsContainer = new RelativeLayout(mContext);
                    subHotCommentsView.addView(subCommentsContainer);
                    TextView subCommentsView = new TextView(mContext);
                    subCommentsView.setTextColor(mContext.getResources().getColor(R.color.black_33));
                    // Each reply reads as name, full-width colon, then content.
                    subCommentsView.setText(subComment.getUsername() + "：" + subComment.getContent());
                    subCommentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    subCommentsContainer.addView(subCommentsView, subCommentsViewLP);
                }

                // Shown only when replies were cut off, its bottom margin of 10dp matching the
                // block's top margin.
                if (subCommentsList.size() > 3) {
                    TextView checkAllCommentsView = new TextView(mContext);
                    checkAllCommentsView.setTextColor(mContext.getResources().getColor(R.color.evberen_blue));
                    checkAllCommentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    checkAllCommentsView.setText(R.string.check_more_comment);
                    LinearLayout.LayoutParams checkAllCommentsViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    checkAllCommentsViewLP.setMargins(textPadding, textPadding, textPadding, (int) (scale * 10));
                    subHotCommentsView.addView(checkAllCommentsView, checkAllCommentsViewLP);
                }
            } else {
                subHotCommentsView.setVisibility(View.GONE);
            }
            subHotCommentsView.requestLayout();
            String groupInfo = mContext.getResources().getString(R.string.group_info);
            if (item != null) {
                usernameView.setText(item.getUsername());
                // A missing or empty address falls back to a fixed placeholder string for the
                // place shown before the relative time.
                if (item.getAddress() == null || item.getAddress().isEmpty()) {
                    sourceView.setText(String.format(groupInfo, mContext.getResources().getString(R.string.huoxing_net_frient), DateTimeUtil.getTimeLapse(item.getAddtime())));
                } else {
                    sourceView.setText(item.getAddress());
                    sourceView.setText(String.format(groupInfo, item.getAddress(), DateTimeUtil.getTimeLapse(item.getAddtime())));
                }
                subjectView.setText(item.getContent());
                likeNumView.setText("" + item.getLikes());
                if (item.getChildReply() != null) {
                    // Counts only the replies carried in this item, not a separate total.
                    subCommentsNumView.setText("" + item.getChildReply().size());
                } else {
                    subCommentsNumView.setText("0");
                }

                // In no-image mode the avatar is reset instead of loaded, so a recycled row
                // doesn't keep the previous user's face.
                if (noImageMode) {
                    ImageUtils.setUserfaceViewNull(mContext, imageView);
                } else {
                    ImageUtils.setFaceViewWithUrl(mContext, item.getUserface(), imageView);
                }
                // Both the avatar and the name open the author's profile.
                OtherUserUtils.gotoOtherUserDetail(imageView, item.getUserid());
                OtherUserUtils.gotoOtherUserDetail(usernameView, item.getUserid());
                //评论评论
                String author = item.getUsername();
                // The comment id serves as the reply target, the like request id and the like
                // cache key.
                int pid = item.getId();
                commentComments(commentContainerView, pid, author, item.getUserid());
                likeNumView.setText(String.valueOf(item.getLikes()));
                gotoLike(likeContainerView, likeView, likeNumView, pid, pid, item);
                // Copied into a final local so the click handler below can use it.
                final int uid = item.getUserid();
                comment_more_action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login is checked when the user taps, not at bind time.
                        if (UserUtils.isUserlogin()) {
                            if (onMoreActionListener != null) {
                                onMoreActionListener.onMoreClick(comment_more_action, uid, String.valueOf(pid));
                            }
                        } else {
                            if (onMoreActionListener != null) {
                                onMoreActionListener.onNeedLogin();
                            }
                        }
                    }
                });

                // Tapping anywhere else on the row opens the reply thread, passing the comment as
                // root and its author as the reply target.
                mParentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, NewsSubCommentsActivity.class);
                        intent.putExtra("rootid", item.getId());
                        intent.putExtra("authorId", item.getUserid());
                        intent.putExtra("authorName", item.getUsername());
                        intent.putExtra("aid", aid);
                        intent.putExtra("canReplyReturnValue", canReplyReturnValue);
                        mContext.startActivity(intent);
                    }
                });

            }
        }
    }

    /**
     * Attaches the reply action: a logged-in tap hands the comment id, author name and author id
     * to CommentReplyListener, and a logged-out tap asks for login instead.
     */
    private void commentComments(View view, final int upid, final String author, final int upAuthorId) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.isUserlogin()) {
                    if (commentReplyListener != null) {
                        commentReplyListener.doCommentReply(upid, author, upAuthorId);
                    }
                } else {
                    if (onMoreActionListener != null) {
                        onMoreActionListener.onNeedLogin();
                    }
                }
            }
        });
    }

    /**
     * Styles the button from the cached liked state on bind, then on click re-reads the cache,
     * since the comment may have been liked since binding. An already liked comment only shows a
     * toast; otherwise the animation plays and the like request is sent for id. A response with
     * status 0 marks the button liked, shows the server's like count and stores likeId in the
     * cache.
     */
    private void gotoLike(View view, final ImageView likeBtn, final TextView likeNum, final int id, final int likeId, final CategoryCommentsItem item) {
        isLiked = CacheUtils.isNewsReplyLiked(String.valueOf(likeId));
        updateLikeButton(likeBtn, likeNum, isLiked);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.isUserlogin()) {
                    isLiked = CacheUtils.isNewsReplyLiked(String.valueOf(likeId));
                    if (mIsLiked || isLiked) {
                        Toast.makeText(mContext, R.string.ding_already, Toast.LENGTH_SHORT).show();
                    } else {
                        // The animation starts before the request, so it plays even if the like
                        // later fails.
                        likeBtn.startAnimation(animation);
                        RequestManager.getInstance().commentLikeRequest(new RequestCallback<LikeBean>() {
                            @Override
                            public void onResponse(Call<LikeBean> call, Response<LikeBean> response) {
                                super.onResponse(call, response);
                                if (response.body() != null && response.body().getStatus() == 0) {
                                    if (likeBtn != null) {
                                        updateLikeButton(likeBtn, likeNum, true);
                                        likeNum.setText(String.valueOf(response.body().getLikeNum()));
                                    }
                                    // The cache is written only on success, so a failed like can
                                    // be tried again.
                                    CacheUtils.saveNewsReplyLike(String.valueOf(likeId));
                                }
                            }

                            @Override
                            public void onFailure(Call<LikeBean> call, Throwable t) {
                                super.onFailure(call, t);
                            }
                        }, id);
                    }
                } else {
                    if (onMoreActionListener != null) {
                        onMoreActionListener.onNeedLogin();
                    }
                }
            }
        });
    }

    /**
     * Switches the icon and count colour together: blue with the selected icon when liked, grey
     * with the plain icon otherwise.
     */
    private void updateLikeButton(ImageView likeBtn, TextView likeNum, boolean isLiked) {
        if (isLiked) {
            likeBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_topic_like_selected));
            likeNum.setTextColor(mContext.getResources().getColor(R.color.evberen_blue));
        } else {
            likeBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_topic_like));
            likeNum.setTextColor(mContext.getResources().getColor(R.color.grey_99));
        }
    }


    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public void setOnMoreActionListener(OnMoreActionListener onMoreActionListener) {
        this.onMoreActionListener = onMoreActionListener;
    }

    /**
     * onMoreClick gets the clicked view as anchor, the author's user id and the comment id as a
     * string; onNeedLogin is called for logged-out taps on reply, like and more.
     */
    public interface OnMoreActionListener {
        void onMoreClick(View view, int uid, String mid);

        void onNeedLogin();
    }
}
