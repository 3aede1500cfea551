/*
 * Screen that collects a deletion reason and a lock-user choice, then posts them with the tid, pid
 * and id from the launching intent to the delete endpoint. onCreate reads the ids and the reason
 * options, inflates and binds the views, wires the buttons and builds the form. publish saves and
 * validates the form before starting PubishTask. That task sends a multipart form with the device
 * id, the auth code when logged in, the three ids and the picker values. It shows a progress
 * dialog meanwhile and, on success, toasts and finishes the activity.
 */
package com.evberen.yeeyiandroidapp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prileria.uploadwithprogress.http.CustomMultipartEntity;
import com.prileria.uploadwithprogress.http.ProgressListener;
import com.beldara.form.adapter.HFormAdapter;
import com.beldara.form.el.HElement;
import com.beldara.form.el.HPickerElement;
import com.beldara.form.el.HRootElement;
import com.beldara.form.el.HSection;
import com.beldara.form.el.validator.ValidationStatus;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.CategoryConfig;
import com.evberen.yeeyiandroidapp.entity.topic.PublishResultBean;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.OkHttp;
import com.evberen.yeeyiandroidapp.utils.URLUtil;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.obrovo.app.imagelib.entity.ImageBean;

public class DeleteFormActitivy extends Activity{
	
