package com.evberen.yeeyiandroidapp.other;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.Store;

/**
 * What the other-screens tests share: a fresh store, signing in, texts on screen, and a phone
 * gallery (MediaStore) holding the pictures and videos the pickers list.
 */
final class OtherTestSupport {
    private OtherTestSupport() {
    }

    /** The server up, its store back to the seed, nobody signed in, an empty gallery. */
    static void freshServer() throws Exception {
        // The server is started before its store is reset to the seed.
        AppTestSupport.startServer();
        Store.get().reset();
        // An empty LoginUser stands for nobody signed in.
        UserUtils.setLoginUser(new LoginUser());
        Gallery.images.clear();
        Gallery.videos.clear();
        // The static lists are cleared before the provider is registered for MediaStore's
        // authority, so the pickers read only this test's rows.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** Signs in as a seeded user, as a finished login would. */
    static void signIn(int uid, String username) {
        LoginUser user = new LoginUser();
        user.setUid(uid);
        user.setUsername(username);
        user.setIstel("1");
        // The authcode comes from the store's own login, so the server accepts requests made as
        // this user.
        user.setAuthcode(Store.get().login((long) uid));
        UserUtils.setLoginUser(user);
    }

    /** The web view asks for the location; the user allows it. */
    static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The shown TextViews under root whose text contains text. */
    static List<TextView> shownTexts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View view, String text, List<TextView> found) {
        // isShown skips views that are hidden; text matches by substring, not equality.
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

    /** Waits until the text shows in the activity, then clicks it (a clickable one first, else the clickable parent). */
    static void clickText(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> !shownTexts(root, text).isEmpty());
        // Falls back to the first match when none of them is clickable.
        View view = shownTexts(root, text).get(0);
        for (View found : shownTexts(root, text)) {
            if (found.isClickable()) {
                view = found;
                break;
            }
        }
        AppTestSupport.tapOn(view);
    }

    static void waitForToast(String text) {
        // Only the latest toast is compared, so a toast that is replaced before the check is
        // missed.
        AppTestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Hands the finished child's result back to the screen that started it. */
    static void returnResult(Activity parent, Activity child) {
        // The child's own starting intent serves as the request being answered.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** A page as a browser engine would fetch it from the server. */
    static String fetch(String url) throws IOException {
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    /** Writes a PNG of the bitmap into the app's files, as a camera would. */
    static File savePng(Bitmap bitmap, String folder, String name) throws IOException {
        // The folder name becomes the album (bucket) name once addImage lists the file.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Puts a picture file in the gallery under its folder name. */
    static void addImage(File file) {
        // The row order must follow COLUMNS: data, name, size, bucket, duration. Images carry a
        // duration of 0.
        Gallery.images.add(new Object[]{file.getAbsolutePath(), file.getName(), file.length(),
                file.getParentFile().getName(), 0L});
    }

    /** Puts a video file of the given length in seconds in the gallery. */
    static void addVideo(File file, int seconds) {
        // Seconds become milliseconds: 12 is stored as 12000.
        Gallery.videos.add(new Object[]{file.getAbsolutePath(), file.getName(), file.length(),
                file.getParentFile().getName(), seconds * 1000L});
    }

    /** The phone's media store: rows of (data, display name, size, bucket, duration). */
    public static class Gallery extends ContentProvider {
        static final List<Object[]> images = new ArrayList<>();
        static final List<Object[]> videos = new ArrayList<>();
        private static final String[] COLUMNS = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DURATION};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Any URI whose path contains "video" reads the videos and everything else reads the
            // images. Selection and sort are ignored, so rows come back in the order they were
            // added.
            List<Object[]> rows = uri.getPath().contains("video") ? videos : images;
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    for (int c = 0; c < COLUMNS.length; c++) {
                        // A projected column that is not in COLUMNS stays null.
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
