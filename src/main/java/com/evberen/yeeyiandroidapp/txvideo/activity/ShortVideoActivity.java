/*
 * Full-screen pager for browsing short videos, opened with a serialized video list and a start
 * position in its intent. onCreate binds views, reads the intent, builds the pager adapter, and
 * may show a one-time GIF guide. Pages register ShortVideoTouchListener objects. Touch, back and
 * result events go to the listener whose list index equals the adapter's current page, and that
 * listener decides per gesture whether paging and drag-to-close stay on.
 */
package com.evberen.yeeyiandroidapp.txvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.ShortVideoInfo;
import com.evberen.yeeyiandroidapp.txvideo.adapter.TCRootViewPagerAdapter;
import com.evberen.yeeyiandroidapp.txvideo.model.ShortVideoTrackingDataBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.view.EvberenViewPager;
import com.youngfeng.snake.Snake;
import com.youngfeng.snake.annotations.EnableDragToClose;
import com.youngfeng.snake.annotations.SetDragParameter;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Module:   ShortVideoActivity
 *
 * Function: 自定义UI和其他扩展功能
 *
 */


@EnableDragToClose // 是否开启滑动关闭
@SetDragParameter(allowPageLinkage = false)
public class ShortVideoActivity  extends BaseActivity {

    private int mInitTCLiveInfoPosition;
    protected String tid;
    protected String uid;

    /**
     * A page registers itself through registerMyTouchListener. Its position in the list must match
     * its page index, because every dispatch compares the list index with the adapter's current
     * page.
     */
    public interface ShortVideoTouchListener{
        /**
         * Asked first for every touch event; returning true makes the activity consume the event
         * without normal dispatch.
         */
        boolean onIsTouchBlock(MotionEvent event);//记得调用
        /**
         * 按下时返回是否允许滑动翻页、是否允许滑动关闭
         */
        TouchRespone onTouchEvent(MotionEvent event);
        /**
         * Return true to take over the back press and skip the activity's default handling.
         */
        boolean onBack();
        void onResult(int requestCode, int resultCode, Intent data);

        /**
         * touch返回值
         */
        class TouchRespone{
            /**
             * The defaults allow both paging and drag-to-close; the activity also applies them
             * when the current page gives no response.
             */
            boolean isScroll= true;
            boolean isSnake= true;
            boolean isBlock= false;

            public boolean isBlock() {
                return isBlock;
            }

            public void setBlock(boolean block) {
                isBlock = block;
            }

            public boolean isScroll() {
                return isScroll;
            }

            public void setScroll(boolean scroll) {
                isScroll = scroll;
            }

            public boolean isSnake() {
                return isSnake;
            }

            public void setSnake(boolean snake) {
                isSnake = snake;
            }
        }
    }
    protected final String TAG = "短视频";

    /**
     * 短视频进入不同类型
     */
    public final int TYPE_SHORT_VIDEO_LIST      = 0;//普通的短视频
    public final int TYPE_USER_SHORT_VIDEO_LIST = 1;//用户

    /**
     * Starts as 0, the normal list; initDatas switches it to 1 when the intent carries a non-empty
     * uid.
     */
    protected int mType = TYPE_SHORT_VIDEO_LIST;//当前类型

    private ShortVideoTrackingDataBean mTrackingDataBean;

    public void setType(int type) {
        this.mType = type;
    }

    public int getType() {
        return mType;
    }

    @BindView(R.id.rootViewPager)
    EvberenViewPager mRootViewPager;

    /**
     * Deserialized from the intent extra; null if the extra is missing, and handed to the adapter
     * as is.
     */
    private List<ShortVideoInfo> mTCLiveInfoList;
    private List<ShortVideoTouchListener> mShortVideoTouchListener;

    @BindView(R.id.short_video_lectures_iv)
    GifImageView mLecturesIv;
    @BindView(R.id.short_video_lectures_rl)
    RelativeLayout mLecturesRl;

