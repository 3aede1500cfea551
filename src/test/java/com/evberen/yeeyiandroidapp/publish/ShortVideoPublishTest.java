/*
 * Covers publishing a short video: an MP4 is written into the fake MediaStore gallery, then the
 * test walks the publish screen, the record-or-pick dialog, the picker and the cutter. Robolectric
 * does not deliver activity results, so each finished child's result is handed to its parent with
 * returnResult, child before parent. The upload continues after the publish screen closes, so the
 * test waits for ShortVideoPublishUtils to report it done. It then checks the stored file row, the
 * post linked to it, the cover the server serves and the first item of the feed. Other tests cover
 * clips under three seconds and opening the recorder.
 */
package com.evberen.yeeyiandroidapp.publish;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.follow;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.publish.PublishTestSupport.returnResult;
import static com.evberen.yeeyiandroidapp.publish.PublishTestSupport.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.txvideo.TCPublishVideoInfo;
import com.evberen.yeeyiandroidapp.txvideo.activity.TCVideoCutActivity;
import com.evberen.yeeyiandroidapp.txvideo.activity.TCVideoPickerActivity;
import com.evberen.yeeyiandroidapp.txvideo.activity.TCVideoRecordActivity;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.publish.FastPublishVideoActivity;
import com.evberen.yeeyiandroidapp.utils.ShortVideoPublishUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import stub.Store;

/** Job 3: a short video picked from the phone, cut, given its cover and published. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoPublishTest {

    @Before
    public void setUp() throws Exception {
        PublishTestSupport.freshServer();
        PublishTestSupport.signIn(1001, "demo");
    }

    @Test
    public void pickCutAndPublishThenItIsInTheFeed() throws Exception {
        // Eight seconds go into the MP4's mvhd header (8000 at timescale 1000) and into the
        // gallery row's duration, so the picker lists the clip and the cutter reads its length.
        File video = PublishTestSupport.addVideo("beach.mp4", 8);
        NewMainActivity main = PublishTestSupport.openPublishTab();
        click(main.findViewById(R.id.rl_video));
        Activity publish = follow(main);
        assertTrue(publish instanceof FastPublishVideoActivity);

        // the record / pick choice opens by itself
        waitFor(() -> publish.getFragmentManager().findFragmentByTag("") instanceof DialogFragment);
        DialogFragment dialog = (DialogFragment) publish.getFragmentManager().findFragmentByTag("");
        click(dialog.getDialog().findViewById(R.id.short_video_dialog_select));
        Activity picker = follow(publish);
        assertTrue(picker instanceof TCVideoPickerActivity);

        GridView grid = picker.findViewById(R.id.video_picker_grid);
        // Waiting for the file name makes sure the grid has its row before item 0 is clicked.
        PublishTestSupport.waitForText(picker, "beach.mp4");
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity cut = follow(picker);
        assertTrue(cut instanceof TCVideoCutActivity);

        // the whole 8 s is chosen; "确定" makes the watermarked copy and its cover
        PublishTestSupport.waitForText(cut, "已选取 8 秒");
        PublishTestSupport.clickText(cut, "确定");
        // Confirming finishes the cutter asynchronously, so the test waits for the finish before
        // reading its result code.
        waitFor(cut::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        // Results go back child first: the cutter to the picker, which then finishes, then the
        // picker to the publish screen.
        returnResult(picker, cut);
        assertTrue(picker.isFinishing());
        // The cover is read now, from the path left in the TCPublishVideoInfo singleton, to
        // compare later with what the server serves.
        byte[] cover = Files.readAllBytes(new File(TCPublishVideoInfo.getInstance().getCoverPath()).toPath());
        returnResult(publish, picker);

        ((EditText) publish.findViewById(R.id.content)).setText("海边散步拍到的浪花，八秒钟");
        click(publish.findViewById(R.id.publish_btn));
        // The publish screen closes at once; the upload goes on without it.
        assertTrue(publish.isFinishing());

        waitFor(() -> !ShortVideoPublishUtils.getInstance().isShortVideoPublish());
        // Keeps rows for uid 1001 with seq above 3; exactly one must remain, the upload from this
        // test.
        List<Map<String, Object>> files = rows("shortVideoFiles", f -> Store.num(f.get("uid"), 0) == 1001
                && Store.num(f.get("seq"), 0) > 3);
        assertEquals(1, files.size());
        // The stored size must equal the length of the picked file.
        assertEquals(video.length(), Store.num(files.get(0).get("size"), 0));
        assertEquals(Boolean.TRUE, files.get(0).get("hasCover"));
        List<Map<String, Object>> posts = rows("forumPosts",
                p -> "海边散步拍到的浪花，八秒钟".equals(Store.str(p.get("message"))));
        assertEquals(1, posts.size());
        // The post has tid_type "2" and points at the uploaded file through file_id and media_url.
        assertEquals("2", Store.str(posts.get(0).get("tid_type")));
        assertEquals(files.get(0).get("videoId"), posts.get(0).get("file_id"));
        assertEquals(files.get(0).get("videoURL"), posts.get(0).get("media_url"));
        // the cover the feed is given is the one that was sent
        assertArrayEquals(cover, PublishTestSupport.fetch(Store.str(posts.get(0).get("cover_url"))));

        // the newest video leads the short-video feed
        Map<String, Object> first = ShortVideoFeedTest.feedFirst();
        // The new post's tid must head the short-video feed as ShortVideoFeedTest.feedFirst reads
        // it.
        assertEquals(Store.str(posts.get(0).get("tid")), first.get("tid"));
    }

    @Test
    public void aClipShorterThanThreeSecondsIsRefused() throws Exception {
        File video = PublishTestSupport.addVideo("blink.mp4", 2);
        // Opens the cutter directly with the file path, since only the length check is under test.
        TCVideoCutActivity cut = AppTestSupport.launch(TCVideoCutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TCVideoCutActivity.class)
                        .putExtra(TCVideoCutActivity.KEY_VIDEO_EDITER_PATH, video.getAbsolutePath()));
        PublishTestSupport.waitForText(cut, "已选取 2 秒");
        PublishTestSupport.clickText(cut, "确定");
        // Two seconds is under the three-second minimum, so confirming only shows a toast and the
        // cutter stays open.
        assertEquals("视频时长不能小于3秒", ShadowToast.getTextOfLatestToast());
        assertFalse(cut.isFinishing());
    }

    @Test
    public void recordingOpensTheRecorder() {
        // No video is added to the gallery here; only the opening of the recorder is checked.
        NewMainActivity main = PublishTestSupport.openPublishTab();
        click(main.findViewById(R.id.rl_video));
        Activity publish = follow(main);
        waitFor(() -> publish.getFragmentManager().findFragmentByTag("") instanceof DialogFragment);
        DialogFragment dialog = (DialogFragment) publish.getFragmentManager().findFragmentByTag("");
        click(dialog.getDialog().findViewById(R.id.short_video_dialog_record));
        Activity recorder = follow(publish);
        assertTrue(recorder instanceof TCVideoRecordActivity);
        assertTrue(PublishTestSupport.shows(recorder, "拍摄视频"));
    }
}
