/*
 * A TextView that cuts long text to a set number of lines, adds an ellipsis and a tip that expands
 * it, and styles the text by show type: topic tags, user mentions or hot-comment form, with
 * optional URL labels, an image hint and a highlighted keyword. Text comes in through setText,
 * which trims it, swaps each URL for a short label and appends the image hint, recording the
 * ranges in UrlData and CallData. Once the width is known, formatCollapsedText measures the
 * layout, shortens the last kept line and builds a SpannableStringBuilder. settingEffects then
 * adds colour and click spans in a fixed order, and setSpan appends the expand or collapse tip.
 * The shared ExpandedClickableSpan flips mIsExpanded and reformats mOriginalText; the setters only
 * store values, so they must run before setText.
 */
package com.evberen.yeeyiandroidapp.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.network.model.ReplyContactUserInfo;
import com.evberen.yeeyiandroidapp.network.model.TagListBean;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.ui.other.WebviewActivity;
import com.evberen.yeeyiandroidapp.ui.otherUser.OtherUserActivity2;
import com.evberen.yeeyiandroidapp.ui.topic.TagListActivity;
import com.evberen.yeeyiandroidapp.utils.CharUtil;
import com.evberen.yeeyiandroidapp.utils.LogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.obrovo.app.imagelib.entity.ImageBean;

/**
 * Extends AppCompatTextView so the spans built here are drawn by the normal text layout;
 * ClickableSpan clicks reach them through the LinkMovementMethod set in the constructor.
 */
@SuppressWarnings({"unused", "NullableProblems"})
public class CollapsedTextView extends AppCompatTextView {

    // Values for mTipsGravity: END keeps the tip on the last line after a space, BOTTOM starts it
    // on a new line (see setSpan).
    public static final int BOTTOM = 1;
    public static final int END = 0;
    // Used when the collapsedLines attribute is absent.
    public static final int COLLAPSED_LINES = 4;//收起时默认显示文字行数

    // Appended after the cut text, and also measured as part of the room the tip needs.
    protected static final String ELLIPSE = "...";//省略号
    // Fallbacks used by the tip setters when they are given null or empty text.
    protected static final String EXPANDED_TEXT = "展开全文";
    protected static final String COLLAPSED_TEXT = "收起全文";
    // Chooses what settingEffects applies: TAG colours matched #tags, CALL colours @mentions,
    // HOT_COMMENT uses icon-only URL and image labels. Any other value adds no tag or mention
    // styling.
    public static final int SHOW_TYPE_TAG = 0;//显示Tag的样式，默认是Tag
    public static final int SHOW_TYPE_CALL = 1;//是否显示呼叫type
    public static final int SHOW_TYPE_HOT_COMMENT = 2;//热评的样式


    // A value of 0 or less never collapses. A value of 0 with no image hint also skips all
    // formatting in setText.
    protected int mCollapsedLines;//收起时显示文字行数
    // Flipped only by the tip click in ExpandedClickableSpan.
    protected boolean mIsExpanded;//展开、收起的状态
    // Trimmed text after the URL labels and image hint were added. It never holds the ellipsis or
    // tip, so the tip click can reformat from it in either direction.
    protected CharSequence mOriginalText;//保存原始的文字信息

    // mExpandedText is the tip shown while collapsed, and mCollapsedText the tip shown while
    // expanded.
    protected String mExpandedText;
    protected String mCollapsedText;

    // Optional icons that an ImageSpan in setSpan draws over the tip text; null leaves the tip as
    // plain text.
    protected Drawable mExpandedDrawable;
    protected Drawable mCollapsedDrawable;

    // Colour span laid over the tip text in setSpan.
    protected int mTipsColor;
    protected boolean mTipsUnderline;
    // Decides whether setSpan puts mClickableSpan on the tip; without it tapping the tip cannot
    // toggle the text.
    protected boolean mTipsClickable;
    protected int mTipsGravity;
    // Highlighted without regard to case in every show type; null or empty turns it off.
    protected String mKeyword;
    // Filled by extractUrl with one entry per URL match, each holding the range of its label.
    protected ArrayList<UrlData> mUrlList;
    // Set by setImgUrl; its range is refilled by addImageStr on every collapsed setText.
    protected UrlData mImgData;

    // One instance, put on every tip span built by setSpan.
    protected ExpandedClickableSpan mClickableSpan = new ExpandedClickableSpan();

    protected OnClickListener mListener;
    protected boolean mIsResponseListener = true;
    // Tags that may be linked in SHOW_TYPE_TAG mode; the click handler reads this field again when
    // tapped.
    protected ArrayList<TagListBean> tagList;
    protected int mShowType = SHOW_TYPE_TAG;//显示的type
    protected boolean isShowUrl = false;//是否相应提取并点击本文中的Url
    // Rebuilt by setText(CharSequence, HashMap) in SHOW_TYPE_CALL mode.
    protected ArrayList<CallData> callDataList;//call数据

