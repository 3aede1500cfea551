/*
 * Callback that receives an image element along with a GridViewForScrollView instance.
 */
package com.beldara.form.interfaces;

import com.beldara.form.el.HImageElement;
import com.beldara.form.util.GridViewForScrollView;

public interface ImageCallbackListener {
    void onCallbackImage(HImageElement element, GridViewForScrollView grid);
}
