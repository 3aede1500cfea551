package com.evberen.yeeyiandroidapp.chat;

import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.Login;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.network.model.UserInfo;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import retrofit2.Call;
import retrofit2.Response;
import stub.Store;

/**
 * What the chat tests share: a fresh server and chat, signing in (and so connecting to the chat)
 * as the login screen does, the chat's conversations, and finding what a user sees on screen.
 */
final class ChatTestSupport {
    private ChatTestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The server back to its seed, the chat stand-in empty, nobody signed in. */
    static void freshStart() throws Exception {
        AppTestSupport.startServer();
        Store.get().reset();
        UserUtils.logout();
        RongIM.getInstance().logout();
        // The chat client keeps these two maps in static fields, which outlive a single test.
        // Emptying both keeps conversations from earlier tests out. A renamed field fails here
        // with NoSuchFieldException.
        for (String name : new String[]{"sStore", "sUndelivered"}) {
            Field field = RongIMClient.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        }
    }

    /**
     * Signs in through the server's login call and keeps the user and chat token as the login
     * screen does, then connects to the chat (SharedUtils.initRongyuntoken).
     */
    static LoginUser signIn(String username, String password) {
        // The callback can only hand its reply out through an array slot. waitFor polls the slot
        // until the reply comes.
        final Response<?>[] reply = new Response<?>[1];
        RequestManager.getInstance().loginRequest(new RequestCallback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                reply[0] = response;
            }
        }, username, password, null, null, null, null, null);
        waitFor(() -> reply[0] != null);
        Login body = (Login) reply[0].body();
        // Status 0 is the only reply accepted as a sign-in. Anything else fails with the username
        // in the message.
        assertEquals("sign-in of " + username, 0, body.getStatus());
        UserInfo info = body.getUserInfo();
        LoginUser user = new LoginUser();
        user.setUid(info.getUid());
        user.setUsername(info.getUsername());
        user.setFace(info.getFace());
        user.setAuthcode(body.getAuthcode());
        UserUtils.setLoginUser(user);
        UserUtils.storeLoginUserIntoSharePreference();
        // The token is stored first, because initRongyuntoken takes only the application and must
        // find the token already saved.
        SharedUtils.setRongyuntoken(app(), body.getRongyuntoken());
        SharedUtils.initRongyuntoken(app());
        String uid = String.valueOf(info.getUid());
        // Matching the uid as well as CONNECTED matters when switching users, since the previous
        // user's connection can still report CONNECTED.
        waitFor(() -> RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                && RongIMClient.getCurrentUserInfo() != null && uid.equals(RongIMClient.getCurrentUserInfo().getUserId()));
        return user;
    }

    /** The signed-in user's conversations, latest first. */
    static List<Conversation> conversations() {
        final List<Conversation> found = new ArrayList<>();
        // The list is returned at once, so it only holds what onSuccess added before
        // getConversationList returned. On error it stays empty.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                found.addAll(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        return found;
    }

    /** A small picture file, as a gallery or the camera leaves one. */
    static File picture(File file) throws IOException {
        // The picture files go into directories such as pick/, which may not exist yet. mkdirs
        // makes them.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The PNG format is lossless and ignores the quality of 100. The result is always a
            // 64×48 picture.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The shown views under root of the given class. */
    static <T extends View> List<T> shown(View root, Class<T> cls) {
        List<T> found = new ArrayList<>();
        collect(root, cls, null, found);
        return found;
    }

    /** The shown TextView (or Button) under root whose text is exactly text, or null. */
    static TextView shownText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, TextView.class, text, found);
        // Views are visited parent before children, so the first match is the outermost one, or
        // the first child in order.
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T extends View> void collect(View view, Class<T> cls, String text, List<T> found) {
        // A non-null text casts the view to TextView, so text may only be given together with
        // TextView or a subclass.
        if (cls.isInstance(view) && view.isShown()
                && (text == null || text.contentEquals(((TextView) view).getText()))) {
            found.add(cls.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), cls, text, found);
            }
        }
    }
}
