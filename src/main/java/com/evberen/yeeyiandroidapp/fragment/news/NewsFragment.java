/*
 * Shows one news category as a pull-to-refresh list, with a slider of hot stories and a weather
 * and exchange-rate row above the list when the category is the first one. The list is first
 * filled from the local database cache, then refreshed from the server by MainTask, which also
 * pages further items on load-more and writes the whole adapter list back to the cache.
 * HotNewsTask refetches the slider entries on each refresh and stores them as JSON in preferences,
 * where onActivityCreated reads them on the next start. The header views are inflated in
 * onCreateView and sized in onViewCreated, and initComponent attaches them in onActivityCreated,
 * so it relies on that lifecycle order.
 */
package com.evberen.yeeyiandroidapp.fragment.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.github.pwittchen.weathericonview.WeatherIconView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.NewsListAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.NewsItem;
import com.evberen.yeeyiandroidapp.entity.NewsSliderBean;
import com.evberen.yeeyiandroidapp.entity.news.HotNewsBean;
import com.evberen.yeeyiandroidapp.entity.news.HotNewsResult;
import com.evberen.yeeyiandroidapp.entity.news.NewsListOutlink;
import com.evberen.yeeyiandroidapp.interfaces.WeatherRateListener;
import com.evberen.yeeyiandroidapp.task.WeatherRateTask;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsListActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicContentActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicListActivity;
import com.evberen.yeeyiandroidapp.utils.DB;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.NewsUtil;
import com.evberen.yeeyiandroidapp.utils.OkHttp;
import com.evberen.yeeyiandroidapp.utils.RedDotUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.URLUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NewsFragment extends Fragment implements
		IXListViewRefreshListener, IXListViewLoadMore, WeatherRateListener{
	/**
	 * Log tag used by every log call in this class and its inner tasks.
	 */
	public String TAG = NewsFragment.class.getSimpleName();
	
	private  XListView newsListView;
	private  NewsListAdapter adapter;
	private  DB db;
	/**
	 * Set on the first pass through initComponent; later passes skip the cache load and the
	 * automatic refresh.
	 */
	private boolean isLoad = false;
	
	public static final String ARG_CID = "cid";
	/**
	 * Category id sent to the server and used as the database key; it stays 0 when the fragment
	 * was built without ARG_CID.
	 */
	private int cid = 0;
	private SliderLayout androidSliderImage;
	/**
	 * Slider entries restored from preferences; stays an empty list when nothing valid is cached.
	 */
	private  List<NewsSliderBean> newsSliderList;
	
	private View topSlider;
	/**
	 * Static, so all instances share one reference, and each first-category onCreateView replaces
	 * it with its newly inflated row.
	 */
	public static View weatherExchangeRow;
	public TextView exchangeRate;
	public TextView weatherTemp;
	public WeatherIconView weatherIcon;
	
	public static Fragment newInstance(int cid) {
		NewsFragment f = new NewsFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_CID, cid);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before init and before any view callback, since every branch on the first
		// category reads cid.
		cid = getArguments().getInt(ARG_CID);
		init();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.d(TAG, "onActivityCreate");
		if(NewsUtil.isFirstNewsCategory(cid)){
			newsSliderList = new ArrayList<NewsSliderBean>();
			// The "false" default marks that no hot-news JSON has been stored yet; only a
			// non-empty parsed list replaces the empty default.
			String hotNewsJson = SharedUtils.getStringFromPreferences(getContext(), Constants.SHARE_HOT_NEWS_TAG, Constants.SHARE_HOT_NEWS_TAG, "false");
			if(!hotNewsJson.equals("false")){
				Gson gson = new Gson();
				List<NewsSliderBean> hotNewsList = gson.fromJson(hotNewsJson, new TypeToken<List<NewsSliderBean>>() {}.getType());
				if(hotNewsList != null && hotNewsList.size() > 0){
					newsSliderList = hotNewsList;
				}
			}
		}
		// getView is only available once onCreateView has returned, which is why the list is wired
		// here rather than in onCreate.
		initComponent();
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e(TAG, ">>>>>>>>>> onCreateView ===--- >>> cid=" + cid + ", NewsUtil.FIRST_NEWS_CATEGORY_CID="
				+ NewsUtil.FIRST_NEWS_CATEGORY_CID);
		// Header views are inflated detached from any parent and kept in fields; initComponent
		// later adds them as list headers.
		if(NewsUtil.isFirstNewsCategory(cid)){
			topSlider = inflater.inflate(R.layout.news_list_top_slider, null);
			androidSliderImage = (SliderLayout) topSlider.findViewById(R.id.sliderHead);
			
			weatherExchangeRow = inflater.inflate(R.layout.news_list_weather_forex, null);
			weatherTemp = (TextView) weatherExchangeRow.findViewById(R.id.weatherTemp);
			exchangeRate = (TextView) weatherExchangeRow.findViewById(R.id.exchangeRate);
			weatherIcon = (WeatherIconView) weatherExchangeRow.findViewById(R.id.imageWeatherIcon);
		}
		
		return inflater.inflate(R.layout.fragment_news_list, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Resizes the slider to the full screen width and a height derived from that width; a
		// non-positive width keeps the layout's own size.
		if(view != null && NewsUtil.isFirstNewsCategory(cid)){
			int width = DataUtil.getScreenWidth(getContext());
			if(width > 0){
				int height = DataUtil.calculateNewsHeaderSliderHeight(width);
				Log.d(TAG, "onViewCreated ===--- >>> androidSliderImage width=" + width);
				Log.d(TAG, "onViewCreated ===--- >>> androidSliderImage height=" + height);
				androidSliderImage.setLayoutParams(new LinearLayout.LayoutParams(width, height));
			}
			androidSliderImage.setMyBackgroundColor(Color.parseColor("#d8d8d8"));
			androidSliderImage.setDrawingCacheEnabled(true);
			androidSliderImage.setCustomIndicator((PagerIndicator) topSlider
					.findViewById(R.id.custom_slider_image_indicator_head));
		}
	}

	private void init() {
		db = new DB(getContext());
		adapter = new NewsListAdapter(getContext());

	}

	private void initComponent() {
		newsListView = (XListView) getView().findViewById(R.id.newsListView);
		// The slider must be added before the weather row, so the slider is the first header and
		// the weather row the second.
		if(NewsUtil.isFirstNewsCategory(cid) && topSlider != null){
			newsListView.addHeaderView(topSlider);
			addHeaderImageToSlider(newsSliderList);
			newsListView.addHeaderView(weatherExchangeRow);
			WeatherRateTask weatherRateTask = new WeatherRateTask(getContext());
			weatherRateTask.setWeatherRateListener(this);
			weatherRateTask.execute();
		}
		newsListView.setAdapter(adapter);
		newsListView.setDivider(null);
		newsListView.setPullRefreshEnable((IXListViewRefreshListener) this);
		newsListView.setPullLoadEnable((IXListViewLoadMore) this);
		newsListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int postion, long id) {
						int i;
						// header rows come before the list items
						if(NewsUtil.isFirstNewsCategory(cid)){
							// Subtracting 3 covers the slider and the weather row added above plus
							// the single leading row the other branch also removes; a header tap
							// gives a negative index, and the catch below absorbs whatever that
							// causes.
							i= postion - 3;
						}else{
							i= postion - 1;
						}
						try {
							NewsItem item = (NewsItem) adapter
									.getItem(i);
							Intent intent = new Intent();
							NewsListOutlink outlink = item.getOutlink();
							
							// An outlink is resolved in a fixed order: a non-empty url opens the
							// web view, then the first non-zero of aid, tid, cid and topic_id
							// chooses the screen; an item with no outlink opens the article with
							// its own aid and description.
							if(outlink != null && !outlink.equals("")){
								String url = outlink.getUrl();
								int aid = outlink.getAid();
								int tid = outlink.getTid();
								// This local cid shadows the fragment's field and is the outlink's
								// value; it is passed on under the "tid" key.
								int cid = outlink.getCid();
								int topic_id = outlink.getTopic_id();
								
								if(url != null && !url.equals("")){
									intent.setClass(getContext(), WebActivity.class);
									intent.putExtra("url", url);
									intent.putExtra("title", item.getTitle());
								}else if(aid != 0){
									intent.setClass(getContext(), NewsContentActivity.class);
									intent.putExtra("newsTitle", item.getTitle());
									intent.putExtra("newsDate", item.getDate());
									intent.putExtra("aid", aid);
								}else if(tid != 0){
									intent.setClass(getContext(), CategoryContentActivity.class);
									intent.putExtra("tid", tid);
								}else if(cid != 0){
									intent.putExtra("tid", cid);
									intent.setClass(getContext(), TopicContentActivity.class);
								}else if(topic_id != 0){
									intent.setClass(getContext(), TopicListActivity.class);
									intent.putExtra("topic_id", topic_id);
								}else{
									Log.e(TAG, "jdhfakjsdhfjasdhfjhdsjfhksd");
								}
							}else{
								intent.setClass(getContext(),
										NewsContentActivity.class);
								intent.putExtra("newsTitle", item.getTitle());
								intent.putExtra("newsDate", item.getDate());
								intent.putExtra("newsContent",
										item.getDescription());
								intent.putExtra("aid", item.getAid());
							}
							startActivity(intent);
							System.out.println(i);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		if (!isLoad) {
			isLoad = true;
			// 设定时间
			refreshDate = getDate();
			newsListView.setRefreshTime(refreshDate);
			// 从数据库获取新闻
			list = db.queryNewsList(cid);
			adapter.setList(list);
			adapter.notifyDataSetChanged();

			// 主动刷新
			newsListView.startRefresh();
		} else {
			newsListView.NotRefreshAtBegin();
		}
	}

	/**
	 * Stores only "msg" and no ARG_CID, so getInt in onCreate returns 0 and this instance shows
	 * category 0.
	 */
	public static NewsFragment newInstance(String s) {
		NewsFragment f = new NewsFragment();
		Bundle b = new Bundle();
		b.putString("msg", s);
		f.setArguments(b);
		return f;
	}

	/**
	 * load新闻
	 */
	@Override
	public void onLoadMore() {
		System.out.println("loadmore");
		new MainTask(getContext()).execute("load");
	}

	/**
	 * 刷新新闻
	 */
	@Override
	public void onRefresh() {
		System.out.println("refresh");
		new MainTask(getContext()).execute("refresh");
		// Hot news is refreshed only for the first category, the only one with a slider.
		if(NewsUtil.isFirstNewsCategory(cid)){
			HotNewsTask hotNewsTask = new HotNewsTask(getContext());
			hotNewsTask.execute();
		}
	}

	private String refreshDate = "";

	// 获取现在时间
	public String getDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm",
				Locale.CHINA);
		return sdf.format(new Date());
	}

	/**
	 * Paging cursors sent as startAid and startTopicId; 0 on a refresh, and each load-more can
	 * only lower them.
	 */
	int lastStartAid = 0;
	int lastStartTopicId = 0;
	/**
	 * Holds whatever was loaded last: the cached list at first, then only the most recent page
	 * fetched by MainTask, not the full adapter contents.
	 */
	List<NewsItem> list = new ArrayList<NewsItem>();

	
	/**
	 * Fetches a page of 20 items for the category on a background thread and reports the outcome
	 * as a code: 1 no response, 2 empty page, 3 refreshed, 4 more items loaded.
	 */
	private class MainTask extends AsyncTask<String, Void, Integer> {
		private Context context;

		public MainTask(Context context) {
			super();
			this.context = context;
		}

		@Override
		protected Integer doInBackground(String... params) {
			String temp = null;
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("amount", "20"));
			nvps.add(new BasicNameValuePair("cid", cid + ""));
			if (params[0].equals("refresh")) {
				lastStartAid = 0;
				lastStartTopicId = 0;
			} else {
				// For a load-more, scans the last page for its smallest news orderid and smallest
				// topic id. Example: news orderids 120, 95 and 110 with lastStartAid 0 give 95; if
				// lastStartAid was already 90, 95 is not lower and 90 is kept.
				if (list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getIsNews() == 1) {
							int aid = list.get(i).getOrderid();
							if (aid < lastStartAid || lastStartAid == 0) {
								lastStartAid = aid;
								Log.e(TAG,
										">>>>>>>lastStartAid"
												+ list.get(i).getOrderid());
							}
						}

						if (list.get(i).getIsNews() == 0) {
							int topicId = list.get(i).getId();
							if (topicId < lastStartTopicId
									|| lastStartTopicId == 0) {
								lastStartTopicId = topicId;
							}
						}
					}
				}
			}

			nvps.add(new BasicNameValuePair("startTopicId", ""
					+ lastStartTopicId));
			nvps.add(new BasicNameValuePair("startAid", "" + lastStartAid));
			Log.e(TAG, ">>>>>>>>>>>>>>>>>>>>>nvps=" + nvps.toString());
			try {
				temp = OkHttp.getPostResult(context,
						URLUtil.EVBEREN_NEWS_LIST_URL, nvps);
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			// A null result means the request threw or returned nothing; otherwise the parsed page
			// replaces the shared list before the code is chosen.
			if (temp == null) {
				return 1;
			} else {
				list = DataUtil.getEvberenNewsItemList(cid, temp);
				if (list.size() == 0)
					return 2;
				if (params[0].equals("refresh"))
					return 3;
				return 4;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {

			// Runs on the UI thread, so the adapter and list view are only touched here and never
			// from doInBackground.
			switch (result) {
			case 1:
				Toast.makeText(getContext(), "网络信号不佳", Toast.LENGTH_LONG).show();
				// 设定时间
				newsListView.stopRefresh(getDate());
				newsListView.stopLoadMore();
				break;
			// An empty page stops both the refresh header and the load-more footer.
			case 2:
				Toast.makeText(getContext(), "最后一页", Toast.LENGTH_LONG).show();
				newsListView.stopRefresh(getDate());
				newsListView.stopLoadMore();
				break;
			case 3:
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				newsListView.stopRefresh(getDate());
				// The cache for this category is cleared and rewritten with the new adapter
				// contents, so the next cold start shows this refresh.
				db.deleteNewList(cid);
				db.insertNewList(adapter.getList(), cid);
				
				// Marks the news tab's red dot as read and broadcasts the refresh action so the
				// listeners that draw the dots can update.
				RedDotUtil.updateRedDotRecordRead(context, RedDotUtil.TAB_NEWS, 
						NewsListActivity.class.getSimpleName(), NewsFragment.class.getSimpleName(), 1);
				Intent redDotintent = new Intent();
				redDotintent.setAction("evberen.intent.action.REFRESH_RED_DOT");
				context.sendBroadcast(redDotintent);
				
				break;
			case 4:
				// The page is appended, and the whole adapter list, not just the new page, is
				// written back to the cache.
				adapter.addList(list);
				adapter.notifyDataSetChanged();
				newsListView.stopLoadMore();
				db.deleteNewList(cid);
				db.insertNewList(adapter.getList(), cid);
				System.out.println("insert into db");
				break;

			default:
				break;
			}
			super.onPostExecute(result);
		}
	}
	
	
	/**
	 * Fetches the hot stories with an empty POST body and, on success, rebuilds the slider and
	 * caches the entries for the next start.
	 */
	private class HotNewsTask extends AsyncTask<String, Void, Integer> {
		private Context context;
		private List<HotNewsBean> hotNews; 
		
		public HotNewsTask(Context context) {
			this.context = context;
		}
		@Override
		protected Integer doInBackground(String... params) {
			String temp = null;
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			try {
				temp = OkHttp.getPostResult(context, URLUtil.EVBEREN_NEWS_GET_HOT_NEWS_URL, nvps);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(temp != null){
				Gson gson = new Gson();
				HotNewsResult hotNewsResult = null;
				try {
					// A malformed body is caught here and leaves the result null, which falls
					// through to the failure code 1.
					hotNewsResult =  gson.fromJson(temp, new TypeToken<HotNewsResult>(){}.getType());
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				// Only a status of 2200 is taken as success; any other status or a null result
				// gives 1 and leaves the slider untouched.
				if(hotNewsResult != null && hotNewsResult.getStatus() == 2200){
					hotNews = hotNewsResult.getHotNews();
					return 4;
				}
			}
			return 1;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			Log.d(TAG, ">>>>>>>>>>>HotNewsTask result=" + result);
			if(result == 4){
				List<NewsSliderBean> tmpNewsSliderList = new ArrayList<NewsSliderBean>();
				// Each hot story's aid, title and headpic become a slider entry's nid, title and
				// thumbnail, the same shape onActivityCreated reads back from preferences.
				for(HotNewsBean hotNewsBean:hotNews){
					NewsSliderBean newsSliderBean = new NewsSliderBean();
					newsSliderBean.setNid(hotNewsBean.getAid());
					newsSliderBean.setTitle(hotNewsBean.getTitle());
					newsSliderBean.setThumbnail(hotNewsBean.getHeadpic());
					tmpNewsSliderList.add(newsSliderBean);
				}
				// An empty result keeps the current slider and the old cached JSON rather than
				// clearing them.
				if(tmpNewsSliderList.size() > 0){
					addHeaderImageToSlider(tmpNewsSliderList);
					Gson gson = new Gson();
					String hotNewsJson = gson.toJson(tmpNewsSliderList);
					SharedUtils.putStringInPreferences(context, Constants.SHARE_HOT_NEWS_TAG, Constants.SHARE_HOT_NEWS_TAG, hotNewsJson);
				}
			}
		}
	}

	/**
	 * 添加热点轮播图
	 * 
	 * @param sliderBeanList
	 */
	public void addHeaderImageToSlider(List<NewsSliderBean> sliderBeanList) {
		// Does nothing for categories without a slider; otherwise replaces every slide, and a
		// slide that throws while being built is skipped.
		if (androidSliderImage != null) {
			androidSliderImage.removeAllSliders();
			for (int i = 0; i < sliderBeanList.size(); i++) {
				try {
					TextSliderView androidImageSlider = new TextSliderView(
							getContext());
					androidImageSlider
							.description(sliderBeanList.get(i).getTitle());
					androidImageSlider.error(R.drawable.base_load_big_img);
					androidImageSlider
							.image(sliderBeanList.get(i).getThumbnail())
							.setScaleType(BaseSliderView.ScaleType.CenterCrop)
							.setOnSliderClickListener(
									new BaseSliderView.OnSliderClickListener() {
										@Override
										public void onSliderClick(
												BaseSliderView slider) {
											Intent intent = new Intent(
													getContext(),
													NewsContentActivity.class);
											// The article id comes from the nid stored in each
											// slide's bundle below, so each slide opens its own
											// story.
											intent.putExtra("aid", slider.getBundle().getInt("nid"));
											startActivity(intent);
										}
									});

					// The bundle must be set before putInt, since getBundle returns the bundle
					// given here.
					androidImageSlider.bundle(new Bundle());
					androidImageSlider.getBundle().putInt("nid",
							sliderBeanList.get(i).getNid());
					androidSliderImage.addSlider(androidImageSlider);
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void updateWeatherRate(String temp, String icon, String rate) {
		try {
			weatherTemp.setText(temp);
			exchangeRate.setText(rate);
			
			try{
				// A non-numeric icon throws here, which also skips the size and colour below while
				// the text is kept. Example: 27 falls in 26 to 28 and shows the cloud icon; -1
				// leaves the icon unchanged; a value matching no range, such as 0, shows the sunny
				// icon.
				int weatherCode = Integer.parseInt(icon);
				if (weatherCode != -1) {
					if (weatherCode == 3 || weatherCode == 4
							|| (weatherCode >= 37 && weatherCode <= 39)
							|| weatherCode == 45 || weatherCode == 47) {
						weatherIcon.setIconResource(getString(R.string.wi_thunderstorm));
					} else if ((weatherCode >= 5 && weatherCode <= 12)
							|| weatherCode == 35 || weatherCode == 40) {
						weatherIcon.setIconResource(getString(R.string.wi_rain));
					} else if ((weatherCode >= 13 && weatherCode <= 18)
							|| (weatherCode >= 41 && weatherCode <= 43)
							|| weatherCode == 46) {
						weatherIcon.setIconResource(getString(R.string.wi_snow));
					} else if ((weatherCode >= 26 && weatherCode <= 28)) {
						weatherIcon.setIconResource(getString(R.string.wi_cloud));
					} else if (weatherCode == 29 || weatherCode == 30
							|| weatherCode == 44) {
						weatherIcon.setIconResource(getString(R.string.wi_wu_partlycloudy));
					} else {
						weatherIcon.setIconResource(getString(R.string.wi_wu_sunny));
					}
				}

				weatherIcon.setIconSize(9);
				weatherIcon.setIconColor(getResources().getColor(R.color.evberen_blue));
			}catch (Exception e){
				e.printStackTrace();
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			// The row is laid out again whether or not the update succeeded.
			weatherExchangeRow.requestLayout();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the database opened in init; the null check covers a fragment destroyed before
		// init ran.
		if(db != null)
			db.close();
	}
}
