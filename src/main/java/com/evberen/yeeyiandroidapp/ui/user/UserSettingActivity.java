/*
 * Shows and edits the signed-in user's profile: avatar, name, gender, age and a short summary.
 * onCreate binds the views, wires listeners in initView and calls fetchUserInfo, whose callback
 * fills the screen through updateUserInfo. Rename, summary and gender each open an in-page panel
 * whose confirm button sends a request; age is sent when its field loses focus. The shared
 * callbacks hide the spinner, close the panel and fetch the profile again. Avatar pictures come
 * back through onActivityResult, are encoded to JPEG and uploaded, and the Glide signature is
 * reset so the new face reloads. isChanged records any accepted change, so leaving the screen
 * returns RESULT_OK to the caller.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arlib.floatingsearchview.util.adapter.TextWatcherAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.network.model.RenameBean;
import com.evberen.yeeyiandroidapp.network.model.ResultBean;
import com.evberen.yeeyiandroidapp.network.model.UserDetail;
import com.evberen.yeeyiandroidapp.network.model.UserInfo;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.other.PicSelectActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.BitmapUtils;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.NestRadioGroup;
import com.evberen.yeeyiandroidapp.widget.ColorEditText;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.obrovo.app.imagelib.entity.ImageBean;
import org.obrovo.app.imagelib.tools.Config;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity behind the profile settings screen. Every network call runs through RequestManager and
 * reports to one of the RequestCallback fields near the end of the class.
 */
public class UserSettingActivity extends BaseActivity {
	
	/**
	 * Log tag, used when logging images chosen in the picker.
	 */
	public String TAG = UserSettingActivity.class.getSimpleName();

	@BindView(R.id.network_error_bg)
	View mNetworkErrorView;

	@BindView(R.id.progressBar)
	ProgressBar progressBar;

	@BindView(R.id.back)
	ImageView backButton;

	@BindView(R.id.tv_gender_warning)
	TextView genderTitleView;

	@BindView(R.id.rg_gender)
	NestRadioGroup genderRadioGroup;

	@BindView(R.id.rb_gender_man)
	RadioButton genderManRadioButton;
	@BindView(R.id.rb_gender_woman)
	RadioButton genderWomanRadioButton;
	@BindView(R.id.user_name)
	TextView userNameTextView;
	@BindView(R.id.head_avatar)
	ImageView userAvatar;
	@BindView(R.id.user_group)
	TextView userGroupView;

	@BindView(R.id.user_registry_time)
	TextView userRegistryTimeView;
	@BindView(R.id.user_gender)
	TextView userGenderView;
	@BindView(R.id.user_simple_info)
	TextView userSimpleInfoView;

	/**
	 * Holds the age as a plain integer, despite its id. A TextWatcher limits it to 1-100, and it
	 * is saved when it loses focus.
	 */
	@BindView(R.id.user_birthday)
	ColorEditText userBirthdayView;

	@BindView(R.id.et_simple_info)
	EditText mSimpelInfoEdit;

	@BindView(R.id.tv_confirm_info)
	TextView confirmInfo;

	@BindView(R.id.tv_confirm_name)
	TextView confirmName;

	@BindView(R.id.et_name)
	EditText mNameEdit;

	@BindView(R.id.tv_left_simple_count)
	TextView leftSimpleCountView;

	@BindView(R.id.tv_left_name_count)
	TextView leftNameCountView;

	@BindView(R.id.llyt_user_info_rename)
	View renameLayout;

	@BindView(R.id.llyt_user_info_simple)
	View simpleInfoLayout;
	@BindView(R.id.llyt_gender)
	View genderLayout;

	@BindView(R.id.llyt_confirm_gender)
	View genderConfirmBtn;

	@BindView(R.id.v_blank_rename)
	View blankRenameView;
	@BindView(R.id.v_blank_info)
	View blankInfoView;
	@BindView(R.id.v_blank_gender)
	View blankGenderView;
	@BindView(R.id.iv_gender_man)
	ImageView genderManCheckView;
	@BindView(R.id.iv_gender_woman)
	ImageView genderWomanCheckView;

