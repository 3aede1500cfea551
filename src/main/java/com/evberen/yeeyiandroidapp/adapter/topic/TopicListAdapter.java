/*
 * Binds a list of topic items, each either a forum thread or a news article, to rows of a list
 * view, and reuses inflated rows through a ViewHolder kept in the row's tag. Each bind fills in
 * the author, address, subject, reply count, avatar, relative time, pictures and like count, then
 * installs fresh click handlers that capture the current item. The comment area opens a
 * news-comments screen or a thread-comments screen depending on the item kind. The like area posts
 * a like request through RequestManager and updates the item and the row when the server reports
 * status 0. Whether an item counts as liked comes from a local cache keyed by tid for guests, and
 * from the item's own flag for logged-in users.
 */
package com.evberen.yeeyiandroidapp.adapter.topic;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TopicListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<TopicItem> list;
    private ItemClickListener mListener;
    /**
     * These kinds are passed to gotoSubComments to pick which comments screen a row opens; a row
     * is a thread unless its isNews flag equals 1.
     */
    public static final int TOPIC_TYPE_NEWS = 0;
    public static final int TOPIC_TYPE_THREAD = 1;
    /**
     * This is read once in the constructor, so a change to the image setting only affects adapters
     * created afterwards.
     */
    private boolean noImageMode = false;

    public TopicListAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        list = new ArrayList<>();
        noImageMode = SystemUtils.getImageMode();
    }

    public void setClickListener(ItemClickListener listener){
        this.mListener = listener;
    }

    /**
     * The caller's list itself is stored, so later addList, clearList and removeItem calls change
     * that same list. None of these methods notifies the view, so the caller must call
     * notifyDataSetChanged after changing the data.
     */
    public void setList(List<TopicItem> list){
        this.list = list;
    }

    public void addList(List<TopicItem> list){
        this.list.addAll(list);
    }
    public void clearList() { this.list.clear(); }
    public List<TopicItem> getList(){
        return list;
    }
    /**
     * Does nothing when the list is empty.
     */
    public void removeItem(int i) {
        if (list.size() > 0)
            list.remove(i);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so an item's id changes when items before it are removed.
        return i;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        if (contentView == null) {
            contentView = layoutInflater.inflate(R.layout.item_topic_list, null);
            holder = new ViewHolder();
            holder.initView(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        holder.initValue(list.get(position));

        return contentView;
    }

    private class ViewHolder {

        View rootView;
        ImageView imageView;
        TextView usernameView;
        TextView dateView;
        TextView sourceView;
        TextView subjectView;
        TextView subCommentsNumView;
        TimelinePicsView picturesView;
        TextView likeView;
        TextView likeNumView;

        View likeContainer;
        View commentContainer;
        View topMarginView;
        View bottomMarginView;
        /**
         * Caches the child views of an item_topic_list row; getView calls this once per inflated
         * row.
         */
        private void initView(View view){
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
            topMarginView = view.findViewById(R.id.v_margin_top);
            bottomMarginView = view.findViewById(R.id.v_margin_bottom);
        }

        /**
         * Sets every view and listener on each call, because the holder is shared by whatever item
         * the row shows next; a null item returns before anything is touched.
         */
        private void initValue(final TopicItem item) {
            if (item == null){
                return;
            }
            usernameView.setText(item.getAuthor());
            sourceView.setText(item.getAddress());
            String subjectStr = item.getSubject();
            subjectView.setText(subjectStr);
            subCommentsNumView.setText(item.getReplies()+"");

            if(noImageMode){
                ImageUtils.setUserfaceViewNull(mContext, imageView);
            }else{
                ImageUtils.setFaceViewWithUrl(mContext, item.getFace(), imageView);
            }

            // The dateline string is parsed to a long and turned into a relative time label by
            // DateTimeUtil.
            dateView.setText(DateTimeUtil.getTimeLapse(SystemUtils.strToLong(item.getDateline())));
            // Threads open their comments by tid and news items by aid. For example, an item with
            // isNews 1, aid 500 and pics [a, b] yields type TOPIC_TYPE_NEWS, id 500, a title equal
            // to the subject and thumbnail a. Any other isNews value keeps the parsed tid, an
            // empty title and an empty thumbnail.
            int id = SystemUtils.strToInt(item.getTid());
            String newsTitleStr = "";
            String thumbnailStr = "";
            int type = TOPIC_TYPE_THREAD;
            if (item.getIsNews()==1){
                id = item.getAid();
                newsTitleStr = item.getSubject();
                type = TOPIC_TYPE_NEWS;
                if (item.getPic()!= null && item.getPic().size() > 0){
                    thumbnailStr = item.getPic().get(0);
                }
            }
            picturesView.setPics(item.getPic());
            // Big picture URLs are replaced on every bind; an absent list gives an empty one.
            picturesView.setBigPicUrls(item.getBigpic());
            // The handler captures this bind's values; the next bind of the recycled row replaces
            // it.
            gotoSubComments(commentContainer, type, id, newsTitleStr, thumbnailStr,item.getAuthorid());

            updateLike(item);

            topMarginView.setVisibility(View.GONE);
            bottomMarginView.setVisibility(View.VISIBLE);

            // Replacing the listener on each bind keeps a recycled row from reporting the item it
            // showed before; when no listener is set, taps are ignored.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        mListener.onClickItem(item);
                    }
                }
            });
        }

        /**
         * Shows the stored like count and icon right away and installs the tap handler. A tap
         * first rechecks the liked state using the same rule as updateLikeIcon, and an
         * already-liked topic only shows a toast and sends no request.
         */
        private void updateLike(final TopicItem item) {
            likeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean like = false;
                    if(!UserUtils.isUserlogin()){
                        like = CacheUtils.getTopicLike(mContext, item.getTid());
                    }else{
                        like = item.getIsLike() == 1;
                    }
                    if (like){
                        Toast.makeText(mContext, R.string.ding_already, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // When the body has status 0, the item is marked liked and guests also get the
                    // tid saved in the local cache so the icon survives rebinds. The count shown
                    // then comes from the server's likeNum rather than a local increment. Any
                    // other status or a null body changes nothing in the item or the row here.
                    RequestCallback<TopicLike> callbackTopicLike = new RequestCallback<TopicLike>() {
                        @Override
                        public void onResponse(Call<TopicLike> call, Response<TopicLike> response) {
                            super.onResponse(call, response);
                            checkAccountInfo(mContext, response.body());
                            if (response.body() != null){
                                if(response.body().getStatus()==0){
                                    item.setIsLike(1);
                                    if(!UserUtils.isUserlogin()) {
                                        CacheUtils.saveTopicLike(mContext, item.getTid());
                                    }
                                    updateLikeIcon(item);
                                    likeNumView.setText(String.valueOf(response.body().getLikeNum()));
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<TopicLike> call, Throwable t) {
                            super.onFailure(call, t);
                        }
                    };

                    // The topic is identified by its tid, with the literal type "tid" sent
                    // alongside the user id.
                    RequestManager.getInstance().topicLikeRequest(callbackTopicLike, UserUtils.getLoginUser().getUid(), item.getTid(), "tid");
                }
            });
            likeNumView.setText(String.valueOf(item.getLikes()));
            updateLikeIcon(item);
        }

        /**
         * A guest's liked state comes from the local cache keyed by tid, which is where their like
         * is recorded; logged-in users rely on the isLike flag. Liked shows the filled thumbs-up
         * icon in evberen_blue, otherwise the outline icon in side_text.
         */
        private void updateLikeIcon(TopicItem item){
            boolean like = false;
            if(!UserUtils.isUserlogin()){
                like = CacheUtils.getTopicLike(mContext, item.getTid());
            }else{
                like = item.getIsLike() == 1;
            }
            if (like){
                likeView.setTextColor(mContext.getResources().getColor(R.color.evberen_blue));
                likeView.setText("{fa-thumbs-up}");
            }else {
                likeView.setTextColor(mContext.getResources().getColor(R.color.side_text));
                likeView.setText("{fa-thumbs-o-up}");
            }
        }
    }

    /**
     * Installs the tap handler for the comment area. News opens NewsCommentsActivity with the aid
     * as an int plus the title and thumbnail. Threads open TopicCommentListActivity with the tid
     * as a String under cid, plus the author id. The two screens receive different
     * canReplyReturnValue values, 1 and 3.
     */
    private void gotoSubComments(View view, final int topicType, final int id, final String newsTitle, final String newsThumbnail, final int authorId) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicType == TOPIC_TYPE_NEWS){
                    Intent intent = new Intent(mContext, NewsCommentsActivity.class);
                    intent.putExtra("aid", id);
                    intent.putExtra("newsTitle", newsTitle);
                    intent.putExtra("thumbnail", newsThumbnail);
                    intent.putExtra("canReplyReturnValue", 1);
                    mContext.startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext, TopicCommentListActivity.class);
                    intent.putExtra("authorId", authorId);
                    intent.putExtra("cid", String.valueOf(id));
                    intent.putExtra("canReplyReturnValue", 3);
                    mContext.startActivity(intent);
                }
            }
        });
    }

}
