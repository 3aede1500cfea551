/*
 * Fills each view field of CategoryIndex2Activity from its resource id and later clears those
 * fields again. The one-argument constructor searches the activity window's decor view. The
 * two-argument one searches the given root, and findRequiredViewAsType fails when an id is missing
 * or the view has the wrong type, naming the field in its message. unbind sets every field and the
 * stored target to null.
 */
package com.evberen.yeeyiandroidapp.ui.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.view.GridViewForScrollView;
import com.evberen.yeeyiandroidapp.view.ListViewForScrollView;

public class CategoryIndex2Activity_ViewBinding implements Unbinder {
  private CategoryIndex2Activity target;

  public CategoryIndex2Activity_ViewBinding(CategoryIndex2Activity target) {
    // The decor view is the activity window's root, so the search covers the whole layout that
    // setContentView set.
    this(target, target.getWindow().getDecorView());
  }

  public CategoryIndex2Activity_ViewBinding(CategoryIndex2Activity target, View source) {
    this.target = target;

    // The string names the field so that a failed lookup says which binding broke; the view is
    // cast to the given class.
    target.mSpecialItem1Layout = Utils.findRequiredViewAsType(source, R.id.llyt_item_1, "field 'mSpecialItem1Layout'", LinearLayout.class);
    target.mItem1NameView = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'mItem1NameView'", TextView.class);
    target.mItem1LogoView = Utils.findRequiredViewAsType(source, R.id.iv_item1, "field 'mItem1LogoView'", ImageView.class);
    target.mItem2LogoView = Utils.findRequiredViewAsType(source, R.id.iv_item2, "field 'mItem2LogoView'", ImageView.class);
    target.mItem3LogoView = Utils.findRequiredViewAsType(source, R.id.iv_item3, "field 'mItem3LogoView'", ImageView.class);
    target.mSpecialItem4Layout = Utils.findRequiredViewAsType(source, R.id.llyt_item_4, "field 'mSpecialItem4Layout'", LinearLayout.class);
    target.mItem4NameView = Utils.findRequiredViewAsType(source, R.id.tv_name4, "field 'mItem4NameView'", TextView.class);
    target.mItem4LogoView = Utils.findRequiredViewAsType(source, R.id.iv_item4, "field 'mItem4LogoView'", ImageView.class);
    target.mSpecialItem5Layout = Utils.findRequiredViewAsType(source, R.id.llyt_item_5, "field 'mSpecialItem5Layout'", LinearLayout.class);
    target.mItem5NameView = Utils.findRequiredViewAsType(source, R.id.tv_name5, "field 'mItem5NameView'", TextView.class);
    target.mItem5LogoView = Utils.findRequiredViewAsType(source, R.id.iv_item5, "field 'mItem5LogoView'", ImageView.class);
    target.mSpecialItem6Layout = Utils.findRequiredViewAsType(source, R.id.llyt_item_6, "field 'mSpecialItem6Layout'", LinearLayout.class);
    target.mItem6NameView = Utils.findRequiredViewAsType(source, R.id.tv_name6, "field 'mItem6NameView'", TextView.class);
    target.mItem6LogoView = Utils.findRequiredViewAsType(source, R.id.iv_item6, "field 'mItem6LogoView'", ImageView.class);
    target.mHotGridView = Utils.findRequiredViewAsType(source, R.id.gv_category_hot, "field 'mHotGridView'", GridViewForScrollView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_category_index, "field 'mListView'", ListViewForScrollView.class);
    target.mCityTextView = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mCityTextView'", TextView.class);
    target.mPublishView = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'mPublishView'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryIndex2Activity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of doing nothing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer refers to the activity once this returns.
    this.target = null;

    // Each field is set to null so the activity no longer holds its views once unbound.
    target.mSpecialItem1Layout = null;
    target.mItem1NameView = null;
    target.mItem1LogoView = null;
    target.mItem2LogoView = null;
    target.mItem3LogoView = null;
    target.mSpecialItem4Layout = null;
    target.mItem4NameView = null;
    target.mItem4LogoView = null;
    target.mSpecialItem5Layout = null;
    target.mItem5NameView = null;
    target.mItem5LogoView = null;
    target.mSpecialItem6Layout = null;
    target.mItem6NameView = null;
    target.mItem6LogoView = null;
    target.mHotGridView = null;
    target.mListView = null;
    target.mCityTextView = null;
    target.mPublishView = null;
  }
}
