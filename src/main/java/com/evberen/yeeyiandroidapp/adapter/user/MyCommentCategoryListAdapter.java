/*
 * Binds the current user's comments on forum threads into list rows. Each row shows the comment's
 * author, avatar, message and time above a summary of the thread it was posted in. Callers change
 * the backing list through setList, addList, clearList or removeItem and must then call
 * notifyDataSetChanged themselves, because none of these methods calls it. getView reuses rows
 * through a ViewHolder kept as the view's tag, rebinds every field from the item at that position,
 * and forwards taps on the row root to the hosting ListView as item clicks. The image-mode flag is
 * read once, in the constructor, so a later change to it only affects adapters built after that
 * change.
 */
package com.evberen.yeeyiandroidapp.adapter.user;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.MyCommentCategoryListItem;
import com.evberen.yeeyiandroidapp.network.model.MyCommentCategoryListThreadInfo;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.view.TimelinePicsView;

import java.util.ArrayList;
import java.util.List;

public class MyCommentCategoryListAdapter extends BaseAdapter {

    private List<MyCommentCategoryListItem> list;
    /**
     * Overwritten with the thread info of each row as that row is bound, so it only ever holds the
     * most recently bound row's thread, not state for any particular position.
     */
    private MyCommentCategoryListThreadInfo  threadInfo;
    private Context mContext;
    /**
     * Read once from SystemUtils.getImageMode(); when true, avatars and thread pictures get
     * placeholders instead of loads from their URLs.
     */
    private boolean noImageMode = false;
    private LayoutInflater layoutInflater;

    public MyCommentCategoryListAdapter(Context context) {
        super();
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        list = new ArrayList<MyCommentCategoryListItem>();
        noImageMode = SystemUtils.getImageMode();
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later addList, clearList and
     * removeItem calls change that same list.
     */
    public void setList(List<MyCommentCategoryListItem> list) {
        this.list = list;
    }

    public void addList(List<MyCommentCategoryListItem> list) {
        this.list.addAll(list);
    }

    public void clearList() {
        this.list.clear();
    }

    public List<MyCommentCategoryListItem> getList() {
        return list;
    }

    /**
     * Guards only the empty list; on a non-empty list, a position outside 0..size-1 still makes
     * List.remove throw IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        if (list.size() > 0) {
            list.remove(position);
        }
    }

    @Override
    public int getCount() {
        // Returns 0 after setList(null), so an adapter with no list draws no rows.
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder  = null;

        // A new row is inflated and its child views are looked up once; recycled rows get them
        // back from the tag, which avoids repeated findViewById calls while scrolling.
        if (convertView == null) {
            convertView   = layoutInflater.inflate(R.layout.user_my_comment_list_item, null);
            holder        = new ViewHolder();

            holder.senderImage      = (ImageView) convertView.findViewById(R.id.senderImage);
            holder.senderUsername   = (TextView) convertView.findViewById(R.id.senderUsername);
            holder.senderDate       = (TextView) convertView.findViewById(R.id.senderDate);
            holder.senderComments   = (ViewGroup) convertView.findViewById(R.id.senderComments);
            holder.catImage         = (ImageView) convertView.findViewById(R.id.catImage);
            holder.catTitle         = (TextView) convertView.findViewById(R.id.catTitle);
            holder.catDate          = (TextView) convertView.findViewById(R.id.created_date);
            holder.parentView       = convertView.findViewById(R.id.originalCat);
            holder.mPicturesView =(TimelinePicsView) convertView.findViewById(R.id.pictures);
            holder.rootLy=(RelativeLayout) convertView.findViewById(R.id.root_rl);
            holder.videoPlay=(ImageView) convertView.findViewById(R.id.video_play);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        MyCommentCategoryListItem item = list.get(position);
        if (item != null) {
            holder.senderUsername.setText(item.getAuthor());
        	// Made visible on every bind. Each other view whose visibility is toggled below is
        	// also set in both directions, so a recycled row never keeps the previous item's
        	// visibility.
        	holder.senderComments.setVisibility(View.VISIBLE);
        	 
            // Rendering the raw message into senderComments and mPicturesView is left to
            // DataUtil.setCommentMsgWithHtml.
            DataUtil.setCommentMsgWithHtml(mContext, holder.senderComments, item.getMessage(), holder.mPicturesView);
            holder.senderDate.setText(DateTimeUtil.getTimeLapse(item.getDateline()));
            // Errors from loading the avatar are printed and swallowed, so the rest of the row
            // still binds.
            try {
                if (noImageMode) {
                    ImageUtils.setUserfaceViewNull(mContext, holder.senderImage);
                } else {
                    ImageUtils.setFaceViewWithUrl(mContext, item.getFace(), holder.senderImage);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            threadInfo  = item.getThreadInfo();
            
            // A tidType of 2 shows the play overlay; any other value hides it.
            if(threadInfo.getTidType()==2){
            	holder.videoPlay.setVisibility(View.VISIBLE);
            }else{
            	holder.videoPlay.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(threadInfo.getPic())) {
                holder.catImage.setVisibility(View.VISIBLE);
                // In no-image mode the thread picture becomes a placeholder and the play overlay
                // is hidden even for tidType 2, overriding the choice made above.
                if (noImageMode) {
                    ImageUtils.setListImageViewNull(mContext, holder.catImage);
                    holder.videoPlay.setVisibility(View.GONE);
                } else {
                    ImageUtils.setImageViewWithUrl(mContext, threadInfo.getPic(), holder.catImage);
                   
                }
            } else {
                holder.catImage.setVisibility(View.GONE);
            }

            holder.catTitle.setText(threadInfo.getSubject());
            holder.catDate.setText(DateTimeUtil.getTimeLapse(threadInfo.getAddtime()));


            // Forwards a tap on the row root to the ListView's item click listener, at the list's
            // position (after its header rows). This assumes parent is a ListView, and it passes 0
            // as the row id.
            holder.rootLy.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((ListView)parent).performItemClick(v, position + ((ListView)parent).getHeaderViewsCount(), 0);
					
				}
			});
        }

        // Rows alternate colors by position: position 4 gives 4 % 2 == 0 and a white background,
        // while position 5 gives #fafafa.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#fafafa"));
        }

        return convertView;
    }

    /**
     * Caches a row's child views so they are looked up once per inflated row.
     */
    private class ViewHolder {
        ImageView senderImage;
        TextView senderUsername, senderDate;
        ViewGroup senderComments;
        TextView catDate;
        TextView catTitle;
        ImageView catImage;
        View parentView;
        TimelinePicsView mPicturesView;
        RelativeLayout rootLy;
        ImageView videoPlay;
    }


}
