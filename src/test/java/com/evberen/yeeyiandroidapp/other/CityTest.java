/*
 * Covers choosing a city in two ways. In the first test, the news tab's city area opens
 * CitySelectActivity, which shows the stored city as chosen and highlights it legibly. Tapping
 * another city finishes that screen with a CityBean result, which is handed back to the main
 * screen; the main screen then stores the new value and shows the new name. The second test builds
 * the city list from the app's category config and launches CityPickActivity directly. It checks
 * that picking returns RESULT_OK, the city and its new index.
 */
package com.evberen.yeeyiandroidapp.other;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.follow;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.other.OtherTestSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.CityBean;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.entity.category.CityItem;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.other.CityPickActivity;
import com.evberen.yeeyiandroidapp.ui.other.CitySelectActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Job 3: choosing a city; the choice comes back to the screen that asked and is kept. */
@RunWith(RobolectricTestRunner.class)
public class CityTest {

    @Before
    public void setUp() throws Exception {
        // Resets the server state before each test so the stored city starts at its default.
        OtherTestSupport.freshServer();
    }

    @Test
    public void cityChosenFromTheNewsTabIsKept() {
        NewMainActivity main = launch(NewMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class));
        // The city area may not exist until the news tab has loaded, so it is awaited before the
        // value is read or clicked.
        waitFor(() -> main.findViewById(R.id.city_ly) != null);
        // With no choice made, the stored city value is "3", and the select screen must name "墨尔本"
        // as current.
        assertEquals("3", SharedUtils.getCityValue(main));
        click(main.findViewById(R.id.city_ly));

        // The screen the main activity started is cast to the select screen; the cast fails the
        // test if any other screen opened.
        CitySelectActivity select = (CitySelectActivity) follow(main);
        assertEquals("墨尔本", ((TextView) select.findViewById(R.id.tv_name)).getText().toString());
        // the chosen city reads clearly: its name stands out from the cell's fill
        TextView chosen = OtherTestSupport.shownTexts(select.findViewById(R.id.gv_city), "墨尔本").get(0);
        // The fill is the default colour of the cell's GradientDrawable; any other background type
        // fails the cast.
        int fill = ((GradientDrawable) chosen.getBackground()).getColor().getDefaultColor();
        // calculateContrast gives a ratio from 1 (same colours) up to 21 (black on white); the
        // name must reach at least 3 against its fill.
        assertTrue(ColorUtils.calculateContrast(chosen.getCurrentTextColor(), fill) >= 3);
        clickText(select, "布里斯班");

        // Tapping a city finishes the select screen by itself, and the result intent is read from
        // its shadow once it is finishing.
        waitFor(select::isFinishing);
        CityBean city = (CityBean) shadowOf(select).getResultIntent().getSerializableExtra("city");
        assertEquals("2", city.getValue());
        // The result is passed back to the main screen by hand; only after that does the stored
        // value change from "3" to "2".
        OtherTestSupport.returnResult(main, select);
        assertEquals("2", SharedUtils.getCityValue(main));
        TextView cityText = main.findViewById(R.id.tv_city);
        // The label is updated asynchronously, so the test polls until the text contains the new
        // name.
        waitFor(() -> cityText.getText().toString().contains("布里斯班"));
    }

    @Test
    public void cityPickerReturnsThePickedCityAndItsIndex() {
        ArrayList<CityBean> cities = new ArrayList<>();
        // The list comes from the same config the app reads, so the names and values match what
        // the picker expects.
        CategoryConfig config = DataUtil.getCategoryConfig(RuntimeEnvironment.getApplication());
        for (CityItem item : config.getCityInput()) {
            CityBean bean = new CityBean();
            bean.setValue(item.getValue());
            bean.setName(item.getName());
            cities.add(bean);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityPickActivity.class);
        intent.putExtra("cityList", cities);
        // The index passed in is 3; after "布里斯班" is picked, the returned currentIndex must be 1,
        // and -1 marks a missing extra.
        intent.putExtra("currentIndex", 3);
        CityPickActivity pick = launch(CityPickActivity.class, intent);

        clickText(pick, "布里斯班");

        waitFor(pick::isFinishing);
        // The picker has to finish with RESULT_OK, not merely with a result intent set.
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("2", ((CityBean) result.getSerializableExtra("city")).getValue());
        assertEquals(1, result.getIntExtra("currentIndex", -1));
    }
}