	/**
	 * Caps the name field through a LengthFilter, gives the base for its remaining-count label and
	 * is the upper bound checked in saveName.
	 */
	private static final int MAX_RENAME_COUNT = 15;
	/**
	 * Caps the summary field through a LengthFilter and gives the base for its remaining-count
	 * label.
	 */
	private static final int MAX_SUMMARY_COUNT = 60;


	/**
	 * Tells the shared mCallbackChange which edit is in flight: 1 gender, 2 summary, 3 birthday, 4
	 * age. It is reset to 0 after a successful response.
	 */
	private int mModifyWho;

	/**
	 * Name from the last fetched profile; saveName rejects a new name equal to it.
	 */
	private String mOrgName;
	/**
	 * Name sent by saveName, kept so the rename callback can apply it locally once the server
	 * accepts it.
	 */
	private String mNewName;
	private String mStrGender;
	/**
	 * Birthday as "yyyy-MM-dd". It is read to seed the date picker and written by the picker
	 * before saveBirthday sends it.
	 */
	private String mStrBirthday;
	private String mStrSimpleInfo;
	private int mAge;
	/**
	 * Upload progress dialog, created by either uploadImage overload before any request starts,
	 * and dismissed by callbackUpload or by the upload methods when encoding throws.
	 */
	private ProgressDialog pd;
	public static final int CUT_PICTURE = 1;
	public static final int SHOW_PICTURE = 2;
	private UserInfo userInfo;
	private Uri imageUri;
	/**
	 * 0 for the man radio button, 1 for the woman button, -1 when the gender panel has just opened
	 * and nothing is picked; saveGender maps it to the value the server expects.
	 */
	private int mGenderIndex;
	/**
	 * Becomes true after any successful gender, summary, age, birthday, rename or avatar request;
	 * the back handlers then set RESULT_OK.
	 */
	private boolean isChanged = false;
	/**
	 * Taken from the profile's allow_gender_num; between 1 and 2 it changes the gender panel
	 * title.
	 */
	private int mGenderLeftCount;

