/*
 * Binds a list of reply comments into the rows of a BaseAdapter, and wires each row's taps to the
 * profile, reply, report, image-viewer and like actions. getView reuses a ViewHolder stored as the
 * row tag and fills every view from one CategoryCommentsItem. It also resets each listener and
 * visibility, so a recycled row keeps nothing from its previous item. Like state lives in
 * CacheUtils, keyed by the comment id: it sets the initial button look and is written only after
 * the server accepts a like. The reply-contact map gathered through addReplyContactUser is passed
 * to CollapsedTextView on every bind.
 */
package com.evberen.yeeyiandroidapp.adapter.news;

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
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.CommentReplyListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentsItem;
import com.evberen.yeeyiandroidapp.network.model.LikeBean;
import com.evberen.yeeyiandroidapp.network.model.ReplyContactUserInfo;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.view.CollapsedTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.obrovo.app.imagelib.entity.ImageBean;

import retrofit2.Call;
import retrofit2.Response;

public class NewsSubCommentsAdapter extends BaseAdapter {

    public String TAG = NewsSubCommentsAdapter.class.getSimpleName();
    public int isAdmin = 0;
    private LayoutInflater layoutInflater;
    private Animation animation;
    private Context mContext;
    /**
     * Reassigned on every getView call; the row-specific views are passed as parameters into the
     * listener helpers, so each listener keeps its own row's views rather than reading this field
     * later.
     */
    private ViewHolder holder;
    private int aid;
    private List<CategoryCommentsItem> list;
    /**
     * Read once in the constructor, so a change to the image mode only takes effect for a newly
     * created adapter.
     */
    private boolean noImageMode = false;
    private CommentReplyListener commentReplyListener;
    private CommentPopupListener commentPopupListener;
    private OnSubCommentsItemClickListener onSubCommentsItemClickListener;
    /**
     * Created empty in the constructor and never replaced, so the map returned by
     * getReplyContactUserList is the same one that gets merged into and bound.
     */
    private HashMap<String, ReplyContactUserInfo> replyContactUserList;


    /**
     * Merges the entries into the map: a key already present is overwritten by the new value, and
     * a null map is ignored.
     */
    public void addReplyContactUser(Map<String, ReplyContactUserInfo> replyContactUserList) {
        if (null != replyContactUserList)
            this.replyContactUserList.putAll(replyContactUserList);
    }

    public void setOnSubCommentsItemClickListener(OnSubCommentsItemClickListener onSubCommentsItemClickListener) {
        this.onSubCommentsItemClickListener = onSubCommentsItemClickListener;
    }

    public HashMap<String, ReplyContactUserInfo> getReplyContactUserList() {
        return replyContactUserList;
    }

    public void setCommentReplyListener(CommentReplyListener commentReplyListener) {
        this.commentReplyListener = commentReplyListener;
    }

    public void setCommentPopupListener(CommentPopupListener commentPopupListener) {
        this.commentPopupListener = commentPopupListener;
    }

    /**
     * Keeps the caller's list by reference, so changes the caller makes to it are seen by getCount
     * and getView. The like animation is loaded once here and shared by every row.
     */
    public NewsSubCommentsAdapter(Context mContext, int aid, List<CategoryCommentsItem> list) {
        this.mContext = mContext;
        this.aid = aid;
        layoutInflater = LayoutInflater.from(mContext);
        this.list = list;
        animation = AnimationUtils.loadAnimation(this.mContext, R.anim.add_one);
        noImageMode = SystemUtils.getImageMode();
        this.replyContactUserList = new HashMap<>();
    }

    /**
     * None of the list mutators call notifyDataSetChanged; the caller must do that for the
     * ListView to redraw.
     */
    public void setList(List<CategoryCommentsItem> list) {
        this.list = list;
    }

    /**
     * Appends into the list currently held, which is the caller's own list object when it came
     * from the constructor or from setList.
     */
    public void addList(List<CategoryCommentsItem> list) {
        this.list.addAll(list);
    }

    public void clearList() {
        list.clear();
    }

    public List<CategoryCommentsItem> getList() {
        return list;
    }

