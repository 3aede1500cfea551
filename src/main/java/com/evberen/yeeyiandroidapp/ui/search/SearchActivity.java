/*
 * Builds the search screen: a single RecyclerView made of three stacked SearchAdapter sections
 * (search history, hot news, hot tags) plus a search box. onCreate wires the adapters, binds them
 * to the list, and then fires the two network requests. Each request callback fills its section
 * and sets its own done flag. The progress bar, which also blocks all touches, hides only once
 * both flags are set. Searching, clicking a history keyword, or clicking a hot item launches
 * another activity. Searches are first appended to the stored history, and onResume rebuilds the
 * history section from storage.
 */
package com.evberen.yeeyiandroidapp.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.search.SearchAdapter;
import com.evberen.yeeyiandroidapp.entity.search.SearchBaseBean;
import com.evberen.yeeyiandroidapp.entity.search.SearchHistoryBean;
import com.evberen.yeeyiandroidapp.entity.search.SearchHotNewsBean;
import com.evberen.yeeyiandroidapp.entity.search.SearchHotTagBean;
import com.evberen.yeeyiandroidapp.entity.search.SearchLineBean;
import com.evberen.yeeyiandroidapp.entity.search.SearchTitleBean;
import com.evberen.yeeyiandroidapp.interfaces.OnListItemClickListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.HotNewsBean;
import com.evberen.yeeyiandroidapp.network.model.HotNewsResult;
import com.evberen.yeeyiandroidapp.network.model.HotTagBean;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TagListActivity;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.view.ClearEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchActivity extends BaseActivity implements OnListItemClickListener{

    /**
     * Completion flags for the two requests, set on success or failure; hideProgress needs both
     * true before hiding the spinner.
     */
    private boolean isHotNewsRequest = false;
    private boolean isHotTagRequest = false;

    @BindView(R.id.list_view)
    RecyclerView mListView;
    @BindView(R.id.edittext_search)
    ClearEditText mEditText;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    /**
     * Children are added in initData in display order: history first, then hot news, then hot
     * tags.
     */
    ConcatAdapter mAdapter;//ConcatAdapter合并多个Adapter
    SearchAdapter mHistoryAdapter;
    SearchAdapter mHotNewsAdapter;
    SearchAdapter mHotTagAdapter;
    private String mKeyword;
    /**
     * Read from the "topic" extra; it selects topic search over news search and is forwarded to
     * the result screen.
     */
    private boolean isTopic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        // Order matters: initData reads isTopic and creates mAdapter, which initView then uses,
        // and initUrl shows the progress bar bound just above.
        initData();
        initView();
        initUrl();
    }
    private void initUrl() {
        showProgress();
        loadHotNews();//相关新闻
        loadHotTag();//相关帖子
    }
    /**
     * 请求网络-相关新闻
     */
    private void loadHotNews() {
        RequestManager.getInstance().newsHotNewsRequest(mHotsNewsCallback);
    }
    /**相关新闻*/
    private RequestCallback<HotNewsResult> mHotsNewsCallback = new RequestCallback<HotNewsResult>() {
        @Override
        public void onResponse(Call<HotNewsResult> call, Response<HotNewsResult> response) {
            // The isFinishing guard skips list and progress updates once the screen is closing.
            super.onResponse(call, response);
            if(isFinishing()) {
                return;
            }
            // A status of 0 with a non-empty list fills the section; any other response leaves it
            // empty but still counts as finished.
            if(response.body() != null && response.body().getStatus() == 0) {
                if(response.body().getHotNews() != null && !response.body().getHotNews().isEmpty()) {
                    initHotNewsList(response.body().getHotNews());//相关新闻初始化
                }
            }
            isHotNewsRequest = true;
            hideProgress();
        }

        @Override
        public void onFailure(Call<HotNewsResult> call, Throwable t) {
            super.onFailure(call, t);
            if(isFinishing()) {
                return;
            }
            isHotNewsRequest = true;
            hideProgress();
        }
    };
    /**
     * 请求网络-相关帖子
     */
    private void loadHotTag() {
        RequestManager.getInstance().hotTag(mHotTagCallBack);
    }
    /**相关帖子*/
    private RequestCallback<HotTagBean> mHotTagCallBack = new RequestCallback<HotTagBean>() {
        @Override
        public void onResponse(Call<HotTagBean> call, Response<HotTagBean> response) {
            super.onResponse(call, response);
            if(isFinishing()) return;
            if(response.body() != null && response.body().getStatus() == 0) {
                if(response.body().getTagList() != null && !response.body().getTagList().isEmpty()) {
                    initHotTagList(response.body().getTagList());//相关帖子初始化
                }
            }
            isHotTagRequest = true;
            hideProgress();
        }

        @Override
        public void onFailure(Call<HotTagBean> call, Throwable t) {
            super.onFailure(call, t);
            if(isFinishing()) {
                return;
            }
            isHotTagRequest = true;
            hideProgress();
        }
    };
    private void initData() {
        isTopic = getIntent().getBooleanExtra("topic", false);
        mAdapter = new ConcatAdapter();//合并多个Adapter
        //搜索历史
        mHistoryAdapter = new SearchAdapter(this);
        mHistoryAdapter.setOnListItemClickListener(this::onItemClick);//控制接口
        mAdapter.addAdapter(mHistoryAdapter);//在第一个
        //相关新闻
        mHotNewsAdapter = new SearchAdapter(this);
        mHotNewsAdapter.setOnListItemClickListener(this::onItemClick);
        mAdapter.addAdapter(mHotNewsAdapter);//在第二个
        //相关话题
        mHotTagAdapter = new SearchAdapter(this);
        mHotTagAdapter.setOnListItemClickListener(this::onItemClick);
        mAdapter.addAdapter(mHotTagAdapter);//在第三个
    }

    //进度条状态
    protected void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }
    //进度条状态
    protected synchronized void hideProgress() {
        // Whichever callback arrives second hides the bar; the first one only records its flag.
        if(isHotNewsRequest && isHotTagRequest) {
            mProgressBar.setVisibility(View.GONE);
        }
    }
    //进度条显示时返回true，不让其他事件点击
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the spinner is visible every touch is consumed, so the list and search box cannot
        // be used until both requests finish. The null check covers events that arrive before the
        // views are bound.
        if(mProgressBar != null && mProgressBar.isShown()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * 向热点话题显示中添加数据
     * @param tagList - 热点话题列表
     */
    private void initHotTagList(List<HotTagBean.TagList> tagList) {

        // Clearing first means a repeated call replaces the section rather than appending to it.
        mHotTagAdapter.clearList();//先清空数据

        List<SearchBaseBean> datas = new ArrayList<>();//显示的数据list

        if(tagList == null || tagList.isEmpty()) {//防止没有数据显示出来一个标题的框，所以特殊处理
        } else {
            SearchTitleBean searchTitleBean = new SearchTitleBean();
            searchTitleBean.setTitle("热门话题");//标题
            datas.add(searchTitleBean);//添加第一个标题

            // Tags are packed two per row: with 5 tags the loop makes 2 rows (0/1, 2/3), and index
            // ends at 4 for the single-tag row below. The result is a title plus 3 rows.
            int index = 0;
            for (int i=0; i<tagList.size()/2; i++) {
                SearchHotTagBean searchHotTagBean = new SearchHotTagBean();
                searchHotTagBean.setLeftTag(tagList.get(index));
                index++;
                searchHotTagBean.setRightTag(tagList.get(index));
                index++;
                datas.add(searchHotTagBean);
            }
            if(tagList.size()%2 > 0) {//数量为单数时
                SearchHotTagBean searchHotTagBean = new SearchHotTagBean();
                searchHotTagBean.setLeftTag(tagList.get(index));
                datas.add(searchHotTagBean);
            }

            //如果数据只有一条，就是只有标题，则不显示
            if(datas.size() == 1) {
                datas.clear();
            }
            mHotTagAdapter.addList(datas);
        }

    }
    /**
     * 初始化相关新闻
     * @param hotNewsList - 相关新闻
     */
    private void initHotNewsList(List<HotNewsBean> hotNewsList) {

        // For 3 news items the section becomes title, 3 news rows, and a closing line, 5 entries
        // in total.
        mHotNewsAdapter.clearList();//先清空数据
        List<SearchBaseBean> datas = new ArrayList<>();//显示的数据list

        if(hotNewsList == null || hotNewsList.isEmpty()) {
        } else {
            //添加标题
            SearchTitleBean searchTitleBean = new SearchTitleBean();
            searchTitleBean.setTitle("热点新闻");//热点新闻
            searchTitleBean.setBottomPadding(3);
            datas.add(searchTitleBean);//添加第一个标题

            //添加每条新闻
            for (HotNewsBean hotNews : hotNewsList) {
                SearchHotNewsBean searchHotNewsBean = new SearchHotNewsBean();
                searchHotNewsBean.setNewsBean(hotNews);
                datas.add(searchHotNewsBean);
            }
            //如果数据只有一条，则不显示
            //如果数量多条，最后添加一条线
            if(datas.size() == 1) {
                datas.clear();
            } else {
                SearchLineBean searchLineBean = new SearchLineBean();
                datas.add(searchLineBean);
            }
            mHotNewsAdapter.addList(datas);
        }
    }
    /**
     * 初始化搜索历史
     */
    private void initHistoryList() {
        // The title is built first but dropped when there is no history, so an empty history shows
        // nothing rather than a lone header.
        mHistoryAdapter.clearList();

        List<SearchBaseBean> datas = new ArrayList<>();//显示的数据list

        SearchTitleBean searchTitleBean = new SearchTitleBean();
        searchTitleBean.setShowIv(true);//显示删除图标，代表搜索历史
        searchTitleBean.setTitle("搜索历史");//搜索历史
        searchTitleBean.setBottomPadding(12);
        datas.add(searchTitleBean);//添加第一个标题

        List<String> tagList = getHistoryList();

        if(tagList.size() == 0) {
            datas.clear();
        } else {
            //添加数据
            int index = 0;
            // Same two-per-row packing as the hot tags: 3 keywords give rows (0,1) and (2)
            // followed by a line.
            for (int i=0; i<tagList.size()/2; i++) {
                SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
                searchHistoryBean.setLeftStr(tagList.get(index));
                index++;
                searchHistoryBean.setRightStr(tagList.get(index));
                index++;
                datas.add(searchHistoryBean);

            }
            if(tagList.size()%2 > 0) {//数量为单数时
                SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
                searchHistoryBean.setLeftStr(tagList.get(index));
                datas.add(searchHistoryBean);
            }
            //最后添加一条线
            SearchLineBean searchLineBean = new SearchLineBean();
            datas.add(searchLineBean);
        }
        mHistoryAdapter.addList(datas);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume so that a keyword just added by startSearchResultActivity
        // appears when the user comes back.
        initHistoryList();
    }

    private List<String> getHistoryList() {
        List<String> data = new ArrayList<>();
        ArrayList<String> historyList= SharedUtils.loadHistoryList(this);
        if(historyList != null && !historyList.isEmpty()) {
            // Items are stored with new entries appended at the end, so reversing puts the most
            // recently added keyword first.
            Collections.reverse(historyList);
            data.addAll(historyList);
        }
        return data;
    }
    /**
     * init view part
     */
    private void initView() {
        mEditText.setOnEditorActionListener(mOnEditorActionListener);
        //如果是新闻搜索，则将提示语改为搜索提示语
        if(!isTopic) {
            // In news mode a suggested keyword from GlobalInfo, when present, becomes the hint;
            // doSearch later uses it as the query if the box is left empty.
            if(GlobalInfo.getInstance().getNewsKeyword() != null && !TextUtils.isEmpty(GlobalInfo.getInstance().getNewsKeyword().getSearchkeyword())) {
                mEditText.setHint(GlobalInfo.getInstance().getNewsKeyword().getSearchkeyword());
            }
        }

        //recyclerview 绑定adapter
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
    }

    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // A search starts on the keyboard's search action or on a hardware Enter key; anything
            // else returns false so the default handling runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // An Enter key calls this on its press and again on its release; only the press
                // searches, and the release is still consumed.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    doSearch();
                }
                return true;
            }
            return false;
        }
    };

    /**
     * do search
     */
    private void doSearch() {
        // Whitespace-only input counts as empty. Topic search then stops with a toast, while news
        // search falls back to the suggested keyword by writing it into the box.
        if (mEditText.getText().toString().trim().isEmpty()) {
            if(isTopic) {
                showToast("请输入搜索内容");
                return;
            } else {//如果是新闻搜索，最后看看有没有推荐关键字
                if(GlobalInfo.getInstance().getNewsKeyword() == null || TextUtils.isEmpty(GlobalInfo.getInstance().getNewsKeyword().getSearchkeyword())) {
                    showToast("请输入搜索内容");
                    return;
                } else {
                    mEditText.setText(GlobalInfo.getInstance().getNewsKeyword().getSearchkeyword());
                }
            }
        }
        // The keyword is taken untrimmed from the box after any fallback text has been written
        // into it.
        mKeyword = mEditText.getText().toString();
        hideKeyboard();
        startSearchResultActivity();
    }

    /**
     * 隐藏键盘 hideKeyboard
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    @Override
    public void onItemClick(int type, Object data) {
        // The type codes come from SearchAdapter: 1 clears history, 2 is a history keyword, 4 a
        // hot news item, and 5 a hot tag. Other codes are ignored. Each cast sits in a try block,
        // so data of an unexpected type is silently dropped and nothing opens.
        switch (type) {
            case 1://搜索历史 清空按钮
                SharedUtils.removeAllNewsHistory(this);
                // The history section is redrawn right away, so the cleared state shows without
                // waiting for onResume.
                initHistoryList();
                break;
            case 2://搜索历史 关键字
                try {
                    mKeyword = (String) data;
                    startSearchResultActivity();
                } catch(Exception ignored) {}
                break;
            case 4://热点话题 相关新闻
                try {
                    startNewsContentActivity((HotNewsBean) data);
                } catch(Exception ignored) {}
                break;
            case 5://热点话题 相关帖子
                try {
                    startTagListActivity((HotTagBean.TagList) data);
                } catch(Exception ignored) {}
                break;
        }
    }
    //相关帖子的话题点击
    private void startTagListActivity(HotTagBean.TagList tagList) {
        Intent intent = new Intent(this, TagListActivity.class);
        intent.putExtra("tagId",tagList.getTagId());
        intent.putExtra("tag",tagList.getTagName());
        startActivity(intent);
    }
    //相关新闻的新闻点击
    private void startNewsContentActivity(HotNewsBean hotNewsBean) {
        // A non-zero aid opens the in-app detail page. Otherwise the item's URL opens in a web
        // view, and nothing happens if the URL is empty too.
        if(hotNewsBean.getAid() != 0) {//aid为0时改为打开网址
            Intent intent = new Intent(this, NewsDetailActivity.class);
            intent.putExtra("newsTitle", hotNewsBean.getTitle());
            intent.putExtra("aid", hotNewsBean.getAid());
            startActivity(intent);
        } else {
            if(!TextUtils.isEmpty(hotNewsBean.getNewurl())) {
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("url", hotNewsBean.getNewurl());//打开网址
                startActivity(intent);
            }
        }
    }
    private void startSearchResultActivity() {
        // The keyword is saved before launching, so every search made through this screen lands in
        // the history shown on the next onResume.
        SharedUtils.addNewHistoryItem(mContext, mKeyword);//最后一个位置添加数据
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("topic", isTopic);
        intent.putExtra("keyWords", mKeyword);
        startActivity(intent);
    }

}
