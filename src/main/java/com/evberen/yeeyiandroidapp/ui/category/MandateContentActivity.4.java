package com.evberen.yeeyiandroidapp.ui.category;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.category.CatSec6;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.CategoryImageTypeBean;
import com.evberen.yeeyiandroidapp.network.model.MandateContentBean;
import com.evberen.yeeyiandroidapp.network.model.NewsSliderBean;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
import com.evberen.yeeyiandroidapp.utils.CustomTagHandler;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.FontSizeChangeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.TextViewClickMovement;
import com.evberen.yeeyiandroidapp.view.ActionSheet;
import com.evberen.yeeyiandroidapp.view.CommentLayout;
import com.evberen.yeeyiandroidapp.view.CustomTextView;
import com.evberen.yeeyiandroidapp.view.DrawableTextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.obrovo.app.imagelib.entity.ImageBean;

public class MandateContentActivity extends ThemeChangeExtendsAppCompatActivity
        implements NewsCommentReplyListener, ActionSheet.ActionSheetListener, CommentPopupListener, View.OnClickListener,CommentLayout.OnCancelCommentListener {
    public String TAG = MandateContentActivity.class.getSimpleName();

    private String tid;


    private HashMap<String, ArrayList> catContentElementsList = new HashMap<String, ArrayList>();
    private ArrayList<String[]> sec4ContentList = new ArrayList<>();
    private MandateContentBean mCatContent;
    private CatSec6 sec6Content = new CatSec6();
    private String SEC_4 = "section_4";
    private View companySlider;
    private String mTel;
    private boolean noImageMode = false;//是否是少流量模式
    private ArrayList<WebView> webViewList = new ArrayList<>();
    private ArrayList<String> urlList = new ArrayList<>();
    private SliderLayout companySlideImage;
    private List imgViewList = new ArrayList();

    private List<ImageBean> imageBeanList = new ArrayList<>();


    private void updateSection4() {
        //section4
        TableLayout.LayoutParams tLp = new TableLayout.LayoutParams(SystemUtils.getScreenWidth() - SystemUtils.dip2px(14) * 2, TableLayout.LayoutParams.WRAP_CONTENT);
        tLp.setMargins(0, 0, 0, SystemUtils.dip2px(16));
        TableRow.LayoutParams lWrap = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams lWrap2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        lWrap2.setMargins(SystemUtils.dip2px(30), 0, SystemUtils.dip2px(14), 0);

        TableLayout.LayoutParams tlp3 = new TableLayout.LayoutParams(SystemUtils.getScreenWidth() - SystemUtils.dip2px(14) * 2, TableLayout.LayoutParams.WRAP_CONTENT);
        tlp3.setMargins(0, 0, 0, SystemUtils.dip2px(12));

        catContentElementsList = DataUtil.parseCatHtmlContentByType(mCatContent.getThreadInfo().getSection_4().getMessage(), mContext);
        sec4ContentList = catContentElementsList.get(SEC_4);
        TableLayout mTlSec4 = findViewById(R.id.catContent);
        TableRow lastRow = new TableRow(this);
        TableLayout.LayoutParams tlpTitle = new TableLayout.LayoutParams(SystemUtils.getScreenWidth() - SystemUtils.dip2px(14) * 2, TableLayout.LayoutParams.WRAP_CONTENT);
        tlpTitle.setMargins(0, 0, 0, SystemUtils.dip2px(12));
        int screenWidth = SystemUtils.getScreenWidth();
        for (int i = 0; i < sec4ContentList.size(); i++) {
        String[] sec4ContentItem = sec4ContentList.get(i);
                if (sec4ContentItem[0].equals("img")) {// 内部是图片
                    String checkImageUrl = sec4ContentItem[1];
                    if (null != checkImageUrl && checkImageUrl.startsWith("/")) {
                        checkImageUrl = "http://www.evberen.com/" + sec4ContentItem[1];
                    }
                    imageBeanList.add(new ImageBean(checkImageUrl));
                }
            }
        TextView tvTitle = new TextView(this);
        tvTitle.setText("任务详情");
        tvTitle.setTextColor(getResources().getColor(R.color.category_table_label_text_color));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTlSec4.addView(tvTitle, tlpTitle);

        int perIndex = 0;
        for (int j = 0; j < sec4ContentList.size(); j++) {
            String[] sec4ContentItem = sec4ContentList.get(j);
            if (sec4ContentItem[0].equals("p")) {
                CustomTextView sec4Text = new CustomTextView(this);
                String sec4ContentItemOne = sec4ContentItem[1];
                // 进行字体颜色的转换（主要是#FFF之类的）
                sec4ContentItem[1] = DataUtil.colorConvert(sec4ContentItem[1]);
                // 然后在转换
                if (sec4ContentItemOne.equals(sec4ContentItem[1])) {
                    sec4Text.setText(Html.fromHtml(sec4ContentItem[1]));
                } else {
                    sec4Text.setText(Html.fromHtml(sec4ContentItem[1], null, new CustomTagHandler(mContext, sec4Text.getTextColors())));
                }
                if (sec4ContentItem[1].startsWith("<center>") && sec4ContentItem[1].endsWith("</center>")) {
                    sec4Text.setGravity(Gravity.CENTER_HORIZONTAL);
                } else if (sec4ContentItem[1].startsWith("<right>") && sec4ContentItem[1].endsWith("</right>")) {
                    sec4Text.setGravity(Gravity.RIGHT);
                }
                mTlSec4.addView(sec4Text, tlpTitle);
                sec4Text.setTextIsSelectable(true);
                sec4Text.setLineSpacing(0, 1.3f);
                // 设置TextView的响应事件
                sec4Text.setMovementMethod(TextViewClickMovement.getInstance(mContext));
                sec4Text.setLinksClickable(true);
                if (sec4ContentItemOne.equals(sec4ContentItem[1])) {
                    sec4Text.setTextColor(mContext.getResources().getColor(R.color.textcolor_main_normal));
                }
            } else if (sec4ContentItem[0].equals("table")) {
                TextView sec4Text = new TextView(this);
                sec4Text.setText(Html.fromHtml(sec4ContentItem[1]));
                sec4Text.setLineSpacing(0, 1.3f);
                sec4Text.setTextIsSelectable(true);
                if (perIndex % 2 == 0) {
                    lastRow = new TableRow(this);
                    mTlSec4.addView(lastRow);
                    lastRow.addView(sec4Text);
                    sec4Text.setLayoutParams(lWrap);
                    sec4Text.setTextColor(mContext.getResources().getColor(R.color.textcolor_main_normal));
                } else {
                    lastRow.addView(sec4Text);
                    sec4Text.setLayoutParams(lWrap2);
                    sec4Text.setTextColor(mContext.getResources().getColor(R.color.category_table_label_text_color));
                }
                perIndex++;
                lastRow.setLayoutParams(tlp3);
                sec4Text.setMovementMethod(TextViewClickMovement.getInstance(mContext));
                sec4Text.setLinksClickable(true);
            } else if (sec4ContentItem[0].equals("img")) {
                ImageView sec4Img = new ImageView(this);
                int windowContentWidth = screenWidth - SystemUtils.dip2px(14) * 2;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(windowContentWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                sec4Img.setScaleType(ImageView.ScaleType.FIT_XY);//调整ImageView的属性，用于自适应图片尺寸大小
                sec4Img.setAdjustViewBounds(true);
                sec4Img.setLayoutParams(lp);
                mTlSec4.addView(sec4Img);
                if (noImageMode) {
                    ImageUtils.setContentImageFullScreenViewNull(this, sec4Img);
                } else {
                    // 按内容宽度自适应高度
                    ImageUtils.setImageViewAutoHeight(this, sec4ContentItem[1], sec4Img, windowContentWidth);
                }
                imgViewList.add(sec4Img);
            } else if (sec4ContentItem[0].equals("iframe") || sec4ContentItem[0].equals("video")) {
                WebView webview = new WebView(this);
                webview.setWebViewClient(new WebViewClient());
                webview.setWebChromeClient(new WebChromeClient());
                webview.getSettings().setJavaScriptEnabled(true);
                webview.getSettings().setDomStorageEnabled(true);
                webview.getSettings().setDefaultTextEncodingName("utf-8");
                webview.getSettings().setUseWideViewPort(true);
                webview.getSettings().setLoadWithOverviewMode(true);
                Log.e(TAG, "iframe or video=" + sec4ContentItem[1]);

                webview.loadDataWithBaseURL("http://www.evberen.com/", sec4ContentItem[1], "text/html", "utf-8", null);
                mTlSec4.addView(webview);
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                        webview.getLayoutParams());
                ll.setMargins(0, 0, 0, SystemUtils.dip2px(12));
                webview.setLayoutParams(ll);

                webViewList.add(webview);
                urlList.add(sec4ContentItem[1]);
            }
        }
        TextView tvNotice = new TextView(this);
        tvNotice.setText("*如果您有任务需要寻找帮助，可以到“发布”中去编写您的“同城任务”。");
        tvNotice.setTextColor(getResources().getColor(R.color.category_table_label_text_color));
        tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTlSec4.addView(tvNotice, tlpTitle);
    }

    private void updateSection6() {
        sec6Content = mCatContent.getThreadInfo().getSection_6();
        if (sec6Content == null || sec6Content.getPic() == null || sec6Content.getPic().isEmpty())
            return;
        TableLayout mTlSec6 = findViewById(R.id.catContent);
        companySlider = getLayoutInflater().inflate(R.layout.view_company_images, null);
        TextView tvCompanyName = companySlider.findViewById(R.id.tv_company_name);
        tvCompanyName.setText(sec6Content.getName());
        FontSizeChangeUtil.updateTextViewSize(mContext, tvCompanyName);
        companySlideImage = companySlider.findViewById(R.id.sl_company_images);
        int screenWidth = DataUtil.getScreenWidth(mContext);
        if ((screenWidth) > 0) {
            int height = DataUtil.calculateCatContentHeaderSliderHeight(screenWidth);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, height);
            companySlideImage.setLayoutParams(lp);
        }
        companySlideImage.setDrawingCacheEnabled(true);
        companySlideImage.setCustomIndicator((PagerIndicator) companySlider.findViewById(R.id.company_indicator));
        ArrayList<NewsSliderBean> sliderBannerList = new ArrayList<>();
        NewsSliderBean sliderBanner;
        for (int i = 0; i < sec6Content.getPic().size(); i++) {
            sliderBanner = new NewsSliderBean();
            sliderBanner.setThumbnail(((CategoryImageTypeBean) sec6Content.getPic().get(i)).getPicUrl());
            sliderBannerList.add(sliderBanner);
        }
        addImageToSlider(companySlideImage, sliderBannerList);
        companySlideImage.setVisibility(View.VISIBLE);
        mTlSec6.addView(companySlider);
    }

    protected void recordBehaviorTimes(String type) {
        // 记录行为次数
        RequestManager.getInstance().recordBehaviorTimes(callbackrecordBehaviorTimes, tid, type);
    }

    private void updateSection5() {
        updateUserInfo();
        View userInfoName = findViewById(R.id.user_info_name);
        View userInfoTel = findViewById(R.id.user_info_tel);
        View userInfoWechat = findViewById(R.id.user_info_wechat);
        View userInfoQQ = findViewById(R.id.user_info_qq);
        View userInfoEmail = findViewById(R.id.user_info_email);
        userInfoName.setVisibility(View.GONE);
        userInfoTel.setVisibility(View.GONE);
        userInfoWechat.setVisibility(View.GONE);
        userInfoQQ.setVisibility(View.GONE);
        userInfoEmail.setVisibility(View.GONE);
        for (int i = 0; i < mCatContent.getThreadInfo().getSection_5().size(); i++) {
            final String[] sec5Item = (String[]) mCatContent.getThreadInfo().getSection_5().get(i);
            String key = sec5Item[0];
            final String label = sec5Item[1];
            switch (key) {
                case "姓名":
                    if (label != null && !label.isEmpty()) {
                        userInfoName.setVisibility(View.VISIBLE);
                        TextView tvName = userInfoName.findViewById(R.id.tv_name);
                        tvName.setText(label.trim());
                    }
                    break;
                case "电话":
                    if (label != null && !label.isEmpty()) {
                        userInfoTel.setVisibility(View.VISIBLE);
                        TextView tvTel = userInfoTel.findViewById(R.id.tv_tel);
                        tvTel.setText(label.trim());
                        mTel = label.trim();
                        tvTel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                recordBehaviorTimes("1");
                                saveTrackingData(constructClickCommonData("8","2","",0),null);
                                checkDialog(label);
                            }
                        });
                    }
                    break;
                case "微信":
                    if (label != null && !label.isEmpty()) {
                        userInfoWechat.setVisibility(View.VISIBLE);
                        TextView tvWechat = userInfoWechat.findViewById(R.id.tv_wechat);
                        tvWechat.setText(label.trim());
                        tvWechat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                recordBehaviorTimes("3");
                                saveTrackingData(constructClickCommonData("8","2","",0),null);
                                copyToBoard(label);
                            }
                        });
                    }
                    break;
                case "QQ":
                    if (label != null && !label.isEmpty()) {
                        userInfoQQ.setVisibility(View.VISIBLE);
                        TextView tvQQ = userInfoQQ.findViewById(R.id.tv_qq);
                        tvQQ.setText(label.trim());
                        tvQQ.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                recordBehaviorTimes("3");
                                saveTrackingData(constructClickCommonData("8","2","",0),null);
                                copyToBoard(label);
                            }
                        });
                    }
                    break;
                case "邮箱":
                    if (label != null && !label.isEmpty()) {
                        userInfoEmail.setVisibility(View.VISIBLE);
                        final TextView tvEmail = userInfoEmail.findViewById(R.id.tv_email);
                        tvEmail.setText(label.trim());
                        tvEmail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveTrackingData(constructClickCommonData("8","2","",0),null);
                                final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", label, null));
                                startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));

                            }
                        });

                    }
                    break;
                default:
                    break;
            }

        }
    }

    private void updateUserInfo() {
        View userInfoContainer;
        userInfoContainer = findViewById(R.id.user_info_container);
        TextView userName = findViewById(R.id.user_name);
        String username = mCatContent.getThreadInfo().getSection_2().getAuthor();
        userName.setText(String.format(getString(R.string.user_name_format), username));
        TextView tvSeePage = findViewById(R.id.seePage);

        ImageView userFace = findViewById(R.id.user_avator);
        if (noImageMode) {
            ImageUtils.setUserfaceViewNull(mContext, userFace);
        } else {
            String userface = mCatContent.getThreadInfo().getSection_2().getUserface();
            ImageUtils.setFaceViewWithUrl(mContext, userface, userFace);
        }
        TextView userRegistryTime = findViewById(R.id.user_registry_time);
        String registryTime = mCatContent.getThreadInfo().getSection_2().getUserInfo().getRegdate();
        userRegistryTime.setText(String.format(getString(R.string.registry_time_format), registryTime));
        DrawableTextView dtvCollection = findViewById(R.id.category_collection);
        DrawableTextView dtvPhone = findViewById(R.id.category_phone);
        DrawableTextView dtvShare = findViewById(R.id.category_share);
        if (mCatContent.getThreadInfo().getRecord_info() != null) {
            dtvCollection.setText(String.format("被收藏%s次", mCatContent.getThreadInfo().getRecord_info().getCollect_count()));
            dtvPhone.setText(String.format("被联系%s次", mCatContent.getThreadInfo().getRecord_info().getContact_count()));
            dtvShare.setText(String.format("被分享%s次", mCatContent.getThreadInfo().getRecord_info().getShare_count()));
        }
        tvSeePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int userId = getAuthorid();
                saveTrackingData(constructClickCommonData("8", "1", "", 0), null);
                if (userId != 0) {
                    Intent intent = new Intent(mContext, OtherUserActivity2.class);
                    intent.putExtra("uid", userId);
                    mContext.startActivity(intent);
                } else {
                    showToast(R.string.anonymous_user_warning);
                }
            }
        });
    }


}
