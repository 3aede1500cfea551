package com.evberen.yeeyiandroidapp.ui.category;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CategoryImageTypeBean;
import com.evberen.yeeyiandroidapp.network.model.ThreadModify;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.obrovo.app.imagelib.entity.ImageBean;

public class CategoryContentActivity extends ThemeChangeExtendsAppCompatActivity implements
        NewsCommentReplyListener, ActionSheet.ActionSheetListener, CommentPopupListener,
        View.OnClickListener, CommentLayout.OnCancelCommentListener, OnLongPressListener {

    public String TAG = CategoryContentActivity.class.getSimpleName();
    
    private ThreadModify mCatContent;
    private String tid; // 帖子唯一ID
    private String mTel;// 电话号码
    private HashMap<String, ArrayList> catContentElementsList = new HashMap<String, ArrayList>();
    private ArrayList<String[]> sec4ContentList = new ArrayList<String[]>();
    
    private CatSec6 sec6Content = new CatSec6();// 分类信息公司推荐内容

    private String SEC_4 = "section_4";

    
    private View companySlider;
    private SliderLayout companySlideImage;
    
    /**
     * iframe和视频内容的WebView及其对应内容
     */
    private ArrayList<WebView> webViewList = new ArrayList<WebView>();
    private ArrayList<String> urlList = new ArrayList<String>();

    private boolean noImageMode = false;//无图模式

    private List imgViewList = new ArrayList();

    
    /**
     * 预览用数据
     */
    private List<ImageBean> imageBeanList = new ArrayList<ImageBean>();

    private RequestCallback<BasicResult> callbackrecordBehaviorTimes;

    /** section_3 **/
    private void updateSection3() {
    	float density = mContext.getResources().getDisplayMetrics().density;
        //设置TableLayout
        TableLayout tableLayout = (TableLayout)findViewById(R.id.catContent);
        TableLayout.LayoutParams params=new TableLayout.LayoutParams(SystemUtils.getScreenWidth()-(SystemUtils.dip2px(14)*2),LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, (int)(12 * density));
        TableLayout.LayoutParams params2=new TableLayout.LayoutParams(SystemUtils.getScreenWidth()-(SystemUtils.dip2px(14)*2),LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, 0, 0, (int)(16 * density));

        TableRow.LayoutParams tableRowLp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams tableRowLp2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        int mw = (int)(30 * density);
        int mw2 = (int)(14 * density);
        tableRowLp2.setMargins(mw,0,mw2,0);
        
        for(int i=0;i<mCatContent.getThreadInfo().getSection_3().size();i++){
        	String[] contentList = (String[]) mCatContent.getThreadInfo().getSection_3().get(i);
        	String key = contentList[0];
        	String value = contentList[1];
        	// 如果为空则不显示
        	if(value == null || value.isEmpty()){
        		continue;
        	}
        	// fid为304时不显示来源
        	if(getFid()==304 && key.equals("来源")){
        		continue;
        	}
        	
            TextView tv =  new TextView(CategoryContentActivity.this);
            TextView tv2 =  new TextView(CategoryContentActivity.this);
            tv.setText(key);// 显示内容
            tv.setTextColor(mContext.getResources().getColor(R.color.textcolor_main_normal));
            tv2.setText(value);
            tv2.setTextColor(mContext.getResources().getColor(R.color.category_table_label_text_color));
            
            //new一个行   
			TableRow tableRow = new TableRow(this);    
            tableLayout.addView(tableRow);
            tableRow.addView(tv);     
            tableRow.addView(tv2);                          
            tv.setLayoutParams(tableRowLp);
            tv2.setLayoutParams(tableRowLp2);
            tableRow.setLayoutParams(params);
            tv2.setMovementMethod(TextViewClickMovement.getInstance(mContext));
            tv2.setLinksClickable(true);
         }
        if(mCatContent.getThreadInfo().getSection_3().size()>0){
        	addLineSection(0, SystemUtils.dip2px(12));
        }
    }

    private void displayPics(){
        if (imgViewList!=null && !imgViewList.equals("")){
            for (int i=0;i<imgViewList.size();i++){
                final int position = i;
                ((ImageView)imgViewList.get(i)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CategoryContentActivity.this, ImageBrowserActivity.class);
                        intent.putExtra("images", (Serializable)imageBeanList);
                        intent.putExtra("isdel", false);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /** section_4 **/
    private void updateSection4() {

    	TableLayout.LayoutParams paramsall=new TableLayout.LayoutParams(SystemUtils.getScreenWidth()-(SystemUtils.dip2px(14)*2),LayoutParams.WRAP_CONTENT);
        paramsall.setMargins(0, 0, 0, SystemUtils.dip2px(16));

        TableRow.LayoutParams tableCellKeyLp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT); // 单元格-key
        TableRow.LayoutParams tableCellValueLp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT); // 单元格-value
        
        tableCellValueLp.setMargins(SystemUtils.dip2px(30), 0, SystemUtils.dip2px(14), 0);
        
        TableLayout.LayoutParams params=new TableLayout.LayoutParams(SystemUtils.getScreenWidth()-(SystemUtils.dip2px(14)*2),LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, SystemUtils.dip2px(12));
    	
        catContentElementsList = DataUtil.parseCatHtmlContentByType(mCatContent.getThreadInfo().getSection_4().getMessage(),mContext);
        sec4ContentList = catContentElementsList.get(SEC_4);

        TableLayout tableLayout = (TableLayout) findViewById(R.id.catContent);
        TableRow tRow = new TableRow(this);
        
        int length = SystemUtils.getScreenWidth() - SystemUtils.dip2px(14)* 2;
        TableLayout.LayoutParams l2 = new TableLayout.LayoutParams(length, LayoutParams.WRAP_CONTENT);
        l2.setMargins(0, 0, 0, SystemUtils.dip2px(12));

        int layout_width = SystemUtils.getScreenWidth();
        
        // 收集所有图片，用于图片浏览
        for (int i = 0; i < sec4ContentList.size(); i++) {
        	String[] ss = sec4ContentList.get(i);
        	if (ss[0].equals("img")) {
        		String url = ss[1];
        		if (url != null && url.startsWith("/")){
        			url = "http://www.forum.example/" + ss[1];
        		}
        		imageBeanList.add(new ImageBean(url));
        	}
        }

        int count = 0;
        for (int i = 0; i < sec4ContentList.size(); i++) {
            String[] ss = sec4ContentList.get(i);
            if (ss[0].equals("p")) {
            	CustomTextView tv = new CustomTextView(this);
            	String tempContentStr = ss[1];
            	ss[1] = DataUtil.colorConvert(ss[1]);
				if(!tempContentStr.equals(ss[1])){
					tv.setText(Html.fromHtml(ss[1],null,new CustomTagHandler(mContext, tv.getTextColors())));
				}else{
					tv.setText(Html.fromHtml(ss[1]));
				}
          
                if (ss[1].startsWith("<center>") && ss[1].endsWith("</center>")) {
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                }else if (ss[1].startsWith("<right>") && ss[1].endsWith("</right>")) {
                    tv.setGravity(Gravity.RIGHT);
                }
                
                tableLayout.addView(tv, params);
                tv.setTextIsSelectable(true);
                tv.setLineSpacing(0, 1.3f);
                tv.setMovementMethod(TextViewClickMovement.getInstance(mContext));
                tv.setLinksClickable(true);
                tv.setOnLongPressListener(this);// 长按事件


                if(tempContentStr.equals(ss[1]) ){
                	tv.setTextColor(mContext.getResources().getColor(R.color.textcolor_main_normal));
                }
                
            } else if (ss[0].equals("table")) {
            	TextView tv = new TextView(this);
                tv.setText(Html.fromHtml(ss[1]));
                tv.setLineSpacing(0, 1.3f);
                tv.setTextIsSelectable(true);
                
                if(count%2 == 0){
               	 	tRow = new TableRow(this);    
                    tableLayout.addView(tRow);
                    tRow.addView(tv);                          
                    tv.setLayoutParams(tableCellKeyLp);
                    tv.setTextColor(mContext.getResources().getColor(R.color.textcolor_main_normal));
                }else{
                    tRow.addView(tv);
                    tv.setLayoutParams(tableCellValueLp);
                    tv.setTextColor(mContext.getResources().getColor(R.color.category_table_label_text_color));
                    
                }
                count++;

                tRow.setLayoutParams(l2);
                tv.setMovementMethod(TextViewClickMovement.getInstance(mContext));
                tv.setLinksClickable(true);
                
            } else if (ss[0].equals("img")) {
            	
            	final ImageView imageView = new ImageView(this);
                int imageView_width = layout_width- SystemUtils.dip2px(14)* 2;
                
                LinearLayout.LayoutParams lparam2 = new LinearLayout.LayoutParams(imageView_width, LinearLayout.LayoutParams.WRAP_CONTENT);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setAdjustViewBounds(true);
                imageView.setLayoutParams(lparam2);//imageView必须在添加进入前必须先setLayoutParams给他一个大小
                tableLayout.addView(imageView);
                
               
                if(noImageMode){
                	ImageUtils.setContentImageFullScreenViewNull(this, imageView);
                }else{
                	ImageUtils.setImageViewAutoHeight(this, ss[1], imageView, imageView_width);
                }
             
              //用于设置图片点击预览
                imgViewList.add(imageView);

            } else if (ss[0].equals("iframe") || ss[0].equals("video")) {
                WebView mWebView = new WebView(this);
                mWebView.setWebViewClient(new WebViewClient());
                mWebView.setWebChromeClient(new WebChromeClient());
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.getSettings().setDomStorageEnabled(true);
                mWebView.getSettings().setDefaultTextEncodingName("utf-8");
                mWebView.getSettings().setUseWideViewPort(true);
                mWebView.getSettings().setLoadWithOverviewMode(true);
                Log.e(TAG, "iframe or video="+ss[1]);
                mWebView.loadDataWithBaseURL("http://www.forum.example/",ss[1], "text/html",  "utf-8", null);

                tableLayout.addView(mWebView);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(mWebView.getLayoutParams());
                llp.setMargins(0, 0, 0, SystemUtils.dip2px(12));// 设置WebView底部间距
                mWebView.setLayoutParams(llp);
                
                webViewList.add(mWebView);
                urlList.add(ss[1]);
                
            }
            
        }
    }
    
    /** section_6 **/
    private void updateSection6() {
    	
		sec6Content = mCatContent.getThreadInfo().getSection_6();
		
		if(sec6Content==null||sec6Content.getPic()==null||sec6Content.getPic().isEmpty()){
			return;
		}
		
        TableLayout tableLayout = (TableLayout) findViewById(R.id.catContent);

        companySlider = getLayoutInflater().inflate(R.layout.view_company_images, null);
        TextView companyName = (TextView) companySlider.findViewById(R.id.tv_company_name);
        companyName.setText(sec6Content.getName());
        FontSizeChangeUtil.updateTextViewSize(mContext, companyName);

        companySlideImage = (SliderLayout) companySlider.findViewById(R.id.sl_company_images);
        int width = DataUtil.getScreenWidth(mContext);
        if (width > 0) {
            int height = DataUtil.calculateCatContentHeaderSliderHeight(width);
            companySlideImage.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }
        companySlideImage.setDrawingCacheEnabled(true);

        companySlideImage.setCustomIndicator((PagerIndicator) companySlider.findViewById(R.id.company_indicator));// 指示器背景
        
        ArrayList<ImageBean> pics = new ArrayList<ImageBean>();
        CategoryImageTypeBean imgType;
        for(int i=0;i<sec6Content.getPic().size();i++){
        	imgType = (CategoryImageTypeBean) sec6Content.getPic().get(i);
        	ImageBean imageBean = new ImageBean(imgType.getPicUrl());
        	if(imgType.getType() == 2){
        		imageBean.setViewsIsImage(false);
        		imageBean.setVideoPath(imgType.getVideoUrl());
        	}
        	pics.add(imageBean);
        }
        
        addImageToSlider(companySlideImage, pics);


        companySlideImage.setVisibility(View.VISIBLE);
        tableLayout.addView(companySlider);
    	
    	
	}

	protected void recordBehaviorTimes(String bizId) {
        RequestManager.getInstance().recordBehaviorTimes(callbackrecordBehaviorTimes,tid,bizId);
    }

	/** section_5 联系人信息 **/
    private void updateSection5() {
    	
    	updateUserInfo();
    	
		 View userName = findViewById(R.id.user_info_name);
	     View userTel = findViewById(R.id.user_info_tel);
	     View userWechat = findViewById(R.id.user_info_wechat);
	     View userQq = findViewById(R.id.user_info_qq);
	     View userEmail = findViewById(R.id.user_info_email);
	     userName.setVisibility(View.GONE);
	     userTel.setVisibility(View.GONE);
	     userWechat.setVisibility(View.GONE);
	     userQq.setVisibility(View.GONE);
	     userEmail.setVisibility(View.GONE);
		
        for(int i=0;i<mCatContent.getThreadInfo().getSection_5().size();i++){
        	String[] contentList = (String[]) mCatContent.getThreadInfo().getSection_5().get(i);
        	
        	String key = contentList[0];
        	final String value = contentList[1];
        	
        	switch(key){
        	case "姓名" :
        		if(value != null && !value.isEmpty()){
        			userName.setVisibility(View.VISIBLE);
        			TextView name = (TextView) userName.findViewById(R.id.tv_name);
        			name.setText(value.trim());
        		}
        		break;
        	case "电话" :
        		if(value != null && !value.isEmpty()){
        			userTel.setVisibility(View.VISIBLE);
        			TextView tel = (TextView) userTel.findViewById(R.id.tv_tel);
        			tel.setText(value.trim());
        			mTel = value.trim();
            		tel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            recordBehaviorTimes("1");
                            saveTrackingData(constructClickCommonData("8", "2", "", 0), null);
                            checkDialog(value);
                        }
                    });
        		}
        		break;
        	case "微信" :
        		if(value != null && !value.isEmpty()){
        			userWechat.setVisibility(View.VISIBLE);
        			TextView wechat = (TextView) userWechat.findViewById(R.id.tv_wechat);
        			wechat.setText(value.trim());
					wechat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            recordBehaviorTimes("3");
                            saveTrackingData(constructClickCommonData("8", "2", "", 0), null);
                            copyToBoard(value);
                        }
                    });
        		}
        		break;
        	case "QQ" :
        		if(value != null && !value.isEmpty()){
        			userQq.setVisibility(View.VISIBLE);
                    TextView qq = (TextView) userQq.findViewById(R.id.tv_qq);
                    qq.setText(value.trim());
                    qq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            recordBehaviorTimes("3");
                            saveTrackingData(constructClickCommonData("8", "2", "", 0), null);
                            copyToBoard(value);
                        }
                    });
        		}
        		break;
        	case "邮箱" :
        		if(value != null && !value.isEmpty()){
        			userEmail.setVisibility(View.VISIBLE);
                    TextView email = (TextView) userEmail.findViewById(R.id.tv_email);
                    email.setText(value.trim());
                    email.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveTrackingData(constructClickCommonData("8", "2", "", 0), null);
                            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",value, null));
                            startActivity(Intent.createChooser(intent, "Choose an Email client :"));
                        }
                    });
        		}
        		break;
        	}
        }
    }

    private void updateUserInfo() {
        findViewById(R.id.user_info_container);
        TextView userName = (TextView) findViewById(R.id.user_name);
        String user_name = mCatContent.getThreadInfo().getSection_2().getAuthor();
        userName.setText(String.format(getString(R.string.user_name_format), user_name));
        TextView seePageBtn = (TextView) findViewById(R.id.seePage);
        ImageView user_avator = (ImageView) findViewById(R.id.user_avator);
        if(noImageMode){
        	ImageUtils.setUserfaceViewNull(mContext, user_avator);
        }else{
        	ImageUtils.setFaceViewWithUrl(mContext, mCatContent.getThreadInfo().getSection_2().getUserface(), user_avator);
        }
        TextView registryTime = (TextView) findViewById(R.id.user_registry_time);
        String time = mCatContent.getThreadInfo().getSection_2().getUserInfo().getRegdate();
        registryTime.setText(String.format(getString(R.string.registry_time_format), time));

        DrawableTextView collect = (DrawableTextView) findViewById(R.id.category_collection);
        DrawableTextView contact = (DrawableTextView) findViewById(R.id.category_phone);
        DrawableTextView share = (DrawableTextView) findViewById(R.id.category_share);
        
        if(mCatContent.getThreadInfo().getRecord_info()!=null){

            collect.setText(String.format("被收藏%s次", mCatContent.getThreadInfo().getRecord_info().getCollect_count()));
            contact.setText(String.format("被联系%s次", mCatContent.getThreadInfo().getRecord_info().getContact_count()));
            share.setText(String.format("被分享%s次", mCatContent.getThreadInfo().getRecord_info().getShare_count()));
        }
        seePageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int authorid = getAuthorid();
                saveTrackingData(constructClickCommonData("8", "1", "", 0), null);
                if(authorid!=0){
                    Intent intent = new Intent(mContext, OtherUserActivity2.class);
                    intent.putExtra("uid", authorid);
                    mContext.startActivity(intent);
                }else{
                    showToast(R.string.anonymous_user_warning);
                }
            }
        });
    }
}
