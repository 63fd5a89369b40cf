package com.obsatro.navui.appkit.subscreen;

import app.suggestion.SuggestionState;

/**
 * Sub-screen for location modifier.
 * 
 */
public interface LocationModifierSearchSubScreen extends SuggestionState {
}
