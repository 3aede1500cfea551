/*
 * Lets a user write and publish a forum topic made of body text, up to limit images, and a small
 * form with a subject field and, when the forum defines types, a category picker. onCreate reads
 * the intent extras, then checkLoginState resolves the forum entry by fid and can finish the
 * screen before any layout is set, so the later init steps run only when it returns true.
 * Publishing validates the form, the subject and the content. It then uploads the selected images
 * one at a time through upload and callbackUpload, which share index, imgStrList and pd. Finally
 * it sends the publish request, whose content gets the returned image strings appended. A
 * successful reply sets refresh flags in Constants and opens the detail screen of the new topic.
 */
package com.evberen.yeeyiandroidapp.ui.topic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldara.form.adapter.HFormAdapter;
import com.beldara.form.el.HElement;
import com.beldara.form.el.HPickerElement;
import com.beldara.form.el.HRootElement;
import com.beldara.form.el.HSection;
import com.beldara.form.el.HTextEntryElement;
import com.beldara.form.el.validator.ValidationStatus;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.PhotoGridAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.entity.topic.TopicForumList;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.RequestParams;
import com.evberen.yeeyiandroidapp.network.model.PublishResultBean;
import com.evberen.yeeyiandroidapp.network.model.ResultBean;
import com.evberen.yeeyiandroidapp.network.model.TopicForumListSec;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.other.PicSelectActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.BindPhoneActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.BitmapUtils;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.GridViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.obrovo.app.imagelib.entity.ImageBean;
import org.obrovo.app.imagelib.tools.Config;

import retrofit2.Call;
import retrofit2.Response;

public class TopicPublishActivity extends BaseActivity {
    public String TAG = TopicPublishActivity.class.getSimpleName();
    /**
     * Maximum image count: passed to the grid adapter and the picker, and enforced again when
     * picker results are merged.
     */
    private int limit = Config.LIMIT_9;
    /**
     * topic_id, fid, mustPic and title come from intent extras in initData and keep these defaults
     * when the intent carries no extras.
     */
    private int topic_id = 0;
    private int fid = 0;
    private String title = "";
    /**
     * Consulted only in checkFormData when fid is 0; forums with a nonzero fid use the forum
     * entry's own flag instead.
     */
    private int mustPic = 0; // 帖子类型是否必传图片

    @BindView(R.id.back)
    View backButton;
    @BindView(R.id.publish_btn)
    View publishButton;
    @BindView(R.id.content)
    EditText contentEditText;
    @BindView(R.id.noScrollgridview)
    GridViewForScrollView noScrollgridview;
    @BindView(R.id.formContainer)
    LinearLayout formContainerView;
    @BindView(R.id.alertText_below)
    TextView alertTextBelow;
    @BindView(R.id.title_label)
    TextView titleText;

