/*
 * Drives the expanded topic-search panel: a grid of hot keywords fetched from the server, a result
 * list filled by keyword searches, and a list of up to five stored past selections. onCreateView
 * inflates and binds the views, then onViewCreated starts the hot-keyword fetch and builds the
 * result and history lists from locally stored JSON. Searches run through TopicSearchTask, whose
 * integer result code decides which of the default container, result list or empty text is
 * visible. The host supplies the search EditText and a SearchListener through setters, and picking
 * a result or history item reports its id and name to that listener.
 */
package com.evberen.yeeyiandroidapp.fragment.topic;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.topic.TopicSearchAdapter;
import com.evberen.yeeyiandroidapp.adapter.topic.TopicSearchExpandedAdapter;
import com.evberen.yeeyiandroidapp.adapter.topic.TopicSearchHistoryAdapter;
import com.evberen.yeeyiandroidapp.entity.topic.TopicHotKeywordResultBean;
import com.evberen.yeeyiandroidapp.entity.topic.TopicSearchResultBean;
import com.evberen.yeeyiandroidapp.entity.topic.TopicSearchResultListItem;
import com.evberen.yeeyiandroidapp.interfaces.DoSearchListener;
import com.evberen.yeeyiandroidapp.utils.OkHttp;
import com.evberen.yeeyiandroidapp.utils.SearchViewUtils;
import com.evberen.yeeyiandroidapp.utils.TopicSearchUtils;
import com.evberen.yeeyiandroidapp.utils.URLUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 话题搜索展开的部分
 * 包括：热门搜索关键字、搜索结果列表、搜索历史列表
 */
public class TopicSearchExpandedListFragment extends Fragment implements DoSearchListener {

