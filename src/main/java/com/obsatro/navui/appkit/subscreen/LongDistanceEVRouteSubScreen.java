package com.obsatro.navui.appkit.subscreen;

import app.suggestion.SuggestionState;

/**
 * Sub state for long distance EV routes.
 */
public interface LongDistanceEVRouteSubScreen extends SuggestionState {
}
