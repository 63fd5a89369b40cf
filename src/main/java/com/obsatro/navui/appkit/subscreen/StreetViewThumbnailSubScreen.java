package com.obsatro.navui.appkit.subscreen;

import app.suggestion.SuggestionState;

/**
 * Sub-screen showing a street view thumbnail.
 */
public interface StreetViewThumbnailSubScreen extends SuggestionState {
}
