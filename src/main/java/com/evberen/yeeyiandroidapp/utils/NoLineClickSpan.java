/*
 * A ClickableSpan that draws its text in the TextView's link colour without an underline; onClick
 * is empty, so taps do nothing.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoLineClickSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {// 去掉链接下划线
        ds.setColor(ds.linkColor);// 设置字体色为setLinkTextColor()中的颜色
        ds.setUnderlineText(false);// 设置是否有下划线
    }

    @Override
    public void onClick(View widget) {// 点击事件

    }
}
