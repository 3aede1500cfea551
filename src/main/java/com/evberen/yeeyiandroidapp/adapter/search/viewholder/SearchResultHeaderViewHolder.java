/*
 * Binds a header row that shows the search keyword in red, followed by the result type text. A
 * keyword longer than 10 characters is cut to its first 10 and given an ellipsis. The red span
 * covers only the keyword part, so the type text keeps its default color.
 */
package com.evberen.yeeyiandroidapp.adapter.search.viewholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.search.SearchHeaderBean;

/**
 * 搜索按具体版块搜索结果;
 */
public class SearchResultHeaderViewHolder extends SearchBaseViewHolder {

    @BindView(R.id.header_tv)
    TextView mHeaderTv;

    SearchHeaderBean mBean;

    public SearchResultHeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(int position, Object bean) {
        super.initView(position, bean);
        mBean = (SearchHeaderBean) bean;

        String bookName = mBean.getKeywords();
        // For example, a 14-character keyword becomes its first 10 characters plus "...", and that
        // 13-character prefix is the part colored red.
        if (bookName.length() > 10) {
            String subStr = bookName.substring(0, 10);
            bookName = subStr + "...";
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(bookName + mBean.getTypeStr());
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#D90000")), 0,
                bookName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mHeaderTv.setText(spannableStringBuilder);
    }
}
