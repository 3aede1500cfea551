/*
 * Stand-in API server: the calls of the classifieds part: the classifieds tab's boards,
 * listings with the drop-down filters and paging, a listing's details, comments, collect, refresh
 * and delete, publishing and modifying listings and agency tasks (fid 99999), picture upload, and
 * classifieds search with its hot words.
 *
 * Rows (shared ones in brackets, with the part that also uses them): [classifieds] (tid, pid, fid,
 * typeid, type 2 listing / 4 agency task, authorid, city, subject, message, dateline, lastpost,
 * views, isDel, pic: picture urls, attach: their markup, fields: the form fields by the names the
 * publish form posts; user centre), [classifiedReplies] (pid, tid, authorid, message, upid,
 * dateline; user centre), [threadFavorites] (uid, tid, time; user centre, forum), [categoryForums]
 * (fid, name, allowGuest; user centre), "categoryIndex" (the tab's sections), "threadFieldLabels"
 * and "threadFieldOptions" (how the details table names fields and values), "taskTypes",
 * "refreshRules" (listing / task: the path of the "webPages" page stating the refresh rule),
 * "threadPics" (uploaded pictures), "threadSearches" (searched words and their counts).
 */
package stub.api;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.Reply;
import stub.Req;
import stub.Store;
import stub.StubServer;

public class CategoryApi {
    /** The agency-task board: its listings and details take the MandateListBean / MandateContentBean shapes. */
    static final long TASK_FID = 99999;
    /** Parameters every request carries, and those that are not form fields of a listing. */
    private static final List<String> NOT_FIELDS = List.of("app", "mod", "act", "devid", "app_ver", "authcode", "clientid",
            "cityFilter", "fid", "typeid", "tid", "pid", "subject", "message", "attach_file_str");
    /** Fields shown as the contact block (section_5) rather than in the details table (section_3). */
    private static final Map<String, String> CONTACT = new LinkedHashMap<>();
    private static final Pattern ATTACH = Pattern.compile("\\[attachimg\\](\\d+)\\[/attachimg\\]");

    static {
        CONTACT.put("contact", "姓名");
        CONTACT.put("tel", "电话");
        CONTACT.put("wechat", "微信");
        CONTACT.put("qq", "QQ");
        CONTACT.put("email", "邮箱");
    }

    /** Called once by StubServer: StubServer.on("app.act", handler) for each call. */
    public static void register() {
        StubServer.on("thread.getForumList", req -> Reply.ok("forumList", Store.copy(store().obj("categoryIndex"))));
        StubServer.on("thread.getThreadList", CategoryApi::threadList);
        StubServer.on("thread.getThreadContent", CategoryApi::threadContent);
        StubServer.on("thread.getThreadReply", CategoryApi::threadReplies);
        StubServer.on("thread.doReply", CategoryApi::doReply);
        StubServer.on("thread.favoriteThread", req -> favorite(req, true));
        StubServer.on("thread.removeFavorite", req -> favorite(req, false));
        StubServer.on("thread.refreshThread", CategoryApi::refreshThread);
        StubServer.on("thread.getThreadModify", CategoryApi::threadModify);
        StubServer.on("thread.doPostThread", CategoryApi::postThread);
        StubServer.on("thread.doModifyThread", CategoryApi::modifyThread);
        StubServer.on("thread.uploadPic", CategoryApi::uploadPic);
        StubServer.on("thread.getTaskTypeList", req -> Reply.ok("list", Store.copy(store().list("taskTypes"))));
        StubServer.on("thread.threadSearchAll", CategoryApi::searchAll);
        StubServer.on("thread.threadSearchIndex", CategoryApi::hotSearch);
        StubServer.on("thread.recordBehaviorTimes", CategoryApi::recordBehavior);
        StubServer.on("thread.threadBuriedPoint", req -> Reply.ok());
        StubServer.on("index.searchBuriedPoint", req -> Reply.ok());
    }

