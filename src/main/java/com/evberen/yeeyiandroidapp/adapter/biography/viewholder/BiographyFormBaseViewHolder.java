/*
 * Holds what every form row shares: an optional name text and divider, the item's context for
 * toasts, and a listener that subclasses use to report clicks. Binding runs in the constructor, so
 * subclass fields bound by id are filled before a subclass constructor body runs. setListener has
 * to be called first, since subclasses skip reporting while the listener is null.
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
import com.evberen.yeeyiandroidapp.interfaces.biography.BiographyFormListener;

public class BiographyFormBaseViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.line_v)
    View mLineV;


    Context mContext;
    BiographyFormListener mListener;

    public BiographyFormBaseViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
    }

    public void initView(int position, Object data) {

        // A layout without a divider leaves mLineV null, and then this step is skipped; when the
        // divider exists, data must be a BiographyBaseBean.
        if (mLineV != null) {
            //基类
            BiographyBaseBean bean = (BiographyBaseBean) data;

            if (bean.isShowLine()) {
                mLineV.setVisibility(View.VISIBLE);
            } else {
                mLineV.setVisibility(View.GONE);
            }
        }

    }

    public void updateView() {

    }

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void setListener(BiographyFormListener mListener) {
        this.mListener = mListener;
    }
}
