/*
 * Routes taps on links inside a TextView to app screens or system intents, replacing the default
 * link handling. getInstance hands out one shared instance and stores the Context that every tap
 * uses to start activities, so it must run before any link is tapped. onTouchEvent finds the URL
 * span under the lifted finger and chooses by prefix: article links open the news detail screen
 * with a parsed id, other http links open the in-app web view, tel starts a call and mailto opens
 * an email chooser.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;

/**
 * textview事件监听：用于实现点击后跳转
 */

public class TextViewClickMovement extends LinkMovementMethod {
    /**
     * Article links start with this prefix, and everything after it is read as the article id, so
     * a link made of this prefix plus "123" yields aid 123.
     */
    private final String NEWS_CONTENT = "http://www.news-site.example/news/index.php?app=home&act=article&aid=";
    /**
     * This field is static, so every instance shares it and each getInstance call replaces it; the
     * latest caller's context handles all taps.
     */
    private static Context movementContext;
    private static TextViewClickMovement linkMovementMethod = new TextViewClickMovement();

    public TextViewClickMovement() {
        super();
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Only a finger-up resolves a link; every other action goes to the superclass.
        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // These steps map the touch into layout coordinates: a touch at x 120 with left
            // padding 20 and scroll 0 lands at layout x 100.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            Log.d("buffer", buffer.toString());
            // A zero-width range returns the spans that cover that character, and only the first
            // one is used.
            URLSpan[] links = buffer.getSpans(off, off, URLSpan.class);
            if (0 != links.length) {
                final String url = links[0].getURL();
                Log.d("Link", url);
                if (url.startsWith("http")) {
                    if (url.startsWith(NEWS_CONTENT)) {
                        int aid = SystemUtils.strToInt(url.substring(NEWS_CONTENT.length()));
                        final Intent intent = new Intent(movementContext, NewsDetailActivity.class);
                        intent.putExtra("aid", aid);
                        // This flag lets startActivity work even when the stored context is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        movementContext.startActivity(intent);
                    } else {
                        final Intent intent = new Intent(movementContext, WebviewActivity.class);
                        intent.putExtra("url", url);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        movementContext.startActivity(intent);
                    }
                } else if (url.startsWith("tel")) {
                    // ACTION_CALL dials directly and needs the call permission; a missing
                    // permission or a missing handler is caught and only logged.
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse(url));
                        movementContext.startActivity(intent);
                    } catch (ActivityNotFoundException activityException) {
                        Log.e("Calling a Phone Number", "Call failed", activityException);
                    } catch (SecurityException securityException) {
                        Log.e("Calling a Phone Number", "Call failed", securityException);
                    }
                } else if (url.startsWith("mailto")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    movementContext.startActivity(Intent.createChooser(intent, "Choose an Email client :"));
                }
                // The tap is consumed for any URL span, even one whose scheme matches no branch,
                // so the span's own click handler never runs.
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    public static MovementMethod getInstance(Context movementContext) {
        TextViewClickMovement.movementContext = movementContext;
        return linkMovementMethod;
    }
}
