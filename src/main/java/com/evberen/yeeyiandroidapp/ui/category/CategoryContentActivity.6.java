package com.evberen.yeeyiandroidapp.ui.category;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.SliderLayout;
import com.joanzapata.iconify.widget.IconTextView;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryCommentsAdapter;
import com.evberen.yeeyiandroidapp.config.ConfigData;
import com.evberen.yeeyiandroidapp.entity.ReplyAllowStatus;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.interfaces.OnLongPressListener;
import com.evberen.yeeyiandroidapp.network.model.ApproveList;
import com.evberen.yeeyiandroidapp.network.model.CategoryImageTypeBean;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.network.model.ResumeCheckInfoBean;
import com.evberen.yeeyiandroidapp.network.model.ShareBean;
import com.evberen.yeeyiandroidapp.network.model.ThreadModify;
import com.evberen.yeeyiandroidapp.ui.maps.MapsActivity;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.CommentUtil;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.view.ActionSheet;
import com.evberen.yeeyiandroidapp.view.CommentLayout;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.obrovo.app.imagelib.entity.ImageBean;

/**
 * Detail screen for one category thread; it fills its views from the ThreadModify held in
 * mCatContent and handles comment, action-sheet and long-press callbacks.
 */
public class CategoryContentActivity extends ThemeChangeExtendsAppCompatActivity implements NewsCommentReplyListener,
        ActionSheet.ActionSheetListener, CommentPopupListener, View.OnClickListener, CommentLayout.OnCancelCommentListener, OnLongPressListener {

    @BindView(R.id.categoryWholeContent)
    CustomScrollView categoryWholeContentRL;
    @BindView(R.id.commentToolBox)
    LinearLayout commentBottomView;
    @BindView(R.id.iv_v)
    ImageView iv_v;
    @BindView(R.id.callTv)
    TextView callTv;
    @BindView(R.id.userTv)
    TextView userTv;
    @BindView(R.id.tv_top_favorite)
    TextView mTopFavorite;
    @BindView(R.id.noAuth)
    TextView noAuth;
    @BindView(R.id.jiange)
    View view_no;
    @BindView(R.id.myauth_list)
    LinearLayout myauth_list;
    @BindView(R.id.rl_1)
    RelativeLayout rl_1;
    @BindView(R.id.rl_2)
    RelativeLayout rl_2;
    @BindView(R.id.rl_3)
    RelativeLayout rl_3;
    @BindView(R.id.rl_4)
    RelativeLayout rl_4;
    @BindView(R.id.rl_5)
    RelativeLayout rl_5;
    @BindView(R.id.comments_rl)
    RelativeLayout mCommentsRl;
    @BindView(R.id.request_ly)
    LinearLayout mRequestLy;
    @BindView(R.id.llyt_zhanneixin)
    View mBottomZhanneiMsgView;
    @BindView(R.id.llyt_private_message)
    LinearLayout mPrivateMessageLy;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.biography_comment_tv)
    TextView mBiographyCommentTv;

    View viewWarning;
    private List<ImageBean> selectedImages = new ArrayList<>();
    /**
     * Non-empty after a refresh means an extra spacing line is added below section 4.
     */
    private ArrayList<String[]> sec4ContentList = new ArrayList<>();
    private ThreadModify mCatContent;
    private ResumeCheckInfoBean mResumeCheckInfo;
    /**
     * Filled from section 2 on every refresh, then used to compute canReplyReturnValue.
     */
    private ReplyAllowStatus replyAllowStatus = new ReplyAllowStatus();
    private String tid;
    private boolean commentsNotNull = false;
    private boolean fromHistory = false;
    private boolean noImageMode = false;
    private String currentCommentPopupTid;
    private int currentCommentPopupId;
    private SliderLayout androidSliderImage;
    private CategoryCommentsAdapter commentsAdapter;
    private int popupFrom;
    View sliderHead;

    /**
     * 1 means the thread is favourited; any other value shows the empty star.
     */
    private int isFavourite;
    private int allowModify;


    private int canReplyReturnValue;

    private boolean getCommentsNumNotNull() {
        return commentsNotNull;
    }

    private void setCommentsNumNotNull(Boolean commentsNotNull) {
        this.commentsNotNull = commentsNotNull;
    }


    /**
     * Remembers which thread and post the sheet was opened for, so the action chosen later applies
     * to that post. popupFrom = 1 records that the sheet came from this path.
     */
    @Override
    public void doCommentPopup(String tid, int pid, int floor, int fromWho, ShareBean shareData) {
        popupFrom = 1;
        currentCommentPopupTid = tid;
        currentCommentPopupId = pid;
        CommentUtil.showActionSheet(mContext, getSupportFragmentManager(), this,  floor, fromWho);
    }



    /**
     * Rebuilds the whole page from mCatContent. It does nothing unless the thread info and section
     * 2 are both present, so the progress bar stays up and the content stays hidden until then.
     */
    private void updateCatContentUI() {
        if (mCatContent != null && mCatContent.getThreadInfo() != null && mCatContent.getThreadInfo().getSection_2() != null) {

            isFavourite = mCatContent.getThreadInfo().getSection_2().getIsFavourite();
            replyAllowStatus.setAllowReply(mCatContent.getThreadInfo().getSection_2().getAllowReply());
            replyAllowStatus.setAllowGuest(mCatContent.getThreadInfo().getSection_2().getAllowGuest());
            allowModify = mCatContent.getThreadInfo().getSection_2().getAllowModify();
            // For fid 161 the comment row and the bottom message view are swapped for the
            // biography comment text, the private message bar and the request bar. Every other fid
            // gets the reverse, so each refresh sets all five views either way.
            if (getFid() == 161) {
                mResumeCheckInfo = mCatContent.getResumeCheckInfo();
                mCommentsRl.setVisibility(View.GONE);
                mBiographyCommentTv.setVisibility(View.VISIBLE);
                mPrivateMessageLy.setVisibility(View.VISIBLE);
                mBottomZhanneiMsgView.setVisibility(View.GONE);
                mRequestLy.setVisibility(View.VISIBLE);
                updateBiographyRequestTv();
            } else {
                mCommentsRl.setVisibility(View.VISIBLE);
                mBiographyCommentTv.setVisibility(View.GONE);
                mPrivateMessageLy.setVisibility(View.GONE);
                mBottomZhanneiMsgView.setVisibility(View.VISIBLE);
                mRequestLy.setVisibility(View.GONE);
            }
            commentBottomView.setVisibility(View.VISIBLE);
            //判断是否有图片
            if (mCatContent.getThreadInfo().getSection_1().size() > 0) {
                sliderHead = findViewById(R.id.sliderHead);
                sliderHead.setVisibility(View.VISIBLE);
            }

            if (isFavourite == 1) {
                mTopFavorite.setText("{fa-star}");
                tv_collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_cat_detail_collect_selected, 0, 0);
            } else {
                mTopFavorite.setText("{fa-star-o}");
                tv_collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_cat_detail_collect, 0, 0);
            }

            // Sections 6 and 5 are filled in that order. The spacing line after section 4 depends
            // on sec4ContentList.
            updateSection1();
            updateSection2();
            // The table is emptied first so a second refresh does not append rows after the old
            // ones.
            TableLayout section3 = (TableLayout) findViewById(R.id.catContent);
            if (section3.getChildCount() > 0) {
                section3.removeAllViews();
            }
            updateSection3();
            updateSection4();

            if (sec4ContentList.size() > 0) {
                addLineSection(SystemUtils.dip2px(10), 0);
            }
            updateSection6();
            updateSection5();
            updateRelatedThread();
            updateRelatedNews();
            updateWarningString();

            hideProgressBar();
            categoryWholeContentRL.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_top_favorite).setOnClickListener(this);

            viewWarning = findViewById(R.id.llyt_house_warning);
            // The warning block and its report button appear only for fid 142.
            if (getFid() == 142) {
                viewWarning.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_jubao).setOnClickListener(this);
            } else {
                viewWarning.setVisibility(View.GONE);
            }

            // Threads opened from history are not saved again. The saved dateline is the time of
            // viewing, not the post time.
            if (!fromHistory) {
                CategoryItem categoryToHistory = new CategoryItem();
                categoryToHistory.setSubject(mCatContent.getThreadInfo().getSection_2().getSubject());
                categoryToHistory.setDateline(String.valueOf(DateTimeUtil.getCurrentTimeStamp()));
                if (mCatContent.getShare() != null) {
                    List<String> picList = Arrays.asList(mCatContent.getShare().getThumbnail());
                    categoryToHistory.setPic(picList);
                }
                categoryToHistory.setTid(String.valueOf(tid));
                CacheUtils.saveCategoryToHistory(categoryToHistory);
            }

            // Must run after replyAllowStatus is set above, or the adapter would get the previous
            // thread's permission.
            canReplyReturnValue = DataUtil.canReply(mContext, replyAllowStatus.getAllowReply(), replyAllowStatus.getAllowGuest());
            commentsAdapter.setReplyReturnValue(canReplyReturnValue);

            // In no-image mode the pictures are never loaded. The slider is still sized by
            // updateSection1.
            if (!noImageMode) {
                displayPics();
            }

            updateAdsViews();
        }
    }

    /**
     * Rebuilds selectedImages and the slider from section 1, in the same order. A type of 2 marks
     * the entry as a video, which keeps the picture URL as its preview.
     */
    private void updateSection1() {
        List<ImageBean> sliderList = new ArrayList<>();
        // The list is reused across refreshes, so it is cleared to avoid duplicate entries.
        if (selectedImages != null && selectedImages.size() > 0) {
            selectedImages.clear();
        }
        int i = 0;
        for (; i < mCatContent.getThreadInfo().getSection_1().size(); i++) {
            CategoryImageTypeBean imageData = mCatContent.getThreadInfo().getSection_1().get(i);
            ImageBean image = new ImageBean(imageData.getPicUrl());
            if (imageData.getType() == 2) {
                image.setViewsIsImage(false);
                image.setVideoPath(imageData.getVideoUrl());
            }
            sliderList.add(image);
            selectedImages.add(image);
        }
        if (!sliderList.isEmpty()) {
            addImageToSlider(androidSliderImage, sliderList);
            int screenWidth = DataUtil.getScreenWidth(mContext);
            // The height is derived from the width. With an unknown width of 0 the slider keeps
            // its current layout.
            if (screenWidth > 0) {
                int height = DataUtil.calculateCatContentHeaderSliderHeight(screenWidth);
                androidSliderImage.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, height));
            }
        } else {
            //不显示这个图片框
            androidSliderImage.removeAllSliders();
            // A 0×0 layout collapses the slider, so an image-less thread leaves no blank gap.
            androidSliderImage.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        }
    }

    /**
     * Fills title, counters, dates, the poster's approval badges and, for fid 142 or 305, the
     * price, address and room-count rows.
     */
    private void updateSection2() {
        TextView rowTitleTV = (TextView) findViewById(R.id.catTitle);
        rowTitleTV.setText(mCatContent.getThreadInfo().getSection_2().getSubject());
        TextView rowViewNumTV = (TextView) findViewById(R.id.viewNum);
        rowViewNumTV.setText(mCatContent.getThreadInfo().getSection_2().getViews());
        TextView commentsNumTV = (TextView) findViewById(R.id.commentsNum);
        commentsNumTV.setText(mCatContent.getThreadInfo().getSection_2().getReplies());
        TextView commentTimeTV = (TextView) findViewById(R.id.date);
        // Both dates are Unix timestamps shown as year-month-day. The update time is inserted into
        // the update_date format string.
        commentTimeTV.setText(DateTimeUtil.genYearMonthDayFromUnixTimestamp(mCatContent.getThreadInfo().getSection_2().getDateline()));
        TextView updateTimeTV = (TextView) findViewById(R.id.tv_update_time);
        String upTime = DateTimeUtil.genYearMonthDayFromUnixTimestamp(mCatContent.getThreadInfo().getSection_2().getLastpost());
        updateTimeTV.setText(String.format(getString(R.string.update_date), upTime));
        List<ApproveList> approveList = mCatContent.getThreadInfo().getSection_2().getUserInfo().getApproveList();
        ImageView ig1 = (ImageView) findViewById(R.id.iv_icon1);
        ImageView ig2 = (ImageView) findViewById(R.id.iv_icon2);
        ImageView ig3 = (ImageView) findViewById(R.id.iv_icon3);
        ImageView ig4 = (ImageView) findViewById(R.id.iv_icon4);
        ImageView ig5 = (ImageView) findViewById(R.id.iv_icon5);
        TextView tx1 = (TextView) findViewById(R.id.auth_tx1);
        TextView tx2 = (TextView) findViewById(R.id.auth_tx2);
        TextView tx3 = (TextView) findViewById(R.id.auth_tx3);
        TextView tx4 = (TextView) findViewById(R.id.auth_tx4);
        TextView tx5 = (TextView) findViewById(R.id.auth_tx5);

        if (!TextUtils.isEmpty(mCatContent.getThreadInfo().getSection_2().getUserInfo().getApproveHeadImgUrl())) {
            Glide.with(mContext).load(mCatContent.getThreadInfo().getSection_2().getUserInfo().getApproveHeadImgUrl())
                    .centerCrop()
                    .into(iv_v);
            iv_v.setVisibility(View.VISIBLE);
        } else {
            iv_v.setVisibility(View.GONE);
        }
        // Approval rows are only touched when the approve status is 1. Otherwise every row keeps
        // the state the layout or a previous refresh gave it.
        if (mCatContent.getThreadInfo().getSection_2().getUserInfo().getApproveStatus() == 1) {

            // rl_1 to rl_n are shown for a list of n entries, with n from 1 to 5, and the rest are
            // hidden. A list of 3, for example, shows rl_1 to rl_3. Any other size matches no
            // branch and leaves the rows unchanged.
            if (approveList.size() > 0) {
                for (int i = 0; i < approveList.size(); i++) {
                    if (approveList.size() == 5) {
                        rl_1.setVisibility(View.VISIBLE);
                        rl_2.setVisibility(View.VISIBLE);
                        rl_3.setVisibility(View.VISIBLE);
                        rl_4.setVisibility(View.VISIBLE);
                        rl_5.setVisibility(View.VISIBLE);

                    } else if (approveList.size() == 4) {
                        rl_1.setVisibility(View.VISIBLE);
                        rl_2.setVisibility(View.VISIBLE);
                        rl_3.setVisibility(View.VISIBLE);
                        rl_4.setVisibility(View.VISIBLE);
                        rl_5.setVisibility(View.GONE);
                    } else if (approveList.size() == 3) {
                        rl_1.setVisibility(View.VISIBLE);
                        rl_2.setVisibility(View.VISIBLE);
                        rl_3.setVisibility(View.VISIBLE);
                        rl_4.setVisibility(View.GONE);
                        rl_5.setVisibility(View.GONE);
                    } else if (approveList.size() == 2) {
                        rl_1.setVisibility(View.VISIBLE);
                        rl_2.setVisibility(View.VISIBLE);
                        rl_3.setVisibility(View.GONE);
                        rl_4.setVisibility(View.GONE);
                        rl_5.setVisibility(View.GONE);
                    } else if (approveList.size() == 1) {
                        rl_1.setVisibility(View.VISIBLE);
                        rl_2.setVisibility(View.GONE);
                        rl_3.setVisibility(View.GONE);
                        rl_4.setVisibility(View.GONE);
                        rl_5.setVisibility(View.GONE);
                    }
                }
                // Each visible row i takes entry i-1, so a row may only be visible when the list
                // has that many entries.
                if (rl_5.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext).load(approveList.get(4).getImageUrl()).into(ig5);
                    tx5.setText(approveList.get(4).getName());
                }
                if (rl_4.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext).load(approveList.get(3).getImageUrl())
                            .centerCrop()
                            .dontAnimate()
                            .into(ig4);
                    tx4.setText(approveList.get(3).getName());
                }
                if (rl_3.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext).load(approveList.get(2).getImageUrl())
                            .centerCrop()
                            .dontAnimate()
                            .into(ig3);
                    tx3.setText(approveList.get(2).getName());
                }
                if (rl_2.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext).load(approveList.get(1).getImageUrl())
                            .centerCrop()
                            .dontAnimate()
                            .into(ig2);
                    tx2.setText(approveList.get(1).getName());
                }
                if (rl_1.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext).load(approveList.get(0).getImageUrl())
                            .centerCrop()
                            .dontAnimate()
                            .into(ig1);
                    tx1.setText(approveList.get(0).getName());
                }
                myauth_list.setVisibility(View.VISIBLE);
                noAuth.setVisibility(View.GONE);
                view_no.setVisibility(View.VISIBLE);
                callTv.setVisibility(View.VISIBLE);
                userTv.setText("用户信息");
            } else {
                myauth_list.setVisibility(View.GONE);
                noAuth.setVisibility(View.VISIBLE);
                view_no.setVisibility(View.GONE);
                callTv.setVisibility(View.GONE);
                userTv.setText("联系方式");
            }
        }

        if (mCatContent.getThreadInfo().getSection_2().getFid() == 142 || mCatContent.getThreadInfo().getSection_2().getFid() == 305) {
            RelativeLayout priceLine = (RelativeLayout) findViewById(R.id.price_line);
            priceLine.setVisibility(View.VISIBLE);
            TextView rentLineLeft = (TextView) findViewById(R.id.price_line_left);
            TextView rentLineRight = (TextView) findViewById(R.id.price_line_right);
            // The rent string is split on "/". "450/week", for example, shows "450" on the left
            // and "/week" on the right. Without a "/", index 1 throws, the exception is caught,
            // and neither label is set. The price is used only when the rent string is null or
            // empty.
            if (mCatContent.getThreadInfo().getSection_2().getHouse_rents() != null && !mCatContent.getThreadInfo().getSection_2().getHouse_rents().isEmpty()) {
                try {
                    String[] rents = mCatContent.getThreadInfo().getSection_2().getHouse_rents().split("/");
                    String leftRent = rents[0];
                    String rightRent = rents[1];

                    rentLineLeft.setText(leftRent);
                    if (rightRent != null && !rightRent.equals("")) {
                        rentLineRight.setText("/" + rightRent);
                    }
                } catch (Exception e) {

                }
            } else {
                rentLineLeft.setText(mCatContent.getThreadInfo().getSection_2().getPrice());
            }

            // The address row appears only when an address is present.
            if (!TextUtils.isEmpty(mCatContent.getThreadInfo().getSection_2().getAddress())) {
                RelativeLayout addressLine = (RelativeLayout) findViewById(R.id.address_line);
                addressLine.setVisibility(View.VISIBLE);
                addressLine.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(mCatContent.getThreadInfo().getSection_2().getAddress());

                        Toast.makeText(mContext, "地址已复制到剪切板", Toast.LENGTH_SHORT).show();

                        return true;
                    }
                });
                addressLine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The map screen is opened only when isGooglePlay() is true. Otherwise the
                        // tap does nothing.
                        if (!ConfigData.getInstance().isGooglePlay()) {
                            return;
                        }

                        Intent intent = new Intent(mContext, MapsActivity.class);
                        intent.putExtra("address", mCatContent.getThreadInfo().getSection_2().getAddress());
                        startActivity(intent);
                    }
                });

                TextView addressLineRight = (TextView) findViewById(R.id.address_line_right);
                addressLineRight.setText(mCatContent.getThreadInfo().getSection_2().getAddress());

                IconTextView iconTextView = (IconTextView) findViewById(R.id.itv_right_arrow);
                // The blue text and arrow mark the address as tappable, matching the
                // isGooglePlay() check in the click handler.
                if (ConfigData.getInstance().isGooglePlay()) {
                    addressLineRight.setTextColor(getResources().getColor(R.color.evberen_blue));
                    iconTextView.setVisibility(View.VISIBLE);
                } else {
                    addressLineRight.setTextColor(getResources().getColor(R.color.black_33));
                    iconTextView.setVisibility(View.GONE);
                }
            }

            RelativeLayout rentIconsSection = (RelativeLayout) findViewById(R.id.rent_icons_section);
            rentIconsSection.setVisibility(View.VISIBLE);
            TextView rentRoomNum = (TextView) findViewById(R.id.house_room_num);
            rentRoomNum.setText(mCatContent.getThreadInfo().getSection_2().getHouse_room());
            TextView rentToiletNum = (TextView) findViewById(R.id.house_toilet_num);
            rentToiletNum.setText(mCatContent.getThreadInfo().getSection_2().getHouse_toilet());
            TextView rentParkingNum = (TextView) findViewById(R.id.house_parking_num);
            rentParkingNum.setText(mCatContent.getThreadInfo().getSection_2().getHouse_ku());

            TextView rentBacony = (TextView) findViewById(R.id.house_balcony_num);
            rentBacony.setText(mCatContent.getThreadInfo().getSection_2().getHouse_balcony());

            //hall
            TextView rentHall = (TextView) findViewById(R.id.house_hall_num);
            rentHall.setText(mCatContent.getThreadInfo().getSection_2().getHouse_hall());

            // Hall and balcony values are always set, but their views and icons are made visible
            // only for fid 305. For fid 142 they keep their layout visibility.
            if (mCatContent.getThreadInfo().getSection_2().getFid() == 305) {
                rentHall.setVisibility(View.VISIBLE);
                findViewById(R.id.house_balcony_icon).setVisibility(View.VISIBLE);
                rentBacony.setVisibility(View.VISIBLE);

                findViewById(R.id.house_hall_icon).setVisibility(View.VISIBLE);
            }
        }
    }

}
