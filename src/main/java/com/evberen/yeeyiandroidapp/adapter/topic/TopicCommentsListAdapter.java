/*
 * Binds a list of topic comments to recycled list rows, each showing the author, avatar, HTML
 * message with pictures, quoted reply, reply count, location and a like control. getView inflates
 * a row once and caches its child views in a ViewHolder kept as the row's tag, then initValue
 * rebinds every value and click handler for the current item. Taps are either handed to listeners
 * set by the host screen (reply, popup, login needed) or start activities directly, and likes go
 * through RequestManager and update the item in place. Tracking records need mTopicContent, so
 * nothing is tracked until setTopicContent is called, and tid must parse as an int once it is.
 */
package com.evberen.yeeyiandroidapp.adapter.topic;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnMoreActionListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentsItem;
import com.evberen.yeeyiandroidapp.network.model.CommentUpReply;
import com.evberen.yeeyiandroidapp.network.model.TopicContent;
import com.evberen.yeeyiandroidapp.network.model.TopicLike;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.ui.topic.TopicCommentListActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.FloorView;
import com.evberen.yeeyiandroidapp.view.TimelinePicsView;
import com.evberen.yeeyiandroidapp.widget.ColorTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TopicCommentsListAdapter extends BaseAdapter {

    /**
     * Held on the adapter, not the holder, so each initView overwrites it with the container of
     * the most recently inflated row.
     */
    LinearLayout pictures_container;

    private Context mContext;

    private LayoutInflater layoutInflater;

    private String tid;
    private String commentType;

    /**
     * Not used for display; only forwarded unchanged as an extra when TopicCommentListActivity is
     * opened.
     */
    private int canReplyReturnValue;

    /**
     * Forwarded as-is to the popup listener on each popup tap.
     */
    public int isAdmin = 0;

    private CommentPopupListener commentPopupListener;
    private List<CategoryCommentsItem> list;

    private NewsCommentReplyListener commentReplyListener;

    private TopicContent mTopicContent;

    private OnMoreActionListener mMoreActionListener;

    /**
     * Read once here, so a change of image mode only takes effect for a newly built adapter.
     */
    private boolean noImageMode = false;

    public TopicCommentsListAdapter(Context mContext, String tid,
                                    List<CategoryCommentsItem> list) {
        super();
        this.mContext = mContext;
        this.tid = tid;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.list = list;

        this.noImageMode = SystemUtils.getImageMode();
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTopicContent(TopicContent topicContent) {
        this.mTopicContent = topicContent;
    }

    public void setCommentPopupListener(CommentPopupListener commentPopupListener) {
        this.commentPopupListener = commentPopupListener;
    }

    public void setCommentReplyListener(NewsCommentReplyListener commentReplyListener) {
        this.commentReplyListener = commentReplyListener;
    }

    public void setOnMoreActionListener(OnMoreActionListener listener) {
        this.mMoreActionListener = listener;
    }

    /**
     * Only swaps the reference; BaseAdapter does not refresh on its own, so the caller must call
     * notifyDataSetChanged.
     */
    public void setList(List<CategoryCommentsItem> list) {
        this.list = list;
    }

    /**
     * Appends into the current list object, so the list the caller passed to the constructor or
     * setList changes as well.
     */
    public void addList(List<CategoryCommentsItem> addlist) {
        this.list.addAll(addlist);
    }

    public void clearList() {
        this.list.clear();
    }

    public void setType(String type) {
        this.commentType = type;

    }

    public void setReplyReturnValue(int canReplyReturnValue) {
        this.canReplyReturnValue = canReplyReturnValue;
    }

    public List<CategoryCommentsItem> getList() {
        return list;
    }

    /**
     * The size check only covers an empty list; a position at or beyond the size still throws
     * IndexOutOfBoundsException.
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

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it shifts for all later rows after a removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            // Inflated with a null parent, so layout parameters on the XML root are dropped.
            convertView = layoutInflater.inflate(R.layout.item_topic_hot_comments, null);
            viewHolder = new ViewHolder();

            viewHolder.initView(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Everything is rebound on each call because a recycled row may still hold another
        // position's values and listeners.
        viewHolder.initValue(list.get(position), position);

        return convertView;

    }

    /**
     * An author id of 0 is treated as anonymous and only shows a toast. NEW_TASK is set because
     * mContext may not be an Activity.
     */
    private void gotoOtherUserDetail(View view, final int uid) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uid != 0) {
                    Intent intent = new Intent(mContext, OtherUserActivity2.class);
                    intent.putExtra("uid", uid);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, R.string.anonymous_user_warning, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Both call sites pass tid as cid, so the opened screen gets the topic id under the "cid" key.
     */
    private void gotoAllCommentsList(View view, final String cid, final int authorId, final int position) {

        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (UserUtils.isUserlogin()) {

                    // The position is converted to a 1-based floor, e.g. position 0 is tracked as
                    // "1". This returns null when no topic content is set, and saveTrackingData
                    // then skips it.
                    saveTrackingData(constructNewsClickCommonData(String.valueOf(position + 1)), null);

                    Intent intent = new Intent();
                    intent.putExtra("cid", cid);
                    intent.putExtra("authorId", authorId);
                    intent.putExtra("canReplyReturnValue", canReplyReturnValue);
                    intent.setClass(mContext, TopicCommentListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    if (mMoreActionListener != null) {
                        mMoreActionListener.onNeedLogin();
                    }
                }


            }
        });
    }

    /**
     * Installs a tap handler that, for a logged-in user, hands the comment's pid, author name,
     * author id and position to the reply listener; otherwise it asks for login.
     */
    private void commentComments(View view, final int pid, final String author,
                                 final int upAuthorId, final int position) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (UserUtils.isUserlogin()) {
                    if (commentReplyListener != null) {
                        commentReplyListener.doCommentReply(pid, author,
                                upAuthorId, position);
                    }
                } else {
                    if (mMoreActionListener != null) {
                        mMoreActionListener.onNeedLogin();
                    }
                }
            }
        });

    }

    /**
     * Non-static inner class, so it reads the adapter's list, listeners, tid and flags directly.
     */
    private class ViewHolder {

        TextView likeNumView;
        TextView likeView;
        ImageView imageView;
        TextView usernameView;
        TextView dateView;
        TextView sourceView;
        TextView addSubCommentsView;
        TextView subCommentsNumView;
        TextView commentsPopupView;
        TimelinePicsView mPicturesView;
        ViewGroup subjectView;
        FloorView upcommentView;

        View rootView;
        View commentContainerView;

        ColorTextView v_divider;

        View likeContainerView;

        List<String> piclist = new ArrayList<>();

        private void initView(View convertView) {
            rootView = convertView;
            imageView = (ImageView) convertView.findViewById(R.id.image);
            usernameView = (TextView) convertView.findViewById(R.id.username);
            dateView = (TextView) convertView.findViewById(R.id.date);
            sourceView = (TextView) convertView.findViewById(R.id.source);
            upcommentView = (FloorView) convertView.findViewById(R.id.upcomment);

            addSubCommentsView = (TextView) convertView.findViewById(R.id.addSubComments);
            subjectView = (ViewGroup) convertView.findViewById(R.id.subject);
            subCommentsNumView = (TextView) convertView.findViewById(R.id.subCommentsNum);
            commentsPopupView = (TextView) convertView.findViewById(R.id.commentsPopup);
            commentContainerView = convertView.findViewById(R.id.comment_container);

            mPicturesView = (TimelinePicsView) convertView.findViewById(R.id.pictures);

            likeView = (TextView) convertView.findViewById(R.id.like);
            likeNumView = (TextView) convertView.findViewById(R.id.likeNum);
            likeContainerView = convertView.findViewById(R.id.like_container);

            v_divider = (ColorTextView) convertView.findViewById(R.id.v_divider);

            pictures_container = (LinearLayout) convertView.findViewById(R.id.pictures_container);
        }

        /**
         * A null item returns early, leaving the row showing whatever it was last bound to.
         */
        private void initValue(final CategoryCommentsItem item, final int position) {

            if (item == null) {
                return;
            }

            // Hides the divider only on the last row, e.g. with 5 items, position 4.
            if (position == list.size() - 1) {
                v_divider.setVisibility(View.GONE);
            } else {
                v_divider.setVisibility(View.VISIBLE);
            }


            updateLike(item, position);

            usernameView.setText(item.getAuthor());


            DataUtil.setCommentMsgWithHtml(mContext, subjectView, item.getMessage(), mPicturesView);

            CommentUpReply upReply = item.getUpReply();
            if (upReply != null && !upReply.equals("")) {
                // The reply is set before init is given the row root.
                upcommentView.setUpReply(upReply);
                upcommentView.init(rootView);
                upcommentView.setVisibility(View.VISIBLE);
            } else {
                upcommentView.setVisibility(View.GONE);
            }

            // Concatenation turns the count into a String; passing the int would make setText
            // treat it as a resource id.
            subCommentsNumView.setText(item.getReplies() + "");

            if (noImageMode) {
                ImageUtils.setUserfaceViewNull(mContext, imageView);
            } else {
                ImageUtils.setFaceViewWithUrl(mContext, item.getUserface(), imageView);
            }

            // Shows the elapsed time since the comment's dateline rather than an absolute date.
            dateView.setText(DateTimeUtil.getTimeLapse(item.getDateline()));


            // The avatar, name and location views all open the same author profile.
            gotoOtherUserDetail(imageView, item.getAuthorid());
            gotoOtherUserDetail(usernameView, item.getAuthorid());
            gotoOtherUserDetail(sourceView, item.getAuthorid());


            final int pid = item.getPid();
            final String author = item.getAuthor();

            commentComments(commentContainerView, pid, author, item.getAuthorid(), position);


            // Also true while commentType is still null; only the "all" type skips these row and
            // message tap handlers.
            if (!"all".equals(commentType)) {
                gotoAllCommentsList(rootView, tid, item.getAuthorid(), position);
                gotoAllCommentsList(subjectView, tid, item.getAuthorid(), position);
            }

            final int uid = item.getAuthorid();
            // pid and uid are captured per bind, so the popup always gets the ids of the item
            // currently shown in this row.
            commentsPopupView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (commentPopupListener != null) {
                        commentPopupListener.doCommentPopup(tid, pid,
                                isAdmin, uid, null);
                    }
                }
            });//在author右侧显示弹出窗口时候传入pid


            // Falls back to a fixed string resource when the address is null or empty.
            if (item.getAddress() != null && !item.getAddress().isEmpty()) {
                sourceView.setText(item.getAddress());
            } else {
                sourceView.setText(R.string.huoxing_net_frient);
            }

        }

        /**
         * Shows the count and icon, then installs a tap handler that sends a like request unless
         * the item is already liked.
         */
        private void updateLike(final CategoryCommentsItem item, final int position) {
            likeContainerView.setVisibility(View.VISIBLE);
            likeNumView.setText(String.valueOf(item.getLikes()));

            updateLikeIcon(item);

            likeContainerView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Liked state comes from the server flag for logged-in users and from the
                    // local cache keyed by the item id for guests. If already liked, a status-2
                    // record is tracked, a toast is shown and no request is sent.
                    if (UserUtils.isUserlogin() ? item.getIsLike() == 1 : CacheUtils.isTopicReplyLiked(mContext, String.valueOf(item.getId()))) {
                        saveTrackingData(constructNewsClickCommonData(item, String.valueOf(position + 1), 2), null);
                        Toast.makeText(mContext, R.string.ding_already, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    RequestCallback<TopicLike> requestCallback = new RequestCallback<TopicLike>() {
                        @Override
                        public void onResponse(Call<TopicLike> call, Response<TopicLike> response) {
                            super.onResponse(call, response);

                            checkAccountInfo(mContext, response.body());

                            // Status 0 is the only branch that changes anything; a response with
                            // another status is neither tracked nor shown.
                            if (response.body() != null && response.body().getStatus() == 0) {

                                saveTrackingData(constructNewsClickCommonData(item, String.valueOf(position + 1), 1), null);

                                // The item is updated in place with the server's count, so a later
                                // rebind of this position shows the new state.
                                item.setIsLike(1);
                                item.setLikes(response.body().getLikeNum());
                                // Guests are recorded in the local cache because the liked check
                                // for them reads only that cache.
                                if (!UserUtils.isUserlogin())
                                    CacheUtils.saveTopicReplyLike(mContext, String.valueOf(item.getId()));
                                updateLikeIcon(item);
                                likeNumView.setText(String.valueOf(response.body().getLikeNum()));
                            }
                        }

                        @Override
                        public void onFailure(Call<TopicLike> call, Throwable t) {
                            super.onFailure(call, t);
                            // A network failure is tracked with status 2, the same as a repeated
                            // like.
                            saveTrackingData(constructNewsClickCommonData(item, String.valueOf(position + 1), 2), null);
                        }
                    };


                    // "tid_rp" is passed as the request's type argument, together with the login
                    // user's uid and the comment's id.
                    RequestManager.getInstance().topicLikeRequest(requestCallback,
                            UserUtils.getLoginUser().getUid(),
                            String.valueOf(item.getId()),
                            "tid_rp");
                }
            });
        }

        private void updateLikeIcon(CategoryCommentsItem item) {
            // Uses the same liked check as the tap handler, so icon and behaviour agree; liked
            // shows the filled icon in blue, otherwise the outline icon in the side-text colour.
            if (UserUtils.isUserlogin() ? item.getIsLike() == 1 : CacheUtils.isTopicReplyLiked(mContext, String.valueOf(item.getId()))) {
                likeView.setTextColor(mContext.getResources().getColor(R.color.evberen_blue));
                likeView.setText("{fa-thumbs-up}");
            } else {

                likeView.setTextColor(mContext.getResources().getColor(R.color.side_text));
                likeView.setText("{fa-thumbs-o-up}");
            }
        }
    }

    /**
     * Builds one click record for opening the full comment list, where page is the 1-based floor.
     * Integer.parseInt throws NumberFormatException if the stored city value or tid is not
     * numeric.
     */
    private List<CommonData> constructNewsClickCommonData(String page) {

        if (mTopicContent == null) {
            return null;
        }

        List<CommonData> commonDatas = new ArrayList<>();

        CommonData data = new CommonData();
        data.pvUvType = 2;
        data.form = "B";
        data.attr = "b";
        data.classify = "1";
        data.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        data.dataPoint = "5";
        data.divisionPoint = page;
        data.bizId = Integer.parseInt(tid);
        data.bizIdType = 3;
        data.bizPlateId = mTopicContent.getTopicContent().getFid();
        data.bizPlateTypeId = mTopicContent.getTopicContent().getTypeid();
        commonDatas.add(data);
        return commonDatas;
    }

    //几楼 点赞类型
    private List<CommonData> constructNewsClickCommonData(CategoryCommentsItem item, String page, int likeType) {

        // Same record as the page-only overload, plus the like outcome and the floor author's user
        // id.
        if (mTopicContent == null) {
            return null;
        }

        List<CommonData> commonDatas = new ArrayList<>();

        CommonData data = new CommonData();
        data.pvUvType = 2;
        data.form = "B";
        data.attr = "b";
        data.classify = "1";
        data.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        data.dataPoint = "5";
        data.divisionPoint = page;
        data.bizId = Integer.parseInt(tid);
        data.bizIdType = 3;
        data.bizPlateId = mTopicContent.getTopicContent().getFid();
        data.bizPlateTypeId = mTopicContent.getTopicContent().getTypeid();
        data.bizLikeStatus = likeType;// 1 点赞成功 2 点赞未生效
        data.bizCoverUid = item.getUserid();//几楼 的 uid
        commonDatas.add(data);
        return commonDatas;
    }

    /**
     * Null or empty record lists and a null time record are skipped, so callers can pass the null
     * that the builders return when no topic content is set.
     */
    private void saveTrackingData(List<CommonData> commonDatas, TimeData timeData) {

        if (commonDatas != null && commonDatas.size() > 0) {
            TrackingUtils.getInstance().addCommonItems(mContext, commonDatas);
        }

        if (timeData != null) {
            TrackingUtils.getInstance().addTimeItem(mContext, timeData);
        }

    }
}
