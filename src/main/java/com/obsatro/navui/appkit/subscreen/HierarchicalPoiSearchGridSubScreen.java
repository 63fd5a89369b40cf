package com.obsatro.navui.appkit.subscreen;

import app.suggestion.SuggestionState;

/**
 * This marker interface represents the option with the same name.
 */
public interface HierarchicalPoiSearchGridSubScreen extends SuggestionState {
}
