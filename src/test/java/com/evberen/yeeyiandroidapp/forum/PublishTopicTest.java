/*
 * Drives forum posting the way a user would, against the test server with a reset store and the
 * seeded user 1001 signed in. Each test opens a screen, fills the form, taps publish and then
 * checks two things: what the next screen shows, and the rows the store holds afterwards. Moving
 * between screens goes through followLast, which drains the intents an activity started and
 * launches the one of the expected class, so every step needs the tap before it to have started
 * that intent. The form's subject field and category picker are found by type through findFirst
 * rather than by id.
 */
package com.evberen.yeeyiandroidapp.forum;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.clickText;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.followLast;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.onScreen;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.rows;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.showsText;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicListActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicPublishActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicPublishCatActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicQuickPublishActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stub.Store;

/** Job 4: publishing a post in a forum; it opens after publishing and shows in the forum's list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ForumTestSupport.TALL_SCREEN)
public class PublishTopicTest {

    @Before
    public void setUp() throws Exception {
        // freshServer also signs everyone out, so signInDemo must run after it or the test would
        // act as a guest.
        ForumTestSupport.freshServer();
        ForumTestSupport.signInDemo();
    }

    @Test
    public void publishFromTheForumListThenSeeItThere() {
        // The controller is kept, not only the activity, so the list can later be paused and
        // resumed to make it reload; fid 93 picks the forum whose list is checked.
        ActivityController<TopicListActivity> listController = Robolectric.buildActivity(TopicListActivity.class,
                new Intent().putExtra("fid", 93).putExtra("name", "情感")).setup();
        TopicListActivity list = listController.get();
        View listRoot = list.getWindow().getDecorView();
        // A seeded post on screen shows the list has loaded; onScreen advances the main looper on
        // every poll, so the load can finish while waiting.
        waitFor(listRoot, () -> onScreen(listRoot, "异国他乡过的第一个生日"));

        click(list.findViewById(R.id.fab));
        // Only an intent whose component class is TopicPublishActivity counts; other intents
        // started on the way are collected and listed if the wait times out.
        Activity publish = followLast(list, TopicPublishActivity.class);

        // the form: 标题, 分类 (a picker), then the text
        LinearLayout form = publish.findViewById(R.id.formContainer);
        // findFirst searches depth first, so this is the first EditText in the form (the subject)
        // and the Button below is the first button (the category picker).
        EditText subject = findFirst(form, EditText.class);
        subject.setText("收到一张来自家乡的明信片");
        click(findFirst(form, Button.class));
        // The picker opens an AlertDialog, and getLatestDialog returns it; tapping position 0
        // picks the first category, which the store check expects as typeid 1.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(0), 0, 0);
        ((EditText) publish.findViewById(R.id.content)).setText("家里人寄来的明信片今天到了，很想家。");
        click(publish.findViewById(R.id.publish_btn));

        // Publishing opens the new post's detail, and its body text showing there proves the
        // detail loaded the stored post.
        Activity detail = followLast(publish, TopicDetailActivity.class);
        View detailRoot = detail.getWindow().getDecorView();
        waitFor(detailRoot, () -> showsText(detailRoot, "家里人寄来的明信片今天到了，很想家。"));
        // The form closes itself once the detail is started.
        assertTrue(publish.isFinishing());

        List<Map<String, Object>> stored = rows("forumPosts", p -> "收到一张来自家乡的明信片".equals(p.get("subject")));
        // Exactly one row with this subject, so the tap published once and not twice.
        assertEquals(1, stored.size());
        assertEquals(93, Store.num(stored.get(0).get("fid"), 0));
        assertEquals(1, Store.num(stored.get(0).get("typeid"), 0));
        assertEquals(1001, Store.num(stored.get(0).get("authorid"), 0));

        // back on the forum's list, it reloads and shows the new post first
        listController.pause().resume();
        // The new post must be visible on screen, not just present in an off-screen row.
        waitFor(listRoot, () -> onScreen(listRoot, "收到一张来自家乡的明信片"));
    }

    @Test
    public void pickingAForumOpensItsForm() {
        // opened as the older topic index screen opens it
        Activity pick = Robolectric.buildActivity(TopicPublishCatActivity.class, new Intent()).setup().get();
        View pickRoot = pick.getWindow().getDecorView();
        // clickRow uses the row's own click listener if it has one, else performItemClick on the
        // list, as a tap on the row would.
        ForumTestSupport.clickRow(pickRoot, "情感");

        Activity publish = followLast(pick, TopicPublishActivity.class);
        // The form's label shows the picked forum's name between # marks.
        assertEquals("#情感#", ((TextView) publish.findViewById(R.id.title_label)).getText().toString());
        // The forum picker closes once the form is started.
        assertTrue(pick.isFinishing());
    }

    @Test
    public void quickPublishFromTheDiscoveryTab() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, new Intent()).setup().get();
        View mainRoot = main.getWindow().getDecorView();
        // The discovery tab is reached by its label; a seeded post on screen shows its list loaded
        // before 发文字 is tapped.
        clickText(mainRoot, "亿部落");
        waitFor(mainRoot, () -> onScreen(mainRoot, "搬到墨尔本一个月的生活小结"));
        clickText(mainRoot, "发文字");

        Activity quick = followLast(main, TopicQuickPublishActivity.class);
        ((EditText) quick.findViewById(R.id.tv_subject)).setText("周末的市集很热闹");
        ((EditText) quick.findViewById(R.id.content)).setText("买到了新鲜的草莓和面包。");
        // The quick form has a subject field by id and no category picker.
        click(quick.findViewById(R.id.publish_btn));

        Activity detail = followLast(quick, TopicDetailActivity.class);
        View detailRoot = detail.getWindow().getDecorView();
        // The detail shows the body text, which comes from the stored post.
        waitFor(detailRoot, () -> showsText(detailRoot, "买到了新鲜的草莓和面包。"));
        // quick posts go to 生活 (fid 92)
        assertEquals(1, rows("forumPosts", p -> "周末的市集很热闹".equals(p.get("subject"))
                && Store.num(p.get("fid"), 0) == 92 && Store.num(p.get("authorid"), 0) == 1001).size());
    }

    @Test
    public void aTooShortTextIsNotSent() {
        ActivityController<TopicPublishActivity> controller = Robolectric.buildActivity(TopicPublishActivity.class,
                new Intent().putExtra("fid", 93).putExtra("title", "情感")).setup();
        TopicPublishActivity publish = controller.get();
        LinearLayout form = publish.findViewById(R.id.formContainer);
        findFirst(form, EditText.class).setText("收到一张来自家乡的明信片");
        click(findFirst(form, Button.class));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(0), 0, 0);
        ((EditText) publish.findViewById(R.id.content)).setText("想家");
        // The count is taken before the tap, so an equal count afterwards shows nothing was
        // stored.
        int posts = rows("forumPosts", p -> true).size();
        click(publish.findViewById(R.id.publish_btn));

        // 想家 has two characters, fewer than the five the toast asks for, so the form refuses it
        // before sending.
        assertEquals("内容不能少于5个字", ShadowToast.getTextOfLatestToast());
        // Nothing on screen changes to wait for, so the looper runs 300 ms to let any send that
        // did start reach the store.
        AppTestSupport.settle(300);
        assertEquals(posts, rows("forumPosts", p -> true).size());
    }

    /**
     * Returns the view itself when it is of the type, else the first match in a depth-first walk
     * of its children, or null when none is found.
     */
    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
