package com.evberen.yeeyiandroidapp.ui.category;

import android.content.ClipboardManager;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.SliderLayout;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.adapter.category.CategoryCommentsAdapter;
import com.evberen.yeeyiandroidapp.entity.ReplyAllowStatus;
import com.evberen.yeeyiandroidapp.interfaces.CommentPopupListener;
import com.evberen.yeeyiandroidapp.interfaces.NewsCommentReplyListener;
import com.evberen.yeeyiandroidapp.network.model.ApproveList;
import com.evberen.yeeyiandroidapp.network.model.CategoryItem;
import com.evberen.yeeyiandroidapp.network.model.MandateContentBean;
import com.evberen.yeeyiandroidapp.network.model.NewsSliderBean;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.themeChange.ThemeChangeExtendsAppCompatActivity;
import com.evberen.yeeyiandroidapp.utils.CacheUtils;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.DateTimeUtil;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.TextViewClickMovement;
import com.evberen.yeeyiandroidapp.view.ActionSheet;
import com.evberen.yeeyiandroidapp.view.CommentLayout;
import com.evberen.yeeyiandroidapp.view.CustomScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.obrovo.app.imagelib.entity.ImageBean;

public class MandateContentActivity extends ThemeChangeExtendsAppCompatActivity implements NewsCommentReplyListener, ActionSheet.ActionSheetListener, CommentPopupListener, View.OnClickListener, CommentLayout.OnCancelCommentListener {

    private MandateContentBean mCatContent;

    private String tid;
    private int  isFavourite,canReplyReturnValue,allowModify;

    @BindView(R.id.categoryWholeContent)
    CustomScrollView categoryWholeContentRL;
    @BindView(R.id.commentToolBox)
    LinearLayout commentBottomView;
    private SliderLayout androidSliderImage;

    View sliderHead;

    private CategoryCommentsAdapter commentsAdapter;

    private List<ImageBean> selectedImages = new ArrayList<>();// 保存多张被选中图片

    private ArrayList<String[]> sec4ContentList = new ArrayList<>();
    private ReplyAllowStatus replyAllowStatus = new ReplyAllowStatus();

    private boolean fromHistory = false; //是否从购房诉求历史查看
    @BindView(R.id.tv_top_favorite)
    TextView mTopFavorite;

