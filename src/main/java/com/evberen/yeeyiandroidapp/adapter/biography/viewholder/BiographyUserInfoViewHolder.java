/*
 * Fills one biography header row from a BiographyUserInfoBean: name, an age-and-visa line, city,
 * avatar and a gender icon, with the edit icon hidden when isPeep() is true. initView stores the
 * bean in mBean, and onClick later hands mBean to the listener, so a click always reports the bean
 * most recently bound. After layout, a posted task re-measures the name TextView and adjusts its
 * right margin when the name is ellipsized.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyUserInfoBean;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.widget.NewsBottomLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class BiographyUserInfoViewHolder extends BiographyFormBaseViewHolder implements View.OnClickListener {
    /**
     * Holds the bean from the last initView call; it stays null until initView runs, and onClick
     * passes whatever it holds.
     */
    BiographyUserInfoBean mBean;
    @BindView(R.id.name_ly)
    NewsBottomLayout mNameLy;
    @BindView(R.id.tv_source)
    TextView mNameTv;
    @BindView(R.id.edit_iv)
    ImageView mEditIv;
    @BindView(R.id.info_tv)
    TextView mInfoTv;
    @BindView(R.id.city_tv)
    TextView mCityTv;
    @BindView(R.id.avatar_iv)
    CircleImageView mAvatarIv;
    @BindView(R.id.sex_iv)
    ImageView mSexIv;


    public BiographyUserInfoViewHolder(View itemView) {
        super(itemView);
        // The holder itself is the click handler, and only the edit icon is wired to it, so
        // onViewClick always receives the edit view.
        mEditIv.setOnClickListener(this);
    }

    @Override
    public void initView(int position, Object baseBean) {
        super.initView(position, baseBean);
        mBean = (BiographyUserInfoBean)baseBean;
        // With no user info, no view is updated, so a reused holder keeps the text and images of
        // the row it showed before.
        if (null != mBean.getUserInfo()) {
            if (mBean.isPeep()) {
                mEditIv.setVisibility(View.GONE);
            } else {
                mEditIv.setVisibility(View.VISIBLE);
            }

            mNameTv.setText(mBean.getUserInfo().getName());
            // Posted so it runs after layout, when getLayout() is available and ellipsis can be
            // measured.
            mNameTv.post(new Runnable() {
                @Override
                public void run() {
                    // Only a truncated first line changes the margin. For example, if mNameLy is
                    // 400 px wide and 59 dp converts to 150 px, maxWidth is 250. An ellipsized
                    // width of 200 then gives a right margin of 50, while 260 resets the margin to
                    // 0.
                    if (mNameTv.getLayout().getEllipsisCount(0) > 0) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mNameTv.getLayoutParams();
                        int leftWidth = mNameTv.getLayout().getEllipsizedWidth();
                        int maxWidth = mNameLy.getWidth() - SystemUtils.dip2px(59);
                        if (leftWidth < maxWidth) {
                            layoutParams.setMargins(0, 0, maxWidth - leftWidth, 0);
                        }else {
                            layoutParams.setMargins(0, 0, 0, 0);
                        }

                        mNameTv.setLayoutParams(layoutParams);
                        mNameTv.invalidate();
                    }

                }
            });

            // Chooses one of four formats by which visa fields are empty. If both are empty, only
            // the age shows. If only the visa name is empty, the age is followed by the due date.
            // If only the due date is empty, the result is age · visa name. Otherwise all three
            // appear.
            if (TextUtils.isEmpty(mBean.getUserInfo().getVisaDueDate()) && TextUtils.isEmpty(mBean.getUserInfo().getVisaName())) {
                mInfoTv.setText(mBean.getUserInfo().getAge());
            } else if(TextUtils.isEmpty(mBean.getUserInfo().getVisaName())) {
                mInfoTv.setText(String.format("%s ·（%s签证到期）", mBean.getUserInfo().getAge(), mBean.getUserInfo().getVisaDueDate()));
            } else if (TextUtils.isEmpty(mBean.getUserInfo().getVisaDueDate())) {
                mInfoTv.setText(String.format("%s · %s", mBean.getUserInfo().getAge(), mBean.getUserInfo().getVisaName()));
            } else {
                mInfoTv.setText(String.format("%s · %s（%s签证到期）", mBean.getUserInfo().getAge(), mBean.getUserInfo().getVisaName(), mBean.getUserInfo().getVisaDueDate()));
            }

            mCityTv.setText(mBean.getUserInfo().getCity());

            ImageUtils.setBiographyFaceViewWithUrl(mContext, mBean.getUserInfo().getFace(), mAvatarIv);

            // Gender 1 selects the boy icon; every other value, including 0, shows the girl icon.
            if (1 == mBean.getUserInfo().getGender()) {
                mSexIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sex_boy_icon));
            } else {
                mSexIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sex_girl_icon));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (null != mListener) {
            mListener.onViewClick(v, mBean);
        }
    }
}
