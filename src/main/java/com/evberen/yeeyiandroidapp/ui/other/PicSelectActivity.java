/*
 * Lets the user pick images from the device's photo folders, or take a photo, and returns the
 * chosen ones as the "images" extra. onCreate reads the extras, builds the grid adapter and starts
 * a background thread that loads the folders. The handler then marks pre-selected images, chooses
 * the first folder to show and builds the folder popup. getSelectedImages recomputes the selection
 * on demand from the checked flags in every folder, plus any passed-in images that no folder
 * contains. Both the counter on the done button and the returned list come from getSelectedImages.
 * Taking a photo returns at once, with the photo appended to the current selection.
 */
package com.evberen.yeeyiandroidapp.ui.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.other.PicSelectAdapter;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.obrovo.app.imagelib.entity.AlbumBean;
import org.obrovo.app.imagelib.entity.ImageBean;
import org.obrovo.app.imagelib.tools.AlbumHelper;
import org.obrovo.app.imagelib.tools.Config;
import org.obrovo.app.imagelib.tools.NativeImageLoader;
import org.obrovo.app.imagelib.tools.Uitls;
import org.obrovo.app.imagelib.view.MyImageView;

/**
 * 选择图片：手机里的图片按相册文件夹显示，勾选后点“完成”，选中的图片以 "images" 返回。
 * <p>
 * Intent 参数：images 已选的图片（在列表里显示为已勾选），type 数量上限类型（Config.LIMIT_*），
 * theme 标题栏颜色，isShowBaffles 选满后给其余图片盖上遮挡层。
 */
