/*
 * A comment-entry panel that inflates its own layout, lets the user type text or pick pictures up
 * to Config.LIMIT_9, and uploads those pictures before telling the host to send the comment. The
 * host must call init with an Activity and a send listener before any other method, since init
 * builds the child views and the image lists. Switching between keyboard and picture mode toggles
 * mIsImageMode, which also drives the count badge. Pressing send with pictures starts a chain:
 * upload handles one image, callbackUpload advances mUploadIndex and calls upload again, and
 * sendComment fires once at the end. The host then reads getComment to get the text plus the
 * returned image strings.
 */
package com.evberen.yeeyiandroidapp.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.ResultBean;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.other.PicSelectActivity;
import com.evberen.yeeyiandroidapp.utils.BitmapUtils;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.obrovo.app.imagelib.entity.ImageBean;
import org.obrovo.app.imagelib.tools.Config;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The constructors only call super, so no child views exist until init runs.
 */
public class CommentLayout extends LinearLayout implements View.OnClickListener {

    private Activity mActivity;
    private EditText mContentView;
    private TextView mSendView;
    private TextView mCancelView;
    private TextView mCountView;
    private LinearLayout mImageLayout;
    private HorizontalScrollView mImageScrollView;
    private ImageView mSwitchModeView;
    private View mBlankView;
    private View mValidView;
    private OnSendCommentListener mListener;
    private TextView mTitleView;
    private ProgressDialog mUploadProgressDialog;

    /**
     * True while the picture strip is shown and the keyboard is hidden; updateCountView hides the
     * badge in this mode.
     */
    private boolean mIsImageMode = false;
    /**
     * Index of the image currently being uploaded; uploadImage resets it to 0, and only a response
     * with a body advances it.
     */
    private int mUploadIndex = 0;
    /**
     * Pictures chosen for this comment, in display and upload order; init creates it, so it is
     * null before init.
     */
    private ArrayList<ImageBean> mSelectImageList;
    /**
     * Inflated slots in mImageLayout: one per picture, plus a trailing add slot while the count is
     * below Config.LIMIT_9.
     */
    private ArrayList<RelativeLayout> mImageLayoutList;

    private OnCancelCommentListener onCancelCommentListener;
    /**
     * Image strings returned by the server, one per upload that returned one; getComment appends
     * them to the text.
     */
    private List<String> mUploadimgStrList = new ArrayList<>();

    public CommentLayout(Context context) {
        super(context);
    }

    public CommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCancelCommentListener(OnCancelCommentListener onCancelCommentListener) {
        this.onCancelCommentListener = onCancelCommentListener;
    }

    /**
     * Replaces the selection rather than merging it, then rebuilds the strip, so it suits applying
     * a picker or browser result.
     */
    public void setImageList(List<ImageBean> imageList) {
        mSelectImageList.clear();
        mSelectImageList.addAll(imageList);
        updateCountView();
        updateImageLayout();
    }

    public void hideImageChooseView() {
        mSwitchModeView.setVisibility(GONE);
        mCountView.setVisibility(GONE);
    }

    /**
     * Clicking the text field also lands here, so tapping it always leaves picture mode.
     */
    public void showKeyboard() {
        mContentView.requestFocus();
        mImageScrollView.setVisibility(GONE);
        mSwitchModeView.setImageResource(R.drawable.ic_comment_image);
        SystemUtils.showKeyboard(mActivity, mContentView);
        mIsImageMode = false;
        updateCountView();
    }

    public void showImageLayout() {
        SystemUtils.hideKeyboard(mActivity, mContentView);
        mImageScrollView.setVisibility(VISIBLE);
        mSwitchModeView.setImageResource(R.drawable.ic_comment_text);
        mIsImageMode = true;
        updateCountView();
    }

    /**
     * Resets the text and pictures but leaves mUploadimgStrList as it is; the next upload replaces
     * it, or a text-only send clears it.
     */
    public void cleanOldComment() {
        mContentView.setText("");
        mSelectImageList.clear();
        updateCountView();
        updateImageLayout();
    }

    public void setCommentHint(String hint) {
        mContentView.setHint(hint);
    }

    public void setCommentTitle(int titleResId) {
        mTitleView.setText(titleResId);
    }

