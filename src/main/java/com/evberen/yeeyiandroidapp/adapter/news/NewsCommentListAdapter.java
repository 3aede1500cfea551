/*
 * Binds a list of article comments into recycled list rows, each showing the author, location,
 * elapsed time, text, an optional picture, a top or hot badge, up to three nested replies and
 * like, reply and more controls. getView inflates a row once, keeps a ViewHolder in its tag and
 * calls initValue with the item at that position. initValue wires click handlers that open the
 * sub-comment list, the image browser or the user profile, or hand the comment to the reply and
 * popup listeners the host registers. Likes go through RequestManager and are remembered in
 * CacheUtils, so later binds draw them as selected. Clicks also queue tracking records built from
 * aid, mCid and the 1-based row position; handlers read the listener fields, canReplyReturnValue
 * and mCid only when clicked, so the host's setters take effect for rows already on screen.
 */
package com.evberen.yeeyiandroidapp.adapter.news;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentsItem;
import com.evberen.yeeyiandroidapp.network.model.CommentChildReply;
import com.evberen.yeeyiandroidapp.network.model.LikeBean;
import com.evberen.yeeyiandroidapp.network.model.ReplyContactUserInfo;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.ui.news.NewsCommentsActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsSubCommentsListActivity;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.OtherUserUtils;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingUtils;
import com.evberen.yeeyiandroidapp.view.CollapsedTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.obrovo.app.imagelib.entity.ImageBean;

import retrofit2.Call;
import retrofit2.Response;

public class NewsCommentListAdapter extends BaseAdapter {
	public String TAG = NewsCommentListAdapter.class.getSimpleName();
	private Context mContext;
	private List<CategoryCommentsItem> list;
	private LayoutInflater layoutInflater;
	/**
	 * Loaded once in the constructor and shared by every row; it is played on a like button when a
	 * like request is sent.
	 */
	private Animation animation;

	private OnMoreActionListener onMoreActionListener;

	/**
	 * Read once in the constructor, so a change to the image setting is only seen by an adapter
	 * created afterwards.
	 */
	private boolean noImageMode = false;

	private int aid;

	private CommentPopupListener commentPopupListener;
	private NewsCommentReplyListener commentReplyListener;
	/**
	 * Forwarded unchanged as the "canReplyReturnValue" extra to the comment screens; the adapter
	 * never interprets it.
	 */
	private int canReplyReturnValue;

	/**
	 * Starts at 0 and is passed as is to commentPopupListener when a row's more button is tapped.
	 */
	public int isAdmin;

	/**
	 * Passed to every CollapsedTextView.setText call for both the comment text and the nested
	 * replies; it grows across pages through addList and is emptied by setList.
	 */
	private HashMap<String, ReplyContactUserInfo> replyContactUserList;

	public NewsCommentListAdapter(Context context, int aid, List<CategoryCommentsItem> list) {
		mContext = context;
		this.aid = aid;
		layoutInflater = LayoutInflater.from(context);
		this.list = list;
		animation = AnimationUtils.loadAnimation(mContext, R.anim.add_one);

		isAdmin = 0;
		noImageMode = SystemUtils.getImageMode();
		replyContactUserList = new HashMap<String, ReplyContactUserInfo>();
	}

	/**
	 * A null map is ignored; keys already present are overwritten by the new entries.
	 */
	public void addReplyContactUser(Map<String, ReplyContactUserInfo> replyContactUserMap) {
		if (replyContactUserMap != null) {
			replyContactUserList.putAll(replyContactUserMap);
		}
	}

	public void setCommentPopupListener(CommentPopupListener listener) {
		this.commentPopupListener = listener;
	}

	public void setCommentReplyListener(NewsCommentReplyListener listener) {
		this.commentReplyListener = listener;
	}

	public void setReplyReturnValue(int canReplyReturnValue){
		this.canReplyReturnValue=canReplyReturnValue;

	}

	public void setCid(int mCid) {
		this.mCid = mCid;
	}

