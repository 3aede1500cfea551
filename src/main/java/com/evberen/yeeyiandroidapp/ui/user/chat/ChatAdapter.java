/*
 * Binds chat messages from the IM library into a list, choosing a layout through a multi-type
 * delegate that maps each message to a type id and each type id to a layout. For every row,
 * convert runs four steps in a fixed order: the time header with a first avatar, the content view,
 * the sender's portrait, then the sending state. setAvatar runs after setTime, so when the message
 * carries user info, its portrait load replaces the avatar set just before on the same view. The
 * time header compares each row with the previous item in the data list.
 */
package com.evberen.yeeyiandroidapp.ui.user.chat;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lqr.emoji.MoonUtils;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.TimeUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.widget.BubbleImageView;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

/**
 * Picks one of six layouts from content type and direction; any other kind of message (a
 * notification, a recall, a résumé) takes the text layout of its direction, shown without text.
 */
public class ChatAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {
    private static final int SEND_TEXT = R.layout.item_text_send;
    private static final int RECEIVE_TEXT = R.layout.item_text_receive;
    private static final int SEND_IMAGE = R.layout.item_image_send;
    private static final int RECEIVE_IMAGE = R.layout.item_image_receive;
    private static final int SEND_VOICE = R.layout.item_audio_send;
    private static final int RECEIVE_VOICE = R.layout.item_audio_receive;
    /**
     * Type ids returned by the delegate; the constructor pairs each one with a layout, and the
     * delegate returns only these six.
     */
    public static final int TYPE_SEND_TEXT = 1;
    public static final int TYPE_RECEIVE_TEXT = 2;
    public static final int TYPE_SEND_IMAGE = 3;
    public static final int TYPE_RECEIVE_IMAGE = 4;
    public static final int TYPE_SEND_VOICE = 5;
    public static final int TYPE_RECEIVE_VOICE = 6;
    private Context mContext;

    /**
     * Voice 最大持续时间
     */
    public static final int DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND = 120;


