package com.obsatro.navui.appkit.subscreen;

import app.suggestion.SuggestionState;

/**
 * {@link PoiGridSearchSubScreen} marker interface for POI grid search.
 * 
 */
public interface PoiGridSearchSubScreen extends SuggestionState {
}
