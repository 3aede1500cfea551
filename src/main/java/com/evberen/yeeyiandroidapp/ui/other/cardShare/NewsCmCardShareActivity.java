/*
 * Builds a shareable image card from a news comment passed in by Intent, then saves it as a PNG or
 * hands it to a share manager. onCreate reads the extras in initData, which also creates the
 * QR-code thread and the share manager. initView then scales the card to the screen, fills its
 * text and images and starts that thread, whose run method encodes url off the main thread and
 * posts the result back into the card. A save or share click captures the laid-out card into
 * mCardBitmap once through saveCardImage and writes a new file on each click. onDestroy releases
 * the share manager data and the bitmap.
 */
package com.evberen.yeeyiandroidapp.ui.other.cardShare;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
 * Implements Runnable so the activity itself is the body of mCreateQrCodeTh; run works on that
 * background thread and reaches the views only by posting to the UI thread.
 */
public class NewsCmCardShareActivity extends BaseActivity implements Runnable {

    @BindView(R.id.card_ly)
    LinearLayout mCardLy;
    @BindView(R.id.title_iv)
    ImageView mTitleIv;
    @BindView(R.id.card_news_title)
    TextView mTitleTv;
    @BindView(R.id.comments_tv)
    TextView mCommentsTv;
    @BindView(R.id.user_tv)
    TextView mUserTv;
    @BindView(R.id.qrCode_image)
    ImageView mQrCodeImage;
    @BindView(R.id.statement_tv)
    TextView mStatementTv;
    @BindView(R.id.qrCode_tv)
    TextView mQrCodeTv;
    @BindView(R.id.icon_iv)
    ImageView mIconIv;
    @BindView(R.id.bottom_rl)
    RelativeLayout mBottomRl;
    @BindView(R.id.img)
    ImageView mImg;