    private static Store store() {
        return Store.get();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> fields(Map<String, Object> thread) {
        return (Map<String, Object>) thread.computeIfAbsent("fields", k -> new LinkedHashMap<String, Object>());
    }

    /** The weekly rent as the screens show it ("$450/周"), "" when the listing has none. */
    private static String rent(Map<String, Object> thread) {
        return field(thread, "house_rents").isEmpty() ? "" : "$" + field(thread, "house_rents") + "/周";
    }

    private static String field(Map<String, Object> thread, String name) {
        return Store.str(fields(thread).get(name));
    }

    private static Map<String, Object> thread(Req req) {
        Map<String, Object> thread = store().find("classifieds", "tid", req.str("tid"));
        return thread == null || Store.num(thread.get("isDel"), 0) == 1 ? null : thread;
    }

    private static boolean isTask(Map<String, Object> thread) {
        return Store.num(thread.get("fid"), 0) == TASK_FID;
    }

    private static Map<String, Object> user(Object uid) {
        Map<String, Object> user = store().find("users", "uid", uid);
        return user == null ? Store.row() : user;
    }

    private static String userName(Object uid) {
        Map<String, Object> user = user(uid);
        String nickname = Store.str(user.get("nickname"));
        return nickname.isEmpty() ? Store.str(user.get("username")) : nickname;
    }

    private static String forumName(Object fid) {
        Map<String, Object> forum = store().find("categoryForums", "fid", fid);
        return forum == null ? "" : Store.str(forum.get("name"));
    }

    @SuppressWarnings("unchecked")
    private static List<String> picUrls(Map<String, Object> thread) {
        List<String> urls = new ArrayList<>();
        for (Object pic : (List<Object>) thread.getOrDefault("pic", new ArrayList<>())) urls.add(Store.str(pic));
        return urls;
    }

    /** Whole-number value of a form field ("1,200" and "$300" read as 1200 and 300), or -1. */
    private static long amount(String value) {
        String digits = value.replaceAll("[^0-9.]", "");
        try {
            return digits.isEmpty() ? -1 : (long) Double.parseDouble(digits);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------- listings

    /**
     * A filter parameter matches a listing when it is empty, equal to the listing's field, or a
     * "min|max" range that holds the field's amount (either end may be empty); "0" is the menus'
     * 不限 (suburb, make, model).
     */
    private static boolean matches(Map<String, Object> thread, String key, String value) {
        if (value.isEmpty() || value.equals("0")) return true;
        String have = "typeid".equals(key) ? Store.str(thread.get("typeid")) : field(thread, key);
        if (value.contains("|")) {
            String[] range = value.split("\\|", -1);
            long amount = amount(have);
            if (amount < 0) return false;
            return (range[0].isEmpty() || amount >= amount(range[0])) && (range[1].isEmpty() || amount <= amount(range[1]));
        }
        return value.equals(have);
    }

    private static boolean hasKeyword(Map<String, Object> thread, String keyword) {
        if (keyword.isEmpty()) return true;
        String k = keyword.toLowerCase();
        return Store.str(thread.get("subject")).toLowerCase().contains(k)
                || Store.str(thread.get("message")).toLowerCase().contains(k);
    }

    /** Live listings of the city, newest activity (lastpost) first. */
    private static List<Map<String, Object>> cityThreads(String city) {
        List<Map<String, Object>> list = store().filter("classifieds", t -> Store.num(t.get("isDel"), 0) == 0
                && (city.isEmpty() || city.equals(Store.str(t.get("city")))));
        list.sort(Comparator.comparingLong((Map<String, Object> t) -> Store.num(t.get("lastpost"), 0)).reversed()
                .thenComparing(Comparator.comparingLong((Map<String, Object> t) -> Store.num(t.get("tid"), 0)).reversed()));
        return list;
    }

    /**
     * A listing as a list row (CategoryItem; MandateItemBean adds the task fields). A row marked
     * isAds 1 is listed as an advertisement, as the real lists mix them in.
     */
    private static Map<String, Object> item(Map<String, Object> thread, long uid) {
        Map<String, Object> item = Store.row("tid", Store.str(thread.get("tid")), "pid", Store.str(thread.get("pid")),
                "fid", thread.get("fid"), "typeid", Store.str(thread.get("typeid")), "fname", forumName(thread.get("fid")),
                "subject", thread.get("subject"), "title", thread.get("subject"),
                "dateline", Store.str(thread.get("dateline")), "lastpost", Store.str(thread.get("lastpost")),
                "suburb", field(thread, "suburb"), "type", 1, "pic", picUrls(thread), "isAds", Store.num(thread.get("isAds"), 0),
                "is_favorite", uid > 0 && store().count("threadFavorites",
                        f -> Store.eq(f.get("uid"), uid) && Store.eq(f.get("tid"), thread.get("tid"))) > 0 ? 1 : 0);
        for (String key : new String[]{"kilometres", "delivery", "experience", "property"}) {
            if (!field(thread, key).isEmpty()) item.put(key, field(thread, key));
        }
        for (String key : new String[]{"house_room", "house_toilet", "house_ku"}) {
            item.put(key, Math.max(0, amount(field(thread, key))));
        }
        List<String> options = new ArrayList<>();
        if (!field(thread, "price").isEmpty()) options.add("$" + field(thread, "price"));
        if (!rent(thread).isEmpty()) options.add(rent(thread));
        // the second entry: some boards' rows (二手市场) show the first only when there are two
        if (!field(thread, "suburb").isEmpty()) options.add(field(thread, "suburb"));
        item.put("list_option", options);
        if (isTask(thread)) {
            Map<String, Object> type = store().find("taskTypes", "typeId", thread.get("typeid"));
            item.put("budget", field(thread, "budget"));
            item.put("budgetStr", "预算 $" + field(thread, "budget"));
            item.put("typeName", type == null ? "" : type.get("typeName"));
            item.put("description", thread.get("message"));
            List<String> pics = picUrls(thread);
            item.put("cover", pics.isEmpty() ? "" : pics.get(0));
        }
        return item;
    }

    /**
     * thread.getThreadList (fid, typeid, search, cityFilter, page, amount, and one parameter per
     * drop-down filter): the board's listings of the city that match every filter, a page at a
     * time; {threadlist, threadCount}.
     */
    static Object threadList(Req req) {
        String fid = req.str("fid");
        String search = req.str("search").trim();
        String typeid = req.str("typeid");
        Map<String, String> filters = new LinkedHashMap<>();
        for (Map.Entry<String, String> param : req.params.entrySet()) {
            if (!NOT_FIELDS.contains(param.getKey()) && !List.of("search", "page", "start", "amount").contains(param.getKey())) {
                filters.put(param.getKey(), param.getValue());
            }
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> thread : cityThreads(req.str("cityFilter"))) {
            if (!fid.isEmpty() && !fid.equals("0") && !fid.equals(Store.str(thread.get("fid")))) continue;
            // typeid 0 is the whole board; the task list sends the chosen task type as typeid
            if (!typeid.isEmpty() && !typeid.equals("0") && !typeid.equals(Store.str(thread.get("typeid")))) continue;
            if (!hasKeyword(thread, search)) continue;
            boolean ok = true;
            for (Map.Entry<String, String> filter : filters.entrySet()) {
                ok &= matches(thread, filter.getKey(), filter.getValue());
            }
            if (ok) all.add(thread);
        }
        long uid = req.uid();
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> thread : Store.page(all, req.integer("page", 1), req.integer("amount", 20))) {
            page.add(item(thread, uid));
        }
        return Reply.ok("threadlist", page, "threadCount", all.size());
    }

    // ---------------------------------------------------------------- details

    @SuppressWarnings("unchecked")
    private static String label(String key, String value) {
        Map<String, Object> options = (Map<String, Object>) store().obj("threadFieldOptions").get(key);
        if (options != null && options.containsKey(value)) return Store.str(options.get(value));
        return value;
    }

    /**
     * thread.getThreadContent (tid): the listing's sections as the details screen reads them:
     * pictures (section_1), the head (section_2), the labelled form fields (section_3), the text
     * (section_4), the contact block (section_5), related listings of the board and the counters.
     */
    static Object threadContent(Req req) {
        Map<String, Object> thread = thread(req);
        if (thread == null) return Reply.fail(1, "该信息不存在或已被删除");
        thread.put("views", Store.num(thread.get("views"), 0) + 1);
        long uid = req.uid();
        Object tid = thread.get("tid");
        Object authorid = thread.get("authorid");
        Map<String, Object> author = user(authorid);
        long replies = store().count("classifiedReplies", r -> Store.eq(r.get("tid"), tid));
        long collects = store().count("threadFavorites", f -> Store.eq(f.get("tid"), tid));

        Map<String, Object> head = Store.row("tid", tid, "pid", thread.get("pid"), "fid", thread.get("fid"),
                "typeid", Store.str(thread.get("typeid")), "authorid", authorid, "author", userName(authorid),
                "userface", author.get("face"), "subject", thread.get("subject"), "address", field(thread, "address"),
                "views", Store.str(thread.get("views")), "replies", Store.str(replies),
                "dateline", thread.get("dateline"), "lastpost", thread.get("lastpost"),
                "isFavourite", uid > 0 && store().count("threadFavorites",
                        f -> Store.eq(f.get("uid"), uid) && Store.eq(f.get("tid"), tid)) > 0 ? 1 : 0,
                "allowModify", uid > 0 && Store.eq(authorid, uid) ? 1 : 0,
                "allowGuest", 0, "allowReply", 1,
                "userInfo", Store.row("regdate", AccountApi.regTime(author), "approveStatus", 0,
                        "approveHeadImgUrl", "", "approveList", new ArrayList<>()));
        Map<String, Object> forumRow = store().find("categoryForums", "fid", thread.get("fid"));
        if (forumRow != null) head.put("allowGuest", Store.num(forumRow.get("allowGuest"), 0));

        List<List<String>> details = new ArrayList<>();
        List<List<String>> contact = new ArrayList<>();
        Map<String, Object> labels = store().obj("threadFieldLabels");
        for (Map.Entry<String, Object> f : fields(thread).entrySet()) {
            String value = Store.str(f.getValue());
            if (CONTACT.containsKey(f.getKey())) {
                contact.add(List.of(CONTACT.get(f.getKey()), value));
            } else if (labels.containsKey(f.getKey()) && !value.isEmpty()) {
                details.add(List.of(Store.str(labels.get(f.getKey())), label(f.getKey(), value)));
            }
        }
        List<Map<String, Object>> related = new ArrayList<>();
        for (Map<String, Object> other : cityThreads(Store.str(thread.get("city")))) {
            if (Store.eq(other.get("fid"), thread.get("fid")) && !Store.eq(other.get("tid"), tid) && related.size() < 3) {
                related.add(item(other, uid));
            }
        }
        Map<String, Object> info = Store.row("section_2", head, "section_3", details,
                "section_4", Store.row("message", thread.get("message")), "section_5", contact,
                "related_thread", related, "record_info", Store.row("collect_count", Store.str(collects),
                        "contact_count", Store.str(thread.getOrDefault("contacts", 0)), "share_count", "0"));
        List<String> pics = picUrls(thread);
        if (isTask(thread)) {
            head.put("budgetStr", "预算 $" + field(thread, "budget"));
            info.put("section_1", pics);
        } else {
            head.put("price", field(thread, "price"));
            head.put("house_rents", rent(thread));
            head.put("house_room", field(thread, "house_room"));
            List<Map<String, Object>> images = new ArrayList<>();
            for (String url : pics) images.add(Store.row("picUrl", url, "type", 1));
            info.put("section_1", images);
        }
        String url = "https://m.portal.example/mobile/thread/" + tid + ".html";
        return Reply.ok("threadInfo", info, "share", Store.row("title", thread.get("subject"),
                "summary", Store.str(thread.get("message")).length() > 40 ? Store.str(thread.get("message")).substring(0, 40) : thread.get("message"),
                "url", url, "thumbnail", pics.isEmpty() ? "https://api.example/static/logo_120x120.png" : pics.get(0),
                "cardHeader", forumName(thread.get("fid")), "cardRegion", field(thread, "suburb")));
    }

    // ---------------------------------------------------------------- comments

    private static Map<String, Object> reply(Map<String, Object> row) {
        Map<String, Object> user = user(row.get("authorid"));
        Map<String, Object> out = Store.row("pid", row.get("pid"), "tid", Store.str(row.get("tid")),
                "authorid", row.get("authorid"), "author", userName(row.get("authorid")), "userface", user.get("face"),
                "message", row.get("message"), "dateline", row.get("dateline"), "address", "",
                "replies", Store.str(store().count("classifiedReplies", r -> Store.eq(r.get("upid"), row.get("pid")))));
        Map<String, Object> up = store().find("classifiedReplies", "pid", row.get("upid"));
        if (up != null) {
            out.put("upReply", Store.row("authorid", up.get("authorid"), "author", userName(up.get("authorid")),
                    "message", up.get("message"), "dateline", up.get("dateline")));
        }
        return out;
    }

    /** thread.getThreadReply (tid, amount, start): the listing's comments, newest first, from offset start. */
    static Object threadReplies(Req req) {
        Map<String, Object> thread = thread(req);
        if (thread == null) return Reply.fail(1, "该信息不存在或已被删除");
        List<Map<String, Object>> rows = store().where("classifiedReplies", "tid", thread.get("tid"));
        rows.sort(Comparator.comparingLong((Map<String, Object> r) -> Store.num(r.get("pid"), 0)).reversed());
        int start = Math.max(0, req.integer("start", 0));
        int amount = req.integer("amount", 20);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = start; i < rows.size() && list.size() < amount; i++) list.add(reply(rows.get(i)));
        return Reply.ok("replylist", list, "isAdmin", OtherApi.isModerator(req.uid()) ? 1 : 0);
    }

    /** thread.doReply (tid, message, uppid): a signed-in user's comment, stored and then listed. */
    static Object doReply(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        Map<String, Object> thread = thread(req);
        if (thread == null) return Reply.fail(1, "该信息不存在或已被删除");
        String message = req.str("message").trim();
        if (message.isEmpty()) return Reply.fail(1, "评论内容不能为空");
        long pid = store().nextId("classifiedReplies", "pid");
        store().insert("classifiedReplies", Store.row("pid", pid, "tid", thread.get("tid"), "authorid", uid,
                "message", message, "upid", req.lng("uppid", 0), "dateline", now()));
        return Reply.ok("message", "评论成功", "cid", Store.str(pid));
    }

    // ---------------------------------------------------------------- collect, refresh, delete

    static Object favorite(Req req, boolean add) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        Map<String, Object> thread = thread(req);
        if (thread == null) thread = store().find("forumPosts", "tid", req.str("cid")); // a forum post (TopicDetailActivity)
        if (thread == null) return Reply.fail(1, "该信息不存在或已被删除");
        Object tid = thread.get("tid");
        store().list("threadFavorites").removeIf(f -> Store.eq(f.get("uid"), uid) && Store.eq(f.get("tid"), tid));
        if (add) store().insert("threadFavorites", Store.row("uid", uid, "tid", tid, "time", now()));
        return Reply.ok("message", add ? "收藏成功" : "已取消收藏");
    }

