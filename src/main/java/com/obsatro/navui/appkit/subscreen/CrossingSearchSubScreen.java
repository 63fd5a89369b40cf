package com.obsatro.navui.appkit.subscreen;

import app.suggestion.SuggestionState;

/**
 * Search for crossing streets.
 * 
 */
public interface CrossingSearchSubScreen extends SuggestionState {
}
