/*
 * Gives subclasses a shared layout: a header bar with title, left and right buttons and right-hand
 * text above a ViewFlipper content area. Subclass calls to setContentView are redirected into that
 * flipper. Background requests go through the AsyncTaskManager singleton with this activity as the
 * OnDataListener. By default doInBackground returns null, onSuccess does nothing and onFailure
 * shows toasts for two states. Resume and pause are reported to the analytics agent, and a touch
 * that reaches the activity hides the soft keyboard.
 */
package com.evberen.yeeyiandroidapp.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.OnDataListener;
import com.evberen.yeeyiandroidapp.network.AsyncTaskManager;

import retrofit2.HttpException;

/**

 * 增加基础的视图

 *

 */

public abstract class BaseActivity2 extends  FragmentActivity implements  OnDataListener{

    /**

     * 标题栏

     */

    protected LinearLayout mHeadLayout;

    protected Button mBtnLeft;

    protected Button mBtnRight;

    protected TextView mTitle;

 

    protected Context mContext;

    public AsyncTaskManager mAsyncTaskManager;

 

    private Drawable mBtnBackDrawable;

    private ViewFlipper mContentView;

    /**

     * 右侧文字按钮

     */

    protected TextView mHeadRightText;

 

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Calls super.setContentView to bypass the override below, which would add to mContentView
        // while it is still null.
        super.setContentView(R.layout.layout_base);

         

        // 设置音量控制

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

 

        mContext = this;

        mContentView = (ViewFlipper) super.findViewById(R.id.layout_container);

        mHeadLayout = (LinearLayout) super.findViewById(R.id.layout_head);

        mHeadRightText = (TextView) findViewById(R.id.text_right);

        mBtnLeft = (Button) super.findViewById(R.id.btn_left);

        mBtnRight = (Button) super.findViewById(R.id.btn_right);

        mTitle = (TextView) super.findViewById(R.id.tv_title);

        // Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
        // draws with the drawable's own bounds.
        mBtnBackDrawable = getResources().getDrawable(R.drawable.ac_back_icon);

        mBtnBackDrawable.setBounds(0, 0, mBtnBackDrawable.getMinimumWidth(),

                mBtnBackDrawable.getMinimumHeight());