    /** The listing, when the signed-in user is its author; else the reply to send back (it has a "status"). */
    private static Object ownThread(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        Map<String, Object> thread = store().find("classifieds", "tid", req.str("tid"));
        if (thread == null) return Reply.fail(1, "该信息不存在或已被删除");
        if (!Store.eq(thread.get("authorid"), uid)) return Reply.fail(1, "只能操作自己发布的信息");
        return thread;
    }

    /** thread.refreshThread (tid): the author moves the listing to the top of its board; {times} left today. */
    @SuppressWarnings("unchecked")
    static Object refreshThread(Req req) {
        Object own = ownThread(req);
        Map<String, Object> thread = (Map<String, Object>) own;
        if (thread.containsKey("status")) return own;
        thread.put("lastpost", now());
        thread.put("refreshes", Store.num(thread.get("refreshes"), 0) + 1);
        return Reply.ok("message", "顶贴成功", "times", Store.str(Math.max(0, 5 - Store.num(thread.get("refreshes"), 0))));
    }

    // ---------------------------------------------------------------- publish and modify

    /** thread.getThreadModify (tid): the author's listing as the form reads it: every field by name, and pic. */
    @SuppressWarnings("unchecked")
    static Object threadModify(Req req) {
        Object own = ownThread(req);
        Map<String, Object> thread = (Map<String, Object>) own;
        if (thread.containsKey("status")) return own;
        Map<String, Object> info = new LinkedHashMap<>();
        for (Map.Entry<String, Object> f : fields(thread).entrySet()) info.put(f.getKey(), Store.copy(f.getValue()));
        info.put("tid", Store.str(thread.get("tid")));
        info.put("pid", Store.str(thread.get("pid")));
        info.put("fid", Store.str(thread.get("fid")));
        info.put("typeid", Store.str(thread.get("typeid")));
        info.put("city", Store.str(thread.get("city")));
        info.put("subject", thread.get("subject"));
        info.put("message", thread.get("message"));
        List<Object> pics = new ArrayList<>();
        List<String> urls = picUrls(thread);
        List<Object> attach = (List<Object>) thread.getOrDefault("attach", new ArrayList<>());
        for (int i = 0; i < urls.size() && i < attach.size(); i++) pics.add(List.of(Store.str(attach.get(i)), urls.get(i)));
        info.put("pic", pics);
        return Reply.ok("threadInfo", info);
    }

