package com.obsatro.navui.appkit.subscreen;

import app.suggestion.SuggestionState;

/**
 * This marker interface represents the JunctionView sub-state.
 * 
 */
public interface JunctionViewSubScreen extends SuggestionState {
}
