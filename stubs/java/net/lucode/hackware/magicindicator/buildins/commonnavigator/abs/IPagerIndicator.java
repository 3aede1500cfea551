// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): the mark drawn under the
// selected tab; it gets the title views and follows the pager's position.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPositionDataProvide(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
