/*
 * Covers commenting on a news article against the test server: posting a top-level comment,
 * replying from the full comment list, posting in a comment's thread, a reply that fails to send,
 * a refused comment with a picture, a guest, and a deleted comment's thread. Comments are read
 * from the lists' adapters through comments, and rows for tapping are built with row, so checks do
 * not depend on what is scrolled into view. Each send is checked twice: in the list the screen
 * shows and in the "newsComments" rows of the store, where top-level comments and replies differ
 * by rootid.
 */
package com.evberen.yeeyiandroidapp.news;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.follow;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.news.NewsTests.rows;
import static com.evberen.yeeyiandroidapp.news.NewsTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.NewsSubCommentsAdapter;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.network.model.CategoryCommentsItem;
import com.evberen.yeeyiandroidapp.ui.news.NewsCommentsActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsSubCommentsListActivity;
import com.evberen.yeeyiandroidapp.view.NewsCommentView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.obrovo.app.imagelib.entity.ImageBean;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.Store;

/** Job 3: commenting on an article, reading all its comments, replying, and a comment's replies. */
@RunWith(RobolectricTestRunner.class)
public class NewsCommentTest {

    @Before
    public void setUp() throws Exception {
        NewsTests.freshServer();
    }

    /**
     * Keeps only CategoryCommentsItem items, skipping any other items the adapter holds; with no
     * adapter set yet it returns an empty list, so a waitFor on the size just keeps polling.
     */
    private static List<CategoryCommentsItem> comments(AdapterView<?> list) {
        List<CategoryCommentsItem> out = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i) instanceof CategoryCommentsItem) {
                    out.add((CategoryCommentsItem) adapter.getItem(i));
                }
            }
        }
        return out;
    }

    /** The row of the comment with this text, laid out as the list draws it. */
    private static View row(AdapterView<?> list, String content) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof CategoryCommentsItem && content.equals(((CategoryCommentsItem) item).getContent())) {
                return adapter.getView(i, null, list);
            }
        }
        throw new AssertionError("no comment " + content);
    }

    /** Types into the comment box the screen opened and sends it. */
    private static void publish(NewsCommentView box, String text) {
        // Fails if the box is hidden, so the tap that should open it must have done so first.
        assertTrue(box.isShown());
        ((EditText) box.findViewById(R.id.et_comment_content)).setText(text);
        click(box.findViewById(R.id.comment_publish));
    }

    /**
     * Counts stored comments whose field equals the value, for example replies under one root by
     * rootid.
     */
    private static long count(String field, long value) {
        return rows("newsComments").stream().filter(r -> Store.num(r.get(field), 0) == value).count();
    }

    @Test
    public void commentReplyAndThreadAreStoredAndListed() {
        NewsTests.signIn(1001, "demo");
        NewsDetailActivity detail = launch(NewsDetailActivity.class,
                new Intent().putExtra("aid", 5001).putExtra("newsTitle", "澳洲移民新政出台：技术移民打分标准调整"));
        AdapterView<?> hot = detail.findViewById(R.id.hotCommentsListView);
        // The article starts with two seeded hot comments.
        waitFor(() -> comments(hot).size() == 2);

        // a comment on the article
        click(detail.findViewById(R.id.et_comment));
        publish(detail.findViewById(R.id.NewsCommentView), "期待细则公布");
        waitFor(() -> comments(hot).size() == 3);
        // The new comment comes first in the hot list.
        assertEquals("期待细则公布", comments(hot).get(0).getContent());
        // The newest stored row is last in the collection, which is this comment.
        Map<String, Object> stored = rows("newsComments").get(rows("newsComments").size() - 1);
        assertEquals("期待细则公布", stored.get("content"));
        assertEquals(5001L, Store.num(stored.get("aid"), 0));
        assertEquals(1001L, Store.num(stored.get("userid"), 0));
        // A top-level comment is stored with rootid 0, while replies carry their root comment's
        // id, 9001 below.
        assertEquals(0L, Store.num(stored.get("rootid"), 0));

        // all comments, and a reply to one of them
        click(detail.findViewById(R.id.tv_all_comments));
        NewsCommentsActivity all = (NewsCommentsActivity) follow(detail);
        AdapterView<?> list = all.findViewById(R.id.commentList);
        waitFor(() -> comments(list).size() == 3);
        click(row(list, "新标准对会计专业影响大吗？").findViewById(R.id.tv_reply));
        publish(all.findViewById(R.id.NewsCommentView), "应该会上调分数线");
        // The seed holds one reply under comment 9001, so a count of 2 means this reply was stored
        // under it.
        waitFor(() -> count("rootid", 9001) == 2);
        waitFor(() -> comments(list).stream().anyMatch(c -> c.getId() == 9001
                && c.getChildReply() != null && c.getChildReply().size() == 2));

        // the comment's thread: the comment on top, its replies below, and one more reply
        click(row(list, "新标准对会计专业影响大吗？"));
        // The thread screen's adapter is wrapped in a HeaderViewListAdapter because the comment
        // sits in a header; the wrapped adapter holds only the replies.
        NewsSubCommentsListActivity thread = (NewsSubCommentsListActivity) follow(all);
        AdapterView<?> replies = thread.findViewById(R.id.subCommentsTable);
        NewsSubCommentsAdapter adapter = (NewsSubCommentsAdapter)
                ((HeaderViewListAdapter) replies.getAdapter()).getWrappedAdapter();
        waitFor(() -> adapter.getList().size() == 2);
        assertTrue(texts(thread.getWindow().getDecorView()).contains("新标准对会计专业影响大吗？"));
        // Replies are listed oldest first: the seeded reply, then the one sent above.
        assertEquals("会计的分数线应该会上调。", adapter.getList().get(0).getContent());
        assertEquals("应该会上调分数线", adapter.getList().get(1).getContent());

        click(thread.findViewById(R.id.et_comment));
        publish(thread.findViewById(R.id.NewsCommentView), "同问");
        waitFor(() -> adapter.getList().size() == 3);
        // One seeded reply plus the two sent in this test gives 3 under rootid 9001.
        assertEquals(3, count("rootid", 9001));
    }

    @Test
    public void aReplyThatCannotBeSentIsReported() {
        NewsTests.signIn(1001, "demo");
        NewsDetailActivity detail = launch(NewsDetailActivity.class, new Intent().putExtra("aid", 5001));
        AdapterView<?> hot = detail.findViewById(R.id.hotCommentsListView);
        waitFor(() -> comments(hot).size() == 2);
        click(detail.findViewById(R.id.tv_all_comments));
        NewsCommentsActivity all = (NewsCommentsActivity) follow(detail);
        AdapterView<?> list = all.findViewById(R.id.commentList);
        waitFor(() -> comments(list).size() == 2);
        // The count is taken after the list has loaded, so the check below compares only what the
        // reply attempt stored.
        int before = rows("newsComments").size();

        // the connection drops while the reply is sent: the user is told it failed
        synchronized (Store.get().lock()) {
            // The flag is set while holding the store's lock, as other store edits in this test
            // are, and only the doReply action is marked, so the earlier list loads are untouched.
            Store.get().obj("unreachable").put("article.doReply", true);
        }
        click(row(list, "新标准对会计专业影响大吗？").findViewById(R.id.tv_reply));
        publish(all.findViewById(R.id.NewsCommentView), "应该会上调分数线");
        // The failure is shown as a toast with the ding_fail_later_try text, and the wait polls
        // for it.
        waitFor(() -> all.getString(R.string.ding_fail_later_try).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, rows("newsComments").size());
    }

    /** A comment with a picture and more @ than allowed is refused; the text-only comment sent next has no picture. */
    @Test
    public void aTextOnlyCommentAfterARefusedOneWithAPictureGoesWithoutIt() throws Exception {
        synchronized (Store.get().lock()) {
            // Setting replyContactNum to 1 lets two @ friends exceed the allowed count; the main
            // screen loads this switch, so the wait below checks ConfigData took it.
            Store.get().obj("config").put("replyContactNum", 1L);
        }
        NewsTests.signIn(1001, "demo");
        NewsDetailActivity detail = NewsDetailTest.openFromNewsTab();
        waitFor(() -> ConfigData.getInstance().getReplyContactNum() == 1);
        click(detail.findViewById(R.id.et_comment));
        NewsCommentView box = detail.findViewById(R.id.NewsCommentView);
        // two friends picked for @, and a picture from the picker
        for (String[] friend : new String[][]{{"1002", "tester"}, {"1003", "nophone"}}) {
            // The @ button starts a friend picker; the test answers it by passing back the started
            // intent with the friend's uid and name, as the picker would.
            click(box.findViewById(R.id.comment_image_call));
            shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("uid", friend[0]).putExtra("name", friend[1]));
        }
        // A real 40 by 30 PNG file is written so the picture the picker returns points to an
        // existing file.
        File photo = new File(detail.getExternalFilesDir(null), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(box.findViewById(R.id.comment_image_browser));
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("images", new ArrayList<>(List.of(new ImageBean(photo.getAbsolutePath())))));
        click(box.findViewById(R.id.comment_publish));
        waitFor(() -> "@用户数量不能大于20，请调整后再发。".equals(ShadowToast.getTextOfLatestToast()));
        // The picture was already uploaded, one row in "newsPics", even though the comment itself
        // was refused.
        assertEquals(1, rows("newsPics").size());

        // the user drops the picture and the @, and sends text only
        click(box.findViewById(R.id.comment_image_delete));
        publish(box, "只说一句话");
        waitFor(() -> rows("newsComments").stream().anyMatch(r -> "只说一句话".equals(r.get("content"))));
        Map<String, Object> stored = rows("newsComments").get(rows("newsComments").size() - 1);
        // An empty replyPic list shows the dropped picture did not travel with the text-only
        // comment.
        assertEquals(List.of(), stored.get("replyPic"));
    }

    @Test
    public void guestCannotCommentUntilSignedIn() {
        // No sign-in in this test, so the screen runs as a guest.
        NewsDetailActivity detail = launch(NewsDetailActivity.class, new Intent().putExtra("aid", 5001));
        AdapterView<?> hot = detail.findViewById(R.id.hotCommentsListView);
        waitFor(() -> comments(hot).size() == 2);
        int before = rows("newsComments").size();
        click(detail.findViewById(R.id.et_comment));
        // Nothing appears to wait for, so the looper runs a fixed 500 ms before checking that the
        // box stayed hidden.
        AppTestSupport.settle(500);
        // the guest is asked to sign in instead of getting the comment box
        assertTrue(!((NewsCommentView) detail.findViewById(R.id.NewsCommentView)).isShown());
        assertEquals(before, rows("newsComments").size());
    }

    @Test
    public void threadOfADeletedCommentSaysSo() {
        // Comment 424242 is one the seeded store holds no comment for, so loading its thread must
        // end on the error view.
        NewsSubCommentsListActivity thread = launch(NewsSubCommentsListActivity.class,
                new Intent().putExtra("rootid", 424242).putExtra("aid", 5001).putExtra("canReplyReturnValue", 1));
        waitFor(() -> thread.findViewById(R.id.error_rl).getVisibility() == View.VISIBLE);
        assertTrue(texts(thread.findViewById(R.id.error_rl)).contains(thread.getString(R.string.news_comment_deleted)));
    }
}
