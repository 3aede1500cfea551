/*
 * Sets the text and rounded background of follow buttons. Each public setter passes its own
 * not-followed label to applyStatus, which chooses the text, and style draws either the filled
 * blue look or the grey outlined one. setBtnTagSub does the same for tags, with only two states. A
 * null view is ignored.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/**
 * 关注按钮的样式和文字。friendstatus：0 未关注，1 已关注，2 互相关注。
 * 各列表判断点击是关注还是取消，是比较按钮上的文字，所以各处未关注时的文字保持原样
 * （"+关注"、"+ 关注"、" + 关注"）。
 */
public class ColorUiUtil {

    /**
     * Parsed once when the class loads and shared by every button.
     */
    private static final int BLUE = Color.parseColor("#4280E3");
    private static final int GREY = Color.parseColor("#999999");

    /**
     * 列表里的关注按钮，未关注为 "+关注"
     */
    public static void setBtnSub(TextView view, int friendStatus) {
        applyStatus(view, friendStatus, "+关注");
    }

    /**
     * 他人主页的关注按钮，未关注为 "+关注"
     */
    public static void setBtnSubFromOtherUser(TextView view, int friendStatus) {
        applyStatus(view, friendStatus, "+关注");
    }

    /**
     * 关注动态里推荐用户的按钮，未关注为 "+ 关注"
     */
    public static void setBtnSubFromFocus(TextView view, int friendStatus) {
        applyStatus(view, friendStatus, "+ 关注");
    }

    /**
     * 可能感兴趣的人列表的按钮，未关注为 " + 关注"
     */
    public static void setBtnSubFroInterested(TextView view, int friendStatus) {
        applyStatus(view, friendStatus, " + 关注");
    }

    /**
     * 标签关注按钮：0 未关注（"+ 关注"），其他为已关注
     */
    public static void setBtnTagSub(TextView view, int status) {
        if (view == null) {
            return;
        }
        // Only 0 means not followed; every other value shows the followed text and the grey style.
        if (status == 0) {
            view.setText("+ 关注");
            style(view, true);
        } else {
            view.setText("已关注");
            style(view, false);
        }
    }

    private static void applyStatus(TextView view, int friendStatus, String followLabel) {
        if (view == null) {
            return;
        }
        // Any status other than 1 or 2, including unknown values, shows the follow label and the
        // blue style.
        if (friendStatus == 1) {
            view.setText("已关注");
            style(view, false);
        } else if (friendStatus == 2) {
            view.setText("互相关注");
            style(view, false);
        } else {
            view.setText(followLabel);
            style(view, true);
        }
    }

    /**
     * 未关注：蓝底白字；已关注：灰框灰字
     */
    private static void style(TextView view, boolean canFollow) {
        // A fresh drawable on every call, so no two buttons share a background whose colour
        // another call would change.
        GradientDrawable background = new GradientDrawable();
        // Radius is 14 dp converted to px; at density 3 that is 42 px.
        background.setCornerRadius(view.getResources().getDisplayMetrics().density * 14);
        if (canFollow) {
            background.setColor(BLUE);
            view.setTextColor(Color.WHITE);
        } else {
            background.setColor(Color.WHITE);
            // The stroke is 1 dp but at least 1 px, so a density of 0.75 still draws a 1 px
            // border.
            background.setStroke(Math.max(1, (int) view.getResources().getDisplayMetrics().density), GREY);
            view.setTextColor(GREY);
        }
        view.setBackground(background);
    }
}
