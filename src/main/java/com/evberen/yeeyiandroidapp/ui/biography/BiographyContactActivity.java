/*
 * Contact-details step of the resume form, shown as rows in a recycler list. Rows are built as
 * beans, prefilled from a passed contact record in edit mode, and handed to BiographyAdapter,
 * which reports fill changes back through onItemMustChange. That callback keeps isVirgins, and
 * with it the save button's enabled state, in sync. Saving collects key/value pairs, adds step 6
 * and resume_id, and posts them via RequestManager.resumeDeal. On status 0, edit mode returns
 * RESULT_OK; create mode opens BiographySuccessActivity and finishes with it when it returns
 * RESULT_FIRST_USER.
 */
package com.evberen.yeeyiandroidapp.ui.biography;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.biography.BiographyAdapter;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.BiographyBaseViewHolder;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyBaseBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyButtonBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyCacheData;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyEditTextBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyLineBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyTextBean;
import com.evberen.yeeyiandroidapp.interfaces.biography.BiographyListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BiographyModuleInfo;
import com.evberen.yeeyiandroidapp.network.model.ResumeDealBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseTitleActivity;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.view.biography.BiographyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 联系方式
 */
public class BiographyContactActivity extends BaseTitleActivity implements BiographyListener, View.OnClickListener {
    @BindView(R.id.list_view) BiographyRecyclerView mListView;
    private LinearLayoutManager mLayoutManager;
    private BiographyAdapter mAdapter;
    /**
     * True while no must row holds a value. It starts true even when rows are prefilled and
     * changes only through onItemMustChange; its negation is copied to the button's mustFinish
     * flag.
     */
    private boolean isVirgins = true;
    /**
     * Position of the save button bean, set in getListData. updateNextButton reads the adapter
     * list at this index, so the adapter's order must match.
     */
    private int ADAPTER_INDEX_BUTTON;

