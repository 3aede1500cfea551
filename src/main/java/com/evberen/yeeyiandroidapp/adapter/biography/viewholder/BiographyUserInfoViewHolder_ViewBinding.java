/*
 * Links BiographyUserInfoViewHolder's seven view fields to views in the row layout, after the base
 * binding has bound the base holder's views. Unbind reverses this. Every lookup is required, so a
 * layout that lacks one of these ids, or holds a different view type, makes construction fail.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.widget.NewsBottomLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class BiographyUserInfoViewHolder_ViewBinding extends BiographyFormBaseViewHolder_ViewBinding {
  private BiographyUserInfoViewHolder target;

  public BiographyUserInfoViewHolder_ViewBinding(BiographyUserInfoViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // mNameTv binds to tv_source, matching the id in the holder's @BindView.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'mNameTv'", TextView.class);
    target.mNameLy = Utils.findRequiredViewAsType(source, R.id.name_ly, "field 'mNameLy'", NewsBottomLayout.class);
    target.mEditIv = Utils.findRequiredViewAsType(source, R.id.edit_iv, "field 'mEditIv'", ImageView.class);
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'mInfoTv'", TextView.class);
    target.mCityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'mCityTv'", TextView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", CircleImageView.class);
    target.mSexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'mSexIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw. The subclass fields are nulled before
    // super.unbind releases the base holder's fields.
    BiographyUserInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mNameLy = null;
    target.mEditIv = null;
    target.mInfoTv = null;
    target.mCityTv = null;
    target.mAvatarIv = null;
    target.mSexIv = null;

    super.unbind();
  }
}
