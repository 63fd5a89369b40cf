package com.obsatro.navui.appkit;

/**
 * The suggested map region screen gives a user a suggestion for a country file to download.
 */
public interface SuggestedMapRegionScreen extends AppScreen {
}
