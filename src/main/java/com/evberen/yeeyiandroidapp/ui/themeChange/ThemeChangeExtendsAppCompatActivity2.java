package com.evberen.yeeyiandroidapp.ui.themeChange;

import com.evberen.yeeyiandroidapp.ui.base.BaseActivity3;

/**
 * 新闻详情页基类：与 ThemeChangeExtendsAppCompatActivity 相同的前后台、启动广告和统计规则，
 * 但不自动套用字号主题，子类在 super.onCreate 之后自己调用 ThemeChangeUtil.changeTheme。
 */
public class ThemeChangeExtendsAppCompatActivity2 extends BaseActivity3 {
}
