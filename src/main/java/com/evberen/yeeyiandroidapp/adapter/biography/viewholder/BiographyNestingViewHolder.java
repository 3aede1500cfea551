/*
 * Hosts a child list of form items inside one row of the parent list and passes the child rows'
 * events upward. The constructor binds views and creates its own adapter, with this holder as that
 * adapter's listener. initView then refills that adapter with the given beans. Must-change events
 * from the child rows flip isVirgins, which rewrites every must item's show-must flag. Clicks are
 * tagged with this row's position before they go to the outer listener.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.biography.BiographyAdapter;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyBaseBean;
import com.evberen.yeeyiandroidapp.interfaces.biography.BiographyListener;
import com.evberen.yeeyiandroidapp.view.biography.BiographyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 嵌套列表表单ViewHolder
 */

public class BiographyNestingViewHolder extends RecyclerView.ViewHolder implements BiographyListener {

    private Context mContext;

    private List<BiographyBaseBean> mListData;

    @BindView(R.id.list_view)
    BiographyRecyclerView mListView;

    BiographyAdapter mAdapter;

    private BiographyListener mListener;

    @BindView(R.id.line_v)
    View mLineView;

    private int position;
    /**
     * Starts true. updateAllVirginsState shows the must marks only while this is false.
     */
    private boolean isVirgins = true;

    public BiographyNestingViewHolder(View itemView) {
        super(itemView);
        // Views must be bound before initView below touches mListView and mLineView.
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
        initData();
        initView();
    }

    private void initData() {
        mListData = new ArrayList<>();
        mAdapter = new BiographyAdapter(mContext);
        mAdapter.setListener(this);
    }

    private void initView() {
        mListView.setNesting(true);// 在nestedScrollView中强制完整展开
        mListView.setLayoutManager(new LinearLayoutManager(mContext));
        mListView.setAdapter(mAdapter);

        // 让recyclerView不获取焦点
        mLineView.setFocusable(false);
        mListView.setFocusableInTouchMode(false);
    }

    /**
     * The beans are copied into this holder's own list, and then the adapter is cleared and
     * refilled from that list; isFakeMust decides whether the line view shows.
     */
    public void initView(int position, List<BiographyBaseBean> bean, boolean isFakeMust) {
        this.position = position;
        mListData.clear();
        mListData.addAll(bean);
        mAdapter.clearList();
        mAdapter.addList(mListData);

        if (isFakeMust) {
            mLineView.setVisibility(View.VISIBLE);
        } else {
            mLineView.setVisibility(View.GONE);
        }
    }

    public BiographyListener getListener() {
        return mListener;
    }

    public void setListener(BiographyListener listener) {
        mListener = listener;
    }

    /**
     * 是否有必填项改变为非空
     *
     * @param hasVirgin true 是否有必填项是空; false 没有必填项是空
     */
    @Override
    public void onItemMustChange(boolean hasVirgin) {
        // Example: with isVirgins false, a child reports an empty must item; the state goes back
        // to true only if no must or fake-must item still has a value.
        if (hasVirgin) {// 有必填项是空
            if (!isVirgins && getAllVirginsState()) {// 切换到空时
                isVirgins = true;
                updateAllVirginsState();
            }
        } else {// 没有必填项是空
            if (isVirgins) {// 切换到非空时
                isVirgins = false;
                updateAllVirginsState();
            }
        }
    }

    /**
     * 刷新所有必填状态: *的显示与隐藏
     */
    private void updateAllVirginsState() {
        boolean showMust = !isVirgins;
        for (int i = 0; i < mAdapter.getListData().size(); i++) {
            BiographyBaseBean bean = mAdapter.getListData().get(i);
            if (bean.isMust()) {
                bean.setShowMust(showMust);
                //获得ViewHolder
                final BiographyBaseViewHolder holder = (BiographyBaseViewHolder) mListView.findViewHolderForItemId(i);
                // A row that is found gets the new mark at once. Otherwise a change notice for
                // that index is posted to the current thread's looper, so the adapter rebinds it
                // later.
                if (holder != null) {
                    holder.showMust(showMust);
                } else {
                    final int finalI = i;
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.notifyItemChanged(finalI);
                        }
                    });
                }
            }
        }
    }

    /**
     * 将当前位置设为view的tag后转发点击事件
     *
     * @param view 视图
     */
    @Override
    public void onViewClick(View view, BiographyBaseBean bean) {
        if (mListener != null) {
            // Child holders report clicks with their own views, so tagging the view with this
            // row's position lets the outer listener tell which nested row was hit.
            view.setTag(position);
            mListener.onViewClick(view, bean);// interface实现回调
        }
    }

    /**
     * Returns false as soon as any must or fake-must item has a non-empty value, and true
     * otherwise, including for an empty list.
     */
    private boolean getAllVirginsState() {
        boolean isVirgins = true;
        for (BiographyBaseBean bean : mAdapter.getListData()) {
            if ((bean.isMust() || bean.isFakeMust()) && !TextUtils.isEmpty(bean.getValue())) {
                isVirgins = false;
                break;
            }
        }
        return isVirgins;
    }
}