    // Content width in pixels; 0 means unknown and makes setText wait for layout through post.
    // Once set, every later call reuses it.
    protected int mShowWidth;//收起时TextView的显示的宽度
    // Width of one space, measured once and added as slack to the room reserved for the tip.
    protected int mOccupyWidth = 0;//收起时的文字超过的宽度

    // Both shorter constructors chain to the three-argument one, so init and the movement method
    // are always applied.
    public CollapsedTextView(Context context) {
        this(context, null);
    }

    public CollapsedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Takes effect at the next formatting pass; the keyword is matched as literal text, not as a
    // regex.
    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    // Only used in SHOW_TYPE_TAG mode, at the next formatting pass and at click time.
    public void setTagList(ArrayList<TagListBean> tagList) {
        this.tagList = tagList;
    }

    public CollapsedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Set before init. Without attrs, init reads nothing, so mExpandedText stays empty and the
        // setter fallbacks are not applied.
        mExpandedText = "";
        init(context, attrs);

        setMovementMethod(LinkMovementMethod.getInstance());//textView需要设置setMovementMethod，使得点击事件不会有冲突
    }

    // When on, the next collapsed setText replaces addresses with labels.
    public void setShowUrl(boolean showUrl) {
        isShowUrl = showUrl;
    }

    public void setShowType(int type) {
        mShowType = type;
    }

    // Stored only; the next setText uses it.
    public void setCollapsedLines(int lines) {
        mCollapsedLines = lines;
    }

    public void setExpandedText(String expandedText) {
        // Null or empty falls back to EXPANDED_TEXT.
        this.mExpandedText = TextUtils.isEmpty(expandedText) ? EXPANDED_TEXT : expandedText;
    }

    public void setCollapsedText(String collapsedText) {
        // Null or empty falls back to COLLAPSED_TEXT.
        this.mCollapsedText = TextUtils.isEmpty(collapsedText) ? COLLAPSED_TEXT : collapsedText;
    }

    // Loads the resource through ContextCompat and hands it to setExpandedDrawable.
    public void setExpandedDrawableRes(int resId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        setExpandedDrawable(drawable);
    }

    public void setExpandedDrawable(Drawable drawable) {


        // A null drawable is ignored, so a missing attribute keeps the previous icon. Bounds are
        // set to the intrinsic size because ImageSpan draws the drawable at its bounds.
        if (drawable != null) {
            mExpandedDrawable = drawable;
            mExpandedDrawable.setBounds(0, 0, mExpandedDrawable.getIntrinsicWidth(), mExpandedDrawable.getIntrinsicHeight());
        }
    }

    public void setCollapsedDrawableRes(int resId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        setCollapsedDrawable(drawable);
    }

    public void setCollapsedDrawable(Drawable drawable) {
        // Same rules as setExpandedDrawable: null is ignored and bounds come from the intrinsic
        // size.
        if (drawable != null) {
            mCollapsedDrawable = drawable;
            mCollapsedDrawable.setBounds(0, 0, mCollapsedDrawable.getIntrinsicWidth(), mCollapsedDrawable.getIntrinsicHeight());
        }
    }

    // The annotation lets lint limit callers to END or BOTTOM.
    public void setTipsGravity(@TipsGravityMode int gravity) {
        mTipsGravity = gravity;
    }

    public void setTipsColor(int color) {
        mTipsColor = color;
    }

    public void setTipsUnderline(boolean underline) {
        mTipsUnderline = underline;
    }

    public void setTipsClickable(boolean clickable) {
        // Stored only; the next setSpan reads it.
        mTipsClickable = clickable;
    }

    private void init(Context context, AttributeSet attrs) {

        if (attrs != null) {
            // Attributes are read only when the view is inflated with an AttributeSet.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CollapsedTextView);
            // Defaults to COLLAPSED_LINES (4) when the attribute is not set.
            mCollapsedLines = typedArray.getInt(R.styleable.CollapsedTextView_collapsedLines, COLLAPSED_LINES);

            setExpandedText(typedArray.getString(R.styleable.CollapsedTextView_expandedText));
            setCollapsedText(typedArray.getString(R.styleable.CollapsedTextView_collapsedText));

            // getDrawable returns null for an unset attribute, and the setters then keep the field
            // unchanged.
            setExpandedDrawable(typedArray.getDrawable(R.styleable.CollapsedTextView_expandedDrawable));
            setCollapsedDrawable(typedArray.getDrawable(R.styleable.CollapsedTextView_collapsedDrawable));

            // Defaults to END, so the tip sits on the last line.
            mTipsGravity = typedArray.getInt(R.styleable.CollapsedTextView_tipsGravity, END);
            mTipsColor = typedArray.getColor(R.styleable.CollapsedTextView_tipsColor, Color.parseColor("#FF527CBE"));
            mTipsUnderline = typedArray.getBoolean(R.styleable.CollapsedTextView_tipsUnderline, false);
            mTipsClickable = typedArray.getBoolean(7, false);
            mShowType = typedArray.getInt(R.styleable.CollapsedTextView_showType, SHOW_TYPE_TAG); //增加show内容的type：参数超过2个时，直接使用数字
            isShowUrl = typedArray.getBoolean(R.styleable.CollapsedTextView_isShowUrl, false); //是否显示并相应提取Url，默认不显示也不响应
            typedArray.recycle();
        }

        setGravity(Gravity.CENTER_VERTICAL);

    }

    // Every plain setText call ends here. While collapsed, the text is trimmed, URLs become labels
    // when isShowUrl is on, the image hint is appended, and formatting waits for the width if it
    // is still unknown.
    @Override
    public void setText(final CharSequence text, final BufferType type) {
        if (TextUtils.isEmpty(text) || mCollapsedLines == 0) {//如果不是隐藏收起部分，如果整个内容为空，不做处理
            // With an image hint, even empty text or a zero line limit falls through, so the hint
            // is still appended and styled. Calls made while the TextView superclass constructor
            // runs see mCollapsedLines as 0 and mImgData as null, so they go straight to the plain
            // TextView.
            if (mImgData == null) {
                super.setText(text, type);
                return;
            }
        }

        // While expanded, the text is used as given and no labels or hint are added. It must
        // already hold them, as mOriginalText does when the tip is clicked.
        if (mIsExpanded) {
            mOriginalText = CharUtil.trimFrom(text);
            formatExpandedText(type);
            return;
        }
        CharSequence tmpText;

        // Trimmed first, as formatCollapsedText trims, so the URL and image offsets taken below
        // match the shown text.
        //是否显示url
        if (isShowUrl) {
            tmpText = extractUrl(CharUtil.trimFrom(text));
        } else {
            tmpText = CharUtil.trimFrom(text);
        }

        // Runs after URL extraction so the hint range is taken on the final text.
        tmpText = addImageStr(tmpText);//设置收起后的图片显示

        //宽度未知时，等布局完成后再获取宽度并处理文本
        if (mShowWidth == 0) {//如果没有参数获取宽度值。目前中采用此办法
            if (mShowType == SHOW_TYPE_CALL) {
                super.setText(tmpText, type);//如果是显示call的方式，先随便显示一下
            }
            // The runnable is posted so it runs after the pending layout pass, when getWidth is
            // normally known; width minus the horizontal padding is the room each line has.
            CharSequence finalTmpText = tmpText;
            post(new Runnable() {
                @Override
                public void run() {
                    mShowWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                    formatCollapsedText(type, finalTmpText);
                }
            });
        } else {//无需post
            formatCollapsedText(type, tmpText);
        }
    }

    //对显示的文本进行处理，目前是加上图片点击提示语：“图查看图片”
    private CharSequence addImageStr(CharSequence tmpText) {
        // Appends the five-character hint and records its range in mImgData for showImg. For
        // example, 20 characters of text give start 20 and end 25. The label depends on the show
        // type, and its first character is later covered by an icon.
        if (mImgData != null) {//如果加上的是“图查看图片”，则计算点击区域
            String pre;
            if (mShowType == SHOW_TYPE_HOT_COMMENT) {//如果在评论列表中，和点击区域作区分
                pre = "图图片评论";//如果是热评，点击区域取名“图图片评论”
            } else {
                pre = "图查看图片";//否则点击区域取名“图查看图片”
            }
            // String concatenation turns the input into a String, so any spans it carried are
            // dropped.
            tmpText = tmpText + pre;
            mImgData.setStart(tmpText.length() - pre.length());//设置文字起始位置
            mImgData.setEnd(tmpText.length());//设置文字结束位置
        }
        return tmpText;
    }

    // Must be called before setText to show the hint; an empty or null URL clears it.
    public void setImgUrl(String ImgUrl) {
        if (!TextUtils.isEmpty(ImgUrl)) {//不为空时返回数据
            mImgData = new UrlData();
            mImgData.setUrl(ImgUrl);
        } else//否则不返回数据
            mImgData = null;
    }

    //对文本提取tag标签，处理回复用户call字段。如果这个方法直接给上层调用时，需要注意在该对象setShowWidth之后调用，以保证能拿到宽度值
    public void setText(final CharSequence content, HashMap<String, ReplyContactUserInfo> tagList) {
        // Builds the text from content. In SHOW_TYPE_CALL mode each contact mark whose id is in
        // the map is replaced by '@' plus the user name, and the result goes to the plain setText.
        // In other modes the map is not read and content passes through unchanged.
        StringBuilder tmpText;
        boolean hasCall = false;
        tmpText = new StringBuilder();
        if (mShowType == SHOW_TYPE_CALL) {
            hasCall = true;
        }
        tmpText.append(content);

        if (hasCall) {//如果显示的是call的样式
            // pID pulls the user id (the run of digits) out of each whole mark that pMark finds.
            Pattern pID = Pattern.compile("\\d+");//匹配id的规则，匹配1个到多个连续数字
            String markRule = "(\\[)contactUser(\\])\\d+(\\[)/contactUser(\\])";//匹配规则：数字左侧有“[contactUser]”，右侧有“[/contactUser]”
            Pattern pMark = Pattern.compile(markRule);
            Matcher mMark = pMark.matcher(content);

            // Reused and cleared on each call, so ranges from earlier text do not linger.
            if (callDataList == null) {
                callDataList = new ArrayList<>();
            } else {
                callDataList.clear();
            }
            while (mMark.find()) {//匹配后以[contactUser]为左侧标记，[/contactUser]为右侧标记，处理到其未匹配到为止
                String matchRule = mMark.group();//整体匹配内容
                Matcher m = pID.matcher(matchRule);
                // Marks whose id is not in the map get no CallData and keep their raw text.
                if (m.find()) {//匹配到内容后判断一下是否tagList中有对应用户
                    String userId = m.group();
                    // Here tagList is the method's map parameter, which hides the field of the
                    // same name.
                    if (tagList.containsKey(userId)) {
                        ReplyContactUserInfo userInfo = tagList.get(userId);//获取用户信息
                        CallData call = new CallData();//创建一个call的实例，将userInfo中的信息填充到call中，同时收集userId和原始字段到call中
                        call.setOriginalStr(matchRule);
                        call.setUserId(userId);
                        call.setUserName(userInfo.getUsername());
                        call.setStatus(userInfo.getStatus());
                        callDataList.add(call);
                    }
                }
            }

            // Each CallData replaces the first remaining copy of its mark, so two marks for one
            // user are replaced in turn. Ranges are taken in the already rewritten text, and later
            // replacements only change text after them. Example: '[contactUser]12[/contactUser]
            // hi' with user name 'ann' becomes '@ann hi', start 0, end 4.
            for (CallData call : callDataList) {
                int index = tmpText.indexOf(call.getOriginalStr());
                if (index > -1) {
                    String tempStr = "@" + call.getUserName();
                    tmpText = tmpText.replace(index, index + call.getOriginalStr().length(), tempStr);
                    call.setStart(index);
                    call.setEnd(index+tempStr.length());
                }
            }
        }
        if (TextUtils.isEmpty(tmpText.toString()) && mImgData == null) {//如果以上提取后文本为空且不显示图片，则延迟setText
            StringBuilder finalTmpText = tmpText;
            post(new Runnable() {
                @Override
                public void run() {
                    setText(finalTmpText.toString());
                }
            });
        } else {
            // setText(String) goes through TextView.setText(CharSequence), which calls the
            // overridden two-argument setText.
            setText(tmpText.toString());
        }
    }

    // Returns false only when the layout cannot be read; in that case the raw text is shown
    // unstyled.
    protected boolean formatCollapsedText(BufferType type, CharSequence text) {

        mOriginalText = CharUtil.trimFrom(text);//每次setText后进行trim处理


        Layout layout = getLayout();//获取目前layout
        // Counting lines and measuring the last kept line needs a layout of exactly this text, so
        // the text is set once unstyled when the current layout holds something else.
        if (layout == null || !layout.getText().equals(mOriginalText)) {
            super.setText(mOriginalText, type);
            layout = getLayout();
        }

        int lineCount;
        TextPaint paint = getPaint();
        // If getLayout() is still null, for example before the view is measured, getLineCount
        // throws and the catch shows the raw text.
        try {
            lineCount = layout.getLineCount();//原始文本的行数
        } catch (Exception e) {//如果出问题
            super.setText(text, type);//调用父类重置
            return false;
        }
        // Measured once, on the first pass, and reused afterwards.
        if (mOccupyWidth <= 0) {//如果没有
            mOccupyWidth = (int) paint.measureText(" ");//获得从字符开始画处到结束处的宽度
        }

        // A value of -1 or 0 means never collapse. Text with no more lines than the limit is shown
        // whole, without a tip.
        if (lineCount > mCollapsedLines && mCollapsedLines > 0) {//如果之前设定的收起时的默认行数小于当前行数且收起时显示行数大于0则进行截断

            // end is the start offset of the last kept line and visibleEnd its end without
            // trailing whitespace; only this line is shortened.
            int end = layout.getLineStart(mCollapsedLines - 1);//获取最后一行的起始位置
            int visibleEnd = layout.getLineVisibleEnd(mCollapsedLines - 1);//获取最后一行的可视末尾

            int occupyWidth;//toolTip的宽度
            // With END the tip shares the last line, so its width counts. With BOTTOM it moves to
            // the next line, so only the ellipsis and a space count.
            if (mTipsGravity == END) {//放在文末，不换行
                occupyWidth = (int) paint.measureText(ELLIPSE + " " + mExpandedText) + mOccupyWidth;
            } else {//不在文末，换行
                occupyWidth = (int) paint.measureText(ELLIPSE + " ") + mOccupyWidth;
            }
            float residueWidth = layout.getLineWidth(mCollapsedLines - 1) + occupyWidth;//最后一行宽度加上提示语宽度
            int index;
            if (residueWidth > mShowWidth) {//超过了显示宽度
                index = visibleEnd - paint.breakText(mOriginalText, end, visibleEnd, false, occupyWidth, null);//移出收起时的宽度
            } else {//宽度足够，不截取
                index = visibleEnd;
            }

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(mOriginalText.subSequence(0, index));//获取移除截取后的内容

            // Effects are applied before the ellipsis and tip are added, so ssb.length() inside
            // the show methods is the cut text's length, and a label or hint reaching past the cut
            // is trimmed there.
            settingEffects(ssb);

            ssb.append(ELLIPSE);

            // Adds the separator and the expand tip after the ellipsis.
            setSpan(ssb);

            super.setText(ssb, type);
        } else {

            // Text within the limit gets its effects but no ellipsis or tip.
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(mOriginalText);

            settingEffects(ssb);

            super.setText(ssb, type);
        }

        return true;
    }

    // Order matters. Tag or mention spans are placed first. URL and image handling may then delete
    // a label the cut split, and the keyword is searched last in what remains.
    protected void settingEffects(SpannableStringBuilder ssb) {

        //根据不同的显示方式把对应的内容的字体颜色设置好，之后的重新创建的ssb会保留这些颜色
        switch (mShowType) {
            case SHOW_TYPE_TAG:
                showTag(ssb);
                break;
            case SHOW_TYPE_CALL:
                showCall(ssb);
                break;
            default:
                break;
        }

        // Hot comments use the icon-only variants; every other type also gets colour and a click.
        if (isShowUrl) {//如果包含url
            if (mShowType == SHOW_TYPE_HOT_COMMENT) {
                showUrlForHotComment(ssb);//过滤特殊字符类的URL
            } else {
                showUrl(ssb);
            }
        }
        if (mImgData != null) {//如果包含img
            if (mShowType == SHOW_TYPE_HOT_COMMENT) {
                showImgForHotComment(ssb);//过滤特殊字符类的图片
            } else {
                showImg(ssb);
            }
        }
        if (!TextUtils.isEmpty(mKeyword)) {
            showKeyWord(ssb);
        }

    }

    // Turns the image hint into an icon, coloured text and a link that opens the image browser
    // with this one image.
    private void showImg(SpannableStringBuilder ssb) {

        if (mImgData != null) {//包含图片
            // Icon height is 80% of the text size and its width keeps the intrinsic aspect ratio.
            // Example: a 40×20 icon with text size 30 becomes 24 high and 48 wide.
            float textSize = getTextSize() * 0.8f;
            int end = ssb.length();//包括"查看全文"不换行、换行模式的长度总和
            // The hint is styled only when it lies wholly in ssb; if the cut falls inside it, the
            // partial hint is deleted. Example: 47 characters with the hint at 45 to 50 lose
            // characters 45 and 46.
            if (mImgData.getEnd() <= end) {//如果内容可以全部显示，则显示img和提示语
                Drawable weibo_img_icon = getResources().getDrawable(R.drawable.text_img_icon);
                weibo_img_icon.setBounds(0, 0, (int) (weibo_img_icon.getIntrinsicWidth() * 1.0f / weibo_img_icon.getIntrinsicHeight() * textSize), (int) textSize);

                ssb.setSpan(new EvberenImageSpan(weibo_img_icon, ImageSpan.ALIGN_BASELINE), mImgData.start, mImgData.start + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置起始点，同时放置img，前面被trim过所以没要offset
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF527CBE")), mImgData.start + 1, mImgData.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ImageBean image = new ImageBean();
                        image.setPath(mImgData.getUrl());
                        ArrayList<ImageBean> images = new ArrayList<>();
                        images.add(image);
                        Intent intent = new Intent(getContext(), ImageBrowserActivity.class);
                        // Needed when the context is not an Activity, since starting an Activity
                        // from such a context requires a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("images", images);
                        intent.putExtra("isdel", false);
                        getContext().startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {//去掉点击标签
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                }, mImgData.start, mImgData.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                try {
                    if (mImgData.getStart() < end) {
                        ssb.delete(mImgData.getStart(), end);//删除多余的范围
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    // Same cut rule as showImg, but it only places the hot-comment icon; the hint gets no colour
    // and no click.
    private void showImgForHotComment(SpannableStringBuilder ssb) {
        if (mImgData != null) {//包含图片
            float textSize = getTextSize() * 0.8f;
            int end = ssb.length();//包括"查看全文"不换行、换行模式的长度总和
            if (mImgData.getEnd() <= end) {//如果内容可以全部显示，则显示img和提示语
                Drawable weibo_img_icon = getResources().getDrawable(R.drawable.text_img_hot_icon);
                weibo_img_icon.setBounds(0, 0, (int) (weibo_img_icon.getIntrinsicWidth() * 1.0f / weibo_img_icon.getIntrinsicHeight() * textSize), (int) textSize);

                ssb.setSpan(new EvberenImageSpan(weibo_img_icon, ImageSpan.ALIGN_BASELINE), mImgData.start, mImgData.start + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置起始点，同时放置img，前面被trim过所以没要offset
            } else {
                try {
                    if (mImgData.getStart() < end) {
                        ssb.delete(mImgData.getStart(), end);//删除多余的范围
                    }
                } catch (Exception ignored) {
                }
            }
        }

    }

    // Labels are handled in list order. The first one not wholly inside ssb is trimmed and the
    // loop stops, since the later labels lie further along.
    private void showUrl(SpannableStringBuilder ssb) {
        if (mUrlList != null) {//包含网址
            float textSize = getTextSize() * 0.8f;
            int end = ssb.length();//包括"查看全文"不换行、换行模式的长度总和
            for (UrlData urlData : mUrlList) {
                if (urlData.getEnd() <= end) {//如果内容可以全部显示，则显示img和提示语
                    // Copied to a local so each click span opens its own address in
                    // WebviewActivity.
                    String url = urlData.getUrl();
                    Drawable weibo_img_icon = getResources().getDrawable(R.drawable.text_url_icon);
                    weibo_img_icon.setBounds(0, 0, (int) (weibo_img_icon.getIntrinsicWidth() * 1.0f / weibo_img_icon.getIntrinsicHeight() * textSize), (int) textSize);

                    ssb.setSpan(new EvberenImageSpan(weibo_img_icon, ImageSpan.ALIGN_BASELINE), urlData.start, urlData.start + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置起始点，同时放置img，前面被trim过所以没要offset
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF527CBE")), urlData.start + 1, urlData.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(getContext(), WebviewActivity.class);
                            intent.putExtra("url", url);
                            getContext().startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {//去掉点击标签
                            ds.setColor(ds.linkColor);
                            ds.setUnderlineText(false);
                        }
                    }, urlData.start, urlData.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    try {
                        if (urlData.getStart() < end) {
                            ssb.delete(urlData.getStart(), end);//删除多余的范围
                        }
                    } catch (Exception ignored) {
                    }
                    break;
                }
            }
        }

    }

    // Same cut rule as showUrl, but with the hot-comment icon only, no colour and no click.
    private void showUrlForHotComment(SpannableStringBuilder ssb) {
        if (mUrlList != null) {//包含网址
            float textSize = getTextSize() * 0.8f;
            int end = ssb.length();//包括"查看全文"不换行、换行模式的长度总和
            for (UrlData urlData : mUrlList) {
                if (urlData.getEnd() <= end) {//如果内容可以全部显示，则显示img和提示语
                    Drawable weibo_img_icon = getResources().getDrawable(R.drawable.text_url_hot_icon);
                    weibo_img_icon.setBounds(0, 0, (int) (weibo_img_icon.getIntrinsicWidth() * 1.0f / weibo_img_icon.getIntrinsicHeight() * textSize), (int) textSize);

                    ssb.setSpan(new EvberenImageSpan(weibo_img_icon, ImageSpan.ALIGN_BASELINE), urlData.start, urlData.start + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置起始点，同时放置img，前面被trim过所以没要offset
                } else {
                    try {
                        if (urlData.getStart() < end) {
                            ssb.delete(urlData.getStart(), end);//删除多余的范围
                        }
                    } catch (Exception ignored) {
                    }
                    break;
                }
            }
        }

    }

    //匹配网页地址的正则表达式
    private CharSequence extractUrl(CharSequence text) {
        // Matches http or https addresses and addresses starting with www, each needing a dotted
        // host with a 2 to 4 letter suffix, then an optional port and path. Every match is
        // recorded, then replaced in turn by a five-character label whose first character later
        // becomes the link icon.
        String rule = "((http[s]{0,1})://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]" +
                "+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";

        //不要把http（s）部分去掉，http（s）://和www.是区分网页地址和其余的方法

        Pattern tagPattern = Pattern.compile(rule);
        Matcher m = tagPattern.matcher(text);
        if (mUrlList == null) {
            mUrlList = new ArrayList<UrlData>();
        } else {//清空原先内容
            mUrlList.clear();
        }
        while (m.find()) {//获取网址内容
            String tagContent = m.group();//匹配内容
            LogUtil.debug_i("评论网址", "URL:" + tagContent);
            UrlData url = new UrlData();//创建一个UrlData的实例，将网址放到其中
            url.setUrl(tagContent);
            mUrlList.add(url);
        }

        //赋值位置坐标
        StringBuilder tmpText = new StringBuilder();
        tmpText.append(text);

        for (UrlData mUrl : mUrlList) {
            int index = tmpText.indexOf(mUrl.getUrl());
            if (index > -1) {
                String tempStr = "图网页链接";
                tmpText = tmpText.replace(index, index + mUrl.getUrl().length(), tempStr);
                mUrl.setStart(index);
                mUrl.setEnd(index + tempStr.length());
            }
        }

        // Returns a String, so spans in the input are dropped; with no matches it is the text
        // unchanged.
        return tmpText.toString();
    }

    //为呼叫的用户名设置颜色和点击跳转
    private void showCall(SpannableStringBuilder ssb) {
        // Spans are applied only to mentions that are still found in ssb.
        if (callDataList != null) {
            String text = ssb.toString();//提取当前ssb的文本
            //先将整体文字颜色改为默认的333，这样如果点击后取消Call用户时，颜色也会更新
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            int from = 0;//下一个呼叫用户名的查找起点
            for (CallData call : callDataList) {
                // Calls are in text order. The first one that is cut off, or whose text no longer
                // matches, ends the loop, and later calls get no span.
                // URL labels and trimming only shorten the text before a mention, so it is looked
                // up at or before its stored start.
                String callStr = "@" + call.getUserName();
                int start = text.indexOf(callStr, from);
                if (start < 0 || start > call.start) {//如果内容被截断或已找不到保存的内容
                    break;//跳出
                }
                // from moves past each mention that is found, so two mentions of one name map to
                // successive places.
                int end = start + callStr.length();
                from = end;
                final String userId = call.getUserId();//获取call的uid
                // Only status 1 gets colour and a link to the user page; other mentions keep the
                // default colour set above.
                if (call.getStatus() == 1) {
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF527CBE")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(getContext(), OtherUserActivity2.class);

                            intent.putExtra("uid", Integer.valueOf(userId));
                            getContext().startActivity(intent);//跳转到用户页面
                        }

                        @Override
                        public void updateDrawState(@NonNull android.text.TextPaint ds) {//去掉点击标签
                            ds.setColor(ds.linkColor);
                            ds.setUnderlineText(false);
                        }

                    }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }


        }
    }

    private void showKeyWord(SpannableStringBuilder ssb) {
        // Both the text and the keyword are uppercased, so matching ignores case; quote makes
        // regex characters in the keyword literal.
        String tmp = ssb.toString().toUpperCase();
        Pattern tagPattern = Pattern.compile(Pattern.quote(mKeyword.toUpperCase()));

        Matcher m = tagPattern.matcher(tmp);
        while (m.find()) {//获取关键词位置

            // Each non-overlapping match gets its own colour span.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#D90000")), m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    //获取tag内容.大部分正文都用tag这一块。如果要修改tag的处理和跳转请搜索变量TagListBean tagList中的各变量
    protected void showTag(SpannableStringBuilder ssb) {
        // With a null list this adds no colour spans at all, not even the default one.
        if (tagList != null) {
            String regex = "#[\\u4e00-\\u9fa5a-zA-Z0-9_-]+";//tag的规则，在汉字、数字和字母内，数字“0-9”和“a-zA-Z”后的中括号内不要换行！！
            String temp = ssb.toString();//提取当前ssb的文本
            Pattern tagPattern = Pattern.compile(regex);

            Matcher m = tagPattern.matcher(temp);
            //先将整体文字颜色改为默认的333，这样如果点击后取消tag，颜色也会更新
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, temp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            while (m.find()) {//获取tag内容

                String tag = m.group();//匹配内容

                // Strips the '#' so the name can be compared with getTag_name().
                if (tag.length() > 0) {//第一位用于标记tag，所以必须从第二位开始有文字
                    tag = tag.substring(1, tag.length());//除去标记
                }
                // Only the first bean with an equal name adds spans; a tag with no match keeps the
                // default colour.
                for (TagListBean bean : tagList) {//在传进来的list进行匹配
                    if (bean.getTag_name().equals(tag)) {//如果匹配上了上了
                        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF527CBE")), m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        //以下代码用于处理点击事件
                        String tmpTag = tag;
                        ssb.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {

                                // Looks the tag up again in the tagList field at click time, so a
                                // list set after formatting decides which tagId is sent.
                                for (TagListBean tagListBean : tagList) {
                                    if (tagListBean.getTag_name().equals(tmpTag)) {//在本Activity传入的的tag中寻找对应的tag
                                        //打印当前tag内容和tagID
                                        LogUtil.debug_d("Tag点击", "tag内容:" + tmpTag + "   tagID:" + tagListBean.getTag_id());
                                        //进入新界面，传入tagID,传递新建好的intent
                                        Intent intent = new Intent(getContext(), TagListActivity.class);
                                        intent.putExtra("tagId", tagListBean.getTag_id());
                                        intent.putExtra("tag", tmpTag);
                                        getContext().startActivity(intent);
                                        //End 进入新界面，传入tagID
                                        break;//找到匹配的了就不循环了
                                    }
                                }
                            }

                            @Override
                            public void updateDrawState(@NonNull android.text.TextPaint ds) {//去掉点击标签
                                ds.setColor(ds.linkColor);
                                ds.setUnderlineText(false);
                            }

                        }, m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        //End  用于处理点击事件

                        break;
                    }
                }
            }

        }
    }

    // Shows the whole stored text with its effects and the collapse tip, with no measuring or
    // cutting.
    private void formatExpandedText(BufferType type) {

        SpannableStringBuilder ssb = new SpannableStringBuilder(mOriginalText);
        settingEffects(ssb);
        setSpan(ssb);
        super.setText(ssb, type);
    }

    // Appends a separator and then the tip; every span covers the last 'end' characters, which are
    // the tip text. Example: collapsed with END, 'abc...' becomes 'abc... ' plus the tip. If a
    // drawable is set, an ImageSpan covers the tip and replaces it with the icon, followed by a
    // space.
    protected void setSpan(SpannableStringBuilder ssb) {

        if (mTipsGravity == END) {
            ssb.append(" ");
        } else {
            ssb.append("\n");
        }

        Drawable drawable;
        int end;
        if (mIsExpanded) {
            ssb.append(mCollapsedText);
            drawable = mCollapsedDrawable;
            end = mCollapsedText.length();
        } else {
            ssb.append(mExpandedText);//添加展开提示
            drawable = mExpandedDrawable;
            end = mExpandedText.length();
        }
        ssb.setSpan(new ForegroundColorSpan(mTipsColor), ssb.length() - end, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (mTipsClickable) {
            // The same mClickableSpan object is placed on each new builder, so any tip toggles the
            // one shared state.
            ssb.setSpan(mClickableSpan, ssb.length() - end, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (drawable != null) {
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            ssb.setSpan(imageSpan, ssb.length() - end, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(" ");
        }
    }


    // One resolved mention: its raw mark, the user id and name from the map, and the range of
    // '@name' in the rewritten text. showCall uses start as the latest place the mention may be
    // found.
    class CallData {
        String originalStr = "";//Call的原始字段
        String userName = "";//用户名
        String userId = "";//用户id
        int start = 0;//插入字段的头位置
        int end = 0;//插入字段的尾位置
        /**
         * Read by showCall; only 1 gets a link.
         */
        int status = 0;//当用户status为1时视为正常uid

        public String getOriginalStr() {
            return originalStr;
        }

        public void setOriginalStr(String originalStr) {
            this.originalStr = originalStr;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    // An address and the range of its label in the processed text; for mImgData the range is the
    // image hint.
    class UrlData {
        String url = "";//网页地址
        int start = 0;//插入字段的头位置
        int end = 0;//插入字段的尾位置

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }
    }

    // A check for lint only, limiting tip gravity to END or BOTTOM; with source retention it has
    // no effect at runtime.
    @IntDef({END, BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TipsGravityMode {

    }

    // Click span on the tip. Its empty updateDrawState leaves out the default link colour and
    // underline, so the tip's look comes from the colour span set in setSpan.
    private class ExpandedClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // The state is flipped first. Expanding goes through setText, and collapsing formats
            // the stored text directly, as it already holds the URL labels and image hint.
            mIsExpanded = !mIsExpanded;
            if (mIsExpanded) {
                setText(mOriginalText);
            } else {
                formatCollapsedText(BufferType.NORMAL, mOriginalText);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {

        }

    }

}
