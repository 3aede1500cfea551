/*
 * Lists news search results that can mix news items with hot comment items in one untyped list.
 * getItemViewType reads the type code from whichever of the two bean classes an entry is.
 * onCreateViewHolder maps codes 0 to 8 to news layouts, 9 to a column row and 10 to a hot comment
 * row, and falls back to the right-image news layout for anything else. Binding hands each holder
 * its position, raw entry and the current keyword. The click listener is passed to holders at
 * creation, so it should be set before rows are built.
 */
package com.evberen.yeeyiandroidapp.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.search.viewholder.SearchBaseViewHolder;
import com.evberen.yeeyiandroidapp.adapter.search.viewholder.SearchColumnViewHolder;
import com.evberen.yeeyiandroidapp.adapter.search.viewholder.SearchHotCommentViewHolder;
import com.evberen.yeeyiandroidapp.adapter.search.viewholder.SearchNewsViewHolder;
import com.evberen.yeeyiandroidapp.interfaces.OnListItemClickListener;
import com.evberen.yeeyiandroidapp.network.model.SearchNewsBean;

import java.util.ArrayList;
import java.util.List;

public class SearchResultNewsAdapter extends RecyclerView.Adapter<SearchBaseViewHolder> {

    private Context mContext;
    /**
     * Typed as Object because it holds both SearchHotCommentItem and SearchNewsItem entries.
     */
    private List<Object> mList;
    private String mKeyword;
    private OnListItemClickListener onListItemClickListener;

    /**
     * Rows already on screen keep the old keyword until they are rebound.
     */
    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    public void setOnListItemClickListener(OnListItemClickListener onListItemClickListener) {
        this.onListItemClickListener = onListItemClickListener;
    }

    public SearchResultNewsAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Accepts a list of either bean type; a null list is ignored, and otherwise the items are
     * appended and the view refreshed.
     */
    public void addList(List<?> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify the view; the cleared state shows on the next refresh.
     */
    public void clearList() {
        if (mList != null) {
            mList.clear();
        }
    }

    @Override
    public SearchBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchBaseViewHolder viewHolder = null;
        // Codes 0 to 8 all bind through SearchNewsViewHolder and differ only in layout.
        if (viewType == 0) {
            viewHolder = new SearchNewsViewHolder(getViewHolderView(R.layout.item_news_type0, parent));
        } else if (viewType == 1) {
            viewHolder = new SearchNewsViewHolder(getViewHolderView(R.layout.item_news_type_image_right, parent));
        } else if (viewType == 2) {
            viewHolder = new SearchNewsViewHolder(getViewHolderView(R.layout.item_news_type2, parent));
        } else if (viewType == 3) {
            viewHolder = new SearchNewsViewHolder(getViewHolderView(R.layout.item_news_type3, parent));
        } else if (viewType == 4) {
            viewHolder = new SearchNewsViewHolder(getViewHolderView(R.layout.item_news_category, parent));
        } else if (viewType == 5) {
            viewHolder = new SearchNewsViewHolder(getViewHolderView(R.layout.item_news_topic, parent));
        } else if (viewType == 6) {
            viewHolder = new SearchNewsViewHolder(getViewHolderView(R.layout.item_news_type6, parent));
        } else if (viewType == 7) {
            viewHolder = new SearchNewsViewHolder(getViewHolderView(R.layout.item_news_type7, parent));
        } else if (viewType == 8) {
            viewHolder = new SearchNewsViewHolder(getViewHolderView(R.layout.item_news_ad_container, parent));

        } else if (viewType == 9) {
            viewHolder = new SearchColumnViewHolder(getViewHolderView(R.layout.item_column_cid, parent));
        } else if (viewType == 10) {
            viewHolder = new SearchHotCommentViewHolder(getViewHolderView(R.layout.item_hot_comment, parent));
        } else {
            viewHolder = new SearchNewsViewHolder(getViewHolderView(R.layout.item_news_type_image_right, parent));
        }


        // The listener is captured at creation time; replacing it later does not reach existing
        // holders.
        viewHolder.setOnListItemClickListener(onListItemClickListener);
        return viewHolder;
    }

    public View getViewHolderView(int resource, ViewGroup root) {
        return LayoutInflater.from(mContext).inflate(resource, root, false);
    }

    @Override
    public int getItemViewType(int position) {
        // An entry that is not a hot comment is cast to SearchNewsItem, so an object of any other
        // class throws ClassCastException here.
        if (mList.get(position) instanceof SearchNewsBean.SearchHotCommentItem) {
            return ((SearchNewsBean.SearchHotCommentItem) mList.get(position)).getType();
        } else {
            return ((SearchNewsBean.SearchNewsItem) mList.get(position)).getType();
        }
    }


    @Override
    public void onBindViewHolder(SearchBaseViewHolder viewHolder, int position) {
        // The holder receives the raw entry and casts it according to the kind it was built for.
        viewHolder.initView(position, mList.get(position), mKeyword);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
