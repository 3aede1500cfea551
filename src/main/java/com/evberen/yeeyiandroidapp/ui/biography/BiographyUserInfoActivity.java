/*
 * Shows the resume's personal-information form as a list of field beans in a RecyclerView and
 * submits the filled values to the server as step 1 of a resume. The adapter reports changes to
 * required fields through onItemMustChange, which turns the bottom button's finished style on or
 * off. Submitting collects each field's key and value into a map and sends resumeDeal as an insert
 * or an update. Picking an avatar compresses and uploads the image and stores the returned id in
 * the avatar bean. When the "data" and "id" extras are present the form is prefilled and saving
 * closes the screen; otherwise success opens BiographyHopeActivity.
 */
package com.evberen.yeeyiandroidapp.ui.biography;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.biography.BiographyAdapter;
import com.evberen.yeeyiandroidapp.adapter.biography.viewholder.BiographyBaseViewHolder;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyAvatarBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyBaseBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyBigEditTextBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyButtonBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyCacheData;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyDateBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyEditTextBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographySelectBean;
import com.evberen.yeeyiandroidapp.entity.biography.BiographySexBean;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.entity.category.CityItem;
import com.evberen.yeeyiandroidapp.interfaces.biography.BiographyListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BiographyModuleInfo;
import com.evberen.yeeyiandroidapp.network.model.BiographyUploadImageBean;
import com.evberen.yeeyiandroidapp.network.model.ResumeDealBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseTitleActivity;
import com.evberen.yeeyiandroidapp.utils.BitmapUtils;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.view.biography.BiographyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <p>Description: 求职信息(基本信息) </p >
 */
public class BiographyUserInfoActivity extends BaseTitleActivity implements BiographyListener, View.OnClickListener {

    @BindView(R.id.list_view)
    BiographyRecyclerView mListView;

    private BiographyAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Positions of the avatar and button beans, fixed while getListData builds the list (0 and 8
     * with the current nine items); every later lookup of those beans depends on the list order
     * staying the same.
     */
    private int ADAPTER_INDEX_AVATAR, ADAPTER_INDEX_BUTTON;

    private ProgressDialog mUploadProgressDialog;
    /**
     * -1 when no "id" extra was passed; on a first successful insert it takes the resume id
     * returned by the server.
     */
    private int mResumeId;
    private BiographyModuleInfo.UserInfo mModifyData;  //被修改的个人信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biography);

        ButterKnife.bind(this);

