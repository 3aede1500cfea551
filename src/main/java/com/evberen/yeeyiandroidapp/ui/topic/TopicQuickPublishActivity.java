/*
 * Compose screen for a quick topic with a subject, a body and up to Config.LIMIT_9 images; every
 * post goes to FID_DEFAULT with type TYPEID_DEFAULT. Images come from the "images" extra, the
 * picker (request 291) and the image browser (request 1110). publish checks login and text
 * lengths, then either posts at once or uploads the images one at a time. Each upload's returned
 * string is collected in imgStrList, and getTopicPublishMapParam appends these strings to the
 * message. If an upload fails, uploading stops and the topic is posted with the strings gathered
 * so far.
 */
package com.evberen.yeeyiandroidapp.ui.topic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.PhotoGridAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.RequestParams;
import com.evberen.yeeyiandroidapp.network.model.PublishResultBean;
import com.evberen.yeeyiandroidapp.network.model.ResultBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.other.PicSelectActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.BitmapUtils;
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

public class TopicQuickPublishActivity extends BaseActivity {

    @BindView(R.id.noScrollgridview)
    GridViewForScrollView noScrollgridview;
    @BindView(R.id.back)
    View backButton;
    @BindView(R.id.publish_btn)
    View publishButton;
    @BindView(R.id.content)
    EditText mContentEditText;
    @BindView(R.id.tv_subject)
    EditText mSubjectEditText;
    /**
     * Rebuilt in onRestart and whenever selectedImages is replaced by a new list object.
     */
    protected PhotoGridAdapter adapter;

    private ProgressDialog pd;
    /**
     * Shared by the grid adapter, the picker and browser extras, and the upload loop, which
     * indexes into it.
     */
    protected List<ImageBean> selectedImages = new ArrayList<>();

