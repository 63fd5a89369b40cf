package com.obsatro.navui.appkit.subscreen;

import app.suggestion.SuggestionState;

/**
 * Search for phone numbers.
 * 
 */
public interface PhoneNumberSearchSubScreen extends SuggestionState {
}
