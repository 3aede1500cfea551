/*
 * Turns a list of search-result topic items into RecyclerView rows. getItemViewType inspects each
 * item's tag, ad and picture fields to pick an integer view type, onCreateViewHolder maps that
 * type to a layout and holder class and hands both listeners to the holder, and onBindViewHolder
 * passes the item and the current keyword to the holder. Listeners and the keyword must be set
 * before rows are created or bound, because holders copy them at that moment. Items are only
 * appended through addList or removed all at once with clearList.
 */
package com.evberen.yeeyiandroidapp.adapter.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.search.viewholder.SearchBaseViewHolder;
import com.evberen.yeeyiandroidapp.adapter.search.viewholder.SearchTagViewHolder;
import com.evberen.yeeyiandroidapp.adapter.search.viewholder.SearchTopicViewHolder;
import com.evberen.yeeyiandroidapp.interfaces.OnListItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.OnMoreActionListener;
import com.evberen.yeeyiandroidapp.network.model.SearchTopicBean;
import com.evberen.yeeyiandroidapp.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索帖子列表适配器
 */
public class SearchResultTopicAdapter extends RecyclerView.Adapter<SearchBaseViewHolder> {

    public static final int FROM_OTHER = 0;
    public static final int FROM_TOPIC = 1;
    public static final int FROM_FRIEND = 2;
    /**
     * View-type codes returned by getItemViewType for plain (4) and video (5) non-ad topics.
     */
    public static final int TOPIC_TYPE = 4;
    public static final int TOPIC_VIDEO_TYPE = 5;
    private int from = FROM_OTHER;

    private String mKeyword;
    private Context mContext;
    /**
     * Created empty in the constructor and never replaced, so it is never null.
     */
    private List<SearchTopicBean.SearchTopicItem> mList;
    private LayoutInflater mLayoutInflater;
    private OnMoreActionListener mMoreActionListener;
    private OnListItemClickListener onListItemClickListener;
    private int mPosition ;
    private int currentVolum;


    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }


    public void setOnMoreActionListener(OnMoreActionListener onMoreActionListener) {
        mMoreActionListener = onMoreActionListener;
    }

    public OnListItemClickListener getOnListItemClickListener() {
        return onListItemClickListener;
    }

    public void setOnListItemClickListener(OnListItemClickListener onListItemClickListener) {
        this.onListItemClickListener = onListItemClickListener;
    }

    public SearchResultTopicAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mList = new ArrayList<>();
    }

    /**
     * Null input is ignored; otherwise items go after the existing ones, e.g. two pages of 20 give
     * 40 rows, and the whole list is redrawn.
     */
    public void addList(List<SearchTopicBean.SearchTopicItem> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearList() {
        if (mList != null) {
            mList.clear();
        }
    }

    @Override
    public SearchBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchBaseViewHolder mSearchBaseViewHolder;

        // Every code getItemViewType can return has its own branch except 3, which falls through
        // to the final else and the item_news_type3 layout.
        if (viewType== SearchResultTopicAdapter.TOPIC_TYPE) {
            LogUtil.debug_d("帖子类型","普通");
            mSearchBaseViewHolder = new SearchTopicViewHolder(getViewHolderView(R.layout.item_topic_common_list, parent));
        } else if(viewType== SearchResultTopicAdapter.TOPIC_VIDEO_TYPE){
            LogUtil.debug_d("帖子类型","小视频");
            mSearchBaseViewHolder = new SearchTopicViewHolder(getViewHolderView(R.layout.item_topic_video_common_list, parent));
        }else if (viewType == 0) {
            mSearchBaseViewHolder = new SearchTopicViewHolder(getViewHolderView(R.layout.item_news_type0, parent));

        } else if (viewType == 1) {
            mSearchBaseViewHolder = new SearchTopicViewHolder(getViewHolderView(R.layout.item_news_type1, parent));
        } else if (viewType == 2) {
            mSearchBaseViewHolder = new SearchTopicViewHolder(getViewHolderView(R.layout.item_news_type2, parent));


        }else if(viewType==6){
            mSearchBaseViewHolder = new SearchTopicViewHolder(getViewHolderView(R.layout.item_news_type6, parent));


        }else if (viewType == 8) {
            mSearchBaseViewHolder = new SearchTopicViewHolder(getViewHolderView(R.layout.item_topic_ad_container, parent));

        } else if (viewType == 9) {
            // Type 9 is the only one that gets a tag holder; every other type shares
            // SearchTopicViewHolder with a different layout.
            mSearchBaseViewHolder = new SearchTagViewHolder(getViewHolderView(R.layout.search_item_result_tag, parent));

        } else {
            mSearchBaseViewHolder = new SearchTopicViewHolder(getViewHolderView(R.layout.item_news_type3, parent));

        }
        // Listeners are copied into the holder when it is created, so a listener set later reaches
        // only holders created after that.
        mSearchBaseViewHolder.setOnListItemClickListener(onListItemClickListener);
        if (mSearchBaseViewHolder instanceof SearchTopicViewHolder) {
            ((SearchTopicViewHolder) mSearchBaseViewHolder).setOnMoreActionListener(mMoreActionListener);
        }

        return mSearchBaseViewHolder;
    }

    public View getViewHolderView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent,false);

    }

    @Override
    public void onBindViewHolder(SearchBaseViewHolder holder, int position) {
        // The first argument is the view-type code, not the adapter position.
        holder.initView(getItemViewType(position), mList.get(position), mKeyword);
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in priority order: a non-empty tag id beats every ad flag, then Google ad,
        // video ad, non-ad topic, and last the ad picture style. For example an item with no tag
        // id, both ad flags 0, isAds 1 and pic_style "three" returns 3.
        if (!TextUtils.isEmpty(mList.get(position).getTagId())) {
            return 9;
        } else {
            if (mList.get(position).getIsAdGoogle() == 1) {
                return 8;
            } else {
                if (mList.get(position).getIsAdVideo() == 1) {
                    //视频
                    return 6;
                } else {
                    if (mList.get(position).getIsAds() == 0) {
                        //为普通类型或者视频类型帖子
                        if (mList.get(position).getTidType() == 2) {
                            //视频类型
                            return 5;
                        }
                        //普通类型
                        return 4;
                    } else {
                        // A null or unrecognised style falls back to type 1.
                        String picType = mList.get(position).getPic_style();
                        if (picType != null) {
                            if (picType.equals("large")) {
                                return 2;
                            } else if (picType.equals("none")) {
                                return 0;
                            } else if (picType.equals("three")) {
                                return 3;
                            } else {
                                return 1;
                            }

                        } else {
                            return 1;
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


}
