/*
 * Stand-in for the app's API server (api.example, app-test.example, m.portal.example,
 * statistics.mobileportal.example, ... see stubs/hosts): plain HTTP on 127.0.0.1:80 and HTTPS on
 * 127.0.0.1:443 with the self-signed certificate in stubs/stub-server.p12.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import stub.api.AccountApi;
import stub.api.BiographyApi;
import stub.api.CategoryApi;
import stub.api.ChatApi;
import stub.api.ForumApi;
import stub.api.NewsApi;
import stub.api.OtherApi;
import stub.api.PublishApi;
import stub.api.SearchApi;
import stub.api.StartApi;
import stub.api.UserApi;

/**
 * Each part registers its handlers by key with {@link #on}: "app.act" for
 * index.php?app=..&act=.. (GET query and POST fields alike), or a path such as "/api/insertBp".
 * Requests with no handler get the files the app uploaded ({@link #keep}), images (a small
 * generated PNG for any other .png/.jpg/.jpeg/.gif/.webp path) and .html pages; anything else is
 * a 404 and a line on stderr.
 */
public class StubServer {
    public interface Handler {
        /** Returns a Map or List (JSON), a String (HTML) or a {@link Reply}. */
        Object handle(Req req) throws Exception;
    }

    private static final Map<String, Handler> ROUTES = new LinkedHashMap<>();
    private static final Map<String, String> OWNERS = new LinkedHashMap<>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();

    static {
        StartApi.register();
        NewsApi.register();
        ForumApi.register();
        CategoryApi.register();
        AccountApi.register();
        UserApi.register();
        ChatApi.register();
        PublishApi.register();
        SearchApi.register();
        BiographyApi.register();
        OtherApi.register();
    }

    /** Registers a handler; a key that two parts register is an error. */
    public static void on(String key, Handler handler) {
        String owner = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass().getSimpleName();
        if (ROUTES.containsKey(key)) {
            throw new IllegalStateException("stub: " + key + " registered by " + OWNERS.get(key) + " and " + owner);
        }
        ROUTES.put(key, handler);
        OWNERS.put(key, owner);
    }

    /**
     * Starts the server on :80 and :443 once per JVM (the flag is a System property, because each
     * Robolectric sandbox has its own copy of this class). Does nothing with -Dstub.external=true.
     */
    public static void ensureStarted() throws Exception {
        synchronized (System.getProperties().computeIfAbsent("stub.lock", k -> new Object())) {
            if (Boolean.getBoolean("stub.external") || System.getProperty("stub.started") != null) return;
            // Started from a daemon thread, so that the servers' own threads are daemons too and
            // do not keep the JVM alive after the tests or the start command.
            Exception[] failure = new Exception[1];
            Thread starter = new Thread(() -> {
                try {
                    start(Integer.getInteger("stub.httpPort", 80), Integer.getInteger("stub.httpsPort", 443));
                } catch (Exception e) {
                    failure[0] = e;
                }
            }, "stub-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            if (failure[0] != null) throw failure[0];
            System.setProperty("stub.started", "true");
        }
    }

    public static void main(String[] args) throws Exception {
        int http = Integer.getInteger("stub.httpPort", 80);
        int https = Integer.getInteger("stub.httpsPort", 443);
        start(http, https);
        System.out.println("stub server up: http 127.0.0.1:" + http + ", https 127.0.0.1:" + https);
        new CountDownLatch(1).await();
    }

    private static void start(int httpPort, int httpsPort) throws Exception {
        Store.get();
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 50);
        http.createContext("/", StubServer::serve);
        http.setExecutor(pool);
        http.start();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        https.createContext("/", StubServer::serve);
        https.setExecutor(pool);
        https.start();
    }

