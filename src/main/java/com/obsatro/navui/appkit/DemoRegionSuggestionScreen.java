package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * Screen suggesting a region for demo.
 */
public interface DemoRegionSuggestionScreen extends ScreenComponent {

}
