/*
 * Binds a list of category posts and several kinds of ad rows to an Android list view, picking a
 * layout for each row and filling it through a per-row holder. getItemViewType sorts each item
 * into one of five row types from its ad flags. getView inflates the matching layout only when no
 * recycled view is passed, and the holder's initValue then fills titles, dates, images, option
 * lines and click handlers on every bind. Display mode, forum id, time format, divider flag and a
 * map of prebuilt Google ad views are set on the adapter and read during binding. Favorite taps
 * send a network request whose outcome flips the item's flag and the heart icon, with a loading
 * callback around it.
 */
package com.evberen.yeeyiandroidapp.adapter.category;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CategoryListForGoogleAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private ItemClickListener mListener;
    private OnClickFavorite mFavoriteListener;
    private OnGoogleAdClickListener onGoogleAdClickListener;

    /**
     * The mode chooses which layout a plain post row inflates and how its first option line is
     * formatted; ad rows ignore it.
     */
    public static final int NORMAL_MODE = 0;
    public static final int HOUSE_RENT_MODE = 1;
    public static final int WORK_INFO_MODE = 2;
    public static final int CAR_MARKET_MODE = 3;

    /**
     * Row type codes returned by getItemViewType run from 0 to 4, so getViewTypeCount must stay at
     * 5 for the list view to recycle rows by type.
     */
    public static final int TYPE_CATEGORY = 0;//普通帖子
    public static final int TYPE_ADS_1 = 1;
    public static final int TYPE_ADS_2 = 2;//大图
    public static final int TYPE_ADS_3 = 3;//视频
    public static final int TYPE_ADS_4 = 4;//      谷歌广告

    private int mMode = NORMAL_MODE;
    /**
     * Forum id checked against fixed values in initValue to hide the first option line or to move
     * option 0 into the second line; set it with setFid before rows are bound.
     */
    private int fid = 142;
    private ItemDeleteListener mDeleteListener;

    /**
     * Prebuilt Google ad views keyed by row position; each value must be a RelativeLayout, because
     * initGoogleAdView casts it.
     */
    private HashMap<Integer, View> mViewMap;
    private boolean noImageMode = false;

    private int currentVolum;
    private boolean mHasDivideLine = false;
    /**
     * When true, dates show as elapsed time through DateTimeUtil.getTimeLapse instead of a
     * year-month-day string.
     */
    private boolean mIsTimeLapse = false;
    /**
     * Backing data for every adapter method; setList stores the caller's own list object, so later
     * changes by either side are shared.
     */
    private List<CategoryItem> list;

    public void setGoogleViewMap(HashMap<Integer, View> mViewMap)
    {
        this.mViewMap = mViewMap;
    }

    public void setCurrentVolum(int currentVolum) {
        this.currentVolum = currentVolum;
    }

    public void setTimeLapse(boolean timeLapse) {
        mIsTimeLapse = timeLapse;
    }

    /**
     * Caches the child views of one inflated row so a recycled row can be refilled without new
     * lookups; getView stores one holder as each row's tag.
     */
    private class ViewHolder {
        private View mParentView;
        TextView topSet;
        RelativeLayout mImageRl;
        ImageView mImageView, auth_tx;
        ImageView mPlayView;
        TextView mTitleView;
        TextView mDateView;
        TextView mListOption1View;
        TextView mListOption2View;
        LinearLayout mHouseLayout;
        TextView mHouseRoomView, mHouseToiletView, mHouseParkingView;
        ImageView mFavoriteView;
        TextView mAdTitleView, mAdSourceView, mAdsView;
        TextView isApproved_tv, suburb_tv, house_ku, house_toilet, house_room;
        ImageView mAdCoverView, mAdsDeleteView;

        AutoNewLineFeedLayout labelTextView;


        private JCVideoPlayerStandard jcVideoPlayer;
        private RelativeLayout rl_ads_container;
        private TextView mSourceView;

        /**
         * Looks up every id that any row layout might hold; findViewById returns null for ids the
         * inflated layout lacks, which is why initValue checks most views for null before using
         * them. The ad source and source fields read the same id, so both point at one view.
         */
        private void initView(View view) {
            mParentView = view;
            mImageRl = (RelativeLayout) view.findViewById(R.id.image_rl);
            mImageView = (ImageView) view.findViewById(R.id.image);
            mPlayView = (ImageView) view.findViewById(R.id.play_iv);
            mTitleView = (TextView) view.findViewById(R.id.title);
            mDateView = (TextView) view.findViewById(R.id.created_date);

            mListOption1View = (TextView) view.findViewById(R.id.list_option_1);
            mListOption2View = (TextView) view.findViewById(R.id.list_option_2);
            mHouseLayout = (LinearLayout) view.findViewById(R.id.llyt_house_icon);
            mHouseRoomView = (TextView) view.findViewById(R.id.house_room_num);
            mHouseToiletView = (TextView) view.findViewById(R.id.house_toilet_num);
            mHouseParkingView = (TextView) view.findViewById(R.id.house_parking_num);

            mFavoriteView = (ImageView) view.findViewById(R.id.iv_favorite);

            mAdTitleView = (TextView) view.findViewById(R.id.tv_title);
            mAdSourceView = (TextView) view.findViewById(R.id.tv_source);
            mAdCoverView = (ImageView) view.findViewById(R.id.iv_cover);
            mAdsView = (TextView) view.findViewById(R.id.tv_hot);
            mAdsDeleteView = (ImageView) view.findViewById(R.id.iv_delete);
            jcVideoPlayer = (JCVideoPlayerStandard) view.findViewById(R.id.videoplayer);
            mSourceView = (TextView) view.findViewById(R.id.tv_source);
            auth_tx = (ImageView) view.findViewById(R.id.auth_tx);
            rl_ads_container = (RelativeLayout) view.findViewById(R.id.rl_ads_container);
        }

        /**
         * In no-image mode the view is put in its empty state instead of loading the url.
         */
        private void showImage(ImageView imageView, String url, boolean isNoImageModel) {
            if (isNoImageModel) {
                ImageUtils.setListImageViewNull(mContext, imageView);
            } else {
                ImageUtils.setImageViewWithUrl(mContext, url, imageView);
            }
        }

        /**
         * Moves the prebuilt ad view for this item's position into the row's container. A view can
         * have only one parent, so it is first detached from whatever row showed it last; without
         * that, addView would throw. getView stores the current index on the item just before
         * binding, so the lookup uses the row's present position.
         */
        private void initGoogleAdView(CategoryItem item){
            if (mViewMap==null)return;
            View adsView = mViewMap.get(item.getPosition()); //每一条广告的布局
            RelativeLayout parent = rl_ads_container;
            if (parent.getChildCount() > 0) {
                parent.removeAllViews();
            }
            if (((RelativeLayout) adsView).getParent() != null) {
                ((ViewGroup)((RelativeLayout) adsView).getParent()).removeView(((RelativeLayout) adsView));
            }
            parent.addView(((RelativeLayout) adsView));
         }

        /**
         * Fills the holder for one item on every bind, choosing a branch from the item's flags.
         * Google ads return right after their view is placed, so they get no stripe, no row click
         * handler and no approve icon. Video ads and plain ads fill the ad views, and every other
         * item is drawn as a post row.
         */
        private void initValue(final CategoryItem item, int position) {
            if (item == null) return;

            if (item.getIsAdGoogle()==1) {
                initGoogleAdView(item);
                return;
            }

            if (mSourceView!=null&& !TextUtils.isEmpty(item.getFroms())) {
                mSourceView.setText(item.getFroms().trim());
            }
            if (item.getIsAdVideo() == 1) {
                if (mAdTitleView != null)
                    mAdTitleView.setText(item.getTitle());
                if (mAdsView != null) mAdsView.setVisibility(View.VISIBLE);
                if (jcVideoPlayer != null && !TextUtils.isEmpty(item.getVideourl())) {
                    String v_url = item.getVideourl();
                    if (item.getVideourl().startsWith("https:")) {
                        v_url = item.getVideourl().replaceAll("https:", "http:");
                    }
                    Log.e("lyy", "position===" + position + "v_url======================" + v_url);
                    // The thumbnail is loaded only when setUp reports true.
                    if (jcVideoPlayer.setUp(v_url, 0, "")) {
                        Glide.with(mContext).load(item.getAd_pic()).into(jcVideoPlayer.thumbImageView);
                    }
                }
            } else if (item.getIsAds() == 1) {
                if (mAdTitleView != null) mAdTitleView.setText(item.getTitle());
                // Post images use the no-image mode read once in the constructor, but the ad cover
                // reads the current mode on each bind.
                boolean isNoImageModel = SystemUtils.getImageMode();
                if (mAdCoverView != null) {
                    showImage(mAdCoverView, item.getAd_pic(), isNoImageModel);
                }
                if (mAdsView != null) {
                    mAdsView.setVisibility(View.VISIBLE);
                }
                if (mAdsDeleteView != null) {
                    mAdsDeleteView.setVisibility(View.VISIBLE);
                    // A new listener is set on each bind so the delete button reports the item
                    // bound now, not one from an earlier use of the recycled row.
                    mAdsDeleteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDeleteListener != null) {
                                mDeleteListener.onDelete(item);
                            }
                        }
                    });
                }
                if (mAdSourceView != null) mAdSourceView.setText(item.getFroms());
            } else {
                if (item.getIftopad() == 0){
                    mTitleView.setText(item.getSubject());
                }else {
                    // For pinned posts the title gets two leading spaces and the icon replaces the
                    // first one; for the subject "Flat" the text is "  Flat", the image span
                    // covers index 0 to 1, and the second space keeps the icon apart from the
                    // words.
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_to_top);
                    drawable.setBounds(0, 0,
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                    ImageSpan span;
                    span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    String text = "  ";
                    SpannableString spannableString = new SpannableString(text + item.getSubject());
                    spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTitleView.setText(spannableString);
                }
                if (mDateView != null) {
                    // Shows the later of the last reply time and the creation time. With lastpost
                    // 200 and dateline 100 the lastpost value is shown, and when the two are equal
                    // the dateline is shown.
                    long lastpostTime = SystemUtils.strToLong(item.getLastpost());
                    long dateLineTime = SystemUtils.strToLong(item.getDateline());

                    if (!mIsTimeLapse) {
                        if (lastpostTime > dateLineTime) {
                            mDateView.setText(DateTimeUtil.genYearMonthDayFromUnixTimestamp(lastpostTime));
                        } else {
                            mDateView.setText(DateTimeUtil.genYearMonthDayFromUnixTimestamp(dateLineTime));
                        }
                    } else {
                        if (lastpostTime > dateLineTime) {
                            mDateView.setText(DateTimeUtil.getTimeLapse(lastpostTime));
                        } else {
                            mDateView.setText(DateTimeUtil.getTimeLapse(dateLineTime));
                        }
                    }

                }
                if (mImageView != null) {
                    // A picture counts only when the list is non-null and non-empty and its first
                    // entry is non-null; house and car modes keep the image area visible even
                    // without one.
                    boolean hasImage = item.getPic() != null && !item.getPic().isEmpty() && item.getPic().get(0) != null;
                    if (hasImage || mMode == HOUSE_RENT_MODE || mMode == CAR_MARKET_MODE) {
                        if (mImageRl != null) {
                            mImageRl.setVisibility(View.VISIBLE);
                        } else {
                            mImageView.setVisibility(View.VISIBLE);
                        }

                        String url = null;
                        if (item.getPic() != null && item.getPic().size() > 0) {
                            url = item.getPic().get(0);
                        }

                        if (url != null && !url.isEmpty()) {
                            showImage(mImageView, url, noImageMode);
                        } else {
                            // Reached with a null or empty url, so the view falls back to the
                            // no-photo drawable.
                            ImageUtils.setImageViewWithUrlWithError(mContext, url, mImageView, R.drawable.ic_list_nophoto);
                        }
                    } else {
                        if (mImageRl != null) {
                            mImageRl.setVisibility(View.GONE);
                        } else {
                            mImageView.setVisibility(View.GONE);
                        }
                    }
                }


                if (mPlayView != null) {
                    // Posts of type 2 get the play overlay on their image.
                    if (item.getType() == 2) {
                        mPlayView.setVisibility(View.VISIBLE);
                    } else {
                        mPlayView.setVisibility(View.GONE);
                    }
                }
                if (item.getList_option() != null && item.getList_option().size() > 0) {
                    if (mListOption1View != null) {
                        if (mMode == HOUSE_RENT_MODE || mMode == WORK_INFO_MODE || mMode == CAR_MARKET_MODE) {
                            if (mMode == HOUSE_RENT_MODE) {
                                // Enlarges and colors the part before the first slash. With the
                                // text "300/week" and a text size of 36 px, split[0] is "300", so
                                // characters 0 to 3 are drawn red at 40 px, because 8f / 2 is
                                // worked out before the addition.
                                String text = item.getList_option().get(0);
                                    String[] split = text.toString().split("/");
                                    if (split != null && split.length > 0) {
                                        SpannableString spannableString = new SpannableString(text );
                                        AbsoluteSizeSpan sss = new AbsoluteSizeSpan((int) (mListOption1View.getTextSize() + 8f / 2));
                                        spannableString.setSpan(sss, 0, split[0].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        spannableString.setSpan(new ForegroundColorSpan(Color.RED),0, split[0].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        mListOption1View.setText(spannableString);
                                    }else {
                                        mListOption1View.setText(text);
                                    }
                               }else if (mMode == WORK_INFO_MODE) {
                                // Joins option, property and experience with " | " and skips empty
                                // parts; with option "Full time", property "Sales" and experience
                                // "2 years", the line reads "Full time | Sales | " followed by the
                                // experience label and "2 years".
                                String text = item.getList_option().get(0);
                                if (!TextUtils.isEmpty(item.getProperty())) {
                                    if (!TextUtils.isEmpty(text))
                                        text = text + " | " + item.getProperty();
                                    else
                                        text = item.getProperty();
                                }
                                if (!TextUtils.isEmpty(item.getExperience())) {
                                    if (!TextUtils.isEmpty(text))
                                        text = text + " | " + mContext.getString(R.string.experience) + item.getExperience();
                                    else
                                        text = mContext.getString(R.string.experience) + item.getExperience();
                                }
                                mListOption1View.setText(text);
                            } else {
                                // Appends delivery when present, and kilometres only when delivery
                                // is empty, so at most one extra part is added.
                                String text = item.getList_option().get(0);
                                if (!TextUtils.isEmpty(item.getDelivery())) {
                                    if (!TextUtils.isEmpty(text))
                                        text = text + " | " + item.getDelivery();
                                    else
                                        text = item.getDelivery();
                                } else if (!TextUtils.isEmpty(item.getKilometres())) {
                                    if (!TextUtils.isEmpty(text))
                                        text = text + " | " + item.getKilometres();
                                    else
                                        text = item.getKilometres();
                                }
                                mListOption1View.setText(text);
                            }
                        } else {
                            mListOption1View.setText(item.getList_option().get(0));
                        }


                        // For these forum ids the first option line is hidden and the date view is
                        // made visible, which needs the layout to contain a date view.
                        if (fid == 89 || fid == 716 || fid == 651 || fid == 604|| fid == 679|| fid == 325) {
                            mListOption1View.setVisibility(View.GONE);
                            mDateView.setVisibility(View.VISIBLE);
                        }
                    }
                    // For fid 89, 716 and 651, the second line repeats option 0 only when at least
                    // two options exist. For fid 604, 679 and 325, option 0 is written even when
                    // it is the only option. It overwrites anything set just above, where a single
                    // option clears the second line.
                    if (mListOption2View != null) {
                        if (item.getList_option().size() > 1) {
                            if (fid == 89 || fid == 716 || fid == 651) {
                                mListOption2View.setText(item.getList_option().get(0));
                            } else {
                                mListOption2View.setText(item.getList_option().get(1));
                            }

                            // Only car mode colors the second line red.
                            if(mMode == CAR_MARKET_MODE) {
                                mListOption2View.setTextColor(Color.RED);
                            }
                        } else {
                            mListOption2View.setText("");
                        }

                        if(item.getList_option().size() > 0) {
                            if (fid == 604|| fid == 679|| fid == 325) {
                                mListOption2View.setText(item.getList_option().get(0));
                            }
                        }

                    }
                }
                // Room, toilet and parking counts show only in house mode and only for items whose
                // own fid is 142; otherwise the layout is INVISIBLE, which keeps its space in the
                // row.
                if (mHouseLayout != null) {
                    if (mMode == HOUSE_RENT_MODE) {
                        if (item.getFid() == 142) {
                            mHouseRoomView.setText(String.valueOf(item.getHouse_room()));
                            mHouseToiletView.setText(String.valueOf(item.getHouse_toilet()));
                            mHouseParkingView.setText(String.valueOf(item.getHouse_ku()));
                            mHouseLayout.setVisibility(View.VISIBLE);
                        } else {
                            mHouseLayout.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        mHouseLayout.setVisibility(View.INVISIBLE);
                    }
                }

                if (mFavoriteView != null) {
                    mFavoriteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateFavorite(item);

                        }
                    });
                    // Sets the heart state on every bind so a recycled row does not show the
                    // previous item's favorite state.
                    updateFavoriteIcon(item);
                }
            }
            // Without dividers, rows alternate colors by position: index 0 is white (#ffffff),
            // index 1 is the lighter gray (#fafafa), and so on.
            if (!mHasDivideLine) {
                if(position % 2 == 0) {
                    mParentView.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    mParentView.setBackgroundColor(Color.parseColor("#fafafa"));
                }
            }

            mParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickItem(item);
                    }
                }
            });

            // Clearing the icon when there is no approve image keeps a recycled row from showing
            // the last item's badge.
            if (item.getApproveImg() != null && !item.getApproveImg().equals("")) {
                Glide.with(mContext).load(item.getApproveImg()).dontAnimate().into(auth_tx);
            } else if (auth_tx != null) {
                auth_tx.setImageDrawable(null);
            }
        }




        /**
         * Needs a logged-in user, otherwise it opens the login screen. Before sending, it reports
         * loading true, then chooses the add or remove call from the current favorite flag. The
         * callback reports loading false after any response or failure, even when the body is
         * null. The local flag and icon change only on status 0, and status 5100 logs the user out
         * and opens the login screen.
         */
        private void updateFavorite(final CategoryItem item) {
            if (UserUtils.isUserlogin()) {
                RequestCallback<BasicResult> callback = new RequestCallback<BasicResult>() {
                    @Override
                    public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                        super.onResponse(call, response);

                        checkAccountInfo(mContext, response.body());
                        if (response.body() != null) {
                            if (response.body().getStatus() == 0) {
                                //切换本地收藏状态

                                if (item.getIs_favorite() == 0) {
                                    item.setIs_favorite(1);
                                } else {
                                    item.setIs_favorite(0);
                                }
                                updateFavoriteIcon(item);
                            } else if (response.body().getStatus() == 5100) {
                                UserUtils.logout();
                                LoginActivity.startActivityForContext(mContext,-1);
                            }
                        }
                        if (mFavoriteListener != null) {
                            mFavoriteListener.onFavoriteChange(false);
                        }

                    }

                    @Override
                    public void onFailure(Call<BasicResult> call, Throwable t) {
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
         * The selected state drives the icon; any flag value other than 1 shows it as not
         * selected.
         */
        private void updateFavoriteIcon(CategoryItem item) {
            if (item.getIs_favorite() == 1) {
                mFavoriteView.setSelected(true);
            } else {
                mFavoriteView.setSelected(false);

            }
        }
        public void needLogin() {
            LoginActivity.startActivityForContext(mContext,-1);
        }
    }

    /**
     * The no-image mode is read only here, so a later change does not affect this adapter's post
     * images.
     */
    public CategoryListForGoogleAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        list = new ArrayList<CategoryItem>();
        noImageMode = SystemUtils.getImageMode();
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setDivide(boolean haveDivide) {
        mHasDivideLine = haveDivide;
    }

    /**
     * Both listeners are set together; passing null for either one silences it, since every use
     * checks for null.
     */
    public void setListener(ItemClickListener l, OnClickFavorite onClickFavorite) {
        mListener = l;
        mFavoriteListener = onClickFavorite;
    }

    public void setOnGoogleAdClickListener(OnGoogleAdClickListener onGoogleAdClickListener) {
        this.onGoogleAdClickListener = onGoogleAdClickListener;
    }

    public void setDeleteListener(ItemDeleteListener l) {
        mDeleteListener = l;
    }

    /**
     * None of these list methods call notifyDataSetChanged, so the list view refreshes only when
     * the caller does so.
     */
    public void setList(List<CategoryItem> l) {
        list = l;
    }

    public void addList(List<CategoryItem> l) {
        list.addAll(l);
    }

    public void clearList() {
        list.clear();
    }

    public List<CategoryItem> getList() {
        return list;
    }

    /**
     * The position must be inside the list; the size check only skips the call when the list is
     * empty.
     */
    public void removeItem(int position) {
        if(list.size() > 0) {
            list.remove(position);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int index) {
        return list.get(index);
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in priority order: the video flag wins over the Google flag, which wins over
        // the plain ad flag, so an item with isAdVideo 1 and isAds 1 is TYPE_ADS_3. Among plain
        // ads, pic_style "large" gives TYPE_ADS_2, and any other value, null included, gives
        // TYPE_ADS_1.
        if ( list.get(position).getIsAdVideo() == 1) {
            return TYPE_ADS_3;
        }
        if ( list.get(position).getIsAdGoogle() == 1) {
            return TYPE_ADS_4;
        }
        if (list.get(position).getIsAds() == 0) {
            return TYPE_CATEGORY;
        } else {
            String style = list.get(position).getPic_style();
            if (style != null && style.equals("large")) {
                return TYPE_ADS_2;
            } else {
                return TYPE_ADS_1;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public long getItemId(int index) {
        // Row ids are just positions, so they shift when items are removed or inserted.
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup groupView) {
        ViewHolder viewHolder = null;
        // A layout is inflated only for a fresh row; the list view passes back a recycled row of
        // the same type, so its holder already matches. TYPE_ADS_2 falls through to the last
        // branch and gets the long ad layout, and plain post layouts come from the current mode.
        if (convertView == null) {
            int type = getItemViewType(index);
            if (type == TYPE_CATEGORY) {
                if (mMode == NORMAL_MODE) {
                    convertView = layoutInflater.inflate(R.layout.item_list_category, null);
                } else if (mMode == HOUSE_RENT_MODE) {
                    convertView = layoutInflater.inflate(R.layout.item_list_category_house, null);
                }else if(mMode == WORK_INFO_MODE){
                    convertView = layoutInflater.inflate(R.layout.item_list_category_work, null);
                }else if(mMode == CAR_MARKET_MODE){
                    convertView = layoutInflater.inflate(R.layout.item_list_category_car_market, null);
                }
            } else if (type == TYPE_ADS_4) {
                convertView = layoutInflater.inflate(R.layout.item_news_ad_container, null);
            }
            else if (type == TYPE_ADS_1) {
                convertView = layoutInflater.inflate(R.layout.item_news_type1, null);
            } else if (type == TYPE_ADS_3) {
                convertView = layoutInflater.inflate(R.layout.item_news_type6, null);
            } else {
                convertView = layoutInflater.inflate(R.layout.item_category_ads_long, null);
            }
            viewHolder = new ViewHolder();
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CategoryItem item = list.get(index);
        // The index is stored on the item before binding because initGoogleAdView looks up the ad
        // view by it.
        item.setPosition(index);
        viewHolder.initValue(item,index);
        return convertView;
    }

    /**
     * Reports true when a favorite request is sent and false once its response or failure arrives,
     * so a caller can show and hide a loading state.
     */
    public interface OnClickFavorite {
        void onFavoriteChange(boolean isLoading);
    }
}
