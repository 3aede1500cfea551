/*
 * Holds one tracking record describing a page and the user's action on it. Every field is public
 * and also reachable through a getter and setter that only read or write it. The constructor runs
 * init(), so a new record starts with empty strings, zero codes, attr set to "b" and bizTimeStamp
 * at the current time in seconds. init() is public, so one object can be reset and reused; after a
 * reset, earlier values are gone and the time stamp reflects the reset. The class is Serializable,
 * so every field travels with the object, including into TrackingData's commonBp list.
 */
package com.evberen.yeeyiandroidapp.entity.tracking;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it and stops records serialized earlier from reading back.
 */
public class CommonData implements Serializable {

    // 来源
    public String form;
    // 应用来源(ios | android | h5 | pc | me )
    public String attr = "android";
    // 分类页面用户选择的分类
    public String classify = "";
    // 页面类型(page_article:文章详情; page_bbs：帖子详情; page_ask:提问详情; page_answer:问答详情)
    public String pageType = "";
    // 页面ID
    public String pageTypeId = "";
    // 城市ID
    public int city;
    // 数据采点
    public String dataPoint = "";
    // 分页采点
    public String divisionPoint = "";
    // pvuv采点类型 0 全量 1 关注 2 推荐 3 本地
    public int pvUvType;
    // 唯一ID（-1/没有则传0）
    public int bizId;
    // 专属于哪个版块ID(没有则传0) /
    public int bizPlateId;
    // 专属于哪个版块分类ID(没有则传0, 之后数据统计时映射到一级分类ID)
    public int bizPlateTypeId;
    // 页面总页数
    public int bizTotalPage;
    // 总数量及阅读进度，每页记录
    public String bizReadProgress = "";
    // bizId 对应的类型 0 无 1 pageId 2 userId 3 vid 4 infoId
    public int bizIdType;
    // 广告编号（无广告填0）
    public int bizAdType;
    // 点击分享(1:点击分享 2：点击分享好友 3：点击分享微信 4：点击分享朋友圈 5：点击分享QQ 6：点击分享Qzone 7：点击复制链接 8：点击分享微博 0 表示其它动作)
    public int bizShareStatus;
    // 用户从哪里分享
    public String bizShareFrom = "";
    // 评论发表状态0:失败1:成功
    public int bizCommentStatus;
    // 点赞状态(枚举值：0 取消状态；1 点赞)
    public int bizLikeStatus;
    // 收藏状态( 枚举值：0.取消；1.收藏)
    public int bizCollectStatus;
    // 发帖状态(0 失败 1 成功)
    public int bizPostStatus;
    // 关注状态(枚举值：0.取消关注；1.关注)
    public int bizAttentionStatus;
    // 拉黑状态 1 拉黑 0 取消拉黑
    public int bizBlockStatus;
    // 发消息类型 1=好友 2=陌生人 0 其他
    public int bizMsgStatus;
    // 举报上报状态 1= 成功 0= 失败
    public int bizReportStatus;
    // 刷新状态 1=失败 2=成功
    public int bizRefreshStatus;
    // 封面的UID
    public int bizCoverUid;
    // 当前搜索关键字
    public String bizKeyword = "";
    // 时间戳
    public long bizTimeStamp;

    /**
     * Only delegates to init(), so the field initializers run first and are then overwritten;
     * attr, for example, starts as "android" from its initializer and ends as "b".
     */
    public CommonData() {
        init();
    }

