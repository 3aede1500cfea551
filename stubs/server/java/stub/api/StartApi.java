/*
 * Stand-in API server: the calls of the app's start (WelcomeActivity, NewMainActivity and the
 * first loads of its tabs): splash and pop-up ads, version check, state sync, switches, news
 * channels, exchange rate, app share, push client id and the tracking upload.
 */
package stub.api;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stub.Reply;
import stub.Req;
import stub.Store;
import stub.StubServer;

public class StartApi {
    public static void register() {
        StubServer.on("index.getSplash", StartApi::getSplash);
        StubServer.on("index.updateVersion", StartApi::updateVersion);
        StubServer.on("index.sync", StartApi::sync);
        StubServer.on("index.buttonOnOff", StartApi::buttonOnOff);
        StubServer.on("index.getPopUpAds", StartApi::getPopUpAds);
        StubServer.on("index.getClientidAndCity", StartApi::clientidAndCity);
        StubServer.on("index.addShow", req -> countAds(req, "shows"));
        StubServer.on("index.addClick", req -> countAds(req, "clicks"));
        StubServer.on("index.getRate", StartApi::getRate);
        StubServer.on("index.getCate", req -> channels(req, Reply.ok()));
        StubServer.on("index.getNewsFixedChannelList", StartApi::fixedChannels);
        StubServer.on("index.chooseChannel", StartApi::chooseChannel);
        StubServer.on("index.appShare", req -> Reply.ok("share", config().get("appShare")));
        StubServer.on("/api/insertBp", StartApi::insertBp);
    }

    private static Store store() {
        return Store.get();
    }

    private static Map<String, Object> config() {
        return store().obj("config");
    }

    /** A row without a city, or with city 0, is for every city. */
    static boolean forCity(Map<String, Object> row, String city) {
        String rowCity = Store.str(row.get("city"));
        return rowCity.isEmpty() || rowCity.equals("0") || rowCity.equals(city);
    }

    /** The device row of the request's devid (made on first use). */
    private static Map<String, Object> device(Req req) {
        Map<String, Object> device = store().find("devices", "devid", req.str("devid"));
        if (device == null) {
            device = store().insert("devices", Store.row("devid", req.str("devid")));
        }
        device.put("time", System.currentTimeMillis() / 1000);
        return device;
    }

    // ---------------------------------------------------------------- ads

    /** index.getSplash (dev_type, cityFilter): {splash: [{ad_id, pic, duration, url, share}]} */
    static Object getSplash(Req req) {
        String city = req.str("cityFilter");
        List<Map<String, Object>> splash = new ArrayList<>();
        for (Map<String, Object> ad : store().filter("splashAds", ad -> forCity(ad, city))) {
            Map<String, Object> item = Store.copy(ad);
            item.remove("city");
            splash.add(item);
        }
        return Reply.ok("splash", splash);
    }

    /** index.getPopUpAds (cityFilter): {popUpAdInfo: {news: {adId, url, image_url, action_type, share}}} */
    static Object getPopUpAds(Req req) {
        String city = req.str("cityFilter");
        List<Map<String, Object>> ads = store().filter("popAds", ad -> forCity(ad, city));
        Map<String, Object> info = Store.row();
        if (!ads.isEmpty()) {
            Map<String, Object> news = Store.copy(ads.get(0));
            news.remove("city");
            info.put("news", news);
        }
        return Reply.ok("popUpAdInfo", info);
    }

    /** index.addShow / index.addClick (ad_id, may be "1,2,3"): counts per ad in "adStats". */
    static Object countAds(Req req, String counter) {
        int counted = 0;
        for (String id : req.str("ad_id").split(",")) {
            if (id.trim().isEmpty()) continue;
            Map<String, Object> stat = store().find("adStats", "ad_id", id.trim());
            if (stat == null) {
                stat = store().insert("adStats", Store.row("ad_id", id.trim(), "shows", 0L, "clicks", 0L));
            }
            stat.put(counter, Store.num(stat.get(counter), 0) + 1);
            counted++;
        }
        return counted == 0 ? Reply.fail(1, "缺少广告ID") : Reply.ok();
    }

    // ---------------------------------------------------------------- version, state, switches

