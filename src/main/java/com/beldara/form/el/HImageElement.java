/*
 * Binds an image grid to the form. When the UI loads, the given view becomes the element's grid,
 * its selector is made transparent, and the grid is passed with this element to a registered
 * ImageCallbackListener so outside code can fill it. Saving does nothing, and validation returns
 * null.
 */
package com.beldara.form.el;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.beldara.form.el.validator.ValidationStatus;
import com.beldara.form.interfaces.ImageCallbackListener;
import com.beldara.form.util.GridViewForScrollView;

public class HImageElement extends HElement {
    protected int elType = 9;

    private ImageCallbackListener mImageCallbackListener;

    private GridViewForScrollView noScrollgridview;

    /**
     * The listener must be set before loadValueForUI runs. Otherwise the grid is only restyled and
     * never handed on.
     */
    public void setImageCallbackListener(ImageCallbackListener listener) {
        mImageCallbackListener = listener;
    }

    @Override
    public void loadValueForUI(View element) {
        // View in: GridView
        noScrollgridview = (GridViewForScrollView) element;
        initPhotoComponent();
    }

    protected void initPhotoComponent() {
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // View out: GridView
        if (mImageCallbackListener != null) {
            mImageCallbackListener.onCallbackImage(this, noScrollgridview);
        }
    }

    @Override
    public void saveValueFromUI(View element) {
    }

    @Override
    public ValidationStatus doValidationForUI(View element) {
        return null;
    }

    @Override
    public int getElType() {
        return 9;
    }
}
