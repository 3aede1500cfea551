/*
 * Shows a two-picker deny form, with a reason chosen from the config's deny list and a yes/no lock
 * choice, and posts the choices as a multipart request. onCreate loads the uid and deny list,
 * inflates the layout, binds the views, sets the click listeners and builds the form. publish
 * first copies UI values into the form elements and validates them, then starts PubishTask. The
 * task reads those stored element values through formAdapter on a background thread and reports
 * through a progress dialog and toasts. formAdapter and formViews are shared by position: item i
 * of the adapter pairs with view i of the list.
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
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.obrovo.app.imagelib.entity.ImageBean;

public class DenyFormActivity extends Activity {
	public String TAG = DenyFormActivity.class.getSimpleName();

	@InjectView(R.id.back)
	View backButton;

	@InjectView(R.id.publish_btn)
	View publishButton;

	@InjectView(R.id.formContainer)
	LinearLayout formContainerView;

	private CategoryConfig categoryConfig;
	/**
	 * Stays 0 when the intent carries no "uid" extra, and is posted as the "uid" part.
	 */
	private int uid = 0;
	/**
	 * Each inner list is read as a value at index 0 and a display label at index 1 by
	 * createFormRootElement.
	 */
	private List<List> denyList;
	protected HRootElement rootElement;
	protected HFormAdapter formAdapter;
	/**
	 * Holds one validation view per adapter position, in adapter order. saveData and checkFormData
	 * index it by the same position as formAdapter.getItem.
	 */
	protected List<View> formViews = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the layout so that denyList is ready when the form is built.
		initData();
		setContentView(R.layout.activity_deny_form);
		// Injection must follow setContentView, or the required view ids cannot be found in the
		// activity.
		findViewById();
		initView();
		initFormComponent();
	}

	private void initData() {
		try {
			// If the intent has no extras, getExtras() returns null. The exception is swallowed
			// and uid keeps its default of 0.
			uid = getIntent().getExtras().getInt("uid");
			Log.d(TAG, "initData uid=" + uid);
		} catch (Exception e) {
		}

		if (categoryConfig == null) {
			categoryConfig = DataUtil.getCategoryConfig(this);
			// A null denyList here means createFormRootElement builds no reason picker.
			denyList = categoryConfig.getDenyList();
		}
	}

	protected void findViewById() {
		ButterKnife.inject(this);
	}

	/**
	 * 初始化界面
	 */
	protected void initView() {
		this.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DenyFormActivity.this.finish();
			}
		});
		this.publishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publish();
			}
		});

	}

	// 构建表单
	protected void initFormComponent() {

		this.rootElement = createFormRootElement();
		// When no root element is produced, formAdapter stays null. saveData, checkFormData and
		// PubishTask then skip all form fields.
		if (this.rootElement != null) {
			// 设置表单标题
			if (this.rootElement.getTitle() != null) {
				this.setTitle(this.rootElement.getTitle());
			}
			this.formAdapter = new HFormAdapter(this, this.rootElement);
			buildForm(this.formAdapter, this.formContainerView, this.formViews);
		}
	}

	protected HRootElement createFormRootElement() {
		ArrayList<HSection> sections = new ArrayList<HSection>();

		HSection lockuserSection = new HSection(" ");
		HSection reasonSection = new HSection(" ");

		// Starting with empty arrays means a null denyList leaves both lengths at 0, so the length
		// check below skips the reason picker.
		String[] optionsDisplay = new String[] {};
		String[] optionValues = new String[] {};
		if (denyList != null) {
			optionsDisplay = new String[denyList.size()];
			optionValues = new String[denyList.size()];
			for (int i = 0; i < denyList.size(); i++) {
				// Example: an entry ["a","b"] gives optionValues[i]="a" and optionsDisplay[i]="b".
				// An entry with fewer than two items throws IndexOutOfBoundsException.
				List<String> type = denyList.get(i);
				optionValues[i] = type.get(0);
				optionsDisplay[i] = type.get(1);
			}
		}

		if (optionValues.length > 0) {
			// The key "reason" becomes the multipart field name when PubishTask posts the selected
			// value.
			HPickerElement hPickerElement = new HPickerElement(
					"reason",
					"禁言原因",
					DataUtil.getString(getResources(), R.string.label_select),
					true, optionsDisplay, optionValues, -1);
			hPickerElement.setRequireMsg("请选择分类");
			reasonSection.addEl(hPickerElement);
		}

		String[] lockOrNotDisplay = new String[] { "否", "是" };

		String[] lockOrNotValues = new String[] { "0", "1" };
		// Posts "0" or "1" under the key "lockuser", matching the two display labels by index.
		HPickerElement hPickerElement = new HPickerElement(
				"lockuser",
				"是否锁定该用户",
				DataUtil.getString(getResources(), R.string.label_select),
				true, lockOrNotDisplay, lockOrNotValues, -1);
		hPickerElement.setRequireMsg("请选择分类");
		lockuserSection.addEl(hPickerElement);

		// The order in which sections are added sets the display order: reason first, then lock.
		sections.add(reasonSection);

		sections.add(lockuserSection);

		return new HRootElement("", sections);
	}

	/**
	 * 根据 formAdapter 生成表单并放入FormContainer
	 * 
	 * @param formAdapter
	 */
	protected void buildForm(HFormAdapter formAdapter,
			LinearLayout formContainerView, List<View> formViews) {

		// 缓存表单项
		int numOfItems = formAdapter.getCount();
		// Starting at -1 makes the first position emit a header, as long as the adapter never
		// returns -1 as a header id.
		long lastHeaderId = -1;
		for (int position = 0; position < numOfItems; position++) {
			// 处理 section 分隔栏
			long headerId = formAdapter.getHeaderId(position);
			// A header is added only when the id changes from the previous position, giving one
			// header per run of items in the same section.
			if (headerId != lastHeaderId) {
				View headerView = formAdapter.getHeaderView(position, null,
						formContainerView);
				formContainerView.addView(headerView);
				lastHeaderId = headerId;
			}

			// 处理表单项
			View convertView = formAdapter.getView(position, null,
					formContainerView);
			formContainerView.addView(convertView);
			// 获取验证 view
			View validationView = formAdapter.getViewForValidation(convertView,
					position);
			// One entry is appended per position, which keeps formViews aligned with adapter
			// positions for later lookups.
			formViews.add(validationView);
		}
	}

	// 表单验证
	public boolean checkFormData() {
		// 保存表单数据
		saveData();
		// 表单数据合法性验证
		boolean hasErrors = false;
		// saveData has already copied the UI values into the elements, so validation and the later
		// upload see current input.
		if (formAdapter != null) {
			int numOfItems = formAdapter.getCount();
			for (int position = 0; position < numOfItems; position++) {
				View validationView = formViews.get(position);
				HElement el = (HElement) formAdapter.getItem(position);

				ValidationStatus valStatus = el
						.doValidationForUI(validationView);

				if (valStatus != null) {
					// The results are OR'ed rather than returned early, so every item is validated
					// even after the first invalid one.
					hasErrors |= valStatus.isInvalid();
				}

			}
			if (hasErrors) {
				displayFormErrorMsg(getString(R.string.msg_error),
						getString(R.string.alert_form_error));
			}
		}
		// With no adapter, nothing is checked and the form counts as valid.
		return !hasErrors;
	}

	/**
	 * The OK handler is empty, so the button only dismisses the dialog.
	 */
	public void displayFormErrorMsg(String title, String msg) {
			AlertDialog.Builder errAlert = new AlertDialog.Builder(this);
			errAlert.setTitle(title);
			errAlert.setMessage(msg);
			errAlert.setPositiveButton(
					DataUtil.getString(getResources(), R.string.btn_ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
			errAlert.show();
	}

	public void saveData() {
		if (formAdapter != null) {
			int numOfItems = formAdapter.getCount();
			for (int position = 0; position < numOfItems; position++) {
				View validationView = formViews.get(position);
				HElement el = (HElement) formAdapter.getItem(position);
				// Each element stores the value taken from the view at its own position.
				// PubishTask later reads it back through getValue or getSelectedOptionValue.
				el.saveValueFromUI(validationView);
			}
		}
	}

	private void publish() {
		// The task starts only when every element passed validation.
		boolean isValid = checkFormData();
		if (isValid) {
			Toast.makeText(getApplicationContext(), "开始提交……", Toast.LENGTH_SHORT)
					.show();
			PubishTask pubishTask = new PubishTask(this, uid);
			pubishTask.execute();
		}
	}

	/**
	 * Params are unused. Progress values are upload percentages. The result is 4 on success and 1
	 * on any failure, and onPostExecute branches on it.
	 */
	protected class PubishTask extends AsyncTask<String, Integer, Integer> {
		private ProgressDialog pd;
		/**
		 * Set from the form entity's content length before the request runs. The progress listener
		 * divides transferred bytes by it.
		 */
		private long totalSize;
		private int uid = 0;
		private PublishResultBean resultBean;
		/**
		 * Chooses the dialog text in onProgressUpdate. doInBackground switches it to 1 before the
		 * form is sent.
		 */
		private int progressType = 0; // 0 -- 上传图片和表单内容
										// 1 -- 上传表单内容
										// 2 -- 更新获取板块发帖和编辑权限信息 、 取得支持的图片格式
										// 3 -- 写本地存储
		private String alertMsg = "";
		private List<ImageBean> selectedImageList;
		private int index;
		private Context context;

		public PubishTask(Context context, int uid) {
			this.context = context;
			this.uid = uid;
		}

		@Override
		protected void onPreExecute() {
			// The dialog is horizontal and cannot be cancelled by the user. It closes only in
			// onPostExecute.
			pd = new ProgressDialog(context);
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd.setMessage(DataUtil.getString(getResources(),
					R.string.msg_uploading_picture));
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			if (progressType == 0) {
				pd.setMessage(DataUtil.getString(getResources(),
						R.string.msg_uploading_picture)
						+ " ("
						+ (index + 1)
						+ "/"
						+ selectedImageList.size() + ")");
			} else if (progressType == 1) {
				pd.setMessage(DataUtil.getString(getResources(),
						R.string.msg_uploading_form_content));
			} else if (progressType == 2) {
				pd.setMessage(DataUtil.getString(getResources(),
						R.string.msg_getting_detail_info));
			} else if (progressType == 3) {
				pd.setMessage(DataUtil.getString(getResources(),
						R.string.msg_writting_local_db));
			}
			// Expects a 0–100 percentage from the listener.
			pd.setProgress(progress[0]);
		}

		@Override
		protected void onCancelled() {
			Log.d(TAG, "cancel");
		}

		@Override
		protected Integer doInBackground(String... params) {
			// The client's connection manager is shut down in the finally block on both the
			// success and failure paths.
			HttpClient httpClient = OkHttp.getSslSocketFactoryHttpClient(context);
			HttpContext httpContext = new BasicHttpContext();
			try {
				HttpPost httpPostImg = new HttpPost(URLUtil.EVBEREN_DELETE_URL);
				CustomMultipartEntity multipartContentImg = new CustomMultipartEntity(
						new ProgressListener() {
							@Override
							public void transferred(long num) {
								publishProgress((int) ((num / (float) totalSize) * 100));
							}
						});

				multipartContentImg.addPart("devid", new StringBody(URLUtil
						.genDevid(context), Charset.forName("UTF-8")));
				if (UserUtils.isUserlogin()) {
					multipartContentImg.addPart(
							"authcode",
							new StringBody(UserUtils.getLoginUser()
									.getAuthcode(), Charset.forName("UTF-8")));
				}
				List<String> uploadFileNames = new ArrayList<String>();

				Gson gson = new Gson();

				// Switches the dialog text to the form-upload message and resets the bar to 0.
				progressType = 1;
				publishProgress(0);
				CustomMultipartEntity multipartContent = new CustomMultipartEntity(
						new ProgressListener() {
							@Override
							public void transferred(long num) {
								// Example: 500 of 2000 bytes sent gives (500/2000.0)*100 = 25.
								publishProgress((int) ((num / (float) totalSize) * 100));
							}
						});

				multipartContent.addPart("devid", new StringBody(URLUtil
						.genDevid(context), Charset.forName("UTF-8")));
				if (UserUtils.isUserlogin()) {
					multipartContent.addPart(
							"authcode",
							new StringBody(UserUtils.getLoginUser()
									.getAuthcode(), Charset.forName("UTF-8")));
				}
				// Sent as a decimal string, so a missing extra posts "0".
				multipartContent.addPart("uid", new StringBody(uid + "",
						Charset.forName("UTF-8")));
				Log.e(TAG, ">>>>>>>>>>uid ===========" + uid);

				if (formAdapter != null) {
					// Reads the values saved into the elements on the UI thread before the task
					// was started.
					for (int position = 0; position < formAdapter.getCount(); position++) {
						try {
							HElement el = (HElement) formAdapter
									.getItem(position);
							int type = el.getElType();
							String filedName = el.getKey();
							// 1 -- 文本输入项, 4 -- 选择项
							switch (type) {
							case 1: {
								String inputValue = (String) el.getValue();
								Log.d(TAG, ">>>>>>>>>>>TEXT_ENTRY_EL filedName="
										+ filedName + ", inputValue="
										+ inputValue);
								if (inputValue != null) {
									multipartContent.addPart(filedName,
											new StringBody(inputValue,
													Charset.forName("UTF-8")));
								}
								break;
							}
							case 4: {
								HPickerElement hPickerElement = (HPickerElement) el;
								String selectedValue = hPickerElement
										.getSelectedOptionValue();

								Log.d(TAG, ">>>>>>>>>>>PICKER_EL filedName="
										+ filedName + ", selectedValue="
										+ selectedValue);

								if (selectedValue != null) {
									multipartContent.addPart(filedName,
											new StringBody(selectedValue,
													Charset.forName("UTF-8")));
								}
							}
							default:
								break;
							}
						} catch (Exception e) {
							// A failing element is logged and skipped, so the remaining fields are
							// still added.
							e.printStackTrace();
						}
					}
				}

				HttpPost httpPost = new HttpPost(URLUtil.EVBEREN_DENY_URL);

				// Must be computed before execute, because the progress listener divides by it.
				totalSize = multipartContent.getContentLength();

				Log.d(TAG, "totalSize form:=========" + totalSize
						+ ", multipartContent=" + multipartContent.toString());

				httpPost.setEntity(multipartContent);

				HttpResponse postFormResponse = httpClient.execute(httpPost,
						httpContext);
				// A non-200 response skips parsing and reaches the final return 1 with alertMsg
				// still empty, which produces the generic failure toast.
				if (postFormResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String serverResponse = EntityUtils
							.toString(postFormResponse.getEntity());
					Log.d(TAG, "+++++++++++++++  postFormResponse="
							+ serverResponse);
					java.lang.reflect.Type type = new TypeToken<PublishResultBean>() {
					}.getType();
					// A body that fails to parse throws inside the try and returns 1.
					resultBean = gson.fromJson(serverResponse, type);

					// Status 2754 sets the success text and returns 4. Statuses 5700 and 5702 set
					// failure text but fall through to return 1. Any other status leaves alertMsg
					// empty.
					if (resultBean.getStatus() == 2754) {
						// 禁言成功
						alertMsg = "禁言成功";
						return 4;
					} else if (resultBean.getStatus() == 5700) {
						alertMsg = "您无权操作";
					} else if (resultBean.getStatus() == 5702) {
						alertMsg = "删除失败";
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				return 1;
			} finally {
				if (httpClient != null) {
					try {
						// A failure while shutting down is only logged, so the result already
						// chosen is not replaced.
						httpClient.getConnectionManager().shutdown();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			pd.dismiss();
			// On failure the server's message is appended when one was set, otherwise a generic
			// message is shown.
			if (result == 1) {
				if (!alertMsg.equals("")) {
					Toast.makeText(getApplicationContext(), "提交失败，" + alertMsg,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "提交失败，请稍后再试",
							Toast.LENGTH_SHORT).show();

				}
			} else {
				Toast.makeText(getApplicationContext(), alertMsg,
						Toast.LENGTH_SHORT).show();
				
				// Only the success path closes the form. After a failure the user stays on it and
				// can retry.
				finish();
			}
		}
	}

}