    /**
     * Assigns all thirty fields in declared order. Strings become "" except attr, which becomes
     * "b". Numbers become 0 except bizTimeStamp, which takes System.currentTimeMillis() / 1000;
     * the integer division truncates to whole seconds, so 5,999 ms gives 5. Because every field is
     * reassigned, calling this on a filled record discards its earlier values, so set fields only
     * after the last call.
     */
    public void init() {
        // 来源
        form = "";
        // 应用来源(ios | android | h5 | pc | me )
        attr = "b";
        // 分类页面用户选择的分类
        classify = "";
        // 页面类型(page_article:文章详情; page_bbs：帖子详情; page_ask:提问详情; page_answer:问答详情)
        pageType = "";
        // 页面ID
        pageTypeId = "";
        // 城市ID
        city = 0;
        // 数据采点
        dataPoint = "";
        // 分页采点
        divisionPoint = "";
        // pvuv采点类型 0 全量 1 关注 2 推荐 3 本地
        pvUvType = 0;
        // 唯一ID（-1/没有则传0）
        bizId = 0;
        // 专属于哪个版块ID(没有则传0) /
        bizPlateId = 0;
        // 专属于哪个版块分类ID(没有则传0, 之后数据统计时映射到一级分类ID)
        bizPlateTypeId = 0;
        // 页面总页数
        bizTotalPage = 0;
        // 总数量及阅读进度，每页记录
        bizReadProgress = "";
        // bizId 对应的类型 0 无 1 pageId 2 userId 3 vid
        bizIdType = 0;
        // 广告编号（无广告填0）
        bizAdType = 0;
        // 点击分享(1:点击分享 2：点击分享好友 3：点击分享微信 4：点击分享朋友圈 5：点击分享QQ 6：点击分享Qzone 7：点击复制链接 8：点击分享微博 0 表示其它动作)
        bizShareStatus = 0;
        // 用户从哪里分享
        bizShareFrom = "";
        // 评论发表状态0:失败1:成功
        bizCommentStatus = 0;
        // 点赞状态(枚举值：0 取消状态；1 点赞)
        bizLikeStatus = 0;
        // 收藏状态( 枚举值：0.取消；1.收藏)
        bizCollectStatus = 0;
        // 发帖状态(0 失败 1 成功)
        bizPostStatus = 0;
        // 关注状态(枚举值：0.取消关注；1.关注)
        bizAttentionStatus = 0;
        // 拉黑状态 1 拉黑 0 取消拉黑
        bizBlockStatus = 0;
        // 发消息类型 1=好友 2=陌生人 0 其他
        bizMsgStatus = 0;
        // 举报上报状态 1= 成功 0= 失败
        bizReportStatus = 0;
        // 刷新状态 1=失败 2=成功
        bizRefreshStatus = 0;
        // 封面的UID
        bizCoverUid = 0;
        // 当前搜索关键字
        bizKeyword = "";
        // 时间戳
        bizTimeStamp = System.currentTimeMillis() / 1000;
    }

    public String getForm() {
        return form;
    }

    /**
     * Like every setter in this class, this is a bare assignment with no null or range check;
     * passing null replaces the empty default with null.
     */
    public void setForm(String form) {
        this.form = form;
    }

    public String getAttr() {
        return attr;
    }

    /**
     * Replaces the "b" stored by init(); nothing limits the value to the sources listed on the
     * field.
     */
    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getPageTypeId() {
        return pageTypeId;
    }

