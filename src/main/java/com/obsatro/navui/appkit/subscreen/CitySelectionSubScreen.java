package com.obsatro.navui.appkit.subscreen;

import app.suggestion.SuggestionState;

/**
 * City selection sub-screen when searching for an address.
 * 
 */
public interface CitySelectionSubScreen extends SuggestionState {
}
