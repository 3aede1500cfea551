/*
 * Lets the user browse video folders, preview a video and return the chosen one to the caller. It
 * reuses PicSelectActivity's grid and state, and overrides its loading steps. showPic scans video
 * folders on a background thread and posts the list to handler. The handler picks the starting
 * folder, fills the grid through adapter.taggle and builds the folder popup. A tapped grid item
 * reaches onVideoClient, which plays it in fullscreen in a SelectedVideoView. That view calls back
 * onSelectedClick, which puts the bean under "video" and finishes. onResume and onPause switch the
 * player's static orientations.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.other.VideoSelectAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.widget.video.JZMediaExo;
import com.evberen.yeeyiandroidapp.widget.video.SelectedVideoView;

import java.util.List;

import org.obrovo.app.imagelib.entity.AlbumBean;
import org.obrovo.app.imagelib.entity.ImageBean;
import org.obrovo.app.imagelib.tools.AlbumHelper;
import org.obrovo.app.imagelib.tools.Config;
import org.obrovo.app.imagelib.tools.NativeImageLoader;
import org.obrovo.app.imagelib.tools.Uitls;
import org.obrovo.app.imagelib.view.MyImageView;

/**
 * 视频选择
 */
public class VideoSelectActivity extends PicSelectActivity implements SelectedVideoView.onSelectedVideoListener {

