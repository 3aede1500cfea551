/*
 * Sends a tip-off through the 爆料 entry of the fast publish screen and checks both the toast and
 * the row the server stores in "tipoffs". open and type are shared by the two tests: one fills
 * every field and expects the screen to close after a stored row, the other leaves the content
 * empty and expects no row and an open screen.
 */
package com.evberen.yeeyiandroidapp.news;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.follow;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.news.NewsTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.news.BaoliaoActivity;
import com.evberen.yeeyiandroidapp.ui.publish.FastPublishTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;


/** Job 7: sending a tip-off from the publish screen's 爆料 entry. */
@RunWith(RobolectricTestRunner.class)
public class BaoliaoTest {

    @Before
    public void setUp() throws Exception {
        NewsTests.freshServer();
    }

    /**
     * follow returns the activity the publish screen started; the cast fails if the 爆料 tap started
     * anything else.
     */
    private static BaoliaoActivity open() {
        FastPublishTabActivity publish = launch(FastPublishTabActivity.class, new Intent());
        click(publish.findViewById(R.id.rl_baoliao));
        return (BaoliaoActivity) follow(publish);
    }

    /**
     * Sets the text directly, without typing key by key.
     */
    private static void type(BaoliaoActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void tipOffIsSentToTheNewsDesk() {
        BaoliaoActivity screen = open();
        type(screen, R.id.et_content, "悉尼乔治街今早发生交通事故，两车相撞");
        type(screen, R.id.et_contact, "王先生");
        type(screen, R.id.et_phone, "0412000111");
        type(screen, R.id.et_weixin, "wang_sydney");
        click(screen.findViewById(R.id.tv_submit));

        // The screen closes only after the send, so the toast and the row are checked after that.
        waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.baoliao_success), ShadowToast.getTextOfLatestToast());
        // The reset store holds no tip-offs (the second test relies on that too), so the first row
        // is this one.
        Map<String, Object> tip = rows("tipoffs").get(0);
        assertEquals("悉尼乔治街今早发生交通事故，两车相撞", tip.get("content"));
        assertEquals("王先生", tip.get("contact"));
        assertEquals("0412000111", tip.get("phone"));
        assertEquals("wang_sydney", tip.get("weixin"));
    }

    @Test
    public void tipOffWithoutContentIsNotSent() {
        BaoliaoActivity screen = open();
        type(screen, R.id.et_phone, "0412000111");
        click(screen.findViewById(R.id.tv_submit));
        // No screen change follows a refused tip-off, so the looper runs a fixed 300 ms before the
        // toast is read.
        AppTestSupport.settle(300);
        assertEquals(screen.getString(R.string.content_is_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(rows("tipoffs").isEmpty());
        assertTrue(!screen.isFinishing());
    }
}
