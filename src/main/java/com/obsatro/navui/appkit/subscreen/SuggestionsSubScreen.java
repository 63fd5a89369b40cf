package com.obsatro.navui.appkit.subscreen;

import app.suggestion.SuggestionState;

/**
 * Full list of suggestions.
 * 
 */
public interface SuggestionsSubScreen extends SuggestionState {
}
