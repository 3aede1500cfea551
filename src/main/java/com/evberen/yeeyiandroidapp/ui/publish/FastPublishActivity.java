/*
 * Runs a quick-post screen where a logged-in user writes text with inline tags, attaches photos
 * and, when a board id (fid) is given, picks a board and category from a generated form before
 * submitting. onCreate reads the intent extras and the stored category config, then checks the
 * board and the login state; only after those checks pass does it set the layout, bind views and
 * build the photo grid and the form, with onSetContentView and initClientData left for subclasses
 * to override. A global layout listener measures the soft keyboard, and those measurements size
 * and show the tag suggestion panel, which a cancellable search request fills. On publish the
 * input is validated, each selected image is compressed and uploaded, and every upload callback is
 * counted; once the count equals the number of selected images, the post request is sent with the
 * returned image strings appended in index order. Tracking records status 1 for a successful post
 * and status 2 for back, failure or an early exit.
 */
package com.evberen.yeeyiandroidapp.ui.publish;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.beldara.form.adapter.HFormAdapter;
import com.beldara.form.el.HElement;
import com.beldara.form.el.HPickerElement;
import com.beldara.form.el.HRootElement;
import com.beldara.form.el.HSection;
import com.beldara.form.el.validator.ValidationStatus;
import com.beldara.form.interfaces.PickerChosenCallBackListener;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.TagListAdapter;
import com.evberen.yeeyiandroidapp.adapter.category.PhotoGridAdapter;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.entity.topic.TopicForumList;
import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.RequestParams;
import com.evberen.yeeyiandroidapp.network.model.PublishResultBean;
import com.evberen.yeeyiandroidapp.network.model.ResultBean;
import com.evberen.yeeyiandroidapp.network.model.TagItemBean;
import com.evberen.yeeyiandroidapp.network.model.TagSearchBean;
import com.evberen.yeeyiandroidapp.network.model.TopicForumListSec;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.other.PicSelectActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.BindPhoneActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.BitmapUtils;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.LubanUtils;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.TrackingDataUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.utils.EvberenConfigUtil;
import com.evberen.yeeyiandroidapp.view.GridViewForScrollView;
import com.evberen.yeeyiandroidapp.widget.TagEditText;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.obrovo.app.imagelib.entity.ImageBean;
import org.obrovo.app.imagelib.tools.Config;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Almost every field is protected so subclasses that replace the layout or add form fields share
 * the same state: selection, form adapter, keyboard measurements and callbacks.
 */
public class FastPublishActivity extends BaseActivity {

    /**
     * Log tag used by the Log.d calls in this class.
     */
    public String TAG = FastPublishActivity.class.getSimpleName();

    /**
     * Grid adapter for the selected images; updateGridAdapter replaces it whenever selectedImages
     * may have changed.
     */
    protected PhotoGridAdapter adapter;
    /**
     * Upper bound on selected images: onActivityResult stops adding at this size, and it is handed
     * to the grid adapter and, as the "type" extra, to the picker.
     */
    protected int limit = Config.LIMIT_9;

    /**
     * 话题ID
     */
    protected int topic_id = 0;
    /**
     * 帖子所属板块ID
     */
    protected int fid = 0;
    /**
     * 标题
     */
    protected String title = "";
    /**
     * 是否必须上传图片字段
     */
    protected int mustPic = 0;

    /*******************埋点*****************************/
    protected String datePoint = "";//业务触点
    /**
     * Sub-section label copied into every tracking record built by constructClickCommonData.
     */
    protected String divisionPoint = "";//分区栏目
    /**
     * Filled from the "typeid" picker inside getTopicPublishMapParam and parsed to an int for
     * tracking, so tracking only carries a type once the publish parameters have been built.
     */
    protected String typeID = "";//帖子类型
    /*************************************************/

    /**
     * 选中的图片
     */
    protected List<ImageBean> selectedImages = new ArrayList<>();

    /**
     * Created only when fid is non-zero; when it is null, the validation, save and parameter loops
     * all skip the form.
     */
    protected HFormAdapter formAdapter;
    /**
     * Root of the form tree, built by addTopicField; when it carries a title, initFormComponent
     * copies that title to the activity.
     */
    protected HRootElement rootElement;
    /**
     * Holds one view per adapter item, in adapter order, so index i here always pairs with
     * formAdapter.getItem(i) in the save, validate and reload loops.
     */
    protected List<View> formViews = new ArrayList<>();

    /**
     * Every board from sections 1 to 4 of the category config, in that order; it is the option
     * source for the board picker and the lookup table when a board is chosen.
     */
    protected List<TopicForumListSec> mDataList = new ArrayList<>();
    /**
     * The config entry for the current board: set in checkLoginState by matching fid and replaced
     * when the board picker changes; its types feed the category picker and its mustPic flag feeds
     * checkFormData.
     */
    protected TopicForumListSec topicForumListSec;

    /**
     * Maximum content length, 2000 by default; it is shown in the counter and enforced in publish,
     * and subclasses can change it with setMaxTextSize.
     */
    protected int TEXT_COUNT_RESTRICTION = 2000;

    /*******************键盘自适应*****************************/
    //键盘start
    //键盘是否显示
    protected boolean softKeyboardIsShow = false;
    //键盘高度
    protected int softKeyboardHeight = 0;
    //窗口高度
    protected int mWindowHeight = 0;
    //输入tag提示框等待键盘
    protected boolean mTagListDelayShow = false;
    //键盘end
    /*****************************************/


    @BindView(R.id.content)
    TagEditText contentEditText;

    /**
     * Scroll view whose top edge enters the tag panel height and which is reset to the top when
     * the keyboard opens.
     */
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    //提交动画
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Container that buildForm and rebuildForm fill with form header and element views.
     */
    @BindView(R.id.formContainer)
    LinearLayout formContainerView;


    /******界面头部控件T**************/
    @BindView(R.id.title_label)
    TextView titleText;//标题
    /**
     * Enabled and disabled by initPublishStatus: enabled while the content is non-empty, disabled
     * when an upload starts.
     */
    @BindView(R.id.publish_btn)
    TextView publishButton;//提交
    @BindView(R.id.tv_description)
    TextView tv_description;//描述
    @BindView(R.id.back)
    View backButton;//返回
    @BindView(R.id.text_count)
    TextView mTextCountTv;
    /******************************/

    @BindView(R.id.noScrollgridview)
    GridViewForScrollView noScrollgridview;

    /**
     * Horizontal progress dialog created fresh for each upload attempt; the upload callback
     * advances it once per finished image and dismisses it when all are done.
     */
    protected ProgressDialog pd;

    /**
     * Bound here; no other method in this class uses it.
     */
    @BindView(R.id.alertText_below)
    TextView alertTextBelow;

    //@ button
    @BindView(R.id.tag_btn)
    ImageView mTagBtn;

