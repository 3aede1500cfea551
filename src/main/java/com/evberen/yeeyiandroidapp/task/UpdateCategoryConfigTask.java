/*
 * Checks the server for a newer category configuration on a worker thread, sending the version
 * found in the locally stored configuration. When the server answers status 1000, the whole
 * response text is written as category_config.json; status 1001 means the versions match and
 * nothing is written. The task always returns 1 and has no listener, so the outcome shows only in
 * the log.
 */
package com.evberen.yeeyiandroidapp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.evberen.yeeyiandroidapp.entity.CategoryConfig;
import com.evberen.yeeyiandroidapp.utils.OkHttp;
import com.evberen.yeeyiandroidapp.utils.URLUtil;
import com.evberen.yeeyiandroidapp.utils.EvberenConfigUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UpdateCategoryConfigTask extends
		AsyncTask<String, Void, Integer> {
	
	private String TAG = "UpdateCategoryConfigTask";
	
	private Context context;

	public UpdateCategoryConfigTask(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected Integer doInBackground(String... params) {
		try {
			String categoryConfigString = EvberenConfigUtil.getCategoryConfigString(context);
			Gson gson = new Gson();
			CategoryConfig verConfig = gson
					.fromJson(categoryConfigString, CategoryConfig.class);
			// If the local configuration is missing or empty, Gson returns null and no request is
			// made; unparsable text throws into the empty catch.
			if (verConfig != null) {
				String oldVersion = verConfig.getVersion();
				String temp = null;
				List<NameValuePair> nvps = new ArrayList<>();
				nvps.add(new BasicNameValuePair("version", oldVersion));
				
				Log.e(TAG, ">>>>>> UpdateCategoryConfigTask nvps=" + nvps);
                try {
					temp = OkHttp.getPostResult(context, URLUtil.EVBEREN_GET_FORUM_CONFIG_URL, nvps);
				} catch (IOException e1) {
					e1.printStackTrace();
				}			
				
				JSONObject resultJson;
				// A failed request leaves temp null, so this constructor throws and the empty
				// catch ends the task silently.
				resultJson = new JSONObject(temp);
				Log.e(TAG, ">>>>>> UpdateCategoryConfigTask resultJson="
						+ resultJson.toString());
				int status = resultJson.getInt("status");
				if (status == 1000) {// 1000表示后台有新版本,则进行更新
					boolean ret = EvberenConfigUtil.writeFileToSDcard("category_config.json", temp);
					if (ret) {
						Log.d(TAG, ">>>>>> 成功更新category_config.json文件!");
					} else {
						Log.e(TAG, ">>>>>> 更新category_config.json文件失败!");
					}
				} else if (status == 1001) {
					Log.d(TAG, ">>>>>>  版本一样，无需更新");
				}
			}
		} catch (Exception e) {
		}
		return 1;
	}
}
