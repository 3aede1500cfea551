/*
 * Lets the user attach one short video, recorded or picked from storage, to a forum post and
 * publish it with the post's text and form fields. After creation, onPostCreate clears any earlier
 * selection and opens the record/pick dialog. The choice arrives in onShortVideoDialogClick, which
 * resets the shared TCPublishVideoInfo singleton and starts the recorder or the picker.
 * onActivityResult reads the video path, cover path and cover scale back from that singleton into
 * mShortVideoInfo, which the grid tap, updateGridAdapter and publish all read. publish runs its
 * checks, then passes the parameter map, tags and video to ShortVideoPublishUtils and closes with
 * RESULT_OK; onResume and onPause switch Jzvd's static orientation settings for this screen.
 */
package com.evberen.yeeyiandroidapp.ui.publish;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.beldara.form.el.HElement;
import com.beldara.form.el.HPickerElement;
import com.beldara.form.el.validator.ValidationStatus;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.PhotoGridAdapter;
import com.evberen.yeeyiandroidapp.adapter.category.VideoImgGridAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.network.RequestParams;
import com.evberen.yeeyiandroidapp.network.model.TopicForumListSec;
import com.evberen.yeeyiandroidapp.txvideo.TCPublishVideoInfo;
import com.evberen.yeeyiandroidapp.txvideo.activity.TCVideoPickerActivity;
import com.evberen.yeeyiandroidapp.txvideo.activity.TCVideoRecordActivity;
import com.evberen.yeeyiandroidapp.txvideo.model.ShortVideoInfoBean;
import com.evberen.yeeyiandroidapp.txvideo.view.ShortVideoDialog;
import com.evberen.yeeyiandroidapp.utils.FileUtil;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.ShortVideoPublishUtils;
import com.evberen.yeeyiandroidapp.widget.video.JZMediaExo;
import com.evberen.yeeyiandroidapp.widget.video.EvberenVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.obrovo.app.imagelib.entity.ImageBean;

