/*
 * Lets a signed-in user report a thread, a thread reply or a news article by choosing a reason
 * from a server-configured list. initData reads the intent extras and the category config,
 * choosing the article or thread list by the "reportNews" flag. For each entry it copies the
 * second string into the dialog labels, while the first string is the value sent. Publishing needs
 * a chosen reason and a login. It then shows progress and disables the reason picker until
 * mCallbackReport answers, and status 0 returns RESULT_OK and closes.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class JubaoActivity extends BaseActivity {
    @BindView(R.id.publish_btn)
    View publishButton;

    @BindView(R.id.tv_reason)
    TextView mReasonView;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.llyt_content)
    LinearLayout mContentLayout;

    @BindView(R.id.content)
    EditText mContentView;


    // ===============================================================================
    // 参数定义
    // ===============================================================================
    /**
     * 举报主题
     */
    public static final int TYPE_THREAD = 1;
    /**
     * 举报回复
     */
    public static final int TYPE_THREAD_REPLY = 2;

    /**
     * Dialog labels, index-aligned with mReportList so that mSelectIndex picks the same entry in
     * both.
     */
    private String[] mReasonList;

    private CategoryConfig mCategoryConfig;
    /**
     * Each inner list is read at index 0 for the value sent to the server and at index 1 for the
     * label.
     */
    private List<List<String>> mReportList;

    /**
     * -1 means no reason is chosen: publishing shows a toast instead of sending, and the dialog
     * opens with nothing checked.
     */
    private int mSelectIndex = -1;
    /**
     * These stay at -1 only if reading the extras throws; a bundle that lacks a key yields 0 from
     * getInt.
     */
    private int mPid = -1;
    private int mType = -1;
    private int mId = -1;
    private String tid;

    private boolean mReportNews = false;	//举报资讯

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jubao);

        initData();

        findViewById();

        initView();
    }

    @Override
    public void ReturnPreviousPage(View v) {
        onBackPressed();
    }

    private void initData() {
        try{
            // Read first and through getBooleanExtra, so the flag is still set even if getExtras()
            // is null and the later reads throw into the empty catch.
            mReportNews = getIntent().getBooleanExtra("reportNews", false);
            tid = getIntent().getExtras().getString("tid");
            mPid = getIntent().getExtras().getInt("pid");
            mType = getIntent().getExtras().getInt("type");
            mId = getIntent().getExtras().getInt("id");
        }catch (Exception e){}

        // The field is null on each new instance, so this branch runs on every onCreate.
        if(mCategoryConfig == null) {
            mCategoryConfig = DataUtil.getCategoryConfig(this);

            if(!mReportNews) {
                mReportList = mCategoryConfig.getReportList();   //举报板块配置
            }else {
                mReportList = mCategoryConfig.getArticleReportList();	// 资讯举报
            }
            // For example, three report entries give three labels. An empty list gives an empty
            // dialog, so mSelectIndex stays -1 and publishing never sends.
            mReasonList = new String[mReportList.size()];
            for(int i = 0; i < mReportList.size(); i++) {
                mReasonList[i] = mReportList.get(i).get(1);
            }
        }
    }

    protected void findViewById() {
        ButterKnife.bind(this);
    }

    protected void initView() {
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSelectIndex >= 0) {
                    // Login is checked only after a reason is chosen; a logged-out user is sent to
                    // login and nothing is sent.
                    if(!UserUtils.isUserlogin()) {
                        needLogin();
                        return;
                    }

                    mProgressBar.setVisibility(View.VISIBLE);
                    // Stops the reason changing while the request is in flight; both callback
                    // paths enable it again.
                    mReasonView.setEnabled(false);
                    if(!mReportNews) {
                        // Thread reports send type, tid and pid; news reports send id and the free
                        // text typed in the content box.
                        RequestManager.getInstance().threadReportRequest(mCallbackReport, mType,tid, mPid, mReportList.get(mSelectIndex).get(0));
                    }else {
                        String contentText = mContentView.getText().toString();
                        RequestManager.getInstance().newsReportRequest(mCallbackReport, mId, mReportList.get(mSelectIndex).get(0), contentText);
                    }
                }else {
                    showToast(R.string.jubao_reason_choose);
                }
            }
        });

        mReasonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReasonDialog();
            }
        });

        // The free-text box is shown only for news reports, the only branch that reads it.
        if(mReportNews) {
            mContentLayout.setVisibility(View.VISIBLE);
        }else {
            mContentLayout.setVisibility(View.GONE);
        }
    }

    private void showReasonDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.jubao_reason_choose);
        builder.setCancelable(true);

        // Passing mSelectIndex checks the last choice in advance; -1 leaves every item unchecked.
        builder.setSingleChoiceItems(mReasonList, mSelectIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A tap stores the index, shows its label and dismisses the dialog at once, with
                // no confirm button.
                mSelectIndex = which;
                mReasonView.setText(mReasonList[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    //=======================================================================================
    //  Network
    //=======================================================================================
    private RequestCallback<BasicResult> mCallbackReport = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);

            // Runs before the null check, so it receives the body even when the body is null.
            checkAccountInfo(mContext, response.body());

            mProgressBar.setVisibility(View.GONE);
            mReasonView.setEnabled(true);

            if(response.body() != null) {
                if(response.body().getStatus() == 0) {
                    setResult(RESULT_OK);
                    finish();
                } else if(response.body().getStatus() == 5100) {
                    UserUtils.logout();
                    needLogin();
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
            mProgressBar.setVisibility(View.GONE);
            mReasonView.setEnabled(true);
        }
    };

    public void needLogin() {
        LoginActivity.startActivityForActivity(this, -1);
    }
}
