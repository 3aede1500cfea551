/*
 * Robolectric tests of the private chat. Each test starts from ChatTestSupport.freshStart with
 * storage read permission granted, signs a user in and drives the app's real screens.
 * tapChatOnProfile walks from the main screen's user tab, through the follow list, to a profile
 * and returns the intent its 私信 button starts. openChat checks that this intent resolves to
 * RongYunChatActivity and then starts that activity. rows and tapPlugin read the message list and
 * open the input's plugins. The main test then signs in as the recipient to check what arrived,
 * and the other tests cover an unusual message type, a flagged sender, and camera screens that
 * fail or are recreated.
 */
package com.evberen.yeeyiandroidapp.chat;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.chat.ChatTestSupport.app;
import static com.evberen.yeeyiandroidapp.chat.ChatTestSupport.shown;
import static com.evberen.yeeyiandroidapp.chat.ChatTestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.other.rongyun.BiographyMessage;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.ui.user.MyFriendsActivity;
import com.evberen.yeeyiandroidapp.ui.user.chat.ChatAdapter;
import com.evberen.yeeyiandroidapp.ui.user.chat.RongYunChatActivity;
import com.evberen.yeeyiandroidapp.ui.user.chat.TakePhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongExtension;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import stub.Store;

/** Job 1: open a private chat from a user's profile, send a text and pictures, see them. */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so store and sign-in state from an earlier test do not carry
        // over; the permission is granted before any chat screen opens.
        ChatTestSupport.freshStart();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The profile of the user, opened as the app opens it; the 私信 button it shows tapped. */
    private Intent tapChatOnProfile(String name) {
        // from the app's start: the Me tab's 关注, the user's name there, his profile
        NewMainActivity main = AppTestSupport.launch(NewMainActivity.class, new Intent(app(), NewMainActivity.class));
        // Taps the tab bar's child at index TAB_USERINFO, so the tab bar's children must stay in
        // the order of those constants.
        click(((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(NewMainActivity.TAB_USERINFO));
        // The follow row exists only once the user tab's content is in place, so the test waits
        // for it before tapping.
        waitFor(() -> main.findViewById(R.id.rl_follow) != null);
        click(main.findViewById(R.id.rl_follow));
        MyFriendsActivity friends = AppTestSupport.followTo(main, MyFriendsActivity.class);
        waitFor(() -> shownText(friends.getWindow().getDecorView(), name) != null);
        click(shownText(friends.getWindow().getDecorView(), name));
        OtherUserActivity2 profile = AppTestSupport.followTo(friends, OtherUserActivity2.class);
        // The tap goes to the parent of the 私信 label, not to the label itself.
        click((View) shownText(profile.getWindow().getDecorView(), "私信").getParent());
        Intent[] next = new Intent[1];
        // A one-element array carries the intent out of the lambda, which can only capture
        // effectively final locals; waitFor polls until the profile has started something.
        waitFor(() -> (next[0] = shadowOf(profile).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The chat screen the kit's rong:// intent resolves to, started. */
    private RongYunChatActivity openChat(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        ResolveInfo target = app().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("an activity answers " + intent.getData(), target);
        assertEquals(RongYunChatActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(RongYunChatActivity.class, intent).setup().get();
    }

    /**
     * Each adapter item is turned into text with String.valueOf, so rows compare as strings such
     * as 我：你好，房子还在吗？ or 我：[图片].
     */
    private static List<String> rows(Activity chat) {
        // Takes the first ListView shown; a screen with none makes get(0) throw.
        ListView list = shown(chat.getWindow().getDecorView(), ListView.class).get(0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    /** Opens the input's plugins ("+") and taps the one with the title. */
    private static ShadowActivity.IntentForResult tapPlugin(Activity chat, String title) {
        RongExtension input = shown(chat.getWindow().getDecorView(), RongExtension.class).get(0);
        // The plugin panel may still be open from an earlier tap, and tapping + again could close
        // it, so + is tapped only while the title is not visible.
        if (shownText(input, title) == null) {
            click(shownText(input, "+"));
        }
        click(shownText(input, title));
        // The plugin must start its screen for a result, because the test later hands that result
        // back to the chat with receiveResult.
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull(title + " opens its screen", started);
        return started;
    }

    @Test
    public void chatFromProfileSendsTextAndPicturesThatShowInTheConversation() throws Exception {
        ChatTestSupport.signIn("demo", "demo123");

        Intent intent = tapChatOnProfile("tester");
        assertEquals("rong", intent.getData().getScheme());
        // targetId 1002 is the account tapped by name in the follow list.
        assertEquals("1002", intent.getData().getQueryParameter("targetId"));
        RongYunChatActivity chat = openChat(intent);
        TextView title = chat.findViewById(R.id.tv_title);
        // The title is filled in asynchronously, so the test waits until it reads tester.
        waitFor(() -> "tester".contentEquals(title.getText()));

        // 文字
        RongExtension input = shown(chat.getWindow().getDecorView(), RongExtension.class).get(0);
        EditText text = shown(input, EditText.class).get(0);
        text.setText("你好，房子还在吗？");
        click(shownText(input, "发送"));
        // The row is prefixed 我： because demo sent it, and the input must be cleared once the
        // message is sent.
        waitFor(() -> rows(chat).contains("我：你好，房子还在吗？"));
        assertEquals("", text.getText().toString());

        // 相册：选两张
        ShadowActivity.IntentForResult gallery = tapPlugin(chat, "相册");
        // The gallery is asked to allow at most nine pictures.
        assertEquals(9, gallery.intent.getIntExtra("max_select_count", 0));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(ChatTestSupport.picture(new File(app().getCacheDir(), "pick/a.png")).getAbsolutePath());
        picked.add(ChatTestSupport.picture(new File(app().getCacheDir(), "pick/b.png")).getAbsolutePath());
        // The gallery's reply is a select_result list of absolute paths; ChatTestSupport.picture
        // has already written a real image at each path.
        shadowOf(chat).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // Three rows mean the text plus one row per picked picture, so index 2 is the second
        // picture.
        waitFor(() -> rows(chat).size() == 3);
        assertEquals("我：[图片]", rows(chat).get(2));

        // 拍照：TakePhotoActivity 打开相机，拍好的照片发出去
        ShadowActivity.IntentForResult takePhoto = tapPlugin(chat, "拍照");
        assertEquals(TakePhotoActivity.class.getName(), takePhoto.intent.getComponent().getClassName());
        // TakePhotoActivity is built from the intent the plugin started, and on setup it starts
        // the system camera with an EXTRA_OUTPUT Uri.
        TakePhotoActivity camera = Robolectric.buildActivity(TakePhotoActivity.class, takePhoto.intent).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written where the camera was told to save it, before the camera's result
        // is delivered.
        ChatTestSupport.picture(new File(output.getPath()));
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        // TakePhotoActivity reports the file in its path extra; its result code and intent are
        // then passed back to the chat as the system would pass them.
        assertEquals(output.getPath(), shadowOf(camera).getResultIntent().getStringExtra("path"));
        shadowOf(chat).receiveResult(takePhoto.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // Four rows: the text, the two gallery pictures and the camera photo.
        waitFor(() -> rows(chat).size() == 4);
        assertEquals("我：[图片]", rows(chat).get(3));

        // 对方收到：四条未读，最新一条是图片
        ChatTestSupport.signIn("tester", "test123");
        // Signing in as tester switches to the receiving side, where one private conversation with
        // 1001 must hold all four sends as unread.
        List<Conversation> theirs = ChatTestSupport.conversations();
        assertEquals(1, theirs.size());
        assertEquals("1001", theirs.get(0).getTargetId());
        assertEquals(4, theirs.get(0).getUnreadMessageCount());
        assertTrue(theirs.get(0).getLatestMessage() instanceof ImageMessage);
        List<Message> history = new ArrayList<>();
        // The assertions read history straight after this call, so they expect onSuccess to have
        // run by the time it returns; if onError runs instead, the list stays empty and the index
        // reads below fail.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "1001", -1, 10,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        history.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        // History comes newest first: index 0 is the camera photo, 1 is b.png, 2 is a.png and 3 is
        // the text.
        assertEquals("你好，房子还在吗？", ((TextMessage) history.get(3).getContent()).getContent());
        assertEquals(Uri.fromFile(new File(picked.get(1))), ((ImageMessage) history.get(1).getContent()).getLocalUri());
    }

    /** A message of another kind than text, picture or voice (a résumé) gets a row in the chat's list. */
    @Test
    public void aMessageOfAnotherKindGetsARow() throws Exception {
        // A bare Activity hosts a RecyclerView with ChatAdapter and no chat screen, so only the
        // adapter's handling of a BiographyMessage is tested.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<Message> messages = new ArrayList<>();
        messages.add(new Message(1, Conversation.ConversationType.PRIVATE, "1002", "1002",
                Message.MessageDirection.RECEIVE, new BiographyMessage(), 1734000000000L, 1734000000000L));
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(new ChatAdapter(messages, screen));
        screen.setContentView(list);
        // One child view means the adapter created and bound a row for the message instead of
        // skipping it.
        waitFor(() -> list.getChildCount() == 1);
    }

    @Test
    public void anAbnormalUserCannotOpenAChat() throws Exception {
        // The abnormal flag is put on uid 1001 in the store before demo signs in.
        Store.get().find("users", "uid", 1001L).put("abnormal", 1L);
        ChatTestSupport.signIn("demo", "demo123");
        Intent intent = new Intent(app(), OtherUserActivity2.class);
        intent.putExtra("uid", 1002);
        OtherUserActivity2 profile = AppTestSupport.launch(OtherUserActivity2.class, intent);
        click(profile.findViewById(R.id.rl_chat));
        // There is no event to wait for, so the test lets 1500 ms pass and then checks that the
        // tap started no activity.
        AppTestSupport.settle(1500);
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void aCancelledPhotoSendsNothing() throws Exception {
        ChatTestSupport.signIn("demo", "demo123");
        RongYunChatActivity chat = openChat(tapChatOnProfile("tester"));
        ShadowActivity.IntentForResult takePhoto = tapPlugin(chat, "拍照");
        TakePhotoActivity camera = Robolectric.buildActivity(TakePhotoActivity.class, takePhoto.intent).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        // The capture is cancelled; TakePhotoActivity must finish and pass RESULT_CANCELED on to
        // the chat.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        shadowOf(chat).receiveResult(takePhoto.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // With no row to wait for, a fixed 200 ms settle comes before the checks that neither the
        // screen nor the store holds a message.
        AppTestSupport.settle(200);
        assertTrue(rows(chat).isEmpty());
        assertTrue(ChatTestSupport.conversations().isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures are decoded as on a device
    public void aPhotoLeftEmptySendsNothing() throws Exception {
        ChatTestSupport.signIn("demo", "demo123");
        RongYunChatActivity chat = openChat(tapChatOnProfile("tester"));
        ShadowActivity.IntentForResult takePhoto = tapPlugin(chat, "拍照");
        TakePhotoActivity camera = Robolectric.buildActivity(TakePhotoActivity.class, takePhoto.intent).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        // 相机返回成功，但照片文件是空的
        File photo = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Creates the output file with zero bytes; createNewFile returning true also shows that no
        // file existed there before.
        photo.getParentFile().mkdirs();
        assertTrue(photo.createNewFile());
        // The camera reports success even though the file is empty, so an empty list afterwards
        // shows the send was dropped.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        shadowOf(chat).receiveResult(takePhoto.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        AppTestSupport.settle(200);
        assertTrue(rows(chat).isEmpty());
        assertTrue(ChatTestSupport.conversations().isEmpty());
    }

    @Test
    public void aPhotoTakenWhileTheCameraScreenWasRecreatedIsSent() throws Exception {
        ChatTestSupport.signIn("demo", "demo123");
        RongYunChatActivity chat = openChat(tapChatOnProfile("tester"));
        ShadowActivity.IntentForResult takePhoto = tapPlugin(chat, "拍照");
        // The controller is kept so the camera screen can be recreated, as on a rotation, after it
        // has started the capture.
        ActivityController<TakePhotoActivity> controller = Robolectric.buildActivity(TakePhotoActivity.class, takePhoto.intent).setup();
        ShadowActivity.IntentForResult capture = shadowOf(controller.get()).getNextStartedActivityForResult();
        TakePhotoActivity camera = controller.recreate().get();
        ShadowActivity.IntentForResult again = shadowOf(camera).getNextStartedActivityForResult();
        // The recreated screen may start nothing, or something other than a second capture, but
        // not another ACTION_IMAGE_CAPTURE.
        assertTrue("no second camera", again == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(again.intent.getAction()));
        ChatTestSupport.picture(new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // The result goes to the recreated instance, which must still know where the photo was
        // saved.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        shadowOf(chat).receiveResult(takePhoto.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        waitFor(() -> rows(chat).size() == 1);
        assertEquals("我：[图片]", rows(chat).get(0));
    }
}
