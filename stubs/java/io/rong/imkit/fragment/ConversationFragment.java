// Stand-in for RongCloud IMKit (io.rong.imkit.fragment.ConversationFragment): a plain conversation view
// built in code: the messages of the conversation named by the activity's rong:// URI (targetId, type),
// oldest first, and the RongExtension input bar. Opening it marks the conversation read.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType mConversationType = Conversation.ConversationType.PRIVATE;
    private String mTargetId;
    private ListView mListView;
    private ArrayAdapter<String> mAdapter;
    private RongExtension mExtension;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Uri uri = requireActivity().getIntent().getData();
        if (uri != null) {
            mTargetId = uri.getQueryParameter("targetId");
            Conversation.ConversationType type = Conversation.ConversationType.fromName(uri.getLastPathSegment());
            if (type != null) {
                mConversationType = type;
            }
        }
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(requireContext());
        mAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        mListView.setAdapter(mAdapter);
        mExtension = new RongExtension(requireContext(), this, mConversationType, mTargetId, this::refresh);
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(mExtension, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mExtension.onActivityPluginResult(requestCode, resultCode, data);
        refresh();
    }

    /** Reloads the messages and marks them read. */
    private void refresh() {
        if (mTargetId == null || mAdapter == null) {
            return;
        }
        RongIMClient.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId);
        // The whole history is read in one call with no paging, where IMKit's conversation view
        // loads older messages page by page as the user scrolls up.
        RongIMClient.getInstance().getHistoryMessages(mConversationType, mTargetId, -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        List<String> rows = new ArrayList<>();
                        for (Message message : messages) {
                            rows.add(row(message));
                        }
                        Collections.reverse(rows);
                        mAdapter.clear();
                        mAdapter.addAll(rows);
                        mListView.setSelection(rows.size() - 1);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        mAdapter.clear();
                    }
                });
    }

    /**
     * Every message becomes one line of text, so images and voice show only as a bracketed tag and
     * cannot be opened or played, unlike IMKit's conversation view, which draws them in bubbles.
     */
    private String row(Message message) {
        String who;
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            who = "我";
        } else {
            UserInfo userInfo = RongIM.getInstance().getUserInfo(message.getSenderUserId());
            who = userInfo != null && userInfo.getName() != null ? userInfo.getName() : message.getSenderUserId();
        }
        MessageContent content = message.getContent();
        String text;
        if (content instanceof TextMessage) {
            text = ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            text = "[图片]";
        } else if (content instanceof VoiceMessage) {
            text = "[语音]";
        } else {
            text = "[消息]";
        }
        return who + "：" + text;
    }
}
