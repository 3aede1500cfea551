/*
 * Shows a share card built from intent extras, renders the card layout into a bitmap, and either
 * saves it as a PNG or hands it to a sharing manager. onCreate binds the views; initData then
 * reads the extras, fills in defaults, and picks the header image by source. A missing source
 * finishes the activity before initView runs. initView sizes the card pieces after layout and
 * starts a background thread running this class's run, which encodes the url as a QR code and
 * posts it to the image view. The card bitmap is drawn on the first save or share and reused until
 * onDestroy recycles it.
 */
package com.evberen.yeeyiandroidapp.ui.other.cardShare;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZUtils;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ailiwean.core.helper.QRCodeEncoder;
import com.bumptech.glide.Glide;
import com.wildma.pictureselector.PermissionUtils;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.other.share.ShareTypeManager;
import com.evberen.yeeyiandroidapp.other.share.model.MobShareBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Implements Runnable so that the QR thread created in initData runs the encoding code in run.
 */
public class CardShareActivity extends BaseActivity implements Runnable {

    /**
     * Request code passed with the permission request and matched in onRequestPermissionsResult.
     */
    protected final int mRequestCode = 1;
    @BindView(R.id.card_ly)
    LinearLayout mCardLy;
    @BindView(R.id.card_top_image)
    ImageView mTopImage;
    @BindView(R.id.card_content_image)
    ImageView mContentImage;
    @BindView(R.id.card_content_text)
    TextView mContentText;
    @BindView(R.id.qrCode_image)
    ImageView mQrCodeImage;
    @BindView(R.id.card_loca_ly)
    LinearLayout mLocaLy;
    @BindView(R.id.card_loca_tv)
    TextView mLocaTv;
    @BindView(R.id.play_iv)
    ImageView mPlayIv;

    /**
     * Snapshot of the card layout, created lazily by saveCardImage and shared by saving and
     * sharing. Once it exists, later changes to the card views are not reflected in it.
     */
    protected Bitmap mCardBitmap;
    protected int type = 0;
    protected int bizId = 0;
    protected String title;
    protected String thumbnail;
    protected String cardHeader;
    protected String cardFooter;
    protected String cardRegion;
    protected String url;
    protected String source;
    protected Thread mCreateQrCodeTh;
    protected boolean isVideo = false;

    /**
     * Fallback header image resource chosen by source; it stays 0 for sources not listed in
     * initData.
     */
    protected int titleImageId;

