/*
 * Checks three rules of the resume screen against user 1001's seeded resume. An added education
 * entry is saved only when complete, a work entry is removed after a confirm dialog, and sharing
 * is refused without contacts. Editors are opened through edit, which launches the intent the
 * resume screen recorded. It keeps that intent in a one-slot array so the test can later pass the
 * editor's result back with receiveResult.
 */
package com.evberen.yeeyiandroidapp.biography;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.choose;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.entries;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.next;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.pick;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.press;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.resumeOf;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.row;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.shows;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.type;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.waitForFinish;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.biography.BiographyEducationActivity;
import com.evberen.yeeyiandroidapp.ui.biography.BiographyWorkActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyBiographyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The rules of my resume: an entry added only when complete, an entry deleted, sharing only a complete resume. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = BiographyTestSupport.TALL_SCREEN)
public class ResumeRulesTest {

    @Before
    public void setUp() throws Exception {
        // Signs in demo as uid 1001 on a reset store, which the counts below expect to hold one
        // education entry and one work entry for this user.
        BiographyTestSupport.freshServer(1001, "demo");
    }

    /** Opens the editor that the click on my resume started, the way the app starts it. */
    private static Activity edit(MyBiographyActivity my, ShadowActivity.IntentForResult[] started, Class<? extends Activity> cls) {
        // The array slot lets the caller keep the intent after this returns. The class-name check
        // fails at once if the tap started a different screen.
        started[0] = shadowOf(my).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started[0].intent.getComponent().getClassName());
        return launch(cls, started[0].intent);
    }

    @Test
    public void anIncompleteEducationEntryIsRefusedThenTheCompleteOneIsAdded() {
        MyBiographyActivity my = BiographyTestSupport.openMyResume();
        waitForText(my, "墨尔本大学");
        // The right icon of the education header starts an editor for a new entry rather than for
        // an existing one.
        click(row(my, "教育经历").findViewById(R.id.right_iv));
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        Activity add = edit(my, started, BiographyEducationActivity.class);

        // A school name alone must be refused with the incomplete-entry toast, keeping the editor
        // open and the store at one entry.
        type(add, "学校名称", "皇家墨尔本理工大学");
        next(add);
        assertEquals("存在不完整的教育经历，请检查填写或删除。", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(1, entries(resumeOf(1001), "educationList").size());

        // With degree, major and both dates set, the entry is complete. It is appended, so it
        // becomes the second entry, at index 1.
        pick(add, "学历", 2);
        type(add, "专业", "设计");
        View dates = row(add, "在校时间");
        click(dates.findViewById(R.id.left_click_v));
        choose(-1, "确定");
        click(dates.findViewById(R.id.right_click_v));
        choose(-1, "确定");
        next(add);
        waitForFinish(add);
        List<Map<String, Object>> education = entries(resumeOf(1001), "educationList");
        assertEquals(2, education.size());
        assertEquals("皇家墨尔本理工大学", education.get(1).get("schoolName"));

        // Passing the editor's result back must make the new entry appear, with degree index 2
        // shown as 本科.
        shadowOf(my).receiveResult(started[0].intent, shadowOf(add).getResultCode(), null);
        waitForText(my, "本科·设计");
    }

    @Test
    public void aWorkEntryIsDeletedAfterConfirming() {
        MyBiographyActivity my = BiographyTestSupport.openMyResume();
        waitForText(my, "墨尔本科技有限公司");
        click(row(my, "墨尔本科技有限公司"));
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        Activity work = edit(my, started, BiographyWorkActivity.class);

        // The left text of the delete row starts deletion, and the confirm dialog must be accepted
        // before the editor finishes and the store's workList empties.
        click(row(work, "删除").findViewById(R.id.left_tv));
        press("确认");
        waitForFinish(work);
        assertTrue(entries(resumeOf(1001), "workList").isEmpty());

        shadowOf(my).receiveResult(started[0].intent, shadowOf(work).getResultCode(), null);
        // The company name must disappear while the work section header stays shown.
        waitFor(() -> !shows(my, "墨尔本科技有限公司"));
        assertTrue(shows(my, "工作经历"));
    }

    @Test
    public void aResumeWithoutContactsIsNotShared() {
        // Contacts are dropped from the stored resume before the screen loads it, and the contacts
        // row's iv view must then be visible.
        resumeOf(1001).remove("userContacts");
        MyBiographyActivity my = BiographyTestSupport.openMyResume();
        waitForText(my, "墨尔本大学");
        assertEquals(View.VISIBLE, row(my, "联系方式").findViewById(R.id.iv).getVisibility());

        // The top-right icon opens the share menu. Choosing a share entry must refuse with the
        // incomplete-resume toast and hide the menu again.
        click(my.findViewById(R.id.top_right_iv));
        assertEquals(View.VISIBLE, my.findViewById(R.id.llyt_menu_layout).getVisibility());
        click(my.findViewById(R.id.llyt_share_Wechat));
        assertEquals("您的简历不完整，请先完善您的简历。", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, my.findViewById(R.id.llyt_menu_layout).getVisibility());
    }
}
