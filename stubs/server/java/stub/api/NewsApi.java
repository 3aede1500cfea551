/*
 * Stand-in API server: the calls of the news part: news lists by channel with paging and
 * the slider, article details, comments and replies (stored, then listed), likes, favourites,
 * search, hot news, the hot-comment channel, columns, comment reports, comment pictures and
 * tip-offs. Seed sections: news, newsSlides, newsComments, newsColumns, newsReportReasons,
 * newsConfig.
 */
package stub.api;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.Reply;
import stub.Req;
import stub.Store;
import stub.StubServer;

public class NewsApi {
    /** Called once by StubServer: StubServer.on("app.act", handler) for each call. */
    public static void register() {
        StubServer.on("article.getNewsList", NewsApi::newsList);
        StubServer.on("article.getNewsContent", NewsApi::newsContent);
        StubServer.on("article.getNewsReply", NewsApi::newsReply);
        StubServer.on("article.doReply", NewsApi::doReply);
        StubServer.on("article.replyLike", NewsApi::replyLike);
        StubServer.on("article.newsLike", NewsApi::newsLike);
        StubServer.on("article.newsFavorite", req -> favorite(req, true));
        StubServer.on("article.removeFavorite", req -> favorite(req, false));
        StubServer.on("article.searchNews", NewsApi::searchNews);
        StubServer.on("article.headNews", NewsApi::hotNews);
        StubServer.on("article.getHot", NewsApi::hotNews);
        StubServer.on("article.hotNewsCommentChannel", NewsApi::hotCommentChannel);
        StubServer.on("article.columnList", NewsApi::columnList);
        StubServer.on("article.columnCidList", NewsApi::columnCidList);
        StubServer.on("article.focusColumn", NewsApi::focusColumn);
        StubServer.on("article.replyReport", NewsApi::replyReport);
        StubServer.on("article.doNotLoginForNow", req -> Reply.ok("warnning", 1));
        StubServer.on("article.uploadPic", NewsApi::uploadPic);
        StubServer.on("article.articleFiveEntrance", req -> Reply.ok());
        StubServer.on("article.articleContentAdBuriedPoint", req -> Reply.ok());
        StubServer.on("index.doBaoLiao", NewsApi::baoliao);
    }

    private static Store store() {
        return Store.get();
    }

