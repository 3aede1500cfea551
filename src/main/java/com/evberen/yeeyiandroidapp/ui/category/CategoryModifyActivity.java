/*
 * Edits an existing classified post by reusing the publish form. initView hides the form and shows
 * a progress bar while onCreate requests the post by tid. The reply becomes a JSONObject, which
 * getThreadInfoJson hands to the form builder for prefilling. Already uploaded pictures go
 * straight into selectedImages before the form is built, and publish sends the edit with tid and
 * pid. A failed request shows an error view that repeats the request when tapped.
 */
package com.evberen.yeeyiandroidapp.ui.category;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.ModifyImageBean;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.ModifyThreadInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.obrovo.app.imagelib.tools.Config;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 修改分类信息：先取帖子原来的内容，用它填好发布表单，提交后原帖更新。
 */
public class CategoryModifyActivity extends CategoryPublishActivity {

    public String TAG = CategoryModifyActivity.class.getSimpleName();

    private String tid;
    private int pid;
    private JSONObject threadInfo;
    private View formContainer;
    private View mNetworkErrorView;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cando comes from the base class; the request is made only when it is set, otherwise the
        // form stays hidden behind the progress bar.
        if (cando) {
            RequestManager.getInstance().getThreadModifyRequest(callbackThreadInfo, tid);
        }
    }

    @Override
    protected void initMyData() {
        // The super call keeps the datePoint and divisionPoint handling; tid and pid are read
        // after it, and pid defaults to 0.
        super.initMyData();
        tid = getIntent().getStringExtra("tid");
        pid = getIntent().getIntExtra("pid", 0);
    }

    /**
     * Unlike the parent, this does not call initComponent: the form is built only after the post
     * has loaded, so everything except the progress bar starts hidden.
     */
    @Override
    protected void initView() {
        headTitle = (android.widget.TextView) findViewById(R.id.headTV);
        headTitle.setText(name);
        publishBtn = (android.widget.TextView) findViewById(R.id.publish_btn);
        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        publishBtn.setVisibility(View.GONE);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mProgressBar.setVisibility(View.VISIBLE);
        formContainer = findViewById(R.id.formContainer);
        formContainer.setVisibility(View.GONE);
        mNetworkErrorView = findViewById(R.id.network_error_bg);
        mNetworkErrorView.setVisibility(View.GONE);
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying puts the views back into the loading state before repeating the same
                // request.
                mNetworkErrorView.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                RequestManager.getInstance().getThreadModifyRequest(callbackThreadInfo, tid);
            }
        });
    }

    @Override
    protected JSONObject getThreadInfoJson() {
        // Null until a successful response arrives, and an empty object if the response could not
        // be converted.
        return threadInfo;
    }

    @Override
    protected void initPhotoAdapter() {
        // Uses the modify grid adapter over the same selectedImages list, capped at
        // Config.LIMIT_9.
        adapter = new com.evberen.yeeyiandroidapp.adapter.category.ModifyPhotoGridAdapter(this, selectedImages, Config.LIMIT_9);
    }

    /**
     * 已上传的图片（[attach, url]）作为 ModifyImageBean 放进已选图片，提交时不再上传
     */
    private void loadUploadedImages() {
        // Entries that are not arrays or are too short are skipped, and the loop stops once
        // selectedImages reaches Config.LIMIT_9, counting any images already selected.
        JSONArray pics = threadInfo.optJSONArray("pic");
        if (pics == null) {
            return;
        }
        for (int i = 0; i < pics.length() && selectedImages.size() < Config.LIMIT_9; i++) {
            JSONArray pic = pics.optJSONArray(i);
            if (pic == null || pic.length() < 2) {
                continue;
            }
            ModifyImageBean bean = new ModifyImageBean();
            bean.setImageAttach(pic.optString(0));
            bean.setPath(pic.optString(1));
            bean.setViewsIsImage(true);
            selectedImages.add(bean);
        }
    }

    private RequestCallback<ModifyThreadInfo> callbackThreadInfo = new RequestCallback<ModifyThreadInfo>() {
        @Override
        public void onResponse(Call<ModifyThreadInfo> call, Response<ModifyThreadInfo> response) {
            super.onResponse(call, response);
            // checkAccountInfo runs before the finishing check, so it sees every reply, even one
            // for a closing screen.
            checkAccountInfo(mContext, response.body());
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            mProgressBar.setVisibility(View.GONE);
            if (response.body() != null && response.body().getStatus() == 0 && response.body().getThreadInfo() != null) {
                try {
                    // The thread info is turned into JSON text with Gson so the form code can read
                    // its fields with optString; a conversion error leaves an empty object and a
                    // blank form.
                    threadInfo = new JSONObject(new Gson().toJson(response.body().getThreadInfo()));
                } catch (Exception e) {
                    threadInfo = new JSONObject();
                }
                // Images are added before initComponent so the form is built with them already
                // selected.
                loadUploadedImages();
                initComponent();
                publishBtn.setVisibility(View.VISIBLE);
                formContainer.setVisibility(View.VISIBLE);
            } else {
                // On a non-zero status or missing thread info, the form and the publish button
                // stay hidden.
                showToast(R.string.classify_content_is_empty);
            }
        }

        @Override
        public void onFailure(Call<ModifyThreadInfo> call, Throwable t) {
            super.onFailure(call, t);
            mProgressBar.setVisibility(View.GONE);
            mNetworkErrorView.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void publish() {
        // Without loaded thread info there is nothing to edit, so publishing stops with the same
        // empty-content toast.
        if (threadInfo == null) {
            showToast(R.string.classify_content_is_empty);
            return;
        }
        if (!checkFormData()) {
            return;
        }
        // Compared with a new post, this passes true, tid and pid as the second to fourth
        // arguments and false as the last one.
        postCategory(selectedImages, true, tid, pid, null, false);
    }
}
