/*
 * Picks photos and videos together from merged folders, extending PicSelectActivity. initData
 * lowers the limit by the items already picked. initCompleteTv flags whether those items include a
 * video and then clears them. showPic builds the merged folder list with getViewsList on a
 * background thread and posts it to handler. The handler chooses the starting folder, or shows a
 * one-item album when nothing is found. Tapping a video opens VideoPlayActivity, and its RESULT_OK
 * reply is returned under "images" before this screen finishes.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evberen.yeeyiandroidapp.adapter.other.ViewsSelectAdapter;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.interfaces.ViewsSelectListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.obrovo.app.imagelib.entity.AlbumBean;
import org.obrovo.app.imagelib.entity.ImageBean;
import org.obrovo.app.imagelib.tools.AlbumHelper;
import org.obrovo.app.imagelib.tools.Config;

//选择照片视频
public class ViewsSelectActivity extends PicSelectActivity implements ViewsSelectListener {

    @Override
    protected void initData() {
        super.initData();
        // Reduces the limit by the items already picked, for example 9 minus 3 gives 6. When the
        // picked count reaches or exceeds the limit, the limit is left unchanged.
        if (imagesList != null && imagesList.size() > 0 && imagesList.size() < limitType) {
            limitType = limitType - imagesList.size();
        }
    }

    @Override
    protected void initCompleteTv() {
        //重选的图片中带视频时，标记已存在视频
        if (imagesList != null && imagesList.size() > 0) {
            for (ImageBean bean : imagesList) {
                // viewsIsImage false marks a video. One is enough to flag the adapter, so the loop
                // stops there.
                if (!bean.isViewsIsImage()) {
                    ((ViewsSelectAdapter) adapter).setExistVideo(true);
                    break;
                }
            }
            // Cleared after the check, so the parent's initCompleteTv runs with an empty list.
            imagesList.clear();
        }
        super.initCompleteTv();
    }

    @Override
    protected void initAdapter() {
        // Passes this activity as the ViewsSelectListener, so the adapter's video taps arrive at
        // onSelectVideo.
        adapter = new ViewsSelectAdapter(this, gridView, onImageSelectedCountListener, limitType, this);
        gridView.setAdapter(adapter);
        adapter.setActivity(this);
        adapter.setOnImageSelectedListener(onImageSelectedListener);
    }

    @Override
    protected void showPic() {
        new Thread(new Runnable() {
            public void run() {
                Message msg = handler.obtainMessage();
                msg.what = 4097;
                msg.obj = getViewsList();
                msg.sendToTarget();
            }
        }).start();
    }

    private List<AlbumBean> getViewsList() {
        List<AlbumBean> albumBeans = new ArrayList<>();
        List<AlbumBean> videoAlbumBeans;
        List<AlbumBean> photoAlbumBeans;
        List<AlbumBean> tempAblumBeans1 = new ArrayList<>();
        videoAlbumBeans = AlbumHelper.newInstance(this).getVideoFolders(Constants.CACHE_VIDEO_PATH, false);
        photoAlbumBeans = AlbumHelper.newInstance(this).getPhotoFolders();
        // Names are merged only when both lists have entries; otherwise whichever list is
        // non-empty is added as it is.
        if (videoAlbumBeans != null && videoAlbumBeans.size() > 0 && photoAlbumBeans != null && photoAlbumBeans.size() > 0) {
            albumBeans.addAll(videoAlbumBeans);
            // 同名的照片目录合并进视频目录
            for (AlbumBean bean : photoAlbumBeans) {
                tempAblumBeans1.add(bean);
                for (AlbumBean bean1 : albumBeans) {
                    if (bean.folderName.equals(bean1.folderName)) {
                        tempAblumBeans1.remove(bean);
                        bean1.count = bean.count + bean1.count;
                        bean1.sets.addAll(bean.sets);
                        break;
                    }
                }
            }
            albumBeans.addAll(tempAblumBeans1);
        } else {
            if (videoAlbumBeans != null && videoAlbumBeans.size() > 0) {
                albumBeans.addAll(videoAlbumBeans);
            }
            if (photoAlbumBeans != null && photoAlbumBeans.size() > 0) {
                albumBeans.addAll(photoAlbumBeans);
            }
        }

        // Every folder gets an extra ImageBean(true) at index 0 and its count raised by one, so
        // Camera 7 becomes 8.
        for (AlbumBean bean : albumBeans) {
            bean.count = bean.count + 1;
            bean.sets.add(0, new ImageBean(true));
        }
        return albumBeans;
    }

    @Override
    public void onSelectVideo(ImageBean bean) {
        // Opens the player with ACTIVITY_REQUEST_VIDEO_PLAY, the code that onActivityResult
        // matches.
        VideoPlayActivity.startActivity(this, ACTIVITY_REQUEST_VIDEO_PLAY, bean);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (4097 == msg.what) {
                mAlbumBean = (List<AlbumBean>) msg.obj;
                if (mAlbumBean != null && mAlbumBean.size() != 0) {
                    updateSelectedItem();
                    AlbumBean albumBean = null;
                    for (int i = 0; i < mAlbumBean.size(); i++) {
                        // Same choice order as in the video screen: default folder, then save-path
                        // folder, then the first entry, with the last match winning.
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
                    adapter.taggle(albumBean);
                    popWindow = showPopWindow();
                } else {
                    // With no folders found, the grid still gets an album holding only the
                    // ImageBean(true) entry, with count 1 to match.
                    List<ImageBean> beans = new ArrayList<>();
                    beans.add(new ImageBean(true));
                    AlbumBean albumBean = new AlbumBean("", 1, beans, "");
                    adapter.taggle(albumBean);
                }
            }
        }
    };
    private final int ACTIVITY_REQUEST_VIDEO_PLAY = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //播放完成结束
        if (requestCode == ACTIVITY_REQUEST_VIDEO_PLAY && resultCode == RESULT_OK && data != null) {
            // Returns the bean sent back by the player as a one-element list under "images", then
            // finishes.
            final ImageBean bean = (ImageBean) data.getSerializableExtra("imageBean");
            List<ImageBean> beans = new ArrayList<>();
            beans.add(bean);
            Intent intent = new Intent();
            intent.putExtra("images", (Serializable) beans);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
