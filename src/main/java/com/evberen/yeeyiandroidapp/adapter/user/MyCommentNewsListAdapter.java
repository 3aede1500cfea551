/*
 * Binds the current user's comments on news articles into list rows. Each row holds the user's own
 * comment with an optional picture, the earlier reply it answered when there is one, and a summary
 * of the article with a picture and an optional play overlay. getView recycles rows through a
 * ViewHolder kept in the view tag and sets every toggled view in both directions, so no state
 * carries over between items. Taps on comment pictures open ImageBrowserActivity with that single
 * image. Taps on the replied-to user's avatar or name go through gotoOtherUserDetail, and taps on
 * the article summary are forwarded to the hosting ListView as an item click.
 */
package com.evberen.yeeyiandroidapp.adapter.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.MyCommentNewsListItem;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import org.obrovo.app.imagelib.entity.ImageBean;

public class MyCommentNewsListAdapter extends BaseAdapter {

    private List<MyCommentNewsListItem> list;

    private Context mContext;

    /**
     * Read once in the constructor from SystemUtils.getImageMode(); when true, avatars and the
     * article image get placeholders. The pictures attached to comments are loaded whatever this
     * flag says.
     */
    private boolean noImageMode = false;

    private LayoutInflater layoutInflater;

    public MyCommentNewsListAdapter(Context context) {
        super();
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        list = new ArrayList<MyCommentNewsListItem>();
        noImageMode = SystemUtils.getImageMode();
    }

    /**
     * Keeps the caller's list reference, so addList and clearList then change that list directly;
     * none of these setters redraws the list.
     */
    public void setList(List<MyCommentNewsListItem> list) {
        this.list = list;
    }

    public void addList(List<MyCommentNewsListItem> list) {
        this.list.addAll(list);
    }

    public void clearList() {
        this.list.clear();
    }

    public List<MyCommentNewsListItem> getList() {
        return list;
    }

