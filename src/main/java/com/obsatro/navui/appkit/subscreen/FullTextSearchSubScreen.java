package com.obsatro.navui.appkit.subscreen;

import app.suggestion.SuggestionState;

/**
 * Sub-screen for full text search.
 * 
 */
public interface FullTextSearchSubScreen extends SuggestionState {
}
