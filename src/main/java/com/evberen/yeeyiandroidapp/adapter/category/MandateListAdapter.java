/*
 * Feeds a ListView with mandate posts mixed with ad rows, giving each item one of five row types
 * from its video-ad, Google-ad and ad flags and its picture style. getView inflates the layout for
 * that type, caches a ViewHolder in the view tag and writes the position into the item. initValue
 * then fills whichever views that layout contains and skips the null ones. Google ad rows take a
 * prebuilt view from a map keyed by position, supplied through setGoogleViewMap, and move it into
 * the row's container. Row clicks and clicks on an ad's delete icon go to listeners the caller
 * sets.
 */
package com.evberen.yeeyiandroidapp.adapter.category;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.interfaces.ItemClickListener;
import com.evberen.yeeyiandroidapp.interfaces.ItemDeleteListener;
import com.evberen.yeeyiandroidapp.interfaces.OnGoogleAdClickListener;
import com.evberen.yeeyiandroidapp.network.model.MandateItemBean;
import com.evberen.yeeyiandroidapp.utils.ImageUtils;
import com.evberen.yeeyiandroidapp.utils.LogUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.view.AutoNewLineFeedLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 帖子列表的适配器
 */

public class MandateListAdapter extends BaseAdapter {
    /**
     * Ordinary post row, used when an item is not a video ad, not a Google ad and has the ad flag
     * 0.
     */
    public static final int TYPE_CATEGORY = 0;
    /**
     * Ad row for any picture style other than large, including null.
     */
    public static final int TYPE_ADS_1 = 1;
    /**
     * Ad row whose pic_style is exactly large; inflated from item_category_ads_long.
     */
    public static final int TYPE_ADS_2 = 2;
    /**
     * Video ad; it is tested first, so an item flagged as both a video ad and a Google ad becomes
     * a video row.
     */
    public static final int TYPE_ADS_3 = 3;
    /**
     * Google ad; it is tested before the plain ad flag.
     */
    public static final int TYPE_ADS_4 = 4;

    private List<MandateItemBean> list;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private ItemClickListener mListener;
    private OnGoogleAdClickListener onGoogleAdClickListener;
    private ItemDeleteListener mDeleteListener;
    private int fid = 142;
    /**
     * Read once at construction and used for post rows; ad rows read the setting again on each
     * bind.
     */
    private boolean noImageMode = false;
    private boolean mHasDivideLine = false;
    private boolean mIsTimeLapse = false;//是否显示相对时间;
    /**
     * Prebuilt Google ad views keyed by list position; a row with the Google-ad flag looks up its
     * view here by the position stored on the item.
     */
    private HashMap<Integer,View> mViewMap;
    private int currentVolum;

