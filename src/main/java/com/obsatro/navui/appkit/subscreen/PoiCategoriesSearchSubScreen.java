package com.obsatro.navui.appkit.subscreen;

import app.suggestion.SuggestionState;

/**
 * PoiCategoriesSearchSubScreen marker interface for poi category search screen.
 * 
 */
public interface PoiCategoriesSearchSubScreen extends SuggestionState {
}
