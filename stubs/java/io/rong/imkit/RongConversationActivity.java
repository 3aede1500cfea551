// Stand-in for RongCloud IMKit's own screens: shown by RongIM when no activity of the app answers the
// rong:// URI. For rong://<package>/conversation/<type>?targetId=…&title=… it shows ConversationFragment;
// for rong://<package>/conversationlist it lists the current user's conversations (unread count and
// latest message), and a tap opens that conversation.
package io.rong.imkit;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

public class RongConversationActivity extends FragmentActivity {
    private final List<Conversation> mConversations = new ArrayList<>();
    private ArrayAdapter<String> mListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null && "conversationlist".equals(uri.getLastPathSegment())) {
            setTitle("会话列表");
            ListView listView = new ListView(this);
            mListAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
            listView.setAdapter(mListAdapter);
            // A tap always opens a private chat with the row's target id, whatever that
            // conversation's type, where IMKit's list opens each conversation as its own type.
            listView.setOnItemClickListener((parent, view, position, id) ->
                    RongIM.getInstance().startPrivateChat(this, mConversations.get(position).getTargetId(), ""));
            setContentView(listView);
            return;
        }
        String title = uri == null ? null : uri.getQueryParameter("title");
        setTitle(TextUtils.isEmpty(title) ? "会话" : title);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), new ConversationFragment()).commitNow();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mListAdapter == null) {
            return;
        }
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                mConversations.clear();
                mConversations.addAll(conversations);
                List<String> rows = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    String latest = conversation.getLatestMessage() instanceof TextMessage
                            ? ((TextMessage) conversation.getLatestMessage()).getContent() : "[消息]";
                    // A row shows the raw target id rather than a name from the user info
                    // provider, and every non-text message shows only as a generic tag, unlike
                    // IMKit's list, which shows names and portraits and tags images and voice by
                    // their kind.
                    rows.add(conversation.getTargetId() + "（" + conversation.getUnreadMessageCount() + "）：" + latest);
                }
                mListAdapter.clear();
                mListAdapter.addAll(rows);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mListAdapter.clear();
            }
        });
    }
}