        mAsyncTaskManager = AsyncTaskManager.getInstance(getApplicationContext());

        

    }

 

    /**
     * Requires onCreate to have run so mContentView exists. Each call adds another child filling
     * the flipper, and the flipper shows its first child unless switched.
     */
    @Override

    public void setContentView(View view) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(

                LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

        mContentView.addView(view, params);

    }

 

    /**
     * Inflating with a null parent drops the layout's root layout params. The MATCH_PARENT params
     * from the View overload are used instead.
     */
    public void setContentView(int layoutID) {

        setContentView(LayoutInflater.from(this).inflate(layoutID, null));

    }

 

    public void setHeadVisibility(int headStatus) {

        mHeadLayout.setVisibility(headStatus);

    }

 

    public void setHeadLeftButtonVisibility(int headISBack) {

        mBtnLeft.setVisibility(headISBack);

    }

 

    public void setHeadRightButtonVisibility(int headISRightBack) {

        mBtnRight.setVisibility(headISRightBack);

    }

 

    @Override

    public void setTitle(int res) {

        setTitle(getString(res), false);

    }

 

    public void setTitle(int res, boolean isBack) {

        setTitle(getString(res), isBack);

    }

 

    public void setTitle(String str) {

        setTitle(str, false);

    }

 

    /**
     * When isback is true, the left button's drawables are cleared. When it is false, the back
     * icon goes on its left. The overloads without the flag pass false, so they show the icon.
     */
    public void setTitle(String str, boolean isback) {

        mTitle.setText(str);

        if (isback)

            mBtnLeft.setCompoundDrawables(null, null, null, null);

        else

            mBtnLeft.setCompoundDrawables(

                    mBtnBackDrawable, null, null,

                    null);

    }

 

    /**

     * 头部左侧的按钮响应事件

     * 

     * @param v

     */

    public void onHeadLeftButtonClick(View v) {

        // Also reachable from a layout onClick attribute, since the method is public and takes a
        // View.
        finish();

    }

 

    /**

     * 头部右侧的按钮响应事件

     * 

     * @param v

     */

    public void onHeadRightButtonClick(View v) {

         

    }

 

    /**

     * 获取头部左侧的按钮

     * 

     * @return Button 左侧按钮

     */

    public Button getHeadLeftButton() {

        return mBtnLeft;

    }

 

    /**

     * 设置头部左侧的按钮

     */

    public void setHeadLeftButton(Button btnLeft) {

        this.mBtnLeft = btnLeft;

    }

 

    /**

     * 获取头部右侧的按钮

     * 

     * @return Button 右侧按钮

     */

    public Button getHeadRightButton() {

        return mBtnRight;

    }

 

    /**

     * 设置头部右侧的按钮

     */

    public void setHeadRightButton(Button btnRight) {

        this.mBtnRight = btnRight;

    }

 

    public Drawable getHeadBackButtonDrawable() {

        return mBtnBackDrawable;

    }

 

    /**
     * Only replaces the field: the new drawable appears on the next setTitle call. Its bounds must
     * already be set, because setTitle uses setCompoundDrawables.
     */
    public void setBackButtonDrawable(Drawable mBtnBackDrawable) {

        this.mBtnBackDrawable = mBtnBackDrawable;

    }

     

    @Override

    protected void onResume() {

        super.onResume();

        MobclickAgent.onResume(this);

    }

    @Override

    protected void onPause() {

        super.onPause();

        MobclickAgent.onPause(this);

    }

 

    /**
     * Each request overload does nothing when the manager is null. Results come back through this
     * activity's doInBackground, onSuccess and onFailure.
     */
    public void request(int type) {

        if (null != mAsyncTaskManager)

            mAsyncTaskManager.request(type, BaseActivity2.this);

    }

 

    public void request(String key, int type) {

        if (null != mAsyncTaskManager)

            mAsyncTaskManager.request(key, type, BaseActivity2.this);

    }

 

    public void request(int type, boolean isDislog) {

        if (null != mAsyncTaskManager)

            mAsyncTaskManager.request(type, isDislog, BaseActivity2.this);

    }

 

    public void cancelRequest() {

        if (null != mAsyncTaskManager)

            mAsyncTaskManager.cancelRequest();

    }

     

    @Override

    public Object doInBackground(int requestType, String key) throws HttpException {

         

        return null;

    }

 

    @Override

    public void onSuccess(int requestType, Object result) {

         

    }

 

    @Override

    public void onFailure(int requestType, int state, Object result) {

        // Any other state is ignored. Subclasses that override this method keep these toasts only
        // by calling super.
        switch (state) {

        // 网络错误

        case -200:

            // 提示用户网络连接失败,请稍后重试,请检测网络连接是否正常

            Toast.makeText(mContext, "网络问题请稍后重试", Toast.LENGTH_LONG).show();

            break;

 

        // 网络不可用

        case -400:

            Toast.makeText(mContext, "当前网络不可用", Toast.LENGTH_LONG).show();

            break;

 

        default:

            break;

        }

    }

 

    @Override

    public void onBackPressed() {

        super.onBackPressed();

    }

 

    /**

     * 点击空白处收起键盘

     */

    @Override

    public boolean onTouchEvent(MotionEvent event) {

        // onTouchEvent only receives touches that no child view consumed. On release, when a view
        // has focus, the event is consumed and hideSoftInputFromWindow's result is returned
        // instead of super's.
        if(getCurrentFocus() != null && event.getAction() == MotionEvent.ACTION_UP){

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        }

        return super.onTouchEvent(event);

    }

}
