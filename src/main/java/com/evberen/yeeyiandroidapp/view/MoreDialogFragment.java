/*
 * A bottom dialog for another user's profile that offers adding that user to the blacklist or
 * removing them from it. getInstance stores the uid and a flag in the arguments, onCreate reads
 * them back, and onCreateView labels the action button from the flag. Choosing add hands the uid
 * to the listener set with setOnClickListener, while choosing remove sends the delete request
 * itself, showing a loading dialog until the callback updates the host and closes this dialog. The
 * host activity must be an OtherUserActivity, because the callbacks cast to it.
 */
package com.evberen.yeeyiandroidapp.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 其它操作对话框，目前提供加黑或是解除加黑功能入口
 */
public class MoreDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Flag values: "0" means the user is not blacklisted, so adding is offered; any other value,
     * including a missing one, offers removal.
     */
    public static final String KEY_BLACK_FLAG_0 = "0";
    public static final String KEY_BLACK_FLAG_1 = "1";
    private static final String KEY_UID = "uid";
    private static final String KEY_IFINBLACKLIST = "ifinblacklist";
    private TextView id_tv_bind_or_unbind_black;
    private TextView id_tv_cancle;
    private LoadingDialog mLoadingDialog;
    /**
     * Callback for the add action, receiving the uid; the dialog does not send that request
     * itself.
     */
    public interface OnClickListener{
        void onClickListener(int uid);
    }

    private OnClickListener mOnClickListener;
    private int uid;
    private String ifinblacklist;

    //ifinblacklist: 0 , 绑定黑名单
    //ifinblacklist：1 ，解绑黑名单
    public static MoreDialogFragment getInstance(int uid ,String ifinblacklist){
        MoreDialogFragment fragment = new MoreDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_UID,uid);
        bundle.putString(KEY_IFINBLACKLIST,ifinblacklist);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments uid stays 0 and the flag stays null, which later selects the removal
        // label and branch.
        if (arguments ==null)return;
        uid = arguments.getInt(KEY_UID);
        ifinblacklist = arguments.getString(KEY_IFINBLACKLIST);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_more, container, false);
        initView(view);
        initListener();
        if (KEY_BLACK_FLAG_0.equals(ifinblacklist)){
            id_tv_bind_or_unbind_black.setText(R.string.string_lahei);
        }else {
            id_tv_bind_or_unbind_black.setText(R.string.string_jiechu_lahei);
        }
        return view;
    }

    private void initView(View view) {
        id_tv_bind_or_unbind_black = (TextView) view.findViewById(R.id.id_tv_bind_or_unbind_black);
        id_tv_cancle = (TextView) view.findViewById(R.id.id_tv_cancle);
    }

    private void initListener() {
        id_tv_cancle.setOnClickListener(this);
        id_tv_bind_or_unbind_black.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The window is made full width, as tall as its content, bottom-aligned and dimmed at 0.8
        // before super runs, and zeroing the decor padding lets it reach the screen edges; the
        // dialog exists here because onCreateDialog built it.
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.dimAmount = 0.8f;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(),R.style.Dialog_Fullscreen_Bottom);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_tv_cancle:
                dismiss();
                break;
            case R.id.id_tv_bind_or_unbind_black:
                if (KEY_BLACK_FLAG_0.equals(ifinblacklist)){//绑定黑名单逻辑
                    // If no listener was set, choosing add does nothing.
                    if (mOnClickListener!=null){
                        mOnClickListener.onClickListener(uid);
                    }
                }else {//解除黑名单逻辑
                    // The loading dialog stays up until one of the callback branches dismisses it.
                    showLoadingDialog();
                    RequestManager.getInstance()
                            .deleteBlackRequest(this.callbackJieChuLaHei,uid);
                }

                break;
        }
    }

    public void setOnClickListener(OnClickListener listener){
        this.mOnClickListener = listener;
    }

    private void showLoadingDialog(){

        // Created on first use and reused afterwards.
        if (mLoadingDialog == null){
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.show();
    }

    private void dismissDialog(){
        // Does nothing when no loading dialog was ever created.
        if (mLoadingDialog !=null){

            mLoadingDialog.dismiss();
        }
    }
    //-----------------------------<解除黑名单>----------------
    private RequestCallback<BasicResult> callbackJieChuLaHei = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(getContext(),response.body());
            // Stops before touching any views once the fragment has no context or its activity is
            // finishing.
            if (getContext()==null ||getActivity().isFinishing())return;
            dismissDialog();
            // Status 0 counts as success: the host's flag is set to "0" so it treats the user as
            // not blacklisted, its views are refreshed and this dialog closes; any other status
            // leaves the dialog open with the loading indicator gone.
            if (response.body()!=null
                    && response.body().getStatus()== 0){
                ((OtherUserActivity)getActivity()).setIfinblacklist("0");
                ((OtherUserActivity)getActivity()).showViewByIfinblackList();
                response.body().getMessage();
                dismiss();
            }

        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
            // The loading dialog is closed before the context check, so it goes away even when the
            // fragment is detached.
            dismissDialog();
            if (getContext()==null)return;
            Toast.makeText(getContext(),R.string.string_jiechu_lahei_failed,Toast.LENGTH_SHORT).show();
        }
    };

    //---------------------------<绑定黑名单>------------------
    private RequestCallback<BasicResult> callbackLaHei = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(getContext(),response.body());
            if (getContext()==null || getActivity().isFinishing())return;
            dismissDialog();
            if (response.body()!=null
                    && response.body().getStatus()== 0){
                ((OtherUserActivity)getActivity()).setIfinblacklist("1");
                String message = response.body().getMessage();
                Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();
                dismiss();
            }

        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
            dismissDialog();
        }
    };
}
