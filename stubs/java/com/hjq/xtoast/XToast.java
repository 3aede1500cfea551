// Stand-in for XToast (com.hjq.xtoast): a toast drawn inside the activity's window from a layout,
// placed by gravity and y offset, with its text set on the layout's android:id/message view (or
// its first TextView), removed after the duration.
package com.hjq.xtoast;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class XToast<X extends XToast<?>> {

    private final Activity mActivity;
    private View mView;
    private int mGravity = Gravity.CENTER;
    private int mYOffset;
    private int mDuration = 2000;

    public XToast(Activity activity) {
        mActivity = activity;
    }

    @SuppressWarnings("unchecked")
    private X self() {
        return (X) this;
    }

    public X setView(int layoutId) {
        mView = LayoutInflater.from(mActivity).inflate(layoutId, new FrameLayout(mActivity), false);
        return self();
    }

    public X setGravity(int gravity) {
        mGravity = gravity;
        return self();
    }

    public X setYOffset(int yOffset) {
        mYOffset = yOffset;
        return self();
    }

    public X setDuration(int duration) {
        mDuration = duration;
        return self();
    }

    public X setText(CharSequence text) {
        TextView textView = findMessageView(mView);
        if (textView != null) {
            textView.setText(text);
        }
        return self();
    }

    private static TextView findMessageView(View view) {
        if (view == null) {
            return null;
        }
        View message = view.findViewById(android.R.id.message);
        if (message instanceof TextView) {
            return (TextView) message;
        }
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findMessageView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public X show() {
        final ViewGroup content = mActivity.findViewById(android.R.id.content);
        if (mView == null || content == null || mActivity.isFinishing()) {
            return self();
        }
        if (mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, mGravity);
        // The y offset becomes a top margin in the activity's content frame, so it shifts a top or
        // centred toast down but does nothing with bottom gravity. XToast instead shows the toast
        // in its own window, where the y offset also moves a bottom toast up from the bottom edge.
        lp.topMargin = mYOffset;
        content.addView(mView, lp);
        final View shown = mView;
        shown.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(shown);
            }
        }, mDuration);
        return self();
    }
}