    //tag
    @BindView(R.id.tag_rl)
    RelativeLayout mTagRl;
    //输入Tag推荐列表框
    @BindView(R.id.tag_layout)
    RelativeLayout mTagLayout;
    //推荐框中输入框下面的List
    @BindView(R.id.tag_list)
    RecyclerView mTagList;
    /**
     * Spinner icon in the tag panel; its rotation starts in getTagSelect and is cleared by both
     * search callbacks and by goneTagList.
     */
    @BindView(R.id.tag_loading_icon)
    ImageView mTagLoadingIcon;
    /**
     * Loading row shown while a tag search is running.
     */
    @BindView(R.id.loading_ly)
    LinearLayout mTagLoadingLy;
    /**
     * Most recent tag search call, kept so the next keystroke can cancel it before a new query
     * starts.
     */
    protected Call<TagSearchBean> mTagCall;
    /**
     * Created once on the first search and reused for every later spinner.
     */
    protected RotateAnimation animation;
    /**
     * Suggestion list adapter; it is cleared before each search and filled by
     * tagSearchRequestCallback.
     */
    protected TagListAdapter mTagListAdapter;
    /**
     * Text of the current tag query without its first character; the search callback compares
     * results against it.
     */
    protected String mSearchTag = "";

    /**
     * Set in initData only when the incoming fid is 277; it switches the cue layout on and changes
     * how the tag panel height is computed.
     */
    protected boolean isFriends = false;
    /**
     * Header label whose text is chosen in initView from the fid.
     */
    @BindView(R.id.headTV)
    TextView headTV;
    /**
     * Cue layout shown only in the isFriends case; it is hidden while the keyboard is up so the
     * tag panel can take its space.
     */
    @BindView(R.id.cueLy)
    LinearLayout mCueLy;


