/*
 * Feeds a ListView of category posts mixed with ads, picking one of three row kinds per item and,
 * for posts, a layout that depends on the mode the caller set. getView inflates a row when none is
 * recycled and caches its views in a ViewHolder. initValue then fills whichever views that layout
 * contains, checking each for null because the layouts differ. Mode, keyword, time-lapse and
 * divider flags are plain fields read at bind time, so they affect rows bound after they are set.
 * Favorite toggling goes through RequestManager, reports start and end to OnClickFavorite, and
 * flips the item's flag when the server returns status 0.
 */
package com.evberen.yeeyiandroidapp.adapter.category;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.ItemDeleteListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.StringUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CatSpecSearchListAdapter extends BaseAdapter {
    /**
     * Row kinds returned by getItemViewType. Their values 0 to 2 line up with getViewTypeCount
     * returning 3, which ListView needs to hand back a recycled row of the same kind.
     */
    public static final int TYPE_CATEGORY = 0;
    public static final int TYPE_ADS_1 = 1;
    public static final int TYPE_ADS_2 = 2;

    /**
     * Display modes chosen through setMode. They pick the post layout and decide how the option
     * texts, image area and house icons are filled.
     */
    public static final int NORMAL_MODE = 0;
    public static final int HOUSE_RENT_MODE = 1;
    public static final int WORK_INFO_MODE = 2;
    public static final int CAR_MARKET_MODE = 3;
    public static final int SEARCH_ALL_MODE = 4;

    private int mMode = NORMAL_MODE;
    /**
     * Read once in the constructor, so post images follow the image setting at creation time. Ad
     * images reread SystemUtils.getImageMode on each bind.
     */
    private boolean noImageMode = false;

    /**
     * When false, rows get alternating background colors by position. When true, backgrounds are
     * left untouched.
     */
    private boolean mHasDivideLine = false;
    /**
     * Chooses between a relative time-lapse text and a year-month-day date in the date view.
     */
    private boolean mIsTimeLapse = false;

    // 加入最愛
    private OnClickFavorite mFavoriteListener;
    // 刪除廣告
    private ItemDeleteListener mDeleteListener;
    // 設置點擊監聽
    private ItemClickListener mListener;
    private LayoutInflater layoutInflater;
    private List<CategoryItem> list;
    private Context mContext;

    /**
     * When non-empty, each case-sensitive occurrence in a post subject is wrapped in a colored
     * font tag.
     */
    private String mKeyword;

    public CatSpecSearchListAdapter(Context context) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        list = new ArrayList();

        noImageMode = SystemUtils.getImageMode();
    }

    public void setSearchKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    public void setTimeLapse(boolean isTimeLapse) {
        this.mIsTimeLapse = isTimeLapse;
    }

    public void setMode(int mode) {
        this.mMode = mode;
    }

    public void setDivide(boolean isSearch) {
        this.mHasDivideLine = isSearch;
    }

    public void setListener(ItemClickListener listener, OnClickFavorite favoriteListener) {
        this.mListener = listener;
        this.mFavoriteListener = favoriteListener;
    }

    public void setDeleteListener(ItemDeleteListener listener) {
        this.mDeleteListener = listener;
    }

    /**
     * Keeps the given list itself, not a copy, so later addList, clearList and removeItem calls
     * change the caller's list. None of these methods calls notifyDataSetChanged.
     */
    public void setList(List<CategoryItem> items) {
        this.list = items;
    }

    public void addList(List<CategoryItem> items) {
        this.list.addAll(items);
    }

    public void clearList() {
        list.clear();
    }

    public List<CategoryItem> getList() {
        return list;
    }

    /**
     * The size check guards only against an empty list. On a non-empty list, a position outside
     * 0..size-1 still throws IndexOutOfBoundsException.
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
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Any isAds value other than 0 counts as an ad. An ad with pic_style "large" uses the long
        // ad layout; anything else, including null, uses the first news layout.
        if (list.get(position).getIsAds() == 0) {
            // 沒有廣告
            return TYPE_CATEGORY;
        } else {

            // 有廣告
            String style = list.get(position).getPic_style();
            if (style != null && style.equals("large")) {
                return TYPE_ADS_2;
            } else {
                return TYPE_ADS_1;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Layouts are chosen only when no recycled row is given. A recycled row keeps the layout
        // it was inflated with, and its ViewHolder is taken from the tag.
        if (convertView == null) {
            int type = getItemViewType(position);
            if (type == TYPE_CATEGORY) {
                // 沒有廣告
                if (mMode == NORMAL_MODE) {
                    convertView = layoutInflater.inflate(R.layout.item_list_category, null);
                } else if (mMode == HOUSE_RENT_MODE) {
                    convertView = layoutInflater.inflate(R.layout.item_list_category_house, null);
                } else if (mMode == WORK_INFO_MODE) {
                    convertView = layoutInflater.inflate(R.layout.item_list_category_work, null);
                } else if (mMode == CAR_MARKET_MODE)   {
                    convertView = layoutInflater.inflate(R.layout.item_list_category_car_market, null);
                } else {
                    // SEARCH_ALL_MODE and any unlisted mode value fall back to the normal category
                    // layout.
                    convertView = layoutInflater.inflate(R.layout.item_list_category, null);
                }
            } else if (type == TYPE_ADS_1) {
                convertView = layoutInflater.inflate(R.layout.item_news_type1, null);
            } else {
                convertView = layoutInflater.inflate(R.layout.item_category_ads_long, null);
            }
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CategoryItem item = list.get(position);
        // Stores the current row index on the item at every bind, so handlers that receive the
        // item see the position it was last drawn at.
        item.setPosition(position);
        holder.initValue(item, position);
        return convertView;
    }

    /**
     * Holds every view that any of the row layouts may contain. Fields for views missing from the
     * inflated layout stay null, which is why initValue checks them before use.
     */
    private class ViewHolder {
        // 共用
        View mParentView;
        RelativeLayout mImageRl;
        ImageView mImageView;
        ImageView mPlayView;

        TextView mTitleView;
        TextView mDateView;
        TextView mListOption1View;
        TextView mListOption2View;

        LinearLayout mHouseLayout;
        TextView mHouseRoomView;
        TextView mHouseToiletView;
        TextView mHouseParkingView;

        ImageView mFavoriteView;

        // 廣告相關
        TextView mAdTitleView;
        // AD 刪除
        ImageView mAdsDeleteView;

        TextView mAdSourceView;
        ImageView mAdCoverView;
        TextView mAdsView;

        private void initView(View view) {

            // 公用
            this.mParentView = view;

            this.mImageRl = view.findViewById(R.id.image_rl);
            this.mImageView = view.findViewById(R.id.image);
            this.mPlayView = view.findViewById(R.id.play_iv);

            this.mTitleView = view.findViewById(R.id.title);
            this.mDateView = view.findViewById(R.id.created_date);
            this.mListOption1View = view.findViewById(R.id.list_option_1);
            this.mListOption2View = view.findViewById(R.id.list_option_2);

            this.mHouseLayout = view.findViewById(R.id.llyt_house_icon);
            this.mHouseRoomView = view.findViewById(R.id.house_room_num);
            this.mHouseToiletView = view.findViewById(R.id.house_toilet_num);
            this.mHouseParkingView = view.findViewById(R.id.house_parking_num);

            this.mFavoriteView = view.findViewById(R.id.iv_favorite);

            // 廣告相關
            this.mAdTitleView = view.findViewById(R.id.tv_title);

            this.mAdSourceView = view.findViewById(R.id.tv_source);
            this.mAdCoverView = view.findViewById(R.id.iv_cover);
            this.mAdsView = view.findViewById(R.id.tv_hot);
            this.mAdsDeleteView = view.findViewById(R.id.iv_delete);
        }

        /**
         * With no-image mode on, the view gets the list placeholder from setListImageViewNull
         * instead of loading the url.
         */
        private void showImage(ImageView imageView, String url , boolean noImageMode) {
            if (noImageMode) {
                ImageUtils.setListImageViewNull(mContext, imageView);
            } else {
               ImageUtils.setImageViewWithUrl(mContext, url, imageView);
            }
        }

        /**
         * Fills the row from the item in one of two branches, ad or post, then applies the
         * striping and row click handler common to both. Listeners are set on every bind because a
         * recycled view must point at the item now shown, not the one bound before.
         */
        private void initValue(final CategoryItem item, int position) {

            if (item == null) {
                return;
            }

            if (item.getIsAds() == 1) {
                // 是廣告

                if (this.mAdTitleView != null) {
                    this.mAdTitleView.setText(item.getTitle());
                }

                // Read at bind time, unlike the noImageMode field cached in the constructor.
                boolean noImage = SystemUtils.getImageMode();

                if (this.mAdCoverView != null) {
                    showImage(this.mAdCoverView, item.getAd_pic(), noImage);
                }

                if (this.mAdsView != null) {
                    this.mAdsView.setVisibility(View.VISIBLE);
                }

                // The delete button passes the ad item to mDeleteListener. This click does not
                // remove the item from the adapter's list itself.
                if (this.mAdsDeleteView != null) {
                    this.mAdsDeleteView.setVisibility(View.VISIBLE);
                    this.mAdsDeleteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mDeleteListener != null) {
                                mDeleteListener.onDelete(item);
                            }
                        }
                    });
                }

                if (this.mAdSourceView != null) {
                    this.mAdSourceView.setText(item.getFroms());
                }

            } else {

                if (StringUtils.isEmpty(mKeyword)) {
                    this.mTitleView.setText(item.getSubject());
                } else {
                    // Example: keyword "bike" with subject "bike for sale, bike lock" gives two
                    // wrapped spans. The replace is literal and case-sensitive, so "Bike" stays
                    // plain. The combined string is then parsed by Html.fromHtml.
                    String title = item.getSubject();
                    String key = "<font color='#E8541E'>" + mKeyword + "</font>";
                    title = title.replace(mKeyword, key);
                    this.mTitleView.setText(Html.fromHtml(title));
                }

                if(this.mDateView != null) {
                    // Shows the later of last-post and creation time. For example, lastpost
                    // 1700000500 and dateline 1700000000 show the lastpost value. Equal values
                    // fall to the dateline branch.
                    long lastPost = SystemUtils.strToLong(item.getLastpost());
                    long date = SystemUtils.strToLong(item.getDateline());
                    if (!mIsTimeLapse) {
                        if (lastPost > date) {
                            this.mDateView.setText(DateTimeUtil.genYearMonthDayFromUnixTimestamp(lastPost));
                        } else {
                            this.mDateView.setText(DateTimeUtil.genYearMonthDayFromUnixTimestamp(date));
                        }
                    } else {
                        if (lastPost > date) {
                            this.mDateView.setText(DateTimeUtil.getTimeLapse(lastPost));
                        } else {
                            this.mDateView.setText(DateTimeUtil.getTimeLapse(date));
                        }
                    }
                }

                if (this.mImageView != null) {

                    boolean haveImage = false;

                    // Search-all mode also requires the first picture url to be non-empty. Other
                    // modes only require it to be non-null.
                    if (mMode == SEARCH_ALL_MODE) {
                        haveImage = (item.getPic() != null && !item.getPic().isEmpty() && !TextUtils.isEmpty((item.getPic().get(0))));
                    } else {
                        haveImage = (item.getPic() != null && !item.getPic().isEmpty() && (item.getPic().get(0) != null));
                    }

                    // House-rent and car-market rows keep the image area visible even without a
                    // picture, and fall back to the no-photo drawable below.
                    if (haveImage || mMode == HOUSE_RENT_MODE || mMode == CAR_MARKET_MODE) {
                        // Toggles the image container when the layout has one, otherwise the image
                        // view itself.
                        if (this.mImageRl != null) {
                            this.mImageRl.setVisibility(View.VISIBLE);
                        } else {
                            this.mImageView.setVisibility(View.VISIBLE);
                        }
                        String imageUrl = null;
                        if (item.getPic() != null && item.getPic().size() > 0) {
                            imageUrl = item.getPic().get(0);
                        }
                        // A null or empty url goes to setImageViewWithUrlWithError with
                        // ic_list_nophoto as the error image. A real url goes through showImage
                        // and so respects no-image mode.
                        if (imageUrl != null && !imageUrl.isEmpty()) {
                            showImage(this.mImageView, imageUrl, noImageMode);
                        } else {
                            ImageUtils.setImageViewWithUrlWithError(mContext, imageUrl,this.mImageView, R.drawable.ic_list_nophoto);
                        }
                    } else {
                        if (this.mImageRl != null) {
                            this.mImageRl.setVisibility(View.GONE);
                        } else {
                            this.mImageView.setVisibility(View.GONE);
                        }
                    }
                }

                if (this.mPlayView != null) {
                    // 2 = video post
                    if (item.getType() == 2) {
                        this.mPlayView.setVisibility(View.VISIBLE);
                    } else {
                        this.mPlayView.setVisibility(View.GONE);
                    }
                }

                // Search-all rows show the forum name in the first option and clear the second,
                // ignoring list_option.
                if(mMode == SEARCH_ALL_MODE) {
                    if (this.mListOption1View != null) {
                        if (TextUtils.isEmpty(item.getFname())) {
                            this.mListOption1View.setText("");
                        } else {
                            this.mListOption1View.setText(item.getFname());
                        }
                    }
                    if (this.mListOption2View != null) {
                        this.mListOption2View.setText("");
                    }
                } else if (item.getList_option() != null && item.getList_option().size() > 0) {

                    // In the other modes, list_option entry 0 feeds the first option view and
                    // entry 1 the second.
                    if (this.mListOption1View != null) {
                        if (mMode == HOUSE_RENT_MODE || mMode == WORK_INFO_MODE || mMode == CAR_MARKET_MODE) {
                            if (mMode == HOUSE_RENT_MODE) {
                                // Splits on "/" and renders the first segment 4 px larger and red,
                                // so "450/week" styles "450". String.split drops trailing empty
                                // strings, so a text made only of slashes gives an empty array and
                                // is shown unstyled.
                                String text = item.getList_option().get(0);
                                String[] lines = text.toString().split("/");

                                if(lines != null && lines.length > 0) {
                                    SpannableString span = new SpannableString(text);
                                    span.setSpan(new AbsoluteSizeSpan((int) (this.mListOption1View.getTextSize() + 4.0F)), 0, lines[0].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    span.setSpan(new ForegroundColorSpan(Color.RED), 0, lines[0].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    this.mListOption1View.setText(span);
                                } else {
                                    this.mListOption1View.setText(text);
                                }
                            } else if(mMode == WORK_INFO_MODE)  {
                                // Joins entry 0, property, and the experience string resource plus
                                // experience with " | ", skipping empty parts. For example, entry
                                // "Sydney", property "Full time" and experience "3 years" give
                                // "Sydney | Full time | " followed by the resource text and "3
                                // years".
                                String toShow = item.getList_option().get(0);
                                if (!TextUtils.isEmpty(item.getProperty())) {
                                    if (!TextUtils.isEmpty(toShow)) {
                                        toShow = toShow + " | " + item.getProperty();
                                    } else {
                                        toShow = item.getProperty();
                                    }
                                }

                                if(!TextUtils.isEmpty(item.getExperience())) {
                                    if (!TextUtils.isEmpty(toShow)) {
                                        toShow = toShow + " | " + mContext.getString(R.string.experience) + item.getExperience();
                                    } else {
                                        toShow = mContext.getString(R.string.experience) + item.getExperience();
                                    }
                                }

                                this.mListOption1View.setText(toShow);
                            } else  {
                                // 車市
                                String toShow = item.getList_option().get(0);
                                // Delivery takes precedence over kilometres: at most one of them
                                // is appended to entry 0.
                                if(!TextUtils.isEmpty(item.getDelivery())) {

                                    if (!TextUtils.isEmpty(toShow)) {
                                        toShow = toShow + " | " + item.getDelivery();
                                    } else {
                                        toShow = item.getDelivery();
                                    }

                                } else if (!TextUtils.isEmpty(item.getKilometres())) {

                                    if (!TextUtils.isEmpty(toShow)) {
                                        toShow = toShow + " | " + item.getKilometres();
                                    } else {
                                        toShow = item.getKilometres();
                                    }

                                }
                                this.mListOption1View.setText(toShow);
                            }
                        } else {
                            // Normal mode shows entry 0 as it is.
                            this.mListOption1View.setText(item.getList_option().get(0));
                        }
                    }

                    if (this.mListOption2View != null) {
                        // With a single option, mListOption2View is cleared. The red color set in
                        // car-market mode is never reset.
                        if(item.getList_option().size() > 1) {
                            this.mListOption2View.setText(item.getList_option().get(1));

                            if (mMode == CAR_MARKET_MODE) {
                                this.mListOption2View.setTextColor(Color.RED);
                            }
                        } else {
                            this.mListOption2View.setText("");
                        }
                    }
                } else if (this.mListOption2View != null) {
                    this.mListOption2View.setText("");
                }

                if (this.mHouseLayout != null) {
                    // House icons show only in house-rent mode for items with fid 142. INVISIBLE
                    // rather than GONE keeps their space in the row.
                    if (mMode == HOUSE_RENT_MODE && item.getFid() == 142) {
                        this.mHouseRoomView.setText(String.valueOf(item.getHouse_room()));
                        this.mHouseToiletView.setText(String.valueOf(item.getHouse_toilet()));
                        this.mHouseParkingView.setText(String.valueOf(item.getHouse_ku()));

                        this.mHouseLayout.setVisibility(View.VISIBLE);
                    } else {
                        this.mHouseLayout.setVisibility(View.INVISIBLE);
                    }
                }

                if (this.mFavoriteView != null) {
                    this.mFavoriteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            updateFavorite(item);
                        }
                    });
                    updateFavoriteIcon(item);
                }
            }

            // Striping follows position parity: rows 0 and 2 get the first color, row 1 the
            // second.
            if (!mHasDivideLine) {
                // 沒有分隔線
                if (position % 2 == 0) {
                    this.mParentView.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    this.mParentView.setBackgroundColor(Color.parseColor("#fafafa"));
                }
            }

            // A row click hands the item to mListener, for ads and posts alike.
            this.mParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onClickItem(item);
                    }
                }
            });
        }

        /**
         * For a logged-in user, sends an add or a remove request depending on the current
         * is_favorite flag. The flag is flipped locally only after the server answers with status
         * 0. onFavoriteChange(true) fires before the request, and onFavoriteChange(false) fires
         * after any response or failure. A logged-out user is sent to the login screen and no
         * request is made.
         */
        private void updateFavorite(final CategoryItem item) {
            if (UserUtils.isUserlogin()) {

                RequestCallback<BasicResult> callback = new RequestCallback<BasicResult>() {
                    @Override
                    public void onResponse(retrofit2.Call<BasicResult> call, Response<BasicResult> response) {
                        super.onResponse(call, response);

                        checkAccountInfo(mContext, response.body());

                        if (response.body() != null) {
                            if (response.body().getStatus() == 0) {
                                if (item.getIs_favorite() == 0) {
                                    item.setIs_favorite(1);
                                } else {
                                    item.setIs_favorite(0);
                                }
                                updateFavoriteIcon(item);
                            } else if (response.body().getStatus() == 5100) {
                                UserUtils.logout();
                                needLogin();
                            }
                        }

                        // Runs for every response, including a null body or a nonzero status, so
                        // the processing state reported to the listener is closed either way.
                        if (mFavoriteListener != null) {
                            mFavoriteListener.onFavoriteChange(false);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<BasicResult> call, Throwable t) {
                        super.onFailure(call, t);

                        if (mFavoriteListener != null) {
                            mFavoriteListener.onFavoriteChange(false);
                        }
                    }
                };

                if (mFavoriteListener != null) {
                    mFavoriteListener.onFavoriteChange(true);
                }

                if (item.getIs_favorite() == 0) {
                    RequestManager.getInstance().threadAddFavoriteRequest(callback, item.getTid());
                } else {
                    RequestManager.getInstance().threadRemoveFavoriteRequest(callback, item.getTid());
                }
            } else {
                needLogin();
            }
        }

        /**
         * Any is_favorite value other than 1 shows the icon unselected.
         */
        private void updateFavoriteIcon(CategoryItem item) {
            if (item.getIs_favorite() == 1) {
                mFavoriteView.setSelected(true);
            } else {
                mFavoriteView.setSelected(false);
            }
        }

        /**
         * Shared by clicks from logged-out users and by the status 5100 response.
         */
        public void needLogin() {
            LoginActivity.startActivityForContext(mContext, -1);
        }
    }

    /**
     * Receives true when a favorite request starts and false when it ends, whatever the outcome.
     */
    public interface OnClickFavorite {
        void onFavoriteChange(boolean isProcessing);
    }
}
