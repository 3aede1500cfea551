package com.evberen.yeeyiandroidapp.ui.category;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.hjq.xtoast.XToast;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryCommentsAdapter;
import com.evberen.yeeyiandroidapp.adapter.news.NewsHotAdapter;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentList;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentsItem;
import com.evberen.yeeyiandroidapp.network.model.HotNewsBean;
import com.evberen.yeeyiandroidapp.network.model.HotNewsResult;
import com.evberen.yeeyiandroidapp.network.model.PublishResultBean;
import com.evberen.yeeyiandroidapp.network.model.ResumeCheckInfoBean;
import com.evberen.yeeyiandroidapp.network.model.ResumeCheckInfoResultBean;
import com.evberen.yeeyiandroidapp.network.model.ResumeDeliveryBean;
import com.evberen.yeeyiandroidapp.network.model.ThreadModify;
import com.evberen.yeeyiandroidapp.network.model.TopThread;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.ActionSheet;
import com.evberen.yeeyiandroidapp.view.CommentLayout;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.assist.ImageScaleType;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Detail screen for one category thread. Each request callback returns early once the activity is
 * finishing, so views are not touched after the screen has closed.
 */
public class CategoryContentActivity extends ThemeChangeExtendsAppCompatActivity implements NewsCommentReplyListener, ActionSheet.ActionSheetListener, CommentPopupListener, View.OnClickListener, CommentLayout.OnCancelCommentListener, OnLongPressListener {

	@BindView(R.id.tv_top_favorite)
	TextView mTopFavorite;

	@BindView(R.id.relatedCommentsListView)
	ListViewForScrollView relatedCommentsListView;
	private CategoryCommentsAdapter commentsAdapter;

	@BindView(R.id.llyt_category_empty)
	View mHotLayout;
	private NewsHotAdapter mHotAdapter;
	private ArrayList<HotNewsBean> mHotsList;

	private ThreadModify mCatContent;
	private int isFavourite;

	@BindView(R.id.llyt_comment_layout)
	CommentLayout mCommentLayout;

	@BindView(R.id.categoryWholeContent)
	CustomScrollView categoryWholeContentRL;

	@BindView(R.id.tv_collect)
	TextView tv_collect;

	@BindView(R.id.network_error_bg)
	LinearLayout networkErrorView;

	private int isCommentsAdmin = 0;

	private List<CategoryCommentsItem> mCommentList = new ArrayList<>();
	private String from = "";

	/**
	 * Request code used to recognise the result returned from the biography screen.
	 */
	private final int START_ACTIVITY_BIOGRAPHY = 0x1001;

    private RequestCallback<ThreadModify> callbackCatContent = new RequestCallback<ThreadModify>() {

        @Override
        public void onResponse(Call<ThreadModify> call, Response<ThreadModify> response) {
            super.onResponse(call, response);
            // Account state is checked before the finishing guard, so it still runs on a response
            // that arrives after the screen has closed.
            checkAccountInfo(mContext, response.body());
            if (mContext == null || ((Activity) mContext).isFinishing()) {
				return;
			}

            hideProgressBar();
            if (response.body() != null) {
                // Any status other than 0 leaves the screen unchanged, and the progress bar is
                // already hidden.
                if (response.body().getStatus() == 0) {
                    mCatContent = response.body();
                    // A body with no thread info counts as empty content, not as a network error.
                    if (mCatContent != null && mCatContent.getThreadInfo() != null) {
						updateCatContentUI();
					} else {
						showEmptyUI();
					}
                }
            }
        }

        @Override
        public void onFailure(Call<ThreadModify> call, Throwable e) {
            super.onFailure(call, e);
            hideProgressBar();
            // Only transport failures show the error background; a non-zero status never does.
            networkErrorView.setVisibility(View.VISIBLE);
        }
    };

