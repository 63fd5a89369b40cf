package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * FuelTypeListScreen's model.
 */
public interface FuelTypeListScreen extends ScreenComponent {

}
