/*
 * Lists CityGroup sections, each with a state title over a TagFlowLayout of that group's cities.
 * Each bind builds a fresh TagAdapter that makes one TextView per CityBean, cuts the name at its
 * first space and styles the city whose value equals mCityValue as selected. A tag click looks up
 * the CityBean by its index in the group's list and hands it to the listener. Nothing here changes
 * mCityValue, so the highlight stays on the city given to the constructor. A divider line appears
 * only under the last group.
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
import com.evberen.yeeyiandroidapp.entity.CityGroup;
import com.evberen.yeeyiandroidapp.view.flowlayout.FlowLayout;
import com.evberen.yeeyiandroidapp.view.flowlayout.TagAdapter;
import com.evberen.yeeyiandroidapp.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class CityPickAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private Context mContext ;
	private ArrayList<CityGroup> mList;
	private ClickItemListener mListener;
	/**
	 * Set only by the constructor; matched against each CityBean value to pick the white-on-blue
	 * selected style.
	 */
	private String mCityValue;
	
	public CityPickAdapter(Context context , ArrayList<CityGroup> list , String mCityValue){
		
		mContext = context ;
		mInflater = LayoutInflater.from(context);
		mList = list;
		this.mCityValue = mCityValue;
		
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
	
	public View getView(int position , View convertView , ViewGroup parent){
		ViewHolder holder;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_city_pick, parent , false);
			holder = new ViewHolder();
			holder.initView(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.initValue((CityGroup)getItem(position),position);
		return convertView;
	}
	
	private class ViewHolder{
		
		private TextView mTitleView ;
		private TagFlowLayout mFlowLayout ;
		private View mDivideView;

		private void initView(View view){
			 mTitleView = (TextView) view.findViewById(R.id.tv_city_state);
			 mFlowLayout = (TagFlowLayout) view.findViewById(R.id.flyt_city_list);
			 mDivideView = view.findViewById(R.id.v_divide);
		}
		
		private void initValue(final CityGroup item , int position){
			mTitleView.setText(item.getState());
			// Built anew on every bind because a recycled row's FlowLayout must now show a
			// different group's cities.
			TagAdapter tagAdapter = new TagAdapter<CityBean>(item.getList()){
				@Override
				public View getView(FlowLayout parent, int position, final CityBean item) {
					TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_city_grid, parent, false);
					String name = item.getName();
					// Same trimming as the grid cells: "Melbourne VIC" shows "Melbourne", while a
					// name with no space or a leading space is shown whole.
					if (name.indexOf(" ") > 0) {
						tv.setText(name.substring(0, name.indexOf(" ")));
					}
					else {
						tv.setText(name);
					}
                    // equals is called on the city's value, so that value must not be null; a null
                    // mCityValue simply leaves every city unselected.
                    if (item.getValue().equals(mCityValue)) {
                    	tv.setTextColor(mContext.getResources().getColor(R.color.white));
                    	tv.setBackgroundResource(R.drawable.bg_btn_blue4);
                    }
                    else {
                    	tv.setTextColor(mContext.getResources().getColor(R.color.black_33));
                    	tv.setBackgroundResource(R.drawable.bg_btn_white3);
                    }
					return tv;
				}
				
			};
			
			mFlowLayout.setAdapter(tagAdapter);
			
			mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
				@Override
				public boolean onTagClick(View view, int position, FlowLayout parent) {
					if(mListener != null){
						mListener.onClickItem(item.getList().get(position));
					}
					return false;
				}
			});
			// With four groups, only row 3 shows the divider; GONE is set explicitly for the
			// others because rows are recycled.
			if(position == getCount()-1){
				mDivideView.setVisibility(View.VISIBLE);
			}else {
				mDivideView.setVisibility(View.GONE);
			}
		}
	}
	
	public interface ClickItemListener{
		public void onClickItem(CityBean item);
	}
}
