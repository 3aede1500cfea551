/*
 * Backs a list of friend activities and can splice one horizontal strip of recommended friends
 * into it as the second row. Callers supply two lists through the setters, and getCount,
 * getItemViewType and getView all apply the same index shift when the recommendation list is
 * non-empty. getView picks a layout per row type and reuses a recycled view only when its stored
 * type matches. It then hands the row's data to ViewHolder.initValue, which fills the views and
 * attaches click handlers. Row clicks go to the registered AdapterItemClickListener, while avatar,
 * comment, share, like and search clicks start screens or send requests directly.
 */
package com.evberen.yeeyiandroidapp.adapter.topic;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.joanzapata.iconify.widget.IconTextView;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.CommFriendBean;
import com.evberen.yeeyiandroidapp.entity.FriendActivityBean;
import com.evberen.yeeyiandroidapp.interfaces.AdapterItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.ItemDeleteListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.network.model.TopicLike;
import com.evberen.yeeyiandroidapp.ui.news.NewsQuickShareActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.ui.topic.TopicCommentListActivity;
import com.evberen.yeeyiandroidapp.ui.user.SearchformoreUserActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.StringUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.CollapsedTextView;
import com.evberen.yeeyiandroidapp.view.TimelinePicsView;
import com.evberen.yeeyiandroidapp.widget.CustomLoadDetailFooter;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import retrofit2.Call;
import retrofit2.Response;

