/*
 * Turns an edit box into a hashtag input. After every edit the whole text is rescanned: each run
 * of '#' followed by CJK characters, letters, digits, underscores or hyphens is coloured and
 * collected, and any tag over the length limit is split by inserting a space. The shared watcher
 * runs this through abstractTag, which rewrites the editable and returns the tag that ends the
 * text. It then passes both the full text and that tag to an optional TagEditTextWatcher. insert
 * and tagInput place text at the cursor, which feeds back into the same scan.
 */
package com.evberen.yeeyiandroidapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagEditText extends AppCompatEditText {
    protected final String TAG = "TagEditText_LOG";
    protected com.evberen.yeeyiandroidapp.widget.TagEditText.TagEditTextWatcher mTagEditTextWatcher;                  //输入监听
    /**
     * Holds the tags found by the latest scan, without their leading '#'. The list is rebuilt from
     * empty on every pass.
     */
    protected List<String> mTagList = new ArrayList<>();
    protected Pattern mPattern;
    protected boolean isRun = false;  //防止因在内部修改文本再次出发该监听，而导致堆栈溢出
    /**
     * The limit is measured on the whole match including the '#', so a kept tag has at most 254
     * characters after it.
     */
    protected final int TAG_COUNT_RESTRICTION = 255;   //标签字数限制
    public void setTagEditTextWatcher(com.evberen.yeeyiandroidapp.widget.TagEditText.TagEditTextWatcher tagEditTextWatcher) {
        mTagEditTextWatcher = tagEditTextWatcher;
    }

    public TagEditText(Context context) {
        super(context);
        initView();
    }

    public TagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TagEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        addTextChangedListener(mTextWatcher);
        mPattern = Pattern.compile("#[\\u4e00-\\u9fa5a-zA-Z0-9_-]+");
    }

    //输入监听
    protected TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The flag is held for the whole scan because abstractTag replaces the entire
            // editable, which fires afterTextChanged again. The nested call sees the flag and
            // returns at once.
            if (!isRun) {
                isRun = true;
                String lastTag = abstractTag(s);
                if (mTagEditTextWatcher != null) {
                    mTagEditTextWatcher.onTextChanged(s.toString(), lastTag);
                }
                isRun = false;
            }
        }
    };

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    public String[] getTagList() {
        // Returns null, not an empty array, when the last scan found no tags.
        String[] tagList = null;
        try {
            if (mTagList.size() > 0) {
                tagList = mTagList.toArray(new String[mTagList.size()]);
            }
        } catch (Exception e) {
        }
        return tagList;
    }

    protected synchronized String abstractTag(Editable text) {
        String content = text.toString();
        String lastTag = "";
        boolean isRight = false;
        boolean isToast = false;
        SpannableString spannable = null;
        // The whole scan repeats after each split, since the inserted space shifts every later
        // offset. For a 300-character tag starting at 0, a space goes in at index 255. The next
        // pass matches 0 to 255 and leaves the other 45 characters as plain text, because they
        // have no '#'.
        while (!isRight) {
            isRight = true;
            mTagList.clear();
            lastTag = "";
            Matcher matcher = mPattern.matcher(content);
            spannable = new SpannableString(content);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF333333"));
            //为全部内容上色
            spannable.setSpan(span, 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            while (matcher.find()) {
                if (matcher.end() - matcher.start() <= TAG_COUNT_RESTRICTION) {
                    String tag = matcher.group();
                    if (tag.length() > 0) {
                        tag = tag.substring(1, tag.length());
                    }
                    mTagList.add(tag);
                    // Only a tag that reaches the end of the text counts as the last tag, and it
                    // keeps its '#'.
                    if (matcher.end() == content.length()) {
                        lastTag = matcher.group();
                    }
                    // 为每个标签上色
                    span = new ForegroundColorSpan(Color.parseColor("#FF527CBE"));
                    spannable.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    LogUtil.debug_d(TAG, "标签:" + matcher.group() + "  起始:" + matcher.start() + "  结束:" + matcher.end());
                } else {
                    isRight = false;
                    //在超长标签中插入空格将其截断，然后重新匹配
                    content = content.substring(0, matcher.start() + TAG_COUNT_RESTRICTION) + " " + content.substring(matcher.start() + TAG_COUNT_RESTRICTION);
                    if (!isToast) {
                        Toast toast = Toast.makeText(getContext(), String.format(getResources().getString(R.string.tag_error), TAG_COUNT_RESTRICTION), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        isToast = true;
                    }
                    break;
                }
            }
        }
        // A lone trailing '#' does not match the pattern, which needs at least one more character.
        // It is therefore reported as "#" to show that a tag has just been started.
        if (lastTag.isEmpty() && content.length() > 0 && content.substring(content.length() - 1).equals("#")) {
            lastTag = "#";
        }
        // Writes back the recoloured text, including any inserted spaces. This re-enters
        // afterTextChanged while isRun is still set.
        text.replace(0, text.length(), spannable);
        return lastTag;
    }

    public void insert(int select_start, int select_end, String insert_str) {
        Editable editable = getEditableText();
        if (select_start != select_end) {
            //若光标所在结束位置不等于起始位置，则直接替换选择的这段文字
            editable.replace(Math.min(select_start, select_end), Math.max(select_start, select_end), insert_str);
        } else {
            //插入字符串
            if (select_start >= 0 && select_start < editable.length()) {
                editable.insert(select_start, insert_str);
            } else {
                append(insert_str);
            }
        }
    }

    public void tagInput() {
        insert(getSelectionStart(), getSelectionEnd(), "#");
    }

    public interface TagEditTextWatcher {
        void onTextChanged(String editable, String lastTag);
    }
}
