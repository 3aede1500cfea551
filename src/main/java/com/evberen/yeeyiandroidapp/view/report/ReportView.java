/*
 * Overlay that lets a user share an item or report it, picking a reason from a list fetched from
 * the server. Inflating the layout wires the panel buttons to onClick, builds the reason list with
 * a ReportAdapter whose row taps return through onClickItem, and starts fetching reasons at once.
 * Callers open the overlay through showSheet, showShare or showReport. These store the target id
 * and ShareBean that later share and report calls read. showSheet either shows an ActionSheet
 * choosing between share and report or, depending on a config flag, goes straight to the report
 * panel. settingOtherButton hides the panels and can also dismiss the ActionSheet; the share, card
 * share, cancel and reason-tap paths all end there.
 */
package com.evberen.yeeyiandroidapp.view.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.ReportResultList;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.ui.other.cardShare.NewsCmCardShareActivity;
import com.evberen.yeeyiandroidapp.utils.CommonUtils;
import com.evberen.yeeyiandroidapp.utils.OneKeyShareManager;
import com.evberen.yeeyiandroidapp.utils.StringUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.ActionSheet;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as click listener for its own panels, as ActionSheet listener for the share or report
 * choice, and as ItemClickListener for reason rows.
 */
public class ReportView extends RelativeLayout implements View.OnClickListener, ActionSheet.ActionSheetListener, ItemClickListener {

    RelativeLayout mRooRl;
    View mBgView;
    LinearLayout mReportLy;
    RecyclerView mItemRv;
    View mMenuParentLayout;

    /**
     * Content for share and card share, set by showSheet or showShare. While it is null, both
     * share paths only hide the panels.
     */
    ShareBean shareBean;

    ReportAdapter mReportAdapter;

    /**
     * Id of the item being shared or reported. The share paths convert it with
     * StringUtils.string2Int, while the report request sends the string as is.
     */
    String mId;

    /**
     * Set only while an ActionSheet built in showSheet is open. onDismiss clears it so
     * settingOtherButton doesn't dismiss a sheet that is already gone.
     */
    ActionSheet mActionSheet;

    public ReportView(Context context) {
        super(context);
        initView();
    }

