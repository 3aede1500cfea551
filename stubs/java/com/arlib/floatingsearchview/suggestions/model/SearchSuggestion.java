// Stand-in for FloatingSearchView (com.arlib.floatingsearchview): one suggestion row's data.
package com.arlib.floatingsearchview.suggestions.model;

public interface SearchSuggestion {
    String getBody();
}
