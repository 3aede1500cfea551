/*
 * Robolectric tests of sharing a classified. The share sheet is opened with a prepared ShareBean
 * and extras, and its card tile leads to the category card screen, whose saved PNG must hold a QR
 * code that ZXing reads back as the link. Other tests check that the copy-link tile fills the
 * clipboard, that a card screen launched with only a title and url finishes at once, and that the
 * Weibo SDK's BackgroundTask passes its result to onPostExecute. Before each test, setUp resets
 * the stub server and signs in user 1001. openShareSheet builds the same intent for the first two
 * tests, so URL serves both as the shared link and as the expected decoded and copied text.
 */
package com.evberen.yeeyiandroidapp.other;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.follow;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.other.OtherTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.ui.other.ShareActivity;
import com.evberen.yeeyiandroidapp.ui.other.cardShare.CardShareActivity;
import com.evberen.yeeyiandroidapp.ui.other.cardShare.CategoryCardShareActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.sina.weibo.sdk.task.BackgroundTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Job 6: the share sheet and the share card saved as a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    /**
     * The link put into the ShareBean and also the value the QR and clipboard assertions expect,
     * so editing it changes both sides at once.
     */
    private static final String URL = "https://m.portal.example/thread/501.html";

    @Before
    public void setUp() throws Exception {
        // The server is reset before signing in, so every test starts from the same stored data
        // and the same signed-in user.
        OtherTestSupport.freshServer();
        OtherTestSupport.signIn(1001, "demo");
    }

    /** As a classified's detail screen opens its share sheet. */
    private ShareActivity openShareSheet() {
        // The title, summary and region set here are the exact texts the card and clipboard
        // assertions compare against.
        ShareBean share = new ShareBean();
        share.setTitle("Box Hill 两室一厅出租");
        share.setSummary("近火车站和购物中心，家具齐全");
        share.setUrl(URL);
        share.setThumbnail("https://api.example/static/thread/501_1_480x360.png");
        share.setCardRegion("墨尔本 Box Hill");
        // The extras describe a classified thread (isCategory true, tid 501, fid 142); the card
        // test later casts to CategoryCardShareActivity, so this set of extras must lead to that
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        intent.putExtra("tracking", 2);
        intent.putExtra("tid", 501);
        intent.putExtra("fid", 142);
        intent.putExtra("typeid", 0);
        intent.putExtra("source", "category");
        intent.putExtra("isCategory", true);
        intent.putExtra("type", 3);
        intent.putExtra("bizId", 501);
        intent.putExtra("shareData", share);
        ShareActivity sheet = launch(ShareActivity.class, intent);
        // Both tests click tiles of the sheet, so the sheet is returned only once its Card tile
        // exists.
        waitFor(() -> sheet.findViewById(R.id.Card) != null);
        return sheet;
    }

    @Test
    public void cardIsSavedAsAPngWhoseQrCodeHoldsTheLink() throws Exception {
        ShareActivity sheet = openShareSheet();
        click(sheet.findViewById(R.id.Card));
        // follow yields the activity the click started; the cast fails if the card tile opened any
        // other screen.
        CategoryCardShareActivity card = (CategoryCardShareActivity) follow(sheet);

        assertEquals("Box Hill 两室一厅出租", ((TextView) card.findViewById(R.id.card_content_text)).getText().toString());
        assertEquals("墨尔本 Box Hill", ((TextView) card.findViewById(R.id.card_loca_tv)).getText().toString());
        // The location row must be visible because a card region was set on the ShareBean.
        assertEquals(View.VISIBLE, card.findViewById(R.id.card_loca_ly).getVisibility());
        ImageView qr = card.findViewById(R.id.qrCode_image);
        // The QR image is filled in later; saving before it is drawn would give a PNG with no code
        // and decodeQr would throw.
        waitFor(() -> qr.getDrawable() != null);

        File dir = new File(Constants.CACHE_CARD_SHARE);
        // Files already in the cache folder are counted first, so the assertion below needs
        // exactly one new file, whatever earlier runs left there.
        int before = dir.exists() ? dir.list().length : 0;
        click(card.findViewById(R.id.llyt_save_Card));
        waitForToast("保存成功");

        // Only files named CardShare_*.png count as saved cards.
        File[] saved = dir.listFiles((d, name) -> name.startsWith("CardShare_") && name.endsWith(".png"));
        assertEquals(before + 1, saved.length);
        Bitmap png;
        try (InputStream in = new FileInputStream(saved[saved.length - 1])) {
            png = BitmapFactory.decodeStream(in);
        }
        assertNotNull(png);
        // The saved image must be as wide as the card layout, i.e. the layout rendered at its own
        // size, not scaled.
        assertEquals(card.findViewById(R.id.card_ly).getWidth(), png.getWidth());
        // The whole PNG is scanned, so the QR code anywhere on the card must decode to the shared
        // link.
        assertEquals(URL, decodeQr(png));
    }

    @Test
    public void copyLinkPutsTheSummaryAndLinkOnTheClipboard() {
        ShareActivity sheet = openShareSheet();
        // The copy tile is waited for on its own before it is clicked.
        waitFor(() -> sheet.findViewById(R.id.CopyPaste) != null);
        click(sheet.findViewById(R.id.CopyPaste));

        waitForToast(sheet.getString(R.string.share_link_copy_ok));
        ClipboardManager clipboard = (ClipboardManager) sheet.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("近火车站和购物中心，家具齐全 " + URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Copies the bitmap's ARGB pixels row by row (stride equals width) into one array, turns them
     * into luminance, binarizes with HybridBinarizer and lets MultiFormatReader find a code; ZXing
     * throws NotFoundException when the image holds none, which fails the calling test.
     */
    static String decodeQr(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void aCardOpenedWithoutItsSourceJustCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardShareActivity.class);
        intent.putExtra("title", "Box Hill 两室一厅出租");
        intent.putExtra("url", URL);
        // Only title and url are passed, with no source extra, and the screen must already be
        // finishing when launch returns.
        assertTrue(launch(CardShareActivity.class, intent).isFinishing());
    }

    /** The Weibo SDK's background task, run to its end on a worker, hands its result to onPostExecute. */
    @Test
    public void aBackgroundTaskHandsItsResultToOnPostExecute() throws Exception {
        List<String> posted = new ArrayList<>();
        // doInBackground returns a fixed string so the test can tell exactly what onPostExecute
        // received.
        BackgroundTask<Void, Void, String> task = new BackgroundTask<Void, Void, String>() {
            @Override
            protected String doInBackground() {
                return "分享完成";
            }

            @Override
            protected void onPostExecute(String result) {
                posted.add(result);
            }
        };
        // The task's future is run on a plain thread, and join waits for the background part;
        // waitFor then polls until onPostExecute has added the result, whichever thread delivers
        // it.
        Thread worker = new Thread(task.future);
        worker.start();
        worker.join();
        waitFor(() -> !posted.isEmpty());
        // A list of exactly one element shows onPostExecute ran once with the background result.
        assertEquals(List.of("分享完成"), posted);
    }
}