	/**
	 * Images picked through PicSelectActivity; upload() sends only the first entry.
	 */
	private List<ImageBean> selectedImages = new ArrayList<>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_setting);

		// Views must be bound before initView attaches listeners to them, and fetchUserInfo needs
		// progressBar bound.
		findViewById();
		initView();
		fetchUserInfo();
	}

	@Override
	protected int getBarColor() {
		// Colour handed to BaseActivity through this override.
		return getResources().getColor(R.color.white);
	}

	protected void findViewById() {
		ButterKnife.bind(this);
	}

	protected void initView() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a screen with an accepted change reports RESULT_OK with "extra_simple_info"
				// set to 2; otherwise the activity finishes without setting a result.
				if (isChanged) {
					Intent intent = new Intent();
					intent.putExtra("extra_simple_info", 2);
					setResult(RESULT_OK, intent);
				}
				UserSettingActivity.this.finish();
			}
		});


		// The error view appears after a failed or rejected profile fetch; tapping it hides
		// itself, shows the spinner and retries the fetch.
		mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressBar.setVisibility(View.VISIBLE);
				mNetworkErrorView.setVisibility(View.GONE);
				fetchUserInfo();
			}
		});
		mNetworkErrorView.setVisibility(View.GONE);


		// Keeps the age field to whole numbers from 1 to 100. beforeTextChanged remembers the last
		// two-digit value of 10 or more. onTextChanged reverts input longer than two characters
		// that fails the pattern. afterTextChanged clears a zero. Example: with "12" showing,
		// typing "3" gives "123", which fails the pattern, so the field goes back to "12" with the
		// cursor at its end.
		userBirthdayView.addTextChangedListener(new TextWatcher() {
			private String outStr = "";

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				String content = s.toString();
				// 当用户输入了10时，不能清空，要保存上一次的值
				if (content.length() == 2) {
					if (Integer.parseInt(content) >= 10) {// 当输入的数值超过10时记录改字符串
						outStr = content;
					}
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String content = s.toString();
				if (!TextUtils.isEmpty(content)) {
					// Matches "100", any two-digit number from 10 to 99, or any single digit
					// including 0; afterTextChanged clears the 0 case.
					Pattern pattern = Pattern.compile("^(100|[1-9]\\d|\\d)$");// 0-100之间的正整数
					Matcher m = pattern.matcher(content);
					if (!m.find() && !"".equals(content)) {
						if (content.length() > 2) {// 当两位数以上的时候，开始监听
							userBirthdayView.setText(outStr);
							userBirthdayView.setSelection(outStr.length());
						}
						showToast("请输入范围在1-100之间的整数");
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Catches "0" (and "00"), which pass the pattern but are not valid ages.
				if (!TextUtils.isEmpty(s.toString()) && Integer.parseInt(s.toString()) <= 0) {// 当为0时进行
					userBirthdayView.setText("");
					showToast("请输入范围在1-100之间的整数");
				}
			}
		});
		// The age has no confirm button, so losing focus is what saves it. dispatchTouchEvent
		// clears this field's focus when the user taps outside the edit box.
		userBirthdayView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {// 失去焦点
					saveAge();
				}
			}
		});


		userSimpleInfoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSimpleInfoEdit(true);
			}
		});

		confirmInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveSimpleInfo();
			}
		});

		confirmName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveName();
			}
		});


		blankRenameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRenameEdit(false);
			}
		});


		blankInfoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSimpleInfoEdit(false);
			}
		});

		blankGenderView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showGenderDialog(false);
			}
		});

		// Picking either radio button moves the matching check mark and enables the confirm
		// button. Confirm stays disabled until a choice is made after the panel opens.
		genderRadioGroup.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(NestRadioGroup group, int checkedId) {
				if (checkedId == R.id.rb_gender_man) {
					mGenderIndex = 0;
					genderManCheckView.setVisibility(View.VISIBLE);
					genderWomanCheckView.setVisibility(View.GONE);
				} else {
					mGenderIndex = 1;
					genderManCheckView.setVisibility(View.GONE);
					genderWomanCheckView.setVisibility(View.VISIBLE);
				}
				genderConfirmBtn.setEnabled(true);
			}
		});

		genderConfirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveGender(mGenderIndex);
			}
		});

		// The gender panel starts hidden, and confirm stays disabled until a radio button is
		// checked.
		genderLayout.setVisibility(View.GONE);
		genderConfirmBtn.setEnabled(false);

		// 头像及箭头点击都打开照片选择
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The selector returns its result to onActivityResult under request code 21, where
				// the picture is decoded and uploaded.
				PictureSelector.create(UserSettingActivity.this, 21)
						.selectPicture(true, 0, 0, 1, 1);
			}
		};

		userAvatar.setOnClickListener(onClickListener);

		findViewById(R.id.avatar_arrow_right).setOnClickListener(onClickListener);


		mSimpelInfoEdit.addTextChangedListener(new TextWatcherAdapter() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateSimpleEditUI();
			}
		});
		InputFilter[] infoFilters = new InputFilter[1];
		infoFilters[0] = new InputFilter.LengthFilter(MAX_SUMMARY_COUNT);// 最大长度为60
		mSimpelInfoEdit.setFilters(infoFilters);
		// Called once up front so the confirm state and remaining count are right before any
		// typing.
		updateSimpleEditUI();


		mNameEdit.addTextChangedListener(new TextWatcherAdapter() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateNameEditUI();
			}
		});

		InputFilter[] nameFilters = new InputFilter[1];
		nameFilters[0] = new InputFilter.LengthFilter(MAX_RENAME_COUNT);// 最大长度为15
		mNameEdit.setFilters(nameFilters);
		// Same initial sync for the rename panel.
		updateNameEditUI();

	}

	/**
	 * Confirm is enabled only for non-empty text. The label shows how many characters remain: 12
	 * characters typed shows "48".
	 */
	private void updateSimpleEditUI() {
		int count = mSimpelInfoEdit.getText().length();
		if (count > 0) {
			confirmInfo.setEnabled(true);
		} else {
			confirmInfo.setEnabled(false);
		}

		leftSimpleCountView.setText(String.valueOf(MAX_SUMMARY_COUNT - count));

	}

	/**
	 * Same rule for the name field against 15: "abcd" enables confirm and shows "11".
	 */
	private void updateNameEditUI() {
		int count = mNameEdit.getText().length();
		if (count > 0) {
			confirmName.setEnabled(true);
		} else {
			confirmName.setEnabled(false);
		}

		leftNameCountView.setText(String.valueOf(MAX_RENAME_COUNT - count));
	}


	private void saveAvatar() {
		uploadImage();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 291 matches pic_select. Each returned image is added while the list is
		// below Config.LIMIT_1, and every add starts an upload of the first stored image.
		if (requestCode == 291 && resultCode == RESULT_OK) {
			List<ImageBean> images = (List<ImageBean>) data.getSerializableExtra("images");
			for (ImageBean img : images) {
				Log.d(TAG, "chosen image" + img.toString());
				if (selectedImages.size() < Config.LIMIT_1) {
					selectedImages.add(img);
					saveAvatar();

				}
			}

		} else if (requestCode == CUT_PICTURE && resultCode == RESULT_OK) {
			// The crop activity is asked for a square 800x800 result written to imageUri; its
			// result comes back as SHOW_PICTURE.
			Intent intent = new Intent("com.android.camera.action.CROP");
			Toast.makeText(UserSettingActivity.this, data.getData().toString(),
					Toast.LENGTH_SHORT).show();
			intent.setDataAndType(data.getData(), "image/*");
			intent.putExtra("scale", true);// 允许缩放
			// 下面这个crop=true是设置在开启的Intent中设置显示的view可以剪裁
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 800);
			intent.putExtra("outputY", 800);
			intent.putExtra("scale", true);

			intent.putExtra("output", imageUri);
			startActivityForResult(intent, SHOW_PICTURE);
		} else if (requestCode == SHOW_PICTURE && resultCode == RESULT_OK) {

			try {
				// Reads back the cropped picture the crop activity wrote to imageUri, then uploads
				// it.
				Bitmap decodeUriAsBitmap = BitmapFactory.decodeStream(getContentResolver()
						.openInputStream(imageUri));
				uploadImage(decodeUriAsBitmap);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

		}
		// Checked on its own, not chained to the branches above, and it requires only non-null
		// data, not RESULT_OK. The selector's "picture_result" path is decoded to a bitmap and
		// uploaded.
		if (requestCode == 21 && data != null) {
			PictureBean pictureBean = data.getParcelableExtra("picture_result");
			Bitmap bitmap = com.evberen.yeeyiandroidapp.utils.ImageUtils.getBitmap(pictureBean.getPath
					());

			uploadImage(bitmap);

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Opens PicSelectActivity with the current selection and limit; its result returns under
	 * request code 291.
	 */
	private void pic_select(View view) {
		Intent intent = new Intent(this, PicSelectActivity.class);
		intent.putExtra("images", (Serializable) selectedImages);
		intent.putExtra("type", Config.LIMIT_1);
		intent.putExtra("theme", R.color.colorPrimary);
		startActivityForResult(intent, 291);
	}

	/**
	 * 获取用户信息
	 */
	private void fetchUserInfo() {
		// Without a logged-in user the screen cannot load a profile, so it opens login and
		// finishes. Otherwise the request reports to callbackUserInfo.
		LoginUser loginUser = UserUtils.getLoginUser();
		if (UserUtils.isUserlogin()) {
			progressBar.setVisibility(View.VISIBLE);
			RequestManager.getInstance().getUserInfoRequest(callbackUserInfo, loginUser.getUid());
		} else {
			progressBar.setVisibility(View.GONE);
			LoginActivity.startActivityForActivity(this, -1);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes whichever panel is open, checked in the order summary, rename, gender,
		// before leaving the screen.
		if (simpleInfoLayout.isShown()) {
			showSimpleInfoEdit(false);
		} else if (renameLayout.isShown()) {
			showRenameEdit(false);
		} else if (genderLayout.isShown()) {
			showGenderDialog(false);
		} else {
			if (isChanged) {
				Intent intent = new Intent();
				intent.putExtra("extra_simple_info", 2);
				setResult(RESULT_OK, intent);
				this.finish();
			}

			super.onBackPressed();
		}

	}

	/**
	 * Fills every profile view from the server object and keeps local copies (name, gender,
	 * summary, remaining gender changes) that the edit methods compare against. Any exception is
	 * only printed, which can leave later views unfilled.
	 */
	private void updateUserInfo(final UserInfo userInfo) {
		if (userInfo == null) return;
		try {
			// Glide caches by this signature. It is created once from the current time and kept
			// until an avatar upload succeeds and removes it, so the next fetch makes a new one
			// and loads the new face instead of the cached image.
			String sign = SharedUtils.getAvatarSignature(mContext);
			if (sign == null || sign.isEmpty()) {
				sign = String.valueOf(System.currentTimeMillis());
				SharedUtils.setAvatarSignature(mContext, sign);
			}
			RequestOptions options = new RequestOptions()
					.centerCrop()
					.placeholder(R.mipmap.icon_default_avatar)
					.error(R.mipmap.icon_default_avatar)
					.signature(new ObjectKey(sign))
					.dontAnimate();
			Glide.with(mContext).load(userInfo.getFace()).apply(options).into(userAvatar);
			userNameTextView.setText(userInfo.getUsername());
			// An arrow and the rename panel are offered only when allow_rename is "1"; any other
			// value, or null, shows a toast.
			if (userInfo.getAllow_rename() != null && userInfo.getAllow_rename().equals("1")) {
				userNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
			} else {
				userNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			userNameTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (userInfo.getAllow_rename() != null && userInfo.getAllow_rename().equals("1")) {
						showRenameEdit(true);
					} else {
						showToast(R.string.no_chance_rename);
					}

				}
			});
			mOrgName = userInfo.getUsername();
			userGroupView.setText(userInfo.getUser_group());
			mGenderLeftCount = userInfo.getAllow_gender_num();
			mStrGender = userInfo.getGender();
			userGenderView.setText(mStrGender);

			// Same "1" gate for changing gender, with its own toast when not allowed.
			if (userInfo.getAllow_change_gender() != null && userInfo.getAllow_change_gender
					().equals("1")) {
				userGenderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
			} else {
				userGenderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}


			userGenderView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (userInfo.getAllow_change_gender() != null && userInfo
							.getAllow_change_gender().equals("1")) {
						showGenderDialog(true);
					} else {
						showToast(R.string.no_change_regender);
					}
				}
			});

			userRegistryTimeView.setText(userInfo.getReg_time());

			mStrSimpleInfo = userInfo.getSummary();
			userSimpleInfoView.setText(mStrSimpleInfo);
			mAge = userInfo.getAge();
			// An age of 0 means none is set, so the field is left empty rather than showing "0".
			if (mAge == 0) {
				userBirthdayView.setText("");
			} else {
				userBirthdayView.setText(String.valueOf(mAge));
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Progress runs over the selected image count, though upload() sends a single image;
	 * callbackUpload sets progress to 1 before dismissing.
	 */
	private void uploadImage() {
		pd = new ProgressDialog(mContext);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMax(selectedImages.size());
		pd.setMessage(getString(R.string.msg_uploading_picture));
		pd.setCancelable(false);
		pd.show();
		upload();
	}

	private void uploadImage(final Bitmap bitmap) {
		pd = new ProgressDialog(mContext);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMax(1);
		pd.setMessage(getString(R.string.msg_uploading_picture));
		pd.setCancelable(false);
		pd.show();
		upload2(bitmap);
	}

	/**
	 * 将所选的第一张图片进行压缩，然后进行网络请求
	 */
	private void upload() {
		String path = selectedImages.get(0).getPath();
		try{

			Bitmap bitmap = BitmapUtils.revisionImageSize(path);
			byte[] mediabyte = ImageUtils.encodeToJpegByteArray(BitmapUtils.byteSizeOf(bitmap) > 1024 * 1024 ? BitmapUtils
					.compressBitmap(bitmap) : bitmap);

			String imageName = ImageUtils.genUploadPictureName(null, "" + DateTimeUtil.getCurrentTimeStamp());

			RequestManager.getInstance().changeFaceRequest(callbackUpload, null, imageName, mediabyte);
		} catch (Exception e) {
			e.printStackTrace();
			pd.dismiss();
		}
	}

	/**
	 * Bitmap variant used by the crop and selector paths: the bitmap is JPEG-encoded as is, with
	 * no size check, and sent with the same timestamp name and callback.
	 */
	private void upload2(final Bitmap bitmap) {
		try{
			byte[] mediabyte = ImageUtils.encodeToJpegByteArray(bitmap);
			String imageName = ImageUtils.genUploadPictureName(null, "" + DateTimeUtil.getCurrentTimeStamp());

			RequestManager.getInstance().changeFaceRequest(callbackUpload, null, imageName, mediabyte);
		} catch (Exception e) {
			e.printStackTrace();
			pd.dismiss();
		}
	}

	/**
	 * 修改性别
	 * @param isShown 是否显示性别选择
	 */
	private void showGenderDialog(boolean isShown) {
		// Opening clears both radio buttons and check marks, disables confirm and sets the index
		// to -1, so an earlier pick cannot be confirmed by mistake.
		if (isShown) {

			// 如果是选择男女的，则去除上次选择的正方形图标
			genderManRadioButton.setChecked(false);
			genderManCheckView.setVisibility(View.GONE);
			genderWomanRadioButton.setChecked(false);
			genderWomanCheckView.setVisibility(View.GONE);

			// 重置选择按钮
			genderConfirmBtn.setEnabled(false);
			mGenderIndex = -1;

			// 修改标题
			if (mGenderLeftCount < 3 && mGenderLeftCount > 0) {
				String format = getString(R.string.choose_gender_hint2);
				String s = String.format(format, (3 - mGenderLeftCount), mGenderLeftCount);
				genderTitleView.setText(s);
			}

			genderLayout.setVisibility(View.VISIBLE);
		} else {
			genderLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Position of the current gender text in the gender_array resource, or -1 if it is not listed.
	 */
	private int getGenderIndex() {
		String[] items = getResources().getStringArray(R.array.gender_array);
		for (int i = 0; i < items.length; i++) {
			if (items[i].equals(mStrGender)) {
				return i;
			}
		}
		return -1;
	}


	/**
	 * 修改个人说明
	 */
	private void showSimpleInfoEdit(boolean isShown) {
		// Resetting to the saved summary on both open and close drops unsaved edits.
		mSimpelInfoEdit.setText(mStrSimpleInfo);

		if (isShown) {
			mSimpelInfoEdit.requestFocus();
			SystemUtils.showKeyboard(mContext, mSimpelInfoEdit);
			simpleInfoLayout.setVisibility(View.VISIBLE);
		} else {

			SystemUtils.hideKeyboard(mContext, mSimpelInfoEdit);
			simpleInfoLayout.setVisibility(View.GONE);
		}
	}


	/**
	 * 修改出生日期
	 */
	private void showBirthdayDialog() {
		// Seeds the picker from mStrBirthday. If parsing fails, the picker starts at today.
		final Calendar calendar = Calendar.getInstance();
		String currentYear = mStrBirthday;
		final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = simpleDateFormat.parse(currentYear);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Date.getYear() counts from 1900 and months are zero-based: "1990-05-20" gives 90, so
		// year 1990, month 4, day 20. A year of 1900 or earlier is ignored.
		if (date != null && date.getYear() > 0) {
			calendar.set(Calendar.YEAR, date.getYear() + 1900);
			calendar.set(Calendar.MONTH, date.getMonth());
			calendar.set(Calendar.DAY_OF_MONTH, date.getDate());
		}

		DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog
				.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				Calendar c = Calendar.getInstance();
				// The picker month is zero-based like Calendar's, so c.set takes it directly, and
				// formatting gives back "yyyy-MM-dd" for saveBirthday.
				c.set(year, month, dayOfMonth);
				String dateStr = simpleDateFormat.format(c.getTime());
				mStrBirthday = dateStr;
				saveBirthday();
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar
				.DAY_OF_MONTH));
		dialog.show();

	}

	/**
	 * 修改昵称
	 */
	private void showRenameEdit(boolean isShown) {
		// The rename field always starts empty rather than showing the current name.
		mNameEdit.setText("");

		if (isShown) {
			mNameEdit.requestFocus();
			SystemUtils.showKeyboard(mContext, mNameEdit);
			renameLayout.setVisibility(View.VISIBLE);
		} else {
			SystemUtils.hideKeyboard(mContext, mNameEdit);
			renameLayout.setVisibility(View.GONE);
		}
	}

	private void saveGender(int index) {
		int value;
		// Maps the panel index to the server value: man (0) sends 1, woman (1) sends 2, anything
		// else sends 0.
		if (index == 0) {
			value = 1;
		} else if (index == 1) {
			value = 2;
		} else {
			value = 0;
		}
		mModifyWho = 1;
		progressBar.setVisibility(View.VISIBLE);
		RequestManager.getInstance().changeGenderRequest(mCallbackChange, value);

	}


	private void saveName() {
		mNewName = mNameEdit.getText().toString().trim();
		// The trimmed name must be 3 to 15 characters and differ from the current name. Example: "
		// ab " trims to "ab", length 2, so a toast shows and the keyboard is reopened without a
		// request.
		if (mNewName.length() < 3 || mNewName.length() > MAX_RENAME_COUNT) {
			showToast(R.string.user_name_length_limit);
			mNameEdit.requestFocus();
			SystemUtils.showKeyboard(this, mNameEdit);
			return;
		} else if (mNewName.length() > 0 && mNewName.equals(mOrgName)) {
			showToast(R.string.user_name_different);
			mNameEdit.requestFocus();
			SystemUtils.showKeyboard(this, mNameEdit);
			return;
		}

		progressBar.setVisibility(View.VISIBLE);
		RequestManager.getInstance().renameRequest(mCallbackRename, mNewName);
	}

	private void saveSimpleInfo() {
		mStrSimpleInfo = mSimpelInfoEdit.getText().toString();
		// An empty summary is refused by refocusing the field; whitespace is not trimmed, so "  "
		// is still sent.
		if (mStrSimpleInfo.isEmpty()) {
			mSimpelInfoEdit.requestFocus();
			SystemUtils.showKeyboard(this, mSimpelInfoEdit);
			return;
		}

		mModifyWho = 2;
		progressBar.setVisibility(View.VISIBLE);
		RequestManager.getInstance().modifyInfoRequest(mCallbackChange, "summary", mStrSimpleInfo);

	}

	private void saveBirthday() {
		mModifyWho = 3;
		progressBar.setVisibility(View.VISIBLE);
		RequestManager.getInstance().modifyInfoRequest(mCallbackChange, "birth", mStrBirthday);

	}

	private void saveAge() {
		// Sends the field text as entered; the TextWatcher has already limited it to 1-100 or
		// empty.
		mModifyWho = 4;
		progressBar.setVisibility(View.VISIBLE);
		RequestManager.getInstance().modifyInfoRequest(mCallbackChange, "age", userBirthdayView
				.getText().toString());

	}

	/**
	 * A null body or non-zero status shows the retry view. Status 0 stores the profile and redraws
	 * the screen.
	 */
	private RequestCallback<UserDetail> callbackUserInfo = new RequestCallback<UserDetail>() {

		@Override
		public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
			super.onResponse(call, response);
			checkAccountInfo(mContext, response.body());
			progressBar.setVisibility(View.GONE);
			if (response.body() == null) {
				mNetworkErrorView.setVisibility(View.VISIBLE);
			} else if (response.body().getStatus() != 0) {
				mNetworkErrorView.setVisibility(View.VISIBLE);
			} else {
				userInfo = response.body().getUserInfo();
				updateUserInfo(userInfo);
			}
		}

		@Override
		public void onFailure(Call<UserDetail> call, Throwable t) {
			super.onFailure(call, t);
			progressBar.setVisibility(View.GONE);
			mNetworkErrorView.setVisibility(View.VISIBLE);
		}
	};

	//修改信息请求回调
	private RequestCallback<BasicResult> mCallbackChange = new RequestCallback<BasicResult>() {
		@Override
		public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
			super.onResponse(call, response);
			checkAccountInfo(mContext, response.body());
			progressBar.setVisibility(View.GONE);
			if (response.body() != null) {
				int status = response.body().getStatus();
				if (status == 0) {
					isChanged = true;
					if (mModifyWho == 1) {
						showGenderDialog(false);
						Intent intent = new Intent();
						intent.putExtra("extra_simple_info", 2);
						setResult(RESULT_OK, intent);
					} else if (mModifyWho == 2) {
						showSimpleInfoEdit(false);
					}

					fetchUserInfo();
					mModifyWho = 0;
				}
			}

		}

		@Override
		public void onFailure(Call<BasicResult> call, Throwable t) {
			super.onFailure(call, t);
			progressBar.setVisibility(View.GONE);
		}
	};

	/**
	 * On status 0 the new name is applied to UserUtils, the cached profile and the label. The
	 * returned authcode replaces the stored one when present. The panel closes and RESULT_OK is
	 * set. Status 5100 logs the user out.
	 */
	private RequestCallback<RenameBean> mCallbackRename = new RequestCallback<RenameBean>() {
		@Override
		public void onResponse(Call<RenameBean> call, Response<RenameBean> response) {
			super.onResponse(call, response);
			checkAccountInfo(mContext, response.body());
			progressBar.setVisibility(View.GONE);

			if (response.body() != null) {
				int status = response.body().getStatus();
				if (status == 0) {
					isChanged = true;
					UserUtils.updateUsername(mNewName);
					userInfo.setUsername(mNewName);
					userNameTextView.setText(mNewName);
					// A rename can return a new authcode; an empty or missing one keeps the
					// current code.
					String token = response.body().getAuthcode();
					if (token != null && !token.isEmpty()) {
						UserUtils.updateAuthcode(token);
					}
					showRenameEdit(false);

					Intent intent = new Intent();
					intent.putExtra("extra_simple_info", 2);
					setResult(RESULT_OK, intent);

				} else if (5100 == status) {
					UserUtils.logout();
				}
			}


		}

		@Override
		public void onFailure(Call<RenameBean> call, Throwable t) {
			super.onFailure(call, t);
			progressBar.setVisibility(View.GONE);
		}
	};

	/**
	 * The dialog is dismissed whenever a body or failure arrives. Status 0 removes the avatar
	 * signature and refetches, so Glide reloads the face. Status 5100 logs out. Status 10001 or
	 * 40001 logs out and shows a dialog whose button closes this screen.
	 */
	private RequestCallback<ResultBean> callbackUpload = new RequestCallback<ResultBean>() {
		@Override
		public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
			super.onResponse(call, response);
			if (response.body() == null) {
				pd.dismiss();
			} else {
				pd.setProgress(1);
				pd.dismiss();
				int status = response.body().getStatus();

				if (status == 0) {
					isChanged = true;
					// upload succeed, now refresh the avatar
					SharedUtils.removeAvatarSignature(mContext);

					fetchUserInfo();
					Intent intent = new Intent();
					intent.putExtra("extra_simple_info", 2);
					setResult(RESULT_OK, intent);
				} else if (5100 == status) {
					UserUtils.logout();
				} else if (10001 == status) {
					//被禁言
					UserUtils.logout();

					AlertDialog dialog = new AlertDialog.Builder(mContext)
							.setMessage(R.string.account_wrong_msg)
							.setTitle(R.string.forbidden_user_title)
							.setPositiveButton(R.string.known, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									UserSettingActivity.this.finish();
								}
							})
							.create();

					dialog.show();

				} else if (40001 == status) {
					//被禁言

					UserUtils.logout();

					AlertDialog dialog = new AlertDialog.Builder(mContext)
							.setMessage(R.string.account_wrong_msg)
							.setTitle(R.string.forbidden_user_title)
							.setPositiveButton(R.string.known, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									UserSettingActivity.this.finish();
								}
							})
							.create();
					dialog.show();

				}
			}
		}

		@Override
		public void onFailure(Call<ResultBean> call, Throwable t) {
			super.onFailure(call, t);
			pd.dismiss();
		}
	};


	/**
	 * Dispatch onTouch event to see if we are handing a touch event on EditText outside the
	 * EditText
	 * then we need to hide the keyboard.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a finger-down outside the focused EditText, hides the keyboard and clears the age
		// field's focus, which triggers saveAge through its focus listener. The event is still
		// passed on normally.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context
						.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					userBirthdayView.clearFocus();
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch falls strictly outside
	 * its window bounds. Example: a box at left 100, top 400, 200 wide, 50 high keeps the keyboard
	 * for a touch at (150, 420) and hides it for (150, 500).
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if ((v != null) && (v instanceof EditText)) {
			int[] leftTop = {0, 0};
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
}