	public String TAG = DeleteFormActitivy.class.getSimpleName();
	@InjectView(R.id.back)
	View backButton;
	@InjectView(R.id.publish_btn)
	View publishButton;
	@InjectView(R.id.formContainer)
	LinearLayout formContainerView;
	private int tid = 0;
	private int pid = 0;
	private int id = 0;
	protected HFormAdapter formAdapter;
	protected List<View> formViews = new ArrayList<View>();
	protected HRootElement rootElement;
	private CategoryConfig categoryConfig;
	/**
	 * Reason options from the category config; each inner list holds the option value at index 0
	 * and its display label at index 1.
	 */
	private List<List> delList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		// initData runs first so delList is ready for createFormRootElement. Injection must follow
		// setContentView, and both initView and initFormComponent use the bound views, so this
		// order matters.
		setContentView(R.layout.activity_delete_form);
		findViewById();
		initView();
		initFormComponent();
	}
	
	private void initData() {
		try {
			// If the intent has no extras bundle, the first read throws, the catch swallows it and
			// all three ids stay 0. A single missing key just yields 0 from getInt.
			this.tid = this.getIntent().getExtras().getInt("tid");
			Log.d(TAG, "initData tid=" + this.tid);
			
			this.pid = this.getIntent().getExtras().getInt("pid");
			Log.d(TAG, "initData pid=" + this.pid);
			
			this.id = this.getIntent().getExtras().getInt("id");
			Log.d(TAG, "initData id=" + this.id);
		} catch (Exception e) {
		}
		// categoryConfig is always null when onCreate calls this, so delList is loaded once per
		// activity instance.
		if(categoryConfig  == null){
			categoryConfig = DataUtil.getCategoryConfig(this);
			delList = categoryConfig.getDelList();
		}
	}
	
	protected void findViewById() {
		ButterKnife.inject(this);
	}
	
	protected void initView() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		publishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publish();
			}
		});
	}
	
	// ----------------------------- Begin HForm related code

		protected void initFormComponent() {

			rootElement = createFormRootElement();
			if (rootElement != null) {
				if (rootElement.getTitle() != null) {
					setTitle(rootElement.getTitle());
				}
				// The adapter turns the root element's sections into header and item views, which
				// buildForm then adds to the container.
				formAdapter = new HFormAdapter(this, rootElement);
				// 创建表单组件与验证
				buildForm(formAdapter, formContainerView, formViews);
			}
		}
		
		protected HRootElement createFormRootElement() {
			ArrayList<HSection> sections = new ArrayList<HSection>();

			HSection lockuserSection = new HSection(" ");
			HSection reasonSection = new HSection(" ");

			String[] optionsDisplay = {};
			String[] optionValues = {};
			// When delList is null or empty the reason picker is left out, and the form holds only
			// the lock picker.
			if (delList != null) {
				optionsDisplay = new String[delList.size()];
				optionValues = new String[delList.size()];
				for (int i = 0; i < delList.size(); i++) {
					List<String> type = delList.get(i);
					// For an entry [v, label] the picker stores v as the value and shows label.
					optionValues[i] = type.get(0);
					optionsDisplay[i] = type.get(1);
				}
			}
			if (optionValues.length > 0) {
				HPickerElement categoryIdEl = new HPickerElement("reason", "删除原因",
						DataUtil.getString(getResources(),
								R.string.label_select), true, optionsDisplay,
						optionValues, -1);
				categoryIdEl.setRequireMsg("请选择分类");
				reasonSection.addEl(categoryIdEl);
			}
			
			// No maps to "0" and yes to "1". The key "lockuser", like "reason" above, becomes the
			// multipart field name in PubishTask.
			String[] lockOrNotDisplay = {"否","是"};
				String[] lockOrNotValues = {"0","1"};
				HPickerElement categoryIdEl = new HPickerElement("lockuser", "是否锁定该用户",
						DataUtil.getString(getResources(),
								R.string.label_select), true, lockOrNotDisplay,
						lockOrNotValues, -1);
				categoryIdEl.setRequireMsg("请选择分类");
				lockuserSection.addEl(categoryIdEl);

			// Sections go in reason first, then lock, which fixes their order on screen and in the
			// adapter.
			sections.add(reasonSection);
			sections.add(lockuserSection);

			return new HRootElement("", sections);
		}

		
		/**
		 * Adds every header and item view straight into the LinearLayout, inserting a header
		 * whenever the adapter's header id changes. For example, items with header ids 0, 0, 1
		 * give header, item, item, header, item. views gets exactly one entry per adapter
		 * position, which checkFormData and saveData rely on when they pair views.get(i) with item
		 * i.
		 */
		protected void buildForm(HFormAdapter adapter,
				LinearLayout container, List<View> views) {
			int numOfItems = adapter.getCount();
			long lastHeaderId = -1;
			for (int i = 0; i < numOfItems; i++) {
				long headerId = adapter.getHeaderId(i);
				if (headerId != lastHeaderId) {
					View headerView = adapter.getHeaderView(i, null, container);
					container.addView(headerView);
					lastHeaderId = headerId;
				}

				View itemView = adapter.getView(i, null, container);
				container.addView(itemView);

				// 添加表单元素的验证提示view
				View validationView = adapter.getViewForValidation(itemView, i);
				views.add(validationView);
			}
		}
		
		// 先保存表单数据，再进行验证
		public boolean checkFormData() {
			saveData(); // 重要，用于保存当前填写的滚动表单数据
			// Every element is validated even after the first error, so each one shows its own
			// message; a null status counts as valid.
			boolean hasErrors = false;
			if (formAdapter != null) {
				int numOfItems = formAdapter.getCount();
				for (int i = 0; i < numOfItems; i++) {
					View view = formViews.get(i);
					HElement el = (HElement) formAdapter.getItem(i);
					// 真正对控件进行验证，并获取验证结果
					ValidationStatus valStatus = el.doValidationForUI(view);
					if (valStatus != null)
						hasErrors = hasErrors | valStatus.isInvalid();
				}
				// 若有控件验证不通过，则有错误
				if (hasErrors) {
					displayFormErrorMsg(getString(R.string.msg_error),
							getString(R.string.alert_form_error));
				}
			}
			// Without an adapter nothing is checked and the form counts as valid.
			return !hasErrors; //若有错误，则验证失败
		}
		
		public void displayFormErrorMsg(String title, String msg) {
			AlertDialog.Builder errAlert = new AlertDialog.Builder(this);
			errAlert.setTitle(title);
			errAlert.setMessage(msg);
			errAlert.setPositiveButton(
					DataUtil.getString(getResources(), R.string.btn_ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						} // do nothing
					});
			errAlert.show();
		}
		
		/**
		 * Copies each view's current value into its element. PubishTask reads values only from the
		 * elements, which is why checkFormData calls this before validating.
		 */
		public void saveData() {
			if (formAdapter != null) {
				int numOfItems = formAdapter.getCount();
				for (int i = 0; i < numOfItems; i++) {
					View view = formViews.get(i);
					HElement el = (HElement) formAdapter.getItem(i);
					// 获取控件上的值，并保存到el中
					el.saveValueFromUI(view);
				}
			}

		}
		
	private void publish() {
		// The task starts only when validation passes; otherwise the error dialog is shown and
		// nothing is sent.
		boolean isValid = checkFormData();
		if (isValid) {
			Toast.makeText(getApplicationContext(), "开始提交……", Toast.LENGTH_SHORT)
					.show();
			PubishTask pubishTask = new PubishTask(this,this.tid, this.pid,this.id);
			pubishTask.execute();
		}
	}
	
	/**
	 * 提交内容
	 */
	protected class PubishTask extends AsyncTask<String, Integer, Integer> {
		private Context context;
		private ProgressDialog pd;
		/**
		 * Byte length of the multipart body. It is set before the request runs so the progress
		 * listener can turn bytes sent into a percentage.
		 */
		private long totalSize;
		private int index;
		private List<ImageBean> selectedImageList;
		private PublishResultBean resultBean;
		private int tid = 0;
		private int pid = 0;
		private int id = 0;
		private int progressType = 0; // 0 图片上传 ，1表单上传， 2信息获取，3 本地数据处理
		/**
		 * Server message for the final toast; it stays empty when the request ends before a known
		 * status is read.
		 */
		private String alertMsg = "";

		public PubishTask(Context context, int tid, int pid, int id) {
			this.context = context;
			this.tid = tid;
			this.pid = pid;
			this.id = id;
		}

		@Override
		protected void onPreExecute() {
			this.pd = new ProgressDialog(this.context);
			this.pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			this.pd.setMessage(DataUtil.getString(
					DeleteFormActitivy.this.getResources(),
					R.string.msg_uploading_picture));
			this.pd.setCancelable(false);
			this.pd.show();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// The message follows progressType. doInBackground only ever sets type 1, and
			// progress[0] is either the initial 0 or the percentage from the listener.
			if (this.progressType == 0) {
				this.pd.setMessage(DataUtil.getString(
						DeleteFormActitivy.this.getResources(),
						R.string.msg_uploading_picture)
						+ " ("
						+ (this.index + 1)
						+ "/"
						+ this.selectedImageList.size()
						+ ")");
			} else if (this.progressType == 1) {
				this.pd.setMessage(DataUtil.getString(
						DeleteFormActitivy.this.getResources(),
						R.string.msg_uploading_form_content));
			} else if (this.progressType == 2) {
				this.pd.setMessage(DataUtil.getString(
						DeleteFormActitivy.this.getResources(),
						R.string.msg_getting_detail_info));
			} else if (this.progressType == 3) {
				this.pd.setMessage(DataUtil.getString(
						DeleteFormActitivy.this.getResources(),
						R.string.msg_writting_local_db));
			}
			this.pd.setProgress(progress[0]);
		}

		@Override
		protected void onCancelled() {
			Log.d(TAG, "cancel");
		}

		@Override
		protected Integer doInBackground(String... params) {
			// Starts as failure; only the status check after a successful parse changes it.
			Integer ret = Integer.valueOf(1);
			HttpClient httpClient = OkHttp.getSslSocketFactoryHttpClient(context);
			HttpContext httpContext = new BasicHttpContext();
			try {

				HttpPost uploadHttpPost = null;

				uploadHttpPost = new HttpPost(URLUtil.EVBEREN_DELETE_URL);

				CustomMultipartEntity uploadMultipartContent = new CustomMultipartEntity(
						new ProgressListener() {
							@Override
							public void transferred(long num) {
								publishProgress((int) ((num / (float) totalSize) * 100));
							}
						});
				uploadMultipartContent.addPart("devid", new StringBody(URLUtil.genDevid(context), Charset
						.forName("UTF-8")));
				if (UserUtils.isUserlogin()) {
					uploadMultipartContent.addPart("authcode",
							new StringBody(UserUtils.getLoginUser().getAuthcode(), Charset
									.forName("UTF-8")));
				}
				
				Gson gson = new Gson();

				
				// 发帖信息上传
				this.progressType = 1; // 表单
				// Shows the form-upload message at 0% before the body is built.
				publishProgress(0);

				CustomMultipartEntity PostMultipartContent = new CustomMultipartEntity(
						new ProgressListener() {
							@Override
							public void transferred(long num) {
								// Percent sent: for example, 512 of 2048 bytes gives (512 /
								// 2048.0) * 100 = 25.
								publishProgress((int) ((num / (float) totalSize) * 100));
							}
						});
				PostMultipartContent.addPart("devid", new StringBody(URLUtil.genDevid(context), Charset
						.forName("UTF-8")));
				if (UserUtils.isUserlogin()) {
					PostMultipartContent.addPart("authcode", new StringBody(
							UserUtils.getLoginUser().getAuthcode(), Charset
									.forName("UTF-8")));
				}


				// The three ids are always sent, as 0 when the intent lacked them.
				PostMultipartContent
						.addPart("tid", new StringBody(tid+"", Charset.forName("UTF-8")));
				PostMultipartContent
						.addPart("pid", new StringBody(pid+"", Charset.forName("UTF-8")));
				PostMultipartContent
						.addPart("id", new StringBody(id+"", Charset.forName("UTF-8")));
				Log.e(TAG, ">>>>>>>>>>tid ===========" + tid+"  pid= "+pid+" id = "+id);
				// Only text (type 1) and picker (type 4) elements are sent, under their element
				// key, and null values are left out. An error on one element is logged and
				// skipped, so the rest are still sent.
				if (formAdapter != null) {
					for (int i = 0; i < formAdapter.getCount(); i++) {
						try {
							HElement el = (HElement) formAdapter.getItem(i);

							int type = el.getElType();
							String filedName = el.getKey();
							switch (type) {
							case 1: { // 文本输入
								String inputValue = (String) el.getValue();
								Log.d(TAG, ">>>>>>>>>>>TEXT_ENTRY_EL filedName="
										+ filedName + ", inputValue=" + inputValue);
								if (inputValue != null) {
									PostMultipartContent.addPart(filedName,
											new StringBody(inputValue, Charset
													.forName("UTF-8")));
								}

								break;

							}

							case 4: // 选择器
								HPickerElement pickEl = (HPickerElement) el;
								String selectedValue = pickEl
										.getSelectedOptionValue();

								Log.d(TAG, ">>>>>>>>>>>PICKER_EL filedName="
										+ filedName + ", selectedValue="
										+ selectedValue);

								if (selectedValue != null) {
									PostMultipartContent.addPart(filedName,
											new StringBody(selectedValue, Charset
													.forName("UTF-8")));
								}

								break;
							default:
								break;
							}

						} catch (Exception e1) {
							e1.printStackTrace();
						}

					}
				}

				// 开始提交表单到服务器
				uploadHttpPost = new HttpPost(URLUtil.EVBEREN_DELETE_URL);
				this.totalSize = PostMultipartContent.getContentLength();
				Log.d(TAG, "totalSize form:=========" + this.totalSize
						+ ", multipartContent=" + PostMultipartContent.toString());
				uploadHttpPost.setEntity(PostMultipartContent);

				HttpResponse postFormResponse = httpClient.execute(
						uploadHttpPost, httpContext);

				// A non-200 reply leaves ret at 1 and alertMsg empty, which gives the generic
				// failure toast.
				if (postFormResponse.getStatusLine().getStatusCode() == 200) {
					String serverResponse = EntityUtils
							.toString(postFormResponse.getEntity());
					Log.d(TAG, "+++++++++++++++  postFormResponse="
							+ serverResponse);

					resultBean = gson.fromJson(serverResponse,
							new TypeToken<PublishResultBean>() {
							}.getType());
					// Only 2753 turns the result into success; 5700 and 5702 just pick the failure
					// text.
					if (resultBean.getStatus() == 2753) {
						ret = 4;
						alertMsg = "删除成功";
					} else if (resultBean.getStatus() == 5700) {
						alertMsg = "您无权操作";
					}else if (resultBean.getStatus() == 5702) {
						alertMsg = "删除失败";
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				ret = Integer.valueOf(1);
			} finally {
				// 释放连接
				if (httpClient != null) {
					try {
						// Shutting down the connection manager releases the connection whatever
						// the outcome, so this client cannot be reused after the task.
						httpClient.getConnectionManager().shutdown();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return ret;
		}

		@Override
		protected void onPostExecute(Integer result) {
			this.pd.dismiss();
			// On failure the activity stays open and the toast shows the server's reason when one
			// was set. On success it shows the server text and closes the screen.
			if (result == Integer.valueOf(1)) {
				if (!this.alertMsg.equals("")) {
					Toast.makeText(DeleteFormActitivy.this.getApplicationContext(),
							"提交失败，" + this.alertMsg, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(DeleteFormActitivy.this.getApplicationContext(),
							"提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(DeleteFormActitivy.this.getApplicationContext(),
						alertMsg, Toast.LENGTH_SHORT).show();
				DeleteFormActitivy.this.finish();
			}
		}
	}

}
