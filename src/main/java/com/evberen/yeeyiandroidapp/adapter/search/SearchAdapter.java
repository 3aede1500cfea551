/*
 * Backs the search page list, which mixes titles, history, hot news, hot tags, result headers and
 * footers, tags and a pull-down category in one list of SearchBaseBean. Each bean's getType picks
 * one of nine holder classes and layouts in onCreateViewHolder. Binding passes the position, the
 * bean and the current keyword to the holder's initView. The click listener is handed to each
 * holder when it is created, so it must be set before the list is first laid out to reach every
 * row.
 */
package com.evberen.yeeyiandroidapp.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.search.viewholder.SearchBaseViewHolder;
import com.evberen.yeeyiandroidapp.adapter.search.viewholder.SearchHistoryViewHolder;
import com.evberen.yeeyiandroidapp.adapter.search.viewholder.SearchHotNewsViewHolder;
import com.evberen.yeeyiandroidapp.adapter.search.viewholder.SearchHotTagViewHolder;
import com.evberen.yeeyiandroidapp.adapter.search.viewholder.SearchLineViewHolder;
import com.evberen.yeeyiandroidapp.adapter.search.viewholder.SearchPullDownCategoryViewHolder;
import com.evberen.yeeyiandroidapp.adapter.search.viewholder.SearchResultFooterViewHolder;
import com.evberen.yeeyiandroidapp.adapter.search.viewholder.SearchResultHeaderViewHolder;
import com.evberen.yeeyiandroidapp.adapter.search.viewholder.SearchResultTagViewHolder;
import com.evberen.yeeyiandroidapp.adapter.search.viewholder.SearchTitleViewHolder;
import com.evberen.yeeyiandroidapp.entity.search.SearchBaseBean;
import com.evberen.yeeyiandroidapp.interfaces.OnListItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchBaseViewHolder> {

    private Context mContext;
    /**
     * Created in the constructor and never reassigned, so it is never null; the null checks in
     * addList and clearList cannot fail.
     */
    private List<SearchBaseBean> mList;
    /**
     * Passed to each holder on bind; setting it does not refresh rows already on screen.
     */
    private String mKeyword;
    private OnListItemClickListener onListItemClickListener;

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    /**
     * Appends to the current items and refreshes the whole list.
     */
    public void addList(List<SearchBaseBean> list) {
        if (mList != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify the view; the cleared state appears on the next notify, such as the one
     * addList makes.
     */
    public void clearList() {
        if (mList != null) {
            mList.clear();
        }
    }

    /**
     * Returns the live list, so changes made through it bypass notification.
     */
    public List<SearchBaseBean> getList() {
        return mList;
    }

    public SearchAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    @Override
    public SearchBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchBaseViewHolder viewHolder = null;
        // Type codes 1 to 9 each map to one layout and holder. A type outside that range leaves
        // viewHolder null, and the listener call below then throws NullPointerException.
        switch (viewType) {
            case 1: {
                viewHolder = new SearchTitleViewHolder(getViewHolderView(R.layout.search_item_title, parent));
                break;
            }
            case 2: {
                viewHolder = new SearchHistoryViewHolder(getViewHolderView(R.layout.search_item_history, parent));
                break;
            }
            case 3: {
                viewHolder = new SearchLineViewHolder(getViewHolderView(R.layout.search_item_line, parent));
                break;
            }
            case 4: {
                viewHolder = new SearchHotNewsViewHolder(getViewHolderView(R.layout.search_item_hotnews, parent));
                break;
            }
            case 5: {
                viewHolder = new SearchHotTagViewHolder(getViewHolderView(R.layout.search_item_hottag, parent));
                break;
            }
            case 6: {
                viewHolder = new SearchResultHeaderViewHolder(getViewHolderView(R.layout.search_item_header, parent));
                break;
            }
            case 7: {
                viewHolder = new SearchResultFooterViewHolder(getViewHolderView(R.layout.search_item_footer, parent));
                break;
            }
            case 8: {
                viewHolder = new SearchResultTagViewHolder(getViewHolderView(R.layout.search_item_tag, parent));
                break;
            }
            case 9: {
                viewHolder = new SearchPullDownCategoryViewHolder(getViewHolderView(R.layout.search_item_pulldown_category, parent));
                break;
            }
        }
        // The listener is taken at creation time; replacing it later does not reach holders that
        // already exist.
        viewHolder.setOnListItemClickListener(onListItemClickListener);
        return viewHolder;
    }

    public OnListItemClickListener getOnListItemClickListener() {
        return onListItemClickListener;
    }

    public void setOnListItemClickListener(OnListItemClickListener onListItemClickListener) {
        this.onListItemClickListener = onListItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type code drives which holder onCreateViewHolder builds.
        return mList.get(position).getType();
    }

    public View getViewHolderView(int resource, ViewGroup root) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params are resolved.
        return LayoutInflater.from(mContext).inflate(resource, root, false);
    }


    @Override
    public void onBindViewHolder(SearchBaseViewHolder viewHolder, int position) {
        viewHolder.initView(position, mList.get(position), mKeyword);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


}
