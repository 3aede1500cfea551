/*
 * Binds each comment in a list into a recycled row that shows author, avatar, relative time, a
 * location line, the message with its pictures and an optional quoted reply. Click handling is
 * spread across the row: avatar and name open a user page, and the reply area and popup button
 * hand the comment's ids to listeners set by the host. Unless the type is "all", the row and
 * message also open the full reply list. The list is held by reference, so setList, addList,
 * clearList and removeItem change what getView reads; none of them calls notifyDataSetChanged, so
 * the host has to call it.
 */
package com.evberen.yeeyiandroidapp.adapter.category;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentsItem;
import com.evberen.yeeyiandroidapp.network.model.CommentUpReply;
import com.evberen.yeeyiandroidapp.ui.category.CategoryCommentListActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.view.FloorView;
import com.evberen.yeeyiandroidapp.view.TimelinePicsView;

import java.util.HashMap;
import java.util.List;

public class CategoryCommentsAdapter extends BaseAdapter{
	
	private Context mContext;
	private LayoutInflater layoutInflater;
	private List<CategoryCommentsItem> list;
	private CommentPopupListener commentPopupListener;
	/**
	 * Set once at construction and passed unchanged both to the popup listener and to the full
	 * reply list screen.
	 */
	private String tid;
	// 为"all"时不设置全部回复列表跳转
	private String commentType;
	private NewsCommentReplyListener commentReplyListener;
	/**
	 * Read when a row is clicked, not when it is bound, so a later setReplyReturnValue still
	 * reaches rows already on screen.
	 */
	private int canReplyReturnValue;// 是否能在新闻里回复
	/**
	 * Public and read at click time; passed as the admin argument of doCommentPopup.
	 */
	public int isAdmin = 0;
	 private HashMap <Integer,Integer> LIKE_RECORD_MAP = new HashMap<Integer, Integer>();
	 private boolean noImageMode = false;
	 /**
	  * Shared across rows and reassigned on every getView call, so it points at the right row only
	  * during that call.
	  */
	 private ViewHolder holder;
	public CommentPopupListener getCommentPopupListener() {
		return commentPopupListener;
	}

	public void setCommentPopupListener(CommentPopupListener commentPopupListener) {
		this.commentPopupListener = commentPopupListener;
	}
	
	
	
	public void setCommentReplyListener(
			NewsCommentReplyListener commentReplyListener) {
		this.commentReplyListener = commentReplyListener;
	}
	
	
	public void setReplyReturnValue(int canReplyReturnValue) {
		this.canReplyReturnValue = canReplyReturnValue;
	}

	public void setList(List<CategoryCommentsItem> list) {
		this.list = list;
	}
	


	/**
	 * Appends to the same list object given to the constructor or setList, so that list must be
	 * non-null and accept additions.
	 */
	public void addList(List<CategoryCommentsItem> list) {
		this.list.addAll(list);
	}
	
	public void clearList(){
		this.list.clear();
	}
	
	public void setType(String type){
		this.commentType = type;
	}
	
	public List<CategoryCommentsItem> getList(){
		return this.list;
	}
	
	/**
	 * The guard only skips an empty list; position must still lie in 0..size-1, or List.remove
	 * throws IndexOutOfBoundsException.
	 */
	public void removeItem(int position) {
		if (list.size() > 0) {
			list.remove(position);
		}
	}

