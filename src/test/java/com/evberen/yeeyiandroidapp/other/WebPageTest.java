/*
 * Opens the app's two web screens with the intents the app passes and checks what they load and
 * show. WebviewActivity takes a url and an optional ShareBean; with one, its share button opens a
 * menu whose "复制链接" copies the summary and link. Robolectric's WebView loads no pages, so the
 * tests call the view's clients as a browser engine would: the chrome client for the title, the
 * web view client for a followed link, with history pushed into the shadow by hand. WebActivity,
 * as news lists open it, shows its header and closes on tv_close.
 */
package com.evberen.yeeyiandroidapp.other;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.launch;
import static com.evberen.yeeyiandroidapp.other.OtherTestSupport.clickText;
import static com.evberen.yeeyiandroidapp.other.OtherTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.ui.other.WebActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: web pages in the app, with share, on pages the stand-in server serves. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * A page the test server serves with a "<title>" element, so the title can be read from it.
     */
    private static final String PAGE = "https://m.portal.example/mobile/client/business.html";

    @Before
    public void setUp() throws Exception {
        OtherTestSupport.freshServer();
        OtherTestSupport.grantLocation();
    }

    /**
     * The share data the business page is opened with; the summary and URL make up the copied
     * text.
     */
    private static ShareBean share() {
        ShareBean share = new ShareBean();
        share.setTitle("商务合作");
        share.setSummary("欢迎与我们合作");
        share.setUrl(PAGE);
        return share;
    }

    /** As the "Me" tab opens its business page: url, title and share. */
    @Test
    public void servedPageShowsItsTitleAndItsLinkCanBeCopied() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class);
        intent.putExtra("url", PAGE);
        intent.putExtra("share", share());
        WebviewActivity web = launch(WebviewActivity.class, intent);
        WebView webView = web.findViewById(R.id.webView);
        // The screen loads the url extra as given.
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        String page = OtherTestSupport.fetch(PAGE);
        // Takes the text between the title tags: indexOf gives where "<title>" starts, and 7 is
        // that tag's length.
        String title = page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
        // The shadow WebView never fetches the page, so the title is fed to the screen's chrome
        // client by hand.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, title);
        assertEquals("商务合作", ((TextView) web.findViewById(R.id.title_view)).getText().toString());

        View share = web.findViewById(R.id.tv_top_share);
        // The share button shows because the intent carries a ShareBean.
        assertEquals(View.VISIBLE, share.getVisibility());
        click(share);
        assertEquals(View.VISIBLE, web.findViewById(R.id.llyt_menu_layout).getVisibility());
        clickText(web, "复制链接");

        waitForToast(web.getString(R.string.share_link_copy_ok));
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the summary, one space, then the URL.
        assertEquals("欢迎与我们合作 " + PAGE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Choosing an item closes the share menu.
        assertEquals(View.GONE, web.findViewById(R.id.llyt_menu_layout).getVisibility());
    }

    /** A link followed on the page: back returns to the page, it does not close the screen. */
    @Test
    public void backAfterFollowingALinkReturnsToThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class);
        intent.putExtra("url", PAGE);
        WebviewActivity web = launch(WebviewActivity.class, intent);
        WebView webView = web.findViewById(R.id.webView);
        String link = "https://m.portal.example/mobile/client/download.html";
        // The screen's client handles the link inside the same web view, so getUrl gives the link
        // and no other screen opens.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link);
        assertEquals(link, webView.getUrl());
        // the browser's history of the two pages
        shadowOf(webView).pushEntryToHistory(PAGE);
        shadowOf(webView).pushEntryToHistory(link);

        // Back goes as a key down then up, as a hardware key sends it.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The screen calls goBack once and stays open, since the web view has a page to go back
        // to.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(web.isFinishing());
    }

    @Test
    public void sharingToWeChatReportsTheFailureOfTheMissingSdk() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class);
        intent.putExtra("url", PAGE);
        intent.putExtra("share", share());
        WebviewActivity web = launch(WebviewActivity.class, intent);
        click(web.findViewById(R.id.tv_top_share));
        clickText(web, "微信");
        // The test expects sharing to WeChat to end in the share_error toast.
        waitForToast(web.getString(R.string.share_error));
    }

    /** As a news list opens a link item. */
    @Test
    public void newsLinkOpensInTheArticleWebView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        // WebActivity is given the URL and the title of the news item.
        intent.putExtra("url", "https://m.portal.example/mobile/client/download.html");
        intent.putExtra("title", "下载亿忆");
        WebActivity web = launch(WebActivity.class, intent);
        WebView webView = web.findViewById(R.id.webView);
        assertEquals("https://m.portal.example/mobile/client/download.html", shadowOf(webView).getLastLoadedUrl());
        // The header is shown for a link opened from a news list.
        assertEquals(View.VISIBLE, web.findViewById(R.id.contentHeader1).getVisibility());

        click(web.findViewById(R.id.tv_close));
        // The close button finishes the screen straight away, whatever the web view's history.
        assertTrue(web.isFinishing());
    }
}
