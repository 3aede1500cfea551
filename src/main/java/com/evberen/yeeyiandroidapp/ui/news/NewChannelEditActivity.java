/*
 * Edits the user's news channels in two four-column grids. The upper grid holds the fixed channels
 * followed by the selected ones, and the lower grid holds the unselected ones. The three lists
 * arrive as intent extras and are copied into the two adapters in initView. Outside edit mode a
 * tap in the upper grid returns that position, while in edit mode taps move channels between the
 * grids and non-fixed channels can be dragged. Saving posts the cids of the upper grid through
 * RequestManager, and the callback returns the server's lists and closes the screen.
 */
package com.evberen.yeeyiandroidapp.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.NewChannelDragAdapter;
import com.evberen.yeeyiandroidapp.adapter.news.NewMoreChannelDragAdapter;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.NewNewsCategoryResult;
import com.evberen.yeeyiandroidapp.network.model.NewsCategoryBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.ItemDragHelperCallback;
import com.evberen.yeeyiandroidapp.utils.RecycleItemDecoration;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NewChannelEditActivity extends BaseActivity {

  /**
   * RETURN_TYPE tells the caller how to read the result. RETURN_TYPE_CLICK carries only a
   * position, and RETURN_TYPE_CHOOSE carries the fixed and selected lists from the server.
   */
  public static final String RETURN_TYPE = "type";
  /**
   * The return keys use the same strings as the input keys below, so the same names carry the
   * lists both in and out.
   */
  public static final String RETURN_CHANNEL_FIXED_LIST = "fixed_list";
  public static final String RETURN_CHANNEL_SELECTED_LIST = "selected_list";
  public static final String RETURN_CHANNEL_SELECTED_POSITION = "selected_position";
  public static final String CHANNEL_FIXED_LIST = "fixed_list";
  public static final String CHANNEL_SELECTED_LIST = "selected_list";
  public static final String CHANNEL_UNSELECTED_LIST = "unselected_list";

  public static final int RETURN_TYPE_CLICK = 0;
  public static final int RETURN_TYPE_CHOOSE = 1;

  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.more_recycler_view)
  RecyclerView mMoreRecyclerView;
  @BindView(R.id.more_ly)
  LinearLayout mMoreLy;
  @BindView(R.id.tv_more_action)
  TextView mMoreAction;
  @BindView(R.id.tv_channel_action)
  TextView mChannelActionHint;
  @BindView(R.id.tv_edit_done)
  TextView mEditDoneBtn;

  /**
   * The fixed channels occupy the first mFixedList.size() positions of the upper grid, and the
   * drag callback relies on that count.
   */
  private ArrayList<NewsCategoryBean> mFixedList;
  private ArrayList<NewsCategoryBean> mSelectedList;
  private ArrayList<NewsCategoryBean> mUnselectedList;

  private NewChannelDragAdapter mAdapter;
  private NewMoreChannelDragAdapter mMoreAdapter;

  /**
   * Only switchEditMode changes this, and only to true.
   */
  private boolean mEditMode = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_channel_edit);
    ButterKnife.bind(this);
    initData();
    initView();
  }

  private void initData() {
    Intent intent = getIntent();
    mFixedList = (ArrayList<NewsCategoryBean>) intent.getSerializableExtra(CHANNEL_FIXED_LIST);
    mSelectedList = (ArrayList<NewsCategoryBean>) intent.getSerializableExtra(CHANNEL_SELECTED_LIST);
    // These are unchecked casts, so each extra must be an ArrayList of NewsCategoryBean because
    // initView iterates over all three lists.
    mUnselectedList = (ArrayList<NewsCategoryBean>) intent.getSerializableExtra(CHANNEL_UNSELECTED_LIST);
  }

  private void initView() {
    GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4); // 4 列
    mRecyclerView.setLayoutManager(layoutManager);
    // 设置 item 间距
    HashMap<String, Integer> decorationMap = new HashMap<>();
    decorationMap.put("top_decoration", SystemUtils.dip2px(5f));
    decorationMap.put("bottom_decoration", SystemUtils.dip2px(10f));
    decorationMap.put("left_decoration", SystemUtils.dip2px(5f));
    decorationMap.put("right_decoration", SystemUtils.dip2px(5f));

    GridLayoutManager moreLayoutManager = new GridLayoutManager(mContext, 4); // 4 列
    mMoreRecyclerView.setLayoutManager(moreLayoutManager);
    // 设置 item 间距
    HashMap<String, Integer> moreDecorationMap = new HashMap<>();
    moreDecorationMap.put("top_decoration", SystemUtils.dip2px(5f));
    moreDecorationMap.put("bottom_decoration", SystemUtils.dip2px(10f));
    moreDecorationMap.put("left_decoration", SystemUtils.dip2px(5f));
    moreDecorationMap.put("right_decoration", SystemUtils.dip2px(5f));

    mRecyclerView.addItemDecoration(new RecycleItemDecoration(decorationMap));
    // Both grids get 5dp of spacing at the top, left and right and 10dp at the bottom.
    mMoreRecyclerView.addItemDecoration(new RecycleItemDecoration(moreDecorationMap));

    ItemDragHelperCallback callback = new ItemDragHelperCallback() {
      @Override
      public boolean isLongPressDragEnabled() {
        return true;
      }

      @Override
      public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Returning 0 forbids any drag, so nothing moves outside edit mode.
        if (!mEditMode)
          return 0;
        // Fixed items sit at the front and cannot be picked up. With 2 fixed channels, positions 0
        // and 1 stay where they are.
        if (viewHolder.getAdapterPosition() < mFixedList.size()) {
          return 0;
        }
        return super.getMovementFlags(recyclerView, viewHolder);
      }

      @Override
      public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // A drop onto a fixed slot is refused as well, so no channel can move ahead of the fixed
        // ones. With 2 fixed channels, a move from 4 to 1 is rejected, while a move from 4 to 2
        // goes to the base class.
        if (target.getAdapterPosition() < mFixedList.size()) {
          return false;
        }
        return super.onMove(recyclerView, source, target);
      }
    };

    ItemTouchHelper helper = new ItemTouchHelper(callback);
    helper.attachToRecyclerView(mRecyclerView);

    mMoreAdapter = new NewMoreChannelDragAdapter(this);
    // Fills the lower adapter one item at a time, then refreshes it once afterwards.
    for(NewsCategoryBean item : mUnselectedList)
      mMoreAdapter.addItem(item);
    mMoreAdapter.notifyDataSetChanged();
    mMoreAdapter.setListener(new ItemClickListener() {
      @Override
      public void onClickItem(Object item) {
        int position = (int) item;
        addChannel(position);
      }
    });
    mMoreRecyclerView.setAdapter(mMoreAdapter);

    // The upper adapter is given the fixed count and is filled with the fixed items first, then
    // the selected ones. This matches the positional rule in the drag callback.
    mAdapter = new NewChannelDragAdapter(mContext,mFixedList.size());
    for(NewsCategoryBean item : mFixedList)
      mAdapter.addItem(item);
    for(NewsCategoryBean item: mSelectedList)
      mAdapter.addItem(item);
    mAdapter.notifyDataSetChanged();
    mAdapter.setListener(new ItemClickListener() {
      @Override
      public void onClickItem(Object item) {
        int position = (int) item;
        // Outside edit mode a tap returns the position, and in edit mode it moves the channel down
        // to the lower grid.
        if(!mEditMode){
          chooseChannel(position);
        } else {
          removeChannel(position);
        }
      }
    });
    mRecyclerView.setAdapter(mAdapter);

    mEditDoneBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(mEditMode){
          confirmSave();
        } else {
          switchEditMode();
        }
      }
    });

    // The lower section is hidden when there is nothing to add, and removeChannel shows it again.
    if(mUnselectedList == null || mUnselectedList.isEmpty()){
      showMore(false);
    }
  }

  // 显示或隐藏更多频道
  private void showMore(boolean show){
    if(!show){
      mMoreLy.setVisibility(View.GONE);
      mMoreRecyclerView.setVisibility(View.GONE);
    } else {
      mMoreLy.setVisibility(View.VISIBLE);
      mMoreRecyclerView.setVisibility(View.VISIBLE);
    }
  }

  private void addChannel(int sourcePosition) {
    // The null check guards the result of removeItem. Both grids are refreshed either way, and the
    // lower section is hidden once it is empty.
    NewsCategoryBean item = mMoreAdapter.removeItem(sourcePosition);
    if(item != null){
      mAdapter.addItem(item);
    }
    mAdapter.notifyDataSetChanged();
    mMoreAdapter.notifyDataSetChanged();
    if(mMoreAdapter.getItemCount() == 0){
      showMore(false);
    }
  }

  private void removeChannel(int sourcePosition) {
    NewsCategoryBean item = mAdapter.removeItem(sourcePosition);
    if(item != null){
      // A hidden lower section is shown before the channel is appended to it.
      if(!mMoreRecyclerView.isShown()){
        showMore(true);
      }
      mMoreAdapter.addItem(item);
    }
    mAdapter.notifyDataSetChanged();
    mMoreAdapter.notifyDataSetChanged();
  }

  // 选择 item ，切换title
  private void chooseChannel(int position) {
    Intent intentData = new Intent();
    // The result is tagged RETURN_TYPE_CLICK and carries only the position reported by the upper
    // adapter.
    intentData.putExtra(RETURN_TYPE, RETURN_TYPE_CLICK);
    intentData.putExtra(RETURN_CHANNEL_SELECTED_POSITION, position);
    setResult(RESULT_OK, intentData);
    finish();
  }

  // 进入编辑模式
  private void switchEditMode() {
    mEditMode = true;
    mEditDoneBtn.setText(R.string.done);
    mChannelActionHint.setText("按住拖动调整排序");
    // The more-action label appears only once editing starts.
    mMoreAction.setVisibility(View.VISIBLE);
    mAdapter.setEditMode(true);
    mMoreAdapter.setEditMode(true);
  }

  // 编辑完成
  private void confirmSave() {
    // Reads the upper grid's current order, which includes any drags and moves.
    mSelectedList = mAdapter.getList();
    mUnselectedList = mMoreAdapter.getList();

    List<String> selectedIds = new ArrayList<>();
    for(NewsCategoryBean item : mSelectedList){
      // Cids are sent as strings, so Gson writes a JSON array of strings. For example, cids 3 and
      // 12 become ["3","12"].
      selectedIds.add(String.valueOf(item.getCid()));
    }
    Gson gson = new Gson();
    String json = gson.toJson(selectedIds);
    // The screen stays open until the reply reaches mChooseChannelCallback, which sets the result.
    RequestManager.getInstance().chooseChannel(mChooseChannelCallback, json);
  }

  /**
   * Handles the save reply. onFailure adds nothing beyond the base callback, so only a non-null
   * body closes the screen.
   */
  protected RequestCallback<NewNewsCategoryResult> mChooseChannelCallback = new RequestCallback<NewNewsCategoryResult>() {
    @Override
    public void onFailure(Call<NewNewsCategoryResult> call, Throwable t) {
      super.onFailure(call, t);
    }

    @Override
    public void onResponse(Call<NewNewsCategoryResult> call, Response<NewNewsCategoryResult> response) {
      super.onResponse(call, response);
      // A reply that arrives after the activity has started finishing is ignored.
      if (!isFinishing()) {
        NewNewsCategoryResult result = response.body();
        if (result == null) {
          return;
        }

        Intent intentData = new Intent();
        // Marks the result as one that carries lists rather than a position.
        intentData.putExtra(RETURN_TYPE, RETURN_TYPE_CHOOSE);
        // The lists returned come from the server reply, not the local order. A null body keeps
        // the screen in edit mode.
        intentData.putExtra(RETURN_CHANNEL_FIXED_LIST, result.getFixedList());
        intentData.putExtra(RETURN_CHANNEL_SELECTED_LIST, result.getSelectedList());
        setResult(RESULT_OK, intentData);
        finish();
      }
    }
  };

}
