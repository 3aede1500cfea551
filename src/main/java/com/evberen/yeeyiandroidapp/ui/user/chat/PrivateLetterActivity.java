/*
 * Lists the user's recent Rong IM conversations, keeping only private and group chats. A row can
 * be swiped to delete it, or tapped to clear its unread marks and open the chat. mData is the
 * shared list: every load clears and refills it, then filterData prunes it in place, totals the
 * unread counts and hands it to mAdapter. Loads happen in onCreate, in onResume and on each
 * "update_conversations" broadcast. Positions from the swipe menu and from item clicks index
 * straight into mData, so it must stay in the same order as the adapter's rows. The buttons open
 * user search or the friend list.
 */
package com.evberen.yeeyiandroidapp.ui.user.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.user.ZhanNeiXinAdapter;
import com.evberen.yeeyiandroidapp.network.model.ZhanNeiXinItem;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.user.FriendListActivity;
import com.evberen.yeeyiandroidapp.ui.user.SearchUserActivity;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.maxwin.view.XListView;

public class PrivateLetterActivity extends BaseActivity {

    //会话列表的展示
    @BindView(R.id.zhanNeiXinList)
    SwipeRecyclerView mListView;

    @BindView(R.id.tv_friend_list)
    TextView tv_friend_list;

    @BindView(R.id.btn_send_to)
    Button btn_send_to;

    private ZhanNeiXinAdapter                adapter;
    private RecentMsgAdapter mAdapter;
    private XListView                        zhangNeiXinListView;
    private List<ZhanNeiXinItem> list = new ArrayList<ZhanNeiXinItem>();
    private int start = 0;
    private boolean is_refresh = true;

    /**
     * Sum of unread message counts over the filtered conversations, recomputed from zero on each
     * filterData call.
     */
    private int mUnreadCountTotal = 0;

    /**
     * Replaced in place rather than reassigned, so the reference passed to RecentMsgAdapter and to
     * setNewData stays this same list.
     */
    private List<Conversation> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.d("进入ConverActivity");
        setContentView(R.layout.activity_private_letter);
        ButterKnife.bind(this);

        /**
         * 滑动item的菜单
         * */
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu left, SwipeMenu right, int position) {
                // MATCH_PARENT 自适应高度，保持和内容一样高
                // 创建右侧边的菜单

                SwipeMenuItem item = new SwipeMenuItem(mContext)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setWidth(SystemUtils.dip2px(100))
                        .setBackgroundColor(Color.RED)
                        .setText("删除")
                        .setTextSize(20)
                        .setTextColor(Color.WHITE);
                // Only one item is added, on the right, so any menu click means delete. Its height
                // follows the row, and its width is 100 dp converted to pixels.
                right.addMenuItem(item);


            }
        };
        mListView.setSwipeMenuCreator(mSwipeMenuCreator);

        /**
         * 滑动item的菜单的点击事件的监听
         * */
        OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {

            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
                menuBridge.closeMenu();

                // The type and target id are read from mData before the row is removed. With a
                // null callback the Rong removal's result is not awaited, and the row is removed
                // locally right away.
                RongIM.getInstance().removeConversation(mData.get(adapterPosition).getConversationType(), mData.get(adapterPosition).getTargetId(),null);
                mAdapter.remove(adapterPosition);
                mAdapter.notifyDataSetChanged();

            }
        };
        mListView.setOnItemMenuClickListener(mItemMenuClickListener);


        // The adapter is attached before the first load is requested, so filterData finds it
        // non-null on the paths here.
        mAdapter = new RecentMsgAdapter(mData, this);
        mListView.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        mListView.setAdapter(mAdapter);// 设置适配器。

        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // A null or empty result leaves mData and the shown rows unchanged.
                if (conversations != null && conversations.size() > 0) {
                    LogUtil.d("加载最近会话成功：conversations != null" + Arrays.asList(conversations));
                    mData.clear();
                    mData.addAll(conversations);
                    filterData(mData);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.d("加载最近会话失敗：" + errorCode);
            }
        });


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mData directly, relying on filterData having passed mData
                // itself to the adapter.
                Conversation conversation = mData.get(position);
                //拿私聊对象的userId
                RongIMClient.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(), "" + conversation.getTargetId());
                OpenChatActivityUtil.openChatActivity(PrivateLetterActivity.this, conversation.getTargetId(),false);
            }
        });
        // Registered after the adapter exists, because each broadcast ends in filterData.
        registerBR();
    }

    @Override
    protected int getBarColor() {
        return getResources().getColor(R.color.white);
    }

    private void filterData(List<Conversation> conversations) {
        //移除私聊和群聊以外的其他类型会话
        for (int i = 0; i < conversations.size(); i++) {
            Conversation conversation = conversations.get(i);
            Conversation.ConversationType type = conversation.getConversationType();
            if (type != Conversation.ConversationType.PRIVATE && type != Conversation.ConversationType.GROUP) {
                // Removing an element shifts the next one into slot i, so i steps back to test
                // that element too. For example, [PRIVATE, SYSTEM, SYSTEM, GROUP] keeps PRIVATE
                // and GROUP; without i-- the second SYSTEM would be skipped.
                conversations.remove(i);
                i--;
            }
        }

        // Reset before summing so that repeated loads don't accumulate; for example, unread counts
        // of 2 and 3 give 5.
        mUnreadCountTotal = 0;
        for (Conversation conversation : conversations) {
            mUnreadCountTotal += conversation.getUnreadMessageCount();
        }
        updateTotalUnreadView();
        if (mAdapter != null) {
            // The pruned list itself, which is mData for every caller here, becomes the adapter's
            // data.
            mAdapter.setNewData(conversations);
        }
    }

    private void updateTotalUnreadView() {
    }

    @OnClick({R.id.btn_send_to, R.id.et_search, R.id.tv_friend_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The send button and the search field share one action and fall through to open user
            // search.
            case R.id.btn_send_to:
            case R.id.et_search:
                startActivity(new Intent(this, SearchUserActivity.class));
                break;
            case R.id.tv_friend_list:
                startActivity(new Intent(this, FriendListActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, so a fresh start requests the list twice. Each
        // reply clears and refills mData, so whichever reply arrives last is shown.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                LogUtil.d("加载最近会话成功：" );
                if (conversations != null && conversations.size() > 0) {
                    LogUtil.d("加载最近会话成功：conversations != null" + Arrays.asList(conversations));
                    mData.clear();
                    mData.addAll(conversations);
                    filterData(mData);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.d("加载最近会话失敗：" + errorCode);
            }
        });
    }

    /**
     * 注册广播接收者，收到会话更新广播时刷新会话列表
     */
    private void registerBR() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The same load as in onCreate and onResume. The receiver is a local, so
                // BroadcastManager holds the only reference to it, under its key.
                RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> conversations) {
                        LogUtil.d("加载最近会话成功：" );
                        if (conversations != null && conversations.size() > 0) {
                            LogUtil.d("加载最近会话成功：conversations != null" + Arrays.asList(conversations));
                            mData.clear();
                            mData.addAll(conversations);
                            filterData(mData);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        LogUtil.d("加载最近会话失敗：" + errorCode);
                    }
                });
            }
        };
        // Refreshes whenever "update_conversations" is broadcast, until onDestroy unregisters it.
        BroadcastManager.getInstance(this).register("update_conversations", receiver);
    }

    @Override
    protected void onDestroy() {
        // Unregistering works by name, so this key must match the one used in registerBR.
        BroadcastManager.getInstance(this).unregister("update_conversations");
        super.onDestroy();
    }
}
