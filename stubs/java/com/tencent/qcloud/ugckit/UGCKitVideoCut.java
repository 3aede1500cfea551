// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.UGCKitVideoCut): the video cut screen, built in
// code: a title bar, a plain preview area (nothing is decoded) and a range slider that sets the cut range
// in VideoEditerSDK. The default confirm returns the video unchanged.
package com.tencent.qcloud.ugckit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.basic.ITitleBarLayout;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.component.dialogfragment.ProgressFragmentUtil;
import com.tencent.qcloud.ugckit.component.slider.EvberenRangeSlider;
import com.tencent.qcloud.ugckit.component.slider.RangeSlider;
import com.tencent.qcloud.ugckit.module.PlayerManagerKit;
import com.tencent.qcloud.ugckit.module.cut.IVideoCutKit;
import com.tencent.qcloud.ugckit.module.cut.IVideoCutLayout;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.utils.ProgressDialogUtil;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

public class UGCKitVideoCut extends LinearLayout implements IVideoCutKit, PlayerManagerKit.OnPreviewListener {
    protected ProgressFragmentUtil mProgressFragmentUtil;
    protected ProgressDialogUtil mProgressDialogUtil;
    /** 缩略图是否已加载完 */
    protected boolean mComplete;

    private TitleBar mTitleBar;
    private VideoPlayLayout mVideoPlayLayout;
    private VideoCutLayout mVideoCutLayout;
    private OnCutListener mOnCutListener;

    public UGCKitVideoCut(Context context) {
        super(context);
        init(context);
    }

    public UGCKitVideoCut(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UGCKitVideoCut(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.BLACK);
        mProgressFragmentUtil = new ProgressFragmentUtil(context);
        mProgressDialogUtil = new ProgressDialogUtil(context);
        mTitleBar = new TitleBar(context);
        mVideoPlayLayout = new VideoPlayLayout(context);
        mVideoCutLayout = new VideoCutLayout(context);
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mVideoPlayLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mVideoCutLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        VideoEditerSDK.getInstance().releaseSDK();
        VideoEditerSDK.getInstance().clear();
        VideoEditerSDK.getInstance().initSDK();
        PlayerManagerKit.getInstance().addOnPreviewListener(this);
        mTitleBar.setTitle("视频裁剪", ITitleBarLayout.POSITION.MIDDLE);
        initTitle();
    }

    /**
     * 右上角按钮：默认把原视频原样作为裁剪结果
     */
    protected void initTitle() {
        getTitleBar().setTitle("确定", ITitleBarLayout.POSITION.RIGHT);
        getTitleBar().setOnRightClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCutListener != null) {
                    UGCKitResult result = new UGCKitResult();
                    result.outputPath = getVideoOutputPath();
                    mOnCutListener.onCutterCompleted(result);
                }
            }
        });
    }

    public ITitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public IVideoCutLayout getVideoCutLayout() {
        return mVideoCutLayout;
    }

    public VideoPlayLayout getVideoPlayLayout() {
        return mVideoPlayLayout;
    }

    /** No frames are decoded, so there are no thumbnails to wait for. */
    protected void loadThumbnail() {
        mComplete = true;
    }

    @Override
    public void setVideoPath(String videoPath) {
        VideoEditerSDK.getInstance().setVideoPath(videoPath);
        TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance(getContext()).getVideoFileInfo(videoPath);
        if (info != null) {
            VideoEditerSDK.getInstance().setTXVideoInfo(info);
            mVideoCutLayout.setVideoInfo(info);
            loadThumbnail();
        }
    }

    @Override
    public void setOnCutListener(OnCutListener listener) {
        mOnCutListener = listener;
    }

    @Override
    public void stopPlay() {
        PlayerManagerKit.getInstance().stopPlay();
        PlayerManagerKit.getInstance().removeOnPreviewListener(this);
    }

    @Override
    public String getVideoOutputPath() {
        return VideoEditerSDK.getInstance().getVideoPath();
    }

    private static TextView text(Context context, String text, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(gravity);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** 标题栏：左边返回，中间标题，右边按钮 */
    public static class TitleBar extends LinearLayout implements ITitleBarLayout {
        private final TextView mMiddle;
        private final TextView mRight;

        public TitleBar(final Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            TextView back = text(context, "返回", Gravity.CENTER);
            back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof Activity) {
                        ((Activity) context).onBackPressed();
                    }
                }
            });
            mMiddle = text(context, "", Gravity.CENTER);
            mRight = text(context, "", Gravity.CENTER);
            addView(back);
            addView(mMiddle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            addView(mRight);
        }

        @Override
        public void setTitle(String title, POSITION position) {
            (position == POSITION.RIGHT ? mRight : mMiddle).setText(title);
        }

        @Override
        public void setOnRightClickListener(OnClickListener listener) {
            mRight.setOnClickListener(listener);
        }
    }

    /** 预览区：不解码，只是一块黑底 */
    public static class VideoPlayLayout extends FrameLayout {
        public VideoPlayLayout(Context context) {
            super(context);
            setBackgroundColor(Color.BLACK);
        }

        /**
         * Empty in this stub, so no preview is set up on this view; the real UGCKit layout
         * prepares the editor's video preview here.
         */
        public void initPlayerLayout() {
        }
    }

    /** 裁剪区：已选时长、区间滑块（刻度为时长的百分比）和旋转按钮 */
    public static class VideoCutLayout extends LinearLayout implements IVideoCutLayout {
        private final TextView mTimeText;
        private final EvberenRangeSlider mSlider;
        private OnRotateVideoListener mOnRotateVideoListener;
        private long mDuration;
        private int mRotation;

        public VideoCutLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
            float density = context.getResources().getDisplayMetrics().density;
            mTimeText = text(context, "", Gravity.CENTER);
            mSlider = new EvberenRangeSlider(context);
            mSlider.setRangeChangeListener(new RangeSlider.OnRangeChangeListener() {
                @Override
                public void onRangeChange(int type, int leftIndex, int rightIndex) {
                    VideoEditerSDK.getInstance().setCutterStartTime(mDuration * leftIndex / 100, mDuration * rightIndex / 100);
                    updateTime();
                }
            });
            TextView rotate = text(context, "旋转", Gravity.CENTER);
            rotate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRotation = (mRotation + 90) % 360;
                    if (mOnRotateVideoListener != null) {
                        mOnRotateVideoListener.onRotate(mRotation);
                    }
                }
            });
            addView(mTimeText);
            LayoutParams sliderParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (56 * density));
            int margin = (int) (16 * density);
            sliderParams.setMargins(margin, 0, margin, 0);
            addView(mSlider, sliderParams);
            addView(rotate);
        }

        @Override
        public int getVideoCutTimeS() {
            VideoEditerSDK sdk = VideoEditerSDK.getInstance();
            return (int) ((sdk.getCutterEndTime() - sdk.getCutterStartTime()) / 1000);
        }

        @Override
        public void setVideoInfo(TXVideoEditConstants.TXVideoInfo info) {
            mDuration = info.duration;
            mSlider.setViewMaxDuration(mDuration);
            updateTime();
        }

        @Override
        public void setOnRotateVideoListener(OnRotateVideoListener listener) {
            mOnRotateVideoListener = listener;
        }

        private void updateTime() {
            mTimeText.setText("已选取 " + getVideoCutTimeS() + " 秒");
        }
    }
}
