/*
 * Stand-in API server: the calls of the user centre part: a user's profile with counts
 * and unread numbers, follows, fans and friends (mine and another user's), follow and unfollow,
 * finding users, the black list, my posts by kind and another user's, my comments, my collection,
 * my messages by kind with their unread counts, system notices and in-site mail.
 */
package stub.api;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stub.Reply;
import stub.Req;
import stub.Store;
import stub.StubServer;

/**
 * Rows it reads and writes (shared ones in brackets, with the part that also uses them):
 * [users], [friends] (uid follows friendid, dateline; forum), "blacklist" (uid, blackuid,
 * dateline), [newsComments] (news), [newsFavorites] (uid, aid, time; news), [forumPosts],
 * [forumReplies], [forumTags], [forumTagCollects] (forum), "deletedForumPosts" (forum posts their
 * author deleted, isDel 1, kept for thread.recoverThread), [newsColumns], [newsColumnFocus], [news]
 * (news), [classifieds] (tid, fid, type 2 listing / 4 agency task, authorid, subject, pic,
 * dateline, isDel; classifieds), [classifiedReplies] (pid, tid, authorid, message, upid, dateline;
 * classifieds), [threadFavorites] (uid, tid, time: a collected listing or forum post;
 * classifieds), [categoryForums] (classifieds), "messageReads"
 * (uid, type, time: when the user last read a kind of message), "systemNotices" (id, uid 0 for
 * everyone, message, dateline), "privateMessages" (id, fromuid, touid, message, dateline, isread).
 */
public class UserApi {
    /** Message kinds, as the app sends them to member.replyMe and member.emptyNum. */
    static final int MSG_NEWS = 1;
    static final int MSG_CATEGORY = 3;
    static final int MSG_TOPIC = 4;
    static final int MSG_SYSTEM = 5;
    static final int MSG_MANDATE = 6;
    static final int MSG_AT_ME = 7;
    /** member.sendPm answers with this status on success (the app's CommentTask checks it). */
    static final int STATUS_PM_SENT = 2970;

    /** Called once by StubServer: StubServer.on("app.act", handler) for each call. */
    public static void register() {
        StubServer.on("member.getUser", UserApi::getUser);
        StubServer.on("member.addfriend", req -> follow(req, true));
        StubServer.on("member.cancelfriend", req -> follow(req, false));
        StubServer.on("member.getRealMyFocusFriends", req -> followList(req, req.uid(), true, "friends"));
        StubServer.on("member.getRealMyFansFriends", req -> followList(req, req.uid(), false, "fans"));
        StubServer.on("member.getRealTaFocusFriends", req -> followList(req, req.lng("friendid", 0), true, "friends"));
        StubServer.on("member.getRealTaFansFriends", req -> followList(req, req.lng("friendid", 0), false, "fans"));
        StubServer.on("member.getAllFriends", UserApi::allFriends);
        StubServer.on("member.getallrecommendfriends", UserApi::recommendFriends);
        StubServer.on("member.searchuserbyname", UserApi::searchUser);
        StubServer.on("member.addBlacklist", req -> blacklist(req, true));
        StubServer.on("member.removeBlacklist", req -> blacklist(req, false));
        StubServer.on("member.queryBlacklist", UserApi::queryBlacklist);
        StubServer.on("member.userThread", UserApi::userThread);
        StubServer.on("thread.deleteThread", UserApi::deleteThread);
        StubServer.on("thread.recoverThread", UserApi::recoverThread);
        StubServer.on("member.myReply", UserApi::myReply);
        StubServer.on("member.myFavorite", UserApi::myFavorite);
        StubServer.on("member.myCollectFindTags", UserApi::myTags);
        StubServer.on("member.myFocusColmnList", UserApi::myColumns);
        StubServer.on("member.replyMe", UserApi::replyMe);
        StubServer.on("member.replyContactMe", UserApi::atMe);
        StubServer.on("member.sysNotice", UserApi::systemNotices);
        StubServer.on("member.emptyNum", UserApi::emptyNum);
        StubServer.on("member.pmView", UserApi::pmView);
        StubServer.on("member.sendPm", UserApi::sendPm);
    }

