/*
 * Callback passing a clicked item together with its int position.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface AdapterItemClickListener {
    void onClickItem(Object item, int position);
}
