/*
 * Exercises the app's image and video screens under Robolectric, launching each with the extras
 * its callers pass and checking the index text, result intents and toasts. ImageBrowserActivity is
 * driven through its ViewPager to page, delete and save. PicSelectActivity and its
 * ViewsSelectActivity subclass list photos and videos registered through OtherTestSupport, and a
 * video cell starts VideoPlayActivity. PhotoSliderActivity saves a tapped picture. Helpers build
 * ImageBean lists, write solid-colour 40x40 PNGs and open the picker with a limit and a baffles
 * flag.
 */
package com.evberen.yeeyiandroidapp.other;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.other.OtherTestSupport.clickText;
import static com.evberen.yeeyiandroidapp.other.OtherTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.UrlBean;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.other.PhotoSliderActivity;
import com.evberen.yeeyiandroidapp.ui.other.PicSelectActivity;
import com.evberen.yeeyiandroidapp.ui.other.VideoPlayActivity;
import com.evberen.yeeyiandroidapp.ui.other.ViewsSelectActivity;
import com.evberen.yeeyiandroidapp.widget.video.EvberenVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.obrovo.app.imagelib.entity.ImageBean;
import org.obrovo.app.imagelib.tools.Config;
import org.obrovo.app.imagelib.utils.ImageUtil;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Job 5: the full-screen image browser and slider with save, picking photos and videos, playing a video. */
@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

    /**
     * Runs before each test, so every test starts from the state freshServer gives.
     */
    @Before
    public void setUp() throws Exception {
        OtherTestSupport.freshServer();
    }

    private static List<ImageBean> beans(String... paths) {
        // One ImageBean per path, in the order given.
        List<ImageBean> list = new ArrayList<>();
        for (String path : paths) {
            list.add(new ImageBean(path));
        }
        return list;
    }

    private static File photo(String folder, String name, int color) throws Exception {
        // ARGB_8888 at 40x40 filled with a single colour gives each test picture distinct content.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return OtherTestSupport.savePng(bitmap, folder, name);
    }

    private static String index(Activity browser) {
        // The browser's position label, for example "2/3" for the second of three.
        return ((TextView) browser.findViewById(R.id.tv_index)).getText().toString();
    }

    /** As a post's picture grid (TimelinePicsView) opens it. */
    @Test
    public void browserPagesAroundAndSavesAPhoto() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBrowserActivity.class);
        intent.putExtra("images", (Serializable) beans("https://api.example/static/forum/5001_1_480x360.png",
                "https://api.example/static/forum/5001_2_480x360.png", "https://api.example/static/forum/5001_3_480x360.png"));
        // Position 1 is zero-based, so the browser opens on the second picture and shows "2/3".
        intent.putExtra("position", 1);
        intent.putExtra("isdel", false);
        ImageBrowserActivity browser = launch(ImageBrowserActivity.class, intent);
        ViewPager pager = browser.findViewById(R.id.viewpager);
        assertEquals("2/3", index(browser));
        // With isdel false the delete button is hidden.
        assertEquals(View.GONE, browser.findViewById(R.id.btn_del).getVisibility());

        // The label goes from 3/3 to 1/3, so stepping past the last picture comes back to the
        // first.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        assertEquals("3/3", index(browser));
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        assertEquals("1/3", index(browser));

        File saveDir = new File(ImageUtil.FILE_SAVE_FULL_PATH);
        // The save folder may not exist before the first save, so it counts as holding 0 files.
        int before = saveDir.exists() ? saveDir.list().length : 0;
        // A long press on the pager's first child opens the sheet that holds 保存图片.
        pager.getChildAt(0).performLongClick();
        clickText(browser, "保存图片");
        waitForToast("图片已保存到相册");
        // Exactly one new file in the save folder shows the picture was written once.
        assertEquals(before + 1, saveDir.list().length);
    }

    /** The screen turns while the long press's sheet is up: 取消 still closes it. */
    @Test
    public void browserSheetStillClosesAfterTheScreenTurns() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBrowserActivity.class);
        intent.putExtra("images", (Serializable) beans("https://api.example/static/forum/5001_1_480x360.png"));
        intent.putExtra("isdel", false);
        ImageBrowserActivity browser = launch(ImageBrowserActivity.class, intent);
        ((ViewPager) browser.findViewById(R.id.viewpager)).getChildAt(0).performLongClick();
        // Runs pending main-thread work, so the sheet is up before the activity is recreated.
        shadowOf(Looper.getMainLooper()).idle();

        // Recreating the activity stands for the screen turning. The rest of the test uses the new
        // instance it returns.
        ImageBrowserActivity turned = AppTestSupport.recreate(browser);
        clickText(turned, "取消");
        // After 取消, no 取消 text is shown, so the sheet is closed.
        assertTrue(OtherTestSupport.shownTexts(turned.getWindow().getDecorView(), "取消").isEmpty());
    }

    /** As the publish screens open it on their picked photos: delete one, the rest comes back. */
    @Test
    public void browserDeletesAPhotoAndReturnsTheRestKeepingHiddenVideos() {
        ImageBean video = new ImageBean("", 0, "clip.mp4", "/sdcard/DCIM/clip.mp4", false, 0, 12);
        List<ImageBean> picked = beans("/sdcard/DCIM/a.png", "/sdcard/DCIM/b.png");
        // The video goes first, so the full list is video, a.png, b.png.
        picked.add(0, video);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBrowserActivity.class);
        intent.putExtra("images", (Serializable) picked);
        // Index 2 in the full list is b.png. With the video hidden only two pictures show, so the
        // browser reads "2/2".
        intent.putExtra("position", 2);
        intent.putExtra("isdel", true);
        intent.putExtra("isShowVideo", false);
        ImageBrowserActivity browser = launch(ImageBrowserActivity.class, intent);
        // the video is not shown, so b.png is the second of two
        assertEquals("2/2", index(browser));

        click(browser.findViewById(R.id.btn_del));
        // Deleting b.png leaves a.png alone, which shows as 1/1.
        assertEquals("1/1", index(browser));
        click(browser.findViewById(R.id.back));

        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        // M_LIST is the list handed back to the caller.
        List<ImageBean> rest = (List<ImageBean>) shadowOf(browser).getResultIntent().getSerializableExtra("M_LIST");
        assertEquals(2, rest.size());
        // The hidden video comes back first, kept although it was never shown.
        assertEquals("/sdcard/DCIM/clip.mp4", rest.get(0).getPath());
        assertEquals("/sdcard/DCIM/a.png", rest.get(1).getPath());
        // The test's own list still holds all three entries after the delete.
        assertEquals(3, picked.size());
    }

    private static List<View> cells(GridView grid) {
        // getChildAt covers only attached cells, so only cells the grid has laid out are returned.
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.add(grid.getChildAt(i));
        }
        return cells;
    }

    private static PicSelectActivity openPicker(Class<? extends PicSelectActivity> cls, int limit, boolean baffles) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // An empty images list means nothing is preselected when the picker opens.
        intent.putExtra("images", (Serializable) new ArrayList<ImageBean>());
        // type carries the selection limit, shown in the 完成 label as its denominator.
        intent.putExtra("type", limit);
        intent.putExtra("theme", R.color.colorPrimary);
        intent.putExtra("isShowBaffles", baffles);
        return launch(cls, intent);
    }

    /** As the quick publish screens open it (up to 9 photos). */
    @Test
    public void pickerReturnsTheCheckedPhotosOfAnyAlbum() throws Exception {
        File a = photo("Camera", "a.png", Color.RED);
        File b = photo("Camera", "b.png", Color.GREEN);
        File c = photo("Camera", "c.png", Color.BLUE);
        File shot = photo("Screenshots", "shot.png", Color.YELLOW);
        // Three photos in Camera and one in Screenshots give two albums. The grid first shows the
        // three Camera photos.
        for (File file : new File[]{a, b, c, shot}) {
            OtherTestSupport.addImage(file);
        }
        PicSelectActivity picker = openPicker(PicSelectActivity.class, Config.LIMIT_9, false);
        GridView grid = picker.findViewById(R.id.child_grid);
        waitFor(() -> grid.getChildCount() == 3);
        TextView album = picker.findViewById(R.id.album);
        assertEquals("Camera", album.getText().toString());

        click(cells(grid).get(0).findViewById(R.id.child_image));
        click(cells(grid).get(2).findViewById(R.id.child_image));
        // Two of nine checked, taken from the cells at positions 0 and 2.
        assertEquals("完成(2/9)", ((TextView) picker.findViewById(R.id.complete)).getText().toString());

        click(album);
        // The album list opens in a PopupWindow, which Robolectric's shadow hands back as the
        // latest one.
        PopupWindow albums = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = albums.getContentView().findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Screenshots", ((TextView) list.getChildAt(1).findViewById(R.id.album_name)).getText().toString());
        // Picks the Screenshots entry at position 1, after which the grid shows its one photo.
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitFor(() -> grid.getChildCount() == 1);
        assertEquals("Screenshots", album.getText().toString());
        click(cells(grid).get(0).findViewById(R.id.child_image));
        click(picker.findViewById(R.id.complete));

        assertTrue(picker.isFinishing());
        List<ImageBean> images = (List<ImageBean>) shadowOf(picker).getResultIntent().getSerializableExtra("images");
        List<String> paths = new ArrayList<>();
        for (ImageBean image : images) {
            paths.add(image.getPath());
        }
        // Three paths, so the two Camera checks survive the switch of album alongside the
        // Screenshots one.
        assertEquals(3, paths.size());
        assertTrue(paths.contains(a.getAbsolutePath()));
        assertTrue(paths.contains(c.getAbsolutePath()));
        assertTrue(paths.contains(shot.getAbsolutePath()));
    }

    /** As the comment box opens it for one picture with baffles. */
    @Test
    public void pickerRefusesMoreThanTheLimitAndCoversTheRest() throws Exception {
        OtherTestSupport.addImage(photo("Camera", "a.png", Color.RED));
        OtherTestSupport.addImage(photo("Camera", "b.png", Color.GREEN));
        // A limit of 1 with baffles turned on.
        PicSelectActivity picker = openPicker(PicSelectActivity.class, Config.LIMIT_1, true);
        GridView grid = picker.findViewById(R.id.child_grid);
        waitFor(() -> grid.getChildCount() == 2);

        click(cells(grid).get(0).findViewById(R.id.child_image));
        // Once one photo is checked, the other cell's cover becomes visible.
        waitFor(() -> cells(grid).get(1).findViewById(R.id.baffles).getVisibility() == View.VISIBLE);
        // Tapping the covered cell's checkbox is refused with a toast instead of checking it.
        click(cells(grid).get(1).findViewById(R.id.child_checkbox));
        waitForToast("最多只能选择1张");

        assertTrue(((CheckBox) cells(grid).get(0).findViewById(R.id.child_checkbox)).isChecked());
        assertFalse(((CheckBox) cells(grid).get(1).findViewById(R.id.child_checkbox)).isChecked());
        assertEquals("完成(1/1)", ((TextView) picker.findViewById(R.id.complete)).getText().toString());
    }

    /** As the classifieds form opens it: photos and videos together, a video opens the player. */
    @Test
    public void photoAndVideoPickerLocksVideosOnceAPhotoIsCheckedAndPlaysAVideo() throws Exception {
        File a = photo("Camera", "a.png", Color.RED);
        OtherTestSupport.addImage(a);
        // An empty file next to a.png puts the video in the same Camera folder.
        File clip = new File(a.getParentFile(), "clip.mp4");
        clip.createNewFile();
        // The 12 given here is what the video cell shows as 00:12.
        OtherTestSupport.addVideo(clip, 12);
        PicSelectActivity picker = openPicker(ViewsSelectActivity.class, Config.LIMIT_9, false);
        GridView grid = picker.findViewById(R.id.child_grid);
        // the camera cell, the video and the photo, in one "Camera" album
        waitFor(() -> grid.getChildCount() == 3);
        View videoCell = cells(grid).get(1);
        // No photo is checked yet, so the video is not covered.
        assertEquals(View.GONE, videoCell.findViewById(R.id.baffles).getVisibility());
        assertEquals("00:12", ((TextView) videoCell.findViewById(R.id.date_tv)).getText().toString());

        // Tapping a video's image starts the player instead of checking the video.
        click(videoCell.findViewById(R.id.child_image));
        Intent play = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        ImageBean video = (ImageBean) play.getSerializableExtra("imageBean");
        assertEquals(clip.getAbsolutePath(), video.getPath());
        // Launches the player from the exact intent the picker started, with its imageBean extra.
        VideoPlayActivity player = launch(VideoPlayActivity.class, play);
        assertEquals(View.VISIBLE, player.findViewById(R.id.bottom_rl).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.bottom_tip_tv).getVisibility());

        click(cells(grid).get(2).findViewById(R.id.child_image));
        // Checking the photo covers the video cell.
        waitFor(() -> cells(grid).get(1).findViewById(R.id.baffles).getVisibility() == View.VISIBLE);
        click(picker.findViewById(R.id.complete));
        List<ImageBean> images = (List<ImageBean>) shadowOf(picker).getResultIntent().getSerializableExtra("images");
        // Only the checked photo comes back, and the covered video is left out.
        assertEquals(1, images.size());
        assertEquals(a.getAbsolutePath(), images.get(0).getPath());
    }

    /** As the classifieds form opens a picked video: play it, go fullscreen, back puts the player back in place. */
    @Test
    public void playerLeavesFullscreenOnBack() throws Exception {
        // Only the video is registered, so the grid holds just the camera cell and the video.
        File clip = new File(photo("Camera", "a.png", Color.RED).getParentFile(), "clip.mp4");
        clip.createNewFile();
        OtherTestSupport.addVideo(clip, 12);
        PicSelectActivity picker = openPicker(ViewsSelectActivity.class, Config.LIMIT_9, false);
        GridView grid = picker.findViewById(R.id.child_grid);
        waitFor(() -> grid.getChildCount() == 2);
        click(cells(grid).get(1).findViewById(R.id.child_image));
        VideoPlayActivity player = launch(VideoPlayActivity.class, shadowOf(picker).getNextStartedActivity());
        EvberenVideoView video = player.findViewById(R.id.video_play);
        // The player's parent before fullscreen, compared below to check the view returns to it.
        ViewParent place = video.getParent();

        click(video.startButton);
        // Fullscreen moves the video view under another parent.
        click(video.fullscreenButton);
        assertEquals(Jzvd.SCREEN_FULLSCREEN, video.screen);
        assertNotSame(place, video.getParent());
        // Back leaves fullscreen instead of finishing: the activity stays and the view goes back
        // to its first parent in normal mode.
        player.onBackPressed();
        // Runs the main-thread work that back posts, so the parent and screen checks see the
        // result.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(player.isFinishing());
        assertSame(place, video.getParent());
        assertEquals(Jzvd.SCREEN_NORMAL, video.screen);
    }

    /** As an article opens its pictures: tap one to save it. */
    @Test
    public void sliderSavesTheTappedPhoto() {
        ArrayList<UrlBean> urls = new ArrayList<>();
        urls.add(new UrlBean("https://api.example/static/news/5001_1_480x360.png"));
        urls.add(new UrlBean("https://api.example/static/news/5001_2_480x360.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoSliderActivity.class);
        intent.putExtra("imgs", urls);
        intent.putExtra("position", 1);
        PhotoSliderActivity slider = launch(PhotoSliderActivity.class, intent);

        // The slider adds its image view after launch, so the test waits for it.
        waitFor(() -> slider.findViewById(R.id.daimajia_slider_image) != null);
        View tapped = slider.findViewById(R.id.daimajia_slider_image);
        // Climbs from the image to the nearest ancestor with a click listener, so the click
        // reaches the view that handles the tap.
        while (!tapped.hasOnClickListeners() && tapped.getParent() instanceof ViewGroup) {
            tapped = (View) tapped.getParent();
        }
        click(tapped);
        clickText(slider, "保存图片");
        waitForToast("图片已保存到相册");
    }
}