    /**
     * Declared synchronized; if the keyboard height is still 0 it only sets mTagListDelayShow, and
     * the layout listener calls this again once the keyboard has been measured.
     */
    protected synchronized void showTagList() {
        if (mTagLayout.getVisibility() == View.GONE) {
            // 键盘高度未知时，等键盘弹出后再显示
            if (softKeyboardHeight == 0) {
                mTagListDelayShow = true;
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTagLayout.getLayoutParams();
                // Applies the height last computed by the layout listener, so the panel fills the
                // space between the tag row and the top of the keyboard.
                layoutParams.height = mTagListRlHeight;
                mTagLayout.setLayoutParams(layoutParams);
                mTagLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Besides hiding the panel, it stops the spinner and empties the adapter, so the next search
     * starts from an empty list.
     */
    protected void goneTagList() {
        if (mTagLayout.getVisibility() == View.VISIBLE) {
            mTagLayout.setVisibility(View.GONE);
            mTagLoadingIcon.clearAnimation();
            mTagLoadingLy.setVisibility(View.GONE);
            mTagListAdapter.removeList();
        }
    }


    /**
     * 设置最大字数
     *
     * @param count
     */
    public void setMaxTextSize(int count) {
        // Called in initClientData this takes effect at once, because onCreate draws the counter
        // with initTextCount(0) only after initClientData returns.
        this.TEXT_COUNT_RESTRICTION = count;
    }


    /**
     * 键盘自适应
     */
    protected int mTagListRlHeight = 0;
    /**
     * Runs on every layout pass of the decor view; it compares the visible frame height with the
     * first measured height to detect the keyboard, then derives the keyboard height and the tag
     * panel height.
     */
    protected ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            if (contentEditText.isFocusable()) {//无焦点时SoftKeyBoard也会改变，要过滤掉。否则影响工具条的正常显示
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // Height of the visible area of the window; with ADJUST_RESIZE set in onCreate it
                // shrinks while the keyboard is open.
                int windowHeight = r.height();
                if (mWindowHeight == 0) { // 第一次进入赋值，后面都用这个值
                    // onCreate requests SOFT_INPUT_STATE_HIDDEN, so this first reading is taken as
                    // the window height without a keyboard and is never updated afterwards.
                    mWindowHeight = windowHeight;
                    softKeyboardIsShow = false;
                    LogUtil.debug_d("键盘", "初始化高度:" + mWindowHeight);
                } else {
                    if (mWindowHeight != windowHeight) { // 现在的高度与初使不相同，变小了，说明键盘弹出了
                        // Example: a first height of 1920 and a current height of 1100 give a
                        // keyboard height of 820.
                        softKeyboardHeight = mWindowHeight - windowHeight;//通过真实窗口高度 - 键盘弹起时窗口高度 == 键盘高度
                        mScrollView.scrollTo(0, 0);//恢复软键盘弹起前界面发生的滚动
                        softKeyboardIsShow = true; // 标识软键盘被弹出了
                        if (isFriends) {
                            if (mCueLy.getVisibility() != View.GONE) {
                                // In the isFriends case this runs only while the cue layout is
                                // still visible; its bottom is added back because the layout is
                                // hidden right after. With window 1920, scroll top 200, cue bottom
                                // 300, tag row bottom 400 and keyboard 820, the panel height is
                                // 800.
                                mTagListRlHeight = mWindowHeight - mScrollView.getTop() + mCueLy.getBottom() - mTagRl.getBottom() - softKeyboardHeight;
                                mCueLy.setVisibility(View.GONE);
                            }
                        } else {
                            // With window 1920, scroll top 200, tag row bottom 400 and keyboard
                            // 820, the panel gets 1920 - 200 - 400 - 820 = 500.
                            mTagListRlHeight = mWindowHeight - mScrollView.getTop() - mTagRl.getBottom() - softKeyboardHeight;
                        }
                        // Completes a showTagList call that arrived before the keyboard height was
                        // known.
                        if (mTagListDelayShow) {
                            mTagListDelayShow = false;
                            showTagList();
                        }
                        LogUtil.debug_d("键盘", "键盘高度:" + softKeyboardHeight);
                    } else {// 是否收缩键盘
                        // 就把标识记录键盘被关闭的变量设置为false
                        if (softKeyboardIsShow) {
                            // Acts only on the change from shown to hidden, so the many layout
                            // passes with the keyboard down restore the cue layout and hide the
                            // panel just once.
                            if (isFriends) {
                                mCueLy.setVisibility(View.VISIBLE);
                            }
                            softKeyboardIsShow = false;
                            goneTagList();
                            LogUtil.debug_d("键盘", "收起键盘");
                        }
                    }
                }
            } else {// 无焦点时SoftKeyBoard也会改变，要过滤掉。否则影响工具条的正常显示
                // Without input focus the keyboard state is forced to hidden, which also stops the
                // ScrollView touch listener from blocking scrolling.
                softKeyboardIsShow = false;
            }
        }
    };

    protected CompositeDisposable mDisposable;

    /********************************网络start**************************************/


    /**
     * Tag模糊搜索回调
     */
    protected RequestCallback<TagSearchBean> tagSearchRequestCallback = new RequestCallback<TagSearchBean>() {
        @Override
        public void onResponse(Call<TagSearchBean> call, Response<TagSearchBean> response) {
            super.onResponse(call, response);
            mTagLoadingIcon.clearAnimation();
            mTagLoadingLy.setVisibility(View.GONE);
            if (response.body() != null) {
                List<TagItemBean> tagItemBeanList = response
                        .body()
                        .getTagList();
                if (tagItemBeanList != null) {
                    // When no result's left text exactly equals the query, the query is put first
                    // with the "创建新话题" label so the user can still pick the text as typed.
                    if (!mSearchTag.isEmpty()) {
                        boolean fond = false;
                        for (TagItemBean tagItemBean : tagItemBeanList) {
                            // Exact, case-sensitive comparison against each result's left text;
                            // the loop keeps going after a match but the flag stays true.
                            if (tagItemBean.getLeft().equals(mSearchTag)) {
                                fond = true;
                            }
                        }
                        if (!fond) {
                            TagItemBean tagItemBean = new TagItemBean();
                            tagItemBean.setLeft(mSearchTag);
                            tagItemBean.setRight("创建新话题");
                            tagItemBeanList.add(0, tagItemBean);
                        }
                    }

                    // The cap of 25 applies after the new-topic entry is put first, so that entry
                    // always survives; for example 30 results plus the added entry are cut to the
                    // first 25.
                    if (tagItemBeanList.size() > 25) {
                        tagItemBeanList = tagItemBeanList.subList(0, 25);
                    }
                }
                // With a null body the adapter is left as getTagSelect cleared it, i.e. empty.
                mTagListAdapter.setItemList(tagItemBeanList);
                mTagListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(Call<TagSearchBean> call, Throwable t) {
            t.getMessage();
            // On failure the panel stays open with whatever list it had (empty after getTagSelect)
            // and only the spinner is stopped.
            mTagLoadingIcon.clearAnimation();
            mTagLoadingLy.setVisibility(View.GONE);
            LogUtil.debug_d("tag模糊搜索", "请求失败");
        }
    };

    /**
     * Handles the result of the post request, both for posts without images and for the request
     * sent after the last image upload.
     */
    protected RequestCallback<PublishResultBean> callbackTopicPublish = new RequestCallback<PublishResultBean>() {
        @Override
        public void onResponse(Call<PublishResultBean> call, Response<PublishResultBean> response) {
            super.onResponse(call, response);

            //关闭提交图标动画
            hideProgressBar();

            if (response.body() != null) {
                PublishResultBean publishResultBean = response.body();
                // The account check runs before the finishing test, so it runs even when the
                // screen is already gone.
                checkAccountInfo(mContext, publishResultBean);
                // If the screen is already closed or finishing, only a status 2 tracking record is
                // written and no navigation happens.
                if (mContext == null || ((Activity) mContext).isFinishing()) {
                    if (datePoint != null && !datePoint.equals("")) {
                        saveTrackingData(constructClickCommonData(datePoint, 2), null);
                    }
                    return;
                }

                // Status 0: records tracking status 1, raises the global refresh flags so the
                // user, discover and topic list screens reload, closes this screen and opens the
                // new topic's detail page using the returned cid as "tid".
                if (publishResultBean.getStatus() == 0) {
                    if (datePoint != null && !datePoint.equals("")) {
                        saveTrackingData(constructClickCommonData(datePoint, 1), null);
                    }
                    Constants.USER_INFO_NEED_REFRESH = true;
                    Constants.NEED_REFRESH_TOPIC_DISCOVER = true;
                    Constants.TOPIC_LIST_NEED_REFRESH = true;
                    finish();
                    Intent intent = new Intent();
                    intent.putExtra("tid", response.body().getCid());
                    intent.setClass(mContext, TopicDetailActivity.class);
                    startActivity(intent);
                } else if (publishResultBean.getStatus() == 5100) {
                    if (datePoint != null && !datePoint.equals("")) {
                        saveTrackingData(constructClickCommonData(datePoint, 2), null);
                    }
                    UserUtils.logout();
                }
            }
        }

        @Override
        public void onFailure(Call<PublishResultBean> call, Throwable t) {
            // A network failure records status 2 and hides the progress bar; the form keeps its
            // content so the user can try again.
            super.onFailure(call, t);
            if (datePoint != null && !datePoint.equals("")) {
                saveTrackingData(constructClickCommonData(datePoint, 2), null);
            }
            //关闭提交图标动画
            hideProgressBar();
        }
    };

    /*********************上传图片使用-M start***************************/
    protected int index = 0;//标示当前上传图片的位置用于再回调方法中获取
    // 所有发送到服务器上的图片信息
    protected List<String> imgStrList = new ArrayList<>();
    //    所有上传成功的图片信息
    protected List<ResultBean> imgResultList = new ArrayList<>();
    /**
     * Files of the current selection, handed to LubanUtils for compression and upload.
     */
    protected List<File> originPhotos = new ArrayList<>();
    /**
     * One entry per finished upload: the server-reported index as text, or "" for a null body or a
     * failure. Its size is the completion counter compared with selectedImages.size().
     */
    List<String> indexs = new ArrayList<>();

    /**
     * Counts each image's upload result and sends the post once every selected image has reported;
     * this assumes selectedImages does not change while the upload runs.
     */
    protected RequestCallback<ResultBean> callbackUpload = new RequestCallback<ResultBean>() {
        @Override
        public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
            // A null body counts as one finished image with nothing to add, so the post is only
            // sent once every selected image has reported back.
            super.onResponse(call, response);
            if (response.body() == null) {
                indexs.add("");
                pd.setProgress(indexs.size());
            } else {
                indexs.add(response.body().getIndex() + "");
                pd.setProgress(indexs.size());
            }
            // Only responses that carry an image string add to the content, so a failed image is
            // left out of the post rather than stopping it.
            if (response.body() != null && response.body().getImgStr() != null) {
                imgResultList.add(response.body());
                imgStrList.add(response.body().getImgStr());
            }
            // Example: with 3 images where the second fails, the third callback brings the count
            // to 3 and the post goes out with the two image strings that arrived.
            if (indexs.size() == selectedImages.size()) {
                pd.dismiss();
                displayProgressBar();
                // The post request takes the form parameters and the tag list from the edit text
                // at the moment the last image finishes.
                RequestManager.getInstance()
                        .topicTagPublishRequest(callbackTopicPublish, getTopicPublishMapParam(), contentEditText.getTagList());
            }
        }

        @Override
        public void onFailure(Call<ResultBean> call, Throwable t) {
            super.onFailure(call, t);
            indexs.add("");
            pd.setProgress(indexs.size());
            if (indexs.size() == selectedImages.size()) {
                pd.dismiss();
                displayProgressBar();
                RequestManager.getInstance()
                        .topicTagPublishRequest(callbackTopicPublish, getTopicPublishMapParam(), contentEditText.getTagList());
            }
        }
    };


    /*********************上传图片使用-M  end***************************/

    /******************************网络 end********************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE makes the visible frame shrink when the keyboard opens, which is what the
        // layout listener measures; STATE_HIDDEN keeps the keyboard closed so the first
        // measurement is the full height.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Registered before the login check; onDestroy removes it in every case, including when
        // the checks end the activity early.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);

        // Must run before checkLoginState, which reads the fid set here.
        initData();

        // On a failed check the activity has already been finished and no layout is set, so none
        // of the view setup below may run.
        if (!checkLoginState()) {
            return;
        }
        // Layout first, then binding, then setup code that uses the bound views; the form needs
        // formContainerView bound before it is built.
        onSetContentView();  //从子类中重载
        findViewById();
        initView();
        initPhotoComponent();
        initFormComponent();
        mDisposable = new CompositeDisposable();

        initClientData();   //从子类中重载 增加子客户端的参数
        // Draws the counter as 0 over the limit, after any subclass change to the limit in
        // initClientData.
        initTextCount(0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the listener registered in onCreate so it stops receiving layout callbacks once
        // the activity is destroyed.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    //初始化表单 子类中重载把需要的表单放进来
    protected void initClientData() {

    }

    protected void onSetContentView() {
        setContentView(R.layout.activity_fast_publish);
    }


    /**
     * Reads the intent extras and flattens the category config; any exception (for example, no
     * extras at all) is caught and the fields keep their defaults of 0 and "".
     */
    private void initData() {
        try {
            // getInt returns 0 for a missing key, so a missing topic_id or fid leaves 0 and the
            // board checks and form are skipped.
            this.topic_id = getIntent().getExtras().getInt("topic_id");
            Log.d(TAG, "initData topic_id=" + topic_id);

            fid = getIntent().getExtras().getInt("fid");
            Log.d(TAG, "initData fid=" + fid);
            // Sets the flag initView and the keyboard listener use for the cue layout.
            if (fid == 277) {
                isFriends = true;
            } else {
                isFriends = false;
            }
            mustPic = getIntent().getExtras().getInt("mustPic");
            Log.d(TAG, "initData mustPic=" + mustPic);

            title = getIntent().getExtras().getString("title");
            Log.d(TAG, "initData title=" + title);

            // Null-checked so a missing extra keeps the default "" rather than null; the tracking
            // calls test for both null and "".
            if (getIntent().getExtras().getString("datePoint") != null) {
                datePoint = getIntent().getExtras().getString("datePoint");
            }
            if (getIntent().getExtras().getString("divisionPoint") != null) {
                divisionPoint = getIntent().getExtras().getString("divisionPoint");
            }
            // The stored config JSON is parsed with Gson; if a section is null, addAll throws, and
            // the catch leaves mDataList with only the sections added before it.
            CategoryConfig categoryConfig = new Gson().fromJson(EvberenConfigUtil.getCategoryConfigString(FastPublishActivity.this), CategoryConfig.class);
            if (categoryConfig != null) {
                TopicForumList list = categoryConfig.getTopicForum();
                List<TopicForumListSec> list_1 = list.getSection_1();
                List<TopicForumListSec> list_2 = list.getSection_2();

                List<TopicForumListSec> list_3 = list.getSection_3();

                List<TopicForumListSec> list_4 = list.getSection_4();

                mDataList.addAll(list_1);
                mDataList.addAll(list_2);
                mDataList.addAll(list_3);
                mDataList.addAll(list_4);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Runs the board and login checks only for a non-zero fid, so with fid 0 none of them,
     * including the login check, run here; every failure records status 2, finishes the activity
     * and shows a toast.
     */
    private boolean checkLoginState() {
        if (fid != 0) {
            // Reads the config through DataUtil, a read separate from the Gson parse in initData.
            CategoryConfig categoryConfig = DataUtil.getCategoryConfig(this);
            if (categoryConfig == null) {
                saveTrackingData(constructClickCommonData(datePoint, 2), null);
                this.finish();
                showToast(R.string.read_config_failed);
                return false;
            }
            TopicForumList list = categoryConfig.getTopicForum();
            if (list == null) {
                saveTrackingData(constructClickCommonData(datePoint, 2), null);
                this.finish();
                showToast(R.string.read_topic_config_fail);
                return false;
            }
            List<TopicForumListSec> list_1 = list.getSection_1();
            List<TopicForumListSec> list_2 = list.getSection_2();

            List<TopicForumListSec> list_3 = list.getSection_3();

            List<TopicForumListSec> list_4 = list.getSection_4();
            // Appends sections 2 to 4 onto the section 1 list so one loop searches every board.
            if (list_2 != null) {
                list_1.addAll(list_2);
            }
            if (list_3 != null) {
                list_1.addAll(list_3);
            }
            if (list_4 != null) {
                list_1.addAll(list_4);
            }
            // The first board with a matching fid becomes topicForumListSec.
            for (TopicForumListSec sec : list_1) {
                if (fid == sec.getFid()) {
                    topicForumListSec = sec;
                    break;
                }
            }
            if (topicForumListSec == null) {
                saveTrackingData(constructClickCommonData(datePoint, 2), null);
                this.finish();
                showToast(R.string.read_block_info_fail);
                return false;
            }

            // Login is checked only after the board is found; a logged-out user is sent to the
            // login screen and this screen closes.
            if (!UserUtils.isUserlogin()) {
                saveTrackingData(constructClickCommonData(datePoint, 2), null);
                showToast(R.string.topic_publish_need_login);
                LoginActivity.startActivityForContext(mContext, -1);
                this.finish();
                return false;
            }

        }
        return true;
    }

    protected void findViewById() {
        // Binds the @BindView fields; it must follow setContentView, which is why onCreate calls
        // it right after onSetContentView.
        ButterKnife.bind(this);
    }

    /**
     * Sets the header texts from the fid, wires the back, publish and tag buttons, the text
     * watcher and touch handling, and creates the suggestion adapter.
     */
    protected void initView() {
        if (isFriends) {
            mCueLy.setVisibility(View.VISIBLE);
        } else {
            mCueLy.setVisibility(View.GONE);
        }

        // The topic title from the intent, wrapped in '#'.
        titleText.setText("#" + title + "#");

        if (fid == 277) { //好友动态栏目
            tv_description.setVisibility(View.INVISIBLE);
            headTV.setText(mContext.getResources().getString(R.string.fast_publish_friend_title));
        } else if (fid == 646) { //投诉栏目
            tv_description.setText(getResources().getString(R.string.description_title_prompt));
            headTV.setText(mContext.getResources().getString(R.string.fast_publish_complaints));
        } else {
            tv_description.setText(getResources().getString(R.string.description_share));
            headTV.setText(mContext.getResources().getString(R.string.fast_publish_share_title));
        }

        // The back button records status 2 only when a datePoint was passed in, matching
        // onBackPressed.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datePoint != null && !datePoint.equals("")) {
                    saveTrackingData(constructClickCommonData(datePoint, 2), null); //返回埋点统计
                }
                finish();
            }
        });
        this.publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });

        // On each change: enables publishing only for non-empty text, passes the tag currently
        // being typed to the search (an empty tag hides the panel) and refreshes the counter.
        contentEditText.setTagEditTextWatcher((text, input_tag) -> {
            if (!TextUtils.isEmpty(text)) {
                initPublishStatus(true);
            } else {
                initPublishStatus(false);
            }
            getTagSelect(input_tag);
            initTextCount(text.length());
        });

        //@ button
        mTagBtn.setOnClickListener(v -> {
            // Opens the keyboard first so the layout listener can measure it before the tag panel
            // is needed.
            showSoftKeyboard(contentEditText);
            contentEditText.tagInput();
        });

        //支持EditText输入内容的上下滑动
        contentEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Nested scrolling is handled only when the content box actually has text to
                // scroll in some direction.
                if (v.getId() == R.id.content) {
                    if (canVerticalScroll(contentEditText)) {

                        //按下时请求父类不拦截事件，这样就可以控制editText滑动时父类scrollview不要拦截事件跟着滑动了
                        v.getParent().requestDisallowInterceptTouchEvent(true);

                        //松开时请求父类拦截事件
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false lets the EditText still process the touch itself.
                return false;
            }
        });

        //EditTextView附带tag选择框
        mTagList.setLayoutManager(new LinearLayoutManager(this));

        // Picking a suggestion replaces everything after the last '#' with the chosen text plus a
        // space; for "hi #fo", lastIndexOf gives 3 and characters 4 to 6 become "chosen ".
        mTagListAdapter = new TagListAdapter(this, new ItemClickListener() {
            @Override
            public void onClickItem(Object item) {
                String replaceTxt = (String) item + " ";
                String linkText = contentEditText.getText().toString();
                contentEditText.insert(linkText.lastIndexOf("#") + 1, linkText.length(), replaceTxt);
            }
        });
        mTagList.setAdapter(mTagListAdapter);

        // 键盘弹出时拦截ScrollView的触摸事件
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return softKeyboardIsShow;
            }
        });

    }

    /**
     * 模糊Tag搜索接口
     *
     * @param input_tag
     */
    protected void getTagSelect(String input_tag) {
        // Empty input means no tag is being typed, so the panel is hidden and no request is made.
        if (input_tag.isEmpty()) {
            goneTagList();
        } else {
            showTagList();
            // Drops the first character of the tag input, so "#abc" searches for "abc".
            mSearchTag = input_tag.substring(1, input_tag.length());
            // Only a call that has already been started can be cancelled; this keeps an older,
            // slower result from overwriting the newer search.
            if (mTagCall != null && mTagCall.isExecuted()) {
                mTagCall.cancel();
            }
            //清空旧的列表
            mTagListAdapter.removeList();
            mTagListAdapter.notifyDataSetChanged();
            mTagLoadingLy.setVisibility(View.VISIBLE);
            // One full turn every 3000 ms at constant speed, repeating without end until
            // clearAnimation is called.
            if (animation == null) {
                animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(3000);
                animation.setFillAfter(true);
                animation.setInterpolator(new LinearInterpolator());
                animation.setRepeatMode(Animation.RESTART);
                animation.setRepeatCount(Animation.INFINITE);
            }
            mTagLoadingIcon.clearAnimation();
            mTagLoadingIcon.setAnimation(animation);
            // Keeps the call so the next keystroke can cancel it.
            mTagCall = RequestManager.getInstance().tagSearchRequest(tagSearchRequestCallback, mSearchTag);
        }
        LogUtil.debug_d("Tag备选", "输入:" + input_tag);
    }

    protected void showSoftKeyboard(View edittext) {
        // Skips the request when the layout listener already reports the keyboard as open.
        if (softKeyboardIsShow) {

            return;
        }
        // The keyboard is requested only if the view actually took focus.
        if (edittext.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    protected void hideSoftKeyboard() {
        // Acts only when the keyboard is recorded as shown, and clears the content focus after
        // hiding it.
        if (softKeyboardIsShow) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View v = this.getCurrentFocus();
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            contentEditText.clearFocus();
        }
    }

    protected void initTextCount(int count) {
        // Example: with 2005 characters and a limit of 2000 the text is "2005/2000" and the first
        // 4 characters are colored red.
        String textCount = count + "/" + TEXT_COUNT_RESTRICTION;

        SpannableString spannableString = new SpannableString(textCount);

        if (count > TEXT_COUNT_RESTRICTION) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#e0001b")), 0, (count + "").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mTextCountTv.setText(spannableString);
    }

    /**
     * Extra check hook for publish; this class always passes it, and when it returns false publish
     * stops silently.
     */
    public boolean isSubjectValid() {
        return true;
    }


    /**
     * 判断EditText是否可以进行上下滑动的方法
     *
     * @param editText
     * @return
     */
    private boolean canVerticalScroll(EditText editText) {
        // True if the text can scroll up (-1) or down (1), i.e. it overflows its box.
        return editText.canScrollVertically(-1) || editText.canScrollVertically(1);
    }

    /**
     * Changes the color and also the enabled and clickable state, so a grey button does not
     * respond.
     */
    protected void initPublishStatus(boolean enable) {
        if (enable) {
            publishButton.setTextColor(getResources().getColor(R.color.evberen_blue));
        } else {
            publishButton.setTextColor(getResources().getColor(R.color.grey_99));
        }
        publishButton.setEnabled(enable);
        publishButton.setClickable(enable);
    }


    /**
     * Builds the form only for a non-zero fid, using addTopicField; the form views are added to
     * formContainerView and recorded in formViews.
     */
    protected void initFormComponent() {

        if (fid != 0) {
            rootElement = addTopicField();

            if (rootElement == null) {
                return;
            }
            if (rootElement.getTitle() != null) {
                setTitle(rootElement.getTitle());
            }

            formAdapter = new HFormAdapter(this, rootElement);
            buildForm(formAdapter, formContainerView, formViews);
        }
    }


    /**
     * Builds one section with a "typeid" picker from the current board's types, where each type is
     * a list whose item 0 is the submitted value and item 1 the label; with no types the section
     * is empty.
     */
    protected HRootElement createFormRootElement() {

        // Create form

        ArrayList<HSection> sections = new ArrayList<HSection>();

        // --------- Category Field ---------//
        HSection section = new HSection(" ");
        String[] displayedCategories = {}, actualCategories = {};

        if (topicForumListSec != null) {
            List<List<String>> types = topicForumListSec.getTypes();
            displayedCategories = new String[types.size()];
            actualCategories = new String[types.size()];
            for (int i = 0; i < types.size(); i++) {
                List<String> temp = types.get(i);
                actualCategories[i] = temp.get(0);
                displayedCategories[i] = temp.get(1);
            }
        }

        //如果板块类型不为空
        if (actualCategories.length > 0) {
            HPickerElement typeElement = new HPickerElement("typeid", getString(R.string.category), getString(R.string.choose_category), true, displayedCategories, actualCategories, -1);
            typeElement.setRequireMsg(getString(R.string.choose_category));
            typeElement.setPickerChosenCallBackListener(new PickerChosenCallBackListener() {
                @Override
                public void onChosen(String key, String optionValue) {
                    if (key.equals("typeid")) {
                    }
                }
            });
            section.addEl(typeElement);
        }
        sections.add(section);

        return new HRootElement(title, sections);
    }

    /**
     * For a fid other than 277 or 646, builds a board picker ("fid") followed by a category picker
     * ("typeid"); for 277 or 646 it adds only a category picker, and only when that board has
     * types.
     */
    protected HRootElement addTopicField() {
        // Create form

        ArrayList<HSection> sections = new ArrayList<HSection>();

        HSection section = new HSection(" ");
        String[] displayedModel = {}; //模块名字
        String[] actualModel = { //模块ID
        };
        String[] displayedCategories = {}, actualCategories = {};

        if (mDataList != null) {
            List<String> avt = new ArrayList<>();
            List<String> disaplyedModelList = new ArrayList<>();
            for (int i = 0; i < mDataList.size(); i++) {
                TopicForumListSec l = mDataList.get(i);
                // Board 277 is left out of the picker unless the current fid is 277 or 646; this
                // is the only filter, so every other board is listed.
                if (l.getFid() == 277 && fid != 277 && fid != 646) {//剔除好友动态板块
                } else {
                    avt.add(String.valueOf(l.getFid()));
                    disaplyedModelList.add(l.getForum_name());
                }
            }
            //转换String
            displayedModel = disaplyedModelList.toArray(new String[disaplyedModelList.size()]);
            actualModel = avt.toArray(new String[avt.size()]);
        }

        //如果模块个数大于0
        if (displayedModel.length > 0) {
            if (fid != 277 && fid != 646) {
                if (topicForumListSec != null) {
                    List<List<String>> types = topicForumListSec.getTypes();
                    displayedCategories = new String[types.size()];
                    actualCategories = new String[types.size()];
                    for (int i = 0; i < types.size(); i++) {
                        List<String> temp = types.get(i);
                        actualCategories[i] = temp.get(0);
                        displayedCategories[i] = temp.get(1);
                    }
                }
                int hidden = 1;
                HPickerElement typeElement = new HPickerElement("typeid", getString(R.string.category), getString(R.string.choose_category), true,
                        displayedCategories, actualCategories, hidden);
                typeElement.setRequireMsg(getString(R.string.choose_category));
                {
                    int hidden2 = 0;
                    int fidValue = fid;
                    //默认选中 true 类型为选择框不编辑 false 可以编辑
                    HPickerElement modelElement = new HPickerElement("fid", getString(R.string.select_topic_text), getString(R.string.choose_category),
                            true, displayedModel, actualModel, hidden2);
                    modelElement.setRequireMsg(getString(R.string.choose_category));
                    // When a board is chosen, updates fid and topicForumListSec, fills the
                    // category picker with that board's types or hides it if there are none, and
                    // rebuilds the form views.
                    modelElement.setPickerChosenCallBackListener(new PickerChosenCallBackListener() {
                        @Override
                        public void onChosen(String key, String optionValue) {
                            LogUtil.e("===================optionValue : " + optionValue + "=========================");
                            if (key.equals("fid")) {
                                for (int i = 0; i < mDataList.size(); i++) {
                                    TopicForumListSec l = mDataList.get(i);
                                    // The loop has no break, so if several boards share an fid the
                                    // last one wins.
                                    if (String.valueOf(l.getFid()).equals(optionValue)) {
                                        topicForumListSec = l;
                                        fid = l.getFid();
                                    }
                                }
                                String[] mDisplayedCategories = {}, mActualCategories = {};
                                if (topicForumListSec != null) {
                                    List<List<String>> types = topicForumListSec.getTypes();
                                    mDisplayedCategories = new String[types.size()];
                                    mActualCategories = new String[types.size()];
                                    for (int i = 0; i < types.size(); i++) {
                                        List<String> temp = types.get(i);
                                        mActualCategories[i] = temp.get(0);
                                        mDisplayedCategories[i] = temp.get(1);
                                    }
                                }
                                // Resets the category picker with the new board's options,
                                // replacing the previous board's choices.
                                if (mActualCategories.length > 0) { // 如果新的模块下有分类时

                                    typeElement.setHPickerElement("typeid", getString(R.string.category), getString(R.string.choose_category), true,
                                            mDisplayedCategories, mActualCategories, -1);
                                    typeElement.setRequireMsg(getString(R.string.choose_category));

                                    // 把formAdapter中各元素的值重新加载到界面
                                    int length = formAdapter.getCount();
                                    for (int ii = 0; ii < length; ii++) {
                                        View view = formViews.get(ii);
                                        HElement el = (HElement) formAdapter.getItem(ii);
                                        el.loadValueForUI(view);
                                    }
                                    typeElement.setHidden(false);
                                } else {
                                    typeElement.setHidden(true);
                                }
                                // Rebuilding recreates every view so the category picker's new
                                // options and visibility appear and formViews again matches the
                                // adapter.
                                rebuildForm(formAdapter, formContainerView, formViews);
                            }
                        }
                    });

                    section.addEl(modelElement);
                }
                section.addEl(typeElement);
            } else {
                if (topicForumListSec != null) {
                    List<List<String>> types = topicForumListSec.getTypes();
                    displayedCategories = new String[types.size()];
                    actualCategories = new String[types.size()];
                    for (int i = 0; i < types.size(); i++) {
                        List<String> temp = types.get(i);
                        actualCategories[i] = temp.get(0);
                        displayedCategories[i] = temp.get(1);
                    }
                    if (actualCategories.length > 0) {
                        int hidden = 0;
                        HPickerElement typeElement = new HPickerElement("typeid", getString(R.string.category), getString(R.string.choose_category), true,
                                displayedCategories, actualCategories, hidden);
                        typeElement.setRequireMsg(getString(R.string.choose_category));
                        section.addEl(typeElement);
                    }
                }
            }
        }
        sections.add(section);
        return new HRootElement(title, sections);
    }

    /**
     * Adds a header view whenever the header id changes from the previous item, then the item
     * view; the validation view stored in formViews keeps index i in step with adapter item i.
     */
    protected void buildForm(HFormAdapter formAdapter, LinearLayout containerView, List<View> formViews) {
        final int count = formAdapter.getCount();
        long currentHeaderId = -1;

        for (int i = 0; i < count; i++) {
            long headerId = formAdapter.getHeaderId(i);
            if (headerId != currentHeaderId) {
                View headerView = formAdapter.getHeaderView(i, null, containerView);
                containerView.addView(headerView);
                currentHeaderId = headerId;
            }

            final View v = formAdapter.getView(i, null, containerView);
            containerView.addView(v);

            View viewForValidation = formAdapter.getViewForValidation(v, i);
            formViews.add(viewForValidation);
        }
    }

    /**
     * Same as buildForm after emptying the container and formViews; both must be cleared together
     * or the indexes would no longer match the adapter.
     */
    protected void rebuildForm(HFormAdapter formAdapter, LinearLayout containerView, List<View> formViews) {
        containerView.removeAllViews();
        formViews.clear();
        final int count = formAdapter.getCount();
        long currentHeaderId = -1;

        for (int i = 0; i < count; i++) {
            long headerId = formAdapter.getHeaderId(i);
            if (headerId != currentHeaderId) {
                View headerView = formAdapter.getHeaderView(i, null, containerView);
                containerView.addView(headerView);
                currentHeaderId = headerId;
            }

            final View v = formAdapter.getView(i, null, containerView);
            containerView.addView(v);

            View viewForValidation = formAdapter.getViewForValidation(v, i);
            formViews.add(viewForValidation);
        }
    }

    /**
     * Sets up the photo grid with three cells per row; tapping a cell opens either the image
     * picker or the image browser.
     */
    protected void initPhotoComponent() {
        this.noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new PhotoGridAdapter(this, selectedImages, limit);
        adapter.setCountPerRow(3);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell at position selectedImages.size(), one past the last image, opens the
                // picker; any other cell opens the browser at that image with deleting allowed,
                // answered under request code 1110.
                if (position == selectedImages.size()) {
                    Log.d(TAG, "----------selectedImages.size()=" + selectedImages.size());
                    pic_select(view);
                } else {
                    Intent intent = new Intent(FastPublishActivity.this, ImageBrowserActivity.class);
                    intent.putExtra("images", (Serializable) selectedImages);
                    intent.putExtra("position", position);
                    intent.putExtra("isdel", true);
                    startActivityForResult(intent, 1110);
                }

            }
        });
    }

    /**
     * 选择图片
     *
     * @param v
     */
    public void pic_select(View v) {
        // Passes the current selection and the limit, and the picker answers under request code
        // 291.
        Intent intent = new Intent(this, PicSelectActivity.class);
        intent.putExtra("images", (Serializable) selectedImages);
        intent.putExtra("type", limit);
        int theme = R.color.colorPrimary;
        intent.putExtra("theme", theme);
        startActivityForResult(intent, 291);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 291 merges picked images into the selection; code 1110 takes the list returned by
        // the browser after deletions.
        Log.d(TAG, ">>>>>>>>>> onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);

        //数据通过Intent返回
        if (requestCode == 291 && resultCode == RESULT_OK && data != null) {
            //返回选择的图片list
            List<ImageBean> images = (List<ImageBean>) data.getSerializableExtra("images");

            // Merges by file path, skipping images already selected and stopping at the limit;
            // with a limit of 9, 8 selected and 3 new picks, only the first new pick is added.
            for (ImageBean image : images) {
                Log.d(TAG, "chosen image=" + image.toString());
                boolean existed = false;
                for (ImageBean imageBean : selectedImages) {
                    if (imageBean.getPath().equals(image.getPath())) {
                        existed = true;
                        break;
                    }
                }
                if (!existed && selectedImages.size() < limit) {
                    selectedImages.add(image);
                }
            }
            Log.d(TAG, ">>>>>>>>>>>>>> selectedImages size=" + selectedImages.size());
        } else if (requestCode == 1110 && resultCode == RESULT_OK && data != null) { // result for delete  on image browser

            List<ImageBean> tempImages = (List<ImageBean>) data.getSerializableExtra("M_LIST");
            Log.d(TAG, "image size:" + tempImages.size());
            for (ImageBean imageBean : tempImages) {
                Log.d(TAG, imageBean.getPath());
            }
            // The browser's list replaces the selection outright, so the grid adapter is rebuilt
            // around the new list object.
            selectedImages = tempImages;
            updateGridAdapter();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onRestart() {

        // Rebuilds the grid whenever the activity comes back from the stopped state.
        updateGridAdapter();

        super.onRestart();
    }


    /**
     * 更新GridView
     */
    protected void updateGridAdapter() {
        // Builds a new adapter over the current selectedImages list, so a replaced list is picked
        // up.
        adapter = new PhotoGridAdapter(this, selectedImages, limit);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
    }

    /**
     * 版块必须上传图片，需要检查该字段
     *
     * @return
     */
    public boolean checkFormData() {
        //Check for cover image
        if (topicForumListSec != null && topicForumListSec.getMustPic() == 1 && selectedImages.size() == 0) {
            // A board whose config has mustPic 1 needs at least one image.
            displayFormErrorMsg(getString(R.string.msg_error), getString(R.string.image_must));
            return false;
        }

        //检查默认模块没有选择模块时候
        if (fid == 0) {
            // With no board (fid 0), the mustPic extra from the intent decides instead.
            if (mustPic != 0 && selectedImages.size() == 0) {
                displayFormErrorMsg(getString(R.string.msg_error), getString(R.string.image_must));
                return false;
            }
        }

        // Copies the UI values into the form elements before they are validated.
        saveData();

        boolean formHasError = false;
        if (formAdapter != null) {
            for (int ii = 0, len = formAdapter.getCount(); ii < len; ii++) {
                View view = formViews.get(ii);
                HElement el = (HElement) formAdapter.getItem(ii);
                ValidationStatus status = el.doValidationForUI(view);
                if (status != null) {
                    // Validates every element instead of stopping at the first error, so each
                    // invalid field can show its own state; one general dialog then follows.
                    formHasError |= status.isInvalid();
                }
            }

            if (formHasError) {
                displayFormErrorMsg(getString(R.string.msg_error), getString(R.string.alert_form_error));
            }
        }

        // Also true when there is no form, because no form errors are possible then.
        return !formHasError;
    }

    public void displayFormErrorMsg(String title, String errorMsg) {
        // Simple error dialog with a single OK button that only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(errorMsg);

        builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing but close the dialog
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public void saveData() {


        // Relies on formViews and the adapter having the same order; both are filled together in
        // buildForm and rebuildForm.
        if (formAdapter != null) {
            for (int ii = 0, len = formAdapter.getCount(); ii < len; ii++) {
                View view = formViews.get(ii);
                HElement el = (HElement) formAdapter.getItem(ii);
                el.saveValueFromUI(view);
            }
        }
    }

    /**
     * Checks in order: form and images, subject hook, content empty, shorter than 5 characters,
     * longer than the limit, then phone binding; only then is the upload or post started.
     */
    protected void publish() {
        //判断是否进行过ValidateForm
        if (checkFormData()) {
            if (!isSubjectValid()) {
                return;
            }
            // Trimmed text is what the length checks see; for example "  abcd  " counts as 4 and
            // is rejected as too short.
            String content = contentEditText.getText().toString().trim();

            if (content.equals("")) {
                PublishShowToast(R.string.content_cannot_empty);
                return;
            }
            if (content.length() < 5) {
                PublishShowToast(R.string.content_too_short);
                return;
            }
            if (content.length() > this.TEXT_COUNT_RESTRICTION) {
                PublishShowToast(String.format(getResources().getString(R.string.content_too_length), this.TEXT_COUNT_RESTRICTION));
                return;
            }
            if (!checkBindPhone()) {
                return;
            }
            PublishShowToast(R.string.start_submit);

            // With images the post is sent by the upload callback; without images, imgResultList
            // is reset first so image strings from an earlier attempt are not appended to this
            // post.
            if (!selectedImages.isEmpty()) {
                uploadImage();
            } else {
                imgResultList = new ArrayList<ResultBean>();
                RequestManager.getInstance().
                        topicTagPublishRequest(callbackTopicPublish, getTopicPublishMapParam(), contentEditText.getTagList());
            }
        }
    }

    //检查是否绑定手机

    /**
     * true 已经绑定手机
     * false  没有绑定
     *
     * @return
     */
    protected boolean checkBindPhone() {
        // An unbound phone always blocks fid 277 posts; for other boards it blocks only when the
        // remote setting for common posts is on. When blocked, the bind phone screen opens and
        // false is returned.
        boolean isGoNext = true;
        if (!UserUtils.isTelBinded()) {
            if (fid == 277) {//发好友动态
                isGoNext = false;
            } else {//发普通帖子 根据后台动态设置 查看 是否需要绑定手机
                if (ConfigData.getInstance().getShowBindPhoneOnOffBean().isTopicCommonPost()) {

                    isGoNext = false;
                }
            }
        }
        if (!isGoNext) {
            BindPhoneActivity.startActivity(this, -1, true, true);
        }
        return isGoNext;
    }


    /**
     * Show toast通用
     */
    protected void PublishShowToast(int res) {
        // Long toast centred on the screen, used for the publish checks and the start message.
        Toast toast = Toast.makeText(this, res, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    protected void PublishShowToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * Sorts the uploaded image results by index, appends their image strings to the trimmed
     * content, and adds the picker and text values from the form to the base parameters.
     */
    protected Map<String, String> getTopicPublishMapParam() {

        //排序
        Collections.sort(this.imgResultList, new Comparator<ResultBean>() {
            @Override
            public int compare(ResultBean o1, ResultBean o2) {
                // Upload callbacks can arrive in any order; sorting restores selection order, so
                // indexes 2, 0, 1 become 0, 1, 2.
                if (o1.getIndex() > o2.getIndex()) {
                    return 1;
                } else if (o1.getIndex() == o2.getIndex()) {
                    return 0;
                }
                return -1;
            }
        });

        String imgStr = "";
        for (ResultBean bean : imgResultList) {
            imgStr += bean.getImgStr();
        }
        // The image strings come straight after the text, with nothing placed between them.
        String content = contentEditText.getText().toString().trim() + imgStr;
        // fid here is the current field, which the board picker may already have changed.
        Map<String, String> mapParams = RequestParams.getInstance().topicPublishParamsMap(fid, content, topic_id);

        if (formAdapter != null) {
            for (int ii = 0, len = formAdapter.getCount(); ii < len; ii++) {
                HElement el = (HElement) formAdapter.getItem(ii);
                int elType = el.getElType();
                String elKey = el.getKey();

                if (elType == 4) { // picker
                    String optionValue = ((HPickerElement) el).getSelectedOptionValue();
                    if (optionValue != null) {
                        // The "fid" picker value is not added again because fid is already in the
                        // base parameters.
                        if (!elKey.equals("fid")) {
                            // Kept for the tracking records built afterwards in the publish
                            // callbacks.
                            if (elKey.equals("typeid")) {
                                typeID = optionValue;
                            }
                            mapParams.put(elKey, optionValue);
                        }
                    }
                } else if (elType == 1) { // text

                    String elValue = el.getValue();
                    if (elValue != null) {
                        mapParams.put(elKey, elValue);
                    }
                }
            }
        }

        return mapParams;
    }


    /**
     * 上传图片准备参数
     */
    protected void uploadImage() {
        // Resets every per-attempt list and the counter so earlier attempts cannot cause an early
        // or doubled post.
        imgStrList = new ArrayList<String>();
        imgResultList = new ArrayList<ResultBean>();
        indexs = new ArrayList<String>();
        index = 0;
        pd = new ProgressDialog(mContext);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The maximum equals the number of images because progress is set to the number of
        // finished callbacks.
        pd.setMax(selectedImages.size());
        pd.setMessage(getString(R.string.msg_uploading_picture));
        // Not cancelable, so the only way out of the dialog is through the upload callbacks.
        pd.setCancelable(false);
        pd.show();
        rxUpload();
    }

    /**
     * Processes the images one by one: resize, compress if the bitmap exceeds 1024 * 1024 bytes,
     * add the watermark, encode as JPEG and upload with its position as the index.
     */
    private void newUpload() {
        for (int i = 0; i < selectedImages.size(); i++) {
            index = i;
            String imagePath = selectedImages.get(i).getPath();
            try {
                Bitmap bitmap = BitmapUtils.revisionImageSize(imagePath);
                if (BitmapUtils.byteSizeOf(bitmap) > 1024 * 1024) {
                    bitmap = BitmapUtils.compressBitmap(bitmap);
                }

                if (bitmap != null) {
                    bitmap = BitmapUtils.createWaterMaskBitmap(mContext, bitmap, R.raw.watermark);
                }

                byte[] bytes = ImageUtils.encodeToJpegByteArray(bitmap);
                String fileName = ImageUtils.genUploadPictureName(null, "" + DateTimeUtil.getCurrentTimeStamp());
                RequestManager.getInstance().uploadPicRequest2(callbackUpload, null, fileName, bytes, index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void rxUpload() {
        // Disables the publish button so a second tap cannot start another upload while this one
        // runs.
        initPublishStatus(false);
        originPhotos = new ArrayList<>();
        for (int ii = 0; ii < selectedImages.size(); ii++) {
            String imgPath = selectedImages.get(ii).getPath();
            // originPhotos is rebuilt in selection order, matching the order the images were
            // picked.
            File file = new File(imgPath);
            // originPhotos is replaced at the start of each upload attempt, so it only holds the
            // files of the current selection.
            originPhotos.add(file);
        }
        // Compression and upload run through LubanUtils, and each image's result comes back to
        // callbackUpload.
        LubanUtils.getInstance(mContext).withRx(originPhotos, 1, callbackUpload);
    }

    //显示右边提交图标
    protected void displayProgressBar() {
        // Spinner shown while the post request is pending; the publish callback hides it.
        progressBar.setVisibility(View.VISIBLE);
    }

    //关闭右边提交图标
    protected void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }


    //***************************埋点数据***********************************//
    protected List<CommonData> constructClickCommonData(String point, int status) {
        // Builds one click record: the city parsed from the stored setting (a non-numeric value
        // throws NumberFormatException), the board, the type id when one is set, and the status,
        // which callers set to 1 for success and 2 otherwise.
        List<CommonData> data = new ArrayList<>();
        CommonData common = TrackingDataUtils.getCommonData("P", point, 2);

        common.city = Integer.parseInt(SharedUtils.getCityValue(mContext));
        common.classify = "2";//大分区
        common.divisionPoint = divisionPoint;//细分区
        common.bizPlateId = fid;
        // bizPlateTypeId is set only after getTopicPublishMapParam has recorded a category.
        if (typeID != null && !(typeID.equals("")))
            common.bizPlateTypeId = Integer.parseInt(typeID);
        common.bizPostStatus = status;
        data.add(common);
        return data;
    }

    @Override
    public void onBackPressed() {
        // The system back key records status 2 just like the back button, again only when a
        // datePoint was given.
        if (datePoint != null && !datePoint.equals("")) {
            saveTrackingData(constructClickCommonData(datePoint, 2), null);
        }
        super.onBackPressed();
    }
}
