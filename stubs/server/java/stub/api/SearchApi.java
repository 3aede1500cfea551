/*
 * Stand-in API server: the calls of the search part: the hot tags of the search
 * screen, the kinds of results (one tab each), the "全部" results and the tag results, computed
 * from the rows the news, forum and classifieds parts seed. The search history stays on the device
 * (SharedUtils); the other tabs ask article.searchNews (news), topic.bbsSearch (forum) and
 * member.searchuserbyname (users), and the hot news come from article.headNews.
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

public class SearchApi {
    /** The news shown ahead of the "全部" results. */
    private static final int LATEST_NEWS = 3;

    /** Called once by StubServer: StubServer.on("app.act", handler) for each call. */
    public static void register() {
        StubServer.on("topic.hotTag", SearchApi::hotTags);
        StubServer.on("index.getSearchCate", SearchApi::kinds);
        StubServer.on("index.getAllSearch", SearchApi::all);
    }

    private static Store store() {
        return Store.get();
    }

    private static String str(Map<String, Object> row, String field) {
        return Store.str(row.get(field));
    }

    private static long num(Map<String, Object> row, String field) {
        return Store.num(row.get(field), 0);
    }

    private static boolean holds(Object text, String words) {
        return Store.str(text).toLowerCase().contains(words.toLowerCase());
    }

    private static boolean tagged(Map<String, Object> post, Object tagId) {
        return post.get("tags") instanceof List && ((List<?>) post.get("tags")).stream().anyMatch(id -> Store.eq(id, tagId));
    }

    /** The tags (forumTags) whose name holds the words, the most used by posts first; each as {tagId, tagName}. */
    private static List<Map<String, Object>> tags(String words) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> tag : store().filter("forumTags", t -> holds(t.get("tag_name"), words))) {
            int uses = store().count("forumPosts", p -> tagged(p, tag.get("tag_id")));
            out.add(Store.row("tagId", str(tag, "tag_id"), "tagName", str(tag, "tag_name"), "uses", uses));
        }
        out.sort(Comparator.comparingLong((Map<String, Object> t) -> num(t, "uses")).reversed());
        out.forEach(t -> t.remove("uses"));
        return out;
    }

    /** topic.hotTag: {tagList: [{tagId, tagName}]}, the ten most used tags. */
    static Object hotTags(Req req) {
        return Reply.ok("tagList", Store.page(tags(""), 1, 10));
    }

    /**
     * index.getSearchCate: {catList: [{catId, catName, type, typeId}]}, the kinds of results, one
     * tab each: everything, news (article.searchNews, searchType 1), posts (topic.bbsSearch,
     * searchType 1), tags (topic.bbsSearch, searchType 3) and users (member.searchuserbyname).
     */
    static Object kinds(Req req) {
        String[][] kinds = {{"全部", "all", "0"}, {"资讯", "news", "1"}, {"帖子", "topic", "1"}, {"话题", "topic", "3"},
                {"乙友", "user", "0"}};
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < kinds.length; i++) {
            list.add(Store.row("catId", i + 1, "catName", kinds[i][0], "type", kinds[i][1], "typeId", Integer.parseInt(kinds[i][2])));
        }
        return Reply.ok("catList", list);
    }

    /**
     * topic.bbsSearch with searchType 3 (keywords, page), which the forum's handler hands here: the
     * tags whose name holds the words, 20 a page, as searchList items {tagId, tagName, tagTidNum
     * (posts), tagViewNum (their views), tagFocusStatus ("1" when the signed-in user subscribed it
     * with topic.tagCollect)}.
     */
    static Object tagResults(Req req) {
        String words = req.str("keywords").trim();
        if (words.isEmpty()) return Reply.fail(1, "请输入关键字");
        long uid = req.uid();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> tag : Store.page(tags(words), req.integer("page", 1), 20)) {
            Object id = tag.get("tagId");
            List<Map<String, Object>> posts = store().filter("forumPosts", p -> tagged(p, id));
            long views = posts.stream().mapToLong(p -> num(p, "views")).sum();
            boolean subscribed = uid > 0 && store().count("forumTagCollects",
                    c -> num(c, "uid") == uid && Store.eq(c.get("tag_id"), id)) > 0;
            list.add(Store.row("tagId", id, "tagName", tag.get("tagName"), "tagTidNum", String.valueOf(posts.size()),
                    "tagViewNum", String.valueOf(views), "tagFocusStatus", subscribed ? "1" : "0"));
        }
        return Reply.ok("searchList", list);
    }

    /** A row of the "全部" list as the app's NewsItem reads it; the outlink says what a tap opens. */
    private static Map<String, Object> item(long time, String title, String from, Object pics, int replies,
                                            Map<String, Object> outlink) {
        String pic = pics instanceof List && !((List<?>) pics).isEmpty() ? Store.str(((List<?>) pics).get(0)) : Store.str(pics);
        return Store.row("pubdate", time, "date", time, "title", title, "froms", from, "pic", pic,
                "pic_style", pic.isEmpty() ? "none" : "normal", "isNews", 1, "isAds", 0, "counts", String.valueOf(replies), "outlink", outlink);
    }

    private static Map<String, Object> outlink(String tid, String cid, long topicId) {
        return Store.row("url", "", "aid", 0, "tid", tid, "cid", cid, "vid", "0", "topic_id", topicId);
    }

    /**
     * The forum posts and the classifieds (not deleted) whose subject or text holds the words,
     * newest first, then the topics (专题, forumTopics) whose name holds them: a topic row is no
     * news (isNews 0), its outlink holds only its topic_id, so a tap opens its list.
     */
    private static List<Map<String, Object>> posts(String words) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : store().filter("forumPosts", p -> holds(p.get("subject"), words) || holds(p.get("message"), words))) {
            Map<String, Object> forum = store().find("forums", "fid", p.get("fid"));
            out.add(item(num(p, "dateline"), str(p, "subject"), forum == null ? "" : str(forum, "forum_name"), p.get("pic"),
                    store().where("forumReplies", "tid", p.get("tid")).size(), outlink("0", str(p, "tid"), num(p, "topic_id"))));
        }
        for (Map<String, Object> t : store().filter("classifieds", t -> num(t, "isDel") == 0
                && (holds(t.get("subject"), words) || holds(t.get("message"), words)))) {
            Map<String, Object> board = store().find("categoryForums", "fid", t.get("fid"));
            out.add(item(num(t, "dateline"), str(t, "subject"), board == null ? "" : str(board, "name"), t.get("pic"),
                    store().where("classifiedReplies", "tid", t.get("tid")).size(), outlink(str(t, "tid"), "0", 0)));
        }
        for (Map<String, Object> topic : store().filter("forumTopics", t -> holds(t.get("topic_name"), words))) {
            Map<String, Object> row = item(num(topic, "createtime"), str(topic, "topic_name"), "", topic.get("topic_pic"), 0,
                    outlink("0", "0", num(topic, "topic_id")));
            row.put("isNews", 0);
            row.put("topic_name", str(topic, "topic_name"));
            out.add(row);
        }
        out.sort(Comparator.comparingLong((Map<String, Object> i) -> Store.num(i.get("pubdate"), 0)).reversed());
        return out;
    }

    /**
     * index.getAllSearch (keywords, page, amount): the "全部" results. The first page also carries
     * the newest matching news (latestGraphicNewsList, as article.searchNews lists them) and the
     * matching tags (latestTagList); searchList pages through the matching forum posts,
     * classifieds and topics. style and script are the news part's article page style.
     */
    static Object all(Req req) throws Exception {
        String words = req.str("keywords").trim();
        if (words.isEmpty()) return Reply.fail(1, "请输入搜索关键字");
        int page = req.integer("page", 1);
        Map<String, Object> config = store().obj("newsConfig");
        Map<String, Object> reply = Reply.ok("searchList", Store.page(posts(words), page, req.integer("amount", 20)),
                "style", str(config, "style"), "script", str(config, "script"));
        if (page <= 1) {
            Map<String, Object> news = ask(NewsApi::searchNews, req, "page", "1", "amount", String.valueOf(LATEST_NEWS));
            reply.put("latestGraphicNewsList", news.getOrDefault("newslist", new ArrayList<>()));
            reply.put("latestTagList", tags(words));
        }
        return reply;
    }

    /** Another part's handler, asked with some parameters of this request changed (its shapes stay its own). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> ask(StubServer.Handler handler, Req req, String... changes) throws Exception {
        Map<String, String> saved = new LinkedHashMap<>(req.params);
        for (int i = 0; i + 1 < changes.length; i += 2) {
            req.params.put(changes[i], changes[i + 1]);
        }
        try {
            return (Map<String, Object>) handler.handle(req);
        } finally {
            req.params.clear();
            req.params.putAll(saved);
        }
    }
}
