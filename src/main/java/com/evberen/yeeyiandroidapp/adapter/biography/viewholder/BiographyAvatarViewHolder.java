/*
 * Binds an avatar row: it shows the bean's name and hint, marks the row as required when the bean
 * asks for it, and loads the avatar image. A tap anywhere on the row passes the bound bean to the
 * listener stored by the base holder.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyAvatarBean;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;

public class BiographyAvatarViewHolder extends BiographyBaseViewHolder implements View.OnClickListener {

    @BindView(R.id.avatar_iv)
    ImageView mAvatarIv;

    @BindView(R.id.hints_tv)
    TextView mHintsTv;

    BiographyAvatarBean mBean;

    public BiographyAvatarViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this::onClick);
    }

    @Override
    public void initView(int position, Object data) {
        super.initView(position, data);
        mBean = (BiographyAvatarBean) data;
        mNameTv.setText(mBean.getName());
        mHintsTv.setText(mBean.getHints());

        // The required marker appears only when the field is required and the bean also allows
        // showing it.
        showMust(mBean.isMust() && mBean.isShowMust());

        updateView();
    }

    @Override
    public void updateView() {
        super.updateView();
        // An empty or null path shows the default avatar drawable. Otherwise the image is loaded
        // from the path.
        if (!TextUtils.isEmpty(mBean.getAvatarPath())) {
            ImageUtils.setBiographyFaceViewWithUrl(mContext, mBean.getAvatarPath(), mAvatarIv);
        } else {
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.biography_avatar_icon)).into(mAvatarIv);
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onViewClick(v, mBean);
        }
    }
}
