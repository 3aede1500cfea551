/*
 * Builds an emoji keyboard panel: a grid of emoji cells plus a delete icon, whose taps become
 * OnKeyEvent input and delete calls for the host. On construction it inflates its layout, attaches
 * an EmojiAdapter and asks RequestManager for the expression list. The grid stays empty until a
 * successful response fills the adapter. The host registers OnKeyEvent through setOnKeyEvent, and
 * with none set, taps are ignored.
 */
package com.evberen.yeeyiandroidapp.view.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.ExpressionBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmojiKeyBoard extends RelativeLayout implements View.OnClickListener, ItemClickListener {
    private GridView mEmojiListView;
    private EmojiAdapter mEmojiAdapter;
    private ArrayList<String> mEmojiDataList;
    private ImageView mDeleteIv;

    public void setOnKeyEvent(OnKeyEvent onKeyEvent) {
        this.onKeyEvent = onKeyEvent;
    }

    private OnKeyEvent onKeyEvent;

    public EmojiKeyBoard(Context context) {
        super(context);
        initView();
    }

    public EmojiKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmojiKeyBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors run this, so the view is wired the same way whether it is built in
     * code or from XML.
     */
    private void initView() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.emoji_keyboard_layout, this);
        mEmojiListView = view.findViewById(R.id.emoji_grid);
        mDeleteIv = view.findViewById(R.id.delete);
        mDeleteIv.setOnClickListener(this);
        mEmojiDataList = new ArrayList<>();
        mEmojiDataList.add("\uD83D\uDE00");
        mEmojiDataList.add("\uD83D\uDE01");
        mEmojiDataList.add("\uD83D\uDE01");
        mEmojiDataList.add("\uD83D\uDE01");
        mEmojiDataList.add("\uD83D\uDE01");
        mEmojiDataList.add("\uD83D\uDE01");
        mEmojiDataList.add("\uD83D\uDE01");
        mEmojiDataList.add("\uD83D\uDE01");
        mEmojiDataList.add("\uD83D\uDE01");
        initData();
    }

    private void initData() {

        mEmojiAdapter = new EmojiAdapter(getContext());
        mEmojiAdapter.setItemClickListener(this);
        mEmojiListView.setAdapter(mEmojiAdapter);
        // The request is made once per construction, and its callback runs later, after the
        // adapter is already attached to the grid.
        RequestManager.getInstance().getExpression(getExpressionCallback);
    }

    // 网络请求 - 获取表情列表的网络请求初始化
    Callback<ExpressionBean> getExpressionCallback = new Callback<ExpressionBean>() {
        // 请求成功
        @Override
        public void onResponse(Call<ExpressionBean> call, Response<ExpressionBean> response) {
            ExpressionBean body = response.body();
            if (body != null) {
                // Only status 0 counts as success. Any other status or a null body leaves the
                // current grid unchanged.
                if (body.getStatus() == 0) { // 请求成功
                    ArrayList<String> expressionList = body.getExpressionList();
                    mEmojiAdapter.setEmojiList(expressionList);
                    // This call is needed because setEmojiList replaces the data without notifying
                    // the grid.
                    mEmojiAdapter.notifyDataSetChanged(); // 刷新
                }
            }
        }

        // 请求错误的处理
        @Override
        public void onFailure(Call<ExpressionBean> call, Throwable t) {
        }
    };

    @Override
    public void onClick(View v) {
        // Only the delete icon is registered with this listener, so it is the only case handled.
        switch (v.getId()) {
            case R.id.delete:
                if (onKeyEvent != null) {
                    onKeyEvent.onDelete();
                }
        }
    }


    @Override
    public void onClickItem(Object object) {

        // The adapter passes the tag string of the tapped cell and has already filtered out empty
        // ones, so the check here repeats that guard.
        String emoji = (String)object;
        if (onKeyEvent != null & !TextUtils.isEmpty(emoji)) {
            onKeyEvent.onInput(emoji);
        }
    }

    public interface OnKeyEvent {
        void onInput(String content);
        void onDelete();
    }
}
