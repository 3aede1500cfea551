package com.evberen.yeeyiandroidapp.news;

import static com.evberen.yeeyiandroidapp.AppTestSupport.assertTappable;
import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.followTo;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.tapOn;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.news.NewsTests.rows;
import static com.evberen.yeeyiandroidapp.other.IconsTest.assertIcon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.news.NewsSubCommentsAdapter;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsSubCommentsActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsSubCommentsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.Store;

/** A news comment's replies: the like icons, a like, a reply reported; the comment's own screen liked, replied to and reloaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CommentRepliesTest {

    @Before
    public void setUp() throws Exception {
        NewsTests.freshServer();
    }

    private static long likes(long id) {
        // Counts like rows for this comment id; Store.num reads the stored id as a number, with 0
        // when there is none.
        return rows("newsCommentLikes").stream().filter(l -> Store.num(l.get("id"), 0) == id).count();
    }

    /** The first shown text view under root whose text contains the text. */
    private static TextView shown(View root, String text) {
        // Depth-first in child order, first match wins; hidden views are skipped, and null means
        // no shown view holds the text.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row holding the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        return view;
    }

    @Test
    public void repliesShowLikeIconsTakeALikeAndAReplyIsReported() {
        NewsTests.signIn(1001, "demo");
        NewsDetailActivity detail = NewsDetailTest.openFromNewsTab();
        // the main screen has loaded the switches, among them sharing of news comments (a 分享/举报 sheet)
        waitFor(() -> ConfigData.getInstance().isNewsReplyShare());
        View detailRoot = detail.getWindow().getDecorView();
        waitFor(() -> shown(detailRoot, "新标准对会计专业影响大吗？") != null);
        // A tap on the comment opens its thread screen.
        tapOn(shown(detailRoot, "新标准对会计专业影响大吗？"));
        NewsSubCommentsListActivity thread = followTo(detail, NewsSubCommentsListActivity.class);
        View root = thread.getWindow().getDecorView();
        waitFor(() -> shown(root, "会计的分数线应该会上调。") != null && shown(root, "新标准对会计专业影响大吗？") != null);

        // the comment on top: its like icon, and a like the server counts
        View header = row(shown(root, "新标准对会计专业影响大吗？"));
        TextView like = header.findViewById(R.id.like);
        assertIcon(like);
        assertTappable(header.findViewById(R.id.like_container));
        tapOn(like);
        // The shown count must become 16, and the server must hold exactly one like for comment
        // 9001.
        waitFor(() -> "16".contentEquals(((TextView) header.findViewById(R.id.likeNum)).getText()));
        assertEquals(1, likes(9001));

        // a reply: its like icon and like, then its report icon, 举报 and a reason
        View reply = row(shown(root, "会计的分数线应该会上调。"));
        assertIcon(reply.findViewById(R.id.like));
        tapOn(reply.findViewById(R.id.like));
        // The like reaches the server after the tap, so the count is polled.
        waitFor(() -> likes(9003) == 1);
        View report = reply.findViewById(R.id.comment_report);
        assertTappable(report);
        tapOn(report);
        waitFor(() -> shown(root, "举报") != null);
        tapOn(shown(root, "举报"));
        // The reasons list lives in the screen's reportView, not in the reply row.
        RecyclerView reasons = thread.findViewById(R.id.reportView).findViewById(R.id.report_item_rv);
        waitFor(() -> reasons.isShown() && reasons.getChildCount() > 0);
        click(reasons.getChildAt(0).findViewById(R.id.report_item_tv));
        waitFor(() -> !rows("newsCommentReports").isEmpty());
        // reply_id is stored as text, so it is compared with "9003".
        assertEquals("9003", rows("newsCommentReports").get(0).get("reply_id"));
    }

    @Test
    public void aCommentsOwnScreenTakesALikeAReplyAndARetry() {
        NewsTests.signIn(1001, "demo");
        // opened as the article's comment list (NewsCommentsAdapter) opens it; no screen the app reaches holds that list
        NewsSubCommentsActivity screen = launch(NewsSubCommentsActivity.class, new Intent()
                .putExtra("rootid", 9001).putExtra("authorId", 1002).putExtra("authorName", "tester")
                .putExtra("aid", 5001).putExtra("canReplyReturnValue", 1));
        View root = screen.getWindow().getDecorView();
        waitFor(() -> shown(root, "新标准对会计专业影响大吗？") != null);

        // like
        TextView like = screen.findViewById(R.id.like);
        assertIcon(like);
        assertTappable(screen.findViewById(R.id.like_container));
        tapOn(like);
        waitFor(() -> "16".contentEquals(((TextView) screen.findViewById(R.id.likeNum)).getText()));
        assertEquals(1, likes(9001));

        // reply: 回复 opens the comment box, send stores the reply under the comment and lists it
        View reply = screen.findViewById(R.id.comment_container);
        assertTappable(reply);
        View box = screen.findViewById(R.id.llyt_comment_layout);
        assertFalse(box.isShown());
        // The label comes from the news_reply resource, so the test follows the app's own text.
        tapOn(shown(reply, screen.getString(R.string.news_reply)));
        assertTrue(box.isShown());
        ((EditText) screen.findViewById(R.id.et_comment_content)).setText("同问，等细则");
        click(screen.findViewById(R.id.tv_send_comment));
        waitFor(() -> rows("newsComments").stream().anyMatch(c -> "同问，等细则".equals(c.get("content"))
                && Store.num(c.get("rootid"), 0) == 9001 && Store.num(c.get("userid"), 0) == 1001));
        AdapterView<?> list = screen.findViewById(R.id.subCommentsTable);
        // The list has a header, so its adapter is a HeaderViewListAdapter; the replies live in
        // the wrapped adapter.
        NewsSubCommentsAdapter adapter = (NewsSubCommentsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> adapter.getList().stream().anyMatch(c -> "同问，等细则".equals(c.getContent())));

        // the network error view: the code never shows it on its own (a failed load only stops the
        // spinners); shown, it carries its label, and a tap reloads the replies
        View error = screen.findViewById(R.id.network_error_bg);
        error.setVisibility(View.VISIBLE);
        // The reply is stored after the first load, so it can only appear through the reload the
        // tap starts; rootid 9001 ties it to this comment.
        Store.get().insert("newsComments", Store.row("id", 9100L, "aid", 5001L, "rootid", 9001L, "upid", 9001L,
                "userid", 1002L, "content", "细则下个月公布", "addtime", 1733904000L, "likes", 0L));
        assertTappable(error);
        TextView label = shown(error, screen.getString(R.string.news_network_error));
        tapOn(label);
        // The tap hides the error view at once, before the reload ends.
        assertEquals(View.GONE, error.getVisibility());
        waitFor(() -> adapter.getList().stream().anyMatch(c -> "细则下个月公布".equals(c.getContent())));
    }
}
