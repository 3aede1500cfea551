/*
 * Backs a ListView of topic posts (news articles or forum threads) from a list of TopicItem,
 * inflating one row layout per recycled view and binding it through an inner ViewHolder. On each
 * bind, getView calls initValue, which fills the text and avatar and lays out either a video cover
 * or a picture grid. It also re-attaches every click, touch and long-press listener, since a
 * recycled row still carries the previous item's listeners. Row taps go to an ItemClickListener,
 * and share, more, delete, login-needed and refresh events go to an OnMoreActionListener. Comment
 * taps open a comment screen chosen by topic type, and like taps send a like request and update
 * the row in place. The isMyPage flag, fixed at construction, switches on the deleted-post mask
 * and the long-press delete, and hides the more-action button.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class UserTopicListAdapter extends BaseAdapter {
    /**
     * Topic kinds passed to gotoSubComments: a news item opens the news comment screen keyed by
     * aid, anything else opens the thread comment list keyed by tid.
     */
    public static final int TOPIC_TYPE_NEWS = 0;
    public static final int TOPIC_TYPE_THREAD = 1;
    private Context mContext;
    private List<TopicItem> list;
    private ItemClickListener mListener;
    private LayoutInflater layoutInflater;
    /**
     * Read once in the constructor, so a later change of the image-mode setting reaches only
     * adapters created after it.
     */
    private boolean noImageMode = false;
    private boolean isMyPage = false;

    /**
     * The list starts empty, so getCount is 0 until setList or addList supplies items.
     */
    public UserTopicListAdapter(Context context, boolean isMyPage) {
        super();
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        list = new ArrayList<>();
        noImageMode = SystemUtils.getImageMode();
        this.isMyPage = isMyPage;
    }

    public void setClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Stores the caller's list itself, so later addList, clearList and removeItem calls change
     * that same list object; none of these mutators calls notifyDataSetChanged, so the caller must
     * do so to redraw.
     */
    public void setList(List<TopicItem> theList) {
        list = theList;
    }

    public void addList(List<TopicItem> theList) {
        list.addAll(theList);
    }

    public void clearList() {
        list.clear();
    }

    public List<TopicItem> getList() {
        return list;
    }

    /**
     * Does nothing on an empty list; otherwise position must be a valid index, as List.remove
     * throws for anything out of range.
     */
    public void removeItem(int position) {
        if (list.size() > 0) {
            list.remove(position);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The id is just the position, so it does not stay with an item after removals or reloads.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.item_user_topic_list, null);
            holder = new ViewHolder();
            holder.initView(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Binding runs on every call, including for recycled rows, so initValue must overwrite
        // every view state and listener the previous item may have set.
        holder.initValue(list.get(position));
        return view;
    }

    /**
     * Caches the row's child views after one lookup and binds a TopicItem to them; it is an inner
     * class, so it reads the adapter's context, flags and listeners directly.
     */
    private class ViewHolder {
        View rootView;
        CollapsedTextView subjectView;
        TextView sourceView;
        ImageView imageView;
        TextView usernameView;
        TextView dateView;
        TextView subCommentsNumView;
        TimelinePicsView picturesView;
        View likeContainer;
        View commentContainer;
        ImageView likeView;
        TextView likeNumView;
        View bottomMarginView;
        ImageView iv_more_action, iv_share;
        TextView tv_read_count;
        RelativeLayout rl_mask;
        TextView tv_recovery;
        ImageView mVideo_image;
        RelativeLayout mVideo_ly;
        LinearLayout mPicturesContainerLy;

        /**
         * Must run once per inflated row before initValue, since initValue dereferences every
         * field set here.
         */
        private void initView(View view) {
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
            mPicturesContainerLy = view.findViewById(R.id.pictures_container);
        }

        /**
         * A null item returns before anything is set, so the row keeps whatever the previous bind
         * left in it.
         */
        private void initValue(final TopicItem item) {
            if (item == null) return;

            //在我的主页中，已删除的帖子显示蒙层
            if (isMyPage && item.getIsDel() == 1) {
                rl_mask.setVisibility(View.VISIBLE);
            } else {
                rl_mask.setVisibility(View.GONE);
            }
            // Giving the mask its own click listener makes taps on a visible mask stop there
            // instead of reaching the row underneath.
            rl_mask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.e("---rl_mask---");
                }
            });
            tv_recovery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.e("---tv_recovery---");
                    // On a response, onRefresh is invoked without inspecting the body, so the host
                    // reloads whether or not the server accepted the recovery.
                    RequestCallback callback = new RequestCallback<BasicResult>() {
                        @Override
                        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                            super.onResponse(call, response);
                            if (onMoreActionListener != null) {
                                onMoreActionListener.onRefresh();
                            }
                        }

                        @Override
                        public void onFailure(Call<BasicResult> call, Throwable t) {
                            super.onFailure(call, t);
                        }
                    };
                    RequestManager.getInstance().recoveryPostingRequest(callback, item.getTid(), 2);
                }
            });

            usernameView.setText(item.getAuthor());
            sourceView.setText(item.getAddress());
            subjectView.setTagList(item.getTagList());
            String subjectStr = item.getSubject();
            subjectView.setText(subjectStr);
            // Taps on a clickable span go to the span; any other tap opens the item
            subjectView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    final CollapsedTextView subTitle = (CollapsedTextView) v;
                    if (action == MotionEvent.ACTION_UP) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        // Converts the touch from view coordinates into text-layout coordinates.
                        // For example, a tap at x=50 with 10px total left padding and no
                        // horizontal scroll becomes x=40.
                        x -= subTitle.getTotalPaddingLeft();
                        y -= subTitle.getTotalPaddingTop();
                        x += subTitle.getScrollX();
                        y += subTitle.getScrollY();

                        Layout layout = subTitle.getLayout();
                        int line = layout.getLineForVertical(y);
                        float textWidth = layout.getLineWidth(line);
                        // A tap to the right of the last glyph on its line still maps to the
                        // line's final offset in getOffsetForHorizontal, so such taps are treated
                        // as item clicks rather than span clicks.
                        if (textWidth >= x) {
                            int off = layout.getOffsetForHorizontal(line, x);
                            // Assumes the displayed text is a SpannableString; a span lookup at a
                            // single offset returns every ClickableSpan covering that character,
                            // and only the first is invoked.
                            SpannableString spannableString = (SpannableString) subTitle.getText();
                            ClickableSpan[] spans = spannableString.getSpans(off, off, ClickableSpan.class);
                            if (spans == null || spans.length == 0) {
                                if (mListener != null) {
                                    mListener.onClickItem(item);
                                }
                            } else {
                                ClickableSpan span = spans[0];
                                if (action == MotionEvent.ACTION_UP) {
                                    span.onClick(subTitle);
                                }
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
            // String concatenation turns the reply count into text, since setText with a bare int
            // would be read as a string resource id.
            subCommentsNumView.setText("" + item.getReplies());
            if (noImageMode) {
                ImageUtils.setUserfaceViewNull(mContext, imageView);
            } else {
                ImageUtils.setFaceViewWithUrl(mContext, item.getFace(), imageView);
            }
            dateView.setText(DateTimeUtil.getTimeLapse(SystemUtils.strToLong(item.getDateline())));

            String strReadCount = mContext.getString(R.string.read_count);
            tv_read_count.setText(String.format(strReadCount, item.getViews()));

            // A thread is the default and uses the numeric tid; a news item switches to its aid,
            // keeps its subject as the title, and uses its first picture as the thumbnail, or ""
            // when it has none.
            int topicType = TOPIC_TYPE_THREAD;
            int id = SystemUtils.strToInt(item.getTid());
            String newsTitle = "";
            String thumbnail = "";
            if (item.getIsNews() == 1) {
                topicType = TOPIC_TYPE_NEWS;
                id = item.getAid();
                newsTitle = item.getSubject();
                thumbnail = item.getPic() != null && item.getPic().size() > 0 ? item.getPic().get(0) : "";
            }

            // Type 2 shows only the video cover and hides the picture grid; any other type does
            // the reverse, so both branches set both visibilities to undo a recycled row's state.
            if (item.getTidType() == 2) {
                mPicturesContainerLy.setVisibility(View.GONE);
                mVideo_ly.setVisibility(View.VISIBLE);

                float scale = 1.0f;
                // A missing or unparsable cover scale stays at 1.0, which falls to the landscape
                // branch.
                try {
                    scale = Float.parseFloat(item.getCoverScale());
                } catch (Exception e) {
                }

                // Available width is the screen width minus 28dp of margins; on a 1080px screen at
                // density 3 that is 1080-84=996px.
                float screenWidth = SystemUtils.getScreenWidth() - SystemUtils.dip2px(28.0f);
                if (scale < 1.0f) {
                    //竖版视频
                    float w = screenWidth / 3 * 2;
                    LinearLayout.LayoutParams mVideo_ly_params = (LinearLayout.LayoutParams) mVideo_ly.getLayoutParams();
                    mVideo_ly_params.width = (int) w;
                    // The image view gets the same size as its container, so the cover fills the
                    // frame exactly.
                    mVideo_ly_params.height = (int) (w / 3 * 4);
                    mVideo_ly.setLayoutParams(mVideo_ly_params);

                    RelativeLayout.LayoutParams mVideoImageParams = (RelativeLayout.LayoutParams) mVideo_image.getLayoutParams();
                    mVideoImageParams.width = mVideo_ly_params.width;
                    mVideoImageParams.height = mVideo_ly_params.height;
                    mVideo_image.setLayoutParams(mVideoImageParams);
                } else {
                    //横版视频
                    LinearLayout.LayoutParams mVideo_ly_params = (LinearLayout.LayoutParams) mVideo_ly.getLayoutParams();
                    mVideo_ly_params.width = (int) screenWidth;
                    // A landscape cover takes the full width at 16:9; with 996px the height is
                    // 996/16*9=560.25, truncated to 560.
                    mVideo_ly_params.height = (int) (screenWidth / 16 * 9);
                    mVideo_ly.setLayoutParams(mVideo_ly_params);

                    RelativeLayout.LayoutParams mVideoImageParams = (RelativeLayout.LayoutParams) mVideo_image.getLayoutParams();
                    mVideoImageParams.width = mVideo_ly_params.width;
                    mVideoImageParams.height = mVideo_ly_params.height;
                    mVideo_image.setLayoutParams(mVideoImageParams);
                }
                String url = "";
                // A null or empty big-picture list throws here and leaves url as "", which is then
                // passed to the image loader.
                try {
                    url = item.getBigpic().get(0);
                } catch (Exception e) {
                }

                LogUtil.debug_d("小视频", "Url:" + url);
                ImageUtils.setVideoImageWithUrl(mContext, url, mVideo_image,item.getCoverScale());
            } else {
                mPicturesContainerLy.setVisibility(View.VISIBLE);
                mVideo_ly.setVisibility(View.GONE);
                picturesView.setPics(item.getPic());
                // Big-picture URLs are replaced on every bind; an absent list gives an empty one.
                if (item.getBigpic() != null) {
                    picturesView.setBigPicUrls(item.getBigpic());
                } else {
                    picturesView.setBigPicUrls(new ArrayList<String>());
                }
            }
            // These final copies exist because the anonymous click listener created in
            // gotoSubComments captures values rather than the reassigned locals.
            final int topicType2 = topicType;
            final int id2 = id;
            final String newsTitle2 = newsTitle;
            final String thumbnail2 = thumbnail;
            gotoSubComments(commentContainer,topicType2,id2,newsTitle2,thumbnail2,item.getAuthorid());
            // Re-registers the like listener and resets the count and icon, so a recycled row
            // never shows the previous item's like state.
            updateLike(item);

            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onMoreActionListener != null) {
                        onMoreActionListener.onShareClick(item);
                    }
                }
            });

            // INVISIBLE rather than GONE keeps the button's space, so rows line up the same on the
            // user's own page.
            if (isMyPage) {
                iv_more_action.setVisibility(View.INVISIBLE);
            } else {
                iv_more_action.setVisibility(View.VISIBLE);
            }
            iv_more_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (UserUtils.isUserlogin()) {
                        if (onMoreActionListener != null) {
                            onMoreActionListener.onMoreAction(iv_more_action, item);
                        }
                    } else {
                        if (onMoreActionListener != null) {
                            onMoreActionListener.onNeedLogin();
                        }
                    }
                }
            });

            bottomMarginView.setVisibility(View.VISIBLE);


            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.onClickItem(item);
                }
            });
            // The long-press delete is only attached on the user's own page; since isMyPage is
            // fixed for the adapter, every row it binds gets the same choice.
            if (isMyPage) {
                rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (UserUtils.isUserlogin()) {
                            if (onMoreActionListener != null) {
                                onMoreActionListener.onDelItem(iv_more_action, item);
                            }
                        } else {
                            if (onMoreActionListener != null) {
                                onMoreActionListener.onNeedLogin();
                            }
                        }
                        // Returning true consumes the long press, so no normal click follows.
                        return true;
                    }
                });
            }

        }

        /**
         * Only a logged-in user can send a like; a logged-out tap asks the host to log in, and a
         * liked item just shows a toast, so the request is never repeated from this row.
         */
        private void updateLike(final TopicItem item) {
            likeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserUtils.isUserlogin()) {
                        boolean liked = item.getIsLike() == 1 ? true : false;
                        if (liked) {
                            Toast.makeText(mContext, R.string.ding_already, Toast.LENGTH_SHORT).show();
                        } else {
                            RequestCallback callback = new RequestCallback<TopicLike>() {
                                @Override
                                public void onResponse(Call<TopicLike> call, Response<TopicLike> response) {
                                    super.onResponse(call, response);
                                    // Success requires a body with status 0; only then are the
                                    // like flag, icon and count updated, and the count comes from
                                    // the server's likeNum rather than a local increment.
                                    checkAccountInfo(mContext, response.body());
                                    if (response.body() != null && response.body().getStatus() == 0) {
                                        item.setIsLike(1);
                                        // The local cache is written only if the user is no longer
                                        // logged in when the response arrives, which is the state
                                        // that updateLikeIcon reads from the cache.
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
                            RequestManager.getInstance().topicLikeRequest(callback, UserUtils.getLoginUser().getUid(), item.getTid(), "tid");
                        }
                    } else {
                        if (onMoreActionListener != null) {
                            onMoreActionListener.onNeedLogin();
                        }
                    }
                }
            });
            likeNumView.setText(String.valueOf(item.getLikes()));
            updateLikeIcon(item);
        }

        private void updateLikeIcon(TopicItem item) {
            // Logged-out users see the like state from the local cache keyed by tid; logged-in
            // users see the server's isLike flag.
            boolean liked = !UserUtils.isUserlogin() ? CacheUtils.getTopicLike(mContext, item.getTid()) : (item.getIsLike() == 1 ? true : false);
            if (liked) {
                likeView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_topic_like_selected));
            } else {
                likeView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_topic_like));
            }
        }
    }

    /**
     * Sets the comment container's listener from the values captured at bind time. News rows send
     * aid as an int along with title and thumbnail, while thread rows send the id as a String
     * under cid along with authorId.
     */
    private void gotoSubComments(View commentContainer, final int topicType, final int id, final String newsTitle, final String thumbnail,final int authorId) {
        commentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicType == TOPIC_TYPE_NEWS) {
                    Intent it = new Intent(mContext, NewsCommentsActivity.class);
                    it.putExtra("aid", id);
                    it.putExtra("newsTitle", newsTitle);
                    it.putExtra("thumbnail", thumbnail);
                    it.putExtra("canReplyReturnValue", 1);
                    mContext.startActivity(it);
                } else {
                    //跳转评论列表页
                    Intent intent = new Intent(mContext, TopicCommentListActivity.class);
                    intent.putExtra("authorId", authorId);
                    intent.putExtra("cid", String.valueOf(id));
                    intent.putExtra("canReplyReturnValue", 3);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Callbacks the host supplies for actions the adapter cannot complete itself; every call site
     * null-checks the listener, so leaving it unset silently drops these events.
     */
    public interface OnMoreActionListener {
        public void onMoreAction(View sourceView, TopicItem topicItem);

        public void onDelItem(View sourceView, TopicItem topicItem);

        public void onShareClick(TopicItem topicItem);

        public void onNeedLogin();

        public void onRefresh();

    }

    /**
     * Read when a click happens rather than at bind time, so a listener set after rows are shown
     * still receives their events.
     */
    private OnMoreActionListener onMoreActionListener;

    public void setOnMoreActionListener(OnMoreActionListener onMoreActionListener) {
        this.onMoreActionListener = onMoreActionListener;
    }
}
