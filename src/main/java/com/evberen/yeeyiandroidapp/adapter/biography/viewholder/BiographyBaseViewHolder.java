/*
 * Base for the biography form rows: it binds the shared name, required-marker and divider views,
 * and keeps the context and listener that subclasses use. Subclasses call initView first to set
 * the divider, then fill their own views, and call showMust and updateView as needed.
 */
package com.evberen.yeeyiandroidapp.adapter.biography.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.biography.BiographyBaseBean;
import com.evberen.yeeyiandroidapp.interfaces.biography.BiographyListener;

public class BiographyBaseViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.name_tv)
    TextView mNameTv;

    @BindView(R.id.must_tv)
    TextView mMustTv;

    @BindView(R.id.line_v)
    View mLineV;

    Context mContext;

    BiographyListener mListener;

    public BiographyBaseViewHolder(View itemView) {
        super(itemView);
        // ButterKnife binds the fields of the runtime subclass here as well, so subclass views are
        // ready when the subclass constructors continue.
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
    }

    /**
     * The bean must be a BiographyBaseBean, or the cast throws. The divider is set only when the
     * layout has one.
     */
    public void initView(int position, Object bean) {

        if (mLineV != null) {
            if (((BiographyBaseBean)bean).isShowLine()) {
                mLineV.setVisibility(View.VISIBLE);
            } else {
                mLineV.setVisibility(View.GONE);
            }
        }
    }

    public void showMust(boolean visible) {
        if (mMustTv != null) {
            if (visible) {
                mMustTv.setVisibility(View.VISIBLE);
            } else {
                mMustTv.setVisibility(View.GONE);
            }
        }
    }

    public void updateView() {}

    public void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Subclasses pass this listener on when the row is clicked, or hand it to their input views.
     */
    public void setMustListener(BiographyListener listener) {
        mListener = listener;
    }

}
