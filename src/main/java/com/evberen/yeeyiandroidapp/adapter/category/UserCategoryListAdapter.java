/*
 * Backs a list view of a user's posts and inserted ads, built from a list of CategoryItem, and
 * picks one of three row layouts per item. getView inflates a layout only when no recycled view is
 * given and caches its subviews in a ViewHolder; initValue then rebinds text, images, visibility
 * and click handlers on every call. On the owner's page, deleted posts show a restore action and
 * other posts show top, edit, share and take-offline actions. Those actions call RequestManager
 * and report results through OnMoreActionListener, mostly as onRefresh. The list mutators do not
 * notify the view, so callers must call notifyDataSetChanged afterwards.
 */
package com.evberen.yeeyiandroidapp.adapter.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.xtoast.XToast;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.ItemDeleteListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.network.model.TopThread;
import com.evberen.yeeyiandroidapp.ui.category.CategoryModifyActivity;
import com.evberen.yeeyiandroidapp.ui.category.MandateModifyActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Each setter only stores a flag or reference, which is read the next time a row is bound, so
 * changes show after the list redraws.
 */
public class UserCategoryListAdapter extends BaseAdapter {

    /**
     * Of these modes, only the NORMAL_MODE test in getView reads mMode, and both of its branches
     * inflate the same layout.
     */
    public static final int NORMAL_MODE = 0;
    public static final int HOUSE_RENT_MODE = 1;
    public static final int WORK_INFO_MODE = 2;
    public static final int CAR_MARKET_MODE = 3;
    /**
     * View-type ids returned by getItemViewType; they must stay within 0 to getViewTypeCount()
     * minus one, or recycling will hand back a view of the wrong type.
     */
    public static final int TYPE_CATEGORY = 0;
    public static final int TYPE_ADS_1 = 1;
    public static final int TYPE_ADS_2 = 2;

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<CategoryItem> list;
    private OnMoreActionListener onMoreActionListener;
    private ItemClickListener mListener;
    private OnClickFavorite mFavoriteListener;
    private ItemDeleteListener mDeleteListener;
    private int mMode = NORMAL_MODE;
    /**
     * Read once in the constructor and used for article thumbnails; ad covers read the image mode
     * again on every bind.
     */
    private boolean noImageMode = false;
    private boolean mHasDivideLine = true;
    private boolean mIsTimeLapse = false;
    /**
     * Fixed at construction, so the choice between the restore and four-action layouts and the
     * long-click handler stays consistent across recycled rows.
     */
    private boolean isMyPage = false;
    /**
     * Chooses the post flavor: 1 opens CategoryModifyActivity for editing, any other value opens
     * MandateModifyActivity. The value 4 adds expired-appointment handling on restore, and the
     * value is also sent with the restore request.
     */
    private int type = 1;

