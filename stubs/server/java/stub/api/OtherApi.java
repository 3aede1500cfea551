/*
 * Stand-in API server: the calls of the other screens part: feedback types and
 * feedback, the help pages, reports of threads, replies and articles, deleting posts and banning
 * users (moderation), the delete reasons, the share follow-up (shareDealLogic), the emoji list of
 * the comment keyboard and the web pages that the app opens in its web views.
 * Seed sections: feedbackTypes (id, name, status "1" shown / "0" hidden), feedbackPages (faqurl,
 * zendeskurl), deleteReasons (texts), moderators (uids allowed to delete and ban), expressions
 * (emoji texts), webPages (path, title, body). Stored: feedbacks, reports, articleReports,
 * deletions, bans, shares.
 */
package stub.api;

import java.util.Map;

import stub.Reply;
import stub.Req;
import stub.Store;
import stub.StubServer;

public class OtherApi {
    /** Called once by StubServer: StubServer.on("app.act", handler) for each call. */
    public static void register() {
        StubServer.on("member.feedtype", OtherApi::feedtype);
        StubServer.on("member.feedback", OtherApi::feedback);
        StubServer.on("member.faqurl", req -> Reply.okWith(store().obj("feedbackPages")));
        StubServer.on("index.report", OtherApi::report);
        StubServer.on("index.articleReport", OtherApi::articleReport);
        StubServer.on("thread.deleteThreadReasons", req -> Reply.ok("reasons", store().list("deleteReasons")));
        StubServer.on("index.doDel", OtherApi::doDel);
        StubServer.on("index.doDeny", OtherApi::doDeny);
        StubServer.on("index.shareDealLogic", OtherApi::shareDealLogic);
        StubServer.on("index.getExpression", req -> Reply.ok("expressionList", store().list("expressions")));
        for (Map<String, Object> page : store().list("webPages")) {
            StubServer.on(Store.str(page.get("path")), req -> webPage(page));
        }
    }

