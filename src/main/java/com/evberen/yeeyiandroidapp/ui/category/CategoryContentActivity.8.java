package com.evberen.yeeyiandroidapp.ui.category;
import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import com.google.gson.Gson;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryListAdapter;
import com.evberen.yeeyiandroidapp.adapter.news.NewsHotAdapter;
import com.evberen.yeeyiandroidapp.adapter.news.NewsList2Adapter;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.network.model.HotNewsBean;
import com.evberen.yeeyiandroidapp.network.model.HotNewsResult;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.network.model.ThreadModify;
import com.evberen.yeeyiandroidapp.network.model.UserDetail;
import com.evberen.yeeyiandroidapp.network.model.UserInfo;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.ComplainActivity;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
import com.evberen.yeeyiandroidapp.ui.user.chat.OpenChatActivityUtil;
import com.evberen.yeeyiandroidapp.utils.MyClipboardManager;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.ActionSheet;
import com.evberen.yeeyiandroidapp.view.CommentLayout;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;
import io.rong.imkit.RongIM;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryContentActivity extends ThemeChangeExtendsAppCompatActivity implements NewsCommentReplyListener, ActionSheet.ActionSheetListener, CommentPopupListener, View.OnClickListener, CommentLayout.OnCancelCommentListener, OnLongPressListener {

	@BindView(R.id.tv_content_house_warning)
	TextView mContentHouseWarningTextView;
	@BindView(R.id.tv_bottom_house_warning)
	TextView mBottomHouseWarningTextView;
	private String mPosition = "";// 帖子在列表中的位置 统计用
	private String pageType = "";
	private String tid;

	@BindView(R.id.llyt_phone)
	View mPhoneView;

	@BindView(R.id.llyt_bottom_house_warning)
	View mBottomHouseWarningView;

	private ThreadModify mCatContent;

	@BindView(R.id.related_news_listview)
	ListViewForScrollView mRelatedNewsListView;
	@BindView(R.id.llyt_related_news)
	View mRelatedNewsLayout;
	private List<NewsItem> mRelatedNewsList;
	private NewsList2Adapter mRelateNewsAdapter;

	@BindView(R.id.related_thread_listview)
	ListViewForScrollView mRelatedThreadListView;
	@BindView(R.id.llyt_related_thread)
	View mRelatedThreadLayout;
	private ArrayList<CategoryItem> mRelatedThreadList;
	private CategoryListAdapter mRelateThreadAdapter;

	@BindView(R.id.hot_listview)
	ListViewForScrollView mHotListView;
	@BindView(R.id.llyt_category_empty)
	View mHotLayout;
	private ArrayList<HotNewsBean> mHotsList;
	private NewsHotAdapter mHotAdapter;

	private int isFavourite;

	private String mTel;// 电话号码


	private static final String[] CALL_PERMS={
			Manifest.permission.CALL_PHONE
	};
	private RequestCallback<HotNewsResult> mHotsNewsCallback;
	private RequestCallback<BasicResult> callbackFavorite;
	private boolean isLoading = false;

	private String cityValue;

	private String currentDataPoint;
	private String currentDivisionPoint;


	/**
	 * 更新相关新闻
	 */
	private void updateRelatedNews() {
		// The section is hidden unless thread info, the related news block and its list are all
		// present and the list is non-empty.
		if (mCatContent.getThreadInfo() == null || mCatContent.getThreadInfo().getRelated_news() == null
				|| mCatContent.getThreadInfo().getRelated_news().getNewList() == null || mCatContent.getThreadInfo().getRelated_news().getNewList().isEmpty()) {
			mRelatedNewsLayout.setVisibility(View.GONE);
		} else {
			// The items are copied into a fresh list before updateNewsList rewrites their fields,
			// so the thread model's list itself is not reused as the adapter's list.
			mRelatedNewsList = new ArrayList<>();
			mRelatedNewsList.addAll(mCatContent.getThreadInfo().getRelated_news().getNewList());
			updateNewsList(mRelatedNewsList);
			mRelateNewsAdapter = new NewsList2Adapter(mContext, mRelatedNewsList);
			mRelatedNewsListView.setAdapter(mRelateNewsAdapter);
			mRelatedNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					NewsItem news = (NewsItem) parent.getAdapter().getItem(position);
					if (mCatContent.getThreadInfo().getRelated_thread() != null){
						// The rank reported for a related-news click continues after the related
						// threads, so with 3 related threads the first news item is reported as
						// position 4.
						saveTrackingData(constructNewsClickCommonData(news, String.valueOf(mCatContent.getThreadInfo().getRelated_thread().size() + position + 1)),null);
					}else {
						saveTrackingData(constructNewsClickCommonData(news, String.valueOf(position + 1)),null);
					}
					Intent intent = new Intent(mContext, NewsDetailActivity.class);
					intent.putExtra("aid", news.getAid());
					// The detail screen receives only the content object, so the list item's
					// title, date, types and the section's style and script are copied onto it
					// first.
					news.getContentAry().setTitle(news.getTitle());
					news.getContentAry().setPubdate(news.getPubdate());
					news.getContentAry().setType_1(news.getType_1());
					news.getContentAry().setType_2(news.getType_2());
					news.getContentAry().setType_3(news.getType_3());
					news.getContentAry().setType_4(news.getType_4());
					news.getContentAry().setStyle(mCatContent.getThreadInfo().getRelated_news().getStyle());
					news.getContentAry().setScript(mCatContent.getThreadInfo().getRelated_news().getScript());
					intent.putExtra("NewsContent", news.getContentAry());
					// The id is passed on only when non-negative; a negative id is left out of the
					// extras entirely.
					if ((int) id >= 0) {
						intent.putExtra("listPosition", ((int) id));
					}
					// Started for a result with request code 0x111, so the result arrives through
					// onActivityResult under that code.
					startActivityForResult(intent, 0x111);
				}
			});

			mRelatedNewsListView.setFocusable(false);
			mRelatedNewsLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 更新相关帖子
	 */
	private void updateRelatedThread() {
		// Hidden when thread info is absent or the related thread list is null or empty.
		if (mCatContent.getThreadInfo() == null || mCatContent.getThreadInfo().getRelated_thread() == null
				|| mCatContent.getThreadInfo().getRelated_thread().isEmpty()) {
			mRelatedThreadLayout.setVisibility(View.GONE);
		} else {
			mRelatedThreadList = new ArrayList<CategoryItem>();
			mRelatedThreadList.addAll(mCatContent.getThreadInfo().getRelated_thread());
			mRelateThreadAdapter = new CategoryListAdapter(mContext);
			// The forum id picks the adapter's display mode: 161 uses 2, 142 uses 1, 291 and 304
			// share 3, all others use 0.
			switch (getFid()) {
				case 161:
					mRelateThreadAdapter.setMode(2);
					break;
				case 142:
					mRelateThreadAdapter.setMode(1);
					break;
				case 291:
				case 304:
					mRelateThreadAdapter.setMode(3);
					break;
				default:
					mRelateThreadAdapter.setMode(0);
					break;
			}
			mRelateThreadAdapter.setDivide(true);
			mRelateThreadAdapter.setList(mRelatedThreadList);
			mRelatedThreadListView.setAdapter(mRelateThreadAdapter);
			mRelateThreadAdapter.setListener(new ItemClickListener() {
				@Override
				public void onClickItem(Object data) {
					CategoryItem item = (CategoryItem) data;
					// Positions are reported one-based.
					saveTrackingData(constructCatClickCommonData(item, String.valueOf(item.getPosition()+1)),null);
					Intent intent = new Intent(mContext, CategoryContentActivity.class);
					intent.putExtra("tid", item.getTid());
					startActivity(intent);
				}
			},new CategoryListAdapter.OnClickFavorite() {
				@Override
				public void onFavoriteChange(boolean isCollect) {
					if(isCollect){
						displayProgressBar();
					}else {
						hideProgressBar();
					}
				}
			});

			mRelatedThreadListView.setFocusable(false);
			mRelatedThreadLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 添加分隔线
	 * @param marginTop
	 * @param marginBottom
	 */
	private void addLineSection(int marginTop, int marginBottom) {
		TableLayout tableLayout = (TableLayout) findViewById(R.id.catContent);
		LinearLayout line = new LinearLayout(this);
		TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(1.0f));
		params.setMargins(0, marginTop, 0, marginBottom);
		line.setLayoutParams(params);
		line.setBackgroundColor(mContext.getResources().getColor(R.color.share_circle_divider_color));
		tableLayout.addView(line);
	}


	/**
	 * 底部热贴相关
	 */
	private void loadHotNews() {
		RequestManager.getInstance().newsTopNewsRequest(mHotsNewsCallback);
	}

	private void startNewsContentActivity(HotNewsBean hotsNews) {
		Intent intent = new Intent(mContext, NewsDetailActivity.class);
		intent.putExtra("newsTitle", hotsNews.getTitle());
		intent.putExtra("aid", hotsNews.getAid());
		startActivity(intent);
	}

	private void favoriteToast(int isFavourite) {
		// The toast reflects the state before the failed request: 0 means adding failed, anything
		// else means removing failed.
		if (isFavourite == 0) {
			showToast(R.string.collect_fail);
		} else {
			showToast(R.string.cancel_collect_fail);
		}
	}

	/**
	 * 显示底部热帖
	 */
	private void showEmptyUI() {
		findViewById(R.id.funcPopupWindow).setVisibility(View.GONE);
		findViewById(R.id.tv_top_favorite).setVisibility(View.GONE);
		findViewById(R.id.tv_top_share).setVisibility(View.GONE);

		mHotsList = new ArrayList<HotNewsBean>();
		mHotAdapter = new NewsHotAdapter(mContext, mHotsList);
		mHotListView.setAdapter(mHotAdapter);
		mHotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HotNewsBean news = (HotNewsBean) parent.getAdapter().getItem(position);
				startNewsContentActivity(news);
			}
		});
		// The adapter is attached with an empty list first; mHotsNewsCallback is expected to fill
		// mHotsList when the request returns.
		loadHotNews();

		mHotLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Normalises news items for the shared news adapters: id takes the aid, date takes the
	 * pubdate, and both flags are set to 1. A null list is ignored.
	 */
	public static void updateNewsList(List<NewsItem> newsItems) {
		if (newsItems != null) {
			for (int i = 0; i < newsItems.size(); i++) {
				NewsItem news = newsItems.get(i);
				news.setId(news.getAid());
				news.setDate(news.getPubdate());
				news.setIsNews(1);
				news.setType(1);
			}
		}
	}

	//检查站内信会员信息
	private void sendZhanneiMsg(int authorid){
		// isLoading blocks repeated taps while the token and user info requests are in flight;
		// every exit path of the request chain resets it.
		if(isLoading)return;
		if(UserUtils.isUserlogin()) {
			// The check uses getAuthorid(), while the chat is opened with the authorid argument.
			if(getAuthorid()!=0) {
				isLoading = true;
				RequestManager.getInstance().getRongyunToken(new Callback<BasicResult>() {
					@Override
					public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
						Log.e("getRongyunToken", new Gson().toJson(response.body()));
						// If RongIM has no instance, the user info request is skipped and
						// isLoading stays true.
						if(RongIM.getInstance()!=null) {
							RequestManager.getInstance().getUserInfoRequest(new Callback<UserDetail>() {
								@Override
								public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
									// The author's username becomes the chat title.
									UserInfo userInfo = response.body().getUserInfo();
									if (RongIM.getInstance() != null) {
										// The last argument is the status code: 1 for success, 2
										// for any failure or refusal.
										saveTrackingData(constructClickCommonData("6","7","",1),null);//在子选项中加上状态码
										OpenChatActivityUtil.openChatActivity(CategoryContentActivity.this, "" + authorid, userInfo.getUsername());
									}
									isLoading = false;
								}

								@Override
								public void onFailure(Call<UserDetail> call, Throwable t) {
									saveTrackingData(constructClickCommonData("6","7","",2),null);//在子选项中加上状态码
									isLoading = false;
								}
							}, authorid);
						}
					}

					@Override
					public void onFailure(Call<BasicResult> call, Throwable t) {
						saveTrackingData(constructClickCommonData("6","7","",2),null);//在子选项中加上状态码
						isLoading = false;
					}
				}, "" + authorid);
			}else {
				saveTrackingData(constructClickCommonData("6","7","",2),null);//在子选项中加上状态码
				showToast(R.string.no_authod_id);}
		}else {
			saveTrackingData(constructClickCommonData("6","7","",2),null);//在子选项中加上状态码
			needLogin();
		}
	}
	private void showPhoneLayout(){
		mPhoneView. setVisibility( View.VISIBLE);
		// The bottom house warning only applies to forum 142.
		if(getFid() == 142){
			mBottomHouseWarningView.setVisibility(View.VISIBLE);
		}else {
			mBottomHouseWarningView.setVisibility(View.GONE);
		}
	}
	/**
	 * 拷贝到剪切板
	 * @param str
	 */
	private void copyToBoard(String str)
	{
		// Below API 11 only the older text clipboard exists; newer versions use ClipData.
		if (Build.VERSION.SDK_INT < 11) {
			android.text.ClipboardManager cmb = (android.text.ClipboardManager)
					getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(str);
		} else {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

			ClipData clip = ClipData.newPlainText("Copied Text", str);

			clipboard.setPrimaryClip(clip);
		}
		showToast(str+" 已拷贝到剪切板");
	}

	private void startJubaoActivity(String dataPoint,String divisionPoint){
		if(!UserUtils.isUserlogin()) {
			saveTrackingData(constructClickCommonData(dataPoint,divisionPoint,"",2),null);//在子选项中加上状态码
			needLogin();
			return;
		}
		Intent intent = new Intent(mContext, ComplainActivity.class);
		intent.putExtra("tid", tid);
		intent.putExtra("type",1);
		intent.putExtra("from", "catDetail");
		intent.putExtra("fid", mCatContent.getThreadInfo().getSection_2().getFid());
		intent.putExtra("typeid", mCatContent.getThreadInfo().getSection_2().getTypeid());
		intent.putExtra("dataPoint",dataPoint);//跳转后的页面需要统计点
		intent.putExtra("divisionPoint",divisionPoint);
		// pageType is empty by default, so it is always sent unless it was set to null.
		if(pageType!=null){
			intent.putExtra("pageType",pageType);
		}
		// The list position is forwarded only when one was recorded.
		if(mPosition!= null && !mPosition.equals("")){
			intent.putExtra("position",mPosition);
		}
		startActivity(intent);
	}

	private void copyPhoneNum(){
		if(MyClipboardManager.copyToClipboard(getApplicationContext(), mTel)){
			showToast(R.string.cat_copy_phone_success);
		}else{
			showToast(R.string.cat_copy_phone_fail);
		}
	}

	/**
	 * 打电话
	 * @param number
	 */
	private void callPhone(String number){
		// ACTION_CALL dials directly, so it needs the CALL_PHONE permission; without it a
		// SecurityException is thrown and a toast is shown instead.
		try {
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + number));
			startActivity(intent);
		}
		catch (ActivityNotFoundException e) {
			Log.e("Calling a Phone Number", "Call failed", e);
		}catch (SecurityException e) {
			Log.e("lhu", "permission not allowed!");
			showToast(R.string.msg_call_permission);
		}
	}
	private String mPhoneNumber;
	private void checkDialog(String number) {
		// The number is kept in a field because the permission result arrives later in
		// onRequestPermissionsResult, which dials it.
		mPhoneNumber = number;
		if (SystemUtils.checkPermission(CategoryContentActivity.this, Manifest.permission.CALL_PHONE)) {
			callPhone(mPhoneNumber);
		}else{
			// Request code 37 must match the case in onRequestPermissionsResult.
			ActivityCompat.requestPermissions(CategoryContentActivity.this, CALL_PERMS,37);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode){
			case 37://拨打电话
				// An empty result array counts as a refusal.
				if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){// User accepted
					callPhone(mPhoneNumber);
				}else {// User refused
					showToast(R.string.msg_call_permission);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	/**
	 * 拨打或复制电话
	 * @param isCall true for call,false for copy
	 */
	private void callOrCopyPhone(boolean isCall){
		// The thread info and its section are checked first; when they are missing the author id
		// message is shown.
		if(mCatContent!= null && mCatContent.getThreadInfo()!=null && mCatContent.getThreadInfo().getSection_2()!=null) {
			if(!TextUtils.isEmpty(mTel)) {
				if(!isCall){
					copyToBoard(mTel);
				}else{
					// This path dials without the permission check in checkDialog, so a missing
					// permission ends in callPhone's SecurityException branch.
					callPhone(mTel);
				}
			}else {
				showToast(R.string.no_phone_number);
			}
		}else {
			showToast(R.string.no_authod_id);
		}
	}

	private void updateWarningString(){
		// Only forum 142 shows the house warning text.
		if(getFid()!= 142){
			return ;
		}
		String all =  getString(R.string.house_rent_warning2);

		int startRed = all.indexOf(getString(R.string.red_warning_1));
		int endRed = all.indexOf(getString(R.string.red_warning_2));
		SpannableString spannableString = new SpannableString(all);
		int color=mContext.getResources().getColor(R.color.red_e2);
		// Each red span covers four characters starting where the marker string is found in the
		// full warning text. indexOf returns -1 when a marker is missing, so both marker strings
		// must appear in house_rent_warning2.
		spannableString.setSpan(new ForegroundColorSpan(color), startRed, startRed + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(color), endRed, endRed + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		mBottomHouseWarningTextView.setText(spannableString);
		mContentHouseWarningTextView.setText(spannableString);
	}

	private void switchFavorite(String dataPoint,String divisionPoint){
		// The tracking points are stored so that callbackFavorite can report against the same
		// points when the request returns.
		currentDataPoint = dataPoint;
		currentDivisionPoint = divisionPoint;
		if(!UserUtils.isUserlogin()) {
			saveTrackingData(constructClickCommonData(currentDataPoint,currentDivisionPoint,"",2),null);//在子选项中加上状态码
			needLogin();
			return ;
		}
		// The progress bar is shown before the request, so callbackFavorite is expected to hide
		// it.
		displayProgressBar();//先显示progress bar，然后再改变状态

		// 0 means not yet favourited, so the request adds it; any other value removes it.
		if (isFavourite == 0) {
			RequestManager.getInstance().threadAddFavoriteRequest(callbackFavorite, String.valueOf(tid));
		} else {
			RequestManager.getInstance().threadRemoveFavoriteRequest(callbackFavorite, String.valueOf(tid));
		}
	}

	private void setPoint(String name) {

		Log.e("lyy0", "点击名字" + name +"fid ==" + getFid() + "typeid ==" +  getTypeid() + "tid====" + geTid());

		RequestManager.getInstance().threadClickPointRequest(new Callback<BasicResult>() {
			@Override
			public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
				if (response.isSuccessful() && response.body() != null) {
					BasicResult basicResult = response.body();
					basicResult.getStatus();
				}
			}

			@Override
			public void onFailure(Call<BasicResult> call, Throwable t) {
			}
		}, name, getFid(), getTypeid(), Integer.parseInt(cityValue),geTid());
	}
	
}
