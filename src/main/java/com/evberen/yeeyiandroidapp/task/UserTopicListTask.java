/*
 * Fetches one page of a user's thread list on a background thread and hands it to an
 * XListResultListener. doInBackground posts the uid, a fixed type of 3, a fixed amount of 10 and a
 * start cursor, then parses the JSON reply's threadlist into TopicItem objects with Gson. The list
 * and lastStart fields carry that result over to onPostExecute, which passes them to the listener
 * on the UI thread.
 */
package com.evberen.yeeyiandroidapp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evberen.yeeyiandroidapp.entity.topic.TopicItem;
import com.evberen.yeeyiandroidapp.interfaces.XListResultListener;
import com.evberen.yeeyiandroidapp.utils.OkHttp;
import com.evberen.yeeyiandroidapp.utils.URLUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/***
 * 获取用户帖子列表
 */
public class UserTopicListTask extends AsyncTask<String, Void, Integer> {
	private XListResultListener xListResultListener;
	private Context context;
	private List<TopicItem> list = new ArrayList<TopicItem>();
	/**
	 * Cursor sent as start. After a non-empty page it becomes the id of the last item; after an
	 * empty page it keeps the value that was sent.
	 */
	private long lastStart = 0;

	public UserTopicListTask(Context context) {
		this.context = context;
	}

	public XListResultListener getxListResultListener() {
		return xListResultListener;
	}

	public void setxListResultListener(XListResultListener xListResultListener) {
		this.xListResultListener = xListResultListener;
	}


	@Override
	protected Integer doInBackground(String... typeStr) {
		try {
			String temp = null;
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("uid", typeStr[1]));
			nvps.add(new BasicNameValuePair("type", "3"));
			nvps.add(new BasicNameValuePair("amount", "10"));
			if (typeStr[0].equals("refresh")) {
				lastStart = 0;
			} else {
				// For example {"more", "42", "9876"} sends start=9876, while a refresh always
				// sends start=0.
				lastStart = Long.parseLong(typeStr[2]);
			}
			nvps.add(new BasicNameValuePair("start", lastStart + ""));

			try {
				temp = OkHttp.getPostResult(context,URLUtil.EVBEREN_OTHER_USER_THREAD_LIST_URL, nvps);
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (temp == null) {
				return 1;
			}
			try {
				JSONObject json = new JSONObject(temp);
				if (json == null) {
					return 1;
				}
				if (json.getInt("status") != 2951) {
					return 1;
				}
				Gson gson = new Gson();
				list = gson.fromJson(json.optString("threadlist"),
						new TypeToken<List<TopicItem>>() {
						}.getType());
				if (list.size() == 0) {
					return 2;
				}
				// 记录当前起始位置
				lastStart = list.get(list.size() - 1).getId();
			} catch (Exception e) {
				e.printStackTrace();
				return 1;
			}
			if (typeStr[0].equals("refresh")) {
				return 3;
			} else {
				return 4;
			}
		}catch(Exception e){
			e.printStackTrace();
			return 1;
		}
	}

	@Override
	protected void onPostExecute(final Integer status) {
		super.onPostExecute(status);
		if (xListResultListener != null) {
			// The listener is called for every status, failures included, and it must be set
			// before the task finishes or the result is dropped.
			xListResultListener.onResult(status, lastStart, list);
		}
	}

}
