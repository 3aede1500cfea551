/*
 * A comment input panel with a text field, a send button and a strip holding up to Config.LIMIT_9
 * chosen pictures. The constructors only store the context, so init must run before any other
 * method: it inflates the layout, binds the views and creates the picture lists. Sending with no
 * pictures calls OnSendCommentListener at once. Otherwise the pictures are uploaded one after
 * another, each reply's string is collected, and the listener is called after the last upload or
 * the first failure; getComment then appends the collected strings to the typed text. Picking and
 * viewing pictures run in other activities started for result, and setImageList replaces the
 * selection from outside.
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
 * Description: 评论输入布局
 */
public class NewsCommentLayout extends LinearLayout implements View.OnClickListener {
    private Activity mActivity;
    private Context mContext;
    private EditText mContentView;
    private TextView mSendView;
    private TextView mCountView;
    private View mBlankView;
    private View mValidView;
    private ImageView mSwitchModeView;
    private HorizontalScrollView mImageScrollView;
    private LinearLayout mImageLayout;
    /**
     * True while the picture strip is shown in place of the keyboard; in this mode the count badge
     * stays hidden.
     */
    private boolean mIsImageMode = false;
    /**
     * Mirrors the children of mImageLayout, including the trailing add slot when one is present.
     */
    private ArrayList<RelativeLayout> mImageLayoutList;
    private ArrayList<ImageBean> mSelectImageList;
    private ProgressDialog mUploadProgressDialog;
    /**
     * Index of the picture being uploaded. It rises by one after each reply with a body, so it
     * also counts the finished uploads.
     */
    private int mUploadIndex = 0;
    /**
     * Strings returned by the upload replies, in upload order. The list is replaced at the start
     * of each upload run and cleared by cleanOldComment.
     */
    private List<String> mUploadimgStrList= new ArrayList<>();
    private OnSendCommentListener mListener;
    private OnCancelCommentListener onCancelCommentListener;

    public NewsCommentLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public NewsCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public NewsCommentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public void setOnCancelCommentListener(OnCancelCommentListener onCancelCommentListener) {
        this.onCancelCommentListener = onCancelCommentListener;
    }

    /**
     * Copies the given entries into the existing selection list, then refreshes both the badge and
     * the strip. It needs init to have run first, because the list is created there.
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

    public void cleanOldComment() {
        mContentView.setText("");
        mSelectImageList.clear();
        mUploadimgStrList.clear();
        updateCountView();
        updateImageLayout();
    }

    public void setCommentHint(String hintText) {
        mContentView.setHint(hintText);
    }

    /**
     * The returned strings are appended without separators, in upload order. For example, text
     * "hi" with strings "[a]" and "[b]" gives "hi[a][b]".
     */
    public String getComment() {
        String message = mContentView.getText().toString();
        if (mUploadimgStrList != null && !mUploadimgStrList.isEmpty()) {
            for (int i = 0; i < mUploadimgStrList.size(); i++) {
                String str = mUploadimgStrList.get(i);
                message += str;
            }
        }
        return message;
    }

