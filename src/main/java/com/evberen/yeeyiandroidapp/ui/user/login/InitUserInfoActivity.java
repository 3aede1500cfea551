/*
 * Lets a user set a username, a password and an avatar, then returns RESULT_OK to the caller,
 * either after a successful save or at once when the top-right label is tapped. Text changes in
 * the three inputs toggle isCanSave and the Save button's background. save() checks name length,
 * matching passwords and the password pattern before it sends the name, a numeric gender code and
 * the password through RequestManager, and mCallbackRename stores the new name and authcode.
 * Tapping the avatar opens PictureSelector with request code 21, and onActivityResult shows and
 * uploads the chosen image under a progress dialog that callbackUpload closes. While the progress
 * bar is shown, all touches are swallowed.
 */
package com.evberen.yeeyiandroidapp.ui.user.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.RenameBean;
import com.evberen.yeeyiandroidapp.network.model.ResultBean;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.widget.login.LoginEdittext;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class InitUserInfoActivity extends BaseActivity implements LoginEdittext.OnLoginEditTextListener{

    @BindView(R.id.back)
    ImageView mBackIv;
    @BindView(R.id.top_right_tv)
    TextView mTopRightTv;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.user_name_et)
    LoginEdittext mUserNameEt;
    @BindView(R.id.password_et)
    LoginEdittext mPasswordEt;
    @BindView(R.id.repeat_password_et)
    LoginEdittext mRepeatPasswordEt;
    @BindView(R.id.save_tv)
    TextView mSaveTv;
    @BindView(R.id.face_iv)
    CircleImageView mFaceIv;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Name and gender come from the launching intent. save() then overwrites mName with the
     * trimmed input, and the rename callback stores that value.
     */
    private String mName;
    private String mGender;
    private String mPassword;

    /**
     * True only while all three inputs are non-empty, and save() does nothing while it is false.
     */
    private boolean isCanSave;

    /**
     * A new dialog is created on each upload and dismissed on every exit from the upload path.
     */
    private ProgressDialog pd;

    /**
     * A requestCode of 0 or below starts the screen without expecting a result, while any positive
     * code lets the caller receive RESULT_OK in its onActivityResult.
     */
    public static void startActivity(Activity activity, int requestCode, String name, String gender) {
        Intent intent = new Intent();
        intent.setClass(activity, InitUserInfoActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_userinfo);
        // Binding must come before initData and initView, because both touch the bound views.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected int getBarColor() {
        return Color.parseColor("#F8F8F8");
    }

    private void initData(){
        isCanSave = false;
        mName = getIntent().getStringExtra("name");
        mGender = getIntent().getStringExtra("gender");

        mUserNameEt.setText(mName);
    }

    private void initView() {
        // With the back button hidden, the top-right label and a successful save are the exits
        // this screen's own controls offer.
        mBackIv.setVisibility(View.GONE);
        mTopTitleTv.setText("编辑资料");
        mTopTitleTv.setTypeface(Typeface.DEFAULT_BOLD);
        mTopRightTv.setTextColor(Color.parseColor("#4280E3"));
        mTopRightTv.setText("跳过");

        mUserNameEt.setHint("用户名为4-15个字符，请勿使用特殊符号");
        mPasswordEt.setHint("请输入6-15位含数字和大小写字母");
        mRepeatPasswordEt.setHint("请再次输入");

        mUserNameEt.getEditText().setGravity(Gravity.TOP);
        mPasswordEt.getEditText().setGravity(Gravity.TOP);
        mRepeatPasswordEt.getEditText().setGravity(Gravity.TOP);

        mUserNameEt.setMaxLeng(15);
        mPasswordEt.setMaxLeng(15);
        mRepeatPasswordEt.setMaxLeng(15);

        mPasswordEt.setInputType(LoginEdittext.INPUT_TYPE_PASSWORD);
        mRepeatPasswordEt.setInputType(LoginEdittext.INPUT_TYPE_PASSWORD);

        // All three inputs share one listener, so any edit re-evaluates whether saving is allowed.
        mUserNameEt.setOnLoginEditTextListener(this::OnTextChange);
        mPasswordEt.setOnLoginEditTextListener(this::OnTextChange);
        mRepeatPasswordEt.setOnLoginEditTextListener(this::OnTextChange);
    }

    @OnClick({R.id.top_right_tv, R.id.save_tv, R.id.face_rl})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.top_right_tv:
                // This reports RESULT_OK just as a successful save does, so the caller cannot tell
                // the two apart by result code.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.save_tv:
                save();
                break;
            case R.id.face_rl:
                // Request code 21 is the one onActivityResult checks for the picked image.
                PictureSelector.create(InitUserInfoActivity.this, 21)
                        .selectPicture(true, 0, 0, 1, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void OnTextChange() {
            // Only a change of state flips isCanSave and repaints the button. For example, typing
            // another character into fields that are already all filled changes nothing.
            if(TextUtils.isEmpty(mUserNameEt.getText())
                    || TextUtils.isEmpty(mPasswordEt.getText())
                    || TextUtils.isEmpty(mRepeatPasswordEt.getText())){
                if (isCanSave) {
                    isCanSave = false;
                    updateSaveTv();
                }
            }
            else{
                if (!isCanSave) {
                    isCanSave = true;
                    updateSaveTv();
                }
            }
    }

    private void updateSaveTv() {
        int resId = isCanSave ? R.drawable.login_bt_focus_bg
                : R.drawable.login_bt_bg;
        mSaveTv.setBackground(getResources().getDrawable(resId));
    }

    private void save() {
        if (!isCanSave){
            return;
        }

        // The name is trimmed before the check. A name of only spaces enables Save but becomes
        // empty here and skips the length check, and so does an empty name. For example, "abc"
        // fails (3 < 4) and "abcd" passes.
        mName = mUserNameEt.getText().trim();
        if(!mName.isEmpty()){
            if (mName.length() < 4
                    || mName.length() > 15) {
                showToast(R.string.user_name_length_limit);
                mUserNameEt.getResources();
                SystemUtils.showKeyboard(InitUserInfoActivity.this,mUserNameEt.getEditText());
                return;
            }
        }

        String password = mPasswordEt.getText();
        String repeat_password = mRepeatPasswordEt.getText();

        if(password.isEmpty()){
            showToast(R.string.password_is_empty);
            mPasswordEt.etRequestFocus();
            SystemUtils.showKeyboard(InitUserInfoActivity.this,mPasswordEt.getEditText());
            return;
        }

        // The comparison is exact and passwords are not trimmed, so a trailing space in only one
        // field counts as a mismatch.
        if (!password.equals(repeat_password)) {
            showToast(R.string.new_password_not_same);
            mRepeatPasswordEt.etRequestFocus();
            SystemUtils.showKeyboard(InitUserInfoActivity.this,mRepeatPasswordEt.getEditText());
            return;
        }

        mPassword=password;

        //正常密码（6-15位，字母区分大小写，跟数字）
        String regex = "^(?:(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9])).{6,15}$";
        // The three lookaheads require at least one uppercase letter, one lowercase letter and one
        // digit anywhere, and the anchored .{6,15} bounds the total length. For example, "abc123"
        // fails for lack of an uppercase letter, while "Abc123" passes.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(mPassword);
        boolean isPassword = matcher.find();
        if (isPassword == false) {
            showToast("请输入6-15位含数字和大小写字母");
            mPasswordEt.etRequestFocus();
            SystemUtils.showKeyboard(InitUserInfoActivity.this,mPasswordEt);
            return;
        }

        // Showing the bar makes dispatchTouchEvent swallow touches until a rename callback hides
        // it, which stops a second submit while the request is in flight.
        progressBar.setVisibility(View.VISIBLE);
        RequestManager.getInstance().setUserInfoRequest(mCallbackRename, mName, getGenderStr(), mPassword);
    }

    /**
     * Maps mGender's position in gender_array to the code sent to the server. Index 0 gives "1",
     * index 1 gives "2", and any other index, including -1 when no entry matches, gives "0".
     */
    private String getGenderStr(){
        int i = getGenderIndex();
        switch (i){
            case 0:
                i = 1;
                break;
            case 1:
                i = 2;
                break;
            default:
                i = 0;
                break;
        }
        return String.valueOf(i);
    }

    /**
     * Returns the first exact match in gender_array, or -1. A null mGender never equals an entry,
     * so it yields -1.
     */
    private int getGenderIndex(){
        String[] genders = getResources().getStringArray(R.array.gender_array);
        int index = -1;
        for (int i = 0; i < genders.length; i++){
            if (genders[i].equals(mGender)) {
                index = i;
                break;
            }
        }

        return index;
    }

    /*注册重命名回调*/
    private RequestCallback<RenameBean> mCallbackRename = new RequestCallback<RenameBean>(){
        @Override
        public void onResponse(Call<RenameBean> call, Response<RenameBean> response) {
            super.onResponse(call, response);

            // The callback returns before touching views once the activity is finishing, since the
            // response can arrive after the screen has closed.
            if (isFinishing()) return;

            checkAccountInfo(mContext, response.body());

            // Hiding the bar here and in onFailure re-enables touches whatever the response body
            // holds.
            progressBar.setVisibility(View.GONE);
            if (response.body() != null) {
                int status = response.body().getStatus();
                if (status == 0) {
                    // An empty name was sent as "keep the name", so the stored one stays.
                    if (!TextUtils.isEmpty(mName))
                        UserUtils.updateUsername(mName);
                    // The authcode is stored only when the response carries a non-empty one, so an
                    // absent value keeps the current one.
                    String authcode = response.body().getAuthcode();
                    if (!TextUtils.isEmpty(authcode))
                        UserUtils.updateAuthcode(authcode);
                    setResult(RESULT_OK);
                    finish();
                } else if (5100 == status) {
                    UserUtils.logout();
                }
            }
        }

        @Override
        public void onFailure(Call<RenameBean> call, Throwable e) {
            super.onFailure(call, e);

            if (isFinishing()) return;

            progressBar.setVisibility(View.GONE);
        }
    };

    /*上传照片请求*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 21 matches the request started from the avatar tap. A null intent uploads nothing.
        if (requestCode == 21) {
            if (data != null) {
                // 获取图片路径，显示图片
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                String path = pictureBean.getPath();
                Bitmap bmp = ImageUtils.getBitmap(path);
                uploadImage(bmp);
            }
        }
    }

    /*上传照片*/
    private void uploadImage(Bitmap bmp) {
        // A horizontal style with max 1 makes the bar go from empty to full once the server
        // replies. The dialog cannot be cancelled, so it stays until a callback or the catch block
        // dismisses it.
        pd = new ProgressDialog(mContext);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMax(1);
        pd.setMessage(getString(R.string.msg_uploading_picture));
        pd.setCancelable(false);
        pd.show();
        upload2(bmp);
    }

    private void upload2(Bitmap bmp){
        try {
            // The avatar view shows the new image before the upload finishes and is not reverted
            // if the upload fails.
            mFaceIv.setImageBitmap(bmp);
            byte[] data = ImageUtils.encodeToJpegByteArray(bmp);
            // The picture name is derived from the current timestamp, so each upload gets a fresh
            // name.
            String picName = ImageUtils.genUploadPictureName(null, DateTimeUtil.getCurrentTimeStamp() + "");
            RequestManager.getInstance().changeFaceRequest(callbackUpload,null,picName, data);
        } catch (Exception e) {
            e.printStackTrace();
            pd.dismiss();
        }
    }

    private RequestCallback<ResultBean> callbackUpload = new RequestCallback<ResultBean>(){

        @Override
        public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
            super.onResponse(call, response);

            // A missing body closes the dialog with no further handling.
            if(response.body()==null){
                pd.dismiss();
                return;
            }

            pd.setProgress(1);
            pd.dismiss();
            int s= response.body().getStatus();
            // On success SharedUtils.removeAvatarSignature is called and the result extra is set
            // to 2, but the activity stays open.
            if(s==0){
                SharedUtils.removeAvatarSignature(mContext);

                Intent intent = new Intent();
                intent.putExtra("extra_simple_info", 2);
                setResult(RESULT_OK, intent);
            }else if(5100==s){
                UserUtils.logout();
            }else if(10001==s || 40001==s){
                UserUtils.logout();

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(R.string.account_wrong_msg)
                        .setTitle(R.string.forbidden_user_title)
                        .setPositiveButton(R.string.known, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }

        @Override
        public void onFailure(Call<ResultBean> call, Throwable e) {
            super.onFailure(call, e);

            pd.dismiss();
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //进度条显示时，拦截点击事件
        if(progressBar != null && progressBar.isShown())
            return true;

        // isShown also requires every ancestor to be visible, so the bar counts as shown only when
        // it is actually on screen.
        return super.dispatchTouchEvent(ev);
    }
}
