/*
 * Shows one topic tag in search results with its name, participant and read counts, and a follow
 * button. initView rebinds the row from a SearchTopicItem. It makes a row tap open TagListActivity
 * and sets up a follow toggle that sends the tag id and an operation code to the server. The
 * item's focus status is a numeric string read by both the button label and the toggle. It is
 * flipped locally only after the server reports success.
 */
package com.evberen.yeeyiandroidapp.adapter.search.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.SearchTopicBean;
import com.evberen.yeeyiandroidapp.ui.topic.TagListActivity;

import retrofit2.Call;
import retrofit2.Response;

public class SearchTagViewHolder extends SearchBaseViewHolder{

    RelativeLayout mTagRl;

    TextView  mTagName;
    TextView  mTagNum;
    TextView  mTagSub;
    View  mSearchLine;

    SearchTopicBean.SearchTopicItem mBean;

    public SearchTagViewHolder(View itemView) {
        super(itemView);
        mTagRl = itemView.findViewById(R.id.tag_rl);
        mTagName = itemView.findViewById(R.id.tag_name);
        mTagNum = itemView.findViewById(R.id.tag_num);
        mTagSub = itemView.findViewById(R.id.tag_sub);
        mSearchLine = itemView.findViewById(R.id.search_line);
    }

    @Override
    protected void bindView(View parnentView) {

    }

    @Override
    public void initView(int position, Object bean) {
        super.initView(position, bean);

        mBean = (SearchTopicBean.SearchTopicItem) bean;
        mSearchLine.setVisibility(View.VISIBLE);
        setKeyText(mTagName, mBean.getTagName());
        // Both counts are inserted as given. For example, 12 and 340 produce "12人参与    340次阅读",
        // meaning 12 taking part and 340 reads.
        mTagNum.setText(String.format("%s人参与    %s次阅读",
                mBean.getTagTidNum(), mBean.getTagViewNum()));

        // Listeners are set on every bind, replacing the ones left from the item this holder
        // showed before.
        mTagRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TagListActivity.class);
                // TagListActivity receives the tag id under "tagId" and the tag name under "tag".
                intent.putExtra("tagId", mBean.getTagId());
                intent.putExtra("tag", mBean.getTagName());
                mContext.startActivity(intent);
            }
        });

        // The focus status must be a numeric string, because Integer.parseInt throws otherwise.
        setBtnSubFromOtherUser(mTagSub, Integer.parseInt(mBean.getTagFocusStatus()));
        mTagSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SearchTopicBean.SearchTopicItem bean = mBean;
                // Operation 1 is sent when the tag is not followed (status 0), and 2 is sent for
                // any other status.
                int operate = Integer.parseInt(bean.getTagFocusStatus()) == 0 ? 1 : 2;
                RequestManager.getInstance().tagSubRequest(new RequestCallback<BasicResult>() {
                    @Override
                    public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                        super.onResponse(call, response);
                        if(response.body() != null && response.body().getStatus() == 0){
                            // On success, status 0 becomes 1 and any other value becomes 0, stored
                            // back on the bean as a string.
                            int focusStatus = Integer.parseInt(bean.getTagFocusStatus()) == 0 ? 1 : 0;
                            bean.setTagFocusStatus(String.valueOf(focusStatus));
                            // The button is repainted only while the holder still shows this tag;
                            // v is the button that was tapped.
                            if (bean == mBean) {
                                setBtnSubFromOtherUser((TextView) v, focusStatus);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResult> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                }, mBean.getTagId(), String.valueOf(operate));
            }
        });
    }

    /**
     * Status 1 shows the grey followed (已关注) style. Any other value shows the blue follow (+ 关注)
     * button.
     */
    private void setBtnSubFromOtherUser(TextView textView, int status) {

        if (status == 1) {
            textView.setText("已关注");
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setBackgroundResource(R.drawable.search_tag_btn_white_bg);
        } else {
            textView.setText("+ 关注");
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setBackgroundResource(R.drawable.search_tag_btn_blue_bg);
        }
    }
}
