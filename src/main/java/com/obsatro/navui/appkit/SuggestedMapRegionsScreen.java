package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * The suggested map regions screen gives a user a suggestion for a country file to download.
 */
public interface SuggestedMapRegionsScreen extends ScreenComponent {
}