        // initData must run first because initView attaches mAdapter and reads isModify, and both
        // are set up by initData.
        initData();
        initView();
    }

    private void initView() {
        setTitleTv("个人信息");
        if (isModify()) {
            setRightTv("保存");
        } else {
            setRightTv("下一步");
        }

        mLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(mLayoutManager);
        mListView.setAdapter(mAdapter);

        // The title-bar button always runs the required-field check with toasts, while the list's
        // own button only submits once it is marked finished.
        getRightTv().setOnClickListener(this::onClick);
    }

    //修改个人信息
    private boolean isModify() {
        // Both the passed data and a non-negative id are required, so a missing "data" extra means
        // the form is treated as a new entry even when an id was given.
        return mModifyData != null && mResumeId > -1;
    }

    private boolean isMustFinish=false;  //是否全部必填项都都已填好

    private void nextBtClick() {
        //检查是否全部必填项都填好了
        if (getAllMustState(true)) {
            getAllData();
        }
    }

    RequestCallback<ResumeDealBean> mResumeDealCallBack = new RequestCallback<ResumeDealBean>() {
        @Override
        public void onResponse(Call<ResumeDealBean> call, Response<ResumeDealBean> response) {
            super.onResponse(call, response);
            // The response can arrive after the screen has started closing, so no UI work is done
            // then.
            if (isFinishing()) {
                return;
            }
            hideProgress();

            if (response != null && response.body() != null) {
                ResumeDealBean bean = response.body();

                // Only status 0 counts as success; any other status just dismisses the progress
                // dialog and leaves the form open.
                if (bean.getStatus() == 0) {
                    if (!isModify()) {
                        // The flag is held by a shared singleton, so after the first insert
                        // succeeds, returning from the next step and pressing again reuses the
                        // stored id and getAllData sends an update instead of a second insert.
                        if (!BiographyCacheData.getInstance().isUserInfoCache()) {
                            mResumeId = bean.getResumeId();
                            BiographyCacheData.getInstance().setUserInfoCache(true);
                        }

                        Intent intent = new Intent(BiographyUserInfoActivity.this, BiographyHopeActivity.class);
                        intent.putExtra("id", mResumeId);
                        // START_ACTIVITY_REQUEST is matched in onActivityResult, which closes this
                        // screen when the next step returns result 1.
                        startActivityForResult(intent, START_ACTIVITY_REQUEST);
                    } else {
                        // In modify mode the caller gets RESULT_OK and the form closes without
                        // moving to the next step.
                        setResult(RESULT_OK);
                        finish();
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

    /**
     * 获取全部数据  上传
     */
    private void getAllData() {
        HashMap<String, String> map = new HashMap<>();
        for (BiographyBaseBean item : mAdapter.getListData()) {
            // Items with no key (the button) or no key value are skipped, so the map holds only
            // the fields that are filled in.
            if (!TextUtils.isEmpty(item.getKey()) && !TextUtils.isEmpty(item.getKeyValue())) {
                map.put(item.getKey(), item.getKeyValue());
                LogUtil.debug_i("求职招聘", "key:" + item.getKey() + "   value:" + item.getKeyValue() + "\n");
            }
        }
        // This is only reached when no field at all produced a key and value pair.
        if (map.isEmpty()) {
            showToast("构建表单数据错误");
        } else {
            map.put("step", "1");
            // Example: on a new resume the first submit sends deal_type "insert"; once that
            // succeeds the cache flag is true, so a second submit sends "update" together with
            // resume_id set to the id the server returned.
            if (!isModify() && !BiographyCacheData.getInstance().isUserInfoCache()) {
                //全新添加
                map.put("deal_type", "insert");
            } else {
                //修改简历
                map.put("deal_type", "update");
                map.put("resume_id", String.valueOf(mResumeId));
            }
            showProgress();
            RequestManager.getInstance().resumeDeal(mResumeDealCallBack, map);
        }
    }

    private void initData() {
        mModifyData = (BiographyModuleInfo.UserInfo) getIntent().getSerializableExtra("data");
        mResumeId = getIntent().getIntExtra("id", -1);

        mAdapter = new BiographyAdapter(this);
        // The beans go into the adapter before the listener is set, so the initial fill does not
        // depend on callbacks to this activity.
        mAdapter.addList(getListData());
        mAdapter.setListener(this);
    }

    private List<BiographyBaseBean> getListData() {
        List<BiographyBaseBean> list = new ArrayList<>();

        BiographyAvatarBean avatarBean = new BiographyAvatarBean();
        avatarBean.setKey("face_id");
        avatarBean.setName("头像");
        avatarBean.setHints("上传头像，提高好感度～");
        avatarBean.setMust(false);
        list.add(avatarBean);
        // The avatar is added first, so this index is 0.
        ADAPTER_INDEX_AVATAR = list.size() - 1;

        BiographyEditTextBean textBean = new BiographyEditTextBean();
        textBean.setKey("user_name");
        textBean.setName("姓名");
        textBean.setHints("请输入真实姓名或昵称，方便交流～");
        textBean.setNum(10);
        textBean.setMust(true);
        list.add(textBean);

        BiographySexBean sexBean = new BiographySexBean();
        sexBean.setKey("sex_id");
        sexBean.setName("性别");
        sexBean.setMust(true);
        list.add(sexBean);

        BiographyDateBean dateBean = new BiographyDateBean();
        dateBean.setKey("user_birthday_date");
        dateBean.setName("出生年月");
        dateBean.setHints("请选择");
        dateBean.setMust(true);
        dateBean.setEndDay(true);
        list.add(dateBean);

        // City options come from the stored category config, each tagged with its position in that
        // config list.
        BiographySelectBean selectBean = new BiographySelectBean(getCityList());
        selectBean.setKey("user_city");
        selectBean.setName("所在城市");
        selectBean.setHints("请选择");
        selectBean.setMust(true);
        list.add(selectBean);

        BiographySelectBean visaBean = new BiographySelectBean(getVisaList());
        visaBean.setKey("visa_name");
        visaBean.setName("签证类型");
        visaBean.setHints("请选择");
        visaBean.setMust(false);
        list.add(visaBean);

        BiographyDateBean visaDateBean = new BiographyDateBean();
        visaDateBean.setKey("visa_due_date");
        visaDateBean.setName("签证到期时间");
        visaDateBean.setHints("请选择");
        visaDateBean.setMust(false);
        list.add(visaDateBean);

        BiographyBigEditTextBean bigTextBean = new BiographyBigEditTextBean();
        bigTextBean.setKey("user_advantage");
        bigTextBean.setName("我的优势");
        bigTextBean.setHints("请简要描述。例如：熟悉Java语言，具备良好编程习惯；了解Spring+SpringMVC+Mybati s框架；大厂Java开发实习经历；擅长自学，每天1-2小时代码学习；能够高效地惊醒团队合作。");
        bigTextBean.setNum(150);
        bigTextBean.setMust(false);
        list.add(bigTextBean);

        BiographyButtonBean buttonBean = new BiographyButtonBean();
        buttonBean.setName("下一步");
        buttonBean.setMarginBottom(SystemUtils.dip2px(39));
        buttonBean.setButtonType(1);
        list.add(buttonBean);
        // The button is the ninth bean, so this index is 8.
        ADAPTER_INDEX_BUTTON = list.size() - 1;

        // The beans are the same instances already in the list, so filling them here changes what
        // the adapter shows.
        if (isModify()) {  //构建个人信息
            avatarBean.setAvatarPath(mModifyData.getResumeFace());
            textBean.setValue(mModifyData.getUserName());
            sexBean.setValue(mModifyData.getUserGender());
            dateBean.setModifyData(mModifyData.getUserBirthday());
            selectBean.setModifyData(mModifyData.getUserCity());
            visaBean.setModifyData(mModifyData.getVisaName());
            visaDateBean.setModifyData(mModifyData.getVisaDueDate());
            bigTextBean.setValue(mModifyData.getUserAdvantage());

            buttonBean.setName("保存");
        }

        return list;
    }

    private List<BiographySelectBean.OptionsBean> getCityList() {
        List<BiographySelectBean.OptionsBean> list = new ArrayList<>();
        CategoryConfig config = DataUtil.getCategoryConfig(mContext);

        for (int i = 0; i < config.getCityInput().size(); i++) {
            CityItem item = config.getCityInput().get(i);
            String name = item.getName();
            list.add(new BiographySelectBean.OptionsBean(name, item.getValue(), i));
        }

        return list;
    }

    private List<BiographySelectBean.OptionsBean> getVisaList() {
        List<BiographySelectBean.OptionsBean> list = new ArrayList<>();
        // Each fixed visa option uses the same text for its label and its submitted value.
        list.add(new BiographySelectBean.OptionsBean("PR", "PR", 0));
        list.add(new BiographySelectBean.OptionsBean("工作签", "工作签", 1));
        list.add(new BiographySelectBean.OptionsBean("学生签", "学生签", 2));
        list.add(new BiographySelectBean.OptionsBean("澳洲国籍", "澳洲国籍", 3));
        list.add(new BiographySelectBean.OptionsBean("其他签证", "其他签证", 4));
        return list;
    }

    @Override
    public void onItemMustChange(boolean isChange) {
        // The finished state is updated only when it actually flips, so the button is not
        // refreshed on every edit; the full rescan below runs silently and only when the form is
        // not yet marked finished.
        if (isChange) {  //必填项还未填完
            if (isMustFinish) { //修改下一步按钮的样式
                isMustFinish = false;
                updateNextButton();
            }
        } else if (!isMustFinish) {
            if (getAllMustState(false)) { //检查是否全部必填项都都已填好
                isMustFinish = true;
                //刷新下一步按钮样式
                updateNextButton();
            }
        }
    }

    @Override
    public void onViewClick(View view, BiographyBaseBean data) {
        // Type 7 is the button and type 1 is the avatar; clicks on any other type are ignored.
        switch (data.getType()) {
            case 7:  //按钮
                BiographyButtonBean button = (BiographyButtonBean) data;
                //点击事件
                if (button.getButtonType() == 1 &&
                        button.isMustFinish()) {
                    nextBtClick();
                }
                break;
            case 1: //头像

                // Request code 21 is matched in onActivityResult to read the picked picture.
                PictureSelector.create(this, 21)
                        .selectPicture(true, 0, 0, 1, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //图片选择
        if (requestCode == 21) {
            // When no result data comes back, the avatar is left unchanged and nothing is
            // uploaded.
            if (data != null) {
                PictureBean bean = data.getParcelableExtra("picture_result");
                String path = bean.getPath();

                ((BiographyAvatarBean) mAdapter.getListData()
                        .get(ADAPTER_INDEX_AVATAR)).setAvatarPath(path);

                Bitmap bitmap = ImageUtils.getBitmap(path);
                uploadImage(bitmap);  //上传图片
            }
        } else if (requestCode == START_ACTIVITY_REQUEST) { //下一步后回调
            // A result of 1 from the next step is passed on to this screen's caller with the same
            // code, and this screen closes as well.
            if (resultCode == 1) {  //保存
                setResult(1);
                finish();
            }
        }
    }

    private void uploadImage(Bitmap bitmap) {
        // Each upload creates a new dialog, and its maximum of 1 means progress 1 marks
        // completion.
        mUploadProgressDialog = new ProgressDialog(mContext);
        mUploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mUploadProgressDialog.setMax(1);
        mUploadProgressDialog.setMessage(getString(R.string.msg_uploading_picture));
        mUploadProgressDialog.setCancelable(false);
        mUploadProgressDialog.show();
        //压缩图片后上传
        upload2(bitmap);
    }

    private RequestCallback<BiographyUploadImageBean> callbackUpload = new RequestCallback<BiographyUploadImageBean>() {
        @Override
        public void onResponse(Call<BiographyUploadImageBean> call, Response<BiographyUploadImageBean> response) {
            super.onResponse(call, response);

            mUploadProgressDialog.dismiss();
            mUploadProgressDialog.setProgress(1);

            // On success the avatar bean's value becomes the id returned by the server, while its
            // path keeps the local image for display.
            if (response != null && response.body() != null && response.body().getStatus() == 0) {
                //上传成功
                mAdapter.getListData()
                        .get(ADAPTER_INDEX_AVATAR).setValue(response.body().getRequestId());
            } else {
                //上传失败
                mAdapter.getListData()
                        .get(ADAPTER_INDEX_AVATAR).setValue("");
                //置空头像显示的数据
                ((BiographyAvatarBean) mAdapter.getListData()
                        .get(ADAPTER_INDEX_AVATAR)).setAvatarPath("");
            }
            // The avatar row is refreshed on both success and failure so that it shows the current
            // path.
            updateViewholder(ADAPTER_INDEX_AVATAR);
        }

        @Override
        public void onFailure(Call<BiographyUploadImageBean> call, Throwable t) {
            super.onFailure(call, t);
            //上传失败
            mUploadProgressDialog.dismiss();
            mAdapter.getListData()
                    .get(ADAPTER_INDEX_AVATAR).setValue("");
            //置空头像显示的数据
            ((BiographyAvatarBean) mAdapter.getListData()
                    .get(ADAPTER_INDEX_AVATAR)).setAvatarPath("");
            updateViewholder(ADAPTER_INDEX_AVATAR);
        }
    };

    /**
     * Any exception thrown while compressing, encoding or sending is handled the same way as a
     * failed upload: the dialog is dismissed and the avatar value and path are cleared.
     */
    private void upload2(Bitmap rawBitmap) {
        byte[] bitmapbytes = null;
        try {
            Bitmap sourceBitmap = rawBitmap;
            // The threshold is 1024 * 1024 = 1,048,576 bytes; for example, a bitmap that
            // byteSizeOf measures at 2,000,000 bytes is compressed first, while one at 900,000
            // bytes is encoded as it is.
            if (BitmapUtils.byteSizeOf(rawBitmap) > (1024 * 1024)) {
                // compress
                sourceBitmap = BitmapUtils.compressBitmap(rawBitmap);
            }
            bitmapbytes = ImageUtils.encodeToJpegByteArray(sourceBitmap);
            // The file name is built from the current timestamp, so each upload gets a different
            // name.
            String uploadFileName = ImageUtils.genUploadPictureName(null, DateTimeUtil.getCurrentTimeStamp() + "");

            RequestManager.getInstance().biographyUploadPicRequest(callbackUpload, null, uploadFileName, bitmapbytes);

        } catch (Exception e) {
            e.printStackTrace();
            //上传失败
            mUploadProgressDialog.dismiss();
            mAdapter.getListData()
                    .get(ADAPTER_INDEX_AVATAR).setValue("");
            //置空头像显示的数据
            ((BiographyAvatarBean) mAdapter.getListData()
                    .get(ADAPTER_INDEX_AVATAR)).setAvatarPath("");
            updateViewholder(ADAPTER_INDEX_AVATAR);
        }
    }

    /**
     * 刷新下一步按钮状态
     */
    private void updateNextButton() {
        ((BiographyButtonBean) mAdapter.getListData()
                .get(ADAPTER_INDEX_BUTTON)).setMustFinish(isMustFinish);
        // The flag is copied into the button bean before the refresh so that the view holder draws
        // the new state.
        updateViewholder(ADAPTER_INDEX_BUTTON);
    }

    private void updateViewholder(int index) {
        // The adapter position is passed as the item id. When no holder is found this way,
        // notifyItemChanged is posted to the next message-loop pass instead, so the change notice
        // is not sent while the RecyclerView is in the middle of a layout or callback.
        BiographyBaseViewHolder viewhoder = (BiographyBaseViewHolder) mListView.findViewHolderForItemId(index);
        if (null != viewhoder) {
            viewhoder.updateView();
        } else {
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyItemChanged(index);
                }
            });
        }
    }

    private boolean getAllMustState(boolean isToast) {
        // The scan stops at the first bean that is required and has an empty value; optional
        // beans, such as the avatar and the button, never block.
        for (BiographyBaseBean bean : mAdapter.getListData()) {
            if (bean.isMust() && TextUtils.isEmpty(bean.getValue())) {
                if (isToast) {
                    showToast("请填写" + bean.getName());
                }
                return false;
            }
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's right-hand text view is handled; it submits through the same path
        // as the list button.
        switch (v.getId()) {
            case R.id.top_right_tv:
                nextBtClick();
                break;
        }
    }
}
