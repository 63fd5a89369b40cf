package com.obsatro.navui.appkit.subscreen;

import app.suggestion.SuggestionState;

/**
 * List of sub-categories available for the given main POI category.
 * 
 */
public interface PoiSubCategoriesSearchSubScreen extends SuggestionState {
}
