/*
 * Robolectric tests of a forum's list, a tag's page and the ordering of the discovery forums, each
 * run against the in-memory stub store. Each test launches a screen, waits for text drawn from the
 * store's rows, taps as a user would, then checks both the screen and the rows the tap wrote.
 * Screens the app starts are not run by the test runner, so the tests follow them or launch them
 * by hand and hand back results themselves.
 */
package com.evberen.yeeyiandroidapp.forum;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.clickText;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.followLast;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.onScreen;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.rows;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.shownTexts;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.showsText;
import static com.evberen.yeeyiandroidapp.forum.ForumTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.OnItemMoveListener;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.news.TopicDisNewChannelEditActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TagListActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicContentActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicListActivity;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stub.Store;

/** Job 2: a forum's list with its types and following, a tag's page with subscribing, ordering the forums. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ForumTestSupport.TALL_SCREEN)
public class ForumListTest {

    /**
     * The store is reset before demo signs in, so every test starts from the same rows with demo
     * (uid 1001) as the user.
     */
    @Before
    public void setUp() throws Exception {
        ForumTestSupport.freshServer();
        ForumTestSupport.signInDemo();
    }

    @Test
    public void forumListShowsItsPostsByTypeAndFollowsTheForum() {
        // opened as the followed-forums screen opens it
        Intent intent = new Intent().putExtra("fid", 92).putExtra("name", "生活");
        // The forum id goes in as an int extra with its name, as the followed-forums screen passes
        // them.
        TopicListActivity list = launch(TopicListActivity.class, intent);
        View root = list.getWindow().getDecorView();
        waitFor(root, () -> onScreen(root, "搬到墨尔本一个月的生活小结"));
        assertTrue(onScreen(root, "求推荐靠谱的搬家公司"));

        clickText(root, "求助");
        // Waiting for both conditions proves the 求助 list has replaced the full one, not merely
        // that the old list still shows the 求助 post.
        waitFor(root, () -> onScreen(root, "求推荐靠谱的搬家公司") && !onScreen(root, "搬到墨尔本一个月的生活小结"));

        TextView followView = list.findViewById(R.id.tv_add_follow);
        assertEquals("+ 关注", followView.getText().toString());
        click(followView);
        // getText returns a CharSequence, so contentEquals compares the text rather than the
        // object.
        waitFor(() -> "已关注".contentEquals(followView.getText()));
        // A size of exactly one also fails if the tap stored the follow twice.
        assertEquals(1, rows("forumFollows", f -> Store.num(f.get("uid"), 0) == 1001 && Store.num(f.get("fid"), 0) == 92).size());

        // a post of the list opens with its text
        ForumTestSupport.clickRow(root, "求推荐靠谱的搬家公司");
        Activity post = followLast(list, TopicContentActivity.class);
        View postRoot = post.getWindow().getDecorView();
        waitFor(postRoot, () -> showsText(postRoot, "下个月从北区搬到东南区，有没有用过的搬家公司推荐？"));
    }

    @Test
    public void aPostsTagOpensTheTagPageWhereTheUserSubscribes() {
        Intent intent = new Intent().putExtra("tid", "5003").putExtra("fid", 94);
        TopicDetailActivity detail = launch(TopicDetailActivity.class, intent);
        View root = detail.getWindow().getDecorView();
        waitFor(root, () -> showsText(root, "#咖啡"));

        // the tag in the text is a link
        TextView text = shownTexts(root, "#咖啡").get(0);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The first clickable span is fired directly, as a tap on the link would fire it.
        links[0].onClick(text);

        Activity tagPage = followLast(detail, TagListActivity.class);
        View tagRoot = tagPage.getWindow().getDecorView();
        waitFor(tagRoot, () -> showsText(tagRoot, "唐人街新开的拉面馆试吃"));
        assertTrue(showsText(tagRoot, "城里这家咖啡馆的早午餐不错"));
        // The travel post lacks the tag, so it must stay off the tag's page.
        assertFalse(showsText(tagRoot, "大洋路两日自驾路线分享"));

        click(tagPage.findViewById(R.id.tag_sub_ly));
        // Store.str turns tag_id into text, so a number or a string stored for 21 both match.
        waitFor(() -> !rows("forumTagCollects", c -> Store.num(c.get("uid"), 0) == 1001 && "21".equals(Store.str(c.get("tag_id")))).isEmpty());
    }

    @Test
    public void theUserOrdersTheDiscoveryForums() {
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        View root = main.getWindow().getDecorView();
        clickText(root, "亿部落");
        waitFor(root, () -> showsText(root, "旅游"));

        click(ForumTestSupport.shownView(root, R.id.iv_channel_edit));
        ShadowActivity.IntentForResult request;
        // Started-for-result intents are drained until the channel editor's; an intent with no
        // component is skipped.
        do {
            request = shadowOf(main).getNextStartedActivityForResult();
        } while (request.intent.getComponent() == null
                || !TopicDisNewChannelEditActivity.class.getName().equals(request.intent.getComponent().getClassName()));
        // The editor is launched by hand with the same intent, since the runner does not start it.
        Activity edit = launch(TopicDisNewChannelEditActivity.class, request.intent);

        // edit, drag 旅游 (the last) to the front after 推荐 (ItemTouchHelper hands the drop to
        // the adapter's onItemMove), done
        click(edit.findViewById(R.id.tv_edit_done));
        // The first tap on tv_edit_done switches the grid to edit mode; the move from position 4
        // to 1 stands in for the drag.
        RecyclerView grid = edit.findViewById(R.id.recycler_view);
        ((OnItemMoveListener) grid.getAdapter()).onItemMove(4, 1);
        // The second tap ends editing, and the editor finishes with its result.
        click(edit.findViewById(R.id.tv_edit_done));
        assertTrue(edit.isFinishing());
        // The editor's result code and intent are passed back to main, as the system would deliver
        // them.
        shadowOf(main).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The saved order must now place 旅游 ahead of 生活, which it followed before the move.
        waitFor(() -> SharedUtils.getTopicNewsCatSaved(main).indexOf("旅游") < SharedUtils.getTopicNewsCatSaved(main).indexOf("生活"));
    }
}
