package com.evberen.yeeyiandroidapp.category;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.category.CategoryTestSupport.clickText;
import static com.evberen.yeeyiandroidapp.category.CategoryTestSupport.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.CityBean;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryListActivity;
import com.evberen.yeeyiandroidapp.ui.other.CitySelectActivity;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** Job 1: the Classifieds tab with its hot boards, the grouped boards and the city choice. */
@RunWith(RobolectricTestRunner.class)
public class ClassifiedsTabTest {

    @Before
    public void setUp() throws Exception {
        CategoryTestSupport.freshServer();
    }

    @Test
    public void tabShowsBoardsOpensOneAndSwitchesCity() {
        NewMainActivity main = launch(NewMainActivity.class, new Intent());
        clickText(main.getWindow().getDecorView(), "分类信息");
        // the tab's own views (the news tab has a city selector with the same ids)
        View root = main.getSupportFragmentManager().findFragmentByTag("分类信息").getView();
        TextView city = root.findViewById(R.id.tv_city);

        // the hot grid and the groups come from the server's forum list
        waitFor(() -> showsText(root, "搬家运输"));
        assertTrue(showsText(root, "房屋出租"));
        assertTrue(showsText(root, "家庭服务"));
        assertTrue(showsText(root, "生意转让"));
        // the default city (index 3 of the config's cities) is Melbourne
        assertEquals("墨尔本", city.getText().toString());

        clickText(root, "二手市场");
        // Only the start intent is checked; the list screen itself is not run here.
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), list.getComponent().getClassName());
        // The city is passed as its value string. Before any choice it is 3, the default city's
        // value.
        assertEquals("89", list.getStringExtra("id"));
        assertEquals("3", list.getStringExtra("cityValue"));

        // the city selector returns Sydney: the tab shows it and later lists are for Sydney
        click(root.findViewById(R.id.city_ly));
        // The selector is started for a result but never run. Its result is delivered by hand
        // below.
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CitySelectActivity.class.getName(), chooser.intent.getComponent().getClassName());
        // The list is read back from the intent the tab sent, so Sydney's entry is the tab's own.
        ArrayList<CityBean> cities = (ArrayList<CityBean>) chooser.intent.getSerializableExtra("cityList");
        CityBean sydney = cities.get(0);
        assertEquals("悉尼", sydney.getName());
        // currentIndex 0 is Sydney's position in that list.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("city", sydney).putExtra("currentIndex", 0));
        waitFor(() -> "悉尼".equals(city.getText().toString()));
        // The choice is stored: SharedUtils now holds Sydney's value 1, and later board intents
        // carry it.
        assertEquals("1", SharedUtils.getCityValue(main));

        // Intents started so far are cleared, so the next one read is the board opened after the
        // switch.
        shadowOf(main).clearNextStartedActivities();
        clickText(root, "房屋出租");
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("cityValue"));
    }
}
