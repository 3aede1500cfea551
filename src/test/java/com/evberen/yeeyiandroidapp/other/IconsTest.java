package com.evberen.yeeyiandroidapp.other;

import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Icons written as {fa-…} draw as FontAwesome glyphs: a forum post's like, a listing's favourite star. */
@RunWith(RobolectricTestRunner.class)
public class IconsTest {

    @Before
    public void setUp() throws Exception {
        OtherTestSupport.freshServer();
    }

    @Test
    public void iconsDrawAsIcons() {
        // a forum's posts, opened as the followed-forums screen opens it
        TopicListActivity forum = launch(TopicListActivity.class, new Intent().putExtra("fid", 92).putExtra("name", "生活"));
        View root = forum.getWindow().getDecorView();
        waitFor(() -> !OtherTestSupport.shownTexts(root, "搬到墨尔本一个月的生活小结").isEmpty());
        View post = OtherTestSupport.shownTexts(root, "搬到墨尔本一个月的生活小结").get(0);
        while (!(post.getParent() instanceof RecyclerView)) {
            post = (View) post.getParent();
        }
        assertIcon(post.findViewById(R.id.like));

        // a listing's favourite star, set in code once the listing is loaded
        CategoryContentActivity listing = launch(CategoryContentActivity.class, new Intent().putExtra("tid", "501"));
        waitFor(() -> listing.findViewById(R.id.categoryWholeContent).getVisibility() == View.VISIBLE);
        assertIcon(listing.findViewById(R.id.tv_top_favorite));
    }

    /** No braces left, and the glyph is drawn by Iconify's span in the FontAwesome face. */
    private static void assertIcon(TextView view) {
        CharSequence text = view.getText();
        assertFalse(text.toString(), text.toString().contains("{fa-"));
        assertTrue(text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), ReplacementSpan.class).length == 1);
    }
}
