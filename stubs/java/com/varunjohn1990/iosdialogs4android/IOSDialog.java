// Stand-in for IOSDialogs4Android (com.varunjohn1990.iosdialogs4android): an iOS-style alert with
// an optional title, a message and two buttons side by side. A button calls its listener, which
// decides whether to dismiss the dialog.
package com.varunjohn1990.iosdialogs4android;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IOSDialog extends Dialog {

    public interface Listener {
        void onClick(IOSDialog iosDialog);
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private String mMessage;
        private String mPositiveText = "确定";
        private String mNegativeText = "取消";
        private Listener mPositiveListener;
        private Listener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        public Builder message(String message) {
            mMessage = message;
            return this;
        }

        public Builder positiveButtonText(String text) {
            mPositiveText = text;
            return this;
        }

        public Builder negativeButtonText(String text) {
            mNegativeText = text;
            return this;
        }

        public Builder positiveClickListener(Listener listener) {
            mPositiveListener = listener;
            return this;
        }

        public Builder negativeClickListener(Listener listener) {
            mNegativeListener = listener;
            return this;
        }

        public IOSDialog build() {
            return new IOSDialog(this);
        }
    }

    private IOSDialog(Builder b) {
        super(b.mContext);
        Context context = b.mContext;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFF8F8F8);
        bg.setCornerRadius(12 * density);
        root.setBackground(bg);

        if (!TextUtils.isEmpty(b.mTitle)) {
            TextView title = new TextView(context);
            title.setText(b.mTitle);
            title.setTextColor(Color.BLACK);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setGravity(Gravity.CENTER);
            title.setPadding(pad, pad, pad, 0);
            root.addView(title);
        }
        TextView message = new TextView(context);
        message.setText(b.mMessage);
        message.setTextColor(0xFF333333);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setGravity(Gravity.CENTER);
        message.setPadding(pad, pad, pad, pad);
        root.addView(message);

        View line = new View(context);
        line.setBackgroundColor(0xFFDDDDDD);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(button(context, b.mNegativeText, 0xFF888888, b.mNegativeListener, pad),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        View divider = new View(context);
        divider.setBackgroundColor(0xFFDDDDDD);
        buttons.addView(divider, new LinearLayout.LayoutParams(Math.max(1, (int) density), ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(button(context, b.mPositiveText, 0xFF007AFF, b.mPositiveListener, pad),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root, new ViewGroup.LayoutParams((int) (270 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private TextView button(Context context, String text, int color, final Listener listener, int pad) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, pad * 3 / 4, 0, pad * 3 / 4);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(IOSDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        return button;
    }
}
