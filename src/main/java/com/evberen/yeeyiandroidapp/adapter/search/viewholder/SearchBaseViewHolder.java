/*
 * Base holder for search rows: binds annotated views on construction, records the search keyword
 * on each bind and forwards to the two-argument initView that subclasses override, and offers
 * setKeyText to draw keyword matches in red. The item-click listener is stored here and read by
 * subclasses when a row is tapped.
 */
package com.evberen.yeeyiandroidapp.adapter.search.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.interfaces.OnListItemClickListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 所有ViewHodler的父类
 */
public class SearchBaseViewHolder extends RecyclerView.ViewHolder {

    protected String mKeyword;
    Context mContext;
    private OnListItemClickListener onListItemClickListener;


    public SearchBaseViewHolder(View itemView) {
        super(itemView);
        // Binding runs in the base constructor so subclass fields annotated for binding are filled
        // before the subclass constructor body uses them.
        bindView(itemView);
        mContext = itemView.getContext();
    }

    protected void bindView(View itemView) {
        ButterKnife.bind(this, itemView);
    }

    public OnListItemClickListener getOnListItemClickListener() {
        return onListItemClickListener;
    }

    public void setOnListItemClickListener(OnListItemClickListener onListItemClickListener) {
        this.onListItemClickListener = onListItemClickListener;
    }

    public void initView(int positon, Object bean, String keyword) {
        mKeyword = keyword;
        initView(positon, bean);
    }

    /**
     * Does nothing here; subclasses fill their views from the bean.
     */
    public void initView(int position, Object bean) {

    }

    protected void setKeyText(TextView tv, String allText) {
        if (TextUtils.isEmpty(mKeyword)) {
            tv.setText(allText);
        } else {
            //都转大写，匹配关键字
            String upperText = allText.toUpperCase();
            // Both strings are upper-cased and the keyword is quoted, so matching ignores case and
            // characters such as '.' or '+' are taken literally. Offsets found in the upper-cased
            // copy are applied to the original text, e.g. "Sydney rent" with keyword "syd" colours
            // characters 0 to 3.
            String keyword = mKeyword.toUpperCase();
            Pattern pattern = Pattern.compile(Pattern.quote(keyword));
            Matcher matcher = pattern.matcher(upperText);
            SpannableStringBuilder style = new SpannableStringBuilder(allText);
            while (matcher.find()) {
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#D90000")), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tv.setText(style);
        }
    }
}
