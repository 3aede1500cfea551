/*
 * Backs a list of category search results in which each row shows a subject with the search
 * keyword highlighted, a post date, an optional picture and a forum name. Callers pass the list at
 * construction and can then swap, append to or clear it. They also set the keyword, the date style
 * and the divider flag before the list view draws. getView reuses rows through a ViewHolder kept
 * in the view tag and fills it from the item at that position. The no-image setting is read once
 * in the constructor, so a later change needs a new adapter.
 */
package com.evberen.yeeyiandroidapp.adapter.category;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.CategorySearchItem;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 版块搜索列表的适配器
 */

public class CategorySearchListAdapter extends BaseAdapter {
    /**
     * The only value getItemViewType returns, so every row is inflated from the same layout.
     */
    public static final int TYPE_CATEGORY = 0;

    private List<CategorySearchItem> list;
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Read from SystemUtils once at construction; when true, pictures show ImageUtils' empty list
     * placeholder instead of being loaded from their URL.
     */
    private boolean noImageMode = false;
    /**
     * When false, rows get alternating backgrounds by position; when true, the background is left
     * as the layout defines it.
     */
    private boolean mHasDivideLine = false;
    private boolean mIsTimeLapse = false;//是否显示相对时间;
    /**
     * Text to highlight in each subject; null or empty turns highlighting off.
     */
    private String mKeyword;

    public CategorySearchListAdapter(Context context, List<CategorySearchItem> list) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
        // The list is held by reference, so addList, clearList and removeItem change the caller's
        // list, which must therefore be modifiable.
        this.list = list;
        this.noImageMode = SystemUtils.getImageMode();
    }

    public void setTimeLapse(boolean timeLapse) {
        this.mIsTimeLapse = timeLapse;
    }

    public void setDivide(boolean hasDivide) {
        this.mHasDivideLine = hasDivide;
    }

    public void setSearchKeyword(String keyword) {
        mKeyword = keyword;
    }

    /**
     * None of the list mutators call notifyDataSetChanged, so the caller must call it after
     * changing data for the list view to redraw.
     */
    public void setList(List<CategorySearchItem> list) {
        this.list = list;
    }

    public void addList(List<CategorySearchItem> list) {
        this.list.addAll(list);
    }

    public void clearList() {
        list.clear();
    }

    public List<CategorySearchItem> getList() {
        return list;
    }

    /**
     * Does nothing on an empty list; otherwise position must be from 0 to size minus 1.
     */
    public void removeItem(int position) {
        if (list.size() > 0) {
            list.remove(position);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_CATEGORY;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // A null view means no recycled row is available, so a row is inflated and its holder
        // cached in the tag; otherwise the cached holder is reused and only its values are
        // rebound.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_list_category, null);
            holder = new ViewHolder();
            holder.initView(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.initValue(list.get(position), position);
        return view;
    }

    private class ViewHolder {

        View mParentView;
        ImageView mImageView;
        TextView mTitleView;
        TextView mDateView;
        TextView mListOption1View;
        TextView mListOption2View;

        private void initView(View view) {
            mParentView = view;
            mImageView = (ImageView) view.findViewById(R.id.image);
            mTitleView = (TextView) view.findViewById(R.id.title);
            mDateView = (TextView) view.findViewById(R.id.created_date);
            mListOption1View = (TextView) view.findViewById(R.id.list_option_1);
            mListOption2View = (TextView) view.findViewById(R.id.list_option_2);
        }


        private void showImage(ImageView mImageView, String picUrl, boolean noImageMode) {
            if (noImageMode) {
                ImageUtils.setListImageViewNull(mContext, mImageView);
            } else {
                ImageUtils.setImageViewWithUrl(mContext, picUrl, mImageView);
            }
        }


        private void initValue(final CategorySearchItem item, final int position) {
            if (item == null) {
                return;
            }
            String subject = item.getSubject();
            if (mKeyword != null && !mKeyword.isEmpty()) {
                // Example: keyword car in subject Used car sale becomes Used <font
                // color='#E8541E'>car</font> sale, which Html.fromHtml renders with car in that
                // color; matching is case-sensitive, so Car would stay plain.
                String color = "<font color='#E8541E'>" + mKeyword + "</font>";
                // 关键字按字面匹配，不作为正则表达式
                String ret = subject.replaceAll(Pattern.quote(mKeyword), Matcher.quoteReplacement(color));
                mTitleView.setText(Html.fromHtml(ret));
            } else {
                mTitleView.setText(subject);
            }

            // The null check lets a layout without a created_date view still bind.
            if (mDateView != null) {
                // The dateline string is converted to a number and used as a Unix timestamp;
                // mIsTimeLapse chooses relative time over a year-month-day date.
                long dataLong = SystemUtils.strToLong(item.getDateline());
                if (!mIsTimeLapse) {
                    mDateView.setText(DateTimeUtil.genYearMonthDayFromUnixTimestamp(dataLong));
                } else {
                    mDateView.setText(DateTimeUtil.getTimeLapse(dataLong));
                }

            }

            if (mImageView != null) {
                // A null or empty pic hides the image view entirely instead of leaving an empty
                // slot.
                boolean hasImages = item.getPic() != null && !item.getPic().isEmpty() && !item.getPic().equals("");

                if (hasImages) {
                    mImageView.setVisibility(View.VISIBLE);
                    String picUrl = null;
                    if (item.getPic() != null && !item.getPic().equals("")) {
                        picUrl = item.getPic();
                    }
                    if (picUrl != null && !picUrl.isEmpty()) {
                        // In no-image mode the view stays visible but shows the placeholder rather
                        // than the picture.
                        showImage(mImageView, picUrl, noImageMode);
                    } else {
                        ImageUtils.setImageViewWithUrlWithError(mContext, picUrl, mImageView, R.drawable.ic_list_nophoto);
                    }

                } else {
                    mImageView.setVisibility(View.GONE);
                }
            }

            // The forum name is set without a null check on the view, so the layout must contain
            // list_option_1.
            mListOption1View.setText(item.getFname());
            if (!mHasDivideLine) {
                // Example: positions 0, 2 and 4 get #ffffff and positions 1, 3 and 5 get #fafafa,
                // giving striped rows.
                if (position % 2 == 0) {
                    mParentView.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    mParentView.setBackgroundColor(Color.parseColor("#fafafa"));
                }
            }
        }

    }
}
