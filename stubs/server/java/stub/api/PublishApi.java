/*
 * Stand-in API server: the calls of the publish and short video part: the tag search of
 * the quick post, the SOS help info (get, save, send), the upload signature and the stand-in of the
 * video cloud's upload (/vod/upload, which TXUGCPublish's stand-in posts to), and the short-video
 * feeds (all videos, paged; one user's videos).
 *
 * A short video is a forum post ("forumPosts", see ForumApi) with tid_type 2 and the uploaded
 * file's file_id, media_url and cover_url, so likes (topic.postLike) and comments (topic.getReply,
 * topic.replyTopic) work on it as on any post. Store collections: "shortVideoFiles" (videoId, uid,
 * filename, size, videoURL, coverURL, dateline), "videoSignatures" (signature, uid, dateline),
 * "sosInfo" (uid, name, phone, address, urgent_name, urgent_phone, dateline; StartApi lights the
 * SOS button for a user who has a row), "sosMessages" (id, uid, name, tel, address, urgentName,
 * urgentTel, location, geolocation, message, dateline).
 */
package stub.api;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stub.Reply;
import stub.Req;
import stub.Store;
import stub.StubServer;

public class PublishApi {
    /** Called once by StubServer: StubServer.on("app.act", handler) for each call. */
    public static void register() {
        StubServer.on("topic.tagSearch", PublishApi::tagSearch);
        StubServer.on("member.getSoSInfo", PublishApi::getSosInfo);
        StubServer.on("member.insertSoSInfo", PublishApi::saveSosInfo);
        StubServer.on("member.sendSoSMsg", PublishApi::sendSos);
        StubServer.on("index.getVideoPlaySignature", PublishApi::signature);
        StubServer.on("/vod/upload", PublishApi::upload);
        StubServer.on("topic.getShortVideoList", PublishApi::videoList);
        StubServer.on("member.userShortVideoList", PublishApi::userVideoList);
    }