    /**
     * The size check only skips an empty list; position must still be in range, or List.remove
     * throws IndexOutOfBoundsException.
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
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with a null parent means no parent layout params are applied to the row root.
        // The holder is stored as the tag so that a reused row skips findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.news_sub_comments_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.username = (TextView) convertView.findViewById(R.id.username);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.source = (TextView) convertView.findViewById(R.id.source);
            holder.subject = (CollapsedTextView) convertView.findViewById(R.id.subject);
            holder.like = (TextView) convertView.findViewById(R.id.like);
            holder.likeNum = (TextView) convertView.findViewById(R.id.likeNum);
            holder.parentView = convertView;
            holder.likeContainer = convertView.findViewById(R.id.like_container);
            holder.subjectImg = (ImageView) convertView.findViewById(R.id.img);
            holder.tagIv = convertView.findViewById(R.id.tag_icon);
            holder.report = convertView.findViewById(R.id.comment_report);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CategoryCommentsItem item = list.get(position);
        if (item != null) {
            // Top status wins over hot status: an item with both set to "1" shows the comment_top
            // icon, and an item with neither set to "1" hides the icon.
            if (!TextUtils.isEmpty(item.getTopStatus()) && item.getTopStatus().equals("1")) {
                holder.tagIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.comment_top));
                holder.tagIv.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(item.getHotStatus()) && item.getHotStatus().equals("1")) {
                holder.tagIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.comment_hot));
                holder.tagIv.setVisibility(View.VISIBLE);
            } else {
                holder.tagIv.setVisibility(View.GONE);
            }
            // Only a replyStatus of 1 shows the report button. Its listener is replaced on each
            // bind, so a click reports this row's item, with 0 passed as the third argument.
            if (item.getReplyStatus() == 1) {
                holder.report.setVisibility(View.VISIBLE);
                holder.report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (commentPopupListener != null)
                            commentPopupListener.doCommentPopup(item.getTid(), item.getId(), 0, item.getUserid(), item.getShare());
                    }
                });
            } else {
                holder.report.setVisibility(View.GONE);
            }

            holder.username.setText(item.getUsername());

            // Cleared first because the row may be recycled and would otherwise keep the previous
            // item's quoted image.
            holder.subject.setImgUrl("");
            String content = item.getContent();
            // When the item answers another reply, that reply is quoted after the item's own text.
            // For example, content "Agree" with parent user "Tom" and parent text "Nice" becomes
            // "Agree //@Tom：Nice". Only the parent's first picture is passed to the subject view.
            if (item.getUpReply() != null && !TextUtils.isEmpty(item.getUpReply().getUsername())) {
                content += " //@" + item.getUpReply().getUsername() + "："
                        + item.getUpReply().getContent();
                if (item.getUpReply().getReplyPic() != null && item.getUpReply().getReplyPic().size() > 0) {
                    holder.subject.setImgUrl(item.getUpReply().getReplyPic().get(0));
                }
            }

            // Only the first picture of the item's own reply is shown. Tapping it opens the image
            // browser with a one-element list and deletion turned off.
            if (item.getReplyPic() != null && item.getReplyPic().size() > 0) {
                holder.subjectImg.setVisibility(View.VISIBLE);
                final String path = item.getReplyPic().get(0);
                ImageUtils.setImageViewWithUrl(mContext, path, holder.subjectImg);
                holder.subjectImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageBean imageBean = new ImageBean();
                        imageBean.setPath(path);
                        ArrayList<ImageBean> imgList = new ArrayList<>();
                        imgList.add(imageBean);

                        Intent intent = new Intent(mContext, ImageBrowserActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                        // Activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("images", imgList);
                        intent.putExtra("isdel", false);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                holder.subjectImg.setVisibility(View.GONE);
            }
            holder.subject.setText(content, replyContactUserList);
            holder.likeNum.setText("" + item.getLikes());
            // In no-image mode the avatar URL is never loaded; setUserfaceViewNull is called on
            // the avatar view instead.
            if (noImageMode) {
                ImageUtils.setUserfaceViewNull(mContext, holder.image);
            } else {
                ImageUtils.setFaceViewWithUrl(mContext, item.getUserface(), holder.image);
            }
            holder.date.setText(DateTimeUtil.getTimeLapse(item.getAddtime()));
            //进个人页
            gotoOtherUserDetail(holder.image, item.getUserid());
            gotoOtherUserDetail(holder.username, item.getUserid());
            //回复评论
            String author = item.getUsername();
            int upid = item.getId();
            // A tap anywhere on the row starts a reply to this comment, passing its id as the
            // parent id together with its author name and user id.
            commentComments(holder.parentView, upid, author, item.getUserid());
            // 点赞
            holder.likeNum.setText(String.valueOf(item.getLikes()));
            // The same comment id is used both for the like request and as the cache key.
            gotoLike(holder.likeContainer, holder.like, holder.likeNum, item.getId(), item.getId());

        }
        return convertView;
    }

    /**
     * A uid of 0 marks an anonymous author: the tap shows a warning toast instead of opening the
     * profile.
     */
    private void gotoOtherUserDetail(View v, final int uid) {
        v.setOnClickListener(new View.OnClickListener() {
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

    private void commentComments(View v, final int upid, final String author, final int upAuthorId) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentReplyListener != null)
                    commentReplyListener.doCommentReply(upid, author, upAuthorId);
            }
        });
    }

    /**
     * Sets the button look from the cache at bind time, then re-reads the cache on each tap, so a
     * like saved after binding still only shows the toast. The animation starts before the request
     * and plays whether or not the request succeeds. Success needs a non-null body with status 0.
     * The count is then replaced by the server's number rather than incremented locally, the cache
     * is written, and the item listener is told. A failure changes nothing visible.
     */
    private void gotoLike(final View v, final TextView like, final TextView likeNum,
                          final int id, final int likeId) {
        updateLikeButton(like, likeNum, CacheUtils.isNewsReplyLiked(String.valueOf(likeId)));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CacheUtils.isNewsReplyLiked(String.valueOf(likeId))) {
                    Toast.makeText(mContext, R.string.ding_already, Toast.LENGTH_SHORT).show();
                } else {
                    like.startAnimation(animation);
                    RequestManager.getInstance().commentLikeRequest(new RequestCallback<LikeBean>() {
                        @Override
                        public void onResponse(Call<LikeBean> call, Response<LikeBean> response) {
                            super.onResponse(call, response);
                            if (response.body() != null && response.body().getStatus() == 0) {
                                likeNum.setText(String.valueOf(response.body().getLikeNum()));
                                updateLikeButton(like, likeNum, true);
                                CacheUtils.saveNewsReplyLike(String.valueOf(likeId));
                                if (onSubCommentsItemClickListener != null) {
                                    onSubCommentsItemClickListener.onLike();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<LikeBean> call, Throwable t) {
                            super.onFailure(call, t);
                        }
                    }, id);
                }

            }
        });
    }

    /**
     * The liked state uses the filled thumbs token and evberen_blue for both the icon and the
     * count. Otherwise it uses the outline token and side_text for both.
     */
    private void updateLikeButton(TextView likeBtn, TextView likeNum, boolean isLiked) {
        if (isLiked) {
            likeBtn.setText("{fa-thumbs-up}");
            likeBtn.setTextColor(mContext.getResources().getColor(R.color.evberen_blue));
            likeNum.setTextColor(mContext.getResources().getColor(R.color.evberen_blue));
        } else {
            likeBtn.setText("{fa-thumbs-o-up}");
            likeBtn.setTextColor(mContext.getResources().getColor(R.color.side_text));
            likeNum.setTextColor(mContext.getResources().getColor(R.color.side_text));
        }
    }

    /**
     * Child views looked up once per inflated row and reused whenever the ListView hands that row
     * back as convertView.
     */
    private class ViewHolder {

        ImageView image;
        TextView username;
        TextView date;
        TextView source;
        CollapsedTextView subject;
        TextView like;
        TextView likeNum;
        View parentView;
        View likeContainer;
        ImageView subjectImg;
        ImageView tagIv;
        ImageView report;

    }

    /**
     * onLike fires only after a successful like response, once the cache already records the like.
     */
    public interface OnSubCommentsItemClickListener {
        void onLike();
    }
}