    /**
     * The server side uses the JDK's own TLS (SunJSSE). Robolectric puts Conscrypt first among the
     * security providers; SunJSSE initialised while Conscrypt is first breaks for the whole JVM,
     * so the context is made and used once with Conscrypt out of the list, then it goes back.
     * Tests that play another server of the app over TLS (the push socket) use it too.
     */
    public static SSLContext tlsContext() throws Exception {
        Provider conscrypt = Security.getProvider("Conscrypt");
        int position = 1;
        if (conscrypt != null) {
            Provider[] providers = Security.getProviders();
            for (int i = 0; i < providers.length; i++) {
                if (providers[i] == conscrypt) position = i + 1;
            }
            Security.removeProvider("Conscrypt");
        }
        // A TLS 1.3 handshake makes its key share with the first provider's key pair generator;
        // Conscrypt's XDH (x25519) one refuses SunJSSE's parameters, so SunJSSE (only the server
        // uses it) is limited to the EC groups, before it first reads this property.
        System.setProperty("jdk.tls.namedGroups", "secp256r1,secp384r1,secp521r1");
        try {
            char[] password = "changeit".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("stub.dir", "stubs") + "/stub-server.p12")) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keys, password);
            SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
            ctx.init(kmf.getKeyManagers(), null, null);
            ctx.createSSLEngine();
            return ctx;
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, position);
        }
    }

    private static void serve(HttpExchange ex) {
        try {
            Req req = Req.from(ex);
            Object result;
            int code = 200;
            Store store = Store.get();
            byte[] out;
            String type = "application/json; charset=utf-8";
            synchronized (store.lock()) {
                // a call named in the store's "unreachable" gets no answer: the connection closes
                // unanswered (in finally), as when the network drops, and the app's call fails
                if (store.obj("unreachable").containsKey(req.key)) {
                    return;
                }
                Handler handler = ROUTES.get(req.key);
                // a call named in the store's "failing" gets an HTTP 500 error page, as when the
                // server breaks: the app's call gets a response without a body
                if (store.obj("failing").containsKey(req.key)) {
                    handler = r -> new Reply(500, "text/html; charset=utf-8", "<h1>500</h1>".getBytes(StandardCharsets.UTF_8));
                }
                result = handler != null ? handler.handle(req) : content(req);
                if (result == null) {
                    System.err.println("stub: no handler for " + req.method + " " + req.host + req.path + " (" + req.key + ")");
                    code = 404;
                    result = Reply.fail(404, "stub: no handler for " + req.key);
                }
                if (result instanceof Reply) {
                    Reply reply = (Reply) result;
                    code = reply.code;
                    type = reply.contentType;
                    out = reply.body;
                } else if (result instanceof String) {
                    type = "text/html; charset=utf-8";
                    out = ((String) result).getBytes(StandardCharsets.UTF_8);
                } else {
                    out = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
                }
            }
            if (Boolean.getBoolean("stub.verbose")) {
                System.out.println("stub: " + req.method + " " + req.host + req.path + " " + req.key + " " + req.params + " -> " + code);
            }
            send(ex, code, type, out);
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "application/json; charset=utf-8",
                        GSON.toJson(Reply.fail(500, "stub: " + t)).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    // ---------------------------------------------------------------- static content

    private static final Pattern SIZE = Pattern.compile("(\\d{1,4})x(\\d{1,4})");

    /**
     * Keeps an uploaded file in the store ("uploads": path, contentType, bytes) under the path and
     * the file's own extension; answers its address, where {@link #content} serves the same bytes.
     */
    public static String keep(String path, Req.Upload upload) {
        int dot = upload.filename.lastIndexOf('.');
        String full = path + (dot >= 0 ? upload.filename.substring(dot) : "");
        Store.get().insert("uploads", Store.row("path", full, "contentType", upload.contentType, "bytes", upload.bytes));
        return "https://api.example" + full;
    }

    /** Uploaded files, images and web pages that the seeded data or the app's own links point at. */
    private static Object content(Req req) throws IOException {
        Map<String, Object> upload = Store.get().find("uploads", "path", req.path);
        if (upload != null) {
            return new Reply(200, Store.str(upload.get("contentType")), (byte[]) upload.get("bytes"));
        }
        String path = req.path.toLowerCase();
        if (path.matches(".*\\.(png|jpe?g|gif|webp)$")) {
            return new Reply(200, "image/png", IMAGES.computeIfAbsent(req.path, StubServer::png));
        }
        if (path.endsWith(".html") || path.endsWith(".htm") || path.equals("/")) {
            String name = req.path.substring(req.path.lastIndexOf('/') + 1);
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                    + "<body><h1>" + req.host + req.path + "</h1></body></html>";
        }
        return null;
    }

    /**
     * A solid PNG whose colour comes from the path, so different pictures look different. A
     * "WIDTHxHEIGHT" in the name sets the size (e.g. splash_720x1280.png), else 120x120.
     */
    private static byte[] png(String path) {
        int w = 120, h = 120;
        Matcher m = SIZE.matcher(path.substring(path.lastIndexOf('/') + 1));
        if (m.find()) {
            w = Math.max(1, Math.min(1440, Integer.parseInt(m.group(1))));
            h = Math.max(1, Math.min(2560, Integer.parseInt(m.group(2))));
        }
        int hash = path.hashCode();
        byte[] row = new byte[1 + 3 * w];
        for (int x = 0; x < w; x++) {
            row[1 + 3 * x] = (byte) (80 + (hash & 0x7f));
            row[2 + 3 * x] = (byte) (80 + ((hash >> 8) & 0x7f));
            row[3 + 3 * x] = (byte) (80 + ((hash >> 16) & 0x7f));
        }
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < h; y++) z.write(row);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(png, "IDAT", pixels.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(typeBytes);
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
