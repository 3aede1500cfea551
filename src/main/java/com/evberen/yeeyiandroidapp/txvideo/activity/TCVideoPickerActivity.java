/*
 * Shows a grid of device videos, sends the tapped one to TCVideoCutActivity for trimming, and
 * turns the trimmed result into publish data. loadVideos fills mVideoList from a worker thread by
 * swapping it in on the main thread; the adapter and the click handler both read that list. When
 * the cut page returns, onActivityResult writes the paths and aspect ratio into the
 * TCPublishVideoInfo singleton and finishes. The caller therefore reads the data from that
 * singleton rather than from the result Intent.
 */
package com.evberen.yeeyiandroidapp.txvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.txvideo.TCPublishVideoInfo;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.obrovo.app.imagelib.entity.AlbumBean;
import org.obrovo.app.imagelib.entity.ImageBean;
import org.obrovo.app.imagelib.tools.AlbumHelper;

/**
 * 从相册选择小视频：列出设备上的视频（本应用的缓存视频除外），点选后进入裁剪页；
 * 裁剪完成后把输出视频、封面和宽高比放进 TCPublishVideoInfo，标记为待发布，并以 RESULT_OK 返回。
 */
public class TCVideoPickerActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches, so results from other launches are ignored.
     */
    protected final int REQUEST_CODE_VIDEO_CUT = 0x01;

    protected GridView mGridView;
    protected TextView mEmptyTv;
    /**
     * Backing list for the grid. It is changed only inside the main-thread runnable in loadVideos,
     * which keeps it consistent with the count the adapter reports.
     */
    protected final List<ImageBean> mVideoList = new ArrayList<>();
    protected VideoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_picker);
        ((TextView) findViewById(R.id.video_picker_title)).setText(getPickerTitle());
        findViewById(R.id.video_picker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEmptyTv = (TextView) findViewById(R.id.video_picker_empty);
        mGridView = (GridView) findViewById(R.id.video_picker_grid);
        mAdapter = new VideoAdapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TCVideoPickerActivity.this, TCVideoCutActivity.class);
                // position indexes mVideoList directly, which matches the grid because getCount
                // returns the list size.
                intent.putExtra(TCVideoCutActivity.KEY_VIDEO_EDITER_PATH, mVideoList.get(position).getPath());
                startActivityForResult(intent, REQUEST_CODE_VIDEO_CUT);
            }
        });
        loadVideos();
    }

    protected String getPickerTitle() {
        return getString(R.string.short_video_picker_title);
    }

    /**
     * 在后台读取媒体库，回到主线程刷新列表
     */
    protected void loadVideos() {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageBean> videos = new ArrayList<>();
                // Each album's sets are appended in album order, giving one flat list with no
                // de-duplication.
                for (AlbumBean album : AlbumHelper.newInstance(TCVideoPickerActivity.this).getVideoFolders(Constants.CACHE_VIDEO_PATH, true)) {
                    videos.addAll(album.sets);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the activity is finishing by the time the scan ends, the result is
                        // dropped instead of touching its views.
                        if (isFinishing()) {
                            return;
                        }
                        // The list is replaced, not appended to, so calling loadVideos again
                        // refreshes the entries rather than duplicating them.
                        mVideoList.clear();
                        mVideoList.addAll(videos);
                        mAdapter.notifyDataSetChanged();
                        mEmptyTv.setVisibility(mVideoList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for this request code with RESULT_OK and a non-null Intent; a cancelled cut
        // leaves the picker open.
        if (requestCode == REQUEST_CODE_VIDEO_CUT && resultCode == RESULT_OK && data != null) {
            UGCKitResult ugcKitResult = (UGCKitResult) data.getSerializableExtra("ugcKitResult");
            TCPublishVideoInfo info = TCPublishVideoInfo.getInstance();
            info.setOutputPath(ugcKitResult.outputPath);
            info.setCoverPath(ugcKitResult.coverPath);
            TXVideoEditConstants.TXVideoInfo videoInfo = TXVideoInfoReader.getInstance(UGCKit.getAppContext()).getVideoFileInfo(ugcKitResult.outputPath);
            if (videoInfo != null && videoInfo.width > 0 && videoInfo.height > 0) {
                // Width over height as a float, e.g. 720 by 1280 gives 0.5625. This is skipped
                // when the file info is missing or either side is not positive, which avoids
                // dividing by zero.
                info.setCover_scale(videoInfo.width / (float) videoInfo.height);
            }
            info.setPublish(true);
            // No data Intent is attached; the publish details travel through TCPublishVideoInfo.
            setResult(RESULT_OK);
            finish();
        }
    }

    protected class VideoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mVideoList.size();
        }

        @Override
        public Object getItem(int position) {
            return mVideoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused and only new ones are inflated. Every call still rebinds
            // image, time and name, so no stale content remains.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_video_picker, parent, false);
            }
            ImageBean bean = mVideoList.get(position);
            // Glide is given the video's file path. The time label pads both parts to two digits,
            // e.g. a getDate_m of 3 and a getDate_s of 7 show as "03:07".
            Glide.with(TCVideoPickerActivity.this).load(bean.getPath())
                    .into((ImageView) convertView.findViewById(R.id.video_picker_item_iv));
            ((TextView) convertView.findViewById(R.id.video_picker_item_time))
                    .setText(String.format("%02d:%02d", bean.getDate_m(), bean.getDate_s()));
            ((TextView) convertView.findViewById(R.id.video_picker_item_name)).setText(bean.getDisplayName());
            return convertView;
        }
    }
}
