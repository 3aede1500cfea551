/*
 * Fetches weather and rate data with an empty POST and reports them to a WeatherRateListener.
 * doInBackground parses the whole reply into a WeatherRateBean and returns 4 only when its status
 * is 2751. A network error, a parse error or any other status gives 1. onPostExecute reads the
 * bean stored by doInBackground and calls the listener only on 4.
 */
package com.evberen.yeeyiandroidapp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evberen.yeeyiandroidapp.entity.news.WeatherRateBean;
import com.evberen.yeeyiandroidapp.interfaces.WeatherRateListener;
import com.evberen.yeeyiandroidapp.utils.OkHttp;
import com.evberen.yeeyiandroidapp.utils.URLUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class WeatherRateTask extends AsyncTask<String, Void, Integer> {
	private WeatherRateListener weatherRateListener;
	private Context context;
	private String TAG = "WeatherRateTask";
	/**
	 * Written on the worker thread and read in onPostExecute; it is non-null whenever the status
	 * is 4.
	 */
	private WeatherRateBean weatherRateBean;

	public WeatherRateTask(Context context) {
		this.context = context;
	}

	public WeatherRateListener getWeatherRateListener() {
		return weatherRateListener;
	}

	public void setWeatherRateListener(WeatherRateListener weatherRateListener) {
		this.weatherRateListener = weatherRateListener;
	}

	@Override
	protected Integer doInBackground(String... typeStr) {
		String temp = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		Log.e(TAG, ">>>>>> WeatherRateTask nvps=" + nvps);
		try {
			temp = OkHttp.getPostResult(context,
					URLUtil.EVBEREN_GET_WEATHER_RATE_URL, nvps);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (temp != null) {
			try {
				Gson gson = new Gson();
				weatherRateBean = gson.fromJson(temp,
						new TypeToken<WeatherRateBean>() {
						}.getType());
				if (weatherRateBean.getStatus() == 2751) {
					return 4;
				}
				return 1;
			} catch (Exception e) {
			}
		}
		return 1;
	}

	@Override
	protected void onPostExecute(final Integer status) {
		if (status == 4) {
			if (weatherRateListener != null) {
				if(weatherRateBean.getWeather() != null) {
					weatherRateListener.updateWeatherRate(weatherRateBean.getWeather().getTemperature(), weatherRateBean.getWeather().getCode(), weatherRateBean.getRate());
				}else{
					// Without a weather part the listener still gets the rate, with an empty
					// temperature and the code "-1".
					weatherRateListener.updateWeatherRate("","-1", weatherRateBean.getRate());
				}
				
			}
		}
	}

}
