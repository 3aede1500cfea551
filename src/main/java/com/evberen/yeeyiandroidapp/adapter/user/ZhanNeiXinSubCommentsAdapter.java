/*
 * Feeds a ListView with a private-message thread, drawing each entry in one of two row layouts
 * according to who wrote it. The list and the conversation partner arrive through setters, while
 * the logged-in user and the no-image setting are read once at construction. On first inflation
 * getView asks getItemViewType which layout to use, caches the row's child views in a ViewHolder
 * stored as its tag, and rebinds avatar, text and time on every call. Tapping an avatar opens a
 * profile screen for the entry's author, or shows a warning when the uid is 0.
 */
package com.evberen.yeeyiandroidapp.adapter.user;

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
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.network.model.UserInfo;
import com.evberen.yeeyiandroidapp.network.model.ZhanNeiXinSubCommentsItem;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class ZhanNeiXinSubCommentsAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	private Context mContext;
	private List<ZhanNeiXinSubCommentsItem> mList;
	private LoginUser loginUser;
	/**
	 * Partner in the conversation; while it is null every entry counts as MY_MSG and shows the
	 * logged-in user's avatar.
	 */
	private UserInfo toUserInfoList;
	private boolean noImageMode = false;

	public ZhanNeiXinSubCommentsAdapter(Context context)
	{
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mList = new ArrayList<>();
		loginUser = UserUtils.getLoginUser();
		// Read once, so changing the image setting later does not affect an adapter already built.
		noImageMode = SystemUtils.getImageMode();
	}

	public void setList(List<ZhanNeiXinSubCommentsItem> list)
	{
		// Replaces the backing list by reference, while addList appends to whatever list is
		// current; neither method asks the view to refresh.
		mList = list;
	}

	public void setToUserInfoList(UserInfo userInfo)
	{
		this.toUserInfoList = userInfo;
	}

	public void addList(List<ZhanNeiXinSubCommentsItem> list)
	{
		mList.addAll(list);
	}

	/**
	 * 指定整个数据源没有几种布局
	 */
	private final int OTHER_MSG = 0;
	private final int MY_MSG = 1;

	/**
	 * Two view types let the ListView hand getView only convertViews of the matching layout, so
	 * each row is inflated by type just once.
	 */
	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	/**
	 * 返回数据源索引位置为position的条目类型 [0:OTHER_MSG,1:MY_MSG]
	 */
	@Override
	public int getItemViewType(int position)
	{
		// 1.给定数据源的索引
		ZhanNeiXinSubCommentsItem item = mList.get(position);
		// 2.判断当前条目类型
		if (toUserInfoList!=null&&toUserInfoList.getUid()==item.getAuthorid()&&item.getAuthorid()!=loginUser.getUid())
		{
			// Example: with partner uid 5 and login uid 7, an entry by 5 yields OTHER_MSG (0) and
			// an entry by 7 yields MY_MSG (1).
			return OTHER_MSG;
		} else
		{
			return MY_MSG;
		}
	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		ViewHolder holder = null;
		if (convertView == null)
		{
			// 根据条目类型选择对方消息或自己消息的布局
			if (getItemViewType(position) == OTHER_MSG)
			{
				view = mInflater
						.inflate(R.layout.item_zhanneixin_other_msg, null);

			} else
			{
				view = mInflater.inflate(R.layout.item_zhanneixin_my_msg, null);
			}
			holder = new ViewHolder();
			holder.initView(view);

			view.setTag(holder);
		} else
		{
			holder = (ViewHolder) view.getTag();
		}
		holder.initValue(mList.get(position));
		return view;
	}

	private class ViewHolder
	{
		ImageView avatarView;
		TextView dateView;
		TextView msgView;

		void initView(View v)
		{
			avatarView = (ImageView) v.findViewById(R.id.iv_avatar);
			dateView = (TextView) v.findViewById(R.id.tv_date);
			msgView = (TextView) v.findViewById(R.id.tv_msg);
		}

		void initValue(ZhanNeiXinSubCommentsItem item)
		{
			if (item == null)
			{
				return;
			}
			String faceUrl;
			// Avatar choice checks only the partner uid, not the login uid, so any entry not
			// written by the partner shows the logged-in user's face.
			if(toUserInfoList!=null&&toUserInfoList.getUid()==item.getAuthorid())
			{
				faceUrl = toUserInfoList.getFace();
			}
			else
			{
				faceUrl = loginUser.getFace();
			}

			if (noImageMode)
			{
				ImageUtils.setUserfaceViewNull(mContext,avatarView);
			} else
			{
				ImageUtils.setImageViewWithUrl(mContext, faceUrl, avatarView);
			}
			// The listener is replaced on every bind, so a recycled row opens the profile of its
			// current author.
			gotoOtherUserDetail(avatarView, item.getAuthorid());
			msgView.setText(item.getMessage());
			dateView.setText(DateTimeUtil.genMonthDayHourMinute(item.getDateline()));
		}

	}

	private void gotoOtherUserDetail(View view, final int uid)
	{
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (uid != 0)
				{
					Intent intent = new Intent(mContext, OtherUserActivity2.class);
					intent.putExtra("uid", uid);
					mContext.startActivity(intent);
				} else
				{
					Toast.makeText(mContext, R.string.anonymous_user_warning, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
