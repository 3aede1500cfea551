/*
 * Opens one of two screens for a tapped message-thread item, chosen by the thread's tid type, and
 * returns fixed codes from the two type hooks.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.content.Intent;

import com.evberen.yeeyiandroidapp.network.model.MyCommentCategoryListItem;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoInfo;
import com.evberen.yeeyiandroidapp.txvideo.activity.ShortVideoActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyMessageTopicFragment extends MyMessageThreadFragment {

    @Override
    protected void itemClick(MyCommentCategoryListItem item){
        Intent intent = new Intent();
        // Tid type 2 goes to the short-video player; any other value, such as 0 or 1, opens the
        // topic detail screen.
        if (item.getThreadInfo().getTidType() == 2) {
            // 短视频
            intent.setClass(getContext(), ShortVideoActivity.class);
            // The player takes a serializable list plus a start position, so one ShortVideoInfo is
            // wrapped in an ArrayList and position 0 selects it; the thread itself travels in the
            // tid extra.
            List videoInfos = new ArrayList();
            ShortVideoInfo shortVideoInfo = new ShortVideoInfo();
            shortVideoInfo.setVideoId("");
            videoInfos.add(shortVideoInfo);
            intent.putExtra("txlive_info_list", (Serializable) videoInfos);
            intent.putExtra("txlive_info_position", 0);
            intent.putExtra("tid", item.getThreadInfo().getTid());
        } else {
            intent.setClass(getContext(), TopicDetailActivity.class);
            intent.putExtra("tid", item.getThreadInfo().getTid());
            // isUserPage is passed as the string "1", not as a boolean.
            intent.putExtra("isUserPage", "1");
        }
        startActivity(intent);
    }

    @Override
    protected int getType(){
        // Constant codes, 3 here and 4 from getClearCountType; neither depends on fragment state.
        return 3;
    }

    @Override
    protected int getClearCountType(){
        return 4;

    }
}
