/*
 * Player variant that inflates its own layout, which adds a selected_video_tv button. Tapping the
 * button switches the player to full screen, then hands the stored ImageBean to an optional
 * onSelectedVideoListener. Other clicks go to the parent handler. The top container stays visible
 * in both overrides: the visibility override ignores its top value, and the dismiss override shows
 * it again while hiding the bottom controls and the start button.
 */
package com.evberen.yeeyiandroidapp.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;

import org.obrovo.app.imagelib.entity.ImageBean;

public class SelectedVideoView extends EvberenVideoView {

    protected TextView mSelectedVideoTv;
    protected onSelectedVideoListener selectedVideoListener = null;
    protected ImageBean imageBean;

    public SelectedVideoView(Context context) {
        super(context);
    }

    public SelectedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.selected_video_layout;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The layout from getLayoutId must contain selected_video_tv; otherwise findViewById
        // returns null and the next line throws.
        mSelectedVideoTv = (TextView) findViewById(R.id.selected_video_tv);
        // Registering this view sends the button's taps to the onClick override below.
        mSelectedVideoTv.setOnClickListener(this);
    }

    /*******************选中播放器按钮*****************/
    public static interface onSelectedVideoListener {
        void onSelectedClick(ImageBean imageBean);
    }

    public void setonSelectedVideoListener(onSelectedVideoListener onSelectedVideoListener) {
        this.selectedVideoListener = onSelectedVideoListener;
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int posterImg, int bottomPro, int reLayout) {
        // topCon is ignored, so the top container stays visible whatever value the library passes
        // in.
        topContainer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        loadingProgressBar.setVisibility(loadingPro);
        posterImageView.setVisibility(posterImg);
        bottomProgressBar.setVisibility(bottomPro);
        mRetryLayout.setVisibility(reLayout);
    }

    @Override
    public void dissmissControlView() {
        // skip the normal, error and auto-complete states
        if (state != 0
                && state != 8
                && state != 7) {
            post(() -> {
                bottomContainer.setVisibility(View.INVISIBLE);
                topContainer.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.INVISIBLE);
                // The bottom progress bar is shown for every screen value except 2.
                if (screen != 2) {
                    bottomProgressBar.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void setImageBean(ImageBean imageBean) {
        this.imageBean = imageBean;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.selected_video_tv) {
            // Full screen is entered before the listener is called, and a null imageBean is passed
            // on unchanged.
            clickFullscreen();
            if (selectedVideoListener != null) {
                selectedVideoListener.onSelectedClick(imageBean);
            }
        } else {
            super.onClick(v);
        }
    }
}
