/*
 * Shows user 1001's seeded resume on the resume screen, then edits one education entry the way the
 * screen would. Under Robolectric the row's click only records the started intent. The test
 * launches BiographyEducationActivity with that intent itself. After the editor finishes, its
 * result is handed back with receiveResult, and the screen must then show the new major.
 */
package com.evberen.yeeyiandroidapp.biography;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.entries;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.next;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.resumeOf;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.row;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.shows;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.type;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evberen.yeeyiandroidapp.ui.biography.BiographyEducationActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyBiographyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Job 2: my resume shown from the "Me" tab, one education entry edited and shown again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = BiographyTestSupport.TALL_SCREEN)
public class MyResumeTest {

    /**
     * Signs in demo as uid 1001 on a reset store; the assertions expect that store to hold a
     * resume for this user.
     */
    @Before
    public void setUp() throws Exception {
        BiographyTestSupport.freshServer(1001, "demo");
    }

    @Test
    public void showMyResumeThenEditOneEducationEntry() {
        MyBiographyActivity my = BiographyTestSupport.openMyResume();
        // Waiting for the school name means the resume has loaded. The other lines are then
        // checked at once, including a closed date range and an open-ended one.
        waitForText(my, "墨尔本大学");
        assertTrue(shows(my, "演示用户"));
        assertTrue(shows(my, "网管/IT安装/程序员·Android开发"));
        assertTrue(shows(my, "全职  Annual Salary  $50K－$60K"));
        assertTrue(shows(my, "硕士·计算机科学"));
        assertTrue(shows(my, "2016.02-2017.12"));
        assertTrue(shows(my, "2018.03-至今"));
        assertTrue(shows(my, "0412345678"));

        // The tap on the school's row must start the editor for result, and the recorded intent is
        // what tells the editor which entry to edit.
        click(row(my, "墨尔本大学"));
        ShadowActivity.IntentForResult started = shadowOf(my).getNextStartedActivityForResult();
        Activity edit = launch(BiographyEducationActivity.class, started.intent);
        type(edit, "专业", "软件工程");
        next(edit);
        // Saving must finish the editor with RESULT_OK and change the major in place, since the
        // list still holds a single entry.
        BiographyTestSupport.waitForFinish(edit);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("软件工程", entries(resumeOf(1001), "educationList").get(0).get("majorName"));
        assertEquals(1, entries(resumeOf(1001), "educationList").size());

        // Only the result code goes back, with no data intent; the screen must still refresh to
        // the new major.
        shadowOf(my).receiveResult(started.intent, shadowOf(edit).getResultCode(), null);
        waitForText(my, "硕士·软件工程");
    }
}