    private static Store store() {
        return Store.get();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long num(Map<String, Object> row, String field) {
        return Store.num(row.get(field), 0);
    }

    private static String str(Map<String, Object> row, String field) {
        return Store.str(row.get(field));
    }

    private static Map<String, Object> user(Object uid) {
        return store().find("users", "uid", uid);
    }

    private static int amount(Req req) {
        int amount = req.integer("amount", 20);
        return amount > 0 ? amount : 20;
    }

    /** Newest first by the field; with a cursor (> 0) the rows below it, else the page (from 1). */
    private static List<Map<String, Object>> pageOf(List<Map<String, Object>> rows, String field, long cursor,
                                                    int page, int amount) {
        rows.sort(Comparator.comparingLong((Map<String, Object> r) -> num(r, field)).reversed());
        if (cursor > 0) {
            rows.removeIf(r -> num(r, field) >= cursor);
            return Store.page(rows, 1, amount);
        }
        return Store.page(rows, page, amount);
    }

    // ---------------------------------------------------------------- follows and the black list

    static boolean follows(long uid, long friendid) {
        return store().count("friends", f -> num(f, "uid") == uid && num(f, "friendid") == friendid) > 0;
    }

    /** 0: the viewer doesn't follow the user, 1: follows, 2: they follow each other. */
    static int friendStatus(long viewer, long uid) {
        if (viewer == 0 || uid == 0 || viewer == uid || !follows(viewer, uid)) return 0;
        return follows(uid, viewer) ? 2 : 1;
    }

    private static boolean blocked(long uid, long blackuid) {
        return store().count("blacklist", b -> num(b, "uid") == uid && num(b, "blackuid") == blackuid) > 0;
    }

    /** A user as the user lists show him (FriendBean.FriendsBean, MyFansBean.FansBean, FriendUser ...). */
    private static Map<String, Object> listUser(Map<String, Object> u, long viewer) {
        long uid = num(u, "uid");
        return Store.row("uid", uid, "username", str(u, "username"), "face", str(u, "face"),
                "sightml", str(u, "summary"), "summary", str(u, "summary"),
                "grouptitle", Store.str(AccountApi.userInfo(u).get("user_group")),
                "friendstatus", friendStatus(viewer, uid));
    }

    /** member.addfriend / member.cancelfriend (friendid). */
    static Object follow(Req req, boolean add) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        long friendid = req.lng("friendid", 0);
        if (user(friendid) == null) return Reply.fail(1, "用户不存在");
        if (add) {
            if (friendid == uid) return Reply.fail(1, "不能关注自己");
            if (blocked(friendid, uid)) return Reply.fail(1, "对方已将你加入黑名单，无法关注");
            if (!follows(uid, friendid)) {
                store().insert("friends", Store.row("uid", uid, "friendid", friendid, "dateline", now()));
            }
            return Reply.ok("message", "关注成功", "newfriend", Store.row("friendstatus", friendStatus(uid, friendid)));
        }
        store().list("friends").removeIf(f -> num(f, "uid") == uid && num(f, "friendid") == friendid);
        return Reply.ok("message", "已取消关注", "canceledfriend", Store.row("friendstatus", friendStatus(uid, friendid)));
    }

