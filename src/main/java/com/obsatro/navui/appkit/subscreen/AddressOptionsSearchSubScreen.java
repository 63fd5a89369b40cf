package com.obsatro.navui.appkit.subscreen;

import app.suggestion.SuggestionState;

/**
 * Options sub-screen when an address is selected/searched for.
 * 
 */
public interface AddressOptionsSearchSubScreen extends SuggestionState {
}
