/*
 * Shows one list item from a SuBiographyBean: the subject, a summary joined from the first list
 * option, property and experience, the newer of two timestamps as a date, and an alternating row
 * background. initView stores the bean in mBean. onClick reads mBean to open
 * CategoryContentActivity with the item's tid, so a click needs a bean that is already bound.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder.success;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.biography.success.SuBiographyBean;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

public class SuBiographyItemViewHolder extends SuBiographyBaseViewHolder implements View.OnClickListener {
    @BindView(R.id.title)
    TextView mTitleTv;
    @BindView(R.id.created_date)
    TextView mDateTv;
    @BindView(R.id.list_option_1)
    TextView mContentTv;
    @BindView(R.id.iv_favorite)
    ImageView mRightIv;
    @BindView(R.id.bottom_root_ly)
    LinearLayout mRootLy;
    SuBiographyBean mBean;



    public SuBiographyItemViewHolder(View view) {
        super(view);

        // The favorite icon is hidden on every row of this type.
        mRightIv.setVisibility(View.GONE);
        mRootLy.setOnClickListener(this);
    }

    @Override
    public void initView(SuBiographyBean bean, int position) {
        super.initView(bean, position);

        mBean = bean;

        mTitleTv.setText(mBean.getItem().getSubject());

        // Starts from the first list option, so getList_option() must hold at least one element. "
        // | " joins only non-empty parts. Option "A", property "B" and experience "3" give "A | B
        // | " plus the experience string and "3". An empty option with property "B" gives just
        // "B".
        String temp = mBean.getItem().getList_option().get(0);
        if (!TextUtils.isEmpty(mBean.getItem().getProperty()))
            if (!TextUtils.isEmpty(temp))
                temp = temp + " | " + mBean.getItem().getProperty();
            else
                temp = mBean.getItem().getProperty();

        if (!TextUtils.isEmpty(mBean.getItem().getExperience()))
            if (!TextUtils.isEmpty(temp))
                temp = temp + " | " + mContext.getString(R.string.experience) + mBean.getItem().getExperience();
            else
                temp = mContext.getString(R.string.experience) + mBean.getItem().getExperience();

        mContentTv.setText(temp);

        // The larger of the two parsed values is shown; on a tie, dateline is used.
        long lastPost = SystemUtils.strToLong(mBean.getItem().getLastpost());
        long dateline = SystemUtils.strToLong(mBean.getItem().getDateline());

        //取最後更新時間
        if (lastPost > dateline) {
            mDateTv.setText(DateTimeUtil.genYearMonthDayFromUnixTimestamp(lastPost));
        } else {
            mDateTv.setText(DateTimeUtil.genYearMonthDayFromUnixTimestamp(dateline));
        }

        // Even positions get #ffffff and odd ones #fafafa, so adjacent rows alternate.
        if (0 == position % 2) {
            mRootLy.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            mRootLy.setBackgroundColor(Color.parseColor("#fafafa"));
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The cast requires mContext to be an Activity.
        intent.setClass((Activity)mContext, CategoryContentActivity.class);
        intent.putExtra("tid", mBean.getItem().getTid());
        mContext.startActivity(intent);
    }
}