    private static Map<String, Object> config() {
        return store().obj("newsConfig");
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long num(Object o) {
        return Store.num(o, 0);
    }

    private static String str(Object o) {
        return Store.str(o);
    }

    // ---------------------------------------------------------------- news rows

    private static Map<String, Object> news(Object aid) {
        return store().find("news", "aid", aid);
    }

    /** A news row belongs to a channel when its "channels" list holds the cid. */
    private static boolean inChannel(Map<String, Object> row, int cid) {
        Object channels = row.get("channels");
        if (channels instanceof List) {
            for (Object c : (List<?>) channels) {
                if (Store.eq(c, cid)) return true;
            }
        }
        return Store.eq(row.get("cid"), cid);
    }

    /** Comments on an article; their replies are counted with the comment. */
    private static int commentCount(Object aid) {
        return store().count("newsComments", c -> Store.eq(c.get("aid"), aid) && isRoot(c));
    }

    /** A comment on the article itself (rootid 0); replies carry the id of the comment they belong to. */
    private static boolean isRoot(Map<String, Object> comment) {
        return num(comment.get("rootid")) == 0;
    }

    /** The list order and paging cursor: orderid, else the publishing time; larger is newer. */
    private static long order(Map<String, Object> row) {
        return row.containsKey("orderid") ? num(row.get("orderid")) : num(row.get("pubdate"));
    }

    private static Map<String, Object> outlink(Object aid) {
        return Store.row("url", "", "aid", num(aid), "tid", "0", "cid", "0", "vid", "0", "topic_id", 0);
    }

    private static Map<String, Object> share(Map<String, Object> row) {
        String url = "https://m.portal.example/news/" + str(row.get("aid")) + ".html";
        return Store.row("title", row.get("title"), "summary", row.getOrDefault("summary", ""), "url", url,
                "thumbnail", row.get("pic"), "logo", "https://api.example/static/logo_120x120.png",
                "cardHeader", "亿忆新闻", "cardFooter", "长按识别二维码阅读全文", "cardRegion", "澳洲");
    }

    /** The column an article belongs to, as ColumnInfo; columnId "0" when it is in none. */
    private static Map<String, Object> columnInfo(Map<String, Object> row) {
        Map<String, Object> column = store().find("newsColumns", "columnId", row.get("columnId"));
        if (column == null || str(row.get("columnId")).isEmpty()) {
            return Store.row("columnId", "0", "columnTitle", "", "columnViewStr", "", "userId", "", "userFace", "",
                    "userName", "", "userGroupName", "");
        }
        Map<String, Object> author = store().find("users", "uid", column.get("userId"));
        return Store.row("columnId", str(column.get("columnId")), "columnTitle", column.get("columnTitle"),
                "columnViewStr", column.getOrDefault("columnNewsViewStr", ""), "userId", str(column.get("userId")),
                "userFace", author == null ? "" : author.get("face"), "userName", author == null ? "" : author.get("nickname"),
                "userGroupName", column.getOrDefault("userGroupName", "专栏作者"));
    }

    /** What the list passes on to the detail screen so it can draw the article before the request returns. */
    private static Map<String, Object> contentAry(Map<String, Object> row) {
        Map<String, Object> c = config();
        return Store.row("title", row.get("title"), "pubdate", num(row.get("pubdate")), "content", row.get("content"),
                "froms", row.get("froms"), "style", c.getOrDefault("style", ""), "script", c.getOrDefault("script", ""),
                "owner_id", "", "owner_name", "", "owner_face", "", "columnArr", columnInfo(row));
    }

    /**
     * A news row as the app's NewsItem reads it in lists. A video article (isCommonVideo 1,
     * videoType 1, videoUrl: its player page) has no outlink, so a tap opens the video screen.
     * A row marked isAdGoogle 1 is listed as a Google banner of its ad unit (unit_id, ad_id).
     */
    private static Map<String, Object> item(Map<String, Object> row) {
        Object aid = row.get("aid");
        String pic = str(row.get("pic"));
        Map<String, Object> item = Store.row("aid", num(aid), "cid", num(row.get("cid")), "id", num(aid), "orderid", order(row),
                "type", pic.isEmpty() ? 0 : 1, "isNews", 1, "isAds", 0, "isHot", num(row.get("isHot")),
                "isTop", num(row.get("isTop")), "labelType", num(row.get("labelType")),
                "pubdate", num(row.get("pubdate")), "date", str(row.get("pubdate")), "title", row.get("title"),
                "description", row.getOrDefault("summary", ""), "froms", row.get("froms"), "pic", pic,
                "pic_style", pic.isEmpty() ? "none" : "right",
                "isCommonVideo", num(row.get("isCommonVideo")), "videoType", num(row.get("videoType")),
                "videoUrl", row.get("videoUrl"), "videoPic", str(row.get("videoPic")),
                "counts", String.valueOf(commentCount(aid)), "contentAry", contentAry(row), "share", share(row));
        if (num(row.get("isCommonVideo")) != 1) item.put("outlink", outlink(aid));
        if (num(row.get("isAdGoogle")) == 1) {
            // a Google banner (isAdGoogle 1, shown as type 8): the list builds an ad view of its unit_id
            item.putAll(Store.row("type", 8, "isNews", 0, "isAdGoogle", 1, "unit_id", str(row.get("unit_id")), "ad_id", str(row.get("ad_id"))));
        }
        return item;
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        rows.sort(Comparator.comparingLong((Map<String, Object> r) -> num(r.get("isTop"))).reversed()
                .thenComparing(Comparator.comparingLong(NewsApi::order).reversed()));
        return rows;
    }

    // ---------------------------------------------------------------- lists, detail, search

    /**
     * article.getNewsList (amount, cid, startAid, startTopicId, searchId, page, cityFilter): the
     * channel's news of the city (a row without a city is for every city), newest first. startAid
     * is the smallest orderid the app already shows; the page holds the next amount items below
     * it. The first page starts with the channel's slider (an item carrying bannerAdList) when
     * "newsSlides" has rows for the channel; 推荐's first page also holds the hot-topic block.
     */
    static Object newsList(Req req) {
        int cid = req.integer("cid", 0);
        int amount = req.integer("amount", 20);
        long startAid = req.lng("startAid", 0);
        String city = req.str("cityFilter");
        List<Map<String, Object>> rows = newest(store().filter("news",
                r -> inChannel(r, cid) && StartApi.forCity(r, city) && (startAid <= 0 || order(r) < startAid)));
        List<Object> list = new ArrayList<>();
        if (startAid <= 0) {
            List<Object> slides = new ArrayList<>();
            for (Map<String, Object> slide : store().where("newsSlides", "cid", cid)) {
                Map<String, Object> row = news(slide.get("aid"));
                if (row == null) continue;
                Map<String, Object> item = item(row);
                item.put("ad_pic", slide.getOrDefault("ad_pic", row.get("pic")));
                slides.add(item);
            }
            if (!slides.isEmpty()) {
                list.add(Store.row("bannerAdList", Store.row("time", 5, "list", slides)));
            }
        }
        for (Map<String, Object> row : Store.page(rows, 1, amount)) list.add(item(row));
        Map<String, Object> channel = store().find("channels", "cid", cid);
        if (startAid <= 0 && channel != null && "推荐".equals(str(channel.get("catname")))) addForumBlock(list);
        return Reply.ok("newslist", list, "keyword", config().get("searchKeyword"), "page_num", req.integer("page", 1),
                "style", config().getOrDefault("style", ""), "script", config().getOrDefault("script", ""));
    }

    /**
     * The hot-topic block (isCategory 2, shown as type 5): the stored forums in their order as
     * news_topics. Its orderid is the forums' latest post activity; it goes below the pinned rows
     * and the articles newer than that.
     */
    private static void addForumBlock(List<Object> list) {
        List<Map<String, Object>> forums = store().filter("forums", f -> true);
        if (forums.isEmpty()) return;
        forums.sort(Comparator.comparingLong(f -> num(f.get("sort"))));
        List<Object> topics = new ArrayList<>();
        for (Map<String, Object> f : forums) {
            topics.add(Store.row("fid", num(f.get("fid")), "type_id", num(f.get("type_id")), "forumname", f.get("forum_name"),
                    "forum_name", f.get("forum_name"), "description", f.get("description"),
                    "ficonurl", "https://api.example/static/forum/" + num(f.get("fid")) + "_96x96.png"));
        }
        long latest = 0;
        for (Map<String, Object> post : store().filter("forumPosts", p -> true)) latest = Math.max(latest, num(post.get("lastpost")));
        int at = 0;
        for (Object o : list) {
            Map<?, ?> item = (Map<?, ?>) o;
            if (!item.containsKey("bannerAdList") && num(item.get("isTop")) == 0 && num(item.get("orderid")) <= latest) break;
            at++;
        }
        list.add(at, Store.row("isCategory", 2, "type", 5, "id", 0, "isNews", 0, "isAds", 0, "orderid", latest,
                "news_topics", topics));
    }

    /**
     * article.getNewsContent (aid): {newsInfo, keyword, share, replyCount}; isFavorite is for the
     * signed-in user, good is the like count, relevantNews the rows named in "relevant", topic the
     * forum topic named in "topic_id" with the first three pictures of its posts. An article that
     * is gone answers without newsInfo (the app then offers the hot news instead).
     */
    @SuppressWarnings("unchecked")
    static Object newsContent(Req req) {
        Map<String, Object> row = news(req.str("aid"));
        if (row == null) return Reply.ok("message", "新闻不存在或已删除");
        long uid = req.uid();
        Object aid = row.get("aid");
        List<Object> relevant = new ArrayList<>();
        if (row.get("relevant") instanceof List) {
            for (Object other : (List<Object>) row.get("relevant")) {
                Map<String, Object> r = news(other);
                if (r != null) relevant.add(item(r));
            }
        }
        Map<String, Object> info = Store.row("aid", num(aid), "cid", num(row.get("cid")), "title", row.get("title"),
                "content", row.get("content"), "style", config().getOrDefault("style", ""),
                "script", config().getOrDefault("script", ""), "pic", row.get("pic"), "froms", row.get("froms"),
                "editor", row.get("editor"), "pubdate", num(row.get("pubdate")), "good", num(row.get("good")),
                "isFavorite", uid > 0 && isFavorite(uid, aid) ? 1 : 0,
                "allowGuest", num(row.getOrDefault("allowGuest", 0)), "allowReply", num(row.getOrDefault("allowReply", 1)),
                "owner_id", "", "owner_name", "", "owner_face", "", "columnInfo", columnInfo(row),
                "relevantNews", relevant);
        Map<String, Object> topic = store().find("forumTopics", "topic_id", row.get("topic_id"));
        if (topic != null) {
            List<Object> pics = new ArrayList<>();
            for (Map<String, Object> post : store().where("forumPosts", "topic_id", topic.get("topic_id"))) {
                if (post.get("pic") instanceof List) pics.addAll((List<Object>) post.get("pic"));
            }
            info.put("topic", Store.row("topic_id", num(topic.get("topic_id")), "topic_name", topic.get("topic_name"),
                    "topic_pic", Store.page(pics, 1, 3)));
        }
        List<Object> keywords = new ArrayList<>();
        if (row.get("keywords") instanceof List) {
            for (Object k : (List<Object>) row.get("keywords")) {
                keywords.add(Store.row("type", "search", "url", "", "searchId", str(aid), "searchkeyword", k));
            }
        }
        return Reply.ok("newsInfo", info, "keyword", keywords, "share", share(row),
                "replyCount", String.valueOf(commentCount(aid)));
    }

    /** article.searchNews (keywords, amount, page): news whose title or text holds the words, newest first. */
    static Object searchNews(Req req) {
        String words = req.str("keywords").trim();
        if (words.isEmpty()) return Reply.fail(1, "请输入搜索关键字");
        List<Map<String, Object>> rows = newest(store().filter("news",
                r -> str(r.get("title")).contains(words) || str(r.get("content")).contains(words)));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> row : Store.page(rows, req.integer("page", 1), req.integer("amount", 20))) {
            list.add(item(row));
        }
        return Reply.ok("newslist", list, "searchList", list, "page_num", req.integer("page", 1));
    }

