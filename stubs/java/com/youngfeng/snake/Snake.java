// Stand-in for Snake (com.youngfeng.snake): drag-to-close for an activity. While it is on, a drag
// to the right that starts at the left edge moves the window with the finger, and releasing past
// a third of the width finishes the activity. The activity handles each touch first, so it can
// turn the drag off for that gesture. Activities annotated @EnableDragToClose start with it on.
package com.youngfeng.snake;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

import com.youngfeng.snake.annotations.EnableDragToClose;

import java.util.Map;
import java.util.WeakHashMap;

public final class Snake {

    private static final Map<Activity, DragState> STATES = new WeakHashMap<>();

    private Snake() {
    }

    public static boolean dragToCloseEnabled(Activity activity) {
        return state(activity).enabled;
    }

    public static void enableDragToClose(Activity activity, boolean enable) {
        state(activity).enabled = enable;
    }

    private static DragState state(Activity activity) {
        DragState state = STATES.get(activity);
        if (state == null) {
            state = new DragState(activity);
            state.enabled = activity.getClass().isAnnotationPresent(EnableDragToClose.class);
            Window window = activity.getWindow();
            window.setCallback(new DragCallback(window.getCallback(), activity, state));
            STATES.put(activity, state);
        }
        return state;
    }

    private static final class DragState {
        final int edge;
        boolean enabled;
        boolean dragging;
        float downX;

        DragState(Activity activity) {
            edge = (int) (40 * activity.getResources().getDisplayMetrics().density);
        }
    }

    private static final class DragCallback extends WindowCallbackWrapper {
        private final Activity mActivity;
        private final DragState mState;

        DragCallback(Window.Callback wrapped, Activity activity, DragState state) {
            super(wrapped);
            mActivity = activity;
            mState = state;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            boolean handled = super.dispatchTouchEvent(event);
            View decor = mActivity.getWindow().getDecorView();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mState.downX = event.getRawX();
                    mState.dragging = mState.enabled && event.getRawX() <= mState.edge;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mState.dragging && mState.enabled) {
                        decor.setTranslationX(Math.max(0, event.getRawX() - mState.downX));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mState.dragging && mState.enabled && event.getActionMasked() == MotionEvent.ACTION_UP
                            && event.getRawX() - mState.downX > decor.getWidth() / 3f) {
                        mActivity.finish();
                    } else {
                        decor.setTranslationX(0);
                    }
                    mState.dragging = false;
                    break;
            }
            return handled;
        }
    }
}