    /**
     * Forum id and type id sent with every post from this screen.
     */
    private final static int FID_DEFAULT = 92;
    private final static int TYPEID_DEFAULT = 974;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_quick_publish);

        // initData runs before binding because it only fills selectedImages, which initView then
        // hands to the adapter.
        initData();
        findViewById();
        initView();
    }

    private void initData() {
        // When the extra is missing, the selection starts empty.
        final List<ImageBean> loadedPhotos = (List<ImageBean>) getIntent().getSerializableExtra("images");

        if (loadedPhotos != null && !loadedPhotos.isEmpty()) {
            for (ImageBean imageBean : loadedPhotos) {
                selectedImages.add(imageBean);
            }
        }
    }

    protected void findViewById() {
        ButterKnife.bind(this);
    }

    protected void initView() {
        noScrollgridview.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        adapter = new PhotoGridAdapter(this, selectedImages, Config.LIMIT_9);
        adapter.setCountPerRow(3);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the cell just past the last image opens the picker. Any other cell
                // opens the browser at that image, with "isdel" set so images can be removed
                // there.
                if (position == selectedImages.size()) {
                    pic_select();
                } else {
                    // start ImageBrowser to view
                    Intent intent = new Intent(mContext, ImageBrowserActivity.class);
                    intent.putExtra("images", (Serializable) selectedImages);
                    intent.putExtra("position", position);
                    intent.putExtra("isdel", true);
                    startActivityForResult(intent, 1110);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publish();
            }
        });
    }

    public void pic_select() {
        Intent intent = new Intent(this, PicSelectActivity.class);
        intent.putExtra("images", (Serializable) selectedImages);
        intent.putExtra("type", Config.LIMIT_9);
        intent.putExtra("theme",R.color.colorPrimary);
        startActivityForResult(intent, 291);
    }

    /**
     * The adapter is rebuilt on return. onActivityResult also rebuilds it when it replaces the
     * list object.
     */
    protected void onRestart() {
        adapter = new PhotoGridAdapter(this, selectedImages, Config.LIMIT_9);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        super.onRestart();
    }

    /**
     * Request 291 merges newly picked images into the current list. Request 1110 replaces the list
     * with what the browser kept.
     */
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        // 点击图片选择
        if (requestCode == 291 && resultCode == RESULT_OK && data != null) {

            final List<ImageBean> loadedPhotos = (List<ImageBean>) data.getSerializableExtra("images");

            // Adds each returned image whose path is not selected yet, until the limit is reached.
            // Example: with 8 selected and 3 new distinct paths, only the first new one is added.
            // This branch does not rebuild the adapter.
            for (ImageBean imageBean : loadedPhotos) {
                boolean isAdded = false;
                for (ImageBean selectPath : selectedImages) {
                    if (selectPath.getPath().equals(imageBean.getPath())) {
                        isAdded = true;
                        break;
                    }
                }
                if (!isAdded && selectedImages.size() < Config.LIMIT_9) {
                    selectedImages.add(imageBean);
                }
            }

        } else if (requestCode == 1110 && resultCode == RESULT_OK && data != null) {
            // The list object itself is replaced, so a new adapter is built around the new
            // reference.
            selectedImages = (List<ImageBean>) data.getSerializableExtra("M_LIST");
            adapter = new PhotoGridAdapter(this, selectedImages, Config.LIMIT_9);
            adapter.update();
            noScrollgridview.setAdapter(adapter);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void publish() {

        // A user who is not logged in is sent to the login screen, and nothing is submitted.
        if (!UserUtils.isUserlogin()) {
            showToast(R.string.login_first);
            LoginActivity.startActivityForContext(mContext, -1);
            return;
        }

        String subjectString = mSubjectEditText.getText().toString().trim();
        // Both length checks use the trimmed subject, which must be 5 to 40 characters inclusive:
        // "abcd" is rejected and exactly 40 characters passes.
        boolean tooShort = subjectString.length() < 5;
        if (tooShort) {
            showToast(R.string.subject_length_short);
            return;
        }
        boolean tooLong = subjectString.length() > 40;
        if (tooLong) {
            showToast(R.string.subject_length_long);
            return;
        }

        String contentString = mContentEditText.getText().toString().trim();
        boolean isEmptyString = contentString.equals("");
        if (isEmptyString) {
            showToast(R.string.content_cannot_empty);
            return;
        }
        // Runs after the empty check, so empty content gets its own message and 1 to 4 characters
        // get this one.
        boolean contentTooShort = contentString.length() < 5;
        if (contentTooShort) {
            showToast(R.string.content_too_short);
            return;
        }
        showToast(R.string.start_submit);
        // With images, the upload chain ends by publishing. Without images, imgStrList is reset so
        // no strings from an earlier attempt are appended.
        if (!selectedImages.isEmpty()) {
            uploadImage();
        } else {
            imgStrList = new ArrayList<>();
            RequestManager.getInstance().topicPublishRequest(callbackTopicPublish, getTopicPublishMapParam());
        }
    }

    /**
     * Handles the publish reply: account info is checked first, status 0 marks the user data, the
     * topic list and topic discovery for refresh and opens the new topic, and status 5100 logs the
     * user out.
     */
    private RequestCallback<PublishResultBean> callbackTopicPublish = new RequestCallback<PublishResultBean>() {

        @Override
        public void onResponse(Call<PublishResultBean> call, Response<PublishResultBean> response) {
            super.onResponse(call, response);
            if (response.body() != null) {
                PublishResultBean bean=response.body();
                // 检查一账号信息
                checkAccountInfo(mContext,bean);

                // Stops once the screen is gone, so no navigation starts from a finishing
                // activity.
                if (mContext == null || ((Activity) mContext).isFinishing()) return;

                if (bean.getStatus() == 0) {
                    // 账户资料有所更新
                    Constants.USER_INFO_NEED_REFRESH = true;
                    // 发帖成功后刷新话题发现页和话题列表
                    Constants.NEED_REFRESH_TOPIC_DISCOVER = true;
                    Constants.TOPIC_LIST_NEED_REFRESH = true;
                    finish();
                    Intent intent = new Intent();
                    // The returned cid is passed to the detail screen as "tid".
                    intent.putExtra("tid",response.body().getCid());
                    intent.setClass(mContext, TopicDetailActivity.class);
                    startActivity(intent);
                } else if (bean.getStatus() == 5100) {
                    // 状态码 5100 => 登出用户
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
     * Builds the message as the trimmed content followed by each image string in upload order,
     * with no separator. Example: "hello" with ["a","b"] gives "helloab".
     */
    private Map<String, String> getTopicPublishMapParam() {
        String imgUrls = "";
        for (String imageString : imgStrList) {
            imgUrls += imageString;
        }
        String message = mContentEditText.getText().toString().trim() + imgUrls;

        // The fid, message and 0 go to the shared params builder, and typeid and subject are added
        // afterwards.
        Map<String, String> publishMap = RequestParams.getInstance().topicPublishParamsMap(FID_DEFAULT, message, 0);
        publishMap.put("typeid", String.valueOf(TYPEID_DEFAULT));
        publishMap.put("subject", mSubjectEditText.getText().toString().trim());
        return publishMap;
    }

    /**
     * Position in selectedImages of the image being uploaded; it also equals the number of uploads
     * already answered.
     */
    private int index = 0;
    /**
     * Image strings returned by the server, filled by callbackUpload and read by
     * getTopicPublishMapParam.
     */
    private List<String> imgStrList = new ArrayList<>();

    /**
     * Resets the upload state and shows a non-cancelable progress dialog whose maximum is the
     * number of images, then starts the first upload.
     */
    private void uploadImage() {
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
     * Reads the image at index, resizes it, compresses it when it exceeds 1024*1024 bytes, adds
     * the watermark, encodes it as JPEG and names it from the current timestamp. Any exception
     * closes the dialog and publishes with the strings gathered so far.
     */
    private void upload() {
        String imgPath = selectedImages.get(index).getPath();
        try {
            Bitmap sampleBitmap = BitmapUtils.revisionImageSize(imgPath);
            // 压缩大小
            if (BitmapUtils.byteSizeOf(sampleBitmap) > 1024 * 1024) {
                sampleBitmap = BitmapUtils.compressBitmap(sampleBitmap);
            }
            // 加水印
            if (sampleBitmap != null) {
                sampleBitmap = BitmapUtils.createWaterMaskBitmap(mContext, sampleBitmap, R.raw.watermark);
            }

            byte[] imgByteArray = ImageUtils.encodeToJpegByteArray(sampleBitmap);
            final String picName = ImageUtils.genUploadPictureName(null, DateTimeUtil
                    .getCurrentTimeStamp() + "");
            // Only one upload is in flight at a time; callbackUpload starts the next one.
            RequestManager.getInstance().uploadPicRequest(callbackUpload, null, picName, imgByteArray);

        } catch (Exception e) {
            e.printStackTrace();
            pd.dismiss();
            RequestManager.getInstance().topicPublishRequest(callbackTopicPublish, getTopicPublishMapParam());
        }
    }

    private RequestCallback<ResultBean> callbackUpload = new RequestCallback<ResultBean>() {
        @Override
        public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
            super.onResponse(call, response);
            // A reply with no body is handled like a failure: uploading ends and the post goes out
            // with what was uploaded.
            if (response.body() == null) {
                // 图片上传失败，直接发布帖子
                pd.dismiss();
                RequestManager.getInstance().topicPublishRequest(callbackTopicPublish, getTopicPublishMapParam());
                return;
            }

            // Increments before updating the progress, so the bar shows completed uploads.
            // Example: with 3 images, after the first reply the progress is 1 and index 1 uploads
            // next.
            index += 1;
            pd.setProgress(index);
            // A reply without an image string still counts as done but adds nothing to the
            // message.
            if (response.body().getImgStr() != null) {
                imgStrList.add(response.body().getImgStr());
            }
            if (index < selectedImages.size()) {
                upload();
            } else {
                // 全部上传完毕
                pd.dismiss();
                RequestManager.getInstance().topicPublishRequest(callbackTopicPublish, getTopicPublishMapParam());
            }
        }

        @Override
        public void onFailure(Call<ResultBean> call, Throwable t) {
            super.onFailure(call, t);
            // 图片上传失败，直接发布帖子
            pd.dismiss();
            // Fallback: the topic is still posted, without the images that were not uploaded.
            RequestManager.getInstance().topicPublishRequest(callbackTopicPublish, getTopicPublishMapParam());
        }
    };
}
