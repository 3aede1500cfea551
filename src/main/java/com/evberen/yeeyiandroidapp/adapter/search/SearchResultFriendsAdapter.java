/*
 * Lists user search results, one row type per user, each bound by SearchResultFriendsViewHolder
 * with its position, user bean and the current keyword. Results arrive through addList, which
 * refreshes the list. clearList does not refresh. The click listener is handed to holders when
 * they are created.
 */
package com.evberen.yeeyiandroidapp.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.search.viewholder.SearchBaseViewHolder;
import com.evberen.yeeyiandroidapp.adapter.search.viewholder.SearchResultFriendsViewHolder;
import com.evberen.yeeyiandroidapp.entity.UserByNameBean;
import com.evberen.yeeyiandroidapp.interfaces.OnListItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFriendsAdapter extends RecyclerView.Adapter<SearchBaseViewHolder> {

    private Context mContext;
    /**
     * Created in the constructor and never reassigned.
     */
    private List<UserByNameBean.UsersBean> mList;
    private String mKeyword;
    private OnListItemClickListener onListItemClickListener;

    /**
     * Used on the next bind only; rows already shown keep the keyword they were bound with.
     */
    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    public void setOnListItemClickListener(OnListItemClickListener onListItemClickListener) {
        this.onListItemClickListener = onListItemClickListener;
    }

    /**
     * A null page is ignored; any other list is appended and the whole view refreshed.
     */
    public void addList(List<UserByNameBean.UsersBean> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify the view; the empty state appears on the next refresh.
     */
    public void clearList() {
        if (mList != null) {
            mList.clear();
        }
    }

    public SearchResultFriendsAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    @Override
    public SearchBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchBaseViewHolder viewHolder = null;
        // Every row uses the same layout, so viewType is not consulted. The listener is captured
        // here, at creation time.
        viewHolder = new SearchResultFriendsViewHolder(getViewHolderView(R.layout.search_item_friends, parent));
        viewHolder.setOnListItemClickListener(onListItemClickListener);
        return viewHolder;
    }

    public View getViewHolderView(int resource, ViewGroup root) {
        return LayoutInflater.from(mContext).inflate(resource, root, false);
    }


    @Override
    public void onBindViewHolder(SearchBaseViewHolder viewHolder, int position) {
        viewHolder.initView(position, mList.get(position), mKeyword);
    }

    @Override
    public int getItemCount() {
        // Returns 0 if the list is null.
        return mList == null ? 0 : mList.size();
    }
}
