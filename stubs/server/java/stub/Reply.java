/*
 * Stand-in API server: the replies. The app's beans extend BasicResult (status, message);
 * status 0 is success and 5100 asks the user to sign in again.
 */
package stub;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Handlers return a Map or List (sent as JSON), a String (sent as HTML) or a Reply (any bytes).
 */
public class Reply {
    public final int code;
    public final String contentType;
    public final byte[] body;

    public Reply(int code, String contentType, byte[] body) {
        this.code = code;
        this.contentType = contentType;
        this.body = body;
    }

    /** {"status":0,"message":"操作成功", key: value ...}; a "message" pair replaces the default. */
    public static LinkedHashMap<String, Object> ok(Object... keyValues) {
        LinkedHashMap<String, Object> reply = Store.row("status", 0, "message", "操作成功");
        reply.putAll(Store.row(keyValues));
        return reply;
    }

    /** {"status":0, ...every field of the row} */
    public static LinkedHashMap<String, Object> okWith(Map<String, Object> fields) {
        LinkedHashMap<String, Object> reply = ok();
        reply.putAll(fields);
        return reply;
    }

    public static LinkedHashMap<String, Object> fail(int status, String message) {
        return Store.row("status", status, "message", message);
    }

    public static LinkedHashMap<String, Object> needLogin() {
        return fail(5100, "登录已过期，请重新登录");
    }
}
