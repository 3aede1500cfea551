/*
 * Binds a list of CategoryItem topics and inline ads to RecyclerView rows, choosing one of three
 * layouts per item from its ad flag and picture style. getItemViewType picks the type,
 * onCreateViewHolder inflates the layout and copies the adapter's listeners and flags into a new
 * ViewHolder, and onBindViewHolder hands the item to ViewHolder.initValue, which fills the views
 * and attaches click, long-click and restore handlers. Because listeners are copied when a holder
 * is created, their setters should run before rows are first created. The list is held by
 * reference and changed through setList, addList, clearList and removeItem, none of which notify
 * the RecyclerView, so callers refresh it themselves.
 */
package com.evberen.yeeyiandroidapp.adapter.category;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.ItemDeleteListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class UserCategoryListAdapter2 extends RecyclerView.Adapter<UserCategoryListAdapter2.ViewHolder> {

    /**
     * View type ids returned by getItemViewType: TYPE_CATEGORY for topics, TYPE_ADS_2 for ads
     * whose pic_style is "large", and TYPE_ADS_1 for all other ads.
     */
    public static final int TYPE_CATEGORY = 0;
    public static final int TYPE_ADS_1 = 1;
    public static final int TYPE_ADS_2 = 2;

    private Context mContext;

    /**
     * Starts as an empty ArrayList; setList replaces the reference, so later addList, clearList
     * and removeItem calls change the caller's list object.
     */
    private List<CategoryItem> list;
    private LayoutInflater layoutInflater;

    private ItemClickListener mListener;
    private ItemDeleteListener mDeleteListener;
    /**
     * Compared only in onCreateViewHolder against NORMAL_MODE, and both branches there inflate the
     * same layout.
     */
    private int mMode = NORMAL_MODE;
    /**
     * Read once in the constructor and handed to every holder, so topic images keep the value the
     * adapter was created with; ad covers instead read the setting on each bind.
     */
    private boolean noImageMode = false;
    private boolean mHasDivideLine = true;
    /**
     * The holders read their own copies of the divide-line and time-lapse flags, which are set
     * through ViewHolder.setDivide and ViewHolder.setTimeLapse.
     */
    private boolean mIsTimeLapse = false;
    private boolean isMyPage = false;//标示是自己列表

    /**
     * Holds the most recently created holder; each onCreateViewHolder call overwrites it.
     */
    ViewHolder holder;

    /**
     * getItemCount is 0 until setList or addList supplies items.
     */
    public UserCategoryListAdapter2(Context c, boolean isMyPage) {
        mContext = c;
        layoutInflater = LayoutInflater.from(c);
        list = new ArrayList<>();
        noImageMode = SystemUtils.getImageMode();
        this.isMyPage = isMyPage;
    }

    public void setTimeLapse(boolean isTimeLapse) {
        this.mIsTimeLapse = isTimeLapse;
    }

    public void setMode(int mode) { mMode = mode; }

    public void setDivide(boolean hasDivideLine) { mHasDivideLine = hasDivideLine; }

    private OnClickFavorite mFavoriteListener;

    public interface OnClickFavorite{
        void onFavoriteChange(boolean isFavoriate);
    }

    /**
     * mListener reaches a holder only when onCreateViewHolder builds it, so holders created before
     * this call keep the earlier listener.
     */
    public void setListener(ItemClickListener mListener, OnClickFavorite mFavoriteListener){
        this.mListener = mListener;
        this.mFavoriteListener = mFavoriteListener;

    }
    public void setDeleteListener(ItemDeleteListener mDeleteListener){
        this.mDeleteListener = mDeleteListener;
    }

    public void setList(List<CategoryItem> list){
        this.list = list;
    }

    public void addList(List<CategoryItem> list){
        this.list.addAll(list);
    }

    public void clearList(){
        this.list.clear();
    }

    public List<CategoryItem> getList(){
        return this.list;
    }

    //删除单个item
    public void removeItem(int position) {
        // The size check only skips an empty list; position must still be within 0..size-1, and
        // the RecyclerView is not notified here.
        if(list.size()>0)
            list.remove(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = null;
        int type  = viewType;
        // Topic rows are inflated with the RecyclerView as parent but not attached, as the adapter
        // contract requires for the returned view.
        if(type == TYPE_CATEGORY) {

            // Every mode uses the same topic row layout.
            if(mMode == NORMAL_MODE) {
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.item_user_list_category, viewGroup, false);
            } else {
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.item_user_list_category, viewGroup, false);
            }

        } else if(type==TYPE_ADS_1){
            // Ad rows are inflated with no parent, so TYPE_ADS_1 gets item_news_type1 and every
            // other non-topic type gets item_category_ads_long.
            itemView = layoutInflater.inflate(R.layout.item_news_type1, null);
        } else {
            itemView = layoutInflater.inflate(R.layout.item_category_ads_long, null);
        }

        holder = new UserCategoryListAdapter2.ViewHolder(itemView);
        // A holder keeps the context, page flag, more-action listener and image mode set here for
        // its whole life, including when it is recycled.
        holder.setInit(mContext, isMyPage, onMoreActionListener, noImageMode);
        // The delete listener is copied into the holder at creation, like onMoreActionListener.
        holder.setDeleteListener(mDeleteListener);
        holder.setClickListener(mListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        CategoryItem item = list.get(i);
        // Refreshed on every bind, so listeners that receive only the item can still tell which
        // row it was last shown in.
        item.setPosition(i);//记录position
        viewHolder.initValue(item, i);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        Context mContext;
        private ItemClickListener mListener;
        ItemDeleteListener mDeleteListener;
        boolean isMyPage = false;
        boolean noImageMode;
        View mParentView;
        TextView mTitleView;
        TextView mDateView;
        TextView mAdTitleView;
        TextView mAdSourceView;
        ImageView mImageView;
        ImageView mAdCoverView;
        TextView mAdsView;
        ImageView mAdsDeleteView;
        TextView tv_category_name, tv_recovery, tv_del_flag;
        ImageView iv_more_action;
        View v_margin_bottom;

        View v_mask;
        boolean mHasDivideLine = true;//隔行灰色背景
        private boolean mIsTimeLapse = false;//时间轴布局标记
        OnMoreActionListener onMoreActionListener;

        public ViewHolder(View v) {
            super(v);
            // The constructor looks up the ids of all three layouts; ids absent from the inflated
            // layout leave the field null, which is why the ad views, mDateView and mImageView are
            // null-checked before use.
            mParentView = v;
            mImageView = (ImageView) v.findViewById(R.id.image);
            mTitleView = (TextView) v.findViewById(R.id.title);
            mDateView = (TextView) v.findViewById(R.id.created_date);
            tv_category_name = v.findViewById(R.id.tv_category_name);
            tv_recovery = v.findViewById(R.id.tv_recovery);
            tv_del_flag = v.findViewById(R.id.tv_del_flag);
            v_margin_bottom = v.findViewById(R.id.v_margin_bottom);
            iv_more_action = v.findViewById(R.id.iv_more_action);
            mAdTitleView = (TextView) v.findViewById(R.id.tv_title);
            mAdSourceView = (TextView) v.findViewById(R.id.tv_source);
            mAdCoverView = (ImageView) v.findViewById(R.id.iv_cover);
            mAdsView = (TextView) v.findViewById(R.id.tv_hot);
            mAdsDeleteView = (ImageView) v.findViewById(R.id.iv_delete);
        }

        public void setTimeLapse(boolean isTimeLapse) {
            this.mIsTimeLapse = isTimeLapse;
        }

        public void setClickListener(ItemClickListener listener){
            mListener = listener;
        }
        public void setDeleteListener(ItemDeleteListener deleteListener){
            mDeleteListener = deleteListener;
        }

        public void setInit(Context context, boolean isMyPage, OnMoreActionListener onMoreActionListener, boolean noImageMode){
            this.mContext = context;
            this.isMyPage = isMyPage;
            this.onMoreActionListener = onMoreActionListener;
            this.noImageMode = noImageMode;
        }

        public void setDivide(boolean hasDivideLine) { mHasDivideLine = hasDivideLine; }

        /**
         * In no-image mode the view is cleared through ImageUtils and url is never loaded.
         */
        private void showImage(ImageView view, String url, boolean noImageMode) {
            if (noImageMode) {
                ImageUtils.setListImageViewNull(mContext, view);
            } else {
                ImageUtils.setImageViewWithUrl(mContext, url, view);
            }
        }


        /**
         * Re-attaches every listener on each bind, so the handlers on a recycled view capture the
         * current item rather than the one it showed before.
         */
        private void initValue(CategoryItem item, int position) {

            if(item==null) return;

            // On the user's own page, deleted posts show the deleted flag and a restore button in
            // place of the forum name; all other rows show the forum name.
            if(isMyPage && item.getIsDel() == 1){//复原自己被删帖子
                tv_del_flag.setVisibility(View.VISIBLE);
                tv_recovery.setVisibility(View.VISIBLE);
                tv_category_name.setVisibility(View.GONE);

                // An empty listener makes this view clickable, so taps on it are handled here and
                // do not reach the row's click handler.
                v_margin_bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                tv_recovery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.e("---tv_recovery---");
                        // Any HTTP response triggers onRefresh so the host can reload; on failure
                        // no listener is called.
                        RequestCallback callback = new RequestCallback<BasicResult>() {
                            @Override
                            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                                super.onResponse(call, response);
                                if (onMoreActionListener != null) {
                                    onMoreActionListener.onRefresh();
                                }
                            }

                            @Override
                            public void onFailure(Call<BasicResult> call, Throwable t) {
                                super.onFailure(call, t);
                            }
                        };
                        // Asks the server to restore the post with this item's tid; the list
                        // itself changes only when the host reloads after onRefresh.
                        RequestManager.getInstance().recoveryPostingRequest(callback, item.getTid(), 1);
                    }
                });
            }else {
                tv_category_name.setVisibility(View.VISIBLE);
                tv_del_flag.setVisibility(View.GONE);
                tv_recovery.setVisibility(View.GONE);
            }

            if(isMyPage){
                iv_more_action.setVisibility(View.INVISIBLE);
            }else {
                iv_more_action.setVisibility(View.INVISIBLE);//隐藏图标及功能
            }

            // Login is checked at click time: a logged-in user gets onMoreAction anchored on the
            // icon, otherwise the host is asked to prompt for login.
            iv_more_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(UserUtils.isUserlogin()){
                        if(onMoreActionListener != null){
                            onMoreActionListener.onMoreAction(iv_more_action, item);
                        }
                    }else{
                        if(onMoreActionListener != null){
                            onMoreActionListener.onNeedLogin();
                        }
                    }
                }
            });



            // An isAds of exactly 1 binds the ad fields; every other value binds the topic fields.
            if(item.getIsAds()==1) {
                if(mAdTitleView != null) {
                    mAdTitleView.setText(item.getTitle());
                }
                // Unlike topic images, ad covers read the image-mode setting on each bind.
                boolean checkBoxChecked = SystemUtils.getImageMode();
                if (mAdCoverView != null) {
                    showImage(mAdCoverView, item.getAd_pic(), checkBoxChecked);
                }
                if(mAdsView != null) {
                    mAdsView.setVisibility(View.VISIBLE);
                }
                if(mAdsDeleteView != null) {
                    mAdsDeleteView.setVisibility(View.VISIBLE);
                    mAdsDeleteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only passes the ad to the delete listener; removing it from the list
                            // is left to that listener.
                            if(mDeleteListener != null){
                                mDeleteListener.onDelete(item);
                            }

                        }
                    });
                }
                if(mAdSourceView != null) {
                    mAdSourceView.setText(item.getFroms());
                }
            } else {


                // Pinned topics get two leading spaces, and the first is replaced by the pin image
                // span, leaving the second as a gap; for example, subject "Rent" shows as icon,
                // space, "Rent".
                if(item.getIftopad()==0){
                    mTitleView.setText(item.getSubject());
                }else{
                    Drawable drawableTop = mContext.getResources().getDrawable(R.drawable.ic_to_top);
                    // Bounds must be set to the intrinsic size, or the ImageSpan draws the
                    // drawable with empty bounds.
                    drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
                    ImageSpan imgSpan = new ImageSpan(drawableTop, ImageSpan.ALIGN_BOTTOM);
                    SpannableString spanStr = new SpannableString("  " + item.getSubject());
                    spanStr.setSpan(imgSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTitleView.setText(spanStr);

                }

                if (mDateView != null) {

                    // The row shows the later of the last reply and the creation time; for
                    // example, lastpost 1700000000 and dateline 1690000000 show 1700000000, and
                    // equal values show the dateline.
                    long lastPost = SystemUtils.strToLong(item.getLastpost());
                    long postTime = SystemUtils.strToLong(item.getDateline());
                    // The holder's time-lapse flag chooses between a year-month-day date and
                    // DateTimeUtil.getTimeLapse text; it defaults to false.
                    if(!mIsTimeLapse) {
                        if (lastPost > postTime) {
                            mDateView.setText(DateTimeUtil.genYearMonthDayFromUnixTimestamp(lastPost));
                        } else {
                            mDateView.setText(DateTimeUtil.genYearMonthDayFromUnixTimestamp(postTime));
                        }
                    } else {
                        if (lastPost > postTime) {
                            mDateView.setText(DateTimeUtil.getTimeLapse(lastPost));
                        } else {
                            mDateView.setText(DateTimeUtil.getTimeLapse(postTime));
                        }
                    }

                }





                if(mImageView!=null) {
                    // The image is hidden when the picture list is null, empty or starts with
                    // null; otherwise only the first picture is shown.
                    if(item.getPic()==null||item.getPic().isEmpty()|| item.getPic().get(0)==null){
                        mImageView.setVisibility(View.GONE);
                    }else{
                        mImageView.setVisibility(View.VISIBLE);
                        String imageUrl = null;
                        if(item.getPic()!=null&&item.getPic().size()>0){
                            imageUrl = item.getPic().get(0);
                        }
                        // An empty first URL goes to the error-aware loader with ic_list_nophoto
                        // as fallback, while a non-empty one follows no-image mode.
                        if(imageUrl==null||imageUrl.isEmpty()) {
                            ImageUtils.setImageViewWithUrlWithError(mContext, imageUrl, mImageView, R.drawable.ic_list_nophoto);
                        }else {
                            showImage(mImageView, imageUrl, noImageMode);
                        }
                    }
                }

                // The forum name is set even for deleted own posts, where the view was hidden
                // above.
                tv_category_name.setText(item.getFname());



            }

            //隔行背景色
            if(!mHasDivideLine) {
                // Alternating colours apply only when the divide line is off: even positions are
                // white and odd ones light grey, so position 3 gets #fafafa.
                if(position%2 == 0) {
                    mParentView.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    mParentView.setBackgroundColor(Color.parseColor("#fafafa"));
                }
            }
            // Row taps pass the bound item to the click listener; with no listener the tap does
            // nothing.
            mParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.onClickItem(item);
                    }
                }
            });



            // Long press is wired only on the user's own page; it raises onDelItem when logged in
            // and onNeedLogin otherwise, using the more-action icon as the anchor.
            if(isMyPage){
                mParentView.setOnLongClickListener (new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if(UserUtils.isUserlogin()){
                            if(onMoreActionListener != null){
                                onMoreActionListener.onDelItem(iv_more_action, item);
                            }
                        }else{
                            if(onMoreActionListener != null){
                                onMoreActionListener.onNeedLogin();
                            }
                        }
                        // Returning true consumes the long press, so no normal click follows.
                        return true;
                    }
                });
            }


        }

    }

    /**
     * Reports three layouts, matching the three TYPE_ constants.
     */
    public int getViewTypeCount() { return 3; }

    @Override
    public int getItemViewType(int position) {
        if(list.get(position).getIsAds() == 0) {
            return TYPE_CATEGORY;
        } else {
            // Ads are told apart by pic_style: exactly "large" gives TYPE_ADS_2, and null or any
            // other value gives TYPE_ADS_1.
            String pic_style = list.get(position).getPic_style();
            if(pic_style !=null && pic_style.equals("large")){
                return TYPE_ADS_2;
            }else {
                return TYPE_ADS_1;
            }
        }
    }

    // Layout mode
    public static final int NORMAL_MODE = 0;
    /**
     * Mode values for setMode; the adapter compares mMode only with NORMAL_MODE.
     */
    public static final int HOUSE_RENT_MODE = 1;
    public static final int WORK_INFO_MODE = 2;
    public static final int CAR_MARKET_MODE = 3;

    /**
     * Set this before holders are created: onCreateViewHolder copies it into each holder, and
     * holders keep their copy.
     */
    public void setOnMoreActionListener(OnMoreActionListener onMoreActionListener) {
        this.onMoreActionListener = onMoreActionListener;
    }

    // 更多操作的listener
    public interface OnMoreActionListener {
        /**
         * onMoreAction comes from the more icon and onDelItem from a long press on own-page rows,
         * both only when logged in; onRefresh follows a restore response, and onNeedLogin fires
         * when either action is tried while logged out.
         */
        void onMoreAction(View anchor, CategoryItem item);

        // 删除主题
        void onDelItem(View anchor, CategoryItem item);

        // 刷新
        void onRefresh();

        //需要登录
        void onNeedLogin();
    }

    private OnMoreActionListener onMoreActionListener;


    @Override
    public long getItemId(int position) {
        // Ids are the current index, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }
}
