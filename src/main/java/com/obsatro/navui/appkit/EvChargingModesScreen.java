package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * EvChargingModesScreen's model.
 */
public interface EvChargingModesScreen extends ScreenComponent {

}
