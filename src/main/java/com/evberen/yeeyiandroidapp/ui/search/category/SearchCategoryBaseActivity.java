/*
 * Base category search screen: it holds the search box, the keyword and the selected category fid,
 * and a 3-column grid of categories in a panel that slides down from the header. initData reads
 * the starting fid and keywords from the launching Intent and builds the category list. initView
 * wires the editor action, the header click and the grid, so subclasses call initData first, since
 * initView attaches mCategoryAdapter. Pressing search calls doSearch, which subclasses extend.
 * Tapping the header or picking a new category toggles the panel, and Back closes an open panel
 * before leaving.
 */
package com.evberen.yeeyiandroidapp.ui.search.category;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.search.SearchAdapter;
import com.evberen.yeeyiandroidapp.entity.search.SearchBaseBean;
import com.evberen.yeeyiandroidapp.entity.search.SearchPullDownCategoryBean;
import com.evberen.yeeyiandroidapp.interfaces.OnListItemClickListener;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoryBaseActivity extends BaseActivity implements OnListItemClickListener, View.OnClickListener {

    @BindView(R.id.edittext_search)
    ClearEditText mEditText;

    @BindView(R.id.pull_down_rl)
    RelativeLayout mPullDownRl;
    @BindView(R.id.header_down_ly)
    LinearLayout mHeaderDownLy;
    @BindView(R.id.category_list_view)
    RecyclerView mCategoryListView;
    @BindView(R.id.header_tv)
    TextView mHeaderTv;

    SearchAdapter mCategoryAdapter;

    protected String mKeyword;
    protected String mSelectedCategoryFid;

    private ObjectAnimator mUpAnimator;
    private ObjectAnimator mDownAnimator;

    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Fires on the IME search action or on an Enter key. With a key event, only
            // ACTION_DOWN calls doSearch, so one press searches once. Both down and up return
            // true, so the key is consumed either way.
            if ((actionId == EditorInfo.IME_ACTION_SEARCH) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    doSearch();
                }
                return true;
            }
            return false;
        }
    };

    protected void initView() {
        mEditText.setOnEditorActionListener(mOnEditorActionListener);
        // Prefills the box with the keyword from the Intent, or leaves it empty when none was
        // given.
        mEditText.setText(mKeyword);

        mHeaderDownLy.setOnClickListener(this::onClick);

        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mCategoryListView.setLayoutManager(linearLayoutManager);
        mCategoryListView.setAdapter(mCategoryAdapter);
    }

    protected void initData() {
        // These defaults stay when the extras are missing or empty. "0" matches the first
        // category, so that entry starts selected.
        mSelectedCategoryFid = "0";
        mKeyword = "";
        String fid = getIntent().getStringExtra("fid");
        String keywords = getIntent().getStringExtra("keywords");
        if (!TextUtils.isEmpty(fid)) {
            mSelectedCategoryFid = fid;
        }
        if (!TextUtils.isEmpty(keywords)) {
            mKeyword = keywords;
        }

        mCategoryAdapter = new SearchAdapter(this);
        mCategoryAdapter.setOnListItemClickListener(this::onItemClick);
        mCategoryAdapter.addList(getCategoryList());
    }

    /**
     * Builds the grid from two parallel lists matched by index. The entry whose fid equals
     * mSelectedCategoryFid is marked selected and sets the header text through
     * setSelectedCategory, so views must be bound before initData runs. If the lists differ in
     * length, the result is empty. An incoming fid not in the list leaves nothing selected and the
     * header text unchanged.
     */
    private List<SearchBaseBean> getCategoryList() {
        List<SearchBaseBean> list = new ArrayList<>();

        List<String> names = new ArrayList<>();
        List<String> fids = new ArrayList<>();
        names.add("全部");
        names.add("房屋租赁");
        names.add("房屋交易");
        names.add("车辆交易");
        names.add("求职招聘");
        names.add("超级市场");
        names.add("二手市场");
        names.add("宠物交易");
        names.add("二手教材");
        names.add("生意买卖");
        names.add("团购打折");
        names.add("生活服务");
        
        fids.add("0");
        fids.add("142");
        fids.add("305");
        fids.add("291");
        fids.add("161");
        fids.add("89");
        fids.add("304");
        fids.add("604");
        fids.add("679");
        fids.add("716");
        fids.add("325");
        fids.add("651");

        if (names.size() == fids.size()) {
            for (int i = 0; i < names.size(); i++) {
                SearchPullDownCategoryBean bean = new SearchPullDownCategoryBean();
                bean.setFid(fids.get(i));
                bean.setName(names.get(i));
                if (bean.getFid().equals(mSelectedCategoryFid)) {
                    bean.setSelected(true);
                    setSelectedCategory(bean);
                } else {
                    bean.setSelected(false);
                }
                list.add(bean);
            }
        }
        return list;
    }

    protected boolean doSearch() {
        // A blank or whitespace-only entry shows a prompt and returns false. Only this check uses
        // the trimmed text; mKeyword stores the text as entered.
        String keyword = mEditText.getText().toString().trim();
        if (keyword.isEmpty()) {
            showToast("请输入搜索内容");
            return false;
        }
        mKeyword = mEditText.getText().toString();

        hideKeyboard();

        return true;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_down_ly:
                updatePullDown();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (mPullDownRl.isShown()) {
            updatePullDown();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void ReturnPreviousPage(View v) {
        if (mPullDownRl.isShown()) {
            updatePullDown();
            return;
        }
        super.ReturnPreviousPage(v);
    }

    /**
     * The animators are built lazily on first use because they capture mPullDownRl's height at
     * that moment. Any call while either animation is running is ignored, so rapid taps cannot
     * start both. The panel's visibility picks the direction: if visible it slides up, if hidden
     * it slides down.
     */
    protected void updatePullDown() {
        if (mDownAnimator == null || mUpAnimator == null) {
            initAnimator();
        }

        if (mDownAnimator.isRunning()) {
            return;
        }

        if (mUpAnimator.isRunning()) {
            return;
        }

        if (mPullDownRl.isShown()) {
            mUpAnimator.start();
        } else {
            mDownAnimator.start();
        }
    }

    @Override
    public void onItemClick(int position, Object item) {
        switch (position) {
            case 9:
                updateCategorySelected((SearchPullDownCategoryBean) item);
                mCategoryAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Tapping the already-selected category does nothing. Otherwise the old and new beans are
     * reflagged by fid, and the fid and header text are updated. updatePullDown then toggles the
     * panel, which slides it up when it is showing.
     */
    private void updateCategorySelected(SearchPullDownCategoryBean current) {
        if (mSelectedCategoryFid.equals(current.getFid())) {
            return;
        }

        for (SearchBaseBean baseBean : mCategoryAdapter.getList()) {
            // The cast holds because getCategoryList puts only SearchPullDownCategoryBean items
            // into this adapter.
            SearchPullDownCategoryBean bean = (SearchPullDownCategoryBean) baseBean;
            if (bean.getFid().equals(mSelectedCategoryFid)) {
                bean.setSelected(false);
            }
            if (bean.getFid().equals(current.getFid())) {
                bean.setSelected(true);
            }
        }

        setSelectedCategory(current);

        updatePullDown();
    }

    protected void setSelectedCategory(SearchPullDownCategoryBean current) {
        mSelectedCategoryFid = current.getFid();
        mHeaderTv.setText(current.getName());
    }

    /**
     * Both animations slide the panel over its current height in 500 ms. The down animation moves
     * it from one height above to its rest position and makes it visible as it starts. The up
     * animation moves it back and sets GONE only at the end, so isShown turns false only after the
     * panel has finished sliding up.
     */
    private void initAnimator() {
        //向下拉的动画
        mDownAnimator = ObjectAnimator
                .ofFloat(mPullDownRl, "translationY", -mPullDownRl.getHeight(), 0f)
                .setDuration(500);
        mDownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mPullDownRl.setVisibility(View.VISIBLE);
            }
        });

        //向上推的动画
        mUpAnimator = ObjectAnimator
                .ofFloat(mPullDownRl, "translationY", 0f, -mPullDownRl.getHeight())
                .setDuration(500);
        mUpAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mPullDownRl.setVisibility(View.GONE);
            }
        });
    }
}
