package com.evberen.yeeyiandroidapp.ui.news;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.zenrevo.calledittextlibrary.edit.CallEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.NewsCommentListAdapter;
import com.evberen.yeeyiandroidapp.adapter.news.NewsHotAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.FavouriteStatus;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.ListRefreshListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentList;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentsItem;
import com.evberen.yeeyiandroidapp.network.model.HotNewsBean;
import com.evberen.yeeyiandroidapp.network.model.HotNewsResult;
import com.evberen.yeeyiandroidapp.network.model.NewsContent;
import com.evberen.yeeyiandroidapp.network.model.NewsContentAryBean;
import com.evberen.yeeyiandroidapp.network.model.PublishResultBean;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity2;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;
import com.evberen.yeeyiandroidapp.view.NewsCommentLayout;
import com.evberen.yeeyiandroidapp.view.NewsCommentView;
import com.evberen.yeeyiandroidapp.view.XListViewForScrollView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;

import retrofit2.Call;
import retrofit2.Response;

public class NewsDetailActivity extends ThemeChangeExtendsAppCompatActivity2 implements View.OnClickListener, IXListViewLoadMore,
        IXListViewRefreshListener, ListRefreshListener, NewsCommentReplyListener,
        CommentPopupListener, NewsCommentListAdapter.OnMoreActionListener, CustomScrollView.OnScrollToBottomListener,
        NewsCommentLayout.OnCancelCommentListener, CallEditText.CallAction, NewsCommentView.OnCommentListener, OnLongPressListener {

    private final int ACTIVITY_RESULT_CALL = 1025;
    @BindView(R.id.newsWholeContent)
    CustomScrollView newsContentRL;
    private XListViewForScrollView hotCommentsListView;
    private NewsCommentListAdapter hotCommentsAdapter;
    private List<CategoryCommentsItem> commentsList = new ArrayList<>();
    /**
     * Comment page to request next. It starts at 1 and becomes 2 after each successful refresh.
     */
    private int page = 1;
    private int aid; // 新闻id
    private NewsContent mNewsContent;
    private int mUserId = -1;
    /**
     * -1 means the screen was not opened from a list position, and no refreshed content is
     * returned to the caller.
     */
    private int mListPosition = -1;
    private FavouriteStatus favouriteStatus = new FavouriteStatus();
    private int commentCount = 0;
    private String from = "";
    List<NewsContent.KeyWord> keyWords = new ArrayList<>();
    @BindView(R.id.network_error_bg)
    LinearLayout networkErrorView;//无网络
    @BindView(R.id.comment_lin)
    View mCommentLin;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.iv_favorite)
    ImageView iv_favorite;
    @BindView(R.id.iv_my_collect)
    ImageView iv_my_collect;
    @BindView(R.id.iv_bottom_collect)
    ImageView iv_bottom_collect;

    /////// 广告  ///////
    private NewsContentAryBean mContentAryBean;

    ////// 热门新闻的适配器 //////
    @BindView(R.id.smart_ly)
    SmartRefreshLayout mSmartLy;
    private ArrayList<HotNewsBean> mHotsList;
    private NewsHotAdapter mHotAdapter;
    @BindView(R.id.llyt_category_empty)
    View mHotLayout;
    @BindView(R.id.statement_tv)
    TextView mStatementTv;
    /**
     * Loads one page of comments. action_type decides whether the page replaces the list (3) or is
     * appended to it (4), and page only advances when the status is 0.
     */
    private RequestCallback<CategoryCommentList> mCallbackNewsCommentsList = new RequestCallback<CategoryCommentList>() {

        @Override
        public void onResponse(Call<CategoryCommentList> call, Response<CategoryCommentList> response) {
            super.onResponse(call, response);

            //显示/隐藏列表无评论时显示的视图
            View noCommentsView = findViewById(R.id.noCommentsView);

            if (response.body() != null && response.body().getStatus() == 0) {

                String statement = response.body().getReplyStatement();
                // A non-empty reply statement replaces the comment bar with the statement text.
                if (!TextUtils.isEmpty(statement)) {
                    mStatementTv.setVisibility(View.VISIBLE);
                    mCommentLin.setVisibility(View.GONE);
                    mStatementTv.setText(statement);
                }

                // The admin flag is kept both on the adapter and on this activity, so both read
                // the same value from the latest response.
                hotCommentsAdapter.isAdmin = response.body().getIsAdmin();
                isAdmin = hotCommentsAdapter.isAdmin;

                // An empty or missing list is treated as the end of the comments. Further
                // pull-to-load is switched off, and canLoadMore stays false until the next refresh
                // returns a full page.
                if ((response.body().getReplylist() == null) ||
                        (response.body().getReplylist().isEmpty())) {
                    hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
                    hotCommentsListView.stopLoadMore();
                    // The "no comments" view is shown only for a refresh. An empty load-more page
                    // keeps the existing rows and shows the end-of-list text instead.
                    if (action_type == 3) {
                        noCommentsView.setVisibility(View.VISIBLE);
                        hotCommentsListView.disablePullLoad();
                    } else {
                        noCommentsView.setVisibility(View.GONE);

                        hotCommentsListView.disablePullLoadShowEnd(NewsDetailActivity.this
                                .getString(R.string.list_no_more_data));

                    }
                    canLoadMore = false;
                } else {
                    setCommentsNumNotNull(true);

                    noCommentsView.setVisibility(View.GONE);

                    commentsList = response.body().getReplylist();
                    if (action_type == 3) {
                        // 刷新列表
                        hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
                        // A page with fewer than 10 items is taken as the last one. For example, 7
                        // items disables load-more, while exactly 10 keeps it enabled, even if the
                        // next page then comes back empty.
                        if (commentsList.size() < 10) {
                            hotCommentsListView.disablePullLoadShowEnd(NewsDetailActivity.this
                                    .getString(R.string.list_no_more_data));
                            canLoadMore = false;
                        } else {
                            hotCommentsListView.setPullLoadEnable(NewsDetailActivity.this);
                            canLoadMore = true;
                        }
                        // 清除数据,重新设置数据
                        hotCommentsAdapter.setList(commentsList, response.body().getReplyContactUserList());
                        hotCommentsAdapter.notifyDataSetChanged();
                    } else if (action_type == 4) {
                        // 加载更多
                        hotCommentsListView.stopLoadMore();
                        if (commentsList.size() < 10) {
                            hotCommentsListView.disablePullLoadShowEnd(NewsDetailActivity.this
                                    .getString(R.string.list_no_more_data));
                            canLoadMore = false;
                        }
                        // addList appends, so a repeated load-more response for the same page
                        // would add duplicate rows.
                        hotCommentsAdapter.addList(commentsList, response.body().getReplyContactUserList());
                        hotCommentsAdapter.notifyDataSetChanged();
                    }
                    if (is_goto_top) {
                        hotCommentsListView.setSelection(0); // 刷新评论 显示到顶部
                    }
                }
                // When from is "1", the screen either opens the comment input (no comments yet) or
                // scrolls to the comment list. The scroll is posted with a 200 ms delay on a
                // Handler bound to the current looper rather than run right away.
                if (from != null && from.equals("1")) {
                    if (commentCount == 0) {
                        checkCommentAuthority(getWindow().getDecorView()
                                .findViewById(R.id.tv_comment_count));
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                newsContentRL.scrollTo(0, hotCommentsListView.getTop());
                            }
                        }, 200);
                    }
                }

                // After a refresh the next request must ask for page 2. Each load-more moves page
                // forward by one, even when that page was empty.
                if (action_type == 4) {
                    page++;
                } else if (action_type == 3) {
                    page = 2;
                }

            } else {

                // A body that is null or has a non-zero status still stops both the refresh and
                // load-more indicators, so neither spinner is left running.
                if (action_type == 3) {
                    noCommentsView.setVisibility(View.VISIBLE);
                } else {
                    noCommentsView.setVisibility(View.GONE);
                }
                hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
                hotCommentsListView.stopLoadMore();


            }


        }

        @Override
        public void onFailure(Call<CategoryCommentList> call, Throwable t) {
            super.onFailure(call, t);
            hideProgressBar();
            hotCommentsListView.stopRefresh(DateTimeUtil.getDate());
            hotCommentsListView.stopLoadMore();
        }
    };

    /**
     * Loads the article itself. Its success path also triggers the comment reload through
     * refresh().
     */
    private RequestCallback<NewsContent> mCallbackNewsContentList = new RequestCallback<NewsContent>() {
        @Override
        public void onResponse(Call<NewsContent> call, Response<NewsContent> response) {
            super.onResponse(call, response);

            if (NewsDetailActivity.this.isFinishing()) {
                return;
            }

            // The finishing check is repeated after checkAccountInfo, so no UI is touched once the
            // activity is closing.
            checkAccountInfo(NewsDetailActivity.this, response.body());
            if (NewsDetailActivity.this == null || NewsDetailActivity.this.isFinishing()) {
                return;
            }
            hideProgressBar();

            if (networkErrorView != null && networkErrorView.isShown()) {
                networkErrorView.setVisibility(View.GONE);
            }

            if (response.body() != null && response.body().getStatus() == 0) {
                mNewsContent = response.body();
                if (mNewsContent != null && mNewsContent.getNewsInfo() != null) {
                    hotCommentsAdapter.setCid(mNewsContent.getNewsInfo().getCid());

                    //////  已有列表传入的数据时 用它设置广告和内容  ////
                    if(mContentAryBean != null){
                        mNewsContent.setAdsInfo(mContentAryBean.getAdsInfo());
                        mNewsContent.getNewsInfo().setColumnInfo(mContentAryBean.getColumnArr());

                        mNewsContent.getNewsInfo().setContent(mContentAryBean.getContent());
                        mNewsContent.getNewsInfo().setOwner_face(mContentAryBean.getOwner_face());
                        mNewsContent.getNewsInfo().setOwner_name(mContentAryBean.getOwner_name());
                        mNewsContent.getNewsInfo().setOwner_id(mContentAryBean.getOwner_id());
                        mNewsContent.getNewsInfo().setFroms(mContentAryBean.getFroms());
                        mNewsContent.getNewsInfo().setScript(mContentAryBean.getScript());
                        mNewsContent.getNewsInfo().setStyle(mContentAryBean.getStyle());
                        updateNewsContentUI(false);
                        mContentAryBean = null;
                    }else{
                        updateNewsContentUI(true);
                    }

                    // On a pull-to-refresh opened from a list (mListPosition >= 0), the new
                    // content is packed into the result intent. This lets the caller update its
                    // row at that position with the same aid.
                    if (mSmartLy.isRefreshing()) {
                        if (mListPosition >= 0) {
                            Intent intent = new Intent();
                            NewsContentAryBean contentAryBean = new NewsContentAryBean();
                            contentAryBean.setTitle(mNewsContent.getNewsInfo().getTitle());
                            contentAryBean.setPubdate(mNewsContent.getNewsInfo().getPubdate());
                            contentAryBean.setType_1(mNewsContent.getNewsInfo().getType_1());
                            contentAryBean.setType_2(mNewsContent.getNewsInfo().getType_2());
                            contentAryBean.setType_3(mNewsContent.getNewsInfo().getType_3());
                            contentAryBean.setType_4(mNewsContent.getNewsInfo().getType_4());
                            contentAryBean.setStyle(mNewsContent.getNewsInfo().getStyle());
                            contentAryBean.setScript(mNewsContent.getNewsInfo().getScript());
                            contentAryBean.setAdsInfo(mNewsContent.getAdsInfo());
                            contentAryBean.setColumnArr(mNewsContent.getNewsInfo().getColumnInfo());
                            contentAryBean.setContent(mNewsContent.getNewsInfo().getContent());
                            contentAryBean.setOwner_face(mNewsContent.getNewsInfo().getOwner_face());
                            contentAryBean.setOwner_name(mNewsContent.getNewsInfo().getOwner_name());
                            contentAryBean.setOwner_id(mNewsContent.getNewsInfo().getOwner_id());
                            contentAryBean.setFroms(mNewsContent.getNewsInfo().getFroms());
                            intent.putExtra("NewsContent", contentAryBean);
                            intent.putExtra("listPosition", mListPosition);
                            intent.putExtra("aid", aid);
                            NewsDetailActivity.this.setResult(RESULT_OK, intent);
                        }
                        mSmartLy.finishRefresh(true);
                    }
                } else { //无新闻信息
                    // With no news info, a pull-to-refresh just ends as failed and keeps the
                    // current screen. Only a first load shows the empty UI.
                    if (mSmartLy.isRefreshing()) {
                        mSmartLy.finishRefresh(false);
                    } else {
                        showEmptyUI();
                    }
                }

                // mNewsContent is non-null here, because it was just set from a body with status
                // 0.
                if (mNewsContent.getKeyword() != null && mNewsContent.getKeyword().size() > 0) {
                    keyWords = mNewsContent.getKeyword();
                    initLabel();
                }

                refresh();
            }
            // Pull-to-refresh is re-enabled after every response, whether or not it succeeded.
            mSmartLy.setEnableRefresh(true);
        }

        @Override
        public void onFailure(Call<NewsContent> call, Throwable t) {
            super.onFailure(call, t);
            if (NewsDetailActivity.this.isFinishing()) {
                return;
            }
            hideProgressBar();
            // A failed pull-to-refresh keeps the current content. Only a failed first load shows
            // the network error view.
            if (mSmartLy.isRefreshing()) {
                mSmartLy.finishRefresh(false);
            } else if (networkErrorView != null) {
                networkErrorView.setVisibility(View.VISIBLE);
            }
            mSmartLy.setEnableRefresh(true);
        }
    };

    private RequestCallback<HotNewsResult> mHotsNewsCallback = new RequestCallback<HotNewsResult>() {
        @Override
        public void onResponse(Call<HotNewsResult> call, Response<HotNewsResult> response) {
            super.onResponse(call, response);
            if (response.body() != null && response.body().getStatus() == 0) {
                // The hot list is cleared before new items are added, so an empty result hides the
                // section instead of showing stale items.
                mHotsList.clear();

                if (response.body().getHotNews() != null && !response.body().getHotNews().isEmpty()) {
                    mHotsList.addAll(response.body().getHotNews());
                }

                if (mHotsList.isEmpty()) {
                    mHotLayout.setVisibility(View.GONE);
                } else {
                    mHotLayout.setVisibility(View.VISIBLE);
                    mHotAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFailure(Call<HotNewsResult> call, Throwable t) {
            super.onFailure(call, t);
        }
    };


    /**
     * trackingAction is reset to empty once a favourite request finishes, whatever the outcome.
     */
    private String trackingAction = "";
    // 埋点状态: 1 成功, 2 失败, 3 取消
    private RequestCallback<PublishResultBean> mCallbackReply = new RequestCallback<PublishResultBean>() {
        @Override
        public void onResponse(Call<PublishResultBean> call, Response<PublishResultBean> response) {
            super.onResponse(call, response);
            checkAccountInfo(NewsDetailActivity.this, response.body());
            if (NewsDetailActivity.this == null || NewsDetailActivity.this.isFinishing()) {
                return;
            }

            if (response.body() != null) {
                // After a successful reply, the user info is marked for refresh, the comment list
                // is reloaded, and the article is fetched again with loadNewsContent(0).
                if (response.body().getStatus() == 0) {
                    saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "",
                            1, ""), null);


                    Constants.USER_INFO_NEED_REFRESH = true;
                    setCommentsNumNotNull(true);

                    refreshList();

                    loadNewsContent(0);

                } else if (response.body().getStatus() == 5100) {
                    saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "",
                            2, ""), null);
                    UserUtils.logout();
                } else {
                    saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "",
                            2, ""), null);

                }

            }
        }

        @Override
        public void onFailure(Call<PublishResultBean> call, Throwable t) {
            super.onFailure(call, t);
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "",
                    2, ""), null);

        }
    };

    private RequestCallback<BasicResult> mCallbackFavorite = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(NewsDetailActivity.this, response.body());
            if (NewsDetailActivity.this == null || NewsDetailActivity.this.isFinishing()) {
                return;
            }

            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    // The favourite request toggles the state. The current value decides the
                    // outcome: 0 becomes 1 and is tracked as success (1), while 1 becomes 0 and is
                    // tracked as cancel (3).
                    if (favouriteStatus.getIsFavourite() == 0) {
                        saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "",
                                1, ""), null);

                        favouriteStatus.setIsFavourite(1);
                        iv_favorite.setImageDrawable(getResources()
                                .getDrawable(R.drawable.icon_collect_selected));
                        iv_my_collect.setImageDrawable(getResources()
                                .getDrawable(R.drawable.icon_share_collect_selected));
                        iv_bottom_collect.setImageDrawable(getResources()
                                .getDrawable(R.drawable.icon_bottom_collect_selected));
                    } else {
                        saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "",
                                3, ""), null);

                        favouriteStatus.setIsFavourite(0);
                        iv_favorite.setImageDrawable(getResources()
                                .getDrawable(R.drawable.icon_collect_normal));
                        iv_my_collect.setImageDrawable(getResources()
                                .getDrawable(R.drawable.icon_share_collect));
                        iv_bottom_collect.setImageDrawable(getResources()
                                .getDrawable(R.drawable.icon_bottom_collect_normal));
                    }

                    // RESULT_OK lets the caller know the favourite state may have changed.
                    setResult(RESULT_OK);
                    trackingAction = "";

                } else if (response.body().getStatus() == 5100) {
                    saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "",
                            2, ""), null);

                    UserUtils.logout();
                    needLogin();
                    trackingAction = "";
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "",
                    2, ""), null);
            trackingAction = "";
        }
    };

    private RequestCallback<BasicResult> adClickCallBack = new RequestCallback<BasicResult> () {

        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {

        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {

        }
    };

    int isVideo = 0;
    String vieoUrl = "";
    String adPic = "";
    boolean isStart = false;

    private boolean mIsLike = false;
    private int authorId = 0;
    private int start = 0;
    public int isAdmin = 0;//表示是否是管理员
    /**
     * 3 means the comment request replaces the list (refresh), 4 means it appends (load more).
     */
    private int action_type = 3; // 3 刷新, 4 加载更多
    private boolean is_goto_top = false;
    /**
     * Set only by the comment callback. It is true only after a full page of 10 or more items.
     */
    private boolean canLoadMore = false;

    private boolean mStartMob = false;

    private RequestCallback<BasicResult> callbackDelReply = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(NewsDetailActivity.this, response.body());
            if (NewsDetailActivity.this == null || NewsDetailActivity.this.isFinishing()) {
                return;
            }
            // A successful delete reloads the comments, so the removed reply disappears.
            if (response.body() != null && response.body().getStatus() == 0) {
                refresh();
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    private RequestCallback<BasicResult> callbackLaHei = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(NewsDetailActivity.this, response.body());
            if (NewsDetailActivity.this == null) {
                return;
            }
            // The blacklist screen opens only after the server reports status 0.
            if (response.body() != null && response.body().getStatus() == 0) {
                startBlackActivity();
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    private List<CommonData> commonDataList = new ArrayList<>();
    private boolean keywordVisible = false;
    private boolean favoriteVisible = false;
    private boolean likeVisible = false;
    private boolean shareVisible = false;
    private boolean bottomAdVisible = false;
    private boolean relevantNewsVisible = false;
    private boolean relevantTopicVisible = false;
    private boolean commentsVisible = false;
    private boolean topGoogleAdVisible = false;
    private boolean topNativeAdVisible = false;
    private boolean middleGoogleAdVisible = false;
    private boolean middleNativeAdVisible = false;
    private boolean bottomGoogleAdVisible = false;
    private boolean bottomNativeAdVisible = false;
    private String currentDataPoint = "";
    private String currentDivisionPoint = "";
    public long bizEnterTimeStamp = 0L;
    public long bizLeaveTimeStamp = 0L;
    private int mHeight = 0;
    private int mPageHeight = 0;
    private int mPages = 0;
    private String totalPercent = "";
    private int mDistance = 0;
    /**
     * Formats values with exactly two decimals, for example 0.5 becomes "0.50" and 1.234 becomes
     * "1.23".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
}
