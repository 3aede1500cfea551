/*
 * Scans a QR code from a picture taken from the phone's album, the path that needs no camera
 * frames. scanPicture builds the whole route: it puts one PNG in the gallery, opens the scanner
 * from the main screen, taps the album button with real touch events, picks the only picture in
 * PicSelectActivity and hands the picker's result back to ScanActivity. The scanner then decides:
 * a link opens in WebviewActivity as a loaded URL, other text is shown there as escaped page data,
 * and a picture with no code only shows a toast.
 */
package com.evberen.yeeyiandroidapp.other;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.follow;
import static com.evberen.yeeyiandroidapp.AppTestSupport.followTo;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.ailiwean.core.helper.QRCodeEncoder;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.ScanActivity;
import com.evberen.yeeyiandroidapp.ui.other.PicSelectActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;


/** Job 8: scanning a QR code from a picture; the scanned link or text opens in the web view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    /**
     * Native graphics mode keeps real pixels in the Bitmaps, which the encoder draws, the PNG
     * stores and the scanner decodes.
     */
    @Before
    public void setUp() throws Exception {
        OtherTestSupport.freshServer();
        // Granted here as well, since a scan may end in the web view, which asks for the location.
        OtherTestSupport.grantLocation();
        // animations off, as on a phone with them switched off: the scan line does not run
        ValueAnimator.setDurationScale(0);
    }

    /** Opens the scanner from the news tab, picks the picture from the album and scans it. */
    private ScanActivity scanPicture(Bitmap picture) throws Exception {
        // The picture is saved under a "Camera" folder and added as the gallery's only image, so
        // the picker shows one cell.
        OtherTestSupport.addImage(OtherTestSupport.savePng(picture, "Camera", "code.png"));
        // the user has let the app use the camera and the pictures
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewMainActivity main = launch(NewMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class));
        // The scan button is found only once the main screen has built its header, hence the wait.
        waitFor(() -> main.findViewById(R.id.scan_ly) != null);
        click(main.findViewById(R.id.scan_ly));
        ScanActivity scan = followTo(main, ScanActivity.class);
        View album = scan.findViewById(R.id.phoalbum);
        // the album button is seen, with its picture, and a finger on the screen lands on it
        assertTrue(album.isShown() && album.getWidth() > 0 && album.getHeight() > 0);
        int[] at = new int[2];
        album.getLocationInWindow(at);
        float x = at[0] + album.getWidth() / 2f, y = at[1] + album.getHeight() / 2f;
        View window = scan.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make one tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        // follow returns the activity the scanner started, which must be the picker.
        PicSelectActivity picker = (PicSelectActivity) follow(scan);
        GridView grid = picker.findViewById(R.id.child_grid);
        // The grid is filled after the gallery is queried; one child means the single image added
        // above.
        waitFor(() -> grid.getChildCount() == 1);
        click(grid.getChildAt(0).findViewById(R.id.child_image));
        click(picker.findViewById(R.id.complete));
        // The picker's result is handed back to the scanner by hand, and the scan runs on it.
        OtherTestSupport.returnResult(scan, picker);
        return scan;
    }

    @Test
    public void scannedLinkOpensItsPage() throws Exception {
        String link = "https://m.portal.example/mobile/client/download.html";
        // The link is encoded into a 300-pixel code, so decoding gives back exactly this string.
        ScanActivity scan = scanPicture(QRCodeEncoder.syncEncodeQRCode(link, 300));

        WebviewActivity web = (WebviewActivity) follow(scan);
        // The scanner closes itself once it has opened the result.
        assertTrue(scan.isFinishing());
        WebView webView = web.findViewById(R.id.webView);
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
        // The same link fetched from the server contains "下载亿忆", so the URL the web view loads is
        // served.
        assertTrue(OtherTestSupport.fetch(link).contains("下载亿忆"));
    }

    @Test
    public void scannedTextIsShownAsText() throws Exception {
        // Text that is not a link, with angle brackets that must not be read as markup.
        ScanActivity scan = scanPicture(QRCodeEncoder.syncEncodeQRCode("<亿忆> 欢迎你", 300));

        WebviewActivity web = (WebviewActivity) follow(scan);
        WebView webView = web.findViewById(R.id.webView);
        // No URL is loaded; the text is written into the page, with < and > escaped as &lt; and
        // &gt;.
        assertNull(shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("&lt;亿忆&gt; 欢迎你"));
    }

    @Test
    public void pictureWithoutACodeOpensNothing() throws Exception {
        // An all-white 200 by 200 picture holds no code.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        ScanActivity scan = scanPicture(blank);

        // The toast "未扫描到内容" is all the scanner shows, and it starts no screen.
        OtherTestSupport.waitForToast("未扫描到内容");
        assertNull(shadowOf(scan).getNextStartedActivity());
    }
}