    /**
     * Non-null only when an existing contact record was passed in, which puts the screen in edit
     * mode.
     */
    private BiographyModuleInfo.UserContacts mModifyData;
    /**
     * This is -1 when the intent carries no id, and that value is sent as resume_id.
     */
    private int mResumeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biography);
        // Binding must follow setContentView so the views exist. initData runs before initView
        // because initView gives the adapter it creates to the list.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initView() {
        setTitleTv("联系方式");
        setRightTv("保存");
        mLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(mLayoutManager);
        mListView.setAdapter(mAdapter);
        getRightTv().setOnClickListener(this);
    }

    /**
     * 保存事件
     */
    private void saveBtClick() {
        // The top-bar save skips the list button's mustFinish gate, so the blank check is repeated
        // here.
        if (getAllVirginsState()) {
            showToast("请填写联系方式");
            return;
        }
        getAllData();
    }

    private void getAllData() {
        HashMap<String, String> allData = new HashMap<>();

        List<BiographyBaseBean> list = mAdapter.getListData();
        // Only beans with both a non-empty key and a non-empty value are sent, so blank fields and
        // keyless rows are left out rather than sent as empty strings.
        for (BiographyBaseBean baseBean : list) {
            String key = baseBean.getKey();
            String keyValue = baseBean.getKeyValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(keyValue)) {
                allData.put(key, keyValue);
                LogUtil.debug_i("求职招聘", "key:" + key + "   value:" + keyValue + "\n");
            }
        }
        // This is checked before step and resume_id are added, since those two would always make
        // the map non-empty.
        if (allData.isEmpty()) {
            showToast("构建表单数据错误");
            return;
        }
        // Example: with only a phone number filled, the request carries user_phone, step=6 and
        // resume_id, which is -1 if no id was passed.
        allData.put("step", String.valueOf(6));
        allData.put("resume_id", String.valueOf(mResumeId));

        // The cache flag is set before the request is sent, so it is already true whether or not
        // the call succeeds.
        BiographyCacheData.getInstance().setContactCache(true);
        // showProgress also blocks all touches until a callback hides it.
        showProgress();
        RequestManager.getInstance().resumeDeal(mResumeDealCallBack, allData);
    }

    private void initData() {
        // A missing extra leaves mModifyData null and the screen in create mode.
        mModifyData = (BiographyModuleInfo.UserContacts) getIntent().getSerializableExtra("data");
        mResumeId = getIntent().getIntExtra("id", -1);
        mAdapter = new BiographyAdapter(this);
        List<BiographyBaseBean> list = getListData();
        mAdapter.addList(list);
        mAdapter.setListener(this);
    }

    private boolean isModify() {
        return mModifyData != null;
    }

    /**
     * Builds the rows in display order. Each contact field is marked must so that filling any one
     * of them counts, while setShowMust(false) hides the required marker on each.
     */
    private List<BiographyBaseBean> getListData() {
        List<BiographyBaseBean> list = new ArrayList<>();

        // 联系方式
        BiographyTextBean txtType2 = new BiographyTextBean();
        txtType2.setName("联系方式");
        txtType2.setHints("请至少选择一项填写，只有您主动投递简历后，boss才会看到你的联系方式");
        txtType2.setMust(false);
        list.add(txtType2);

        // 邮箱
        BiographyEditTextBean editType2 = new BiographyEditTextBean();
        editType2.setKey("user_email");
        editType2.setName("邮箱");
        editType2.setHints("请输入");
        editType2.setNum(20);
        editType2.setMust(true);
        editType2.setShowMust(false);
        list.add(editType2);

        // 手机号
        BiographyEditTextBean editType3 = new BiographyEditTextBean();
        editType3.setKey("user_phone");
        editType3.setName("手机号");
        editType3.setHints("请输入");
        editType3.setInputType(InputType.TYPE_CLASS_PHONE);
        editType3.setNum(20);
        editType3.setMust(true);
        editType3.setShowMust(false);
        list.add(editType3);

        // 微信
        BiographyEditTextBean editType4 = new BiographyEditTextBean();
        editType4.setKey("user_weixin");
        editType4.setName("微信");
        editType4.setHints("请输入");
        editType4.setNum(20);
        editType4.setMust(true);
        editType4.setShowMust(false);
        list.add(editType4);

        // QQ
        BiographyEditTextBean editType5 = new BiographyEditTextBean();
        editType5.setKey("user_qq");
        editType5.setName("Q Q");
        editType5.setHints("请输入");
        editType5.setInputType(InputType.TYPE_CLASS_NUMBER);
        editType5.setNum(20);
        editType5.setMust(true);
        editType5.setShowMust(false);
        list.add(editType5);

        // 其他
        BiographyEditTextBean editType6 = new BiographyEditTextBean();
        editType6.setKey("user_other_contact");
        editType6.setName("其他");
        editType6.setHints("请输入");
        editType6.setNum(20);
        editType6.setMust(true);
        editType6.setShowMust(false);
        editType6.setShowLine(false);
        list.add(editType6);

        // 线
        BiographyLineBean line1 = new BiographyLineBean();
        line1.setMust(false);
        line1.setShowMust(false);
        line1.setShowLine(true);
        list.add(line1);

        // 社交主页
        BiographyEditTextBean editType7 = new BiographyEditTextBean();
        // Social page is not must, so filling only this row does not lift the blank state in
        // getAllVirginsState.
        editType7.setKey("user_social_page");
        editType7.setName("社交主页");
        editType7.setHints("请输入，如：FaceBook、LinkedIn、微博等");
        editType7.setNum(20);
        editType7.setMust(false);
        list.add(editType7);

        // 保存
        BiographyButtonBean nextButton = new BiographyButtonBean();
        nextButton.setName("保存");
        nextButton.setMarginBottom(SystemUtils.dip2px(24.0F));
        nextButton.setMarginTop(SystemUtils.dip2px(24.0F));
        nextButton.setButtonType(1);
        list.add(nextButton);
        // Nine rows are added, so this is 8, and it follows automatically if rows are inserted
        // above the button.
        ADAPTER_INDEX_BUTTON = list.size() - 1;

        // Values are filled in after the rows are built but before they reach the adapter, so the
        // first bind already shows the stored data.
        if (isModify()) {
            editType2.setValue(mModifyData.getUserEmail());
            editType3.setValue(mModifyData.getUserPhone());
            editType4.setValue(mModifyData.getUserWeixin());
            editType5.setValue(mModifyData.getUserQQ());
            editType6.setValue(mModifyData.getUserOtherContact());
            editType7.setValue(mModifyData.getUserSocialPage());
        }

        return list;
    }

    @Override
    public void onItemMustChange(boolean isMust) {
        if (isMust) {
            if (!isVirgins) {
                if (getAllVirginsState()) {
                    isVirgins = true;
                    updateNextButton();
                }
            }
        } else {
            if (isVirgins) {
                isVirgins = false;
                updateNextButton();
            }
        }
    }

    /**
     * 是否全是原始状态,没输入数据
     */
    private boolean getAllVirginsState() {
        List<BiographyBaseBean> list = mAdapter.getListData();
        for (BiographyBaseBean baseBean : list) {
            boolean must = baseBean.isMust();
            if (must) {
                String keyValue = baseBean.getValue();
                if (!TextUtils.isEmpty(keyValue)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 更新按钮样式
     */
    private void updateNextButton() {
        // The cast relies on ADAPTER_INDEX_BUTTON pointing at the BiographyButtonBean.
        BiographyButtonBean buttonBean = (BiographyButtonBean) mAdapter.getListData().get(ADAPTER_INDEX_BUTTON);
        buttonBean.setMustFinish(!isVirgins);
        updateViewholder(ADAPTER_INDEX_BUTTON);
    }

    private void updateViewholder(final int index) {
        // A found holder is redrawn in place; otherwise notifyItemChanged is deferred by posting
        // it to the list's message queue.
        BiographyBaseViewHolder holder = (BiographyBaseViewHolder) mListView.findViewHolderForItemId(index);
        if (holder != null) {
            holder.updateView();
        } else {
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyItemChanged(index);
                }
            });
        }
    }

    @Override
    public void onViewClick(View view, BiographyBaseBean baseBean) {
        // Type 7 is cast to BiographyButtonBean. Only buttonType 1 with mustFinish set triggers a
        // save, so taps while the form is blank do nothing.
        switch (baseBean.getType()) {
            case 7:
                // 下一步
                BiographyButtonBean buttonBean = (BiographyButtonBean) baseBean;
                int type = buttonBean.getButtonType();
                if (type == 1) {
                    // 检测数据正确性
                    if (buttonBean.isMustFinish()) {
                        saveBtClick();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_right_tv:
                saveBtClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case START_ACTIVITY_REQUEST:
                // When the success screen ends with RESULT_FIRST_USER, that result is passed on
                // and this screen closes too.
                if (resultCode == RESULT_FIRST_USER) {
                    setResult(RESULT_FIRST_USER);
                    finish();
                }
                break;
        }
    }

    /**
     * Handles the resumeDeal reply. A non-zero status or empty body only hides the progress bar,
     * leaving the user on the form; onFailure also just hides it, which re-enables touch input.
     */
    RequestCallback<ResumeDealBean> mResumeDealCallBack = new RequestCallback<ResumeDealBean>() {
        @Override
        public void onResponse(Call<ResumeDealBean> call, Response<ResumeDealBean> response) {
            super.onResponse(call, response);
            // A finishing activity is left alone, and even its progress bar is not touched.
            if (isFinishing()) {
                return;
            }
            hideProgress();

            if (response != null) {
                ResumeDealBean body = response.body();
                if (body != null) {
                    if (body.getStatus() == 0) {
                        if (isModify()) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Intent intent = new Intent(BiographyContactActivity.this, BiographySuccessActivity.class);
                            intent.putExtra("id", mResumeId);
                            startActivityForResult(intent, START_ACTIVITY_REQUEST);
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<ResumeDealBean> call, Throwable t) {
            super.onFailure(call, t);
            hideProgress();
        }
    };
}