public class PicSelectActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the camera result.
     */
    private static final int REQUEST_CAMERA = 3;

    protected GridView gridView;
    protected TextView album;
    protected TextView complete;
    protected PicSelectAdapter adapter;
    /**
     * Stays null until the folders have loaded, so tapping the album title before then does
     * nothing.
     */
    protected PopupWindow popWindow;

    /**
     * 所有相册
     */
    protected List<AlbumBean> mAlbumBean;
    /**
     * 打开时传入的已选图片
     */
    protected List<ImageBean> imagesList;
    protected int limitType;
    protected boolean isShowBaffles;
    /**
     * 当前显示的相册在 mAlbumBean 里的序号
     */
    protected int selectedFolderIndex;

    /**
     * Target file of the pending camera capture; onActivityResult checks that it exists before
     * using it.
     */
    private File mCameraFile;

    /**
     * Counts by rebuilding the whole selection, so each call walks every image in every folder.
     */
    protected OnImageSelectedCountListener onImageSelectedCountListener = new OnImageSelectedCountListener() {
        @Override
        public int getImageSelectedCount() {
            return getSelectedImages().size();
        }
    };

    /**
     * Bridges adapter events to the activity: a check change refreshes the done button, and the
     * camera cell opens the camera.
     */
    protected OnImageSelectedListener onImageSelectedListener = new OnImageSelectedListener() {
        @Override
        public void notifyChecked() {
            updateCompleteTv();
        }

        @Override
        public void startCamera() {
            openCamera();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_select);
        // Order matters: initData fills imagesList and limitType, which initAdapter and
        // updateCompleteTv read, and the adapter must exist before setShowBaffles is called.
        initData();
        initView();
        initAdapter();
        adapter.setShowBaffles(isShowBaffles);
        initCompleteTv();
        // Loading is asynchronous; the grid stays empty until the handler receives the folders.
        showPic();
    }

    protected void initData() {
        Intent intent = getIntent();
        imagesList = (List<ImageBean>) intent.getSerializableExtra("images");
        if (imagesList == null) {
            imagesList = new ArrayList<>();
        }
        limitType = intent.getIntExtra("type", Config.LIMIT_9);
        isShowBaffles = intent.getBooleanExtra("isShowBaffles", false);
    }

    private void initView() {
        View titleBar = findViewById(R.id.title_bar);
        int theme = getIntent().getIntExtra("theme", 0);
        // theme is a color resource id; 0 keeps the layout's own color.
        if (theme != 0) {
            titleBar.setBackgroundColor(getResources().getColor(theme));
        }
        gridView = findViewById(R.id.child_grid);
        album = findViewById(R.id.album);
        complete = findViewById(R.id.complete);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    popWindow.showAsDropDown(findViewById(R.id.title_bar));
                }
            }
        });
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the recomputed selection, not the original imagesList.
                returnImages(getSelectedImages());
            }
        });
    }

    protected void initAdapter() {
        adapter = new PicSelectAdapter(this, gridView, onImageSelectedCountListener, limitType);
        gridView.setAdapter(adapter);
        adapter.setActivity(this);
        adapter.setOnImageSelectedListener(onImageSelectedListener);
    }

    protected void initCompleteTv() {
        updateCompleteTv();
    }

    private void updateCompleteTv() {
        int count = onImageSelectedCountListener.getImageSelectedCount();
        complete.setText("完成(" + count + "/" + Config.getLimitByType(limitType) + ")");
        // Disabled while nothing is selected, so the done button never returns an empty list.
        complete.setEnabled(count > 0);
    }

    /**
     * 在后台线程读出图片相册，回到主线程显示
     */
    protected void showPic() {
        new Thread(new Runnable() {
            public void run() {
                // The result goes through mHandler so the folders reach the main thread; 4097 is
                // the only what code the handler acts on.
                Message msg = mHandler.obtainMessage();
                msg.what = 4097;
                msg.obj = AlbumHelper.newInstance(PicSelectActivity.this).getPhotoFolders();
                msg.sendToTarget();
            }
        }).start();
    }

    /**
     * Created during field initialisation while the activity is constructed, so it handles
     * messages on the main thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (4097 == msg.what) {
                mAlbumBean = (List<AlbumBean>) msg.obj;
                if (mAlbumBean != null && mAlbumBean.size() != 0) {
                    // Pre-selected items are checked before a folder is shown, so the grid opens
                    // with their ticks.
                    updateSelectedItem();
                    // 先找默认文件夹（Camera），再找保存文件夹，都没有就显示第一个
                    selectedFolderIndex = 0;
                    // The save-folder loop runs first and the default-folder loop second, so a
                    // default-folder match takes precedence. Within each loop the last matching
                    // index wins, and with no match index 0 is shown.
                    for (int i = 0; i < mAlbumBean.size(); i++) {
                        if (mAlbumBean.get(i).folderName.equals(Config.getSavePathName())) {
                            selectedFolderIndex = i;
                        }
                    }
                    for (int i = 0; i < mAlbumBean.size(); i++) {
                        if (mAlbumBean.get(i).folderName.equals(Config.getDefaultLoadPictureFolder())) {
                            selectedFolderIndex = i;
                        }
                    }
                    AlbumBean albumBean = mAlbumBean.get(selectedFolderIndex);
                    // Switches the grid to that folder's images.
                    adapter.taggle(albumBean);
                    album.setText(albumBean.folderName);
                    // The popup is built only now, because its list reads mAlbumBean.
                    popWindow = showPopWindow();
                }
            }
        }
    };

    /**
     * 传入的已选图片在相册里标为已勾选，并刷新“完成”上的数量
     */
    protected void updateSelectedItem() {
        for (AlbumBean albumBean : mAlbumBean) {
            for (ImageBean bean : albumBean.sets) {
                for (ImageBean selected : imagesList) {
                    // Matches by path, and images with a null path are never checked. Every folder
                    // is searched, so an image listed in two folders is checked in both.
                    if (bean.getPath() != null && bean.getPath().equals(selected.getPath())) {
                        bean.setChecked(true);
                    }
                }
            }
        }
        updateCompleteTv();
    }

    /**
     * 所有相册里勾选的图片，加上相册里没有的传入已选图片，同一路径只算一次
     */
    protected List<ImageBean> getSelectedImages() {
        // LinkedHashMap keeps first-seen order and keeps one entry per path.
        Map<String, ImageBean> checked = new LinkedHashMap<>();
        Set<String> scanned = new HashSet<>();
        if (mAlbumBean != null) {
            for (AlbumBean albumBean : mAlbumBean) {
                for (ImageBean bean : albumBean.sets) {
                    // Every scanned path is remembered, checked or not, so a passed-in image the
                    // user has unchecked is not added back below.
                    scanned.add(bean.getPath());
                    // The camera cell is left out even when its checked flag is set.
                    if (bean.isChecked() && !bean.isPhotoShoot() && !checked.containsKey(bean.getPath())) {
                        checked.put(bean.getPath(), bean);
                    }
                }
            }
        }
        // Example: imagesList [A, B], where only A is in a folder and the user unchecked it. A is
        // skipped as scanned, B is kept, and the result is [B]. Before the folders load,
        // mAlbumBean is null and the result is imagesList with duplicate paths removed.
        for (ImageBean selected : imagesList) {
            if (!scanned.contains(selected.getPath()) && !checked.containsKey(selected.getPath())) {
                checked.put(selected.getPath(), selected);
            }
        }
        return new ArrayList<>(checked.values());
    }

    private void returnImages(List<ImageBean> images) {
        Intent intent = new Intent();
        intent.putExtra("images", (Serializable) images);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 拍照，照片存在应用的图片目录里
     */
    private void openCamera() {
        File dir = getExternalFilesDir("Pictures");
        // The file name comes from the current time in milliseconds.
        mCameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo to this file URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍好的照片和已勾选的一起返回
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK
                && mCameraFile != null && mCameraFile.exists()) {
            List<ImageBean> images = getSelectedImages();
            ImageBean photo = new ImageBean(mCameraFile.getAbsolutePath());
            photo.setChecked(true);
            // The photo goes after the current selection and is returned at once, without going
            // through the done button.
            images.add(photo);
            returnImages(images);
        }
    }

    protected PopupWindow showPopWindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.the_picture_selection_pop, null);
        // Full width, 400dp tall and focusable.
        final PopupWindow mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, Uitls.dip2px(this, 400), true);
        mPopupWindow.setOutsideTouchable(true);
        // Setting a background together with outside touch lets taps outside the popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        ListView listView = popView.findViewById(R.id.list);
        final AlbumAdapter albumAdapter = new AlbumAdapter(this, listView);
        listView.setAdapter(albumAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlbumBean albumBean = (AlbumBean) parent.getItemAtPosition(position);
                // The popup lists mAlbumBean in order, so the row position equals the folder
                // index.
                selectedFolderIndex = position;
                adapter.taggle(albumBean);
                album.setText(albumBean.folderName);
                // Redraws the rows so the check mark moves to the newly chosen folder.
                albumAdapter.notifyDataSetChanged();
                mPopupWindow.dismiss();
            }
        });
        return mPopupWindow;
    }

    /**
     * 相册列表：封面、名字、数量，当前相册打勾
     */
    private class AlbumAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private final ListView mListView;
        /**
         * Starting thumbnail size in pixels; a measured image view replaces it, and later loads
         * use it as the decode target.
         */
        private int imageViewWidth = 90;
        private int imageViewHeight = 90;

        AlbumAdapter(Context context, ListView listView) {
            inflater = LayoutInflater.from(context);
            mListView = listView;
        }

        @Override
        public int getCount() {
            return mAlbumBean == null ? 0 : mAlbumBean.size();
        }

        @Override
        public Object getItem(int position) {
            return mAlbumBean.get(position);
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
                holder.album_count = convertView.findViewById(R.id.album_count);
                holder.album_name = convertView.findViewById(R.id.album_name);
                holder.mCheckBox = convertView.findViewById(R.id.album_ck);
                holder.mImageView = convertView.findViewById(R.id.album_image);
                holder.mImageView.setOnMeasureListener(new MyImageView.OnMeasureListener() {
                    @Override
                    public void onMeasureSize(int width, int height) {
                        // Zero measurements are ignored, so the previous size stays.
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
            }
            final AlbumBean b = (AlbumBean) getItem(position);
            // Tags the view with the thumbnail path so the async callback can find it. A recycled
            // row is retagged, so a late bitmap for an old path finds no view.
            holder.mImageView.setTag(b.thumbnail);
            holder.album_name.setText(b.folderName);
            holder.album_count.setText("" + b.count);
            holder.mCheckBox.setChecked(selectedFolderIndex == position);
            // Returns a bitmap at once when one is available; otherwise the callback delivers it
            // later.
            Bitmap bitmap = NativeImageLoader.getInstance().loadNativeImage(b.thumbnail,
                    new Point(imageViewWidth, imageViewHeight), new NativeImageLoader.NativeImageCallBack() {
                        @Override
                        public void onImageLoader(Bitmap bitmap, String path) {
                            ImageView view = mListView.findViewWithTag(b.thumbnail);
                            if (view != null && bitmap != null) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
            if (bitmap != null) {
                holder.mImageView.setImageBitmap(bitmap);
            } else {
                // Placeholder until the async load completes.
                holder.mImageView.setImageResource(R.drawable.friends_sends_pictures_no);
            }
            return convertView;
        }
    }

    /**
     * 相册列表的一行
     */
    static class ViewHolder {
        TextView album_count;
        TextView album_name;
        CheckBox mCheckBox;
        MyImageView mImageView;
    }

    /**
     * 已勾选的数量
     */
    public interface OnImageSelectedCountListener {
        int getImageSelectedCount();
    }

    /**
     * 列表里勾选变化、点了拍照格子
     */
    public interface OnImageSelectedListener {
        void notifyChecked();

        void startCamera();
    }
}
