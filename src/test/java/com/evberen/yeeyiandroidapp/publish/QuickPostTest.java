/*
 * Drives the quick-post screen end to end under Robolectric. Each test starts from a reset stub
 * server, signed in as user 1001, opens the main screen's Publish tab and follows the activities
 * it starts by hand. The main test sends a picture-picker result straight back instead of driving
 * the picker, then posts. It then checks both the stored forumPosts row and the detail screen it
 * lands on, down to the pixels of the decoded picture. Other tests cover picking a tag from the
 * suggestion list after the window shrinks, the tag button over a backwards selection, and the
 * five-character minimum.
 */
package com.evberen.yeeyiandroidapp.publish;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.follow;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.publish.PublishTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.other.PicSelectActivity;
import com.evberen.yeeyiandroidapp.ui.publish.FastPublishActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.widget.TagEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.obrovo.app.imagelib.entity.ImageBean;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.Store;

/** Job 2: a quick post with text and pictures; it opens where it was posted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickPostTest {

    @Before
    public void setUp() throws Exception {
        // Must come before signIn: freshServer sets an empty LoginUser, so running it afterwards
        // would sign the user out again.
        PublishTestSupport.freshServer();
        PublishTestSupport.signIn(1001, "demo");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures are decoded as on a device
    public void postTextAndTwoPicturesThenSeeItInItsForum() throws Exception {
        NewMainActivity main = PublishTestSupport.openPublishTab();
        click(main.findViewById(R.id.rl_share));
        Activity publish = follow(main);
        assertTrue(publish instanceof FastPublishActivity);
        // The compose screen opens with its default topic tag already shown.
        assertTrue(PublishTestSupport.shows(publish, "#同城生活#"));

        // the add cell opens the picture picker; it hands back two pictures
        GridView grid = publish.findViewById(R.id.noScrollgridview);
        // Grid cells exist only after layout, so the test waits for child 0, the add cell, before
        // clicking it.
        waitFor(() -> grid.getChildCount() > 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Robolectric records started activities rather than running them, so the picker's answer
        // is delivered by hand below as an "images" extra holding two ImageBeans.
        Intent pick = shadowOf(publish).getNextStartedActivity();
        assertEquals(PicSelectActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<ImageBean> images = new ArrayList<>();
        // Both pictures share one colour, so the pixel check later holds whichever of them the
        // detail screen shows first.
        images.add(new ImageBean(AppTestSupport.picture("garden.png", Color.rgb(120, 180, 60)).getAbsolutePath()));
        images.add(new ImageBean(AppTestSupport.picture("lemons.png", Color.rgb(120, 180, 60)).getAbsolutePath()));
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("images", images));

        ((EditText) publish.findViewById(R.id.content)).setText("后院的柠檬树今年结了好多果子");
        click(publish.findViewById(R.id.publish_btn));

        // Publishing opens the new topic and finishes the compose screen; the detail text is
        // awaited before the finish is asserted.
        Activity detail = follow(publish);
        assertTrue(detail instanceof TopicDetailActivity);
        PublishTestSupport.waitForText(detail, "后院的柠檬树今年结了好多果子");
        assertTrue(publish.isFinishing());

        // Matching on the message text finds the post among any seeded ones; exactly one must
        // match, so a double submit fails here.
        List<Map<String, Object>> stored = rows("forumPosts",
                p -> Store.str(p.get("message")).contains("后院的柠檬树今年结了好多果子"));
        assertEquals(1, stored.size());
        Map<String, Object> post = stored.get(0);
        // The post must be in forum 92 under the signed-in uid and carry both pictures. Its tid
        // must be the one the detail screen was opened with.
        assertEquals(92, Store.num(post.get("fid"), 0));
        assertEquals(1001, Store.num(post.get("authorid"), 0));
        assertEquals(2, ((List<?>) post.get("pic")).size());
        assertEquals(Store.str(post.get("tid")), detail.getIntent().getStringExtra("tid"));
        // where it was posted: the forum's name on the post
        PublishTestSupport.waitForText(detail, "生活");

        // the picture shows in the post as it was sent (not a made-up one): its size and colour
        ViewGroup content = detail.findViewById(R.id.topicContent);
        // Pictures load asynchronously; pictureShown returns null until an ImageView holds a
        // BitmapDrawable, so the wait ends only when a decoded bitmap is in place.
        waitFor(() -> pictureShown(content) != null);
        Bitmap shown = pictureShown(content);
        // The centre of a 64 by 48 bitmap is (32, 24), where the colour is sampled; near is used
        // instead of exact equality.
        assertEquals(64, shown.getWidth());
        assertEquals(48, shown.getHeight());
        assertTrue(AppTestSupport.near(Color.rgb(120, 180, 60), shown.getPixel(32, 24)));
    }

    /** A tag typed after # is picked from the list of matching tags, which shows above the keyboard. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void aTagIsPickedFromTheTagList() {
        NewMainActivity main = PublishTestSupport.openPublishTab();
        click(main.findViewById(R.id.rl_share));
        Activity publish = follow(main);
        TagEditText content = publish.findViewById(R.id.content);
        content.requestFocus();
        // the keyboard opens: the window shrinks by its height, which the screen measures to fit the list above it
        RuntimeEnvironment.setQualifiers("w360dp-h500dp");
        ((ShadowViewRootImpl) Shadow.extract(publish.getWindow().getDecorView().getParent())).callDispatchResized();
        AppTestSupport.settle(100);
        content.setText("早上好 #咖");
        // The cursor sits at the end, so the partial tag after # is the word being typed.
        content.setSelection(content.length());
        PublishTestSupport.waitForText(publish, "条内容");
        View tag = PublishTestSupport.shownTexts(publish.getWindow().getDecorView(), "#咖啡").get(0);
        View row = (View) tag.getParent();
        // The tag's parent must be the tag_ly row with a real size, which shows the list was laid
        // out on screen above the shrunk window.
        assertEquals(R.id.tag_ly, row.getId());
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        AppTestSupport.tapOn(tag);
        // Tapping the suggestion replaces the partial "#咖" with the full tag and adds a trailing
        // space.
        assertEquals("早上好 #咖啡 ", content.getText().toString());
    }

    /** Text selected from its end back to its start: the # button puts a # in its place. */
    @Test
    public void theTagButtonReplacesASelectionMadeBackwards() {
        NewMainActivity main = PublishTestSupport.openPublishTab();
        click(main.findViewById(R.id.rl_share));
        Activity publish = follow(main);
        TagEditText content = publish.findViewById(R.id.content);
        content.setText("早上好咖啡店");
        // setSelection(5, 2) places the anchor after the cursor: the span covers indices 2 to 5 of
        // the six-character text, the three characters 好咖啡.
        content.setSelection(5, 2);
        click(publish.findViewById(R.id.tag_btn));
        // Replacing that span with # leaves 早上 + # + 店.
        assertEquals("早上#店", content.getText().toString());
    }

    /** The picture the post's body shows, once it has loaded (null before). */
    private static Bitmap pictureShown(ViewGroup content) {
        // Only direct children of topicContent are scanned, and the first ImageView holding a
        // BitmapDrawable wins.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ImageView
                    && ((ImageView) content.getChildAt(i)).getDrawable() instanceof BitmapDrawable) {
                return ((BitmapDrawable) ((ImageView) content.getChildAt(i)).getDrawable()).getBitmap();
            }
        }
        return null;
    }

    @Test
    public void aTextShorterThanFiveIsNotSent() {
        // Launched directly with forum 92 and mustPic 0, skipping the tab, since only the length
        // check is under test.
        FastPublishActivity publish = AppTestSupport.launch(FastPublishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FastPublishActivity.class)
                        .putExtra("fid", 92).putExtra("title", "同城生活").putExtra("mustPic", 0));
        ((EditText) publish.findViewById(R.id.content)).setText("柠檬");
        click(publish.findViewById(R.id.publish_btn));

        // The two-character text is below the five-character minimum that the toast names.
        assertEquals("内容不能少于5个字", ShadowToast.getTextOfLatestToast());
        // The pause lets any request that was started reach the server before the screen and the
        // store are checked.
        AppTestSupport.settle(300);
        assertFalse(publish.isFinishing());
        assertTrue(rows("forumPosts", p -> Store.str(p.get("message")).contains("柠檬")).isEmpty());
    }
}