public class TopicFriendsListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Activity rows. setList stores the caller's list itself, so later changes to that list show
     * up here once the adapter is notified.
     */
    private List<FriendActivityBean.FriendsactivitiesBean> mList;
    private AdapterItemClickListener mListener;
    private ItemDeleteListener mDeleteListener;

    /**
     * Recommended friends. When non-empty they occupy one extra row at position 1, and getItem and
     * getView return this whole list for that row.
     */
    private List<CommFriendBean.RecommendfriendsBean> mFriendsList;

    public TopicFriendsListAdapter(Context context){
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
        mFriendsList = new ArrayList<>();
        // The no-image setting is read only once, so a change made after this adapter is built has
        // no effect on it.
        mNoImageMode = SystemUtils.getImageMode();
    }

    public void setClickListener(AdapterItemClickListener listener){
        mListener = listener;
    }

    public void setDeleteListener(ItemDeleteListener deleteListener) {
        this.mDeleteListener = deleteListener;
    }
    /**
     * Replaces the reference without calling notifyDataSetChanged, so the caller must trigger the
     * refresh.
     */
    public void setList(List<FriendActivityBean.FriendsactivitiesBean> list){
        this.mList = list;
    }
    /**
     * Clears the list passed to setList in place, which also empties the caller's own list object.
     */
    public void removeList(){
        mList.clear();
    }
    /**
     * Like setList, this stores the reference and leaves the refresh to the caller.
     */
    public void setRecommendList(List<CommFriendBean.RecommendfriendsBean> list){
        this.mFriendsList = list;
    }

    @Override
    public int getCount() {
        // One extra row is added for the recommendation strip, e.g. 5 activities plus a non-empty
        // recommendation list gives 6 rows.
        return mFriendsList.size() == 0 ? mList.size() : mList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Maps a list position to data. With recommendations, position 0 is mList[0], position 1
        // is the friends list, and position 3 becomes mList[2].
        if (mFriendsList.size() > 0){
            if (position == 1) return mFriendsList;
            if (position > 1) position --;
            return mList.get(position);
        }else {
            return mList.get(position);
        }
    }
    /**
     * True when the recommendation row is part of the list. getView uses it to shift positions.
     */
    public boolean isFriendsListShow(){
        return mFriendsList.size() > 0;
    }
    public List<CommFriendBean.RecommendfriendsBean> getFriendsList(){
        return mFriendsList;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps recycled views per type, so every value getItemViewType returns (0 to 3
        // here) must be below this count.
        return 6;
    }

    /**
     * Row kinds. 0 is a full topic card, 1 and 2 share a compact card layout that quotes the
     * thread, and 3 is the recommendation strip.
     */
    public final static int TOPIC_TYPE_0 = 0;
    public final static int TOPIC_TYPE_1 = 1;
    public final static int TOPIC_TYPE_2 = 2;
    public final static int TOPIC_TYPE_3 = 3;

    @Override
    public int getItemViewType(int position) {
        // With recommendations and no activities, the only row (position 0) is the strip.
        // Otherwise only position 1 is the strip, and every other position is resolved through
        // getItem.
        if (mFriendsList.size() > 0){
            if (mList.size() == 0) return TOPIC_TYPE_3;
            if (mList.size() > 0){
                if (position == 1){
                    return TOPIC_TYPE_3;
                }
            }
        }
        FriendActivityBean.FriendsactivitiesBean bean = (FriendActivityBean.FriendsactivitiesBean) getItem(position);
        // Activity type "2" maps to TYPE_1 and "4" to TYPE_2. "1" and any unknown value fall back
        // to the full card TYPE_0.
        switch (bean.getActivitytype()){
            case "1":
                return TOPIC_TYPE_0;
            case "2":
                return TOPIC_TYPE_1;
            case "4":
                return TOPIC_TYPE_2;
            default:
                return TOPIC_TYPE_0;

        }
    }

    private boolean mNoImageMode = false;

    /**
     * Caches one row's child views so that recycled rows skip findViewById, and binds data and
     * listeners for whichever of the four row types it was created for.
     */
    private class ViewHolder {

        View mParentLayout;
        View mCommentContainer;//评论
        CollapsedTextView mSubjectView;
        TimelinePicsView mPicturesView;
        TextView mUserNameView;
        TextView mGroupView;
        ImageView mAvatarView;
        LinearLayout mBottomLy;
        IconTextView mLikeView;
        TextView mLikeCountView;
        TextView mCommentsNumView;
        View mShareView;
        View mTopMarginView;
        View mUserContainerView;
        View mLikeLayout;

        RecyclerView mFocusRl;
        LinearLayout mSearch_ly;
        HorizontalSmoothRefreshLayout smoothRefreshLayout;

        TextView mBottomTv1;
        TextView mBottomTv2;
        TextView mBottomTv3;
        TextView mBottomSubject;
        ImageView mBottomImage;


        /**
         * Looks up every view id used by any row type. Ids missing from the inflated layout leave
         * their field null, so each initValue branch can only use views its own layout has.
         */
        private void initView(View view){
            this.mParentLayout = view;
            mTopMarginView = view.findViewById(R.id.v_margin_top);
            mUserContainerView = view.findViewById(R.id.llyt_user_container);
            mAvatarView = view.findViewById(R.id.image);
            mUserNameView = view.findViewById(R.id.username);
            mGroupView = view.findViewById(R.id.tv_group);
            mSubjectView = view.findViewById(R.id.subject);
            mPicturesView = view.findViewById(R.id.pictures);
            mBottomLy = view.findViewById(R.id.bottomLy);
            mLikeLayout = view.findViewById(R.id.llyt_like);
            mLikeView = view.findViewById(R.id.tv_like);
            mLikeCountView = view.findViewById(R.id.subLikeNum);
            mCommentContainer = view.findViewById(R.id.comment_container);
            mCommentsNumView = view.findViewById(R.id.subCommentsNum);
            mShareView = view.findViewById(R.id.llyt_share);
            mFocusRl = view.findViewById(R.id.focusRl);
            smoothRefreshLayout = view.findViewById(R.id.smoothRefreshLayout_test_multi_direction_views_inner);
            mSearch_ly = view.findViewById(R.id.search_ly);

            mBottomTv1 = view.findViewById(R.id.bottom_tv1);
            mBottomTv2 = view.findViewById(R.id.bottom_tv2);
            mBottomTv3 = view.findViewById(R.id.bottom_tv3);
            mBottomSubject = view.findViewById(R.id.bottom_subject);
            mBottomImage = view.findViewById(R.id.right_image);
        }

        /**
         * Binds a row. dataObj is a single activity bean for types 0 to 2 and the recommendation
         * list for type 3. position is already shifted past the strip row.
         */
        private void initValue(final Object dataObj , final int position, int type) {
            // The compact card shows the activity's head text above a quoted block that summarises
            // the referenced thread.
            if (type == TOPIC_TYPE_1||type == TOPIC_TYPE_2){
                final FriendActivityBean.FriendsactivitiesBean item = (FriendActivityBean.FriendsactivitiesBean) dataObj;

                mSubjectView.setVisibility(View.VISIBLE);
                mSubjectView.setText(item.getHeadcontent());
                mUserNameView.setText(item.getUsername());
                showImage(mAvatarView, item.getFace(), mNoImageMode, true);
                // Converts the dateline to a Long for DateTimeUtil, which renders it as a relative
                // time in the group/time slot.
                String timeLapse = DateTimeUtil.getTimeLapse(new Long(item.getDateline()));
                mGroupView.setText(timeLapse);

                mTopMarginView.setVisibility(View.VISIBLE);

                // The row and its subject text report the same item and shifted position to the
                // listener. Nothing happens if no listener is set.
                mParentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener != null) mListener.onClickItem(item, position);
                    }
                });
                mSubjectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener != null) mListener.onClickItem(item, position);
                    }
                });
                //点击用户头像信息进入个人专区
                mUserContainerView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // An author id of 0 marks an anonymous thread. That case shows a warning,
                        // otherwise the friend's profile opens by friendid.
                        if (item.getThreadcontent().getAuthorid() != 0){
                            Intent mIntent1 = new Intent(mContext,OtherUserActivity2.class);
                            mIntent1.putExtra("uid", item.getFriendid());
                            mContext.startActivity(mIntent1);
                        }else{
                            Toast.makeText(mContext, R.string.anonymous_user_warning, Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                mBottomTv1.setText(item.getThreadcontent().getAuthor());
                mBottomSubject.setText(item.getThreadcontent().getSubject());
                mBottomTv2.setText(item.getThreadcontent().getLikes() + "赞");
                mBottomTv3.setText(item.getThreadcontent().getReplies() + "评论");

                // Uses the first thread picture, if any, as the thumbnail. With a null or empty
                // picture list the image view is hidden, but the loader is still called.
                String imageUrlS = "";
                if (item.getThreadcontent().getPic() != null){
                    if (item.getThreadcontent().getPic().size() > 0){
                        imageUrlS = item.getThreadcontent().getPic().get(0);
                    }
                }

                if (imageUrlS.isEmpty()){
                    mBottomImage.setVisibility(View.GONE);
                }else {
                    mBottomImage.setVisibility(View.VISIBLE);
                }
                ImageUtils.setImageViewWithUrl(mContext, imageUrlS, mBottomImage);

            }else if (type == TOPIC_TYPE_0){
                // The full card shows the thread subject, its picture grid, and reply and like
                // counters from the thread content.
                final FriendActivityBean.FriendsactivitiesBean item = (FriendActivityBean.FriendsactivitiesBean) dataObj;
                mSubjectView.setVisibility(View.VISIBLE);
                mSubjectView.setText(item.getThreadcontent().getSubject());
                mUserNameView.setText(item.getUsername());
                showImage(mAvatarView, item.getFace(), mNoImageMode, true);
                mCommentsNumView.setText(String.valueOf(item.getThreadcontent().getReplies()));
                mLikeCountView.setText(String.valueOf(item.getThreadcontent().getLikes()));
                updateLikeIcon(item);
                Log.e("position:", position + "");

                String timeLapse = DateTimeUtil.getTimeLapse(new Long(item.getDateline()));
                mGroupView.setText(timeLapse);
                mPicturesView.setPics(item.getThreadcontent().getPic());

                // Opens the comment list for this thread, passing the activity's tid and the
                // thread author's id.
                mCommentContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mContext, TopicCommentListActivity.class);
                        i.putExtra("cid", item.getTid());
                        i.putExtra("authorId", item.getThreadcontent().getAuthorid());
                        i.putExtra("canReplyReturnValue", 3);
                        mContext.startActivity(i);//进入评论界面
                    }
                });

                //点击用户头像信息进入个人专区
                mUserContainerView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (item.getThreadcontent().getAuthorid() != 0){
                            Intent mIntent1 = new Intent(mContext,OtherUserActivity2.class);
                            mIntent1.putExtra("uid", item.getFriendid());
                            mContext.startActivity(mIntent1);
                        }else{
                            Toast.makeText(mContext, R.string.anonymous_user_warning, Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                //分享按钮监听
                mShareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Share does nothing when the thread carries no share data. Otherwise the
                        // quick-share screen gets the title, URL, summary and logo.
                        ShareBean shareBean = item.getThreadcontent().getShare();
                        if (shareBean != null) {
                            Intent intent = new Intent(mContext, NewsQuickShareActivity.class);
                            intent.putExtra("title", shareBean.getTitle());
                            intent.putExtra("titleUrl", shareBean.getUrl());
                            intent.putExtra("summary", shareBean.getSummary());
                            intent.putExtra("url", shareBean.getUrl());
                            intent.putExtra("imageUrl", shareBean.getLogo());
                            intent.putExtra("type", 2);
                            // The thread tid is converted to an int as the business id for the
                            // share screen.
                            intent.putExtra("bizId", StringUtils.string2Int(item.getThreadcontent().getTid()));
                            mContext.startActivity(intent);
                        }
                    }
                });

                //点赞按钮
                mLikeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged-out users have their likes tracked in the local cache by tid;
                        // logged-in users rely on the thread's isLike being 1.
                        boolean isIng = false;
                        if (!UserUtils.isUserlogin()) {
                            isIng = CacheUtils.getTopicLike(mContext,item.getTid());
                        }else{
                            isIng = item.getThreadcontent().getIsLike() == 1;
                        }

                        // A row already liked only shows a toast. Otherwise a like request is
                        // sent.
                        if (isIng)
                            Toast.makeText(mContext, mContext.getString(R.string.ding_already), Toast.LENGTH_SHORT).show();
                        else {
                            // On success the bean is updated in place, so a later rebind of this
                            // row shows the new state and count without reloading the list.
                            RequestCallback<TopicLike> callback = new RequestCallback<TopicLike>() {
                                @Override
                                public void onResponse(Call<TopicLike> call, Response<TopicLike> response) {
                                    super.onResponse(call, response);
                                    checkAccountInfo(mContext, response.body());

                                    // Status 0 is treated as success. The server's returned like
                                    // count replaces the local one, and logged-out users also get
                                    // the tid written to the like cache.
                                    if (response.body() != null && response.body().getStatus() == 0) {
                                        item.getThreadcontent().setIsLike(1);
                                        item.getThreadcontent().setLikes(String.valueOf(response.body().getLikeNum()));
                                        if (!UserUtils.isUserlogin()){
                                            CacheUtils.saveTopicLike(mContext,item.getTid());
                                        }

                                        updateLikeIcon(item);
                                        mLikeCountView.setText(String.valueOf(response.body().getLikeNum()));
                                    }
                                }

                                @Override
                                public void onFailure(Call<TopicLike> call, Throwable t) {
                                    super.onFailure(call, t);
                                }
                            };
                            // Sends the like request with the logged-in user's uid, the activity
                            // tid and the literal "tid".
                            RequestManager.getInstance().topicLikeRequest(callback, UserUtils.getLoginUser().getUid(), item.getTid(), "tid");
                        }
                    }
                });

                mTopMarginView.setVisibility(View.VISIBLE);

                mParentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener != null) mListener.onClickItem(item, position);
                    }
                });
                mSubjectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener != null) mListener.onClickItem(item, position);
                    }
                });
            }else if (type == TOPIC_TYPE_3){
                // The strip is rebuilt on every bind: a new horizontal layout manager, footer,
                // refresh listener and InterestedPartyAdapter are created each time.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mFocusRl.setLayoutManager(linearLayoutManager);

                mSearch_ly.setOnClickListener(new View.OnClickListener() {//点击查找用户
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, SearchformoreUserActivity.class);
                        mContext.startActivity(intent);
                    }
                });

                // Pull-to-refresh is off and only load-more is enabled, so dragging past the end
                // of the strip acts as a "see more" gesture.
                smoothRefreshLayout.setDisableRefresh(true);
                smoothRefreshLayout.setDisableLoadMore(false);
                smoothRefreshLayout.setEnableOverScroll(false);
                CustomLoadDetailFooter footer = new CustomLoadDetailFooter(mContext);
                smoothRefreshLayout.setFooterView(footer);
                smoothRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
                    @Override
                    public void onLoadingMore() {
                        // Ends the load-more state at once and opens user search instead of
                        // loading more recommendations.
                        smoothRefreshLayout.refreshComplete();
                        Intent intent = new Intent(mContext, SearchformoreUserActivity.class);
                        mContext.startActivity(intent);

                        LogUtil.debug_d("滑动", "刷新");
                    }

                    @Override
                    public void onRefreshing() {

                    }

                });
                // For type 3, getView passes mFriendsList itself as dataObj.
                List<CommFriendBean.RecommendfriendsBean> mFocuslist1 = (List<CommFriendBean.RecommendfriendsBean>) dataObj;
                InterestedPartyAdapter adapter = new InterestedPartyAdapter(mContext, mFocuslist1);
                mFocusRl.setAdapter(adapter);

                mTopMarginView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Sets the thumbs-up glyph and side_text colour on the like view. The liked flag is read
         * from the cache or from isLike as in the click handler.
         */
        private void updateLikeIcon(FriendActivityBean.FriendsactivitiesBean bean) {
            boolean mLiked = false;
            if(!UserUtils.isUserlogin())
            {
                mLiked = CacheUtils.getTopicLike(mContext,bean.getTid());
            }else{
                mLiked = bean.getThreadcontent().getIsLike() == 1;
            }

            mLikeView.setTextColor(mContext.getResources().getColor(R.color.side_text));
            mLikeView.setText("{fa-thumbs-o-up}");
        }

        /**
         * No-image mode clears the view. Otherwise avatars go through the face loader and other
         * images through the general URL loader.
         */
        private void showImage(ImageView imageView, String imageUrl, boolean noImageMode, boolean isFaceImg) {
            if (noImageMode)
                ImageUtils.setListImageViewNull(mContext, imageView);
            else {
                if (!isFaceImg)
                    ImageUtils.setImageViewWithUrl(mContext, imageUrl, imageView);
                else
                    ImageUtils.setFaceViewWithUrl(mContext,imageUrl,imageView);
            }
        }

    }

    protected final int TAG_KEY_VIEW = 0;
    protected final int TAG_KEY_TYPE = 1;

    /**
     * Types 1 and 2 inflate the same layout. Any other type falls back to the discover list
     * layout.
     */
    protected View getTypeView(int type, ViewGroup parent) {
        switch (type){
            case TOPIC_TYPE_0:
                return mLayoutInflater.inflate(R.layout.item_topic_type_0, parent, false);
            case TOPIC_TYPE_1:return mLayoutInflater.inflate(R.layout.item_topic_type_1, parent, false);
            case TOPIC_TYPE_2:return mLayoutInflater.inflate(R.layout.item_topic_type_1, parent, false);
            case TOPIC_TYPE_3:return mLayoutInflater.inflate(R.layout.fragment_topic_focus_list,parent,false);
            default:
                return mLayoutInflater.inflate(R.layout.item_topic_discover_list, parent, false);
        }
    }

    /**
     * Rows are recycled across types, so each view stores its holder and its type under two id
     * tags. A recycled view whose type differs is discarded and a new one inflated.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The type is computed from the unshifted position, before the strip row is subtracted
        // below.
        final int type = getItemViewType(position);
        // Positions after the strip move down by one to index mList, e.g. position 2 reads
        // mList[1]. Positions 0 and 1 stay as they are.
        if(isFriendsListShow() && position > 1) position --;

        ViewHolder viewHolder;
        if (view == null) {
            view = getTypeView(type, parent);
            viewHolder = new ViewHolder();
            viewHolder.initView(view);
            view.setTag(R.id.tag_type_1, viewHolder);
            view.setTag(R.id.tag_type_2, type);
        } else {
            int typeTag = (int) view.getTag(R.id.tag_type_2);
            if (type == typeTag) {
                //获取tag
                viewHolder = (ViewHolder) view.getTag(R.id.tag_type_1);
            } else {
                view = getTypeView(type, parent);
                viewHolder = new ViewHolder();
                viewHolder.initView(view);
                view.setTag(R.id.tag_type_1, viewHolder);
                view.setTag(R.id.tag_type_2, type);
            }
        }
        // Strip rows bind the whole recommendation list. Other rows bind the activity at the
        // shifted position.
        viewHolder.initValue(type == TOPIC_TYPE_3?mFriendsList:mList.get(position), position, type);

        return view;

    }
}