    public void setPageTypeId(String pageTypeId) {
        this.pageTypeId = pageTypeId;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public String getDataPoint() {
        return dataPoint;
    }

    public void setDataPoint(String dataPoint) {
        this.dataPoint = dataPoint;
    }

    public String getDivisionPoint() {
        return divisionPoint;
    }

    public void setDivisionPoint(String divisionPoint) {
        this.divisionPoint = divisionPoint;
    }

    public int getPvUvType() {
        return pvUvType;
    }

    /**
     * Accepts any int; only 0 to 3 are named on the field, and any other value is stored
     * unchanged.
     */
    public void setPvUvType(int pvUvType) {
        this.pvUvType = pvUvType;
    }

    public int getBizId() {
        return bizId;
    }

    /**
     * The field note asks for 0 when the id is -1 or absent; this setter does no such mapping, so
     * callers must pass 0 themselves.
     */
    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public int getBizPlateId() {
        return bizPlateId;
    }

    public void setBizPlateId(int bizPlateId) {
        this.bizPlateId = bizPlateId;
    }

    public int getBizPlateTypeId() {
        return bizPlateTypeId;
    }

    public void setBizPlateTypeId(int bizPlateTypeId) {
        this.bizPlateTypeId = bizPlateTypeId;
    }

    public int getBizTotalPage() {
        return bizTotalPage;
    }

    public void setBizTotalPage(int bizTotalPage) {
        this.bizTotalPage = bizTotalPage;
    }

    public String getBizReadProgress() {
        return bizReadProgress;
    }

    public void setBizReadProgress(String bizReadProgress) {
        this.bizReadProgress = bizReadProgress;
    }

    public int getBizIdType() {
        return bizIdType;
    }

    /**
     * Tells how bizId should be read; both default to 0 after init(), so set them together.
     */
    public void setBizIdType(int bizIdType) {
        this.bizIdType = bizIdType;
    }

    public int getBizAdType() {
        return bizAdType;
    }

    public void setBizAdType(int bizAdType) {
        this.bizAdType = bizAdType;
    }

    public int getBizShareStatus() {
        return bizShareStatus;
    }

    public void setBizShareStatus(int bizShareStatus) {
        this.bizShareStatus = bizShareStatus;
    }

    public String getBizShareFrom() {
        return bizShareFrom;
    }

    public void setBizShareFrom(String bizShareFrom) {
        this.bizShareFrom = bizShareFrom;
    }

    public int getBizCommentStatus() {
        return bizCommentStatus;
    }

    /**
     * init() leaves this and the other status fields at 0, so a record whose status was never set
     * reads as failure for comment, post and report, and as cancel for like, collect, attention
     * and block.
     */
    public void setBizCommentStatus(int bizCommentStatus) {
        this.bizCommentStatus = bizCommentStatus;
    }

    public int getBizLikeStatus() {
        return bizLikeStatus;
    }

    public void setBizLikeStatus(int bizLikeStatus) {
        this.bizLikeStatus = bizLikeStatus;
    }

    public int getBizCollectStatus() {
        return bizCollectStatus;
    }

    public void setBizCollectStatus(int bizCollectStatus) {
        this.bizCollectStatus = bizCollectStatus;
    }

    public int getBizPostStatus() {
        return bizPostStatus;
    }

    public void setBizPostStatus(int bizPostStatus) {
        this.bizPostStatus = bizPostStatus;
    }

    public int getBizAttentionStatus() {
        return bizAttentionStatus;
    }

    public void setBizAttentionStatus(int bizAttentionStatus) {
        this.bizAttentionStatus = bizAttentionStatus;
    }

    public int getBizBlockStatus() {
        return bizBlockStatus;
    }

    public void setBizBlockStatus(int bizBlockStatus) {
        this.bizBlockStatus = bizBlockStatus;
    }

    public int getBizMsgStatus() {
        return bizMsgStatus;
    }

    public void setBizMsgStatus(int bizMsgStatus) {
        this.bizMsgStatus = bizMsgStatus;
    }

    public int getBizReportStatus() {
        return bizReportStatus;
    }

    public void setBizReportStatus(int bizReportStatus) {
        this.bizReportStatus = bizReportStatus;
    }

    public int getBizRefreshStatus() {
        return bizRefreshStatus;
    }

    /**
     * Here 0 matches neither listed code, 1 for failure and 2 for success, so an unset record
     * stays apart from a failed refresh.
     */
    public void setBizRefreshStatus(int bizRefreshStatus) {
        this.bizRefreshStatus = bizRefreshStatus;
    }

    public int getBizCoverUid() {
        return bizCoverUid;
    }

    public void setBizCoverUid(int bizCoverUid) {
        this.bizCoverUid = bizCoverUid;
    }

    public String getBizKeyword() {
        return bizKeyword;
    }

    public void setBizKeyword(String bizKeyword) {
        this.bizKeyword = bizKeyword;
    }

    public long getBizTimeStamp() {
        return bizTimeStamp;
    }

    /**
     * init() stores seconds, not milliseconds, so pass seconds here to keep one unit across
     * records.
     */
    public void setBizTimeStamp(long bizTimeStamp) {
        this.bizTimeStamp = bizTimeStamp;
    }
}