	/**
	 * Replaces the list reference, so the adapter then works on the caller's list, and resets the
	 * contact map; the caller still has to call notifyDataSetChanged.
	 */
	public void setList(List<CategoryCommentsItem> list, Map<String, ReplyContactUserInfo> replyContactUserMap) {
		this.list = list;
		replyContactUserList.clear();
		addReplyContactUser(replyContactUserMap);
	}

	/**
	 * Appends in place to whatever list object the adapter currently holds, which is the one
	 * passed to the constructor or to setList.
	 */
	public void addList(List<CategoryCommentsItem> list, Map<String, ReplyContactUserInfo> replyContactUserMap) {
		this.list.addAll(list);
		addReplyContactUser(replyContactUserMap);
	}

	/**
	 * Empties the shared list but leaves the contact map untouched.
	 */
	public void clearList() {
		list.clear();
	}

	public List<CategoryCommentsItem> getList() {
		return list;
	}

	/**
	 * Only an empty list is rejected; position must still lie in 0..size-1 or List.remove throws.
	 */
	public void removeItem(int position) {
		if (list.size() > 0) {
			this.list.remove(position);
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
		// The id is just the position, so ids shift when items are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_news_comments_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.initView(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.initValue(list.get(position), position);
		// initValue adds and removes child views and toggles visibility on a reused row, so the
		// row is asked to measure again.
		convertView.requestLayout();
		return convertView;
	}

	/**
	 * Sets a click handler that opens NewsCommentsActivity with the given values;
	 * FLAG_ACTIVITY_NEW_TASK lets mContext start it even when it is not an Activity.
	 */
	private void gotoAllCommentsList(View view, final int aid, final String thumbnail, final String newsTitle) {
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent displayIntent = new Intent();
				displayIntent.putExtra("aid", aid);
				displayIntent.putExtra("thumbnail", thumbnail);
				displayIntent.putExtra("newsTitle", newsTitle);
				displayIntent.putExtra("canReplyReturnValue",canReplyReturnValue);
				displayIntent.setClass(mContext, NewsCommentsActivity.class);
				displayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(displayIntent);
			}

		});
	}

	/**
	 * The values are captured when the row is bound, while commentReplyListener is read at click
	 * time, so a listener set later is still used.
	 */
	private void commentComments(View view, final int upid, final String author, final int upAuthorId, final int position) {
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (commentReplyListener != null) {
					commentReplyListener.doCommentReply(upid, author, upAuthorId, position);
				}

			}
		});
	}

	/**
	 * One field for the whole adapter: each bind and each click overwrites it, which is why the
	 * click handler reads the cache again before deciding.
	 */
	private boolean isLiked = false;
	private boolean mIsLiked = false;
	/**
	 * Sent as bizPlateId in tracking records; it stays 0 until setCid is called.
	 */
	private int mCid = 0;

	/**
	 * On bind the button is drawn from the cached like state for likeId. On click, with no like
	 * recorded, the button animates and a like request is sent for dataId; a reply with status 0
	 * records tracking status 1, selects the button, shows the server's count and caches likeId. A
	 * failed request, or a tap on an already liked comment, records tracking status 2, the latter
	 * also showing a toast. For the first row the tracked position is "1".
	 */
	private void gotoLike(View view, final ImageView likeBtn, final TextView likeNum, final int dataId, final int likeId,
			final CategoryCommentsItem item, final int position) {
		isLiked = CacheUtils.isNewsReplyLiked(String.valueOf(likeId));
		updateLikeButton(likeBtn, likeNum, isLiked);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-read at click time because the shared field may hold the state of whichever
				// row was bound last.
				isLiked = CacheUtils.isNewsReplyLiked(String.valueOf(likeId));
				if (!mIsLiked && !isLiked) {
					likeBtn.startAnimation(animation);
					RequestManager.getInstance().commentLikeRequest(new RequestCallback<LikeBean>() {

						@Override
						public void onResponse(Call<LikeBean> call, Response<LikeBean> response) {
							super.onResponse(call, response);
							// A body with any other status leaves the button, the count and the
							// cache unchanged and records nothing.
							if (response.body() != null && response.body().getStatus() == 0) { // 成功
								if (likeBtn != null) {
									// 更新跟踪数据
									saveTrackingData(constructNewsClickCommonData(item, String.valueOf(position + 1), 1), null);
									updateLikeButton(likeBtn, likeNum, true);
									likeNum.setText(String.valueOf(response.body().getLikeNum()));
								}
								// The like is cached whenever status is 0, so later binds of this
								// comment draw the selected icon.
								CacheUtils.saveNewsReplyLike(String.valueOf(likeId));
							}
						}

						@Override
						public void onFailure(Call<LikeBean> call, Throwable t) {
							super.onFailure(call, t);
							// 更新跟踪数据
							saveTrackingData(constructNewsClickCommonData(item, String.valueOf(position + 1), 2), null);
						}
					}, dataId);
				} else {
					// 更新跟踪数据
					saveTrackingData(constructNewsClickCommonData(item, String.valueOf(position + 1), 2), null);

					Toast.makeText(mContext, R.string.ding_already, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Two states only: selected icon with a blue count, or plain icon with a grey count.
	 */
	private void updateLikeButton(ImageView likeBtn, TextView likeNum, boolean isLiked) {
		if (isLiked) {
			likeBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_topic_like_selected));
			likeNum.setTextColor(mContext.getResources().getColor(R.color.evberen_blue));
		} else {
			likeBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_topic_like));
			likeNum.setTextColor(mContext.getResources().getColor(R.color.grey_99));
		}
	}

	public LayoutInflater getLayoutInflater() {
		return layoutInflater;
	}

	public void setOnMoreActionListener(OnMoreActionListener listener) {
		this.onMoreActionListener = listener;
	}

	/**
	 * One per inflated row, stored in the row's tag; subjectView is replaced only when the row
	 * starts showing a different comment id.
	 */
	private class ViewHolder {
		ImageView imageView;
		TextView usernameView;
		TextView sourceView;
		CollapsedTextView subjectView;
		LinearLayout subject_ly;
		ImageView commentMore;
		private RelativeLayout likeContainerView;
		private ImageView likeView;
		private TextView likeNumView;
		private TextView tv_reply;
		private TextView tv_time;
		ImageView subjectImage;
		ImageView tagIv;
		LinearLayout subHotCommentsView;
		View mParentView;

		public void initView(View convertView) {
			mParentView = convertView;
			imageView = (ImageView) convertView.findViewById(R.id.image);
			usernameView = (TextView) convertView.findViewById(R.id.username);
			sourceView = (TextView) convertView.findViewById(R.id.source);
			subject_ly = (LinearLayout) convertView.findViewById(R.id.subject_ly);
			likeView = (ImageView) convertView.findViewById(R.id.like);
			likeNumView = (TextView) convertView.findViewById(R.id.likeNum);
			tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
			tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			likeContainerView = (RelativeLayout) convertView.findViewById(R.id.like_container);
			subHotCommentsView = (LinearLayout) convertView.findViewById(R.id.subHotComments);
			commentMore = (ImageView) convertView.findViewById(R.id.commentMore);
			subjectImage = (ImageView) convertView.findViewById(R.id.img);
			tagIv = (ImageView) convertView.findViewById(R.id.tag_icon);
		}

		public void initValue(final CategoryCommentsItem item, final int position) {
			// 判断是否有置顶 热门
			List<CommentChildReply> hotComments = item.getChildReply();
			// The top flag is checked first, so a comment marked both top and hot shows only the
			// top badge.
			if (!TextUtils.isEmpty(item.getTopStatus()) && item.getTopStatus().equals("1")) {
				tagIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.comment_top));
				tagIv.setVisibility(View.VISIBLE);
			} else if (!TextUtils.isEmpty(item.getHotStatus()) && item.getHotStatus().equals("1")) {
				tagIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.comment_hot));
				tagIv.setVisibility(View.VISIBLE);
			} else {
				tagIv.setVisibility(View.GONE);
			}
			// hot comment
			subHotCommentsView.removeAllViews();
			if (hotComments != null && hotComments.size() > 0) {
				subHotCommentsView.setVisibility(View.VISIBLE);
				// Converts dp to pixels: with density 3.0 the 10 dp top margin is 30 px and the 5
				// dp child margin is 15 px.
				float scale = mContext.getResources().getDisplayMetrics().density;

				subHotCommentsView.setOrientation(LinearLayout.VERTICAL);
				// The cast requires subHotCommentsView to sit directly inside a RelativeLayout in
				// the row layout.
				RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) subHotCommentsView.getLayoutParams();
				relativeLayoutParams.setMargins(0, (int) (10 * scale), 0, 0);
				subHotCommentsView.setLayoutParams(relativeLayoutParams);

				LinearLayout.LayoutParams childreCommentlayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				int margin = (int) (5 * scale);

				childreCommentlayoutParams.setMargins(margin, margin, margin, margin);

				// comment best hot reply
				int size = hotComments.size();
				// At most three replies are drawn: with five replies, indexes 0 to 2 are shown and
				// the "check more" line is added below.
				if (hotComments.size() > 3) {
					size = 3;
				}
				for (int k = 0; k < size; k++) {

					CommentChildReply commentReply = hotComments.get(k);

					RelativeLayout rl = new RelativeLayout(mContext);
					subHotCommentsView.addView(rl);
					
					CollapsedTextView ct = new CollapsedTextView(mContext);
					ct.setMaxLines(4);
					ct.setCollapsedLines(4);
					ct.setShowType(1);
					ct.setShowUrl(true);
					ct.setTextColor(mContext.getResources().getColor(R.color.black_33));
					ct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					ct.setImgUrl(commentReply.getReplyPic());
					// Built as name：text, and when the reply answers someone, " //@name：text" of
					// that earlier reply is appended.
					String content = commentReply.getUsername() + "："+commentReply.getContent();
					if(commentReply.getUpReply() != null && !TextUtils.isEmpty(commentReply.getUpReply().getUsername())){
						// 追加被回复的内容 //@xxx：内容
						content += " //@" + commentReply.getUpReply().getUsername() + "："+commentReply.getUpReply().getContent();
					}
					ct.setText(content, replyContactUserList);
					rl.addView(ct, childreCommentlayoutParams);
				}

				// Appended only when replies were cut off; it carries a larger 10 dp bottom margin
				// to close the block.
				if (hotComments.size() > 3) {
					// 查看更多评论提示
					TextView checkMoreComment = new TextView(mContext);
					checkMoreComment.setTextColor(mContext.getResources().getColor(R.color.evberen_blue));
					checkMoreComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					checkMoreComment.setText(R.string.check_more_comment);

					LinearLayout.LayoutParams clayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					clayoutParams.setMargins(margin, margin, margin, (int) (10 * scale));
					subHotCommentsView.addView(checkMoreComment, clayoutParams);

				}
			} else {
				subHotCommentsView.setVisibility(View.GONE);
			}
			subHotCommentsView.requestLayout();

			String username = mContext.getResources().getString(R.string.group_info);

			if (item != null) {
				usernameView.setText(item.getUsername());
				if (item.getAddress() != null && !item.getAddress().isEmpty()) {
					sourceView.setText(item.getAddress());
				} else {
					sourceView.setText(mContext.getResources().getString(R.string.huoxing_net_frient));
				}
				tv_time.setText(DateTimeUtil.getTimeLapse(item.getAddtime())
						+ mContext.getResources().getString(R.string.point_text));
				// The layout's tag holds the id of the comment whose text view it contains; a new
				// text view is inflated and given its click handler only when the id differs, so
				// rebinding the same comment keeps the existing view.
				if (subject_ly.getTag() == null || ((Integer) subject_ly.getTag()).intValue() != item.getId()) {
					subject_ly.removeAllViews();
					View view = getLayoutInflater().inflate(R.layout.collapsed_text_view_layout, null);
					subjectView = (CollapsedTextView) view.findViewById(R.id.subject);
					subjectView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 更新跟踪数据
							saveTrackingData(constructNewsClickCommonData(String.valueOf(position + 1)), null);

							Intent displayIntent = new Intent(mContext, NewsSubCommentsListActivity.class);
							displayIntent.putExtra("rootid", item.getId());
							displayIntent.putExtra("aid", aid);
							displayIntent.putExtra("isShowNewsMod", false);
							displayIntent.putExtra("canReplyReturnValue",canReplyReturnValue);
							mContext.startActivity(displayIntent);
						}
					});
					subject_ly.addView(subjectView);
				}
				subjectView.setText(item.getContent(), replyContactUserList);
				// Set after the text so the next bind compares against this id; the autoboxed
				// Integer matches the cast in the check above.
				subject_ly.setTag(item.getId());
				likeNumView.setText("" + item.getLikes());
				// The count is the size of the reply list as received, which can exceed the three
				// rendered: five replies show "5" before the reply label.
				if (item.getChildReply() != null && item.getChildReply().size() > 0) {
					tv_reply.setText(item.getChildReply().size() + mContext.getResources().getString(R.string.reply2));
				} else {
					tv_reply.setText(R.string.reply2);
				}

				// In no-image mode a placeholder avatar is set instead of loading the user's
				// picture.
				if (noImageMode)
					ImageUtils.setUserfaceViewNull(mContext, imageView);
				else
					ImageUtils.setFaceViewWithUrl(mContext, item.getUserface(), imageView);

				OtherUserUtils.gotoOtherUserDetail(imageView, item.getUserid());
				OtherUserUtils.gotoOtherUserDetail(usernameView, item.getUserid());
				username = item.getUsername();
				final int upid = item.getId();
				// Tapping reply hands the comment id, author name, author id and position to
				// commentReplyListener.
				commentComments(tv_reply, upid, username, item.getUserid(), position);
				likeNumView.setText(String.valueOf(item.getLikes()));
				// The comment id serves both as the id sent with the like request and as the key
				// of the cached like.
				gotoLike(likeContainerView, likeView, likeNumView, upid, upid, item, position);
				final int uid = item.getUserid();
				final ShareBean shareBean = item.getShare();

				// 跟评论旁边展示“举报”动作
				if (item.getReplyStatus() == 1) {
					commentMore.setVisibility(View.VISIBLE);

					/**
					 * 修改回复 举报按钮
					 */
					if (ConfigData.getInstance().isNewsReplyShare()) {
						commentMore.setImageDrawable(mContext.getResources().getDrawable(R.drawable.comment_more_icon));
					} else {
						commentMore.setImageDrawable(mContext.getResources().getDrawable(R.drawable.comments_report));
					}

					commentMore.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (commentPopupListener != null) {
								commentPopupListener.doCommentPopup(String.valueOf(upid), upid, isAdmin, uid, shareBean);
							}
						}
					});
				} else {
					commentMore.setVisibility(View.GONE);
				}

				// 子帖区域总触发
				mParentView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 更新跟踪数据
						saveTrackingData(constructNewsClickCommonData(String.valueOf(position + 1)), null);

						Intent displayIntent = new Intent(mContext, NewsSubCommentsListActivity.class);
						displayIntent.putExtra("rootid", item.getId());
						displayIntent.putExtra("aid", aid);
						displayIntent.putExtra("isShowNewsMod",false);  
						displayIntent.putExtra("canReplyReturnValue",canReplyReturnValue);
						mContext.startActivity(displayIntent);
					}
				});
				// Only the first picture is shown; tapping it opens the image browser with a
				// one-item list and deletion turned off.
				if (null != item.getReplyPic() && item.getReplyPic().size() > 0) {
					subjectImage.setVisibility(View.VISIBLE);
					final String path = item.getReplyPic().get(0);
					ImageUtils.setImageViewWithUrl(mContext, path, subjectImage);
					subjectImage.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ImageBean bean = new ImageBean();
							bean.setPath(path);
							List<ImageBean> imageBeanList = new ArrayList<ImageBean>();
							imageBeanList.add(bean);
							Intent displayIntent = new Intent(mContext, ImageBrowserActivity.class);
							displayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// The list is created as an ArrayList, so this cast always holds.
							displayIntent.putExtra("images", (ArrayList<ImageBean>) imageBeanList);
							displayIntent.putExtra("isdel", false);

							mContext.startActivity(displayIntent);
						}
					});
				} else {
					subjectImage.setVisibility(View.GONE);
				}
			}

		}

	}

	// 普通动作分发事件
	public interface OnMoreActionListener {
		/**
		 * Callbacks a host can supply through setOnMoreActionListener: a click with its view,
		 * position and url, and a request to log in.
		 */
		void onMoreClick(View view, int position, String url);

		void onNeedLogin();
	}

	/**
	 * 统计一些点击事件
	 *
	 * @param divisionPoint
	 *            位置
	 * @return List<CommonData>
	 */
	private List<CommonData> constructNewsClickCommonData(String divisionPoint) {
		// Builds a single-record list for a click on a comment; parseInt throws
		// NumberFormatException if the stored city value is not numeric.
		List<CommonData> commonDataItemList = new ArrayList<CommonData>();
		CommonData commonDataItem = new CommonData();
		commonDataItem.pvUvType = 2;
		commonDataItem.form = "B";
		commonDataItem.attr = "b";
		commonDataItem.classify = "1";
		commonDataItem.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
		commonDataItem.dataPoint = "5";
		commonDataItem.divisionPoint = divisionPoint; // 位置
		commonDataItem.bizId = aid; // 帖子id
		commonDataItem.bizIdType = 2; // 帖子类型
		commonDataItem.bizPlateId = mCid; // 帖子板块id,帖子分类id
		commonDataItemList.add(commonDataItem);
		return commonDataItemList;
	}

	/**
	 * 统计一些点击事件
	 *
	 * @param divisionPoint
	 *            位置
	 * @return List<CommonData>
	 */
	private List<CommonData> constructNewsClickCommonData(CategoryCommentsItem item, String divisionPoint, int bizLikeStatus) {
		// Same record as the one-argument overload plus the like outcome and the comment author's
		// id; this adapter passes 1 for a successful like and 2 for a failed request or a repeat
		// tap.
		List<CommonData> commonDataItemList = new ArrayList<CommonData>();
		CommonData commonDataItem = new CommonData();
		commonDataItem.pvUvType = 2;
		commonDataItem.form = "B";
		commonDataItem.attr = "b";
		commonDataItem.classify = "1";
		commonDataItem.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
		commonDataItem.dataPoint = "5";
		commonDataItem.divisionPoint = divisionPoint; // 位置
		commonDataItem.bizId = aid; // 帖子id
		commonDataItem.bizIdType = 2; // 帖子类型
		commonDataItem.bizPlateId = mCid; // 帖子板块id,帖子分类id
		commonDataItem.bizLikeStatus = bizLikeStatus; // 赞/取消赞/重复赞
		commonDataItem.bizCoverUid = item.getUserid(); // 评论作者id
		commonDataItemList.add(commonDataItem);
		return commonDataItemList;
	}

	/**
	 * 存储统计信息
	 *
	 * @param commonDataList
	 *            List<CommonData>
	 * @param timeData
	 *            TimeData
	 */
	private void saveTrackingData(List<CommonData> commonDataList, TimeData timeData) {
		// Null or empty lists and a null timeData are skipped; every call here passes null
		// timeData, so only common items are stored.
		if (commonDataList != null && commonDataList.size() > 0) {
			TrackingUtils.getInstance().addCommonItems(mContext, commonDataList);
		}
		if (timeData != null) {
			TrackingUtils.getInstance().addTimeItem(mContext, timeData);
		}
	}
}
