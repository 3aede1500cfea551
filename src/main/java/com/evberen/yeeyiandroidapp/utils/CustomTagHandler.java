/*
 * Turns <center> and <right> tags met by Html.fromHtml into AlignmentSpans. An opening tag leaves
 * a zero-length Mark span at the current end of the output. The closing tag finds the latest Mark
 * with the same name, removes it and aligns the text appended in between. Other tags are ignored
 * here.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.AlignmentSpan;

import org.xml.sax.XMLReader;

/**
 * Html.fromHtml 不认识的正文标签：&lt;center&gt;、&lt;right&gt; 变成居中、靠右对齐。
 */
public class CustomTagHandler implements Html.TagHandler {
    /**
     * 参数为显示的控件所在的 Context 和它原来的文字颜色（对齐不需要用到）
     */
    public CustomTagHandler(Context context, ColorStateList originColors) {
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Lower-casing lets <CENTER> and <Center> match too.
        String name = tag.toLowerCase();
        if (!"center".equals(name) && !"right".equals(name)) {
            return;
        }
        if (opening) {
            // 用一个没有效果的标记记下开始位置
            output.setSpan(new Mark(name), output.length(), output.length(), Spanned.SPAN_MARK_MARK);
            return;
        }
        // A closing tag with no matching opening one finds no mark and is ignored.
        Mark mark = lastMark(output, name);
        if (mark == null) {
            return;
        }
        int start = output.getSpanStart(mark);
        output.removeSpan(mark);
        int end = output.length();
        // An empty element still drops its mark but gets no span.
        if (start == end) {
            return;
        }
        // ALIGN_OPPOSITE is the side opposite the text direction, which is the right edge for
        // left-to-right text.
        Layout.Alignment alignment = "center".equals(name) ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_OPPOSITE;
        output.setSpan(new AlignmentSpan.Standard(alignment), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static Mark lastMark(Editable text, String name) {
        Mark[] marks = text.getSpans(0, text.length(), Mark.class);
        // Scans backwards through what getSpans returns and takes the first Mark whose name
        // matches.
        for (int i = marks.length - 1; i >= 0; i--) {
            if (marks[i].tag.equals(name)) {
                return marks[i];
            }
        }
        return null;
    }

    /**
     * Holds only the tag name; it has no visual effect and just records where the element began.
     */
    private static class Mark {
        final String tag;

        Mark(String tag) {
            this.tag = tag;
        }
    }
}
