/*
 * Lists the collected topic tags, with each row showing the name, the count of participants and
 * reads, and a subscribe button. Tapping the row opens TagListActivity for that tag. Tapping the
 * button, only when isTa is false, sends a subscribe or unsubscribe request. On success it flips
 * the item's status and restyles the button that was tapped.
 */
package com.evberen.yeeyiandroidapp.adapter.user;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.MyCollectTagListBean;
import com.evberen.yeeyiandroidapp.ui.topic.TagListActivity;
import com.evberen.yeeyiandroidapp.utils.ColorUiUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 个人中心收藏专辑
 *
 */
public class MyCollectTagAdapter extends BaseAdapter {

    protected List<MyCollectTagListBean> list;
    /**
     * When true, the subscribe button is still drawn but its click does nothing.
     */
    private boolean isTa = false;
    private Context mContext;
    private LayoutInflater layoutInflater;

    public MyCollectTagAdapter(Context context) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.list = new ArrayList<>();
    }

    public void setIsTa(boolean ta) {
        isTa = ta;
    }

    public void setList(List<MyCollectTagListBean> list) {
        this.list = list;
    }

    public void addList(List<MyCollectTagListBean> list) {
        this.list.addAll(list);
    }

    public void clearList() {
        list.clear();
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
        ViewHolder holder;
        // The item is looked up before inflation, so a position out of range throws before any
        // view is created.
        final MyCollectTagListBean item = list.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.user_my_collect_tag_list_item, null);
            holder = new ViewHolder();
            holder.mTagRl = (RelativeLayout) convertView.findViewById(R.id.tag_rl);
            holder.mTagName = (TextView) convertView.findViewById(R.id.tag_name);
            holder.mTagNum = (TextView) convertView.findViewById(R.id.tag_num);
            holder.mTagSub = (TextView) convertView.findViewById(R.id.tag_sub);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (item != null) {
            holder.mTagName.setText(item.getTag_name());
            // Both counts fill %d slots, so their getters must return whole-number types or
            // String.format throws.
            holder.mTagNum.setText(String.format("%d人参与  %d次阅读", item.getTid_num(), item.getView_num()));
            holder.mTagRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TagListActivity.class);
                    intent.putExtra("tagId", item.getTag_id());
                    intent.putExtra("tag", item.getTag_name());
                    mContext.startActivity(intent);
                }
            });
            // Status comes as a string and is parsed on every bind and every click, so a value
            // that is not numeric makes parseInt throw.
            ColorUiUtil.setBtnTagSub(holder.mTagSub, Integer.parseInt(item.getStatus()));
            holder.mTagSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (!isTa) { // 自己的个人信息
                        // Status "0" sends type "1" and any other status sends type "2"; for
                        // example, "0" sends "1" and "1" sends "2".
                        int type = Integer.parseInt(item.getStatus()) == 0 ? 1 : 2;
                        RequestManager.getInstance().tagSubRequest(new RequestCallback<BasicResult>() {
                            @Override
                            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                                super.onResponse(call, response);
                                // The status changes only when the body is present and its status
                                // is 0, so a failure or an error status leaves the button as it
                                // is.
                                if (response.body() != null && response.body().getStatus() == 0) {
                                    // Flips the stored status: "0" becomes "1", and any other
                                    // value becomes "0".
                                    int status = Integer.parseInt(item.getStatus()) == 0 ? 1 : 0;
                                    item.setStatus(String.valueOf(status));
                                    // Only the tapped view is restyled, with no
                                    // notifyDataSetChanged; a later bind redraws it from the
                                    // updated status.
                                    ColorUiUtil.setBtnTagSub((TextView) v, Integer.parseInt(item.getStatus()));
                                }
                            }

                            @Override
                            public void onFailure(Call<BasicResult> call, Throwable t) {
                                super.onFailure(call, t);
                            }
                        }, item.getTag_id(), String.valueOf(type));
                    }

                }
            });
        }

        return convertView;
    }


    private class ViewHolder {
        RelativeLayout mTagRl;
        TextView mTagName;
        TextView mTagNum;
        TextView mTagSub;
    }
}
