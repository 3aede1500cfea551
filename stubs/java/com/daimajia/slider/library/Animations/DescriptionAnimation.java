// Stand-in for AndroidImageSlider (com.daimajia.slider): fades in the description bar of the
// slide that has just been shown.
package com.daimajia.slider.library.Animations;

import android.view.View;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

public class DescriptionAnimation {

    public void onNextItemAppear(View view) {
        if (view == null) {
            return;
        }
        View description = view.findViewWithTag(BaseSliderView.DESCRIPTION_TAG);
        if (description != null) {
            // The library slides it up instead.
            description.setAlpha(0f);
            description.animate().alpha(1f).setDuration(400).start();
        }
    }
}
