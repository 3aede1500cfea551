/*
 * Shows a five-page swipeable introduction and, when the last page's image is tapped, records that
 * the guide was seen and moves on either to city selection or straight to the main screen.
 * initViews builds the pages and hands them to the inner ViewPagerAdapter, and the click handler
 * calls setGuided and then goCitySelect or goHome. goCitySelect starts CitySelectActivity for a
 * result, and onActivityResult stores the chosen city and menu id before calling goHome, so both
 * branches of the tap end in goHome. INITIAL_MENU_ID links the two steps, because the stored menu
 * id is the selected list index plus this base.
 */
package com.evberen.yeeyiandroidapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evberen.yeeyiandroidapp.AppManager;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.CityBean;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.entity.category.CityItem;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.other.CitySelectActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DepthPageTransformer;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager vp;
    private ViewPagerAdapter vpAdapter;
    private List<View> views;
    private LayoutInflater inflater;

    /**
     * Set on the first call of goCitySelect so that repeated taps on the last page start city
     * selection only once; nothing here resets it.
     */
    protected boolean isSkipCitySelect = false;
    /**
     * Base added to a city list index to form the stored menu id; for example, index 3 becomes
     * 10003.
     */
    protected final int INITIAL_MENU_ID = 10000;
    /**
     * Request code that onActivityResult matches to recognise the city picker's result.
     */
    protected final int CITY_SELECT_REQUESTCODE = 0x101;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        inflater = LayoutInflater.from(this);
        initViews();
    }

    // App退出
    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, and then AppExit is called with the
        // application context.
        super.onBackPressed();
        AppManager.getInstance().AppExit(getApplicationContext());
    }

    private void initViews() {
        views = new ArrayList<View>();

        // Each page inflates the same guide_one layout, and only the background drawable of its
        // first_image view differs; inflating with a null parent leaves each view unattached until
        // the adapter adds it.
        View v = inflater.inflate(R.layout.guide_one, null);
        ImageView one = (ImageView) v.findViewById(R.id.first_image);
        one.setBackground(getResources().getDrawable(
                R.mipmap.guide1));
        views.add(v);

        View v1 = inflater.inflate(R.layout.guide_one, null);
        ImageView two = (ImageView) v1.findViewById(R.id.first_image);
        two.setBackground(getResources().getDrawable(
                R.mipmap.guide2));
        views.add(v1);

        View v2 = inflater.inflate(R.layout.guide_one, null);
        ImageView three = (ImageView) v2.findViewById(R.id.first_image);
        three.setBackground(getResources().getDrawable(
                R.mipmap.guide3));
        views.add(v2);

        View v3 = inflater.inflate(R.layout.guide_one, null);
        ImageView four = (ImageView) v3.findViewById(R.id.first_image);
        four.setBackground(getResources().getDrawable(
                R.mipmap.guide4));
        views.add(v3);

        View v4 = inflater.inflate(R.layout.guide_one, null);
        ImageView five = (ImageView) v4.findViewById(R.id.first_image);
        five.setBackground(getResources().getDrawable(
                R.mipmap.guide5));
        views.add(v4);

        // Only the fifth page's image reacts to taps, so the user has to swipe to the end to leave
        // the guide.
        five.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setGuided();// 设置已经引导
                // An empty value from getFirstGuide sends the user through city selection; any
                // other value goes straight home.
                if (SharedUtils.getFirstGuide(mContext).isEmpty()) {
                    goCitySelect();
                } else {
                    goHome();
                }

            }
        });

        vpAdapter = new ViewPagerAdapter(views);
        vp = (ViewPager) findViewById(R.id.viewpager);
        // The true argument makes ViewPager draw page views from last to first instead of first to
        // last.
        vp.setPageTransformer(true, new DepthPageTransformer());
        vp.setAdapter(vpAdapter);
        vp.setOnPageChangeListener(this);
    }

    public void goHome() {
        // 跳转
        finish();
        // finish() only schedules this activity to close, so it can still start the next one
        // afterwards; the fade pair replaces the default transition.
        startActivity(new Intent(GuideActivity.this,
                NewMainActivity.class));
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    /**
     * synchronized together with the flag check, so only the first caller builds and launches the
     * city picker.
     */
    protected synchronized void goCitySelect() {
        if (!isSkipCitySelect) {
            isSkipCitySelect = true;
            CategoryConfig categoryConfig =
                    DataUtil.getCategoryConfig(mContext);
            // Copies each configured city item's value and name into a CityBean list, which goes
            // into the intent as an ArrayList extra.
            List<CityBean> cityList = new ArrayList<>();
            for (int i = 0; i < categoryConfig.getCityInput().size(); i++) {
                CityItem cityItem = categoryConfig.getCityInput().get(i);
                CityBean city = new CityBean();
                city.setValue(cityItem.getValue());
                city.setName(cityItem.getName());
                cityList.add(city);
            }


            // The last saved menu id is converted back into a list index, with 10003 as the
            // default when nothing is stored: 10003 minus INITIAL_MENU_ID gives 3. A stored value
            // that is not an integer makes parseInt throw.
            int lastMenuId = Integer.parseInt(
                    SharedUtils.getStringFromPreferences(mContext, "categoryCityMenuId", "lastCategoryCityMenuId", "10003"));
            int currentIndex = lastMenuId - INITIAL_MENU_ID;
            Intent intent = new Intent(mContext,
                    CitySelectActivity.class);
            intent.putExtra("cityList", (ArrayList<CityBean>) cityList);
            intent.putExtra("currentIndex", currentIndex);
            intent.putExtra("firstTime", true);
            startActivityForResult(intent,
                    CITY_SELECT_REQUESTCODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = (Activity) mContext;
        // Any result other than RESULT_OK, such as the user backing out of the picker, still goes
        // home without saving a city.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CITY_SELECT_REQUESTCODE:
                    CityBean city = (CityBean) data
                            .getSerializableExtra("city");
                    String value = city.getValue();
                    // The index falls back to 3 when the extra is missing, which matches the 10003
                    // default in goCitySelect; for example, index 5 is saved as menu id 10005.
                    int currentIndex = data.getIntExtra("currentIndex",
                            3);
                    int menuId = INITIAL_MENU_ID + currentIndex;

                    // The old menu id is removed and the new one is written as a string, the same
                    // form that goCitySelect parses.
                    SharedUtils.removePreferences(mContext, "categoryCityMenuId", "lastCategoryCityMenuId");
                    SharedUtils.putStringInPreferences(mContext, "categoryCityMenuId", "lastCategoryCityMenuId", String.valueOf(menuId));
                    SharedUtils.setCityValue(mContext, value);

                    goHome();
                    break;
            }
        } else {
            goHome();
        }
    }

    /**
     * Serves the prebuilt page views directly: each page's key object is its own View, which is
     * why isViewFromObject is an identity check.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * Removes the same view that instantiateItem added, so a page that leaves the kept range
         * is detached and re-added from the list when it returns.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of a NullPointerException.
            if (views != null) {
                return views.size();
            }
            return 0;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


    }

    /**
     * These three OnPageChangeListener callbacks are empty, so page changes trigger nothing here.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    // 设置已经引导过了，下次启动不用再次引导
    public void setGuided() {
        // The key joins the current app version with _isFirst, so a flag written under one version
        // does not match another version's key; commit writes synchronously before the caller
        // moves on.
        String version = SystemUtils.getAppVersion(this);
        SharedPreferences preferences = GuideActivity.this
                .getSharedPreferences("first_pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(version + "_isFirst", false);
        editor.commit();
    }
}
