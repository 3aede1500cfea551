/*
 * Connects the category index fragment's view fields to the views in an inflated layout, and later
 * detaches them. The constructor finds each view by resource ID inside the given root and assigns
 * it to the matching field on the target. unbind then clears every one of those fields and forgets
 * the target. It must therefore run after the constructor, and it may run only once.
 */
package com.evberen.yeeyiandroidapp.fragment.tabs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.ClearEditText;
import com.evberen.yeeyiandroidapp.view.GridViewForScrollView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;
import com.youth.banner.Banner;

public class CategoryIndexFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind and null afterwards, which is how a repeated unbind
     * is detected.
     */
    private CategoryIndexFragment target;

    public CategoryIndexFragment_ViewBinding(CategoryIndexFragment target, View source) {
        this.target = target;

        // Each lookup is required: if the ID is absent from source or the view has another type,
        // the call throws with the quoted field description, so the layout must contain all twelve
        // views.
        target.mHotGridView = Utils.findRequiredViewAsType(source, R.id.gv_category_hot, "field 'mHotGridView'", GridViewForScrollView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_category_index, "field 'mListView'", ListViewForScrollView.class);
        target.mNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_bg, "field 'mNetworkErrorView'", LinearLayout.class);
        target.mEmptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_bg, "field 'mEmptyDataView'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mPushLy = Utils.findRequiredViewAsType(source, R.id.push_ly, "field 'mPushLy'", LinearLayout.class);
        target.mCityLy = Utils.findRequiredViewAsType(source, R.id.city_ly, "field 'mCityLy'", LinearLayout.class);
        target.mCityTv = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mCityTv'", TextView.class);
        target.mPublishView = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'mPublishView'", TextView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext_search, "field 'mEditText'", ClearEditText.class);
        // Unlike the other lookups, this one has no type argument, so mBannerLy receives the view
        // as a plain View.
        target.mBannerLy = Utils.findRequiredView(source, R.id.banner_ly, "field 'mBannerLy'");
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBannerView'", Banner.class);
    }

    @Override
    public void unbind() {
        CategoryIndexFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a second unbind hits the check above and throws
        // instead of running again.
        this.target = null;

        // Nulling each field drops the fragment's references to the old view tree, so the views of
        // a destroyed layout are not held after unbinding.
        target.mHotGridView = null;
        target.mListView = null;
        target.mNetworkErrorView = null;
        target.mEmptyDataView = null;
        target.mProgressBar = null;
        target.mPushLy = null;
        target.mCityLy = null;
        target.mCityTv = null;
        target.mPublishView = null;
        target.mEditText = null;
        target.mBannerLy = null;
        target.mBannerView = null;
    }
}