    /** "3_9_2_android" -> 392 */
    private static long versionNumber(String appVer) {
        String digits = appVer.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /** index.updateVersion (app_ver): {url, force, info, version}; url is empty when the app is up to date. */
    static Object updateVersion(Req req) {
        Map<String, Object> config = config();
        long latest = Store.num(config.get("latestVersion"), 0);
        if (latest <= versionNumber(req.str("app_ver"))) {
            return Reply.ok("url", "", "force", 0, "info", "", "version", latest);
        }
        return Reply.ok("url", config.get("apkUrl"), "force", config.get("force"),
                "info", config.get("updateInfo"), "version", latest);
    }

    /**
     * index.sync (location, geolocation, uid): the app's settings from "config", the session's
     * authcode (empty when the authcode sent is not a live session, which signs the app out) and
     * countnum, the user's unread notices ("notices" rows with touid = uid and isread = 0).
     */
    static Object sync(Req req) {
        Map<String, Object> device = device(req);
        device.put("location", req.str("location"));
        device.put("geolocation", req.str("geolocation"));
        Map<String, Object> user = req.user();
        long uid = user == null ? 0 : Store.num(user.get("uid"), 0);
        device.put("uid", uid);
        Map<String, Object> config = config();
        Map<String, Object> reply = Reply.ok(
                "authcode", user == null ? "" : req.str("authcode"),
                "countnum", uid == 0 ? 0 : store().count("notices",
                        n -> Store.num(n.get("touid"), 0) == uid && Store.num(n.get("isread"), 0) == 0),
                "latestVersion", Store.str(config.get("latestVersion")));
        for (String key : new String[]{"pushStatus", "timeSplash", "takeaway_url", "watermarkImg", "replyContactNum",
                "smsCountryCount", "showWeakPwdOnOff", "loginTip", "smsCountrySelected", "business_collaborate",
                "yongyunUpdateTip", "showBindPhoneOnOff"}) {
            if (config.containsKey(key)) reply.put(key, config.get(key));
        }
        return reply;
    }

    /**
     * index.buttonOnOff: {SoS: {isShow, isLighten}, newsReplyShare: {isOpen}, threadTask: {isShow},
     * SoSLight}; the switches come from config.buttons, isLighten is 1 when the signed-in user has
     * SOS details ("sosInfo" row with its uid).
     */
    @SuppressWarnings("unchecked")
    static Object buttonOnOff(Req req) {
        Map<String, Object> buttons = Store.copy((Map<String, Object>) config().getOrDefault("buttons", Store.row()));
        long uid = req.uid();
        int lighten = uid > 0 && store().find("sosInfo", "uid", uid) != null ? 1 : 0;
        Map<String, Object> sos = (Map<String, Object>) buttons.computeIfAbsent("SoS", k -> Store.row());
        sos.put("isLighten", lighten);
        buttons.put("SoSLight", lighten);
        return Reply.okWith(buttons);
    }

    /** index.getClientidAndCity (clientid, cityFilter): keeps the push client id and city of the device. */
    static Object clientidAndCity(Req req) {
        if (!req.has("clientid")) return Reply.fail(1, "缺少clientid");
        Map<String, Object> device = device(req);
        device.put("clientid", req.str("clientid"));
        device.put("cityFilter", req.str("cityFilter"));
        return Reply.ok();
    }

    /** index.getRate (city, cid): the exchange-rate row of the channel, else the one with cid 0. */
    static Object getRate(Req req) {
        Map<String, Object> rate = store().find("rates", "cid", req.integer("cid", 0));
        if (rate == null) rate = store().find("rates", "cid", 0);
        if (rate == null) return Reply.fail(1, "暂无汇率信息");
        Map<String, Object> reply = Reply.okWith(Store.copy(rate));
        reply.remove("cid");
        return reply;
    }

    // ---------------------------------------------------------------- news channels

    /** Channels shown in the request's city, by "sort" then cid. */
    private static List<Map<String, Object>> cityChannels(Req req) {
        String city = req.str("cityFilter");
        List<Map<String, Object>> list = store().filter("channels", c -> forCity(c, city));
        list.sort(Comparator.comparingLong((Map<String, Object> c) -> Store.num(c.get("sort"), 0))
                .thenComparingLong(c -> Store.num(c.get("cid"), 0)));
        return list;
    }

    private static boolean fixed(Map<String, Object> channel) {
        return Store.num(channel.get("fixed"), 0) == 1;
    }

    /** A channel as the app's NewsCategoryBean reads it: cid, catname, url. */
    private static Map<String, Object> out(Map<String, Object> channel) {
        Map<String, Object> item = Store.copy(channel);
        item.remove("fixed");
        item.remove("selected");
        item.remove("sort");
        item.remove("city");
        return item;
    }

    /**
     * index.getCate: {category (fixed + selected), fixedList, selectedList, unselectedList}. The
     * selected channels are the ones this user or device chose ("channelChoices"), else the seed's
     * selected = 1 ones.
     */
    @SuppressWarnings("unchecked")
    static Object channels(Req req, Map<String, Object> reply) {
        List<Map<String, Object>> all = cityChannels(req);
        List<Object> fixedList = new ArrayList<>();
        List<Object> selected = new ArrayList<>();
        List<Object> unselected = new ArrayList<>();
        List<Map<String, Object>> chosen = new ArrayList<>();
        Map<String, Object> choice = store().find("channelChoices", "owner", req.owner());
        if (choice != null) {
            for (Object cid : (List<Object>) choice.get("cids")) {
                for (Map<String, Object> c : all) {
                    if (!fixed(c) && Store.eq(c.get("cid"), cid)) chosen.add(c);
                }
            }
        } else {
            for (Map<String, Object> c : all) {
                if (!fixed(c) && Store.num(c.get("selected"), 0) == 1) chosen.add(c);
            }
        }
        for (Map<String, Object> c : all) {
            if (fixed(c)) fixedList.add(out(c));
            else if (!chosen.contains(c)) unselected.add(out(c));
        }
        for (Map<String, Object> c : chosen) selected.add(out(c));
        List<Object> category = new ArrayList<>(fixedList);
        category.addAll(selected);
        reply.put("category", category);
        reply.put("fixedList", fixedList);
        reply.put("selectedList", selected);
        reply.put("unselectedList", unselected);
        return reply;
    }

    /** index.getNewsFixedChannelList: {list: the fixed channels of the city} */
    static Object fixedChannels(Req req) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : cityChannels(req)) {
            if (fixed(c)) list.add(out(c));
        }
        return Reply.ok("list", list);
    }

    /**
     * index.chooseChannel (channelInfo: JSON array of the cids in the user's order, fixed ones
     * included): keeps the choice of this user or device and answers as getCate.
     */
    static Object chooseChannel(Req req) {
        Object cids = Store.parse(req.str("channelInfo"));
        if (!(cids instanceof List)) return Reply.fail(1, "频道数据错误");
        List<Object> kept = new ArrayList<>();
        for (Object cid : (List<?>) cids) {
            Map<String, Object> c = store().find("channels", "cid", cid);
            if (c != null && !fixed(c)) kept.add(Store.str(cid));
        }
        store().remove("channelChoices", "owner", req.owner());
        store().insert("channelChoices", Store.row("owner", req.owner(), "cids", kept));
        return channels(req, Reply.ok());
    }

    // ---------------------------------------------------------------- tracking

    /**
     * statistics host /api/insertBp (bpData: {"commonBp": [...], "timeBp": [...]}): keeps the
     * batch in "tracking" and answers how many records it held.
     */
    @SuppressWarnings("unchecked")
    static Object insertBp(Req req) {
        Object data = Store.parse(req.str("bpData"));
        if (!(data instanceof Map)) return Reply.fail(1, "bpData格式错误");
        Map<String, Object> batch = (Map<String, Object>) data;
        int count = 0;
        for (String key : new String[]{"commonBp", "timeBp"}) {
            Object list = batch.get(key);
            if (list instanceof List) count += ((List<?>) list).size();
        }
        batch.put("devid", req.str("devid"));
        batch.put("time", System.currentTimeMillis() / 1000);
        store().insert("tracking", batch);
        return Reply.ok("count", count);
    }
}
