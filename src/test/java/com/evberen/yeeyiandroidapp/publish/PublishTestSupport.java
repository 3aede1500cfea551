package com.evberen.yeeyiandroidapp.publish;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stub.Store;

/**
 * What the publish tests share: a fresh store, signing in, the main screen on its Publish tab,
 * texts on screen, and a phone gallery (MediaStore) with small MP4 files in it.
 */
final class PublishTestSupport {
    private PublishTestSupport() {
    }

    /**
     * The server up, its store back to the seed, nobody signed in, an empty gallery, and the
     * permissions the main screen asks for already given (so it asks for none).
     */
    static void freshServer() throws Exception {
        AppTestSupport.startServer();
        // Permissions are given before any screen is launched, so no permission prompt is open
        // when a test starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK);
        Store.get().reset();
        UserUtils.setLoginUser(new LoginUser());
        // videos is static, so files added by an earlier test would still be listed without this
        // clear.
        Gallery.videos.clear();
        // Registers Gallery under MediaStore.AUTHORITY, so the app's MediaStore queries reach it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** Signs in as a seeded user with a bound phone, as a finished login would. */
    static void signIn(int uid, String username) {
        LoginUser user = new LoginUser();
        user.setUid(uid);
        user.setUsername(username);
        user.setIstel("1");
        // The authcode comes from Store.login for the same uid (as a long), so the signed-in user
        // carries the code the store issued to it.
        user.setAuthcode(Store.get().login((long) uid));
        UserUtils.setLoginUser(user);
    }

    /** The main screen as the launcher opens it, on its Publish tab. */
    static NewMainActivity openPublishTab() {
        NewMainActivity main = AppTestSupport.launch(NewMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class));
        ViewGroup tabs = main.findViewById(R.id.mainTabBar);
        // The tab is picked by its index in the tab bar, so the children of mainTabBar must stay
        // in the order NewMainActivity.TAB_PUSH assumes.
        AppTestSupport.click(tabs.getChildAt(NewMainActivity.TAB_PUSH));
        // findViewById is null until the tab's content exists, so the null check must come before
        // isShown.
        AppTestSupport.waitFor(() -> main.findViewById(R.id.rl_share) != null && main.findViewById(R.id.rl_share).isShown());
        return main;
    }

    /** Clicks the view and returns the intent of the screen it starts. */
    static Intent clickAndGetStarted(Activity from, View view) {
        AppTestSupport.click(view);
        // A one-element array lets the lambda store the intent, since it can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so polling keeps the first screen
        // started and leaves any later ones queued.
        AppTestSupport.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Hands the finished child's result back to the screen that started it. */
    static void returnResult(Activity parent, Activity child) {
        // The child's own starting intent is what the parent's record is matched by, to recover
        // the request code.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * All shown TextViews under root whose text contains the text, in layout order; empty if none.
     * Buttons and EditTexts count, as they are TextViews.
     */
    static List<TextView> shownTexts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View view, String text, List<TextView> found) {
        // isShown needs every ancestor visible, so texts on hidden tabs or gone rows never match,
        // though their children are still visited.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text, found);
            }
        }
    }

    static boolean shows(Activity activity, String text) {
        return !shownTexts(activity.getWindow().getDecorView(), text).isEmpty();
    }

    static void waitForText(Activity activity, String text) {
        AppTestSupport.waitFor(() -> shows(activity, text));
    }

    /** Waits until the text shows, then clicks it (or its clickable parent). */
    static void clickText(Activity activity, String text) {
        waitForText(activity, text);
        // If the text shows more than once, the first in layout order is clicked.
        View view = shownTexts(activity.getWindow().getDecorView(), text).get(0);
        AppTestSupport.tapOn(view);
    }

    /** The bytes the server serves at the address, as the app's picture loader gets them. */
    static byte[] fetch(String url) throws IOException {
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    static List<Map<String, Object>> rows(String collection, Predicate<Map<String, Object>> test) {
        return Store.get().filter(collection, test);
    }

    /**
     * Writes an MP4 file whose header (moov/mvhd) gives the length in seconds, as a camera would
     * leave it in the phone's movies folder, and puts it in the gallery.
     */
    static File addVideo(String name, int seconds) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Movies");
        dir.mkdirs();
        File file = new File(dir, name);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // ftyp box, 16 bytes: size 4, type and brand "ftypisom" 8, minor version 4.
            out.writeInt(16);
            out.writeBytes("ftypisom");
            out.writeInt(0);
            // moov size 116 = its own 8-byte header + mvhd header 8 + mvhd body 100.
            out.writeInt(8 + 8 + 100);
            out.writeBytes("moov");
            out.writeInt(8 + 100);
            out.writeBytes("mvhd");
            // Five ints make 20 bytes of the mvhd body; the rest of the 100 is zero-filled below.
            // The duration is counted at a timescale of 1000, so 15 seconds is 15000.
            out.writeInt(0);            // version 0, flags
            out.writeInt(0);            // creation time
            out.writeInt(0);            // modification time
            out.writeInt(1000);         // timescale
            out.writeInt(seconds * 1000); // duration
            out.write(new byte[100 - 20]);
            // These bytes sit after moov in no box; e.g. the whole file is 16 + 116 + 4096 = 4228
            // bytes.
            out.write(new byte[4096]);  // the "frames"
        }
        // Added after the stream is closed, so file.length() counts every byte written. Values
        // must follow the COLUMNS order; the duration is in milliseconds, as a long.
        Gallery.videos.add(new Object[]{file.getAbsolutePath(), file.getName(), file.length(), "Movies", seconds * 1000L});
        return file;
    }

    /** The phone's media store: video rows of (data, display name, size, bucket, duration). */
    public static class Gallery extends ContentProvider {
        static final List<Object[]> videos = new ArrayList<>();
        private static final String[] COLUMNS = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DURATION};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor has exactly the caller's columns, so projection must not be null. A URI
            // whose path has no "video" gets no rows, only those columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (!uri.getPath().contains("video")) {
                return cursor;
            }
            for (Object[] row : videos) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Columns are matched by exact name; any requested column not in COLUMNS stays
                    // null in every row.
                    for (int c = 0; c < COLUMNS.length; c++) {
                        if (COLUMNS[c].equals(projection[i])) values[i] = row[c];
                    }
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
