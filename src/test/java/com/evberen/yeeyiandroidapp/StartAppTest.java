/*
 * Drives the app's start screens under Robolectric at 360x640 dp xhdpi, using AppTestSupport to
 * launch activities and follow the intents each one fires. The first test walks the welcome,
 * guide, city choice and main screens and switches tabs, then starts the app again and expects the
 * splash screen. The second checks that a state request still reaches the server with an empty
 * location when location is switched off. save renders a screen's decor view to a PNG, and
 * clickable finds the first shown view with a click listener by a depth-first search.
 */
package com.evberen.yeeyiandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.evberen.yeeyiandroidapp.ui.GuideActivity;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.SplashAdsActivity;
import com.evberen.yeeyiandroidapp.ui.WelcomeActivity;
import com.evberen.yeeyiandroidapp.ui.other.CitySelectActivity;
import com.evberen.yeeyiandroidapp.view.tabbar.MainNavigateTabBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stub.Store;

/**
 * The app's start, as Android runs it: the manifest's launcher with BaseApplication, the stand-in
 * server up, the guide on the first run, then the main screen with its five tabs. Also the README's
 * start command: a PNG of each screen reached goes to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    /**
     * Runs once for the class, so both tests share one running server.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void firstStartShowsGuideThenCityThenMainWithItsTabs() throws Exception {
        BaseApplication app = ApplicationProvider.getApplicationContext();
        // Checks that Robolectric created the manifest's BaseApplication before any screen opens.
        assertNotNull(BaseApplication.getInstance());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent must resolve to WelcomeActivity, so a change to the manifest's
        // launcher fails here.
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        Activity welcome = AppTestSupport.launch(WelcomeActivity.class, launch);
        save(welcome, "1-welcome");
        Activity guide = AppTestSupport.follow(welcome);
        assertTrue(guide instanceof GuideActivity);
        save(guide, "2-guide");

        // the guide's last page leads on, to the city choice on the first run
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Jumps to the final page with no animation; the short settle lets the pager lay it out
        // before a tap target is searched for.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        AppTestSupport.settle(100);
        View last = clickable(pager);
        assertNotNull("the last guide page reacts to a tap", last);
        AppTestSupport.click(last);
        // The city screen is opened for a result, so its intent comes from the for-result queue
        // and is launched directly.
        Intent cityIntent = shadowOf(guide).getNextStartedActivityForResult().intent;
        Activity city = AppTestSupport.launch(CitySelectActivity.class, cityIntent);
        save(city, "3-city");
        AdapterView<?> grid = city.findViewById(R.id.gv_city);
        AppTestSupport.waitFor(() -> grid.getChildCount() > 0 && clickable(grid) != null);
        AppTestSupport.click(clickable(grid));
        assertTrue(city.isFinishing());
        // Hands the city's result back to the guide by hand, which lets the guide go on to the
        // main screen.
        shadowOf(guide).receiveResult(cityIntent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());

        NewMainActivity main = (NewMainActivity) AppTestSupport.follow(guide);
        // The 1.5 s settle keeps running the looper while network replies arrive, before the first
        // screenshot of the main screen.
        AppTestSupport.settle(1500);
        MainNavigateTabBar tabs = main.findViewById(R.id.mainTabBar);
        assertNotNull(tabs);
        save(main, "4-main-news");
        // the first start's guide overlay goes at a touch
        AppTestSupport.click(main.findViewById(R.id.v_app_guide));
        String[] names = {"news", "discovery", "publish", "classifieds", "me"};
        // Visits discovery, classifieds and me, then returns to news, skipping index 2 (publish);
        // names[i] labels each PNG, so 3 gives 5-tab-classifieds.
        for (int i : new int[]{1, 3, 4, 0}) {
            tabs.setCurrentSelectedTab(i);
            AppTestSupport.settle(800);
            assertNotNull(tabs.getCurrentFragment());
            save(main, "5-tab-" + names[i]);
        }

        // a second start skips the guide: the splash ad cached on the first start, then the main screen
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the main screen opened itself are not the second start's
        }
        // The loop above drains the app-wide queue of starts, so follow below sees only what this
        // second welcome launch starts.
        Activity again = AppTestSupport.launch(WelcomeActivity.class, launch);
        Activity splash = AppTestSupport.follow(again);
        // The class name is the failure message, so a wrong screen is named in the report.
        assertTrue(splash.getClass().getName(), splash instanceof SplashAdsActivity);
        save(splash, "6-splash-ad");
        Activity next = AppTestSupport.follow(splash);
        assertTrue(next.getClass().getName(), next instanceof NewMainActivity);
    }

    @Test
    public void withLocationOffTheMainScreenStillSendsItsState() {
        BaseApplication app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Permissions are granted but location is off, so the app gets no position and must still
        // report its state.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        // Clears the recorded requests so that only this launch's device records are searched.
        Store.get().reset();
        AppTestSupport.launch(NewMainActivity.class, new Intent(app, NewMainActivity.class));
        // the server keeps the location each state request brings (empty here)
        AppTestSupport.waitFor(() -> !Store.get().filter("devices", d -> "".equals(d.get("location"))).isEmpty());
    }

    static View clickable(View view) {
        // Depth-first with the parent checked before its children: a shown view with a listener
        // wins over any clickable child inside it, and null means nothing was found.
        if (view.hasOnClickListeners() && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the window to target/screens/NAME.png and prints the screen reached. */
    private static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // 720x1280 px is 360x640 dp at xhdpi's double density, matching the configured qualifiers.
        int w = 720, h = 1280;
        // Measuring and laying out by hand gives the decor a fixed size even when the window has
        // not been laid out yet.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory of the test run; mkdirs does nothing when the folder
        // already exists.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen reached: " + activity.getClass().getSimpleName() + " -> target/screens/" + name + ".png");
    }
}