    public UserCategoryListAdapter(Context context, boolean isMyPage) {
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        list = new ArrayList<>();
        noImageMode = SystemUtils.getImageMode();
        this.isMyPage = isMyPage;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTimeLapse(boolean isTimeLapse) {
        mIsTimeLapse = isTimeLapse;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setDivide(boolean hasLine) {
        mHasDivideLine = hasLine;
    }

    public void setListener(ItemClickListener listener, OnClickFavorite favoriteListener) {
        mListener = listener;
        mFavoriteListener = favoriteListener;
    }

    public void setDeleteListener(ItemDeleteListener listener) {
        mDeleteListener = listener;
    }

    /**
     * Keeps the caller's list by reference, so later addList, clearList and removeItem calls
     * change that same list.
     */
    public void setList(List<CategoryItem> list) {
        this.list = list;
    }

    public void addList(List<CategoryItem> list) {
        this.list.addAll(list);
    }

    public void clearList() {
        list.clear();
    }

    public List<CategoryItem> getList() {
        return list;
    }

    /**
     * Skips only when the list is empty; otherwise location must be a valid index or List.remove
     * throws.
     */
    public void removeItem(int location) {
        if (list.size() > 0) {
            list.remove(location);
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
        // The position doubles as the id, so ids are not stable across inserts or removals.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return: TYPE_CATEGORY,
        // TYPE_ADS_1 and TYPE_ADS_2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // An item with isAds 0 is always a category row, whatever its pic_style. An ad with
        // pic_style "large" gets the long ad layout, and any other ad, including one with a null
        // pic_style, gets the type1 news layout.
        if (list.get(position).getIsAds() == 0) {
            return TYPE_CATEGORY;
        } else if (list.get(position).getPic_style() != null && list.get(position).getPic_style().equals("large")) {
            return TYPE_ADS_2;
        } else {
            return TYPE_ADS_1;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;

        // The layout is picked only when no recycled view exists, so a reused convertView always
        // matches this position's view type. A category row uses the same layout in every mode.
        if (view == null) {
            int type = getItemViewType(position);
            if (type == TYPE_CATEGORY) {
                if (mMode == NORMAL_MODE) {
                    view = layoutInflater.inflate(R.layout.item_user_list_category, null);
                } else {
                    view = layoutInflater.inflate(R.layout.item_user_list_category, null);
                }
            } else if (type == TYPE_ADS_1) {
                view = layoutInflater.inflate(R.layout.item_news_type1, null);
            } else {
                view = layoutInflater.inflate(R.layout.item_category_ads_long, null);
            }
            holder = new ViewHolder();
            holder.initView(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Binding runs for new and recycled views alike, so initValue must reset every view state
        // it sets for some items and not for others.
        holder.initValue(list.get(position), position);
        return view;
    }

    /**
     * Holds the looked-up subviews of one inflated row; fields whose id is absent from that row's
     * layout stay null.
     */
    private class ViewHolder {

        View mParentView;
        ImageView mImageView;
        TextView mTitleView;
        TextView mDateView;
        TextView tv_category_name;
        TextView tv_recovery;//恢复
        TextView tv_del_flag;//删除标记
        TextView tv_ding_tie;//顶帖
        TextView tv_share;//分享
        TextView tv_edit;//编辑
        TextView tv_down_line;//下线
        LinearLayout one_show;//只展示删除标记和恢复按钮
        LinearLayout four_show;//展示四个选项
        ImageView iv_more_action;
        TextView mAdTitleView;
        TextView mAdSourceView;
        ImageView mAdCoverView;
        TextView mAdsView;
        ImageView mAdsDeleteView;
        View v_margin_bottom;

        /**
         * Looks up every id for every layout, so which fields are null depends on which of the
         * three layouts was inflated.
         */
        private void initView(View parent) {
            mParentView = parent;
            mImageView = (ImageView) parent.findViewById(R.id.image);
            mTitleView = (TextView) parent.findViewById(R.id.title);
            mDateView = (TextView) parent.findViewById(R.id.created_date);
            tv_category_name = parent.findViewById(R.id.tv_category_name);
            tv_recovery = parent.findViewById(R.id.tv_recovery);
            tv_del_flag = parent.findViewById(R.id.tv_del_flag);
            one_show = parent.findViewById(R.id.one_show);
            four_show = parent.findViewById(R.id.four_show);
            tv_ding_tie = parent.findViewById(R.id.tv_ding_tie);
            tv_share = parent.findViewById(R.id.tv_share);
            tv_edit = parent.findViewById(R.id.tv_edit);
            tv_down_line = parent.findViewById(R.id.tv_down_line);
            v_margin_bottom = parent.findViewById(R.id.v_margin_bottom);
            iv_more_action = parent.findViewById(R.id.iv_more_action);
            mAdTitleView = (TextView) parent.findViewById(R.id.tv_title);
            mAdSourceView = (TextView) parent.findViewById(R.id.tv_source);
            mAdCoverView = (ImageView) parent.findViewById(R.id.iv_cover);
            mAdsView = (TextView) parent.findViewById(R.id.tv_hot);
            mAdsDeleteView = (ImageView) parent.findViewById(R.id.iv_delete);
        }

        /**
         * Shows either the list's empty placeholder or the image loaded from url, depending on the
         * no-image flag passed in.
         */
        private void showImage(ImageView imageView, String url, boolean noImageMode) {
            if (noImageMode) {
                ImageUtils.setListImageViewNull(mContext, imageView);
            } else {
                ImageUtils.setImageViewWithUrl(mContext, url, imageView);
            }
        }

        /**
         * Sets both the visible state and the listeners for the deleted and non-deleted branches,
         * so a recycled row never keeps handlers or visibility from the item it showed before.
         */
        private void initValue(final CategoryItem item, int position) {

            if (item == null) {
                return;
            }


            // Only the owner's page shows deleted posts with a restore action; on other pages a
            // deleted post is drawn like a normal one.
            if (isMyPage && item.getIsDel() == 1) {
                //被删除的帖子
                tv_del_flag.setVisibility(View.VISIBLE); //展示删除标记
                tv_recovery.setVisibility(View.VISIBLE);  //展示恢复按钮
                one_show.setVisibility(View.VISIBLE); //展示删除标记和恢复按钮
                four_show.setVisibility(View.GONE);//取消四个展示按钮
                tv_category_name.setVisibility(View.GONE);//取消帖子种类名显示
                v_margin_bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //用一块空View阻止下方的事件监听
                    }
                });
                //设置恢复按钮事件监听
                tv_recovery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.e("---tv_recovery---");

                        // A new callback is built per click so that it captures this row's item,
                        // which onError needs.
                        RequestCallback<BasicResult> callbackRecovery = new RequestCallback<BasicResult>() {
                            @Override
                            public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                                // For type 4, the exact expired-appointment message goes only to
                                // onError with code 1 and skips the base handling and the refresh;
                                // any other response, or a missing body, falls through to base
                                // handling and then onRefresh.
                                if (type == 4) {
                                    // 预约失效时交给监听处理，否则提示并刷新页面
                                    String message = response.body() != null ? response.body().getMessage() : null;
                                    if (message != null && !message.isEmpty() && message.equals("预约时间已失效，请前往更改")){

                                        if (onMoreActionListener != null){
                                            onMoreActionListener.onError(1,item);
                                        }
                                    }else{
                                        super.onResponse(call, response);
                                        if (onMoreActionListener != null) {
                                            onMoreActionListener.onRefresh();
                                        }
                                    }
                                } else {
                                    super.onResponse(call, response);
                                    if (onMoreActionListener != null) {
                                        onMoreActionListener.onRefresh();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<BasicResult> call, Throwable t) {
                                super.onFailure(call, t);
                            }
                        };
                        // The restore request carries the post's tid and the adapter's current
                        // type.
                        RequestManager.getInstance().recoveryPostingRequest(callbackRecovery, item.getTid(), type);

                    }
                });
            } else {
                //非被删除的帖子
                tv_category_name.setVisibility(View.VISIBLE);//展示帖子种类名
                tv_del_flag.setVisibility(View.GONE); //取消删除标记
                tv_recovery.setVisibility(View.GONE);  //取消恢复按钮
                one_show.setVisibility(View.GONE); //取消删除标记和恢复按钮
                four_show.setVisibility(View.VISIBLE);//展示四个展示按钮
                //设置顶贴监听
                tv_ding_tie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All rows share one callbackTopThread, which needs no item because it
                        // reads only the message and remaining count from the response.
                        RequestManager.getInstance().topThreadRequest(callbackTopThread, item.getTid());

                    }
                });
                //设置编辑按钮事件监听
                tv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("openContent", false);
                        intent.putExtra("tid", item.getTid());
                        // The pid text must parse as an integer, or Integer.parseInt throws when
                        // edit is tapped.
                        intent.putExtra("pid", Integer.parseInt(item.getPid()));
                        intent.putExtra("id", "" + item.getFid());
                        intent.putExtra("typeid", "0");
                        intent.putExtra("name", "");
                        // Only type 1 goes to CategoryModifyActivity; every other type, including
                        // 4, goes to MandateModifyActivity.
                        if (type == 1) {
                            intent.setClass(mContext, CategoryModifyActivity.class);
                        } else {
                            intent.setClass(mContext, MandateModifyActivity.class);
                        }
                        mContext.startActivity(intent);
                    }
                });
                //设置分享按钮事件监听
                tv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMoreActionListener != null) {
                            onMoreActionListener.onShareClick(item);
                        }
                    }
                });
                //设置下线按钮事件监听
                tv_down_line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Takes the post offline with the flag value 1; the shared
                        // callbackDelThread refreshes the list when the server returns status 0.
                        RequestManager.getInstance().delThreadRequest(callbackDelThread, item.getTid(), 1);
                    }
                });
            }
            // The more-action icon is set INVISIBLE in both cases, which keeps its space in the
            // layout, while its click handler is still attached below.
            if (isMyPage) {
                iv_more_action.setVisibility(View.INVISIBLE);
            } else {
                iv_more_action.setVisibility(View.INVISIBLE);
            }
            iv_more_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out user is routed to onNeedLogin instead of the more-action menu.
                    if (UserUtils.isUserlogin()) {
                        if (onMoreActionListener != null) {
                            onMoreActionListener.onMoreAction(iv_more_action, item);
                        }
                    } else {
                        if (onMoreActionListener != null) {
                            onMoreActionListener.onNeedLogin();
                        }
                    }
                }
            });

            // Ad rows fill only the ad views, each guarded for null because which ones exist
            // depends on whether the type1 or long ad layout was inflated.
            if (item.getIsAds() == 1) {
                if (mAdTitleView != null) {
                    mAdTitleView.setText(item.getTitle());
                }
                // Reads the current image mode on every bind, so ad covers follow setting changes
                // that the constructor's snapshot in the field does not.
                boolean noImageMode = SystemUtils.getImageMode();
                if (mAdCoverView != null) {
                    showImage(mAdCoverView, item.getAd_pic(), noImageMode);
                }
                if (mAdsView != null) {
                    mAdsView.setVisibility(View.VISIBLE);
                }
                if (mAdsDeleteView != null) {
                    mAdsDeleteView.setVisibility(View.VISIBLE);
                    mAdsDeleteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDeleteListener != null) {
                                mDeleteListener.onDelete(item);
                            }
                        }
                    });
                }
                if (mAdSourceView != null) {
                    mAdSourceView.setText(item.getFroms());
                }
            } else {
                // Iftopad 0 means a plain title; any other value prefixes a top-post icon.
                if (item.getIftopad() == 0) {
                    mTitleView.setText(item.getSubject());
                } else {
                    //置顶文字图标
                    Resources tp = mContext.getResources();
                    Drawable topDrawable = tp.getDrawable(R.drawable.ic_to_top);
                    topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(),
                            topDrawable.getIntrinsicHeight());
                    // 创建ImageSpan，然后设置开头小图片，最后利用SpannableString设置给TextView
                    ImageSpan imageSpan = new ImageSpan(topDrawable,
                            ImageSpan.ALIGN_BOTTOM);
                    // Two spaces lead the subject so that the image span can replace the first
                    // while the second separates icon and text; for subject "Room" the text is "
                    // Room" and the icon covers index 0 only.
                    SpannableString ss = new SpannableString("  "
                            + item.getSubject());

                    ss.setSpan(imageSpan, 0, 1,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTitleView.setText(ss);
                }
                if (mDateView != null) {
                    // Shows whichever of last-reply and creation time is later. An empty lastpost
                    // stays 0 and so falls back to dateline; for example, lastpost 500 and
                    // dateline 300 shows 500, while lastpost 200 and dateline 300 shows 300.
                    long lastpost = 0;
                    if (!TextUtils.isEmpty(item.getLastpost())) {
                        lastpost = SystemUtils.strToLong(item.getLastpost());
                    }
                    long dateline = SystemUtils.strToLong(item.getDateline());
                    // When time-lapse display is off, the chosen time is shown as a year-month-day
                    // date; when it is on, it is shown as elapsed time.
                    if (!mIsTimeLapse) {
                        if (lastpost > dateline) {
                            mDateView.setText(DateTimeUtil.genYearMonthDayFromUnixTimestamp(lastpost));
                        } else {
                            mDateView.setText(DateTimeUtil.genYearMonthDayFromUnixTimestamp(dateline));
                        }
                    } else {
                        if (lastpost > dateline) {
                            mDateView.setText(DateTimeUtil.getTimeLapse(lastpost));
                        } else {
                            mDateView.setText(DateTimeUtil.getTimeLapse(dateline));
                        }
                    }
                }
                if (mImageView != null) {
                    boolean has_image = false;
                    // Only the first picture counts; a list whose first entry is null hides the
                    // image view even if later entries exist.
                    if (item.getPic() != null && !item.getPic().isEmpty() && item.getPic().get(0) != null) {
                        has_image = true;
                    }

                    if (has_image) {
                        mImageView.setVisibility(View.VISIBLE);

                        String url = null;
                        if (item.getPic() != null && item.getPic().size() > 0) {
                            url = item.getPic().get(0);
                        }

                        // A non-empty url honors no-image mode; an empty url is passed to the
                        // error-aware loader so that the no-photo drawable is shown instead.
                        if (url != null && !url.isEmpty()) {
                            showImage(mImageView, url, noImageMode);
                        } else {
                            ImageUtils.setImageViewWithUrlWithError(mContext, url, mImageView, R.drawable.ic_list_nophoto);
                        }

                    } else {
                        mImageView.setVisibility(View.GONE);
                    }
                }
                tv_category_name.setText(item.getFname());
            }
            // With dividers off, rows alternate backgrounds by index: even positions are white,
            // and odd ones such as position 3 are light grey. With dividers on, the background is
            // left as the layout set it.
            if (!mHasDivideLine) {
                if (position % 2 == 0) {
                    mParentView.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    mParentView.setBackgroundColor(Color.parseColor("#fafafa"));
                }
            }
            // Reattached on every bind so that a click reports this row's current item, not the
            // item the recycled view showed before.
            mParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickItem(item);
                    }
                }
            });

            //设置长按事件
            if (isMyPage) {
                // Both paths return true to consume the long press, so a normal click does not
                // also fire. Deleted posts are consumed without any action, and logged-out users
                // get onNeedLogin.
                mParentView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (item.getIsDel() == 1) {
                            return true;
                        }
                        if (UserUtils.isUserlogin()) {
                            if (onMoreActionListener != null) {
                                onMoreActionListener.onDelItem(iv_more_action, item);
                            }
                        } else {
                            if (onMoreActionListener != null) {
                                onMoreActionListener.onNeedLogin();
                            }

                        }
                        return true;
                    }
                });
            }
        }

    }

    /**
     * Must be set before any row action fires to get results; every call site checks for null and
     * silently skips the notification when the listener is unset.
     */
    public void setOnMoreActionListener(OnMoreActionListener onMoreActionListener) {
        this.onMoreActionListener = onMoreActionListener;
    }

    /**
     * Results of row actions go back to the host through this listener; onError is called only
     * with code 1, for an expired appointment on restore.
     */
    public interface OnMoreActionListener {
        void onNeedLogin();

        void onMoreAction(View view, CategoryItem item);

        void onDelItem(View view, CategoryItem item);

        void onShareClick(CategoryItem item);

        void onRefresh();

        void onError(int i, CategoryItem item);
    }

    public interface OnClickFavorite {
        void onFavoriteChange(boolean isFavorite);
    }

    public interface OnNewEventListener {
        void TopPosts(CategoryItem item);
    }



    /**
     * Shared by every row's take-offline action; it refreshes only when the body is present and
     * its status is 0.
     */
    private RequestCallback<BasicResult> callbackDelThread = new RequestCallback<BasicResult>() {
        @Override
        public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
            super.onResponse(call, response);
            checkAccountInfo(mContext, response.body());
            if (response.body() != null && response.body().getStatus() == 0) {
                if (onMoreActionListener != null) {
                    onMoreActionListener.onRefresh();
                }
            }
        }

        @Override
        public void onFailure(Call<BasicResult> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    private RequestCallback<TopThread> callbackTopThread = new RequestCallback<TopThread>() {
        @Override
        public void onResponse(Call<TopThread> call, Response<TopThread> response) {
            // Exceptions raised while handling the response are caught and dropped, so this
            // callback never throws back into the networking layer.
            try {
                TopThread text = response.body();
                // A non-null message, for example one saying the top-post quota is used up, is
                // shown in a centered custom toast for 5000 ms, 40 dp down. In that case the base
                // response handling is skipped; otherwise the base handling runs.
                if (text.getMessage() != null) {
                    // 弹出吐司提示次数用完
                    new XToast<>((Activity) mContext)
                            .setView(R.layout.toast_layout)
                            .setGravity(Gravity.CENTER)
                            //设置 Y 轴偏移量
                            .setYOffset(SystemUtils.dip2px(40.0F))
                            //设置显示时长
                            .setDuration(5000)
                            //设置显示文本
                            .setText(text.getMessage())
                            //显示小吐司
                            .show();
                } else {
                    super.onResponse(call, response);
                }
                checkAccountInfo(mContext, response.body());
                if (text != null) {
                    // The remaining top-post count arrives as text and is stored globally in
                    // ConfigData; a non-numeric value throws and is swallowed by the catch.
                    String times = text.getTimes();
                    if (times != null) {
                        int i = Integer.valueOf(times);
                        ConfigData.getInstance().setTopPostsNum(i);

                        LogUtil.debug_v("顶贴", "当前次数:" + i);


                    }
                }
            } catch (Exception e) {

            }

        }

        @Override
        public void onFailure(Call<TopThread> call, Throwable t) {
            super.onFailure(call, t);
        }
    };






}