    protected LinearLayout videoLy;
    protected SelectedVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView titleTv = findViewById(R.id.title);
        titleTv.setText("视频");
        videoLy = findViewById(R.id.video_ly);
        // The player is created in code and added to video_ly. Its fullscreen button is hidden and
        // fullscreen-only mode is set, but selectVideo still clicks that hidden button in code to
        // enter fullscreen.
        videoView = new SelectedVideoView(this);
        videoView.fullscreenButton.setVisibility(View.INVISIBLE);
        videoView.setOnlyFullScreen(true);
        videoView.setonSelectedVideoListener(this);
        videoLy.addView(videoView);
        album.setText("选择视频目录");
    }

    @Override
    protected void initAdapter() {
        // onVideoClient lets the adapter hand tapped videos to the player. The complete button is
        // hidden because a choice is confirmed from the player through onSelectedClick instead.
        adapter = new VideoSelectAdapter(this, gridView, onImageSelectedCountListener, limitType, onVideoClient);
        gridView.setAdapter(adapter);
        adapter.setActivity(this);
        adapter.setOnImageSelectedListener(onImageSelectedListener);
        complete.setVisibility(View.GONE);
    }

    @Override
    protected void showPic() {
        // The folder scan runs off the main thread. Its result travels as msg.obj with code 4097,
        // which must match the check in handler.
        new Thread(new Runnable() {
            public void run() {
                Message msg = handler.obtainMessage();
                msg.what = 4097;
                msg.obj = AlbumHelper.newInstance(VideoSelectActivity.this).getVideoFolders(Constants.CACHE_VIDEO_PATH, true);
                msg.sendToTarget();
            }
        }).start();

    }

    protected void onResume() {
        super.onResume();
        LogUtil.debug_d("选择视频", "onResume");
        // Jzvd's orientation fields are static, so they affect every player in the process. This
        // screen forces portrait for both modes while visible.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.debug_d("选择视频", "onPause");
        // Releases playback when the screen is paused, and puts fullscreen back to sensor
        // landscape for other screens.
        Jzvd.releaseAllVideos();
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * The Handler is built during field initialisation on the main thread, so handleMessage runs
     * there and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (4097 == msg.what) {
                mAlbumBean = (List<AlbumBean>) msg.obj;
                // A null or empty scan result leaves the grid and popup untouched.
                if (mAlbumBean != null && mAlbumBean.size() != 0) {
                    updateSelectedItem();
                    AlbumBean albumBean = null;
                    // The starting folder is the default picture folder if present, then the
                    // save-path folder, then the first entry. The loops do not break, so the last
                    // match wins: two folders named like the default give the index of the second.
                    for (int i = 0; i < mAlbumBean.size(); i++) {
                        if (mAlbumBean.get(i).folderName.equals(Config.getDefaultLoadPictureFolder())) {
                            albumBean = mAlbumBean.get(i);
                            selectedFolderIndex = i;
                        }
                    }
                    if (albumBean == null) {
                        for (int i = 0; i < mAlbumBean.size(); i++) {
                            if (mAlbumBean.get(i).folderName.equals(Config.getSavePathName())) {
                                albumBean = mAlbumBean.get(i);
                                selectedFolderIndex = i;
                            }
                        }
                    }
                    if (albumBean == null) {
                        albumBean = mAlbumBean.get(0);
                        selectedFolderIndex = 0;
                    }
                    System.out.println(">>>>>>>>>>>> Album first load folderName=" + albumBean.folderName);
                    // Fills the grid with the chosen folder. The popup is built once here and
                    // reused for later folder changes.
                    adapter.taggle(albumBean);
                    popWindow = showPopWindow();
                }
            }
        }
    };

    @Override
    public void onSelectedClick(ImageBean imageBean) {
        //视频选择完成
        LogUtil.debug_d("选择视频", "选择:" + imageBean);
        // The chosen bean goes back under the key "video" with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("video", imageBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    OnVideoClient onVideoClient = new OnVideoClient() {
        @Override
        public void selectVideo(ImageBean videoBean) {
            // Loads the path with an empty title, index 0 and the Exo media engine, and attaches
            // the bean to the view.
            videoView.setUp(videoBean.getPath(), "", 0, JZMediaExo.class);
            videoView.setImageBean(videoBean);
            // Simulated clicks: the hidden fullscreen button first, then start, so playback begins
            // in fullscreen.
            videoView.fullscreenButton.performClick();
            videoView.startButton.performClick();
        }
    };

    @Override
    public void onBackPressed() {
        // If the player consumed back, for example to leave fullscreen, playback is released and
        // this screen stays. Otherwise back works normally.
        if (Jzvd.backPress()) {
            Jzvd.releaseAllVideos();
            return;
        }
        super.onBackPressed();
    }

    protected PopupWindow showPopWindow() {
        View popView = LayoutInflater.from(VideoSelectActivity.this).inflate(R.layout.the_picture_selection_pop, null);
        // Full width, 400 dp high and focusable. Setting a background drawable alongside outside
        // touchability lets taps outside the popup dismiss it.
        final PopupWindow mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, Uitls.dip2px(VideoSelectActivity.this, 400), true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        ListView listView = (ListView) popView.findViewById(R.id.list);
        AlbumAdapter albumAdapter = new AlbumAdapter(VideoSelectActivity.this, listView);
        listView.setAdapter(albumAdapter);
        albumAdapter.setData(mAlbumBean);
        // Restores window alpha to 1.0 when the popup closes, undoing any dimming applied while it
        // was open.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Updates selectedFolderIndex, which getView reads to tick the checkbox, then
                // reloads the grid and the folder label.
                AlbumBean albumBean = (AlbumBean) parent.getItemAtPosition(position);
                selectedFolderIndex = position;
                adapter.taggle(albumBean);
                album.setText(albumBean.folderName);
                mPopupWindow.dismiss();
            }
        });
        return mPopupWindow;
    }

    /**
     * Lists folders with thumbnail, name and count, ticking the row at selectedFolderIndex. Rows
     * are recycled through a ViewHolder kept in the view tag.
     */
    class AlbumAdapter extends BaseAdapter {

        LayoutInflater inflater;

        List<AlbumBean> albums;

        /**
         * Decode size in pixels for thumbnails. It starts at 90 and is replaced by the measured
         * image view size once it is known.
         */
        int imageViewWidth = 90;

        int imageViewHeight = 90;

        ListView mListView;

        public AlbumAdapter(Context context, ListView mListView) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.mListView = mListView;
        }

        public void setData(List<AlbumBean> albums) {
            this.albums = albums;
        }

        @Override
        public int getCount() {
            // A null or empty list yields zero rows.
            return albums == null || albums.size() == 0 ? 0 : albums.size();
        }

        @Override
        public Object getItem(int position) {
            return albums.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.the_picture_selection_pop_item, null);
                holder.album_count = (TextView) convertView.findViewById(R.id.album_count);
                holder.album_name = (TextView) convertView.findViewById(R.id.album_name);
                holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.album_ck);
                holder.mImageView = (MyImageView) convertView.findViewById(R.id.album_image);
                // Only positive sizes are stored, so an unmeasured view reporting 0 keeps the
                // previous value.
                holder.mImageView.setOnMeasureListener(new MyImageView.OnMeasureListener() {

                    @Override
                    public void onMeasureSize(int width, int height) {
                        if (width > 0) {
                            imageViewWidth = width;
                        }
                        if (height > 0) {
                            imageViewHeight = height;
                        }
                    }
                });
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                // A recycled row is reset to the placeholder so the previous folder's thumbnail
                // does not show while the new one loads.
                holder.mImageView.setImageResource(R.drawable.friends_sends_pictures_no);
            }

            final AlbumBean b = (AlbumBean) getItem(position);
            // Tagging the image view with the thumbnail path lets the async callback find the row
            // still showing this folder. If the row was reused for another folder, the lookup
            // fails and the bitmap is dropped.
            holder.mImageView.setTag(b.thumbnail);
            holder.album_name.setText(b.folderName);
            holder.album_count.setText("" + b.count);
            Point point = new Point(imageViewWidth, imageViewHeight);
            Bitmap bitmap = NativeImageLoader.getInstance().loadNativeVideoImage(b.thumbnail, point,
                    new NativeImageLoader.NativeImageCallBack() {
                        @Override
                        public void onImageLoader(Bitmap bitmap, String path) {
                            ImageView mImageView = (ImageView) mListView.findViewWithTag(b.thumbnail);
                            if (mImageView != null && bitmap != null) {
                                mImageView.setImageBitmap(bitmap);
                            }
                        }
                    });
            // A bitmap returned at once is shown directly. Otherwise the placeholder stays until
            // the callback sets the image.
            if (bitmap != null) {
                holder.mImageView.setImageBitmap(bitmap);
            } else {
                holder.mImageView.setImageResource(R.drawable.friends_sends_pictures_no);
            }

            if (selectedFolderIndex == position) {
                holder.mCheckBox.setChecked(true);
            } else {
                holder.mCheckBox.setChecked(false);
            }

            return convertView;
        }
    }

    /**
     * Passed to VideoSelectAdapter so that a tapped video is played by this activity.
     */
    public interface OnVideoClient {
        void selectVideo(ImageBean videoBean);
    }
}
