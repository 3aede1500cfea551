/*
 * Backs a ListView of users found by name, showing each user's avatar, name and a follow button.
 * getView reuses row views through a tag-held ViewHolder, sets the button from the user's friend
 * status via ColorUiUtil, and attaches a fresh click listener for that row's user. A tap sends
 * either an add-friend or a cancel-friend request through RequestManager, chosen by the button's
 * current text. On a status 0 reply the user's bean takes the friend status from the response and
 * the whole list redraws, so the button updates through the normal bind path; other statuses show
 * the server message in a toast.
 */
package com.evberen.yeeyiandroidapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.AddFriendBean;
import com.evberen.yeeyiandroidapp.entity.CancelFriendBean;
import com.evberen.yeeyiandroidapp.entity.UserByNameBean;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.utils.ColorUiUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class listViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference: the adapter reads its size directly and updates the beans inside it.
     */
    private List<UserByNameBean.UsersBean> list;
    private LayoutInflater layoutInflater;

    public listViewAdapter(Context context, List<UserByNameBean.UsersBean> list) {
        this.context = context;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the click callbacks below can update this same bean after the request returns.
        final UserByNameBean.UsersBean iconInformation = list.get(position);
        ViewHolder viewHolder;
        // A row view is inflated only when there is none to recycle; a recycled row carries its
        // ViewHolder in its tag, so the view lookups happen once per view.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listview_item, null);
            viewHolder = new ViewHolder();
            //图标
            viewHolder.iconImage = (CircleImageView) convertView.findViewById(R.id.iconImage);
            //标题
            viewHolder.iconName = (TextView) convertView.findViewById(R.id.iconName);
            viewHolder.button = (Button) convertView.findViewById(R.id.btn_sub);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageUtils.setFaceViewWithUrl(context, iconInformation.getFace(), viewHolder.iconImage);
        viewHolder.iconName.setText(iconInformation.getUsername());
        ColorUiUtil.setBtnSub(viewHolder.button,iconInformation.getFriendstatus());
        // The listener is replaced on every bind, so a recycled button acts for the user now shown
        // in it.
        viewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The button's text decides the action: the follow label sends an add request, and
                // any other label sends a cancel request.
                if (((Button) view).getText().equals("+关注")){
                    RequestManager.getInstance().addFriendRequest(new RequestCallback<AddFriendBean>() {
                        @Override
                        public void onResponse(Call<AddFriendBean> call, Response<AddFriendBean> response) {
                            if (response.isSuccessful()) {
                                AddFriendBean addFriendBean = response.body();
                                // Status 0 means success. The row's bean then takes the friend
                                // status the server returns, and the rows are redrawn from their beans.
                                if (addFriendBean.getStatus()==0){
                                    iconInformation.setFriendstatus(addFriendBean.getNewfriend().getFriendstatus());
                                    notifyDataSetChanged();
                                }else{
                                    Toast.makeText(context,addFriendBean.getMessage(),Toast.LENGTH_LONG).show();
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<AddFriendBean> call, Throwable t) {
                            // Failure handling is left to RequestCallback, and the row stays
                            // unchanged.
                            super.onFailure(call, t);
                        }
                    },iconInformation.getUid());
                }else{
                    RequestManager.getInstance().cancelFriendRequest(new RequestCallback<CancelFriendBean>() {
                        @Override
                        public void onResponse(Call<CancelFriendBean> call, Response<CancelFriendBean> response) {
                            if (response.isSuccessful()) {
                                CancelFriendBean cancelFriendBean = response.body();
                                // Same rule as for adding: status 0 stores the canceled friend's
                                // new status and redraws, and anything else shows the message.
                                if (cancelFriendBean.getStatus()==0){
                                    iconInformation.setFriendstatus(cancelFriendBean.getCanceledfriend().getFriendstatus());
                                    notifyDataSetChanged();
                                }else{
                                    Toast.makeText(context,cancelFriendBean.getMessage(),Toast.LENGTH_LONG).show();
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<CancelFriendBean> call, Throwable t) {
                            super.onFailure(call, t);
                        }
                    },iconInformation.getUid());
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        CircleImageView iconImage;
        TextView iconName;
        Button button;
        
    }

}