    public ChatAdapter(List<Message> list, Context mContext) {
        super(list);
        this.mContext = mContext;
        setMultiTypeDelegate(new MultiTypeDelegate<Message>() {
            @Override
            protected int getItemType(Message message) {
                //根据你的实体类来判断布局类型
                if (message.getContent() instanceof TextMessage) {
                    if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                        return TYPE_SEND_TEXT;
                    } else if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                        return TYPE_RECEIVE_TEXT;
                    }
                } else if (message.getContent() instanceof ImageMessage) {
                    if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                        return TYPE_SEND_IMAGE;
                    } else if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                        return TYPE_RECEIVE_IMAGE;
                    }
                } else if (message.getContent() instanceof VoiceMessage) {
                    if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                        return TYPE_SEND_VOICE;
                    } else if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                        return TYPE_RECEIVE_VOICE;
                    }
                }

                // Reached by content kinds not matched above, and also by a matched kind whose
                // direction is neither SEND nor RECEIVE; any direction other than SEND falls to
                // the receiving layout.
                return message.getMessageDirection() == Message.MessageDirection.SEND ? TYPE_SEND_TEXT : TYPE_RECEIVE_TEXT;
            }
        });

        //绑定 layout 类型
        getMultiTypeDelegate()
                .registerItemType(TYPE_SEND_TEXT, SEND_TEXT)
                .registerItemType(TYPE_RECEIVE_TEXT, RECEIVE_TEXT)
                .registerItemType(TYPE_SEND_IMAGE, SEND_IMAGE)
                .registerItemType(TYPE_RECEIVE_IMAGE, RECEIVE_IMAGE)
                .registerItemType(TYPE_SEND_VOICE, SEND_VOICE)
                .registerItemType(TYPE_RECEIVE_VOICE, RECEIVE_VOICE);
    }

    @Override
    protected void convert(BaseViewHolder holder, Message chat) {
        // Each step gets the holder's current adapter position, which setTime uses to look up the
        // previous message.
        setTime(holder, chat, holder.getAdapterPosition());
        setView(holder, chat, holder.getAdapterPosition());
        setAvatar(holder, chat, holder.getAdapterPosition());
        setStatus(holder, chat, holder.getAdapterPosition());
    }

    /**
     * Loads the portrait from the user info attached to the message content, turning its Uri into
     * a string for ImageUtils.
     */
    private void setAvatar(BaseViewHolder holder, Message message, int adapterPosition) {
        ImageView imageView = (ImageView) holder.getView(R.id.ivAvatar);
        String feceUrl = "";
        // With no user info on the content, the avatar keeps whatever setTime loaded.
        UserInfo userInfo = message.getContent().getUserInfo();
        if (userInfo != null) {
            feceUrl = userInfo.getPortraitUri() + "";
            ImageUtils.setFaceViewWithUrl(mContext, feceUrl, imageView);
        }
    }

    private void setTime(BaseViewHolder holder, Message message, int position) {
        boolean isSend = false;
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            isSend = true;
        }
        // Outgoing rows show the logged-in user's face; incoming rows get the default avatar here,
        // which setAvatar may then replace.
        if (isSend) {
            ImageView imageView = (ImageView) holder.getView(R.id.ivAvatar);
            Glide.with(mContext)
                    .load(UserUtils.getLoginUser().getFace())
                    .centerCrop()
                    .into(imageView);
        } else {
            ImageView imageView = (ImageView) holder.getView(R.id.ivAvatar);
            Glide.with(mContext)
                    .load(R.mipmap.icon_default_avatar)
                    .centerCrop()
                    .into(imageView);
        }
        // Outgoing messages are timed by sent time and incoming ones by received time, and the
        // previous message is timed the same way according to its own direction.
        long msgTime = isSend ? message.getSentTime() : message.getReceivedTime();
        //设置时间
        if (position > 0) {
            Message lastMsg = mData.get(position - 1);
            boolean lastIsSend = (lastMsg.getMessageDirection() == Message.MessageDirection.SEND);
            long lastMsgTime = lastIsSend ? lastMsg.getSentTime() : lastMsg.getReceivedTime();
            // The threshold is 300,000 ms: a 6-minute gap is 360,000 ms and shows the time, while
            // a 4-minute gap (240,000 ms) or a negative gap hides it.
            long between = msgTime - lastMsgTime;
            //两条消息时间离得如果大于5分钟显示时间
            if (between > 5 * 60 * 1000L) {
                holder.getView(R.id.tvTime).setVisibility(View.VISIBLE);
                holder.setText(R.id.tvTime, TimeUtils.getMsgFormatTime(msgTime));
            } else {
                holder.getView(R.id.tvTime).setVisibility(View.GONE);
            }
        } else {
            // The first row has no predecessor, so it always shows its time.
            holder.getView(R.id.tvTime).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvTime, TimeUtils.getMsgFormatTime(msgTime));
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 65 dp at density 2.0 gives
     * 130.5, stored as 130; at density 2.75 it gives 179.25, stored as 179.
     */
    public int dip2Px(int dp) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private int getDisplayWidth() {
        // Requires the adapter's context to be an Activity; any other context makes the cast below
        // throw ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private void setView(BaseViewHolder holder, Message message, int position) {
        MessageContent content = message.getContent();
        if (content instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) content;
            TextView textView = (TextView) holder.getView(R.id.tvText);
            MoonUtils.identifyFaceExpression(mContext, textView, textMessage.getContent(), 0);
        } else if (content instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) content;
            BubbleImageView imageView = (BubbleImageView) holder.getView(R.id.bivPic);
            //本地优先
            Uri uri = imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri() : imageMessage.getLocalUri();
            // The override size is converted from dp to pixels through dip2Px, so the bitmap is
            // requested at 80 by 150 dp on any density.
            Glide.with(mContext)
                    .load(uri)
                    .error(R.mipmap.default_img_failed)
                    .override(dip2Px(80), dip2Px(150))
                    .centerCrop()
                    .into(imageView);
        } else if (content instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) content;
            int maxWidth = getDisplayWidth() / 2;
            // Integer division: on a 1080 px wide screen, maxWidth is 540 and minWidth is 540 /
            // 120 = 4, so a 30-second clip adds 120 px and a 120-second clip adds 480 px, never
            // more than maxWidth for clips up to 120 seconds.
            int minWidth = maxWidth / DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND;
            int width = minWidth * voiceMessage.getDuration();
            // The duration text is the seconds followed by two apostrophes, for example 30''.
            holder.setText(R.id.tvDuration, voiceMessage.getDuration() + "''");
            RelativeLayout rlAudio = (RelativeLayout) holder.getView(R.id.rlAudio);
            ViewGroup.LayoutParams layoutParams = rlAudio.getLayoutParams();
            // The width is already in pixels and is added as is; 65 dp is the base bubble size.
            layoutParams.width = dip2Px(65) + width;
            rlAudio.setLayoutParams(layoutParams);
        } else {
            // Clears the text on the shared text layout so a recycled row does not show an earlier
            // message's text.
            holder.setText(R.id.tvText, "");
        }
    }

    private void setStatus(BaseViewHolder holder, Message message, int position) {
        MessageContent content = message.getContent();
        if (content instanceof TextMessage) {
            // Text and voice rows: SENDING shows the spinner, FAILED shows the error block and
            // SENT shows neither; any other status leaves both views as the row last had them.
            Message.SentStatus sentStatus = message.getSentStatus();
            if (sentStatus == Message.SentStatus.SENDING) {
                holder.setVisible(R.id.pbSending, true);
                holder.setVisible(R.id.llError, false);
            } else if (sentStatus == Message.SentStatus.FAILED) {
                holder.setVisible(R.id.pbSending, false);
                holder.setVisible(R.id.llError, true);
            } else if (sentStatus == Message.SentStatus.SENT) {
                holder.setVisible(R.id.pbSending, false);
                holder.setVisible(R.id.llError, false);
            }
        } else if (content instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) content;
            BubbleImageView imageView = (BubbleImageView) holder.getView(R.id.bivPic);
            boolean isSend = false;
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                isSend = true;
            }
            if (isSend) {
                Message.SentStatus sentStatus = message.getSentStatus();
                if (sentStatus == Message.SentStatus.SENDING) {
                    imageView.setProgressVisible(true);
                    // The message extra is read as the upload percent and must hold a plain
                    // integer string when present, otherwise Integer.valueOf throws
                    // NumberFormatException.
                    if (!TextUtils.isEmpty(message.getExtra())) {
                        imageView.setPercent(Integer.valueOf(message.getExtra()));
                    }
                    // The shadow over the picture is on only while sending; the FAILED and SENT
                    // branches turn it off.
                    imageView.showShadow(true);
                    holder.setVisible(R.id.llError, false);
                } else if (sentStatus == Message.SentStatus.FAILED) {
                    imageView.setProgressVisible(false);
                    imageView.showShadow(false);
                    holder.setVisible(R.id.llError, true);
                } else if (sentStatus == Message.SentStatus.SENT) {
                    imageView.setProgressVisible(false);
                    imageView.showShadow(false);
                    holder.setVisible(R.id.llError, false);
                }
            } else {
                // Incoming images never show progress, shadow or the error block.
                Message.ReceivedStatus receivedStatus = message.getReceivedStatus();
                imageView.setProgressVisible(false);
                imageView.showShadow(false);
                holder.setVisible(R.id.llError, false);
            }
        } else if (content instanceof VoiceMessage) {
            Message.SentStatus sentStatus = message.getSentStatus();
            if (sentStatus == Message.SentStatus.SENDING) {
                holder.setVisible(R.id.pbSending, true);
                holder.setVisible(R.id.llError, false);
            } else if (sentStatus == Message.SentStatus.FAILED) {
                holder.setVisible(R.id.pbSending, false);
                holder.setVisible(R.id.llError, true);
            } else if (sentStatus == Message.SentStatus.SENT) {
                holder.setVisible(R.id.pbSending, false);
                holder.setVisible(R.id.llError, false);
            }
        } else {
            holder.setVisible(R.id.pbSending, false);
            holder.setVisible(R.id.llError, false);
        }
    }
}
