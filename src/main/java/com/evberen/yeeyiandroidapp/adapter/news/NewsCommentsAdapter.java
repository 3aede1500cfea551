/*
 * Binds a list of news comment items to a list widget, with one row per comment. Each row is
 * inflated once and then reused through a ViewHolder stored in its tag. A row shows the author,
 * their location or a fallback, the text, the comment's age, the like count, and up to three
 * nested replies, plus a "check more" line when there are more. Reply and popup taps go to
 * listeners set by the host, a row tap opens the sub-comments screen, and the like area sends a
 * request and records the like in the cache. Listeners, isAdmin and canReplyReturnValue are read
 * when a tap happens, so setting them after binding still takes effect.
 */
package com.evberen.yeeyiandroidapp.adapter.news;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.CommentReplyListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentsItem;
import com.evberen.yeeyiandroidapp.network.model.CommentChildReply;
import com.evberen.yeeyiandroidapp.network.model.LikeBean;
import com.evberen.yeeyiandroidapp.ui.news.NewsCommentsActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsSubCommentsActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.OtherUserUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NewsCommentsAdapter extends BaseAdapter {

	public String TAG = NewsCommentsAdapter.class.getSimpleName();
	private Context mContext;
	/**
	 * Id sent as the "aid" extra when a row opens the sub-comments screen.
	 */
	private int aid;
	private LayoutInflater layoutInflater;
	private List<CategoryCommentsItem> list;
	/**
	 * Loaded once in the constructor and shared by every row; it plays on whichever like button
	 * was tapped.
	 */
	private Animation animation;
	private CommentPopupListener commentPopupListener;
	private CommentReplyListener commentReplyListener;
	/**
	 * Starts at 0 and is passed to the popup listener on each popup tap, so the host can change it
	 * at any time.
	 */
	public int isAdmin;
	/**
	 * Read only once, in the constructor; a later change to the image setting does not reach this
	 * adapter.
	 */
	private boolean noImageMode = false;
	/**
	 * Stays 0 until setReplyReturnValue is called; it is forwarded as an Intent extra when a
	 * screen is opened.
	 */
	private int canReplyReturnValue;

	/**
	 * The given list reference is stored as is, so addList, clearList and removeItem also change
	 * the caller's list.
	 */
	public NewsCommentsAdapter(Context mContext, int aid,
			List<CategoryCommentsItem> list) {
		this.mContext = mContext;
		this.aid = aid;
		layoutInflater = LayoutInflater.from(mContext);
		this.list = list;
		animation = AnimationUtils
				.loadAnimation(mContext, R.anim.add_one);
		isAdmin = 0;
		noImageMode = SystemUtils.getImageMode();
	}

	public void setCommentPopupListener(CommentPopupListener commentPopupListener){
		this.commentPopupListener = commentPopupListener;
	}
	
	public void setCommentReplyListener(CommentReplyListener commentReplyListener){
		this.commentReplyListener = commentReplyListener;
	}
	
	public void setReplyReturnValue(int canReplyReturnValue){
		this.canReplyReturnValue = canReplyReturnValue;
	}
	
	/**
	 * None of the list mutators refresh the view; the caller must call notifyDataSetChanged
	 * afterwards.
	 */
	public void setList(List<CategoryCommentsItem> list) {
		this.list = list;
	}

	public void addList(List<CategoryCommentsItem> list) {
		this.list.addAll(list);
	}

	public void clearList() {
		list.clear();
	}

	public List<CategoryCommentsItem> getList() {
		return list;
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
		// The position doubles as the id, so an id changes whenever an item before it is removed
		// or inserted.
		return position;
	}

	/**
	 * The guard only skips an empty list; position must still be in range, or list.remove throws.
	 */
	public void removeItem(int position) {
		if (list.size() > 0)
			list.remove(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_news_comments,
					null);
			holder = new ViewHolder();
			holder.initView(convertView);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CategoryCommentsItem commentBean = list.get(position);

		// Every field and listener is set again on each call, because a recycled view still holds
		// the previous row's data.
		holder.initValue(commentBean, position);
		// Reply views are added and removed at bind time, so the row is asked to measure again.
		convertView.requestLayout();
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only once per inflated row.
	 */
	private class ViewHolder {
		TextView usernameView;
		TextView sourceView;
		TextView subjectView;
		TextView dateView;
		TextView commentsPopupView, addSubCommentsView;
		TextView likeView, likeNumView, subCommentsNumView;
		ImageView imageView;
		View mParentView;
		View likeContainerView, commentContainerView;
		LinearLayout subHotCommentsView;

		public void initView(View parentView) {
			mParentView = parentView;
			imageView = (ImageView) parentView.findViewById(R.id.image);
			usernameView = (TextView) parentView.findViewById(R.id.username);
			dateView = (TextView) parentView.findViewById(R.id.date);
			sourceView = (TextView) parentView.findViewById(R.id.source);
			addSubCommentsView = (TextView) parentView.findViewById(R.id.addSubComments);
			subjectView = (TextView) parentView.findViewById(R.id.subject);
			likeView = (TextView) parentView.findViewById(R.id.like);
			likeNumView = (TextView) parentView.findViewById(R.id.likeNum);
			subCommentsNumView = (TextView) parentView.findViewById(R.id.subCommentsNum);
			commentsPopupView = (TextView) parentView.findViewById(R.id.commentsPopup);
			likeContainerView = parentView.findViewById(R.id.like_container);
			commentContainerView = parentView.findViewById(R.id.comment_container);
			subHotCommentsView = (LinearLayout) parentView.findViewById(R.id.subHotComments);
		}

		public void initValue(final CategoryCommentsItem item, final int position) {
			
			List<CommentChildReply> childReply = item.getChildReply();
			// Clearing first keeps a recycled row from showing the previous comment's replies;
			// with no replies the container stays empty.
			subHotCommentsView.removeAllViews();
			if(childReply!=null && childReply.size()>0){
				
				// Converts dp to pixels; for example, density 2.0 turns the 10dp top margin into
				// 20px.
				float scale = mContext.getResources().getDisplayMetrics().density;
				//布局
				subHotCommentsView.setOrientation(LinearLayout.VERTICAL);
				// The cast requires subHotComments to sit directly inside a RelativeLayout in
				// item_news_comments.
				RelativeLayout.LayoutParams subContainerParams = (RelativeLayout.LayoutParams) subHotCommentsView.getLayoutParams();
				subContainerParams.setMargins(0, (int)(10*scale), 0, 0);
				subHotCommentsView.setLayoutParams(subContainerParams);
				//子布局
				LinearLayout.LayoutParams subImgParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// One params object with 5dp margins on all sides is shared by every reply
				// TextView added below.
				int commentMargin = (int)(5*scale);
				subImgParams.setMargins(commentMargin, commentMargin, commentMargin, commentMargin);
				// Caps the preview at three; with five replies, three are shown and the "check
				// more" line is appended.
				int itemCount = childReply.size()>3?3:childReply.size();
				
				for (int i = 0; i < itemCount; i++) {

					CommentChildReply reply = childReply.get(i);
					RelativeLayout itemContainer = new RelativeLayout(mContext);
					subHotCommentsView.addView(itemContainer);
					
					TextView subReplyView = new TextView(mContext);
					subReplyView.setTextColor(mContext.getResources().getColor(R.color.black_33));

					// The username and content are joined by a full-width colon.
					String commentStr = reply.getUsername()+"："+reply.getContent();
					SpannableString ss = new SpannableString(commentStr); // 获取要显示的文本
					// The colour span runs from 0 to the username's length, so only the name turns
					// blue; the colon and content keep black_33.
					ss.setSpan(new ForegroundColorSpan(mContext.getResources()
							.getColor(R.color.evberen_blue)), 0, reply
							.getUsername().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 设置用户名部分的文字颜色
					subReplyView.setText(ss);
					subReplyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					itemContainer.addView(subReplyView, subImgParams);
				}
				
				// Appears only when more than three replies exist; it has no listener of its own,
				// so a tap on it falls through to the row.
				if(childReply.size()>3){
					TextView checkMoreView = new TextView(mContext);
					checkMoreView.setTextColor(mContext.getResources().getColor(R.color.evberen_blue));
					checkMoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					checkMoreView.setText(R.string.check_more_comment);
					LinearLayout.LayoutParams checkMoreParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					checkMoreParams.setMargins(commentMargin, commentMargin, commentMargin, (int)(10*scale));
					subHotCommentsView.addView(checkMoreView, checkMoreParams);
				}
			}
			subHotCommentsView.requestLayout();
			//底部布局
			if (item != null) {
				usernameView.setText(item.getUsername());
		
				// An address that is null or empty falls back to a fixed string resource.
				if (item.getAddress() != null && !item.getAddress().isEmpty()) {
					sourceView.setText(item.getAddress());
				} else {
					sourceView.setText(R.string.huoxing_net_frient);
				}
		
				subjectView.setText(item.getContent());
				likeNumView.setText("" + item.getLikes());
		
				// Shows the full reply count, not the at most three replies shown above.
				if (item.getChildReply() != null) {
					subCommentsNumView.setText(""+item.getChildReply().size());
				} else {
					subCommentsNumView.setText("0");
				}
		
				if (noImageMode) {
					ImageUtils.setUserfaceViewNull(mContext,imageView);
				} else {
					ImageUtils
							.setFaceViewWithUrl(mContext,
									item.getUserface(),
									imageView);
				}
		
				dateView.setText(DateTimeUtil.getTimeLapse(item
						.getAddtime()));
		
				// The avatar and the username both open the same user's detail screen.
				OtherUserUtils.gotoOtherUserDetail(imageView, item.getUserid());
		
				OtherUserUtils.gotoOtherUserDetail(usernameView, item.getUserid());
		
				// The comment's own id serves as the reply target, the popup id and the like id.
				final int upid = item.getId();
				String author = item.getUsername();
		
				commentComments(commentContainerView, upid, author, item.getUserid());
				
				likeNumView.setText(String.valueOf(item.getLikes()));
				
				// The same id is both the request argument and the cache key for the liked state.
				gotoLike(likeContainerView, likeView, likeNumView, upid, upid);
				
				final int uid = item.getUserid();
				
				commentsPopupView.setOnClickListener(new View.OnClickListener() {
		
					@Override
					public void onClick(View v) {
						if(commentPopupListener!=null){
							// upid is passed twice, once as a String and once as an int; the last
							// argument is always null here.
							commentPopupListener.doCommentPopup(String.valueOf(upid), upid, isAdmin, uid, null);
						}
					}
				});
				
				// A tap anywhere on the row outside the child views that have their own listeners
				// opens the thread for this comment.
				mParentView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, NewsSubCommentsActivity.class);
						intent.putExtra("rootid", item.getId());
						intent.putExtra("authorId", item.getUserid());
						intent.putExtra("authorName", item.getUsername());
						intent.putExtra("aid", aid);
						intent.putExtra("canReplyReturnValue", canReplyReturnValue);
						mContext.startActivity(intent);
					}
				});
				
			}
		}
	}

	/**
	 * Opens NewsCommentsActivity with FLAG_ACTIVITY_NEW_TASK, which Android requires when starting
	 * an activity from a non-activity Context.
	 */
	private void gotoAllCommentsList(View view, final int aid,
			final String thumbnail, final String newsTitle) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("aid", aid);
				intent.putExtra("thumbnail", thumbnail);
				intent.putExtra("newsTitle", newsTitle);
				intent.putExtra("canReplyReturnValue", canReplyReturnValue);
				intent.setClass(mContext, NewsCommentsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * 点击时通知监听器回复该评论
	 */
	private void commentComments(View view, final int upid,
			final String author, final int upAuthorId) {
		// If no reply listener is set, the tap does nothing.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(commentReplyListener!=null){
					commentReplyListener.doCommentReply(upid, author, upAuthorId);
				}
			}
		});
	}

	private void gotoLike(View view, final TextView likeBtn,final TextView likeNum,
			final int id, final int likeId) {
		// isLiked is read from the cache at bind time and captured by the listener; the cache
		// write after a successful like only affects later bindings.
		final boolean isLiked = CacheUtils.isNewsReplyLiked(String.valueOf(likeId));
		// Called on every bind, so a recycled row always resets the icon and colours to this
		// comment's state.
		updateLikeButton(likeBtn, likeNum, isLiked);
		
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// An already liked comment only shows a toast, and no request is sent.
				if (isLiked) {
					Toast.makeText(mContext, R.string.ding_already, Toast.LENGTH_SHORT).show();
				} else {
					// The animation starts before the response arrives, whatever the outcome.
					likeBtn.startAnimation(animation);
					RequestManager.getInstance().commentLikeRequest(new RequestCallback<LikeBean>() {

						@Override
						public void onResponse(Call<LikeBean> call,
								Response<LikeBean> response) {
							super.onResponse(call, response);
							// Only a body with status 0 counts as success; then the icon turns
							// liked, the count comes from the server, and the like is cached.
							if(response.body()!=null && response.body().getStatus()==0){
								if (likeBtn != null) {
									updateLikeButton(likeBtn, likeNum, true);
									likeNum.setText(String.valueOf(response.body().getLikeNum()));
								}
								CacheUtils.saveNewsReplyLike(String.valueOf(likeId));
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
	 * Switches between the filled and the outline thumb icon text, and colours both the button and
	 * its count blue when liked or side_text when not.
	 */
	private void updateLikeButton(TextView likeBtn,TextView likeNum,boolean isLiked){
		if(isLiked){
			likeBtn.setText("{fa-thumbs-up}");
			likeBtn.setTextColor(mContext.getResources().getColor(
					R.color.evberen_blue));
			likeNum.setTextColor(mContext.getResources().getColor(
					R.color.evberen_blue));
		}else{
			likeBtn.setText("{fa-thumbs-o-up}");
			likeBtn.setTextColor(mContext.getResources().getColor(
					R.color.side_text));
			likeNum.setTextColor(mContext.getResources().getColor(
					R.color.side_text));
		}
	}

	public LayoutInflater getLayoutInflater() {
		return layoutInflater;
	}
}
