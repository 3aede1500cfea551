/*
 * Lets a user set a username and a required new password, and change their avatar. onCreate binds
 * the views and fills the name field from the launching intent's "name" extra; the "gender" extra
 * is kept and mapped to a server code only when saving. save() validates the name and password,
 * shows the progress bar and sends name, gender code and password through RequestManager, and
 * mCallbackRename stores the results and closes the screen on status 0. Tapping the image opens
 * PictureSelector with request code 21, onActivityResult turns the chosen picture into a Bitmap,
 * and uploadImage shows a blocking dialog that upload2 and callbackUpload later dismiss.
 */
package com.evberen.yeeyiandroidapp.ui.publish;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.obrovo.app.imagelib.entity.ImageBean;

import retrofit2.Call;
import retrofit2.Response;


public class ImporveUserInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_skip)
    TextView tv_skip;
    @BindView(R.id.tv_save)
    TextView mConfirmBtn;
    @BindView(R.id.et_username)
    EditText mNameEdit;
    @BindView(R.id.et_new_password)
    EditText mNewPswEdit;
    @BindView(R.id.et_confirm_password)
    EditText mConfirmPswEdit;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.upload_img)
    ImageView upload_img;


    Context context;

    /**
     * mName starts as the intent extra but save() overwrites it with the trimmed field text, so
     * mCallbackRename sees the value that was actually sent.
     */
    private String mName;
    /**
     * Compared by exact equality against the entries of R.array.gender_array; a missing extra
     * leaves it null.
     */
    private String mGender;
    /**
     * Set only after the empty and match checks pass, and read for the request even if the format
     * check then fails.
     */
    private String mPassword;


    /**
     * Request codes checked in onActivityResult: a CUT_PICTURE result launches a crop intent whose
     * result comes back as SHOW_PICTURE.
     */
    public static final int CUT_PICTURE = 1;
    public static final int SHOW_PICTURE = 2;
    /**
     * Crop output target, and the stream that the SHOW_PICTURE branch decodes.
     */
    private Uri imageUri;
    /**
     * Created anew by each uploadImage call; callbackUpload and upload2's catch block dismiss
     * whichever dialog is current.
     */
    private ProgressDialog pd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imporve_per_info);
        ButterKnife.bind(this);
        context = this;

        tv_skip.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        upload_img.setOnClickListener(this);
        initData();
    }

    /**
     * getStringExtra returns null for an absent extra, so mName and mGender can be null until
     * save() runs.
     */
    private void initData() {
        mName = getIntent().getStringExtra("name");
        mGender = getIntent().getStringExtra("gender");

        mNameEdit.setText(mName);
    }

    /**
     * Linear search returning the first index whose entry equals mGender, or -1 when mGender is
     * null or not in the array, since equals(null) is false.
     */
    private int getGenderIndex(){
        String[] gender = getResources().getStringArray(R.array.gender_array);
        for (int i = 0; i < gender.length; i++) {
            if (gender[i].equals(mGender)) {
                return i;
            }
        }
        return -1;
    }

    // Maps the gender array position to the server code: 0 -> "1", 1 -> "2", otherwise "0"
    private String getGenderStr(){
        int index = getGenderIndex();
        switch (index) {
            case 0:
                return String.valueOf(1);
            case 1:
                return String.valueOf(2);
            default:
                return String.valueOf(0);
        }
    }

    /**
     * Handles the reply to setUserInfoRequest. checkAccountInfo is given the body even when it is
     * null. On status 0 the name and authcode are stored and the screen closes with RESULT_OK. On
     * 5100 the user is logged out but the screen stays open. Any other status only hides the
     * progress bar.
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
                    // mName is the trimmed value read in save(); an empty name was sent as "keep
                    // the name", so the stored one stays.
                    if (!TextUtils.isEmpty(mName)) {
                        UserUtils.updateUsername(mName);
                    }
                    // The stored authcode is replaced only when the server sends a non-empty one.
                    String authcode = response.body().getAuthcode();
                    if (!TextUtils.isEmpty(authcode)){
                        UserUtils.updateAuthcode(authcode);
                    }
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (5100 == status) {
                    UserUtils.logout();
                }
            }


        }

        @Override
        public void onFailure(Call<RenameBean> call, Throwable t) {
            // Hidden before delegating so the spinner clears on every failure path.
            progressBar.setVisibility(View.GONE);
            super.onFailure(call, t);
        }
    };


    /**
     * Checks run in order: name length, empty password, confirmation match, password format. Each
     * failure focuses the offending field, opens the keyboard and returns before any request is
     * made. An empty name passes. Otherwise the trimmed name must be 3 to 15 characters: "ab" is
     * rejected, "abc" is accepted.
     */
    private void save() {
        mName = mNameEdit.getText().toString().trim();
        if (!mName.isEmpty() && (mName.length() < 3 || mName.length() > 15)) {
            showToast(R.string.user_name_length_limit);
            mNameEdit.requestFocus();
            SystemUtils.showKeyboard(this, mNameEdit);
            return;
        }

        // Passwords are not trimmed, so spaces count toward length and matching.
        String newPsw = mNewPswEdit.getText().toString();
        String confirmPsw = mConfirmPswEdit.getText().toString();

        if (newPsw.isEmpty()) {
            showToast(R.string.password_is_empty);
            mNewPswEdit.requestFocus();
            SystemUtils.showKeyboard(this, mNewPswEdit);
            return;
        }

        if (!newPsw.equals(confirmPsw)) {
            showToast(R.string.new_password_not_same);
            mConfirmPswEdit.requestFocus();
            SystemUtils.showKeyboard(this, mConfirmPswEdit);
            return;
        }

        mPassword = newPsw;

        // The lookaheads need at least one uppercase letter, one lowercase letter and one digit
        // anywhere, and the anchored .{6,15} limits the total to 6–15 characters. "Abc123" passes,
        // "abc123" fails for lack of an uppercase letter, and a 16-character string fails. With ^
        // and $ anchors, find() acts as a whole-string match.
        Pattern pattern = Pattern.compile("^(?:(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9])).{6,15}$");
        Matcher matcher = pattern.matcher(mPassword);
        if (!matcher.find()) {
            showToast(R.string.password_format_error);
            mNewPswEdit.requestFocus();
            SystemUtils.showKeyboard(this, mNewPswEdit);
            return;
        }

        // Both paths of mCallbackRename hide the bar again.
        progressBar.setVisibility(View.VISIBLE);
        // The gender goes as the code from getGenderStr; an unmatched gender is sent as "0".
        RequestManager.getInstance().setUserInfoRequest(mCallbackRename, mName, getGenderStr(), mPassword);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_skip:
                // Skipping returns the same RESULT_OK as a successful save, with no request sent.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.tv_save:
               save();
                break;
            case R.id.upload_img:
                // Request code 21 is the one matched in onActivityResult; the numeric arguments
                // are passed to the library unchanged.
                PictureSelector
                        .create(this,21)
                        .selectPicture(true,0,0,1,1);
                break;
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Crop step: asks for a 1:1 crop scaled to 800×800, written to imageUri, with the result
        // returning under SHOW_PICTURE.
        if (requestCode == CUT_PICTURE && resultCode == RESULT_OK) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            Toast.makeText(this, data.getData().toString(), Toast.LENGTH_SHORT).show();
            intent.setDataAndType(data.getData(), "image/*");
            intent.putExtra("scale", true);
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);


            intent.putExtra("outputX", 800);
            intent.putExtra("outputY", 800);
            intent.putExtra("scale", true);
            intent.putExtra("output", imageUri);

            startActivityForResult(intent, SHOW_PICTURE);

        } else if (requestCode == SHOW_PICTURE && resultCode == RESULT_OK) {
            try {


                // If the stream cannot be opened, the trace is printed and no upload or dialog
                // starts.
                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                uploadImage(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Result of the PictureSelector started from onClick
        if (requestCode == 21) {
            // resultCode is not checked in this branch; only a null data intent skips the upload.
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                Bitmap bitmap = ImageUtils.getBitmap(pictureBean.getPath());
                uploadImage(bitmap);

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private List<ImageBean> selectedImages = new ArrayList<ImageBean>();
    /**
     * pd must be assigned before upload2 runs, because upload2's catch block and callbackUpload
     * both dismiss it. The dialog is not cancelable, so the user cannot leave it while the upload
     * is pending. Its max of 1 matches the single setProgress(1) on response.
     */
    private void uploadImage(Bitmap bitmap) {

        pd = new ProgressDialog(mContext);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMax(1);
        pd.setMessage(getString(R.string.msg_uploading_picture));
        pd.setCancelable(false);
        pd.show();

        upload2(bitmap);
    }

    /**
     * Handles the avatar upload reply. A null body just dismisses the dialog. Status 0 clears the
     * stored avatar signature and sets RESULT_OK with "extra_simple_info" = 2 but leaves the
     * screen open. Status 5100 logs out. Statuses 10001 and 40001 log out and show a dialog whose
     * button closes the screen.
     */
    private RequestCallback<ResultBean> callbackUpload = new RequestCallback<ResultBean>() {

        @Override
        public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
            super.onResponse(call, response);
            if (response.body() == null) {
                pd.dismiss();
                return;
            }
            pd.setProgress(1);
            pd.dismiss();


            int status = response.body().getStatus();
            if (status == 0) {
                SharedUtils.removeAvatarSignature(mContext);
                Intent result = new Intent();
                result.putExtra("extra_simple_info", 2);
                setResult(Activity.RESULT_OK, result);

            } else if (5100 == status) {
                UserUtils.logout();
            }else if (status==10001||status==40001){
                UserUtils.logout();
                new AlertDialog.Builder(mContext).setMessage(R.string.account_wrong_msg).setTitle(R.string.forbidden_user_title).setPositiveButton(R.string.known, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create().show();
            }
        }

        @Override
        public void onFailure(Call<ResultBean> call, Throwable t) {
            super.onFailure(call, t);
            pd.dismiss();
        }
    };
    /**
     * The preview is set before the upload finishes, so it shows even if the server rejects the
     * picture. The file name is built from the current timestamp. Any exception during encoding or
     * sending dismisses the dialog, so it is never left open.
     */
    private void upload2(Bitmap bitmap) {
        try {
            upload_img.setImageBitmap(bitmap);
            byte[] pictureDataToUpload = ImageUtils.encodeToJpegByteArray(bitmap);
            String pictureName = ImageUtils.genUploadPictureName(null, "" + DateTimeUtil.getCurrentTimeStamp());
            RequestManager.getInstance().changeFaceRequest(callbackUpload, null, pictureName, pictureDataToUpload);
        } catch (Exception e) {
            e.printStackTrace();
            pd.dismiss();
        }
    }

}
