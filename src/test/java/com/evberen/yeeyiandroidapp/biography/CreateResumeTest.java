/*
 * Walks a new resume through every step screen of the creation flow for user 1002. Each screen is
 * reached with follow from the one before and left with next, the title bar's right button. Rows
 * are filled through the BiographyTestSupport helpers, which find them by label, so the
 * tall-screen qualifier keeps every row laid out. The stub store is checked between steps and in
 * full at the end to see what each screen sent.
 */
package com.evberen.yeeyiandroidapp.biography;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.follow;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.choose;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.entries;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.module;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.next;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.pick;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.resumeOf;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.row;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.type;
import static com.evberen.yeeyiandroidapp.biography.BiographyTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.biography.BiographyContactActivity;
import com.evberen.yeeyiandroidapp.ui.biography.BiographyEducationActivity;
import com.evberen.yeeyiandroidapp.ui.biography.BiographyHopeActivity;
import com.evberen.yeeyiandroidapp.ui.biography.BiographySkillsActivity;
import com.evberen.yeeyiandroidapp.ui.biography.BiographySuccessActivity;
import com.evberen.yeeyiandroidapp.ui.biography.BiographyUserInfoActivity;
import com.evberen.yeeyiandroidapp.ui.biography.BiographyWorkActivity;
import com.evberen.yeeyiandroidapp.ui.user.MyBiographyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Job 1: a resume made step by step from the "Me" tab, up to the success screen; an empty required field is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = BiographyTestSupport.TALL_SCREEN)
public class CreateResumeTest {

    /**
     * Signs in tester as uid 1002 on a reset store. The first assertNull shows that this store
     * holds no resume for that user.
     */
    @Before
    public void setUp() throws Exception {
        BiographyTestSupport.freshServer(1002, "tester");
    }

    @Test
    public void createStepByStepThenSeeRecommendedJobs() {
        MyBiographyActivity my = BiographyTestSupport.openMyResume();
        // The empty-resume panel must be visible before its create button is tapped.
        waitFor(() -> my.findViewById(R.id.biography_null_rl).getVisibility() == View.VISIBLE);
        click(my.findViewById(R.id.create_ly));

        // 个人信息: the name left empty is refused, nothing is sent
        Activity info = follow(my);
        assertTrue(info instanceof BiographyUserInfoActivity);
        // Pressing next with the name empty must toast the missing name and send nothing, so there
        // is still no stored resume for 1002.
        next(info);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        assertNull(resumeOf(1002));
        type(info, "姓名", "李小华");
        // The gender row holds its own buttons, so the tap goes to boy_tv inside the row; the
        // store later reads userGender as "1".
        click(row(info, "性别").findViewById(R.id.boy_tv));
        // choose with index -1 leaves the date wheel as it opened and only presses 确定.
        click(row(info, "出生年月"));
        choose(-1, "确定");
        // Picker index 3 ends up stored as userCity "3".
        pick(info, "所在城市", 3);
        next(info);

        Activity hope = follow(info);
        assertTrue(hope instanceof BiographyHopeActivity);
        // The first step is saved when it is left: the name is already in the store before the
        // second step is filled.
        assertEquals("李小华", module(resumeOf(1002), "userInfo").get("userName"));
        pick(hope, "求职类型", 0);
        // Index 0 of the first picker stores jobTypeName 全职. Index 13 of the job-type wheel is
        // stored as jobIndustryId "14", one above the index.
        pick(hope, "职位类型", 13);
        type(hope, "期望职位", "服务员");
        next(hope);

        Activity education = follow(hope);
        assertTrue(education instanceof BiographyEducationActivity);
        type(education, "学校名称", "莫纳什大学");
        // Index 2 of the degree wheel is stored as educationTypeId "3056".
        pick(education, "学历", 2);
        type(education, "专业", "会计");
        // The dates row has two tap areas. The start picker is accepted as shown, and the end
        // picker's 至今 button stores endtimeTillNow as 1.
        View dates = row(education, "在校时间");
        click(dates.findViewById(R.id.left_click_v));
        choose(-1, "确定");
        click(dates.findViewById(R.id.right_click_v));
        choose(-1, "至今");
        next(education);

        // 工作经历 left blank
        Activity work = follow(education);
        assertTrue(work instanceof BiographyWorkActivity);
        // An empty work step must still advance, and workList ends up empty.
        next(work);

        Activity skills = follow(work);
        assertTrue(skills instanceof BiographySkillsActivity);
        // Index 2 of the English wheel is stored as the level name 良好.
        pick(skills, "英语水平", 2);
        next(skills);

        Activity contact = follow(skills);
        assertTrue(contact instanceof BiographyContactActivity);
        // The contact step needs a phone: next with the field empty must toast and not advance,
        // and after the phone is typed it goes through.
        next(contact);
        assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());
        type(contact, "手机号", "0400111222");
        next(contact);

        Activity success = follow(contact);
        assertTrue(success instanceof BiographySuccessActivity);
        // The success screen must come to show the recommended job titled 餐厅招聘服务员.
        waitForText(success, "餐厅招聘服务员");

        // Numbers in the stored modules arrive as strings, except endtimeTillNow, which the store
        // holds as the Long 1L.
        Map<String, Object> resume = resumeOf(1002);
        assertEquals("1", module(resume, "userInfo").get("userGender"));
        assertEquals("3", module(resume, "userInfo").get("userCity"));
        assertEquals("全职", module(resume, "jobExpectations").get("jobTypeName"));
        assertEquals("14", module(resume, "jobExpectations").get("jobIndustryId"));
        assertEquals(1, entries(resume, "educationList").size());
        Map<String, Object> school = entries(resume, "educationList").get(0);
        assertEquals("莫纳什大学", school.get("schoolName"));
        assertEquals("3056", school.get("educationTypeId"));
        assertEquals(1L, school.get("endtimeTillNow"));
        assertTrue(entries(resume, "workList").isEmpty());
        assertEquals("良好", module(resume, "userSkills").get("englishLevelName"));
        assertEquals("0400111222", module(resume, "userContacts").get("userPhone"));

        // 完成 closes the success screen with the result that closes every step before it
        click(success.findViewById(R.id.top_right_tv));
        // Finishing is checked straight after the tap with no wait, so the tap must finish the
        // success screen synchronously.
        assertTrue(success.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(success).getResultCode());
    }
}