    public MandateListAdapter(Context context) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
        // Starts as an empty ArrayList so that addList works before any setList call.
        list = new ArrayList<MandateItemBean>();
        this.noImageMode = SystemUtils.getImageMode();
    }

    public void setGoogleViewMap(HashMap<Integer,View> map){
        mViewMap = map;
    }

    public void setCurrentVolum(int mCurrentVolum){
        this.currentVolum=mCurrentVolum;
    }

    public void setTimeLapse(boolean timeLapse) {
        this.mIsTimeLapse = timeLapse;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setDivide(boolean hasDivide) {
        this.mHasDivideLine = hasDivide;
    }

    public void setListener(ItemClickListener listener) {
        mListener = listener;
    }

    public void setOnGoogleAdClickListener(OnGoogleAdClickListener listener) {
        onGoogleAdClickListener = listener;
    }

    public void setDeleteListener(ItemDeleteListener listener) {
        mDeleteListener = listener;
    }

    /**
     * Replaces the list by reference; like the other mutators, it leaves notifyDataSetChanged to
     * the caller.
     */
    public void setList(List<MandateItemBean> list) {
        this.list = list;
    }

    public void addList(List<MandateItemBean> list) {
        this.list.addAll(list);
    }

    public void clearList() {
        list.clear();
    }

    public List<MandateItemBean> getList() {
        return list;
    }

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
        // The order of the checks decides the type. Example: an item with ad flag 1 and pic_style
        // large gives TYPE_ADS_2, while pic_style small or null gives TYPE_ADS_1.
        if (list.get(position).getIsAdVideo() == 1){
            return TYPE_ADS_3;
        }else if (list.get(position).getIsAdGoogle() == 1){
            return TYPE_ADS_4;
        }else if (list.get(position).getIsAds() == 0) {
            return TYPE_CATEGORY;
        } else {
            String size = list.get(position).getPic_style();
            if (size != null && size.equals("large")) {
                return TYPE_ADS_2;
            } else {
                return TYPE_ADS_1;
            }
        }
    }

    @Override
    public int getViewTypeCount() {

        // Must stay above the highest type value, 4, because a ListView requires every view type
        // to lie between 0 and this count minus 1.
        return 5;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        int type = getItemViewType(position);

        // The ListView recycles views only within the same type, so a reused view's tag always
        // holds a holder built for the matching layout.
        if (view == null) {
            if (type == TYPE_CATEGORY) {
                view = layoutInflater.inflate(R.layout.mandate_list_item, null);
            }else if (type == TYPE_ADS_4){
                view = layoutInflater.inflate(R.layout.item_news_ad_container, null);
            } else if (type == TYPE_ADS_1) {
                view = layoutInflater.inflate(R.layout.item_news_type1, null);
            } else if (type == TYPE_ADS_3){
                view = layoutInflater.inflate(R.layout.item_news_type6, null);
            } else {
                // Only TYPE_ADS_2 reaches this branch.
                view = layoutInflater.inflate(R.layout.item_category_ads_long, null);
            }
            holder = new ViewHolder();
            holder.initView(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MandateItemBean itemBean = list.get(position);
        // initGoogleAdView looks up the ad view map by item.getPosition(), so the position must be
        // written here before binding.
        itemBean.setPosition(position);
        holder.initValue(itemBean, position);
        return view;
    }

    private class ViewHolder {

        View mParentView;
        ImageView mImageView;
        TextView mTitleView;
        TextView mAdTitleView;
        TextView mAdSourceView;
        ImageView mAdCoverView;
        TextView mAdsView;
        ImageView mAdsDeleteView;
        TextView suburb_tv;
        TextView house_room;
        TextView house_toilet;
        TextView house_ku;
        AutoNewLineFeedLayout labelTextView;
        TextView isApproved_tv;
        TextView topSet;
        TextView mHouseRoomView;
        TextView mHouseToiletView;
        TextView mHouseParkingView;
        private RelativeLayout rl_ads_container;
        private JCVideoPlayerStandard jcVideoPlayer;
        private TextView mSourceView;
        private TextView mMandateInfoTv;
        private TextView mBudgetTv;

        /**
         * The layouts do not share all ids, so fields for absent ids stay null; mAdSourceView and
         * mSourceView both bind to tv_source.
         */
        private void initView(View view) {
            mParentView = view;
            mImageView = (ImageView) view.findViewById(R.id.image);
            mTitleView = (TextView) view.findViewById(R.id.title);
            mHouseRoomView = (TextView) view.findViewById(R.id.house_room_num);
            mHouseToiletView = (TextView) view.findViewById(R.id.house_toilet_num);
            mHouseParkingView = (TextView) view.findViewById(R.id.house_parking_num);
            mAdTitleView = (TextView) view.findViewById(R.id.tv_title);
            mAdSourceView = (TextView) view.findViewById(R.id.tv_source);
            mAdCoverView = (ImageView) view.findViewById(R.id.iv_cover);
            mAdsView = (TextView) view.findViewById(R.id.tv_hot);
            mAdsDeleteView = (ImageView) view.findViewById(R.id.iv_delete);
            jcVideoPlayer = (JCVideoPlayerStandard) view.findViewById(R.id.videoplayer);
            mSourceView = (TextView) view.findViewById(R.id.tv_source);
            rl_ads_container = (RelativeLayout) view.findViewById(R.id.rl_ads_container);
            mMandateInfoTv = (TextView) view.findViewById(R.id.mandate_info);
            mBudgetTv = (TextView) view.findViewById(R.id.budget);
        }


        private void showImage(ImageView imageView, String picUrl, boolean noImageMode) {
            if (noImageMode) {
                ImageUtils.setListImageViewNull(mContext, imageView);
            } else {
                ImageUtils.setImageViewWithUrl(mContext, picUrl, imageView);
            }
        }

        private void initGoogleAdView(MandateItemBean item) {
            if (mViewMap == null){
                return;
            }
            RelativeLayout viewParent = (RelativeLayout) mViewMap.get(item.getPosition());
            // Clearing first keeps a recycled container from also showing the ad of the position
            // it held before.
            if (rl_ads_container.getChildCount() > 0) {
                rl_ads_container.removeAllViews();
            }
            // A view can have only one parent, so the ad view is detached from the row that held
            // it before; addView throws IllegalStateException for a view that still has a parent.
            if (viewParent.getParent() != null) {
                ((ViewGroup) viewParent.getParent()).removeView(viewParent);
            }
            rl_ads_container.addView(viewParent);
        }

        private void initValue(final MandateItemBean item, final int position) {
            if (item == null) {
                return;
            }
            // Google ad rows return here, so they get neither the alternating background nor the
            // row click listener.
            if (item.getIsAdGoogle() == 1){
                initGoogleAdView(item);
                return;
            }
            if (mSourceView != null) {
                if (!TextUtils.isEmpty(item.getFroms())) {
                    mSourceView.setText(item.getFroms().trim());
                }
            }
            if (item.getIsAdVideo() == 1){
                // Any exception while binding is logged through LogUtil and dropped, so one bad
                // item leaves its row partly filled instead of stopping the list.
                try {
                    if (mAdTitleView != null) {
                        mAdTitleView.setText(item.getTitle());
                    }

                    if (mAdsView != null) {
                        mAdsView.setVisibility(View.VISIBLE);
                    }

                    // A null or empty address is not passed to the player.
                    if (jcVideoPlayer != null && !TextUtils.isEmpty(item.getVideourl())) {
                        String v_url = item.getVideourl();
                        // For an address that starts with https:, replaceAll rewrites every
                        // occurrence of https: in it to http:, not only the prefix.
                        if (item.getVideourl().startsWith("https:")) {
                            v_url = item.getVideourl().replaceAll("https:", "http:");
                        }
                        Log.e("tqz","position==="+position+"v_url======================"+v_url);
                        // The ad picture is loaded with Glide into the player's thumbImageView,
                        // and only when setUp accepts the address.
                        if (jcVideoPlayer.setUp(v_url, 0, "")) {
                            Glide.with(MandateListAdapter.this.mContext).load(item.getAd_pic())
                                    .into(jcVideoPlayer.thumbImageView);
                        }
                    }
                }catch (Exception e){
                    LogUtil.debug_w(getClass().getName(), e);
                }
            }else if (item.getIsAds() == 1) {
                try {
                    if (mAdTitleView != null) {
                        mAdTitleView.setText(item.getTitle());
                    }

                    // Unlike post rows, ad rows read the no-image setting on every bind, so a
                    // change applies to ad covers without a new adapter.
                    final boolean noImage = SystemUtils.getImageMode();

                    if (mAdCoverView != null) {
                        showImage(mAdCoverView, item.getAd_pic(), noImage);
                    }

                    if (mAdsView != null) {
                        mAdsView.setVisibility(View.VISIBLE);
                    }
                    if (mAdsDeleteView != null){
                        mAdsDeleteView.setVisibility(View.VISIBLE);
                        // A new listener is attached on every bind so that the captured item
                        // matches what this recycled row now shows.
                        mAdsDeleteView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mDeleteListener != null) {
                                    mDeleteListener.onDelete(item);
                                }
                            }
                        });
                    }


                    if (mAdSourceView != null){
                        mAdSourceView.setText(item.getFroms());
                    }
                } catch (Exception e) {
                    LogUtil.debug_w(getClass().getName(), e);
                }
            }else {
                try {
                    // An iftopad value of 0 is an ordinary post; any other value puts a top icon
                    // before the subject.
                    if (item.getIftopad() == 0) {
                        mTitleView.setText(item.getSubject());
                    } else {
                        //接口置顶区分
                        Drawable topIcon = mContext.getResources().getDrawable(R.drawable.ic_to_top);
                        // ImageSpan draws the drawable within its bounds, which start empty, so
                        // they are set to the intrinsic size or the icon would not appear.
                        topIcon.setBounds(0, 0, topIcon.getIntrinsicWidth(), topIcon
                                .getIntrinsicHeight());
                        ImageSpan imageSpan = new ImageSpan(topIcon, ImageSpan.ALIGN_BOTTOM);
                        // The span covers only index 0, so the first space is drawn as the icon
                        // and the second separates it from the subject.
                        SpannableString spannableString = new SpannableString("  " + item.getSubject());
                        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        mTitleView.setText(spannableString);
                    }

                    if (mImageView != null) {
                        // In no-image mode post pictures are hidden entirely, whereas ad covers
                        // show a placeholder.
                        boolean hideInNoImageMode = noImageMode;
                        if (hideInNoImageMode) {
                            mImageView.setVisibility(View.GONE);
                        } else {
                            mImageView.setVisibility(View.VISIBLE);

                            String picUrl = null;
                            // Only the first picture in the pic list is used; an empty list or an
                            // empty URL hides the image view.
                            if (item.getPic() != null && item.getPic().size() > 0) {
                                picUrl = item.getPic().get(0);
                            }

                            if (picUrl != null && !picUrl.isEmpty()) {
                                showImage(mImageView, picUrl, noImageMode);
                            } else {
                                mImageView.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Example: type name Rent and suburb Central give Rent | Central;
                    // String.format prints a null value as null.
                    mMandateInfoTv.setText(String.format("%s | %s", item.getTypeName(), item.getSuburb()));
                    mBudgetTv.setText(item.getBudgetStr());
                } catch (Exception e) {
                    LogUtil.debug_w(getClass().getName(), e);
                }

            }

            // Example: when divider lines are off, even positions get #ffffff and odd positions
            // get #fafafa.
            if (!mHasDivideLine) {
                if (position % 2 == 0) {
                    mParentView.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    mParentView.setBackgroundColor(Color.parseColor("#fafafa"));
                }
            }
            // Set on every bind so the listener reports the item this recycled row now shows, not
            // one from an earlier position.
            mParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickItem(item);
                    }
                }
            });
        }

    }
}
