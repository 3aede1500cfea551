/*
 * Comment input bar that takes text plus attached pictures and hands the send action to a
 * listener. init must run first: it inflates the layout, wires the click and text listeners, and
 * creates the image lists that setImageList, cleanOldComment and the strip rebuild all use.
 * Picking and previewing images go through mActivity with startActivityForResult, and the host
 * feeds the chosen list back through setImageList. On send with images attached, each image is
 * compressed, watermarked and uploaded one at a time. The image strings the server returns are
 * collected, and getComment joins them onto the typed text for the listener to read.
 */
package com.evberen.yeeyiandroidapp.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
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
 * 自定义评论布局
 */
public class CustomCommentLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Fired when the user taps the blank area outside the input, just before this layout hides
     * itself.
     */
    public interface OnCancelCommentListener {
        void sendCancelComment();
    }

    /**
     * Fired on send. When images are attached it fires only after the upload chain ends, whether
     * or not it succeeded, so the receiver can then read getComment.
     */
    public interface OnSendCommentListener {
        void sendComment();
    }

    private TextView mSendView;
    private TextView mCountView;
    private EditText mContentView;
    private LinearLayout mImageLayout;
    /**
     * Child views of mImageLayout in the same order: one per selected image, then the picker slot
     * when it is shown. Index i here matches index i of mSelectImageList.
     */
    private ArrayList<RelativeLayout> mImageLayoutList;
    /**
     * Selected images; created in init, so init must run before setImageList, cleanOldComment or
     * any click.
     */
    private ArrayList<ImageBean> mSelectImageList;

    private HorizontalScrollView mImageScrollView;
    private ImageView mSwitchModeView;

    private View mBlankView;
    private View mValidView;

    /**
     * True while the thumbnail strip is shown instead of the keyboard; the count badge stays
     * hidden in this mode.
     */
    private boolean mIsImageMode = false;
    private OnSendCommentListener mListener;
    private OnCancelCommentListener onCancelCommentListener;

    private Context mContext;
    private Activity mActivity;
    private ProgressDialog mUploadProgressDialog;
    /**
     * Index of the image now uploading, which also equals the number of responses received with a
     * body.
     */
    private int mUploadIndex = 0;
    /**
     * Image strings returned by the upload endpoint, in upload order; getComment appends them to
     * the text.
     */
    private List<String> mUploadimgStrList=new ArrayList<>();

    public void setOnCancelCommentListener(OnCancelCommentListener onCancelCommentListener) {
        this.onCancelCommentListener = onCancelCommentListener;
    }

    public CustomCommentLayout(Context context) {
        super(context);
        // Kept for the color lookups in updateSubmitBtnStatus.
        mContext = context;
    }

    public CustomCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CustomCommentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Replaces the whole selection, then redraws the badge and the thumbnail strip.
     */
    public void setImageList(List<ImageBean> list) {
        mSelectImageList.clear();
        mSelectImageList.addAll(list);
        updateCountView();
        updateImageLayout();
    }

    public void hideImageChooseView() {
        mSwitchModeView.setVisibility(GONE);
        mCountView.setVisibility(GONE);
    }

    /**
     * Back to text mode: the strip is hidden, the icon switches, and the count is recomputed
     * because the badge can show again in this mode.
     */
    public void showKeyboard() {
        mContentView.requestFocus();
        mImageScrollView.setVisibility(View.GONE);
        mSwitchModeView.setImageResource(R.drawable.ic_comment_image);
        SystemUtils.showKeyboard(mActivity, mContentView);
        mIsImageMode = false;
        updateCountView();
    }

    public void showImageLayout() {
        SystemUtils.hideKeyboard(mActivity, mContentView);
        mImageScrollView.setVisibility(View.VISIBLE);
        mSwitchModeView.setImageResource(R.drawable.ic_comment_text);
        mIsImageMode = true;
        updateCountView();
    }

    /**
     * Resets the bar after a comment. Clearing mUploadimgStrList keeps the previous upload's
     * strings out of the next getComment.
     */
    public void cleanOldComment() {
        mContentView.setText("");
        mSelectImageList.clear();
        mUploadimgStrList.clear();
        updateCountView();
        updateImageLayout();
    }

    public void setCommentHint(String text) {
        mContentView.setHint(text);
    }

    /**
     * Example: typed "nice" with returned strings "A" and "B" gives "niceAB"; with no uploads it
     * is just the typed text.
     */
    public String getComment() {
        String commentStr = mContentView.getText().toString();
        if(mUploadimgStrList!=null&&!mUploadimgStrList.isEmpty()) {
            for (int i=0;i<mUploadimgStrList.size();i++) {
                commentStr = commentStr + mUploadimgStrList.get(i);
            }
        }
        return commentStr;
    }

    public void init(Activity activity, OnSendCommentListener listener) {
        mActivity = activity;
        mListener = listener;

        // Inflating with this view as the root adds the layout as its children, so the later
        // lookups, including the blank view's, search this tree.
        View view = inflate(activity, R.layout.view_comment_layout, this);
        mContentView = (EditText) view.findViewById(R.id.et_comment_content);
        mSendView = (TextView) view.findViewById(R.id.tv_send_comment);
        mCountView = (TextView) view.findViewById(R.id.tv_image_count);
        mSwitchModeView = (ImageView) view.findViewById(R.id.iv_switch_mode);
        mImageLayout = (LinearLayout) view.findViewById(R.id.llyt_image_layout);
        mImageScrollView = (HorizontalScrollView) view.findViewById(R.id.hsv_images);
        mBlankView = findViewById(R.id.v_blank);
        mValidView = view.findViewById(R.id.llyt_comment_valid);

        mSendView.setOnClickListener(this);
        // Stays unclickable until afterTextChanged sees text, through updateSubmitBtnStatus.
        mSendView.setClickable(false);//默认disable发送功能
        mSwitchModeView.setOnClickListener(this);
        mBlankView.setOnClickListener(this);
        mValidView.setOnClickListener(this);
        mContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
        mContentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitBtnStatus();
            }
        });

        // Both lists must exist before updateImageLayout. On this first run it shows only the
        // picker slot, because no images are selected yet.
        mSelectImageList = new ArrayList<>();
        mImageLayoutList = new ArrayList<>();
        updateImageLayout();

    }
    /**
     * 当评论内容有值才能进行发送
     */
    private void updateSubmitBtnStatus() {
        // Text length alone decides; attached images without any text leave sending disabled.
        if (mContentView.getText().toString().length() > 0) {
            mSendView.setTextColor(mContext.getResources().getColor(R.color.evberen_blue));
            mSendView.setClickable(true);
        } else {
            mSendView.setTextColor(mContext.getResources().getColor(R.color.grey_99));
            mSendView.setClickable(false);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_comment:
                // With no images the listener fires at once; otherwise it fires when uploadImage's
                // chain ends.
                if (mSelectImageList.isEmpty()) {
                    if (mListener != null) mListener.sendComment();
                } else {
                    uploadImage();
                }
                break;
            case R.id.iv_switch_mode:
                if (mIsImageMode) {
                    showKeyboard();
                } else {
                    showImageLayout();
                }
                break;
            case R.id.v_blank:
                if (onCancelCommentListener!=null) {
                    onCancelCommentListener.sendCancelComment();
                }
                // The cancel listener is notified first, then the whole bar hides.
                setVisibility(View.GONE);
                break;
        }
    }

    private void updateImageLayout() {
        // Full rebuild every time: both the child views and the parallel list are cleared and
        // recreated from mSelectImageList.
        mImageLayout.removeAllViews();
        mImageLayoutList.clear();

        for (int i = 0; i < mSelectImageList.size(); i++) {
            // Copied into a final local so each click listener keeps its own thumbnail's index.
            final int position = i;
            RelativeLayout pictureBrowserLayout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.item_comment_image, null);
            ImageView imageView = (ImageView) pictureBrowserLayout.findViewById(R.id.iv_image);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    startViewImageActivity(position);
                }
            });

            ImageUtils.setImageViewWithUrl(mActivity, new File(mSelectImageList.get(i).getPath()), imageView);

            ImageView deleteView = (ImageView) pictureBrowserLayout.findViewById(R.id.iv_delete);
            deleteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same index is removed from the view list and the image list, so they
                    // stay aligned. For example, deleting index 1 of three leaves two images, and
                    // the rebuild renumbers them 0 and 1.
                    mImageLayout.removeView(mImageLayoutList.get(position));
                    mImageLayoutList.remove(position);
                    mSelectImageList.remove(position);
                    // rebuild so the remaining items get their new positions
                    updateImageLayout();
                }
            });
            deleteView.setVisibility(VISIBLE);
            mImageLayout.addView(pictureBrowserLayout);
            mImageLayoutList.add(pictureBrowserLayout);
        }

        // After the loop the list holds one view per image, so the picker slot is added only while
        // fewer than Config.LIMIT_9 images are selected. With 3 images the strip has 4 children: 3
        // thumbnails and the picker.
        if (mImageLayoutList.size() < Config.LIMIT_9) {
            RelativeLayout pictureBrowserLayout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.item_comment_image, null);
            ImageView imageView = (ImageView) pictureBrowserLayout.findViewById(R.id.iv_image);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    pic_select();
                }
            });
            mImageLayout.addView(pictureBrowserLayout);
            mImageLayoutList.add(pictureBrowserLayout);
        }
    }

    private void updateCountView() {
        // The badge shows the image count only in text mode with at least one image; otherwise it
        // is blanked.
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
            // The browser opens with deletion allowed. Its result, under request code 1110, goes
            // to mActivity, not to this view.
            intent.putExtra("images", mSelectImageList);
            intent.putExtra("position", position);
            intent.putExtra("isdel", true);
            mActivity.startActivityForResult(intent, 1110);
        }
    }

    public void pic_select() {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, PicSelectActivity.class);
            intent.putExtra("images", mSelectImageList);
            // The picker receives the current selection and Config.LIMIT_9 as its limit; its
            // result goes to mActivity under request code 291.
            intent.putExtra("type", Config.LIMIT_9);
            intent.putExtra("theme", R.color.colorPrimary);
            mActivity.startActivityForResult(intent, 291);
        }
    }

    /*-----------------------------------上传图片压缩---------------------------------------*/

    /**
     * 批量上传图片
     */
    private void uploadImage() {
        // A fresh list and index on each send, so a repeated send starts again from the first
        // image.
        mUploadimgStrList = new ArrayList<>();
        mUploadIndex = 0;
        mUploadProgressDialog = new ProgressDialog(mActivity);
        mUploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The maximum equals the image count; each response with a body advances the progress by
        // one.
        mUploadProgressDialog.setMax(mSelectImageList.size());
        mUploadProgressDialog.setMessage(mActivity.getString(R.string.msg_uploading_picture));
        mUploadProgressDialog.setCancelable(false);
        mUploadProgressDialog.show();
        upload();
    }

    private RequestCallback<ResultBean> callbackUpload = new RequestCallback<ResultBean>() {
        @Override
        public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
            // A null body stops the chain: the dialog closes and the comment is sent with the
            // strings gathered so far.
            super.onResponse(call, response);
            if (response.body() == null) {
                mUploadProgressDialog.dismiss();
                if (mListener != null) mListener.sendComment();
                return;
            }

            mUploadIndex++;
            mUploadProgressDialog.setProgress(mUploadIndex);

            // A body with no image string still counts toward progress but adds nothing to the
            // comment.
            if (response.body().getImgStr()!= null){
                mUploadimgStrList.add(response.body().getImgStr());
            }

            // Requests run one after another, since the next upload starts only from this
            // callback. With 3 images, the index moves to 1, 2, then 3; at 3 the dialog closes and
            // sendComment fires.
            if (mUploadIndex < mSelectImageList.size()) {
                upload();
            } else {
                mUploadProgressDialog.dismiss();
                if (mListener != null) mListener.sendComment();
            }
        }

        @Override
        public void onFailure(Call<ResultBean> call, Throwable t) {
            super.onFailure(call, t);
            // A failed request ends the chain the same way: the dialog closes and the comment goes
            // out with the strings already collected.
            mUploadProgressDialog.dismiss();
            if (mListener != null) mListener.sendComment();
        }
    };


    private void upload() {
        // Reads the image at mUploadIndex, so uploadImage or the callback must set the index
        // first.
        String string = mSelectImageList.get(mUploadIndex).getPath();


        try {
            Bitmap bitmap = BitmapUtils.revisionImageSize(string);
            // Bitmaps over 1048576 bytes (1 MiB) are compressed further before encoding.
            if (BitmapUtils.byteSizeOf(bitmap) > 1048576) {
                bitmap = BitmapUtils.compressBitmap(bitmap);
            }

            // The watermark is applied only to a non-null bitmap; a null one goes to the encoder
            // unchanged.
            byte[] jpegArray = ImageUtils.encodeToJpegByteArray(bitmap != null ? BitmapUtils.createWaterMaskBitmap(mActivity, bitmap, R.raw.watermark) : bitmap);
            // The upload name is built from the current timestamp.
            String fileName = ImageUtils.genUploadPictureName(null, DateTimeUtil.getCurrentTimeStamp() + "");
            RequestManager.getInstance().uploadPicRequest(callbackUpload, null, fileName, jpegArray);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while preparing or sending ends the chain like a failed response.
            mUploadProgressDialog.dismiss();
            if (mListener != null) mListener.sendComment();
        }
    }

}
