/*
 * Shows one column: a list header with the column's picture, author, counts, description and
 * follow buttons, then a paged news list fed by the columnList request. onCreate reads the column
 * id, builds the header and list, and starts a refresh. onRefresh and onLoadMore both post to
 * callbackTopicList and share page, mIsRefresh and the header views; mIsRefresh tells the callback
 * which spinner to stop and whether to rebuild the header. The follow-author and follow-column
 * buttons keep their current status in the view tag, which the click handlers read to choose the
 * next request. Tapping a row opens a video or news detail screen, and a news detail can return an
 * edited item that is patched back into the adapter.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.other.ColumnListAdapter;
import com.evberen.yeeyiandroidapp.entity.AddFriendBean;
import com.evberen.yeeyiandroidapp.entity.CancelFriendBean;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.ColumnListBean;
import com.evberen.yeeyiandroidapp.network.model.NewsContentAryBean;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsQuickShareActivity;
import com.evberen.yeeyiandroidapp.ui.news.YoutubeDetailActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.CollapsedTextClickView;
import com.evberen.yeeyiandroidapp.view.CollapsedTextView;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 专栏列表页
 */
public class ColumnActivity extends ThemeChangeExtendsAppCompatActivity implements IXListViewLoadMore, IXListViewRefreshListener {
    private final String TAG = "专栏列表页";
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.network_error_bg)
    LinearLayout mNetworkErrorView;
    @BindView(R.id.newsListView)
    XListView mListView;
    @BindView(R.id.null_data_ly)
    LinearLayout mNullDataLy;

    /**
     * Share data from the last refreshed response; onRefresh clears it, so onShare reports no
     * content until the new page arrives.
     */
    private ShareBean shareBean;
    ColumnListAdapter mAdapter;
    View mHeaderView;
    /**
     * Column id from the launching intent; it is sent with each list request and with the column
     * follow request.
     */
    private String mColumnId;
    /**
     * Column owner's id, set in initHeader; the add and cancel friend requests send it.
     */
    private String mUserId;
    /**
     * Style and script come from the most recent list response and are copied into each news item
     * that is opened, on top of that item's own content.
     */
    private String mNewsStyle;
    private String mNewsScript;
    /**
     * True while a first-page load is in flight and false for load-more. The callback uses it to
     * pick stopRefresh or stopLoadMore and to rebuild the header only on refresh, and it passes
     * the flag to the adapter with the new rows.
     */
    private boolean mIsRefresh = true;
    /**
     * Next page to request. onRefresh resets it to 1 and each successful response adds one, so
     * after a refresh returns 20 rows the next load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Empty until a response arrives, which keeps the author row's click from opening a profile
     * before the owner is known.
     */
    private String mColumnUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column);
        ButterKnife.bind(this);
        // initData must run before the first request, since the list call sends mColumnId;
        // ButterKnife.bind above must come before initView, which uses mListView.
        initData();
        initView();
        // The first load goes through the refresh path, which relies on the refresh listener set
        // in initView.
        mListView.startRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ACTIVITY_RESULT_UPDATE_ITEM is the request code passed to startActivityForResult for NewsDetailActivity in the
        // item click handler. A detail screen can hand back an edited item to patch in place.
        if (resultCode == Activity.RESULT_OK && requestCode == NewsDetailActivity.ACTIVITY_RESULT_UPDATE_ITEM) {
            if (data != null) {
                int listPosition = data.getIntExtra("listPosition", -1);
                NewsContentAryBean newsContent = (NewsContentAryBean) data.getSerializableExtra("NewsContent");
                int aid = data.getIntExtra("aid", -1);
                // The item is patched only when both a position and the item came back; a missing
                // listPosition reads as -1 and is ignored.
                if (listPosition >= 0 && newsContent != null) {
                    mAdapter.updateItem(listPosition, newsContent, aid);
                }
            }
        }
    }

    @Override
    protected int getBarColor() {
        return getResources().getColor(R.color.white);
    }

    private void initView() {
        mAdapter = new ColumnListAdapter(this);
        mListView.setAdapter(mAdapter);
        // The header is inflated with no parent and stays hidden until the first successful
        // response makes it visible.
        mHeaderView = getLayoutInflater().inflate(R.layout.header_column_list, null);
        mHeaderView.setVisibility(View.GONE);
        mListView.addHeaderView(mHeaderView);
        ((CollapsedTextClickView)mHeaderView.findViewById(R.id.contentTv)).setOnCollapsedTextClickListener(new CollapsedTextClickView.OnCollapsedTextClickListener() {
            @Override
            public void onClick() {
                // Tapping the collapsed description reveals the collect button; tapping that
                // button hides it again and calls collect() on the text view.
                mHeaderView.findViewById(R.id.collectTv).setVisibility(View.VISIBLE);
            }
        });
        mHeaderView.findViewById(R.id.collectTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                ((CollapsedTextClickView)mHeaderView.findViewById(R.id.contentTv)).collect();
            }
        });
        mHeaderView.findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 作者、加好友和关注专栏这三个头部按钮交给 viewClick
        View.OnClickListener headerClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewClick(v);
            }
        };
        mHeaderView.findViewById(R.id.user_ly).setOnClickListener(headerClick);
        mHeaderView.findViewById(R.id.followTv).setOnClickListener(headerClick);
        mHeaderView.findViewById(R.id.focus_tv).setOnClickListener(headerClick);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception here, such as from a row with no item behind it, is swallowed, and
                // the tap then opens nothing.
                try {
                    // getItem is called on the list's own adapter, which accounts for the header
                    // rows, so position maps to the right news item.
                    ColumnListBean.NewsListBean newsListBean = (ColumnListBean.NewsListBean) parent.getAdapter().getItem(position);
                    Intent intent = new Intent();
                    // A common video of type 1 with a URL opens the YouTube screen and expects no
                    // result back; every other row goes to the news detail.
                    if (newsListBean.getIsCommonVideo() == 1 && newsListBean.getVideoType() == 1 && newsListBean.getVideoUrl() != null) {
                        intent.putExtra("newsTitle", newsListBean.getTitle());
                        intent.putExtra("aid", SystemUtils.strToInt(newsListBean.getAid()));
                        intent.putExtra("url", newsListBean.getVideoUrl());
                        intent.putExtra("videoPic", newsListBean.getVideoPic());
                        intent.setClass(ColumnActivity.this, YoutubeDetailActivity.class);
                        startActivity(intent);
                        return;
                    }
                    intent.setClass(ColumnActivity.this, NewsDetailActivity.class);
                    intent.putExtra("aid", SystemUtils.strToInt(newsListBean.getAid()));
                    // The list row carries title, date and type fields outside its content object,
                    // so they are copied in, together with the response-wide style and script,
                    // before the content is sent.
                    newsListBean.getContentAry().setTitle(newsListBean.getTitle());
                    newsListBean.getContentAry().setPubdate(newsListBean.getPubdate());
                    newsListBean.getContentAry().setType_1(newsListBean.getType_1());
                    newsListBean.getContentAry().setType_2(newsListBean.getType_2());
                    newsListBean.getContentAry().setType_3(newsListBean.getType_3());
                    newsListBean.getContentAry().setType_4(newsListBean.getType_4());
                    newsListBean.getContentAry().setStyle(mNewsStyle);
                    newsListBean.getContentAry().setScript(mNewsScript);
                    intent.putExtra("NewsContent", newsListBean.getContentAry());
                    // The row id is sent rather than the position, which also counts header rows.
                    // A negative id leaves the extra out, so onActivityResult reads -1 and skips
                    // the update.
                    int listPosition = (int) id;
                    if (listPosition >= 0) {
                        intent.putExtra("listPosition", listPosition);
                    }
                    startActivityForResult(intent, NewsDetailActivity.ACTIVITY_RESULT_UPDATE_ITEM);
                } catch (Exception e) {
                }
            }
        });
        // Registers this activity as the refresh listener; load-more is enabled only later, by the
        // callback, when a full page arrives.
        mListView.setPullRefreshEnable(this);
        mListView.setVisibility(View.GONE);
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry: hiding the error view brings the list back, then a refresh restarts from
                // page 1.
                showNetworkError(false);
                mListView.startRefresh();
            }
        });
        // Leaves the list visible and the error view hidden before the first request.
        showNetworkError(false);
    }

    @OnClick({R.id.back, R.id.share, R.id.back_tv, R.id.null_data_ly})
    public void viewClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.back://返回
            case R.id.back_tv:
                finish();
                break;
            case R.id.share:
                onShare();
                break;
            // user_ly, followTv and focus_tv sit in the list header, so initView hands their clicks
            // to viewClick; ColumnActivity_ViewBinding wires only back, share, back_tv and
            // null_data_ly.
            case R.id.user_ly:
                // Does nothing until a response has filled mColumnUserId.
                if (!TextUtils.isEmpty(mColumnUserId)) {
                    Intent intent = new Intent(mContext, OtherUserActivity2.class);
                    intent.putExtra("uid", SystemUtils.strToInt(mColumnUserId));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.followTv:
                if (UserUtils.isUserlogin()) {
                    // The tag holds the friend status set by updateFriendStatus: 0 sends an add
                    // request and any other value sends a cancel. Both replies redraw the button
                    // from the status the server returns.
                    if ((Integer) v.getTag() == 0) {
                        RequestManager.getInstance().addFriendRequest(new RequestCallback<AddFriendBean>() {
                            @Override
                            public void onResponse(Call<AddFriendBean> call, Response<AddFriendBean> response) {
                                if (response.isSuccessful()) {
                                    AddFriendBean result = response.body();
                                    // Status 0 means success; otherwise the server's message is
                                    // shown and the button keeps its state.
                                    if (result.getStatus() == 0) {
                                        updateFriendStatus(result.getNewfriend().getFriendstatus());
                                    } else {
                                        Toast.makeText(ColumnActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<AddFriendBean> call, Throwable t) {
                                super.onFailure(call, t);
                            }
                        }, SystemUtils.strToInt(mUserId));
                    } else {
                        RequestManager.getInstance().cancelFriendRequest(new RequestCallback<CancelFriendBean>() {
                            @Override
                            public void onResponse(Call<CancelFriendBean> call, Response<CancelFriendBean> response) {
                                if (response.isSuccessful()) {
                                    CancelFriendBean result = response.body();
                                    if (result.getStatus() == 0) {
                                        updateFriendStatus(result.getCanceledfriend().getFriendstatus());
                                    } else {
                                        Toast.makeText(ColumnActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<CancelFriendBean> call, Throwable t) {
                                super.onFailure(call, t);
                            }
                        }, SystemUtils.strToInt(mUserId));
                    }
                } else {
                    needLogin();
                }
                break;
            case R.id.focus_tv:
                if (UserUtils.isUserlogin()) {
                    // Sends the status the column should move to, 1 to follow or 2 to unfollow,
                    // worked out from the tag; focusCallback redraws the button once the server
                    // accepts it.
                    RequestManager.getInstance().columnFocus(focusCallback, SystemUtils.strToInt(mColumnId), getColumnFocusNextStatus());
                } else {
                    needLogin();
                }
                break;
        }
    }

    /**
     * Used by both follow buttons when no user is logged in: a short toast, then the login dialog
     * on this screen.
     */
    private void needLogin(){
        Toast.makeText(mContext, R.string.login_first, Toast.LENGTH_SHORT).show();
        CommonUtils.showLoginDialog((Activity)mContext);
    }

    /**
     * Reads only the column id; everything else about the column comes from the first response.
     */
    private void initData() {
        Intent intent = getIntent();
        mColumnId = intent.getStringExtra("columnId");
    }

    /**
     * Keeps what onShare and the author row need from a refreshed response.
     */
    private void initData(ColumnListBean data) {
        shareBean = data.getColumnInfo().getShare();
        mColumnUserId = data.getColumnInfo().getUserId();
    }

    /**
     * Fills the header from the column info on each refresh. It also hides the header's empty-list
     * layout, so a later showListNullDataLy measures the header without it.
     */
    private void initHeader(ColumnListBean data) {
        mHeaderView.findViewById(R.id.null_data_ly).setVisibility(View.GONE);
        // With no column picture the image view is hidden rather than left as an empty slot.
        if (TextUtils.isEmpty(data.getColumnInfo().getColumnPic())) {
            mHeaderView.findViewById(R.id.headerIv).setVisibility(View.GONE);
        } else {
            mHeaderView.findViewById(R.id.headerIv).setVisibility(View.VISIBLE);
            ImageUtils.setImageViewWithCorner(mContext, data.getColumnInfo().getColumnPic(), (ImageView) mHeaderView.findViewById(R.id.headerIv), 3);
        }
        ImageUtils.setFaceViewWithUrl(this, data.getColumnInfo().getUserFace(), (ImageView) mHeaderView.findViewById(R.id.faceIv));
        ((TextView) mHeaderView.findViewById(R.id.titleTv)).setText(data.getColumnInfo().getColumnTitle());
        ((TextView) mHeaderView.findViewById(R.id.nameTv)).setText(data.getColumnInfo().getUserName());
        ((TextView) mHeaderView.findViewById(R.id.groupTv)).setText(data.getColumnInfo().getUserGroupName());
        ((TextView) mHeaderView.findViewById(R.id.left_tv)).setText(data.getColumnInfo().getColumnNewsCountStr());
        ((TextView) mHeaderView.findViewById(R.id.right_tv)).setText(data.getColumnInfo().getColumnNewsViewStr());
        ((CollapsedTextView) mHeaderView.findViewById(R.id.contentTv)).setText(data.getColumnInfo().getColumnContent());

        // Owners viewing their own column get no follow-column button; everyone else sees it in
        // the state the response reports.
        if (SystemUtils.strToInt(data.getColumnInfo().getUserId()) == UserUtils.getLoginUser().getUid()) {
            mHeaderView.findViewById(R.id.focus_tv).setVisibility(View.GONE);
        } else {
            mHeaderView.findViewById(R.id.focus_tv).setVisibility(View.VISIBLE);
            updateColumnFocus(SystemUtils.strToInt(data.getColumnInfo().getColumnFocusStatus()));
        }
        // Set before updateFriendStatus, so the follow-author button it makes visible has an id to
        // send.
        mUserId = data.getColumnInfo().getUserId();
        updateFriendStatus(SystemUtils.strToInt(data.getColumnInfo().getFriendStatus()));
    }

    /**
     * Tag 1 (following) gives 2 and any other tag gives 1, so repeated successful clicks alternate
     * 1, 2, 1.
     */
    private int getColumnFocusNextStatus() {
        if ((Integer) mHeaderView.findViewById(R.id.focus_tv).getTag() == 1)
            return 2;
        return 1;
    }

    /**
     * Stores the status in the button's tag for getColumnFocusNextStatus, then draws status 1 as
     * followed and any other value as the follow prompt.
     */
    private void updateColumnFocus(int status) {
        TextView textView = (TextView) mHeaderView.findViewById(R.id.focus_tv);
        mHeaderView.findViewById(R.id.focus_tv).setTag(status);
        if (status == 1) {
            textView.setText("已关注");
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setBackgroundResource(R.drawable.bg_btn_column_focus_status_1);
        } else {
            textView.setText("+ 关注");
            textView.setTextColor(Color.parseColor("#4280E3"));
            textView.setBackgroundResource(R.drawable.bg_btn_blue_slide_sub);
        }
    }

    /**
     * Shows the follow-author button on first use and stores the status in its tag for the click
     * handler; 1 is drawn as following, 2 as mutual, and anything else as the follow prompt.
     */
    private void updateFriendStatus(int status) {
        TextView textView = ((TextView) mHeaderView.findViewById(R.id.followTv));
        if (textView.getVisibility() == View.GONE) {
            textView.setVisibility(View.VISIBLE);
        }
        textView.setTag(status);
        if (status == 1) {
            textView.setText("已关注");
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setBackgroundResource(R.drawable.bg_btn_column_focus_status_1);
        } else if (status == 2) {
            textView.setText("互相关注");
            textView.setTextColor(Color.parseColor("#4280E3"));
            textView.setBackgroundResource(R.drawable.bg_column_friend_status_1);
        } else {
            textView.setText("关注作者");
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setBackgroundResource(R.drawable.bg_column_friend_status_0);
        }
    }

    /**
     * Reads the tag again when the reply arrives: after a successful follow from status 2 the next
     * status is 1, so the button flips to followed. A failed or non-zero reply leaves it
     * unchanged.
     */
    RequestCallback<BasicResult> focusCallback = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 0) {
                updateColumnFocus(getColumnFocusNextStatus());
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    /**
     * Shows or hides the full-screen empty layout and sets the activity result to match: RESULT_OK
     * when shown, RESULT_CANCELED when hidden.
     */
    private void showNullDataLy(boolean show) {
        if (show) {
            setResult(Activity.RESULT_OK);
            mNullDataLy.setVisibility(View.VISIBLE);
        } else {
            setResult(Activity.RESULT_CANCELED);
            mNullDataLy.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the empty layout inside the header, below the column info. While its height is still
     * MATCH_PARENT, it is sized once to the list height minus the header height (for example 1600
     * minus 600 gives 1000); after that the stored height is reused.
     */
    private void showListNullDataLy() {
        final LinearLayout nullDataLy = (LinearLayout) mHeaderView.findViewById(R.id.null_data_ly);
        if (nullDataLy.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
            final CollapsedTextClickView collapsedTextClickView = (CollapsedTextClickView) mHeaderView.findViewById(R.id.contentTv);
            // The header's height depends on the description text, so measuring waits for the text
            // view to initialise. If it already has, the work is posted to run after pending
            // layout; if not, a one-shot listener does it and then removes itself.
            if (collapsedTextClickView.isInit()) {
                collapsedTextClickView.post(new Runnable() {
                    @Override
                    public void run() {
                        nullDataLy.getLayoutParams().height = mListView.getHeight() - mHeaderView.getHeight();
                        nullDataLy.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                collapsedTextClickView.setOnEventListener(new CollapsedTextClickView.OnEventListener() {
                    @Override
                    public void onInit() {
                        nullDataLy.getLayoutParams().height = mListView.getHeight() - mHeaderView.getHeight();
                        nullDataLy.setVisibility(View.VISIBLE);
                        collapsedTextClickView.setOnEventListener(null);
                    }
                });
            }
        } else {
            nullDataLy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The error view and the list are swapped against each other here, one shown and the other
     * hidden.
     */
    private void showNetworkError(boolean show) {
        if (show) {
            mNetworkErrorView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mNetworkErrorView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore() {
        // Appends the next page of 20 at the current page number; the header and share data stay
        // as they are.
        mIsRefresh = false;
        RequestManager.getInstance().columnList(callbackTopicList, mColumnId, page, 20);
    }

    @Override
    public void onRefresh() {
        // Starts over at page 1 and drops the old share data until the new response replaces it.
        mIsRefresh = true;
        page = 1;
        shareBean = null;
        RequestManager.getInstance().columnList(callbackTopicList, mColumnId, page, 20);
    }

    private RequestCallback<ColumnListBean> callbackTopicList = new RequestCallback<ColumnListBean>() {

        @Override
        public void onResponse(Call<ColumnListBean> call, Response<ColumnListBean> response) {
            super.onResponse(call, response);
            // A reply that arrives after the activity began finishing is ignored.
            if (isFinishing()) {
                return;
            }
            ColumnListBean result = response.body();
            // A missing body or a non-zero status stops the refresh or load-more spinner and
            // shows the full-screen empty layout.
            if (result == null || result.getStatus() != 0) {
                if (mIsRefresh) {
                    mListView.stopRefresh();
                } else {
                    mListView.stopLoadMore();
                }
                showNullDataLy(true);
                return;
            }
            // The header stays hidden until the first good response.
            if (mHeaderView.getVisibility() == View.GONE) {
                mHeaderView.setVisibility(View.VISIBLE);
            }
            mNewsStyle = result.getStyle();
            mNewsScript = result.getScript();
            // Only a refresh rebuilds the header and the owner and share data; load-more just
            // stops its spinner.
            if (mIsRefresh) {
                initHeader(result);
                initData(result);
                mListView.stopRefresh();
            } else {
                mListView.stopLoadMore();
            }
            // A page shorter than the page size of 20 means there are no more rows, so load-more
            // is switched off: 20 rows keeps it on, 7 rows turns it off.
            if (result.getNewsList() == null || result.getNewsList().size() < 20) {
                mListView.disablePullLoad();
            } else {
                mListView.setPullLoadEnable(ColumnActivity.this);
            }
            // An empty page shows the header's own empty layout and sets RESULT_OK; a non-empty
            // one hands the rows to the adapter with the refresh flag and sets RESULT_CANCELED.
            if (result.getNewsList() == null || result.getNewsList().size() == 0) {
                setResult(Activity.RESULT_OK);
                showListNullDataLy();
            } else {
                setResult(Activity.RESULT_CANCELED);
                mAdapter.addData(result.getNewsList(), mIsRefresh);
            }
            // page advances on every good response, including an empty one.
            page++;
        }

        @Override
        public void onFailure(Call<ColumnListBean> call, Throwable t) {
            // A failure stops whichever spinner is running and swaps the list for the retry view.
            super.onFailure(call, t);
            if (mIsRefresh) {
                mListView.stopRefresh();
            } else {
                mListView.stopLoadMore();
            }
            showNetworkError(true);
        }
    };

    /**
     * Needs share data from a refresh. The share URL fills both the title link and the link, and
     * statistics are turned off for this share.
     */
    private void onShare() {
        if (shareBean != null) {
            Intent intent = new Intent(this, NewsQuickShareActivity.class);
            intent.putExtra("title", shareBean.getTitle());
            intent.putExtra("titleUrl", shareBean.getUrl());
            intent.putExtra("summary", shareBean.getSummary());
            intent.putExtra("url", shareBean.getUrl());
            intent.putExtra("imageUrl", shareBean.getSharedThumbnail());
            intent.putExtra("isStatistics", false);
            startActivity(intent);
        } else {
            showToast(R.string.no_share_content);
        }
    }
}
