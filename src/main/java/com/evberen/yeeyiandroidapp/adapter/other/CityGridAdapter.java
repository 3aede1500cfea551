/*
 * Supplies one text cell per CityBean, showing each name cut at its first space and drawing the
 * cell whose position equals selectorPosition in blue with a blue border, all others grey. A click
 * on a cell, when a listener is set, moves the highlight to that position through changeState and
 * then passes the clicked CityBean to the listener. The selection is held only in this adapter and
 * starts from the position given to the constructor.
 */
package com.evberen.yeeyiandroidapp.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.CityBean;

import java.util.ArrayList;

public class CityGridAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private Context mContext ;
	private ArrayList<CityBean> mList;
	private ClickItemListener mListener;
	/**
	 * Always overwritten by the constructor argument; each row compares its position with it to
	 * choose the selected or plain style.
	 */
	private int selectorPosition = 3;
	
	public CityGridAdapter(Context context , ArrayList<CityBean> list , int position){
		mContext = context ;
		mInflater = LayoutInflater.from(context);
		mList = list;
		selectorPosition = position;
	}
	
	public void setClickItemListener(ClickItemListener listener){
		mListener = listener;
	}
	
	@Override
	public int getCount(){
		return mList.size();
	}

	public Object getItem(int position){
		return mList.get(position);
	}

	public long getItemId(int position){
		return position;
	}
	
	/**
	 * A ViewHolder is inflated and tagged only when no recycled view is offered, so initValue must
	 * reset every styled property on each bind.
	 */
	public View getView(final int position , View convertView , ViewGroup parent){
		ViewHolder holder;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_city_grid_new, parent , false);
			holder = new ViewHolder();
			holder.initView(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.initValue((CityBean)getItem(position) , position);
		return convertView;
	}
	
	private class ViewHolder{
	
		private TextView tv_name;
		
		private void initView(View view){
			 tv_name = (TextView) view.findViewById(R.id.tv_name);
		}
		
		private void initValue(final CityBean item , final int position){
			String name = item.getName();
			// A result above zero means a space after at least one character, so "Sydney NSW"
			// shows "Sydney"; a name with no space, or one whose first space is at index 0, is
			// shown whole.
			if (name.indexOf(" ") > 0) {
				tv_name.setText(name.substring(0, name.indexOf(" ")));
			}
			else {
				tv_name.setText(name);
			}
			
			// Both branches set background and colour because a recycled cell still carries the
			// previous row's style.
			if(selectorPosition == position){
				tv_name.setBackgroundResource(R.drawable.bg_city_border_blue);
				tv_name.setTextColor(mContext.getResources().getColor(R.color.evberen_blue_new));
			}else{
				tv_name.setBackgroundResource(R.drawable.bg_city_border_grey);
				tv_name.setTextColor(mContext.getResources().getColor(R.color.black_33));
			}
			
			tv_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no listener set, a click does nothing at all, not even moving the
					// highlight.
					if(mListener != null){
						changeState(position);
						mListener.onClickItem(item);
					}
				}
			});
		}
	}
	
	/**
	 * Stores the new selection and redraws the visible cells, so the old blue cell returns to grey
	 * and only the clicked one is blue.
	 */
	public void changeState(int position){
		selectorPosition = position;
		notifyDataSetChanged();
	}
	
	public interface ClickItemListener{
		public void onClickItem(CityBean item);
	}
}