    /**
     * Guards only the empty list; a position outside 0..size-1 on a non-empty list still makes
     * List.remove throw IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        if (list.size() > 0) {
            list.remove(position);
        }
    }

    @Override
    public int getCount() {
        // Needs list to be non-null; the constructor starts it as an empty ArrayList.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return (Object) list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView         = layoutInflater.inflate(R.layout.user_my_comment_news_list_item, null);
            holder              = new ViewHolder();

            holder.senderImage          = (ImageView) convertView.findViewById(R.id.senderImage);
            holder.senderUsername       = (TextView) convertView.findViewById(R.id.senderUsername);
            holder.senderDate           = (TextView) convertView.findViewById(R.id.senderDate);
            holder.senderComments       = (TextView) convertView.findViewById(R.id.senderComments);

            holder.receiverPart         = (LinearLayout) convertView.findViewById(R.id.receiverPart);
            holder.receiverUsername     = (TextView) convertView.findViewById(R.id.receiverUsername);
            holder.receiverComments     = (TextView) convertView.findViewById(R.id.receiverComments);
            holder.receiverCommentsImg  = (ImageView) convertView.findViewById(R.id.receiverCommentsImg);
            holder.receiverImage        = (ImageView) convertView.findViewById(R.id.receiverImage);
            holder.receiverDate         = (TextView) convertView.findViewById(R.id.receiverDate);

            holder.newsImage            = (ImageView) convertView.findViewById(R.id.newsImage);
            holder.newsTitle            = (TextView) convertView.findViewById(R.id.newsTitle);
            holder.newsDate             = (TextView) convertView.findViewById(R.id.newsDate);
            holder.parentView           = convertView.findViewById(R.id.originalNews);

            holder.iv_play=(ImageView)convertView.findViewById(R.id.iv_play);
            holder.img=(ImageView)convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // final so the listeners created below can read it. Each listener sees the item from the
        // bind that created it, and a later rebind of the recycled row replaces that listener.
        final MyCommentNewsListItem item = list.get(position);

        if (item != null) {

            holder.senderUsername.setText(item.getUsername());
            holder.senderComments.setText(item.getContent());
            holder.senderDate.setText(DateTimeUtil.getTimeLapse(item.getAddtime()));
            try {
                if (noImageMode) {
                    ImageUtils.setUserfaceViewNull(mContext, holder.senderImage);
                } else {
                    ImageUtils.setFaceViewWithUrl(mContext, item.getFace(), holder.senderImage);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The replied-to comment is shown only when upReply is set; otherwise the whole
            // receiver block is hidden.
            if (item.getUpReply() != null) {
                holder.receiverPart.setVisibility(View.VISIBLE);
                holder.receiverUsername.setText(item.getUpReply().getUsername());
                holder.receiverComments.setText(item.getUpReply().getContent());

                // Captured by the click listener, so a tap opens the picture that was bound
                // together with that listener.
                final String imgUrl=item.getUpReply().getReplyPic();
                if(!TextUtils.isEmpty(imgUrl)){
                    holder.receiverCommentsImg.setVisibility(View.VISIBLE);
                    ImageUtils.setImageViewWithUrl(mContext, imgUrl, holder.receiverCommentsImg);
                    holder.receiverCommentsImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The browser receives a one-element ArrayList under "images" and
                            // false under "isdel". mList is copied into dataList, so dataList ends
                            // up holding the same single entry.
                            ImageBean localMode=new ImageBean();
                            localMode.setPath(imgUrl);
                            ArrayList<ImageBean> mList = new ArrayList<ImageBean>();
                            ArrayList<ImageBean> dataList = new ArrayList<ImageBean>();
                            mList.add(localMode);
                            dataList.addAll(mList);
                            Intent intent = new Intent(mContext, ImageBrowserActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is
                            // not an Activity. The adapter only has the Context given to its
                            // constructor.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("images", dataList);
                            intent.putExtra("isdel", false);
                            mContext.startActivity(intent);

                        }
                    });
                }else{
                    holder.receiverCommentsImg.setVisibility(View.GONE);
                }
                holder.receiverDate.setText(DateTimeUtil.getTimeLapse(item.getUpReply().getAddtime()));
                try {
                    if (noImageMode) {
                        ImageUtils.setUserfaceViewNull(mContext, holder.receiverImage);
                    } else {
                        ImageUtils.setFaceViewWithUrl(mContext, item.getUpReply().getFace(), holder.receiverImage);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Both the avatar and the name of the replied-to user open that user's profile.
                // The sender's own avatar and name get no click listener in this adapter.
                gotoOtherUserDetail(holder.receiverImage,item.getUpReply().getUid());
                gotoOtherUserDetail(holder.receiverUsername,item.getUpReply().getUid());
            } else {
                holder.receiverPart.setVisibility(View.GONE);
            }

            // The user's own comment picture, shown and clickable only when its URL is non-empty.
            final String imgUrl=item.getReplyPic();
            if(!TextUtils.isEmpty(imgUrl)){
                holder.img.setVisibility(View.VISIBLE);
                ImageUtils.setImageViewWithUrl(mContext, imgUrl, holder.img);
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ImageBean localMode=new ImageBean();
                        localMode.setPath(imgUrl);
                        ArrayList<ImageBean> mList = new ArrayList<ImageBean>();
                        ArrayList<ImageBean> dataList = new ArrayList<ImageBean>();
                        mList.add(localMode);
                        dataList.addAll(mList);
                        Intent intent = new Intent(mContext, ImageBrowserActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("images", dataList);
                        intent.putExtra("isdel", false);
                        mContext.startActivity(intent);

                    }
                });
            }else{
                holder.img.setVisibility(View.GONE);
            }

            // The article image is chosen in this order: a non-empty pic first, then a non-empty
            // videoPic, otherwise both the image and the play overlay are hidden. For example, pic
            // set with isCommonVideo 1, videoType 1 and a non-null videoUrl shows the play overlay
            // and loads videoPic rather than pic.
            if (!TextUtils.isEmpty(item.getNewsInfo().getPic())) {
                holder.newsImage.setVisibility(View.VISIBLE);

                // In no-image mode the image is a placeholder, but the play overlay still follows
                // the video test.
                if (noImageMode) {
                    ImageUtils.setListImageViewNull(mContext, holder.newsImage);

                    if(item.getNewsInfo().getIsCommonVideo()==1&&item.getNewsInfo().getVideoType()==1&&item.getNewsInfo().getVideoUrl()!=null){
                        holder.iv_play.setVisibility(View.VISIBLE);
                    }else{
                        holder.iv_play.setVisibility(View.GONE);
                    }

                } else {
                    // A playable video needs all three conditions: isCommonVideo 1, videoType 1
                    // and a non-null videoUrl. If any one fails, pic is shown with no overlay.
                    if(item.getNewsInfo().getIsCommonVideo()==1&&item.getNewsInfo().getVideoType()==1&&item.getNewsInfo().getVideoUrl()!=null){
                        holder.iv_play.setVisibility(View.VISIBLE);
                        ImageUtils.setImageViewWithUrl(mContext, item.getNewsInfo().getVideoPic(), holder.newsImage);
                    }else{
                        holder.iv_play.setVisibility(View.GONE);
                        ImageUtils.setImageViewWithUrl(mContext, item.getNewsInfo().getPic(), holder.newsImage);
                    }

                }
            } else if(!TextUtils.isEmpty(item.getNewsInfo().getVideoPic())){
                // Reached only when pic is empty, so videoPic is the only picture source whether
                // or not the item counts as a playable video.
                holder.newsImage.setVisibility(View.VISIBLE);
                if (noImageMode) {
                    ImageUtils.setListImageViewNull(mContext, holder.newsImage);

                    if(item.getNewsInfo().getIsCommonVideo()==1&&item.getNewsInfo().getVideoType()==1&&item.getNewsInfo().getVideoUrl()!=null){
                        holder.iv_play.setVisibility(View.VISIBLE);
                    }else{
                        holder.iv_play.setVisibility(View.GONE);
                    }

                } else {
                    // When only videoPic exists but the item is not a playable video, the overlay
                    // is hidden and videoPic is still loaded into newsImage.
                    if(item.getNewsInfo().getIsCommonVideo()==1&&item.getNewsInfo().getVideoType()==1&&item.getNewsInfo().getVideoUrl()!=null){
                        holder.iv_play.setVisibility(View.VISIBLE);
                        ImageUtils.setImageViewWithUrl(mContext, item.getNewsInfo().getVideoPic(), holder.newsImage);
                    }else{
                        holder.iv_play.setVisibility(View.GONE);
                        ImageUtils.setImageViewWithUrl(mContext, item.getNewsInfo().getVideoPic(), holder.newsImage);
                    }

                }
            }else {
                holder.newsImage.setVisibility(View.GONE);
                holder.iv_play.setVisibility(View.GONE);
            }

            holder.newsTitle.setText(item.getNewsInfo().getTitle());
            // Forwards a tap on the article summary as an item click at the raw adapter position
            // with row id 0. It assumes parent is a ListView, and no header row count is added to
            // the position.
            holder.parentView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((ListView)parent).performItemClick(v, position, 0);
                }
            });
            holder.newsDate.setText(DateTimeUtil.getTimeLapse(item.getNewsInfo().getPubdate()));
        }

        // Same alternation as by position: even positions are white and odd positions are #fafafa,
        // so position 7 gets #fafafa.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#fafafa"));
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView senderImage, receiverImage,receiverCommentsImg;
        TextView senderUsername, senderComments, senderDate,
                receiverUsername, receiverComments, receiverDate;
        LinearLayout receiverPart;
        TextView newsDate;
        TextView newsTitle;
        ImageView newsImage;
        View parentView;

        ImageView iv_play;
        ImageView img;
    }
    /**
     * Sets a click listener that opens OtherUserActivity2 with the uid as the "uid" extra. A uid
     * of 0 shows the anonymous-user toast instead of opening a profile. Each call replaces any
     * listener the view already had, which keeps recycled rows pointing at the current user.
     */
    private void gotoOtherUserDetail(View view,final int uid){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(uid!=0){
                    Intent intent = new Intent(mContext, OtherUserActivity2.class);
                    intent.putExtra("uid", uid);
                    mContext.startActivity(intent);
                }else{
                    Toast.makeText(mContext, R.string.anonymous_user_warning, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}
