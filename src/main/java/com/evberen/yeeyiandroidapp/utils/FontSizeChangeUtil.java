/*
 * Lets the user pick one of five font size labels and applies the choice to TextViews through
 * style resources or to a WebView through a text zoom. The chosen label string, not its index, is
 * saved via SharedUtils under the name "contentFontResize", and getTextSizeIndex turns it back
 * into a position in fontSizes, falling back to index 1 when nothing matches. The update methods
 * read that saved value again, so a choice has to be stored before they run. getTextSize maps a
 * label to a style resource, and getWebViewTextSize maps it to a size that is turned into a
 * percentage of 18.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evberen.yeeyiandroidapp.R;

import java.util.ArrayList;

public class FontSizeChangeUtil {
    /**
     * Ordered from smallest to largest; the stored value is one of these labels, and the two
     * mapping switches match on the same literals, so changing a label means changing all three
     * places.
     */
    static final String[] fontSizes = new String[] { "小字号", "中字号", "大字号",
            "特大字号", "巨大字号"};

    public static void changeFontSize(final Context context,
                                      final ArrayList<TextView> textViewList) {
        AlertDialog.Builder builder = new AlertDialog.Builder((context));
        builder.setTitle(R.string.choose_content_font);
        // The dialog opens with the saved choice already checked.
        int selected = getTextSizeIndex();

        builder.setSingleChoiceItems(fontSizes, selected,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedUtils.putStringInPreferences(context,
                                "contentFontResize",
                                "contentFontResize", fontSizes[which]);
                        // The new style is applied to the given views right away, before the
                        // dialog closes.
                        updateTextViewSize(context, textViewList);
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * which must be between 0 and 4, or indexing fontSizes throws ArrayIndexOutOfBoundsException
     * before anything is saved.
     */
    public static void changeFontSize(final Context context, int which,
                                      final ArrayList<TextView> textViewList) {

        SharedUtils.putStringInPreferences(context,
                "contentFontResize", "contentFontResize",
                fontSizes[which]);
        updateTextViewSize(context, textViewList);
    }

    public static void changeWebViewFontSize(final Context context, int which,
                                             WebView webView) {

        SharedUtils.putStringInPreferences(context,
                "contentFontResize", "contentFontResize",
                fontSizes[which]);
        updateWebViewSize(context, webView);
    }

    /**
     * Only saves the choice; no view is updated here, so screens pick the new size up when they
     * next call one of the update methods.
     */
    public static void showChangeFontSize(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.choose_content_font);
        int selected = getTextSizeIndex();

        builder.setSingleChoiceItems(fontSizes, selected,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedUtils.putStringInPreferences(activity,
                                "contentFontResize",
                                "contentFontResize", fontSizes[which]);
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    public static void updateTextViewSize(Context context, TextView textView) {
        int i = getTextSizeIndex();
        // setTextAppearance applies the whole style resource, not only its text size.
        textView.setTextAppearance(context, getTextSize(fontSizes[i]));
    }

    private static void updateTextViewSize(Context context,
                                           ArrayList<TextView> textViewList) {

        int indexTextSize = getTextSizeIndex();
        int textSize = getTextSize(fontSizes[indexTextSize]);
        for (int i = 0; i < textViewList.size(); i++) {
            textViewList.get(i).setTextAppearance(context, textSize);
        }
    }

    public static void updateWebViewSize(Context context,
                                           WebView webView) {

        int indexTextSize = getTextSizeIndex();
        // 以18为基准字号换算成百分比缩放
        int size = (int) ((float)getWebViewTextSize(fontSizes[indexTextSize]) /18.0f*100.0f);
        webView.getSettings().setTextZoom(size);

    }


    private static int getWebViewTextSize(String type) {
        int textSize = 0;
        // When called through updateWebViewSize the label always comes from fontSizes, so one of
        // the five cases always matches.
        switch (type) {
            case "巨大字号":
                textSize = 27;
                break;
            case "特大字号":
                textSize = 24;
                break;
            case "大字号":
                textSize = 21;
                break;
            case "中字号":
                textSize = 18;
                break;
            case "小字号":
                textSize = 15;
                break;
            default:
                break;

        }
        switch (textSize) {
            case 15:
                textSize = 15;
                break;
            case 18:
                textSize = 18;
                break;
            case 21:
                textSize = 21;
                break;
            case 24:
                textSize = 24;
                break;
            case 27:
                textSize = 27;
                break;
            default:
                textSize = R.style.FontStyle_Medium;
                break;
        }
        return textSize;
    }

    private static int getTextSize(String type) {
        int textSize = 0;
        // Labels map to ranks 1 to 5; an unknown label leaves 0, which the second switch sends to
        // the medium style.
        switch (type) {
            case "巨大字号":
                textSize = 5;
                break;
            case "特大字号":
                textSize = 4;
                break;
            case "大字号":
                textSize = 3;
                break;
            case "中字号":
                textSize = 2;
                break;
            case "小字号":
                textSize = 1;
                break;
            default:
                break;

        }
        switch (textSize) {
            case 5:
                textSize = R.style.FontStyle_XXLarge;
                break;
            case 4:
                textSize = R.style.FontStyle_XLarge;
                break;
            case 3:
                textSize = R.style.FontStyle_Large;
                break;
            case 2:
                textSize = R.style.FontStyle_Medium;
                break;
            case 1:
                textSize = R.style.FontStyle_Small;
                break;
            default:
                textSize = R.style.FontStyle_Medium;
                break;
        }
        return textSize;
    }


    public static int getTextSizeIndex() {
        // Index 1 is the medium label, which is also the default passed for a missing preference,
        // so an unset or unrecognised value gives medium.
        int indexTextSize = 1;
        String sizeRes = SharedUtils.getStringFromPreferences(
                "contentFontResize",
                "contentFontResize", "中字号");
        for (int i = 0; i < fontSizes.length; i++) {
            if (fontSizes[i].equals(sizeRes)) {
                indexTextSize = i;
                return indexTextSize;
            }
        }

        return indexTextSize;
    }
}
