/*
 * Shows a content view in a popup placed relative to an anchor view, and dims the host activity's
 * window while the popup is up. Callers get an instance only through Builder, which first takes
 * the content view off any earlier parent, then copies the dim alpha and sets the outside-touch
 * behaviour. showAtAnchorView measures the content and turns the two position codes into offsets
 * from the anchor's bottom-left corner. It then shows the popup and applies the alpha; dismiss
 * puts full opacity back, so the dim and its undo are tied to the show/dismiss pair.
 */
package com.evberen.yeeyiandroidapp.view.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 贴着某个控件弹出的 PopupWindow，显示时可把所在界面调暗。
 * <p>
 * showAtAnchorView 的位置：竖直方向 0 居中、1 在上方、2 在下方、3 顶边对齐、4 底边对齐；
 * 水平方向 0 居中、1 在左边、2 在右边、3 左边对齐、4 右边对齐。
 */
public class SmartPopupWindow extends PopupWindow {

    public static final int VERTICAL_CENTER = 0;
    public static final int VERTICAL_ABOVE = 1;
    public static final int VERTICAL_BELOW = 2;
    public static final int VERTICAL_ALIGN_TOP = 3;
    public static final int VERTICAL_ALIGN_BOTTOM = 4;

    public static final int HORIZONTAL_CENTER = 0;
    public static final int HORIZONTAL_LEFT = 1;
    public static final int HORIZONTAL_RIGHT = 2;
    public static final int HORIZONTAL_ALIGN_LEFT = 3;
    public static final int HORIZONTAL_ALIGN_RIGHT = 4;

    /**
     * Activity whose window gets dimmed; setWindowAlpha does nothing when it or its window is
     * null.
     */
    private final Activity mActivity;
    /**
     * Window alpha applied on show; 1.0 leaves the activity undimmed. Only Builder sets it.
     */
    private float mAlpha = 1.0f;

    private SmartPopupWindow(Activity activity, View contentView) {
        // Focusable is passed as true here, but Builder then overrides it with the outside-touch
        // flag.
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
    }

    public void showAtAnchorView(View anchor, int verticalPos, int horizontalPos) {
        showAtAnchorView(anchor, verticalPos, horizontalPos, 0, 0);
    }

    public void showAtAnchorView(View anchor, int verticalPos, int horizontalPos, int x, int y) {
        View content = getContentView();
        // The popup is not laid out yet, so its natural size comes from measuring with no limits;
        // without this the offsets below would be computed from a zero size.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = content.getMeasuredWidth();
        int popupHeight = content.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        // 偏移以控件的左下角为原点（showAsDropDown 的默认位置）
        int xOff;
        // Example with a 100x40 anchor and a 60x30 popup: center gives (100-60)/2 = 20, left gives
        // -60 so the popup ends at the anchor's left edge, right gives 100, and align right gives
        // 40. Unknown codes fall back to left alignment.
        switch (horizontalPos) {
            case HORIZONTAL_CENTER:
                xOff = (anchorWidth - popupWidth) / 2;
                break;
            case HORIZONTAL_LEFT:
                xOff = -popupWidth;
                break;
            case HORIZONTAL_RIGHT:
                xOff = anchorWidth;
                break;
            case HORIZONTAL_ALIGN_RIGHT:
                xOff = anchorWidth - popupWidth;
                break;
            case HORIZONTAL_ALIGN_LEFT:
            default:
                xOff = 0;
                break;
        }
        int yOff;
        // Same sizes: center gives -(40+30)/2 = -35, which puts the popup's top 5 px below the
        // anchor's top so both centres line up. Above gives -70, align top -40 and align bottom
        // -30; below and unknown codes use 0, right under the anchor.
        switch (verticalPos) {
            case VERTICAL_CENTER:
                yOff = -(anchorHeight + popupHeight) / 2;
                break;
            case VERTICAL_ABOVE:
                yOff = -(anchorHeight + popupHeight);
                break;
            case VERTICAL_ALIGN_TOP:
                yOff = -anchorHeight;
                break;
            case VERTICAL_ALIGN_BOTTOM:
                yOff = -popupHeight;
                break;
            case VERTICAL_BELOW:
            default:
                yOff = 0;
                break;
        }
        // The caller's x and y are added on top of the position offsets.
        showAsDropDown(anchor, xOff + x, yOff + y, Gravity.NO_GRAVITY);
        // Dimming follows the show, so the window dims only once the popup is on screen.
        setWindowAlpha(mAlpha);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores full opacity whatever alpha was applied.
        setWindowAlpha(1.0f);
    }

    private void setWindowAlpha(float alpha) {
        if (mActivity == null || mActivity.getWindow() == null) {
            return;
        }
        // The activity's own attributes object is changed and written back, so the alpha affects
        // the whole activity window, not only the popup.
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        mActivity.getWindow().setAttributes(params);
    }

    public static class Builder {
        private final Activity mActivity;
        private final View mContentView;
        private boolean mOutsideTouchDismiss = true;
        private float mAlpha = 1.0f;

        /**
         * Instances come only from build().
         */
        private Builder(Activity activity, View contentView) {
            mActivity = activity;
            mContentView = contentView;
        }

        public static Builder build(Activity activity, View contentView) {
            return new Builder(activity, contentView);
        }

        public Builder setOutsideTouchDismiss(boolean dismiss) {
            mOutsideTouchDismiss = dismiss;
            return this;
        }

        /**
         * 弹出时界面的透明度，例如 0.4f
         */
        public Builder setAlpha(float alpha) {
            mAlpha = alpha;
            return this;
        }

        public SmartPopupWindow createPopupWindow() {
            // 内容视图若还挂在上一次的弹窗上，先取下来
            if (mContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            SmartPopupWindow window = new SmartPopupWindow(mActivity, mContentView);
            window.mAlpha = mAlpha;
            // One flag drives both outside touches and focus for the popup.
            window.setOutsideTouchable(mOutsideTouchDismiss);
            window.setFocusable(mOutsideTouchDismiss);
            // Transparent background, so only the content view's own drawing is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return window;
        }
    }
}