    /** article.headNews / article.getHot: {hotNews: [{aid, cid, title, newurl}]}, most commented then most liked, 10 at most. */
    static Object hotNews(Req req) {
        List<Map<String, Object>> rows = store().filter("news", r -> true);
        rows.sort(Comparator.comparingLong((Map<String, Object> r) -> commentCount(r.get("aid")))
                .thenComparingLong(r -> num(r.get("good"))).reversed());
        List<Object> hot = new ArrayList<>();
        for (Map<String, Object> row : Store.page(rows, 1, 10)) {
            hot.add(Store.row("aid", num(row.get("aid")), "cid", num(row.get("cid")), "title", row.get("title"), "newurl", ""));
        }
        return Reply.ok("hotNews", hot);
    }

    // ---------------------------------------------------------------- likes, favourites

    /** article.newsLike (aid): one like per user or device; {likeNum}. */
    static Object newsLike(Req req) {
        Map<String, Object> row = news(req.str("aid"));
        if (row == null) return Reply.fail(1, "新闻不存在或已删除");
        String owner = req.owner();
        if (store().count("newsLikes", l -> Store.eq(l.get("aid"), row.get("aid")) && Store.eq(l.get("owner"), owner)) > 0) {
            return Reply.fail(1, "已经赞过了");
        }
        store().insert("newsLikes", Store.row("aid", row.get("aid"), "owner", owner, "time", now()));
        row.put("good", num(row.get("good")) + 1);
        return Reply.ok("likeNum", num(row.get("good")));
    }

