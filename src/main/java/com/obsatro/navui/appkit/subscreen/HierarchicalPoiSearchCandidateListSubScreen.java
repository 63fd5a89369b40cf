package com.obsatro.navui.appkit.subscreen;

import app.suggestion.SuggestionState;

/**
 * This marker interface represents the option with the same name.
 * 
 */
public interface HierarchicalPoiSearchCandidateListSubScreen extends SuggestionState {
}
