/*
 * Builds the key-value parameter maps that the app sends with its HTTP requests. Callers get one
 * shared instance from getInstance and call init once, which stores the device id. Every builder
 * except getLocationMap and getSuburbMap starts from commonParamMap, which holds devid, a fixed
 * app_ver, and, when available, the login authcode, the push clientid and the saved city filter;
 * the builder then adds its own fields through putMap. HashMap.put replaces existing keys, so a
 * builder field with the same name as a common one wins, but only if putMap accepts it. Strings
 * must be non-null and non-empty and numbers must be non-negative, so an empty string or -1 means
 * "leave this field out".
 */
package com.evberen.yeeyiandroidapp.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.evberen.yeeyiandroidapp.BaseApplication;
import com.evberen.yeeyiandroidapp.entity.tracking.TrackingBean;
import com.evberen.yeeyiandroidapp.utils.OkHttp;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no per-request state: each builder returns a new map, so callers may change the result
 * without affecting other requests. The only shared values are the singleton and the device id set
 * by init.
 */
public class RequestParams {

    private Context mContext;
    /**
     * Written only by init. Until init runs it is null, and putMap then drops devid from every
     * common map without an error.
     */
    private String mDevid;        //设备标识码
    /**
     * Created on first use by getInstance and then reused for the life of the process.
     */
    private static RequestParams mInstance;        // 声明自己的实例

    /**
     * 获取该类实例
     */
    public static synchronized RequestParams getInstance() {
        // The method is synchronized on the class, so two threads calling at the same moment
        // cannot both see null and each create an instance.
        if (mInstance == null) {
            mInstance = new RequestParams();
        }
        return mInstance;
    }

    /**
     * Must run before the first builder call, or devid is missing from all requests. A second call
     * runs genDevid again and replaces both fields.
     */
    public void init(Context context) {
        // The device id is worked out once here and then read by commonParamMap on every request,
        // not recomputed per call.
        mDevid = OkHttp.genDevid(context);
        mContext = context;
    }

    /**
     * Drops null and empty strings, so an optional text field can be passed straight through. For
     * example, putMap(m, "phone", "") adds nothing, and putMap(m, "phone", "0412") adds
     * phone=0412. A null map is ignored rather than throwing.
     */
    public void putMap(HashMap<String, String> map, String key, String value) {
        if (map != null && value != null && !value.isEmpty())
            map.put(key, value);
    }

    /**
     * Only values of 0 and above are added, so callers pass -1 to leave an int field out. For
     * example, page 0 becomes "0" and page -1 is skipped. Every other negative value is dropped
     * too.
     */
    public void putMap(HashMap<String, String> map, String key, int value) {
        if (map != null && value > -1)
            map.put(key, String.valueOf(value));
    }

    /**
     * Applies the same non-negative rule to long values such as paging cursors. A start of 0 is
     * sent as "0" and -1 is left out.
     */
    public void putMap(HashMap<String, String> map, String key, long value) {
        if (map != null && value > -1)
            map.put(key, String.valueOf(value));
    }

    /**
     * Every request starts here, and each call makes a new HashMap. Builders then add or replace
     * entries, so key names that match common ones (authcode, clientid, cityFilter) override the
     * values set here.
     */
    public HashMap<String, String> commonParamMap() {
        HashMap<String, String> params = new HashMap<String, String>();
        putMap(params, "devid", mDevid);
        // The app version is a constant written as a plain string, so it passes putMap's non-empty
        // check every time.
        putMap(params, "app_ver", "3_9_2_android");
        // Logged-out users send no authcode. Endpoints that need a user then rely on the server to
        // reject the request.
        if (UserUtils.isUserlogin()) {
            putMap(params, "authcode", UserUtils.getLoginUser().getAuthcode());
        }
        // isEmpty is called directly on the result, so this line relies on getClientId returning a
        // non-null string.
        String clientId = SharedUtils.getClientId(BaseApplication.getInstance());
        if (!clientId.isEmpty()) {
            putMap(params, "clientid", clientId);
        }
        // This goes through putMap, so an unset (null or empty) saved city adds no cityFilter. A
        // builder's own cityFilter argument can then supply one or replace this one.
        String cityFilter = SharedUtils.getCityValue(BaseApplication.getInstance());
        putMap(params, "cityFilter", cityFilter);

        return params;
    }

    /**
     * 添加好友
     */
    public Map<String, String> addFriendParamsMap(int friendid) {
        // A friendid of -1 or any other negative value leaves the field out, so the request
        // carries only the common fields.
        HashMap<String, String> params = commonParamMap();
        putMap(params, "friendid", friendid);
        return params;
    }

    /**
     * 获取闪屏广告
     */
    public Map<String, String> splashAdsParamsMap(int dev_type, String cityFilter) {
        HashMap<String, String> params = commonParamMap();
        // dev_type follows the int rule, so 0 is sent and negatives are dropped.
        putMap(params, "dev_type", dev_type);
        // A non-empty cityFilter replaces the saved city from commonParamMap. An empty or null one
        // keeps the saved value. For example, "" leaves the stored city in place.
        putMap(params, "cityFilter", cityFilter);
        return params;
    }

    /**
     * 删除帖子或回复
     */
    public Map<String, String> delThreadParamsMap(String tid, int type) {
        HashMap<String, String> params = commonParamMap();
        // tid and type are checked separately. A null tid with type 1 still sends type=1.
        putMap(params, "tid", tid);
        putMap(params, "type", type);
        return params;
    }

    /**
     * 删除论坛回复
     */
    public Map<String, String> delReplyParamsMap(String id, int type) {
        HashMap<String, String> params = commonParamMap();
        // The reply id is a string here, while type follows the int rule, so -1 omits it.
        putMap(params, "id", id);
        putMap(params, "type", type);
        return params;
    }