    TCRootViewPagerAdapter mRootViewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        if (!Snake.dragToCloseEnabled(this)) {
            Snake.enableDragToClose(this, true);
        }
        // initDatas must run first, because initView builds the adapter from the list and start
        // position it reads.
        initDatas();
        initView();
    }

    /**
     * 短视频引导页
     */
    protected void initView(){
        //先判断是否第一次，如果是就加载
        if(SharedUtils.getShortVideo(mContext).isEmpty())
        try {
            // Reached only while the stored guide flag is empty. The if above covers this whole
            // try, so the pager setup below runs either way. If the asset fails to load, the
            // exception is dropped and no guide appears.
            final GifDrawable gifDrawable = new GifDrawable( getAssets(), "short_video_lectures.gif" );
            // Caps playback at ten loops; the tap or the timeout below may hide the guide first.
            gifDrawable.setLoopCount(10);
            mLecturesIv.setImageDrawable(gifDrawable);
            mLecturesRl.setVisibility(View.VISIBLE);
            gifDrawable.start();
            mLecturesRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap and the 4000 ms timeout run the same teardown. Hiding the layout
                    // makes isShown false, so whichever comes second does nothing and the GIF is
                    // not recycled twice. Saving "true" keeps the guide from showing again.
                    if(!isFinishing()&&mLecturesRl.isShown()) {
                        gifDrawable.stop();
                        gifDrawable.recycle();
                        mLecturesRl.setVisibility(View.GONE);
                        SharedUtils.setShortVideo(mContext, "true");
                    }
                }
            });
            // Dismisses the guide automatically after 4 s if it is still showing and the activity
            // is open.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!isFinishing()&&mLecturesRl.isShown()) {
                        gifDrawable.stop();
                        gifDrawable.recycle();
                        mLecturesRl.setVisibility(View.GONE);
                        SharedUtils.setShortVideo(mContext,"true");
                    }
                }
            }, 4000);

        } catch (Exception e ) {

        }

        mRootViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The adapter is told first, then drag-to-close is set. It is off only on page 1,
                // which the log labels as user info, and on for every other page.
                if(mRootViewPagerAdapter!=null)
                    mRootViewPagerAdapter.onPageChange(position);
                switch (position) {
                    case 0:
                        LogUtil.debug_i(TAG, "当前画面:短视频");
                        Snake.enableDragToClose(ShortVideoActivity.this, true);
                        break;
                    case 1:
                        LogUtil.debug_i(TAG, "当前画面:用户信息");
                        Snake.enableDragToClose(ShortVideoActivity.this, false);
                        break;
                    default:
                        Snake.enableDragToClose(ShortVideoActivity.this, true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mRootViewPagerAdapter = new TCRootViewPagerAdapter(getSupportFragmentManager(), mTCLiveInfoList, this.mInitTCLiveInfoPosition);
        mRootViewPager.setAdapter(mRootViewPagerAdapter);
    }


    protected void initDatas() {

        mShortVideoTouchListener = new ArrayList<>();
        Intent intent = getIntent();
        mTCLiveInfoList = (List<ShortVideoInfo>) intent.getSerializableExtra("txlive_info_list");
        mInitTCLiveInfoPosition = intent.getIntExtra("txlive_info_position", 0);
        this.tid = intent.getStringExtra("tid");
        this.uid = intent.getStringExtra("uid");
        // Any non-empty uid marks this as a single user's video list; tid does not affect the
        // type.
        if(uid!=null&&!uid.isEmpty())
            setType(TYPE_USER_SHORT_VIDEO_LIST);
        initTrackingData(intent);
    }

    /**
     * 初始化追踪数据
     */
    protected void initTrackingData(Intent intent) {
        // Tracking fields come straight from intent extras, are null when absent, and are exposed
        // through getTrackingData.
        mTrackingDataBean = new ShortVideoTrackingDataBean();
        mTrackingDataBean.setClassify(intent.getStringExtra("classify"));
        mTrackingDataBean.setPageType(intent.getStringExtra("pageType"));
        mTrackingDataBean.setPageTypeId(intent.getStringExtra("pageTypeId"));
    }

    public ShortVideoTrackingDataBean getTrackingData() {
        return mTrackingDataBean;
    }

    @Override
    public void onBackPressed() {
        // Only the listener at the current page index is asked. If it returns true the back press
        // stops here; otherwise the default back handling runs.
        for(int i=0;i<mShortVideoTouchListener.size();i++){
            if(i==mRootViewPagerAdapter.getPage()){
                if(mShortVideoTouchListener.get(i).onBack())
                    return;
            }
        }
        super.onBackPressed();
    }


    public String getTid() {
        return tid;
    }
    public String getUid() {
        return uid;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The current page may block the event outright, which returns true before any view sees
        // it. The loop stops after that one listener.
        for(int i=0;i<mShortVideoTouchListener.size();i++){
            if(i==mRootViewPagerAdapter.getPage()){
                if(mShortVideoTouchListener.get(i).onIsTouchBlock(ev))
                    return true;
                break;
            }
        }
        switch (ev.getAction()) {
            // On each new gesture the current page chooses whether the pager may scroll and
            // whether drag-to-close works. With no listener at that index, the defaults leave both
            // on. Example: a response with isScroll false stops paging until the finger lifts.
            case MotionEvent.ACTION_DOWN:
                ShortVideoTouchListener.TouchRespone respone = null;
                for(int i=0;i<mShortVideoTouchListener.size();i++){
                    if(i==mRootViewPagerAdapter.getPage()){
                        respone = mShortVideoTouchListener.get(i).onTouchEvent(ev);
                        break;
                    }
                }
              
                if(respone==null)
                    respone = new ShortVideoTouchListener.TouchRespone();
                Snake.enableDragToClose(this, respone.isSnake());
                mRootViewPager.setScroll(respone.isScroll);
                break;
            case MotionEvent.ACTION_CANCEL:
            // At the end of a gesture both are switched back on, so a page's restriction lasts for
            // one gesture only.
            case MotionEvent.ACTION_UP:
                mRootViewPager.setScroll(true);
                Snake.enableDragToClose(this, true);
                break;
        }
        // Every event that was not blocked reaches normal dispatch, including the ACTION_DOWN that
        // set these flags.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The list index becomes the page this listener answers for. Removing a listener shifts later
     * ones down by one.
     */
    public void registerMyTouchListener(ShortVideoTouchListener listener) {
        mShortVideoTouchListener.add(listener);
    }

    public void unRegisterMyTouchListener(ShortVideoTouchListener listener) {
        mShortVideoTouchListener.remove(listener);
    }

    /**
     * 使用的时候，进行if的过滤
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the current page's listener gets the result; the base handling runs afterward
        // either way.
        for(int i=0;i<mShortVideoTouchListener.size();i++){
            if(i==mRootViewPagerAdapter.getPage()){
                mShortVideoTouchListener.get(i).onResult(requestCode,resultCode,data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setCurrentItem(int position) {
        // Does nothing if the pager is unbound, and any exception from setCurrentItem is dropped.
        try {
            if(mRootViewPager!=null) {
                mRootViewPager.setCurrentItem(position);
            }
        }
        catch (Exception e){

        }
    }

    /**
     * Forwards to the adapter; does nothing before the adapter exists.
     */
    public void onShortVideoFragmentChanged() {
        if(mRootViewPagerAdapter!=null)
            mRootViewPagerAdapter.unInitUserInfoFragment();
    }
}
