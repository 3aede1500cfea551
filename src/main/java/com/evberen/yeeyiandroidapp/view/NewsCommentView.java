/*
 * Hosts a comment composer overlay with @-mentions, an emoji keyboard and one optional picture,
 * and hands the finished text and picture upload id to an OnCommentListener. show() gates on
 * login: a logged-in user gets the full input with the function line and mentions, while otherwise
 * the server is asked whether to warn, and the user gets either a login dialog or a text-only
 * input. publish() saves the formatted text first. If a picture is selected, it is compressed,
 * watermarked, encoded as JPEG and uploaded, and the upload callback then publishes. mPublishData
 * and mPicRequestId carry state across these asynchronous steps. initView(Activity) must run
 * before the emoji panel icon switching and the back-key hook do anything.
 */
package com.evberen.yeeyiandroidapp.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.effective.android.panel.PanelSwitchHelper;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.view.panel.IPanelView;
import com.zenrevo.calledittextlibrary.edit.CallEditText;
import com.varunjohn1990.iosdialogs4android.IOSDialog;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.entity.CallUser;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.DoNotLoginForNowBean;
import com.evberen.yeeyiandroidapp.network.model.NewsUploadPicBean;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.other.PicSelectActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.BitmapUtils;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.LubanUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.emoji.EmojiKeyBoard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.obrovo.app.imagelib.entity.ImageBean;
import org.obrovo.app.imagelib.tools.Config;

import retrofit2.Call;
import retrofit2.Response;

import top.zibin.luban.OnCompressListener;

public class NewsCommentView extends LinearLayout implements View.OnClickListener, EmojiKeyBoard.OnKeyEvent {
    RelativeLayout mRootRl;
    LinearLayout mCommentLy;
    CallEditText mCallEt;
    TextView mCancelV;
    ImageView mCommentImageBrowserIv;
    RelativeLayout mImageShowcaseRl;
    ImageView mImageShowcaseIv;
    ImageView mImageDeleteIv;
    ImageView mCommentImageCallIv;
    TextView mPublishTv;
    private EmojiKeyBoard mEmojiKeyBoard;
    ImageView mEmotionIv;
    LinearLayout mFunctionLineLy;
    private PanelSwitchHelper mHelper;
    OnCommentListener onCommentListener;
    private ProgressDialog mUploadProgressDialog;

    /**
     * Holds the chosen pictures; only the first entry is previewed and uploaded.
     */
    private final ArrayList<ImageBean> mSelectImageList = new ArrayList<>();
    /**
     * Set by publish() and read later, possibly from the upload callback; cleared after every
     * notifyPublish().
     */
    private String mPublishData = "";
    /**
     * Empty unless an upload returned status 0; passed to the listener as the picture id.
     */
    private String mPicRequestId = "";

    public NewsCommentView(Context context) {
        super(context);
        initView();
    }

