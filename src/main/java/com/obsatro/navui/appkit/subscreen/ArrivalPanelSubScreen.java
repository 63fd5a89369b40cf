package com.obsatro.navui.appkit.subscreen;

import app.suggestion.SuggestionState;

/**
 * Arrival panel sub-screen.
 */
public interface ArrivalPanelSubScreen extends SuggestionState {
}