    public void init(Activity activity, OnSendCommentListener listener) {
        this.mActivity = activity;
        this.mListener = listener;
        // Passing this as the root attaches the inflated layout directly to this view, so the
        // lookups below search its children.
        View rootView = inflate(activity, R.layout.view_news_comment_layout, this);
        mContentView = (EditText) rootView.findViewById(R.id.et_comment_content);
        mSendView = (TextView) rootView.findViewById(R.id.tv_send_comment);
        mCountView = rootView.findViewById(R.id.tv_image_count);
        mSwitchModeView = rootView.findViewById(R.id.iv_switch_mode);
        mImageLayout = rootView.findViewById(R.id.llyt_image_layout);
        mImageScrollView = rootView.findViewById(R.id.hsv_images);
        mBlankView = rootView.findViewById(R.id.v_blank);
        mValidView = rootView.findViewById(R.id.llyt_comment_valid);

        mSendView.setOnClickListener(this);
        // Must come after setOnClickListener, because setting a listener makes a view clickable;
        // send stays disabled until text is entered.
        mSendView.setClickable(false);
        mSwitchModeView.setOnClickListener(this);
        mBlankView.setOnClickListener(this);
        // The valid area has no case in onClick, so a tap there is consumed and does nothing, and
        // it does not reach the blank mask that closes the panel.
        mValidView.setOnClickListener(this);

        mContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsCommentLayout.this.showKeyboard();
            }
        });

        mContentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitBtnStatus();
            }
        });

        mSelectImageList = new ArrayList<>();
        mImageLayoutList = new ArrayList<>();
        // Builds the first strip, which holds only the add slot because nothing is selected yet.
        updateImageLayout();
    }

    private void updateSubmitBtnStatus() {
        String content = mContentView.getText().toString();
        // Any non-empty text enables send, even spaces only, while pictures alone do not enable
        // it.
        if (content.length() > 0) {
            mSendView.setTextColor(mContext.getResources().getColor(R.color.evberen_blue));
            mSendView.setClickable(true);
        } else{
            mSendView.setTextColor(mContext.getResources().getColor(R.color.grey_99));
            mSendView.setClickable(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_comment: {
                // 发送评论(先上传图片，再发送评论)
                if (mSelectImageList.isEmpty()) {
                    if (mListener != null)
                        mListener.sendComment();
                } else {
                    uploadImage();
                }
                break;
            }
            case R.id.iv_switch_mode: {
                // Toggles between typing mode and picture mode, and each mode swaps the switch
                // icon to the other one.
                if (mIsImageMode) {
                    showKeyboard();
                } else {
                    showImageLayout();
                }
                break;
            }
            case R.id.v_blank: {
                // 点击遮罩，关闭布局
                setVisibility(GONE);
                // The panel is hidden before the listener is told, so the listener runs with the
                // panel already gone.
                if(onCancelCommentListener != null){
                    onCancelCommentListener.sendCancelComment();
                }
                break;
            }
        }
    }

    private void updateImageLayout() {
        // Every call discards and re-inflates all thumbnails. Each thumbnail captures its own
        // index, which is why deleting one must rebuild the whole strip; for example, deleting
        // index 1 of 3 re-renders the remaining two as 0 and 1.
        mImageLayout.removeAllViews();
        mImageLayoutList.clear();
        for (int i = 0; i < mSelectImageList.size(); i++) {
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.item_comment_image, null);
            ImageView image = (ImageView) layout.findViewById(R.id.iv_image);
            final int position = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    startViewImageActivity(position);
                }
            });
            ImageUtils.setImageViewWithUrl(mActivity, new File(mSelectImageList.get(i).getPath()), image);
            ImageView delete = (ImageView) layout.findViewById(R.id.iv_delete);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 重建布局，使其余图片的下标保持正确
                    mSelectImageList.remove(position);
                    updateImageLayout();
                }
            });
            delete.setVisibility(View.VISIBLE);
            mImageLayout.addView(layout);
            mImageLayoutList.add(layout);
        }

        // The add slot is appended only while fewer than LIMIT_9 pictures are selected, and at the
        // limit no slot is shown.
        if (mImageLayoutList.size() < Config.LIMIT_9) {
            RelativeLayout emptyLayout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.item_comment_image, null);
            ImageView image = (ImageView) emptyLayout.findViewById(R.id.iv_image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    pic_select();
                }
            });

            mImageLayout.addView(emptyLayout);
            mImageLayoutList.add(emptyLayout);
        }
    }

    private void updateCountView() {
        // INVISIBLE keeps the badge's space in the layout. The number of pictures is shown only in
        // typing mode with at least one picture selected.
        if (mSelectImageList.isEmpty() || mIsImageMode) {
            mCountView.setText("");
            mCountView.setVisibility(View.INVISIBLE);
        } else {
            mCountView.setText(String.valueOf(mSelectImageList.size()));
            mCountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the whole selection, the tapped index and a delete flag. The result returns to the
     * host activity's onActivityResult with request code 1110.
     */
    private void startViewImageActivity(int index) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, ImageBrowserActivity.class);
            intent.putExtra("images", mSelectImageList);
            intent.putExtra("position", index);
            intent.putExtra("isdel", true);
            mActivity.startActivityForResult(intent, 1110);
        }
    }

    /**
     * Passes the current selection and LIMIT_9 as the limit. The result returns to the host
     * activity's onActivityResult with request code 291.
     */
    public void pic_select() {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, PicSelectActivity.class);
            intent.putExtra("images", mSelectImageList);
            intent.putExtra("type", Config.LIMIT_9);
            intent.putExtra("theme", R.color.colorPrimary);
            mActivity.startActivityForResult(intent, 291);
        }
    }

    private void uploadImage() {
        // A fresh list and a zero index start each run. The dialog cannot be cancelled, and its
        // maximum equals the number of pictures, so the progress reads finished uploads out of the
        // total.
        mUploadimgStrList = new ArrayList<>();
        mUploadIndex = 0;

        mUploadProgressDialog = new ProgressDialog(mActivity);
        mUploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mUploadProgressDialog.setMax(mSelectImageList.size());
        mUploadProgressDialog.setMessage(mActivity.getString(R.string.msg_uploading_picture));
        mUploadProgressDialog.setCancelable(false);
        mUploadProgressDialog.show();

        upload();
    }

    private void upload() {
        // Loads the picture at mUploadIndex and resizes it. If it is larger than 1048576 bytes (1
        // MiB) it is compressed, then it is watermarked, encoded as JPEG and named from the
        // current timestamp. callbackUpload calls this method again for the next index. Any
        // exception ends the run: the dialog closes and the comment is sent with the strings
        // collected so far.
        String path = mSelectImageList.get(mUploadIndex).getPath();
        try {
            Bitmap bitmap = BitmapUtils.revisionImageSize(path);
            if (BitmapUtils.byteSizeOf(bitmap) > 1024 * 1024) {
                bitmap = BitmapUtils.compressBitmap(bitmap);
            }
            if (bitmap != null) {
                bitmap = BitmapUtils.createWaterMaskBitmap(mActivity, bitmap, R.raw.watermark);
            }
            byte[] pictureData = ImageUtils.encodeToJpegByteArray(bitmap);
            String filePath = ImageUtils.genUploadPictureName(null, DateTimeUtil.getCurrentTimeStamp() + "");
            RequestManager.getInstance().uploadPicRequest(callbackUpload, null, filePath, pictureData);
        } catch (Exception e) {
            e.printStackTrace();
            mUploadProgressDialog.dismiss();
            if (mListener != null)
                mListener.sendComment();
        }
    }

    private RequestCallback<ResultBean> callbackUpload = new RequestCallback<ResultBean>() {
        @Override
        public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
            super.onResponse(call, response);
            // A reply without a body ends the run without advancing, so the remaining pictures are
            // skipped and the comment is still sent.
            if (response.body() == null) {
                mUploadProgressDialog.dismiss();
                if (mListener != null)
                    mListener.sendComment();
                return;
            }

            // With 3 pictures, the first reply sets the index to 1, which is below 3, so the
            // second upload starts; the third reply sets it to 3, which closes the dialog and
            // sends. A null image string still counts as done but adds nothing to the list.
            mUploadIndex++;
            mUploadProgressDialog.setProgress(mUploadIndex);
            if (response.body().getImgStr() != null) {
                mUploadimgStrList.add(response.body().getImgStr());
            }
            if (mUploadIndex < mSelectImageList.size()) {
                upload();
            } else {
                mUploadProgressDialog.dismiss();
                if (mListener != null)
                    mListener.sendComment();
            }
        }

        @Override
        public void onFailure(Call<ResultBean> call, Throwable t) {
            // A failed request ends the run exactly as a reply without a body does, so the comment
            // is still sent with whatever strings were collected.
            super.onFailure(call, t);
            mUploadProgressDialog.dismiss();
            if (mListener != null)
                mListener.sendComment();
        }
    };

    // 发送评论点击接口
    public interface OnSendCommentListener {
        /**
         * Called once per send, whether or not any pictures were uploaded.
         */
        void sendComment();
    }

    //  评论框遮罩点击事件接口
    public interface OnCancelCommentListener{
        /**
         * Called after the blank mask hides this panel.
         */
        void sendCancelComment();
    }
}
