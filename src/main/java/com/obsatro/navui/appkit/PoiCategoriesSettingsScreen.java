package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * PoiCategoriesSettingsScreen's model.
 */
public interface PoiCategoriesSettingsScreen extends ScreenComponent {

}