    private ShareTypeManager mShareTypeManager;
    /**
     * Snapshot of mCardLy, built on the first save or share and reused afterwards, so it keeps its
     * first content until clearBitmap sets it back to null.
     */
    protected Bitmap mCardBitmap;
    /**
     * Request code matched in onRequestPermissionsResult; checkPermission asks with this same
     * value.
     */
    protected final int mRequestCode = 1;
    protected Thread mCreateQrCodeTh;
    protected String thumbnail;
    protected String title;
    protected String url;
    protected String logo;
    protected String headStr;
    protected String content;
    protected String author;
    protected String lin1;
    protected String lin2;
    protected String replyPic;
    /**
     * type and bizId are copied into every MobShareBean; type keeps this default and bizId falls
     * back to 0 when the extra is absent.
     */
    protected int type = 4;
    protected int bizId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_cm_card_share);
        ButterKnife.bind(this);

        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Share manager data is cleared before the bitmap is recycled; the null check covers
        // initData stopping before it created the manager.
        if (mShareTypeManager != null) {
            mShareTypeManager.clearData();
        }
        clearBitmap();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request made with mRequestCode is handled; an empty grantResults array, which a
        // cancelled request yields, is ignored rather than treated as a denial.
        if (requestCode == mRequestCode && grantResults.length > 0) {
            // A single denied permission is enough for the toast; granting both storage
            // permissions leaves nothing to report.
            boolean isAllGrand = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGrand = false;
                    break;
                }
            }
            if (!isAllGrand) {
                showToast("分享失败，请授予存储权限");
            }
        }
    }

    protected void initData() {
        try {
            Intent intent = getIntent();
            thumbnail = intent.getStringExtra("thumbnail");
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
            logo = intent.getStringExtra("logo");
            headStr = intent.getStringExtra("headStr");
            content = intent.getStringExtra("content");
            author = intent.getStringExtra("author");
            lin1 = intent.getStringExtra("lin1");
            lin2 = intent.getStringExtra("lin2");
            replyPic = intent.getStringExtra("replyPic");
            bizId = intent.getIntExtra("bizId",0);
            // Every missing string extra becomes an empty string so setText and the concatenations
            // in initView never show the text null; a missing lin1 would otherwise make the QR
            // caption begin with null.
            if (thumbnail == null) {
                thumbnail = "";
            }
            if (title == null) {
                title = "";
            }
            if (url == null) {
                url = "";
            }
            if (logo == null) {
                logo = "";
            }
            if (headStr == null) {
                headStr = "";
            }
            if (content == null) {
                content = "";
            }
            if (author == null) {
                author = "";
            }
            if (lin1 == null) {
                lin1 = "";
            }
            if (lin2 == null) {
                lin2 = "";
            }

            if (replyPic == null) {
                replyPic = "";
            }

            // The thread is only created here; initView starts it once the views it writes into
            // are bound and filled.
            mCreateQrCodeTh = new Thread(this);
            mShareTypeManager = new ShareTypeManager(this);
        } catch (Exception e) {
            LogUtil.debug_w(e);
            finish();
        }
    }

    protected void initView() {
        int screenWidth = SystemUtils.getScreenWidth();

        // 计算比例方便适应所有手机
        LinearLayout.LayoutParams cardLp = (LinearLayout.LayoutParams) mCardLy.getLayoutParams();
        // The card gets side margins of 9.3% of the screen width each, and ratio is its share of
        // the width rounded to two decimals: on a 1080 px screen the margin is 100 px, the card
        // 880 px and ratio round(81.48)/100 = 0.81.
        int dimen100px = (int) (screenWidth*0.093);
        cardLp.setMargins(dimen100px, 0, dimen100px, 0);
        int withCardLy = screenWidth - dimen100px * 2;
        float ratio = Math.round((float) withCardLy / screenWidth * 100) / (float) 100;

        // Each text size is read back in pixels and multiplied by ratio, so text shrinks in
        // proportion to the card; running these lines a second time would shrink it again.
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTv.getTextSize() * ratio);
        mCommentsTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCommentsTv.getTextSize() * ratio);
        mUserTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mUserTv.getTextSize() * ratio);
        mStatementTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mStatementTv.getTextSize() * ratio);
        mQrCodeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mQrCodeTv.getTextSize() * ratio);
        // The bottom bar height and the square logo all start from 68 dp and are scaled by the
        // same ratio.
        mBottomRl.getLayoutParams().height = (int) (SystemUtils.dip2px(68) * ratio);
        mIconIv.getLayoutParams().height = (int) (SystemUtils.dip2px(68) * ratio);
        mIconIv.getLayoutParams().width = (int) (SystemUtils.dip2px(68) * ratio);
        // With a reply picture the image is shown and the author line needs no top margin; without
        // one the image leaves the layout and the author line gets a scaled 30 dp gap instead.
        if (!TextUtils.isEmpty(replyPic)){
            mImg.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mUserTv.getLayoutParams();
            lp.setMargins(0,0,0,0);
            ImageUtils.setImageViewWithUrl(mContext,replyPic,mImg);
        }else {
            mImg.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mUserTv.getLayoutParams();
            lp.setMargins(0, (int) (SystemUtils.dip2px(30) * ratio), 0, 0);
        }
        LinearLayout.LayoutParams statementTvLp = (LinearLayout.LayoutParams) mStatementTv.getLayoutParams();
        statementTvLp.setMargins(0, (int) (SystemUtils.dip2px(10)*ratio), 0, (int) (SystemUtils.dip2px(25)*ratio));

        //设置标题高度
        mTitleIv.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTitleIv.getLayoutParams();
                lp.height = (int) (mTitleIv.getWidth() / 6.2f);
                mTitleIv.setLayoutParams(lp);
            }
        });
        //其它的布局控件
        mTitleTv.setText(title);
        mCommentsTv.setText(content);
        mUserTv.setText("——"+author);
        mQrCodeTv.setText(lin1+"\n"+lin2);
        ImageUtils.setImageViewWithUrl(mContext, logo, mIconIv);
        // Started last, after every view it touches has been set up, so the QR image can be placed
        // as soon as encoding ends.
        mCreateQrCodeTh.start();
    }

    /**
     * The card is saved before the network check, so a share attempted offline still leaves a PNG
     * in the cache directory.
     */
    protected void share(String platform) {
        File file = saveCardImage();
        if (file == null) {
            showToast(R.string.share_error);
            return;
        }
        if (!SystemUtils.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.network_error2, Toast.LENGTH_SHORT).show();
            return;
        }

        MobShareBean shareBean = new MobShareBean();
        shareBean.setTypeName(platform);
        shareBean.setImagePath(file.getPath());
        // The platform and logic type go in as fixed numbers; shareShow receives both the saved
        // file path and the in-memory bitmap.
        shareBean.setPlatform(2);
        shareBean.setDealLogicType(type);
        shareBean.setBizId(bizId);

        mShareTypeManager.shareShow(shareBean, mCardBitmap);

    }

    protected boolean checkPermission() {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Returns what PermissionUtils.checkPermissionFirst reports for both storage permissions,
        // passing mRequestCode so any prompt it raises comes back to onRequestPermissionsResult.
        return PermissionUtils.checkPermissionFirst(this, mRequestCode, permissions);
    }

    /**
     * Each share button passes the NAME constant of its platform class to share; cancel just
     * closes the screen.
     */
    @OnClick({R.id.tv_menu_cancel, R.id.llyt_save_Card, R.id.llyt_share_Wechat,
            R.id.llyt_share_WechatMoments, R.id.llyt_share_QQ, R.id.llyt_share_QQZone,
            R.id.llyt_share_SinaWeibo, R.id.llyt_share_WechatFavorite})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_menu_cancel:
                finish();
                break;
            case R.id.llyt_save_Card:
                File file = saveCardImage();
                if (file == null) {
                    showToast(R.string.share_error);
                    return;
                }
                // The media scanner broadcast makes the new PNG visible to gallery apps; without
                // it the file exists but may not be listed until a later scan.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                sendBroadcast(intent);
                showToast("保存成功");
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
            default:
                break;
        }
    }

    protected void clearBitmap() {
        // Recycles at most once, guarded by isRecycled, and nulls the field so a later
        // saveCardImage rebuilds the card; System.gc only requests a collection.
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

    protected File saveCardImage() {
        File file = null;
        // The bitmap is built outside the try, so once captured it stays cached even if writing
        // the file then fails and null is returned.
        if (mCardBitmap == null) {
            mCardBitmap = createCardBitmap();
        }
        try {
            File dir = new File(Constants.CACHE_CARD_SHARE);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The millisecond timestamp gives each save its own name, so repeated saves add files
            // rather than overwrite one; the delete only matters if two saves land in the same
            // millisecond.
            String fileName = "CardShare_" + System.currentTimeMillis() + ".png";
            String savePath = Constants.CACHE_CARD_SHARE + fileName;
            file = new File(savePath);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            mCardBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            file = null;
            LogUtil.debug_w(e);
        }
        return file;
    }

    protected Bitmap createCardBitmap() {
        // Draws the card as currently laid out into a bitmap of its exact size, so it needs the
        // card measured first, since createBitmap rejects a zero width or height. RGB_565 stores
        // no alpha, so the card is captured without transparency.
        Bitmap bitmap = Bitmap.createBitmap(mCardLy.getWidth(), mCardLy.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        mCardLy.draw(canvas);
        return bitmap;
    }

    @Override
    public void run() {
        try {
            // Encodes url into a square QR bitmap whose side is twice the pixel size of 52 dp.
            final Bitmap qrCode = QRCodeEncoder.syncEncodeQRCode(url, SystemUtils.dip2px(52) * 2);
            if (qrCode != null) {
                // Glide's into has to run on the main thread, so the bitmap is handed over with
                // runOnUiThread, and the return skips the failure toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(NewsCmCardShareActivity.this)
                                .load(qrCode)
                                .into(mQrCodeImage);
                    }
                });
                return;
            }
            // A null result is turned into an exception so it shares the logging and toast path
            // with encoder failures.
            throw new Exception("QrCode == null");
        } catch (Exception e) {
            LogUtil.debug_w(e);
        }
        showToast("二维码生成失败");
    }
}
