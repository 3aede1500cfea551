/*
 * Shows a grid of topic forum sections received through the starting Intent. The user can pick one
 * section, or enter an edit mode and reorder the sections by long-press dragging. initData reads
 * the selected index and the list, and initView builds a four-column grid with a drag helper and
 * an adapter. A tap outside edit mode returns the tapped position at once. The done button first
 * switches into edit mode, and a second press saves. Saving returns the reordered list and
 * recomputes the selected index by the section's fid, so the selection follows the section to its
 * new position.
 */
package com.evberen.yeeyiandroidapp.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.TopicDisNewChannelDragAdapter;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.model.TopicForumListSec;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.ItemDragHelperCallback;
import com.evberen.yeeyiandroidapp.utils.RecycleItemDecoration;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 话题模块版块选择与编辑
 */
public class TopicDisNewChannelEditActivity extends BaseActivity {

    /**
     * Extra key used in both directions: it carries the selected position in and the resulting
     * position back.
     */
    public final static String CURRENT_CHANNEL = "current_channel";

    /**
     * Extra key for the serializable ArrayList of sections; confirmSave is the only place that
     * puts it in the result.
     */
    public final static String CHANNEL_LIST = "channel_list";

    @BindView(R.id.tv_edit_done)
    TextView mEditDoneBtn;

    @BindView(R.id.tv_channel_action)
    TextView mChannelActionHint;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ArrayList<TopicForumListSec> mDataList;

    private TopicDisNewChannelDragAdapter mAdapter;

    /**
     * Defaults to 0 when the Intent has no CURRENT_CHANNEL extra.
     */
    private int mSelectIndex = 0;

    /**
     * The fid of the selected section is captured before any edit, so its new index can be found
     * after reordering.
     */
    private int mSelectFid;

    /**
     * This flag only ever goes from false to true. A save finishes the activity instead of leaving
     * edit mode.
     */
    private boolean mEditMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_edit);
        ButterKnife.bind(this);

        initData();
        initView();
    }

    private void initData() {
        mSelectIndex = getIntent().getIntExtra(CURRENT_CHANNEL, 0);
        // The cast is unchecked, and the result is null when the extra is absent.
        mDataList = (ArrayList<TopicForumListSec>) getIntent().getSerializableExtra(CHANNEL_LIST);
    }

    private void initView() {
        if (mDataList == null || mDataList.isEmpty()) {
            // A null or empty list closes the screen at once. The return is needed because finish
            // does not stop the rest of the method.
            finish();
            return;
        }
        // An incoming index outside the list's range makes get throw here.
        mSelectFid = mDataList.get(mSelectIndex).getFid();
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        mRecyclerView.setLayoutManager(layoutManager);
        HashMap<String, Integer> params = new HashMap<>();
        // The spacing values are converted from dp to pixels before being passed to
        // RecycleItemDecoration under string keys.
        params.put("top_decoration", SystemUtils.dip2px(5.0F));
        params.put("bottom_decoration", SystemUtils.dip2px(10.0F));
        params.put("left_decoration", SystemUtils.dip2px(5.0F));
        params.put("right_decoration", SystemUtils.dip2px(5.0F));
        mRecyclerView.addItemDecoration(new RecycleItemDecoration(params));
        // Dragging starts from a long press on an item.
        ItemDragHelperCallback dragCallback = new ItemDragHelperCallback() {
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }
        };

        ItemTouchHelper helper = new ItemTouchHelper(dragCallback);
        helper.attachToRecyclerView(mRecyclerView);
        // The adapter receives mDataList, and confirmSave later returns mDataList in whatever
        // order it holds at save time.
        mAdapter = new TopicDisNewChannelDragAdapter(mContext, mDataList, mSelectIndex);
        mAdapter.setListener(new ItemClickListener() {

            @Override
            public void onClickItem(Object item) {
                if (!mEditMode) {
                    // The clicked item is treated as an Integer position. In edit mode, taps are
                    // ignored so they do not end the screen.
                    chooseChannel((Integer) item);
                }
            }
        });
        mAdapter.setLongPressListener(new TopicDisNewChannelDragAdapter.LongPressListener() {
            @Override
            public void onLongPress() {
                if (!mEditMode) {
                    switchEditMode();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mEditDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First press enters edit mode and relabels the button as done; the second press
                // saves.
                if (mEditMode) {
                    confirmSave();
                } else {
                    switchEditMode();
                }
            }
        });
    }

    /**
     * Returns only the tapped position, without the list, so the caller's order is unchanged.
     */
    private void chooseChannel(int position) {
        Intent result = new Intent();
        result.putExtra(CURRENT_CHANNEL, position);
        setResult(RESULT_OK, result);
        finish();
    }

    private void switchEditMode() {
        mEditMode = true;
        mEditDoneBtn.setText(R.string.done);
        mChannelActionHint.setText(R.string.long_press_edit_channel);
        mAdapter.setEditMode(true);
    }

    /**
     * For example, if the selected fid is 12 and it started at index 0 but was dragged to index 3,
     * the loop stops at i = 3 and 3 is returned. If no entry matches, mSelectIndex keeps its old
     * value.
     */
    private void confirmSave() {
        Intent result = new Intent();

        // the list may have been reordered; find where the selected channel ended up
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getFid() == mSelectFid) {
                mSelectIndex = i;
                break;
            }
        }
        result.putExtra(CURRENT_CHANNEL, mSelectIndex);
        result.putExtra(CHANNEL_LIST, mDataList);
        setResult(RESULT_OK, result);
        finish();
    }
}
