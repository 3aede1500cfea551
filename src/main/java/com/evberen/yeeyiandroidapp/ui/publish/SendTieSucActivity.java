/*
 * Shown after a post is published. initData copies the launching intent's extras into fields, and
 * initMenu then uses them to set up the share menu and labels, so the two must run in that order.
 * onClick either opens the new post as a mandate or a category post, follows the refresh rule link
 * through gotoUrl, or hides the share menu and shares the post. Shares go to a card share screen
 * or to OneKeyShareManager; both need shareBean and do nothing useful without it. showActionSheet
 * opens and closes the same menu that the share clicks hide.
 */
package com.evberen.yeeyiandroidapp.ui.publish;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateContentActivity;
import com.evberen.yeeyiandroidapp.ui.news.NewsDetailActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.other.cardShare.CardShareActivity;
import com.evberen.yeeyiandroidapp.ui.other.cardShare.CategoryCardShareActivity;
import com.evberen.yeeyiandroidapp.ui.topic.TopicDetailActivity;
import com.evberen.yeeyiandroidapp.utils.OneKeyShareManager;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

/**
 * 发帖成功页面
 */
public class SendTieSucActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.closepage)
    ImageView closepage;
    @BindView(R.id.see_tie)
    TextView see_tie;
    @BindView(R.id.llyt_menu_layout)
    LinearLayout llyt_menu_layout;
    @BindView(R.id.tv_menu_cancel)
    TextView tv_menu_cancel;
    @BindView(R.id.mandate_tv)
    TextView mandate_tv;
    @BindView(R.id.refreshRule)
    TextView refreshRuleTv;


    /**
     * Parsed from the string extra "id"; only the non-mandate card share uses it.
     */
    int fid;
    /**
     * Read as an int extra; sent as a string to the content screens but as an int to the share
     * screens.
     */
    int tid;
    /**
     * Chooses mandate or category targets in onClick and cardShare, and controls mandate_tv
     * visibility.
     */
    boolean isMandate = false;
    /**
     * Null when the intent has no "shareBean" extra; cardShare then shows a toast and share does
     * nothing.
     */
    ShareBean shareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendtie_success);
        ButterKnife.bind(this);
        closepage.setOnClickListener(this);
        see_tie.setOnClickListener(this);
        refreshRuleTv.setOnClickListener(this);
        tv_menu_cancel.setOnClickListener(this);
        // Must come before initMenu, which reads isMandate and refreshRuleName.
        initData();
        initMenu();

    }

    private void initData() {
        fid = SystemUtils.strToInt(getIntent().getStringExtra("id"));
        // getExtras() is dereferenced, so the launching intent must carry extras; a missing "tid"
        // reads as 0.
        tid = getIntent().getExtras().getInt("tid");
        shareBean = (ShareBean) getIntent().getSerializableExtra("shareBean");
        isMandate = getIntent().getBooleanExtra("mandate", false);
        // If these extras are absent they become null, replacing the "" defaults, which is why
        // both are null-checked later.
        refreshRuleName = getIntent().getStringExtra("refreshRuleName");
        refreshRuleUrl = getIntent().getStringExtra("refreshRuleUrl");
    }

    /* 初始化分享菜单 */
    private void initMenu() {
        // Card sharing is turned on here and the function row is hidden, so the menu shows only
        // share options.
        LinearLayout share_Card = (LinearLayout) findViewById(R.id.llyt_share_Card);
        share_Card.setVisibility(View.VISIBLE);
        share_Card.setOnClickListener(this);
        findViewById(R.id.llyt_share_WechatMoments).setOnClickListener(this);
        findViewById(R.id.llyt_share_QQ).setOnClickListener(this);
        findViewById(R.id.llyt_share_QQZone).setOnClickListener(this);
        findViewById(R.id.llyt_share_Wechat).setOnClickListener(this);
        findViewById(R.id.llyt_share_SinaWeibo).setOnClickListener(this);
        findViewById(R.id.llyt_share_Email).setOnClickListener(this);
        findViewById(R.id.ll_function).setVisibility(View.GONE);

        if (isMandate) {
            mandate_tv.setVisibility(View.VISIBLE);
        } else {
            mandate_tv.setVisibility(View.GONE);
        }

        // A null name shows as blank text rather than the string "null".
        refreshRuleTv.setText(refreshRuleName == null ? "" : refreshRuleName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closepage:
                finish();
                break;
            case R.id.see_tie:
                //查看帖子
                Intent intent = new Intent();
                // tid is sent as a string, so 42 becomes "42".
                intent.putExtra("tid", tid + "");
                // Forwards the launching intent's "isP" flag; false if absent.
                intent.putExtra("isP", getIntent().getExtras().getBoolean("isP"));
                if (isMandate) {
                    intent.setClass(getApplicationContext(), MandateContentActivity.class);
                } else {
                    intent.setClass(getApplicationContext(), CategoryContentActivity.class);
                }
                startActivity(intent);
                // Finishing here keeps the back button from returning to this success screen.
                finish();
                break;
            case R.id.refreshRule:
                //去刷新页面
                gotoUrl();
                break;
            case R.id.tv_menu_cancel:
                hideMenuLayout();
                break;
            // Each share option hides the menu before doing its own work.
            case R.id.llyt_share_Card:
                hideMenuLayout();
                cardShare();
                break;

            case R.id.llyt_share_WechatMoments:
                hideMenuLayout();
                share(WechatMoments.NAME);
                break;
            case R.id.llyt_share_QQ:
                hideMenuLayout();
                share(QQ.NAME);
                break;
            case R.id.llyt_share_QQZone:
                hideMenuLayout();
                share(QZone.NAME);
                break;
            case R.id.llyt_share_Wechat:
                hideMenuLayout();
                share(Wechat.NAME);
                break;
            case R.id.llyt_share_WechatFavorite:
                hideMenuLayout();
                share(WechatFavorite.NAME);
                break;
            case R.id.llyt_share_SinaWeibo:
                hideMenuLayout();
                share(SinaWeibo.NAME);
                break;
            case R.id.llyt_share_Email:
                hideMenuLayout();
                share(Email.NAME);
                break;
        }
    }

    private void gotoUrl() {
        // Null or empty URL means the refresh rule link does nothing.
        if (TextUtils.isEmpty(refreshRuleUrl)) {
            return;
        }
        if (refreshRuleUrl.startsWith("yeeyiapp://")) {
            Uri uri = Uri.parse(refreshRuleUrl);
            String act = uri.getQueryParameter("act");
            // A missing, empty or unrecognised act opens nothing.
            if (act != null && !act.isEmpty()) {
                String id = uri.getQueryParameter("id");
                if (act.equals("getNewsContent")) {
                    Intent intent = new Intent(this, NewsDetailActivity.class);
                    // This screen takes aid as an int, so id must be a decimal number here; the
                    // other branches pass it through as a string.
                    intent.putExtra("aid", Integer.valueOf(id));
                    startActivity(intent);
                } else if (act.equals("getTopicContent")) {
                    Intent intent = new Intent(this, TopicDetailActivity.class);
                    intent.putExtra("tid", id);
                    startActivity(intent);
                } else if (act.equals("getCategoryContent")) {
                    Intent intent = new Intent(this, CategoryContentActivity.class);
                    intent.putExtra("tid", id);
                    startActivity(intent);
                }else if (act.equals("getTaskCent")) {
                    Intent intent = new Intent(this, MandateContentActivity.class);
                    intent.putExtra("tid", id);
                    startActivity(intent);
                }
            }
        } else {
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("url", refreshRuleUrl);
            startActivity(intent);
        }
    }

    // 卡片分享
    protected void cardShare() {
        // Without share data no card can be built, so a failure toast is shown.
        if (shareBean == null || (shareBean == null)) {
            Toast.makeText(this, "卡片分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Mandate posts unpack the bean into separate extras with type 2 and source "mandate";
        // other posts pass the whole bean plus fid.
        if (isMandate) {
            Intent activityIntent = new Intent(this, CardShareActivity.class);
            activityIntent.putExtra("thumbnail", shareBean.getThumbnail());
            activityIntent.putExtra("title", shareBean.getTitle());
            activityIntent.putExtra("cardHeader", shareBean.getCardHeader());
            activityIntent.putExtra("cardFooter", shareBean.getCardFooter());
            activityIntent.putExtra("cardRegion", shareBean.getCardRegion());
            activityIntent.putExtra("url", shareBean.getUrl());
            activityIntent.putExtra("type", 2);
            activityIntent.putExtra("bizId", tid);
            activityIntent.putExtra("source", "mandate");
            startActivity(activityIntent);
        } else {
            Intent activityIntent = new Intent(this, CategoryCardShareActivity.class);
            activityIntent.putExtra("shareData", shareBean);
            activityIntent.putExtra("fid", fid);
            activityIntent.putExtra("bizId", tid);
            startActivity(activityIntent);
        }
    }


    private void hideMenuLayout() {
        llyt_menu_layout.setVisibility(View.GONE);
    }

    /**
     * Does nothing when shareBean is null; otherwise passes the same type value 2 as the mandate
     * card share, along with tid.
     */
    private void share(String tag) {
        {
            if (shareBean != null)
                OneKeyShareManager.showShare(this, tag, shareBean, 2, tid);
        }
    }

    /**
     * Defaults used until initData replaces them with the intent's values.
     */
    protected String refreshRuleUrl = "";
    protected String refreshRuleName = "";

    /**
     * Toggles the share menu based on whether it is currently shown.
     */
    public void showActionSheet(View view) {
        if (llyt_menu_layout.isShown())
            llyt_menu_layout.setVisibility(View.GONE);
        else
            llyt_menu_layout.setVisibility(View.VISIBLE);

    }
}
