/*
 * Login screen that signs a user in by username and password, by a third-party account through
 * ShareSDK, by phone and SMS code returned from registration, or by phone and new password
 * returned from password recovery. Every path calls RequestManager.loginRequest with the shared
 * callbackLogin, between beforeLogin and afterLogin, which set isLogining and the clickability of
 * the login buttons. Third-party results arrive in the PlatformActionListener methods, which relay
 * them as Messages to handler. handleMessage then starts the server login. On success the callback
 * stores the user and sets up RongIM, then opens profile editing or phone binding, or finishes
 * with RESULT_OK.
 */
package com.evberen.yeeyiandroidapp.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.arlib.floatingsearchview.util.adapter.TextWatcherAdapter;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.Constants;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.Login;
import com.evberen.yeeyiandroidapp.network.model.LoginUser;
import com.evberen.yeeyiandroidapp.network.model.UserInfo;
import com.evberen.yeeyiandroidapp.ui.GlobalInfo;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.ui.other.FeedbackActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.user.login.BindPhoneActivity;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import io.rong.imkit.RongIM;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements Handler.Callback,PlatformActionListener{
    public String TAG=LoginActivity.class.getSimpleName();

	/**
	 * Holds the "from" intent extra and stays empty when the extra is absent.
	 */
	private String from = "";

    /**
     * True between beforeLogin and afterLogin; doUsernameLogin and doSnsLogin show an "is
     * logining" toast instead of sending a second request while it is set.
     */
    private boolean isLogining = false;

    @BindView(R.id.back) ImageView backButton;

    @BindView(R.id.username) EditText usernameEditText;
    @BindView(R.id.password) EditText passwordEditText;
    @BindView(R.id.login_button) Button loginBtn;
    @BindView(R.id.tv_register) TextView tv_register;
    @BindView(R.id.forgot_password) TextView forgotPassword;

    @BindView(R.id.wechat_login) ImageView wechatLogin;
    @BindView(R.id.qq_login) ImageView qqLogin;
    @BindView(R.id.weibo_login) ImageView weiboLogin;

	@BindView(R.id.progressBar) ProgressBar progressBar;

	@BindView(R.id.tv_login_error_msg) TextView tv_login_error_msg;

	@BindView(R.id.tv_policy) TextView tv_policy;

    /**
     * Created in onCreate, so it is bound to the main thread's looper and handleMessage runs on
     * the UI thread whatever thread the platform listener is called on.
     */
    private Handler handler;
    /**
     * The what codes used by onCancel, onError and onComplete when they post to handler.
     */
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;

    /**
     * Name of the last third-party platform tapped; it stays null until a platform button is
     * tapped, and SharedUtils.setSnsLoginType saves it on every successful login.
     */
    private String snsLoginName;
    /**
     * Numeric type of the last platform tapped (1 Weibo, 2 WeChat, 3 QQ, set in initView);
     * handleMessage sends it to the server as a string.
     */
    private int snsLoginType = 2;


	/**
	 * Opens BindPhoneActivity with request code 102 without finishing this screen; used for
	 * existing users whose response has issnsreg equal to 1.
	 */
	public void goBangPhone() {
		BindPhoneActivity.startActivity(this,102,false);
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login_new);

		// The null check keeps from at its empty default when the extra is missing.
		if (getIntent().getStringExtra("from") != null) {
			from = getIntent().getStringExtra("from");
		}

        // Must run after setContentView and before initView, because initView dereferences the
        // bound fields.
        findViewById();

		initView();
        handler = new Handler(this);
	}

	protected int getBarColor(){
    	return getResources().getColor(R.color.white);
	}

    @Override
    protected void onResume() {
        super.onResume();

    }

    protected void findViewById() {
        ButterKnife.bind(this);
    }

	protected void initView() {

		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

        loginBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                doUsernameLogin();
            }
        });

        // Each platform button sets snsLoginType and snsLoginName before authorize, because
        // handleMessage later reads them and the listener callbacks carry no such number.
        wechatLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showToast(R.string.login_by_wechat);
				snsLoginType = 2;
                snsLoginName = Wechat.NAME;
                Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                authorize(plat);
            }
        });

        qqLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showToast(R.string.login_by_qq);
                snsLoginType = 3;
                snsLoginName = QQ.NAME;
                Platform plat = ShareSDK.getPlatform(QQ.NAME);
                authorize(plat);
            }
        });

        weiboLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showToast(R.string.login_by_sina);
                snsLoginType = 1;
                snsLoginName = SinaWeibo.NAME;
                Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                authorize(plat);
            }
        });

        // Starts registration with request code 1365; onActivityResult may then log in with the
        // phone and SMS code it returns.
        tv_register.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, MobileRegisterActivity.class);
                startActivityForResult(intent, 1365);
            }
        });

        // Both watchers re-evaluate the login button on every edit, so it is enabled only while
        // both fields hold text.
        passwordEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                updateButtonUI();
            }
        });

        usernameEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                updateButtonUI();
            }
        });

        // Sets the initial state, which is disabled for two empty fields, because the watchers
        // fire only on later edits.
        updateButtonUI();


        String str = getString(R.string.forget_password);
        SpannableString spannableString = new SpannableString(str);
        // Underlines the whole forgot-password text; this span has no click handler of its own.
        spannableString.setSpan(new UnderlineSpan(), 0, str.length(), 0);
        forgotPassword.setText(spannableString);


        String policyStr = getString(R.string.login_policy_text);
        SpannableString policySpannableString = new SpannableString(policyStr);
        // The clickable span runs from index 4 to the end of the policy text, so the first four
        // characters stay plain; updateDrawState replaces the default link colour with the app's
        // blue.
        policySpannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.evberen_blue_new));
            }

            @Override
            public void onClick(View widget) {
                gotoPolicyActivity();
            }
        },4,policyStr.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_policy.setText(policySpannableString);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps, and the transparent
        // highlight hides the selection colour shown while tapping.
        tv_policy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_policy.setHighlightColor(getResources().getColor(android.R.color.transparent));
	}

	/**
	 * Checks raw length rather than trimmed text. A username of two spaces with password "a"
	 * enables the button, and doUsernameLogin then rejects it with the accout_is_empty toast.
	 */
	private void updateButtonUI() {

        if (usernameEditText.getText().length() > 0 && passwordEditText.getText().length() >0) {
            loginBtn.setEnabled(true);
        }else{
            loginBtn.setEnabled(false);
        }
    }

	/**
	 * 更新账号密码edittext的背景和是否显示帐号或密码错误的提示
	 * @param showErrorInfo 是否显示有登陆错误
	 * @param errorInfoMsg 显示什么样的错误信息
	 */
	private void updateEditTextUI(boolean showErrorInfo,String errorInfoMsg) {
		if (showErrorInfo){
			//有错误
			usernameEditText.setBackground(getResources().getDrawable(R.drawable.et_common_red));
			passwordEditText.setBackground(getResources().getDrawable(R.drawable.et_common_red));
			tv_login_error_msg.setVisibility(View.VISIBLE);
			// An empty message leaves the error view showing whatever text it last had.
			if (!TextUtils.isEmpty(errorInfoMsg)){
				tv_login_error_msg.setText(errorInfoMsg);
			}

		}else{
			//没错误
			usernameEditText.setBackground(getResources().getDrawable(R.drawable.et_common_gray));
			passwordEditText.setBackground(getResources().getDrawable(R.drawable.et_common_gray));
			tv_login_error_msg.setVisibility(View.GONE);
		}
	}

    /**
     * Returns for a null platform and shows a toast when offline. Otherwise it registers this
     * activity as listener and calls showUser(null), whose outcome arrives in onComplete, onError
     * or onCancel.
     */
    private void authorize(Platform plat) {
        if (plat == null) {
            return;
        }

        if (!SystemUtils.isNetworkConnected(mContext)) {
            showToast(R.string.network_error2);
            return;
        }

        plat.setPlatformActionListener(this);
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> res) {
        Log.d(TAG, ">>>>>>>>>>> onComplete action=" + i);
        // Only the user-info action goes on to login, and other action codes are just logged. The
        // message carries the platform name and result map, but handleMessage uses only the name.
        if (i == Platform.ACTION_USER_INFOR) {
            Log.d(TAG,">>>>>>>>>>> onComplete res=" + res.toString());
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = new Object[] {platform.getName(), res};
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable t) {
        // Errors and cancels put the Platform itself in msg.obj; handleMessage shows only a toast
        // for them.
        Message msg = new Message();
        msg.what = MSG_AUTH_ERROR;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = MSG_AUTH_CANCEL;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Log.d(TAG, ">>>>>>>>>>> handleMessage msg.what=" + msg.what);
        switch (msg.what) {
            case MSG_AUTH_CANCEL: {
                showToast(R.string.authorized_cancel);
            }
            break;
            case MSG_AUTH_ERROR: {
                showToast(R.string.authorized_failed);
            }
            break;
            case MSG_AUTH_COMPLETE: {

                Object[] objs = (Object[]) msg.obj;
                String platform = (String) objs[0];

                // Id, name and icon are read from the platform's local record filled in by
                // authorization, not from the result map.
                String openid = ShareSDK.getPlatform(platform).getDb().getUserId();
                String username = ShareSDK.getPlatform(platform).getDb().getUserName();
                String avatar = ShareSDK.getPlatform(platform).getDb().getUserIcon();

                // The type goes out as its decimal string, so QQ's 3 becomes "3".
                doSnsLogin("" + snsLoginType, openid, username, avatar);
            }
            break;
        }

        return false;
    }

	/**
	 * The progress bar is shown before validation and hidden again when the name or avatar is
	 * empty, so the server is called only when both are present.
	 */
	private void doSnsLogin(String snsType, String openid, String username, String avatar) {
        if (!isLogining) {
            displayProgressBar();

			if (TextUtils.isEmpty(username) || TextUtils.isEmpty(avatar)) {
				hideProgressBar();
				showToast(R.string.name_avatar_error);
				return;
			}

            // beforeLogin must run before the request so that the flag and buttons are set before
            // the callback's afterLogin clears them; the three leading nulls leave the username,
            // password and SMS slots empty.
            beforeLogin();

	        RequestManager.getInstance().loginRequest(callbackLogin, null, null, null, snsType, openid, username, avatar);
        } else {
            showToast(R.string.is_logining);
        }
	}

    private void doUsernameLogin() {
		// Clears any earlier red error state before validating, even when a login is already
		// running.
		updateEditTextUI(false,"");
        if (!isLogining) {
			// The trimmed values are both checked and sent, so leading or trailing spaces in the
			// password are dropped.
			if (usernameEditText.getText().toString().trim().equals("")) {
				showToast(R.string.accout_is_empty);
				return;
			}

			if (passwordEditText.getText().toString().trim().equals("")) {
				showToast(R.string.password_is_empty);
				return;
			}

			displayProgressBar();
			showToast(R.string.logining);
            beforeLogin();

            RequestManager.getInstance().loginRequest(
					callbackLogin,
                    usernameEditText.getText().toString().trim(),
                    passwordEditText.getText().toString().trim(),
                    null, null, null, null, null);
        } else {
            showToast(R.string.is_logining);
        }
	}

	/**
	 * Called from onActivityResult after registration; the phone goes in the username slot with
	 * the SMS code and no password.
	 */
	private void doSmsCodeLogin(String mobilePhone, String smsCode) {
		displayProgressBar();
		Log.d("dev",mobilePhone);
		beforeLogin();

		RequestManager.getInstance().loginRequest(callbackLogin, mobilePhone, null, smsCode, null, null, null, null);
	}

    /**
     * Shared by every login path. afterLogin runs first on both response and failure, so the
     * buttons, flag and progress bar are restored whatever the outcome; a null body then ends
     * handling without a message.
     */
    private RequestCallback<Login> callbackLogin = new RequestCallback<Login>() {
        @Override
        public void onResponse(Call<Login> call, Response<Login> response) {
			super.onResponse(call, response);
			afterLogin();
            if (response.body() == null) {
                return;
            }


            // Status 0 is success, the three grouped codes open the forbidden-user dialog, 1 shows
            // the server message in the red error state, and any other status does nothing
            // further.
            switch (response.body().getStatus()) {
                case 0: //登录成功
	                if (response.body().getUserInfo() == null) {
		                return;
	                }
                    UserInfo userInfo = response.body().getUserInfo();
                    // Copies the userInfo fields into a LoginUser and adds the authcode, which
                    // sits on the body rather than on userInfo, then makes it the current user.
                    LoginUser loginUser = new LoginUser();
                    loginUser.setUid(userInfo.getUid());
                    loginUser.setUsername(userInfo.getUsername());
                    loginUser.setFace(userInfo.getFace());
                    loginUser.setGroupid(userInfo.getGroupid());
                    loginUser.setIstel(userInfo.getIstel());
                    loginUser.setTel(userInfo.getTel());
					loginUser.setAuthcode(response.body().getAuthcode());
					loginUser.setBigFace(userInfo.getBigFace());
					loginUser.setGender(userInfo.getGender());
					loginUser.setCountryCode(userInfo.getCountryCode());
					loginUser.setCountryIso(userInfo.getCountryIso());
                    UserUtils.setLoginUser(loginUser);
					//保存loginUser到SharePreference的各个属性
					UserUtils.storeLoginUserIntoSharePreference();
					//Sns登录时保存Sns登录的类型
					SharedUtils.setSnsLoginType(mContext,snsLoginName);
					//setRongyuntoken
					SharedUtils.setRongyuntoken(mContext,response.body().getRongyuntoken());

					// Updates the unread-count badges from the counts in the response before this
					// screen navigates away.
					refreshRedDotForAll(userInfo);
					SharedUtils.initRongyuntoken(LoginActivity.this);

					// RongIM user info is set only when the face URL is non-empty; the uid is
					// turned into a string by concatenating it with an empty string.
					if (!TextUtils.isEmpty(UserUtils.getLoginUser().getFace())) {
						RongIM.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo(UserUtils.getLoginUser().getUid() + "", UserUtils.getLoginUser().getUsername(), Uri.parse(UserUtils.getLoginUser().getFace())));
					}

					RongIM.getInstance().setMessageAttachedUserInfo(true);

                    // New users go to ModifyUserInfoActivity with name, gender and tel, and this
                    // screen finishes. Existing users with issnsreg equal to 1 go to phone binding
                    // while this screen stays. All others return RESULT_OK and flag both topic
                    // lists for refresh.
                    if (response.body().getUserInfo().getIsnew() == 1) { //新用户
                        Intent intent = new Intent(mContext, ModifyUserInfoActivity.class);
                        intent.putExtra("name", userInfo.getUsername());
                        intent.putExtra("gender", getGender(userInfo));
						intent.putExtra("tel",response.body().getUserInfo().getTel());

                        startActivity(intent);
                        finish();
                    } else { //老用户
						if (response.body().getUserInfo().getIssnsreg() == 1) {
							goBangPhone();
						} else {
							Intent intent = new Intent();

							setResult(RESULT_OK, intent);

							Constants.NEED_REFRESH_TOPIC_FOLLOW = true;
							Constants.NEED_REFRESH_TOPIC_DISCOVER = true;

							finish();
						}
                    }

					//保存SOS状态
					SharedPreferences sharePre = mContext.getSharedPreferences("SOS",MODE_PRIVATE);
					// Runs after startActivity or finish, which do not end this method, so the SOS
					// state is still written; commit writes it synchronously.
					SharedPreferences.Editor editor = sharePre.edit();
					editor.putInt("sosState",response.body().getSoSLight());
					editor.commit();
                    break;
				case 5300://用户被禁用
				case 40001:
				case 10001:
					forbiddenUserAlert();
					break;
                case 1: //用户名或密码错误
					updateEditTextUI(true,response.body().getMessage());
                    break;
                default:
            }
        }

        @Override
        public void onFailure(Call<Login> call, Throwable t) {
			super.onFailure(call, t);
			afterLogin();
        }
    };

	/**
	 * The dialog's single button opens FeedbackActivity, and the login screen stays open beneath
	 * it.
	 */
	private void forbiddenUserAlert() {
		new AlertDialog.Builder(this).setMessage(R.string.forbidden_user).setTitle(R.string.forbidden_user_title)
				.setPositiveButton(R.string.known, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						Intent intent = new Intent(mContext, FeedbackActivity.class);
						startActivity(intent);
					}
				}).create().show();
	}

	/**
	 * setClickable(false) blocks clicks but leaves the enabled state and look unchanged, so the
	 * state set by updateButtonUI is kept.
	 */
	public void beforeLogin() {
        disableAllLoginButtons();
        isLogining = true;
    }

    /**
     * Restores clickability on all four buttons. A login button left disabled by updateButtonUI
     * still ignores clicks, because a disabled view delivers no onClick.
     */
    public void afterLogin() {
        enableAllLoginButtons();
        isLogining = false;
		hideProgressBar();
	}

	private void displayProgressBar() {
		progressBar.setVisibility(View.VISIBLE);
	}

	private void hideProgressBar() {
		progressBar.setVisibility(View.GONE);
	}

    private void disableAllLoginButtons() {
        loginBtn.setClickable(false);
        wechatLogin.setClickable(false);
        qqLogin.setClickable(false);
        weiboLogin.setClickable(false);
    }

    private void enableAllLoginButtons() {
        loginBtn.setClickable(true);
        wechatLogin.setClickable(true);
        qqLogin.setClickable(true);
        weiboLogin.setClickable(true);
    }

    /**
     * Request 1365 is registration: with both phone and SMS code it logs in by SMS, otherwise it
     * passes RESULT_OK up and finishes. Request 1911 is password recovery: with phone and new
     * password it logs in with them, otherwise nothing happens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG,">>>>>>>>>> onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
        if (requestCode == 1365 && resultCode == RESULT_OK) {
			if (data != null) {
				String mobilePhone = data.getStringExtra("mobilePhone");
				String smsCode = data.getStringExtra("smsCode");
				if (mobilePhone != null && smsCode != null) {
					//下面要直接进行短信登录了
					doSmsCodeLogin(mobilePhone,smsCode);
				} else {
					//下面没有进行短信登录操作
					setResult(RESULT_OK);
					finish();
				}
			} else {
				//下面没有进行短信登录操作
				setResult(RESULT_OK);
				finish();
			}
        } else if(requestCode == 1911 && resultCode == RESULT_OK){

	        String mobilePhone = data.getStringExtra("mobilePhone");
	        String newpwd = data.getStringExtra("newpwd");
	        if (mobilePhone != null && newpwd != null) {
		        displayProgressBar();
		        showToast(R.string.logining_new_psd);

		        beforeLogin();
		        RequestManager.getInstance().loginRequest(callbackLogin, mobilePhone, newpwd, null, null, null, null, null);
	        }

        }
        // super runs last for every request code, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 忘记密码
     */
    public void onShowPopupMenu(View view) {
	    // Opens password recovery with findPwdType 1 under request code 1911; onActivityResult
	    // turns its result into a login.
	    Intent intent = new Intent(this,FindPasswordActivity.class);
	    intent.putExtra("findPwdType",1);
	    startActivityForResult(intent,1911);
    }

	/**
	 * Pushes the mail, info and total unread counts from the response to GlobalInfo.
	 */
	private void refreshRedDotForAll(UserInfo userInfo) {
		GlobalInfo.getInstance().refreshProfileCountView(userInfo.getMailnum(), userInfo.getMyinfonum());
		GlobalInfo.getInstance().refreshCountView(userInfo.getCountnum());
	}

	/**
	 * Falls back to the gender_secret string when the user or its gender is null; an empty gender
	 * string is returned unchanged.
	 */
	private String getGender(UserInfo userInfo) {
		String defaultGender = getString(R.string.gender_secret);
        if (userInfo == null || userInfo.getGender() == null) {
			return defaultGender;
		} else {
			return userInfo.getGender();
		}
	}

	private void gotoPolicyActivity() {
		// Opens the agreement page in WebviewActivity, titled with the privacy_items string, from
		// the application context.
		Intent intent = new Intent(getApplicationContext(), WebviewActivity.class);
		intent.putExtra("url","https://m.portal.example/mobile/client/agreement.html");
		intent.putExtra("title",getString(R.string.privacy_items));
		startActivity(intent);
	}
}
