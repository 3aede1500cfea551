// Stand-in for AndroidImageSlider (com.daimajia.slider): a slide that shows just its image.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class DefaultSliderView extends BaseSliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView target = new ImageView(getContext());
        bindEventAndShow(target, target);
        return target;
    }
}
