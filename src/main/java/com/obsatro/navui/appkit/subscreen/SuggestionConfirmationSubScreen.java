package com.obsatro.navui.appkit.subscreen;

import app.suggestion.SuggestionState;

/**
 * Confirmation sub-screen for a suggestion.
 * 
 */
public interface SuggestionConfirmationSubScreen extends SuggestionState {
}
