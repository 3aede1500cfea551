package com.evberen.yeeyiandroidapp.other;

import static com.evberen.yeeyiandroidapp.AppTestSupport.followTo;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.category.CategoryTestSupport;
import com.evberen.yeeyiandroidapp.ui.category.CategoryListActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Icons written as {fa-…} draw as FontAwesome glyphs: a listing's arrow and its favourite star. */
@RunWith(RobolectricTestRunner.class)
public class IconsTest {

    @Before
    public void setUp() throws Exception {
        OtherTestSupport.freshServer();
    }

    @Test
    public void iconsDrawAsIcons() {
        // from the app's start, a listing: the arrow of its layout, the favourite star set in code once it is loaded
        CategoryListActivity board = CategoryTestSupport.openBoard("房屋出租");
        OtherTestSupport.clickText(board, "Box Hill 两室一厅出租");
        CategoryContentActivity listing = followTo(board, CategoryContentActivity.class);
        // The favourite star is set in code only after the listing loads, so both icons are read
        // once the content shows.
        waitFor(() -> listing.findViewById(R.id.categoryWholeContent).getVisibility() == View.VISIBLE);
        assertIcon(listing.findViewById(R.id.itv_right_arrow));
        assertIcon(listing.findViewById(R.id.tv_top_favorite));
    }

    /** No braces left, and the glyph is drawn by Iconify's span in the FontAwesome face. */
    public static void assertIcon(TextView view) {
        CharSequence text = view.getText();
        // Braces still in the text mean the {fa-…} markup was shown as plain text instead of
        // becoming a glyph; the message prints that text.
        assertFalse(text.toString(), text.toString().contains("{fa-"));
        // Exactly one replacement span is required: one glyph per view, so plain or unspanned text
        // fails.
        assertTrue(text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), ReplacementSpan.class).length == 1);
    }
}
