/*
 * Binds a list of category posts mixed with three kinds of ads to list rows. getItemViewType sorts
 * each item into one of five row kinds. getView inflates a layout for that kind (for plain posts,
 * the layout chosen by the mode) and caches its child views in a ViewHolder stored as the row's
 * tag. ViewHolder.initValue then fills the row from the item. The mode, fid, image mode, divider
 * and time-lapse flags and the listeners are adapter state that initValue reads at bind time, so
 * they should be set before rows are drawn. Tapping a post's favorite icon sends an add or remove
 * request through RequestManager and flips the item's flag when the reply succeeds.
 */
package com.evberen.yeeyiandroidapp.adapter.category;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.ItemDeleteListener;
import com.evberen.yeeyiandroidapp.interfaces.OnGoogleAdClickListener;
import com.evberen.yeeyiandroidapp.network.RequestCallback;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.ui.user.login.LoginActivity;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;
import com.evberen.yeeyiandroidapp.view.AutoNewLineFeedLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CategoryListAdapter extends BaseAdapter {

    /**
     * Backing list for every position. setList keeps the caller's list object itself, so later
     * addList, clearList and removeItem calls change that caller's list. None of these methods
     * calls notifyDataSetChanged.
     */
    private List<CategoryItem> list;
    private LayoutInflater layoutInflater;
    private Context mContext;

    /**
     * Row kinds returned by getItemViewType. ListView uses them as indexes into its recycling
     * pools, so every value must stay in 0..getViewTypeCount()-1.
     */
    public static final int TYPE_CATEGORY = 0;

    // 小圖
    public static final int TYPE_ADS_1 = 1;

    // 大圖
    public static final int TYPE_ADS_2 = 2;

    // 视频广告
    public static final int TYPE_ADS_3 = 3;

    // 谷歌广告
    public static final int TYPE_ADS_4 = 4;

    /**
     * Modes pick the layout inflated for TYPE_CATEGORY rows and change how the list_option text is
     * built in initValue.
     */
    public static final int NORMAL_MODE = 0;

    public static final int HOUSE_RENT_MODE = 1;

    public static final int WORK_INFO_MODE = 2;

    public static final int CAR_MARKET_MODE = 3;

    /**
     * getView inflates only when no recycled view is passed in, so rows created before a setMode
     * call keep the layout of the old mode.
     */
    private int mMode = NORMAL_MODE;

    private ItemClickListener mListener;
    private ItemDeleteListener mDeleteListener;
    private OnClickFavorite mFavoriteListener;

    private OnGoogleAdClickListener onGoogleAdClickListener;
    /**
     * Forum id of the list, compared in initValue with fixed values to choose which option text
     * shows. The house icon row tests the item's own fid instead of this field.
     */
    private int fid = 142;
    private int currentVolum;

    public void setCurrentVolum(int volum) {
        this.currentVolum = volum;
    }

    /**
     * Read once at construction and used for post thumbnails. Ad covers read
     * SystemUtils.getImageMode() again on every bind, so only ads follow a later change of the
     * setting.
     */
    private boolean noImageMode = false;

    public CategoryListAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        list = new ArrayList<CategoryItem>();
        noImageMode = SystemUtils.getImageMode();

    }

    /**
     * When false, rows get alternating background colours by position parity.
     */
    private boolean mHasDivideLine = false;

    /**
     * When true, dates show as elapsed time through DateTimeUtil.getTimeLapse instead of a
     * year-month-day string.
     */
    private boolean mIsTimeLapse = false;

    public void setTimeLapse(boolean isTimeLapse) {
        mIsTimeLapse = isTimeLapse;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setDivide(boolean isDivide) {
        mHasDivideLine = isDivide;
    }

    /**
     * Both listeners may be null. Every call site checks them before use.
     */
    public void setListener(ItemClickListener listener, OnClickFavorite onClickFavorite) {
        mListener = listener;
        mFavoriteListener = onClickFavorite;
    }

    public void setOnGoogleAdClickListener(OnGoogleAdClickListener listener) {
        onGoogleAdClickListener = listener;
    }

    public void setDeleteListener(ItemDeleteListener deleteListener) {
        mDeleteListener = deleteListener;
    }

    /**
     * Replaces the list reference without notifying the view.
     */
    public void setList(List<CategoryItem> list) {
        this.list = list;
    }

    public void addList(List<CategoryItem> list) {
        this.list.addAll(list);
    }

    public void clearList() {
        this.list.clear();
    }

    public List<CategoryItem> getList() {
        return list;
    }

    /**
     * Only the empty case is guarded. position must still be in 0..size-1, or List.remove throws.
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
        // The id is the position, so ids change when earlier items are removed.
        return position;
    }

    @Override
	/*
	 * 视频广告为3，谷歌广告为4；非广告为普通列表 0；pic_style 为 large 的广告为 2，其余广告为 1
	 */
    public int getItemViewType(int position) {

        // Flags are checked in this order, so the first match wins. An item with isAdVideo=1 and
        // isAds=1 gives 3, not 1 or 2. An ad with pic_style "large" gives 2. An ad with a null or
        // other style gives 1.
        if (list.get(position).getIsAdVideo() == 1) {
            return TYPE_ADS_3;
        } else if (list.get(position).getIsAdGoogle() == 1) {
            return TYPE_ADS_4;
        } else {
            if (list.get(position).getIsAds() == 0) {
                return TYPE_CATEGORY;
            } else {
                String isA = list.get(position).getPic_style();
                if (isA != null && isA.equals("large")) {
                    return TYPE_ADS_2;
                } else {
                    return TYPE_ADS_1;
                }
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the five type values 0 to 4 returned above.
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        int type = getItemViewType(position);
        // ListView only passes a recycled view whose type matches this position's type, so the
        // cast of the tag below gets a holder built for the same layout.
        if (convertView == null) {
            // mMode must be one of the four mode constants, since otherwise no layout is inflated
            // for a post row.
            if (type == TYPE_CATEGORY) {
                if (mMode == NORMAL_MODE) {
                    convertView = layoutInflater.inflate(R.layout.item_list_category, null);
                } else if (mMode == HOUSE_RENT_MODE) {
                    convertView = layoutInflater.inflate(R.layout.item_list_category_house, null);
                } else if (mMode == WORK_INFO_MODE) {
                    convertView = layoutInflater.inflate(R.layout.item_list_category_work, null);
                } else if (mMode == CAR_MARKET_MODE) {
                    convertView = layoutInflater.inflate(R.layout.item_list_category_car_market, null);
                }
            } else if (type == TYPE_ADS_4) {
                convertView = layoutInflater.inflate(R.layout.item_news_type8, null);
            } else if (type == TYPE_ADS_1) {
                convertView = layoutInflater.inflate(R.layout.item_news_type1, null);
            } else if (type == TYPE_ADS_3) {
                convertView = layoutInflater.inflate(R.layout.item_news_type6, null);
            } else {
                // Reached only for TYPE_ADS_2, the large-picture ads.
                convertView = layoutInflater.inflate(R.layout.item_category_ads_long, null);
            }
            // initView looks up every id the holder knows. Ids missing from this layout give null
            // fields, which is why initValue null-checks most views.
            viewHolder = new ViewHolder();
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CategoryItem item = list.get(position);
        // Writes the current row index into the model so listeners receiving the item can find its
        // position.
        item.setPosition(position);
        viewHolder.initValue(item, position);

        return convertView;
    }

    /**
     * One holder type serves all five layouts, so it holds the union of their child views. Any
     * field can be null for a given layout.
     */
    private class ViewHolder {
        View mParentView;
        LinearLayout mHouseLayout;
        ImageView mImageView;
        RelativeLayout mImageRl;
        ImageView mPlayView;
        TextView mTitleView;
        TextView mDateView;
        TextView mListOption1View;
        TextView mListOption2View;

        TextView mHouseRoomView;
        ImageView auth_tx;
        TextView mHouseToiletView;
        TextView mHouseParkingView;

        ImageView mFavoriteView;
        TextView mAdTitleView;
        TextView mAdSourceView;
        ImageView mAdCoverView;
        TextView mAdsView;
        ImageView mAdsDeleteView;
        private JCVideoPlayerStandard jcVideoPlayer;
        private TextView mSourceView;

        private RelativeLayout rl_google_ads;
        private ImageView iv_google_ad_default;

        TextView house_ku;
        TextView house_room;
        TextView house_toilet;
        TextView suburb_tv;
        TextView isApproved_tv;
        AutoNewLineFeedLayout labelTextView;
        TextView topSet;

        private void initView(View parentView) {
            mParentView = parentView;
            mImageRl = (RelativeLayout) parentView.findViewById(R.id.image_rl);
            mImageView = (ImageView) parentView.findViewById(R.id.image);
            mPlayView = (ImageView) parentView.findViewById(R.id.play_iv);
            mTitleView = (TextView) parentView.findViewById(R.id.title);
            mDateView = (TextView) parentView.findViewById(R.id.created_date);
            mListOption1View = (TextView) parentView.findViewById(R.id.list_option_1);
            mListOption2View = (TextView) parentView.findViewById(R.id.list_option_2);
            mHouseLayout = (LinearLayout) parentView.findViewById(R.id.llyt_house_icon);
            mHouseRoomView = (TextView) parentView.findViewById(R.id.house_room_num);
            mHouseToiletView = (TextView) parentView.findViewById(R.id.house_toilet_num);
            mHouseParkingView = (TextView) parentView.findViewById(R.id.house_parking_num);
            mFavoriteView = (ImageView) parentView.findViewById(R.id.iv_favorite);

            mAdTitleView = (TextView) parentView.findViewById(R.id.tv_title);
            mAdSourceView = (TextView) parentView.findViewById(R.id.tv_source);
            mAdCoverView = (ImageView) parentView.findViewById(R.id.iv_cover);
            mAdsView = (TextView) parentView.findViewById(R.id.tv_hot);
            mAdsDeleteView = (ImageView) parentView.findViewById(R.id.iv_delete);
            jcVideoPlayer = (JCVideoPlayerStandard) parentView.findViewById(R.id.videoplayer);
            mSourceView = (TextView) parentView.findViewById(R.id.tv_source);
            auth_tx = (ImageView) parentView.findViewById(R.id.auth_tx);
            rl_google_ads = (RelativeLayout) parentView.findViewById(R.id.rl_google_ads);
            iv_google_ad_default = (ImageView) parentView.findViewById(R.id.iv_google_ad_default);

        }

        /**
         * In no-image mode the view gets the list placeholder through setListImageViewNull and the
         * url is ignored.
         */
        private void showImage(ImageView imageView, String url, boolean noImageMode) {
            if (noImageMode) {
                ImageUtils.setListImageViewNull(mContext, imageView);
            } else {
                ImageUtils.setImageViewWithUrl(mContext, url, imageView);
            }
        }

        /**
         * A new AdView is built on every bind, so each time a Google row scrolls back into view it
         * sends a fresh request. The default image stays visible until onAdLoaded hides it. On
         * failure it stays in place.
         */
        private void initGoogleAds(final CategoryItem item) {
            iv_google_ad_default.setVisibility(View.VISIBLE);
            // Created first, then added only after the container has been emptied below.
            AdView adView = new AdView(mContext);
            // Destroys and clears the AdView left by the previous bind of this recycled row, so only
            // one AdView lives in the container.
            for (int i = 0; i < rl_google_ads.getChildCount(); i++) {
                View child = rl_google_ads.getChildAt(i);
                if (child instanceof AdView) {
                    ((AdView) child).destroy();
                }
            }
            rl_google_ads.removeAllViews();
            // Full width and wrapped height, centred in the container.
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl_google_ads.addView(adView, rlParams);

            // Size and unit id are set before loadAd, because the ad view needs both before it can
            // request. The unit id comes from the item, so different rows can load different
            // units.
            adView.setAdSize(AdSize.LARGE_BANNER);
            adView.setAdUnitId(item.getUnit_id());
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // The listener is attached after loadAd is called.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    Log.e("adView", "adView : onAdLoaded.........................");
                    iv_google_ad_default.setVisibility(View.GONE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    Log.e("adView", "adView : onAdFailedToLoad.........................errorCode : " + errorCode);
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    Log.e("adView", "adView : onAdOpened.........................");
                    // Clicks are reported from onAdOpened, not onAdClicked, and carry the item
                    // this AdView was built for.
                    if (onGoogleAdClickListener != null) {
                        onGoogleAdClickListener.onAdClick(item);
                    }
                }

                @Override
                public void onAdClicked() {
                    Log.e("adView", "adView : onAdClicked.........................");
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                    Log.e("adView", "adView : onAdLeftApplication.........................");
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when when the user is about to return
                    // to the app after tapping on an ad.
                    Log.e("adView", "adView : onAdClosed.........................");
                }
            });
        }

        /**
         * Google rows return early, so they get no background, row click listener or approval icon
         * from the shared tail. Every other row goes through exactly one of the video-ad, plain-ad
         * or post branches, then the tail.
         */
        private void initValue(final CategoryItem item, final int position) {

            if (item == null) {
                return;
            }
            if (item.getIsAdGoogle() == 1) {
                initGoogleAds(item);
                return;
            }
            // When froms is empty, the view's current text is left as it is.
            if (mSourceView != null && !TextUtils.isEmpty(item.getFroms())) {
                mSourceView.setText(item.getFroms().trim());
            }
            if (item.getIsAdVideo() == 1) {
                if (mAdTitleView != null) {
                    mAdTitleView.setText(item.getTitle());
                }

                if (mAdsView != null) {
                    mAdsView.setVisibility(View.VISIBLE);
                }

                // Play setup needs both the player view and a non-empty url.
                if (jcVideoPlayer != null && !TextUtils.isEmpty(item.getVideourl())) {
                    String s = item.getVideourl();
                    if (item.getVideourl().startsWith("https:")) { // 判断是否是https协议的地址开头
                        s = item.getVideourl().replaceAll("https:", "http:"); // 将https协议的地址转为http协议的地址
                    }

                    Log.e("lyy", "position===" + position + "v_url======================" + s);
                    // The thumbnail is loaded into the player's thumbnail view only when setUp
                    // returns true.
                    if (jcVideoPlayer.setUp(s, 0, "")) {

                        Glide.with(mContext).load(item.getAd_pic()).into(jcVideoPlayer.thumbImageView);
                    }

                }

            } else if (item.getIsAds() == 1) {
                if (mAdTitleView != null) {
                    mAdTitleView.setText(item.getTitle());
                }
                // Read again per bind, unlike noImageMode, so ad covers follow the current
                // setting.
                boolean currentImageMode = SystemUtils.getImageMode();
                if (mAdCoverView != null) {
                    showImage(mAdCoverView, item.getAd_pic(), currentImageMode);
                }
                if (mAdsView != null) {
                    mAdsView.setVisibility(View.VISIBLE);
                }
                // The delete icon only hands the item to mDeleteListener. Removing it from the
                // list and refreshing are left to that listener.
                if (mAdsDeleteView != null) {
                    mAdsDeleteView.setVisibility(View.VISIBLE);
                    mAdsDeleteView.setOnClickListener(new android.view.View.OnClickListener() {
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
                // A nonzero iftopad puts a pinned icon in front of the subject.
                if (item.getIftopad() == 0) {
                    mTitleView.setText(item.getSubject());
                } else {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_to_top);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());    //不设置的话是不能显示的
                    ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    // Index 0 of the two leading spaces is covered by the icon span, and the
                    // second space gives the gap. Subject "Room" becomes "  Room" with the icon
                    // drawn over the first character.
                    SpannableString spannableString = new SpannableString("  " + item.getSubject());      //把内容加进去
                    spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //添加到哪里
                    mTitleView.setText(spannableString);
                }
                if (mDateView != null) {
                    // Both strings are parsed to numbers, and the larger of last post and creation
                    // time is shown. With lastpost "200" and dateline "100" the row formats 200.
                    // On a tie the dateline is used.
                    long lastTime = SystemUtils.strToLong(item.getLastpost());
                    long date = SystemUtils.strToLong(item.getDateline());
                    if (!mIsTimeLapse) {
                        if (lastTime > date) {
                            mDateView.setText(DateTimeUtil.genYearMonthDayFromUnixTimestamp(lastTime));
                        } else {
                            mDateView.setText(DateTimeUtil.genYearMonthDayFromUnixTimestamp(date));
                        }
                    } else {
                        if (lastTime > date) {
                            mDateView.setText(DateTimeUtil.getTimeLapse(lastTime));
                        } else {
                            mDateView.setText(DateTimeUtil.getTimeLapse(date));
                        }
                    }
                }
                if (mImageView != null) {
                    // True only when the pic list exists, is non-empty and its first entry is
                    // non-null.
                    boolean isValueAvailuable = item.getPic() != null && !item.getPic().isEmpty() && item.getPic().get(0) != null;
                    // House and car modes always keep the image area visible, falling back to the
                    // no-photo drawable when the item has no usable url.
                    if (isValueAvailuable || mMode == HOUSE_RENT_MODE || mMode == CAR_MARKET_MODE) {
                        // Layouts with an image container toggle the container, and the others
                        // toggle the bare ImageView.
                        if (mImageRl != null) {
                            mImageRl.setVisibility(View.VISIBLE);
                        } else {
                            mImageView.setVisibility(View.VISIBLE);
                        }
                        String imageUrl = null;
                        if (item.getPic() != null && item.getPic().size() > 0) {
                            imageUrl = item.getPic().get(0);
                        }

                            if (imageUrl != null && !imageUrl.isEmpty()) {
                                showImage(mImageView, imageUrl, noImageMode);
                            } else {
                                // Reached with a null or empty url, so the error drawable is what
                                // ends up shown.
                                ImageUtils.setImageViewWithUrlWithError(mContext, imageUrl, mImageView, R.drawable.ic_list_nophoto);
                            }
                    } else {
                        if (mImageRl != null) {
                            mImageRl.setVisibility(View.GONE);
                        } else {
                            mImageView.setVisibility(View.GONE);
                        }
                    }
                }
                // 显示播放按钮
                if (mPlayView != null) {
                    // Type 2 items get the play overlay, and every other type hides it, which also
                    // resets recycled rows.
                    if (item.getType() == 2) {
                        mPlayView.setVisibility(View.VISIBLE);
                    } else {
                        mPlayView.setVisibility(View.GONE);
                    }
                }
                // All option text below needs at least one list_option entry. With none, both
                // option views keep their current text.
                if (item.getList_option() != null && item.getList_option().size() > 0) {
                    if (mListOption1View != null) {
                        if (mMode == HOUSE_RENT_MODE || mMode == WORK_INFO_MODE || mMode == CAR_MARKET_MODE) {
                            if (mMode == HOUSE_RENT_MODE) {
                                String option = item.getList_option().get(0);
                                String test = option.toString();
                                // Only the part before the first "/" is styled, 4 px larger and
                                // red. "300/week" shows "300" enlarged in red and "/week"
                                // unchanged. An option made only of slashes splits to an empty
                                // array and is shown plain.
                                String a[] = test.split("/");
                                if (a != null && a.length > 0) {
                                    Spannable word = new SpannableString(option);
                                    word.setSpan(new AbsoluteSizeSpan((int) (mListOption1View.getTextSize() + 4)), 0, a[0].length(),
                                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    word.setSpan(new ForegroundColorSpan(Color.RED), 0, a[0].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    mListOption1View.setText(word);
                                } else {
                                    mListOption1View.setText(test);
                                }
                            } else if (mMode == WORK_INFO_MODE) {
                                // Joins the option, property and the experience label plus value
                                // with " | ", skipping empty parts. Option "A", property "B",
                                // experience "3" gives "A | B | " + label + "3". With an empty
                                // option it starts at the property.
                                String info = item.getList_option().get(0);
                                if (!TextUtils.isEmpty(item.getProperty())) {
                                    if (!TextUtils.isEmpty(info)) {
                                        info = info + " | " + item.getProperty();
                                    } else {
                                        info = item.getProperty();
                                    }
                                }
                                if (!TextUtils.isEmpty(item.getExperience())) {
                                    if (!TextUtils.isEmpty(info)) {
                                        info = info + " | " + mContext.getString(R.string.experience) + item.getExperience();
                                    } else {
                                        info = mContext.getString(R.string.experience) + item.getExperience();
                                    }
                                }
                                mListOption1View.setText(info);
                            } else if (mMode == CAR_MARKET_MODE) {
                                String info = item.getList_option().get(0);
                                // Delivery takes precedence, and kilometres is appended only when
                                // delivery is empty, so at most one of them joins the option.
                                if (!TextUtils.isEmpty(item.getDelivery())) {
                                    if (!TextUtils.isEmpty(info)) {
                                        info = info + " | " + item.getDelivery();
                                    } else {
                                        info = item.getDelivery();
                                    }
                                } else if (!TextUtils.isEmpty(item.getKilometres())) {
                                    if (!TextUtils.isEmpty(info)) {
                                        info = info + " | " + item.getKilometres();
                                    } else {
                                        info = item.getKilometres();
                                    }
                                }

                                mListOption1View.setText(info);

                            }
                        } else {
                            mListOption1View.setText(item.getList_option().get(0));
                        }

                        // For these forum ids the first option is hidden and the date shown in its
                        // place.
                        if (fid == 89
                                || fid == 716
                                || fid == 651
                                || fid == 604
                                || fid == 679
                                || fid == 325
                        ) {
                            mListOption1View.setVisibility(View.GONE);
                            mDateView.setVisibility(View.VISIBLE);

                        }
                    }
                    if (mListOption2View != null) {
                        // Needs a second option. For fid 89, 716 and 651 the first option is shown
                        // here instead. With one option the view is cleared.
                        if (item.getList_option().size() > 1) {
                            if (fid == 89
                                    || fid == 716
                                    || fid == 651) {
                                mListOption2View.setText(item.getList_option().get(0));
                            } else {
                                mListOption2View.setText(item.getList_option().get(1));
                            }
                            // Car-market rows draw the second option in red.
                            if (mMode == CAR_MARKET_MODE) {
                                mListOption2View.setTextColor(Color.RED);

                            }
                        } else {
                            mListOption2View.setText("");
                        }
                        // Always true inside the outer check. For fid 604, 679 and 325 it
                        // overrides whatever was set above with the first option, even when a
                        // second exists.
                        if (item.getList_option().size() > 0) {
                            if (fid == 604 || fid == 679 || fid == 325
                            ) {
                                mListOption2View.setText(item.getList_option().get(0));
                            }

                        }
                    }
                }
                if (mHouseLayout != null) {
                    // Icons show only in house-rent mode and when the item itself belongs to fid
                    // 142. Otherwise the row is INVISIBLE, so it still takes its space.
                    if ((mMode == HOUSE_RENT_MODE) && item.getFid() == 142) {
                        mHouseRoomView.setText(String.valueOf(item.getHouse_room()));
                        mHouseToiletView.setText(String.valueOf(item.getHouse_toilet()));
                        mHouseParkingView.setText(String.valueOf(item.getHouse_ku()));
                        mHouseLayout.setVisibility(View.VISIBLE);
                    } else {
                        mHouseLayout.setVisibility(View.INVISIBLE);
                    }
                }
                // The click listener is set again on every bind so it captures the item now in
                // this row.
                if (mFavoriteView != null) {
                    mFavoriteView.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateFavorite(item);
                        }
                    });
                    updateFavoriteIcon(item);
                }

            }

            // Even positions get "#ffffff" and odd ones "#fafafa". For example, position 0 is the
            // first and position 1 the second.
            if (!mHasDivideLine) {
                if (position % 2 == 0) {
                    mParentView.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    mParentView.setBackgroundColor(Color.parseColor("#fafafa"));
                }
            }

            // Set on every row kind except Google ads and passes the bound item to mListener.
            mParentView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickItem(item);
                    }
                }
            });

            // 显示认证图标
            if (item.getApproveImg() != null && !item.getApproveImg().equals("")) {
                auth_tx.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(item.getApproveImg()).dontAnimate().into(auth_tx);
            } else if (auth_tx != null) {
                auth_tx.setVisibility(View.GONE);
            }
        }

        /**
         * Only logged-in users send a request. Others go to the login screen. The favorite
         * listener gets true before the request and false after any response or failure. The
         * request is chosen by the current flag: add when 0, remove otherwise.
         */
        private void updateFavorite(final CategoryItem item) {
            if (UserUtils.isUserlogin()) {
                RequestCallback<BasicResult> requestCallback = new RequestCallback<BasicResult>() {
                    @Override
                    public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                        super.onResponse(call, response);
                        checkAccountInfo(mContext, response.body());
                        if (response.body() != null) {
                            // Status 0 flips the local flag and redraws the icon. Status 5100 logs
                            // the user out and opens login. Any other status or a null body leaves
                            // the item unchanged.
                            if (response.body().getStatus() == 0) {
                                if (item.getIs_favorite() == 0) {
                                    item.setIs_favorite(1);
                                } else {
                                    item.setIs_favorite(0);
                                }
                                updateFavoriteIcon(item);
                            } else if (response.body().getStatus() == 5100) {
                                UserUtils.logout();
                                LoginActivity.startActivityForContext(mContext, -1);
                            }
                        }
                        // Sent whether or not the status was 0, so the listener always sees the
                        // end of the request.
                        if (mFavoriteListener != null) {
                            mFavoriteListener.onFavoriteChange(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicResult> call, Throwable e) {
                        super.onFailure(call, e);
                        if (mFavoriteListener != null) {
                            mFavoriteListener.onFavoriteChange(false);
                        }

                    }
                };
                if (mFavoriteListener != null) {
                    mFavoriteListener.onFavoriteChange(true);
                }
                if (item.getIs_favorite() == 0) {
                    RequestManager.getInstance().threadAddFavoriteRequest(requestCallback, item.getTid());
                } else {
                    RequestManager.getInstance().threadRemoveFavoriteRequest(requestCallback, item.getTid());
                }
            } else {
                needLogin();
            }
        }

        /**
         * The icon's selected state mirrors is_favorite: only 1 counts as a favorite.
         */
        private void updateFavoriteIcon(CategoryItem item) {
            if (item.getIs_favorite() == 1) {
                mFavoriteView.setSelected(true);
            } else {
                mFavoriteView.setSelected(false);
            }
        }

        public void needLogin() {
            // Opens the login screen from this adapter's context with -1 as the second argument.
            LoginActivity.startActivityForContext(mContext, -1);
        }

    }

    /**
     * Callback around favorite requests: true when a request starts and false when it ends, on
     * response or failure.
     */
    public interface OnClickFavorite {
        public void onFavoriteChange(boolean show);
    }
}