    private ShareTypeManager mShareTypeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_share);
        ButterKnife.bind(this);
        initData();
        // initData has finished the screen when the source is missing; there is nothing to show.
        if (isFinishing()) {
            return;
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        // The manager is created only when initData gets past every check, so it can be null here.
        if (mShareTypeManager != null) {
            mShareTypeManager.clearData();
        }
        clearBitmap();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores other request codes and an empty result array, which occurs when the request is
        // interrupted.
        if (requestCode != mRequestCode || grantResults.length <= 0) {
            return;
        }
        boolean isSuccess = true;
        // A single denied permission is enough to report failure; nothing is retried.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isSuccess = false;
                break;
            }
        }
        if (!isSuccess) {
            showToast("分享失败，请授予存储权限");
        }
    }

    /**
     * Reads every card field from the intent. Absent string extras become empty strings, so later
     * setText and image calls receive non-null values.
     */
    protected void initData() {
        try {
            Intent intent = getIntent();
            thumbnail = intent.getStringExtra("thumbnail");
            title = intent.getStringExtra("title");
            cardHeader = intent.getStringExtra("cardHeader");
            cardFooter = intent.getStringExtra("cardFooter");
            cardRegion = intent.getStringExtra("cardRegion");
            url = intent.getStringExtra("url");
            source = intent.getStringExtra("source");
            type = intent.getIntExtra("type", 0);
            bizId = intent.getIntExtra("bizId", 0);
            isVideo = intent.getBooleanExtra("isVideo", false);

            if (thumbnail == null) {
                thumbnail = "";
            }

            if (title == null) {
                title = "";
            }

            if (cardHeader == null) {
                cardHeader = "";
            }

            if (cardFooter == null) {
                cardFooter = "";
            }

            if (cardRegion == null) {
                cardRegion = "";
            }

            if (url == null) {
                url = "";
            }

            // Any exception here, including this one, is caught below; finish() is called and
            // onCreate then skips initView.
            if (source == null || source.isEmpty()) {
                throw new Exception("来源错误");
            }

            // The location row starts hidden; only the mandate and category sources show it,
            // filled with the region text.
            mLocaLy.setVisibility(View.INVISIBLE);
            // Each known source maps to its own header image. For example, "topic" gives
            // card_title_image_type1 with no location row, while an unknown value leaves
            // titleImageId at 0.
            switch (source) {
                case "news":
                    titleImageId = R.mipmap.card_title_image_type4;
                    break;

                case "topic":
                    titleImageId = R.mipmap.card_title_image_type1;
                    break;

                case "mandate":
                    titleImageId = R.mipmap.card_title_image_type3;
                    mLocaLy.setVisibility(View.VISIBLE);
                    mLocaTv.setText(cardRegion);
                    break;

                case "category":
                    titleImageId = R.mipmap.card_title_image_type2;
                    mLocaLy.setVisibility(View.VISIBLE);
                    mLocaTv.setText(cardRegion);
                    break;

                case "live":
                    titleImageId = R.mipmap.card_title_image_type5;
                    break;

                default:
                    break;
            }

            // The thread is created here but not started; initView starts it, and a Thread can be
            // started only once.
            mCreateQrCodeTh = new Thread(this);
            mShareTypeManager = new ShareTypeManager(this);
        } catch (Exception e) {
            LogUtil.debug_w(e);
            finish();
        }
    }

    protected void initView() {
        LinearLayout.LayoutParams cardLayoutParams = (LinearLayout.LayoutParams) mCardLy.getLayoutParams();
        // Each side margin is 9.3% of the screen width; for example, a 1080 px screen gives (int)
        // 100.44 = 100 px on both sides.
        int x = (int) (JZUtils.getScreenWidth(this) * 0.093);
        cardLayoutParams.setMargins(x, 0, x, 0);

        // Posted so the view has been measured first; before layout, getWidth returns 0 and the
        // computed height would also be 0. With a width of 620 px, the header height becomes 620 /
        // 6.2 = 100 px.
        mTopImage.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) mTopImage.getLayoutParams();
                imageLayoutParams.height = (int) (mTopImage.getWidth() / 6.2f);
                mTopImage.setLayoutParams(imageLayoutParams);

                ImageUtils.setImageView(CardShareActivity.this, cardHeader, titleImageId, mTopImage);
            }
        });

        mContentImage.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) mContentImage.getLayoutParams();
                // Keeps the thumbnail area at a 1.7:1 ratio; for example, a width of 850 px gives
                // a height of 500 px.
                imageLayoutParams.height = (int) (mContentImage.getWidth() / 1.7);
                mContentImage.setLayoutParams(imageLayoutParams);

                ImageUtils.setImageViewWithUrl(CardShareActivity.this, thumbnail,
                        R.mipmap.card_thumbnail_image, mContentImage);

                // The play icon is made visible only for video content; otherwise it keeps the
                // visibility set in the layout.
                if(isVideo){
                    mPlayIv.setVisibility(View.VISIBLE);
                }
            }
        });

        mContentText.setText(title);

        mCreateQrCodeTh.start();
    }

    /**
     * Saves the card first and then checks the network, so a PNG is written even when sharing
     * stops for lack of a connection. The manager receives the file path, the cached bitmap, and
     * the deal type and business id from the intent.
     */
    protected void share(String typeName) {
        File file = saveCardImage();
        if (file == null) {
            showToast(R.string.share_error);
            return;
        }

        if (!SystemUtils.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.network_error2, Toast.LENGTH_SHORT).show();
            return;
        }

        MobShareBean bean = new MobShareBean();
        bean.setTypeName(typeName);
        bean.setImagePath(file.getPath());
        bean.setPlatform(2);
        bean.setDealLogicType(type);
        bean.setBizId(bizId);
        mShareTypeManager.shareShow(bean, mCardBitmap);
    }

    /**
     * Delegates to the permission helper with mRequestCode, so any system prompt it triggers
     * reports back through onRequestPermissionsResult.
     */
    protected boolean checkPermission() {
        return PermissionUtils.checkPermissionFirst(this, mRequestCode,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
    }

    @OnClick({R.id.tv_menu_cancel,
            R.id.llyt_save_Card, R.id.llyt_share_Wechat,
            R.id.llyt_share_WechatMoments, R.id.llyt_share_QQ,
            R.id.llyt_share_QQZone, R.id.llyt_share_SinaWeibo,
            R.id.llyt_share_WechatFavorite})
    public void onClick(View view) {
        // Cancel closes the screen. Save writes the card and asks the media scanner to index the
        // new file. Each platform item calls share with that platform's name.
        switch (view.getId()) {
            case R.id.tv_menu_cancel:
                finish();
                break;

            case R.id.llyt_save_Card:

                File cardFile = saveCardImage();
                if (cardFile == null) {
                    showToast(R.string.share_error);
                } else {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(cardFile);
                    intent.setData(uri);
                    sendBroadcast(intent);
                    showToast("保存成功");
                }
                break;

            case R.id.llyt_share_Wechat:
                share(Wechat.NAME);
                break;

            case R.id.llyt_share_WechatMoments:
                share(WechatMoments.NAME);
                break;

            case R.id.llyt_share_QQ:
                share(QQ.NAME);
                break;

            case R.id.llyt_share_QQZone:
                share(QZone.NAME);
                break;

            case R.id.llyt_share_SinaWeibo:
                share(SinaWeibo.NAME);
                break;

            case R.id.llyt_share_WechatFavorite:
                share(WechatFavorite.NAME);
                break;
        }
    }

    /**
     * Recycles the cached card bitmap if it is still live and drops the reference, so a later save
     * would redraw it; exceptions are only logged.
     */
    protected void clearBitmap() {
        try {
            if (mCardBitmap != null) {
                if (!mCardBitmap.isRecycled()) {
                    mCardBitmap.recycle();
                }
                mCardBitmap = null;
            }
            System.gc();
        } catch (Exception e) {
            LogUtil.debug_w(e);
        }
    }

    /**
     * Returns a new PNG under the card cache directory, or null when writing fails. The bitmap is
     * drawn only if none is cached, and that drawing runs outside the try, so only directory, file
     * and compression failures become a null return.
     */
    protected File saveCardImage() {
        File file = null;
        if (mCardBitmap == null) {
            mCardBitmap = createCardBitmap();
        }
        try {
            File pathFile = new File(Constants.CACHE_CARD_SHARE);
            if (!pathFile.exists()) {
                pathFile.mkdirs();
            }

            String fileName = "CardShare_" + System.currentTimeMillis() + ".png";
            String filePath = Constants.CACHE_CARD_SHARE + fileName;
            file = new File(filePath);
            // A file with the same name exists only if two saves happen in the same millisecond;
            // it is replaced.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            FileOutputStream outputStream = new FileOutputStream(file);
            mCardBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            LogUtil.debug_w(e);
            file = null;
        }
        return file;
    }

    protected Bitmap createCardBitmap() {
        // Draws the card layout at its current on-screen size. RGB_565 has no alpha channel, so
        // any transparent area of the card comes out opaque in the image.
        Bitmap resultBm = Bitmap.createBitmap(mCardLy.getWidth(), mCardLy.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(resultBm);
        mCardLy.draw(canvas);
        return resultBm;
    }

    @Override
    public void run() {
        try {
            final Bitmap qrCode = QRCodeEncoder.syncEncodeQRCode(url, SystemUtils.dip2px(52.0F) * 2);
            if (qrCode == null) {
                throw new Exception("QrCode == null");
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(CardShareActivity.this).load(qrCode).into(mQrCodeImage);
                }
            });
        } catch (Exception e) {
            LogUtil.debug_w(e);
            showToast("二维码生成失败");
        }
    }
}