    /**
     * Image strings are joined straight after the text with no separator, in upload order: text
     * "hi" with returned strings A and B gives "hiAB".
     */
    public String getComment(){
        String comment = mContentView.getText().toString();
        if (mUploadimgStrList != null && !mUploadimgStrList.isEmpty()) {
            for (int i = 0; i < mUploadimgStrList.size(); i++) {
                comment += mUploadimgStrList.get(i);
            }
        }
        return comment;
    }

    public void init(Activity activity, OnSendCommentListener listener) {
        mActivity = activity;
        mListener = listener;
        // Inflating with this as the root attaches the layout's children directly to this view.
        View view = inflate(mActivity, R.layout.view_comment_with_image, this);
        mContentView = (EditText) view.findViewById(R.id.et_comment_content);
        mSendView = (TextView) view.findViewById(R.id.tv_send_comment);
        mCancelView = (TextView) view.findViewById(R.id.tv_cancel_comment);
        mCountView = (TextView) view.findViewById(R.id.tv_image_count);
        mSwitchModeView = (ImageView) view.findViewById(R.id.iv_switch_mode);
        mImageLayout = (LinearLayout) view.findViewById(R.id.llyt_image_layout);
        mImageScrollView = (HorizontalScrollView) view.findViewById(R.id.hsv_images);
        mBlankView = view.findViewById(R.id.v_blank);
        mValidView = view.findViewById(R.id.llyt_comment_valid);
        mTitleView = (TextView) view.findViewById(R.id.tv_comment_title);

        mSendView.setOnClickListener(this);
        mCancelView.setOnClickListener(this);
        mSwitchModeView.setOnClickListener(this);
        mBlankView.setOnClickListener(this);
        // Clicks on this view reach the default branch and do nothing, but registering the
        // listener makes the panel area clickable.
        mValidView.setOnClickListener(this);
        mContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeyboard();
            }
        });

        mSelectImageList = new ArrayList<>();
        mImageLayoutList = new ArrayList<>();
        // Called here so the empty strip already shows the add slot.
        updateImageLayout();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_switch_mode:
                if (mIsImageMode) {
                    showKeyboard();
                } else {
                    showImageLayout();
                }
                break;
            case R.id.tv_send_comment:
                // A text-only send clears leftover image strings, so getComment returns just the
                // text.
                if (mSelectImageList.isEmpty()) {
                    mUploadimgStrList.clear();
                    if (mListener != null) {
                        mListener.sendComment();
                    }
                } else {
                    // With pictures, sendComment is deferred until the upload chain ends.
                    uploadImage();
                }
                break;
            case R.id.tv_cancel_comment:
             // A tap on the blank area cancels like the cancel button: the listener runs first,
             // then the panel hides itself; the text and pictures are kept.
             case R.id.v_blank:
                 if (onCancelCommentListener != null) {
                     onCancelCommentListener.sendCancelComment();
                 }
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    private void updateImageLayout() {
        mImageLayout.removeAllViews();
        mImageLayoutList.clear();
        for (int i = 0; i < mSelectImageList.size(); i++) {
            // A copy of i captured by the listeners; it stays valid only until the list changes.
            final int position = i;
            final RelativeLayout view = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.item_comment_image, null);
            ImageView iv_img = (ImageView) view.findViewById(R.id.iv_image);
            iv_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startViewImageActivity(position);
                }
            });

            ImageUtils.setImageViewWithUrl(mActivity, new File(mSelectImageList.get(i).getPath()), iv_img);

            ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            iv_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuild so the remaining items get up-to-date positions
                    mSelectImageList.remove(position);
                    updateImageLayout();
                }
            });

            iv_delete.setVisibility(VISIBLE);
            mImageLayout.addView(view);
            mImageLayoutList.add(view);
        }
        // Trailing slot that opens the picture picker
        if (mImageLayoutList.size() < Config.LIMIT_9) {
            RelativeLayout viewAdd = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.item_comment_image, null);
            viewAdd.findViewById(R.id.iv_image).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pic_select();
                }
            });
            mImageLayout.addView(viewAdd);
            mImageLayoutList.add(viewAdd);
        }
    }

    private void updateCountView() {
        // The badge shows the count only in keyboard mode with at least one picture; for example,
        // 3 pictures while typing shows "3".
        if (mSelectImageList.isEmpty() || mIsImageMode) {
            mCountView.setText("");
            mCountView.setVisibility(INVISIBLE);
        } else {
            mCountView.setText(String.valueOf(mSelectImageList.size()));
            mCountView.setVisibility(VISIBLE);
        }
    }

    private void startViewImageActivity(int position) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, ImageBrowserActivity.class);
            intent.putExtra("images", mSelectImageList);
            intent.putExtra("position", position);
            intent.putExtra("isdel", true);
            // The result goes to mActivity's onActivityResult, not to this view.
            mActivity.startActivityForResult(intent, 1110);
        }
    }

    public void pic_select() {
        if(mActivity != null){
            Intent intent = new Intent(mActivity, PicSelectActivity.class);
            intent.putExtra("images", mSelectImageList);
            intent.putExtra("type", Config.LIMIT_9);
            intent.putExtra("theme", R.color.colorPrimary);
            mActivity.startActivityForResult(intent, 0x123);
        }
    }

    private void uploadImage() {
        // A fresh list for each run, so strings from an earlier send are not appended again.
        mUploadimgStrList = new ArrayList<>();
        mUploadIndex = 0;
        mUploadProgressDialog = new ProgressDialog(mActivity);
        mUploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The maximum is the picture count; each response with a body moves progress by one.
        mUploadProgressDialog.setMax(mSelectImageList.size());
        mUploadProgressDialog.setMessage(mActivity.getString(R.string.msg_uploading_picture));
        // Not cancelable, so the user waits until the chain dismisses it.
        mUploadProgressDialog.setCancelable(false);
        mUploadProgressDialog.show();
        upload();
    }

    private void upload() {
        // Runs once per picture; the next call comes only from callbackUpload after a response, so
        // uploads are strictly sequential.
        String path = mSelectImageList.get(mUploadIndex).getPath();
        try {
            Bitmap revisionImageBitmap = BitmapUtils.revisionImageSize(path);
            Bitmap bitmap = revisionImageBitmap;
            // Bitmaps above 1048576 bytes (1 MiB) are compressed; smaller ones go out at the
            // revised size.
            if (BitmapUtils.byteSizeOf(bitmap) > 1048576) {
                bitmap = BitmapUtils.compressBitmap(revisionImageBitmap);
            }
            // The watermark is drawn only on a non-null bitmap; a null one is passed to the
            // encoder as it is.
            byte[] picData = ImageUtils.encodeToJpegByteArray(bitmap != null
                    ? BitmapUtils.createWaterMaskBitmap(mActivity, bitmap, R.raw.watermark) : bitmap);
            // The upload name is built from the current timestamp.
            String uploadFilename = ImageUtils.genUploadPictureName(null, "" + DateTimeUtil.getCurrentTimeStamp());
            RequestManager.getInstance().uploadPicRequest(callbackUpload, null, uploadFilename, picData);
        } catch (Exception e) {
            e.printStackTrace();
            mUploadProgressDialog.dismiss();
            if (mListener != null) {
                mListener.sendComment();
            }
        }
    }

    /**
     * Drives the chain: each response either ends it or calls upload for the next index.
     */
    private RequestCallback<ResultBean> callbackUpload = new RequestCallback<ResultBean>() {
        @Override
        public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
            super.onResponse(call, response);
            // A response without a body stops the chain without advancing the index, and the
            // comment is sent with what was uploaded before.
            if (response.body() == null) {
                mUploadProgressDialog.dismiss();
                if (mListener != null) {
                    mListener.sendComment();
                }
            } else {
                // The index advances even when no image string comes back, so that picture is
                // skipped rather than retried. With 3 pictures, progress reaches 1, 2, then 3; at
                // 3 the dialog closes and sendComment fires.
                mUploadIndex++;
                mUploadProgressDialog.setProgress(mUploadIndex);
                if(response.body().getImgStr()!=null) {
                    mUploadimgStrList.add(response.body().getImgStr());
                }
                if (mUploadIndex < mSelectImageList.size()) {
                    upload();
                } else {
                    mUploadProgressDialog.dismiss();
                    if (mListener != null) {
                        mListener.sendComment();
                    }
                }
            }
        }
        @Override
        public void onFailure(Call<ResultBean> call, Throwable t) {
            super.onFailure(call, t);
            mUploadProgressDialog.dismiss();
            if (mListener != null) {
                mListener.sendComment();
            }
        }
    };

    /**
     * Called once per send, when the text and any uploaded image strings are ready to read through
     * getComment.
     */
    public interface OnSendCommentListener {
        void sendComment();
    }

    /**
     * Called just before the panel hides on cancel or on a blank-area tap.
     */
    public interface OnCancelCommentListener {
        void sendCancelComment();
    }
}