	public CategoryCommentsAdapter(Context mContext, String tid, List<CategoryCommentsItem> list) {
		this.mContext = mContext;
		this.layoutInflater = LayoutInflater.from(mContext);
		this.tid = tid;
		this.list = list;
		// Image mode is captured once here, so a setting change only affects adapters created
		// afterwards.
		this.noImageMode = SystemUtils.getImageMode();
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		
		// Only a fresh row pays for the findViewById lookups; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_topic_hot_comments, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.username = (TextView) convertView.findViewById(R.id.username);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.source = (TextView) convertView.findViewById(R.id.source);
			holder.upcomment = (FloorView) convertView.findViewById(R.id.upcomment);
			holder.addSubComments = (TextView) convertView.findViewById(R.id.addSubComments);
			holder.subject = (ViewGroup) convertView.findViewById(R.id.subject);
			holder.like = (TextView) convertView.findViewById(R.id.like);
			holder.likeNum = (TextView) convertView.findViewById(R.id.likeNum);
			holder.subCommentsNum = (TextView) convertView.findViewById(R.id.subCommentsNum);
			holder.commentsPopup = (TextView) convertView.findViewById(R.id.commentsPopup);
			holder.likeContainer = convertView.findViewById(R.id.like_container);
			holder.commentContainer = convertView.findViewById(R.id.comment_container);
			holder.mPicturesView = (TimelinePicsView) convertView.findViewById(R.id.pictures);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final CategoryCommentsItem item = list.get(position);
		// A null entry returns the recycled row unchanged, so it keeps the previous item's text
		// and listeners.
		if (item != null) {
			holder.username.setText(item.getAuthor());
			// 设置帖子内容，默认可以点击进入正文
			DataUtil.setCommentMsgWithHtml(mContext, holder.subject,item.getMessage(), holder.mPicturesView);
			// 设置楼中楼
			CommentUpReply mUpReply = item.getUpReply();
			// A missing quoted reply hides the floor view, which a recycled row may have left
			// visible.
			if (mUpReply == null || mUpReply.equals("")) {
				holder.upcomment.setVisibility(View.GONE);
			} else {
				holder.upcomment.setUpReply(mUpReply);
				// The floor view is given the list's parent ViewGroup as the container for its
				// layout.
				holder.upcomment.init(parent);
				holder.upcomment.setVisibility(View.VISIBLE);
			}
			
			holder.subCommentsNum.setText(item.getReplies());
				// 头像显示
			if (noImageMode) {
				ImageUtils.setUserfaceViewNull(mContext, holder.image);
			} else {
				ImageUtils.setFaceViewWithUrl(mContext, item.getUserface(), holder.image);
			}
			holder.date.setText(DateTimeUtil.getTimeLapse(item.getDateline()));
			
			// Captured as final so the popup click listener created below can use it.
			final int uid = item.getAuthorid();
			// 用户详情
			gotoOtherUserDetail(holder.image, item.getAuthorid());
			gotoOtherUserDetail(holder.username, item.getAuthorid());
			Log.i("authorid=", String.valueOf(item.getAuthorid()));
			final int pid = item.getPid();
			final String author = item.getAuthor();
			// 用户进行回复
			commentComments(holder.commentContainer, pid, author, item.getAuthorid(), position);
			// A null type (setType never called) is not "all", so the links are set; they are only
			// skipped when the type is exactly "all".
			if(!"all".equals(commentType)){
				// 全部回复列表
				gotoAllCommentsList(convertView, tid, item.getAuthorid());
				gotoAllCommentsList(holder.subject, tid, item.getAuthorid());
			}
			// 点击弹窗，进行其他操作
			holder.commentsPopup.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(commentPopupListener != null){
						// The last argument is always null from this adapter; with no listener
						// set, the click does nothing.
						commentPopupListener.doCommentPopup(tid, pid, isAdmin, uid, null);
					}
				}
			});
			
			// Both a null and an empty address fall back to the default source string.
			if (item.getAddress() != null && !item.getAddress().isEmpty()) {
				holder.source.setText(item.getAddress());
			} else {
				holder.source.setText(R.string.huoxing_net_frient);
			}
		}
		return convertView;
	}
	
	private void gotoOtherUserDetail(View view, final int uid) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// uid 0 is treated as anonymous: for example authorid 0 shows the toast, while
				// authorid 57 opens the user page with "uid" = 57.
				if(uid != 0){
					Intent intent2 = new Intent(mContext, OtherUserActivity2.class);
					intent2.putExtra("uid", uid);
					// NEW_TASK lets the activity start even when mContext is not an Activity.
					intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent2);
				}else{
					Toast.makeText(mContext, R.string.anonymous_user_warning, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * The tid parameter shadows the field; the row's tid and author id are fixed when the listener
	 * is set, but canReplyReturnValue is read at click time.
	 */
	private void gotoAllCommentsList(View view, final String tid, final int authorId ) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("tid", tid);
				i.putExtra("authorId", authorId);
				i.putExtra("canReplyReturnValue", canReplyReturnValue);
				i.setClass(mContext, CategoryCommentListActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);
			}
		});
	}
	
	private void commentComments(View view, final int pid, final String author, final int authorId, final int position) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no reply listener set, tapping the reply area does nothing.
				if(commentReplyListener != null){
					commentReplyListener.doCommentReply(pid, author, authorId, position);
				}
			}
		});
	}
	
	/**
	 * Caches the views of one inflated row; it is stored in the row's tag so getView can reuse it.
	 */
	private class ViewHolder {
		ImageView image;
		TextView username;
		TextView date;
		TextView source;
		TextView commentsPopup;
		FloorView upcomment;
		TextView addSubComments;
		ViewGroup subject;
		TextView like;      // 没使用
		TextView likeNum;   // 没使用
		TextView subCommentsNum;
		View likeContainer; // 没使用
		View commentContainer;
		TimelinePicsView mPicturesView;
	}
	
	
}
