/*
 * Binds reply notifications to rows with three parts: the replier (avatar, name, time, text and an
 * optional image), an optional quoted earlier reply, and the news article the reply belongs to.
 * getView reuses rows through a ViewHolder tag. It sends avatar, name and date clicks to the
 * profile screen and opens reply images in ImageBrowserActivity. Taps on the content area and on
 * the news block go to an OnItemClickListener with a click type, so the host decides what to open.
 * The quoted reply always uses the avatar and uid of the logged-in user, read once in the
 * constructor. Rows alternate background colour by position.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.network.model.MyMessageNewsListItem;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.obrovo.app.imagelib.entity.ImageBean;

public class MyMessageNewsListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Starts as an empty ArrayList; setList swaps in the caller's own list, and the list methods
     * change it without redrawing.
     */
    private List<MyMessageNewsListItem> list;
    /**
     * Optional; while it is null, taps on the content area and the news block do nothing.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Taken once in the constructor; it supplies the avatar and profile uid for every quoted reply
     * part.
     */
    private LoginUser loginUser;
    /**
     * Read only once, so changing the setting later does not affect this adapter.
     */
    private boolean noImageMode = false;

    public MyMessageNewsListAdapter(Context mContext) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
        list = new ArrayList<MyMessageNewsListItem>();
        loginUser = UserUtils.getLoginUser();
        noImageMode = SystemUtils.getImageMode();
    }

    public void setList(List<MyMessageNewsListItem> list) {
        this.list = list;
    }

    public void addList(List<MyMessageNewsListItem> list) {
        this.list.addAll(list);
    }

    public void clearList() {
        this.list.clear();
    }

    public List<MyMessageNewsListItem> getList() {
        return this.list;
    }

    /**
     * Does nothing on an empty list; otherwise position must be in 0..size-1, and the caller must
     * still call notifyDataSetChanged.
     */
    public void removeItem(int position)
    {
        if (list.size() > 0)
        {
            list.remove(position);
        }
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * Positions serve as ids, so ids are not tied to a message and shift when items are removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Only a new row is inflated and has its child views cached in the ViewHolder; a recycled
        // row reads them back from its tag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.user_my_message_news_list_item , null);
            holder = new ViewHolder();
            holder.senderImage = (ImageView) view.findViewById(R.id.senderImage);
            holder.senderUsername = (TextView) view.findViewById(R.id.senderUsername);
            holder.senderDate = (TextView) view.findViewById(R.id.senderDate);
            holder.senderComments = (TextView) view.findViewById(R.id.senderComments);
            holder.receiverPart = (LinearLayout) view.findViewById(R.id.receiverPart);
            holder.receiverImage = (ImageView) view.findViewById(R.id.receiverImage);
            holder.receiverUsername = (TextView) view.findViewById(R.id.receiverUsername);
            holder.receiverComments = (TextView) view.findViewById(R.id.receiverComments);
            holder.receiverCommentsImg = (ImageView) view.findViewById(R.id.receiverCommentsImg);
            holder.receiverDate = (TextView) view.findViewById(R.id.receiverDate);
            holder.newsImage = (ImageView) view.findViewById(R.id.newsImage);
            holder.newsTitle = (TextView) view.findViewById(R.id.newsTitle);
            holder.newsDate = (TextView) view.findViewById(R.id.newsDate);
            holder.parentView = view.findViewById(R.id.originalNews);
            holder.ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            holder.rl_news_content = (RelativeLayout) view.findViewById(R.id.rl_news_content);
            holder.iv_play = (ImageView) view.findViewById(R.id.iv_play);
            holder.img = (ImageView) view.findViewById(R.id.img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final MyMessageNewsListItem item = list.get(i);
        if (item != null) {
            gotoOtherUserDetail(holder.senderImage, item.getUserid());
            gotoOtherUserDetail(holder.senderUsername, item.getUserid());
            gotoOtherUserDetail(holder.senderDate, item.getUserid());


            holder.senderUsername.setText(item.getUsername());
            holder.senderComments.setText(item.getContent());
            // The sender, quoted-reply and news date labels are all built by
            // DateTimeUtil.getTimeLapse from the raw add or publish time.
            holder.senderDate.setText(DateTimeUtil.getTimeLapse(new Long(item.getAddtime())));
            try {
                if (noImageMode) {
                    ImageUtils.setUserfaceViewNull(mContext, holder.senderImage);
                } else {
                    ImageUtils.setFaceViewWithUrl(mContext, item.getFace(), holder.senderImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without an upReply the whole quoted block is hidden; with one, each of its fields is
            // written again, so a recycled row shows nothing from its previous item.
            if (item.getUpReply() == null) {
                holder.receiverPart.setVisibility(View.GONE);
            } else {
                holder.receiverPart.setVisibility(View.VISIBLE);
                holder.receiverUsername.setText(item.getUpReply().getUsername());
                holder.receiverComments.setText(item.getUpReply().getContent());
                // The quoted image is shown and made tappable only when its URL is non-empty, and
                // is hidden otherwise.
                final String imgUrl = item.getUpReply().getReplyPic();
                if (!TextUtils.isEmpty(imgUrl)) {
                    holder.receiverCommentsImg.setVisibility(View.VISIBLE);
                    ImageUtils.setImageViewWithUrl(mContext, imgUrl, holder.receiverCommentsImg);
                    holder.receiverCommentsImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the image browser with a one-element list that holds just this
                            // URL, and passes "isdel" as false with it.
                            ImageBean item = new ImageBean();
                            item.setPath(imgUrl);
                            ArrayList<ImageBean> list = new ArrayList<>();
                            list.add(item);
                            Intent intent = new Intent(mContext, ImageBrowserActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity run even when mContext is
                            // not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("images", list);
                            intent.putExtra("isdel", false);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    holder.receiverCommentsImg.setVisibility(View.GONE);
                }
                holder.receiverDate.setText(DateTimeUtil.getTimeLapse(new Long(item.getUpReply().getAddtime())));
                try {
                    if (noImageMode) {
                        ImageUtils.setUserfaceViewNull(mContext, holder.receiverImage);
                    } else {
                        // The avatar comes from the logged-in user, not from the upReply data.
                        ImageUtils.setFaceViewWithUrl(mContext, loginUser.getFace(), holder.receiverImage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Profile clicks in the quoted part all go to the logged-in user's uid, whatever
                // upReply holds.
                gotoOtherUserDetail(holder.receiverImage, loginUser.getUid());
                gotoOtherUserDetail(holder.receiverUsername, loginUser.getUid());
                gotoOtherUserDetail(holder.receiverDate, loginUser.getUid());
            }
            // The reply's own image follows the same show-or-hide rule as the quoted one, but uses
            // holder.img.
            final String imgUrl = item.getReplyPic();
            if (!TextUtils.isEmpty(imgUrl)) {
                holder.img.setVisibility(View.VISIBLE);
                ImageUtils.setImageViewWithUrl(mContext, imgUrl, holder.img);
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageBean bean = new ImageBean();
                        bean.setPath(imgUrl);
                        ArrayList<ImageBean> list = new ArrayList<>();
                        list.add(bean);
                        Intent intent = new Intent(mContext, ImageBrowserActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("images", list);
                        intent.putExtra("isdel", false);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                holder.img.setVisibility(View.GONE);
            }
            // The news picture is chosen as follows. If pic is set, a video entry (isCommonVideo
            // 1, videoType 1, non-null videoUrl) shows the play icon with videoPic, and any other
            // entry shows pic. If pic is empty but videoPic is set, videoPic is shown in both
            // cases and only the play icon follows the video test. With neither set, the image and
            // the icon are hidden. Example: pic empty, videoPic set, isCommonVideo 1, videoType 0
            // gives videoPic with no play icon.
            if (!TextUtils.isEmpty(item.getNewsInfo().getPic())) {
                holder.newsImage.setVisibility(View.VISIBLE);
                // In no-image mode a placeholder is drawn, but the play icon still follows the
                // video test.
                if (noImageMode) {
                    ImageUtils.setListImageViewNull(mContext, holder.newsImage);
                    if (item.getNewsInfo().getIsCommonVideo() == 1 && item.getNewsInfo().getVideoType() == 1 && item.getNewsInfo().getVideoUrl() != null) {
                        holder.iv_play.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_play.setVisibility(View.GONE);
                    }
                } else {
                    if (item.getNewsInfo().getIsCommonVideo() == 1 && item.getNewsInfo().getVideoType() == 1 && item.getNewsInfo().getVideoUrl() != null) {
                        holder.iv_play.setVisibility(View.VISIBLE);
                        ImageUtils.setImageViewWithUrl(mContext, item.getNewsInfo().getVideoPic(), holder.newsImage);

                    }else {
                        holder.iv_play.setVisibility(View.GONE);
                        ImageUtils.setImageViewWithUrl(mContext, item.getNewsInfo().getPic(), holder.newsImage);
                    }
                }
            } else if(!TextUtils.isEmpty(item.getNewsInfo().getVideoPic()))
            {
                holder.newsImage.setVisibility(View.VISIBLE);
                if (noImageMode) {
                    ImageUtils.setListImageViewNull(mContext, holder.newsImage);
                    if (item.getNewsInfo().getIsCommonVideo() == 1 && item.getNewsInfo().getVideoType() == 1 && item.getNewsInfo().getVideoUrl() != null) {
                        holder.iv_play.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_play.setVisibility(View.GONE);
                    }
                } else {
                    if (item.getNewsInfo().getIsCommonVideo() == 1 && item.getNewsInfo().getVideoType() == 1 && item.getNewsInfo().getVideoUrl() != null) {
                        holder.iv_play.setVisibility(View.VISIBLE);
                        ImageUtils.setImageViewWithUrl(mContext, item.getNewsInfo().getVideoPic(), holder.newsImage);
                    }else {
                        holder.iv_play.setVisibility(View.GONE);
                        ImageUtils.setImageViewWithUrl(mContext, item.getNewsInfo().getVideoPic(), holder.newsImage);
                    }
                }
            }else {
                holder.newsImage.setVisibility(View.GONE);
                holder.iv_play.setVisibility(View.GONE);
            }
            holder.newsTitle.setText(item.getNewsInfo().getTitle());
            // The content area and the news block report different click types, so the listener
            // can tell a tap on the reply from a tap on the article.
            holder.ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(item, OnItemClickListener.CLICK_TYPE_ITEM);
                    }
                }
            });
            holder.parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(item, OnItemClickListener.CLICK_TYPE_NEWS);

                    }
                }
            });
            holder.newsDate.setText(DateTimeUtil.getTimeLapse(new Long(item.getNewsInfo().getPubdate())));
        }
        // The background is set on every row, even one whose item is null, so a recycled row never
        // keeps the wrong stripe: even positions get #ffffff and odd positions #fafafa, so
        // position 3 gets #fafafa.
        if (i % 2 == 0) {
            view.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            view.setBackgroundColor(Color.parseColor("#fafafa"));
        }
        return view;
    }

    /**
     * Replaces the view's click listener. A uid of 0 shows the anonymous-user toast; any other uid
     * opens the profile screen with that uid under the extra key "uid".
     */
    private void gotoOtherUserDetail(View view, final int uid) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (uid != 0) {
                    Intent intent = new Intent(mContext, OtherUserActivity2.class);
                    intent.putExtra("uid", uid);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, R.string.anonymous_user_warning, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Cached child views of one row; here parentView holds the originalNews block, which is the
     * news click target.
     */
    private class ViewHolder {
        View parentView;
        ImageView senderImage;
        TextView senderUsername;
        TextView senderDate;
        TextView senderComments;
        LinearLayout receiverPart;
        ImageView receiverImage;
        TextView receiverUsername;
        TextView receiverComments;
        ImageView receiverCommentsImg;
        TextView receiverDate;
        ImageView newsImage;
        TextView newsTitle;
        TextView newsDate;
        LinearLayout ll_content;
        RelativeLayout rl_news_content;
        ImageView iv_play;
        ImageView img;
    }

    /**
     * Taps on the content area pass CLICK_TYPE_ITEM (0) as itype, and taps on the news block pass
     * CLICK_TYPE_NEWS (1); both pass the item bound to that row.
     */
    public interface OnItemClickListener {
        int CLICK_TYPE_ITEM = 0;
        int CLICK_TYPE_NEWS = 1;

        void onClick(MyMessageNewsListItem item, int itype);
    }
}