    private static boolean isFavorite(long uid, Object aid) {
        return store().count("newsFavorites", f -> Store.eq(f.get("uid"), uid) && Store.eq(f.get("aid"), aid)) > 0;
    }

    /** article.newsFavorite / article.removeFavorite (aid): the signed-in user's "newsFavorites" rows. */
    static Object favorite(Req req, boolean add) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        Map<String, Object> row = news(req.str("aid"));
        if (row == null) return Reply.fail(1, "新闻不存在或已删除");
        Object aid = row.get("aid");
        if (add) {
            if (!isFavorite(uid, aid)) store().insert("newsFavorites", Store.row("uid", uid, "aid", aid, "time", now()));
            return Reply.ok("message", "收藏成功");
        }
        store().list("newsFavorites").removeIf(f -> Store.eq(f.get("uid"), uid) && Store.eq(f.get("aid"), aid));
        return Reply.ok("message", "已取消收藏");
    }

    // ---------------------------------------------------------------- comments

    private static Map<String, Object> comment(Object id) {
        return store().find("newsComments", "id", id);
    }

    private static Map<String, Object> author(Map<String, Object> comment) {
        Map<String, Object> user = store().find("users", "uid", comment.get("userid"));
        return user != null ? user : Store.row("uid", 0, "nickname", "火星网友", "face", "");
    }

    private static String name(Map<String, Object> user) {
        Object nick = user.get("nickname");
        return str(nick).isEmpty() ? str(user.get("username")) : str(nick);
    }

    private static List<Map<String, Object>> replies(Object rootId) {
        List<Map<String, Object>> list = store().filter("newsComments", c -> !isRoot(c) && Store.eq(c.get("rootid"), rootId));
        list.sort(Comparator.comparingLong(c -> num(c.get("id"))));
        return list;
    }

    /** The comment a reply answers, as CommentUpReply. */
    private static Map<String, Object> upReply(Map<String, Object> target) {
        Map<String, Object> user = author(target);
        return Store.row("authorid", num(user.get("uid")), "author", name(user), "username", name(user),
                "content", target.get("content"), "message", target.get("content"),
                "dateline", num(target.get("addtime")), "replyPic", target.getOrDefault("replyPic", new ArrayList<>()));
    }

    private static Map<String, Object> commentShare(Map<String, Object> c, Map<String, Object> user) {
        Map<String, Object> row = news(c.get("aid"));
        String title = row == null ? "" : str(row.get("title"));
        List<?> pics = c.get("replyPic") instanceof List ? (List<?>) c.get("replyPic") : new ArrayList<>();
        return Store.row("title", name(user) + "的评论", "summary", c.get("content"),
                "url", "https://m.portal.example/news/" + str(c.get("aid")) + ".html#reply" + str(c.get("id")),
                "thumbnail", row == null ? "" : row.get("pic"), "logo", "https://api.example/static/logo_120x120.png",
                "cardInfo", Store.row("headStr", "亿忆热评", "title", title, "content", c.get("content"), "author", name(user),
                        "footStr", Store.row("line1", "长按识别二维码", "line2", "查看更多精彩评论"),
                        "replyPic", pics.isEmpty() ? "" : str(pics.get(0))));
    }

    /** A comment or reply as CategoryCommentsItem. */
    private static Map<String, Object> commentItem(Map<String, Object> c) {
        Map<String, Object> user = author(c);
        List<Map<String, Object>> replies = replies(c.get("id"));
        Map<String, Object> item = Store.row("id", num(c.get("id")), "pid", num(c.get("id")), "tid", str(c.get("aid")),
                "userid", num(user.get("uid")), "authorid", num(user.get("uid")), "username", name(user),
                "author", name(user), "userface", user.get("face"), "content", c.get("content"), "message", c.get("content"),
                "addtime", num(c.get("addtime")), "dateline", num(c.get("addtime")), "likes", num(c.get("likes")),
                "replies", String.valueOf(replies.size()), "replyStatus", 1,
                "hotStatus", num(c.get("likes")) >= 10 ? "1" : "0", "topStatus", str(c.getOrDefault("topStatus", "0")),
                "replyPic", c.getOrDefault("replyPic", new ArrayList<>()), "share", commentShare(c, user));
        if (!isRoot(c)) {
            // a reply to another reply quotes it; a reply to the comment itself quotes nothing
            Map<String, Object> target = comment(c.get("upid"));
            if (target != null && !Store.eq(c.get("upid"), c.get("rootid"))) item.put("upReply", upReply(target));
        } else {
            // the first replies are shown under the comment in the article's list
            List<Object> child = new ArrayList<>();
            for (Map<String, Object> r : Store.page(replies, 1, 3)) {
                List<?> pics = r.get("replyPic") instanceof List ? (List<?>) r.get("replyPic") : new ArrayList<>();
                child.add(Store.row("username", name(author(r)), "content", r.get("content"),
                        "replyPic", pics.isEmpty() ? "" : str(pics.get(0))));
            }
            item.put("childReply", child);
        }
        return item;
    }

    /**
     * article.getNewsReply (aid, type, rootid, maxid, page, amount). Without rootid: the article's
     * comments, newest first, the page below maxid (the last id shown). With rootid: that
     * comment's replies, oldest first, the page after maxid, and rootReply (null when the comment
     * is gone).
     */
    static Object newsReply(Req req) {
        int amount = req.integer("amount", 10);
        long maxid = req.lng("maxid", 0);
        long rootid = req.lng("rootid", 0);
        List<Object> out = new ArrayList<>();
        Map<String, Object> reply = Reply.ok("isAdmin", OtherApi.isModerator(req.uid()) ? 1 : 0, "replyContactUserList", new LinkedHashMap<>(), "replyStatement", "");
        if (rootid > 0) {
            Map<String, Object> root = comment(rootid);
            if (root == null || !isRoot(root)) {
                reply.put("rootStatus", 1);
                reply.put("replylist", out);
                return reply;
            }
            Map<String, Object> user = author(root);
            Map<String, Object> row = news(root.get("aid"));
            reply.put("rootReply", Store.row("userid", num(user.get("uid")), "username", name(user), "userface", user.get("face"),
                    "title", row == null ? "" : row.get("title"), "content", root.get("content"),
                    "pic", row == null ? "" : row.get("pic"), "addtime", num(root.get("addtime")),
                    "likes", num(root.get("likes")), "replies", replies(rootid).size()));
            for (Map<String, Object> r : replies(rootid)) {
                if (maxid > 0 && num(r.get("id")) <= maxid) continue;
                if (out.size() >= amount) break;
                out.add(commentItem(r));
            }
        } else {
            String aid = req.str("aid");
            List<Map<String, Object>> list = store().filter("newsComments",
                    c -> isRoot(c) && Store.eq(c.get("aid"), aid) && (maxid <= 0 || num(c.get("id")) < maxid));
            list.sort(Comparator.comparingLong((Map<String, Object> c) -> num(c.get("id"))).reversed());
            for (Map<String, Object> c : Store.page(list, 1, amount)) out.add(commentItem(c));
        }
        reply.put("replylist", out);
        return reply;
    }

    /**
     * article.doReply (aid, content, uppid, upid, fromuid, uid, picRequestId): a comment on the
     * article when uppid is 0, else a reply to comment or reply uppid, kept with its root comment.
     * Guests may comment only where the article has allowGuest = 1.
     */
    @SuppressWarnings("unchecked")
    static Object doReply(Req req) {
        Map<String, Object> row = news(req.str("aid"));
        if (row == null) return Reply.fail(1, "新闻不存在或已删除");
        if (num(row.getOrDefault("allowReply", 1)) != 1) return Reply.fail(1, "本文评论已关闭");
        long uid = req.uid();
        if (uid == 0 && num(row.get("allowGuest")) != 1) return Reply.needLogin();
        String content = req.str("content").trim();
        List<Object> pics = new ArrayList<>();
        if (req.has("picRequestId")) {
            Map<String, Object> pic = store().find("newsPics", "requestId", req.str("picRequestId"));
            if (pic != null) pics.add(pic.get("url"));
        }
        if (content.isEmpty() && pics.isEmpty()) return Reply.fail(1, "内容不能为空");
        long uppid = req.lng("uppid", 0);
        long rootId = 0;
        if (uppid > 0) {
            Map<String, Object> target = comment(uppid);
            if (target == null || !Store.eq(target.get("aid"), row.get("aid"))) return Reply.fail(1, "评论不存在或已删除");
            rootId = isRoot(target) ? uppid : num(target.get("rootid"));
        }
        Map<String, Object> stored = store().insert("newsComments", Store.row("id", store().nextId("newsComments", "id"),
                "aid", row.get("aid"), "rootid", rootId, "upid", uppid, "userid", uid, "content", content,
                "addtime", now(), "likes", 0L, "replyPic", pics));
        return Reply.ok("message", "评论成功", "cid", str(stored.get("id")));
    }

    /** article.replyLike (id): one like per user or device on a comment or reply; {likeNum}. */
    static Object replyLike(Req req) {
        Object id = req.str("id");
        Map<String, Object> c = comment(id);
        if (c == null) return Reply.fail(1, "评论不存在或已删除");
        String owner = req.owner();
        if (store().count("newsCommentLikes", l -> Store.eq(l.get("id"), id) && Store.eq(l.get("owner"), owner)) > 0) {
            return Reply.fail(1, "已经赞过了");
        }
        store().insert("newsCommentLikes", Store.row("id", num(id), "owner", owner, "time", now()));
        c.put("likes", num(c.get("likes")) + 1);
        return Reply.ok("likeNum", num(c.get("likes")));
    }

    /** article.uploadPic (multipart image): keeps the picture (served at its url) under a request id for doReply. */
    static Object uploadPic(Req req) {
        if (req.files.isEmpty()) return Reply.fail(1, "没有上传图片");
        String requestId = String.valueOf(store().nextId("newsPics", "id"));
        store().insert("newsPics", Store.row("id", Long.parseLong(requestId), "requestId", requestId,
                "url", StubServer.keep("/static/reply/" + requestId, req.files.values().iterator().next()), "uid", req.uid()));
        return Reply.ok("requestId", requestId);
    }

    /** article.replyReport (type 1: the reasons; type 2: reply_id, report_status) */
    static Object replyReport(Req req) {
        if (req.str("type").equals("2")) {
            if (req.uid() == 0) return Reply.needLogin();
            store().insert("newsCommentReports", Store.row("reply_id", req.str("reply_id"),
                    "reason", req.str("report_status"), "uid", req.uid(), "time", now()));
            return Reply.ok("message", "举报成功");
        }
        return Reply.ok("reportList", store().list("newsReportReasons"));
    }

    /**
     * article.hotNewsCommentChannel (page, amount): the most liked comments of all articles, each
     * with its article (HotCommentBean.CommentList).
     */
    static Object hotCommentChannel(Req req) {
        List<Map<String, Object>> list = store().filter("newsComments", c -> isRoot(c) && news(c.get("aid")) != null);
        list.sort(Comparator.comparingLong((Map<String, Object> c) -> num(c.get("likes")))
                .thenComparingLong(c -> num(c.get("id"))).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : Store.page(list, req.integer("page", 1), req.integer("amount", 20))) {
            Map<String, Object> user = author(c);
            Map<String, Object> row = news(c.get("aid"));
            out.add(Store.row("cid", str(row.get("cid")), "aid", str(c.get("aid")), "userid", num(user.get("uid")),
                    "username", name(user), "content", c.get("content"), "rootid", str(c.get("id")),
                    "addtime", str(c.get("addtime")), "state", "1", "up", str(c.get("likes")), "baseType", 1,
                    "groupname", "", "newsInfo", item(row), "face", user.get("face"),
                    "replyPic", c.getOrDefault("replyPic", new ArrayList<>())));
        }
        return Reply.ok("commentList", out, "style", config().getOrDefault("style", ""), "script", config().getOrDefault("script", ""));
    }

    // ---------------------------------------------------------------- columns

    private static boolean focused(long uid, Object columnId) {
        return uid > 0 && store().count("newsColumnFocus",
                f -> Store.eq(f.get("uid"), uid) && Store.eq(f.get("columnId"), columnId)) > 0;
    }

    private static List<Map<String, Object>> columnNews(Object columnId) {
        return newest(store().where("news", "columnId", columnId));
    }

    /** article.columnCidList (page, amount): the columns, with the user's follow state (1 followed, 2 not). */
    static Object columnCidList(Req req) {
        long uid = req.uid();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> col : Store.page(store().list("newsColumns"), req.integer("page", 1), req.integer("amount", 20))) {
            out.add(Store.row("columnId", str(col.get("columnId")), "columnTitle", col.get("columnTitle"),
                    "columnContent", col.get("columnContent"),
                    "columnNewsCountStr", columnNews(col.get("columnId")).size() + "篇文章",
                    "columnNewsViewStr", col.getOrDefault("columnNewsViewStr", ""), "columnUid", str(col.get("userId")),
                    "columnPic", col.get("columnPic"), "columnFocusStatus", focused(uid, col.get("columnId")) ? 1 : 2));
        }
        return Reply.ok("columnList", out);
    }

    /** article.columnList (column_id, page, amount): the column's header (with the viewer's follow state of its author) and its articles, newest first. */
    static Object columnList(Req req) {
        Map<String, Object> col = store().find("newsColumns", "columnId", req.str("column_id"));
        if (col == null) return Reply.fail(1, "专栏不存在");
        Map<String, Object> author = store().find("users", "uid", col.get("userId"));
        List<Map<String, Object>> rows = columnNews(col.get("columnId"));
        List<Object> news = new ArrayList<>();
        for (Map<String, Object> row : Store.page(rows, req.integer("page", 1), req.integer("amount", 20))) {
            Map<String, Object> item = item(row);
            item.put("aid", str(row.get("aid")));
            item.put("cid", str(row.get("cid")));
            news.add(item);
        }
        Map<String, Object> info = Store.row("columnId", str(col.get("columnId")), "columnTitle", col.get("columnTitle"),
                "columnContent", col.get("columnContent"), "columnPic", col.get("columnPic"),
                "userId", str(col.get("userId")), "userFace", author == null ? "" : author.get("face"),
                "userName", author == null ? "" : author.get("nickname"),
                "userGroupName", col.getOrDefault("userGroupName", "专栏作者"),
                "friendStatus", str(UserApi.friendStatus(req.uid(), num(col.get("userId")))),
                "share", Store.row("title", col.get("columnTitle"), "summary", col.get("columnContent"),
                        "url", "https://m.portal.example/column/" + str(col.get("columnId")) + ".html",
                        "thumbnail", col.get("columnPic")),
                "columnNewsCountStr", rows.size() + "篇文章", "columnNewsViewStr", col.getOrDefault("columnNewsViewStr", ""),
                "columnFocusStatus", focused(req.uid(), col.get("columnId")) ? "1" : "2");
        return Reply.ok("columnInfo", info, "newsList", news, "style", config().getOrDefault("style", ""),
                "script", config().getOrDefault("script", ""));
    }

    /** article.focusColumn (column_id, focus_status: 1 follow, 2 stop following). */
    static Object focusColumn(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        Object columnId = req.str("column_id");
        if (store().find("newsColumns", "columnId", columnId) == null) return Reply.fail(1, "专栏不存在");
        store().list("newsColumnFocus").removeIf(f -> Store.eq(f.get("uid"), uid) && Store.eq(f.get("columnId"), columnId));
        if (req.integer("focus_status", 1) == 1) {
            store().insert("newsColumnFocus", Store.row("uid", uid, "columnId", columnId, "time", now()));
        }
        return Reply.ok();
    }

    // ---------------------------------------------------------------- tip-offs

    /** index.doBaoLiao (contact, phone, qq, weixin, email, content): stored in "tipoffs"; content is required. */
    static Object baoliao(Req req) {
        String content = req.str("content").trim();
        if (content.isEmpty()) return Reply.fail(1, "爆料内容不能为空");
        store().insert("tipoffs", Store.row("id", store().nextId("tipoffs", "id"), "uid", req.uid(),
                "contact", req.str("contact"), "phone", req.str("phone"), "qq", req.str("qq"),
                "weixin", req.str("weixin"), "email", req.str("email"), "content", content, "time", now()));
        return Reply.ok("message", "爆料成功");
    }
}