public class FastPublishVideoActivity extends FastPublishActivity implements
        PhotoGridAdapter.onItemEvent, ShortVideoDialog.OnEventListener {
    /**
     * Container for the player; the binding class sets it, and initClientData appends the
     * EvberenVideoView to it.
     */
    @BindView(R.id.video_ly)
    LinearLayout mVideoLy;

    /**
     * Tag used by the Log and LogUtil calls in this class.
     */
    protected final String TAG = "上传视频";
    /**
     * Created once in initView with this activity as its listener; showSelect shows it or
     * dismisses it.
     */
    private ShortVideoDialog mShortVideoDialog;
    // 此番上传视频的相关信息
    protected ShortVideoInfoBean mShortVideoInfo;
    // 上传的视频将播放
    protected EvberenVideoView mVideoView;
    // 请求码
    protected final int SHORTVIDEO_REQUEST_CODE = 0x1001;
    /**
     * The two codes let onActivityResult accept results only from the recorder
     * (SHORTVIDEO_REQUEST_CODE) or the picker (this one).
     */
    protected final int SHORTVIDEO_PICKER_CODE = 0x1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // Runs after onCreate has returned, so by then adapter must already be a
        // VideoImgGridAdapter (clearUploadData casts it) and mShortVideoDialog must be non-null
        // (showSelect uses it).
        super.onPostCreate(savedInstanceState);
        clearUploadData();
        showSelect();
    }

    @Override
    protected void initView() {
        super.initView();

        mShortVideoDialog = new ShortVideoDialog();
        // Registering this activity routes the dialog's record/pick choice to
        // onShortVideoDialogClick.
        mShortVideoDialog.setOnEventListener(this);
    }

    @Override
    protected void initClientData() {
        alertTextBelow.setVisibility(View.GONE);
        tv_description.setVisibility(View.GONE);

        // The player is built in code rather than in the layout and is only ever played
        // fullscreen, from the grid tap in initPhotoComponent.
        mVideoView = new EvberenVideoView(this);
        mVideoView.fullscreenButton.setVisibility(View.INVISIBLE);  //不显示全屏控件
        mVideoView.setOnlyFullScreen(true);  //只支持全屏播放

        mVideoLy.addView(mVideoView);

        setMaxTextSize(1000);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_fast_publish_video);
    }

    @Override
    public void onBackPressed() {
        // Back键先退出全屏播放
        if(Jzvd.backPress()){
            // When Jzvd.backPress reports it handled the key, all players are released as well and
            // the activity stays open; only an unhandled press reaches the base class.
            Jzvd.releaseAllVideos();
            return;
        }

        super.onBackPressed();
    }

    // 展示动态输入栏
    @Override
    protected void showTagList() {
        // Acts only while the tag layout is hidden, so repeated calls while it is shown do
        // nothing.
        if (mTagLayout.getVisibility() == View.GONE) {
            if (softKeyboardHeight == 0) {
                // 键盘高度未知，延后显示
                mTagListDelayShow = true;
            } else {
                RelativeLayout.LayoutParams params
                        = (RelativeLayout.LayoutParams) mTagLayout.getLayoutParams();

                // The height fills the gap above the keyboard; with a 2000 px window, scroll view
                // top 200, mTagRl bottom 300 and keyboard 800, the layout gets 2000 - 200 - 300 -
                // 800 = 700 px.
                params.height = mWindowHeight - mScrollView.getTop() - mTagRl.getBottom() - softKeyboardHeight;

                mTagLayout.setLayoutParams(params);
                mTagLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void publish() {
        // The checks run in a fixed order (form data, subject, empty content, minimum length,
        // maximum length, phone binding), and the first one that fails shows its message and stops
        // publishing.
        if (!checkFormData()) {
            return;
        }

        String content = contentEditText.getText().toString().trim();

        if (!isSubjectValid()) {
            return;
        }

        // The content was trimmed, so text made only of whitespace counts as empty here.
        if (content.equals("")) {
            PublishShowToast(R.string.content_cannot_empty);
            return;
        }

        // For example, "abcd" (4 characters) is rejected and "abcde" (5) passes.
        if (content.length() < 5) {
            PublishShowToast(R.string.content_too_short);
            return;
        }

        // 判断文本长度限制
        if (content.length() > TEXT_COUNT_RESTRICTION) {
            // The limit itself is formatted into the message text.
            PublishShowToast(String.format(
                    getResources().getString(R.string.content_too_length),
                    TEXT_COUNT_RESTRICTION));
            return;
        }

        // The phone binding check comes after all the local checks.
        if (!checkBindPhone()) {
            return;
        }

        // 发送上传视频指令
        if (mShortVideoInfo != null) {
            // The activity returns RESULT_OK and closes as soon as this call returns, so upload
            // progress is not followed on this screen.
            ShortVideoPublishUtils.getInstance().
                    publish(this.getTopicPublishMapParam(), contentEditText.getTagList(), mShortVideoInfo);

            setResult(RESULT_OK);
            finish();
        } else {
            // Reached when every check passed but no video has been recorded or picked yet.
            PublishShowToast("请上传视频");
        }
    }

    @Override
    protected Map<String, String> getTopicPublishMapParam() {
        String content = contentEditText.getText().toString().trim();
        // Starts from the base topic parameters, then copies in the form values; a form key that
        // matches a base key overwrites it.
        Map<String, String> params = RequestParams.getInstance()
                .topicPublishParamsMap(fid, content, topic_id);

        if (formAdapter != null) {
            for (int i = 0; i < formAdapter.getCount(); i++) {
                HElement element = (HElement)formAdapter.getItem(i);
                int elType = element.getElType();
                String elKey = element.getKey();

                // Only pickers (type 4) and inputs (type 1) are copied into the map; other element
                // types add nothing.
                if (elType == 4) {
                    // select
                    HPickerElement select = (HPickerElement)element;
                    String value = select.getSelectedOptionValue();

                    // A null selection adds nothing, and a picker keyed "fid" is never copied into
                    // the map.
                    if(value != null && !elKey.equals("fid")) {
                        if (elKey.equals("typeid")) {
                            // The chosen type is also kept in the typeID field, besides going into
                            // the map.
                            typeID = value;
                        }
                        params.put(elKey, value);
                    }
                } else if (elType == 1) {
                    // input
                    String value = element.getValue();
                    if(value != null) {
                        params.put(elKey, value);
                    }
                }
            }
        }

        // 短视频发帖标记
        params.put("tid_type", "2");

        return params;
    }

    // 获得选择的视频
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, ">>>>>>>>>> onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);

        // Whether a result is taken depends on the singleton's isPublish flag, not on resultCode.
        if ((requestCode == SHORTVIDEO_REQUEST_CODE || requestCode == SHORTVIDEO_PICKER_CODE)
                && TCPublishVideoInfo.getInstance().isPublish()) {

            String videoPath = TCPublishVideoInfo.getInstance().getOutputPath();
            String coverPath = TCPublishVideoInfo.getInstance().getCoverPath();
            float  coverScale = TCPublishVideoInfo.getInstance().getCover_scale();

            // The values are read before initData resets the singleton, so a later result with no
            // new video will not reuse these paths.
            TCPublishVideoInfo.getInstance().initData();

            ShortVideoInfoBean info = new ShortVideoInfoBean();
            info.setPath(videoPath);
            info.setCoverPath(coverPath);
            info.setCover_scale(coverScale);

            LogUtil.debug_i(TAG, "需要上传的视频:" + videoPath + "    封面:" + coverPath);

            // A new bean replaces any earlier selection, and publish, updateGridAdapter and the
            // grid tap read it from here.
            mShortVideoInfo = info;
        }

        // The base class still gets every result, including the two video codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initPhotoComponent() {
        // A transparent selector removes the highlight that is otherwise drawn on pressed grid
        // cells.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // 支持视频播放
        adapter = new VideoImgGridAdapter(this, selectedImages, 1, this);
        // Lays the grid out in three columns.
        adapter.setCountPerRow(3);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a video in the grid, a tap hides the keyboard and plays the video
                // fullscreen; with none, it clears the upload state and reopens the record/pick
                // dialog.
                if(((VideoImgGridAdapter)adapter).getSelectedCount() > 0) {
                    hideSoftKeyboard();
                    // 播放视频
                    mVideoView.setUp(mShortVideoInfo.getPath(),
                            "", 0, JZMediaExo.class);
                    // Fullscreen is entered before playback starts, which matches the player's
                    // fullscreen-only setting.
                    mVideoView.fullscreenButton.performClick();
                    mVideoView.startButton.performClick();
                } else {
                    clearUploadData();
                    showSelect();
                }
            }
        });
    }

    // 展示选择页
    protected void showSelect() {
        // Toggles the dialog: it is dismissed if already added, otherwise shown with an empty tag
        // through the platform fragment manager.
        if (mShortVideoDialog.isAdded()) {
            mShortVideoDialog.dismiss();
        } else {
            mShortVideoDialog.show(getFragmentManager(), "");
        }
    }

    @Override
    protected void updateGridAdapter() {
        // The list holds at most the one selected video, so an empty list means nothing is
        // selected.
        List<ImageBean> fileList = new ArrayList<>();
        if (mShortVideoInfo != null) {
            fileList.add(mShortVideoInfo);
        }

        // A new adapter is set on every call, replacing the one from initPhotoComponent.
        adapter = new VideoImgGridAdapter(this, fileList, 1, this);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
    }

    @Override
    public boolean checkFormData() {
        boolean hasError = false;
        // 版块要求必须选择图片
        if (topicForumListSec != null && topicForumListSec.getMustPic() == 1
                && selectedImages.size() == 0) {
            // The image check happens before any field validation, so a missing required image is
            // the only error shown.
            displayFormErrorMsg(getString(R.string.msg_error), getString(R.string.image_must));
            return false;
        } else if(fid == 0 && mustPic != 0 && selectedImages.size() == 0){
            // fid 为 0 时按 mustPic 判断是否必须选择图片
            displayFormErrorMsg(getString(R.string.msg_error), getString(R.string.image_must));
            return false;
        }

        // 保存表单数据
        saveData();

        // 校验表单
        if (formAdapter != null) {
            // Every field is validated, even after one fails, so each invalid field shows its own
            // error state; formViews must have at least as many entries as formAdapter has items,
            // matched by index.
            int count = formAdapter.getCount();
            for (int i = 0; i < count; i++) {
                View element = formViews.get(i);
                ValidationStatus status = ((HElement)formAdapter.getItem(i)).doValidationForUI(element);
                // A null status counts as valid.
                if (status != null) {
                    hasError |= status.isInvalid();
                }
            }
            if (hasError) {
                displayFormErrorMsg(getString(R.string.msg_error), getString(R.string.alert_form_error));
            }
        }

        // True only when no field reported itself invalid.
        return !hasError;
    }

    // 初始化视频缓存文件
    protected void initCacheFile() {
        // mkdir creates only the last level of the path, so the parent directory must already
        // exist; the temporary image and video files are then deleted so a new capture does not
        // find old ones.
        File file = new File(Constants.CACHE_VIDEO_PATH);
        if(!file.exists()){//先去判断这文件是否存在，不存在就新建
            file.mkdir();

            LogUtil.debug_d(TAG, "创建目录:" + Constants.CACHE_VIDEO_PATH);
        }

        File imgFile = new File(Constants.CACHE_VIDEO_IMAGE_TMP_FILE);
        if (imgFile.exists()) {
            imgFile.delete();

            LogUtil.debug_d(TAG, "删除文件:" + Constants.CACHE_VIDEO_IMAGE_TMP_FILE);
        }

        File videoFile = new File(Constants.CACHE_VIDEO_TMP_FILE);
        if (videoFile.exists()) {
            videoFile.delete();

            LogUtil.debug_d(TAG, "删除文件:" + Constants.CACHE_VIDEO_TMP_FILE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug_d("选择视频", "onResume");

        // While this screen is in front, fullscreen playback stays in portrait.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onPause() {
        super.onPause();

        LogUtil.debug_d("选择视频", "onPause");

        // Leaving the screen stops and releases every player before fullscreen is switched back to
        // sensor landscape for other screens.
        Jzvd.releaseAllVideos();

        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    // 清除上传数据
    protected void clearUploadData() {
        // Drops the selected video and tells the grid adapter to close its video item; adapter
        // must already be a VideoImgGridAdapter.
        mShortVideoInfo = null;
        ((VideoImgGridAdapter)adapter).closeUploadVideo();
    }

    // 删除已选视频
    @Override
    public void onDelete(ImageBean bean) {
        // Deleting the video from the grid only clears the selection; the dialog is not reopened
        // here.
        clearUploadData();

    }

    // 录制、选择
    @Override
    public void onShortVideoDialogClick(int option) {
        // 录制-0，选择-1
        if (option == 0) {
            // The singleton is reset before each launch, so onActivityResult cannot pick up a flag
            // or paths left over from an earlier attempt.
            TCPublishVideoInfo.getInstance().initData();

            startActivityForResult(new Intent(this, TCVideoRecordActivity.class), SHORTVIDEO_REQUEST_CODE);
        } else if(option == 1) {
            // Only the picker needs storage permission; without it, permission is requested with
            // code 35 and the picker is not started on this tap. Any option other than 0 or 1 is
            // ignored.
            if (!FileUtil.checkStoragePermission(mContext)) {
                // 无权限，申请权限
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 35);
            } else {
                TCPublishVideoInfo.getInstance().initData();

                startActivityForResult(new Intent(this, TCVideoPickerActivity.class), SHORTVIDEO_PICKER_CODE);
            }
        }
    }
}