    /**
     * Copies the posted form into the listing: subject, message (picture markup taken out and
     * turned into its pictures: uploads of the user or pictures the listing already has), typeid, city, and every other posted field ("key[0]", "key[1]"
     * of a checkbox become one list).
     */
    @SuppressWarnings("unchecked")
    private static Object fill(Req req, Map<String, Object> thread, long uid) {
        String subject = req.str("subject").trim();
        if (subject.isEmpty()) return Reply.fail(1, "请填写标题");
        String message = req.str("message");
        // pictures it already has (kept when modifying) and the user's uploads
        Map<String, String> known = new LinkedHashMap<>();
        List<String> oldUrls = picUrls(thread);
        List<Object> oldAttach = (List<Object>) thread.getOrDefault("attach", new ArrayList<>());
        for (int i = 0; i < oldUrls.size() && i < oldAttach.size(); i++) known.put(Store.str(oldAttach.get(i)), oldUrls.get(i));
        List<Object> pics = new ArrayList<>();
        List<Object> attach = new ArrayList<>();
        Matcher m = ATTACH.matcher(message);
        while (m.find()) {
            Map<String, Object> pic = store().find("threadPics", "attId", m.group(1));
            String url = pic != null && Store.eq(pic.get("uid"), uid) ? Store.str(pic.get("url")) : known.get(m.group(0));
            if (url != null) {
                attach.add(m.group(0));
                pics.add(url);
            }
        }
        thread.put("subject", subject);
        thread.put("message", ATTACH.matcher(message).replaceAll("").trim());
        thread.put("pic", pics);
        thread.put("attach", attach);
        if (req.has("typeid")) thread.put("typeid", req.str("typeid"));
        Map<String, Object> fields = fields(thread);
        for (Map.Entry<String, List<String>> param : req.multi.entrySet()) {
            String key = param.getKey();
            if (NOT_FIELDS.contains(key)) continue;
            if (key.equals("city")) {
                thread.put("city", req.str("city"));
            } else if (key.matches(".+\\[\\d+\\]")) {
                ((List<Object>) fields.computeIfAbsent(key.substring(0, key.indexOf('[')), k -> new ArrayList<>())).add(req.str(key));
            } else {
                fields.put(key, req.str(key));
            }
        }
        return null;
    }