    private boolean noImageMode = false;//是否在无图模式
    private List imgViewList = new ArrayList<>();
    private List<ImageBean> imageBeanList = new ArrayList<>();


    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.userTv)
    TextView userTv;
    @BindView(R.id.callTv)
    TextView callTv;
    @BindView(R.id.noAuth)
    TextView noAuth;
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
    @BindView(R.id.myauth_list)
    LinearLayout myauth_list;
    @BindView(R.id.iv_v)
    ImageView iv_v;
    @BindView(R.id.jiange)
    View view_no;

    /**
     * Everything below reads section_2 without further checks, so this guard is the only thing
     * that keeps a partial response from crashing the screen. On an early return, the progress bar
     * and content stay as they were.
     */
    private void updateCatContentUI() {
        if (mCatContent == null || mCatContent.getThreadInfo() == null || mCatContent.getThreadInfo().getSection_2() == null)
            return;

        isFavourite = mCatContent.getThreadInfo().getSection_2().getIsFavourite();
        replyAllowStatus.setAllowReply(mCatContent.getThreadInfo().getSection_2().getAllowReply());
        replyAllowStatus.setAllowGuest(mCatContent.getThreadInfo().getSection_2().getAllowGuest());
        allowModify = mCatContent.getThreadInfo().getSection_2().getAllowModify();

        commentBottomView.setVisibility(View.VISIBLE);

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


        updateSection1();
        updateSection2();

        // The table is emptied before sections 3 and 4 append rows to it. Without this, a second
        // call would add every row again below the old ones.
        TableLayout tLayout = (TableLayout) findViewById(R.id.catContent);
        if (tLayout.getChildCount() > 0)
            tLayout.removeAllViews();
        updateSection3();
        updateSection4();

        // The spacer goes in only when section 4 produced entries, so an empty section leaves no
        // blank gap.
        if (sec4ContentList.size() > 0)
            addLineSection(SystemUtils.dip2px(10), 0);

        updateSection6();
        updateSection5();


        updateRelatedThread();
        updateRelatedNews();
        updateWarningString();


        hideProgressBar();
        categoryWholeContentRL.setVisibility(View.VISIBLE);

        findViewById(R.id.tv_top_favorite).setOnClickListener(this);
        viewWarning = findViewById(R.id.llyt_house_warning);
        if (getFid() == 142) {
            viewWarning.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_jubao).setOnClickListener(this);
        } else
            viewWarning.setVisibility(View.GONE);

        // A history entry is saved only when the screen was not opened from history. Reopening an
        // item from the history list therefore does not write it back.
        if (!fromHistory) {
            //save current content to history
            CategoryItem categoryItem = new CategoryItem();
            categoryItem.setSubject(mCatContent.getThreadInfo().getSection_2().getSubject());
            // The dateline stored is the time of viewing, not the post's own dateline, so history
            // sorts by when the user looked at it.
            categoryItem.setDateline(String.valueOf(DateTimeUtil.getCurrentTimeStamp()));
            if (mCatContent.getShare() != null) {
                // The history item gets a single picture, the share thumbnail. Without share data
                // no picture is set at all.
                String[] pics = {mCatContent.getShare().getThumbnail()};
                categoryItem.setPic(Arrays.asList(pics));
            }
            categoryItem.setTid(String.valueOf(tid));

            CacheUtils.saveMandateToHistory(categoryItem);
        }

        // This must run after replyAllowStatus was filled at the top of this method, or the
        // adapter would get a value based on stale flags.
        canReplyReturnValue = DataUtil.canReply(mContext, replyAllowStatus.getAllowReply(), replyAllowStatus.getAllowGuest());
        commentsAdapter.setReplyReturnValue(canReplyReturnValue);

        // In no-image mode the pictures get no click listeners, so tapping them opens nothing.
        if (!noImageMode) displayPics();

        updateAdsViews();
    }

    private void updateSection1() {
        ArrayList<NewsSliderBean> tempList = new ArrayList<NewsSliderBean>();

        // The list is cleared before refilling, so repeated updates do not pile up duplicate
        // images. After the loop it holds one ImageBean per slider entry, in the same order.
        if (selectedImages != null && selectedImages.size() > 0)
            selectedImages.clear();

        for (int z = 0; z < mCatContent.getThreadInfo().getSection_1().size(); z++) {
            NewsSliderBean slider = new NewsSliderBean();
            slider.setThumbnail(mCatContent.getThreadInfo().getSection_1().get(z));
            tempList.add(slider);
            selectedImages.add(new ImageBean(slider.getThumbnail()));
        }

        if (!tempList.isEmpty()) {
            addImageToSlider(androidSliderImage, tempList);

            int width = DataUtil.getScreenWidth(mContext);
            // If the screen width comes back as 0 or less, the slider keeps its previous layout
            // params.
            if (width > 0) {
                int height = DataUtil.calculateCatContentHeaderSliderHeight(width);
                androidSliderImage.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            }
        } else {
            // With no images, the slider is emptied and shrunk to 0x0 so it takes no space.
            androidSliderImage.removeAllSliders();
            androidSliderImage.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        }

    }

    private void updateSection2() {//标题、日期、认证信息、价格、地址
        TextView catTitle = (TextView) findViewById(R.id.catTitle);
        catTitle.setText(mCatContent.getThreadInfo().getSection_2().getSubject());

        TextView viewNum = (TextView) findViewById(R.id.viewNum);
        viewNum.setText(mCatContent.getThreadInfo().getSection_2().getViews());

        TextView commentsNum = (TextView) findViewById(R.id.commentsNum);
        commentsNum.setText(mCatContent.getThreadInfo().getSection_2().getReplies());

        TextView date = (TextView) findViewById(R.id.date);
        String dataline_str = DateTimeUtil.genYearMonthDayFromUnixTimestamp(mCatContent.getThreadInfo().getSection_2().getDateline());

        date.setText(dataline_str);
        TextView updateDate = (TextView) findViewById(R.id.tv_update_time);
        String lastpost_str = DateTimeUtil.genYearMonthDayFromUnixTimestamp(mCatContent.getThreadInfo().getSection_2().getLastpost());
        String tx_update = String.format(getString(R.string.update_date), lastpost_str);
        updateDate.setText(tx_update);
        //用户认证信息
        List<ApproveList> approveList = mCatContent.getThreadInfo().getSection_2().getUserInfo().getApproveList();
        final ImageView iv_icon1 = (ImageView) findViewById(R.id.iv_icon1);
        final ImageView iv_icon2 = (ImageView) findViewById(R.id.iv_icon2);
        final ImageView iv_icon3 = (ImageView) findViewById(R.id.iv_icon3);
        final ImageView iv_icon4 = (ImageView) findViewById(R.id.iv_icon4);
        final ImageView iv_icon5 = (ImageView) findViewById(R.id.iv_icon5);
        final TextView auth_tx1 = (TextView) findViewById(R.id.auth_tx1);
        final TextView auth_tx2 = (TextView) findViewById(R.id.auth_tx2);
        final TextView auth_tx3 = (TextView) findViewById(R.id.auth_tx3);
        final TextView auth_tx4 = (TextView) findViewById(R.id.auth_tx4);
        final TextView auth_tx5 = (TextView) findViewById(R.id.auth_tx5);
        if (!TextUtils.isEmpty(mCatContent.getThreadInfo().getSection_2().getUserInfo().getApproveHeadImgUrl())) {
            Glide.with(mContext).load(mCatContent.getThreadInfo().getSection_2().getUserInfo().getApproveHeadImgUrl()).centerCrop().into(iv_v);
            iv_v.setVisibility(View.VISIBLE);
        } else {
            iv_v.setVisibility(View.GONE);
        }
        // Certification rows change only when approveStatus is 1. For any other status, the rows,
        // texts and contact labels keep whatever state they had before.
        if (mCatContent.getThreadInfo().getSection_2().getUserInfo().getApproveStatus() == 1) {//只展示通过审核的。
            if (approveList.size() > 0) {
                // Each pass sets the same visibilities, so the outcome depends only on the list
                // size. For example, 3 entries show rl_1 to rl_3 and hide rl_4 and rl_5. A size
                // above 5 matches no branch and leaves the rows as they were.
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
                // Row N is filled from list index N-1, so a visible row must have a matching
                // entry. With 4 entries rl_5 is hidden and index 4 is never read.
                if (rl_5.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext).load(approveList.get(4).getImageUrl()).into(iv_icon5);
                    auth_tx5.setText(approveList.get(4).getName());
                }
                if (rl_4.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext).load(approveList.get(3).getImageUrl()).centerCrop().dontAnimate().into(iv_icon4);
                    auth_tx4.setText(approveList.get(3).getName());
                }
                if (rl_3.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext).load(approveList.get(2).getImageUrl()).centerCrop().dontAnimate().into(iv_icon3);
                    auth_tx3.setText(approveList.get(2).getName());
                }
                if (rl_2.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext).load(approveList.get(1).getImageUrl()).centerCrop().dontAnimate().into(iv_icon2);
                    auth_tx2.setText(approveList.get(1).getName());
                }
                if (rl_1.getVisibility() == View.VISIBLE) {
                    Glide.with(mContext).load(approveList.get(0).getImageUrl()).centerCrop().dontAnimate().into(iv_icon1);
                    auth_tx1.setText(approveList.get(0).getName());
                }
                // With at least one certification, the contact row is shown and the header reads
                // "用户信息". The else branch shows the no-certification text instead.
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
        //意向价格
        RelativeLayout price_line = (RelativeLayout) findViewById(R.id.price_line);
        // The price row is always shown, even when the budget string is empty.
        price_line.setVisibility(View.VISIBLE);
        TextView price_line_left = (TextView) findViewById(R.id.price_line_left);
        price_line_left.setText(mCatContent.getThreadInfo().getSection_2().getBudgetStr());
        // The address row is shown only for a non-empty address. Otherwise its visibility is left
        // untouched.
        if (!TextUtils.isEmpty(mCatContent.getThreadInfo().getSection_2().getAddress())) {
            final RelativeLayout address_line = (RelativeLayout) findViewById(R.id.address_line);
            address_line.setVisibility(View.VISIBLE);
            address_line.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager myClipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                    // The address is read again when the long press happens, so the copied text
                    // matches the current content.
                    myClipboard.setText(mCatContent.getThreadInfo().getSection_2().getAddress());
                    Toast.makeText(mContext, "地址已复制到剪切板", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
            TextView address_line_right = (TextView) findViewById(R.id.address_line_right);
            address_line_right.setText(mCatContent.getThreadInfo().getSection_2().getAddress());
        }

    }

    private void updateSection3() {
        // The padding is in dp and is converted to pixels below for each side of the row width.
        int catContentPadding = 14;
        //创建表格样式
        TableLayout catContent = (TableLayout) findViewById(R.id.catContent);
        DisplayMetrics mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        float mDesity = mDisplayMetrics.density;
        // Row width is the screen width minus the padding on both sides. For example, at 1080px
        // and density 3, that is 1080 - 42*2 = 996px.
        TableLayout.LayoutParams temp = new TableLayout.LayoutParams((SystemUtils.getScreenWidth() - SystemUtils.dip2px(catContentPadding) * 2), ViewGroup.LayoutParams.WRAP_CONTENT);
        // dp values are turned into pixels with the screen density. For example, 12dp at density 3
        // gives a 36px bottom margin.
        int bottomSep = (int) (12 * mDesity);
        temp.setMargins(0, 0, 0, bottomSep);

        TableLayout.LayoutParams temp_section_6 = new TableLayout.LayoutParams((SystemUtils.getScreenWidth() - SystemUtils.dip2px(catContentPadding) * 2), ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomSep = (int) (16 * mDesity);
        temp_section_6.setMargins(0, 0, 0, bottomSep);

        TableRow.LayoutParams temp_cell1 = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams temp_cell2 = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomSep = (int) (30 * mDesity);
        int sepFromRightOfLabel = (int) (14 * mDesity);
        // The value cell gets a 30dp gap from the label and a 14dp right margin. At density 2 that
        // is 60px and 28px.
        temp_cell2.setMargins(bottomSep, 0, sepFromRightOfLabel, 0);


        for (int z = 0; z < mCatContent.getThreadInfo().getSection_3().size(); z++) {
            String[] _tempArray = mCatContent.getThreadInfo().getSection_3().get(z);
            // Each entry must hold at least two strings, a label and a value.
            String cell1Content = _tempArray[0];
            String cell2Content = _tempArray[1];

            // Rows with a null or empty value are skipped entirely, label included.
            if (cell2Content == null || cell2Content.isEmpty()) continue;

            // For fid 304 the row labelled "来源" is left out.
            if (getFid() == 304 && cell1Content.equals("来源"))
                continue;

            TextView cell1 = new TextView(this);
            TextView cell2 = new TextView(this);

            cell1.setText(cell1Content);
            cell1.setTextColor(mContext.getResources().getColor(R.color.textcolor_main_normal));

            cell2.setText(cell2Content);
            cell2.setTextColor(mContext.getResources().getColor(R.color.category_table_label_text_color));

            TableRow row = new TableRow(this);
            // All rows and cells share the same layout param objects, so changing one of them
            // changes every row.
            catContent.addView(row);
            row.addView(cell1);
            row.addView(cell2);
            cell1.setLayoutParams(temp_cell1);
            cell2.setLayoutParams(temp_cell2);
            row.setLayoutParams(temp);
            // This movement method, together with setLinksClickable, lets links inside the value
            // text be tapped.
            cell2.setMovementMethod(TextViewClickMovement.getInstance(mContext));
            cell2.setLinksClickable(true);
        }
        // The spacer depends on the raw section size, not on how many rows were actually added. If
        // every entry is skipped, the line is still drawn.
        if (mCatContent.getThreadInfo().getSection_3().size() > 0)
            addLineSection(0, SystemUtils.dip2px(12));
    }

    View viewWarning;

    private void displayPics() {
        if (imgViewList == null || imgViewList.equals("")) {
            return;
        }
        for (int i = 0; i < imgViewList.size(); i++) {
            // The index is copied into a final local so each listener opens the browser at its own
            // image. All listeners send the same imageBeanList, with deletion turned off.
            final int position = i;
            ((ImageView) imgViewList.get(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MandateContentActivity.this, ImageBrowserActivity.class);
                    intent.putExtra("images", (Serializable) imageBeanList);
                    intent.putExtra("isdel", false);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
        }
    }
}