    public NewsCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewsCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout, so view is this view itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_new_news_comment_layout, this);

        mRootRl = view.findViewById(R.id.news_comment_root_rl);
        mCommentLy = view.findViewById(R.id.news_comment_ly);
        mCallEt = view.findViewById(R.id.et_comment_content);
        mCancelV = view.findViewById(R.id.comment_cancel);
        mCommentImageBrowserIv = view.findViewById(R.id.comment_image_browser);
        mImageShowcaseRl = view.findViewById(R.id.comment_image_showcase_rl);
        mImageShowcaseIv = view.findViewById(R.id.comment_image_showcase);
        mImageDeleteIv = view.findViewById(R.id.comment_image_delete);
        mCommentImageCallIv = view.findViewById(R.id.comment_image_call);
        mPublishTv = view.findViewById(R.id.comment_publish);
        mEmojiKeyBoard = view.findViewById(R.id.emoji_key_board);
        mEmotionIv = view.findViewById(R.id.comment_emotion);
        mFunctionLineLy = view.findViewById(R.id.function_line);

        // mRootRl and mCommentLy register this listener but match no case in onClick, so their
        // taps are consumed without closing the overlay; only the background and cancel close it.
        view.findViewById(R.id.news_comment_bg).setOnClickListener(this);
        mRootRl.setOnClickListener(this);
        mCommentLy.setOnClickListener(this);
        mCancelV.setOnClickListener(this);
        mCommentImageBrowserIv.setOnClickListener(this);
        mImageDeleteIv.setOnClickListener(this);
        mImageShowcaseIv.setOnClickListener(this);
        mCommentImageCallIv.setOnClickListener(this);
        mPublishTv.setOnClickListener(this);
        mEmojiKeyBoard.setOnKeyEvent(this);
    }

    public void initView(Activity activity) {
        // Builds the panel helper only once per view. Its listener shows the keyboard icon while
        // the emoji panel is open and the expressions icon when the soft keyboard or nothing is
        // showing.
        if (mHelper == null) {
            mHelper = new PanelSwitchHelper.Builder(activity)
                    .addPanelChangeListener(new OnPanelChangeListener() {
                        @Override
                        public void onKeyboard() {
                            mEmotionIv.setImageDrawable(getResources().getDrawable(R.drawable.comment_expressions));
                        }

                        @Override
                        public void onNone() {
                            mEmotionIv.setImageDrawable(getResources().getDrawable(R.drawable.comment_expressions));
                        }

                        @Override
                        public void onPanel(IPanelView view) {
                            mEmotionIv.setImageDrawable(getResources().getDrawable(R.drawable.comment_keyboard));
                        }

                        @Override
                        public void onPanelSizeChange(IPanelView view, boolean portrait, int oldWidth, int oldHeight, int newWidth, int newHeight) {

                        }
                    })
                    .build();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_comment_bg:
            case R.id.comment_cancel:
                hide();
                break;
            case R.id.comment_image_browser:
                startImageSelectActivity();
                break;
            case R.id.comment_image_delete:
                deleteImage();
                break;
            case R.id.comment_image_showcase:
                startImageBrowserActivity();
                break;
            case R.id.comment_image_call:
                mCallEt.CallUser();
                break;
            case R.id.comment_publish:
                publish();
                break;
        }
    }

    //--------发布评论
    private void publish() {
        // The formatted text is captured before any asynchronous upload, so later edits do not
        // change what gets published.
        mPublishData = mCallEt.getFormatCharSequence().toString();
        LogUtil.debug_v("发布内容", "内容:\n" + mPublishData);
        // With a picture, publishing waits for the upload result; without one it happens at once.
        if (mSelectImageList.size() > 0)
            uploadImage(mSelectImageList.get(0).getPath());
        else
            notifyPublish();
    }

    /**
     * Blocks publishing when the mentioned users exceed the configured limit; on that early return
     * the captured text and request id are cleared as well.
     */
    private void notifyPublish() {
        // With no listener nothing is delivered, but the saved text and id are still cleared. The
        // mention count comes from the edit text's range manager and is compared with the
        // configured limit.
        if (onCommentListener != null) {
            if (mCallEt.getRangeManager().get().size() > ConfigData.getInstance().getReplyContactNum()) {
                Toast.makeText(getContext(), "@用户数量不能大于20，请调整后再发。", Toast.LENGTH_LONG).show();
                clearOldData();
                return;
            }
            onCommentListener.OnPublish(mPublishData, mPicRequestId);
        }
        clearOldData();
    }

    private void clearOldData() {
        mPublishData = "";
        mPicRequestId = "";
    }

    private void showUploadProgress() {
        // A new non-cancelable dialog is created for each upload; the compression error path and
        // both upload callbacks dismiss it.
        mUploadProgressDialog = new ProgressDialog(getContext());
        mUploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mUploadProgressDialog.setMax(1);
        mUploadProgressDialog.setMessage(getContext().getString(R.string.msg_uploading_picture));
        mUploadProgressDialog.setCancelable(false);
        mUploadProgressDialog.show();
    }

    /**
     * onStart shows the progress dialog. onSuccess decodes the compressed file, then adds the
     * watermark, encodes as JPEG, names the file from the current timestamp and sends the bytes
     * with callbackUpload. onError only reports the failure and publishes nothing.
     */
    private void uploadImage(String path) {
        LubanUtils.getInstance(getContext()).compression(path, new OnCompressListener() {
            @Override
            public void onStart() {
                showUploadProgress();
            }

            @Override
            public void onSuccess(File file) {
                Bitmap srcBitmap = BitmapFactory.decodeFile(file.getPath());
                // The watermark is added only when decoding produced a bitmap.
                byte[] bytes = ImageUtils.encodeToJpegByteArray(srcBitmap != null ? BitmapUtils.createWaterMaskBitmap(getContext(), srcBitmap, R.raw.watermark) : srcBitmap);

                String fileName = ImageUtils.genUploadPictureName(null, DateTimeUtil.getCurrentTimeStamp() + "");
                RequestManager.getInstance().newsCommentUploadPic(callbackUpload, null, fileName, bytes);
            }

            @Override
            public void onError(Throwable e) {
                mUploadProgressDialog.dismiss();
                Toast.makeText(getContext(), "图片压缩失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Status 0 stores the returned request id and publishes. A body with another status publishes
     * nothing and keeps the saved text. A network failure publishes the text alone, because
     * mPicRequestId is still empty from the last clear.
     */
    private RequestCallback<NewsUploadPicBean> callbackUpload = new RequestCallback<NewsUploadPicBean>() {
        @Override
        public void onResponse(Call<NewsUploadPicBean> call, Response<NewsUploadPicBean> response) {
            super.onResponse(call, response);
            mUploadProgressDialog.dismiss();
            if (response.body() != null && response.body().getStatus() == 0) {
                mPicRequestId = response.body().getRequestId();
                notifyPublish();
            }

        }

        @Override
        public void onFailure(Call<NewsUploadPicBean> call, Throwable t) {
            super.onFailure(call, t);
            mUploadProgressDialog.dismiss();
            notifyPublish();
        }

    };

    //--------图片处理
    private void deleteImage() {
        mSelectImageList.clear();
        updateImageView();
    }

    /**
     * Replaces the whole selection and refreshes the preview; an empty list hides it.
     */
    public void setImages(List<ImageBean> beans) {
        mSelectImageList.clear();
        mSelectImageList.addAll(beans);
        updateImageView();
    }

    private void updateImageView() {
        // The preview is hidden when nothing is selected; otherwise Glide loads the first
        // picture's path.
        if (mSelectImageList.isEmpty())
            mImageShowcaseRl.setVisibility(GONE);
        else {
            mImageShowcaseRl.setVisibility(VISIBLE);
            Glide.with(getContext()).load(mSelectImageList.get(0).getPath()).into(mImageShowcaseIv);
        }
    }

    //--------打开图片选择器
    private void startImageSelectActivity() {
        // The host context must be an Activity or the cast throws. The picker result goes to that
        // Activity's onActivityResult with request code 291, not to this view.
        Intent intent = new Intent(getContext(), PicSelectActivity.class);
        intent.putExtra("type", Config.LIMIT_1);
        intent.putExtra("theme", R.color.colorPrimary);
        intent.putExtra("isShowBaffles", true);
        ((Activity) getContext()).startActivityForResult(intent, 291);
    }

    //--------打开图片浏览
    private void startImageBrowserActivity() {
        Intent intent = new Intent(getContext(), ImageBrowserActivity.class);
        intent.putExtra("images", mSelectImageList);
        ((Activity) getContext()).startActivity(intent);
    }

    public void show() {
        // Logged-out users trigger a server check first, and isNeedLoginCallback decides whether a
        // dialog or a text-only input appears.
        if(!UserUtils.isUserlogin())
            RequestManager.getInstance().doNotLoginForNow(isNeedLoginCallback);
        else
            showKeyboard(true);
    }

    private void showKeyboard(boolean isShow)
    {

        // Passing false hides the function line and turns off mention calling, giving a text-only
        // input. Both paths clear the text, show the overlay, focus the field and raise the
        // keyboard.
        if (isShow)
            mFunctionLineLy.setVisibility(VISIBLE);
        else
            mFunctionLineLy.setVisibility(GONE);
        mCallEt.setShowCall(isShow);
        mCallEt.setText("");
        mRootRl.setVisibility(VISIBLE);
        mCallEt.requestFocus();
        SystemUtils.showKeyboard(getContext(), mCallEt);
    }

    public void hide() {
        // Hiding drops the selected picture but keeps the typed text; the text is reset by the
        // next showKeyboard().
        mSelectImageList.clear();
        updateImageView();
        mRootRl.setVisibility(GONE);
        SystemUtils.hideKeyboard(getContext(), mCallEt);
    }

    public void hookSystemBackByPanelSwitcher() {
        if (mHelper != null)
            mHelper.hookSystemBackByPanelSwitcher();
    }

    @Override
    public boolean isShown() {
        // Redefined to mean the overlay is open, not the view's own visibility.
        return mRootRl.getVisibility() == VISIBLE;
    }

    public void addCallUser(CallUser user) {
        // A space is added at the cursor after the mention so that the following text stays
        // separate.
        mCallEt.insert(user);
        mCallEt.getText().insert(mCallEt.getSelectionStart(), " ");
    }

    public void setCallActionListener(CallEditText.CallAction listener) {
        mCallEt.setCallActionListener(listener);
    }

    public void setOnCommentListener(OnCommentListener commentListener) {
        this.onCommentListener = commentListener;
    }

    public interface OnCommentListener {
        void OnPublish(String content, String picRequestId);
    }

    @Override
    public void onDelete() {
        // Sends a key-down and key-up pair of DEL so the emoji keyboard's delete acts like a real
        // backspace in the edit text.
        mCallEt.sendKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        mCallEt.sendKey(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    @Override
    public void onInput(String res) {
        mCallEt.inputStr(res);
    }

    //--------判断是否登录
    RequestCallback<DoNotLoginForNowBean> isNeedLoginCallback = new RequestCallback<DoNotLoginForNowBean>() {
        @Override
        public void onResponse(Call<DoNotLoginForNowBean> call, Response<DoNotLoginForNowBean> response) {
            super.onResponse(call, response);
            if (response.body() != null && response.body().getWarnning() == 1) {

                new IOSDialog.Builder(getContext())
                        .title("尚未登录")
                        .message("登录后，功能内容更丰富。可以在你的评论中发表图片、表情包、@你想提醒用户等功能。")
                        .positiveButtonText("去登录")
                        .negativeButtonText("暂不登录")
                        .positiveClickListener(new IOSDialog.Listener() {
                            @Override
                            public void onClick(IOSDialog iosDialog) {
                                iosDialog.dismiss();
                                LoginActivity.startActivityForContext(getContext(), -1);
                            }
                        })
                        .negativeClickListener(new IOSDialog.Listener() {
                            @Override
                            public void onClick(IOSDialog iosDialog) {
                                iosDialog.dismiss();
                            }
                        })
                        .build().show();
            } else
                showKeyboard(false);
        }

        @Override
        public void onFailure(Call<DoNotLoginForNowBean> call, Throwable t) {
            super.onFailure(call, t);
            showKeyboard(false);
        }
    } ;
}