    /**
     * thread.doPostThread (fid, typeid, subject, message, form fields): a new listing of a signed-in
     * user (or a guest on a board that allows guests); {tid, pid, share, refreshRuleName,
     * refreshRuleUrl: the title and address of the web page "refreshRules" names for a listing or a
     * task}. The agency-task form posts here too.
     */
    static Object postThread(Req req) {
        long uid = req.uid();
        Map<String, Object> forum = store().find("categoryForums", "fid", req.str("fid"));
        if (forum == null) return Reply.fail(1, "版块不存在");
        if (uid == 0 && Store.num(forum.get("allowGuest"), 0) != 1) return Reply.needLogin();
        long tid = store().nextId("classifieds", "tid");
        Map<String, Object> thread = Store.row("tid", tid, "pid", tid * 10, "fid", Store.num(forum.get("fid"), 0),
                "typeid", "0", "type", Store.num(forum.get("fid"), 0) == TASK_FID ? 4 : 2, "authorid", uid, "city", req.str("cityFilter"), "dateline", now(), "lastpost", now(),
                "views", 0, "isDel", 0, "fields", new LinkedHashMap<String, Object>());
        Object error = fill(req, thread, uid);
        if (error != null) return error;
        store().insert("classifieds", thread);
        String rule = Store.str(store().obj("refreshRules").get(isTask(thread) ? "task" : "listing"));
        return Reply.ok("message", "发布成功", "tid", tid, "pid", Store.str(tid * 10), "refreshTid", tid,
                "share", Store.row("title", thread.get("subject"), "url", "https://m.portal.example/mobile/thread/" + tid + ".html"),
                "refreshRuleName", store().find("webPages", "path", rule).get("title"), "refreshRuleUrl", "https://m.portal.example" + rule);
    }

