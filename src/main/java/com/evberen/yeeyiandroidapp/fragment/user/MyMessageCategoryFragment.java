/*
 * Reuses the inherited thread-message list; a tap opens CategoryContentActivity for the item's
 * thread id with isUserPage set. The two getters return fixed values for the base class.
 */
package com.evberen.yeeyiandroidapp.fragment.user;

import android.content.Intent;

import com.evberen.yeeyiandroidapp.network.model.MyCommentCategoryListItem;
import com.evberen.yeeyiandroidapp.ui.category.CategoryContentActivity;

public class MyMessageCategoryFragment extends MyMessageThreadFragment {

    @Override
    protected void itemClick(MyCommentCategoryListItem item) {
        Intent intent = new Intent();
        intent.setClass(getContext(), CategoryContentActivity.class);
        intent.putExtra("tid", item.getThreadInfo().getTid());
        // Put as a String, so the receiver has to read it as a string extra.
        intent.putExtra("isUserPage", "1");
        startActivity(intent);
    }

    @Override
    protected int getClearCountType() {
        return 3;
    }

    @Override
    protected int getType() {
        return 2;
    }
}
