/*
 * Binds a click listener that opens OtherUserActivity2 for a user id, or shows a warning toast
 * when the uid is 0, the anonymous user. The application context is captured once in a static
 * initializer. Because an activity is started from that non-activity context,
 * FLAG_ACTIVITY_NEW_TASK is required.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evberen.yeeyiandroidapp.BaseApplication;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;

public class OtherUserUtils {

    public final static String TAG = UserUtils.class.getSimpleName();

    private static Context mContext;

    static {
        if (mContext == null) {
            mContext = BaseApplication.getInstance().getApplicationContext();
        }
    }

    public static void gotoOtherUserDetail(View view, final int uid) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uid != 0) { // uid为0的是匿名用户
                    Intent intent = new Intent(mContext, OtherUserActivity2.class);
                    intent.putExtra("uid", uid);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, R.string.anonymous_user_warning, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