    /** thread.doModifyThread (tid, pid, subject, message, form fields) by the author: the listing is updated in place. */
    @SuppressWarnings("unchecked")
    static Object modifyThread(Req req) {
        Object own = ownThread(req);
        Map<String, Object> thread = (Map<String, Object>) own;
        if (thread.containsKey("status")) return own;
        Object error = fill(req, thread, req.uid());
        if (error != null) return error;
        thread.put("lastpost", now());
        return Reply.ok("message", "修改成功", "tid", thread.get("tid"), "pid", Store.str(thread.get("pid")));
    }

    /**
     * thread.uploadPic (multipart, the picture file; index): keeps the picture (served at its url)
     * and returns its markup (imgStr) that the form puts into the message.
     */
    static Object uploadPic(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        if (req.files.isEmpty()) return Reply.fail(1, "没有上传图片");
        long attId = store().nextId("threadPics", "attId");
        Req.Upload picture = req.files.values().iterator().next();
        String url = StubServer.keep("/static/upload/thread_" + attId, picture);
        store().insert("threadPics", Store.row("attId", attId, "uid", uid, "url", url,
                "size", picture.bytes.length));
        return Reply.ok("imgStr", "[attachimg]" + attId + "[/attachimg]", "attId", attId,
                "index", req.integer("index", 1), "imageType", 1);
    }

