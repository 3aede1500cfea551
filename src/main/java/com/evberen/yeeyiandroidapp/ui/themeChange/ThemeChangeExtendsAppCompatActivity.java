/*
 * Applies the theme chosen through ThemeChangeUtil before the base onCreate runs, so every
 * subclass already has the font-size theme when it sets its layout.
 */
package com.evberen.yeeyiandroidapp.ui.themeChange;

import android.os.Bundle;

import com.evberen.yeeyiandroidapp.ui.base.BaseActivity3;
import com.evberen.yeeyiandroidapp.utils.ThemeChangeUtil;

/**
 * 内容页基类：在界面创建前套用设置里选择的正文字号主题（ThemeChangeUtil），
 * 其余（前后台、启动广告、统计）同 BaseActivity3。
 */
public class ThemeChangeExtendsAppCompatActivity extends BaseActivity3 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 主题必须在 setContentView 之前设置，字号样式才会作用到布局
        ThemeChangeUtil.changeTheme(this, getApplicationContext());
        // Runs after changeTheme so that nothing done in the base onCreate or afterwards uses the
        // previous theme.
        super.onCreate(savedInstanceState);
    }
}
