package com.evberen.yeeyiandroidapp.txvideo.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.evberen.yeeyiandroidapp.R;

/**
 * 发布小视频时的底部选择框：拍摄(0)、从相册选择(1)、取消
 */
public class ShortVideoDialog extends DialogFragment implements View.OnClickListener {

    public interface OnEventListener {
        /**
         * @param option 录制-0，选择-1
         */
        void onShortVideoDialogClick(int option);
    }

    private OnEventListener mOnEventListener;

    public void setOnEventListener(OnEventListener listener) {
        mOnEventListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_short_video, container, false);
        view.findViewById(R.id.short_video_dialog_record).setOnClickListener(this);
        view.findViewById(R.id.short_video_dialog_select).setOnClickListener(this);
        view.findViewById(R.id.short_video_dialog_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // 贴底、占满宽度
            Window window = dialog.getWindow();
            // A transparent window background leaves only the layout's own background visible
            // along the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so every button, including cancel, closes the dialog even when no
        // listener is set.
        dismiss();
        int id = v.getId();
        if (mOnEventListener == null || id == R.id.short_video_dialog_cancel) {
            return;
        }
        // Any button other than record and cancel reports 1, the select option.
        mOnEventListener.onShortVideoDialogClick(id == R.id.short_video_dialog_record ? 0 : 1);
    }
}