    // ---------------------------------------------------------------- search

    /** thread.threadSearchAll (search, cityFilter, p, limit): listings of every board matching the words; the words count towards the hot list. */
    static Object searchAll(Req req) {
        String search = req.str("search").trim();
        if (search.isEmpty()) return Reply.fail(1, "请输入关键字");
        Map<String, Object> counted = store().find("threadSearches", "word", search);
        if (counted == null) counted = store().insert("threadSearches", Store.row("word", search, "count", 0));
        counted.put("count", Store.num(counted.get("count"), 0) + 1);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> thread : cityThreads(req.str("cityFilter"))) {
            if (hasKeyword(thread, search)) found.add(thread);
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> thread : Store.page(found, req.integer("p", 1), req.integer("limit", 20))) {
            Map<String, Object> item = item(thread, req.uid());
            List<String> pics = picUrls(thread);
            // one picture as text: both the old (CategorySearchItem) and new (CategoryItem) results read it
            item.put("pic", pics.isEmpty() ? "" : pics.get(0));
            item.put("tid", Store.num(thread.get("tid"), 0));
            page.add(item);
        }
        return Reply.ok("threadlist", page, "threadCount", found.size());
    }

    /** thread.threadSearchIndex: the most searched words, most first. */
    static Object hotSearch(Req req) {
        List<Map<String, Object>> words = store().list("threadSearches");
        List<Map<String, Object>> sorted = new ArrayList<>(words);
        sorted.sort(Comparator.comparingLong((Map<String, Object> w) -> Store.num(w.get("count"), 0)).reversed());
        List<Map<String, Object>> hot = new ArrayList<>();
        for (Map<String, Object> word : sorted) {
            if (hot.size() >= 10) break;
            hot.add(Store.row("hotId", Store.str(hot.size() + 1), "hotSearchName", word.get("word")));
        }
        return Reply.ok("list", Store.row("hotSearch", hot));
    }

    /** thread.recordBehaviorTimes (tid, type): counts the contact taps of a listing. */
    static Object recordBehavior(Req req) {
        Map<String, Object> thread = thread(req);
        if (thread == null) return Reply.fail(1, "该信息不存在或已被删除");
        thread.put("contacts", Store.num(thread.get("contacts"), 0) + 1);
        return Reply.ok();
    }
}
