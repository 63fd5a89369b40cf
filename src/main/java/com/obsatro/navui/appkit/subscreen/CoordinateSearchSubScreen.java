package com.obsatro.navui.appkit.subscreen;

import app.suggestion.SuggestionState;

/**
 * Sub screen to handle coordinates search.
 *
 */
public interface CoordinateSearchSubScreen extends SuggestionState {
}
