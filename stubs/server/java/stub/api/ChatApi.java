/*
 * Stand-in API server: the calls of the chat and notices part: the chat token and whether
 * the signed-in user may chat (a user's details for the chat screens, member.getUser, are UserApi's).
 */
package stub.api;

import java.util.Map;

import stub.Reply;
import stub.Req;
import stub.Store;
import stub.StubServer;

/**
 * The chat itself runs in the RongCloud stand-in (stubs/java/io/rong), whose user id is the uid;
 * the token is the one the sign-in reply gives ("rongyun-" + uid). A user row with abnormal = 1
 * (flagged as abnormal) may not start a chat.
 */
public class ChatApi {
    /** Called once by StubServer: StubServer.on("app.act", handler) for each call. */
    public static void register() {
        StubServer.on("member.getUserRongyunToken", ChatApi::rongyunToken);
        StubServer.on("index.checkAbnormalUser", ChatApi::checkAbnormalUser);
    }

    private static Store store() {
        return Store.get();
    }

    /** member.getUserRongyunToken (chatuid): the signed-in user's chat token, for a chat with chatuid. */
    static Object rongyunToken(Req req) {
        Map<String, Object> user = req.user();
        if (user == null) return Reply.needLogin();
        if (store().find("users", "uid", req.str("chatuid")) == null) return Reply.fail(1, "用户不存在");
        return Reply.ok("rongyuntoken", "rongyun-" + Store.num(user.get("uid"), 0));
    }

    /** index.checkAbnormalUser: status 0 when the signed-in user may chat. */
    static Object checkAbnormalUser(Req req) {
        Map<String, Object> user = req.user();
        if (user == null) return Reply.needLogin();
        if (Store.num(user.get("abnormal"), 0) == 1) return Reply.fail(1, "您的账号存在异常，暂时无法发送私信");
        return Reply.ok();
    }
}
