/*
 * Binds a list of topic items, which are either user posts or news articles, to RecyclerView rows,
 * and wires each row's clicks to screens, network requests and a host callback interface. The
 * adapter keeps the list and a few settings: the context, whether this is the user's own page, the
 * listeners, and a no-image flag read once at construction. It hands these settings to each
 * ViewHolder when the holder is created. On each bind the item's position is written into it, then
 * initValue fills the row's views and attaches handlers, choosing a video or picture layout and a
 * news or topic comment screen. None of the list mutators calls a notify method, so callers must
 * refresh the adapter after changing the list.
 */
package com.evberen.yeeyiandroidapp.adapter.topic;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.TopicItem;
import com.evberen.yeeyiandroidapp.network.model.TopicLike;
import com.evberen.yeeyiandroidapp.ui.news.NewsCommentsActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicCommentListActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.CollapsedTextView;
import com.evberen.yeeyiandroidapp.view.TimelinePicsView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class UserTopicListAdapter2 extends RecyclerView.Adapter<UserTopicListAdapter2.ViewHolder> {

    /**
     * Holds the most recently created ViewHolder; binding uses the holder passed to
     * onBindViewHolder, not this field.
     */
    ViewHolder holder;
    private Context mContext;
    List<TopicItem> list;
    /**
     * When true, rows can show the deleted-item mask, the more-action button is made invisible,
     * and long-press deletion is enabled.
     */
    private boolean isMyPage = false;
    private ItemClickListener mListener;
    private OnMoreActionListener onMoreActionListener;
    /**
     * Read once in the constructor, so a later change to the image-mode setting is not seen by
     * this adapter or the holders it creates.
     */
    private boolean noImageMode = false;

    public UserTopicListAdapter2(Context context, boolean isMyPage) {
        mContext = context;
        this.isMyPage = isMyPage;
        list = new ArrayList<>();
        noImageMode = SystemUtils.getImageMode();
    }

    /**
     * Stores the caller's list object itself, so addList, clearList and removeItem afterwards
     * change that same object.
     */
    public void setList(List<TopicItem> list) {
        this.list = list;
    }

    /**
     * Appends to the current list; a null argument makes addAll throw.
     */
    public void addList(List<TopicItem> list) {
        this.list.addAll(list);
    }

    public void clearList() {
        list.clear();
    }

    public List<TopicItem> getList() {
        return list;
    }

    /**
     * Only an empty list is skipped; the position must still be a valid index of the list.
     */
    public void removeItem(int position) {
        if (list.size() > 0) {
            list.remove(position);
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        mListener = itemClickListener;
    }

    public void setOnMoreActionListener(OnMoreActionListener onMoreActionListener) {
        this.onMoreActionListener = onMoreActionListener;
    }

    /**
     * The listeners are copied into each holder when it is created, so setClickListener and
     * setOnMoreActionListener must be called before the first rows are laid out. Holders created
     * earlier keep the older values, which may be null.
     */
    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_topic_list, parent, false);
        holder = new ViewHolder(view);
        holder.setInit(mContext, isMyPage, onMoreActionListener, noImageMode);
        holder.setClickListener(mListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TopicItem item = list.get(position);
        // The position is written into the item on every bind, so the stored value is the row the
        // item had at its most recent bind.
        item.setPosition(position);
        holder.initValue(item);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Callbacks the hosting screen supplies. onNeedLogin is used whenever an action needs a
     * logged-in user. onRefresh is called after a recovery request gets a response.
     */
    public interface OnMoreActionListener {
        void onMoreAction(View anchor, TopicItem item);

        void onShareClick(TopicItem item);

        void onNeedLogin();

        void onDelItem(View anchor, TopicItem item);

        void onRefresh();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView imageView;
        TextView usernameView;
        TextView dateView;
        TextView sourceView;
        CollapsedTextView subjectView;
        TimelinePicsView picturesView;
        LinearLayout mPicturesContainerLy;
        RelativeLayout mVideo_ly;
        ImageView mVideo_image;
        ImageView likeView;
        TextView likeNumView;
        TextView subCommentsNumView;
        View likeContainer;
        View commentContainer;
        Context mContext;
        View bottomMarginView;
        ImageView iv_more_action;
        ImageView iv_share;
        TextView tv_read_count;
        RelativeLayout rl_mask;
        TextView tv_recovery;
        private ItemClickListener mListener;
        OnMoreActionListener onMoreActionListener;

        boolean isMyPage = false;
        boolean noImageMode;

        /**
         * Looks up every child view once, so later binds only set values and listeners.
         */
        public ViewHolder(View view) {
            super(view);
            rootView = view;
            imageView = view.findViewById(R.id.image);
            usernameView = view.findViewById(R.id.username);
            dateView = view.findViewById(R.id.date);
            sourceView = view.findViewById(R.id.source);
            subjectView = view.findViewById(R.id.subject);
            likeView = view.findViewById(R.id.like);
            likeNumView = view.findViewById(R.id.likeNum);
            subCommentsNumView = view.findViewById(R.id.subCommentsNum);
            picturesView = view.findViewById(R.id.pictures);
            likeContainer = view.findViewById(R.id.like_container);
            commentContainer = view.findViewById(R.id.comment_container);
            bottomMarginView = view.findViewById(R.id.v_margin_bottom);
            iv_more_action = view.findViewById(R.id.iv_more_action);
            iv_share = view.findViewById(R.id.iv_share);
            tv_read_count = view.findViewById(R.id.tv_read_count);
            rl_mask = view.findViewById(R.id.rl_mask);
            tv_recovery = view.findViewById(R.id.tv_recovery);
            mVideo_ly = view.findViewById(R.id.video_ly);
            mVideo_image = view.findViewById(R.id.video_image);
            mPicturesContainerLy=view.findViewById(R.id.pictures_container);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            mListener = itemClickListener;
        }

        /**
         * Must run before initValue, because binding reads mContext, the page flag, the listener
         * and the image mode from these fields.
         */
        public void setInit(Context context, boolean isMyPage, OnMoreActionListener onMoreActionListener, boolean noImageMode) {
            mContext = context;
            this.isMyPage = isMyPage;
            this.onMoreActionListener = onMoreActionListener;
            this.noImageMode = noImageMode;
        }

        /**
         * Sets the comment area's click handler. Type 0 opens the news comment screen with the
         * article id, title, thumbnail and reply value 1. Any other type opens the topic comment
         * screen with the author id, the id as a string (42 becomes "42") and reply value 3.
         */
        private void gotoSubComments(View comment, int topicType, int id, String newsTitle, String thumbnail, int uid) {
            comment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (topicType == 0) {
                        Intent intent = new Intent(mContext, NewsCommentsActivity.class);
                        intent.putExtra("aid", id);
                        intent.putExtra("newsTitle", newsTitle);
                        intent.putExtra("thumbnail", thumbnail);
                        intent.putExtra("canReplyReturnValue", 1);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, TopicCommentListActivity.class);
                        intent.putExtra("authorId", uid);
                        intent.putExtra("cid", id + "");
                        intent.putExtra("canReplyReturnValue", 3);

                        mContext.startActivity(intent);
                    }
                }
            });
        }

        /**
         * Rebinds every view and replaces every listener for the given item, so a recycled holder
         * keeps nothing from its previous item except the long-click listener noted below.
         */
        private void initValue(final TopicItem item) {
            if (item == null) return;

            int topicType;
            // The mask is shown only on the user's own page and only for items flagged deleted
            // (isDel 1).
            if (isMyPage && item.getIsDel() == 1) {
                rl_mask.setVisibility(View.VISIBLE);
            } else {
                rl_mask.setVisibility(View.GONE);
            }

            // The listener only logs, but attaching one makes the mask clickable, so taps that
            // land on a visible mask are handled by the mask.
            rl_mask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.e("---rl_mask---");
                }
            });

            // Sends a recovery request for the item's tid with the argument 2. On a response the
            // host is asked to refresh; a failure does nothing beyond the base callback.
            tv_recovery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.e("---tv_recovery---");
                    RequestCallback<BasicResult> requestCallback = new RequestCallback<BasicResult>() {
                        @Override
                        public void onResponse(@NonNull Call<BasicResult> call, @NonNull Response<BasicResult> response) {
                            super.onResponse(call, response);
                            // The refresh runs for any response, whatever the body says.
                            if (onMoreActionListener != null)
                                onMoreActionListener.onRefresh();
                        }

                        @Override
                        public void onFailure(@NonNull Call<BasicResult> call, @NonNull Throwable t) {
                            super.onFailure(call, t);
                        }
                    };
                    RequestManager.getInstance().recoveryPostingRequest(requestCallback, item.getTid(), 2);
                }
            });

            usernameView.setText(item.getAuthor());
            sourceView.setText(item.getAddress());
            subjectView.setTagList(item.getTagList());

            String subject = item.getSubject();
            subjectView.setText(subject);
            // Hit-tests the subject text by hand so that a tap on a clickable span runs that span
            // and a tap anywhere else counts as an item click.
            subjectView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int action = event.getAction();
                    CollapsedTextView widget = (CollapsedTextView) v;
                    // Only the finger-up event acts. Every event returns true, so the view's own
                    // touch handling never runs for the subject.
                    if (action == MotionEvent.ACTION_UP) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();

                        // Converts view coordinates into text-layout coordinates: subtract the
                        // padding, then add the scroll. For example, a touch at x 50 with padding
                        // 10 and no scroll becomes 40.
                        x -= widget.getTotalPaddingLeft();
                        y -= widget.getTotalPaddingTop();

                        x += widget.getScrollX();
                        y += widget.getScrollY();

                        Layout layout = widget.getLayout();
                        int line = layout.getLineForVertical(y);
                        float minX = layout.getLineWidth(line);
                        // Touch beyond the end of the line text counts as an item click
                        if (minX < x) {
                            if (mListener != null)
                                mListener.onClickItem(item);
                            return true;
                        }

                        // Finds the character offset under the touch, then looks for clickable
                        // spans that cover exactly that offset.
                        int off = layout.getOffsetForHorizontal(line, x);

                        // The cast expects the widget's text to be a SpannableString.
                        SpannableString buffer = (SpannableString) ((CollapsedTextView) v).getText();

                        ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                        if (link == null || link.length == 0) {
                            if (mListener != null)
                                mListener.onClickItem(item);
                            return true;
                        }

                        ClickableSpan span = link[0];
                        if (action == MotionEvent.ACTION_UP) {
                            span.onClick(widget);
                        }
                    }
                    return true;
                }
            });
            subCommentsNumView.setText(item.getReplies() + "");
            if (noImageMode) {
                ImageUtils.setUserfaceViewNull(mContext, imageView);
            } else {
                ImageUtils.setFaceViewWithUrl(mContext, item.getFace(), imageView);
            }
            // The dateline string is turned into a number before being shown as elapsed time.
            dateView.setText(DateTimeUtil.getTimeLapse(SystemUtils.strToLong(item.getDateline())));

            // Fills the read_count string resource with the item's view count.
            String readCountFormat = mContext.getString(R.string.read_count);
            tv_read_count.setText(String.format(readCountFormat, item.getViews()));

            // By default the comment screen gets the topic id from tid. For news items it gets the
            // article id, the subject as title and the first picture (or an empty string) as
            // thumbnail.
            int id = SystemUtils.strToInt(item.getTid());
            String newsTitle = "";
            String newsThumbnail = "";
            if (item.getIsNews() == 1) {
                id = item.getAid();
                newsTitle = item.getSubject();
                newsThumbnail = item.getPic() != null && item.getPic().size() > 0 ? item.getPic().get(0) : "";
                topicType = 0;
            } else {
                topicType = 1;
            }

            // 显示视频还是图片
            if(item.getTidType() == 2){
                mPicturesContainerLy.setVisibility(View.GONE);
                mVideo_ly.setVisibility(View.VISIBLE);
                // Stays 1 when the cover scale is missing or can't be parsed, which selects the
                // 16:9 branch.
                float a = 1;
                try {
                    a = Float.parseFloat(item.getCoverScale());
                }catch (Exception e){}
                // The available width is the screen width minus 28dp.
                float mwidth =((float) SystemUtils.getScreenWidth())-SystemUtils.dip2px(28);



                // A scale below 1 is treated as portrait: the width becomes two thirds of the
                // available width and the height four thirds of that width. For example, an
                // available width of 996 gives 664 by 885, while the 16:9 branch gives 996 by 560.
                if (a<1){
                    mwidth = (mwidth / (float) 3) * ((float)2);

                    // The casts expect the video container to sit in a LinearLayout and the cover
                    // image in a RelativeLayout; both get the same size.
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mVideo_ly.getLayoutParams();
                    linearParams.width = (int)mwidth;
                    linearParams.height =(int)((mwidth / (float) 3) *(float) 4);
                    mVideo_ly.setLayoutParams(linearParams);

                    RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) mVideo_image.getLayoutParams();
                    relativeParams.width = (int)mwidth;
                    relativeParams.height =(int)((mwidth / (float) 3) *(float) 4);
                    mVideo_image.setLayoutParams(relativeParams);
                }else {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mVideo_ly.getLayoutParams();
                    linearParams.width = (int)mwidth;
                    linearParams.height =(int)((mwidth / (float) 16) *(float) 9);
                    mVideo_ly.setLayoutParams(linearParams);

                    RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) mVideo_image.getLayoutParams();
                    relativeParams.width = (int)mwidth;
                    relativeParams.height =(int)((mwidth / (float) 16) *(float) 9);
                    mVideo_image.setLayoutParams(relativeParams);

                }

                // The first big-picture URL is used as the cover; a missing or empty list leaves
                // an empty string because the exception is swallowed.
                String coverUrl = "";
                try {
                    coverUrl = item.getBigpic().get(0);
                }catch (Exception e){}
                LogUtil.debug_d("小视频","Url:"+coverUrl);
                ImageUtils.setVideoImageWithUrl(mContext,coverUrl,mVideo_image,item.getCoverScale());
            }else{
                // For non-video items the picture grid is shown, the video area is hidden, and the
                // grid gets both thumbnail and big-picture URLs.
                mPicturesContainerLy.setVisibility(View.VISIBLE);
                mVideo_ly.setVisibility(View.GONE);
                picturesView.setPics(item.getPic());
                // Big picture URLs are replaced on every bind; an absent list gives an empty one.
                picturesView.setBigPicUrls(item.getBigpic());
            }
            // The values passed here are captured by the click handler, so each bind fixes the
            // target screen for this row.
            gotoSubComments(commentContainer, topicType, id, newsTitle, newsThumbnail, item.getAuthorid());

            // Shows the like count and icon and attaches the like handler.
            updateLike(item);
            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMoreActionListener != null)
                        onMoreActionListener.onShareClick(item);
                }
            });

            // INVISIBLE rather than GONE keeps the button's space, so the row layout doesn't shift
            // between pages.
            if (isMyPage) {
                iv_more_action.setVisibility(View.INVISIBLE);
            } else {
                iv_more_action.setVisibility(View.VISIBLE);
            }
            // Logged-in users get the more-action menu anchored on the button; anyone else
            // triggers the login callback.
            iv_more_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserUtils.isUserlogin()) {
                        if (onMoreActionListener != null)
                            onMoreActionListener.onMoreAction(iv_more_action, item);
                    } else {
                        if (onMoreActionListener != null)
                            onMoreActionListener.onNeedLogin();
                    }
                }
            });

            bottomMarginView.setVisibility(View.VISIBLE);
            // A tap anywhere on the row that isn't handled by a child view opens the item through
            // the item listener.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.onClickItem(item);
                }
            });
            // The long-click listener is attached only on the user's own page. isMyPage is fixed
            // for the adapter, so holders never mix the two modes. The long press passes the
            // more-action button as anchor to onDelItem.
            if (isMyPage) {
                rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (UserUtils.isUserlogin()) {
                            if (onMoreActionListener != null)
                                onMoreActionListener.onDelItem(iv_more_action, item);
                        } else {
                            if (onMoreActionListener != null)
                                onMoreActionListener.onNeedLogin();
                        }
                        // Returning true consumes the long press, so no normal click follows.
                        return true;
                    }
                });
            }
        }

        /**
         * A tap sends a like request only when the user is logged in and the item isn't liked yet.
         * An item that is already liked shows a toast instead, and a logged-out user triggers
         * onNeedLogin.
         */
        private void updateLike(final TopicItem item) {
            likeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserUtils.isUserlogin()) {
                        boolean isLiked = item.getIsLike() == 1;
                        if (!isLiked) {
                            RequestCallback<TopicLike> callback = new RequestCallback<TopicLike>() {
                                @Override
                                public void onResponse(Call<TopicLike> call, Response<TopicLike> response) {
                                    super.onResponse(call, response);
                                    checkAccountInfo(mContext, response.body());
                                    // Status 0 counts as success. The item is marked liked, the
                                    // icon is redrawn and the count is taken from the server's
                                    // like number instead of being incremented locally.
                                    if (response.body() != null && response.body().getStatus() == 0) {
                                        item.setIsLike(1);
                                        if (!UserUtils.isUserlogin()) {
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
                            // The request uses the logged-in user's uid and the item's tid, with
                            // "tid" as the id type.
                            RequestManager.getInstance().topicLikeRequest(callback, UserUtils.getLoginUser().getUid(), item.getTid(), "tid");
                        } else {
                            Toast.makeText(mContext, R.string.ding_already, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (onMoreActionListener != null)
                            onMoreActionListener.onNeedLogin();
                    }
                }
            });

            // The count and icon are set from the item on every bind, so a recycled row shows the
            // new item's state.
            likeNumView.setText(String.valueOf(item.getLikes()));
            updateLikeIcon(item);
        }

        /**
         * A logged-out user's like state comes from the local cache keyed by tid; a logged-in
         * user's comes from the item's isLike flag (1 means liked).
         */
        private void updateLikeIcon(TopicItem item) {
            boolean isLiked;
            if (!UserUtils.isUserlogin()) {
                isLiked = CacheUtils.getTopicLike(mContext, item.getTid());
            } else {
                isLiked = item.getIsLike() == 1;
            }

            if (isLiked) {
                likeView.setImageDrawable(mContext.getResources()
                        .getDrawable(R.drawable.icon_topic_like_selected));
            } else {
                likeView.setImageDrawable(mContext.getResources()
                        .getDrawable(R.drawable.icon_topic_like));
            }
        }

    }
}
