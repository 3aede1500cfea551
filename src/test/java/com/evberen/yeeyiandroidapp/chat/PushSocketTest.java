package com.evberen.yeeyiandroidapp.chat;

import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.chat.ChatTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.service.PushService;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.StubServer;

/**
 * The older push channel: PushService keeps a TLS socket to the push server
 * (wss://ws.push.example:8088, played here by a socket server of the test with the stand-in's
 * certificate), shows each message it gets as a notice and confirms it with "w|" and the
 * message's id.
 */
@RunWith(RobolectricTestRunner.class)
public class PushSocketTest {
    /**
     * Server callbacks run on the server's own threads while the test thread polls these lists,
     * which is why they are CopyOnWriteArrayList.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final List<WebSocket> clients = new CopyOnWriteArrayList<>();
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private WebSocketServer server;

    @Before
    public void setUp() throws Exception {
        ChatTestSupport.freshStart();
        server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 8088)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                paths.add(handshake.getResourceDescriptor());
                clients.add(conn);
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                received.add(message);
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
            }
        };
        // The TLS factory is set before start so the client's secure handshake succeeds.
        server.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(StubServer.tlsContext()));
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        // 换掉 service_id：服务线程在下一轮循环时关闭连接并退出
        SharedUtils.putStringInPreferences(app(), "PushService", "service_id", "test-over");
        // Waits up to 10000 ms for the service to report that it has stopped before the server
        // goes away.
        waitFor(() -> !PushService.isRunning(), 10000);
        server.stop(1000);
    }

    @Test
    public void aSocketMessageIsShownAndConfirmed() {
        LoginUser user = ChatTestSupport.signIn("demo", "demo123");
        Robolectric.buildService(PushService.class).create().startCommand(0, 1);
        waitFor(() -> !clients.isEmpty());
        // The handshake path must carry the signed-in user's authcode as id, followed by a dev
        // parameter.
        assertTrue(paths.get(0), paths.get(0).startsWith("/ws?id=" + user.getAuthcode() + "&dev="));

        // A frame {"i":"77"} must be answered with w|77 and must produce exactly one notification.
        clients.get(0).send("{\"i\":\"77\"}");
        waitFor(() -> received.contains("w|77"));
        List<Notification> shown = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("您有一条新消息", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