    /**
     * Whom the user follows (following) or who follows him, latest first, page_now/amount, each
     * with the signed-in viewer's follow state; under key "friends" or "fans".
     */
    static Object followList(Req req, long uid, boolean following, String key) {
        long viewer = req.uid();
        if (viewer == 0) return Reply.needLogin();
        if (user(uid) == null) return Reply.fail(1, "用户不存在");
        List<Map<String, Object>> rows = store().filter("friends",
                f -> num(f, following ? "uid" : "friendid") == uid);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : pageOf(rows, "dateline", 0, req.integer("page_now", 1), amount(req))) {
            Map<String, Object> u = user(f.get(following ? "friendid" : "uid"));
            if (u != null) out.add(listUser(u, viewer));
        }
        return Reply.ok(key, out);
    }

    /** member.getAllFriends: the signed-in user's mutual friends, those he follows and his fans. */
    static Object allFriends(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        List<Map<String, Object>> mutual = new ArrayList<>();
        List<Map<String, Object>> focus = new ArrayList<>();
        List<Map<String, Object>> fans = new ArrayList<>();
        for (Map<String, Object> u : store().list("users")) {
            long other = num(u, "uid");
            if (other == uid) continue;
            boolean out = follows(uid, other);
            boolean in = follows(other, uid);
            if (out && in) mutual.add(listUser(u, uid));
            else if (out) focus.add(listUser(u, uid));
            else if (in) fans.add(listUser(u, uid));
        }
        return Reply.ok("users", Store.row("mutualFriends", mutual, "focusFriends", focus, "fansFriends", fans));
    }

    /** member.getallrecommendfriends: users the signed-in user doesn't follow yet, most fans first. */
    static Object recommendFriends(Req req) {
        long uid = req.uid();
        List<Map<String, Object>> users = store().filter("users", u -> num(u, "uid") != uid
                && num(u, "banned") == 0 && !follows(uid, num(u, "uid")) && !blocked(uid, num(u, "uid")));
        users.sort(Comparator.comparingInt((Map<String, Object> u) ->
                store().count("friends", f -> num(f, "friendid") == num(u, "uid"))).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : Store.page(users, 1, 20)) out.add(listUser(u, uid));
        return Reply.ok("recommendfriends", out);
    }

    /** member.searchuserbyname (username, page, amount): users whose name holds the words. */
    static Object searchUser(Req req) {
        String q = req.str("username").trim().toLowerCase();
        if (q.isEmpty()) return Reply.fail(1, "请输入用户名");
        List<Map<String, Object>> users = store().filter("users",
                u -> str(u, "username").toLowerCase().contains(q) || str(u, "nickname").toLowerCase().contains(q));
        users.sort(Comparator.comparingLong(u -> num(u, "uid")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : Store.page(users, req.integer("page", 1), amount(req))) {
            out.add(listUser(u, req.uid()));
        }
        return Reply.ok("users", out);
    }

    /** member.addBlacklist / member.removeBlacklist (blackuid). Blocking also ends his following. */
    static Object blacklist(Req req, boolean add) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        long blackuid = req.lng("blackuid", 0);
        if (user(blackuid) == null) return Reply.fail(1, "用户不存在");
        if (add) {
            if (blackuid == uid) return Reply.fail(1, "不能拉黑自己");
            if (!blocked(uid, blackuid)) {
                store().insert("blacklist", Store.row("uid", uid, "blackuid", blackuid, "dateline", now()));
            }
            store().list("friends").removeIf(f -> num(f, "uid") == blackuid && num(f, "friendid") == uid);
            return Reply.ok("message", "已加入黑名单");
        }
        store().list("blacklist").removeIf(b -> num(b, "uid") == uid && num(b, "blackuid") == blackuid);
        return Reply.ok("message", "已解除拉黑");
    }

    /** member.queryBlacklist: whom the signed-in user blocked, latest first. */
    static Object queryBlacklist(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        List<Map<String, Object>> rows = store().filter("blacklist", b -> num(b, "uid") == uid);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : pageOf(rows, "dateline", 0, 1, 0)) {
            Map<String, Object> u = user(b.get("blackuid"));
            if (u != null) {
                out.add(Store.row("uid", str(u, "uid"), "username", str(u, "username"), "face", str(u, "face"),
                        "sightml", str(u, "summary")));
            }
        }
        return Reply.ok("blacklist", out);
    }

    // ---------------------------------------------------------------- the profile

    /**
     * member.getUser (uid): the user's UserInfo with his counts; to himself also his unread
     * numbers, to another signed-in user their follow state and whether that user blocked him.
     */
    static Object getUser(Req req) {
        Map<String, Object> viewer = req.user();
        if (req.has("authcode") && viewer == null) return Reply.needLogin();
        long viewerUid = viewer == null ? 0 : num(viewer, "uid");
        Map<String, Object> u = user(req.has("uid") ? req.str("uid") : String.valueOf(viewerUid));
        if (u == null) return Reply.fail(1, "用户不存在");
        long uid = num(u, "uid");
        Map<String, Object> info = AccountApi.userInfo(u);
        info.put("numfriends", store().count("friends", f -> num(f, "uid") == uid));
        info.put("numfans", store().count("friends", f -> num(f, "friendid") == uid));
        info.put("threadCount", store().count("forumPosts", p -> num(p, "authorid") == uid)
                + store().count("classifieds", t -> num(t, "authorid") == uid && num(t, "isDel") == 0));
        info.put("friendstatus", friendStatus(viewerUid, uid));
        info.put("ifinblacklist", blocked(viewerUid, uid) ? "1" : "0");
        info.put("credits", num(u, "credits"));
        info.put("money", String.valueOf(num(u, "money")));
        info.put("approveList", new ArrayList<>());
        info.put("approveHeadImgUrl", "");
        info.put("approveUrl", "");
        info.put("isApproved", 0);
        int unread = 0;
        int mail = 0;
        if (uid == viewerUid) {
            for (int type : new int[]{MSG_NEWS, MSG_CATEGORY, MSG_TOPIC, MSG_MANDATE, MSG_AT_ME, MSG_SYSTEM}) {
                unread += unread(uid, type);
            }
            mail = store().count("privateMessages", m -> num(m, "touid") == uid && num(m, "isread") == 0);
        }
        info.put("myinfonum", unread);
        info.put("mailnum", mail);
        info.put("share", Store.row("title", str(u, "username") + "的主页", "summary", str(u, "summary"),
                "url", "https://m.portal.example/mobile/user/" + uid + ".html", "thumbnail", str(u, "face")));
        return Reply.ok("userInfo", info);
    }

    // ---------------------------------------------------------------- posts

    /** A forum post as the forum's lists show it to the viewer (ForumApi.item), with isDel for its author's page. */
    private static Map<String, Object> forumItem(Req req, Map<String, Object> post) {
        Map<String, Object> item = ForumApi.item(req, post);
        item.put("isDel", num(post, "isDel"));
        return item;
    }

    /** The first picture's address: pic is an address, a list of them, or of [tag, address] pairs. */
    private static String firstPic(Object pic) {
        if (!(pic instanceof List)) return Store.str(pic);
        List<?> list = (List<?>) pic;
        if (list.isEmpty()) return "";
        Object first = list.get(0);
        if (first instanceof List) {
            List<?> pair = (List<?>) first;
            return pair.isEmpty() ? "" : Store.str(pair.get(pair.size() - 1));
        }
        return Store.str(first);
    }

    /** A post's or listing's picture in a row: a short video's cover, else the first picture. */
    private static String threadPic(Map<String, Object> t) {
        return ForumApi.tidType(t) == 2 ? str(t, "cover_url") : firstPic(t.get("pic"));
    }

    /** A listing as CategoryListItem. */
    private static Map<String, Object> classifiedItem(Map<String, Object> t) {
        String tid = str(t, "tid");
        Map<String, Object> forum = store().find("categoryForums", "fid", t.get("fid"));
        return Store.row("tid", tid, "pid", num(t, "pid"), "fid", num(t, "fid"), "typeid", num(t, "typeid"),
                "fname", forum == null ? "" : str(forum, "name"), "subject", str(t, "subject"),
                "pic", firstPic(t.get("pic")), "dateline", num(t, "dateline"), "lastpost", num(t, "lastpost"), "isDel", num(t, "isDel"),
                "share", Store.row("title", str(t, "subject"), "summary", str(t, "subject"),
                        "url", "https://m.portal.example/mobile/thread/" + tid + ".html",
                        "thumbnail", "https://api.example/static/logo_120x120.png"));
    }

    private static boolean isMandate(Map<String, Object> t) {
        return num(t, "type") == 4;
    }

    /** The user's listings (mandate false) or agency tasks (true) that are not deleted. */
    private static Predicate<Map<String, Object>> listingOf(boolean mandate) {
        return t -> num(t, "isDel") == 0 && isMandate(t) == mandate;
    }

    /**
     * member.userThread (uid, type, amount, start, page): the user's posts of one kind, newest
     * first. type 2 listings and 4 mandates (CategoryList, below the tid start), 3 forum posts
     * (ThreadList, below the tid start), 5 his columns (UserColumnListBean), 6 his columns'
     * articles (ColumnArticlesListBean); 5 and 6 by page. To the user himself, 2, 3 and 4 also
     * list what he deleted or took offline (isDel 1), so that he can restore it.
     */
    static Object userThread(Req req) {
        long uid = req.lng("uid", 0);
        if (user(uid) == null) return Reply.fail(1, "用户不存在");
        int type = req.integer("type", 3);
        int amount = amount(req);
        long start = req.lng("start", 0);
        int page = req.integer("page", 1);
        boolean own = uid == req.uid();
        List<Map<String, Object>> out = new ArrayList<>();
        if (type == 2 || type == 4) {
            List<Map<String, Object>> rows = store().filter("classifieds", t -> num(t, "authorid") == uid
                    && (own ? isMandate(t) == (type == 4) : listingOf(type == 4).test(t)));
            for (Map<String, Object> t : pageOf(rows, "tid", start, page, amount)) out.add(classifiedItem(t));
        } else if (type == 3) {
            List<Map<String, Object>> rows = store().filter("forumPosts", p -> num(p, "authorid") == uid);
            if (own) rows.addAll(store().filter("deletedForumPosts", p -> num(p, "authorid") == uid));
            for (Map<String, Object> p : pageOf(rows, "tid", start, page, amount)) out.add(forumItem(req, p));
        } else if (type == 5) {
            for (Map<String, Object> c : Store.page(store().where("newsColumns", "userId", uid), page, amount)) {
                out.add(columnItem(c, req.uid()));
            }
        } else if (type == 6) {
            List<Map<String, Object>> rows = store().filter("news", n -> {
                Map<String, Object> col = store().find("newsColumns", "columnId", n.get("columnId"));
                return col != null && num(col, "userId") == uid;
            });
            for (Map<String, Object> n : pageOf(rows, "pubdate", 0, page, amount)) out.add(newsInfo(n));
        } else {
            return Reply.fail(1, "参数错误");
        }
        return Reply.ok("threadlist", out);
    }

    /**
     * thread.deleteThread (tid): the signed-in author deletes his forum post (it leaves the forum
     * for "deletedForumPosts") or takes his listing offline; both are marked isDel 1.
     */
    static Object deleteThread(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        String tid = req.str("tid");
        Map<String, Object> post = store().find("forumPosts", "tid", tid);
        Map<String, Object> listing = store().find("classifieds", "tid", tid);
        Map<String, Object> t = post != null ? post : listing;
        if (t == null || num(t, "isDel") == 1) return Reply.fail(1, "帖子不存在或已被删除");
        if (num(t, "authorid") != uid) return Reply.fail(1, "只能删除自己的帖子");
        t.put("isDel", 1L);
        if (post != null) {
            store().remove("forumPosts", "tid", tid);
            store().insert("deletedForumPosts", post);
        }
        return Reply.ok("message", "删除成功");
    }

    /**
     * thread.recoverThread (tid, type: 2 a forum post, else a listing or agency task): the
     * signed-in author restores what he deleted; a forum post goes back to its forum.
     */
    static Object recoverThread(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        String tid = req.str("tid");
        boolean forum = req.integer("type", 1) == 2;
        Map<String, Object> t = store().find(forum ? "deletedForumPosts" : "classifieds", "tid", tid);
        if (t == null || num(t, "isDel") != 1) return Reply.fail(1, "帖子不存在或未被删除");
        if (num(t, "authorid") != uid) return Reply.fail(1, "只能恢复自己的帖子");
        t.put("isDel", 0L);
        if (forum) {
            store().remove("deletedForumPosts", "tid", tid);
            store().insert("forumPosts", t);
        }
        return Reply.ok("message", "恢复成功");
    }

    // ---------------------------------------------------------------- news and columns as the user lists show them

    /** A news row as NewsItem / ColumnListBean.NewsListBean. */
    private static Map<String, Object> newsInfo(Map<String, Object> n) {
        return Store.row("aid", num(n, "aid"), "id", num(n, "aid"), "cid", num(n, "cid"), "title", str(n, "title"),
                "pic", str(n, "pic"), "pic_style", str(n, "pic").isEmpty() ? "none" : "right",
                "pubdate", num(n, "pubdate"), "froms", str(n, "froms"),
                "isCommonVideo", num(n, "isCommonVideo"), "videoType", num(n, "videoType"),
                "videoUrl", n.get("videoUrl"), "videoPic", str(n, "videoPic"), "labelType", num(n, "labelType"),
                "counts", String.valueOf(store().count("newsComments",
                        c -> Store.eq(c.get("aid"), n.get("aid")) && num(c, "rootid") == 0)));
    }

    private static Map<String, Object> columnItem(Map<String, Object> c, long viewer) {
        Object columnId = c.get("columnId");
        boolean focused = store().count("newsColumnFocus",
                f -> Store.eq(f.get("uid"), viewer) && Store.eq(f.get("columnId"), columnId)) > 0;
        return Store.row("columnId", Store.str(columnId), "columnTitle", str(c, "columnTitle"),
                "columnContent", str(c, "columnContent"),
                "columnNewsCountStr", store().where("news", "columnId", columnId).size() + "篇文章",
                "columnNewsViewStr", str(c, "columnNewsViewStr"), "columnUid", str(c, "userId"),
                "columnPic", str(c, "columnPic"), "columnFocusStatus", focused ? 1 : 2);
    }

    /** member.myFocusColmnList (uid, page, amount): the columns the user follows. */
    static Object myColumns(Req req) {
        long uid = req.lng("uid", req.uid());
        List<Map<String, Object>> focus = store().filter("newsColumnFocus", f -> num(f, "uid") == uid);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : pageOf(focus, "time", 0, req.integer("page", 1), amount(req))) {
            Map<String, Object> c = store().find("newsColumns", "columnId", f.get("columnId"));
            if (c != null) out.add(columnItem(c, req.uid()));
        }
        return Reply.ok("columnList", out);
    }

    /** member.myCollectFindTags (uid, page, amount): the tags the user subscribed to. */
    static Object myTags(Req req) {
        long uid = req.lng("uid", req.uid());
        List<Map<String, Object>> collects = store().filter("forumTagCollects", c -> num(c, "uid") == uid);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : pageOf(collects, "dateline", 0, req.integer("page", 1), amount(req))) {
            Map<String, Object> tag = store().find("forumTags", "tag_id", c.get("tag_id"));
            if (tag == null) continue;
            List<Map<String, Object>> posts = store().filter("forumPosts", p -> p.get("tags") instanceof List
                    && ((List<?>) p.get("tags")).stream().anyMatch(t -> Store.eq(t, tag.get("tag_id"))));
            long views = 0;
            for (Map<String, Object> p : posts) views += num(p, "views");
            boolean mine = req.uid() > 0 && store().count("forumTagCollects",
                    x -> num(x, "uid") == req.uid() && Store.eq(x.get("tag_id"), tag.get("tag_id"))) > 0;
            out.add(Store.row("tag_id", str(tag, "tag_id"), "tag_name", str(tag, "tag_name"),
                    "status", mine ? "1" : "0", "tid_num", posts.size(), "view_num", views));
        }
        return Reply.ok("tagList", out);
    }

    // ---------------------------------------------------------------- my comments

    private static String replyPic(Map<String, Object> c) {
        return firstPic(c.get("replyPic"));
    }

    private static String name(Map<String, Object> u) {
        return u == null ? "火星网友" : str(u, "username");
    }

    /** A news comment as MyCommentNewsListItem / MyMessageNewsListItem (upReply: the comment it answers). */
    private static Map<String, Object> newsCommentItem(Map<String, Object> c) {
        Map<String, Object> author = user(c.get("userid"));
        Map<String, Object> news = store().find("news", "aid", c.get("aid"));
        Map<String, Object> item = Store.row("id", num(c, "id"), "aid", str(c, "aid"),
                "rootid", String.valueOf(num(c, "rootid") == 0 ? num(c, "id") : num(c, "rootid")),
                "userid", num(c, "userid"), "username", name(author), "face", author == null ? "" : str(author, "face"),
                "content", str(c, "content"), "replyPic", replyPic(c), "addtime", num(c, "addtime"),
                "newsInfo", news == null ? Store.row("aid", num(c, "aid"), "title", "该新闻已删除") : newsInfo(news));
        Map<String, Object> up = num(c, "upid") == 0 ? null : store().find("newsComments", "id", c.get("upid"));
        if (up != null) {
            Map<String, Object> upAuthor = user(up.get("userid"));
            item.put("upReply", Store.row("uid", num(up, "userid"), "username", name(upAuthor),
                    "face", upAuthor == null ? "" : str(upAuthor, "face"), "content", str(up, "content"),
                    "replyPic", replyPic(up), "addtime", num(up, "addtime")));
        }
        return item;
    }

    /** A forum reply or listing reply as MyCommentCategoryListItem. */
    private static Map<String, Object> threadReplyItem(Map<String, Object> r, Map<String, Object> thread, boolean forum) {
        Map<String, Object> author = user(r.get("authorid"));
        Map<String, Object> info = Store.row("tid", str(thread, "tid"), "tidType", forum ? ForumApi.tidType(thread) : 0,
                "subject", str(thread, "subject"), "pic", threadPic(thread),
                "addtime", num(thread, "dateline"), "pubdate", num(thread, "dateline"));
        return Store.row("pid", num(r, "pid"), "authorid", num(r, "authorid"), "author", name(author),
                "face", author == null ? "" : str(author, "face"), "message", str(r, "message"),
                "dateline", num(r, "dateline"), "threadInfo", info);
    }

    /** Replies (forum or listing) that pass the test, below the pid start, as MyCommentCategoryListItem. */
    private static List<Map<String, Object>> threadReplies(int kind, Predicate<Map<String, Object>> test,
                                                           long start, int amount) {
        boolean forum = kind == 3;
        String replies = forum ? "forumReplies" : "classifiedReplies";
        String threads = forum ? "forumPosts" : "classifieds";
        List<Map<String, Object>> rows = store().filter(replies, r -> {
            Map<String, Object> t = store().find(threads, "tid", r.get("tid"));
            return t != null && (forum || listingOf(kind == 4).test(t)) && test.test(r);
        });
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : pageOf(rows, "pid", start, 1, amount)) {
            out.add(threadReplyItem(r, store().find(threads, "tid", r.get("tid")), forum));
        }
        return out;
    }

    /**
     * member.myReply (type, amount, start): the signed-in user's comments, newest first. type 1
     * news (newsReply, below the id start), 2 listings (threadReply), 3 forum posts (topicReply),
     * 4 mandates (taskReply), below the pid start.
     */
    static Object myReply(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        int type = req.integer("type", 1);
        long start = req.lng("start", 0);
        List<Map<String, Object>> news = new ArrayList<>();
        List<Map<String, Object>> threads = new ArrayList<>();
        if (type == 1) {
            List<Map<String, Object>> rows = store().filter("newsComments", c -> num(c, "userid") == uid);
            for (Map<String, Object> c : pageOf(rows, "id", start, 1, amount(req))) news.add(newsCommentItem(c));
        } else {
            threads = threadReplies(type, r -> num(r, "authorid") == uid, start, amount(req));
        }
        return Reply.ok("newsReply", news, "threadReply", type == 2 ? threads : new ArrayList<>(),
                "topicReply", type == 3 ? threads : new ArrayList<>(), "taskReply", type == 4 ? threads : new ArrayList<>());
    }

    // ---------------------------------------------------------------- my collection

    /**
     * member.myFavorite (typeid, amount, start / page): what the signed-in user collected, latest
     * first, each with favid (its place in the collection) for paging below start. typeid 1 news,
     * 2 listings, 3 forum posts, 4 mandates, 5 live shows (none are kept here).
     */
    static Object myFavorite(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        int typeid = req.integer("typeid", 1);
        long start = req.lng("start", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        if (typeid == 1) {
            List<Map<String, Object>> favs = withFavid("newsFavorites", uid);
            for (Map<String, Object> f : pageOf(favs, "favid", start, 1, amount(req))) {
                Map<String, Object> n = store().find("news", "aid", f.get("aid"));
                if (n == null) continue;
                Map<String, Object> item = newsInfo(n);
                item.put("favid", num(f, "favid"));
                out.add(item);
            }
        } else if (typeid >= 2 && typeid <= 4) {
            List<Map<String, Object>> favs = withFavid("threadFavorites", uid);
            for (Map<String, Object> f : pageOf(favs, "favid", start, 1, amount(req))) {
                Map<String, Object> post = store().find("forumPosts", "tid", f.get("tid"));
                Map<String, Object> listing = store().find("classifieds", "tid", f.get("tid"));
                Map<String, Object> t;
                if (typeid == 3) {
                    t = post;
                } else {
                    t = listing != null && listingOf(typeid == 4).test(listing) ? listing : null;
                }
                if (t == null) continue;
                out.add(Store.row("id", num(t, "tid"), "favid", num(f, "favid"),
                        "tidType", String.valueOf(typeid == 3 ? ForumApi.tidType(t) : 1), "subject", str(t, "subject"),
                        "pic", threadPic(t), "dateline", num(t, "dateline")));
            }
        }
        return Reply.ok("list", out);
    }

    /** The user's rows of a collection, each copied with favid: its place in the collection, from 1. */
    private static List<Map<String, Object>> withFavid(String coll, long uid) {
        List<Map<String, Object>> rows = store().list(coll);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            if (num(rows.get(i), "uid") == uid) {
                Map<String, Object> row = Store.copy(rows.get(i));
                row.put("favid", i + 1);
                out.add(row);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- my messages

    /** When the user last read a kind of message (0: never). */
    private static long lastRead(long uid, int type) {
        Map<String, Object> read = null;
        for (Map<String, Object> r : store().filter("messageReads", r -> num(r, "uid") == uid && num(r, "type") == type)) {
            read = r;
        }
        return read == null ? 0 : num(read, "time");
    }

    /** News comments by others that answer one of the user's comments. */
    private static boolean newsReplyTo(Map<String, Object> c, long uid) {
        if (num(c, "userid") == uid || num(c, "upid") == 0) return false;
        Map<String, Object> up = store().find("newsComments", "id", c.get("upid"));
        return up != null && num(up, "userid") == uid;
    }

    /** Forum or listing replies by others on the user's posts, or answering one of his replies. */
    private static boolean threadReplyTo(Map<String, Object> r, long uid, boolean forum) {
        String replies = forum ? "forumReplies" : "classifiedReplies";
        String threads = forum ? "forumPosts" : "classifieds";
        if (num(r, "authorid") == uid) return false;
        if (num(r, "upid") != 0) {
            Map<String, Object> up = store().find(replies, "pid", r.get("upid"));
            return up != null && num(up, "authorid") == uid;
        }
        Map<String, Object> t = store().find(threads, "tid", r.get("tid"));
        return t != null && num(t, "authorid") == uid;
    }

    /** News comments by others that name the user (@username). */
    private static boolean mentions(Map<String, Object> c, Map<String, Object> u) {
        return num(c, "userid") != num(u, "uid") && str(c, "content").contains("@" + str(u, "username"));
    }

    /** How many messages of the kind came after the user last read them. */
    static int unread(long uid, int type) {
        long since = lastRead(uid, type);
        Map<String, Object> u = user(uid);
        switch (type) {
            case MSG_NEWS:
                return store().count("newsComments", c -> num(c, "addtime") > since && newsReplyTo(c, uid));
            case MSG_TOPIC:
                return store().count("forumReplies",
                        r -> num(r, "dateline") > since && threadReplyTo(r, uid, true));
            case MSG_CATEGORY:
            case MSG_MANDATE:
                return store().count("classifiedReplies", r -> {
                    Map<String, Object> t = store().find("classifieds", "tid", r.get("tid"));
                    return t != null && listingOf(type == MSG_MANDATE).test(t) && num(r, "dateline") > since
                            && threadReplyTo(r, uid, false);
                });
            case MSG_AT_ME:
                return u == null ? 0 : store().count("newsComments", c -> num(c, "addtime") > since && mentions(c, u));
            case MSG_SYSTEM:
                return store().count("systemNotices",
                        n -> num(n, "dateline") > since && (num(n, "uid") == 0 || num(n, "uid") == uid));
            default:
                return 0;
        }
    }

    /**
     * member.replyMe (type, amount, start): replies to the signed-in user, newest first. type 1
     * news (MyMessageNewsListItem, below the addtime start), 2 listings, 3 forum posts, 4 mandates
     * (MyCommentCategoryListItem, below the pid start).
     */
    static Object replyMe(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        int type = req.integer("type", 1);
        long start = req.lng("start", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        if (type == 1) {
            List<Map<String, Object>> rows = store().filter("newsComments", c -> newsReplyTo(c, uid));
            for (Map<String, Object> c : pageOf(rows, "addtime", start, 1, amount(req))) out.add(newsCommentItem(c));
        } else if (type == 3) {
            out = threadReplies(3, r -> threadReplyTo(r, uid, true), start, amount(req));
        } else if (type == 2 || type == 4) {
            out = threadReplies(type, r -> threadReplyTo(r, uid, false), start, amount(req));
        }
        return Reply.ok("reply", out);
    }

    /** member.replyContactMe (amount, start): news comments that name the signed-in user, below the addtime start. */
    static Object atMe(Req req) {
        Map<String, Object> u = req.user();
        if (u == null) return Reply.needLogin();
        List<Map<String, Object>> rows = store().filter("newsComments", c -> mentions(c, u));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : pageOf(rows, "addtime", req.lng("start", 0), 1, amount(req))) {
            out.add(newsCommentItem(c));
        }
        return Reply.ok("reply", out);
    }

    /** member.sysNotice (amount, start): notices to everyone or to the signed-in user, below the id start. */
    static Object systemNotices(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        List<Map<String, Object>> rows = store().filter("systemNotices", n -> num(n, "uid") == 0 || num(n, "uid") == uid);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : pageOf(rows, "id", req.lng("start", 0), 1, amount(req))) {
            out.add(Store.row("id", num(n, "id"), "message", str(n, "message"), "dateline", num(n, "dateline")));
        }
        return Reply.ok("list", out);
    }

    /** member.emptyNum (type): the signed-in user has read every message of the kind. */
    static Object emptyNum(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        int type = req.integer("type", 0);
        store().list("messageReads").removeIf(r -> num(r, "uid") == uid && num(r, "type") == type);
        store().insert("messageReads", Store.row("uid", uid, "type", type, "time", now()));
        return Reply.ok();
    }

    // ---------------------------------------------------------------- in-site mail

    /**
     * member.pmView (toUid, amount, start): the mail between the signed-in user and toUid, newest
     * first, below the dateline start, with the other user's UserInfo; what he got is now read.
     */
    static Object pmView(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        long other = req.lng("toUid", 0);
        Map<String, Object> to = user(other);
        if (to == null) return Reply.fail(1, "用户不存在");
        List<Map<String, Object>> rows = store().filter("privateMessages",
                m -> (num(m, "fromuid") == uid && num(m, "touid") == other)
                        || (num(m, "fromuid") == other && num(m, "touid") == uid));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : pageOf(rows, "dateline", req.lng("start", 0), 1, amount(req))) {
            out.add(Store.row("authorid", num(m, "fromuid"), "message", str(m, "message"), "dateline", num(m, "dateline")));
        }
        for (Map<String, Object> m : rows) {
            if (num(m, "touid") == uid) m.put("isread", 1L);
        }
        return Reply.ok("pmView", out, "toUserInfo", AccountApi.userInfo(to));
    }

    /** member.sendPm (toUid, message): mail from the signed-in user; refused when he is blocked. */
    static Object sendPm(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        long to = req.lng("toUid", 0);
        if (user(to) == null) return Reply.fail(1, "用户不存在");
        if (to == uid) return Reply.fail(1, "不能给自己发站内信");
        String message = req.str("message").trim();
        if (message.isEmpty()) return Reply.fail(1, "请输入内容");
        if (blocked(to, uid)) return Reply.fail(1, "对方已将你加入黑名单");
        store().insert("privateMessages", Store.row("id", store().nextId("privateMessages", "id"), "fromuid", uid,
                "touid", to, "message", message, "dateline", now(), "isread", 0L));
        return Store.row("status", STATUS_PM_SENT, "message", "发送成功");
    }
}