    public ReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.report_view_layout, this);
        mRooRl = view.findViewById(R.id.report_rl);
        mBgView = view.findViewById(R.id.report_bg);
        mReportLy = view.findViewById(R.id.comment_report);
        mItemRv = view.findViewById(R.id.report_item_rv);
        mMenuParentLayout = view.findViewById(R.id.llyt_menu_layout);
        mBgView.setOnClickListener(this);
        mReportLy.setOnClickListener(this);
        findViewById(R.id.comment_report_cancel).setOnClickListener(this);
        mReportAdapter = new ReportAdapter(getContext(), this);
        mItemRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mItemRv.setAdapter(mReportAdapter);
        // The card share row is made visible in code. Its click reaches onViewClicked through
        // onClick's default branch, like the other share rows.
        view.findViewById(R.id.card_share).setVisibility(VISIBLE);
        view.findViewById(R.id.llyt_share_Wechat).setOnClickListener(this);
        view.findViewById(R.id.llyt_share_WechatMoments).setOnClickListener(this);
        view.findViewById(R.id.llyt_share_WechatFavorite).setOnClickListener(this);
        view.findViewById(R.id.llyt_share_QQ).setOnClickListener(this);
        view.findViewById(R.id.llyt_share_QQZone).setOnClickListener(this);
        view.findViewById(R.id.llyt_share_SinaWeibo).setOnClickListener(this);
        view.findViewById(R.id.llyt_share_Email).setOnClickListener(this);
        view.findViewById(R.id.llyt_share_CopyPaste).setOnClickListener(this);
        view.findViewById(R.id.card_share).setOnClickListener(this);
        // Fetches reasons during construction so the list can fill before the panel opens.
        // showSheet and showReport fetch again only if the adapter is still empty.
        getReportList();
    }

    /**
     * Shows only the share menu. The root layout must also be visible, which showShare and
     * showSheet both set before this runs.
     */
    public void showActionSheet() {
        mMenuParentLayout.setVisibility(VISIBLE);
    }

    /**
     * 分享
     */
    public void onViewClicked(View view) {
        // Each share row maps to a share platform name passed to share. The copy row instead
        // passes the literal "Copy", and the card row opens the card share screen.
        switch (view.getId()) {
            case R.id.llyt_share_WechatMoments: {
                share(WechatMoments.NAME);
            }
            break;
            case R.id.llyt_share_Wechat: {
                share(Wechat.NAME);
            }
            break;
            case R.id.llyt_share_WechatFavorite: {
                share(WechatFavorite.NAME);
            }
            break;
            case R.id.llyt_share_QQ: {
                share(QQ.NAME);
            }
            break;
            case R.id.llyt_share_QQZone: {
                share(QZone.NAME);
            }
            break;
            case R.id.llyt_share_SinaWeibo: {
                share(SinaWeibo.NAME);
            }
            break;
            case R.id.llyt_share_Email: {
                share(Email.NAME);
            }
            break;
            case R.id.llyt_share_CopyPaste: {
                share("Copy");
            }
            break;
            case R.id.card_share: {
                cardShare();
            }
            break;
        }
    }

    protected void cardShare() {
        // Hides the panels first, so they close even when no ShareBean is set or building the
        // intent fails.
        settingOtherButton(true, false);
        // Any exception while reading card fields, such as a missing card info or footer object,
        // is caught and shown as a short toast.
        try {
            if (shareBean != null) {
                Intent shareIntent = new Intent(getContext(), NewsCmCardShareActivity.class);
                shareIntent.putExtra("thumbnail", shareBean.getThumbnail());
                shareIntent.putExtra("url", shareBean.getUrl());
                shareIntent.putExtra("logo", shareBean.getLogo());
                shareIntent.putExtra("headStr", shareBean.getCardInfo().getHeadStr());
                shareIntent.putExtra("title", shareBean.getCardInfo().getTitle());
                shareIntent.putExtra("content", shareBean.getCardInfo().getContent());
                shareIntent.putExtra("author", shareBean.getCardInfo().getAuthor());
                shareIntent.putExtra("lin1", shareBean.getCardInfo().getFootStr().getLine1());
                shareIntent.putExtra("lin2", shareBean.getCardInfo().getFootStr().getLine2());
                shareIntent.putExtra("replyPic", shareBean.getCardInfo().getReplyPic());
                shareIntent.putExtra("bizId", StringUtils.string2Int(mId));
                getContext().startActivity(shareIntent);
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "卡片分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void share(String platName) {
        settingOtherButton(true, false);
        // Nothing is shared while shareBean is null; the panels are already hidden either way.
        if (shareBean != null) {
            OneKeyShareManager.showShare(getContext(), platName, shareBean, false, 4, StringUtils.string2Int(mId));
        }
    }

    @Override
    public void onClick(View v) {
        // A background tap closes everything, including the ActionSheet. Cancel only hides the
        // panels. Any other registered id is treated as a share row.
        switch (v.getId()) {
            case R.id.report_bg:
                settingOtherButton(true, true);
                break;
            case R.id.comment_report:
                // clicks on the report panel itself are swallowed
                break;
            case R.id.comment_report_cancel:
                settingOtherButton(true, false);
                break;
            default:
                onViewClicked(v);
                break;
        }
    }

    public void showSheet(FragmentManager fragmentManager, String id, ShareBean shareBean) {
        mId = id;
        this.shareBean = shareBean;
        // Retries the reason fetch if the first one left the list empty.
        if (mReportAdapter.isNull()) {
            getReportList();
        }
        mRooRl.setVisibility(VISIBLE);
        // With the config flag on, the ActionSheet's first title (index 0) opens the share menu
        // and its second (index 1) opens reporting, both through onOtherButtonClick. With the flag
        // off, the report panel opens directly.
        if (ConfigData.getInstance().isNewsReplyShare()) {
            mActionSheet = ActionSheet.createBuilder(getContext(), fragmentManager)
                    .setCancelButtonTitle(R.string.btn_cancel)
                    .setOtherButtonTitles("分享", "举报")
                    .setCancelableOnTouchOutside(true).setListener(this)
                    .setIsShowBg(false)
                    .show();
        } else {
            showReport();
        }
    }

    public void showShare(ShareBean shareBean, int commentId) {
        mId = String.valueOf(commentId);
        mRooRl.setVisibility(VISIBLE);
        showActionSheet();
        // Setting shareBean after showing the menu works because it is read only when a share row
        // is tapped.
        this.shareBean = shareBean;
    }

    public void showReport(String id) {
        mId = id;
        mRooRl.setVisibility(VISIBLE);
        showReport();
    }

    /**
     * Reporting requires login. A logged-out user gets the login dialog and the overlay closes;
     * the cast requires the context to be an Activity.
     */
    private void showReport() {
        if (UserUtils.isUserlogin()) {
            if (mReportAdapter.isNull()) {
                getReportList();
            }
            mReportLy.setVisibility(VISIBLE);
        } else {
            CommonUtils.showLoginDialog((Activity) getContext());
            close();
        }
    }

    private void getReportList() {
        // Passes "1" with no ids, and the result arrives in mGetReportListCallback. onClickItem
        // reuses this request with "2" plus two ids.
        RequestManager.getInstance().newsCommentReport(mGetReportListCallback, "1");
    }

    RequestCallback<ReportResultList> mGetReportListCallback = new RequestCallback<ReportResultList>() {
        @Override
        public void onResponse(Call<ReportResultList> call, Response<ReportResultList> response) {
            ReportResultList reportResultList = response.body();
            // Only a non-null body with status 0 replaces the list. Any other response or a
            // failure leaves the current list as it was.
            if (reportResultList != null) {
                if (reportResultList.getStatus() == 0) {
                    mReportAdapter.setItemList(reportResultList.getReportList());
                    mReportAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFailure(Call<ReportResultList> call, Throwable t) {
        }
    };

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
        // Only a cancel hides the panels. Choosing a button leaves the root visible, so
        // onOtherButtonClick can open the share menu or the report panel inside it.
        if (isCancel) {
            settingOtherButton(true, false);
        }
        mActionSheet = null;
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            case 0:
                showActionSheet();
                break;
            case 1:
                showReport();
                break;
        }
    }

    /**
     * The first flag hides the report panel, share menu and root; the second dismisses the
     * ActionSheet when one is open. For example, close() passes true, true and hides everything.
     */
    private void settingOtherButton(boolean isHiddenSheet, boolean isDismissSheet) {
        if (isHiddenSheet) {
            mReportLy.setVisibility(GONE);
            mRooRl.setVisibility(GONE);
            mMenuParentLayout.setVisibility(GONE);
        }
        if (isDismissSheet) {
            if (mActionSheet != null) {
                mActionSheet.dismiss();
            }
        }
    }

    /**
     * Reports the visibility of the inner root layout, not of this view, so the overlay counts as
     * hidden once settingOtherButton hides the root.
     */
    @Override
    public boolean isShown() {
        return mRooRl.isShown();
    }

    public void close() {
        settingOtherButton(true, true);
    }

    /**
     * Hands the report reply to the base callback's handling only; this view shows no outcome of
     * its own.
     */
    RequestCallback<ReportResultList> mReportCallback = new RequestCallback<ReportResultList>() {
        @Override
        public void onResponse(Call<ReportResultList> call, Response<ReportResultList> response) {
            super.onResponse(call, response);
        }

        @Override
        public void onFailure(Call<ReportResultList> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    @Override
    public void onClickItem(Object object) {
        ReportResultList.ReportList rs = (ReportResultList.ReportList) object;
        // Sends mId with the chosen reason's id, then hides the panels without waiting for the
        // reply.
        RequestManager.getInstance().newsCommentReport(mReportCallback, "2", mId, rs.getId());
        settingOtherButton(true, false);
    }
}
