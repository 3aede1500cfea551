/*
 * Robolectric tests of the private-letter conversation list; messages are produced by signing in
 * as other users and sending through the chat client. The first test sends texts to tester from
 * demo and nophone, signs in as tester and reaches PrivateLetterActivity from the 我的 tab. It then
 * checks the order and unread counts, deletion by swipe, a reload when a new message arrives, and
 * the badge clearing after a chat is opened. The second test checks that a destroyed list does not
 * change when a message arrives. rows turns each shown row into name|latest|badge for comparison.
 */
package com.evberen.yeeyiandroidapp.chat;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.chat.ChatTestSupport.app;
import static com.evberen.yeeyiandroidapp.chat.ChatTestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.user.chat.PrivateLetterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/** Job 2: the conversation list: latest first with unread counts, swipe to delete, reload on the update broadcast. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    @Before
    public void setUp() throws Exception {
        ChatTestSupport.freshStart();
    }

    /** Signs in as the user (connecting to the chat) and sends tester (1002) these texts. */
    private static void textTester(String username, String password, String... texts) {
        // Signing in switches the chat connection to this user, so each text goes out as that user
        // to target 1002. The send callback is null, so nothing here waits on it.
        ChatTestSupport.signIn(username, password);
        for (String text : texts) {
            RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "1002", TextMessage.obtain(text), null);
        }
    }

    /** The rows the list shows: name, latest message, and the unread badge when it shows. */
    private static List<String> rows(RecyclerView list) {
        // Only rows currently laid out as children of the RecyclerView are read. Each becomes
        // name|content|badge, with an empty badge part when tvCount is not visible, for example
        // demo|房子还在吗？|2.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView count = row.findViewById(R.id.tvCount);
            rows.add(((TextView) row.findViewById(R.id.tvDisplayName)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tvContent)).getText() + "|"
                    + (count.getVisibility() == View.VISIBLE ? count.getText() : ""));
        }
        return rows;
    }

    @Test
    public void theListShowsUnreadCountsDeletesBySwipeAndReloadsWhenAMessageArrives() {
        textTester("demo", "demo123", "你好", "房子还在吗？");
        textTester("nophone", "Nophone1", "周末有空吗");
        // tester signs in last, so the list is tester's. nophone's text was sent after demo's, so
        // nophone comes first.
        ChatTestSupport.signIn("tester", "test123");

        // 我的 → 站内信
        NewMainActivity main = AppTestSupport.launch(NewMainActivity.class, new Intent(app(), NewMainActivity.class));
        ViewGroup tabs = main.findViewById(R.id.mainTabBar);
        click(tabs.getChildAt(NewMainActivity.TAB_USERINFO));
        waitFor(() -> main.findViewById(R.id.rl_chat) != null && main.findViewById(R.id.rl_chat).isShown());
        click(main.findViewById(R.id.rl_chat));
        // 先问过服务器（checkAbnormalUser）才打开私信列表
        Intent[] next = new Intent[1];
        // The click may start more than one activity. The loop drains the started queue and keeps
        // the one aimed at PrivateLetterActivity, held in a one-element array so the lambda can
        // set it.
        waitFor(() -> {
            for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (started.getComponent() != null && PrivateLetterActivity.class.getName().equals(started.getComponent().getClassName())) {
                    next[0] = started;
                }
            }
            return next[0] != null;
        });
        // The recorded intent is launched through an ActivityController so the test can pause and
        // resume the screen later.
        ActivityController<PrivateLetterActivity> controller = Robolectric.buildActivity(PrivateLetterActivity.class, next[0]).setup();
        PrivateLetterActivity letters = controller.get();
        RecyclerView list = letters.findViewById(R.id.zhanNeiXinList);

        List<String> expected = new ArrayList<>();
        expected.add("nophone|周末有空吗|1");
        // nophone shows 1 unread and demo shows 2, from the one and the two texts sent.
        expected.add("demo|房子还在吗？|2");
        waitFor(() -> rows(list).equals(expected));

        // 左滑删除第一条
        TextView delete = shownText(list.getChildAt(0), "删除");
        assertNotNull(delete);
        // The 删除 text's parent is the clickable swipe action. Tapping it removes nophone's
        // conversation, leaving only demo's, whose target id 1001 is the one left in the chat
        // store.
        click((View) delete.getParent());
        expected.remove(0);
        waitFor(() -> rows(list).equals(expected));
        assertEquals(1, ChatTestSupport.conversations().size());
        assertEquals("1001", ChatTestSupport.conversations().get(0).getTargetId());

        // 收到新消息：列表随广播刷新（界面一直在前台）
        textTester("nophone", "Nophone1", "明天呢？");
        // Sending as nophone moved the connection away, so tester signs in again. The list, still
        // in the foreground, must show nophone first with 明天呢？ without being reopened.
        ChatTestSupport.signIn("tester", "test123");
        waitFor(() -> rows(list).size() == 2 && rows(list).get(0).startsWith("nophone|明天呢？|"));

        // 点开一条会话：打开私聊，回来后未读数不再显示
        click(list.getChildAt(1).findViewById(R.id.flRoot));
        // Tapping demo's row starts a private chat whose URI has targetId 1001. Pausing and
        // resuming the controller stands in for coming back, after which demo's badge is empty.
        Intent chat = shadowOf(letters).getNextStartedActivity();
        assertEquals("1001", chat.getData().getQueryParameter("targetId"));
        controller.pause().resume();
        waitFor(() -> rows(list).get(1).equals("demo|房子还在吗？|"));
    }

    @Test
    public void aClosedListNoLongerReloadsWhenAMessageArrives() {
        textTester("demo", "demo123", "你好");
        ChatTestSupport.signIn("tester", "test123");
        ActivityController<PrivateLetterActivity> controller = Robolectric.buildActivity(PrivateLetterActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.zhanNeiXinList);
        // The single conversation from demo has loaded before the list is closed.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // closed as the back key closes it
        controller.get().finish();
        controller.pause().stop().destroy();

        textTester("nophone", "Nophone1", "周末有空吗");
        ChatTestSupport.signIn("tester", "test123");
        // settle(500) lets pending work run. The adapter still holding one item shows that the
        // destroyed list did not reload.
        AppTestSupport.settle(500);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
