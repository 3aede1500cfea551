/*
 * Stand-in API server: one request to it, with the query, form and multipart fields in one map.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Query parameters first, then POST fields (application/x-www-form-urlencoded or multipart); a
 * later value of the same name wins in {@link #params}, {@link #all} keeps every value. Multipart
 * parts with a filename go to {@link #files}.
 */
public class Req {
    /** A file part of a multipart request. */
    public static class Upload {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Upload(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    public final String host;
    public final String path;
    /** "app.act" for index.php (the app also sends mod= in place of app=), else the path. */
    public final String key;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, List<String>> multi = new LinkedHashMap<>();
    public final Map<String, Upload> files = new LinkedHashMap<>();
    public final byte[] body;

    Req(String method, String host, String path, String rawQuery, String contentType, byte[] body) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.body = body;
        parseForm(rawQuery);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (m.find()) parseMultipart(m.group(1));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
        if (path.endsWith("index.php")) {
            String app = params.containsKey("app") ? params.get("app") : str("mod");
            key = app + "." + str("act");
        } else {
            key = path;
        }
    }

    static Req from(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host != null && host.contains(":")) host = host.substring(0, host.indexOf(':'));
        return new Req(ex.getRequestMethod(), host, ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(),
                ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
    }

    // ---------------------------------------------------------------- reading parameters

    public String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public String str(String name, String def) {
        return has(name) ? params.get(name) : def;
    }

    public boolean has(String name) {
        String v = params.get(name);
        return v != null && !v.isEmpty();
    }

    public int integer(String name, int def) {
        return (int) Store.num(has(name) ? params.get(name) : null, def);
    }

    public long lng(String name, long def) {
        return Store.num(has(name) ? params.get(name) : null, def);
    }

    /** Every value sent under name (also under "name[]"). */
    public List<String> all(String name) {
        List<String> out = new ArrayList<>(multi.getOrDefault(name, List.of()));
        out.addAll(multi.getOrDefault(name + "[]", List.of()));
        return out;
    }

    /** The signed-in user (from the authcode field), or null. */
    public Map<String, Object> user() {
        return Store.get().userByAuthcode(str("authcode"));
    }

    public long uid() {
        Map<String, Object> user = user();
        return user == null ? 0 : Store.num(user.get("uid"), 0);
    }

    /** Who the request is from: "u<uid>" when signed in, else "d<device uuid>" from devid. */
    public String owner() {
        long uid = uid();
        if (uid > 0) return "u" + uid;
        String devid = str("devid");
        return "d" + (devid.contains("|") ? devid.substring(0, devid.indexOf('|')) : devid);
    }

    // ---------------------------------------------------------------- parsing

    private void put(String name, String value) {
        params.put(name, value);
        multi.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?im)^content-type:\\s*(\\S+)");

    private void parseMultipart(String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = NAME.matcher(head);
            if (name.find()) {
                Matcher file = FILENAME.matcher(head);
                if (file.find()) {
                    Matcher type = TYPE.matcher(head);
                    files.put(name.group(1), new Upload(name.group(1), file.group(1),
                            type.find() ? type.group(1) : "application/octet-stream", content));
                } else {
                    put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
