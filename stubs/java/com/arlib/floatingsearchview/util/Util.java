// Stand-in for FloatingSearchView (com.arlib.floatingsearchview): keyboard and icon helpers.
package com.arlib.floatingsearchview.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

public final class Util {

    private Util() {
    }

    public static void showSoftKeyboard(Context context, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void setIconColor(ImageView iconHolder, int color) {
        if (iconHolder.getDrawable() != null) {
            iconHolder.getDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        iconHolder.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
