/*
 * Loads an existing mandate thread so it can be edited, rebuilds the category form prefilled with
 * its values, and resubmits it. onCreate asks for the thread by tid, and callbackThreadInfo stores
 * the reply both as mThreadModify and as detailJson. download then lists the thread's pictures and
 * fetches any that are missing or stale on a single worker thread. After that it builds the form
 * through initComponent and fills the photo grid. The form-building methods read their defaults
 * from detailJson's "threadInfo" object, so they are only useful once that reply has arrived.
 * publish resubmits the result together with uploadedImageList.
 */
package com.evberen.yeeyiandroidapp.ui.category;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.beldara.form.el.HElement;
import com.beldara.form.el.HImageElement;
import com.beldara.form.el.HPickerElement;
import com.beldara.form.el.HRootElement;
import com.beldara.form.el.HSection;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.PhotoGridAdapter;
import com.evberen.yeeyiandroidapp.entity.UploadedImageBean;
import com.evberen.yeeyiandroidapp.entity.category.CarMake;
import com.evberen.yeeyiandroidapp.entity.category.CatInputParamItem;
import com.evberen.yeeyiandroidapp.entity.category.CatInputParamSection;
import com.evberen.yeeyiandroidapp.entity.category.CityItem;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.ModifyMandateInfoBean;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.FileUtil;
import com.evberen.yeeyiandroidapp.utils.OkHttp;
import com.evberen.yeeyiandroidapp.utils.EvberenConfigUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.obrovo.app.imagelib.entity.ImageBean;
import org.obrovo.app.imagelib.tools.Config;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MandateModifyActivity extends BaseMandateFormActivity {


	public String TAG = MandateModifyActivity.class.getSimpleName();

	private String tid;
	private int pid;
	private ModifyMandateInfoBean mThreadModify ;
	LinearLayout formContainer;

	private TextView publishBtn;
	private View mNetworkErrorView;
	private ProgressBar progressBar;
	private TextView headTitle;


	/**
	 * The thread request goes out only when cando is true. Its reply arrives in
	 * callbackThreadInfo, which is also the only path that reveals the form and publish button.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(cando){
			RequestManager.getInstance().mandateModify(callbackThreadInfo, tid);
		}
	}


	@Override
	protected void initView() {
		// The form, the publish button and the error view start hidden and the progress bar shown.
		// callbackThreadInfo reverses this whether the request succeeds or fails.
		headTitle = (TextView) findViewById(R.id.headTV);
		headTitle.setText(name);

		publishBtn = (TextView) findViewById(R.id.publish_btn);
		publishBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publish();
			}
		});
		publishBtn.setVisibility(View.GONE);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		mNetworkErrorView = findViewById(R.id.network_error_bg);
		// Tapping the error background shows the spinner again and repeats the same request with
		// the current tid.
		mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d(TAG, "click reload");
				progressBar.setVisibility(View.VISIBLE);
				RequestManager.getInstance().mandateModify(callbackThreadInfo,tid);
			}
		});
		mNetworkErrorView.setVisibility(View.GONE);


		formContainer=(LinearLayout) findViewById(R.id.formContainer);
		formContainer.setVisibility(View.GONE);
	}


	@Override
	protected void initMyData() {
		// Any failure reading the extras is swallowed, so a missing bundle leaves tid null and pid
		// 0 rather than ending the activity.
		try{
			this.tid = getIntent().getExtras().getString("tid");
			this.pid = getIntent().getExtras().getInt("pid");
			Log.d(TAG, "+++++++++++++++  tid="+tid); 
			Log.d(TAG, "+++++++++++++++  pid="+pid); 
		}catch (Exception e) {
		}
	}

	@Override
	protected HRootElement createFormRootElement() {
		// Only sections whose item list is not null become HSections. Each item runs inside its
		// own try, so an item whose build throws (for example, a missing key in threadInfo) is
		// left out while the rest of the section is still built.
		ArrayList<HSection> fields=new ArrayList<HSection>();
		List<CatInputParamSection> sectionList = (List) DataUtil.getCategoryInputParam(this).getInput_param_item_hash().get(id);
		if(sectionList != null){
			for(int i=0; i<sectionList.size();i++){
				CatInputParamSection catInputParamSection = sectionList.get(i);
				HSection section=new HSection(" ");
				List<CatInputParamItem> catInputParamItemList = catInputParamSection.getCatInputParamItemList();
				if(catInputParamItemList!=null){
					//分类161在第五个分组开头加入图片元素
					if(id.equals(String.valueOf(161)) && i==4){
						HImageElement mImageElement = new HImageElement();
						mImageElement.setImageCallbackListener(mImageCallbackListener);
						section.addEl(mImageElement);
					}
					//普通的CatInputParamItem
					for(int k=0;k<catInputParamItemList.size();k++){
						try{
							CatInputParamItem catInputParamItem = catInputParamItemList.get(k);


							// A "suburb" item is expanded into two pickers, city and suburb. Other
							// items go through genSubItemView unless their type is "api".
							if(catInputParamItem.getName().equals("suburb")){
								updateCitySuburb(section,catInputParamItem);
							}else{
								if(!catInputParamItem.getType().equals("api")){
									HElement mSubItemView = genSubItemView(catInputParamItem,detailJson.getJSONObject("threadInfo"));

									if(mSubItemView!=null){
										mSubItemView.addValueChangedListener(mChangedListener);
										section.addEl(mSubItemView);
									}

								}
								else{
									JSONObject threadInfo=detailJson.getJSONObject("threadInfo");
									// carmake is read before the name is checked, so an "api" item
									// of any kind is dropped when threadInfo has no carmake. An
									// "api" item that is neither carmake nor model adds nothing.
									String carmake_id=threadInfo.getString("carmake");
									if(catInputParamItem.getName().equals("carmake")){
										HElement carMakeItem = getCarMakeItem(catInputParamItem, carmake_id);
										if(carMakeItem!=null){
											section.addEl(carMakeItem);
										}
									}else if(catInputParamItem.getName().equals("model")){
										String model=threadInfo.getString("model");
										HElement carModelItem = getCarModelItem(catInputParamItem,carmake_id,model);
										if(carModelItem!=null){
											section.addEl(carModelItem);
										}
									}
								}
							}

						}catch (Exception e) {
						}
					}
					fields.add(section);
				}
			}
		}

		return new HRootElement(name, fields);
	}
	/**
	 * prepare value of thread modify
	 * @param section
	 * @param catInputParamItem
	 */
	private void updateCitySuburb(HSection section, CatInputParamItem catInputParamItem) {
		// city
		ArrayList<ArrayList<String>> cityListArray=new ArrayList<ArrayList<String>>();
		// cityListArray stays empty when getCatCityInputList returns null, so the city picker is
		// still built, just with no options.
		if(getCatCityInputList()!=null){
			cityListArray=getCatCityInputList();
		}

		JSONObject threadInfo = null;
		// If detailJson or its threadInfo is missing, threadInfo stays null. Both pickers are then
		// built without saved values, and the suburb lookup below throws into its catch.
		try {
			threadInfo = detailJson.getJSONObject("threadInfo");
		} catch (Exception e1) {
			Log.d(TAG,"》》》》》》》》》》》》》》》》detailJson is empty！！！");
			e1.printStackTrace();
		}
		try {
			// The city picker is always marked required ("not") and made read-only, so editing a
			// thread cannot change its city.
			HElement mSubItemView = genSubItemView(
					new CatInputParamItem("city", getString(R.string.city), "not", "select", cityListArray, null, null),
					threadInfo);
			if(mSubItemView!=null){
				((HPickerElement) mSubItemView).setEditable(false);
				section.addEl(mSubItemView);
			}
		} catch (Exception e) {
		}

		String isNULL = null;
		// Only the suburb's required flag follows the category config. Otherwise isNULL stays
		// null, which leaves the field optional.
		if(isRequiredForFiled("suburb", catInputParamItem)){
			isNULL = "not";
		}
		//suburb
		int hotSuburbCount=0;
		ArrayList<ArrayList<String>> suburbsArray=new ArrayList<ArrayList<String>>();
		// Suburb options come only from the city saved in threadInfo. hotSuburbCount is the size
		// of that city's own sub_ids list. For example, three sub_ids give a hot count of 3
		// whatever mergeSuburbList returns. A null threadInfo or no matching city leaves the list
		// empty and the count 0.
		try {
			//default
			String selected_city = threadInfo.getString("city"); 
			List<CityItem> cityitems = getCityListArray();
			for(CityItem item:cityitems){
				String city = item.getValue();
				if(city.equals(selected_city)){
					ArrayList<String> sub_ids = item.getOptions().getValue();
					hotSuburbCount = sub_ids.size();
					List<String> citySuburbArray = EvberenConfigUtil.mergeSuburbList(this, city, sub_ids);
					for(int j=0;j<citySuburbArray.size();j++){
						String suburbJson=citySuburbArray.get(j);
						// Each option is a two-item list whose label and value are the same
						// string.
						ArrayList<String> suburb=new ArrayList<String>();
						suburb.add(suburbJson);
						suburb.add(suburbJson);
						suburbsArray.add(suburb);
					}
					break;
				}				
			} // end of for get cityListArray

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			HElement mSubItemView = genSubItemView(
					new CatInputParamItem("suburb", "suburb", isNULL, "select", suburbsArray, null, null),
					threadInfo);
			if(mSubItemView!=null){
				((HPickerElement) mSubItemView).setHotCount(hotSuburbCount);
				mSubItemView.addValueChangedListener(mChangedListener);
				((HPickerElement) mSubItemView).setSuburbCallBackListener(mSuburbChangeListener);
				section.addEl(mSubItemView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// end of suburb
	}

	private HElement getCarMakeItem(CatInputParamItem catInputParamItem,String carmake_id){
		String filedKey = catInputParamItem.getName();
		String label = catInputParamItem.getLabel();

		// If the config has no CarMake, null is returned and the caller adds no carmake field.
		CarMake carMake=DataUtil.getCategoryConfig(mContext).getCarMake();
		if(carMake==null)
			return null;
		List<String> hotCarmakes = carMake.getHotCarmake();     // 热门车型
		List<String> carMakes = carMake.getCarMakeList();       // 车型
		// The hot makes come first, followed by the full list, so a make in both lists appears
		// twice. For example, with hot [a, b] and full [a, b, c], entries are [a, b, a, b, c]; a
		// saved "c" selects index 4 and a saved "a" selects the hot copy at 0.
		List<String> carMakes2 = new ArrayList<String>();
		carMakes2.addAll(hotCarmakes);
		carMakes2.addAll(carMakes);
		
		int hotCarmakeCount = hotCarmakes.size();

		String[] entries = new String[carMakes2.size()];
		carMakes2.toArray(entries);

		// entries and values are the same array, so the stored value is exactly the displayed
		// text. A saved make that is not in the list leaves defaultIndex at -1.
		String[] values=entries;
		int defaultIndex=-1;

		for(int i=0;i<values.length;i++){
			if(carmake_id.equals(values[i])){
				defaultIndex=i;
				break;
			}
		}

		boolean isRequires=false;
		if(catInputParamItem.getIsnull()!=null && catInputParamItem.getIsnull().equals("not"))
			isRequires=true;

		HPickerElement mPickerElement = new HPickerElement(filedKey,label,getString(R.string.label_select)+label,
				isRequires, entries, values, defaultIndex);
		mPickerElement.addValueChangedListener(mChangedListener);
		mPickerElement.setSuburbCallBackListener(mSuburbChangeListener);
		mPickerElement.setHotCount(hotCarmakeCount);

		return mPickerElement;
	}
	private HElement getCarModelItem(CatInputParamItem catInputParamItem,String carmake_id,String value){
		String filedKey = catInputParamItem.getName();
		String label = catInputParamItem.getLabel();
		String isNULL=catInputParamItem.getIsnull();
		boolean isRequires=false;
		if(isNULL!=null && catInputParamItem.getIsnull().equals("not") )
			isRequires=true;

		int defaultIndex=-1;
		// Models are looked up by the saved make id. If that make has no list, this throws and the
		// caller's catch drops the model field.
		List<String> carModels= DataUtil.getCategoryConfig(mContext).getCarMake().getCarModelList().get(carmake_id);
		String[] entries = new String[carModels.size()];
		carModels.toArray(entries);
		String[] values=entries;

		for(int i=0;i<values.length;i++){
			if(value.equals(values[i])){
				defaultIndex=i;
				break;
			}
		}

		HPickerElement mPickerElement = new HPickerElement(filedKey,label,getString(R.string.label_select)+label,
				isRequires, entries , values, defaultIndex);
		mPickerElement.addValueChangedListener(mChangedListener);
		mPickerElement.setCarModelCallBackListener(mCarModelChangeListener);
		mPickerElement.setCarMake(carmake_id);
		// The built picker is kept in mCarModelElement, so it can be reached after the form is
		// built.
		mCarModelElement = mPickerElement;
		return mPickerElement;
	}

	/**
	 * 提交
	 */
	@Override
	protected void publish() {
		// Submission needs both the typed reply and its JSON copy. If either is missing (the load
		// failed or has not finished), a toast is shown and nothing is posted.
		if(this.mThreadModify!=null && detailJson!=null){
			if(!checkFormData()) return;
			postCategory(selectedImages,true,tid,pid,uploadedImageList,false);		
		}else{
			showToast(R.string.classify_content_is_empty);
		}
	}



	/**
	 * Filled by download with one entry per picture on the thread. It is passed to postCategory
	 * when publishing.
	 */
	ArrayList<UploadedImageBean> uploadedImageList = new ArrayList<UploadedImageBean>();
	/**
	 * A single thread, so the picture downloads in download run one after another.
	 */
	ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);
	/**
	 * 把已上传的图片（最多Config.LIMIT_9张）加入selectedImages并显示在gridview里面
	 */
	private void loadUploadedImageInView(){
		// Two caps apply: at most Config.LIMIT_9 uploaded images are read, and none are added once
		// selectedImages already holds LIMIT_9.
		int limit=uploadedImageList.size()<Config.LIMIT_9 ? uploadedImageList.size() : Config.LIMIT_9;
		for(int i=0;i<limit;i++){
			UploadedImageBean img=uploadedImageList.get(i);
			ImageBean imageListBean = new ImageBean(FileUtil.getFileSaveDirectoryName(),0,img.getFileName(),img.getFilePath(),true,0,0);
			if(selectedImages.size() < Config.LIMIT_9){
				selectedImages.add(imageListBean);
			}
		}
		//初始化
		if(mImageElementGridView==null){
			adapter = new PhotoGridAdapter(this,selectedImages,Config.LIMIT_9);
			adapter.update();
			noScrollgridview.setAdapter(adapter);
			updateGridHeight();
		}
		// 修改初始化
		else{
			mImageElementAdapter = new PhotoGridAdapter(this,selectedImages,Config.LIMIT_9);
			mImageElementAdapter.update();
			mImageElementGridView.setAdapter(mImageElementAdapter);
			updateGridHeight();
		}
	}

	private RequestCallback<ModifyMandateInfoBean> callbackThreadInfo = new RequestCallback<ModifyMandateInfoBean>(){
		@Override
		public void onResponse(Call<ModifyMandateInfoBean> call, Response<ModifyMandateInfoBean> response) {
			super.onResponse(call, response);
			// checkAccountInfo runs before the finishing check, so it sees every reply, including
			// ones that arrive after the screen has closed.
			checkAccountInfo(mContext,response.body());
			if(mContext==null || ((Activity)mContext).isFinishing()) return;

			// Status 0 is success. The bean is turned back into JSON with Gson so the form code
			// can read fields by name through detailJson. If that conversion throws, detailJson
			// keeps its previous value.
			if(response.body()!=null && response.body().getStatus()==0){
				mThreadModify = response.body();
				try {
					Gson gson = new Gson();
					String str = gson.toJson(response.body());
					detailJson = new JSONObject(str);
				} catch (Exception e) {
				}
				download();
			}else{
				// On a failed status the form is shown without loading pictures or calling
				// initComponent.
				publishBtn.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
				formContainer.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void onFailure(Call<ModifyMandateInfoBean> call, Throwable t) {
			super.onFailure(call, t);
			publishBtn.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			formContainer.setVisibility(View.VISIBLE);
		}
	};
	
	
	private void download(){
		if(mThreadModify!=null && mThreadModify.getThreadInfo()!=null){
			// Each picture entry is read by position: item 0 is the attach string and item 1 is
			// the URL. If the file name cannot be taken from the URL, getImageFileName builds one.
			// An entry that throws is skipped without stopping the loop.
			ArrayList<ArrayList<String>> picList=mThreadModify.getThreadInfo().getPic();
			for(int i=0;i<picList.size();i++){
				try {
					ArrayList<String> aplistsTriplet=picList.get(i);
					UploadedImageBean newRefUploadedImageBean=new UploadedImageBean();
					newRefUploadedImageBean.setAttachString(aplistsTriplet.get(0));
					newRefUploadedImageBean.setUrl(aplistsTriplet.get(1));
					String fileName=FileUtil.getFileNameFromUrl(aplistsTriplet.get(1));
					if(fileName==null || "".equals(fileName) ){
						fileName=FileUtil.getImageFileName(aplistsTriplet.get(1));
					}
					newRefUploadedImageBean.setFileName(fileName);
					newRefUploadedImageBean.setFilePath(FileUtil.getFilePath(newRefUploadedImageBean.getFileName(),true));
					uploadedImageList.add(newRefUploadedImageBean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			new AsyncTask<Void, Void, Void>() {
				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					initComponent();	//初始化component的地方
					loadUploadedImageInView();
					publishBtn.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.INVISIBLE);
					formContainer.setVisibility(View.VISIBLE);
				}
				@Override
				protected Void doInBackground(Void... voids) {
					// Only the first LIMIT_9 pictures are fetched, matching what
					// loadUploadedImageInView shows.
					int length = uploadedImageList.size()<Config.LIMIT_9 ? uploadedImageList.size() : Config.LIMIT_9;
					for (int i = 0; i < length; i++) {
						final int fileIndex=i;
						fixedThreadPool.execute(new Runnable() {
							public void run() {
								try {
									UploadedImageBean evberenUploadedImageBean=uploadedImageList.get(fileIndex);
									boolean isNeedDownload=true;
									// A file is downloaded again unless it already exists and its
									// local size equals the size the server reports for the URL.
									if(FileUtil.isFileExist(evberenUploadedImageBean.getFileName())){
										long fileSize = FileUtil.getFileSize(evberenUploadedImageBean.getFileName());
										long urlFileSize = OkHttp.httpGetFileSize(evberenUploadedImageBean.getUrl());
										Log.d(TAG,"========= FileExist fileSize="+fileSize+", urlFileSize="+urlFileSize);
										if(fileSize==urlFileSize){
											isNeedDownload=false;
										}
									}else{
										Log.d(TAG,">>>>>>>>>>>>>File not Exist url="+evberenUploadedImageBean.getUrl());
									}

									if (isNeedDownload) {
										try {
											OkHttp.downloadData(mContext,evberenUploadedImageBean.getUrl(), evberenUploadedImageBean.getFilePath());
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
					// After shutdown, this loop spins until every queued download has finished,
					// which keeps this background thread busy the whole time.
					fixedThreadPool.shutdown();
					while(true){
						if(fixedThreadPool.isTerminated()){
							break;
						}
					}
					return null;
				}
			}.execute();
		}
	}

	@Override
	public void finish() {
		// Queued downloads go on finishing in the background; the screen closes without waiting
		// for them. Shutting down an already shut-down pool has no effect.
		this.fixedThreadPool.shutdown();
		super.finish();
	}
}
