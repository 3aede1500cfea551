/*
 * Searches topics by keyword on a worker thread and hands a success flag and the topic list to a
 * TopicSearchListener. doInBackground keeps the parsed list in a field, and onPostExecute reads
 * that field afterwards.
 */
package com.evberen.yeeyiandroidapp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evberen.yeeyiandroidapp.entity.topic.TopicSearchResultBean;
import com.evberen.yeeyiandroidapp.entity.topic.TopicSearchResultListItem;
import com.evberen.yeeyiandroidapp.interfaces.TopicSearchListener;
import com.evberen.yeeyiandroidapp.utils.OkHttp;
import com.evberen.yeeyiandroidapp.utils.URLUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TopicSearchTask extends
        AsyncTask<String, Void, Integer> {

	private String TAG = "TopicSearchTask";

	private Context context;
	private String keyword;
	/**
	 * Sent as amount, with start fixed at 0, so the search never pages past the first 20 results.
	 */
	public static final int MAX_RESULT_AMOUNT = 20;

	private TopicSearchListener topicSearchListener;

	public TopicSearchListener getTopicSearchListener() {
		return topicSearchListener;
	}

	public void setTopicSearchListener(
			TopicSearchListener topicSearchListener) {
		this.topicSearchListener = topicSearchListener;
	}

	/**
	 * Set only when the response status is 2108; otherwise it stays null and the listener receives
	 * null with a false flag.
	 */
	private List<TopicSearchResultListItem> topicList;

	public TopicSearchTask(Context context, String keyword) {
		super();
		this.context = context;
		this.keyword = keyword;
	}

	@Override
	protected Integer doInBackground(String... params) {
		// Called on the worker thread, not the main thread.
		if (topicSearchListener != null) {
			topicSearchListener.beforeSearchTopicListByKeyword();
		}

        String temp = null;
		List<NameValuePair> nvps = new ArrayList<>();			        
		String postUrl = URLUtil.EVBEREN_TOPIC_SEARCH_URL;
		nvps.add(new BasicNameValuePair("keyword", keyword));
		nvps.add(new BasicNameValuePair("start", "0"));
		nvps.add(new BasicNameValuePair("amount", MAX_RESULT_AMOUNT + ""));
		int retStatus = 1;
		Log.e(TAG, ">>>>>> TopicSearchTask nvps=" + nvps);
        try {
			temp = OkHttp.getPostResult(context, postUrl, nvps);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			if (temp != null) {
				Gson gson = new Gson();
				Type type = new TypeToken<TopicSearchResultBean>() {
				}.getType();
				// A null response, unparsable text or a status other than 2108 all end with code
				// 1; exceptions are swallowed by the empty catch.
				TopicSearchResultBean resultBean = gson.fromJson(temp, type);
				if (resultBean != null) {
					if (resultBean.getStatus() == 2108) {
						topicList = resultBean.getTopicList();
						retStatus = 4;
					} else {
						retStatus = 1;
					}
				} else {
					retStatus = 1;
				}
			} else {
				retStatus = 1;
			}
		} catch (Exception e) {
		}
		return retStatus;
	}

	@Override
	protected void onPostExecute(Integer result) {

		boolean isSuccessful = false;
		// Only code 4 counts as success; the list is passed either way.
		if (result == 4) {
			isSuccessful = true;
		}
		if (topicSearchListener != null) {
			topicSearchListener.returnResult(isSuccessful, topicList);
		}
	}

}
