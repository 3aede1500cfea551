/*
 * Reuses the inherited news-message list but loads call messages. A tapped item is routed by
 * canReplyReturnValue either to its sub-comment thread or to the news article.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.content.Intent;

import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.MyMessageNewsListItem;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsSubCommentsListActivity;

public class MyMessageCallFragment extends MyMessageNewsFragment {

    @Override
    protected void request() {
        // Passes the inherited callback, a fixed 20 and the inherited start value; the base-class
        // callback handles the response.
        RequestManager.getInstance().getMyMessageCallListRequest(callbackMyMessageNewsList, 20, start);
    }

    @Override
    protected void startActivity(MyMessageNewsListItem item, int canReplyReturnValue) {
        // 0 opens the sub-comment list, with rootid and aid converted by Integer.valueOf and
        // canReplyReturnValue set to 1. 1 opens the article by its news aid. Any other value does
        // nothing.
        if (canReplyReturnValue == 0) {
            Intent intent = new Intent(getContext(), NewsSubCommentsListActivity.class);
            intent.putExtra("rootid", Integer.valueOf(item.getRootid()));
            intent.putExtra("aid", Integer.valueOf(item.getAid()));
            intent.putExtra("canReplyReturnValue", 1);
            getContext().startActivity(intent);
        } else if (canReplyReturnValue == 1) {
            Intent intent = new Intent(getContext(), NewsDetailActivity.class);
            intent.putExtra("aid", item.getNewsInfo().getAid());
            getContext().startActivity(intent);
        }
    }

    @Override
    protected int getType() {
        return 7;
    }
}
