/*
 * Stand-in API server: the calls of the account part: sign in and out, SMS codes,
 * register by phone, passwords, phone binding, the user's own profile fields and the push switch.
 */
package stub.api;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stub.Reply;
import stub.Req;
import stub.Store;
import stub.StubServer;

/**
 * Users are rows of "users": uid, username, password (plain text, empty when never set), email,
 * mobile, mobile_area_code, mobile_iso, gender (0 secret, 1 man, 2 woman), face, groupid,
 * user_group, regdate (unix seconds), summary, age, birthday, renames and genderChanges (changes
 * made), banned (1: refused). An SMS code is a row of "smsCodes" (tel, country_code, code, time);
 * a checked code becomes a row of "smsTokens" (token, tel, time).
 */
public class AccountApi {
    /** How many times a user may change the user name, and the gender. */
    static final int MAX_RENAMES = 1;
    static final int MAX_GENDER_CHANGES = 3;
    /** An SMS code stays valid for ten minutes. */
    static final long CODE_SECONDS = 600;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] GENDERS = {"保密", "男", "女"};

    /** Called once by StubServer: StubServer.on("app.act", handler) for each call. */
    public static void register() {
        StubServer.on("member.dologin", AccountApi::login);
        StubServer.on("member.domesticRegister", AccountApi::domesticRegister);
        StubServer.on("member.doLogOut", AccountApi::logout);
        StubServer.on("member.sendmsg", AccountApi::sendMsg);
        StubServer.on("member.checkmsg", AccountApi::checkMsg);
        StubServer.on("member.getSmsCountryList", req -> Reply.ok("list", store().list("smsCountries")));
        StubServer.on("member.findBySms", AccountApi::findBySms);
        StubServer.on("member.doChangePwd", AccountApi::changePassword);
        StubServer.on("member.checkOldPwd", AccountApi::checkOldPassword);
        StubServer.on("member.doChangeNamePwdGender", AccountApi::setUserInfo);
        StubServer.on("member.sendPwd", AccountApi::sendPassword);
        StubServer.on("member.verifyTel", req -> bindPhone(req, false));
        StubServer.on("member.doChangePhone", req -> bindPhone(req, true));
        StubServer.on("member.unbindPhone", AccountApi::unbindPhone);
        StubServer.on("member.doReName", AccountApi::rename);
        StubServer.on("member.doChangeGender", AccountApi::changeGender);
        StubServer.on("member.saveInfo", AccountApi::saveInfo);
        StubServer.on("member.changeFace", AccountApi::changeFace);
        StubServer.on("index.pushOnOff", AccountApi::pushOnOff);
    }

    private static Store store() {
        return Store.get();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** "0412 345 678" -> "0412345678" */
    private static String digits(String tel) {
        return tel == null ? "" : tel.replaceAll("[^0-9]", "");
    }

    private static Map<String, Object> userByMobile(String tel) {
        String d = digits(tel);
        if (d.isEmpty()) return null;
        List<Map<String, Object>> found = store().filter("users", u -> digits(Store.str(u.get("mobile"))).equals(d));
        return found.isEmpty() ? null : found.get(0);
    }

    private static Map<String, Object> userByName(String name) {
        List<Map<String, Object>> found = store().filter("users", u -> Store.str(u.get("username")).equalsIgnoreCase(name));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The user's sign-up day (yyyy-MM-dd), "" when the store has none. */
    static String regTime(Map<String, Object> user) {
        return num(user, "regdate") == 0 ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd")
                .format(new java.util.Date(num(user, "regdate") * 1000));
    }

    private static long num(Map<String, Object> user, String field) {
        return Store.num(user.get(field), 0);
    }

    private static boolean hasPhone(Map<String, Object> user) {
        return !digits(Store.str(user.get("mobile"))).isEmpty();
    }

    // ---------------------------------------------------------------- the user as the app reads it

    /**
     * The app's UserInfo for a user row: the fields of the sign-in reply and of the user's own
     * profile (gender as the app shows it, "1"/"0" switches as text).
     */
    public static Map<String, Object> userInfo(Map<String, Object> user) {
        long uid = num(user, "uid");
        int gender = (int) num(user, "gender");
        long renames = num(user, "renames");
        long genderChanges = num(user, "genderChanges");
        String face = Store.str(user.get("face"));
        Map<String, Object> info = Store.row(
                "uid", uid,
                "username", Store.str(user.get("username")),
                "face", face,
                "bigFace", face,
                "groupid", Store.num(user.get("groupid"), 10),
                "user_group", Store.str(user.get("user_group")).isEmpty() ? "注册会员" : Store.str(user.get("user_group")),
                "gender", GENDERS[gender >= 0 && gender < GENDERS.length ? gender : 0],
                "istel", hasPhone(user) ? "1" : "0",
                "tel", hasPhone(user) ? digits(Store.str(user.get("mobile"))) : "",
                "countryCode", hasPhone(user) ? Store.str(user.get("mobile_area_code")) : "",
                "countryIso", hasPhone(user) ? Store.str(user.get("mobile_iso")) : "",
                "regdate", num(user, "regdate"),
                "reg_time", regTime(user),
                "summary", Store.str(user.get("summary")),
                "age", num(user, "age"),
                "birthday", Store.str(user.get("birthday")),
                "allow_rename", renames < MAX_RENAMES ? "1" : "0",
                "allow_repwd", Store.str(user.get("password")).isEmpty() ? "1" : "0",
                "allow_change_gender", genderChanges < MAX_GENDER_CHANGES ? "1" : "0",
                "allow_gender_num", Math.max(0, MAX_GENDER_CHANGES - genderChanges),
                "countnum", store().count("notices",
                        n -> Store.num(n.get("touid"), 0) == uid && Store.num(n.get("isread"), 0) == 0),
                "isnew", 0,
                "issns", 0,
                "issnsreg", 0);
        return info;
    }

    /** 1 when the user has SOS details ("sosInfo" row with the uid), as index.buttonOnOff tells. */
    private static int sosLight(Map<String, Object> user) {
        return store().find("sosInfo", "uid", user.get("uid")) != null ? 1 : 0;
    }

    /** The sign-in reply (the app's Login): a new session for the user. */
    private static Map<String, Object> signIn(Map<String, Object> user, boolean isNew) {
        Map<String, Object> info = userInfo(user);
        info.put("isnew", isNew ? 1 : 0);
        return Reply.ok("message", "登录成功",
                "authcode", store().login(user.get("uid")),
                "rongyuntoken", "rongyun-" + num(user, "uid"),
                "SoSLight", sosLight(user),
                "userInfo", info);
    }

    /** A new user row; a user who registers by phone has no password until one is set. */
    private static Map<String, Object> newUser(String username, String tel, String countryCode, String countryIso) {
        long uid = store().nextId("users", "uid");
        return store().insert("users", Store.row(
                "uid", uid,
                "username", username,
                "password", "",
                "nickname", username,
                "gender", 0L,
                "face", "https://api.example/static/face/default_96x96.png",
                "mobile", digits(tel),
                "mobile_area_code", countryCode,
                "mobile_iso", countryIso,
                "groupid", 10L,
                "regdate", now()));
    }

    /** The user named after the phone number ("yeeyi_5678"), made unique with the uid if taken. */
    private static String phoneUserName(String tel) {
        String d = digits(tel);
        String name = "yeeyi_" + d.substring(Math.max(0, d.length() - 4));
        return userByName(name) == null ? name : name + "_" + (store().list("users").size() + 1);
    }

    // ---------------------------------------------------------------- sign in, register, sign out

    /**
     * member.dologin: username + password (user name, email or phone number), or username (a
     * phone number) + smsCode with countryCode/countryIso, which registers the number when no
     * user has it (isnew = 1). A third-party sign-in (snsFrom, snsOpenid) is refused: the app's
     * social sign-in never gets that far.
     */
    static Object login(Req req) {
        String username = req.str("username").trim();
        Map<String, Object> user;
        boolean isNew = false;
        if (req.has("snsFrom")) {
            return Reply.fail(1, "暂不支持第三方账号登录");
        } else if (req.has("smsCode")) {
            if (username.isEmpty()) return Reply.fail(1, "请输入手机号");
            Map<String, Object> sent = store().find("smsCodes", "tel", digits(username));
            String countryCode = req.str("countryCode", sent == null ? "" : Store.str(sent.get("country_code")));
            Map<String, Object> country = store().find("smsCountries", "phonecode", countryCode);
            String countryIso = req.str("countryIso", country == null ? "" : Store.str(country.get("iso")));
            Object checked = takeCode(username, req.str("smsCode"));
            if (checked != null) return checked;
            user = userByMobile(username);
            if (user == null) {
                user = newUser(phoneUserName(username), username, countryCode, countryIso);
                isNew = true;
            }
        } else {
            if (username.isEmpty()) return Reply.fail(1, "请输入账号");
            if (!req.has("password")) return Reply.fail(1, "请输入密码");
            user = userByName(username);
            if (user == null) {
                user = store().find("users", "email", username);
            }
            if (user == null) {
                user = userByMobile(username);
            }
            String password = user == null ? "" : Store.str(user.get("password"));
            if (password.isEmpty() || !password.equals(req.str("password"))) {
                return Reply.fail(1, "用户名或密码错误");
            }
        }
        if (num(user, "banned") == 1) {
            return Reply.fail(10001, "您的账号已被禁止登录");
        }
        return signIn(user, isNew);
    }

    /**
     * member.domesticRegister (username, realname, tel, wechat, address, email): registers a user
     * from China with these details and signs in.
     */
    static Object domesticRegister(Req req) {
        String username = req.str("username").trim();
        String tel = digits(req.str("tel"));
        if (username.isEmpty()) return Reply.fail(1, "请输入用户名");
        if (tel.isEmpty()) return Reply.fail(1, "请输入手机号");
        if (userByName(username) != null) return Reply.fail(1, "用户名已存在");
        if (userByMobile(tel) != null) return Reply.fail(1, "该手机号已注册");
        Map<String, Object> user = newUser(username, tel, "86", "CN");
        for (String field : new String[]{"realname", "wechat", "address", "email"}) {
            user.put(field, req.str(field).trim());
        }
        return signIn(user, true);
    }

    /** member.doLogOut: ends the session of the authcode. */
    static Object logout(Req req) {
        if (req.user() == null) return Reply.needLogin();
        store().logout(req.str("authcode"));
        return Reply.ok();
    }

    // ---------------------------------------------------------------- SMS codes

    /** member.sendmsg (tel, country_code): a new six-digit code for the number replaces the old one. */
    static Object sendMsg(Req req) {
        String tel = digits(req.str("tel"));
        if (tel.isEmpty()) return Reply.fail(1, "请输入手机号");
        store().remove("smsCodes", "tel", tel);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        store().insert("smsCodes", Store.row("tel", tel, "country_code", req.str("country_code"), "code", code,
                "time", now()));
        return Reply.ok("message", "验证码已发送");
    }

    /** Uses up the code sent to the number: null when it is right, else the reply that refuses it. */
    private static Object takeCode(String tel, String code) {
        Map<String, Object> sent = store().find("smsCodes", "tel", digits(tel));
        if (sent == null || code.trim().isEmpty() || !Store.str(sent.get("code")).equals(code.trim())) {
            return Reply.fail(1, "验证码错误");
        }
        if (now() - num(sent, "time") > CODE_SECONDS) {
            return Reply.fail(1, "验证码已过期，请重新获取");
        }
        store().remove("smsCodes", "tel", digits(tel));
        return null;
    }

    /**
     * member.checkmsg (tel, smsCode): checks the code of a registered number and answers a token
     * that stands for the number in findBySms and doChangePwd.
     */
    static Object checkMsg(Req req) {
        String tel = digits(req.str("tel"));
        if (userByMobile(tel) == null) return Reply.fail(1, "该手机号未注册");
        Object refused = takeCode(tel, req.str("smsCode"));
        if (refused != null) return refused;
        String token = UUID.randomUUID().toString().replace("-", "");
        store().insert("smsTokens", Store.row("token", token, "tel", tel, "time", now()));
        return Reply.ok("token", token);
    }

    /** The user whose number a token stands for (the token is used up), or null. */
    private static Map<String, Object> userByToken(String token) {
        Map<String, Object> row = store().find("smsTokens", "token", token);
        if (row == null || now() - num(row, "time") > CODE_SECONDS) return null;
        store().remove("smsTokens", "token", token);
        return userByMobile(Store.str(row.get("tel")));
    }

    // ---------------------------------------------------------------- passwords

    /** The app's rule: 6 to 15 characters with an upper-case letter, a lower-case letter and a digit. */
    private static boolean strong(String password) {
        return password.matches("^(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9]).{6,15}$");
    }

    /** member.findBySms (token, newpwd): the new password of the number's user. */
    static Object findBySms(Req req) {
        String password = req.str("newpwd");
        if (!strong(password)) return Reply.fail(1, "密码需为6-15位，且包含数字和大小写字母");
        Map<String, Object> user = userByToken(req.str("token"));
        if (user == null) return Reply.fail(1, "验证已失效，请重新获取验证码");
        user.put("password", password);
        return Reply.ok("message", "密码已重置");
    }

    /**
     * member.doChangePwd (newpwd, with token or oldpwd): with a token the password of the token's
     * user is reset; else the signed-in user changes it with the old one, or sets the first one
     * when there is none yet.
     */
    static Object changePassword(Req req) {
        String password = req.str("newpwd");
        if (!strong(password)) return Reply.fail(1, "密码需为6-15位，且包含数字和大小写字母");
        Map<String, Object> user;
        if (req.has("token")) {
            user = userByToken(req.str("token"));
            if (user == null) return Reply.fail(1, "验证已失效，请重新获取验证码");
        } else {
            user = req.user();
            if (user == null) return Reply.needLogin();
            String old = Store.str(user.get("password"));
            if (!old.isEmpty() && !old.equals(req.str("oldpwd"))) return Reply.fail(1, "原密码错误");
        }
        if (password.equals(Store.str(user.get("password")))) return Reply.fail(1, "新密码不能与原密码相同");
        user.put("password", password);
        return Reply.ok("message", "密码修改成功");
    }

    /** member.checkOldPwd (oldpwd): whether it is the signed-in user's password. */
    static Object checkOldPassword(Req req) {
        Map<String, Object> user = req.user();
        if (user == null) return Reply.needLogin();
        String old = Store.str(user.get("password"));
        return !old.isEmpty() && old.equals(req.str("oldpwd")) ? Reply.ok() : Reply.fail(1, "原密码错误");
    }

    /**
     * member.doChangeNamePwdGender (username, gender, newpwd): a new account's user name (may be
     * empty: kept), gender (empty: kept) and password.
     */
    static Object setUserInfo(Req req) {
        Map<String, Object> user = req.user();
        if (user == null) return Reply.needLogin();
        String name = req.str("username").trim();
        if (!name.isEmpty()) {
            if (name.length() < 3 || name.length() > 15) return Reply.fail(1, "用户名长度为3-15个字符");
            Map<String, Object> other = userByName(name);
            if (other != null && other != user) return Reply.fail(1, "用户名已存在");
        }
        String password = req.str("newpwd");
        if (!strong(password)) return Reply.fail(1, "密码需为6-15位，且包含数字和大小写字母");
        if (!name.isEmpty()) user.put("username", name);
        if (req.has("gender")) user.put("gender", Store.num(req.str("gender"), 0));
        user.put("password", password);
        return Reply.ok("authcode", req.str("authcode"));
    }

    /**
     * member.sendPwd (tel): a new account skipped setting a password; one is made and sent to
     * the number (kept in "smsSent").
     */
    static Object sendPassword(Req req) {
        Map<String, Object> user = req.user();
        if (user == null) return Reply.needLogin();
        if (!Store.str(user.get("password")).isEmpty()) return Reply.ok();
        String password = "Yy" + String.format("%06d", RANDOM.nextInt(1000000));
        user.put("password", password);
        store().insert("smsSent", Store.row("tel", digits(req.str("tel", Store.str(user.get("mobile")))),
                "text", "您的亿忆账号密码为" + password, "time", now()));
        return Reply.ok();
    }

    // ---------------------------------------------------------------- phone binding

    /**
     * member.verifyTel / member.doChangePhone (tel, smsCode, countryCode, countryIso): binds the
     * number to the signed-in user, replacing the bound one, once its code is right and no other
     * user has it.
     */
    static Object bindPhone(Req req, boolean replace) {
        Map<String, Object> user = req.user();
        if (user == null) return Reply.needLogin();
        String tel = digits(req.str("tel"));
        if (tel.isEmpty()) return Reply.fail(1, "请输入手机号");
        Map<String, Object> owner = userByMobile(tel);
        if (owner != null && owner != user) return Reply.fail(1, "该手机号已被其他账号绑定");
        if (owner == user) return Reply.fail(1, replace ? "新手机号与当前绑定的手机号相同" : "该手机号已绑定");
        Object refused = takeCode(tel, req.str("smsCode"));
        if (refused != null) return refused;
        user.put("mobile", tel);
        user.put("mobile_area_code", req.str("countryCode"));
        user.put("mobile_iso", req.str("countryIso"));
        return Reply.ok("message", "绑定成功", "SoSLight", sosLight(user));
    }

    /** member.unbindPhone (smsCode): removes the signed-in user's number once the code sent to it is right. */
    static Object unbindPhone(Req req) {
        Map<String, Object> user = req.user();
        if (user == null) return Reply.needLogin();
        if (!hasPhone(user)) return Reply.fail(1, "尚未绑定手机号");
        Object refused = takeCode(Store.str(user.get("mobile")), req.str("smsCode"));
        if (refused != null) return refused;
        user.put("mobile", "");
        user.put("mobile_area_code", "");
        user.put("mobile_iso", "");
        return Reply.ok("message", "已解除绑定", "SoSLight", sosLight(user));
    }

    // ---------------------------------------------------------------- profile

    /** member.doReName (username): once per user, to a free name of 3 to 15 characters. */
    static Object rename(Req req) {
        Map<String, Object> user = req.user();
        if (user == null) return Reply.needLogin();
        String name = req.str("username").trim();
        if (num(user, "renames") >= MAX_RENAMES) return Reply.fail(1, "用户名修改次数已用完");
        if (name.length() < 3 || name.length() > 15) return Reply.fail(1, "用户名长度为3-15个字符");
        Map<String, Object> other = userByName(name);
        if (other == user) return Reply.fail(1, "新用户名不能与原用户名相同");
        if (other != null) return Reply.fail(1, "用户名已存在");
        user.put("username", name);
        user.put("renames", num(user, "renames") + 1);
        return Reply.ok("authcode", req.str("authcode"));
    }

    /** member.doChangeGender (gender: 1 man, 2 woman, 0 secret): at most three changes. */
    static Object changeGender(Req req) {
        Map<String, Object> user = req.user();
        if (user == null) return Reply.needLogin();
        long gender = req.lng("gender", -1);
        if (gender < 0 || gender > 2) return Reply.fail(1, "性别参数错误");
        if (num(user, "genderChanges") >= MAX_GENDER_CHANGES) return Reply.fail(1, "性别修改次数已用完");
        user.put("gender", gender);
        user.put("genderChanges", num(user, "genderChanges") + 1);
        return Reply.ok();
    }

    /** member.saveInfo (saveAs: summary, birth or age; value). */
    static Object saveInfo(Req req) {
        Map<String, Object> user = req.user();
        if (user == null) return Reply.needLogin();
        String value = req.str("value").trim();
        switch (req.str("saveAs")) {
            case "summary":
                if (value.length() > 60) return Reply.fail(1, "个人说明不能超过60个字");
                user.put("summary", value);
                return Reply.ok();
            case "birth":
                if (!value.matches("\\d{4}-\\d{2}-\\d{2}")) return Reply.fail(1, "日期格式错误");
                user.put("birthday", value);
                return Reply.ok();
            case "age":
                long age = Store.num(value, -1);
                if (age < 1 || age > 100) return Reply.fail(1, "请输入范围在1-100之间的整数");
                user.put("age", age);
                return Reply.ok();
            default:
                return Reply.fail(1, "未知的资料项");
        }
    }

    /** member.changeFace (multipart "pic"): the picture becomes the user's face; imgStr is its address. */
    static Object changeFace(Req req) {
        Map<String, Object> user = req.user();
        if (user == null) return Reply.needLogin();
        Req.Upload pic = req.files.get("pic");
        if (pic == null || pic.bytes.length == 0) return Reply.fail(1, "请选择图片");
        String url = "https://api.example/static/face/" + num(user, "uid") + "_" + System.currentTimeMillis() + "_96x96.png";
        user.put("face", url);
        return Reply.ok("imgStr", url);
    }

    // ---------------------------------------------------------------- settings

    /** index.pushOnOff (pushStatus: 1 on, 2 off): kept for the device (and its user); answers the new state. */
    static Object pushOnOff(Req req) {
        long status = req.lng("pushStatus", 0);
        if (status != 1 && status != 2) return Reply.fail(1, "参数错误");
        Map<String, Object> device = store().find("devices", "devid", req.str("devid"));
        if (device == null) {
            device = store().insert("devices", Store.row("devid", req.str("devid")));
        }
        device.put("pushStatus", status);
        device.put("uid", req.uid());
        return Reply.ok("pushStatus", status);
    }
}
