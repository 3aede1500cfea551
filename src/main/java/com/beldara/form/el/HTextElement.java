/*
 * Shows the element's label as the text of a TextView. Saving does nothing, and validation always
 * returns null.
 */
package com.beldara.form.el;

import android.view.View;
import android.widget.TextView;

import com.beldara.form.el.validator.ValidationStatus;

public class HTextElement extends HElement {

    protected int elType = 0;

    @Override
    public void loadValueForUI(View element) {
        // A null label returns early, so the view keeps its earlier text. Views that are not
        // TextViews are ignored.
        if(label == null) {
            return;
        }
        if (element instanceof TextView) {
            TextView txt = (TextView) element;
            if(label != null) {
                txt.setText(label);
            }
        }
    }

    @Override
    public void saveValueFromUI(View element) {

    }

    @Override
    public ValidationStatus doValidationForUI(View element) {
        return null;
    }

    @Override
    public int getElType() {
        return 0;
    }

}