    public String TAG = TopicSearchExpandedListFragment.class.getSimpleName();
    @InjectView(R.id.search_default_container)
    LinearLayout searchDefaultContainer;
    @InjectView(R.id.search_static_list)
    GridView listView;
    @InjectView(R.id.list_search)
    ListView listSearch;
    @InjectView(R.id.txt_empty)
    TextView txtEmpty;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    @InjectView(R.id.search_history_list)
    ListView listSearchHistory;
    /**
     * Shared between TopicSearchTask's background step, which replaces it with the server's topic
     * list, and its onPostExecute, which hands it to the result adapter or clears it.
     */
    private List<TopicSearchResultListItem> filterList = new ArrayList<TopicSearchResultListItem>();
    /**
     * Gate for loadSearchResult and clearSearchResult; only initData sets it, to true, so both do
     * nothing until onCreateView has run.
     */
    private boolean searchListNotEmpty = false;
    /**
     * 搜索结果list
     */
    private TopicSearchAdapter topicSearchAdapter;
    /**
     * 用户的搜索历史list
     */
    private TopicSearchHistoryAdapter topicSearchHistoryAdapter;
    /**
     * Receives the chosen topic and the hot-keyword hint; every use checks for null, so without a
     * listener the panel still works but reports nothing.
     */
    private SearchListener mSearchListener;
    /**
     * Supplied by the host; while it is null, initView and doSearch leave it alone, and doSearch
     * then skips the search itself.
     */
    private EditText searchEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_topic_search_expanded_list, container, false);
        initData();
        // Must run before onViewCreated, which uses progressBar and the lists injected here.
        ButterKnife.inject(this, rootView);

        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shown here and hidden by FetchHotSearchKeywordTask.onPostExecute whether the fetch
        // succeeds or not.
        displayProgressBar();
        // Passes this fragment as the DoSearchListener, so the grid's adapter can call doSearch
        // when a hot keyword is tapped.
        FetchHotSearchKeywordTask fetchHotSearchKeywordTask = new FetchHotSearchKeywordTask(getContext());
        fetchHotSearchKeywordTask.setDoSearchListener(this);
        fetchHotSearchKeywordTask.execute();

        // Runs in the same main-thread call, so the stored lists are built before the fetch's
        // onPostExecute can run.
        initSearchResultList();
    }


    private void initData() {
        searchListNotEmpty = true;
    }

    /**
     * Gives the edit text focus only if the host supplied it before the view was created.
     */
    protected void initView() {
        if (searchEditText != null) {
            searchEditText.requestFocus();
        }
    }

    private void displayProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 关键字搜索
     *
     * @param keyword
     */
    @Override
    public void doSearch(String keyword) {
        // A null keyword is ignored; a non-null one is echoed in a toast, written into the edit
        // text with the cursor at its end, and searched.
        if (keyword != null) {
            Toast.makeText(getContext(), "开始查询" + keyword, Toast.LENGTH_SHORT).show();

            if (searchEditText != null) {
                searchEditText.setText(keyword);
                searchEditText.setSelection(keyword.length());//移到字尾
                searchEditText.requestFocus();
                // The search starts only when the edit text is set, so without setSearchEditText a
                // tapped hot keyword shows the toast but loads nothing.
                loadSearchResult(keyword);
            }
        }
    }

    public void setSearchListener(SearchListener l) {
        mSearchListener = l;
    }

    /**
     * 初始化点击搜索后产生的搜索结果列表
     */
    private void initSearchResultList(){
        //查看是否本地已存储历史记录，load到搜索结果列表
        ArrayList<String> topicListStored = TopicSearchUtils.loadList(getContext(), "EVBEREN_TOPIC_SEARCH", "searched_topic_list");
        //使用google gson转换
        Gson gson = new Gson();
        List<TopicSearchResultListItem> topicSearchResultList = new ArrayList<TopicSearchResultListItem>();
        // Each stored string holds one JSON-encoded TopicSearchResultListItem; entries that fail
        // to parse are logged and skipped and null results are dropped, so one bad entry does not
        // stop the rest.
        for (String tmpString : topicListStored) {
            try {
                TopicSearchResultListItem topicSearchResultListItem = gson.fromJson(tmpString, new TypeToken<TopicSearchResultListItem>() {
                }.getType());
                if (topicSearchResultListItem != null){
                    Log.d(TAG, ">>>>>>>>>>>>>initSearchResultList topicListStored topic name= "+topicSearchResultListItem.getTopic_name());
                    topicSearchResultList.add(topicSearchResultListItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The result adapter starts from the shared filterList and also receives the parsed stored
        // items through setSearchedItemList.
        topicSearchAdapter = new TopicSearchAdapter(getContext(), filterList);
        topicSearchAdapter.setSearchedItemList(topicSearchResultList);
        listSearch.setAdapter(topicSearchAdapter);
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {

                // Tapping a result stores it as history, puts its name in the edit text, hides the
                // keyboard and the result list, then reports its id and name to the listener.
                TopicSearchResultListItem topicSearchResultListItem = topicSearchAdapter.getItem(postion);

                //存储历史记录
                Gson gson = new Gson();
                String jsonInString = gson.toJson(topicSearchResultListItem);
                // Uses the same two keys that initSearchResultList reads, so the item is among the
                // stored entries the next time the lists are built.
                TopicSearchUtils.addList(getContext(), "EVBEREN_TOPIC_SEARCH", "searched_topic_list", jsonInString);

                if (searchEditText != null) {
                    searchEditText.setText(topicSearchResultListItem.getTopic_name());
                }
                SearchViewUtils.hideInputMethod(view);
                listSearch.setVisibility(View.GONE);

                if (mSearchListener != null) {
                    mSearchListener.onFinished(topicSearchResultListItem.getTopic_id(), topicSearchResultListItem.getTopic_name());
                }
            }
        });

        //显示历史搜索记录
        if (topicSearchResultList.size() > 0) {
            List<TopicSearchResultListItem> historyTopicSearchResultList = new ArrayList<TopicSearchResultListItem>();
            // Reverses the parsed list in place so the last stored entries come first; for example
            // eight stored items give a history of items eight down to four.
            Collections.reverse(topicSearchResultList);

            // addAll copies the first five into a new list, capping the history at five; with five
            // or fewer the reversed list itself is used.
            if (topicSearchResultList.size() > 5) {
                historyTopicSearchResultList.addAll(
                        topicSearchResultList.subList(0, 5)
                );
            }else {
                historyTopicSearchResultList = topicSearchResultList;
            }
            topicSearchHistoryAdapter = new TopicSearchHistoryAdapter(getContext(), historyTopicSearchResultList);
            listSearchHistory.setAdapter(topicSearchHistoryAdapter);
            listSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // History taps only report to the listener; unlike result taps they store
                    // nothing, leave the edit text unchanged and hide nothing.
                    TopicSearchResultListItem topicSearchResultListItem = topicSearchHistoryAdapter.getItem(position);

                    if (mSearchListener != null) {
                        mSearchListener.onFinished(topicSearchResultListItem.getTopic_id(), topicSearchResultListItem.getTopic_name());
                    }
                }
            });
            topicSearchHistoryAdapter.notifyDataSetChanged();
            // Made visible only when at least one stored item parsed; otherwise the history list
            // keeps its layout visibility.
            listSearchHistory.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs TopicSearchTask with the clear action, whose code 9 hides results and the empty text
     * and shows the default container again.
     */
    public void clearSearchResult() {
        if (searchListNotEmpty) {
            new TopicSearchTask(getContext(), "").execute("clear");
        }
    }

    /**
     * 根据输入的关键字查询搜索结果，并更新到搜索结果list
     */
    public void loadSearchResult(String keyword) {
        if (searchListNotEmpty) {
            // Shown here and hidden by TopicSearchTask.onPostExecute for every result code.
            displayProgressBar();
            new TopicSearchTask(getContext(), keyword).execute("load");
        }
    }

    public void setSearchEditText(EditText editText) {
        searchEditText = editText;
    }

    /**
     * 异步接口调用，获取热门搜索关键字
     * 结果：4表示加载成功，1表示出错
     */
    protected class FetchHotSearchKeywordTask extends AsyncTask<String, Integer, Integer> {

        /**
         * Filled in the background step and read in onPostExecute only when the result is 4.
         */
        private List<String> hotkeywordList;
        /**
         * Stays empty unless the server returns at least one keyword, and is then still sent as
         * the hint.
         */
        private String hintKeyword = "";
        private DoSearchListener doSearchListener;
        private Context context;

        public FetchHotSearchKeywordTask(Context context){
            this.context = context;
        }

        public DoSearchListener getDoSearchListener() {
            return doSearchListener;
        }

        public void setDoSearchListener(DoSearchListener doSearchListener) {
            this.doSearchListener = doSearchListener;
        }

        /**
         * Posts an empty parameter list to the hot-keyword URL; a network error, a parse failure
         * or any status other than 2109 all reach the final return 1.
         */
        @Override
        protected Integer doInBackground(String... params) {
            String temp = null;
            List<NameValuePair> nvps = new ArrayList<>();
            String postUrl = URLUtil.EVBEREN_TOPIC_SEARCH_HOT_KEYWORDS_URL;
            try {
                temp = OkHttp.getPostResult(context, postUrl, nvps);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (temp != null) {
                try {
                    Gson gson = new Gson();
                    TopicHotKeywordResultBean resultBean = gson.fromJson(temp, new TypeToken<TopicHotKeywordResultBean>() {
                    }.getType());
                    if (resultBean.getStatus() == 2109) {
                        // Keeps at most ten keywords; for example fourteen returned keywords yield
                        // the first ten, and the hint is the first of them.
                        if (resultBean.getHotkeyword().size() > 10){
                            hotkeywordList = resultBean.getHotkeyword().subList(0, 10);
                        }else {
                            hotkeywordList = resultBean.getHotkeyword();
                        }

                        if (resultBean.getHotkeyword().size() > 0){
                            hintKeyword = resultBean.getHotkeyword().get(0);
                        }
                        return 4;
                    }
                } catch (Exception e) {
                }
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // On 4 the grid gets an adapter of the keywords wired to doSearch and the listener
            // receives the hint; on 1 the grid is left untouched.
            if (result == 4) {
                TopicSearchExpandedAdapter topicSearchExpandedAdapter = new TopicSearchExpandedAdapter(getContext(), hotkeywordList);
                topicSearchExpandedAdapter.setDoSearchListener(doSearchListener);
                listView.setAdapter(topicSearchExpandedAdapter);

                if (mSearchListener != null) {
                    mSearchListener.updateExpandedHint(hintKeyword);
                }
            }

            // Hidden for both outcomes, ending the progress shown in onViewCreated.
            hideProgressBar();
        }
    }


    /**
     * 异步接口调用，按关键字搜索话题
     * 参数ACTION：load表明重新加载搜索结果列表，clear表明清空搜索结果列表
     * 结果：1出错，2无结果，4加载成功，9清空
     */
    private class TopicSearchTask extends AsyncTask<String, Void, Integer> {

        /**
         * Sent as the amount parameter with start 0, so each request asks for the first twenty
         * matches.
         */
        public static final int MAX_RESULT_AMOUNT = 20;
        private Context context;
        private String keyword;

        public TopicSearchTask(Context context, String keyword) {
            this.context = context;
            this.keyword = keyword;
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Only the first parameter is read; the callers pass load or clear.
            String action = params[0];
            Log.d(TAG, ">>>>>>>>>>>>>SearchTask keyword= " + keyword + ", action=" + action);

            // The clear action skips the network entirely and returns 9.
            if (action!=null && action.equals("clear")) {
                return 9;
            } else {// load
                // An empty keyword under load also returns 9, so searching for an empty string
                // resets the panel to its default state instead of querying.
                if (keyword.length() > 0) {
                    String temp = null;
                    List<NameValuePair> nvps = new ArrayList<>();

                    String postUrl = URLUtil.EVBEREN_TOPIC_SEARCH_URL;

                    nvps.add(new BasicNameValuePair("keyword", keyword));
                    nvps.add(new BasicNameValuePair("start", String.valueOf(0)));
                    nvps.add(new BasicNameValuePair("amount", String.valueOf(MAX_RESULT_AMOUNT)));
                    Log.e(TAG, ">>>>>> TopicSearchTask nvps=" + nvps);

                    try {
                        temp = OkHttp.getPostResult(context, postUrl, nvps);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    if (temp != null) {
                        try {
                            Gson gson = new Gson();
                            TopicSearchResultBean resultBean = gson.fromJson(temp, new TypeToken<TopicSearchResultBean>() {
                            }.getType());
                            // Status 2108 marks a valid search: zero topics give 2, otherwise the
                            // list replaces filterList and gives 4.
                            if (resultBean.getStatus() == 2108) {
                                List<TopicSearchResultListItem> topicList = resultBean.getTopicList();
                                Log.d(TAG, "++++++++++++TopicSearchTask topicList size=" + topicList.size());

                                if (topicList.size() == 0) {//NO match search result
                                    return 2;
                                } else {
                                    filterList = topicList;
                                    return 4;
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading the bean, including a null topic list
                            // reaching size(), gives the error code 1.
                            return 1;
                        }
                        // Reached when the status is not 2108: the code is still 4, so
                        // onPostExecute shows whatever filterList already holds.
                        return 4;
                    } else {
                        // A null response, as left after an IOException, is reported as an error.
                        return 1;
                    }
                } else {
                    return 9;
                }
            }
        }

        @Override
        protected void onPostExecute(Integer result) {

            Log.d(TAG, "============TopicSearchTask result= " + result);

            // Every case sets all three of searchDefaultContainer, listSearch and txtEmpty, so
            // after any result exactly one of them is visible; only 9 brings back the default
            // container.
            switch (result) {
                case 1:
                    Log.d(TAG, "============onPostExecute ERROR");
                    searchDefaultContainer.setVisibility(View.GONE);
                    listSearch.setVisibility(View.GONE);
                    txtEmpty.setVisibility(View.VISIBLE);
                    txtEmpty.setText("查询出错");
                    break;
                case 4:
                    Log.d(TAG, "============onPostExecute LOAD");
                    searchDefaultContainer.setVisibility(View.GONE);
                    txtEmpty.setVisibility(View.GONE);
                    listSearch.setVisibility(View.VISIBLE);
                    // Hands the adapter the list the background step just stored in filterList.
                    topicSearchAdapter.updateFilterList(filterList);
                    break;
                case 9:
                    // Empties whatever list filterList refers to at that moment, which after a
                    // load is the list received from the server.
                    filterList.clear();
                    listSearch.setVisibility(View.GONE);
                    txtEmpty.setVisibility(View.GONE);
                    searchDefaultContainer.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    Log.d(TAG, "============onPostExecute NO_DATA");
                    searchDefaultContainer.setVisibility(View.GONE);
                    listSearch.setVisibility(View.GONE);
                    txtEmpty.setVisibility(View.VISIBLE);
                    txtEmpty.setText("没有搜索结果");
            }

            // Runs for every code, including 9 from clearSearchResult, which never showed the bar.
            hideProgressBar();
            super.onPostExecute(result);

        }
    }

    /**
     * Implemented by the host and passed in through setSearchListener.
     */
    public interface SearchListener {

        /**
         * Called with the id and name of a topic tapped in the result list or the history list.
         */
        void onFinished(int topicId, String topicName);

        /**
         * Called with the first hot keyword once the hot-keyword fetch returns 4; the string is
         * empty if the server sent no keywords.
         */
        void updateExpandedHint(String keyword);
    }
}
