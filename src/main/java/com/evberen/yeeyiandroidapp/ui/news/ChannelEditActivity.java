/*
 * Lets the user pick a news channel from a four-column grid, or reorder the channels by long-press
 * drag and send the new order back. The caller passes the channel list and the current index as
 * intent extras. onCreate reads them, then builds the grid, the drag helper and the listeners.
 * Outside edit mode a tap returns only the tapped position. A long press or the done button enters
 * edit mode, and a second press of the button returns the list together with the selected
 * channel's new index.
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
import com.evberen.yeeyiandroidapp.adapter.news.ChannelDragAdapter;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.model.NewsCategoryBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.ItemDragHelperCallback;
import com.evberen.yeeyiandroidapp.utils.RecycleItemDecoration;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ChannelEditActivity extends BaseActivity {

    public static final String KEY_CHANNEL_TYPE = "key_channel_type";
    /**
     * Extra key used both for the selected index passed in and for the index sent back in the
     * result.
     */
    public static final String CURRENT_CHANNEL = "current_channel";
    /**
     * Extra key for the serializable channel list, which is read at start and returned after
     * editing.
     */
    public static final String CHANNEL_LIST = "channel_list";

    public static final int KEY_CHANNEL_TYPE_1 = 1;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_channel_action)
    TextView mChannelActionHint;
    @BindView(R.id.tv_edit_done)
    TextView mEditDoneBtn;

    private ArrayList<NewsCategoryBean> mDataList; // 频道集合
    private ChannelDragAdapter mAdapter;

    private int mSelectIndex = 0; //当前选中的频道
    /**
     * Cid of the channel selected on entry, taken before any drag so that confirmSave can find
     * that channel again after reordering changes its index.
     */
    private int mSelectCid;

    /**
     * Only switchEditMode sets this, and only to true. Once it is set, taps no longer choose a
     * channel and long presses are ignored.
     */
    private boolean mEditMode = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_edit);
        ButterKnife.bind(this);
        // initData must run first because initView reads mDataList and mSelectIndex.
        initData();
        initView();
    }

    private void initData() {
        mSelectIndex = getIntent().getIntExtra(CURRENT_CHANNEL, 0);
        // This is an unchecked cast, so the caller must store an ArrayList of NewsCategoryBean
        // under CHANNEL_LIST. A missing extra leaves null, which initView handles like an empty
        // list.
        mDataList = (ArrayList<NewsCategoryBean>) getIntent().getSerializableExtra(CHANNEL_LIST);
    }

    private void initView() {
        if (mDataList != null && !mDataList.isEmpty()) {
            // Requires mSelectIndex to be a valid index into mDataList.
            mSelectCid = mDataList.get(mSelectIndex).getCid();

            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4); // 4 列
            mRecyclerView.setLayoutManager(layoutManager);

            // 设置 item 间离
            HashMap<String, Integer> decorationMap = new HashMap<>();
            decorationMap.put("top_decoration", SystemUtils.dip2px(5f)); // 上间距
            decorationMap.put("bottom_decoration", SystemUtils.dip2px(10f)); // 下间距
            decorationMap.put("left_decoration", SystemUtils.dip2px(5f)); // 左间距
            decorationMap.put("right_decoration", SystemUtils.dip2px(5f)); // 右间距
            // Each grid item gets 5dp of spacing at the top, left and right and 10dp at the
            // bottom, converted to pixels by SystemUtils.dip2px.
            mRecyclerView.addItemDecoration(new RecycleItemDecoration(decorationMap));

            // Long-press dragging is always switched on here, while the movement handling comes
            // from ItemDragHelperCallback.
            ItemDragHelperCallback callback = new ItemDragHelperCallback() {

                @Override
                public boolean isLongPressDragEnabled() {
                    return true;
                }
            };
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            helper.attachToRecyclerView(mRecyclerView);
            // The adapter is given mDataList itself along with the entry index. confirmSave later
            // returns mDataList as it stands.
            mAdapter = new ChannelDragAdapter(mContext, mDataList, mSelectIndex);
            mAdapter.setListener(new ItemClickListener() {
                @Override
                public void onClickItem(Object item) {
                    if (!mEditMode) {
                        // The adapter reports a click as its Integer position, which is unboxed
                        // here.
                        int position = (int) item;
                        chooseChannel(position);
                    }
                }
            });
            mAdapter.setLongPressListener(new ChannelDragAdapter.LongPressListener() {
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
                    // The same button toggles: the first press enters edit mode, and the second
                    // press saves and closes.
                    if (mEditMode) {
                        confirmSave();
                    } else {
                        switchEditMode();
                    }
                }
            });
        } else {
            // With no channels there is nothing to show, so the screen closes without setting a
            // result.
            finish();
        }
    }

    // 选择 item ，切换title
    private void chooseChannel(int position) {
        Intent intentData = new Intent();
        // Only the tapped position is returned, not the list.
        intentData.putExtra(CURRENT_CHANNEL, position);
        setResult(RESULT_OK, intentData);
        finish();
    }

    // 进入编辑模式
    private void switchEditMode() {
        mEditMode = true;
        mEditDoneBtn.setText(R.string.done);
        mChannelActionHint.setText(R.string.long_press_edit_channel);
        // Passes the edit mode on to the adapter as well.
        mAdapter.setEditMode(true);
    }

    // 退出编辑模式
    private void confirmSave() {
        Intent intentData = new Intent();
        // Searches by cid rather than by index because dragging may have moved the selected
        // channel. For example, if cid 7 was at index 0 and is dragged to index 3, the loop sets
        // mSelectIndex to 3. If no cid matches, the entry index is kept.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getCid() == mSelectCid) {
                mSelectIndex = i;
                break;
            }
        }

        intentData.putExtra(CURRENT_CHANNEL, mSelectIndex);
        intentData.putExtra(CHANNEL_LIST, mDataList);
        setResult(RESULT_OK, intentData);
        finish();
    }

}