    private static Store store() {
        return Store.get();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String str(Map<String, Object> row, String field) {
        return Store.str(row.get(field));
    }

    private static long num(Map<String, Object> row, String field) {
        return Store.num(row.get(field), 0);
    }

    // ---------------------------------------------------------------- quick post

    /**
     * topic.tagSearch (tag_name): the tags whose name holds the text, as {left: name, right: how
     * many posts carry it}.
     */
    static Object tagSearch(Req req) {
        String text = req.str("tag_name").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        if (!text.isEmpty()) {
            for (Map<String, Object> tag : store().filter("forumTags", t -> str(t, "tag_name").contains(text))) {
                Object id = tag.get("tag_id");
                int posts = store().count("forumPosts", p -> p.get("tags") instanceof List
                        && ((List<?>) p.get("tags")).stream().anyMatch(t -> Store.eq(t, id)));
                list.add(Store.row("left", str(tag, "tag_name"), "right", posts + "条内容"));
            }
        }
        return Reply.ok("tagList", list);
    }

    // ---------------------------------------------------------------- SOS

    /** member.getSoSInfo: the signed-in user's emergency info (sosInfo is absent until saved). */
    static Object getSosInfo(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        Map<String, Object> info = store().find("sosInfo", "uid", uid);
        if (info == null) return Reply.ok();
        return Reply.ok("sosInfo", Store.row("name", str(info, "name"), "phone", str(info, "phone"),
                "address", str(info, "address"), "urgent_name", str(info, "urgent_name"),
                "urgent_phone", str(info, "urgent_phone")));
    }

    /**
     * member.insertSoSInfo (name, tel, address, urgentName, urgentTel): saves (or replaces) the
     * user's emergency info; count is how many users have joined, this one included.
     */
    static Object saveSosInfo(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        for (String field : new String[]{"name", "tel", "address", "urgentName", "urgentTel"}) {
            if (req.str(field).trim().isEmpty()) return Reply.fail(1, "请填写完整的紧急信息");
        }
        Map<String, Object> info = store().find("sosInfo", "uid", uid);
        if (info == null) {
            info = store().insert("sosInfo", Store.row("uid", uid));
        }
        info.put("name", req.str("name").trim());
        info.put("phone", req.str("tel").trim());
        info.put("address", req.str("address").trim());
        info.put("urgent_name", req.str("urgentName").trim());
        info.put("urgent_phone", req.str("urgentTel").trim());
        info.put("dateline", now());
        return Reply.ok("count", store().list("sosInfo").size(), "message", "保存成功");
    }

    /**
     * member.sendSoSMsg (name, tel, address, urgentName, urgentTel, location, geolocation,
     * message): stores the help request with where it was sent from.
     */
    static Object sendSos(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        if (req.str("message").trim().isEmpty()) return Reply.fail(1, "请输入求助信息");
        long id = store().nextId("sosMessages", "id");
        store().insert("sosMessages", Store.row("id", id, "uid", uid, "name", req.str("name"), "tel", req.str("tel"),
                "address", req.str("address"), "urgentName", req.str("urgentName"), "urgentTel", req.str("urgentTel"),
                "location", req.str("location"), "geolocation", req.str("geolocation"),
                "message", req.str("message").trim(), "dateline", now()));
        return Reply.ok("message", "求助信息已发送");
    }

    // ---------------------------------------------------------------- upload

    /** index.getVideoPlaySignature: a one-time upload signature for the signed-in user. */
    static Object signature(Req req) {
        long uid = req.uid();
        if (uid == 0) return Reply.needLogin();
        String signature = UUID.randomUUID().toString().replace("-", "");
        store().insert("videoSignatures", Store.row("signature", signature, "uid", uid, "dateline", now()));
        return Reply.ok("signature", signature);
    }

    /**
     * /vod/upload (multipart: signature, video, cover): the video cloud. A signature from
     * getVideoPlaySignature is spent; the file and its cover are kept by the new videoId and
     * served at videoURL and coverURL (empty without a cover).
     */
    static Object upload(Req req) {
        Map<String, Object> signature = store().find("videoSignatures", "signature", req.str("signature"));
        if (signature == null) return Store.row("retCode", 1001, "descMsg", "签名无效或已使用");
        Req.Upload video = req.files.get("video");
        if (video == null || video.bytes.length == 0) return Store.row("retCode", 1002, "descMsg", "没有视频文件");
        store().remove("videoSignatures", "signature", req.str("signature"));
        long seq = store().nextId("shortVideoFiles", "seq");
        String videoId = String.valueOf(5285890000L + seq);
        String base = "/vod/" + videoId;
        Req.Upload cover = req.files.get("cover");
        Map<String, Object> file = store().insert("shortVideoFiles", Store.row("seq", seq, "videoId", videoId,
                "uid", signature.get("uid"), "filename", video.filename, "size", (long) video.bytes.length,
                "hasCover", cover != null, "videoURL", StubServer.keep(base + "/v", video),
                "coverURL", cover == null ? "" : StubServer.keep(base + "/cover", cover), "dateline", now()));
        return Store.row("retCode", 0, "descMsg", "", "videoId", videoId,
                "videoURL", file.get("videoURL"), "coverURL", file.get("coverURL"));
    }

    // ---------------------------------------------------------------- feeds

    private static boolean isVideo(Map<String, Object> post) {
        return num(post, "tid_type") == 2 && !str(post, "file_id").isEmpty();
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> posts) {
        posts.sort(Comparator.comparingLong((Map<String, Object> p) -> num(p, "dateline")).reversed()
                .thenComparing(Comparator.comparingLong((Map<String, Object> p) -> num(p, "tid")).reversed()));
        return posts;
    }

    private static boolean follows(long viewer, Object author) {
        return viewer > 0 && !store().filter("friends",
                f -> Store.eq(f.get("uid"), viewer) && Store.eq(f.get("friendid"), author)).isEmpty();
    }

    /** A video post as ShortVideoInfo. */
    private static Map<String, Object> item(Req req, Map<String, Object> post) {
        String tid = str(post, "tid");
        Object authorId = post.get("authorid");
        Map<String, Object> author = store().find("users", "uid", authorId);
        String owner = req.owner();
        long viewer = req.uid();
        List<Map<String, Object>> tags = new ArrayList<>();
        if (post.get("tags") instanceof List) {
            for (Object id : (List<?>) post.get("tags")) {
                Map<String, Object> tag = store().find("forumTags", "tag_id", id);
                if (tag != null) tags.add(Store.row("tag_id", str(tag, "tag_id"), "tag_name", str(tag, "tag_name")));
            }
        }
        String name = author == null ? "" : str(author, "nickname").isEmpty() ? str(author, "username") : str(author, "nickname");
        return Store.row(
                "tid", tid,
                "fid", str(post, "fid"),
                "videoId", str(post, "file_id"),
                "videoUrl", str(post, "media_url"),
                "coverUrl", str(post, "cover_url"),
                "message", str(post, "message"),
                "authorId", Store.str(authorId),
                "authorName", name,
                "authorFace", author == null ? "" : str(author, "face"),
                "orderTime", str(post, "dateline"),
                "likeNum", String.valueOf(store().count("forumLikes",
                        l -> "tid".equals(str(l, "type")) && Store.eq(l.get("id"), tid))),
                "likeStatus", store().count("forumLikes", l -> "tid".equals(str(l, "type"))
                        && Store.eq(l.get("id"), tid) && owner.equals(str(l, "owner"))) > 0 ? "1" : "0",
                "collectNum", String.valueOf(store().count("threadFavorites", f -> Store.eq(f.get("tid"), tid))),
                "collectStatus", viewer > 0 && store().count("threadFavorites",
                        f -> Store.eq(f.get("tid"), tid) && Store.eq(f.get("uid"), viewer)) > 0 ? "1" : "0",
                "commentNum", String.valueOf(store().count("forumReplies", r -> Store.eq(r.get("tid"), tid))),
                "focusStatus", follows(viewer, authorId) ? "1" : "0",
                "tagList", tags,
                "share", Store.row("title", str(post, "subject"), "summary", str(post, "subject"),
                        "url", "https://m.portal.example/mobile/video/" + tid + ".html",
                        "thumbnail", str(post, "cover_url")));
    }

    /**
     * topic.getShortVideoList (tid, page, amount): every video, newest first; the video the user
     * opened (tid) leads page 1 and is left out of the rest.
     */
    static Object videoList(Req req) {
        String tid = req.str("tid");
        List<Map<String, Object>> all = newest(store().filter("forumPosts", PublishApi::isVideo));
        Map<String, Object> first = null;
        for (Map<String, Object> post : all) {
            if (str(post, "tid").equals(tid)) first = post;
        }
        if (first != null) {
            all.remove(first);
            all.add(0, first);
        }
        int amount = req.integer("amount", 5);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> post : Store.page(all, req.integer("page", 1), amount > 0 ? amount : 5)) {
            list.add(item(req, post));
        }
        return Reply.ok("list", list);
    }

    /** member.userShortVideoList (uid, tid): all of one user's videos, newest first. */
    static Object userVideoList(Req req) {
        String uid = req.str("uid");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> post : newest(store().filter("forumPosts",
                p -> isVideo(p) && Store.eq(p.get("authorid"), uid)))) {
            list.add(item(req, post));
        }
        return Reply.ok("list", list);
    }
}