    /**
     * 获取融云token
     */
    public Map<String, String> getRongyunTokenParamsMap(String chatuid) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "chatuid", chatuid);
        // String.valueOf is used so that a null chatuid logs the text "null" instead of throwing.
        // In that case the map has no chatuid entry.
        Log.w("rongyun:chatuid", String.valueOf(chatuid));
        return params;
    }

    /**
     * 拉黑
     */
    public Map<String, String> denyParamsMap(int uid) {
        HashMap<String, String> params = commonParamMap();
        // A negative uid is left out, so the map then holds only the common fields.
        putMap(params, "uid", uid);
        return params;
    }

    /**
     * 拉黑
     */
    public Map<String, String> denyParamsMap(int uid, String reason) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "uid", uid);
        // The reason is optional: when it is null or empty, this overload gives the same map as
        // the single-argument denyParamsMap.
        putMap(params, "reason", reason);
        return params;
    }

    /**
     * 删除
     */
    public Map<String, String> deleteParamMap(String tid, int pid, int id) {
        HashMap<String, String> params = commonParamMap();
        // Each of the three ids is added on its own check. A caller can name a post by tid alone,
        // or by pid or id with -1 for the others.
        putMap(params, "tid", tid);
        putMap(params, "pid", pid);
        putMap(params, "id", id);
        return params;
    }

    /**
     * 帖子或回复举报
     */
    public Map<String, String> threadReportParamsMap(int type, String tid, int pid, String reason) {
        HashMap<String, String> params = commonParamMap();
        // Field order does not matter in a HashMap. Only the presence rules of putMap decide which
        // of these four fields are sent.
        putMap(params, "type", type);
        putMap(params, "tid", tid);
        putMap(params, "pid", pid);
        putMap(params, "reason", reason);
        return params;
    }

    /**
     * 新闻举报
     */
    public Map<String, String> newsReportParamsMap(int aid, String reportTitle, String reportCon) {
        HashMap<String, String> params = commonParamMap();
        // The news id goes under the key "id" and the report title under "report_status", so the
        // key names differ from the parameter names.
        putMap(params, "id", aid);
        putMap(params, "report_status", reportTitle);
        putMap(params, "report_con", reportCon);
        return params;
    }


    /**
     * 置顶帖子
     */
    public Map<String, String> topThreadParamsMap(String tid) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "tid", tid);
        return params;
    }


    /**
     * 反馈
     */
    public Map<String, String> feedbackParamsMap(String message, String contact, int feedtype) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "message", message);
        // feedtype follows the int rule, while message and contact are dropped when empty.
        putMap(params, "feedtype", feedtype);
        putMap(params, "contact", contact);
        return params;
    }

    /**
     * 论坛主程序
     */
    public Map<String, String> forumConfigParamsMap(String version) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "version", version);
        return params;
    }

    /**
     * 获取论坛列表
     */
    public Map<String, String> getforumListParamsMap(String fid) {
        return commonParamMap();
    }

    /**
     * 查看其他用户的帖子列表
     */
    public Map<String, String> otherUserThreadListParamsMap(int uid, int type, int amount, long pageStart) {
        // uid, type and amount use the int rule, while the page cursor pageStart is a long, so
        // large cursor values are sent whole.
        HashMap<String, String> params = commonParamMap();
        putMap(params, "uid", uid);
        putMap(params, "type", type);
        putMap(params, "amount", amount);
        putMap(params, "start", pageStart);
        return params;
    }

    /**
     * 查看其他用户的帖子列表
     */
    public Map<String, String> otherUserThreadListParamsMap(int uid, int type, int amount, long pageStart, int page) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "uid", uid);
        putMap(params, "type", type);
        putMap(params, "amount", amount);
        putMap(params, "start", pageStart);
        // This overload adds a page number on top of the cursor. Passing -1 for either one sends
        // only the other.
        putMap(params, "page", page);
        return params;
    }

    /**
     * 查看其他用户的专栏列表
     */
    public Map<String, String> otherUserColumnListParamsMap(int uid, int page, int amount, int type) {
        HashMap<String, String> params = commonParamMap();
        // The key names match the parameter names, and -1 omits any of the four ints.
        putMap(params, "uid", uid);
        putMap(params, "page", page);
        putMap(params, "amount", amount);
        putMap(params, "type", type);
        return params;
    }

    /**
     * 更新用户的的位置信息
     */
    public Map<String, String> updateStateParamsMap(String location, String geolocation, int uid) {
        HashMap<String, String> params = commonParamMap();
        // location and geolocation are both plain strings and are each dropped when empty, so a
        // caller can send just one of them.
        putMap(params, "location", location);
        putMap(params, "geolocation", geolocation);
        putMap(params, "uid", uid);
        return params;
    }

    /**
     * 投稿
     */
    public Map<String, String> newsBaoliaoParamsMap(String contact, String phone, String qq, String weixin, String email, String content) {
        // Every contact channel is optional, so a submission with only content and one way to
        // reach the sender is built the same way.
        HashMap<String, String> params = commonParamMap();
        putMap(params, "contact", contact);
        putMap(params, "phone", phone);
        putMap(params, "qq", qq);
        putMap(params, "weixin", weixin);
        putMap(params, "email", email);
        putMap(params, "content", content);
        return params;
    }


    /**
     * 收藏新闻
     */
    public Map<String, String> newsFavoriteParamsMap(int aid) {
        // Only aid is added, so a negative aid leaves just the common fields.
        HashMap<String, String> params = commonParamMap();
        putMap(params, "aid", aid);
        return params;
    }

    /**
     * 收藏帖子
     */
    public Map<String, String> threadFavoriteParamsMap(String tid) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "tid", tid);
        return params;
    }

    /**
     * 收藏话题
     */
    public Map<String, String> topicFavoriteParamsMap(String cid) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "cid", cid);
        return params;
    }

    /**
     * 发布话题
     */
    public Map<String, String> topicPublishParamsMap(int fid, String content, int topic_id) {
        HashMap<String, String> params = commonParamMap();
        // fid and topic_id are ints, so -1 omits either one, while empty content is dropped.
        putMap(params, "fid", fid);
        putMap(params, "content", content);
        putMap(params, "topic_id", topic_id);
        return params;
    }


    /**
     * 回复话题
     */
    public Map<String, String> topicReplyParamsMap(String cid, int uppid, int upid, String message, int start, String location, int fromuid) {
        HashMap<String, String> params = commonParamMap();
        // uppid and upid identify the comment being answered. Passing -1 for both leaves them out,
        // which gives a top-level reply to the topic named by cid.
        putMap(params, "cid", cid);
        putMap(params, "uppid", uppid);
        putMap(params, "upid", upid);
        putMap(params, "message", message);
        putMap(params, "start", start);
        putMap(params, "location", location);
        putMap(params, "fromuid", fromuid);
        return params;
    }

    /**
     * 回复帖子
     */
    public Map<String, String> threadReplyParamsMap(String tid, int uppid, int upid, String message, int start, String location, int fromuid) {
        HashMap<String, String> params = commonParamMap();
        // Uses the same fields as topicReplyParamsMap, except that the target is named by tid
        // instead of cid.
        putMap(params, "tid", tid);
        putMap(params, "uppid", uppid);
        putMap(params, "upid", upid);
        putMap(params, "message", message);
        putMap(params, "start", start);
        putMap(params, "location", location);
        putMap(params, "fromuid", fromuid);
        return params;
    }


    /**
     * 回复新闻
     */
    public Map<String, String> newsReplyParamsMap(int aid, String content, int uppid, int upid, String message, int start, String location, int fromuid, int uid, String picRequestId) {
        HashMap<String, String> params = commonParamMap();
        // Sends both content and message. Each is dropped when empty, so a caller may fill either
        // one.
        putMap(params, "aid", aid);
        putMap(params, "content", content);
        putMap(params, "uppid", uppid);
        putMap(params, "upid", upid);
        putMap(params, "message", message);
        putMap(params, "start", start);
        putMap(params, "location", location);
        putMap(params, "fromuid", fromuid);
        putMap(params, "uid", uid);
        // putMap already skips empty strings, so this guard has the same effect as an
        // unconditional putMap call.
        if (!TextUtils.isEmpty(picRequestId)) {
            putMap(params, "picRequestId", picRequestId);
        }
        return params;
    }

    /**
     * 回复私信
     */
    public Map<String, String> profileMessageReplyParamsMap(int touid, int uid, int uppid, int upid, String message, int start) {
        HashMap<String, String> params = commonParamMap();
        // The recipient goes under the camel-case key toUid, while the sender goes under uid.
        putMap(params, "toUid", touid);
        putMap(params, "uid", uid);
        putMap(params, "uppid", uppid);
        putMap(params, "upid", upid);
        putMap(params, "message", message);
        putMap(params, "start", start);
        return params;
    }

    /**
     * 搜索用户
     */
    public Map<String, String> serchUserParamsMap(String userName, int page, int amount) {
        HashMap<String, String> params = commonParamMap();
        // The search text is sent under the key username.
        putMap(params, "username", userName);
        putMap(params, "page", page);
        putMap(params, "amount", amount);
        return params;
    }

    /**
     * 获取好友列表
     */
    public Map<String, String> getFriendListMap(String search, int page) {
        return commonParamMap();
    }


    /**
     * 获取话题详情
     */
    public Map<String, String> topicContentParamsMap(String cid) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "cid", cid);
        return params;
    }

    /**
     * 评论列表
     */
    public Map<String, String> topicCommentListParamsMap(int amount, String cid, String type, int start, int uid, int index) {
        HashMap<String, String> params = commonParamMap();
        // type is a string here, so it is dropped when empty rather than by the -1 rule, while
        // index follows the int rule.
        putMap(params, "amount", amount);
        putMap(params, "cid", cid);
        putMap(params, "type", type);
        putMap(params, "start", start);
        putMap(params, "uid", uid);
        putMap(params, "index", index);
        return params;
    }

    /**
     * 点赞/取消评论
     */
    public Map<String, String> commentLikeParamsMap(int id) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "id", id);
        return params;
    }

    /**
     * 点赞/取消新闻
     */
    public Map<String, String> newsLikeParamsMap(int aid) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "aid", aid);
        return params;
    }

    /**
     * 话题列表
     */
    public Map<String, String> topicListParamsMap(int amount, int topic_id, int fid, int typeid, long page, long start) {
        // page and start are longs, and both are sent when 0 or above, so a caller pages with one
        // of them and passes -1 for the other.
        HashMap<String, String> params = commonParamMap();
        putMap(params, "amount", amount);
        putMap(params, "fid", fid);
        putMap(params, "topic_id", topic_id);
        putMap(params, "typeid", typeid);
        putMap(params, "start", start);
        putMap(params, "page", page);
        return params;
    }

    /**
     * 校验短信验证码（找回密码）
     */
    public Map<String, String> checkMsgParamsMap(String phone, String msgCode) {
        HashMap<String, String> params = commonParamMap();
        // The phone number goes under tel and the code under smsCode. These are the same keys that
        // loginParamsMap uses for smsCode.
        putMap(params, "tel", phone);
        putMap(params, "smsCode", msgCode);
        return params;
    }

    /**
     * 短信验证（找回密码）
     */
    public Map<String, String> findBySMSParamsMap(String token, String newpwd) {
        HashMap<String, String> params = commonParamMap();
        // The token is sent together with the new password. An empty token is dropped, and the
        // request then carries no token.
        putMap(params, "token", token);
        putMap(params, "newpwd", newpwd);
        return params;
    }

    /**
     * 邮箱找回密码
     */
    public Map<String, String> findByEMailParamsMap(String eMail) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "email", eMail);
        return params;
    }

    /**
     * 绑定手机
     */
    public Map<String, String> bindMobileParamsMap(String phone, String smsCode, String code_number, String isoCode) {
        HashMap<String, String> params = commonParamMap();
        // code_number is sent as countryCode and isoCode as countryIso.
        putMap(params, "tel", phone);
        putMap(params, "smsCode", smsCode);
        putMap(params, "countryCode", code_number);
        putMap(params, "countryIso", isoCode);
        return params;
    }

    /**
     * 发送手机验证码
     */
    public Map<String, String> sendMsgMobileParamsMap(String phone, String code_number) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "tel", phone);
        // The dialling code goes under country_code, a different key from the countryCode used by
        // bindMobileParamsMap.
        putMap(params, "country_code", code_number);
        return params;
    }

    /**
     * 登录
     */
    public Map<String, String> loginParamsMap(String username, String password, String msgCode, String snsFrom, String thirdID, String thirdName, String thirdIconUrl) {
        HashMap<String, String> params = commonParamMap();
        // One builder covers password, SMS-code and third-party logins. Callers leave the unused
        // fields null or empty and putMap drops them. For a third-party login, thirdID goes under
        // snsOpenid, thirdName under snsUserName and thirdIconUrl under snsFace.
        putMap(params, "username", username);
        putMap(params, "password", password);
        putMap(params, "smsCode", msgCode);
        putMap(params, "snsFrom", snsFrom);
        putMap(params, "snsOpenid", thirdID);
        putMap(params, "snsUserName", thirdName);
        putMap(params, "snsFace", thirdIconUrl);
        return params;
    }

    /**
     * 登录海外版
     */
    public Map<String, String> loginParamsMap(String username, String password, String msgCode, String snsFrom, String thirdID, String thirdName, String thirdIconUrl, String code_number, String isoCode) {
        // Same as the seven-argument overload, plus the country dialling code and ISO code under
        // the same keys as bindMobileParamsMap.
        HashMap<String, String> params = commonParamMap();
        putMap(params, "username", username);
        putMap(params, "password", password);
        putMap(params, "smsCode", msgCode);
        putMap(params, "snsFrom", snsFrom);
        putMap(params, "snsOpenid", thirdID);
        putMap(params, "snsUserName", thirdName);
        putMap(params, "snsFace", thirdIconUrl);
        putMap(params, "countryCode", code_number);
        putMap(params, "countryIso", isoCode);
        return params;
    }

    /**
     * 登录
     */
    public Map<String, String> loginChineseParamsMap(String username, String realname, String tel, String wechat, String address, String email) {
        HashMap<String, String> params = commonParamMap();
        // Each profile field is optional and is dropped when empty.
        putMap(params, "username", username);
        putMap(params, "realname", realname);
        putMap(params, "tel", tel);
        putMap(params, "wechat", wechat);
        putMap(params, "address", address);
        putMap(params, "email", email);
        return params;
    }

    /**
     * 更改密码
     */
    public Map<String, String> changePasswordParamsMap(String newpwd, String oldpwd) {
        HashMap<String, String> params = commonParamMap();
        // Both passwords are added through putMap, so an empty old password is simply not sent.
        putMap(params, "newpwd", newpwd);
        putMap(params, "oldpwd", oldpwd);
        return params;
    }

    /**
     * 更改密码(用于忘记密码发送短信返回的token)
     */
    public Map<String, String> changePasswordParamsMap(String newpwd, String token, String oldpwd) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "newpwd", newpwd);
        // The token and the old password are each added only when non-empty. So the same method
        // serves the forgot-password flow (token only) and the normal change (oldpwd only).
        if (!TextUtils.isEmpty(token)) {
            putMap(params, "token", token);
        }
        if (!TextUtils.isEmpty(oldpwd)) {
            putMap(params, "oldpwd", oldpwd);
        }
        return params;
    }

    /**
     * 更改性别
     */
    public Map<String, String> changeGenderParamsMap(int gender) {
        HashMap<String, String> params = commonParamMap();
        // gender is an int here. It is sent as its decimal string, and -1 omits it.
        putMap(params, "gender", gender);
        return params;
    }

    /**
     * 重命名
     */
    public Map<String, String> renameParamsMap(String newname) {
        HashMap<String, String> params = commonParamMap();
        // The new name is sent under the key username.
        putMap(params, "username", newname);
        return params;
    }

    /**
     * 获取用户的详细信息
     */
    public Map<String, String> getUserInfoParamsMap(int userID) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "uid", userID);
        return params;
    }

    public Map<String, String> getUserInfoParamsMap(String userID) {
        HashMap<String, String> params = commonParamMap();
        // This string overload uses the same uid key as the int one, but an empty string, not a
        // negative number, is what omits it.
        putMap(params, "uid", userID);
        return params;
    }


    /**
     * 获取我的收藏列表
     */
    public Map<String, String> getMyCollectCategoryListParamsMap(int amount, int typeid, int start) {
        HashMap<String, String> params = commonParamMap();
        // typeid 0 is sent, so a caller wanting all types must pass -1 rather than 0.
        putMap(params, "amount", amount);
        putMap(params, "typeid", typeid);
        putMap(params, "start", start);
        return params;
    }

    /**
     * 获取我的读取评论新闻列表
     */
    public Map<String, String> getMyCommentNewsListParamsMap(int amount, int type, int start) {
        HashMap<String, String> params = commonParamMap();
        // amount, type and start each follow the int rule.
        putMap(params, "amount", amount);
        putMap(params, "type", type);
        putMap(params, "start", start);
        return params;
    }

    /**
     * 获取我的站内信列表
     */
    public Map<String, String> getMyMessageListParamsMap(int amount, int type, int start) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "amount", amount);
        putMap(params, "type", type);
        putMap(params, "start", start);
        return params;
    }

    /**
     * 获取访客列表
     */
    public Map<String, String> getMyMessageCallListParamsMap(int amount, int start) {
        HashMap<String, String> params = commonParamMap();
        // With no extra filter, the request carries only the common fields, amount and start.
        putMap(params, "amount", amount);
        putMap(params, "start", start);
        return params;
    }


    /**
     * 获取系统消息列表
     */
    public Map<String, String> getSystemMessageListParamsMap(int amount, String authcode, int start) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "amount", amount);
        // When non-empty, authcode replaces the logged-in user's authcode added by commonParamMap.
        putMap(params, "authcode", authcode);
        putMap(params, "start", start);
        return params;
    }

    /**
     * 获取对话列表
     */
    public Map<String, String> getZhanneixinChatsListParamsMap(int toUid, int amount, int start) {
        HashMap<String, String> params = commonParamMap();
        // The chat partner goes under toUid.
        putMap(params, "toUid", toUid);
        putMap(params, "amount", amount);
        putMap(params, "start", start);
        return params;
    }

    /**
     * 获取站内信列表
     */
    public Map<String, String> getZhanneixinListParamsMap(int amount, int start) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "amount", amount);
        putMap(params, "start", start);
        return params;
    }

    /**
     * 获取回复帖子列表
     */
    public Map<String, String> getThreadReplyParamsMap(String tid, int amount, int start, int uid) {
        HashMap<String, String> params = commonParamMap();
        // uid is optional: -1 leaves it out, while tid is dropped when empty.
        putMap(params, "tid", tid);
        putMap(params, "amount", amount);
        putMap(params, "start", start);
        putMap(params, "uid", uid);
        return params;
    }

    /**
     * 获取帖子修改数据
     */
    public Map<String, String> getThreadModifyParamsMap(String tid) {
        // Only tid is added.
        HashMap<String, String> params = commonParamMap();
        putMap(params, "tid", tid);
        return params;
    }

    /**
     * 发布帖子控制开关
     */
    public Map<String, String> postThreadUrlParamsMap(String fid, String typeid, String tid, int pid) {
        HashMap<String, String> params = commonParamMap();
        // fid and typeid are strings in this builder, unlike the int fid in topicPublishParamsMap,
        // so they are dropped when empty rather than by the -1 rule.
        putMap(params, "fid", fid);
        putMap(params, "typeid", typeid);
        putMap(params, "tid", tid);
        putMap(params, "pid", pid);
        return params;
    }

    /**
     * 帖子详情
     */
    public Map<String, String> catContentParamsMap(String tid) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "tid", tid);
        return params;
    }

    /**
     * 获取新闻列表
     */
    public Map<String, String> newsListParamsMap(int amount, int channelId, int startTopicId, int startAid, String searchId, int page, String cityFilter) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "amount", amount);
        // The channel id is sent under the key cid.
        putMap(params, "cid", channelId);
        putMap(params, "startTopicId", startTopicId);
        putMap(params, "startAid", startAid);
        // The caller's cityFilter replaces the stored one only when it is non-empty.
        putMap(params, "searchId", searchId);
        putMap(params, "page", page);
        putMap(params, "cityFilter", cityFilter);
        return params;
    }

    /**
     * 获取新闻详情的内容
     */
    public Map<String, String> newsContentParamsMap(int aid, int enterType) {
        HashMap<String, String> params = commonParamMap();
        // enterType follows the int rule, so 0 is sent.
        putMap(params, "aid", aid);
        putMap(params, "enterType", enterType);
        return params;
    }

    /**
     * 评论列表
     */
    public Map<String, String> newsCommentsListParamsMap(int amount, int aid, String type, int rootid, int maxid, int page) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "amount", amount);
        putMap(params, "aid", aid);
        putMap(params, "type", type);
        putMap(params, "rootid", rootid);
        putMap(params, "maxid", maxid);
        // Stricter than putMap: a page of 0 is also left out, so only page 1 and above reach the
        // request. rootid and maxid above still send 0.
        if (page > 0) {
            putMap(params, "page", page);
        }
        return params;
    }

    /**
     * 获取cat分区内容的list列表
     */
    public Map<String, String> catListParamsMap(int amount, String fid, String tid, String searchId, String cityFilter, int page, long start) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "amount", amount);
        putMap(params, "fid", fid);
        // The type id arrives as the tid parameter and is sent as typeid, and searchId is sent as
        // search.
        putMap(params, "typeid", tid);
        putMap(params, "search", searchId);
        // A non-empty cityFilter replaces the saved city, and an empty one keeps it.
        putMap(params, "cityFilter", cityFilter);
        putMap(params, "page", page);
        putMap(params, "start", start);
        return params;
    }

    /**
     * 添加关注信息
     */
    public Map<String, String> topicFollowAddParamsMap(int id, String name) {
        HashMap<String, String> params = commonParamMap();
        // The followed item's id and name are each optional under the usual rules.
        putMap(params, "id", id);
        putMap(params, "name", name);
        return params;
    }

    /**
     * 删除关注信息
     */
    public Map<String, String> topicFollowDelParamsMap(int id) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "id", id);
        return params;
    }

    /**
     * 全局新闻搜索
     */
    public Map<String, String> newsSearchListParamsMap(String keywords, int amount, int page) {
        HashMap<String, String> params = commonParamMap();
        // This builder uses the key keywords, while topicSearchListParamsMap uses keyword.
        putMap(params, "keywords", keywords);
        putMap(params, "amount", amount);
        putMap(params, "page", page);
        return params;
    }

    /**
     * 全局论坛搜索
     */
    public Map<String, String> topicSearchListParamsMap(int uid, String keyword, int amount, int page) {
        HashMap<String, String> params = commonParamMap();
        // keyword is dropped when empty, and uid is dropped when negative.
        putMap(params, "keyword", keyword);
        putMap(params, "amount", amount);
        putMap(params, "page", page);
        putMap(params, "uid", uid);
        return params;
    }

    public Map<String, String> topicLatestListParamsMap(int uid, int amount, int page, int fid) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "uid", uid);
        putMap(params, "amount", amount);
        putMap(params, "page", page);
        putMap(params, "fid", fid);
        return params;
    }

    public Map<String, String> topicTipListParamsMap(int uid, int amount, int page, int fid, long page_start) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "uid", uid);
        putMap(params, "amount", amount);
        putMap(params, "page", page);
        putMap(params, "fid", fid);
        // This cursor is sent as page_start, not start, and as a long, so -1 omits it.
        putMap(params, "page_start", page_start);
        return params;
    }

    /**
     * 获取消息推送设置信息
     */
    public Map<String, String> getPushServiceInfoParamsMap(int uid) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "uid", uid);
        return params;
    }

    /**
     * 修改推送信息
     */
    public Map<String, String> editPushServiceInfoParamsMap(int uid, int conunsel, int myinfo, int inmail) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "uid", uid);
        // The three push switches are ints, each sent as its decimal value. A -1 for one switch
        // leaves it out, so the request changes only the others.
        putMap(params, "conunsel", conunsel);
        putMap(params, "myinfo", myinfo);
        putMap(params, "inmail", inmail);
        return params;
    }

    /**
     * 获取消息提醒信息
     */
    public Map<String, String> getUnreadMsgInfoParamsMap(int uid) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "uid", uid);
        return params;
    }

    /**
     * 清除未读消息
     */
    public Map<String, String> cleanUnreadMsgParamsMap(int type, int uid, int fromuid) {
        HashMap<String, String> params = commonParamMap();
        // type, uid and fromuid each follow the int rule, so -1 leaves any of them out.
        putMap(params, "type", type);
        putMap(params, "uid", uid);
        putMap(params, "fromuid", fromuid);
        return params;
    }

    /**
     * 天气接口
     */
    public Map<String, String> weatherParamsMap(String city, int cid) {
        HashMap<String, String> params = commonParamMap();
        // The city name is a string and cid an int, each with its own omission rule.
        putMap(params, "city", city);
        putMap(params, "cid", cid);
        return params;
    }

    /**
     * 点赞/取消话题
     */
    public Map<String, String> topicLikeParamsMap(int uid, String id, String type) {
        HashMap<String, String> params = commonParamMap();
        // id and type are strings here, while uid is an int.
        putMap(params, "id", id);
        putMap(params, "uid", uid);
        putMap(params, "type", type);
        return params;
    }

    /**
     * 跳过设置用户信息
     */
    public Map<String, String> skipSetUserInfoParamsMap(String number) {
        HashMap<String, String> params = commonParamMap();
        // Only the phone number is added, under tel.
        putMap(params, "tel", number);
        return params;
    }

    /**
     * 设置用户信息
     */
    public Map<String, String> setUserInfoParamsMap(String nickname, String sex, String password) {
        HashMap<String, String> params = commonParamMap();
        // gender is a string in this builder, unlike the int in changeGenderParamsMap. Both end up
        // as string values in the map.
        putMap(params, "username", nickname);
        putMap(params, "gender", sex);
        putMap(params, "newpwd", password);
        return params;
    }

    /**
     * 广告
     */
    public Map<String, String> adsParamsMap(String  adId) {
        HashMap<String, String> params = commonParamMap();
        // The ad id is a string here, while adClickParamsMap uses an int under the same ad_id key.
        putMap(params, "ad_id", adId);
        return params;
    }

    /**
     * 修改用户信息
     */
    public Map<String, String> modifyInfoParamsMap(String saveAs, String value) {
        HashMap<String, String> params = commonParamMap();
        // A generic update: saveAs names the profile field and value carries its new content, both
        // dropped when empty.
        putMap(params, "saveAs", saveAs);
        putMap(params, "value", value);
        return params;
    }

    /**
     * 新电话修改
     */
    public Map<String, String> modifyBindPhoneParamsMap(String phone, String smsCode, String code_number, String isoCode) {
        HashMap<String, String> params = commonParamMap();
        // Builds the same fields with the same keys as bindMobileParamsMap.
        putMap(params, "tel", phone);
        putMap(params, "smsCode", smsCode);
        putMap(params, "countryCode", code_number);
        putMap(params, "countryIso", isoCode);
        return params;
    }

    /**
     * 获取我的黑名单列表
     */
    public Map<String, String> getMyBlackListParamsMap() {
        // No extra fields: the request depends only on the login authcode from commonParamMap.
        return commonParamMap();
    }

    /**
     * 添加黑名单
     */
    public Map<String, String> addMyBlackListParamsMap(int blackuid) {
        HashMap<String, String> params = commonParamMap();
        // Calls put directly, not putMap, so a negative id such as -1 is still sent, as "-1".
        params.put("blackuid", blackuid + "");
        return params;
    }

    /**
     * 删除黑名单
     */
    public Map<String, String> deleteMyBlackListParamsMap(int blackuid) {
        HashMap<String, String> params = commonParamMap();
        // Same direct put as the add builder, so the value is sent whatever its sign.
        params.put("blackuid", blackuid + "");
        return params;
    }

    /**
     * 反馈内容
     */
    public Map<String, String> feedbackParamsMap2() {
        return commonParamMap();
    }

    /**
     * 消息
     */
    public Map<String, String> uploadMsgMap(String message, String uid, String toUid) {
        // Both user ids are strings here, so each is dropped only when empty.
        HashMap<String, String> params = commonParamMap();
        putMap(params, "message", message);
        putMap(params, "uid", uid);
        putMap(params, "toUid", toUid);

        return params;
    }

    /**
     * 获取论坛列表
     */
    public Map<String, String> getForumListMap() {
        return commonParamMap();
    }


    /**
     * 获取地址信息（谷歌）
     */
    public Map<String, String> getLocationMap(String address) {
        // Starts from an empty map rather than commonParamMap, so devid, app_ver and authcode are
        // not sent with this address lookup.
        HashMap<String, String> params = new HashMap<>();
        putMap(params, "address", address);
        putMap(params, "key", "YOUR_GOOGLE_API_KEY");

        return params;
    }

    /**
     * suburb 返回
     */
    public Map<String, String> getSuburbMap(String placeId) {
        HashMap<String, String> params = new HashMap<>();
        putMap(params, "placeid", placeId);
        // Also starts without the common fields. language is always sent as "en", together with
        // the place id and the key.
        putMap(params, "language", "en");
        putMap(params, "key", "YOUR_GOOGLE_API_KEY");

        return params;
    }

    public Map<String, String> unBindParamsMap(String smsCode) {
        HashMap<String, String> params = commonParamMap();
        // Only the SMS code is added.
        putMap(params, "smsCode", smsCode);

        return params;
    }

    public Map<String, String> getDeleteReasonMap() {
        return commonParamMap();
    }

    public Map<String, String> getFriendsOrFansMap(int pageNow, int amount) {
        HashMap<String, String> params = commonParamMap();
        // The page number goes under page_now.
        putMap(params, "page_now", pageNow);
        putMap(params, "amount", amount);

        return params;
    }

    public Map<String, String> getTaFriendParamsMap(int friendid, int page_now, int amount) {
        HashMap<String, String> params = commonParamMap();
        // friendid names whose friends to list, and the paging keys match getFriendsOrFansMap.
        putMap(params, "friendid", friendid);
        putMap(params, "page_now", page_now);
        putMap(params, "amount", amount);

        return params;
    }

    /**
     * 论坛搜索接口
     *
     * @param search     关键字
     */
    public Map<String, String> catGlobalSearchParamsMap(String search, String byCityName, int p, int limit) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "search", search);
        // The city name is sent as cityFilter and overrides the saved city when non-empty, while
        // paging uses p and limit.
        putMap(params, "cityFilter", byCityName);
        putMap(params, "p", p);
        putMap(params, "limit", limit);

        return params;
    }

    /**
     * 恢复帖子
     */
    public Map<String, String> recoveryPostingParamsMap(String tid, int type) {
        HashMap<String, String> params = commonParamMap();
        // tid and type use the same keys as delThreadParamsMap.
        putMap(params, "tid", tid);
        putMap(params, "type", type);

        return params;
    }

    /**
     * 打点数据
     */
    public Map<String, String> threadPointMark(String searchName, String plateName, int plateId, int plateTypeId, int cityId, String authCode) {
        // This tracking call takes an authCode argument. When it is non-empty it replaces the
        // login authcode. When it is empty, the login authcode stays if the user is logged in, and
        // otherwise none is sent.
        HashMap<String, String> params = commonParamMap();
        putMap(params, "searchName", searchName);
        putMap(params, "plateName", plateName);
        putMap(params, "plateId", plateId);
        putMap(params, "plateTypeId", plateTypeId);
        putMap(params, "cityId", cityId);
        putMap(params, "authcode", authCode);
        return params;
    }

    /**
     * tid is an int here, unlike the string tid in the thread builders, so -1 leaves it out.
     */
    public Map<String, String> threadClickMark(String clickName, int plateId, int plateTypeId, int cityId, int tid, String authCode) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "clickName", clickName);
        putMap(params, "plateId", plateId);
        putMap(params, "plateTypeId", plateTypeId);
        putMap(params, "cityId", cityId);
        putMap(params, "tid", tid);
        putMap(params, "authcode", authCode);
        return params;
    }

    /**
     * Only the click name and an optional authcode override are added.
     */
    public Map<String, String> newsPointMark(String clickName, String authCode) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "clickName", clickName);
        putMap(params, "authcode", authCode);
        return params;
    }

    /**
     * The ad type and id are strings, and the authCode override follows the same rule as
     * threadPointMark.
     */
    public Map<String, String> newsAdsPointMark(String adType, String adId, String authCode) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "adType", adType);
        putMap(params, "adId", adId);
        putMap(params, "authcode", authCode);
        return params;
    }

    /**
     * sos 获取用户信息
     */
    public Map<String, String> sosMap() {
        return commonParamMap();
    }

    /**
     * 编辑sos信息
     */
    public Map<String, String> editSosInfoMap(String username, String userCall, String userAddress, String sosName, String sosTel) {
        HashMap<String, String> params = commonParamMap();
        // The user's own name, phone and address go under name, tel and address, and the emergency
        // contact under urgentName and urgentTel.
        putMap(params, "name", username);
        putMap(params, "tel", userCall);
        putMap(params, "address", userAddress);
        putMap(params, "urgentName", sosName);
        putMap(params, "urgentTel", sosTel);

        return params;
    }

    /**
     * sos发送短信
     */
    public Map<String, String> sendSosInfoMap(String username, String userCall, String userAddress, String sosname, String soscall, String address, String geoloction, String message) {
        // Extends the editSosInfoMap fields: the address parameter goes under location, the
        // coordinates under geolocation, and the text under message.
        HashMap<String, String> params = commonParamMap();
        putMap(params, "name", username);
        putMap(params, "tel", userCall);
        putMap(params, "address", userAddress);
        putMap(params, "urgentName", sosname);
        putMap(params, "urgentTel", soscall);
        putMap(params, "location", address);
        putMap(params, "geolocation", geoloction);
        putMap(params, "message", message);
        return params;
    }

    /**
     * 获取分享信息
     */
    public Map<String, String> getAppShareInfoMap() {
        return commonParamMap();
    }

    /**
     * getui 信息注入
     */
    public Map<String, String> getuiAndCityInfoMap(String cid, int cityFilter) {
        HashMap<String, String> params = commonParamMap();
        // A non-empty cid replaces the clientid read from preferences, and a cityFilter of 0 or
        // more replaces the saved city as its decimal string.
        putMap(params, "clientid", cid);
        putMap(params, "cityFilter", cityFilter);
        return params;
    }


    /**
     * 大数据打点
     */
    public Map<String, String> getTrackingMap(TrackingBean trackingBean) {
        HashMap<String, String> params = commonParamMap();
        // Gson turns the bean's fields into one JSON string, which is sent as the single field
        // bpData.
        String json = new Gson().toJson(trackingBean);
        putMap(params, "bpData", json);
        return params;
    }

    /**
     * 大数据打点
     */
    public Map<String, String> getTrackingMap(String trackingBean) {
        HashMap<String, String> params = commonParamMap();
        Gson gson=new Gson();
        // This overload expects the caller to pass JSON that is already serialized, and sends it
        // unchanged under bpData.
        String json = trackingBean;
        putMap(params, "bpData", json);
        return params;
    }

    /**
     * 浮窗广告
     */
    public Map<String, String> getPopUpAdsMap(String cityFilter) {
        HashMap<String, String> params = commonParamMap();
        // cityFilter replaces the stored city when it is non-empty.
        putMap(params, "cityFilter", cityFilter);
        return params;
    }

    /**
     * 推送状态
     */
    public Map<String, String> pushStatusParamsMap(int pushStatus) {
        HashMap<String, String> params = commonParamMap();
        // pushStatus 0 is sent, and only negatives are omitted.
        putMap(params, "pushStatus", pushStatus);
        return params;
    }

    /**
     * 广告点击
     */
    public Map<String, String> adClickParamsMap(int adId) {
        HashMap<String, String> params = commonParamMap();
        // The id is an int here, so 0 is sent and -1 is dropped.
        putMap(params, "ad_id", adId);
        return params;
    }


    /**
     * 标签搜索
     */
    public Map<String, String> tagSearchParamsMap(String tagName) {
        HashMap<String, String> params = commonParamMap();
        // The tag name is dropped when empty.
        putMap(params, "tag_name", tagName);
        return params;
    }


    /**
     * 标签内帖子列表
     */
    public Map<String, String> tagListParamsMap(String tagId, int page, long pageStart, int amount) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "tag_id", tagId);
        putMap(params, "page", page);
        // The cursor goes under page_start, matching topicTipListParamsMap, while page is an int.
        putMap(params, "page_start", pageStart);
        putMap(params, "amount", amount);
        return params;
    }

    /**
     * 标签订阅
     */
    public Map<String, String> tagSubParamsMap(String tagId, String collectStatus) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "tag_id", tagId);
        // collect_status is passed as a string, so its value is sent exactly as given.
        putMap(params, "collect_status", collectStatus);
        return params;
    }

    /**
     * 我的订阅标签
     */
    public Map<String, String> myCollectTagParamsMap(int page, int amount, int uid) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "page", page);
        putMap(params, "amount", amount);
        // uid follows the int rule, so -1 leaves it out.
        putMap(params, "uid", uid);
        return params;
    }

    //获取快速委托的接口类型
    public Map<String, String> mandateTypeListParamsMap() {
        return commonParamMap();
    }

    //快速委托
    public Map<String, String> postMandateParamsMap(String fid) {
        HashMap<String, String> params = commonParamMap();
        // Only fid is added.
        putMap(params, "fid", fid);
        return params;
    }

    //快速委托详情
    public Map<String, String> mandateContentParamsMap(String tid, String cityFilter) {
        HashMap<String, String> params = commonParamMap();
        // A non-empty cityFilter replaces the saved city, and an empty one keeps it.
        putMap(params, "tid", tid);
        putMap(params, "cityFilter", cityFilter);
        return params;
    }

    public Map<String, String> shareDealLogicParamsMap(String type, String bizId) {
        HashMap<String, String> params = commonParamMap();
        // uid is taken from the logged-in user, not from a parameter, and logged-out users send
        // none. Which putMap overload runs depends on the type that getUid returns.
        if (UserUtils.isUserlogin()) {
            putMap(params, "uid", UserUtils.getLoginUser().getUid());
        }
        putMap(params, "type", type);
        putMap(params, "bizId", bizId);

        return params;
    }

    //需要传的参数有tid、type
    public Map<String, String> recordBehaviorTimes(String tid, String type) {
        HashMap<String, String> params = commonParamMap();
        // Both values are strings, and each is dropped when empty.
        putMap(params, "tid", tid);
        putMap(params, "type", type);
        return params;
    }

    //选择频道
    public Map<String, String> chooseChannelMap(String channelInfo) {
        HashMap<String, String> params = commonParamMap();
        // channelInfo is passed through as one string without being parsed.
        putMap(params, "channelInfo", channelInfo);
        return params;
    }

    public Map<String, String> shortVideoListParamsMap(String tid,int page, int amount) {
        HashMap<String, String> params = commonParamMap();
        // tid is a string, while page and amount follow the int rule.
        putMap(params, "tid", tid);
        putMap(params, "page", page);
        putMap(params, "amount", amount);
        return params;
    }



    public Map<String, String> shortVideoSignatureParamsMap() {
        return commonParamMap();
    }


    public Map<String, String> userShortVideoListParamsMap(String uid, String tid) {
        HashMap<String, String> params = commonParamMap();
        // Both ids are strings, so each is dropped only when empty.
        putMap(params, "uid", uid);
        putMap(params, "tid", tid);
        return params;
    }


    public Map<String, String> shortVideoMusciListParamsMap() {
        return commonParamMap();
    }


    public Map<String, String> newsCommentReport(String type, String replyId, String reportStatus) {
        HashMap<String, String> params = commonParamMap();
        // type is added first and then compared with equals, so it must be non-null. For any value
        // other than "2", replyId and reportStatus are left out even when given.
        putMap(params, "type", type);
        //只有 type 为 2 时才需要
        if(type.equals("2")){
            putMap(params, "reply_id", replyId);
            putMap(params, "report_status", reportStatus);
        }


        return params;
    }

    public Map<String, String> getExpressionParamsMap() {
        return commonParamMap();
    }

    /**
     * No extra fields. For a logged-out user the map has no authcode, only devid, app_ver and the
     * optional clientid and cityFilter.
     */
    public Map<String, String> doNotLoginForNowParamsMap() {
        return commonParamMap();
    }

    public Map<String, String> getColumnListParamsMap(String column_id, int page, int amount) {
        HashMap<String, String> params = commonParamMap();
        // column_id is a string here, while getColumnFocusParamsMap takes it as an int.
        putMap(params, "column_id", column_id);
        putMap(params, "page", page);
        putMap(params, "amount", amount);
        return params;
    }

    public Map<String, String> getColumnCidListParamsMap(int page, int amount) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "page", page);
        putMap(params, "amount", amount);
        return params;
    }

    public Map<String, String> getColumnFocusParamsMap(int column_id, int focus_status) {
        HashMap<String, String> params = commonParamMap();
        // focus_status 0 is sent, so 0 is a valid value and -1 omits the field.
        putMap(params, "column_id", column_id);
        putMap(params, "focus_status", focus_status);
        return params;
    }

    public Map<String, String> getFocusColumnListParamsMap(int uid, int page, int amount) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "uid", uid);
        putMap(params, "page", page);
        putMap(params, "amount", amount);
        return params;
    }

    public Map<String, String> getResumeShowParamsMap(String user_id) {
        HashMap<String, String> params = commonParamMap();
        // The id goes under user_id, not uid.
        putMap(params, "user_id", user_id);

        return params;
    }

    public Map<String, String> getResumeDealParamsMap(HashMap<String, String> mParam) {
        HashMap<String, String> params = commonParamMap();
        // putAll copies every caller entry, including empty values, and replaces any common key
        // with the same name. A null mParam makes putAll throw a NullPointerException.
        params.putAll(mParam);

        return params;
    }

    public Map<String, String> getBiographyRecommendParamsMap(String resume_id) {
        HashMap<String, String> params = commonParamMap();
        // Only the resume id is added.
        putMap(params, "resume_id", resume_id);
        return params;
    }

    public Map<String, String> getResumeDeliveryParamsMap(String tid) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "tid", tid);
        return params;
    }

    public Map<String, String> getResumeCheckInfoParamsMap(String tid) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "tid", tid);
        return params;
    }

    public Map<String, String> getBiographyUploadPicParamsMap() {
        HashMap<String, String> params = commonParamMap();
        // upload_type is a fixed string that is always added.
        putMap(params, "upload_type", "resumeFace");
        return params;
    }

    public Map<String, String> getHotTagParamsMap() {
        return commonParamMap();
    }

    public Map<String, String> getSearchCateParamsMap() {
        return commonParamMap();
    }

    public Map<String, String> getSearchAllParamsMap(String keywords, int page, int amount) {
        HashMap<String, String> params = commonParamMap();
        // keywords is dropped when empty, and page and amount follow the int rule.
        putMap(params, "keywords", keywords);
        putMap(params, "page", page);
        putMap(params, "amount", amount);
        return params;
    }

    public Map<String, String> getSearchNewsParamsMap(int searchType, String keywords, int page, int amount) {
        HashMap<String, String> params = commonParamMap();
        // searchType chooses the result group and follows the int rule.
        putMap(params, "searchType", searchType);
        putMap(params, "keywords", keywords);
        putMap(params, "page", page);
        putMap(params, "amount", amount);
        return params;
    }

    public Map<String, String> getSearchTopicParamsMap(int searchType, String keywords, int page) {
        HashMap<String, String> params = commonParamMap();
        putMap(params, "searchType", searchType);
        putMap(params, "keywords", keywords);
        putMap(params, "page", page);
        return params;
    }

    public Map<String, String> getALlFriendsParamsMap() {
        return commonParamMap();
    }

    public Map<String, String> getSearchCategoryHotParamsMap() {
        return commonParamMap();
    }

    public Map<String, String> getHotCommentParamsMap(int page, int amount) {
        HashMap<String, String> params = commonParamMap();
        // Only paging fields are added.
        putMap(params, "page", page);
        putMap(params, "amount", amount);
        return params;
    }

    public Map<String, String> getAreCodeListParamsMap() {
        return commonParamMap();
    }

    public Map<String, String> getCheckMSGParamsMap(String smsCode, String tel, String country_Code) {
        HashMap<String, String> params = commonParamMap();
        // The dialling code goes under countryCode, the same key that bindMobileParamsMap uses.
        putMap(params, "smsCode", smsCode);
        putMap(params, "tel", tel);
        putMap(params, "countryCode", country_Code);
        return params;
    }

    public Map<String, String> getCheckOldPwdParamsMap(String oldpwd) {
        HashMap<String, String> params = commonParamMap();
        // Only the old password is added.
        putMap(params, "oldpwd", oldpwd);
        return params;
    }

    public Map<String, String> getMyCollectLiveListParamsMap(int amount,int typeid,int page) {
        HashMap<String, String> params = commonParamMap();
        // The fields are the same as getMyCollectCategoryListParamsMap, except that it pages with
        // page instead of start.
        putMap(params, "amount", amount);
        putMap(params, "typeid", typeid);
        putMap(params, "page", page);
        return params;
    }

}
