// Stand-in for FloatingSearchView (com.arlib.floatingsearchview): holds the callback that styles
// each suggestion row as it is bound.
package com.arlib.floatingsearchview.suggestions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

public final class SearchSuggestionsAdapter {

    public interface OnBindSuggestionCallback {
        void onBindSuggestion(View suggestionView, ImageView leftIcon, TextView textView,
                              SearchSuggestion item, int itemPosition);
    }

    private SearchSuggestionsAdapter() {
    }
}