    protected PhotoGridAdapter adapter;
    /**
     * Shared with the grid adapter and sent to the picker and the browser; onActivityResult may
     * replace the whole list, so the adapter must then be recreated.
     */
    protected List<ImageBean> selectedImages = new ArrayList<>();
    /**
     * One view per form item, in adapter order, because buildForm adds exactly one per item and
     * none for headers; the form loops index it by adapter position.
     */
    protected List<View> formViews = new ArrayList<>();
    protected HRootElement rootElement;
    protected HFormAdapter formAdapter;
    private ProgressDialog pd;
    /**
     * Forum entry matched by fid in checkLoginState; stays null when fid is 0, which turns off the
     * forum-specific image and type rules.
     */
    private TopicForumListSec topicForumListSec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the window for the soft keyboard and keeps the keyboard hidden on entry.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initData must run first because checkLoginState reads fid; when the check fails the
        // activity is already finishing and no layout is inflated.
        initData();
        if (!checkLoginState()) {
            return;
        }
        setContentView(R.layout.activity_topic_publish);
        // Binding must come before the init calls, which all use the bound views.
        findViewById();
        initView();
        initPhotoComponent();
        initFormComponent();
    }

    /**
     * getExtras() is null when the intent has no extras, and the catch then leaves every field at
     * its default; an exception partway leaves the remaining fields at their defaults too.
     */
    private void initData() {
        try {
            topic_id = getIntent().getExtras().getInt("topic_id");
            Log.d(TAG, "initData topic_id=" + topic_id);

            fid = getIntent().getExtras().getInt("fid");
            Log.d(TAG, "initData fid=" + fid);

            mustPic = getIntent().getExtras().getInt("mustPic");
            Log.d(TAG, "initData mustPic=" + mustPic);

            title = getIntent().getExtras().getString("title");
            Log.d(TAG, "initData title=" + title);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns true at once for fid 0. Otherwise it needs the cached category config and its topic
     * forum list, merges sections 2 to 4 onto the section 1 list, takes the entry whose fid
     * matches, and then checks guest access, login and a bound phone in that order. Every false
     * path finishes the activity and shows a toast; the login and phone paths also open the
     * matching screen.
     */
    private boolean checkLoginState() {
        if (fid != 0) {
            CategoryConfig categoryConfig = DataUtil.getCategoryConfig(this);
            if (categoryConfig != null) {
                TopicForumList topicForum = categoryConfig.getTopicForum();
                if (topicForum != null) {
                    List topicForums = topicForum.getSection_1();
                    List<TopicForumListSec> topicForums2 = topicForum.getSection_2();
                    List<TopicForumListSec> topicForums3 = topicForum.getSection_3();
                    List<TopicForumListSec> topicForums4 = topicForum.getSection_4();

                    if (topicForums2 != null) {
                        topicForums.addAll(topicForums2);
                    }
                    if (topicForums3 != null) {
                        topicForums.addAll(topicForums3);
                    }
                    if (topicForums4 != null) {
                        topicForums.addAll(topicForums4);
                    }

                    // The first match wins, so an fid listed both in section 1 and in section 3
                    // resolves to the section 1 entry.
                    for (TopicForumListSec forumListSec : (List<TopicForumListSec>) topicForums) {
                        if (fid == forumListSec.getFid()) {
                            topicForumListSec = forumListSec;
                            break;
                        }
                    }

                    if (topicForumListSec == null) {
                        finish();
                        showToast(R.string.read_block_info_fail);
                        return false;
                    }

                    if (topicForumListSec.getAllowGuest() == 1) {
                        // 可游客发表
                        return true;
                    }

                    if (!UserUtils.isUserlogin()) {
                        // 本专区要求先登录
                        showToast(R.string.topic_publish_need_login);
                        LoginActivity.startActivityForContext(mContext, -1);
                        finish();
                        return false;
                    }

                    // Checked only after login, so a guest is sent to log in before any phone
                    // binding is asked for.
                    if (topicForumListSec.getIsPhone() == 1 && !UserUtils.isTelBinded()) {
                        //请先绑定手机号码
                        finish();
                        showToast(R.string.block_need_bind_modify);
                        BindPhoneActivity.startActivity(this, -1, true);
                        return false;
                    }
                    return true;
                } else {
                    finish();
                    showToast(R.string.read_topic_config_fail);
                    return false;
                }
            } else {
                finish();
                showToast(R.string.read_config_failed);
                return false;
            }
        }
        return true;
    }

    protected void findViewById() {
        ButterKnife.bind(this);
    }

    protected void initView() {
        // Wraps the title in hash marks, e.g. "Food" is shown as "#Food#".
        titleText.setText("#" + title + "#");
        if (fid == 277) {
            // fid=277 的专区显示专区说明
            findViewById(R.id.tv_description).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_description).setVisibility(View.GONE);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    /**
     * Only forums with a nonzero fid get a form; for fid 0, formAdapter stays null and every
     * method that reads the form checks for that.
     */
    protected void initFormComponent() {
        if (fid != 0) {
            rootElement = createFormRootElement();
            if (rootElement == null) {
                return;
            }
            if (rootElement.getTitle() != null) {
                this.setTitle(rootElement.getTitle());
            }

            formAdapter = new HFormAdapter(this, rootElement);
            buildForm(formAdapter, formContainerView, formViews);
        }
    }

    /**
     * Builds a single section with a required "subject" text entry and, only when the forum entry
     * lists types, a required "typeid" picker. Each type is a list whose index 0 is the submitted
     * value and index 1 the shown label; e.g. [["3","Sale"],["4","Wanted"]] gives values {"3","4"}
     * and options {"Sale","Wanted"}.
     */
    protected HRootElement createFormRootElement() {
        ArrayList<HSection> secs = new ArrayList<>();
        String sectionTitle = " ";
        HSection sec1 = new HSection(sectionTitle);

        HTextEntryElement titleElement = new HTextEntryElement("subject", getString(R.string.title), "", "", true);
        titleElement.setRequireMsg(getString(R.string.input_title));
        sec1.addEl(titleElement);

        String[] typeOptions = new String[]{};
        String[] typeValues = new String[]{};

        if (topicForumListSec != null) {
            List<List<String>> types = topicForumListSec.getTypes();
            typeOptions = new String[types.size()];
            typeValues = new String[types.size()];
            for (int i = 0; i < types.size(); i++) {
                List<String> value = types.get(i);
                typeValues[i] = value.get(0);
                typeOptions[i] = value.get(1);
            }
        }

        // With fid 0, or with no types listed, both arrays stay empty and no picker is added.
        if (typeValues.length > 0) {
            HPickerElement type = new HPickerElement("typeid", getString(R.string.category), getString(R.string.choose_category), true, typeOptions, typeValues, -1);
            type.setRequireMsg(getString(R.string.choose_category));
            sec1.addEl(type);
        }

        secs.add(sec1);

        return new HRootElement(title, secs);
    }

    // 填充form内容
    protected void buildForm(HFormAdapter formAdapter, LinearLayout formContainer, List<View> formViews) {
        // A header view is added only when the header id changes between consecutive items, so the
        // items of one section share one header.
        long lastHeaderId = -1;
        int itemTypeCount = formAdapter.getCount();
        for (int i = 0; i < itemTypeCount; i++) {
            long headerId = formAdapter.getHeaderId(i);
            if (headerId != lastHeaderId) {
                View headerView = formAdapter.getHeaderView(i, null, formContainer);
                formContainer.addView(headerView);
                lastHeaderId = headerId;
            }
            View view = formAdapter.getView(i, null, formContainer);
            formContainer.addView(view);
            View viewForValidation = formAdapter.getViewForValidation(view, i);
            formViews.add(viewForValidation);
        }
    }

    protected void initPhotoComponent() {
        noScrollgridview.setSelector(new ColorDrawable(0)); // 去点击后的背景色
        adapter = new PhotoGridAdapter(this, selectedImages, limit);
        adapter.setCountPerRow(3);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The cell at position selectedImages.size() opens the picker; lower positions are
                // existing images, e.g. with two images position 2 picks and positions 0 and 1
                // open the browser at that image.
                if (position == selectedImages.size()) {
                    Log.d(TAG, "----------selectedImages.size()=" + selectedImages.size());
                    pic_select(itemView);
                } else {
                    Intent i = new Intent(TopicPublishActivity.this, ImageBrowserActivity.class);
                    i.putExtra("images", (Serializable) selectedImages);
                    i.putExtra("position", position);
                    // The browser may delete images and returns its list under request code 1110
                    // with the key M_LIST.
                    i.putExtra("isdel", true);
                    startActivityForResult(i, 1110);
                }
            }
        });
    }

    /**
     * Sends the current selection and the limit to the picker, whose result arrives under request
     * code 291; the view argument is not read.
     */
    public void pic_select(View v) {
        Intent i = new Intent(TopicPublishActivity.this, PicSelectActivity.class);
        i.putExtra("images", (Serializable) selectedImages);
        i.putExtra("type", limit);
        i.putExtra("theme", R.color.colorPrimary);
        startActivityForResult(i, 291);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, ">>>>>>>>>> onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Merges rather than replaces: an image is added only if no selected image has the same
        // path and the count is still below limit. With limit 9, 8 selected and two new paths
        // returned, only the first is added.
        if (requestCode == 291 && resultCode == Activity.RESULT_OK && data != null) {
            @SuppressWarnings("unchecked")
            List<ImageBean> chosenImages = (List<ImageBean>) data.getSerializableExtra("images");

            for (ImageBean image : chosenImages) {
                Log.d(TAG, "chosen image=" + image.toString());
                boolean exists = false;
                //遍历所选图片中的存在于selectedImages中的图片
                for (ImageBean selImage : selectedImages) {
                    if (selImage.getPath().equals(image.getPath())) {
                        exists = true;
                        break;
                    }
                }
                if (!exists && selectedImages.size() < limit) {
                    selectedImages.add(image);
                }
            }
            Log.d(TAG, ">>>>>>>>>>>>>> selectedImages size=" + selectedImages.size());

        } else if (requestCode == 1110 && resultCode == Activity.RESULT_OK && data != null) {
            @SuppressWarnings("unchecked")
            // 获得回调显示的 list
            List<ImageBean> selectedBack = (List<ImageBean>) data.getSerializableExtra("M_LIST");
            Log.d(TAG, "image size:" + selectedBack.size());

            for (ImageBean image : selectedBack) {
                Log.d(TAG, image.getPath());
            }
            // 将结果赋值给回显的selected
            selectedImages = selectedBack;
            adapter = new PhotoGridAdapter(this, selectedImages, limit);
            adapter.update();
            noScrollgridview.setAdapter(adapter);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        // 再次创建adapter 用于回显是删除图片时忽略旧图多占的空间
        adapter = new PhotoGridAdapter(this, selectedImages, limit);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        super.onRestart();
    }

    /**
     * 检测发表表单的数据
     *
     * @return 通过返回true 失败返回false
     */
    public boolean checkFormData() {
        // 判断该专区是否必须传图
        if (topicForumListSec != null && topicForumListSec.getMustPic() == 1 && selectedImages.size() == 0) {
            displayFormErrorMsg(getString(R.string.msg_error), getString(R.string.image_must));
            return false;
        }

        // Without a forum fid, the mustPic extra decides whether an image is required.
        if (fid == 0 && mustPic != 0) {
            if (selectedImages.size() == 0) {
                displayFormErrorMsg(getString(R.string.msg_error), getString(R.string.image_must));
                return false;
            }
        }

        // Copies the view values into the elements first, so isSubjectValid and
        // getTopicPublishMapParam later read current input.
        saveData();

        // Every item is validated rather than stopping at the first error, and one dialog reports
        // them all; a null status counts as valid, and err stays false when there is no form.
        boolean err = false;
        if (formAdapter != null) {
            int cunt = formAdapter.getCount();
            for (int section = 0; section < cunt; section++) {
                View view = formViews.get(section);
                ValidationStatus validationstate = ((HElement) formAdapter.getItem(section)).doValidationForUI(view);
                if (validationstate != null) {
                    err |= validationstate.isInvalid();
                }
            }
            if (err) {
                displayFormErrorMsg(getString(R.string.msg_error), getString(R.string.alert_form_error));
            }
        }
        return !err;
    }

    //配置弹出窗口信息，提交数据错误信息
    public void displayFormErrorMsg(String errMsg, String errDetailMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(errMsg);
        builder.setMessage(errDetailMsg);
        // The listener does nothing; the positive button closes the dialog by itself.
        builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    //保存表单数据
    public void saveData() {
        // Relies on formViews lining up with adapter positions, as buildForm ensures.
        if (formAdapter != null) {
            int cunt = formAdapter.getCount();
            for (int section = 0; section < cunt; section++) {
                View view = formViews.get(section);
                ((HElement) formAdapter.getItem(section)).saveValueFromUI(view);
            }
        }
    }

    /**
     * 主题验证
     *
     * @return 少于5或超过40个字符返回false 正常是true
     */
    public boolean isSubjectValid() {
        // Finds the element whose label equals the title string and checks the length of its saved
        // value: 5 to 40 characters pass. A 4-character subject shows the too-short toast and
        // returns false. With no form or no such element it returns false without a toast.
        if (formAdapter != null) {
            int cunt = formAdapter.getCount();
            String titleName = getString(R.string.title);
            for (int section = 0; section < cunt; section++) {
                HElement el = (HElement) formAdapter.getItem(section);
                if (el.getLabel().equals(titleName)) {
                    if (el.getValue().length() < 5) {
                        showToast(R.string.subject_length_short);
                        break;
                    } else if (el.getValue().length() > 40) {
                        showToast(R.string.subject_length_long);
                        break;
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void publish() {

        // Order: image rules and form validation, then subject length, then trimmed content that
        // must be non-empty and at least 5 characters; each failure returns before any request.
        if (!checkFormData()) {
            return;
        }

        String content = this.contentEditText.getText().toString().trim();

        if (!isSubjectValid()) {
            return;
        }

        if (content.equals("")) {
            showToast(R.string.content_cannot_empty);
            return;
        }

        if (content.length() < 5) {
            showToast(R.string.content_too_short);
            return;
        }
        // 开始提交请求
        showToast(R.string.start_submit);

        // With images, the publish request is sent from the upload callbacks once the chain ends.
        if (!selectedImages.isEmpty()) {
            // 如果有图片选中，就先上传图片
            uploadImage();
        } else {
            // Clears image strings from an earlier attempt so they are not appended to this
            // content.
            imgStrList = new ArrayList<>();
            RequestManager.getInstance().topicPublishRequest(callbackTopicPublish, getTopicPublishMapParam());
        }
    }

    /**
     * Handles the publish reply. Account info is checked first, then the screen must still be
     * alive. Status 0 sets the refresh flags, closes this screen and opens TopicDetailActivity
     * with the returned cid as tid; status 5100 logs the user out.
     */
    private RequestCallback<PublishResultBean> callbackTopicPublish = new RequestCallback<PublishResultBean>() {
        @Override
        public void onResponse(Call<PublishResultBean> call, Response<PublishResultBean> response) {
            super.onResponse(call, response);
            if (response.body() != null) {
                PublishResultBean res = response.body();
                checkAccountInfo(mContext, res);
                // Stops if the screen was closed or is closing while the request was in flight.
                if (mContext == null || ((Activity) mContext).isFinishing()) {
                    return;
                }

                // 状态标识 0:发布成功
                if (res.getStatus() == 0) {
                    Constants.USER_INFO_NEED_REFRESH = true;
                    Constants.NEED_REFRESH_TOPIC_DISCOVER = true;
                    Constants.TOPIC_LIST_NEED_REFRESH = true;
                    finish(); // 关闭当前页面
                    Intent intent = new Intent();
                    intent.putExtra("tid", response.body().getCid());
                    intent.setClass(mContext, TopicDetailActivity.class);
                    startActivity(intent);

                } else if (res.getStatus() == 5100) {
                    UserUtils.logout();
                }
            }
        }

        @Override
        public void onFailure(Call<PublishResultBean> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    /**
     * Appends each uploaded image string, in upload order and with no separator, to the trimmed
     * content; e.g. content "Hello" with strings A and B gives "HelloAB". It then adds form values
     * under each element's key: text entries send their saved value and pickers their selected
     * option value, skipping nulls and other element types.
     */
    private Map<String, String> getTopicPublishMapParam() {
        StringBuilder imgString = new StringBuilder();

        for (String s : imgStrList) {
            imgString.append(s);
        }

        String content = contentEditText.getText().toString().trim();
        content = content + imgString.toString();
        Map<String, String> param = RequestParams.getInstance().topicPublishParamsMap(fid, content, topic_id);

        if (formAdapter != null) {
            int cunt = formAdapter.getCount();
            for (int section = 0; section < cunt; section++) {
                // 查找有返回值的类型 输入框=1 选择器=4
                HElement element = (HElement) formAdapter.getItem(section);
                int elType = element.getElType();
                String tag = element.getKey(); // 键名
                switch (elType) {
                    case 1:
                        String subject = element.getValue();
                        if (subject != null) {
                            param.put(tag, subject);
                        }
                        break;
                    case 4:
                        String typeId = ((HPickerElement) element).getSelectedOptionValue();
                        if (typeId != null) {
                            param.put(tag, typeId);
                        }
                        break;
                }
            }
        }

        return param;
    }

    /**
     * index is the position in selectedImages now being uploaded, and imgStrList collects the
     * returned image strings; uploadImage resets both before a chain starts.
     */
    private int index = 0;
    private List<String> imgStrList = new ArrayList<>();

    private void uploadImage() {
        // The progress dialog's maximum is the image count, and it cannot be cancelled, so the
        // user waits until the chain ends.
        imgStrList = new ArrayList<>();
        index = 0;
        pd = new ProgressDialog(mContext);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMax(selectedImages.size());
        pd.setMessage(getString(R.string.msg_uploading_picture));
        pd.setCancelable(false);
        pd.show();
        upload();
    }

    /**
     * Drives the upload chain: each reply advances index and the progress, keeps the image string
     * if one is returned, then uploads the next image or publishes after the last. A null body or
     * a failure stops the chain and publishes at once with the strings gathered so far; e.g. with
     * 3 images, if the second fails the content carries one image string.
     */
    private RequestCallback<ResultBean> callbackUpload = new RequestCallback<ResultBean>() {
        @Override
        public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
            super.onResponse(call, response);
            if (response.body() == null) {
                pd.dismiss();
                RequestManager.getInstance().topicPublishRequest(callbackTopicPublish, getTopicPublishMapParam());
                return;
            }
            index++;
            pd.setProgress(index);
            if (response.body().getImgStr() != null) {
                imgStrList.add(response.body().getImgStr());
            }

            if (index < selectedImages.size()) {
                upload();
            } else {
                pd.dismiss();
                RequestManager.getInstance().topicPublishRequest(callbackTopicPublish, getTopicPublishMapParam());
            }
        }

        @Override
        public void onFailure(Call<ResultBean> call, Throwable t) {
            super.onFailure(call, t);
            pd.dismiss();
            RequestManager.getInstance().topicPublishRequest(callbackTopicPublish, getTopicPublishMapParam());
        }
    };

    /**
     * Uploads selectedImages[index]. Bitmaps over 1 MiB are compressed first, then watermarked.
     * Any exception is logged, then the progress dialog is dismissed and the topic is published
     * with the images gathered so far.
     */
    private void upload() {
        // index is below selectedImages.size() here, because uploadImage runs only with a
        // non-empty list and callbackUpload checks before each next call.
        String path = selectedImages.get(index).getPath();
        try {
            Bitmap uploadBitmap = BitmapUtils.revisionImageSize(path);
            int byteSize = BitmapUtils.byteSizeOf(uploadBitmap);
            if (byteSize > 1024 * 1024) {
                uploadBitmap = BitmapUtils.compressBitmap(uploadBitmap);
            }

            if (uploadBitmap != null) {
                uploadBitmap = BitmapUtils.createWaterMaskBitmap(mContext, uploadBitmap, R.raw.watermark);
            }
            byte[] data = ImageUtils.encodeToJpegByteArray(uploadBitmap);
            // The picture name is built from the current timestamp.
            String pictureName = ImageUtils.genUploadPictureName(null, DateTimeUtil.getCurrentTimeStamp() + "");
            RequestManager.getInstance().uploadPicRequest(callbackUpload, null, pictureName, data);
        } catch (Exception e) {
            e.printStackTrace();
            pd.dismiss();
            RequestManager.getInstance().topicPublishRequest(callbackTopicPublish, getTopicPublishMapParam());
        }
    }
}
