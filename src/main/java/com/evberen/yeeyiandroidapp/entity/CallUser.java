/*
 * Wraps a user id and a display name as a mention that the call-edit-text library can insert. The
 * editor shows "@" plus the name in a fixed color. formatData hands out an inner converter that
 * writes only the uid inside contactUser tags, so the shown text and the formatted text both come
 * from one object.
 */
package com.evberen.yeeyiandroidapp.entity;

import android.graphics.Color;

import com.zenrevo.calledittextlibrary.edit.listener.InsertData;
import com.zenrevo.calledittextlibrary.model.FormatRange;

/**
 * @ 某人的传输格式
 */

public class CallUser implements InsertData {

    private CharSequence uid;
    private CharSequence name;

    public CallUser(CharSequence uid,CharSequence name) {
        this.uid = uid;
        this.name = name;
    }

    /**
     * 添加需要显示的数据名称。
     * @return 显示的标签名
     */
    @Override
    public CharSequence charSequence() {
        // String concatenation turns a null name into "@null" rather than throwing.
        return "@" + name;
    }

    /**
     * @return 时候一致用一个对象来传递数据。
     */
    @Override
    public FormatRange.FormatData formatData() {
        return new UserConvert(this);
    }

    /**
     * @return 需要显示的颜色
     */
    @Override
    public int color() {
        return Color.parseColor("#4280E3");
    }

    /**
     * Non-static inner class that keeps its owning CallUser. For example, a uid of "42" formats to
     * "[contactUser]42[/contactUser]", and the name never appears in that form.
     */
    private class UserConvert implements FormatRange.FormatData {

        public static final String USER_FORMART = "[contactUser]%s[/contactUser]";
        private final CallUser user;

        public UserConvert(CallUser user) {
            this.user = user;
        }

        @Override
        public CharSequence formatCharSequence() {
            return String.format(USER_FORMART , user.uid);
        }
    }
}
