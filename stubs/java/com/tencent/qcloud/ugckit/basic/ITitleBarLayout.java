// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit.basic.ITitleBarLayout): a screen's title bar.
package com.tencent.qcloud.ugckit.basic;

import android.view.View;

public interface ITitleBarLayout {
    enum POSITION {
        MIDDLE, RIGHT
    }

    void setTitle(String title, POSITION position);

    void setOnRightClickListener(View.OnClickListener listener);
}
