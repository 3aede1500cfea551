/*
 * Stand-in API server: the calls of the forum part: the Discovery tab's forums and
 * lists, a forum's or topic's list with its types, tags and their subscription, following forums,
 * a post with its replies, replying, likes, publishing, the post search and the topic search
 * with its hot keywords.
 *
 * Store collections (seeded in seed.json): "forums" (fid, forum_name, description, discover,
 * sort, types [[typeid, name]], isPhone, mustPic, allowGuest), "forumTopics" (topic_id,
 * topic_name, topic_pic, top_pic), "forumTags" (tag_id, tag_name, tag_img, tag_summary),
 * "forumPosts" (tid, fid, typeid, topic_id, authorid, subject, message, dateline, lastpost, views,
 * pic, tags: tag ids, written as #name in the text), "forumReplies" (pid, tid, authorid, message,
 * dateline, upid), "forumLikes" (owner, type, id), "forumFollows" (uid, fid), "forumTagCollects"
 * (uid, tag_id). Users come from "users"; who follows whom from "friends" (uid, friendid).
 */
package stub.api;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.Reply;
import stub.Req;
import stub.Store;
import stub.StubServer;

public class ForumApi {
    /** Called once by StubServer: StubServer.on("app.act", handler) for each call. */
    public static void register() {
        StubServer.on("topic.forum2words", ForumApi::discoverForums);
        StubServer.on("topic.forumFriendTypeList", ForumApi::friendForums);
        StubServer.on("topic.topicNewList", ForumApi::latestList);
        StubServer.on("topic.topicList", ForumApi::topicList);
        StubServer.on("topic.topicView", ForumApi::topicView);
        StubServer.on("topic.getReply", ForumApi::replyList);
        StubServer.on("topic.replyTopic", ForumApi::reply);
        StubServer.on("topic.postLike", ForumApi::like);
        StubServer.on("topic.postTopic", ForumApi::publish);
        StubServer.on("topic.bbsSearch", ForumApi::search);
        StubServer.on("topic.topicSearch", ForumApi::topicSearch);
        StubServer.on("topic.hotKeywords", ForumApi::hotKeywords);
        StubServer.on("topic.friendsactivities", ForumApi::friendsActivities);
        StubServer.on("topic.tagTopicList", ForumApi::tagList);
        StubServer.on("topic.tagCollect", ForumApi::tagCollect);
        StubServer.on("thread.favoriteTopic", ForumApi::follow);
        StubServer.on("thread.delFavoriteTopic", ForumApi::unfollow);
        StubServer.on("thread.myFavorite", ForumApi::followList);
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

    private static Map<String, Object> forum(Object fid) {
        return store().find("forums", "fid", fid);
    }

    private static Map<String, Object> user(Object uid) {
        return store().find("users", "uid", uid);
    }

    private static Map<String, Object> post(Object tid) {
        return store().find("forumPosts", "tid", tid);
    }

    // ---------------------------------------------------------------- shapes

    /** 0: the viewer doesn't follow the author, 1: follows, 2: they follow each other. */
    private static int friendStatus(long viewer, long author) {
        if (viewer == 0 || author == 0 || viewer == author) return 0;
        boolean follows = !store().filter("friends",
                f -> num(f, "uid") == viewer && num(f, "friendid") == author).isEmpty();
        if (!follows) return 0;
        boolean back = !store().filter("friends",
                f -> num(f, "uid") == author && num(f, "friendid") == viewer).isEmpty();
        return back ? 2 : 1;
    }

    private static boolean liked(Req req, String type, Object id) {
        String owner = req.owner();
        return !store().filter("forumLikes",
                l -> str(l, "owner").equals(owner) && str(l, "type").equals(type) && Store.eq(l.get("id"), id)).isEmpty();
    }

    private static int likes(String type, Object id) {
        return store().count("forumLikes", l -> str(l, "type").equals(type) && Store.eq(l.get("id"), id));
    }

    private static int replies(Object tid) {
        return store().count("forumReplies", r -> Store.eq(r.get("tid"), tid));
    }

    private static List<Map<String, Object>> tagList(Map<String, Object> post) {
        List<Map<String, Object>> tags = new ArrayList<>();
        Object ids = post.get("tags");
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                Map<String, Object> tag = store().find("forumTags", "tag_id", id);
                if (tag != null) tags.add(Store.row("tag_id", str(tag, "tag_id"), "tag_name", str(tag, "tag_name")));
            }
        }
        return tags;
    }

    private static List<Object> pics(Map<String, Object> post) {
        Object pic = post.get("pic");
        return pic instanceof List ? new ArrayList<>((List<?>) pic) : new ArrayList<>();
    }

    private static Map<String, Object> share(Map<String, Object> post) {
        String url = "https://m.portal.example/mobile/topic/" + str(post, "tid") + ".html";
        return Store.row("title", str(post, "subject"), "summary", str(post, "subject"), "url", url,
                "thumbnail", "https://api.example/static/logo_120x120.png");
    }

    /** 2 for a short video's post (tid_type 2), else 1 (a plain post). */
    static int tidType(Map<String, Object> post) {
        return num(post, "tid_type") == 2 ? 2 : 1;
    }

    /**
     * A post as the lists show it (network/model/TopicItem), for the viewer of the request: its
     * likes and whether he liked it, and for a short video (tid_type 2) tidType 2 with its cover.
     * A row marked isAds 1 is listed as an advertisement, as the real lists mix them in.
     * The user centre's lists of a user's posts (UserApi) show their posts this way too.
     */
    static Map<String, Object> item(Req req, Map<String, Object> post) {
        Map<String, Object> author = user(post.get("authorid"));
        Map<String, Object> forum = forum(post.get("fid"));
        String tid = str(post, "tid");
        Map<String, Object> item = Store.row(
                "tid", tid,
                "id", tid,
                "fid", num(post, "fid"),
                "typeid", num(post, "typeid"),
                "authorid", num(post, "authorid"),
                "author", author == null ? "" : str(author, "username"),
                "face", author == null ? "" : str(author, "face"),
                "subject", str(post, "subject"),
                "title", str(post, "subject"),
                "message", str(post, "message"),
                "group_name", forum == null ? "" : str(forum, "forum_name"),
                "dateline", String.valueOf(num(post, "dateline")),
                "lastpost", num(post, "lastpost"),
                "views", num(post, "views"),
                "likes", likes("tid", tid),
                "replies", replies(tid),
                "isLike", liked(req, "tid", tid) ? 1 : 0,
                "friendstatus", friendStatus(req.uid(), num(post, "authorid")),
                "tidType", tidType(post),
                "isNews", 0,
                "isAds", num(post, "isAds"),
                "pic", pics(post),
                "bigpic", pics(post),
                "tagList", tagList(post),
                "share", share(post));
        if (tidType(post) == 2) {
            // a short video post (tid_type 2): its cover is the big picture
            item.put("videoUrl", str(post, "media_url"));
            item.put("videoPic", str(post, "cover_url"));
            item.put("coverScale", str(post, "cover_scale"));
            item.put("bigpic", List.of(str(post, "cover_url")));
        }
        if (num(post, "isAds") == 1) {
            // an advert (isAds 1) links to its page (url)
            item.put("url", str(post, "url"));
        }
        if (num(post, "isAdVideo") == 1) {
            // a video advert (isAdVideo 1): the row holds a player of its video (videourl)
            item.put("isAdVideo", 1);
            item.put("videourl", str(post, "videourl"));
        }
        return item;
    }

    private static List<Map<String, Object>> items(Req req, List<Map<String, Object>> posts) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> post : posts) out.add(item(req, post));
        return out;
    }

    private static Map<String, Object> forumSec(Map<String, Object> forum, boolean followed) {
        return Store.row(
                "fid", num(forum, "fid"),
                "fid_in", str(forum, "fid"),
                "forum_name", str(forum, "forum_name"),
                "description", str(forum, "description"),
                "views", String.valueOf(store().count("forumPosts", p -> Store.eq(p.get("fid"), forum.get("fid")))),
                "type_id", num(forum, "type_id"),
                "isPhone", num(forum, "isPhone"),
                "mustPic", num(forum, "mustPic"),
                "allowGuest", num(forum, "allowGuest"),
                "types", forum.get("types") == null ? new ArrayList<>() : forum.get("types"),
                "followed", followed);
    }

    /** Newest first by the field; with a cursor (> 0) only rows below it, else the page. */
    private static List<Map<String, Object>> pageOf(List<Map<String, Object>> rows, String sortField,
                                                    long cursor, int page, int amount) {
        rows.sort(Comparator.comparingLong((Map<String, Object> r) -> num(r, sortField)).reversed());
        if (cursor > 0) {
            List<Map<String, Object>> below = new ArrayList<>();
            for (Map<String, Object> r : rows) {
                if (num(r, sortField) < cursor) below.add(r);
            }
            return Store.page(below, 1, amount);
        }
        return Store.page(rows, page, amount);
    }

    private static int amount(Req req, int def) {
        int amount = req.integer("amount", def);
        return amount > 0 ? amount : def;
    }

    // ---------------------------------------------------------------- Discovery tab

    /** topic.forum2words: the forums shown as the Discovery tab's channels, in their order. */
    static Object discoverForums(Req req) {
        return forumTabs(f -> num(f, "discover") == 1);
    }

    /** topic.forumFriendTypeList: the forums of the friends' side (friendType 1). */
    static Object friendForums(Req req) {
        return forumTabs(f -> num(f, "friendType") == 1);
    }

    private static Object forumTabs(Predicate<Map<String, Object>> which) {
        List<Map<String, Object>> forums = store().filter("forums", which);
        forums.sort(Comparator.comparingLong(f -> num(f, "sort")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> f : forums) {
            list.add(Store.row("fid", num(f, "fid"), "type_id", num(f, "type_id"), "forum_name", str(f, "forum_name")));
        }
        return Reply.ok("list", list);
    }

    /** topic.topicNewList (amount, page, page_start): every forum's posts, latest activity first. */
    static Object latestList(Req req) {
        List<Map<String, Object>> posts = store().filter("forumPosts", p -> true);
        return Reply.ok("listAry", items(req, pageOf(posts, "lastpost", req.lng("page_start", 0),
                req.integer("page", 1), amount(req, 20))));
    }

    /**
     * topic.topicList (amount, topic_id, fid, typeid, page): a topic's posts (topic_id) or a
     * forum's (fid), of one type when typeid is given, newest first, with the list's head:
     * topicInfo, postRule, typeAry ("全部" and the forum's types) and share.
     */
    static Object topicList(Req req) {
        long topicId = req.lng("topic_id", 0);
        long fid = req.lng("fid", 0);
        long typeid = req.lng("typeid", 0);
        Map<String, Object> topic = topicId > 0 ? store().find("forumTopics", "topic_id", topicId) : null;
        Map<String, Object> forum = fid > 0 ? forum(fid) : null;
        if (topic == null && forum == null) {
            return Reply.fail(1, "版块不存在");
        }
        Predicate<Map<String, Object>> inList = topic != null
                ? p -> num(p, "topic_id") == topicId
                : p -> num(p, "fid") == fid;
        List<Map<String, Object>> posts = store().filter("forumPosts",
                p -> inList.test(p) && (typeid == 0 || num(p, "typeid") == typeid));
        int counts = store().count("forumPosts", inList);
        List<Map<String, Object>> page = pageOf(posts, "dateline", 0, req.integer("page", 1), amount(req, 20));

        Map<String, Object> info;
        List<Map<String, Object>> typeAry = new ArrayList<>();
        Map<String, Object> rules = forum != null ? forum : forum(topic.get("fid"));
        String name;
        if (topic != null) {
            name = str(topic, "topic_name");
            info = Store.row("topic_id", topicId, "counts", counts, "topic_name", name,
                    "topic_pic", str(topic, "topic_pic"), "top_pic", str(topic, "top_pic"), "isFavorite", 0);
        } else {
            name = str(forum, "forum_name");
            long uid = req.uid();
            boolean followed = uid > 0 && !store().filter("forumFollows",
                    f -> num(f, "uid") == uid && num(f, "fid") == fid).isEmpty();
            info = Store.row("topic_id", 0, "counts", counts, "topic_name", name,
                    "topic_pic", str(forum, "top_pic"), "top_pic", str(forum, "top_pic"), "isFavorite", followed ? 1 : 0);
            Object types = forum.get("types");
            if (types instanceof List && !((List<?>) types).isEmpty()) {
                typeAry.add(Store.row("typeid", 0, "name", "全部"));
                for (Object t : (List<?>) types) {
                    List<?> type = (List<?>) t;
                    typeAry.add(Store.row("typeid", Store.num(type.get(0), 0), "name", Store.str(type.get(1))));
                }
            }
        }
        Map<String, Object> postRule = Store.row(
                "isPhone", rules == null ? 0 : num(rules, "isPhone"),
                "mustPic", rules == null ? 0 : num(rules, "mustPic"),
                "allowGuest", rules == null ? 0 : num(rules, "allowGuest"));
        String url = "https://m.portal.example/mobile/topic/list_" + (topic != null ? "t" + topicId : "f" + fid) + ".html";
        return Reply.ok("listAry", items(req, page), "topicInfo", info, "postRule", postRule,
                "typeAry", typeAry, "page_num", (counts + 19) / 20,
                "share", Store.row("title", name, "summary", name, "url", url,
                        "thumbnail", "https://api.example/static/logo_120x120.png"));
    }

    // ---------------------------------------------------------------- a post and its replies

    /**
     * The post's text as the detail reads it: its pictures (pic) that the text doesn't show yet
     * follow it, each as an &lt;img&gt; paragraph.
     */
    private static String message(Map<String, Object> post) {
        StringBuilder message = new StringBuilder(str(post, "message"));
        for (Object pic : pics(post)) {
            if (message.indexOf(Store.str(pic)) < 0) message.append("<p><img src=\"").append(Store.str(pic)).append("\"></p>");
        }
        return message.toString();
    }

    /** topic.topicView (cid): the post (counted as one more view) with its pictures, its topics and share. */
    static Object topicView(Req req) {
        Map<String, Object> post = post(req.str("cid"));
        if (post == null) {
            return Reply.fail(1, "帖子不存在或已被删除");
        }
        post.put("views", num(post, "views") + 1);
        String tid = str(post, "tid");
        Map<String, Object> author = user(post.get("authorid"));
        Map<String, Object> forum = forum(post.get("fid"));
        Map<String, Object> content = Store.row(
                "tid", tid,
                "fid", num(post, "fid"),
                "typeid", num(post, "typeid"),
                "authorid", num(post, "authorid"),
                "author", author == null ? "" : str(author, "username"),
                "userface", author == null ? "" : str(author, "face"),
                "group_name", forum == null ? "" : str(forum, "forum_name"),
                "subject", str(post, "subject"),
                "message", message(post),
                "dateline", num(post, "dateline"),
                "views", String.valueOf(num(post, "views")),
                "likes", String.valueOf(likes("tid", tid)),
                "replies", String.valueOf(replies(tid)),
                "isLike", liked(req, "tid", tid) ? 1 : 0,
                "isFavourite", req.uid() > 0 && store().count("threadFavorites",
                        f -> Store.eq(f.get("uid"), req.uid()) && Store.eq(f.get("tid"), tid)) > 0 ? 1 : 0,
                "isApproved", 0,
                "friendstatus", friendStatus(req.uid(), num(post, "authorid")),
                "allowGuest", forum == null ? 0 : num(forum, "allowGuest"),
                "allowReply", 1,
                "tagList", tagList(post));
        List<Map<String, Object>> topicAry = new ArrayList<>();
        Map<String, Object> topic = store().find("forumTopics", "topic_id", post.get("topic_id"));
        if (topic != null) {
            topicAry.add(Store.row("fid", num(post, "fid"), "topic_id", num(topic, "topic_id"), "topic_name", str(topic, "topic_name")));
        }
        return Reply.ok("topicContent", content, "topicAry", topicAry, "share", share(post), "isAdmin", OtherApi.isModerator(req.uid()) ? 1 : 0);
    }

    /** A reply as the reply lists show it (network/model/CategoryCommentsItem). */
    private static Map<String, Object> replyItem(Req req, Map<String, Object> reply) {
        Map<String, Object> author = user(reply.get("authorid"));
        long pid = num(reply, "pid");
        Map<String, Object> item = Store.row(
                "id", pid,
                "pid", pid,
                "tid", str(reply, "tid"),
                "authorid", num(reply, "authorid"),
                "userid", num(reply, "authorid"),
                "author", author == null ? "" : str(author, "username"),
                "username", author == null ? "" : str(author, "username"),
                "userface", author == null ? "" : str(author, "face"),
                "address", str(reply, "location"),
                "message", str(reply, "message"),
                "content", str(reply, "message"),
                "dateline", num(reply, "dateline"),
                "addtime", num(reply, "dateline"),
                "likes", likes("tid_rp", pid),
                "isLike", liked(req, "tid_rp", pid) ? 1 : 0,
                "replies", String.valueOf(store().count("forumReplies", r -> num(r, "upid") == pid)));
        Map<String, Object> up = num(reply, "upid") > 0 ? store().find("forumReplies", "pid", reply.get("upid")) : null;
        if (up != null) {
            Map<String, Object> upAuthor = user(up.get("authorid"));
            String upName = upAuthor == null ? "" : str(upAuthor, "username");
            item.put("upReply", Store.row("authorid", num(up, "authorid"), "author", upName, "username", upName,
                    "message", str(up, "message"), "content", str(up, "message"), "dateline", num(up, "dateline")));
        }
        return item;
    }

    /**
     * topic.getReply (cid, amount, start, index): the post's replies, newest first; start (> 0)
     * asks for the replies below that pid, else index is the page.
     */
    static Object replyList(Req req) {
        String tid = req.str("cid");
        if (post(tid) == null) {
            return Reply.fail(1, "帖子不存在或已被删除");
        }
        List<Map<String, Object>> replies = store().filter("forumReplies", r -> Store.eq(r.get("tid"), tid));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : pageOf(replies, "pid", req.lng("start", 0), req.integer("index", 1), amount(req, 20))) {
            list.add(replyItem(req, r));
        }
        return Reply.ok("replyList", list, "replylist", list, "isAdmin", OtherApi.isModerator(req.uid()) ? 1 : 0);
    }

    /** topic.replyTopic (cid, message, upid, location): stores the reply; the post moves up. */
    static Object reply(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        Map<String, Object> post = post(req.str("cid"));
        if (post == null) return Reply.fail(1, "帖子不存在或已被删除");
        String message = req.str("message").trim();
        if (message.isEmpty()) return Reply.fail(1, "内容不能为空");
        long pid = store().nextId("forumReplies", "pid");
        long time = now();
        store().insert("forumReplies", Store.row("pid", pid, "tid", str(post, "tid"), "authorid", uid,
                "message", message, "dateline", time, "upid", req.lng("upid", 0), "location", req.str("location")));
        post.put("lastpost", time);
        return Reply.ok("cid", String.valueOf(pid), "message", "回复成功");
    }

    /**
     * topic.postLike (id, type: "tid" a post, "tid_rp" a reply): one like per user (or device);
     * replies with the new count in likeNum.
     */
    static Object like(Req req) {
        String type = req.str("type");
        String id = req.str("id");
        boolean exists = "tid_rp".equals(type) ? store().find("forumReplies", "pid", id) != null : post(id) != null;
        if (!exists) return Reply.fail(1, "内容不存在");
        if (liked(req, type, id)) return Reply.fail(1, "您已经顶过了");
        store().insert("forumLikes", Store.row("owner", req.owner(), "type", type, "id", id, "dateline", now()));
        return Reply.ok("likeNum", likes(type, id));
    }

    private static final Pattern ATTACHMENT = Pattern.compile("\\[attachimg\\](\\d+)\\[/attachimg\\]");

    /**
     * topic.postTopic (fid, subject, content, typeid, topic_id): stores the post in its forum, its
     * uploaded pictures (thread.uploadPic's "threadPics") shown in the text and listed as pic;
     * replies with its id in cid.
     */
    static Object publish(Req req) {
        long uid = req.uid();
        Map<String, Object> forum = forum(req.str("fid"));
        if (forum == null) return Reply.fail(1, "版块不存在");
        if (uid == 0 && num(forum, "allowGuest") != 1) return Reply.needLogin();
        String content = req.str("content").trim();
        if (content.isEmpty()) return Reply.fail(1, "内容不能为空");
        String subject = req.str("subject").trim();
        if (subject.isEmpty()) {
            subject = content.length() > 20 ? content.substring(0, 20) : content;
        }
        // pictures uploaded first (thread.uploadPic) come as [attachimg]id[/attachimg]
        List<Object> pics = new ArrayList<>();
        Matcher m = ATTACHMENT.matcher(content);
        StringBuffer message = new StringBuffer();
        while (m.find()) {
            Map<String, Object> pic = store().find("threadPics", "attId", m.group(1));
            String url = pic == null ? "" : str(pic, "url");
            if (!url.isEmpty()) pics.add(url);
            m.appendReplacement(message, Matcher.quoteReplacement(url.isEmpty() ? "" : "<img src=\"" + url + "\">"));
        }
        m.appendTail(message);
        long tid = store().nextId("forumPosts", "tid");
        long time = now();
        store().insert("forumPosts", Store.row("tid", String.valueOf(tid), "fid", num(forum, "fid"),
                "typeid", req.lng("typeid", 0), "topic_id", req.lng("topic_id", 0), "authorid", uid,
                "subject", subject, "message", message.toString(), "dateline", time, "lastpost", time, "views", 0,
                "pic", pics, "tags", new ArrayList<>()));
        // a short video's post keeps its upload (publish part)
        Map<String, Object> row = post(String.valueOf(tid));
        for (String video : new String[]{"tid_type", "file_id", "media_url", "cover_url", "cover_scale"}) {
            if (req.has(video)) row.put(video, req.str(video));
        }
        return Reply.ok("cid", String.valueOf(tid), "message", "发布成功");
    }

    /**
     * topic.bbsSearch (keyword or keywords, amount, page): posts whose subject or text holds the
     * keyword, newest first, as listAry (and searchList, the same items).
     */
    static Object search(Req req) {
        if (req.integer("searchType", 1) == 3) return SearchApi.tagResults(req);
        String keyword = req.str("keyword", req.str("keywords")).trim();
        if (keyword.isEmpty()) return Reply.fail(1, "请输入关键字");
        String key = keyword.toLowerCase();
        List<Map<String, Object>> posts = store().filter("forumPosts",
                p -> str(p, "subject").toLowerCase().contains(key) || str(p, "message").toLowerCase().contains(key));
        List<Map<String, Object>> list = items(req, pageOf(posts, "dateline", 0, req.integer("page", 1), amount(req, 20)));
        return Reply.ok("listAry", list, "searchList", list);
    }

    /** Topics (forumTopics) with their post counts, most discussed first. */
    private static List<Map<String, Object>> topicsByCount(Predicate<Map<String, Object>> which) {
        List<Map<String, Object>> topics = new ArrayList<>();
        for (Map<String, Object> t : store().filter("forumTopics", which)) {
            long id = num(t, "topic_id");
            topics.add(Store.row("topic_id", id, "topic_pic", str(t, "topic_pic"), "topic_name", str(t, "topic_name"),
                    "counts", store().count("forumPosts", p -> num(p, "topic_id") == id), "createtime", num(t, "createtime")));
        }
        topics.sort(Comparator.comparingLong((Map<String, Object> t) -> num(t, "counts")).reversed());
        return topics;
    }

    /** topic.topicSearch (keyword, start, amount): topics whose name holds the keyword; status 2108. */
    static Object topicSearch(Req req) {
        String key = req.str("keyword").trim().toLowerCase();
        List<Map<String, Object>> found = topicsByCount(t -> !key.isEmpty() && str(t, "topic_name").toLowerCase().contains(key));
        int start = Math.max(0, req.integer("start", 0));
        List<Map<String, Object>> list = start >= found.size() ? new ArrayList<>()
                : new ArrayList<>(found.subList(start, Math.min(found.size(), start + amount(req, 20))));
        return Store.row("status", 2108, "message", "操作成功", "topicList", list);
    }

    /** topic.hotKeywords: the names of the most discussed topics; status 2109. */
    static Object hotKeywords(Req req) {
        List<String> keywords = new ArrayList<>();
        for (Map<String, Object> t : topicsByCount(t -> true)) keywords.add(str(t, "topic_name"));
        return Store.row("status", 2109, "hotkeyword", keywords);
    }

    // ---------------------------------------------------------------- friends

    /**
     * topic.friendsactivities (amount, page): what the users the signed-in user follows did,
     * newest first: posts (activitytype "1") and replies ("2", the reply text as headcontent).
     */
    static Object friendsActivities(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        List<Long> friends = new ArrayList<>();
        for (Map<String, Object> f : store().filter("friends", f -> num(f, "uid") == uid)) {
            friends.add(num(f, "friendid"));
        }
        List<Map<String, Object>> activities = new ArrayList<>();
        for (Map<String, Object> p : store().filter("forumPosts", p -> friends.contains(num(p, "authorid")))) {
            activities.add(activity(req, "1", p, num(p, "authorid"), str(p, "subject"), num(p, "dateline")));
        }
        for (Map<String, Object> r : store().filter("forumReplies", r -> friends.contains(num(r, "authorid")))) {
            Map<String, Object> p = post(r.get("tid"));
            if (p != null) activities.add(activity(req, "2", p, num(r, "authorid"), str(r, "message"), num(r, "dateline")));
        }
        activities.sort(Comparator.comparingLong((Map<String, Object> a) -> Store.num(a.get("dateline"), 0)).reversed());
        return Reply.ok("friendsactivities", Store.page(activities, req.integer("page", 1), amount(req, 20)));
    }

    private static Map<String, Object> activity(Req req, String type, Map<String, Object> post, long friendid,
                                                String head, long time) {
        Map<String, Object> friend = user(friendid);
        Map<String, Object> item = item(req, post);
        Map<String, Object> thread = Store.row("tid", item.get("tid"), "aid", "0", "cid", item.get("tid"),
                "fid", item.get("fid"), "typeid", String.valueOf(item.get("typeid")), "tidType", String.valueOf(item.get("tidType")),
                "authorid", item.get("authorid"), "author", item.get("author"), "subject", item.get("subject"),
                "likes", String.valueOf(item.get("likes")), "replies", String.valueOf(item.get("replies")),
                "pic", item.get("pic"), "share", item.get("share"));
        return Store.row("tid", item.get("tid"), "friendid", friendid,
                "username", friend == null ? "" : str(friend, "username"), "face", friend == null ? "" : str(friend, "face"),
                "activitytype", type, "headcontent", head, "dateline", String.valueOf(time), "threadcontent", thread);
    }

    // ---------------------------------------------------------------- tags

    /**
     * topic.tagTopicList (tag_id, page, page_start, amount): the tag's head (tagInfo, isCollect
     * for the signed-in user) and its posts, latest activity first, page_start being the cursor.
     */
    static Object tagList(Req req) {
        Map<String, Object> tag = store().find("forumTags", "tag_id", req.str("tag_id"));
        if (tag == null) return Reply.fail(1, "标签不存在");
        String tagId = str(tag, "tag_id");
        Predicate<Map<String, Object>> tagged = p -> p.get("tags") instanceof List
                && ((List<?>) p.get("tags")).stream().anyMatch(t -> Store.eq(t, tagId));
        List<Map<String, Object>> posts = store().filter("forumPosts", tagged);
        long uid = req.uid();
        boolean collected = uid > 0 && !store().filter("forumTagCollects",
                c -> num(c, "uid") == uid && Store.eq(c.get("tag_id"), tagId)).isEmpty();
        int views = 0;
        for (Map<String, Object> p : posts) views += num(p, "views");
        String url = "https://m.portal.example/mobile/tag/" + tagId + ".html";
        Map<String, Object> info = Store.row("tagId", tagId, "tagImg", str(tag, "tag_img"), "tagName", str(tag, "tag_name"),
                "tagSummary", str(tag, "tag_summary"), "tagTidNum", posts.size(), "tagViewNum", views,
                "isCollect", collected ? 1 : 0,
                "share", Store.row("title", str(tag, "tag_name"), "summary", str(tag, "tag_summary"), "url", url,
                        "thumbnail", "https://api.example/static/logo_120x120.png"));
        List<Map<String, Object>> page = pageOf(posts, "lastpost", req.lng("page_start", 0), req.integer("page", 1), amount(req, 20));
        return Reply.ok("tagInfo", info, "listAry", items(req, page));
    }

    /** topic.tagCollect (tag_id, collect_status: 1 subscribe, 2 unsubscribe). */
    static Object tagCollect(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        String tagId = req.str("tag_id");
        if (store().find("forumTags", "tag_id", tagId) == null) return Reply.fail(1, "标签不存在");
        store().list("forumTagCollects").removeIf(c -> num(c, "uid") == uid && Store.eq(c.get("tag_id"), tagId));
        if ("1".equals(req.str("collect_status"))) {
            store().insert("forumTagCollects", Store.row("uid", uid, "tag_id", tagId, "dateline", now()));
            return Reply.ok("message", "订阅成功");
        }
        return Reply.ok("message", "已取消订阅");
    }

    // ---------------------------------------------------------------- following forums

    /** thread.favoriteTopic (id: the forum's fid, name). */
    static Object follow(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        Map<String, Object> forum = forum(req.str("id"));
        if (forum == null) return Reply.fail(1, "版块不存在");
        long fid = num(forum, "fid");
        if (store().filter("forumFollows", f -> num(f, "uid") == uid && num(f, "fid") == fid).isEmpty()) {
            store().insert("forumFollows", Store.row("uid", uid, "fid", fid, "dateline", now()));
        }
        return Reply.ok("message", "关注成功");
    }

    /** thread.delFavoriteTopic (id: the forum's fid). */
    static Object unfollow(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        long fid = req.lng("id", 0);
        store().list("forumFollows").removeIf(f -> num(f, "uid") == uid && num(f, "fid") == fid);
        return Reply.ok("message", "已取消关注");
    }

    /** thread.myFavorite: the forums the signed-in user follows, latest first (TopicFollowList). */
    static Object followList(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        List<Map<String, Object>> follows = store().filter("forumFollows", f -> num(f, "uid") == uid);
        follows.sort(Comparator.comparingLong((Map<String, Object> f) -> num(f, "dateline")).reversed());
        List<Map<String, Object>> content = new ArrayList<>();
        for (Map<String, Object> f : follows) {
            Map<String, Object> forum = forum(f.get("fid"));
            if (forum != null) content.add(forumSec(forum, true));
        }
        return Reply.ok("content", content);
    }
}