    private static Store store() {
        return Store.get();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** True when the user may delete posts and ban users. */
    public static boolean isModerator(long uid) {
        for (Object moderator : store().list("moderators")) {
            if (Store.num(moderator, 0) == uid) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- feedback

    /** member.feedtype: {feedtype: [{id, name, status}]} */
    static Object feedtype(Req req) {
        return Reply.ok("feedtype", store().list("feedbackTypes"));
    }

    /**
     * member.feedback (message: "device|android version|app version|text", contact, feedtype): an
     * empty text or an unknown or hidden type is refused.
     */
    static Object feedback(Req req) {
        String message = req.str("message");
        String[] parts = message.split("\\|", 4);
        String text = parts[parts.length - 1].trim();
        if (text.isEmpty()) return Reply.fail(1, "请输入反馈内容");
        Map<String, Object> type = store().find("feedbackTypes", "id", req.str("feedtype"));
        if (type == null || !Store.eq(type.get("status"), "1")) return Reply.fail(1, "请选择反馈类型");
        store().insert("feedbacks", Store.row("id", store().nextId("feedbacks", "id"), "uid", req.uid(),
                "feedtype", Store.num(type.get("id"), 0), "message", message, "contact", req.str("contact"),
                "time", now()));
        return Reply.ok("message", "感谢您的反馈");
    }

    // ---------------------------------------------------------------- reports

    /** index.report (type 1 thread / 2 reply, tid, pid, reason): a signed-in user's report. */
    static Object report(Req req) {
        if (req.uid() == 0) return Reply.needLogin();
        if (!req.has("reason")) return Reply.fail(1, "请选择举报原因");
        store().insert("reports", Store.row("id", store().nextId("reports", "id"), "uid", req.uid(),
                "type", req.integer("type", 1), "tid", req.str("tid"), "pid", req.integer("pid", 0),
                "reason", req.str("reason"), "time", now()));
        return Reply.ok("message", "举报成功");
    }

    /** index.articleReport (id: article id, report_status: reason id, report_con: text). */
    static Object articleReport(Req req) {
        if (req.uid() == 0) return Reply.needLogin();
        if (!req.has("report_status")) return Reply.fail(1, "请选择举报原因");
        store().insert("articleReports", Store.row("id", store().nextId("articleReports", "id"), "uid", req.uid(),
                "aid", req.integer("id", 0), "reason", req.str("report_status"), "content", req.str("report_con"),
                "time", now()));
        return Reply.ok("message", "举报成功");
    }

    // ---------------------------------------------------------------- moderation

    /**
     * index.doDel (tid, pid: a thread reply, id: a news comment, reason, lockuser or ifdeleteall):
     * a moderator deletes the reply, the comment or, with neither, the whole thread; the reason is
     * kept in deletions. ifdeleteall "1" with a thread also deletes its author's other posts.
     */
    static Object doDel(Req req) {
        if (req.uid() == 0) return Reply.needLogin();
        if (!isModerator(req.uid())) return Reply.fail(5700, "您无权操作");
        String tid = req.str("tid");
        long pid = req.integer("pid", 0);
        long id = req.integer("id", 0);
        boolean deleted;
        Object author = null;
        if (pid > 0) {
            deleted = store().remove("forumReplies", "pid", pid) | store().remove("classifiedReplies", "pid", pid);
        } else if (id > 0) {
            deleted = store().remove("newsComments", "id", id);
        } else {
            Map<String, Object> post = store().find("forumPosts", "tid", tid);
            deleted = store().remove("forumPosts", "tid", tid);
            Map<String, Object> listing = store().find("classifieds", "tid", tid);
            author = post != null ? post.get("authorid") : listing != null ? listing.get("authorid") : null;
            if (listing != null && Store.num(listing.get("isDel"), 0) == 0) {
                listing.put("isDel", 1L);
                deleted = true;
            }
        }
        if (!deleted) return Reply.fail(5702, "删除失败");
        // " ifdeleteall" is the key DeletePostingActivity sends
        String deleteAll = req.has(" ifdeleteall") ? req.str(" ifdeleteall") : req.str("ifdeleteall");
        store().insert("deletions", Store.row("id", store().nextId("deletions", "id"), "uid", req.uid(),
                "tid", tid, "pid", pid, "commentId", id, "reason", req.str("reason"),
                "lockuser", req.str("lockuser"), "ifdeleteall", deleteAll, "time", now()));
        if ("1".equals(deleteAll) && author != null) {
            store().remove("forumPosts", "authorid", author);
            for (Map<String, Object> other : store().where("classifieds", "authorid", author)) {
                other.put("isDel", 1L);
            }
        }
        return Reply.ok("message", "删除成功");
    }

    /**
     * index.doDeny (uid, reason, jin_days: days, 0 for ever, lockuser): a moderator bans a user
     * from posting; lockuser 1 also locks the account, so it cannot sign in.
     */
    static Object doDeny(Req req) {
        if (req.uid() == 0) return Reply.needLogin();
        if (!isModerator(req.uid())) return Reply.fail(5700, "您无权操作");
        Map<String, Object> user = store().find("users", "uid", req.str("uid"));
        if (user == null) return Reply.fail(1, "用户不存在");
        if (!req.has("reason")) return Reply.fail(1, "请填写禁言原因");
        long days = req.integer("jin_days", 0);
        store().insert("bans", Store.row("id", store().nextId("bans", "id"), "by", req.uid(),
                "uid", Store.num(user.get("uid"), 0), "reason", req.str("reason"), "days", days,
                "until", days == 0 ? 0 : now() + days * 86400, "lockuser", req.str("lockuser"), "time", now()));
        if (req.str("lockuser").equals("1")) {
            user.put("banned", 1L);
        }
        return Reply.ok("message", "操作成功");
    }

    // ---------------------------------------------------------------- sharing

    /**
     * index.shareDealLogic (uid, type, bizId): records a finished share; a signed-in user's shares
     * of one post today are his refresh times for it.
     */
    static Object shareDealLogic(Req req) {
        long uid = req.uid();
        long today = now() / 86400;
        store().insert("shares", Store.row("uid", uid, "type", req.str("type"), "bizId", req.str("bizId"),
                "time", now()));
        if (uid == 0) {
            return Reply.ok("refreshInfo", Store.row("message", "登录后分享可获得顶帖次数"));
        }
        int times = store().count("shares", s -> Store.num(s.get("uid"), 0) == uid
                && Store.eq(s.get("type"), req.str("type")) && Store.eq(s.get("bizId"), req.str("bizId"))
                && Store.num(s.get("time"), 0) / 86400 == today);
        return Reply.ok("refreshInfo", Store.row("times", String.valueOf(times),
                "message", "分享成功，今日已分享" + times + "次"));
    }

    // ---------------------------------------------------------------- web pages

    /** A seeded page: its title and body as HTML. */
    static Object webPage(Map<String, Object> page) {
        String title = Store.str(page.get("title"));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1>" + Store.str(page.get("body")) + "</body></html>";
    }

}