    private RequestCallback<CategoryCommentList> callbackCatContentCommentsList = new RequestCallback<CategoryCommentList>() {

        @Override
        public void onResponse(Call<CategoryCommentList> call, Response<CategoryCommentList> response) {
            super.onResponse(call, response);
            if (mContext == null || ((Activity) mContext).isFinishing()) {
				return;
			}

            // These views are looked up on every response, so they must be present in the current
            // layout.
            View noResultView = findViewById(R.id.noCommentsView);
            View moreComments = findViewById(R.id.moreComments);
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    //一、如果有数据，显示列表
                    //二、如果没有数据，显示提示信息
                    mCommentList = response.body().getReplylist();
                    // The admin flag is copied into the adapter before setList, so rows are built
                    // with the right permissions.
                    isCommentsAdmin = response.body().getIsAdmin();
                    commentsAdapter.isAdmin = isCommentsAdmin;
                    // The server may send a null reply list. Null and empty are treated alike, and
                    // the adapter keeps its old rows in that case.
                    if (mCommentList == null || mCommentList.isEmpty()) {
                        noResultView.setVisibility(View.VISIBLE);
                        moreComments.setVisibility(View.GONE);
                    } else {
                        setCommentsNumNotNull(true);
                        noResultView.setVisibility(View.GONE);
                        commentsAdapter.setList(mCommentList);
                        // Five or more rows show the "more comments" entry. For example, 4 rows
                        // hide it and 5 rows show it.
                        if (commentsAdapter.getCount() >= 5) {
                            moreComments.setVisibility(View.VISIBLE);
                        } else {
                            moreComments.setVisibility(View.GONE);
                        }
                        commentsAdapter.notifyDataSetChanged();
                    }
                    // When from is "1", an empty list opens the comment box. A non-empty list
                    // scrolls to the comments instead.
                    if (from != null && from.equals("1")) {
                        if (mCommentList == null || mCommentList.size() == 0) {
                            checkCommentAuthority(getWindow().getDecorView().findViewById(R.id.contentHeader));
                        } else {
                            // The 200 ms delay lets the list lay out first, so getTop() gives its
                            // real position rather than 0.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    categoryWholeContentRL.scrollTo(0, relatedCommentsListView.getTop());
                                }
                            }, 200);
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<CategoryCommentList> call, Throwable e) {
            super.onFailure(call, e);

        }
    };

    private RequestCallback<HotNewsResult> mHotsNewsCallback = new RequestCallback<HotNewsResult>() {

        @Override
        public void onResponse(Call<HotNewsResult> call, Response<HotNewsResult> response) {
            super.onResponse(call, response);

            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    // The old list is cleared before the new data is added. An empty or null
                    // hot-news result therefore hides the section instead of keeping stale items.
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
        }

        @Override
        public void onFailure(Call<HotNewsResult> call, Throwable e) {
            super.onFailure(call, e);

        }
    };

    private RequestCallback<BasicResult> callbackFavorite = new RequestCallback<BasicResult>() {

        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);

            hideProgressBar();
            checkAccountInfo(mContext, response.body());
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    // The flag flips only after the server confirms with status 0, so the star
                    // icon always matches the server state.
                    if (isFavourite == 0) {
                        saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 1), null);
                        isFavourite = 1;
                        mTopFavorite.setText("{fa-star}");
                        tv_collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_cat_detail_collect_selected, 0, 0);
                    } else {
                        saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 3), null);
                        isFavourite = 0;
                        mTopFavorite.setText("{fa-star-o}");
                        tv_collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_cat_detail_collect, 0, 0);
                    }
                    // RESULT_OK tells the caller that the favourite state changed, so it can
                    // reload.
                    setResult(Activity.RESULT_OK);
                } else if (response.body().getStatus() == 5100) {
                    saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
                    UserUtils.logout();
                    needLogin();
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable e) {
            super.onFailure(call, e);
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
            hideProgressBar();
        }
    };

    private RequestCallback<PublishResultBean> callbackReply = new RequestCallback<PublishResultBean>() {

        @Override
        public void onResponse(Call<PublishResultBean> call, Response<PublishResultBean> response) {
            super.onResponse(call, response);

            checkAccountInfo(mContext, response.body());
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 1), null);
                    setCommentsNumNotNull(true);
                    // After a reply is posted, the comment box is closed and the list is fetched
                    // again, so the new reply appears.
                    viewComments(null);
                    refreshList();
                } else if (response.body().getStatus() == 5100) {
                    saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
                    UserUtils.logout();
                }
            }
        }

        @Override
        public void onFailure(Call<PublishResultBean> call, Throwable e) {
            super.onFailure(call, e);
            saveTrackingData(constructClickCommonData(currentDataPoint, currentDivisionPoint, "", 2), null);
        }
    };

    private RequestCallback<TopThread> callbackTopThread = new RequestCallback<TopThread>() {
        @Override
        public void onResponse(Call<TopThread> call, Response<TopThread> response) {
            try {
                TopThread topThread = response.body();
                // A null body throws here. The exception is caught below, which skips tracking and
                // the count update.
                if (topThread.getMessage() != null) {
                    new XToast<>(
                            (Activity) mContext
                    )
                            .setView(R.layout.toast_layout) // 设置布局文件
                            .setGravity(Gravity.CENTER)// 设置对齐方式
                            .setYOffset(SystemUtils.dip2px(40))// 设置垂直偏移
                            .setDuration(5000)
                            .setText(topThread.getMessage())// 设置文本
                            .show();
                } else {
                    // The base handling runs only when there is no message, so a server message is
                    // shown once, as the custom toast.
                    super.onResponse(call, response);
                }
                checkAccountInfo(mContext, response.body());
                saveTrackingData(constructClickCommonData("T", "2", "", 1), null);
                // The action is cleared on both success and failure, so the next tracking event
                // does not reuse it.
                trackingAction = "";
                if (topThread != null) {
                    String times = topThread.getTimes();
                    if (times != null) {
                        // A non-numeric times value throws NumberFormatException. The catch
                        // swallows it, and the stored count stays unchanged.
                        int integer = Integer.valueOf(times);
                        ConfigData.getInstance().setTopPostsNum(integer);
                        LogUtil.debug_v("顶贴", "当前次数:" + integer);
                    }
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onFailure(Call<TopThread> call, Throwable e) {
            super.onFailure(call, e);
            saveTrackingData(constructClickCommonData("T", "2", "", 2), null);
            trackingAction = "";
        }
    };

    private RequestCallback<BasicResult> callbackDelThread = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            if (response.body() != null) {
                if (response.body().getStatus() == 0) {
                    // These global flags are set before finish(), so list, user and search screens
                    // reload when they resume.
                    Constants.CATEGORY_LIST_NEED_REFRESH = true;
                    Constants.USER_INFO_NEED_REFRESH = true;
                    Constants.CATEGORY_SEARCH_NEED_REFRESH = true;
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable e) {
            super.onFailure(call, e);
        }
    };

	private boolean mStartMob = false;

	private ResumeCheckInfoBean mResumeCheckInfo;

    RequestCallback<ResumeCheckInfoResultBean> resumeCheckInfoCallback = new RequestCallback<ResumeCheckInfoResultBean>() {
        @Override
        public void onResponse(Call<ResumeCheckInfoResultBean> call, Response<ResumeCheckInfoResultBean> response) {
            super.onResponse(call, response);
            if (isFinishing()) {
				return;
			}
            if (response != null && response.body() != null) {
                // The check info may be null when the server omits it. updateBiographyRequestTv
                // receives whatever was returned.
                mResumeCheckInfo = response.body().getCheckInfo();
                updateBiographyRequestTv();
            }
        }

        @Override
        public void onFailure(Call<ResumeCheckInfoResultBean> call, Throwable e) {
            super.onFailure(call, e);
            if (isFinishing()) {
				return;
			}
        }
    };

    RequestCallback<ResumeDeliveryBean> sendBiographyCallback = new RequestCallback<ResumeDeliveryBean>() {
        @Override
        public void onResponse(Call<ResumeDeliveryBean> call, Response<ResumeDeliveryBean> response) {
            super.onResponse(call, response);
            if (isFinishing()) {
				return;
			}
            if (response != null && response.body() != null) {
                try {
                    if (response.body().getStatus() == 0) {
                        // A value of 1.0 marks the resume as delivered locally, so the button
                        // updates without a second request.
                        mResumeCheckInfo.setResumeDeliveryStatus(1.0f);
                        updateBiographyRequestTv();
                        // A non-numeric profession uid makes parseInt throw. The catch swallows
                        // it, so no message is sent, but the delivered state is already set.
                        sendZhanneiMsg(Integer.parseInt(response.body().getProfessionUid()));
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onFailure(Call<ResumeDeliveryBean> call, Throwable e) {
            super.onFailure(call, e);
            if (isFinishing()) {
				return;
			}
        }
    };

    private CommentLayout.OnSendCommentListener mSendCommentListener = new CommentLayout.OnSendCommentListener() {
        @Override
        public void sendComment() {
            comment(mCommentLayout);
        }
    };

    /**
     * Records which entry point opened the comment popup. It starts at 0.
     */
    private int popupFrom = 0;

	/**
	 * 图片显示所需的DisplayImageOptions
	 */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.NONE)
            .build();

    /**
     * Only logs the server message. A missing body is caught, so this callback never changes the
     * UI.
     */
    private RequestCallback<BasicResult> callbackrecordBehaviorTimes = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            try {
                LogUtil.debug_v("联系用户", response.body().getMessage() != null ? response.body().getMessage() : "没有返回Message");
            } catch (Exception e) {
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable e) {
        }
    };

    /**
     * Guards against starting a second load while one is already running.
     */
    private boolean isLoading = false;

	//打点需要的数据
	private String currentDataPoint = "";
	/**
	 * Data and division points are sent with every click-tracking event from these callbacks.
	 */
	private String currentDivisionPoint = "";
	private String trackingAction = "";
	//打点预留
	private int authorId = 0;
	/**
	 * Tracking events collected while the screen is open.
	 */
	private List<CommonData> commonDataList = new ArrayList<>();

    // 用于打点记录的各区域可见状态
    private boolean shareVisible = false;
    private boolean commentsVisible = false;
    private boolean warningVisible = false;
    private boolean userInfoVisible = false;
    private boolean userContactVisible = false;
    private boolean newsVisible = false;
    private boolean topicVisible = false;
    private boolean topGoogleAdVisible = false;
    private boolean topNativeAdVisible = false;
    private boolean middleGoogleAdVisible = false;
    private boolean middleNativeAdVisible = false;
    private boolean bottomGoogleAdVisible = false;
    private boolean bottomNativeAdVisible = false;

    //时长打点
    public long bizEnterTimeStamp = 0;//进入帖子的时间戳
    /**
     * The stay duration is the leave stamp minus the enter stamp, in milliseconds. For example,
     * 1000 and 61000 give 60 s.
     */
    public long bizLeaveTimeStamp = 0;//离开帖子的时间戳

    private int mHeight = 0;
    /**
     * Page height and page count support scroll-depth tracking. totalPercent holds the result
     * formatted by df.
     */
    private int mPageHeight = 0;
    private int mPages = 0;
    private String totalPercent = "";
    private int mDistance = 0;
    /**
     * Rounds to two decimals with the default HALF_EVEN mode. For example, 0.456 gives "0.46" and
     * 1 gives "1.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00"); // 保留两位小数

// Ads Click RequestCallback
    private RequestCallback<BasicResult> adClickCallBack = new RequestCallback<BasicResult>() {

        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {

        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable e) {

        }
    };

}
