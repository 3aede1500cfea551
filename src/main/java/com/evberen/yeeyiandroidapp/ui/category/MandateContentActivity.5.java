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
import android.text.Spannable;
import android.text.SpannableString;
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
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.network.model.HotNewsBean;
import com.evberen.yeeyiandroidapp.network.model.MandateContentBean;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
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

public class MandateContentActivity extends ThemeChangeExtendsAppCompatActivity implements NewsCommentReplyListener, ActionSheet.ActionSheetListener,
        CommentPopupListener, View.OnClickListener, CommentLayout.OnCancelCommentListener {

    private CategoryListAdapter mRelateThreadAdapter;
    private List<NewsItem> mRelatedNewsList;
    private ArrayList<CategoryItem> mRelatedThreadList;
    private ArrayList<HotNewsBean> mHotsList;
    private NewsHotAdapter mHotAdapter;
    private NewsList2Adapter mRelateNewsAdapter;
    private MandateContentBean mCatContent;
    private String tid;

    @BindView(R.id.llyt_phone)
    View mPhoneView;

    @BindView(R.id.tv_content_house_warning)
    TextView mContentHouseWarningTextView;
    @BindView(R.id.llyt_bottom_house_warning)
    View mBottomHouseWarningView;
    @BindView(R.id.tv_bottom_house_warning)
    TextView mBottomHouseWarningTextView;

    private String mPosition = "";
    private String pageType = "";

    private static final String[] CALL_PERMS = {
            Manifest.permission.CALL_PHONE
    };

    private int isFavourite;

    private String cityValue;

    private boolean isLoading = false;
    private String currentDataPoint = "";
    private String currentDivisionPoint = "";

    @BindView(R.id.llyt_category_empty)
    View mHotLayout;
    @BindView(R.id.hot_listview)
    ListViewForScrollView mHotListView;

    @BindView(R.id.llyt_related_thread)
    View mRelatedThreadLayout;
    @BindView(R.id.related_thread_listview)
    ListViewForScrollView mRelatedThreadListView;
    @BindView(R.id.llyt_related_news)
    View mRelatedNewsLayout;
    @BindView(R.id.related_news_listview)
    ListViewForScrollView mRelatedNewsListView;

    private void updateRelatedNews() {
        // The section shows only when thread info, related news and its list are all present and
        // the list is not empty. Otherwise it is hidden.
        if (mCatContent.getThreadInfo() != null && mCatContent.getThreadInfo().getRelated_news() != null
                && mCatContent.getThreadInfo().getRelated_news().getNewList() != null && !mCatContent.getThreadInfo().getRelated_news().getNewList().isEmpty()) {
            // A new list copies the server list, so updateNewsList changes the copy's elements
            // without adding to or removing from the model's list.
            mRelatedNewsList = new ArrayList<>();
            mRelatedNewsList.addAll(mCatContent.getThreadInfo().getRelated_news().getNewList());
            // This has to run before the adapter is built, because it sets the id, date and news
            // flags the adapter relies on.
            updateNewsList(mRelatedNewsList);
            mRelateNewsAdapter = new NewsList2Adapter(mContext, mRelatedNewsList);
            mRelatedNewsListView.setAdapter(mRelateNewsAdapter);
            mRelatedNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NewsItem newsItem = (NewsItem) parent.getAdapter().getItem(position);
                    if (mCatContent.getThreadInfo().getRelated_thread() != null) {
                        // Items in this list are numbered after the related threads, so the
                        // tracked position is offset by their count. With 3 related threads, the
                        // first news item (position 0) is reported as 4.
                        saveTrackingData(constructNewsClickCommonData(newsItem, String.valueOf(mCatContent.getThreadInfo().getRelated_thread().size() + position + 1)), null);
                    } else {
                        saveTrackingData(constructNewsClickCommonData(newsItem, String.valueOf(position + 1)), null);
                    }
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("aid", newsItem.getAid());
                    // The content object is filled with the list item's fields before it is passed
                    // as an extra. The detail screen then gets the title, date, type fields and
                    // the related-news style and script in one bundle.
                    newsItem.getContentAry().setTitle(newsItem.getTitle());
                    newsItem.getContentAry().setPubdate(newsItem.getPubdate());
                    newsItem.getContentAry().setType_1(newsItem.getType_1());
                    newsItem.getContentAry().setType_2(newsItem.getType_2());
                    newsItem.getContentAry().setType_3(newsItem.getType_3());
                    newsItem.getContentAry().setType_4(newsItem.getType_4());
                    newsItem.getContentAry().setStyle(mCatContent.getThreadInfo().getRelated_news().getStyle());
                    newsItem.getContentAry().setScript(mCatContent.getThreadInfo().getRelated_news().getScript());
                    intent.putExtra("NewsContent", newsItem.getContentAry());
                    startActivity(intent);
                }
            });
            // The list is not focusable so it does not take focus from the scrolling parent it is
            // embedded in.
            mRelatedNewsListView.setFocusable(false);
            mRelatedNewsLayout.setVisibility(View.VISIBLE);
        } else {
            mRelatedNewsLayout.setVisibility(View.GONE);
        }
    }

    private void updateRelatedThread() {
        // The section shows only when the related thread list is present and not empty. Otherwise
        // it is hidden.
        if (mCatContent.getThreadInfo() != null && mCatContent.getThreadInfo().getRelated_thread() != null
                && !mCatContent.getThreadInfo().getRelated_thread().isEmpty()) {
            mRelatedThreadList = new ArrayList<>();
            mRelatedThreadList.addAll(mCatContent.getThreadInfo().getRelated_thread());
            mRelateThreadAdapter = new CategoryListAdapter(mContext);
            // list display mode depends on the forum
            switch (getFid()) {
                // Forum 142 is the only one that also gets the bottom warning and the coloured
                // warning text elsewhere in this class.
                case 142:
                    mRelateThreadAdapter.setMode(1);
                    break;
                case 161:
                    mRelateThreadAdapter.setMode(2);
                    break;
                case 291:
                // Forums 291 and 304 share the same mode.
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
                public void onClickItem(Object object) {
                    CategoryItem item = (CategoryItem) object;
                    // The tracked position is one-based, so item position 0 is reported as "1".
                    saveTrackingData(constructCatClickCommonData(item, String.valueOf(item.getPosition() + 1)), null);
                    // Opening a related thread starts a new instance of this same screen, keyed
                    // only by tid.
                    Intent intent = new Intent(mContext, MandateContentActivity.class);
                    intent.putExtra("tid", item.getTid());
                    startActivity(intent);
                }
            }, new CategoryListAdapter.OnClickFavorite() {

                @Override
                public void onFavoriteChange(boolean isCollectting) {
                    // The adapter reports when a favourite request starts and ends, so the shared
                    // progress bar can be shown and hidden to match.
                    if (isCollectting)
                        displayProgressBar();
                    else
                        hideProgressBar();
                }
            });
            mRelatedThreadListView.setFocusable(false);
            mRelatedThreadLayout.setVisibility(View.VISIBLE);
        } else {
            mRelatedThreadLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This adds a one-dp divider line to the content table, with the given top and bottom margins
     * in pixels.
     */
    private void addLineSection(int top, int bottom) {
        TableLayout catContent = findViewById(R.id.catContent);
        LinearLayout lyAddLine = new LinearLayout(this);
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(1.0F));
        params.setMargins(0, top, 0, bottom);
        lyAddLine.setLayoutParams(params);
        lyAddLine.setBackgroundColor(mContext.getResources().getColor(R.color.share_circle_divider_color));
        catContent.addView(lyAddLine);
    }

    /**
     * Calls need the CALL_PHONE permission. A SecurityException means the permission was revoked
     * or never granted, and the user sees a toast. A missing dialer is only logged.
     */
    private void callPhone(String phonenum) {
        try {
            Intent phoneIntent = new Intent(Intent.ACTION_CALL);
            phoneIntent.setData(Uri.parse("tel:" + phonenum));
            startActivity(phoneIntent);
        } catch (ActivityNotFoundException ex) {
            Log.e("Calling a Phone Number", "Call failed", ex);
        } catch (SecurityException e) {
            Log.e("lhu", "permission not allowed!");
            showToast(R.string.msg_call_permission);
        }
    }

    private String mPhoneNumber;

    /**
     * The number is stored in a field because, when permission has to be requested, the call is
     * placed later from onRequestPermissionsResult.
     */
    private void checkDialog(String phone) {
        mPhoneNumber = phone;
        if (SystemUtils.checkPermission(MandateContentActivity.this, Manifest.permission.CALL_PHONE)) {
            callPhone(mPhoneNumber);
        } else {
            // The request code 37 must match the case in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(MandateContentActivity.this, CALL_PERMS, 37);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 37: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(mPhoneNumber);
                } else {
                    showToast(R.string.msg_call_permission);
                }

                // Returning here keeps request code 37 from reaching the superclass.
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void loadHotNews() {
        RequestManager.getInstance().newsTopNewsRequest(mHotsNewsCallback);
    }

    private void startNewsContentActivity(HotNewsBean item) {
        Intent intent = new Intent(mContext, NewsDetailActivity.class);
        intent.putExtra("newsTitle", item.getTitle());
        intent.putExtra("aid", item.getAid());
        startActivity(intent);
    }

    private void favoriteToast(int status) {
        if (status == 0) {
            showToast(R.string.collect_fail);
        } else {
            showToast(R.string.cancel_collect_fail);
        }
    }

    /**
     * This screen is used when the thread has no content. Favourite, share and the popup are
     * hidden, and a hot-news list is shown instead. The list starts empty and the adapter is
     * filled by mHotsNewsCallback.
     */
    private void showEmptyUI() {
        findViewById(R.id.funcPopupWindow).setVisibility(View.GONE);
        findViewById(R.id.tv_top_favorite).setVisibility(View.GONE);
        findViewById(R.id.tv_top_share).setVisibility(View.GONE);

        mHotsList = new ArrayList<>();
        mHotAdapter = new NewsHotAdapter(mContext, mHotsList);
        mHotListView.setAdapter(mHotAdapter);
        mHotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HotNewsBean item = (HotNewsBean) parent.getAdapter().getItem(position);
                startNewsContentActivity(item);
            }

        });
        loadHotNews();
        mHotLayout.setVisibility(View.VISIBLE);
    }


    /**
     * This mutates each item in place so news items fit the shared list model: the id comes from
     * aid, the date from pubdate, and the item is flagged as news with type 1. A null list is
     * ignored.
     */
    public static void updateNewsList(List<NewsItem> newsList) {
        if (newsList != null) {
            for (int i = 0; i < newsList.size(); i++) {
                NewsItem item = newsList.get(i);
                item.setId(item.getAid());
                item.setDate(item.getPubdate());
                item.setIsNews(1);
                item.setType(1);
            }
        }
    }

    private void sendZhanneiMsg() {
        // isLoading stops a second tap from starting a parallel token and user-info request chain.
        // Every path that sets it clears it again, except when RongIM.getInstance() is null after
        // the token response; in that case it stays true.
        if (isLoading) {
            return;
        }
        if (UserUtils.isUserlogin()) {
            // An author id of 0 means there is nobody to message, so it is tracked as a failure
            // and the user is told.
            if (getAuthorid() != 0) {
                isLoading = true;
                // The author id is captured once, so both nested callbacks use the same recipient.
                final int toUid = getAuthorid();
                RequestManager.getInstance().getRongyunToken(new Callback<BasicResult>() {

                    @Override
                    public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                        Log.e("getRongyunToken", new Gson().toJson(response.body()));
                        if (RongIM.getInstance() != null) {
                            // The chat opens only after the token request returns and the
                            // recipient's user info is loaded, because the chat title uses that
                            // username.
                            RequestManager.getInstance().getUserInfoRequest(new Callback<UserDetail>() {

                                @Override
                                public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
                                    UserDetail detail = response.body();
                                    UserInfo userInfo = detail.getUserInfo();
                                    if (RongIM.getInstance() != null) {
                                        // Tracking result 1 marks success and 2 marks failure,
                                        // consistent with the other click tracking in this class.
                                        saveTrackingData(constructClickCommonData("6", "7", "", 1), null);
                                        OpenChatActivityUtil.openChatActivity(MandateContentActivity.this, toUid + "", userInfo.getUsername());
                                    }
                                    isLoading = false;
                                }

                                @Override
                                public void onFailure(Call<UserDetail> call, Throwable t) {
                                    saveTrackingData(constructClickCommonData("6", "7", "", 2), null);
                                    isLoading = false;
                                }
                            }, toUid);
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResult> call, Throwable t) {
                        saveTrackingData(constructClickCommonData("6", "7", "", 2), null);
                        isLoading = false;
                    }
                }, toUid + "");
            } else {
                saveTrackingData(constructClickCommonData("6", "7", "", 2), null);
                showToast(R.string.no_authod_id);
            }
        } else {
            saveTrackingData(constructClickCommonData("6", "7", "", 2), null);
            needLogin();
        }
    }

    private void showPhoneLayout() {
        mPhoneView.setVisibility(View.VISIBLE);
        // The bottom warning appears only for forum 142.
        if (getFid() == 142) mBottomHouseWarningView.setVisibility(View.VISIBLE);
        else mBottomHouseWarningView.setVisibility(View.GONE);
    }

    private String mTel;

    private void copyToBoard(String tel) {
        // Below API 11 only the old text clipboard exists, so the legacy manager is used there.
        if (Build.VERSION.SDK_INT < 11) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(tel);
        } else {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", tel);
            clipboard.setPrimaryClip(clip);
        }
        showToast(tel + " 已拷贝到剪切板");
    }

    private void startJubaoActivity(String currentDataPoint, String divisionPoint) {
        if (!UserUtils.isUserlogin()) {
            saveTrackingData(constructClickCommonData(currentDataPoint, divisionPoint, "", 2), null);
            needLogin();
            return;
        }
        Intent intent = new Intent(mContext, ComplainActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("type", 1);
        intent.putExtra("from", "catDetail");
        intent.putExtra("fid", mCatContent.getThreadInfo().getSection_2().getFid());
        intent.putExtra("typeid", mCatContent.getThreadInfo().getSection_2().getTypeid());

        intent.putExtra("dataPoint", currentDataPoint);
        intent.putExtra("divisionPoint", divisionPoint);
        if (pageType != null) {
            intent.putExtra("pageType", pageType);
        }
        if (mPosition != null && !mPosition.equals(""))
            intent.putExtra("position", mPosition);
        startActivity(intent);
    }

    private void copyPhoneNum() {
        if (MyClipboardManager.copyToClipboard(getApplicationContext(), mTel)) {
            showToast(R.string.cat_copy_phone_success);
        } else {
            showToast(R.string.cat_copy_phone_fail);
        }
    }

    private void callOrCopyPhone(boolean copy) {
        // Without thread info and section data the action is refused with the same message shown
        // for a missing author.
        if (mCatContent == null || mCatContent.getThreadInfo() == null || mCatContent.getThreadInfo().getSection_2() == null) {
            showToast(R.string.no_authod_id);
            return;
        }

        if (!TextUtils.isEmpty(mTel)) {
            // When copy is false the number is copied, and when it is true the number is called.
            // The flag has the opposite meaning to its name, so callers must pass it to match.
            if (!copy)
                copyToBoard(mTel);
            else
                callPhone(mTel);
        } else {
            showToast(R.string.no_phone_number);
        }
    }

    private void updateWarningString() {
        // The coloured warning applies only to forum 142.
        if (getFid() != 142) return;
        String warningString = getString(R.string.house_rent_warning2);
        String redWarningString1 = getString(R.string.red_warning_1);
        String redWarningString2 = getString(R.string.red_warning_2);
        // Each highlighted phrase is coloured over exactly 4 characters from where it is found. If
        // a phrase is not in the warning text, indexOf returns -1 and the span starts out of
        // range.
        int redWarningIndex1 = warningString.indexOf(redWarningString1);
        int redWarningIndex2 = warningString.indexOf(redWarningString2);

        SpannableString spanableInfo = new SpannableString(warningString);
        spanableInfo.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red_e2)), redWarningIndex1, redWarningIndex1 + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red_e2)), redWarningIndex2, redWarningIndex2 + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mBottomHouseWarningTextView.setText(spanableInfo);
        mContentHouseWarningTextView.setText(spanableInfo);
    }

    /**
     * The points are stored on the instance so callbackFavorite can use them when tracking the
     * result.
     */
    private void switchFavorite(String currentDataPoint, String currentDivisionPoint) {
        this.currentDataPoint = currentDataPoint;
        this.currentDivisionPoint = currentDivisionPoint;
        if (!UserUtils.isUserlogin()) {
            saveTrackingData(constructClickCommonData(this.currentDataPoint, this.currentDivisionPoint, "", 2), null);
            needLogin();
            return;
        }
        displayProgressBar();
        // isFavourite 0 means the thread is not yet a favourite, so this adds it. Any other value
        // removes it.
        if (isFavourite == 0)
            RequestManager.getInstance().threadAddFavoriteRequest(callbackFavorite, String.valueOf(tid));
        else
            RequestManager.getInstance().threadRemoveFavoriteRequest(callbackFavorite, String.valueOf(tid));
    }

    private void setPoint(String dataPoint) {
        Log.e("lyy0", "点击名字" + dataPoint + "fid ==" + getFid() + "typeid ==" + getTypeid() + "tid====" + geTid());
        RequestManager.getInstance().threadClickPointRequest(new Callback<BasicResult>() {

            @Override
            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                if (response.isSuccessful() && response.body() != null) {
                    response.body().getStatus();
                }
            }

            @Override
            public void onFailure(Call<BasicResult> call, Throwable t) {

            }

        }, dataPoint, getFid(), getTypeid(), Integer.parseInt(cityValue), geTid());
    }

}
