package com.evberen.yeeyiandroidapp.ui.news;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.zenrevo.calledittextlibrary.edit.CallEditText;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.NewsCommentListAdapter;
import com.evberen.yeeyiandroidapp.adapter.news.NewsContentRelatedNewsAdapter;
import com.evberen.yeeyiandroidapp.adapter.news.NewsHotAdapter;
import com.evberen.yeeyiandroidapp.entity.FavouriteStatus;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.ListRefreshListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;
import com.evberen.yeeyiandroidapp.network.model.HotNewsBean;
import com.evberen.yeeyiandroidapp.network.model.NewsContent;
import com.evberen.yeeyiandroidapp.network.model.NewsContentAryBean;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.network.model.NewsListOutlink;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.search.SearchResultActivity;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity2;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicListActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;
import com.evberen.yeeyiandroidapp.view.DrawableTextView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;
import com.evberen.yeeyiandroidapp.view.NewsCommentLayout;
import com.evberen.yeeyiandroidapp.view.NewsCommentView;
import com.evberen.yeeyiandroidapp.view.NewsDetailWebView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;

/**
 * Screen for one news article: header, HTML body in a web view, related topic and news, hot list
 * when empty, and text selection actions; the commented methods below fill each part.
 */
public class NewsDetailActivity extends ThemeChangeExtendsAppCompatActivity2 implements
        View.OnClickListener, IXListViewLoadMore,
        IXListViewRefreshListener, ListRefreshListener, NewsCommentReplyListener, CommentPopupListener,
        NewsCommentListAdapter.OnMoreActionListener, CustomScrollView.OnScrollToBottomListener, NewsCommentLayout.OnCancelCommentListener, CallEditText.CallAction, NewsCommentView.OnCommentListener, OnLongPressListener {

    private int aid;
    private Context mContext;

    @BindView(R.id.column_rl)
    RelativeLayout mColumnRl;
    @BindView(R.id.image)
    ImageView mHeadIv;
    @BindView(R.id.newsSource)
    TextView mHeadTopTv;
    @BindView(R.id.newsDate)
    TextView mHeadBottomTv;
    @BindView(R.id.column_left_tv)
    DrawableTextView mColumnLeftTv;
    @BindView(R.id.column_right_tv)
    DrawableTextView mColumnRightTv;
    @BindView(R.id.news_detail_webview)
    NewsDetailWebView mDetailView;
    @BindView(R.id.hot_listview)
    ListViewForScrollView mHotListView;
    @BindView(R.id.llyt_category_empty)
    View mHotLayout;

    private ArrayList<HotNewsBean> mHotsList;
    private NewsHotAdapter mHotAdapter;
    private int mUserId;
    private NewsContentAryBean mContentAryBean;
    private NewsContent mNewsContent;
    private FavouriteStatus favouriteStatus = new FavouriteStatus();
    private boolean noImageMode = false;

    // Topic block shown with the related news; hidden when the news has no topic.
    @BindView(R.id.related_topic_section)
    LinearLayout related_topic_section;
    private NewsContentRelatedNewsAdapter relatedNewsAdapter;

    @BindView(R.id.iv_favorite)
    ImageView iv_favorite;
    @BindView(R.id.iv_my_collect)
    ImageView iv_my_collect;
    @BindView(R.id.iv_bottom_collect)
    ImageView iv_bottom_collect;

    private String currentDataPoint;
    private String currentDivisionPoint;

    private void initHeadInfo() {

        String newsSource = "";
        String userface = "";

        initHeadBottomTv(mContentAryBean.getPubdate(), mContentAryBean.getType_1(), mContentAryBean.getType_2(), mContentAryBean.getType_3(), mContentAryBean.getType_4(), mContentAryBean.getFroms());


        TextView textView = (TextView) findViewById(R.id.newsTitle);
        textView.setText(mContentAryBean.getTitle());

        // A column id of "0" means no column, so the column row is hidden; getColumnArr() must not
        // be null here.
        if (mContentAryBean.getColumnArr().getColumnId().equals("0")) {
            mColumnRl.setVisibility(View.GONE);
        } else {
            mColumnRl.setVisibility(View.VISIBLE);
            mColumnLeftTv.setText(mContentAryBean.getColumnArr().getColumnTitle());
            mColumnRightTv.setText(mContentAryBean.getColumnArr().getColumnViewStr());
        }


        if (!TextUtils.isEmpty(mContentAryBean.getOwner_name())) {
            newsSource = mContentAryBean.getOwner_name();
            // mUserId is the owner's id only when an owner name exists; otherwise it is -1 and the
            // "froms" text is shown as the source.
            mUserId = SystemUtils.strToInt(mContentAryBean.getOwner_id());
        } else {
            newsSource = mContentAryBean.getFroms();
            mUserId = -1;
        }

        if (!TextUtils.isEmpty(mContentAryBean.getOwner_face())) {
            userface = mContentAryBean.getOwner_face();
        }


        // An empty source leaves the previous header text in place rather than clearing it.
        if (!TextUtils.isEmpty(newsSource))
            mHeadTopTv.setText(newsSource);

        if (!TextUtils.isEmpty(userface)) {
            mHeadIv.setVisibility(View.VISIBLE);
            // In no-image mode the avatar slot stays visible but shows the placeholder instead of
            // loading the URL.
            if (noImageMode)
                ImageUtils.setUserfaceViewNull(this, mHeadIv);
            else
                ImageUtils.setHeaderWithUrl(this, userface, mHeadIv);
        } else {
            mHeadIv.setVisibility(View.GONE);
        }

    }


    /**
     * Refreshes the header from the full NewsContent returned later, overriding what initHeadInfo
     * drew from the preview data, and syncs all three favourite icons and favouriteStatus with
     * getIsFavorite().
     */
    private void updateHeadInfo() {

        TextView textView = (TextView) findViewById(R.id.newsTitle);
        textView.setText(mNewsContent.getNewsInfo().getTitle());
        updateLikeBtn(String.valueOf(mNewsContent.getNewsInfo().getGood()));

        if (mNewsContent.getNewsInfo().getColumnInfo().getColumnId().equals("0")) {
            mColumnRl.setVisibility(View.GONE);
        } else {
            mColumnRl.setVisibility(View.VISIBLE);
            mColumnLeftTv.setText(mNewsContent.getNewsInfo().getColumnInfo().getColumnTitle());
            mColumnRightTv.setText(mNewsContent.getNewsInfo().getColumnInfo().getColumnViewStr());
        }


        String newsSource = "";
        String newsDate = "";
        String userface = "";

        if (!TextUtils.isEmpty(mNewsContent.getNewsInfo().getOwner_name())) {
            newsSource = mNewsContent.getNewsInfo().getOwner_name();
            mUserId = SystemUtils.strToInt(mNewsContent.getNewsInfo().getOwner_id());
        } else {
            newsSource = mNewsContent.getNewsInfo().getFroms();
            mUserId = -1;
        }

        if (!TextUtils.isEmpty(mNewsContent.getNewsInfo().getOwner_face())) {
            userface = mNewsContent.getNewsInfo().getOwner_face();
        }

        newsDate = DateTimeUtil.getTimeLapse(mNewsContent.getNewsInfo().getPubdate());

        // The source name is appended to the date only when type 1 or type 3 is set, or when all
        // four type flags are 0; other type mixes show only the elapsed time.
        if ((mNewsContent.getNewsInfo().getType_1() == 1 || mNewsContent.getNewsInfo().getType_3() == 1) || (mNewsContent.getNewsInfo().getType_1() == 0 && mNewsContent.getNewsInfo().getType_2() == 0 && mNewsContent.getNewsInfo().getType_3() == 0 && mNewsContent.getNewsInfo().getType_4() == 0)) {
            String froms = mNewsContent.getNewsInfo().getFroms();
            if (!TextUtils.isEmpty(froms)) {
                newsDate = newsDate + " 来自 " + froms;
            }
        }

        if (!TextUtils.isEmpty(newsSource))
            mHeadTopTv.setText(newsSource);
        if (!TextUtils.isEmpty(newsDate))
            mHeadBottomTv.setText(newsDate);

        if (!TextUtils.isEmpty(userface)) {
            mHeadIv.setVisibility(View.VISIBLE);
            if (noImageMode)
                ImageUtils.setUserfaceViewNull(this, mHeadIv);
            else
                ImageUtils.setHeaderWithUrl(this, userface, mHeadIv);
        } else {
            mHeadIv.setVisibility(View.GONE);
        }

        // The three favourite icons and favouriteStatus must change together, since
        // favouriteStatus is held separately from the icons.
        if (mNewsContent.getNewsInfo().getIsFavorite() == 1) {
            iv_favorite.setImageDrawable(getResources().getDrawable(R.drawable.icon_collect_selected));
            iv_my_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_collect_selected));
            iv_bottom_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_bottom_collect_selected));
            favouriteStatus.setIsFavourite(1);
        } else {
            iv_favorite.setImageDrawable(getResources().getDrawable(R.drawable.icon_collect_normal));
            iv_my_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_collect));
            iv_bottom_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_bottom_collect_normal));
            favouriteStatus.setIsFavourite(0);
        }

    }

    private void setTextSelectionAction(TextView tv) {

        // The custom selection menu uses ActionMode.Callback2, which exists only from API 23;
        // older devices keep the default selection behaviour and text is not made selectable here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final TextView view = tv;
            view.setTextIsSelectable(true);
            // 文本选择的弹出菜单
            view.setCustomSelectionActionModeCallback(new ActionMode.Callback2() {
                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    MenuInflater inflater = mode.getMenuInflater();
                    // Clearing first drops the system's default copy/select entries so only the
                    // app's menu shows.
                    menu.clear();
                    inflater.inflate(R.menu.selection_action_menu, menu);
                    return true;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.selection_item_copy:
                            if (view != null) {
                                ClipboardManager manager = (ClipboardManager)
                                        mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                manager.setText(subSequence((TextView) view));
                            }
                            break;

                        case R.id.selection_item_share:
                            // These two tracking codes mark a share started from selected text;
                            // onLongPressShare sets the same pair before opening the share sheet.
                            currentDataPoint = "6";
                            currentDivisionPoint = "4";
                            showBottomActionSheet(true);
                            break;

                        case R.id.selection_item_search:
                            if (view != null) {
                                Intent intent = new Intent();
                                intent.setClass(NewsDetailActivity.this, SearchResultActivity.class);
                                intent.putExtra("keyWords", subSequence((TextView) view));
                                startActivity(intent);
                            }
                            break;
                        default:
                            break;
                    }
                    mode.finish();
                    // The mode is finished on every item, so one click always closes the selection
                    // menu.
                    return false;
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            });

        }
    }

    private String subSequence(TextView tv) {
        String text = "";
        // Any failure from subSequence or getText yields the empty string instead of throwing into
        // the menu callback.
        try {
            CharSequence description = tv.getText();
            int min = 0;
            int max = description.length();
            if (tv.isFocused()) {
                final int selStart = tv.getSelectionStart();
                final int selEnd = tv.getSelectionEnd();
                // Selection start may be past end when the user drags backwards, and either can be
                // -1 with no selection; taking min/max and clamping at 0 keeps subSequence in
                // range. An unfocused view copies the whole text.
                min = Math.max(0, Math.min(selStart, selEnd));
                max = Math.max(0, Math.max(selStart, selEnd));
            }
            CharSequence selectedDescription = description.subSequence(min, max);
            text = String.valueOf(selectedDescription);
        } catch (Exception e) {
            return text;
        }

        return text;
    }

    @Override
    public void onLongPressCopy(String text) {
        ClipboardManager manager = (ClipboardManager)
                mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("Portal", text);
        manager.setPrimaryClip(myClip);
    }

    @Override
    public void onLongPressShare() {
        currentDataPoint = "6";
        currentDivisionPoint = "4";
        showBottomActionSheet(true);
    }

    @Override
    public void onLongPressSearch(String text) {
        Intent intent = new Intent();
        intent.setClass(NewsDetailActivity.this, SearchResultActivity.class);
        intent.putExtra("keyWords", text);
        startActivity(intent);
    }

    public String getFromAssets(String fileName) {
        String Result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            String content = "";
            // Lines are joined with no separator, so line breaks in the asset are lost; any read
            // failure returns an empty string.
            while ((line = bufReader.readLine()) != null)
                content += line;
            return content;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result;
    }

    private void updateHtmlContent(String contentStr, String style, String js) {
        String script = js + "\n";
        String css = style + "\n";
        String data = "<body>\n" + contentStr + "\n</body>";

        // jq.js is loaded from the app's assets before the caller's script and style, so those can
        // rely on it.
        String html = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<meta name='viewport' content='width=device-width, user-scalable=no,initial-scale=1'>\n" +
                "</head>\n" +
                "<script type='text/javascript' src='file:///android_asset/jq.js'></script>\n" +
                script + css + data + "\n</html>";

        // The base URL gives relative links and scripts in the article an http origin instead of a
        // data URL one.
        mDetailView.loadDataWithBaseURL("http://www.portal.example/", html, "text/html", "UTF-8", null);
    }


    /**
     * futureTarget.get() blocks until Glide finishes, so this must not run on the main thread. It
     * returns null if the load fails or is interrupted.
     */
    public InputStream getNetVideoBitmap(String videoUrl) {
        InputStream is = null;
        FutureTarget<Bitmap> futureTarget = null;
        try {
            futureTarget =
                    Glide.with(this)
                            .asBitmap()
                            .load(videoUrl)
                            .submit();
            Bitmap bitmap = futureTarget.get();
            is = Bitmap2InputStream(bitmap);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The Glide request is cleared on both success and failure paths to release the target.
        Glide.with(this).clear(futureTarget);
        return is;

    }

    public InputStream Bitmap2InputStream(Bitmap bm) {
        InputStream is = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 100 re-encodes the frame fully in memory; a null or failed bitmap
            // gives a null stream.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            is = new ByteArrayInputStream(baos.toByteArray());
        } catch (Exception e) {
        }
        return is;
    }


    private void updateRelateNews() {
        // The section is looked up again each time this runs.
        related_topic_section = (LinearLayout) findViewById(R.id.related_topic_section);
        LinearLayout topic_pic_content = (LinearLayout) findViewById(R.id.ll_topic_pic_content);
        // A topic is shown only when present with a non-zero id; otherwise the whole section is
        // hidden.
        if (mNewsContent.getNewsInfo().getTopic() != null && mNewsContent.getNewsInfo().getTopic().getTopic_id() != 0) {
            related_topic_section.setVisibility(View.VISIBLE);
            related_topic_section.setBackgroundColor(ImageUtils.getColor(this, R.color.white));
            TextView topic_title = (TextView) findViewById(R.id.topic_title);
            topic_title.setText(mNewsContent.getNewsInfo().getTopic().getTopic_name());
            topic_title.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            GridLayout gl = new GridLayout(this);
            gl.setColumnCount(3);
            gl.setOrientation(GridLayout.HORIZONTAL);
            gl.setUseDefaultMargins(false);

            int padding = SystemUtils.dip2px(10);
            for (int i = 0; i < mNewsContent.getNewsInfo().getTopic().getTopic_pic().size(); i++) {
                ImageView iv = new ImageView(this);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                // Three thumbnails per row: screen width less twice the 10dp padding and a further
                // 28dp, split by three. With a 1080px screen and dip2px(10)=30, dip2px(28)=84,
                // width is (1080-60-84)/3 = 312px. The division is integer, so Double.valueOf adds
                // nothing.
                params.width = Double.valueOf((getResources().getDisplayMetrics().widthPixels - 2 * padding - SystemUtils.dip2px(28)) / 3).intValue();
                // Height keeps a 109:73 ratio to width; for 312px width this gives 73*312/109 =
                // 208px after integer division.
                params.height = Double.valueOf((73 * params.width / 109)).intValue();
                params.setMargins(0, 0, padding, 0);
                iv.setLayoutParams(params);
                gl.addView(iv);
                // A failure loading one thumbnail is ignored so the other pictures still load.
                try {
                    if (noImageMode)
                        ImageUtils.setListImageViewNull(this, iv);
                    else
                        ImageUtils.setImageViewWithUrl(this, String.valueOf(mNewsContent.getNewsInfo().getTopic().getTopic_pic().get(i)), iv);
                } catch (Exception e) {

                }
            }
            // A new grid is appended on every call, so calling this twice for the same page would
            // add a second row of thumbnails.
            topic_pic_content.addView(gl);

            related_topic_section.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tracking is recorded before the topic list is opened.
                    NewsDetailActivity.this.saveTrackingData(NewsDetailActivity.this.constructClickCommonData("4", "1", "", 0, ""), null);
                    NewsDetailActivity.this.startActivity(new Intent(NewsDetailActivity.this, TopicListActivity.class).putExtra("topic_id", mNewsContent.getNewsInfo().getTopic().getTopic_id()).putExtra("name",mNewsContent.getNewsInfo().getTopic().getTopic_name()));
                }
            });

        } else {
            related_topic_section.setVisibility(View.GONE);
        }

        // Related news are refreshed whether or not a topic exists.
        relatedNewsAdapter.setList(mNewsContent.getNewsInfo().getRelevantNews());
        relatedNewsAdapter.notifyDataSetChanged();
    }

    public void jumpToDiffActivity(NewsListOutlink outlink, Intent intent, NewsItem item, int listPos) {
        // No outlink means the item opens as a normal article, carrying its preview data and the
        // current page's style and script so the next page can render before its own load.
        if (outlink == null || outlink.equals("")) {
            intent.setClass(this, NewsDetailActivity.class);
            intent.putExtra("newsTitle", item.getTitle());
            intent.putExtra("newsDate", item.getDate());
            intent.putExtra("newsContent", item.getDescription());
            intent.putExtra("aid", item.getAid());
            item.getContentAry().setTitle(item.getTitle());
            item.getContentAry().setPubdate(item.getPubdate());
            item.getContentAry().setType_1(item.getType_1());
            item.getContentAry().setType_2(item.getType_2());
            item.getContentAry().setType_3(item.getType_3());
            item.getContentAry().setType_4(item.getType_4());
            // Style and script are copied only when this page has already loaded its content.
            if (mNewsContent != null && mNewsContent.getNewsInfo() != null) {
                item.getContentAry().setStyle(mNewsContent.getNewsInfo().getStyle());
                item.getContentAry().setScript(mNewsContent.getNewsInfo().getScript());
            }
            intent.putExtra("NewsContent", item.getContentAry());
            // A negative list position means none and is not passed on.
            if (listPos >= 0)
                intent.putExtra("listPosition", listPos);
            return;
        }
        String url = outlink.getUrl();
        int aid = outlink.getAid();
        String tid = outlink.getTid();
        String cid = outlink.getCid();
        int topic_id = outlink.getTopic_id();
        // Outlink targets are checked in fixed order: URL, article id, tid, cid, then topic id;
        // the first set one wins, and if none is set the intent is left without a target class.
        // tid and cid must not be null.
        if (url != null && !url.equals("")) {
            intent.setClass(this, WebviewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", item.getTitle());
            intent.putExtra("share", item.getShare());
        } else if (aid != 0) {
            intent.setClass(this, NewsDetailActivity.class);
            intent.putExtra("newsTitle", item.getTitle());
            intent.putExtra("newsDate", item.getDate());
            intent.putExtra("aid", aid);
        } else if (!tid.equals("0")) {
            intent.setClass(this, CategoryContentActivity.class);
            intent.putExtra("tid", tid);
        } else if (!cid.equals("0")) {
            // The cid is passed under the "tid" key for TopicDetailActivity.
            intent.putExtra("tid", cid);
            intent.setClass(this, TopicDetailActivity.class);
        } else if (topic_id != 0) {
            intent.setClass(this, TopicListActivity.class);
            intent.putExtra("topic_id", topic_id);
        }
    }

    /**
     * Shown when the article cannot be displayed: a fresh, empty hot list is bound and filled by
     * loadHotNews, and tapping an entry opens that news.
     */
    private void showEmptyUI() {
        mHotsList = new ArrayList<HotNewsBean>();
        mHotAdapter = new NewsHotAdapter(this, mHotsList);
        mHotListView.setAdapter(mHotAdapter);

        mHotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                HotNewsBean item = (HotNewsBean) parent.getAdapter().getItem(position);
                startNewsContentActivity(item);
            }
        });

        loadHotNews();
        mHotLayout.setVisibility(View.VISIBLE);
    }
}
