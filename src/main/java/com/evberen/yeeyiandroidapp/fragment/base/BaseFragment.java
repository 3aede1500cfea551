/*
 * Works out one visibility flag for the fragment from its host activity's start and stop, show and
 * hide, the user-visible hint, its root view attaching to or leaving the window, and the flag of a
 * parent BaseFragment. Each signal calls checkVisibility, which recomputes the combined result and
 * calls onVisibilityChanged only when that result flips. On attach, a child registers with its
 * parent BaseFragment, so each parent change is passed down and the child recomputes against the
 * parent's new flag. Becoming visible applies any stored bar color, adds a subscription observer
 * and triggers a tracking upload.
 */
package com.evberen.yeeyiandroidapp.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evberen.yeeyiandroidapp.entity.tracking.CommonData;
import com.evberen.yeeyiandroidapp.entity.tracking.TimeData;
import com.evberen.yeeyiandroidapp.interfaces.OnFragmentVisibilityChangedListener;
import com.evberen.yeeyiandroidapp.notification.OnesignalSubscriptionChanged;
import com.evberen.yeeyiandroidapp.utils.BarColorUtil;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.TrackingUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment implements View.OnAttachStateChangeListener, OnFragmentVisibilityChangedListener {

    /**
     * Set in onCreate, so showToast and the tracking helpers need onCreate to have run first.
     */
    protected Activity mActivity;
    protected View mRootView;
    protected Unbinder mUnbinder;

    /**
     * Integer.MAX_VALUE marks "no color chosen", and settingBarColor then leaves the bar alone.
     */
    private int mBarColor = Integer.MAX_VALUE;
    /**
     * True between onStart and onStop; it stands for the whole parent chain's activity state in
     * checkVisibility.
     */
    protected boolean mParentActivityVisible = false;
    /**
     * Last combined result; checkVisibility compares against it to drop repeated signals, and
     * children read it through isFragmentVisible.
     */
    protected boolean mVisible = false;

    private OnFragmentVisibilityChangedListener mListener;
    /**
     * Child BaseFragments currently attached under this one, each told of every visibility flip.
     */
    private final List<OnFragmentVisibilityChangedListener> mChildListeners = new ArrayList<>();
    private BaseFragment mParentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        info("onCreate");
        super.onCreate(savedInstanceState);
        this.mActivity = getActivity();
    }

    /**
     * Inflates with no parent view and binds annotated fields; subclasses call it from
     * onCreateView, and onDestroyView unbinds the mUnbinder only this method sets.
     */
    public View setContentView(int contentLayoutId) {
        mRootView = mActivity.getLayoutInflater().inflate(contentLayoutId, null);
        mUnbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    protected void showToast(int resId) {
        Toast.makeText(mActivity, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void setBarColor(int barColor) {
        this.mBarColor = barColor;
    }

    public void setOnVisibilityChangedListener(OnFragmentVisibilityChangedListener listener) {
        this.mListener = listener;
    }

    public void onBackPressed() {
    }

    @Override
    public void onAttach(Context context) {
        info("onAttach");
        super.onAttach(context);
        Fragment pF = getParentFragment();
        if (pF != null) {
            if (pF instanceof BaseFragment) {
                this.mParentFragment = (BaseFragment) pF;
                // The parent keeps every attached child, so each one learns of its visibility.
                this.mParentFragment.mChildListeners.add(this);
            }
        }
        // Asks for true, which passes the early return only while mVisible is false; the result
        // still needs all three signals to agree.
        checkVisibility(true);
    }

    @Override
    public void onDetach() {
        info("onDetach");
        if (this.mParentFragment != null) {
            // Removes only this child from the parent; sibling children stay registered.
            this.mParentFragment.mChildListeners.remove(this);
        }
        super.onDetach();
        // Runs after this fragment is unhooked from the parent but before mParentFragment is cleared,
        // so the final check still reads the parent's state.
        checkVisibility(false);
        this.mParentFragment = null;
    }

    @Override
    public void onStart() {
        info("onStart");
        super.onStart();
        onActivityVisibilityChanged(true);
        LogUtil.d("当前启动的页面 --名称为: " + this.getClass().getName());
    }

    @Override
    public void onStop() {
        info("onStop");
        super.onStop();
        onActivityVisibilityChanged(false);
    }

    protected void onActivityVisibilityChanged(boolean visible) {
        this.mParentActivityVisible = visible;
        checkVisibility(visible);
    }

    @Override
    public void onFragmentVisibilityChanged(boolean visible) {
        checkVisibility(visible);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment so window attach and detach of the root view also feed
        // checkVisibility.
        view.addOnAttachStateChangeListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // 此方法只会在 Fragment.add + Fragment.show / Fragment.hide 时，被调用
        super.onHiddenChanged(hidden);
        checkVisibility(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        info("setUserVisibleHint = " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        checkVisibility(isVisibleToUser);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        info("onViewAttachedToWindow");
        checkVisibility(true);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        info("onViewDetachedFromWindow");
        // Unhooks itself so a detached view stops reporting; onViewCreated registers again for a
        // new view.
        v.removeOnAttachStateChangeListener(this);
        checkVisibility(false);
    }

    /**
     * The argument only filters: if it equals mVisible nothing runs, otherwise the flag is
     * recomputed from the parent state, super.isVisible() and the hint, ignoring the argument's
     * value. Example: mVisible false, onStart passes true; with no parent pV is true, and if sV
     * and uH are true then temV is true and onVisibilityChanged(true) fires; with the hint false,
     * temV stays false and nothing fires.
     */
    private void checkVisibility(boolean visible) {
        // 不符合前提条件的干掉，以便干掉后续回调
        if (visible == mVisible)
            return;

        boolean pV;
        if (this.mParentFragment == null) {
            pV = this.mParentActivityVisible;
        }
        // 有 parent 则需要去 parent 的状态
        else {
            // 如果 parent 可见，检测自身 parent activity 是否可见
            if (this.mParentFragment.isFragmentVisible()) {
                pV = this.mParentActivityVisible;
            }
            // 如果 parent 不可见，则自身可认为不可见
            else
                pV = false;
        }
        // super.isVisible() 其实是标志是否在父Activity中展开
        boolean sV = super.isVisible();
        // setUserVisibleHint 是当前页 Frg 是否被看见，但此时会被 superVisible 覆盖
        boolean uH = getUserVisibleHint();

        // All three must hold; any one false makes the fragment count as invisible.
        boolean temV = pV && sV && uH;

        info(String.format("==> checkVisibility = %s  ( parent = %s, super = %s, hint = %s )", temV, pV, sV, uH));
        // 去除干扰回调
        if (temV != mVisible) {
            // Stored before notifying so children that call isFragmentVisible on this parent
            // already see the new value.
            mVisible = temV;
            onVisibilityChanged(temV);
        }
    }

    protected void onVisibilityChanged(boolean visible) {
        info("==> onFragmentVisibilityChanged = " + visible);
        if (mListener != null) {
            mListener.onFragmentVisibilityChanged(visible);
        }
        // Iterates a copy so a child that detaches during its callback can remove itself from
        // mChildListeners without disturbing the loop.
        for (OnFragmentVisibilityChangedListener child : new ArrayList<>(mChildListeners)) {
            child.onFragmentVisibilityChanged(visible);
        }
        if (visible) {
            settingBarColor();
            OnesignalSubscriptionChanged.getInstance().addSubscriptionObserver();
            checkAndUpload();
        }
    }

    protected void settingBarColor() {
        if (mBarColor != Integer.MAX_VALUE) {
            BarColorUtil.setBarColor(getActivity(), mBarColor);
        }
        LogUtil.debug_d("界面", "当前Fragment:" + getClass().getSimpleName());
    }

    private void info(String msg) {
    }

    public boolean isFragmentVisible() {
        return mVisible;
    }

    /**
     * A null or empty list and a null time item are each skipped, so either may be passed alone.
     */
    protected void saveTrackingData(List<CommonData> commonData, TimeData timeData) {
        if (commonData != null && commonData.size() > 0) {
            TrackingUtils.getInstance().addCommonItems(mActivity, commonData);
        }
        if (timeData != null) {
            TrackingUtils.getInstance().addTimeItem(mActivity, timeData);
        }
    }

    protected void checkAndUpload() {
        TrackingUtils.getInstance().checkAndUpload(mActivity);
    }
}
